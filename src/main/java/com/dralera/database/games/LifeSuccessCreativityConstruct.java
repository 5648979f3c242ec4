package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * This is the bundle class which is used to pass a construct made of a purpose

 * and two diverse concepts

 *

 * variable:-

 *  purposeId: purpose of construct id

 *  purpose: purpose of construct

 *  conceptId1: first diverse concept id

 *  concept1: first diverse concept

 *  conceptId2: second diverse concept id

 *  concept2: second diverse concept

 */
public class LifeSuccessCreativityConstruct implements Parcelable {
    private final int purposeId;
    private final String purpose;
    private final int conceptId1;
    private final String concept1;
    private final int conceptId2;
    private final String concept2;

    /**
     * Reads six values, alternating id and text for the purpose and each concept. The order must
     * match writeToParcel.
     */
    public LifeSuccessCreativityConstruct(Parcel in) {
        purposeId = in.readInt();
        purpose = in.readString();
        conceptId1 = in.readInt();
        concept1 = in.readString();
        conceptId2 = in.readInt();
        concept2 = in.readString();
    }

    /**
     * The parameters come in id and text pairs: pid with purpose, cid1 with concept1, and cid2
     * with concept2. Swapping two ids of the same type would still compile.
     */
    public LifeSuccessCreativityConstruct(int pid,
                                          String purpose,
                                          int cid1, String concept1,
                                          int cid2, String concept2){
        this.purposeId = pid;
        this.purpose = purpose;
        this.conceptId1 = cid1;
        this.concept1 = concept1;
        this.conceptId2 = cid2;
        this.concept2 = concept2;
    }

    public int describeContents() {
        return 0;
    }

    public String getConcept1(){ return concept1; }

    public String getConcept2(){ return concept2; }

    public int getConceptId1(){ return conceptId1; }

    public int getConceptId2(){ return conceptId2; }

    public String getPurpose(){ return purpose; }

    public int getPurposeId(){ return purposeId; }


    public static final Creator CREATOR = new Creator() {
        public LifeSuccessCreativityConstruct[] newArray(int size) {
            return new LifeSuccessCreativityConstruct[size];
        }

        public LifeSuccessCreativityConstruct createFromParcel(Parcel in) {
            return new LifeSuccessCreativityConstruct(in);
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(purposeId);
        dest.writeString(purpose);
        dest.writeInt(conceptId1);
        dest.writeString(concept1);
        dest.writeInt(conceptId2);
        dest.writeString(concept2);
    }
}
