/*
 * Describes one recorded activity: an id and type code, the activity text, a document type with
 * its text or image path, an availability value, a recorded-on text and a user success value,
 * carried between Android components as a Parcelable. The Parcel constructor reads the same int,
 * int, string, int, string, int, string, int sequence that writeToParcel writes, so any field
 * change must be made in both.
 */
package com.dralera.database.recollect;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralera.database.common.LifeTimestamp;

public class LifeRecollectRWARecordActivity implements Parcelable {
    private int activityId;
    private int activityType;
    private String activity;
    private int docType;
    private String docTextOrImgpath;
    private int isAvailable;
    private String recordedOn;
    private int userSuccessVal;

    /**
     * Takes the initValues defaults, where isAvailable and userSuccessVal start at 1 rather than
     * -1.
     */
    public LifeRecollectRWARecordActivity() {
        initValues();
    }

    public LifeRecollectRWARecordActivity(int activityId, int activityType, String activity, int docType, String docTextOrImgpath, int isAvailable, String recordedOn, int userSuccessVal) {
        this.activityId = activityId;
        this.activityType = activityType;
        this.activity = activity;
        this.docType = docType;
        this.docTextOrImgpath = docTextOrImgpath;
        this.isAvailable = isAvailable;
        this.recordedOn = recordedOn;
        this.userSuccessVal = userSuccessVal;
    }

    /**
     * The read order must match writeToParcel; swapping an int read with a string read here would
     * shift every later field.
     */
    public LifeRecollectRWARecordActivity(Parcel in) {
        activityId = in.readInt();
        activityType = in.readInt();
        activity = in.readString();
        docType = in.readInt();
        docTextOrImgpath = in.readString();
        isAvailable = in.readInt();
        recordedOn = in.readString();
        userSuccessVal = in.readInt();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public LifeRecollectRWARecordActivity createFromParcel(Parcel in) {
            return new LifeRecollectRWARecordActivity(in);
        }

        @Override
        public LifeRecollectRWARecordActivity[] newArray(int size) {
            return new LifeRecollectRWARecordActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Silences the lint warning for a public reference return with no nullness annotation; the
     * value can be null, since initValues sets activity to null.
     */
    @SuppressLint("UnknownNullness")
    public String getActivity() {
        return activity;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getDocTextOrImgpath() {
        return docTextOrImgpath;
    }

    public int getDocType() {
        return docType;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public String getRecordedOn() {
        return recordedOn;
    }

    public int getUserSuccessVal() {
        return userSuccessVal;
    }

    /**
     * Resets the id, activity type and document type to -1 and both texts to null, sets
     * isAvailable and userSuccessVal to 1, and fills recordedOn with the text of a newly made
     * LifeTimestamp, so a default record already carries a recorded-on text.
     */
    public void initValues() {
        LifeTimestamp timestamp = new LifeTimestamp();
        this.activityId = -1;
        this.activityType = -1;
        this.activity = null;
        this.docType = -1;
        this.docTextOrImgpath = null;
        this.isAvailable = 1;
        this.recordedOn = timestamp.toString();
        this.userSuccessVal = 1;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setRecordedOn(String recordedOn) {
        this.recordedOn = recordedOn;
    }

    public void setDocTextOrImgpath(String docTextOrImgpath) {
        this.docTextOrImgpath = docTextOrImgpath;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setUserSuccessVal(int userSuccessVal) {
        this.userSuccessVal = userSuccessVal;
    }

    /**
     * flags is not used; the fields are written in declaration order, the same order the Parcel
     * constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activityId);
        dest.writeInt(activityType);
        dest.writeString(activity);
        dest.writeInt(docType);
        dest.writeString(docTextOrImgpath);
        dest.writeInt(isAvailable);
        dest.writeString(recordedOn);
        dest.writeInt(userSuccessVal);
    }
}
