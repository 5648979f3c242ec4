/*
 * Holds a trigger prompt with parallel trigger id and label arrays, two scenario texts, four
 * placeholder strings, and two further scenario prompts. Only the two trigger lists are converted,
 * from ArrayLists to arrays; every other value is a string stored as passed. The object crosses
 * Android components as a Parcelable, writing and reading its eleven fields in one matching order.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeGameJournalingWeighData implements Parcelable {

    private String triggerText;
    private int[] triggerIds;
    private String[] triggersList;
    private String scenarioText1;
    private String scenarioText2;
    private String placeHolderText1;
    private String placeHolderText2;
    private String placeHolderText3;
    private String placeHolderText4;
    private String scenarioWeighText;
    private String scenarioRadioText;

    /**
     * Only triggerIds and triggersList are copied into arrays. The nine string arguments are kept
     * as references and may be null, which Parcel.writeString accepts. The two lists must be
     * non-null, and triggerIds must not contain null, since each entry is unboxed.
     */
    public LifeGameJournalingWeighData ( String triggerText, ArrayList<Integer> triggerIds, ArrayList<String> triggersList, String scenarioText1, String scenarioText2, String placeHolderText1, String placeHolderText2, String placeHolderText3, String placeHolderText4, String scenarioWeighText, String scenarioRadioText ) {

        this.triggerText = triggerText;

        this.triggerIds = new int[triggerIds.size()];
        // The loop bound is the new array's length, which equals triggerIds.size(), so the array
        // holds exactly the list's entries in list order.
        for ( int i = 0; i < this.triggerIds.length; i++ ) {
            this.triggerIds[ i ] = triggerIds.get( i );
        }

        this.triggersList = new String[triggersList.size()];
        for ( int i = 0; i < triggersList.size(); i++ ) {
            this.triggersList[ i ] = triggersList.get( i );
        }

        this.scenarioText1 = scenarioText1;
        this.scenarioText2 = scenarioText2;
        this.placeHolderText1 = placeHolderText1;
        this.placeHolderText2 = placeHolderText2;
        this.placeHolderText3 = placeHolderText3;
        this.placeHolderText4 = placeHolderText4;
        this.scenarioWeighText = scenarioWeighText;
        this.scenarioRadioText = scenarioRadioText;
    }

    @Override
    public int describeContents () {
        return 0;
    }

    public String getPlaceHolderText1 () {
        return placeHolderText1;
    }

    public String getPlaceHolderText2 () {
        return placeHolderText2;
    }

    public String getPlaceHolderText3 () {
        return placeHolderText3;
    }

    public String getPlaceHolderText4 () {
        return placeHolderText4;
    }

    public String getScenarioRadioText () {
        return scenarioRadioText;
    }

    public String getScenarioText1 () {
        return scenarioText1;
    }

    public String getScenarioText2 () {
        return scenarioText2;
    }

    public String getScenarioWeighText () {
        return scenarioWeighText;
    }

    /**
     * This returns the stored array itself rather than a copy, so changes made through it are
     * visible to this object and to what it later writes to a Parcel.
     */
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
        dest.writeString( triggerText );
        dest.writeIntArray( triggerIds );
        dest.writeStringArray( triggersList );
        dest.writeString( scenarioText1 );
        dest.writeString( scenarioText2 );
        dest.writeString( placeHolderText1 );
        dest.writeString( placeHolderText2 );
        dest.writeString( placeHolderText3 );
        dest.writeString( placeHolderText4 );
        dest.writeString( scenarioWeighText );
        dest.writeString( scenarioRadioText );
    }

    public LifeGameJournalingWeighData ( Parcel in ) {

        triggerText = in.readString();
        triggerIds = in.createIntArray();
        triggersList = in.createStringArray();
        scenarioText1 = in.readString();
        scenarioText2 = in.readString();
        placeHolderText1 = in.readString();
        placeHolderText2 = in.readString();
        placeHolderText3 = in.readString();
        placeHolderText4 = in.readString();
        scenarioWeighText = in.readString();
        scenarioRadioText = in.readString();
    }

    public static final Creator CREATOR = new Creator() {

        @Override
        public LifeGameJournalingWeighData createFromParcel ( Parcel in ) {
            return new LifeGameJournalingWeighData( in );
        }

        @Override
        public LifeGameJournalingWeighData[] newArray ( int size ) {
            return new LifeGameJournalingWeighData[size];
        }
    };
}
