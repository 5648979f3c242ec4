/*
 * Holds one word-association entry and carries it as a Parcelable: level and complexity numbers,
 * two words, an answer count, a list of answers and a log time string. The no-argument constructor
 * resets every field through initValues. There are no setters, so other values come only from the
 * full constructor or from a Parcel.
 */
package com.dralera.database.recollect;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeRecollectBAAssociate implements Parcelable {
    private int levelNo;
    private int complexityNo;
    private String word1;
    private String word2;
    /**
     * Stored apart from the answer list's size; nothing here keeps the two equal.
     */
    private int noOfAnswers;
    private ArrayList<LifeRecollectBAAssociateAnswers> associateAnswerObj;
    private String logTime;

    public LifeRecollectBAAssociate() {
        initValues();
    }

    public LifeRecollectBAAssociate(int levelNo, int complexityNo, String word1, String word2, int noOfAnswers, ArrayList<LifeRecollectBAAssociateAnswers> associateAnswerObj, String logTime) {
        this.levelNo = levelNo;
        this.complexityNo = complexityNo;
        this.word1 = word1;
        this.word2 = word2;
        this.noOfAnswers = noOfAnswers;
        // Keeps the caller's list itself, not a copy.
        this.associateAnswerObj = associateAnswerObj;
        this.logTime = logTime;
    }

    public LifeRecollectBAAssociate(Parcel in) {
        levelNo = in.readInt();
        complexityNo = in.readInt();
        word1 = in.readString();
        word2 = in.readString();
        noOfAnswers = in.readInt();
        // Rebuilds each answer through its CREATOR; a null list written by writeTypedList reads
        // back as null.
        associateAnswerObj = in.createTypedArrayList(LifeRecollectBAAssociateAnswers.CREATOR);
        logTime = in.readString();
    }

    public static final Creator<LifeRecollectBAAssociate> CREATOR = new Creator<LifeRecollectBAAssociate>() {
        @Override
        public LifeRecollectBAAssociate createFromParcel(Parcel in) {
            return new LifeRecollectBAAssociate(in);
        }

        @Override
        public LifeRecollectBAAssociate[] newArray(int size) {
            return new LifeRecollectBAAssociate[size];
        }
    };

    /**
     * Sets the ints to -1 and every reference to null. Being private, it is reached only through
     * the no-argument constructor.
     */
    private void initValues() {
        levelNo = 0 - 1;
        complexityNo = 0 - 1;
        word1 = null;
        word2 = null;
        noOfAnswers = 0 - 1;
        associateAnswerObj = null;
        logTime = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getComplexityNo() {
        return complexityNo;
    }

    public int getLevelNo() {
        return levelNo;
    }

    public ArrayList<LifeRecollectBAAssociateAnswers> getLifeRecollectBAAssociateAnswers() {
        return associateAnswerObj;
    }

    public String getLogTime() {
        return logTime;
    }

    public int getNoOfAnswers() {
        return noOfAnswers;
    }

    public String getWord1() {
        return word1;
    }

    public String getWord2() {
        return word2;
    }

    /**
     * Must match the Parcel constructor order: level, complexity, both words, answer count, answer
     * list, then log time.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(levelNo);
        parcel.writeInt(complexityNo);
        parcel.writeString(word1);
        parcel.writeString(word2);
        parcel.writeInt(noOfAnswers);
        parcel.writeTypedList(associateAnswerObj);
        parcel.writeString(logTime);
    }
}
