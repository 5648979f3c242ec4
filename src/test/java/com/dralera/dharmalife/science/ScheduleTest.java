/*
 * Exercises the schedule for trait 2's habits and a trait 4 game. Events are added through the add
 * button or a long press on an hour row, shown on the portrait day pages and the landscape week
 * grid, edited, deleted, and refused when the input is bad. dayPage turns the ViewPager and finds
 * the ScheduleFragment whose current_page argument matches, and the ScheduleLogTestBase helpers
 * read tiles out of the hour rows. Reminders are checked through the JobScheduler's pending jobs.
 * A test checks a job's actionId extra, or its minimum latency against a delay worked out from the
 * clock with two minutes of slack, or the notification and intent it gives when fired.
 */
package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dralera.database.LifeActionSchedule;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.fragment.ScheduleFragment;
import com.dralera.dharmalife.science.notifications.NotificationReceiver;
import com.dralera.dharmalife.science.notifications.NotificationType;
import com.dralera.dharmalife.science.notifications.NotificationUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Schedule actions, see them in the week, edit and delete them, and their reminders. */
public class ScheduleTest extends ScheduleLogTestBase {
    /**
     * Weekday indexes as the pager and the schedule engine count them, Monday 0 through Sunday 6.
     */
    private static final int MONDAY = 0, WEDNESDAY = 2;
    /**
     * Listed in the same Monday-first order, so DAY_BUTTONS[day] is that weekday's toggle.
     */
    private static final String[] DAY_BUTTONS = {"mon_btn", "tue_btn", "wed_btn", "thu_btn", "fri_btn", "sat_btn", "sun_btn"};

    /** The hour list of one weekday page of the schedule (portrait). */
    private ListView dayPage(int weekDay) {
        ScheduleActivity schedule = top();
        ((ViewPager) schedule.findViewById(R.id.schedule_pager)).setCurrentItem(weekDay);
        settle();
        // The page is looked up among all the fragments by its current_page argument; if the page
        // for that day has no fragment, the test fails.
        for (Fragment f : schedule.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScheduleFragment && f.getArguments().getInt("current_page") == weekDay) {
                return f.getView().findViewById(R.id.hour_list);
            }
        }
        throw new AssertionError("no page for day " + weekDay);
    }

    /** From the schedule's add button: picks the habit, a start time, a duration and one weekday. */
    private void addEvent(String habit, int hour, int durationIndex, int weekDay) {
        menu(R.id.bt_add);
        tapListRow(habit);
        click("done");
        assertTrue(screenText(), top() instanceof AddScheduleEventActivity);
        TimePicker time = (TimePicker) find("time_picker");
        // The start is always half past the given hour.
        time.setHour(hour);
        time.setMinute(30);
        // The picker counts in 5-minute steps, as the tests use it: index 2 is 10 minutes, 6 is
        // 30, 9 is 45 and 0 is 0.
        pick("numberPicker", durationIndex);
        // Every day starts switched on, so each day except the wanted one is toggled off, leaving
        // exactly one weekday.
        for (int day = 0; day < 7; day++) {
            if (day != weekDay) {
                click(DAY_BUTTONS[day]);
            }
        }
        click("done_TV");
    }

    private JobInfo pendingJob(int id) {
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // getPendingJob returns null when nothing is queued under that id, which the last reminder
        // test asserts.
        return scheduler.getPendingJob(id);
    }

    @Test
    public void scheduleTwoActionsOnTwoDaysEditOneDeleteOneAndTheReminderOpensTheHabits() {
        startWithTrait(2);
        drawer("Schedule");
        assertTrue(screenText(), top() instanceof ScheduleActivity);

        addEvent("Slow breathing", 9, 2, MONDAY);          // 9:30, 10 minutes
        addEvent("Brisk walk", 18, 6, WEDNESDAY);          // 18:30, 30 minutes
        assertTrue(top() instanceof ScheduleActivity);
        // Each add writes one schedule_events row.
        assertEquals(2, count("SELECT COUNT(*) FROM schedule_events"));

        // Each shows in its own day, at its hour, and only there.
        assertTrue(tileTexts(dayPage(MONDAY)).matches("(?s)9:[^\\n]*Slow breathing\\n"));
        assertTrue(tileTexts(dayPage(WEDNESDAY)).matches("(?s)18:[^\\n]*Brisk walk\\n"));
        // Tuesday (index 1) has no tile at all.
        assertEquals("", tileTexts(dayPage(1)));

        // The week in landscape: one grid, each event in its day's column and hour's row.
        back();
        // Landscape qualifiers make the schedule show one week grid; the screen is reopened so the
        // grid is built, day1_layout being Monday and day3_layout Wednesday.
        RuntimeEnvironment.setQualifiers("+land");
        drawer("Schedule");
        ListView week = ((ScheduleActivity) top()).findViewById(R.id.hour_list);
        assertEquals("Slow breathing", tiles(row(week, 9).findViewById(R.id.day1_layout)).get(0).getText().toString());
        assertEquals("Brisk walk", tiles(row(week, 18).findViewById(R.id.day3_layout)).get(0).getText().toString());
        // Exactly one tile across all columns of each of these hour rows.
        assertEquals(1, tiles(row(week, 9)).size());
        assertEquals(1, tiles(row(week, 18)).size());
        back();
        // Back to portrait, and the screen is reopened so its day pages exist again.
        RuntimeEnvironment.setQualifiers("+port");
        drawer("Schedule");

        // Edit the walk: its details open with its values, the duration becomes 45 minutes.
        tapTile(dayPage(WEDNESDAY), "Brisk walk");
        assertTrue(screenText(), top() instanceof EventDetailsActivity);
        // The details screen shows the stored reminder choice of the event added above.
        assertEquals("At time of event", ((android.widget.TextView) find("reminder_time_TV")).getText().toString());
        // Index 9 is 9 five-minute steps, 45 minutes.
        pick("numberPicker", 9);
        click("done_TV");
        assertTrue(top() instanceof ScheduleActivity);
        // Duration is read as a float, hence the 0.01 tolerance.
        assertEquals(45f, value("SELECT duration FROM schedule_events WHERE action_id = " + WALK), 0.01);
        assertTrue(tileTexts(dayPage(WEDNESDAY)).contains("Brisk walk"));

        // Delete the breathing event.
        tapTile(dayPage(MONDAY), "Slow breathing");
        click("delete");
        click("delete_btn");
        assertTrue(top() instanceof ScheduleActivity);
        assertEquals("", tileTexts(dayPage(MONDAY)));
        assertEquals(0, count("SELECT COUNT(*) FROM schedule_events WHERE action_id = " + BREATHING));

        // The next reminder is queued for the walk, next Wednesday 18:30 (or today, if still ahead).
        JobInfo reminder = pendingJob(NotificationType.NORMAL_NOTIFICATION);
        assertNotNull(reminder);
        assertEquals(WALK, reminder.getExtras().getInt("actionId"));
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 18);
        next.set(Calendar.MINUTE, 30);
        next.set(Calendar.SECOND, 0);
        // Steps forward from today at 18:30 to the first Wednesday no more than a minute in the
        // past; the minute of slack lets today count when the test runs right at 18:30.
        while (next.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY || next.getTimeInMillis() < System.currentTimeMillis() - 60000) {
            next.add(Calendar.DATE, 1);
        }
        long expectedDelay = next.getTimeInMillis() - System.currentTimeMillis();
        // Two minutes of slack absorbs the time between queuing the job and this check.
        assertEquals(expectedDelay, reminder.getMinLatencyMillis(), 120000);

        // When it fires, it posts "Brisk walk"; tapping it opens the app on the habits of its trait.
        Notification notification = fire(reminder);
        assertEquals("Brisk walk", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap intent carries trait 2, whose habits screen the app opens.
        assertEquals(2, tap.getIntExtra("traitId", -1));
        startApp(tap);
        assertTrue(screenText(), top() instanceof HabitsActivity);
    }

    @Test
    public void theSelectedHabitsScheduleButtonSchedulesItAtTheHourPressed() {
        startWithTrait(2);
        openSelectedHabit("Slow breathing");
        click("schedule_btn");
        assertTrue(screenText(), top() instanceof ScheduleActivity);
        // Today's weekday in the Monday-0 count, so the event lands on the page being checked.
        int today = dharma.common.SUICommon.getCurrentWeekDay();
        ListView page = dayPage(today);
        // Row 6 is scrolled to before its long press.
        page.setSelection(6);
        settle();
        row(page, 6).performLongClick();                   // an empty hour: straight to the habit's new event
        settle();
        assertTrue(screenText(), top() instanceof AddScheduleEventActivity);
        assertEquals("Slow breathing", ((android.widget.TextView) find("habit_name_TV")).getText().toString());
        click("done_TV");
        assertTrue(top() instanceof ScheduleActivity);
        // The pressed hour becomes the start, and the event shows once on today's page.
        assertTrue(tileTexts(dayPage(today)).matches("6:Slow breathing\\n"));
        // The default all-days selection is kept: 7 day rows for the one event.
        assertEquals(7, count("SELECT COUNT(*) FROM schedule_event_days"));
        // From position 12, start_ts gives the time after the date and its space; '06:00' is the
        // pressed hour at minute 0.
        assertEquals(1, count("SELECT COUNT(*) FROM schedule_events WHERE substr(start_ts, 12) = '06:00'"));
    }

    @Test
    public void aBrainGameIsScheduledItsDailyCountTimes() {
        startWithTrait(4);
        openSelectedHabit("Facts game");
        click("schedule_btn");
        int today = dharma.common.SUICommon.getCurrentWeekDay();
        ListView page = dayPage(today);
        page.setSelection(17);
        settle();
        row(page, 17).performLongClick();
        settle();
        // For a game the duration is a daily count, preset to 3 times rather than minutes.
        assertEquals("3 times", ((android.widget.TextView) find("duration_time_TV")).getText().toString());
        click("done_TV");
        assertTrue(screenText(), top() instanceof ScheduleActivity);
        assertTrue(tileTexts(dayPage(today)).matches("17:Facts game\\n"));
        // The count is stored in the same duration column.
        assertEquals(3f, value("SELECT duration FROM schedule_events WHERE action_id = 4101"), 0.01);
    }

    @Test
    public void theFirstReminderAlsoQueuesANoticeThatOpensTheSchedule() {
        startWithTrait(2);
        drawer("Schedule");
        addEvent("Slow breathing", 9, 2, MONDAY);
        // Adding the first reminder also queues a separate schedule notice, with no delay.
        JobInfo notice = pendingJob(NotificationType.SCHEDULE_NOTIFICATION);
        assertNotNull(notice);
        assertEquals(0, notice.getMinLatencyMillis());
        Notification notification = fire(notice);
        assertEquals("Actions/Activity reminders have been scheduled",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notice opens the schedule screen.
        startApp(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(screenText(), top() instanceof ScheduleActivity);
    }

    @Test
    public void anAlarmReachingTheReceiverPostsItsReminderAndQueuesTheNext() {
        startWithTrait(2);
        drawer("Schedule");
        addEvent("Brisk walk", 18, 6, WEDNESDAY);
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Cancelling every job first means the job found afterwards can only have been queued by
        // the receiver.
        scheduler.cancelAll();
        // These extras mirror what a queued reminder carries for the walk.
        Intent alarm = new Intent(RuntimeEnvironment.getApplication(), NotificationReceiver.class)
                .putExtra("traitId", 2).putExtra("actionId", WALK).putExtra("synonymId", 2).putExtra("actionName", "Brisk walk");
        new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), alarm);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        // The newest posted notification is the one the receiver just sent.
        assertEquals("Brisk walk", posted.get(posted.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(WALK, pendingJob(NotificationType.NORMAL_NOTIFICATION).getExtras().getInt("actionId"));
    }

    @Test
    public void anEventWithoutAValueOrWithoutADayIsRefused() {
        startWithTrait(2);
        drawer("Schedule");
        menu(R.id.bt_add);
        tapListRow("Brisk walk");
        click("done");
        pick("numberPicker", 0);                            // 0 minutes
        click("done_TV");
        // The refusal shows as a view with this text; back dismisses it and leaves the add screen
        // open.
        assertNotNull(screenText(), find("Please select valid deatails."));
        back();
        pick("numberPicker", 2);
        for (String day : DAY_BUTTONS) {
            click(day);                                     // every day off
        }
        click("done_TV");
        assertNotNull(screenText(), find("Select at least one day to proceed"));
        back();
        assertTrue(top() instanceof AddScheduleEventActivity);
        assertEquals(0, count("SELECT COUNT(*) FROM schedule_events"));
        // The engine refuses a weekday outside MONDAY=0 ... SUNDAY=6 as well.
        LifeActionSchedule bad = new LifeActionSchedule(WALK, new LifeTimestamp(), 10, 2,
                new ArrayList<>(Arrays.asList(7)), false, null);
        // addSchedule returns -1 for the refused schedule and writes nothing.
        assertEquals(-1, new LifeUser().addSchedule(bad));
        assertEquals(0, count("SELECT COUNT(*) FROM schedule_events"));
    }

    @Test
    public void theQueuedReminderIsTheEarliestStillAheadAndComesItsOffsetBeforeTheStart() {
        startWithTrait(2);
        LifeUser user = new LifeUser();
        // Breathing: today, an hour ago (next due in a week). Walk: tomorrow in 25 hours, reminded 15 minutes before.
        LifeTimestamp passed = new LifeTimestamp();
        // Its only weekday is today's and its time has passed, so its next occurrence is a week
        // away.
        passed.add(Calendar.HOUR_OF_DAY, -1);
        LifeTimestamp tomorrow = new LifeTimestamp();
        tomorrow.add(Calendar.HOUR_OF_DAY, 25);
        LifeTimestamp alert = new LifeTimestamp(tomorrow);
        alert.add(Calendar.MINUTE, -15);
        // addSchedule returns 0 for an accepted schedule; getWeekDay turns the Calendar day of
        // week into the day value stored in the list.
        assertEquals(0, user.addSchedule(new LifeActionSchedule(BREATHING, passed, 10, 2,
                new ArrayList<>(Arrays.asList(passed.getWeekDay(passed.get(Calendar.DAY_OF_WEEK)))), true, passed)));
        assertEquals(0, user.addSchedule(new LifeActionSchedule(WALK, tomorrow, 20, 2,
                new ArrayList<>(Arrays.asList(tomorrow.getWeekDay(tomorrow.get(Calendar.DAY_OF_WEEK)))), true, alert)));

        // The refresh rebuilds the reminder queue from the stored schedules.
        NotificationUtil.refreshNotificationList(RuntimeEnvironment.getApplication(), false);
        JobInfo reminder = pendingJob(NotificationType.NORMAL_NOTIFICATION);
        assertEquals(WALK, reminder.getExtras().getInt("actionId"));
        // The walk's alert, 24 hours 45 minutes ahead, comes before the breathing's next start,
        // about 6 days 23 hours ahead, so the walk is queued.
        assertEquals(alert.getTimeInMillis() - System.currentTimeMillis(), reminder.getMinLatencyMillis(), 120000);

        // With both gone, nothing is left queued.
        user.deleteScheduledEvent(1);
        user.deleteScheduledEvent(2);
        NotificationUtil.refreshNotificationList(RuntimeEnvironment.getApplication(), false);
        // With no events left, no reminder job is pending.
        assertNull(pendingJob(NotificationType.NORMAL_NOTIFICATION));
    }

    /** A new event with "15 minutes before" picked in the reminder popup is stored and queued 15 minutes before its start. */
    @Test
    public void aNewEventsReminderComesTheOffsetPickedInThePopupBeforeIt() {
        startWithTrait(2);
        drawer("Schedule");
        menu(R.id.bt_add);
        tapListRow("Brisk walk");
        click("done");
        click("start_time_picker");
        set("time_picker", "18:30");
        click("reminder_time_picker");
        menu("15 minutes before");
        click("done_TV");
        assertTrue(screenText(), top() instanceof ScheduleActivity);
        // From position 12, alert_ts gives its time: 18:30 minus 15 minutes is 18:15, with
        // is_alert 1.
        assertEquals("1|18:15", one("SELECT is_alert || '|' || substr(alert_ts, 12) FROM schedule_events"));

        Calendar next = Calendar.getInstance();             // every day is on: today's 18:15, or else tomorrow's
        next.set(Calendar.HOUR_OF_DAY, 18);
        next.set(Calendar.MINUTE, 15);
        next.set(Calendar.SECOND, 0);
        // The same minute of slack as above lets today's 18:15 count if it has only just passed.
        if (next.getTimeInMillis() < System.currentTimeMillis() - 60000) {
            next.add(Calendar.DATE, 1);
        }
        assertEquals(next.getTimeInMillis() - System.currentTimeMillis(),
                pendingJob(NotificationType.NORMAL_NOTIFICATION).getMinLatencyMillis(), 120000);
    }
}
