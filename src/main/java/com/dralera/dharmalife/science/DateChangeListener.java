package com.dralera.dharmalife.science;

import android.widget.DatePicker;
import android.widget.Toast;

import com.dralera.database.common.LifeTimestamp;

import java.util.Calendar;

/**
 * Date picker listener of RealWorldRemindScheduleActivity. A picked day moves the schedule and
 * alert timestamps of the screen to that day and updates its date text. A day before today is
 * refused: the picker goes back to the day that was set before.
 */
public class DateChangeListener implements DatePicker.OnDateChangedListener {

    private final RealWorldRemindScheduleActivity activity;

    public DateChangeListener(RealWorldRemindScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar today = Calendar.getInstance();
        Calendar picked = Calendar.getInstance();
        picked.set(year, monthOfYear, dayOfMonth);
        boolean isPast = picked.get(Calendar.YEAR) < today.get(Calendar.YEAR)
                || (picked.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && picked.get(Calendar.DAY_OF_YEAR) < today.get(Calendar.DAY_OF_YEAR));
        if (isPast) {
            Toast.makeText(activity, "Please select today or a later date.", Toast.LENGTH_SHORT).show();
            view.updateDate(activity.year, activity.month, activity.dayOfMonth);
            return;
        }
        setDay(activity.scheduleTime, year, monthOfYear, dayOfMonth);
        setDay(activity.alertTime, year, monthOfYear, dayOfMonth);
        activity.updateDateText();
    }

    private static void setDay(LifeTimestamp timestamp, int year, int monthOfYear, int dayOfMonth) {
        timestamp.set(Calendar.YEAR, year);
        timestamp.set(Calendar.MONTH, monthOfYear);
        timestamp.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }
}
