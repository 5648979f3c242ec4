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

import org.junit.Test;

import java.time.Duration;

/** Brain-training games, part 1: each game played from its levels screen to the proceed screen. */
public class GameBrainTest extends AppTestBase {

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
