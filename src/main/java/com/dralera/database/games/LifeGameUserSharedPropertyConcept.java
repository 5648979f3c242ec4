package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/*
 * This is the bundle class which is used to send user defined shared characteristic concepts

 * that are associated with a situation summary

 *

 * variable:-

 *  id: summary id

 *  conceptId: array of ids of each user declared shared property characteristics concepts

 *  concepts: array of user declared words for each shared characteristic concepts

 */
public class LifeGameUserSharedPropertyConcept {
    /**
     * conceptId and concepts are expected to line up by index, but their lengths are never
     * compared.
     */
    private int id;
    private int[] conceptId;
    private String[] concepts;

    /**
     * Read order is int, int array, string array, matching writeToParcel exactly.
     */
    public LifeGameUserSharedPropertyConcept(Parcel in) {
        id = in.readInt();
        conceptId = in.createIntArray();
        concepts = in.createStringArray();
    }

    /**
     * Copies the lists into arrays; an empty list gives an empty array, and a null Integer in cId
     * throws when unboxed.
     */
    public LifeGameUserSharedPropertyConcept(int sId, ArrayList<Integer> cId, ArrayList<String> con) {
        id = sId;
        conceptId = new int[cId.size()];
        for(int i = 0; i < conceptId.length; ++i){
            conceptId[i] = cId.get(i);
        }

        concepts = new String[con.size()];
        for(int i = 0; i < con.size(); ++i){
            concepts[i] = con.get(i);
        }
    }

    public int describeContents() {
        return 0;
    }

    public int[] getConceptId() {return conceptId;}

    public String[] getConcepts() {return concepts;}

    /**
     * Returns the summary id passed in as sId.
     */
    public int getSituationId() {return id;}

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public LifeGameUserSharedPropertyConcept[] newArray(int size) {
            return new LifeGameUserSharedPropertyConcept[size];
        }

        public LifeGameUserSharedPropertyConcept createFromParcel(Parcel in) {
            return new LifeGameUserSharedPropertyConcept(in);
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeIntArray(conceptId);
        dest.writeStringArray(concepts);
    }
}
