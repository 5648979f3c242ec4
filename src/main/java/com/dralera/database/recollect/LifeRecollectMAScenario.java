/*
 * Holds a scenario's id, trigger id, scenario text, trigger name and action group id, and carries
 * them between Android components as a Parcelable. The Parcel constructor reads back the int, int,
 * string, string, int sequence that writeToParcel writes, so both methods must change together.
 */
package com.dralera.database.recollect;

import android.os.Parcel;
import android.os.Parcelable;

public class LifeRecollectMAScenario implements Parcelable {
    private int scenarioId;
    private int triggerId;
    private String scenarioText;
    private String triggerName;
    private int actionGroupId;

    /**
     * Starts from the defaults set by initValues: every id is -1, scenarioText is null and
     * triggerName is empty.
     */
    public LifeRecollectMAScenario() {
        initValues();
    }

    /**
     * Sets both text fields to empty strings instead of null, unlike the no-argument constructor,
     * which leaves scenarioText null.
     */
    public LifeRecollectMAScenario(int scenarioId, int triggerId, int actionGroupId) {
        this.scenarioId = scenarioId;
        this.triggerId = triggerId;
        this.scenarioText = "";
        this.triggerName = "";
        this.actionGroupId = actionGroupId;
    }

    public LifeRecollectMAScenario(int scenarioId, int triggerId, String scenarioText, String triggerName, int actionGroupId) {
        this.scenarioId = scenarioId;
        this.triggerId = triggerId;
        this.scenarioText = scenarioText;
        this.triggerName = triggerName;
        this.actionGroupId = actionGroupId;
    }

    /**
     * The read order must match writeToParcel exactly, or the ints and strings are read into the
     * wrong fields.
     */
    public LifeRecollectMAScenario(Parcel in) {
        scenarioId = in.readInt();
        triggerId = in.readInt();
        scenarioText = in.readString();
        triggerName = in.readString();
        actionGroupId = in.readInt();
    }

    public static final Creator CREATOR = new Creator() {

        @Override
        public LifeRecollectMAScenario createFromParcel(Parcel in) {
            return new LifeRecollectMAScenario(in);
        }

        @Override
        public LifeRecollectMAScenario[] newArray(int size) {
            return new LifeRecollectMAScenario[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    public int getActionGroupId() {
        return actionGroupId;
    }

    public int getScenarioId() {
        return scenarioId;
    }

    public String getScenarioText() {
        return scenarioText;
    }

    public int getTriggerId() {
        return triggerId;
    }

    public String getTriggerName() {
        return triggerName;
    }

    /**
     * Returns the object to its unset state, with -1 in each id. scenarioText becomes null while
     * triggerName becomes an empty string, so code reading the scenario text must handle null.
     */
    public void initValues() {
        this.scenarioId = -1;
        this.triggerId = -1;
        this.scenarioText = null;
        this.triggerName = "";
        this.actionGroupId = -1;

    }

    public void setActionGroupId(int actionGroupId) {
        this.actionGroupId = actionGroupId;
    }

    public void setScenarioId(int scenarioId) {
        this.scenarioId = scenarioId;
    }

    public void setScenarioText(String scenarioText) {
        this.scenarioText = scenarioText;
    }

    public void setTriggerId(int triggerId) {
        this.triggerId = triggerId;
    }

    public void setTriggerName(String triggerName) {
        this.triggerName = triggerName;
    }

    /**
     * writeString accepts null, so a null scenarioText comes back null after a round trip.
     */
    @Override

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scenarioId);
        dest.writeInt(triggerId);
        dest.writeString(scenarioText);
        dest.writeString(triggerName);
        dest.writeInt(actionGroupId);
    }
}
