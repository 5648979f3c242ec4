/*
 * Bundles two attribute option tables and a trigger table, each an id array paired by position
 * with a name array, plus a count of attribute pairs, for transfer as a Parcelable. The list
 * constructor copies each ArrayList into a plain array. The Parcel constructor and writeToParcel
 * must read and write the seven values in the same order.
 */
package com.dralera.database.realworld;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeRealWorldFixedData implements Parcelable {

    private int[]   attributeOptions1Ids;
    private String[]  attributeOptions1;

    private int[]   attributeOptions2Ids;
    private String[]  attributeOptions2;

    /**
     * Stored as passed in; the constructor never compares it with the lengths of the option
     * arrays.
     */
    private int noOfAttributePairs;

    private int[]   triggerIds;
    private String[]  triggersList;

    public LifeRealWorldFixedData(ArrayList<Integer> attributeOptions1IdsIn,
                                     ArrayList<String> attributeOptions1In,
                                     ArrayList<Integer> attributeOptions2IdsIn,
                                     ArrayList<String> attributeOptions2In,
                                     int noOfAttributePairsIn,
                                     ArrayList<Integer> triggerIdsIn,
                                     ArrayList<String> triggersListIn) {

        // Each array is sized from its own list, so an ids list of 3 and a names list of 4 give
        // arrays of 3 and 4. A null Integer element throws NullPointerException when it is
        // unboxed.
        attributeOptions1Ids = new int[attributeOptions1IdsIn.size()];
        for (int i = 0; i < attributeOptions1Ids.length; i++) {
            attributeOptions1Ids[i] = attributeOptions1IdsIn.get(i);
        }

        attributeOptions1 = new String[attributeOptions1In.size()];
        for (int i=0; i < attributeOptions1In.size(); i++) {
            attributeOptions1[i] = attributeOptions1In.get(i);
        }

        attributeOptions2Ids = new int[attributeOptions2IdsIn.size()];
        for (int i = 0; i < attributeOptions2Ids.length; i++) {
            attributeOptions2Ids[i] = attributeOptions2IdsIn.get(i);
        }

        attributeOptions2 = new String[attributeOptions2In.size()];
        for (int i=0; i < attributeOptions2In.size(); i++) {
            attributeOptions2[i] = attributeOptions2In.get(i);
        }

        noOfAttributePairs = noOfAttributePairsIn;

        triggerIds = new int[triggerIdsIn.size()];
        for (int i = 0; i < triggerIds.length; i++) {
            triggerIds[i] = triggerIdsIn.get(i);
        }

        triggersList = new String[triggersListIn.size()];
        for (int i=0; i < triggersListIn.size(); i++) {
            triggersList[i] = triggersListIn.get(i);
        }

    }

    /**
     * CONSTRUCTOR
     */

    public LifeRealWorldFixedData(Parcel in) {

        // The layout is int array, string array, int array, string array, a single int, int array,
        // string array. It must mirror writeToParcel exactly, because the bare int sits between
        // the arrays and a missed read would shift the trigger arrays.
        attributeOptions1Ids = in.createIntArray();
        attributeOptions1 = in.createStringArray();

        attributeOptions2Ids = in.createIntArray();
        attributeOptions2 = in.createStringArray();

        noOfAttributePairs = in.readInt();

        triggerIds = in.createIntArray();
        triggersList = in.createStringArray();

    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires additional static object called CREATOR, use to
     * unpack the parcel
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public LifeRealWorldFixedData createFromParcel(Parcel in) {
            return new LifeRealWorldFixedData(in);
        }

        @Override
        public LifeRealWorldFixedData[] newArray(int size) {
            return new LifeRealWorldFixedData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeIntArray(attributeOptions1Ids);
        dest.writeStringArray(attributeOptions1);
        dest.writeIntArray(attributeOptions2Ids);
        dest.writeStringArray(attributeOptions2);
        // The pair count goes between the attribute and trigger arrays, matching where the Parcel
        // constructor reads it.
        dest.writeInt(noOfAttributePairs);
        dest.writeIntArray(triggerIds);
        dest.writeStringArray(triggersList);
    }

    /**
     * Getters return the stored arrays themselves, so edits made by the caller change this object.
     */
    public String[] getAttributeOptions1() {
        return attributeOptions1;
    }

    public String[] getAttributeOptions2() {
        return attributeOptions2;
    }

    public String[] getTriggersList() {
        return triggersList;
    }

    public int[] getAttributeOptions1Ids() {
        return attributeOptions1Ids;
    }

    public int[] getAttributeOptions2Ids() {
        return attributeOptions2Ids;
    }

    public int getNoOfAttributePairs() {
        return noOfAttributePairs;
    }

    public int[] getTriggerIds() {
        return triggerIds;
    }
}
