/*
 * A habit-screen action that adds a weekly recommended total, last week's logged total, a unit id
 * and an unlocked flag to LifeAction. The ten-argument constructor also fills the fields that
 * LifeAction would otherwise fetch from native code.
 */
package com.dralera.database;

/*
A class of the actions that are listed in the habit screen
*/
public class LifeHabit extends LifeAction {
    private final int actionUnit;
    private final float totalActionVal, totalActionDone;
    /**
     * Stays -1 unless the ten-argument constructor sets it; isUnlocked returns the raw int.
     */
    private int isUnlocked = -1;

    /**
     * This constructor fills type, subtype and canBeScheduled directly, so getActionSubType avoids
     * a native call unless -999 is passed in.
     */
    public LifeHabit(int id, int slno, String display_name, int action_type, int action_subtype, float weekly_recom_val,
                     float last_week_total_log_val, int action_unit_id_passed, int can_be_scheduled, int is_unlocked) {
        super(id, slno);

        actionDisplayName = display_name;
        totalActionVal = weekly_recom_val;
        totalActionDone = last_week_total_log_val;
        actionUnit = action_unit_id_passed;
        actionType = action_type;
        actionSubType = action_subtype;
        canBeScheduled = can_be_scheduled;
        isUnlocked = is_unlocked;
    }

    /**
     * Leaves the display name null, so getDisplayName fetches it from native code.
     */
    public LifeHabit(int id, int slno, float weekly_recom_val, float last_week_total_log_val, int action_unit_id_passed) {
        super(id, slno);

        totalActionVal = weekly_recom_val;
        totalActionDone = last_week_total_log_val;
        actionUnit = action_unit_id_passed;
    }

    /**
     * The superclass ignores unit_id, unit_name and desc_show; the unit kept here is
     * action_unit_id_passed.
     */
    public LifeHabit(int id, int slno, String display_name, int unit_id, String unit_name, int action_type,
                     int action_subtype, String desc_show, float weekly_recom_val, float last_week_total_log_val, int action_unit_id_passed) {
        super(id, slno, display_name, unit_id, unit_name, action_type, action_subtype, desc_show);
        totalActionVal = weekly_recom_val;
        totalActionDone = last_week_total_log_val;
        actionUnit = action_unit_id_passed;
    }

    public int getActionUnit() {
        return actionUnit;
    }

    // returns the sum of the level values logged for that action for the last week
    public float getLastWeekTotalLoggedValue() {
        return totalActionDone;
    }

    public float getWeeklyRecommendedValue() {
        return totalActionVal;
    }

    public int isUnlocked() {return isUnlocked;}
    static {
        System.loadLibrary("LifeScienceEngine");
    }
}
