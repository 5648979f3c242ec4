/*
 * Holds one recorded activity result and carries it as a Parcelable: activity and validation ids,
 * level and document types, text-or-path strings, an availability flag, a recording time string
 * and a success value. The no-argument constructor fills defaults through initValues, and the full
 * constructor takes every field. The Parcel constructor and writeToParcel move the ten fields in
 * one fixed order.
 */
package com.dralera.database.recollect;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.dralera.database.common.LifeTimestamp;

public class LifeCreativityRecollectRealWorldActivity implements Parcelable {
    private int activityId;
    private int levelType;
    private String validationText;
    private int validationId;
    private int docType;
    private String docTextOrImgpath; //Text or image path
    private int isAvailable;
    private String recordedOn;
    private int userSuccessVal;
    private String valTextOrImagePath; //Text or image path

    /**
     * Reads validationId before validationText, which matches writeToParcel rather than the order
     * the fields are declared in. Any change to one side must be made to the other, or every later
     * field shifts.
     */
    public LifeCreativityRecollectRealWorldActivity(Parcel in) {
        activityId = in.readInt();
        levelType = in.readInt();
        validationId = in.readInt();
        validationText = in.readString();
        docType = in.readInt();
        docTextOrImgpath = in.readString();
        isAvailable = in.readInt();
        recordedOn = in.readString();
        userSuccessVal = in.readInt();
        valTextOrImagePath = in.readString();

    }

    public static final Creator<LifeCreativityRecollectRealWorldActivity> CREATOR = new Creator<LifeCreativityRecollectRealWorldActivity>() {
        @Override
        public LifeCreativityRecollectRealWorldActivity createFromParcel(Parcel in) {
            return new LifeCreativityRecollectRealWorldActivity(in);
        }

        @Override
        public LifeCreativityRecollectRealWorldActivity[] newArray(int size) {
            return new LifeCreativityRecollectRealWorldActivity[size];
        }
    };

    public LifeCreativityRecollectRealWorldActivity() {
        // Without this call every int would stay 0 and every string null; initValues sets the -1
        // ids and the 1 flags instead.
        initValues();
    }

    /**
     * The parameters put validationId before validationText, unlike the field declarations, so
     * positional callers must follow this order.
     */
    public LifeCreativityRecollectRealWorldActivity(int activityId, int levelType, int validationId, @SuppressLint("UnknownNullness") String validationText, int docType, String docTextOrImgpath, int isAvailable, String recordedOn, int userSuccessVal, String valTextOrImagePath) {
        this.activityId = activityId;
        this.levelType = levelType;
        this.validationId = validationId;
        this.validationText = validationText;
        this.docType = docType;
        this.docTextOrImgpath = docTextOrImgpath;
        this.isAvailable = isAvailable;
        this.recordedOn = recordedOn;
        this.userSuccessVal = userSuccessVal;
        this.valTextOrImagePath = valTextOrImagePath;
    }

    public int describeContents() {
        return 0;
    }

    public int getActivityId() {
        return activityId;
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

    public int getLevelType() {
        return levelType;
    }

    public String getRecordedOn() {
        return recordedOn;
    }

    public int getUserSuccessVal() {
        return userSuccessVal;
    }

    public String getValTextOrImgpath() {
        return valTextOrImagePath;
    }

    public int getValidationId() {
        return validationId;
    }

    public String getValidationText() {
        return validationText;
    }

    /**
     * Resets the ids and types to -1 and the text fields to null, and sets isAvailable and
     * userSuccessVal to 1. recordedOn is filled from the string form of a LifeTimestamp created on
     * each call, so every reset stamps a new value.
     */
    public void initValues() {
        LifeTimestamp nowObject = new LifeTimestamp();
        activityId = 0 - 1;
        levelType = 0 - 1;
        validationId = 0 - 1;
        validationText = null;
        docType = 0 - 1;
        docTextOrImgpath = null;
        isAvailable = 1;
        recordedOn = nowObject.toString();
        userSuccessVal = 1;
        valTextOrImagePath = null;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setDocTextOrImgpath(String docTextOrImgpath) {
        this.docTextOrImgpath = docTextOrImgpath;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    /**
     * Kept as an int flag rather than a boolean; initValues starts it at 1.
     */
    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    /**
     * Accepts any string without a format check; only initValues fills this from
     * LifeTimestamp.toString.
     */
    public void setRecordedOn(String recordedOn) {
        this.recordedOn = recordedOn;
    }

    public void setUserSuccessVal(int userSuccessVal) {
        this.userSuccessVal = userSuccessVal;
    }

    public void setValTextOrImgpath(String valTextOrImagePath) {
        this.valTextOrImagePath = valTextOrImagePath;
    }

    public void setValidationId(int validationId) {
        this.validationId = validationId;
    }

    public void setValidationText(@SuppressLint("UnknownNullness") String validationText) {
        this.validationText = validationText;
    }

    /**
     * Writes in the order the Parcel constructor reads. That order is the ids and level, then
     * validation id and text, then document type and text, availability, recording time, success
     * value and finally the validation text or path.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(activityId);
        parcel.writeInt(levelType);
        parcel.writeInt(validationId);
        parcel.writeString(validationText);
        parcel.writeInt(docType);
        parcel.writeString(docTextOrImgpath);
        parcel.writeInt(isAvailable);
        parcel.writeString(recordedOn);
        parcel.writeInt(userSuccessVal);
        parcel.writeString(valTextOrImagePath);
    }
}
