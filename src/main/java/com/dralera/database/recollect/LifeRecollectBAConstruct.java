/*
 * Holds a construct scenario made of two concepts, a purpose and a shared property, plus the idea
 * the user entered and a deferred id, and carries it across Android components as a Parcel. The
 * no-argument constructor sets -1 and null as unset markers, and the full constructor assigns
 * every field directly. There are no setters, so fields cannot be changed after construction.
 * writeToParcel and the Parcel constructor share one order: two ints, six strings, then deferredId
 * as an int.
 */
package com.dralera.database.recollect;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * Contains a construct scenario of two concepts with a purpose and shared property,
 * along with the idea entered by the user.
 */
public class LifeRecollectBAConstruct implements Parcelable {
    //Which level the scenario belongs
    private int levelNo;

    //Complexity no of the level for this scenario
    private int complexityNo;

    //First Concept in the scenario
    private String concept1;

    //Second Concept in the scenario
    private String concept2;

    //Purpose in the scenario
    private String purpose;

    //Shared Property, implicit in the scenario
    private String sharedProperty;

    //User entered idea
    private String userIdea;

    //Log time
    private String logTime;

    //Deferred id
    private int deferredId;

    //Parcelable
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        // Delegates to the Parcel constructor, which must consume fields in the order
        // writeToParcel produced them.
        public LifeRecollectBAConstruct createFromParcel(Parcel in) {
            return new LifeRecollectBAConstruct(in);
        }
        public LifeRecollectBAConstruct[] newArray(int size) {
            return new LifeRecollectBAConstruct[size];
        }
    };

    public LifeRecollectBAConstruct() {
        initValues();
    }

    public LifeRecollectBAConstruct(int levelNo, int complexityNo, String concept1, String concept2, String purpose, String sharedProperty, String userIdea, String logTime, int deferredId) {
        this.levelNo = levelNo;
        this.complexityNo = complexityNo;
        this.concept1 = concept1;
        this.concept2 = concept2;
        this.purpose = purpose;
        this.sharedProperty = sharedProperty;
        this.userIdea = userIdea;
        this.logTime = logTime;
        this.deferredId = deferredId;
    }

    /**
     * deferredId also takes -1 here, so a default object carries -1 in all three int fields.
     */
    private void initValues() {
        levelNo = -1;
        complexityNo = -1;
        concept1 = null;
        concept2 = null;
        purpose = null;
        sharedProperty = null;
        userIdea = null;
        logTime = null;
        deferredId = -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getComplexityNo() {
        return complexityNo;
    }

    public String getConcept1() {
        return concept1;
    }

    public String getConcept2() {
        return concept2;
    }

    public int getDeferredId() {
        return deferredId;
    }

    public int getLevelNo() {
        return levelNo;
    }

    public String getLogTime() {
        return logTime;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getSharedPropery() {
        return sharedProperty;
    }

    public String getUserIdea() {
        return userIdea;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // deferredId is written last, and the Parcel constructor relies on that position.
        dest.writeInt(levelNo);
        dest.writeInt(complexityNo);
        dest.writeString(concept1);
        dest.writeString(concept2);
        dest.writeString(purpose);
        dest.writeString(sharedProperty);
        dest.writeString(userIdea);
        dest.writeString(logTime);
        dest.writeInt(deferredId);
    }

    //Parcelable
    public LifeRecollectBAConstruct(Parcel in) {
        // Reads back in exactly the write order; reading concept2 before concept1, for example,
        // would silently swap them because both are strings.
        levelNo = in.readInt();
        complexityNo = in.readInt();
        concept1 = in.readString();
        concept2 = in.readString();
        purpose = in.readString();
        sharedProperty = in.readString();
        userIdea = in.readString();
        logTime = in.readString();
        deferredId = in.readInt();
    }
}
