package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.dralera.database.common.LifeLiteral;
import com.dralera.dharmalife.science.games.AppActionsComplexityLevelsActivity;
import com.dralera.dharmalife.science.games.ProceedScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Brain-training games, part 2: the two-concept games, create-your-own levels and the creativity games. */
@Config(shadows = GameResourceNamesShadow.class)
public class GameConceptTest extends AppTestBase {

    @Before
    public void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    int count(String sql) {
        try (Cursor c = LifeLiteral.lifeReadableDB.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    void openLevels(int traitId, int actionId, String title, int subType) {
        startApp();
        Intent intent = new Intent(top(), AppActionsComplexityLevelsActivity.class);
        intent.putExtra("traitId", traitId);
        intent.putExtra("actionId", actionId);
        intent.putExtra("title", title);
        intent.putExtra("actionType", 5);
        intent.putExtra("actionSubType", subType);
        top().startActivity(intent);
        settle();
    }

    void waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    void assertScored(int actionId, int correct, int total) {
        assertTrue(screenText(), top() instanceof ProceedScreenActivity);
        assertTrue(screenText(), screenText().contains("Score : " + correct + " out of " + total));
        assertEquals(1, count("SELECT COUNT(*) FROM user_game_plays WHERE action_id = " + actionId
                + " AND status = 1 AND correct_count = " + correct + " AND stimuli_count = " + total));
    }

    @Test
    public void espressoConceptGameScoresTheChosenConcept() {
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
        assertScored(9105, 1, 2);
    }

    @Test
    public void espressoTwoConceptsGameAsksEachConceptsQuestion() {
        openLevels(71, 71106, "Espresso two concepts game", 520);
        click("Level 1");
        click("Reading");
        assertTrue(screenText(), screenText().contains("How can you keep focus while reading?"));
        click("Read in a quiet place.");
        click("Note the main ideas.");
        click("Done");
        waitMs(1500);
        click("Work");
        click("Answer every alert at once.");
        click("Done");
        click("Next");
        assertScored(71106, 1, 2);
    }

    @Test
    public void selectionConceptGamePicksTheHelpfulThoughts() {
        openLevels(9, 9102, "Selection concept game", 516);
        click("Level 1");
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
}
