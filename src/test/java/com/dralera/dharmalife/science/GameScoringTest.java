/*
 * Checks the games' scoring and level rules by calling the static LifeGames and LifeUser methods
 * directly, without opening any game screen. Each points call returns a pair of earned and
 * possible points, so {1, 1} means full marks on a one-point item. The level test depends on its
 * call order: each updateLevelStatus call changes the stored progress for action 4103, and each
 * later assertion reads that progress.
 */
package com.dralera.dharmalife.science;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dralera.database.LifeGames;
import com.dralera.database.LifeUser;
import com.dralera.database.games.LifeGameCrossword;
import com.dralera.database.games.LifeGameEspressoGame;
import com.dralera.database.games.LifeGameLevel;
import com.dralera.database.games.LifeGameSelectionGame;
import com.dralera.database.games.LifeGameSelfConfidenceConceptGame;
import com.dralera.database.games.LifeGameWeighingGame;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** The scoring and level rules the games rest on, through the app's own engine wrappers. */
public class GameScoringTest extends AppTestBase {

    /**
     * The app must be started before any LifeGames or LifeUser query in these tests.
     */
    @Before
    public void install() {
        startApp();
    }

    @Test
    public void selectionNeedsExactlyTheRightOptionsAndEspressoTheFirstRightTap() {
        LifeGameSelectionGame selection = LifeGames.selectionGameInitItems(4102, 1, 1, 0).get(0);
        // 410201: options 1 and 3 are right
        assertArrayEquals(new int[] {0, 1}, LifeGames.selectionGamePoints(selection));  // unanswered
        // User answers are 0-based option indices, so the right set for options 1 and 3 is {0, 2}.
        // A missing right option or an extra wrong one both score 0.
        selection.setUserAnswer(new ArrayList<>(Arrays.asList(0)));
        assertArrayEquals(new int[] {0, 1}, LifeGames.selectionGamePoints(selection));  // one right missing
        selection.setUserAnswer(new ArrayList<>(Arrays.asList(0, 1, 2)));
        assertArrayEquals(new int[] {0, 1}, LifeGames.selectionGamePoints(selection));  // a wrong one too
        selection.setUserAnswer(new ArrayList<>(Arrays.asList(0, 2)));
        assertArrayEquals(new int[] {1, 1}, LifeGames.selectionGamePoints(selection));

        // Espresso scores by the first tap, as the test name says: a list starting with 2 earns
        // the point, a list starting with 1 does not.
        LifeGameEspressoGame espresso = LifeGames.espressoGameInitItems(4, 4104, 1, 1, 0, -1).get(0);
        espresso.setUserAnswer(new ArrayList<>(Arrays.asList(2)));
        assertArrayEquals(new int[] {1, 1}, LifeGames.espressoGamePoints(espresso));
        espresso.setUserAnswer(new ArrayList<>(Arrays.asList(1, 0)));
        assertArrayEquals(new int[] {0, 1}, LifeGames.espressoGamePoints(espresso));
    }

    @Test
    public void weighingScaleAndConceptAndCrosswordPoints() {
        // 811601 wants the scale balanced: a light helpful thought against a light unhelpful one, or both heavy
        LifeGameWeighingGame weighing = LifeGames.weighingGameInitItems(8116, 1, 1, 0).get(0);
        // Both the (0, 2) and the (1, 3) pairs count as balanced and score, while (0, 3) does not.
        weighing.setUserAnswer(0, 2);
        assertArrayEquals(new int[] {1, 1}, LifeGames.weighingGamePoints(weighing));
        weighing.setUserAnswer(1, 3);
        assertArrayEquals(new int[] {1, 1}, LifeGames.weighingGamePoints(weighing));
        weighing.setUserAnswer(0, 3);
        assertArrayEquals(new int[] {0, 1}, LifeGames.weighingGamePoints(weighing));

        // a two-concept item is scored against the concept the user chose
        LifeGameSelfConfidenceConceptGame concept = LifeGames.selfconfidenceConceptGameInitItems(9102, 1, 1, 0).get(0);
        // The answer {0, 2} earns the point against concept 1. After switching to concept 2 with
        // the answer {0}, the item scores 0.
        concept.setUserAnswer(new ArrayList<>(Arrays.asList(0, 2)));
        concept.setUserConceptId(1);
        assertArrayEquals(new int[] {1, 1}, LifeGames.selectionWithConceptGamePoints(concept));
        concept.setUserConceptId(2);
        concept.setUserAnswer(new ArrayList<>(Arrays.asList(0)));
        assertArrayEquals(new int[] {0, 1}, LifeGames.selectionWithConceptGamePoints(concept));

        // crossword: the words to find that were found, less the wrong words picked
        ArrayList<LifeGameCrossword> words = new ArrayList<>();
        for (String w : new String[] {"CALM", "REST", "PANIC"}) {
            // The last constructor argument marks PANIC with 2, the wrong word, and CALM and REST
            // with 1, the words to find, so two points are possible.
            words.add(new LifeGameCrossword(words.size(), 0, w, w.equals("PANIC") ? 2 : 1));
        }
        words.get(0).setUserSelection(1);
        words.get(1).setUserSelection(1);
        // Both words to find were selected, giving {2, 2}. Also selecting PANIC takes one away,
        // giving {1, 2}.
        assertArrayEquals(new int[] {2, 2}, LifeGames.crosswordGamePoints(4, 4107, words));
        words.get(2).setUserSelection(1);
        assertArrayEquals(new int[] {1, 2}, LifeGames.crosswordGamePoints(4, 4107, words));
    }

    @Test
    public void passingTheStepsOfALevelPassesItAndOpensTheNext() {
        assertEquals(70f, LifeUser.getGamePassPercentage(7, 10), 0.001f);
        // Zero of zero yields 0 rather than a failed division.
        assertEquals(0f, LifeUser.getGamePassPercentage(0, 0), 0.001f);
        assertTrue(LifeUser.getGameEncouragingStatement(95).startsWith("Excellent"));
        assertTrue(LifeUser.getGameEncouragingStatement(10).startsWith("Every try"));
        assertEquals("B", LifeUser.getGameGrade(75));

        // 4103: level 1 has two complexity steps, level 2 is locked until level 1 is passed
        ArrayList<LifeGameLevel> levels = LifeUser.getGameLevels(4, 4103);
        assertEquals(0, levels.get(0).getIsLocked());
        assertEquals(1, levels.get(1).getIsLocked());
        assertEquals(2, LifeUser.getGameLevelComplexityCount(4, 4103, 1));
        assertEquals(4, LifeUser.getGameLevelComplexityStimuliCount(4, 4103, 1));

        // The arguments are level 1, step 1, 2 right of 4 stimuli. At 50 % the step number stays
        // 1, and at 75 % it moves to 2, so the pass mark lies between those two values.
        LifeGames.LogComplexity.updateLevelStatus(4, 4103, 1, 1, 2, 4);   // 50 %: failed, step stays
        assertEquals(1, LifeUser.getGameLevelComplexityNo(4, 4103, 1));
        LifeGames.LogComplexity.updateLevelStatus(4, 4103, 1, 1, 3, 4);   // 75 %: next step
        assertEquals(2, LifeUser.getGameLevelComplexityNo(4, 4103, 1));
        // Step 2 has 5 stimuli where step 1 had 4.
        assertEquals(5, LifeUser.getGameLevelComplexityStimuliCount(4, 4103, 1));
        // Passing step 1 alone leaves level 2 locked.
        assertEquals(1, LifeUser.getGameLevels(4, 4103).get(1).getIsLocked());
        // With 5 of 5 on the last step, the step number stays at 2 because there is no step 3, and
        // level 2 unlocks.
        LifeGames.LogComplexity.updateLevelStatus(4, 4103, 1, 2, 5, 5);   // last step passed: level passed
        assertEquals(2, LifeUser.getGameLevelComplexityNo(4, 4103, 1));
        assertEquals(0, LifeUser.getGameLevels(4, 4103).get(1).getIsLocked());
        // three rounds today reach the recommended 21 a week: the proceed screen offers Continue / Exit
        assertEquals(1, LifeUser.getPerformanceMessageFlag(4, 4103));
    }

    @Test
    public void blankOwnSituationsAndItemsAreRefused() {
        // A whitespace-only situation is refused with -1 instead of an id.
        assertEquals(-1, LifeGames.insertUserSelectionGameSituation(4, 4102, 1, "  ", -1));
        int id = LifeGames.insertUserSelectionGameSituation(4, 4102, 1, "A quiet evening.", -1);
        assertTrue(id > 0);
        // The item is tied to the situation id just returned. A blank item text is refused in the
        // same way.
        assertEquals(-1, LifeGames.insertUserSelectionGameSituationtItems(4102, 1, id, " ", 0, -1));
        assertTrue(LifeGames.insertUserSelectionGameSituationtItems(4102, 1, id, "I can rest.", 0, -1) > 0);
        // Only the non-blank item was stored, so the situation shows exactly one option.
        assertEquals(1, LifeGames.displayUserSelectionGameSituationItems(4102, 1, id).getOptions().length);
    }
}
