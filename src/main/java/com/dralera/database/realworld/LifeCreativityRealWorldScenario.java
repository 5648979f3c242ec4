/*
 * Carries one scenario record: ids linking it to a trigger, activity, level type and validation,
 * the scenario text, document and validation payload strings, int flags, timestamps kept as
 * strings, and alert details. It can be built from all nineteen values, from a Parcel, or empty
 * and then filled by initScenario or the setters. writeToParcel and the Parcel constructor must
 * list the nineteen fields in the same order and with the same int and String types.
 */
package com.dralera.database.realworld;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralera.database.common.LifeTimestamp;

public class LifeCreativityRealWorldScenario implements Parcelable {

    /**
     * After initScenario the id fields hold -1 as their unset value.
     */
    private int scenarioId;
    private int triggerId;
    private String scenario;
    private String triggerName;
    private int activityId;
    private int levelType;
    private int validationId;
    private String validationName;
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
    private String valTextOrImgpath;

    int[] attributes = new int[2];

    /**
     * CONSTRUCTOR
     */
    public LifeCreativityRealWorldScenario(Parcel in) {
        // Field order must match writeToParcel one for one. Reading triggerName before scenario
        // would silently swap those two strings, and swapping an int with a String would shift
        // every read after it.
        scenarioId = in.readInt();
        triggerId = in.readInt();
        scenario = in.readString();
        triggerName = in.readString();
        activityId = in.readInt();
        levelType = in.readInt();
        validationId = in.readInt();
        validationName = in.readString();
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
        valTextOrImgpath = in.readString();
    }

    /**
     * Leaves every field at its Java default of 0 or null, so scenarioId is 0 rather than the -1
     * that initScenario sets. Call initScenario first when the -1 sentinels and timestamps are
     * needed.
     */
    public LifeCreativityRealWorldScenario() {
    }

    public LifeCreativityRealWorldScenario(int scenarioIdIn, int triggerIdIn, String scenarioIn,
                                           String triggerNameIn, int activityIdIn, int levelTypeIn,
                                           int validationIdIn, String validationNameIn,
                                           int docTypeIn, String docTextOrImgpathIn,
                                           int isAvailableIn, int isRecordedIn, int isScheduledIn,
                                           String createdOnIn, String scheduledOnIn,
                                           int alertIdIn, String alertTimeIn, int userSuccessValIn,
                                           String valTextOrImgpathIn) {
        // Copies each argument unchanged; no value is checked or defaulted.
        this.scenarioId = scenarioIdIn;
        this.triggerId = triggerIdIn;
        this.scenario = scenarioIn;
        this.triggerName = triggerNameIn;
        this.activityId = activityIdIn;
        this.levelType = levelTypeIn;
        this.validationId = validationIdIn;
        this.validationName = validationNameIn;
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
        this.valTextOrImgpath = valTextOrImgpathIn;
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
        public LifeCreativityRealWorldScenario createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the fields in write order.
            return new LifeCreativityRealWorldScenario(in);
        }

        @Override
        public LifeCreativityRealWorldScenario[] newArray(int size) {
            return new LifeCreativityRealWorldScenario[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes the nineteen fields in the order the Parcel constructor reads them. The
        // attributes array is not written, so after unparcelling it is a fresh two-element array
        // of zeros.
        dest.writeInt(scenarioId);
        dest.writeInt(triggerId);
        dest.writeString(scenario);
        dest.writeString(triggerName);
        dest.writeInt(activityId);
        dest.writeInt(levelType);
        dest.writeInt(validationId);
        dest.writeString(validationName);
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
        dest.writeString(valTextOrImgpath);
    }

    public int getActivityId() {
        return activityId;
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

    public int getLevelType() {
        return levelType;
    }

    public String getScenario() {
        return scenario;
    }

    public int getScenarioId() {
        return scenarioId;
    }

    public String getScheduledOn() {
        return scheduledOn;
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

    public int getValidationId() {
        return validationId;
    }

    public String getValidationName() {
        return validationName;
    }

    /**
     * Setters store the value with no range or null check.
     */
    public void setActivityId(int value) {
        activityId = value;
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

    public void setLevelType(int value) {
        levelType = value;
    }

    public void setScenario(String value) {
        scenario = value;
    }

    public void setScenarioId(int value) {
        scenarioId = value;
    }

    public void setScheduledOn(String value) {
        scheduledOn = value;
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

    public void setValidationId(int value) {
        validationId = value;
    }

    public void setValidationName(String value) {
        validationName = value;
    }

    public void setValTextOrImgpath(String value) {
        valTextOrImgpath = value;
    }

    /**
     * Returns the validation payload string set by the full constructor, by the Parcel, or by
     * setValTextOrImgpath; initScenario resets it to null.
     */
    public String getValTextOrImgpath() {
        return valTextOrImgpath;
    }

    /**
     * Resets the record to an unset state: ids become -1, text fields become null, and the flag
     * and alert fields take fixed starting values.
     */
    public void initScenario(int ind) {

        // createdOn, scheduledOn and alertTime all take their text from this one LifeTimestamp
        // object.
        LifeTimestamp systemTime = new LifeTimestamp();

        scenarioId = -1;
        triggerId = -1;
        scenario = null;
        triggerName = null;
        activityId = -1;
        levelType = -1;
        validationId = -1;
        validationName = null;
        // docType starts at 1 here, while LifeRealWorldActivity.initValues starts it at 0, so the
        // two records differ in their default document type.
        docType = 1;
        docTextOrImgpath = null;
        isAvailable = 1;
        isRecorded = 0;
        createdOn = systemTime.toString();
        scheduledOn = systemTime.toString();
        alertId = 0; // signifies no alarm
        alertTime = systemTime.toString();
        // userSuccessVal starts at 1 here but at 0 in LifeRealWorldActivity.initValues.
        userSuccessVal = 1;
        valTextOrImgpath = null;

    }
}
