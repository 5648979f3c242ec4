/*
 * Holds the data for one tile: its position, background image name, a point string, a value,
 * whether it can be clicked, and locValue. It implements Parcelable so it can be passed between
 * Android components: writeToParcel flattens the fields and CREATOR rebuilds an object through the
 * Parcel constructor.
 */
package com.dralera.dharmalife.science.games.common;

import android.os.Parcel;
import android.os.Parcelable;

public class StoneTheFear implements Parcelable {
    private int position;
    private String backgroundImageName;
    private String point;
    private int value;
    private boolean isClickable;
    private int locValue;



    public StoneTheFear(int position, String backgroundImageName, String point, int value, boolean isClickable, int locValue) {
        this.position = position;
        this.backgroundImageName = backgroundImageName;
        this.point = point;
        this.value=value;
        this.isClickable=isClickable;
        this.locValue=locValue;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; changing one side without the
     * other scrambles the values.
     */
    public StoneTheFear(Parcel in){
        position = in.readInt();
        backgroundImageName = in.readString();
        point=in.readString();
        value=in.readInt();
    }

    public int getPosition() {
        return position;
    }

    public String getBackgroundImageName() {
        return backgroundImageName;
    }

    public String getPoint() {
        return point;
    }

    public int getValue() {
        return value;
    }

    public boolean getIsClickable(){return isClickable;}

    public int getLocValue(){return locValue;}

    public void setPosition(int position) {
        this.position = position;
    }

    public void setBackgroundImageName(String backgroundImageName) {
        this.backgroundImageName = backgroundImageName;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setIsClickable(boolean isClickable){this.isClickable=isClickable;}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeString(backgroundImageName);
        dest.writeString(point);
        dest.writeInt(value);
    }

    /**
     * Android looks up this static field by name to unparcel the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator CREATOR =new Parcelable.Creator() {

        @Override
        public StoneTheFear createFromParcel(Parcel in) {
            return new StoneTheFear(in);
        }

        @Override
        public StoneTheFear[] newArray(int size) {
            return new StoneTheFear[size];
        }
    };
}
