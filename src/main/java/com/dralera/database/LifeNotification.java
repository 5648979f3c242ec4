/*
 * Holds one notification as final fields: trait, synonym and action ids, action name, week day,
 * record type and alert time. The alert time is parsed in the constructor, so a bad timestamp
 * string stops construction with ParseException.
 */
package com.dralera.database;

import com.dralera.database.common.LifeTimestamp;

import java.text.ParseException;

/*
holds the details of a notification
*/
public class LifeNotification {

    private final int traitId;
    private final int synonymId;
    private final int notificationId;
    private final int actionId;
    private final int weekDay;
    private final int recordType;
    private final String actionName;
    private final LifeTimestamp alertTimestamp;

    public LifeNotification(int passedTraitId, int passedSynonymId, int passedActionId, int passedNotificationId, String passedNotificationActionName,
                            int passedWeekDay, int passedRecordType, String passedAlertTimestamp) throws ParseException {
        traitId = passedTraitId;
        synonymId = passedSynonymId;
        actionId = passedActionId;
        notificationId = passedNotificationId;
        actionName = passedNotificationActionName;
        weekDay = passedWeekDay;
        recordType = passedRecordType;
        alertTimestamp = new LifeTimestamp();
        // Throws ParseException if the string does not match LifeTimestamp's format, so no
        // half-built object is returned.
        alertTimestamp.parseLifeTimestamp(passedAlertTimestamp);
    }

    public int getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public LifeTimestamp getAlertTimestamp() {
        return alertTimestamp;
    }

    public int getSynonymId() {
        return synonymId;
    }

    public int getTraitId() {
        return traitId;
    }

    public int getWeekDay() {
        return weekDay;
    }

    static {
        System.loadLibrary("LifeScienceEngine");
    }
}
