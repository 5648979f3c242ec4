package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralera.database.common.LifeTimestamp;

import java.text.ParseException;

/*
 * This is the helper class which is used to send a user trigger together with its
  * journal entry data
 *
 * variable:-
 * triggerId: user provided trigger id
 * trigger: stored trigger
 * journalLogId: recorded journal id
 * userComment: user provided comment
 * timeStamp: trigger time stamp
 * attributeType: flag that tells the kind of trigger data
 * rewardsText: user provided rewards text
 */
public class SuccessGameJournalingBiasUserTriggersData implements Parcelable {
    /**
     * The fields are declared in a different order from the parcel order. The constructors and
     * writeToParcel define the actual wire order.
     */
    private String rewardsText;
    private int journalLogId;
    private String userComment;
    private String timeStamp;
    private int triggerId;
    private String trigger;
    private int attributeType;


    public SuccessGameJournalingBiasUserTriggersData(int trigId, String trigger,
                                                     int journalLogId, String comments,
                                                     String timeStamp,
                                                     int attributeType,
                                                     String rewardsText) {
        this.triggerId = trigId;
        this.trigger = trigger;
        this.journalLogId = journalLogId;
        this.userComment = comments;
        this.timeStamp = timeStamp;
        this.attributeType = attributeType;
        this.rewardsText = rewardsText;
    }

    /**
     * Reads triggerId, trigger, journalLogId, comment, timeStamp, attributeType and rewardsText,
     * the same order writeToParcel uses.
     */
    public SuccessGameJournalingBiasUserTriggersData(Parcel in) {
        triggerId = in.readInt();
        trigger = in.readString();
        journalLogId = in.readInt();
        userComment = in.readString();
        timeStamp = in.readString();
        attributeType = in.readInt();
        rewardsText = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public int getAttributeType() { return attributeType; }

    public int getJournalLogId() { return journalLogId; }

    public String getRewardsText() { return rewardsText; }

    /**
     * Returns a formatted version of the stored string, not the raw value. Parsing runs on every
     * call, and a string that cannot be parsed throws ParseException to the caller.
     */
    public String getTimeStamp() throws ParseException { 
        LifeTimestamp timestamp = new LifeTimestamp();

        // first we parse the stored time string
        timestamp.parseLifeTimestamp(timeStamp);

        // once we successfully parse we can format it
        return timestamp.getReadableTimestamp();

    }

    public String getTrigger() { return trigger; }

    public int getTriggerId() { return triggerId;}

    public String getUserComment() { return userComment; }

    public static final Creator CREATOR = new Creator() {
        public SuccessGameJournalingBiasUserTriggersData[] newArray(int size) {
            return new SuccessGameJournalingBiasUserTriggersData[size];
        }

        public SuccessGameJournalingBiasUserTriggersData createFromParcel(Parcel in) {
            return new SuccessGameJournalingBiasUserTriggersData(in);
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(triggerId);
        dest.writeString(trigger);
        dest.writeInt(journalLogId);
        dest.writeString(userComment);
        // The raw stored timestamp string is written as is, not the formatted form returned by
        // getTimeStamp.
        dest.writeString(timeStamp);
        dest.writeInt(attributeType);
        dest.writeString(rewardsText);
    }
}
