/*
 * Holds one recorded trigger and scenario entry, with its texts, reward texts, a list of concept
 * objects and a log timestamp, and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order: one int,
 * six strings, the typed concept list, then two strings. A field added, removed or moved in one
 * method must be changed the same way in the other, or every later field is read from the wrong
 * position.
 */
package com.dralera.database.recollect;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralera.database.games.LifeSuccessCreativityUserDiverseConcepts;

import java.util.ArrayList;

public class LifeRecollectMACreativityChangingBiasScenario implements Parcelable {
    private int triggerId;
    private String triggerName;
    private String triggerText;
    private String triggerComment;
    private String scenarioText;
    private String scenarioComment;
    private String userRewardText;
    private ArrayList<LifeSuccessCreativityUserDiverseConcepts> concepts;
    private String userRewardInfluenceText;
    private String logTimestamp;

    /**
     * Leaves triggerId at 0 and every reference field, including concepts, null. writeTypedList
     * writes a null list as a -1 length, and createTypedArrayList then reads back null, so an
     * unset list comes back null after a parcel round trip.
     */
    public LifeRecollectMACreativityChangingBiasScenario() {
    }

    /**
     * Stores the given concept list itself rather than a copy, so later changes made by the
     * caller, or through getConcepts, show up in this object.
     */
    public LifeRecollectMACreativityChangingBiasScenario(int triggerId, String triggerName, String triggerText, String triggerComment, String scenarioText, String scenarioComment, String userRewardText, ArrayList<LifeSuccessCreativityUserDiverseConcepts> concepts, String userRewardInfluenceText, String logTimestamp) {
        this.triggerId = triggerId;
        this.triggerName = triggerName;
        this.triggerText = triggerText;
        this.triggerComment = triggerComment;
        this.scenarioText = scenarioText;
        this.scenarioComment = scenarioComment;
        this.userRewardText = userRewardText;
        this.userRewardInfluenceText = userRewardInfluenceText;
        this.concepts = concepts;
        this.logTimestamp = logTimestamp;
    }

    /**
     * A Parcel holds no field names, so the order of reads here is the only thing that matches
     * each value to its field; it must mirror writeToParcel exactly.
     */
    public LifeRecollectMACreativityChangingBiasScenario(Parcel in) {
        triggerId = in.readInt();
        triggerName = in.readString();
        triggerText = in.readString();
        triggerComment = in.readString();
        scenarioText = in.readString();
        scenarioComment = in.readString();
        userRewardText = in.readString();
        // Creates the concept list using the concept type's CREATOR. The concept list sits
        // between userRewardText and userRewardInfluenceText in the stream, so it must stay in
        // that slot in both methods.
        concepts = in.createTypedArrayList(LifeSuccessCreativityUserDiverseConcepts.CREATOR);
        userRewardInfluenceText = in.readString();
        logTimestamp = in.readString();
    }

    /**
     * The Android framework calls createFromParcel to rebuild an instance from a parcel; newArray
     * only allocates an array of the given size filled with nulls.
     */
    public static final Creator CREATOR = new Creator() {

        @Override
        public LifeRecollectMACreativityChangingBiasScenario createFromParcel(Parcel in) {
            return new LifeRecollectMACreativityChangingBiasScenario(in);
        }

        @Override
        public LifeRecollectMACreativityChangingBiasScenario[] newArray(int size) {
            return new LifeRecollectMACreativityChangingBiasScenario[size];
        }
    };


    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored list, not a copy, so callers that add or remove concepts change this
     * object's state.
     */
    public ArrayList<LifeSuccessCreativityUserDiverseConcepts> getConcepts() {
        return concepts;
    }

    public String getLogTimestamp() {
        return logTimestamp;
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

    public void setConcepts(ArrayList<LifeSuccessCreativityUserDiverseConcepts> concepts) {
        this.concepts = concepts;
    }

    public void setLogTimestamp(String logTimestamp) {
        this.logTimestamp = logTimestamp;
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

    /**
     * flags is not passed on. writeTypedList writes the list size and then each concept through
     * that concept's own writeToParcel, so the concept type's format also becomes part of this
     * stream.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(triggerId);

        dest.writeString(triggerName);
        dest.writeString(triggerText);
        dest.writeString(triggerComment);
        dest.writeString(scenarioText);
        dest.writeString(scenarioComment);
        dest.writeString(userRewardText);
        dest.writeTypedList(concepts);
        dest.writeString(userRewardInfluenceText);
        dest.writeString(logTimestamp);
    }
}
