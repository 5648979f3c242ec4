/*
 * Holds one situation's numeric id and statement text and copies them into and out of an Android
 * Parcel, where CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * This is the bundle class which is used to send a situation item

 *

 * variable:-

 *  id: situation id

 *  situation: situation statement

 */
public class LifeGameUserSelectionSituation {
    private final String situation;
    private final int id;

    /**
     * Reads the id before the statement, the same order writeToParcel writes them; reading them in
     * a different order would misread the stream.
     */
    public LifeGameUserSelectionSituation(Parcel in) {
        id = in.readInt();
        situation = in.readString();
    }

    /**
     * Takes the statement first and the id second, the reverse of the parcel order.
     */
    public LifeGameUserSelectionSituation(String situation, int id) {
        this.id = id;
        this.situation = situation;
    }

    public int describeContents() {
        return 0;
    }

    public String getSituation() {
        return situation;
    }

    public int getSituationId() { return id; }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public LifeGameUserSelectionSituation[] newArray(int size) {
            return new LifeGameUserSelectionSituation[size];
        }

        public LifeGameUserSelectionSituation createFromParcel(Parcel in) {
            return new LifeGameUserSelectionSituation(in);
        }
    };

    /**
     * This order must stay in step with the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(situation);
    }
}
