/*
 * Pairs a scenario with its list of activities and an activity count, and passes the bundle
 * between Android components as a Parcelable. The scenario and the list both go through
 * Parcel.writeValue and readValue, which tag each value with its type and need the class loader to
 * rebuild the nested objects.
 */
package com.dralera.database.realworld;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LifeRealWorldScenarioActivity implements Parcelable {
    private LifeRealWorldScenario scenario;
    /**
     * Set independently of activity.size(); nothing here keeps the two equal.
     */
    private int noOfActivities;
    private ArrayList<LifeRealWorldActivity> activity;

    public LifeRealWorldScenarioActivity(Parcel in) {
        // Must mirror the writeToParcel order: scenario, then count, then list.
        scenario = (LifeRealWorldScenario) in.readValue(LifeRealWorldScenarioActivity.class.getClassLoader());
        noOfActivities = in.readInt();
        activity = (ArrayList) in.readValue(LifeRealWorldScenarioActivity.class.getClassLoader());
    }

    public LifeRealWorldScenarioActivity(LifeRealWorldScenario scenario, int noOfActivities, ArrayList<LifeRealWorldActivity> activity) {
        this.scenario = scenario;
        this.noOfActivities = noOfActivities;
        // Copies the list, so later changes to the caller's list do not show here, and a null list
        // throws NullPointerException. setActivity, by contrast, stores the caller's list itself.
        this.activity = new ArrayList<>(activity);
    }


    public static final Creator<LifeRealWorldScenarioActivity> CREATOR = new Creator<LifeRealWorldScenarioActivity>() {
        @Override
        public LifeRealWorldScenarioActivity createFromParcel(Parcel in) {
            return new LifeRealWorldScenarioActivity(in);
        }

        @Override
        public LifeRealWorldScenarioActivity[] newArray(int size) {
            return new LifeRealWorldScenarioActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<LifeRealWorldActivity> getActivity() {
        return activity;
    }

    public int getNoOfActivities() {
        return noOfActivities;
    }

    public LifeRealWorldScenario getScenario() {
        return scenario;
    }

    public void setActivity(ArrayList<LifeRealWorldActivity> activity) {
        this.activity = activity;
    }

    public void setNoOfActivities(int noOfActivities) {
        this.noOfActivities = noOfActivities;
    }

    public void setScenario(LifeRealWorldScenario scenario) {
        this.scenario = scenario;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(scenario);
        parcel.writeInt(noOfActivities);
        parcel.writeValue(activity);
    }
}
