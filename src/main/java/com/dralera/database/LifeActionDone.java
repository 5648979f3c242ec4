package com.dralera.database;

import com.dralera.database.common.Common;
import com.dralera.database.common.LifeTimestamp;

import java.text.ParseException;

/*
 * Contains list of actions that have been completed or missed.
 * The action id and the scheduled event date allows collection of information from parent class.
 * The specific child class provides information of the actual details of action performed.
 */
public class LifeActionDone extends LifeAction {

    /**
     * Hides LifeAction.actionId; both are set to the same id in the constructors.
     */
    int actionId;
    private final int scheduledEventId;
    private float actionValue;
    private int actionUnit;
    private LifeTimestamp actionTimestamp;
    private final int weekDay;
    private int logId;                                 // idx automatically assigned by the DB
    private boolean isLogged = false;

    /* holds the info of an entry of user_log */

    public LifeActionDone(int id, int event_id, float action_value, int unit_id, LifeTimestamp timestamp, int dayNo) {
        // Level 1 is always used as slno for logged actions.
        super(id, 1);
        actionId = id;
        scheduledEventId = event_id;
        actionValue = action_value;
        actionUnit = unit_id;
        actionTimestamp = timestamp;
        weekDay = dayNo;
        // -1 marks an entry not yet stored in the DB, until setLogId() gives it the DB index.
        logId = -1;
    }

    /**
     * Throws ParseException if timestamp is not a valid LifeTimestamp; isLoggedPassed equal to 1
     * means logged, any other value means not logged.
     */
    public LifeActionDone(int userLogId, int event_id, int id, String display_name, float action_value, int unit_id, String timestamp, int dayNo, int isLoggedPassed, int subtype, float passedMinUnitValue, float passedMaxUnitValue, int unitValueDiffer) throws ParseException {
        super(id, 1, display_name, passedMinUnitValue, passedMaxUnitValue, unitValueDiffer);
        logId = userLogId;
        actionId = id;
        scheduledEventId = event_id;
        actionValue = action_value;
        actionUnit = unit_id;
        // Also sets the inherited unit id so getActionUnitId() matches getUnit().
        actionUnitId = unit_id;
        actionTimestamp = new LifeTimestamp();
        actionTimestamp.parseLifeTimestamp(timestamp);
        weekDay = dayNo;
        isLogged = 1 == isLoggedPassed;

    }

    public int getActionId() {
        return actionId;
    }

    public LifeTimestamp getActionTimeStamp() {
        return actionTimestamp;
    }

    public float getActionValue() {
        return actionValue;
    }

    public String getFullyQualifiedActionName(int day_number) {
        return Common.getFullyQualifiedActionName(day_number, actionId);
    }

    public boolean getIsLogged() {
        return isLogged;
    }

    public int getLogId() {
        return logId;
    }

    public int getScheduledEventId() {
        return scheduledEventId;
    }

    /**
     * Builds a new LifeUnit on each call from the stored unit id.
     */
    public LifeUnit getUnit() {
        return new LifeUnit(
                actionUnit);
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setIsLogged(boolean isLoggedPassed) {
        isLogged = isLoggedPassed;
    }

    public void setLogId(int id) {
        logId = id;
    }

    public native int updateUserLogNative(int logId, String timestamp, float unitValue, int unitId);

    public void updateUserLog(int logId, LifeTimestamp timestamp, float unitValue, int unitId) {

        // A native result of 0 means success; on any other result the in-memory fields keep their
        // old values.
        if (0 == updateUserLogNative(logId, timestamp.toString(), unitValue, unitId)) {
            // keep the in-memory copy in line with the updated entry
            this.logId = logId;
            // Copied so later changes to the caller's timestamp do not alter this entry.
            actionTimestamp = new LifeTimestamp(timestamp);
            actionValue = unitValue;
            actionUnit = unitId;

        }


    }

    static {
        System.loadLibrary("LifeScienceEngine");
    }
}
