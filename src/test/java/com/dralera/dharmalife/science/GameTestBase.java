package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dralera.dharmalife.science.games.AppActionsComplexityLevelsActivity;
import com.dralera.dharmalife.science.games.ProceedScreenActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** What the brain-training game tests share: a game's levels screen, its timers and its proceed screen. */
public abstract class GameTestBase extends AppTestBase {

    /**
     * Robolectric's MediaPlayer shadow fails on a data source it has no media info for. Every
     * source is given 300 ms of length and no preparation delay.
     */
    @Before
    public void sounds() {
        // the answer sounds (games/common/AppMusic) play from the assets
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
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
        // Advances the main looper's clock, so runnables posted with a delay run, not just those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** The round's proceed screen: its score line and the round in the user's logs. */
    void assertScored(int actionId, int correct, int total) {
        assertTrue(screenText(), top() instanceof ProceedScreenActivity);
        assertTrue(screenText(), screenText().contains("Score : " + correct + " out of " + total));
        // Exactly one finished play with these counts. A second row would mean the round was
        // logged twice.
        assertEquals(1, count("SELECT COUNT(*) FROM user_game_plays WHERE action_id = " + actionId
                + " AND status = 1 AND correct_count = " + correct + " AND stimuli_count = " + total));
        assertTrue(count("SELECT COUNT(*) FROM action_done WHERE action_id = " + actionId) >= 1);
    }
}
