/*
 * Holds a changing-bias record: a trigger with its id, name and text, a scenario text, the user's
 * comments on the trigger and the scenario, two reward texts, and the time it was recorded. It
 * travels between Android components as a Parcel, written and read as one int followed by eight
 * strings in a fixed order. The no-argument constructor resets through initValues, which stamps
 * recordedOn from a new LifeTimestamp, and every other field can then be filled by its setter. The
 * full constructor assigns all nine fields directly.
 */
package com.dralera.database.recollect;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralera.database.common.LifeTimestamp;

//Changing bias scenario with the user's comments and reward texts
public class LifeRecollectMAChangingBiasScenario implements Parcelable {
    //Trigger id for this scenario
    private int triggerId;

    //Trigger name
    private String triggerName;

    //Trigger text
    private String triggerText;

    //Scenario text
    private String scenarioText;

    //Trigger user comment
    private String triggerComment;

    //Scenario Comment
    private String scenarioComment;

    //User Reward Text
    private String userRewardText;

    //User Reward Influence text
    private String userRewardInfluenceText;

    //Time on which scenario was recorded
    private String recordedOn;

    //Parcelable
    public static final Creator CREATOR = new Creator() {
        // Rebuilds through the Parcel constructor, which must read in the order writeToParcel
        // wrote.
        public LifeRecollectMAChangingBiasScenario createFromParcel(Parcel in) {
            return new LifeRecollectMAChangingBiasScenario(in);
        }
        public LifeRecollectMAChangingBiasScenario[] newArray(int size) {
            return new LifeRecollectMAChangingBiasScenario[size];
        }
    };

    /**
     * Delegates to initValues, so triggerId starts at -1 and recordedOn is already set.
     */
    public LifeRecollectMAChangingBiasScenario() {
        initValues();
    }

    /**
     * Takes the values as given, with no checks; recordedOn comes from the caller instead of a new
     * LifeTimestamp.
     */
    public LifeRecollectMAChangingBiasScenario(int triggerId, String triggerName, String triggerText, String scenarioText, @SuppressLint("UnknownNullness") String triggerComment, String scenarioComment, String userRewardText, String userRewardInfluenceText, String recordedOn) {
        this.triggerId = triggerId;
        this.triggerName = triggerName;
        this.triggerText = triggerText;
        this.scenarioText = scenarioText;
        this.triggerComment = triggerComment;
        this.scenarioComment = scenarioComment;
        this.userRewardText = userRewardText;
        this.userRewardInfluenceText = userRewardInfluenceText;
        this.recordedOn = recordedOn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRecordedOn() {
        return recordedOn;
    }

    public String getScenarioComment() {
        return scenarioComment;
    }

    public String getScenarioText() {
        return scenarioText;
    }

    public String getTriggerComment() {
        return triggerComment;
    }

    public int getTriggerId() {
        return triggerId;
    }

    public String getTriggerName() {
        return triggerName;
    }

    public String getTriggerText() {
        return triggerText;
    }

    public String getUserRewardInfluenceText() {
        return userRewardInfluenceText;
    }

    public String getUserRewardText() {
        return userRewardText;
    }

    /**
     * This is public, so it also resets a used object; it builds a fresh LifeTimestamp on each
     * call and keeps its toString value, while every other string goes back to null.
     */
    public void initValues() {
        LifeTimestamp today = new LifeTimestamp();
        triggerId = -1;
        triggerName = null;
        triggerText = null;
        scenarioText = null;
        triggerComment = null;
        scenarioComment = null;
        userRewardText = null;
        userRewardInfluenceText = null;
        recordedOn = today.toString();
    }

    public void setRecordedOn(String recordedOn) {
        this.recordedOn = recordedOn;
    }

    public void setScenarioComment(String scenarioComment) {
        this.scenarioComment = scenarioComment;
    }

    public void setScenarioText(String scenarioText) {
        this.scenarioText = scenarioText;
    }

    public void setTriggerComment(String triggerComment) {
        this.triggerComment = triggerComment;
    }

    public void setTriggerId(int triggerId) {
        this.triggerId = triggerId;
    }

    public void setTriggerName(String triggerName) {
        this.triggerName = triggerName;
    }

    public void setTriggerText(String triggerText) {
        this.triggerText = triggerText;
    }

    public void setUserRewardInfluenceText(String userRewardInfluenceText) {
        this.userRewardInfluenceText = userRewardInfluenceText;
    }

    public void setUserRewardText(String userRewardText) {
        this.userRewardText = userRewardText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight strings follow triggerId, and because they share one type, reading any two in the
        // wrong order would go unnoticed and swap their contents, for example the trigger and
        // scenario comments.
        dest.writeInt(triggerId);
        dest.writeString(triggerName);
        dest.writeString(triggerText);
        dest.writeString(scenarioText);
        dest.writeString(triggerComment);
        dest.writeString(scenarioComment);
        dest.writeString(userRewardText);
        dest.writeString(userRewardInfluenceText);
        dest.writeString(recordedOn);
    }

    //Parcelable
    public LifeRecollectMAChangingBiasScenario(Parcel in) {
        // Reads the fields in the same sequence that writeToParcel uses, with triggerId first and
        // recordedOn last.
        triggerId = in.readInt();
        triggerName = in.readString();
        triggerText = in.readString();
        scenarioText = in.readString();
        triggerComment = in.readString();
        scenarioComment = in.readString();
        userRewardText = in.readString();
        userRewardInfluenceText = in.readString();
        recordedOn = in.readString();
    }
}
