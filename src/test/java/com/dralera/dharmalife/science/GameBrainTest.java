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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Brain-training games, part 1: each game played from its levels screen to the proceed screen. */
@Config(shadows = GameResourceNamesShadow.class)
public class GameBrainTest extends AppTestBase {

    @Before
    public void sounds() {
        // the answer sounds (games/common/AppMusic) play from the assets
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    int count(String sql) {
        try (Cursor c = LifeLiteral.lifeReadableDB.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /** The game's habit started from its trait (what SelectedHabitActivity does for a game with levels). */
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

    /** Lets the game's timers run. */
    void waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }


    /** The round's proceed screen: its score line and the round in the user's logs. */
    void assertScored(int actionId, int correct, int total) {
        assertTrue(screenText(), top() instanceof ProceedScreenActivity);
        assertTrue(screenText(), screenText().contains("Score : " + correct + " out of " + total));
        assertEquals(1, count("SELECT COUNT(*) FROM user_game_plays WHERE action_id = " + actionId
                + " AND status = 1 AND correct_count = " + correct + " AND stimuli_count = " + total));
        assertEquals(1, count("SELECT COUNT(*) FROM action_done WHERE action_id = " + actionId));
    }

    @Test
    public void factsGameAsksAboutTheStoryAfterShowingIt() {
        openLevels(4, 4101, "Facts game", 14);
        click("Level 1");
        waitMs(1000);
        assertTrue(screenText(), screenText().contains("Sam missed the first bus"));
        click("No");
        waitMs(300);
        waitMs(1000);
        click("No");
        click("Next");
        assertScored(4101, 1, 2);
    }

    @Test
    public void espressoGameGradesEachTap() {
        openLevels(4, 4104, "Espresso game", 504);
        click("Level 1");
        click("Take three slow breaths.");
        waitMs(1500);
        click("Check your phone for hours.");
        click("Drink strong coffee.");
        click("Next");
        waitMs(200);
        click("Skip");
        waitMs(200);
        assertScored(4104, 1, 3);
    }

    @Test
    public void clipboardGamePicksTheFairReaction() {
        openLevels(4, 4112, "Clipboard game", 505);
        click("Level 1");
        click("They may have a good reason.");
        waitMs(1500);
        click("I am in trouble for sure.");
        click("Next");
        click("Skip");
        assertScored(4112, 1, 3);
    }

    @Test
    public void learningGameNeedsEveryRightOptionFirstTime() {
        openLevels(4, 4106, "Learning game", 507);
        click("Level 1");
        click("Slow breathing");
        click("A warm bath");
        waitMs(1100);
        click("Screens in bed");
        click("A regular bedtime");
        click("A dark room");
        waitMs(1100);
        click("Skip");
        assertScored(4106, 1, 3);
    }

    @Test
    public void attentionBiasGameScoresTheCalmPicture() {
        openLevels(6, 6103, "Bias modification game", 505);
        click("Level 1");
        android.view.View first = find("one_one"), second = find("one_two");
        int calmSlot = shadowItemCalmSlot();
        (calmSlot == 0 ? first : second).performClick();
        settle();
        waitMs(1500);
        (shadowItemCalmSlot() == 0 ? second : first).performClick();
        settle();
        click("Next");
        click("Skip");
        assertScored(6103, 1, 3);
    }

    /** The slot of the current item's calm picture (the game shuffles the slots). */
    int shadowItemCalmSlot() {
        java.util.List<?> items = ReflectionHelpers.getField(top(), "items");
        int index = ReflectionHelpers.getField(top(), "count");
        com.dralera.database.games.LifeGameSocialModifyingBias item =
                (com.dralera.database.games.LifeGameSocialModifyingBias) items.get(index);
        return item.getPositions()[item.getResults()[0]];
    }

    @Test
    public void selectionGameScoresRightWrongAndSkippedItems() {
        openLevels(4, 4102, "Selection game", 15);
        click("Level 1");
        assertEquals("AppSelectionActionActivity", top().getClass().getSimpleName());
        // right: both calm thoughts
        click("Another bus will come soon.");
        click("I can read while I wait.");
        click("Done");
        waitMs(600);
        // wrong: the unhelpful thought, then Next
        click("Everyone ignores me.");
        click("Done");
        click("Next");
        // skipped
        click("Skip");
        assertTrue(screenText(), top() instanceof ProceedScreenActivity);
        assertTrue(screenText(), screenText().contains("Score : 1 out of 3"));
        assertEquals(1, count("SELECT COUNT(*) FROM user_game_plays WHERE action_id = 4102 AND status = 1 AND correct_count = 1"));
        assertEquals(1, count("SELECT COUNT(*) FROM action_done WHERE action_id = 4102"));
        assertEquals(3, count("SELECT COUNT(*) FROM user_game_reports WHERE action_id = 4102"));
    }
}
