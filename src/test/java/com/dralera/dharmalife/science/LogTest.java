/*
 * Robolectric tests of logging habits, built on ScheduleLogTestBase's helpers for hour rows,
 * tiles, pickers and SQL values. A log is made either from a long press on an hour row of today's
 * page or from a habit's own screen. The tests then check it on the log pages in both
 * orientations, edit or delete it, and look at the stored rows. Orientation is switched by
 * changing Robolectric's qualifiers and then reopening the log, so that a new LogActivity is built
 * under the new layout. Other tests cover refused logs, a log pressed from an action's own screen,
 * and a scheduled action's tile that turns into its log.
 */
package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.fragment.LogFragment;
import com.dralera.dharmalife.science.fragment.LogFragmentLandscapeMode;
import com.dralera.dharmalife.science.subscriptions.SubsSharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import dharma.common.AppTextView;

/** Log actions, see them under their days in both orientations, edit and delete them. */
public class LogTest extends ScheduleLogTestBase {

    /** The hour list of the log page (portrait: today's day; landscape: this week). */
    private ListView logPage() {
        LogActivity log = top();
        // In portrait the activity holds one LogFragment per day, and the one whose CURRENT_DATE
        // argument is "Today" is the page wanted. In landscape there is a single week fragment.
        for (Fragment f : log.getSupportFragmentManager().getFragments()) {
            if ((f instanceof LogFragment && "Today".equals(f.getArguments().getString("CURRENT_DATE")))
                    || f instanceof LogFragmentLandscapeMode) {
                return f.getView().findViewById(R.id.hour_list);
            }
        }
        throw new AssertionError("no log page\n" + screenText());
    }

    /** From a long press on today's hour row: picks the habit and a value (picker index, by 5 minutes). */
    private void pickFromHourRow(int hour, String habit, int valueIndex) {
        ListView page = logPage();
        page.setSelection(hour);                            // scrolled into view, as the user would
        settle();
        // A long press on an hour row opens the habit chooser for that hour; the row index is the
        // hour, so 12 is noon.
        row(page, hour).performLongClick();
        settle();
        tapListRow(habit);
        click("done");
        assertTrue(screenText(), top() instanceof PhysicalLogActivity);
        pick("numberPicker2", valueIndex);
    }

    @Test
    public void logTwoActionsSeeThemInBothOrientationsEditOneDeleteOne() {
        startWithTrait(2);
        drawer("Log");
        assertTrue(screenText(), top() instanceof LogActivity);
        // The picker goes by 5 minutes, so index 4 is 20 minutes.
        pickFromHourRow(9, "Slow breathing", 4);           // 20 minutes
        clickAndWaitForClose("logBtn");
        pickFromHourRow(10, "Brisk walk", 6);              // 30 minutes
        clickAndWaitForClose("logBtn");
        assertTrue(top() instanceof LogActivity);
        assertEquals(2, count("SELECT COUNT(*) FROM action_done"));
        // No time is asked for these habits, so both stand at noon of today.
        String today = tileTexts(logPage());
        assertTrue(today, today.contains("12:") && today.contains("Slow breathing") && today.contains("Brisk walk"));

        // Landscape: the week's grid shows both under today's column, the last one.
        back();
        // The log is left first and opened again afterwards, so the qualifier change is picked up
        // by a freshly built activity.
        RuntimeEnvironment.setQualifiers("+land");
        drawer("Log");
        ListView week = logPage();
        StringBuilder todayColumn = new StringBuilder();
        // day7_layout is the last column, today's, and its tiles run in the order the logs were
        // made.
        for (AppTextView t : tiles(row(week, 12).findViewById(R.id.day7_layout))) {
            todayColumn.append(t.getText()).append('\n');
        }
        assertEquals("Slow breathing\nBrisk walk\n", todayColumn.toString());
        // The noon row holds only these two tiles, so neither also shows under another day.
        assertEquals(2, tiles(row(week, 12)).size());
        back();
        RuntimeEnvironment.setQualifiers("+port");
        drawer("Log");

        // Edit the breathing log to 45 minutes.
        tapTile(logPage(), "Slow breathing");
        assertTrue(screenText(), top() instanceof EditLogActivity);
        // Index 9 at 5 minutes a step gives 45 minutes.
        pick("numberPicker2", 9);
        clickAndWaitForClose("logBtn");
        assertTrue(top() instanceof LogActivity);
        assertEquals(45f, value("SELECT action_value FROM action_done WHERE action_id = " + BREATHING), 0.01);

        // Delete the walk.
        tapTile(logPage(), "Brisk walk");
        assertTrue(top() instanceof EditLogActivity);
        click("delete_log");
        clickAndWaitForClose("delete_btn");
        assertTrue(top() instanceof LogActivity);
        // Only the walk's row is gone; the breathing log stays, as the tiles show next.
        assertEquals(0, count("SELECT COUNT(*) FROM action_done WHERE action_id = " + WALK));
        String after = tileTexts(logPage());
        assertTrue(after, after.contains("Slow breathing") && !after.contains("Brisk walk"));
    }

    @Test
    public void theSelectedHabitsLogButtonLogsIt() {
        startWithTrait(2);
        openSelectedHabit("Slow breathing");
        click("log_btn");
        assertTrue(screenText(), top() instanceof PhysicalLogActivity);
        assertEquals("Slow breathing", ((TextView) find("log_habit_name")).getText().toString());
        // Picker index 3 is 15 minutes.
        pick("numberPicker2", 3);                           // 15 minutes
        clickAndWaitForClose("logBtn");
        assertTrue(screenText(), top() instanceof SelectedHabitActivity);
        assertEquals(1, count("SELECT COUNT(*) FROM action_done WHERE action_id = " + BREATHING));
        // The stored value is in seconds under unit 13: 15 minutes times 60 is 900.
        assertEquals(15 * 60f, value("SELECT action_value FROM action_done WHERE unit_id = 13"), 0.01);
    }

    @Test
    public void aScreenBuiltActionsLogPressLogsItOnce() {
        startWithTrait(2);
        openSelectedHabit("Face a small fear");
        click("start_btn");
        // Guided Imagery is an action whose steps run on the app's own screens; its done menu
        // offers a Log.
        click("Guided Imagery");
        click("Next");
        menu(R.id.avl_done);
        click("Log");
        clickAndWaitForClose("logBtn");
        assertEquals(1, count("SELECT COUNT(*) FROM action_done"));
        // The play record and the log are joined by log_id, so one pressed log gives one of each.
        assertEquals(1, count("SELECT COUNT(*) FROM user_game_plays p JOIN action_done a ON a.log_id = p.log_id"));
        back(); back(); back();
        drawer("Log");
        String today = tileTexts(logPage());
        // Equal first and last positions: the name is not shown twice on today's page.
        assertEquals(today, today.indexOf("Face a small fear"), today.lastIndexOf("Face a small fear"));
    }

    @Test
    public void aZeroValueIsRefusedAndNothingIsLogged() {
        startWithTrait(2);
        drawer("Log");
        // Index 0 is zero minutes, which the log screen refuses while staying open.
        pickFromHourRow(9, "Slow breathing", 0);
        click("logBtn");
        assertNotNull(screenText(), find("Please select valid details."));
        assertTrue(top() instanceof PhysicalLogActivity);
        assertEquals(0, count("SELECT COUNT(*) FROM action_done"));
    }

    @Test
    public void theLogIsRefusedWhileTheInstallDateLiesAhead() {
        startWithTrait(2);
        LifeTimestamp tomorrow = new LifeTimestamp();
        tomorrow.add(Calendar.DATE, 1);
        // With the install date set to tomorrow, today lies before the install.
        SubsSharedPreferences.setInstallationDate(RuntimeEnvironment.getApplication(), tomorrow.toString());
        drawer("Log");
        // The log never opens; the refusal shows on the main screen.
        assertTrue(top() instanceof MainActivity);
        assertNotNull(screenText(), find("You cannot log actions for days before the App installation."));
    }

    @Test
    public void aScheduledActionShowsUnloggedUntilItIsLoggedFromItsTile() {
        startWithTrait(2);
        drawer("Schedule");
        menu(R.id.bt_add);
        tapListRow("Brisk walk");
        click("done");
        // Adds the walk to the schedule; it shows on today's page before any row is in
        // action_done.
        click("done_TV");                                   // every day, at the current time
        back();
        drawer("Log");
        ListView page = logPage();
        String shown = tileTexts(page);
        assertTrue(shown, shown.contains("Brisk walk"));
        assertEquals(0, count("SELECT COUNT(*) FROM action_done"));
        tapTile(page, "Brisk walk");
        assertTrue(screenText(), top() instanceof PhysicalLogActivity);
        // The tile of an unlogged schedule opens a new log, not the editor of an existing one.
        assertFalse(top() instanceof EditLogActivity);
        pick("numberPicker2", 3);
        clickAndWaitForClose("logBtn");
        // The log is tied to the schedule that produced it, the first and only one made here.
        assertEquals(1, count("SELECT COUNT(*) FROM action_done WHERE scheduled_event_id = 1"));
        // Logged once, it shows once: as the log, no longer as the open schedule.
        String logged = tileTexts(logPage());
        assertEquals(logged, logged.indexOf("Brisk walk"), logged.lastIndexOf("Brisk walk"));
    }
}
