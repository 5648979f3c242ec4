package com.dralera.database.recollect;

import java.util.ArrayList;

/**
 * Groups a recorded real world scenario with its activity records, like
 * LifeCreativityRecollectRealWorldScenarioActivity does for the creativity scenarios. Built by the
 * native side (getRwaRecollectScenarioActivityNative).
 */
public class LifeRecollectRWARecordScenarioActivity {
    private final LifeRecollectRWARecordScenario scenarioObject;
    private final ArrayList<LifeRecollectRWARecordActivity> activityListObject;

    public LifeRecollectRWARecordScenarioActivity(LifeRecollectRWARecordScenario scenarioObject, ArrayList<LifeRecollectRWARecordActivity> activityListObject) {
        this.scenarioObject = scenarioObject;
        this.activityListObject = activityListObject;
    }

    public LifeRecollectRWARecordScenario getLifeRecollectRWARecordScenarioObj() {
        return scenarioObject;
    }

    public ArrayList<LifeRecollectRWARecordActivity> getLifeRecollectRWARecordActivityObj() {
        return activityListObject;
    }
}
