/*
 * Carries one real-world activity record linked to a scenario, trait and trigger, with a document
 * payload, int flags, string timestamps and alert details, and passes it through Android Parcels.
 * Unlike LifeCreativityRealWorldScenario, its no-argument constructor runs initValues, so a new
 * empty object already holds -1 ids and timestamp strings. writeToParcel and the Parcel
 * constructor must list the seventeen fields in the same order and with the same types.
 */
package com.dralera.database.realworld;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralera.database.common.LifeTimestamp;

public class LifeRealWorldActivity implements Parcelable {

    private int activityId;
    private int scenarioId;
    private int traitId;
    private int triggerId;
    private String triggerName;
    private int activityType;
    private String activity;
    private int docType;
    private String docTextOrImgpath;
    private int isAvailable; // by default set to 1
    private int isRecorded;
    private int isScheduled;
    private String createdOn;
    private String scheduledOn;
    private int alertId;
    private String alertTime;
    private int userSuccessVal;

    /**
     * CONSTRUCTOR
     */
    public LifeRealWorldActivity(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them. Inserting or moving a
        // read here without the matching write would misassign every later field.
        activityId = in.readInt();
        scenarioId = in.readInt();
        traitId = in.readInt();
        triggerId = in.readInt();
        triggerName = in.readString();
        activityType = in.readInt();
        activity = in.readString();
        docType = in.readInt();
        docTextOrImgpath = in.readString();
        isAvailable = in.readInt();
        isRecorded = in.readInt();
        isScheduled = in.readInt();
        createdOn = in.readString();
        scheduledOn = in.readString();
        alertId = in.readInt();
        alertTime = in.readString();
        userSuccessVal = in.readInt();
    }

    // Default Constructor
    public LifeRealWorldActivity() {
        // Fills the sentinel defaults through initValues, so the object holds defined values
        // before any setter is called.
        initValues();
    }

    // Initialized Constructor
    public LifeRealWorldActivity(int activityIdIn, int scenarioIdIn, int traitIdIn, int triggerIdIn,
                                 String triggerName, int activityTypeIn, String activityIn,
                                 int docTypeIn, String docTextOrImgpathIn, int isAvailableIn,
                                 int isRecordedIn, int isScheduledIn,
                                 String createdOnIn, @SuppressLint("UnknownNullness") String scheduledOnIn,
                                 int alertIdIn, String alertTimeIn, int userSuccessValIn) {

        // The trigger-name parameter has the same name as the field, so the explicit this is
        // required; without it, the parameter would be assigned to itself and the field would stay
        // null. Every other argument is copied unchanged.
        this.activityId = activityIdIn;
        this.scenarioId = scenarioIdIn;
        this.traitId = traitIdIn;
        this.triggerId = triggerIdIn;
        this.triggerName = triggerName;
        this.activityType = activityTypeIn;
        this.activity = activityIn;
        this.docType = docTypeIn;
        this.docTextOrImgpath = docTextOrImgpathIn;
        this.isAvailable = isAvailableIn;
        this.isRecorded = isRecordedIn;
        this.isScheduled = isScheduledIn;
        this.createdOn = createdOnIn;
        this.scheduledOn = scheduledOnIn;
        this.alertId = alertIdIn;
        this.alertTime = alertTimeIn;
        this.userSuccessVal = userSuccessValIn;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires additional static object called CREATOR, use to
     * unpack the parcel
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public LifeRealWorldActivity createFromParcel(Parcel in) {
            return new LifeRealWorldActivity(in);
        }

        @Override
        public LifeRealWorldActivity[] newArray(int size) {
            return new LifeRealWorldActivity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This order is the parcel layout read back by the Parcel constructor. A new field must be
        // added at the same position in both.
        dest.writeInt(activityId);
        dest.writeInt(scenarioId);
        dest.writeInt(traitId);
        dest.writeInt(triggerId);
        dest.writeString(triggerName);
        dest.writeInt(activityType);
        dest.writeString(activity);
        dest.writeInt(docType);
        dest.writeString(docTextOrImgpath);
        dest.writeInt(isAvailable);
        dest.writeInt(isRecorded);
        dest.writeInt(isScheduled);
        dest.writeString(createdOn);
        dest.writeString(scheduledOn);
        dest.writeInt(alertId);
        dest.writeString(alertTime);
        dest.writeInt(userSuccessVal);
    }

    public String getActivity() {
        return activity;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getActivityType() {
        return activityType;
    }

    public int getAlertId() {
        return alertId;
    }

    public String getAlertTime() {
        return alertTime;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getDocTextOrImgpath() {
        return docTextOrImgpath;
    }

    public int getDocType() {
        return docType;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public int getIsRecorded() {
        return isRecorded;
    }

    public int getIsScheduled() {
        return isScheduled;
    }

    public int getScenarioId() {
        return scenarioId;
    }

    public String getScheduledOn() {
        return scheduledOn;
    }

    public int getTraitId() {
        return traitId;
    }

    public int getTriggerId() {
        return triggerId;
    }

    public String getTriggerName() {
        return triggerName;
    }

    public int getUserSuccessVal() {
        return userSuccessVal;
    }

    /**
     * Resets the object to its unset state and can also be called on a used object to clear it.
     * Ids and activityType become -1. triggerName becomes an empty string while activity and
     * docTextOrImgpath become null, so code reading triggerName sees "" rather than null.
     */
    public void initValues() {

        // createdOn, scheduledOn and alertTime all take their text from this single LifeTimestamp
        // object.
        LifeTimestamp systemTime = new LifeTimestamp();

        activityId = -1;
        scenarioId = -1;
        traitId = -1;
        triggerId = -1;
        triggerName = "";
        activityType = -1;
        activity = null;
        docType = 0;
        docTextOrImgpath = null;
        isAvailable = 1;
        isRecorded = 0;
        // isScheduled is reset to 0 here, so a default object reads as unscheduled.
        isScheduled = 0;
        createdOn = systemTime.toString();
        scheduledOn = systemTime.toString();
        alertId = 0; // signifies no alarm
        alertTime = systemTime.toString();
        userSuccessVal = 0;

    }

    /**
     * Setters assign directly with no range or null check.
     */
    public void setActivity(String value) {
        activity = value;
    }

    public void setActivityId(int value) {
        activityId = value;
    }

    public void setActivityType(int value) {
        activityType = value;
    }

    public void setAlertId(int value) {
        alertId = value;
    }

    public void setAlertTime(String value) {
        alertTime = value;
    }

    public void setCreatedOn(String value) {
        createdOn = value;
    }

    public void setDocTextOrImgpath(String value) {
        docTextOrImgpath = value;
    }

    public void setDocType(int value) {
        docType = value;
    }

    public void setIsAvailable(int value) {
        isAvailable = value;
    }

    public void setIsRecorded(int value) {
        isRecorded = value;
    }

    public void setIsScheduled(int value) {
        isScheduled = value;
    }

    public void setScenarioId(int value) {
        scenarioId = value;
    }

    public void setScheduledOn(String value) {
        scheduledOn = value;
    }

    public void setTraitId(int value) {
        traitId = value;
    }

    public void setTriggerId(int value) {
        triggerId = value;
    }

    public void setTriggerName(String value) {
        triggerName = value;
    }

    public void setUserSuccessVal(int value) {
        userSuccessVal = value;
    }


}
