/*
 * Immutable holder for an id and two text strings that can be passed through an Android Parcel.
 * writeToParcel writes the id, text1 and text2, and the Parcel constructor reads them back in that
 * same order.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

public class LifeGameEncouragingStatementsGame implements Parcelable {
    private final int textId;
    private final String text1, text2;

    public LifeGameEncouragingStatementsGame(int textId, String text1, String text2) {
        this.textId = textId;
        this.text1 = text1;
        this.text2 = text2;
    }

    /**
     * The read order must mirror writeToParcel. Swapping the two readString calls would silently
     * exchange text1 and text2, because both are strings.
     */
    public LifeGameEncouragingStatementsGame(Parcel in) {
        textId = in.readInt();
        text1 = in.readString();
        text2 = in.readString();
    }

    public static final Creator<LifeGameEncouragingStatementsGame> CREATOR = new Creator<LifeGameEncouragingStatementsGame>() {
        @Override
        public LifeGameEncouragingStatementsGame createFromParcel(Parcel in) {
            return new LifeGameEncouragingStatementsGame(in);
        }

        @Override
        public LifeGameEncouragingStatementsGame[] newArray(int size) {
            return new LifeGameEncouragingStatementsGame[size];
        }
    };

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public int getTextId() {
        return textId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(textId);
        dest.writeString(text1);
        dest.writeString(text2);
    }
}
