/*
 * Groups the activities offered for one scenario and category trigger, with a log timestamp, and
 * parcels the whole group including each nested activity. writeToParcel emits the activity list as
 * a typed list, whose elements are written through
 * LifeRecollectEmptinessCategoryActivities.writeToParcel. The Parcel constructor reads them back
 * through that class's CREATOR. The no-argument constructor sets nothing, so its fields stay 0 and
 * null until the setters fill them.
 */
package com.dralera.database.recollect;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

//All activities for a category trigger
public class LifeRecollectEmptinessCategoryItems implements Parcelable {
    //Scenario id
    private int scenarioId;
    //Scenario name
    private String scenarioName;
    //Category Trigger name
    private String categoryName;
    //Activities
    private ArrayList<LifeRecollectEmptinessCategoryActivities> activityItems;
    //Log timestamp
    private String logTimestamp;

    public LifeRecollectEmptinessCategoryItems() {

    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show up here.
     */
    public LifeRecollectEmptinessCategoryItems(int scenarioId, String scenarioName, String categoryName, ArrayList<LifeRecollectEmptinessCategoryActivities> activityItems, String logTimestamp) {
        this.scenarioId = scenarioId;
        this.scenarioName = scenarioName;
        this.categoryName = categoryName;
        this.activityItems = activityItems;
        this.logTimestamp = logTimestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored list itself, so additions or removals change this object.
     */
    public ArrayList<LifeRecollectEmptinessCategoryActivities> getActivityItems() {
        return activityItems;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getLogTimestamp() {
        return logTimestamp;
    }

    public int getScenarioId() {
        return scenarioId;
    }

    public String getScenarioName() {
        return scenarioName;
    }

    public void setActivityItems(ArrayList<LifeRecollectEmptinessCategoryActivities> activityItems) {
        this.activityItems = activityItems;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setLogTimestamp(String logTimestamp) {
        this.logTimestamp = logTimestamp;
    }

    public void setSceanrioName(String scenarioName) {
        this.scenarioName = scenarioName;
    }

    public void setScenarioId(int scenarioId) {
        this.scenarioId = scenarioId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scenarioId);
        dest.writeString(scenarioName);
        dest.writeString(categoryName);
        // Each element goes through its own writeToParcel, and the read side must use the matching
        // CREATOR at this same position.
        dest.writeTypedList(activityItems);
        dest.writeString(logTimestamp);
    }

    //Parcelable
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public LifeRecollectEmptinessCategoryItems createFromParcel(Parcel in) {
            return new LifeRecollectEmptinessCategoryItems(in);
        }
        public LifeRecollectEmptinessCategoryItems[] newArray(int size) {
            return new LifeRecollectEmptinessCategoryItems[size];
        }
    };

    //Parcelable
    public LifeRecollectEmptinessCategoryItems(Parcel in) {
        scenarioId = in.readInt();
        scenarioName = in.readString();
        categoryName = in.readString();
        // readTypedList fills a list it is given, so a fresh one is created first; an object read
        // back therefore always holds a non-null list.
        activityItems = new ArrayList<>();
        in.readTypedList(activityItems, LifeRecollectEmptinessCategoryActivities.CREATOR);
        logTimestamp = in.readString();
    }
}
