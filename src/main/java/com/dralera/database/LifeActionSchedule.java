/*
 * Holds one scheduled event: the action, start time, duration, alert setting and week days, plus
 * the database event id. The first constructor builds it from a stored row, parsing timestamp
 * strings and taking one day number with a known event id. The second builds it from values in
 * memory, copying the day list and setting event id -1 until setEventId is called. Week days can
 * be reloaded from native code by event id. updateScheduledEvent writes the changes to native code
 * and then mirrors them into the fields.
 */
package com.dralera.database;

import android.annotation.SuppressLint;

import com.dralera.database.common.Common;
import com.dralera.database.common.LifeTimestamp;

import java.text.ParseException;
import java.util.ArrayList;

/*
 class of actions that are scheduled to be performed.
 */
public class LifeActionSchedule {

    private int actionId;
    private LifeTimestamp startTime;
    private float duration;
    private int durationUnit;
    private boolean alert;
    private LifeTimestamp alertTime;
    private int eventId;
    private String actionName;

    // week days on which the action is scheduled
    private ArrayList<Integer> daysNo;

    // class constructor
    public LifeActionSchedule(int idx, int actionId, String actionName, String startTime,
                              float duration, int durationUnit, int daysNo, int isAlert, String alertTime) throws ParseException {
        // parseLifeTimestamp throws ParseException on a bad start time; the single day number
        // becomes a one-element list, and fillWeekDayList can later replace it with the full set.
        this.actionId = actionId;
        this.startTime = new LifeTimestamp();
        this.actionName = actionName;
        this.startTime.parseLifeTimestamp(startTime);
        this.duration = duration;
        this.durationUnit = durationUnit;
        this.alert = 1 == isAlert;
        // The alert time is parsed only when isAlert is exactly 1 and a string is given; otherwise
        // it stays null.
        if (alert && null != alertTime) {
            this.alertTime = new LifeTimestamp();
            this.alertTime.parseLifeTimestamp(alertTime);
        } else
            this.alertTime = null;

        this.daysNo = new ArrayList<>();
        this.daysNo.add(daysNo);
        this.eventId = idx;
    }

    public LifeActionSchedule(int actionId, LifeTimestamp startTime,
                              float duration, int durationUnit, ArrayList<Integer> daysNo, boolean alert, LifeTimestamp alertTime) {

        this.actionId = actionId;
        this.startTime = new LifeTimestamp(startTime);

        this.duration = duration;
        this.durationUnit = durationUnit;
        this.alert = alert;
        this.alertTime = alert && null != alertTime ? new LifeTimestamp(alertTime) : null;

        // A new ArrayList is built, so later changes to the caller's list do not alter this
        // schedule.
        this.daysNo = new ArrayList<>(daysNo);

        this.eventId = -1;                // -1 until an event id is assigned
        actionName = null;
    }

    public ArrayList<Integer> fillWeekDayList() {
        ArrayList<Integer> days = new ArrayList<>();
        // Without an event id, a new empty list is returned and daysNo is left as it was;
        // otherwise the native fill replaces daysNo.
        if (-1 == eventId)
            return days;

        fillWeekDayListNative(eventId, days);
        daysNo = days;
        return days;
    }

    public native void fillWeekDayListNative(int eventId, ArrayList<Integer> days);

    public int getActionId() {return actionId;}

    public String getActionName() {
        // The name is fetched and cached on the first call; the in-memory constructor starts it as
        // null.
        if (null != actionName)
            return actionName;
        else
            actionName = getActionNameNative(actionId);
        return actionName;
    }

    @SuppressLint("UnknownNullness")
    public native String getActionNameNative(int actionId);

    public LifeTimestamp getAlertTime() {
        // The alert flag decides the result even if an alert time is stored.
        if (alert)
            return alertTime;
        else
            return null;
    }

    public float getDuration() {
        return duration;
    }

    public int getDurationUnit() {
        return durationUnit;
    }

    public int getEventId() {
        return eventId;
    }

    /**
     * Returns the string with day name, and action name
     * @param day_number : index of child day
     * @return string with day name and action name
     */
    public String getFullyQualifiedActionName(int day_number) {
        return Common.getFullyQualifiedActionName(day_number, actionId);

    }

    public LifeTimestamp getScheduledTime() {
        return startTime;
    }

    ArrayList<Integer> getWeekDays() {
        // Reloads when the list is null or empty; if eventId is -1 the reload assigns nothing, so
        // the old, possibly empty list is returned.
        if (null == daysNo || 0 >= daysNo.size()) {
            fillWeekDayList();
        }
        return daysNo;
    }

    public void setEventId(int id) {
        eventId = id;
    }

    public boolean toBeNotified() {
        return alert;
    }

    public native void updateScheduledEventNative(int actionId, int eventId,
                                                  String startTime, float duration, int durationUnit, ArrayList<Integer> daysNo, int isAlert, @SuppressLint("UnknownNullness") String alertTime);

    public void updateScheduledEvent(int actionId, int eventId,
                                     LifeTimestamp startTime, float duration, int durationUnit, ArrayList<Integer> daysNo,
                                     int isAlert, LifeTimestamp alertTime) {
        String tmpAlertStr;

        // With no alert, the start time is sent in the alert slot, so alertTime may be null; with
        // an alert, alertTime must be non-null or toString throws.
        if (0 == isAlert)
            tmpAlertStr = startTime.toString();      // given same as start timestamp when there is no alert
        else
            tmpAlertStr = alertTime.toString();
        // The native call returns nothing, so the fields below are updated whatever it did.
        updateScheduledEventNative(actionId, eventId, startTime.toString(), duration, durationUnit, daysNo, isAlert, tmpAlertStr);
        this.actionId = actionId;
        this.startTime = new LifeTimestamp(startTime);
        this.duration = duration;
        this.durationUnit = durationUnit;
        // Only an isAlert of exactly 1 turns the alert on, and only then is alertTime kept.
        this.alert = 1 == isAlert;

        this.alertTime = this.alert ? new LifeTimestamp(alertTime) : null;
        this.daysNo = new ArrayList<>();
        // Copies the caller's days into a fresh list.
        this.daysNo.addAll(daysNo);
        this.eventId = eventId;
    }

    static {
        System.loadLibrary("LifeScienceEngine");
    }
}
