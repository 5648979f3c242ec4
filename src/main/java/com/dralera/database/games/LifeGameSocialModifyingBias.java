/*
 * Holds an array of image names, an array of positions, an array of results and two counts, all
 * fixed at construction, and carries them through a Parcel. The list constructor unboxes each
 * Integer list into an int array. The Parcel constructor reads the three arrays and then the two
 * counts in writeToParcel's order.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeGameSocialModifyingBias implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public LifeGameSocialModifyingBias createFromParcel(Parcel source) {
            return new LifeGameSocialModifyingBias(source);
        }

        @Override
        public LifeGameSocialModifyingBias[] newArray(int size) {
            return new LifeGameSocialModifyingBias[size];
        }
    };
    private final String[] images;
    private final int[] positions, results;
    /**
     * Both counts are kept exactly as passed; nothing ties them to the lengths of images or
     * results.
     */
    private final int imgCount, resCount;

    public LifeGameSocialModifyingBias(Parcel parcel) {
        images = parcel.createStringArray();
        positions = parcel.createIntArray();
        results = parcel.createIntArray();
        imgCount = parcel.readInt();
        resCount = parcel.readInt();
    }

    /**
     * A null element in positions or results throws NullPointerException when it is unboxed into
     * the int array.
     */
    public LifeGameSocialModifyingBias(ArrayList<String> images, ArrayList<Integer> positions, ArrayList<Integer> results, int imgCount, int resCount) {
        this.images = new String[images.size()];
        for (int i = 0; i < this.images.length; i++) this.images[i] = images.get(i);
        this.positions = new int[positions.size()];
        for (int i = 0; i < this.positions.length; i++) this.positions[i] = positions.get(i);
        this.results = new int[results.size()];
        for (int i = 0; i < this.results.length; i++) this.results[i] = results.get(i);
        this.imgCount = imgCount;
        this.resCount = resCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the internal array, so changes to its elements show up in this object and in any
     * later writeToParcel.
     */
    public String[] getImages() {
        return images;
    }

    public int[] getPositions() {
        return positions;
    }

    public int[] getResults() {
        return results;
    }

    public int getImgCount() {
        return imgCount;
    }

    public int getResCount() {
        return resCount;
    }

    /**
     * Arrays go first and counts last; the Parcel constructor reads in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(images);
        dest.writeIntArray(positions);
        dest.writeIntArray(results);
        dest.writeInt(imgCount);
        dest.writeInt(resCount);
    }
}
