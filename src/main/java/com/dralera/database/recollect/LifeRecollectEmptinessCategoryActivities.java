/*
 * Stores one category activity, tagged with trait and action ids, together with its item texts,
 * and parcels it. Its CREATOR is what LifeRecollectEmptinessCategoryItems uses to read its
 * activity list back. There is no no-argument constructor, so every object comes from the list
 * constructor or from a Parcel.
 */
package com.dralera.database.recollect;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

//Category activity with its items, trait id and action id
public class LifeRecollectEmptinessCategoryActivities implements Parcelable {
    //Trait id for the choice
    private int traitId;

    //Action id for the choice
    private int actionId;

    //Category activity id
    private int activityId;

    //Category activity name
    private String activity;

    //Category activity items
    private String[] activityItems;

    //Parcelable CREATOR
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public LifeRecollectEmptinessCategoryActivities createFromParcel(Parcel in) {
            return new LifeRecollectEmptinessCategoryActivities(in);
        }
        public LifeRecollectEmptinessCategoryActivities[] newArray(int size) {
            return new LifeRecollectEmptinessCategoryActivities[size];
        }
    };

    /**
     * Copies the item list into a new array of the same size; a null list throws, and an empty
     * list gives a zero-length array.
     */
    public LifeRecollectEmptinessCategoryActivities(int traitId, int actionId, int activityId, String activity, ArrayList<String> activityItems) {
        this.traitId = traitId;
        this.actionId = actionId;
        this.activityId = activityId;
        this.activity = activity;
        this.activityItems = new String[activityItems.size()];
        for(int i = 0;i < activityItems.size();i++) {
            this.activityItems[i] = activityItems.get(i);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getActionId() {
        return actionId;
    }

    public String getActivity() {
        return activity;
    }

    public int getActivityId() {
        return activityId;
    }

    /**
     * Returns the stored array, not a copy, so changes to it affect this object.
     */
    public String[] getActivityItems() {
        return activityItems;
    }

    public int getTraitId() {
        return traitId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is three ints, then the name, then the item array; the Parcel constructor
        // reads in this order, and a null array written here comes back as null.
        dest.writeInt(traitId);
        dest.writeInt(actionId);
        dest.writeInt(activityId);
        dest.writeString(activity);
        dest.writeStringArray(activityItems);
    }

    //Parcelable
    public LifeRecollectEmptinessCategoryActivities(Parcel in) {
        traitId = in.readInt();
        actionId = in.readInt();
        activityId = in.readInt();
        activity = in.readString();
        activityItems = in.createStringArray();
    }
}
