/*
 * Holds one scenario text linked to a scenario id and a category id, with a creation timestamp,
 * and parcels the four fields in a fixed order. The no-argument constructor marks the ids -1 and
 * the text null, but it sets createdOn from a new LifeTimestamp rather than leaving it null.
 */
package com.dralera.database.recollect;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralera.database.common.LifeTimestamp;

//Scenario for a category
public class LifeRecollectEmptinessScenario implements Parcelable {
    //Scenario id
    private int scenarioId;

    //Category trigger id
    private int categoryId;

    //Scenario text
    private String scenario;

    //Date timestamp when the scenario was created
    private String createdOn;

    //Parcelable
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public LifeRecollectEmptinessScenario createFromParcel(Parcel in) {
            return new LifeRecollectEmptinessScenario(in);
        }
        public LifeRecollectEmptinessScenario[] newArray(int size) {
            return new LifeRecollectEmptinessScenario[size];
        }
    };

    /**
     * Calls initValues, so createdOn is filled before any setter runs.
     */
    public LifeRecollectEmptinessScenario() {
        initValues();
    }

    /**
     * Assigns all four fields directly; createdOn here is whatever string the caller passes.
     */
    public LifeRecollectEmptinessScenario(int scenarioId, int categoryId, String scenario, String createdOn) {
        this.scenarioId = scenarioId;
        this.categoryId = categoryId;
        this.scenario = scenario;
        this.createdOn = createdOn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getScenario() {
        return scenario;
    }

    public int getScenarioId() {
        return scenarioId;
    }

    /**
     * Returns categoryId; getTriggerId and setTriggerId are the only accessors for that field.
     */
    public int getTriggerId() {
        return categoryId;
    }

    /**
     * This is public, so it can reset an existing object; each call builds a new LifeTimestamp and
     * stores its toString result.
     */
    public void initValues() {
        LifeTimestamp timestamp = new LifeTimestamp();
        scenarioId = -1;
        categoryId = -1;
        scenario = null;
        createdOn = timestamp.toString();
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public void setScenarioId(int scenarioId) {
        this.scenarioId = scenarioId;
    }

    public void setTriggerId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is two ints and then two strings, and the Parcel constructor reads in this
        // same order.
        dest.writeInt(scenarioId);
        dest.writeInt(categoryId);
        dest.writeString(scenario);
        dest.writeString(createdOn);
    }

    //Parcelable
    public LifeRecollectEmptinessScenario(Parcel in) {
        scenarioId = in.readInt();
        categoryId = in.readInt();
        scenario = in.readString();
        createdOn = in.readString();
    }
}
