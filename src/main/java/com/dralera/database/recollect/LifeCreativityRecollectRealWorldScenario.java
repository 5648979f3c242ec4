/*
 * Holds a scenario record with two ids, scenario and trigger text and a creation time string, and
 * carries it as a Parcelable. An instance is built empty and filled through initScenario and the
 * setters, built from all five values, or rebuilt from a Parcel by CREATOR. writeToParcel and the
 * Parcel constructor keep the same field order.
 */
package com.dralera.database.recollect;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralera.database.common.LifeTimestamp;

public class LifeCreativityRecollectRealWorldScenario implements Parcelable {
    private int scenarioId;
    private int triggerId;
    private String scenario;
    private String triggerName;
    /**
     * Kept as a string, so its format is whatever the caller or LifeTimestamp.toString produced.
     */
    private String createdOn;

    /**
     * Leaves the ids at 0 and the strings null until initScenario or the setters run.
     */
    public LifeCreativityRecollectRealWorldScenario() {
    }

    public LifeCreativityRecollectRealWorldScenario(int scenarioId, int triggerId, String scenario, String triggerName, String createdOn) {
        this.scenarioId = scenarioId;
        this.triggerId = triggerId;
        this.scenario = scenario;
        this.triggerName = triggerName;
        this.createdOn = createdOn;
    }

    /**
     * The order must match writeToParcel: two ints, then scenario, trigger name and creation time.
     */
    public LifeCreativityRecollectRealWorldScenario(Parcel in) {
        scenarioId = in.readInt();
        triggerId = in.readInt();
        scenario = in.readString();
        triggerName = in.readString();
        createdOn = in.readString();
    }

    public static final Creator<LifeCreativityRecollectRealWorldScenario> CREATOR = new Creator<LifeCreativityRecollectRealWorldScenario>() {
        @Override
        public LifeCreativityRecollectRealWorldScenario createFromParcel(Parcel in) {
            return new LifeCreativityRecollectRealWorldScenario(in);
        }

        @Override
        public LifeCreativityRecollectRealWorldScenario[] newArray(int size) {
            return new LifeCreativityRecollectRealWorldScenario[size];
        }
    };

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

    public int getTriggerId() {
        return triggerId;
    }

    public String getTriggerName() {
        return triggerName;
    }

    /**
     * Sets the ids to -1 and the scenario and trigger name to null. createdOn is filled from the
     * string form of a LifeTimestamp created on this call.
     */
    public void initScenario(int traitVal) {
        LifeTimestamp nowObject = new LifeTimestamp();
        scenarioId = 0 - 1;
        triggerId = 0 - 1;
        scenario = null;
        triggerName = null;
        createdOn = nowObject.toString();
    }

    /**
     * Accepts any string; only initScenario fills this field from LifeTimestamp.
     */
    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public void setScenarioId(int scenarioId) {
        this.scenarioId = scenarioId;
    }

    public void setTriggerId(int triggerId) {
        this.triggerId = triggerId;
    }

    public void setTriggerName(String triggerName) {
        this.triggerName = triggerName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(scenarioId);
        parcel.writeInt(triggerId);
        parcel.writeString(scenario);
        parcel.writeString(triggerName);
        parcel.writeString(createdOn);
    }
}
