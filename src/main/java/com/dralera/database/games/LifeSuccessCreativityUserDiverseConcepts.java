package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/*
 * This is the helper class which is used to send a diverse concept along with its

 * shared properties and the user's creativity trait and action ids

 *

 * variable:-

 *  traitId: user attained creativity trait id

 *  actionId: user attained creativity action id

 *  diverseConceptId: diverse concept id

 *  diverseConcept: diverse concept word

 *  sharedProperties: array of shared properties

 */
public class LifeSuccessCreativityUserDiverseConcepts implements Parcelable {
    private final int traitId;
    private final int actionId;
    private final int diverseConceptId;
    private final String diverseConcept;
    private final String[] sharedProperties;

    /**
     * Copies the list into an array so later changes to the list are not seen. A null list throws
     * NullPointerException.
     */
    public LifeSuccessCreativityUserDiverseConcepts(int tid,
                                                    int aid,
                                                    int did,
                                                    String diverseConcept,
                                                    ArrayList<String> sharedProperties){
        this.traitId = tid;
        this.actionId = aid;
        this.diverseConceptId = did;
        this.diverseConcept = diverseConcept;

        this.sharedProperties = new String[sharedProperties.size()];
        for(int i = 0; i < this.sharedProperties.length; ++i){
            this.sharedProperties[i] = sharedProperties.get(i);
        }
    }

    /**
     * Reads three ints, then a string, then a string array, mirroring writeToParcel.
     */
    public LifeSuccessCreativityUserDiverseConcepts(Parcel in) {
        traitId = in.readInt();
        actionId = in.readInt();
        diverseConceptId = in.readInt();
        diverseConcept = in.readString();
        sharedProperties = in.createStringArray();
    }

    public int describeContents() {
        return 0;
    }

    public int getActionId(){ return actionId; }

    public String getDiverseConcept(){ return diverseConcept; }

    public int getDiverseConceptId(){ return diverseConceptId; }

    /**
     * Returns the internal array rather than a copy.
     */
    public String[] getSharedProperties(){ return sharedProperties; }

    public int getTraitId(){ return traitId; }

    public static final Creator CREATOR = new Creator() {
        public LifeSuccessCreativityUserDiverseConcepts[] newArray(int size) {
            return new LifeSuccessCreativityUserDiverseConcepts[size];
        }

        public LifeSuccessCreativityUserDiverseConcepts createFromParcel(Parcel in) {
            return new LifeSuccessCreativityUserDiverseConcepts(in);
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(traitId);
        dest.writeInt(actionId);
        dest.writeInt(diverseConceptId);
        dest.writeString(diverseConcept);
        dest.writeStringArray(sharedProperties);
    }
}
