/*
 * Holds the setup for a journaling step: an instruction text, an attribute prompt, two option sets
 * each kept as parallel id and label arrays, a pair count, and parallel id and label arrays for
 * triggers and for rewards. The list constructor turns each of its eight ArrayLists into a fixed
 * array. The Parcelable methods then carry the eleven fields between Android components.
 * writeToParcel and the Parcel constructor share one field order, so any change to the fields must
 * be made in both.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeGameJournalingData implements Parcelable {

    private String instructionText;
    private String attributeText;
    private int[] attributeOptions1Ids;
    private String[] attributeOptions1;
    private int[] attributeOptions2Ids;
    private String[] attributeOptions2;
    private int noOfAttributePairs;
    private int[] triggerIds;
    private String[] triggersList;
    private int[] rewardIds;
    private String[] rewardsList;

    /**
     * noOfAttributePairs is stored as given and is neither derived from nor checked against the
     * lengths of the option arrays. Each list must be non-null with no null elements, since size()
     * is called on every list and Integer entries are unboxed.
     */
    public LifeGameJournalingData ( String instructionText, String attributeText, ArrayList<Integer> attributeOptions1Ids, ArrayList<String> attributeOptions1, ArrayList<Integer> attributeOptions2Ids, ArrayList<String> attributeOptions2, int noOfAttributePairs, ArrayList<Integer> triggerIds, ArrayList<String> triggersList, ArrayList<Integer> rewardIds, ArrayList<String> rewardsList ) {

        this.instructionText = instructionText;
        this.attributeText = attributeText;

        // Each id array and its label array are filled from separate lists. Position i pairs an id
        // with a label only if the caller built both lists in the same order and length, and
        // nothing here checks that the sizes are equal.
        this.attributeOptions1Ids = new int[attributeOptions1Ids.size()];
        for ( int i = 0; i < this.attributeOptions1Ids.length; i++ ) {
            this.attributeOptions1Ids[ i ] = attributeOptions1Ids.get( i );
        }

        this.attributeOptions1 = new String[attributeOptions1.size()];
        for ( int i = 0; i < attributeOptions1.size(); i++ ) {
            this.attributeOptions1[ i ] = attributeOptions1.get( i );
        }

        this.attributeOptions2Ids = new int[attributeOptions2Ids.size()];
        for ( int i = 0; i < this.attributeOptions2Ids.length; i++ ) {
            this.attributeOptions2Ids[ i ] = attributeOptions2Ids.get( i );
        }

        this.attributeOptions2 = new String[attributeOptions2.size()];
        for ( int i = 0; i < attributeOptions2.size(); i++ ) {
            this.attributeOptions2[ i ] = attributeOptions2.get( i );
        }

        this.noOfAttributePairs = noOfAttributePairs;

        this.triggerIds = new int[triggerIds.size()];
        for ( int i = 0; i < this.triggerIds.length; i++ ) {
            this.triggerIds[ i ] = triggerIds.get( i );
        }

        this.triggersList = new String[triggersList.size()];
        for ( int i = 0; i < triggersList.size(); i++ ) {
            this.triggersList[ i ] = triggersList.get( i );
        }

        this.rewardIds = new int[rewardIds.size()];
        for ( int i = 0; i < this.rewardIds.length; i++ ) {
            this.rewardIds[ i ] = rewardIds.get( i );
        }

        this.rewardsList = new String[rewardsList.size()];
        for ( int i = 0; i < rewardsList.size(); i++ ) {
            this.rewardsList[ i ] = rewardsList.get( i );
        }
    }

    @Override
    public int describeContents () {
        return 0;
    }

    /**
     * Getters for the array fields return the stored arrays themselves, so writes into a returned
     * array change this object.
     */
    public String[] getAttributeOptions1 () {
        return attributeOptions1;
    }

    public int[] getAttributeOptions1Ids () {
        return attributeOptions1Ids;
    }

    public String[] getAttributeOptions2 () {
        return attributeOptions2;
    }

    public int[] getAttributeOptions2Ids () {
        return attributeOptions2Ids;
    }

    public String getAttributeText () {
        return attributeText;
    }

    public String getInstructionText () {
        return instructionText;
    }

    public int getNoOfAttributePairs () {
        return noOfAttributePairs;
    }

    public int[] getRewardIds () {
        return rewardIds;
    }

    public String[] getRewardsList () {
        return rewardsList;
    }

    public int[] getTriggerIds () {
        return triggerIds;
    }

    public String[] getTriggersList () {
        return triggersList;
    }

    @Override
    public void writeToParcel ( Parcel dest, int flags ) {
        dest.writeString( instructionText );
        dest.writeString( attributeText );
        dest.writeIntArray( attributeOptions1Ids );
        dest.writeStringArray( attributeOptions1 );
        dest.writeIntArray( attributeOptions2Ids );
        dest.writeStringArray( attributeOptions2 );
        dest.writeInt( noOfAttributePairs );
        dest.writeIntArray( triggerIds );
        dest.writeStringArray( triggersList );
        dest.writeIntArray( rewardIds );
        dest.writeStringArray( rewardsList );
    }

    /**
     * Arrays come back as writeToParcel stored them. The list constructor never leaves an array
     * null, so an object built from lists and then parceled returns non-null arrays here.
     */
    public LifeGameJournalingData ( Parcel in ) {
        instructionText = in.readString();
        attributeText = in.readString();
        attributeOptions1Ids = in.createIntArray();
        attributeOptions1 = in.createStringArray();
        attributeOptions2Ids = in.createIntArray();
        attributeOptions2 = in.createStringArray();
        noOfAttributePairs = in.readInt();
        triggerIds = in.createIntArray();
        triggersList = in.createStringArray();
        rewardIds = in.createIntArray();
        rewardsList = in.createStringArray();
    }

    public static final Creator CREATOR = new Creator() {

        @Override
        public LifeGameJournalingData createFromParcel ( Parcel in ) {
            return new LifeGameJournalingData( in );
        }

        @Override
        public LifeGameJournalingData[] newArray ( int size ) {
            return new LifeGameJournalingData[size];
        }
    };
}
