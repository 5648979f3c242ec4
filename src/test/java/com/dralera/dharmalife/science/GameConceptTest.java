/*
 * Drives the app's two-concept brain-training screens end to end through the GameTestBase helpers.
 * Every test opens a game's levels screen with openLevels, then taps through concepts and answers
 * by their visible text or view id. It then checks what the game scored, launched or wrote to the
 * database. The create-your-own test builds a level with createSituation before playing it, and
 * the creativity tests follow a saved answer onto the screens that show it again, using tapRow
 * where the list row rather than its label takes the tap. Rotations check that typed text and
 * chosen concepts survive the activity being recreated.
 */
package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dralera.dharmalife.science.games.AppActionsComplexityLevelsActivity;
import com.dralera.dharmalife.science.games.ProceedScreenActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Brain-training games with two concepts: the two-concept games, create-your-own levels and the creativity games. */
public class GameConceptTest extends GameTestBase {

    @Test
    public void espressoConceptGameScoresTheChosenConcept() {
        // Concepts are played one after another: the first concept's two answers are closed with
        // Done, and the pause comes before the second concept is tapped by its text.
        openLevels(9, 9105, "Espresso concept game", 513);
        click("Level 1");
        click("Anger");
        click("Count to ten.");
        click("Walk away for a while.");
        click("Done");
        waitMs(1500);
        click("Sadness");
        click("Stay in bed all day.");
        click("Done");
        click("Next");
        waitMs(1500);
        assertScored(9105, 1, 2);
    }

    @Test
    public void espressoTwoConceptsGameAsksEachConceptsQuestion() {
        openLevels(71, 71106, "Espresso two concepts game", 520);
        click("Level 1");
        click("Reading");
        // The question is checked right after Reading is tapped and before any answer, so it must
        // be Reading's own question and not Work's. screenText() is also the failure message, so a
        // failed check prints what was on screen.
        assertTrue(screenText(), screenText().contains("How can you keep focus while reading?"));
        click("Read in a quiet place.");
        click("Note the main ideas.");
        click("Done");
        waitMs(1500);
        click("Work");
        click("Answer every alert at once.");
        click("Done");
        click("Next");
        waitMs(1500);
        assertScored(71106, 1, 2);
    }

    @Test
    public void selectionConceptGamePicksTheHelpfulThoughts() {
        openLevels(9, 9102, "Selection concept game", 516);
        click("Level 1");
        // Two thoughts are picked for the first situation and one for the second; unlike the
        // espresso games, no pause follows the last Done before Next.
        click("Being tired");
        click("Rest will help.");
        click("I can do less today.");
        click("Done");
        waitMs(1500);
        click("Rainy day");
        click("The day is lost.");
        click("Done");
        click("Next");
        assertScored(9102, 1, 2);
    }

    @Test
    public void clipboardConceptGamePicksTheFairThought() {
        openLevels(4, 4105, "Clipboard concept game", 518);
        click("Level 1");
        // Each concept here takes a single tapped thought with no Done, and the pause comes
        // between the two concepts.
        click("A late reply");
        click("They are busy.");
        waitMs(1500);
        click("A quiet room");
        click("Something is wrong.");
        click("Next");
        assertScored(4105, 1, 2);
    }

    @Test
    public void factsConceptGameAnswersForTheChosenConcept() {
        openLevels(9, 9103, "Facts concept game", 515);
        click("Level 1");
        // Each concept is answered with one Yes, tapped a second after the concept itself.
        click("His first test");
        waitMs(1000);
        click("Yes");
        waitMs(1500);
        click("Her new street");
        waitMs(1000);
        click("Yes");
        click("Next");
        assertScored(9103, 1, 2);
    }

    @Test
    public void conceptScreenHandsTheChosenConceptToItsAnimatedGame() {
        openLevels(4, 4505, "Concept selection game", 516);
        click("Level 1");
        // Level 1 of this game opens a concept list rather than a game screen, and the list must
        // show Being tired.
        assertEquals("ConceptbasedGamesActivity", top().getClass().getSimpleName());
        assertTrue(screenText(), screenText().contains("Being tired"));
        find("concept_1_TextView").performClick();
        // Robolectric records the intent the tap tried to start instead of launching it, so the
        // test reads the target class and extras straight from that intent.
        Intent next = shadowOf((android.app.Activity) top()).getNextStartedActivity();
        assertEquals("com.dralera.dharmalife.science.games.gdxGame.selectionGame.GameLauncher", next.getComponent().getClassName());
        java.util.ArrayList<com.dralera.database.games.LifeGameSelfConfidenceConceptGame> items =
                next.getParcelableArrayListExtra("selectionConceptList");
        // The first parcelled item's concept1 is Feeling low, which differs from the Being tired
        // text checked on screen.
        assertEquals("Feeling low", items.get(0).getConcept1());
    }

    /** Adds one situation of the selection game with a helpful and two unhelpful thoughts. */
    void createSituation(String situation, String helpful, String unhelpful1, String unhelpful2) {
        click("New");
        click("Create");
        // New then Create must reach the situation editor, whose view ids the following steps use.
        assertEquals("CreateLevelNewSituationActivity", top().getClass().getSimpleName());
        type("situationEditTxt", situation);
        rotate(); // what is typed stays on both screens
        click("addSituationBtn");
        click("nextBtn");
        type("fairEditTxt", helpful);
        rotate();
        click("addFairWordBtn");
        // The unfair field is reused: each unhelpful thought is typed and then added, so two adds
        // store two thoughts for this one situation.
        type("unFairEditTxt", unhelpful1);
        click("addUnfairWordBtn");
        type("unFairEditTxt", unhelpful2);
        click("addUnfairWordBtn");
        // Finish is a menu item, so it is clicked through the activity shadow; settle() lets the
        // return to the levels screen complete before the check.
        shadowOf((android.app.Activity) top()).clickMenuItem(R.id.finishBtn);
        settle();
        assertEquals("AppActionsComplexityLevelsActivity", top().getClass().getSimpleName());
    }

    @Test
    public void createsALevelOfTwoSituationsEditsItAndPlaysIt() {
        openLevels(4, 4102, "Selection game", 15);
        click("Create & Play");
        // an empty situation is refused: nothing is added and Next stays off
        click("New");
        click("Create");
        // Three spaces count as empty, so the add is refused just as for a blank field.
        type("situationEditTxt", "   ");
        click("addSituationBtn");
        assertFalse(find("nextBtn").isEnabled());
        assertEquals(0, count("SELECT COUNT(*) FROM user_game_situations"));
        // back() leaves the refused editor so that each createSituation call can start from its
        // own New tap.
        back();
        createSituation("You lose your keys.", "I can retrace my steps.", "I always lose things.", "This day is ruined.");
        createSituation("A plan gets cancelled.", "I have free time now.", "Nobody wants to see me.", "Nothing works out.");
        // kind = 1 with action 4102 counts this game's situations: one row for each of the two
        // createSituation calls.
        assertEquals(2, count("SELECT COUNT(*) FROM user_game_situations WHERE kind = 1 AND action_id = 4102"));
        // Six items: each of the two situations stores one helpful and two unhelpful thoughts (2 ×
        // 3).
        assertEquals(6, count("SELECT COUNT(*) FROM user_game_items WHERE action_id = 4102"));
        // edit the first situation
        click("Edit");
        click("Edit");
        click("You lose your keys.");
        click("editSituation");
        type("situationEditTxt", "You lose your house keys.");
        click("addSituationBtn");
        // Exactly one row holds the new wording after the edit.
        assertEquals(1, count("SELECT COUNT(*) FROM user_game_situations WHERE text = 'You lose your house keys.'"));
        back();
        back();
        // play the user's own level
        click("Play");
        click("Play");
        assertEquals("AppSelectionActionActivity", top().getClass().getSimpleName());
        // The level being played shows the edited wording, so play reads the stored situations
        // rather than what was first typed.
        assertTrue(screenText(), screenText().contains("You lose your house keys."));
        click("I can retrace my steps.");
        click("Done");
        waitMs(600);
        // The first pick is the first situation's helpful thought; this one is an unhelpful
        // thought of the second situation.
        click("Nothing works out.");
        click("Done");
        click("Next");
        assertScored(4102, 1, 2);
    }

    @Test
    public void connectGameAsksWhyAPropertyIsShared() {
        openLevels(73, 73102, "Connect", 11);
        click("Level 1");
        click("Play");
        assertEquals("AppSelectionActionActivity", top().getClass().getSimpleName());
        // Each property pick is followed by a written reason in editText. Two rounds end on
        // ProceedScreenActivity with a mentor note rather than a score, and they leave two report
        // rows for action 73102.
        click("Both have waves");
        waitMs(300);
        type("editText", "Sea waves and sound waves");
        click("doneBtn");
        waitMs(500);
        click("Both can be read");
        waitMs(300);
        type("editText", "A tree gives paper");
        click("doneBtn");
        waitMs(500);
        assertTrue(screenText(), top() instanceof ProceedScreenActivity);
        assertTrue(screenText(), screenText().contains("Your mentor will evaluate"));
        assertEquals(2, count("SELECT COUNT(*) FROM user_game_reports WHERE action_id = 73102"));
    }

    @Test
    public void associateGameSavesTheSharedPropertiesAndShowsThemAsPreviousLogs() {
        openLevels(73, 73103, "Associate", 11);
        click("Level 1");
        assertEquals("AppDescriptionOfActionsActivity", top().getClass().getSimpleName());
        click("Play");
        assertEquals("CreativityAssociateActivity", top().getClass().getSimpleName());
        // The first word is kept so the previous-logs page can later be checked to show it next to
        // the answer.
        String first = ((android.widget.TextView) find("first_word")).getText().toString();
        type("enter_text", "Both can be held");
        click("done_btn");
        click("Next");
        click("Skip");
        assertTrue(screenText(), top() instanceof ProceedScreenActivity);
        assertTrue(screenText(), screenText().contains("Your mentor will evaluate"));
        assertEquals(1, count("SELECT COUNT(*) FROM dhsuccessgame_user_associate_game_answers WHERE answer_text = 'Both can be held'"));
        // the next round offers the previous logs
        click("Play next");
        // Play next opens the following round, whose menu offers the previous logs; clickMenuItem
        // returns whether the item was handled, and that is what is asserted.
        assertTrue(shadowOf((android.app.Activity) top()).clickMenuItem(R.id.game_previous_logs));
        settle();
        assertEquals("AssociatePreLogsActivity", top().getClass().getSimpleName());
        scrollTo("Both can be held"); // a log a page
        assertTrue(screenText(), screenText().contains("Both can be held") && screenText().contains(first));
        rotate(); // the pages are rebuilt by the system and still show their rounds
        assertTrue(screenText(), screenText().contains("Both can be held") && screenText().contains(first));
    }

    /** Taps the clickable row that shows this text (the recollect lists make the row itself clickable). */
    void tapRow(String text) {
        android.view.View v = find(text);
        // Climbs from the label to the nearest ancestor with a click listener, so the tap reaches
        // the row and not just its text.
        while (!v.hasOnClickListeners()) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
        // settle() lets the opened screen come up before the next lookup.
        settle();
    }

    /** Turning the device during the Construct game keeps its two concepts, and the idea is still saved. */
    @Test
    public void constructGameKeepsItsConceptsWhenTheDeviceTurns() {
        openLevels(73, 73106, "Construct", 11);
        click("Two concepts: a story");
        click("Play");
        // Rotating straight after Play recreates ConstructActionActivity, which must still show
        // both Moon and Bicycle.
        rotate();
        assertEquals("ConstructActionActivity", top().getClass().getSimpleName());
        assertTrue(screenText(), screenText().contains("Moon") && screenText().contains("Bicycle"));
        type("sharedProperty_et", "Both go round");
        type("sharedStory_et", "A girl rode her bicycle to the moon and back.");
        click("done_btn");
        assertEquals(1, count("SELECT COUNT(*) FROM user_construct_details WHERE shared_property = 'Both go round'"));
    }

    @Test
    public void constructGameSavesAnIdeaThatTheRecollectScreensShow() {
        openLevels(73, 73106, "Construct", 11);
        click("Two concepts: a story");
        click("Play");
        assertEquals("ConstructActionActivity", top().getClass().getSimpleName());
        assertTrue(screenText(), screenText().contains("Moon") && screenText().contains("Bicycle"));
        type("sharedProperty_et", "Both go round");
        type("sharedStory_et", "A girl rode her bicycle to the moon and back.");
        click("done_btn");
        assertEquals(1, count("SELECT COUNT(*) FROM user_construct_details WHERE shared_property = 'Both go round'"));
        // the recollect habit (sub-type 519) lists the creativity games and opens the saved idea
        Intent recollect = new Intent(top(), com.dralera.dharmalife.science.games.CreativityRecollectActivity.class)
                .putExtra("traitId", 73).putExtra("actionId", 73104).putExtra("title", "Recollect your creative work")
                .putExtra("actionType", 5).putExtra("actionSubType", 519).putExtra("SCREEN_NO", 1);
        // The recollect screen is started from the current screen with an explicit intent carrying
        // the extras it reads, rather than reached through a levels screen.
        top().startActivity(recollect);
        settle();
        // Two row taps go from the game to its complexity level, where the story saved earlier in
        // this test must appear.
        tapRow("Construct: a story");
        tapRow("Complexity 1");
        assertEquals("CreativityPreviousRecollectActivity", top().getClass().getSimpleName());
        assertTrue(screenText(), screenText().contains("A girl rode her bicycle to the moon and back."));
    }
}
