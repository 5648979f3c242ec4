/*
 * Holds a scenario record of two ids, scenario and trigger text and an int array of attributes,
 * and carries it between Android components as a Parcelable. An object is built empty and reset
 * with initScenario, built from an attribute list, or rebuilt from a Parcel through CREATOR. The
 * Parcel constructor reads the five fields in the order writeToParcel writes them.
 */
package com.dralera.database.realworld;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralera.database.LifeRealWorld;

import java.util.ArrayList;

public class LifeRealWorldScenario implements Parcelable {
    private int scenarioId;
    private int triggerId;
    private String scenario;
    private String triggerName;
    /**
     * Two zero slots by default; the list and Parcel constructors replace the array with one of
     * their own length.
     */
    private int[] attributes = new int[2];

    public LifeRealWorldScenario() {
    }

    public LifeRealWorldScenario(int scenarioId, int triggerId, String scenario, String triggerName, ArrayList<Integer> attributeList) {
        this.scenarioId = scenarioId;
        this.triggerId = triggerId;
        this.scenario = scenario;
        this.triggerName = triggerName;
        this.attributes = new int[attributeList.size()];
        for (int i = 0; i < this.attributes.length; i++) {
            this.attributes[i] = attributeList.get(i);
        }
    }

    /**
     * The field order must match writeToParcel; a null array written there comes back as null.
     */
    public LifeRealWorldScenario(Parcel in) {
        scenarioId = in.readInt();
        triggerId = in.readInt();
        scenario = in.readString();
        triggerName = in.readString();
        attributes = in.createIntArray();

    }

    public static final Creator<LifeRealWorldScenario> CREATOR = new Creator<LifeRealWorldScenario>() {
        @Override
        public LifeRealWorldScenario createFromParcel(Parcel in) {
            return new LifeRealWorldScenario(in);
        }

        @Override
        public LifeRealWorldScenario[] newArray(int size) {
            return new LifeRealWorldScenario[size];
        }
    };

    public int[] getAtrributes() {
        return attributes;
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
     * Sets the ids to -1 and the strings to null. The attributes become {0, -1} when LifeRealWorld
     * reports at most one attribute for val, and {0, 0} otherwise. Requires at least two attribute
     * slots.
     */
    public void initScenario(int val) {
        scenarioId = 0 - 1;
        triggerId = 0 - 1;
        scenario = null;
        triggerName = null;
        attributes[0] = 0;
        if (LifeRealWorld.rwaGetNoOfTraitScenarioAttributes(val) <= 1) {
            attributes[1] = -1;
        } else {
            attributes[1] = 0;
        }
    }

    /**
     * Copies from index 0 in place; the list may not exceed the array length, and slots past the
     * list are left unchanged.
     */
    public void setAtrributes(ArrayList<Integer> attributeList) {
        for (int i = 0; i < attributeList.size(); i++)
            attributes[i] = attributeList.get(i);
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(scenarioId);
        parcel.writeInt(triggerId);
        parcel.writeString(scenario);
        parcel.writeString(triggerName);
        parcel.writeIntArray(attributes);
    }
}
