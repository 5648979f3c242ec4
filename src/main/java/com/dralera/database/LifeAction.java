/*
 * Wraps one action record whose data lives mostly in the native LifeScienceEngine library. Objects
 * carry an action id and hierarchy level (slno), and most queries pass getId() to a native method,
 * turning its int result into a boolean or an object. The display name and subtype are fetched
 * from native code only while their fields still hold the "not loaded" marks (null or -999). reset
 * lets one object be reused for another action by restoring those marks. The static block loads
 * the library when the class is initialised, before any native method can run.
 */
package com.dralera.database;

import com.dralera.database.common.Common;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;

import java.text.ParseException;

/*
 * Each action is defined by static parent class property Id and a hierarchy level (slno).
 * Each action is associated with a display name, and a recommended value.
 */
public class LifeAction {

    /**
     * Not set by any constructor, so it stays 0 until reset sets it to -999.
     */
    private float actionRecommendedValue;
    private int actionUnitGroupId;
    int actionUnitId;
    int actionId;
    private int actionSlno;
    String actionDisplayName;
    private float minUnitValue, maxUnitValue;  // range of accepted values
    private int unitValueDifferFactor;      // number of values than can be created between unit values

    /**
     * -1 means no habit order was supplied; only the ten-argument constructor sets it.
     */
    protected int habitOrder = -1;          // order of habit listing, to be used with habit

    /**
     * Package-private so subclasses such as LifeHabit can fill it directly; -999 marks it unknown
     * in the two-argument constructor and in reset, while the other constructors leave it 0 or set
     * it from their arguments.
     */
    int actionType;

    // -999 - info not obtained yet from the DB
    int actionSubType = -999;

    // -999 - info not obtained yet from the DB
    int canBeScheduled = -999;

    /**
     * Leaves the display name null, so getDisplayName fetches it from native code on first use.
     */
    public LifeAction(int id, int slno) {
        actionId = id;
        actionSlno = slno;
        actionType = -999;
    }

    /**
     * Type and subtype keep their defaults (0 and -999), so getActionSubType will ask native code.
     */
    public LifeAction(int id, int slno, String display_name, float min_unit_value, float max_unit_value, int unit_value_differ_factor) {
        actionId = id;
        actionSlno = slno;
        actionDisplayName = display_name;
        minUnitValue = min_unit_value;
        maxUnitValue = max_unit_value;
        unitValueDifferFactor = unit_value_differ_factor;
    }

    /**
     * unit_id, unit_name and desc are accepted but not stored.
     */
    public LifeAction(int id, int slno, String display_name, int unit_id, String unit_name, int action_type, int action_subtype, String desc) {
        actionId = id;
        actionSlno = slno;
        actionDisplayName = display_name;
        actionType = action_type;
        actionSubType = action_subtype;
    }

    /**
     * Same as the eight-argument form plus habit_order; action_unit_id_passed is not stored.
     */
    public LifeAction(int id, int slno, String display_name, int unit_id, String unit_name, int action_type, int action_subtype, String desc, int action_unit_id_passed, int habit_order) {
        actionId = id;
        actionSlno = slno;
        actionDisplayName = display_name;
        actionType = action_type;
        actionSubType = action_subtype;
        habitOrder = habit_order;


    }

    // returns whether the habit can be edited or not
    public boolean canBeEdited() {
        // Any non-zero native result counts as editable, whereas canBeLogged and canBeScheduled
        // need the result to be exactly 1.
        return canBeEditedNative(getId()) != 0;
    }

    private native int canBeEditedNative(int id);

    public boolean canBeLogged() {
        return canBeLoggedNative(getId()) == 1;
    }

    private native int canBeLoggedNative(int id);

    public boolean canBeScheduled() {
        // Asks native code on every call rather than reading the canBeScheduled field.
        return canBeScheduledNative(getId()) == 1;
    }

    private native int canBeScheduledNative(int id);

    private native String getActionExampleFileNameNative(int subInfoNo, int actionId, int exampleNo);

    public String getActionExampleFileName(int subInfoNo, int exampleNo) {
        return getActionExampleFileNameNative(subInfoNo, getId(), exampleNo);
    }

    private native String getActionInfoFileNameNative(int subInfoNo, int actionId);

    public String getActionInfoFileName(int subInfoNo) {
        return getActionInfoFileNameNative(subInfoNo, getId());
    }

    public float getActionRecommendedValue() {
        return actionRecommendedValue;
    }

    private native String getActionScheduledTimeNative(int actionId, int eventDay);

    /**
     * daysValue is passed through as the event day; parseLifeTimestamp throws ParseException if
     * the native string does not parse.
     */
    public LifeTimestamp getActionScheduledTime(int daysValue) throws ParseException {
        LifeTimestamp tmstmp = new LifeTimestamp();
        String tmpstr = getActionScheduledTimeNative(getId(), daysValue);
        tmstmp.parseLifeTimestamp(tmpstr);
        return tmstmp;
    }

    public int getActionSubType() {
        // The native value is returned but not stored, so each call with an unknown subtype
        // queries native code again.
        if (actionSubType == -999)
            return getActionSubTypeNative(actionId);
        return actionSubType;
    }

    private native int getActionSubTypeNative(int actionId);

    public int getActionType() {
        // Always queries native code; the actionType field is not read here.
        return getActionTypeNative(actionId);
    }

    private native int getActionTypeNative(int actionId);

    public int getActionUnitGroupId() {
        return actionUnitGroupId;
    }

    public int getActionUnitId() {
        return actionUnitId;
    }

    /**
     * Obtains and updates the display name of the action on the first instance, and returns it on subsequent calls.
     * @return actionDisplayName
     */
    public String getDisplayName() {
        // The value is cached only once the native call returns non-null, so a null result is
        // retried on the next call.
        if (null == actionDisplayName)
            actionDisplayName = getDisplayNameNative(actionId);
        return actionDisplayName;
    }

    private native String getDisplayNameNative(int id);

    public int getId() {
        return actionId;
    }

    public float getMaxUnitValue() {
        return maxUnitValue;
    }

    public float getMinUnitValue() {
        return minUnitValue;
    }

    private int fillActionRecommendedValue(int valueToBeRetrieved, int daysValue) {
        // The native argument order is (value type, day, action id), unlike this wrapper's (value
        // type, day).
        return fillActionRecommendedValueNative(valueToBeRetrieved, daysValue, this.getId());
    }

    private native int fillActionRecommendedValueNative(int typeOfValue, int dayOfWeek, int actionId);

    public int getRecommendedValue(int valToBeRetrieved) {
        try {
            // Information-type actions have no recommended value and return -1; other actions use
            // the fixed day value -2, unlike the overload below that takes an explicit day.
            if (this.getActionType() != LifeLiteral.INFORMATION_TYPE)
                return fillActionRecommendedValue(valToBeRetrieved, -2);
            else
                return -1;
        } catch (Exception e) {
            throw e;
        }
    }

    public int getRecommendedValue(int valToBeRetrieved, int dayOfWeek) {
        try {
            // Same rule as the one-argument form, but passes the caller's dayOfWeek through to
            // native code.
            if (this.getActionType() != LifeLiteral.INFORMATION_TYPE)
                return fillActionRecommendedValue(valToBeRetrieved, dayOfWeek);
            else
                return -1;
        } catch (Exception e) {
            throw e;
        }
    }

    public int getSlno() {
        return actionSlno;
    }

    public int getUnitValueDifferFactor() {
        return unitValueDifferFactor;
    }

    public boolean isInfoRead() {
        // The status is looked up by the base id from Common.getBaseActionId, not by this action's
        // own id; any non-zero result means read.
        return isInfoReadNative(Common.getBaseActionId(getId())) != 0;
    }

    private native int isInfoReadNative(int actionId);

    public boolean isLogTimeRequired() {
        return isLogTimeRequiredNative(getId()) == 1;
    }

    private native int isLogTimeRequiredNative(int id);

    /**
     * Restores the "not loaded" marks so the lazy getters (display name, subtype) refetch for the
     * new id; habitOrder and canBeScheduled are left unchanged.
     */
    public void reset(int id, int slno) {
        actionId = id;
        actionSlno = slno;
        actionType = -999;
        actionSubType = -999;
        actionDisplayName = null;
        actionRecommendedValue = -999;
        actionUnitId = -999;
        actionUnitGroupId = -999;
        minUnitValue = -999;
        maxUnitValue = -999;
        unitValueDifferFactor = -999;
    }

    /**
     * updates status that the user has reviewed the content at least once
     */
    public void updateInfoReadStatus() {
        // Writes against the same base id that isInfoRead reads.
        updateInfoReadNative(Common.getBaseActionId(getId()));

    }

    private native void updateInfoReadNative(int id);

    static {
        // Runs once when the class is initialised; without it, every native method here would fail
        // to link.
        System.loadLibrary("LifeScienceEngine");
    }
}
