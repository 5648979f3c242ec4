/*
 * Groups a scenario record with its list of recorded activities and an activity count, and carries
 * the group as a Parcelable. The scenario travels through writeParcelable and readParcelable. The
 * list travels through writeTypedList and createTypedArrayList, which rebuilds every element with
 * the activity class's own CREATOR.
 */
package com.dralera.database.recollect;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeCreativityRecollectRealWorldScenarioActivity implements Parcelable {
    private LifeCreativityRecollectRealWorldScenario scenarioObject;
    /**
     * Not derived from the list; initValues sets it to -1, and nothing here keeps it equal to the
     * list size.
     */
    private int noOfActivities;
    private ArrayList<LifeCreativityRecollectRealWorldActivity> activityListObject;

    public LifeCreativityRecollectRealWorldScenarioActivity() {
        initValues();
    }

    public LifeCreativityRecollectRealWorldScenarioActivity(LifeCreativityRecollectRealWorldScenario scenarioObject, int noOfActivities, ArrayList<LifeCreativityRecollectRealWorldActivity> activityListObject) {
        this.scenarioObject = scenarioObject;
        this.noOfActivities = noOfActivities;
        // Stores the caller's list itself, so later changes to that list are visible here.
        this.activityListObject = activityListObject;
    }

    public LifeCreativityRecollectRealWorldScenarioActivity(Parcel in) {
        // A null scenario written by writeParcelable comes back as null.
        scenarioObject = in.readParcelable(LifeCreativityRecollectRealWorldScenario.class.getClassLoader());
        noOfActivities = in.readInt();
        // A null list written by writeTypedList comes back as null, and an empty list comes back
        // empty.
        activityListObject = in.createTypedArrayList(LifeCreativityRecollectRealWorldActivity.CREATOR);
    }

    public static final Creator<LifeCreativityRecollectRealWorldScenarioActivity> CREATOR = new Creator<LifeCreativityRecollectRealWorldScenarioActivity>() {
        @Override
        public LifeCreativityRecollectRealWorldScenarioActivity createFromParcel(Parcel in) {
            return new LifeCreativityRecollectRealWorldScenarioActivity(in);
        }

        @Override
        public LifeCreativityRecollectRealWorldScenarioActivity[] newArray(int size) {
            return new LifeCreativityRecollectRealWorldScenarioActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public LifeCreativityRecollectRealWorldScenario getLifeCreativityRecollectRealWorldScenarioObj() {
        return scenarioObject;
    }

    public ArrayList<LifeCreativityRecollectRealWorldActivity> getLifeRecollectRWARecordActivityObj() {
        return activityListObject;
    }

    public int getNoOfActivities() {
        return noOfActivities;
    }

    /**
     * Resets to no scenario, a count of -1 and no list, so the getters return null until the
     * setters run.
     */
    public void initValues() {
        scenarioObject = null;
        noOfActivities = 0 - 1;
        activityListObject = null;
    }

    public void setLifeCreativityRecollectRealWorldActivityObj(ArrayList<LifeCreativityRecollectRealWorldActivity> activityListObject) {
        this.activityListObject = activityListObject;
    }

    public void setLifeCreativityRecollectRealWorldScenarioObj(LifeCreativityRecollectRealWorldScenario scenarioObject) {
        this.scenarioObject = scenarioObject;
    }

    public void setNoOfActivities(int noOfActivities) {
        this.noOfActivities = noOfActivities;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE and is passed on to the scenario's
        // writeToParcel, which does not read its flags.
        parcel.writeParcelable(scenarioObject, 1);
        parcel.writeInt(noOfActivities);
        parcel.writeTypedList(activityListObject);
    }
}
