/*
 * Holds a word, its id and a type code, all fixed once built, and writes and reads them in the
 * Parcel order id, word, type.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

public class LifeGameUserCrossword {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public LifeGameUserCrossword createFromParcel(Parcel source) {
            return new LifeGameUserCrossword(source);
        }

        @Override
        public LifeGameUserCrossword[] newArray(int size) {
            return new LifeGameUserCrossword[size];
        }
    };
    private final int wordId;
    private final int wordType;
    private final String word;

    /**
     * Reads id, word and type, the same order writeToParcel uses.
     */
    public LifeGameUserCrossword(Parcel parcel) {
        wordId = parcel.readInt();
        word = parcel.readString();
        wordType = parcel.readInt();
    }

    /**
     * This constructor takes the word first, while the Parcel order puts the id first, so calls
     * must follow this parameter list.
     */
    public LifeGameUserCrossword(String word, int wordId, int wordType) {
        this.wordId = wordId;
        this.word = word;
        this.wordType = wordType;
    }

    public int describeContents() {
        return 0;
    }

    public int getWordId() {
        return wordId;
    }

    public String getWord() {
        return word;
    }

    public int getWordType() {
        return wordType;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wordId);
        dest.writeString(word);
        dest.writeInt(wordType);
    }
}
