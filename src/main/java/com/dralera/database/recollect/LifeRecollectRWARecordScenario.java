package com.dralera.database.recollect;

/**
 * One recorded real world scenario as the recollect screens list it: its id and its text. Built
 * by the native side (getRwaRecollectScenarioNative).
 */
public class LifeRecollectRWARecordScenario {
    private final int scenarioId;
    private final String scenarioText;

    public LifeRecollectRWARecordScenario(int scenarioId, String scenarioText) {
        this.scenarioId = scenarioId;
        this.scenarioText = scenarioText;
    }

    public int getScenarioId() {
        return scenarioId;
    }

    public String getScenarioText() {
        return scenarioText;
    }
}
