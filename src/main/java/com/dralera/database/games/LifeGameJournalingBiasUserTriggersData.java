/*
 * Carries one trigger entry recorded against a journal log: the trigger's id and text, a user
 * comment, a raw timestamp string, an attribute type, and a reward list with a separate count. All
 * fields are final and are set once, by either the value constructor or the Parcel constructor.
 * The timestamp is kept and parceled exactly as given, and only getTimeStamp converts it for
 * display.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralera.database.common.LifeTimestamp;

import java.text.ParseException;
import java.util.ArrayList;

public class LifeGameJournalingBiasUserTriggersData implements Parcelable {

    private final int triggerId;
    private final String trigger;
    private final int journalLogId;
    private final String userComment; // supposed to store user comment regarding the trigger
    private final String timeStamp;
    private final int attributeType;
    private final String[] rewardsList;
    private final int rewardsCount;

    /**
     * rewards is copied element by element into a new array, so later changes to the list do not
     * reach this object. rewardsCount is stored as passed and is not checked against
     * rewards.size(). A null rewards list throws NullPointerException.
     */
    public LifeGameJournalingBiasUserTriggersData ( int triggerId, String trigger, int journalLogId, String userComment, String timestamp, int attributeType, ArrayList<String> rewards, int rewardsCount ) {
        this.triggerId = triggerId;
        this.trigger = trigger;
        this.journalLogId = journalLogId;
        this.userComment = userComment;
        this.timeStamp = timestamp;
        this.attributeType = attributeType;

        this.rewardsList = new String[rewards.size()];
        for ( int i = 0; i < rewards.size(); i++ ) {
            this.rewardsList[ i ] = rewards.get( i );
        }

        this.rewardsCount = rewardsCount;
    }

    @Override
    public int describeContents () {
        return 0;
    }

    public int getAttributeType () {
        return attributeType;
    }

    public int getJournalLogId () {
        return journalLogId;
    }

    public int getRewardsCount () {
        return rewardsCount;
    }

    public String[] getRewardsList () {
        return rewardsList;
    }

    /**
     * Each call parses the stored string with a fresh LifeTimestamp and returns its readable form,
     * and nothing is cached. A string that does not parse raises ParseException, which goes to the
     * caller.
     */
    public String getTimeStamp () throws ParseException {
        LifeTimestamp lifeTimestamp = new LifeTimestamp();
        lifeTimestamp.parseLifeTimestamp( timeStamp );

        return lifeTimestamp.getReadableTimestamp();
    }

    public String getTrigger () {
        return trigger;
    }

    public int getTriggerId () {
        return triggerId;
    }

    public String getUserComment () {
        return userComment;
    }

    @Override
    public void writeToParcel ( Parcel dest, int flags ) {
        dest.writeInt( triggerId );
        dest.writeString( trigger );
        dest.writeInt( journalLogId );
        dest.writeString( userComment );
        // The unparsed string is written, so a round trip through a Parcel keeps the original
        // format for getTimeStamp to parse.
        dest.writeString( timeStamp );
        dest.writeInt( attributeType );
        dest.writeStringArray( rewardsList );
        dest.writeInt( rewardsCount );
    }

    /**
     * Reads follow writeToParcel exactly: int, string, int, string, string, int, string array,
     * int. A mismatch would misread every value after it.
     */
    public LifeGameJournalingBiasUserTriggersData ( Parcel in ) {
        triggerId = in.readInt();
        trigger = in.readString();
        journalLogId = in.readInt();
        userComment = in.readString();
        timeStamp = in.readString();
        attributeType = in.readInt();
        rewardsList = in.createStringArray();
        rewardsCount = in.readInt();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public LifeGameJournalingBiasUserTriggersData createFromParcel ( Parcel in ) {
            return new LifeGameJournalingBiasUserTriggersData( in );
        }

        @Override
        public LifeGameJournalingBiasUserTriggersData[] newArray ( int size ) {
            return new LifeGameJournalingBiasUserTriggersData[size];
        }
    };
}
