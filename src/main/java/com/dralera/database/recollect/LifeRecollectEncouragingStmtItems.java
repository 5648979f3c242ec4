/*
 * Holds two statement texts, the text the user completed and a log time, and parcels them as four
 * strings in a fixed order. Unlike most of the sibling classes, the no-argument constructor sets
 * nothing, so all fields start null until initScenario or the setters fill them.
 */
package com.dralera.database.recollect;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralera.database.common.LifeTimestamp;

//Encouraging statement texts and the text completed by the user
public class LifeRecollectEncouragingStmtItems implements Parcelable {
    //First text
    private String text1;

    //Second text
    private String text2;

    //Text completed by the user
    private String userText;

    //Log time text
    private String logTime;

    //Parcelable
    public static final Creator CREATOR = new Creator() {
        public LifeRecollectEncouragingStmtItems createFromParcel(Parcel in) {
            return new LifeRecollectEncouragingStmtItems(in);
        }
        public LifeRecollectEncouragingStmtItems[] newArray(int size) {
            return new LifeRecollectEncouragingStmtItems[size];
        }
    };

    /**
     * Leaves every field null; logTime is set only by initScenario, setLogTime or a constructor.
     */
    public LifeRecollectEncouragingStmtItems() {}

    public LifeRecollectEncouragingStmtItems(String text1, String text2, @SuppressLint("UnknownNullness") String userText, String logTime) {
        this.text1 = text1;
        this.text2 = text2;
        this.userText = userText;
        this.logTime = logTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLogTime() {
        return logTime;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getUserText() {
        return userText;
    }

    /**
     * Clears the three texts and stamps logTime with the string form of a new LifeTimestamp.
     */
    public void initScenario(int scenarioId) {
        LifeTimestamp today = new LifeTimestamp();
        text1 = null;
        text2 = null;
        userText = null;
        logTime = today.toString();
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setUserText(String userText) {
        this.userText = userText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four fields are strings, so a read order that differs from this one would not fail
        // but would mix up the texts.
        dest.writeString(text1);
        dest.writeString(text2);
        dest.writeString(userText);
        dest.writeString(logTime);
    }

    //Parcelable
    public LifeRecollectEncouragingStmtItems(Parcel in) {
        text1 = in.readString();
        text2 = in.readString();
        userText = in.readString();
        logTime = in.readString();
    }
}
