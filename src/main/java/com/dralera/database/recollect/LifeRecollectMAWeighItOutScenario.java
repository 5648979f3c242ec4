/*
 * Records one weigh-it-out entry: trigger details, two scenario texts with their placeholder
 * texts, the user's comments and selected decision, reward texts, a reward count with an array of
 * reward strings, and a recorded-on text. An object is made empty through initValues, filled by
 * the long constructor from a list of reward strings, or rebuilt from a Parcel, and is then passed
 * between Android components. writeToParcel and the Parcel constructor share one fixed order of
 * one int, seventeen strings, one int and a string array, so both must change together.
 */
package com.dralera.database.recollect;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralera.database.common.LifeTimestamp;

import java.util.ArrayList;

public class LifeRecollectMAWeighItOutScenario implements Parcelable {
    private int triggerId;
    private String triggerName;
    private String triggerText;
    private String scenarioText1;
    private String scenarioText2;
    private String placeHolderText1;
    private String placeHolderText2;
    private String scenarioWeighText;
    private String scenarioRadioText;
    private String usrScenarioComment;
    private String usrComment1;
    private String usrComment2;
    private String usrComment3;
    private String usrComment4;
    private String usrSelectedDecision;
    private String rwdInfluenceText;
    private String userRewardText;
    /**
     * Count of reward strings. The long constructor sizes the array from it, and initValues sets
     * it to -1 with a null array. In a parcel it travels as its own int, apart from the array's
     * length.
     */
    private int noRewards;
    /**
     * No setter touches the count or this array; they change only through the constructors or
     * initValues.
     */
    private String[] lifeUserRewardTextArr;
    private String recordedOn;

    /**
     * Takes the initValues defaults, so recordedOn already holds a LifeTimestamp's text and the
     * reward array is null.
     */
    public LifeRecollectMAWeighItOutScenario() {
        initValues();
    }

    /**
     * Copies the list into a new array of length noRewards, so later changes to the list do not
     * reach this object. The list must hold at least noRewards entries or get throws
     * IndexOutOfBoundsException, and entries past noRewards are dropped: noRewards 2 with a list
     * of three strings keeps the first two. With noRewards 0 the list is never read, so null is
     * accepted, while a negative count makes the allocation throw NegativeArraySizeException.
     */
    public LifeRecollectMAWeighItOutScenario(int triggerId, String triggerName, String triggerText, String scenarioText1, String scenarioText2, String placeHolderText1, String placeHolderText2, String scenarioWeighText, String scenarioRadioText, String usrScenarioComment, String usrComment1, String usrComment2, String usrComment3, String usrComment4, String usrSelectedDecision, String rwdInfluenceText, String userRewardText, String recordedOn, int noRewards, ArrayList<String> lifeUserRewardTextArr) {
        this.triggerId = triggerId;
        this.triggerName = triggerName;
        this.triggerText = triggerText;
        this.scenarioText1 = scenarioText1;
        this.scenarioText2 = scenarioText2;
        this.placeHolderText1 = placeHolderText1;
        this.placeHolderText2 = placeHolderText2;
        this.scenarioWeighText = scenarioWeighText;
        this.scenarioRadioText = scenarioRadioText;
        this.usrScenarioComment = usrScenarioComment;
        this.usrComment1 = usrComment1;
        this.usrComment2 = usrComment2;
        this.usrComment3 = usrComment3;
        this.usrComment4 = usrComment4;
        this.usrSelectedDecision = usrSelectedDecision;
        this.rwdInfluenceText = rwdInfluenceText;
        this.userRewardText = userRewardText;
        this.recordedOn = recordedOn;
        this.noRewards = noRewards;
        this.lifeUserRewardTextArr = new String[noRewards];
        for (int i = 0; i < noRewards; i++) {
            this.lifeUserRewardTextArr[i] = lifeUserRewardTextArr.get(i);
        }
    }

    /**
     * Reads in writeToParcel's order. The count and the array are read separately, so the array's
     * length comes from the parcel rather than from noRewards. createStringArray returns null when
     * a null array was written.
     */
    public LifeRecollectMAWeighItOutScenario(Parcel in) {
        triggerId = in.readInt();
        triggerName = in.readString();
        triggerText = in.readString();
        scenarioText1 = in.readString();
        scenarioText2 = in.readString();
        placeHolderText1 = in.readString();
        placeHolderText2 = in.readString();
        scenarioWeighText = in.readString();
        scenarioRadioText = in.readString();
        usrScenarioComment = in.readString();
        usrComment1 = in.readString();
        usrComment2 = in.readString();
        usrComment3 = in.readString();
        usrComment4 = in.readString();
        usrSelectedDecision = in.readString();
        rwdInfluenceText = in.readString();
        userRewardText = in.readString();
        recordedOn = in.readString();
        noRewards = in.readInt();
        lifeUserRewardTextArr = in.createStringArray();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public LifeRecollectMAWeighItOutScenario createFromParcel(Parcel in) {
            return new LifeRecollectMAWeighItOutScenario(in);
        }

        @Override
        public LifeRecollectMAWeighItOutScenario[] newArray(int size) {
            return new LifeRecollectMAWeighItOutScenario[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getNoOfRewards() {
        return noRewards;
    }

    public String getPlaceHolderText1() {
        return placeHolderText1;
    }

    public String getPlaceHolderText2() {
        return placeHolderText2;
    }

    public String getRecordedOn() {
        return recordedOn;
    }

    public String getRwdInfluenceText() {
        return rwdInfluenceText;
    }

    public String getScenarioRadioText() {
        return scenarioRadioText;
    }

    public String getScenarioText1() {
        return scenarioText1;
    }

    public String getScenarioText2() {
        return scenarioText2;
    }

    public String getScenarioWeighText() {
        return scenarioWeighText;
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

    public String getUserRewardText() {
        return userRewardText;
    }

    public String getUsrComment1() {
        return usrComment1;
    }

    public String getUsrComment2() {
        return usrComment2;
    }

    public String getUsrComment3() {
        return usrComment3;
    }

    public String getUsrComment4() {
        return usrComment4;
    }

    public String getUsrScenarioComment() {
        return usrScenarioComment;
    }

    public String getUsrSelectedDecision() {
        return usrSelectedDecision;
    }

    /**
     * Returns the internal array, not a copy, so writing to its elements changes this object.
     */
    public String[] getlifeUserRewardTextArr() {
        return lifeUserRewardTextArr;
    }

    /**
     * Resets triggerId and noRewards to -1 and most texts, along with the reward array, to null.
     * recordedOn is the only text given a value, the string form of a newly made LifeTimestamp, so
     * a default object already carries a recorded-on text.
     */
    public void initValues() {
        LifeTimestamp lifeTimestamp = new LifeTimestamp();
        this.triggerId = -1;
        this.triggerName = null;
        this.triggerText = null;
        this.scenarioText1 = null;
        this.scenarioText2 = null;
        this.placeHolderText1 = null;
        this.placeHolderText2 = null;
        this.scenarioWeighText = null;
        this.scenarioRadioText = null;
        this.usrComment1 = null;
        this.usrComment2 = null;
        this.usrComment3 = null;
        this.usrComment4 = null;
        this.usrSelectedDecision = null;
        this.rwdInfluenceText = null;
        this.userRewardText = null;
        this.recordedOn = lifeTimestamp.toString();
        this.noRewards = -1;
        this.lifeUserRewardTextArr = null;
    }

    public void setPlaceHolderText1(String placeHolderText1) {
        this.placeHolderText1 = placeHolderText1;
    }

    public void setPlaceHolderText2(String placeHolderText2) {
        this.placeHolderText2 = placeHolderText2;
    }

    public void setRecordedOn(String recordedOn) {
        this.recordedOn = recordedOn;
    }

    public void setRwdInfluenceText(String rwdInfluenceText) {
        this.rwdInfluenceText = rwdInfluenceText;
    }

    public void setScenarioRadioText(String scenarioRadioText) {
        this.scenarioRadioText = scenarioRadioText;
    }

    public void setScenarioText1(String scenarioText1) {
        this.scenarioText1 = scenarioText1;
    }

    public void setScenarioText2(String scenarioText2) {
        this.scenarioText2 = scenarioText2;
    }

    public void setScenarioWeighText(String scenarioWeighText) {
        this.scenarioWeighText = scenarioWeighText;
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

    public void setUserRewardText(String userRewardText) {
        this.userRewardText = userRewardText;
    }

    public void setUsrComment1(String usrComment1) {
        this.usrComment1 = usrComment1;
    }

    public void setUsrComment2(String usrComment2) {
        this.usrComment2 = usrComment2;
    }

    public void setUsrComment3(String usrComment3) {
        this.usrComment3 = usrComment3;
    }

    public void setUsrComment4(String usrComment4) {
        this.usrComment4 = usrComment4;
    }

    public void setUsrScenarioComment(String usrScenarioComment) {
        this.usrScenarioComment = usrScenarioComment;
    }

    public void setUsrSelectedDecision(String usrSelectedDecision) {
        this.usrSelectedDecision = usrSelectedDecision;
    }

    /**
     * flags is unused. writeStringArray writes a length and then each string, or -1 for a null
     * array, which is how the null array left by initValues comes back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(triggerId);
        dest.writeString(triggerName);
        dest.writeString(triggerText);
        dest.writeString(scenarioText1);
        dest.writeString(scenarioText2);
        dest.writeString(placeHolderText1);
        dest.writeString(placeHolderText2);
        dest.writeString(scenarioWeighText);
        dest.writeString(scenarioRadioText);
        dest.writeString(usrScenarioComment);
        dest.writeString(usrComment1);
        dest.writeString(usrComment2);
        dest.writeString(usrComment3);
        dest.writeString(usrComment4);
        dest.writeString(usrSelectedDecision);
        dest.writeString(rwdInfluenceText);
        dest.writeString(userRewardText);
        dest.writeString(recordedOn);
        // The count goes out before the array, matching the read order in the Parcel constructor.
        dest.writeInt(noRewards);
        dest.writeStringArray(lifeUserRewardTextArr);
    }
}
