/*
 * Drives the trait 6 real world screens end to end through the AppTestBase helpers, then checks
 * both what the screens show and the rows they leave in user_rwa_scenarios and
 * user_rwa_activities. Each test starts the app afresh with startWithTrait(6). The reflect helper
 * then plans a scenario, so the record, remind and recollect screens have activities to list. A
 * screen is identified by the class of top(), and each alert is acknowledged with positive_btn
 * before the next step. The remind test also reads the pending JobScheduler job, fires it and
 * follows the notification's content intent back into the app.
 */
package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.dharmalife.science.notifications.NotificationType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * Reflect (plan a scenario's easy, intermediate and challenging activities), record what
 * was done, remind of an activity (the reminder opens its record screen) and recollect the records;
 * trait 6's real world actions 6201-6204, on a fresh install.
 */
public class RealWorldTest extends AppTestBase {

    /** Plans the recommended scenario of this trigger, changing its easy activity. */
    void reflect(String trigger, String easyActivity) {
        // Each call opens the home screen anew and so writes its own scenario; the second test
        // relies on this when two calls give two recorded activities.
        open(RealWorldReflectHomeActivity.class, 6, 6203, 602);
        click("chooseButton");
        click("Recommended Actions");
        clickRow(trigger);
        // The recommended screen's done button returns to home with the recommended scenario and
        // activities already filled in, which is why only the easy activity is typed over.
        assertTrue(screenText(), top() instanceof RealWorldReflectRecommendedActivity);
        click("doneButton");
        assertTrue(screenText(), top() instanceof RealWorldReflectHomeActivity);
        type("easyEditText", easyActivity);
        click("doneButton");
    }

    @Test
    public void reflectsOnARecommendedScenarioAndRefusesAnEmptyPlan() {
        startWithTrait(6);
        open(RealWorldReflectHomeActivity.class, 6, 6203, 602);
        // Only the scenario is written and all three activities stay empty, so done must be
        // refused with an alert.
        type("scenarioEditText", "My neighbour played loud music.");
        click("doneButton");
        assertTrue(screenText(), screenText().contains("Please write the scenario and all three activities to proceed."));
        click("positive_btn");
        // A count of zero shows the refused plan stored nothing.
        assertEquals("0", one("SELECT COUNT(*) FROM user_rwa_scenarios"));

        reflect("Criticism", "Note down one fair point in the criticism.");
        // The scenario text was never typed; it comes from the recommended choice, stored with its
        // trigger name and template_id.
        assertEquals("A colleague criticised your work in a meeting.|Criticism|1",
                one("SELECT scenario || '|' || trigger_name || '|' || template_id FROM user_rwa_scenarios"));
        // Types below 3 are the easy activity (type 1) and the next one, in type order; the first
        // shows the typed text, the second keeps its recommended text.
        assertEquals("Note down one fair point in the criticism.|Ask the colleague for one concrete suggestion.", one(
                "SELECT group_concat(activity, '|') FROM (SELECT activity FROM user_rwa_activities WHERE activity_type < 3 ORDER BY activity_type)"));
    }

    @Test
    public void recordsTwoActivitiesAndRecollectsThem() {
        startWithTrait(6);
        reflect("Criticism", "Note down one fair point in the criticism.");
        // A second plan gives a second scenario with its own easy activity, so the record list has
        // two rows.
        reflect("A disagreement", "Ask what my friend wants to do.");

        open(RealWorldRecordEasyActivity.class, 6, 6201, 604);
        clickRow("Note down one fair point in the criticism.");
        assertTrue(screenText(), top() instanceof RealWorldRecordDocumentActivity);
        // The checks come in order: with nothing filled in it asks to fill in, with only the text
        // it asks for an option, and only with both does it save and return to the list.
        click("doneButton");
        assertTrue(screenText(), screenText().contains("Please fill in"));
        click("positive_btn");
        type("addDocEditText", "The slides were too long.");
        click("doneButton");
        assertTrue(screenText(), screenText().contains("Please choose an option to proceed."));
        click("positive_btn");
        click("radioButton1");
        click("doneButton");
        assertTrue(screenText(), top() instanceof RealWorldRecordEasyActivity);
        clickRow("Ask what my friend wants to do.");
        type("addDocEditText", "She wanted a quiet day.");
        click("radioButton1");
        click("doneButton");
        // Both easy activities are now marked recorded.
        assertEquals("2", one("SELECT COUNT(*) FROM user_rwa_activities WHERE is_recorded = 1"));

        open(RecollectActivity.class, 6, 6204, 605);
        // One row per scenario with a recorded activity.
        assertEquals(2, ((ListView) find("scenarioList")).getCount());
        clickRow("A colleague criticised your work in a meeting.");
        assertTrue(screenText(), top() instanceof PreviousScenarioDetailsActivity);
        assertTrue(screenText(), screenText().contains("The slides were too long."));
        // The edit control is reached by its numeric id; settle runs pending work, so the edit
        // dialog's editText exists before typing.
        top().findViewById(200).performClick();
        settle();
        type("editText", "The slides were far too long.");
        click("updateBtn");
        // Ordering by activity_id puts the first scenario's record first, so only that text
        // changed while the second stays as recorded.
        assertEquals("The slides were far too long.|She wanted a quiet day.",
                one("SELECT group_concat(doc_text, '|') FROM (SELECT doc_text FROM user_rwa_activities WHERE is_recorded = 1 ORDER BY activity_id)"));
    }

    @Test
    public void remindsOfAnActivityRefusingAPastDateAndTheReminderOpensItsRecord() {
        startWithTrait(6);
        reflect("Criticism", "Note down one fair point in the criticism.");
        open(RealWorldRemindEasyActivity.class, 6, 6202, 603);
        clickRow("Note down one fair point in the criticism.");
        // The schedule screen is held as its concrete type for the direct onMenuItemClick call
        // below.
        RealWorldRemindScheduleActivity schedule = top();
        // The label starts on today's date, the reference for proving a past date is refused.
        String today = ((TextView) find("datePickerTextView")).getText().toString();

        DatePicker picker = (DatePicker) find("datePicker");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -2);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertEquals("a past day is refused", today, ((TextView) find("datePickerTextView")).getText().toString());
        // Adding 4 to the -2 offset gives two days ahead, which must be accepted; the label then
        // starts with that day of the month and a space.
        day.add(Calendar.DATE, 4);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertTrue(((TextView) find("datePickerTextView")).getText().toString().startsWith(day.get(Calendar.DAY_OF_MONTH) + " "));

        // The popup is built from the same menu resource and never shown; its item goes straight
        // to the screen's own handler.
        android.widget.PopupMenu menu = new android.widget.PopupMenu(schedule, find("alertButton"));
        menu.inflate(R.menu.rw_remind_popup);
        schedule.onMenuItemClick(menu.getMenu().findItem(R.id.alert1));
        click("doneButton");
        // activity_type 1 is the easy activity that was just scheduled.
        assertEquals("1", one("SELECT is_scheduled FROM user_rwa_activities WHERE activity_type = 1"));

        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getPendingJob(NotificationType.REAL_WORLD_EASY_NOTIFICATION);
        assertNotNull(job);
        Notification notification = fire(job);
        // Starting the app with the notification's saved intent acts as a tap, and it must land on
        // the record screen of that same activity.
        startApp(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(screenText(), top() instanceof RealWorldRecordDocumentActivity);
        assertTrue(screenText(), screenText().contains("Note down one fair point in the criticism."));
    }

    /** A reminder "30 minutes before" stays 30 minutes before when the activity is reopened and saved unchanged. */
    @Test
    public void savingAScheduledActivityAgainKeepsItsReminderThirtyMinutesBefore() {
        startWithTrait(6);
        reflect("Criticism", "Note down one fair point in the criticism.");
        open(RealWorldRemindEasyActivity.class, 6, 6202, 603);
        clickRow("Note down one fair point in the criticism.");
        // A date two days ahead keeps the reminder in the future.
        click("datePickerButton");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 2);
        ((DatePicker) find("datePicker")).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click("alertButton");
        menu("30 minutes before");
        click("doneButton");
        // scheduled_on minus 30 minutes, in the same year-month-day hour:minute form, is paired
        // with alert_time; equal halves mean the reminder sits exactly 30 minutes before.
        String thirtyBefore = "SELECT strftime('%Y-%m-%d %H:%M', scheduled_on, '-30 minutes') || '|' || alert_time"
                + " FROM user_rwa_activities WHERE activity_type = 1";
        String[] first = one(thirtyBefore).split("\\|");
        assertEquals(first[0], first[1]);

        // Reopening must show the stored offset, and saving unchanged must produce the same
        // alert_time again.
        clickRow("Note down one fair point in the criticism.");
        assertEquals("30 minutes before", ((TextView) find("alertTextView")).getText().toString());
        click("doneButton");
        String[] again = one(thirtyBefore).split("\\|");
        assertEquals(again[0], again[1]);
    }
}
