/*
 * Holds a trigger prompt with parallel trigger id and label arrays, a scenario text, and a
 * multiple-choice prompt with parallel option id and label arrays. The list constructor converts
 * each ArrayList into a fixed array once. The object then passes between Android components as a
 * Parcelable, where writeToParcel and the Parcel constructor must handle the seven fields in the
 * same order.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeGameJournalingBiasData implements Parcelable {

    private String triggerText;
    private int[] triggerIds;
    private String[] triggersList;
    private String scenarioText;
    private String mcqText;
    private int[] mcqIds;
    private String[] mcqList;

    /**
     * Every list argument must be non-null and free of null elements, because size() is called on
     * each list and each Integer is unboxed into an int slot. Either case throws
     * NullPointerException. Empty lists give zero-length arrays, which later parcel and unparcel
     * as empty arrays rather than null.
     */
    public LifeGameJournalingBiasData ( String triggerText, ArrayList<Integer> triggerIds, ArrayList<String> triggersList, String scenarioText, String mcqText, ArrayList<Integer> mcqIds, ArrayList<String> mcqList ) {

        this.triggerText = triggerText;

        // The id array is sized from the list, and the loop runs to that length, so the array
        // holds exactly the list's entries in list order.
        this.triggerIds = new int[triggerIds.size()];
        for ( int i = 0; i < this.triggerIds.length; i++ ) {
            this.triggerIds[ i ] = triggerIds.get( i );
        }

        this.triggersList = new String[triggersList.size()];
        for ( int i = 0; i < triggersList.size(); i++ ) {
            this.triggersList[ i ] = triggersList.get( i );
        }

        this.scenarioText = scenarioText;
        this.mcqText = mcqText;

        this.mcqIds = new int[mcqIds.size()];
        for ( int i = 0; i < this.mcqIds.length; i++ ) {
            this.mcqIds[ i ] = mcqIds.get( i );
        }

        this.mcqList = new String[mcqList.size()];
        for ( int i = 0; i < mcqList.size(); i++ ) {
            this.mcqList[ i ] = mcqList.get( i );
        }
    }

    @Override
    public int describeContents () {
        return 0;
    }

    public int[] getMcqIds () {
        return mcqIds;
    }

    public String[] getMcqList () {
        return mcqList;
    }

    public String getMcqText () {
        return mcqText;
    }

    public String getScenarioText () {
        return scenarioText;
    }

    public int[] getTriggerIds () {
        return triggerIds;
    }

    public String getTriggerText () {
        return triggerText;
    }

    public String[] getTriggersList () {
        return triggersList;
    }

    @Override
    public void writeToParcel ( Parcel dest, int flags ) {
        // Strings and arrays are written in a fixed sequence that the Parcel constructor reads
        // back one for one. Adding, removing or reordering a field here without the same change
        // there shifts every later read.
        dest.writeString( triggerText );
        dest.writeIntArray( triggerIds );
        dest.writeStringArray( triggersList );
        dest.writeString( scenarioText );
        dest.writeString( mcqText );
        dest.writeIntArray( mcqIds );
        dest.writeStringArray( mcqList );
    }

    public LifeGameJournalingBiasData ( Parcel in ) {

        triggerText = in.readString();
        triggerIds = in.createIntArray();
        triggersList = in.createStringArray();
        scenarioText = in.readString();
        mcqText = in.readString();
        mcqIds = in.createIntArray();
        mcqList = in.createStringArray();
    }

    public static final Creator CREATOR = new Creator() {

        @Override
        public LifeGameJournalingBiasData createFromParcel ( Parcel in ) {
            return new LifeGameJournalingBiasData( in );
        }

        @Override
        public LifeGameJournalingBiasData[] newArray ( int size ) {
            return new LifeGameJournalingBiasData[size];
        }
    };
}
