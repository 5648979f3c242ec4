/*
 * Pairs a scenario id with an action group id as a small Parcelable value, written and read as two
 * ints in that order.
 */
package com.dralera.database.recollect;

import android.os.Parcel;
import android.os.Parcelable;

public class LifeRecollectMAScenarioId implements Parcelable {
    private int scenarioId;
    private int actionGroupId;

    /**
     * Both ids start at -1 through initValues.
     */
    public LifeRecollectMAScenarioId() {
        initValues();
    }

    public LifeRecollectMAScenarioId(int scenarioId, int actionGroupId) {
        this.scenarioId = scenarioId;
        this.actionGroupId = actionGroupId;
    }

    public LifeRecollectMAScenarioId(Parcel in) {
        scenarioId = in.readInt();
        actionGroupId = in.readInt();
    }

    public static final Creator CREATOR = new Creator() {

        @Override
        public LifeRecollectMAScenarioId createFromParcel(Parcel in) {
            return new LifeRecollectMAScenarioId(in);
        }

        @Override
        public LifeRecollectMAScenarioId[] newArray(int size) {
            return new LifeRecollectMAScenarioId[size];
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

    /**
     * Can be called again to put an existing object back into the -1 state.
     */
    public void initValues() {
        this.scenarioId = -1;
        this.actionGroupId = -1;
    }

    public void setActionGroupId(int actionGroupId) {
        this.actionGroupId = actionGroupId;
    }

    public void setScenarioId(int scenarioId) {
        this.scenarioId = scenarioId;
    }

    /**
     * The write order must match the Parcel constructor: scenarioId first, then actionGroupId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scenarioId);
        dest.writeInt(actionGroupId);
    }
}
