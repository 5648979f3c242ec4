/*
 * Wraps the LifeScienceEngine native store for real-world activities in static Java methods,
 * grouped into scenario, activity, creativity and reflect-emptiness regions. Each public method
 * forwards its arguments in the same order to one private native method. Read methods create a new
 * ArrayList, let native code fill it and return it, so callers get a list even when nothing
 * matches; any int that such a fill call returns is dropped. Add and update methods and
 * single-value lookups return the native result directly, and its meaning is left to native code.
 */
package com.dralera.database;

import android.annotation.SuppressLint;

import com.dralera.database.realworld.LifeCreativityRealWorldFixedData;
import com.dralera.database.realworld.LifeCreativityRealWorldScenario;
import com.dralera.database.realworld.LifeRealWorldActivity;
import com.dralera.database.realworld.LifeRealWorldFixedData;
import com.dralera.database.realworld.LifeRealWorldReflectEmptinessScenario;
import com.dralera.database.realworld.LifeRealWorldScenario;
import com.dralera.database.realworld.LifeRealWorldScenarioActivity;

import java.util.ArrayList;

/**
 * Holds no state of its own; every piece of data lives behind the native calls.
 */
public class LifeRealWorld {

    static {
        // LifeProfile loads the same library in its own static initializer, so whichever class is
        // used first triggers the load. If loading fails, this class cannot be initialized.
        System.loadLibrary("LifeScienceEngine");
    }

    //region Real World Activity Scenario

    private static native int rwaInitScenarioNative(int actionId, ArrayList<LifeRealWorldScenario> scenario);
    /**
     * Returns the scenarios of one action as a newly filled list.
     */
    public static ArrayList<LifeRealWorldScenario> rwaInitScenario(int actionId) {

        ArrayList<LifeRealWorldScenario> value = new ArrayList<>();

        // The int from rwaInitScenarioNative is discarded, so callers cannot tell an empty result
        // from a failure.
        rwaInitScenarioNative(actionId, value);

        return value;
    }

    /**
     * The three next-id lookups are keyed by loginId rather than actionId and return the native
     * int unchanged, with no check for negative or zero values.
     */
    public static int rwaGetNextTriggerId(int loginId) {

        return rwaGetNextTriggerIdNative(loginId);
    }

    private static native int rwaGetNextTriggerIdNative(int loginId);

    public static int rwaGetNextScenarioId(int loginId) {

        return rwaGetNextScenarioIdNative(loginId);
    }

    private static native int rwaGetNextScenarioIdNative(int loginId);

    public static int rwaGetNextActivityId(int loginId) {

        return rwaGetNextActivityIdNative(loginId);
    }

    private static native int rwaGetNextActivityIdNative(int loginId);


    /**
     * Fills the list with the fixed data rows for one scenario of one action. The returned list is
     * always a fresh one.
     */
    private static native void rwaScenarioFixedItemsNative(int actionId, int scenarioId, ArrayList<LifeRealWorldFixedData> items);

    /**
     * For example, rwaScenarioFixedItems(2, 5) hands actionId 2, scenarioId 5 and an empty list to
     * native code and returns whatever rows it adds.
     */
    public static ArrayList<LifeRealWorldFixedData> rwaScenarioFixedItems(int actionId, int scenarioId) {

        ArrayList<LifeRealWorldFixedData> items = new ArrayList<>();
        rwaScenarioFixedItemsNative(actionId, scenarioId, items);
        return items;
    }


    private static native void getCreativityRWAScenarioFixedItemsNative(int traitId, int actionId, ArrayList<LifeCreativityRealWorldFixedData> items);

    /**
     * Argument order here is traitId then actionId, while rwaScenarioFixedItems takes actionId
     * then scenarioId; both are plain ints, so a mix-up still compiles.
     */
    public static ArrayList<LifeCreativityRealWorldFixedData> getCreativityRWAScenarioFixedItems(int traitId, int actionId) {

        ArrayList<LifeCreativityRealWorldFixedData> items = new ArrayList<>();
        getCreativityRWAScenarioFixedItemsNative(traitId, actionId, items);
        return items;
    }


    private static native void rwaActivityIdsListNative(int actionId, int activityType, ArrayList<Integer> items);

    /**
     * activityType is a second filter next to actionId; the returned Integer values are boxed, so
     * comparing them with == instead of equals can fail for larger ids.
     */
    public static ArrayList<Integer> rwaActivityIdsList(int actionId, int activityType) {

        ArrayList<Integer> items = new ArrayList<>();
        rwaActivityIdsListNative(actionId, activityType, items);
        return items;
    }

    /**
     * Returns the native count for one trait as is; no caching happens here, so each call reaches
     * native code again.
     */
    public static int rwaGetNoOfTraitScenarioAttributes(int traitId) {

        return rwaGetNoOfTraitScenarioAttributesNative(traitId);
    }

    private static native int rwaGetNoOfTraitScenarioAttributesNative(int traitId);

    private static native void rwaInitActivityNative(int actionId, ArrayList<LifeRealWorldActivity> activity);
    /**
     * Uses the same fill-and-return pattern as rwaInitScenario, but the native side returns void,
     * so there is no status to drop.
     */
    public static ArrayList<LifeRealWorldActivity> rwaInitActivity(int actionId) {

        ArrayList<LifeRealWorldActivity> value = new ArrayList<LifeRealWorldActivity>();

        rwaInitActivityNative(actionId, value);
        return value;
    }

    /**
     * Creates a scenario activity record. The int result comes from native code and is returned
     * unchanged. The meaning of the trigger fields is decided on the native side.
     */
    public static int addRwaScenario( int actionId, int scenarioId,
                                      LifeRealWorldScenarioActivity entity,
                                      int triggerId,
                                      String mlTriggerName,
                                      long mlTriggerTime,
                                      int mlTriggerFlag,
                                      int templateId) {

        // entity goes to native code as the caller's own object reference, so any change native
        // code makes to it is visible to the caller after the call.
        return addRwaScenarioNative(actionId, scenarioId, entity, triggerId, mlTriggerName, mlTriggerTime, mlTriggerFlag, templateId);
    }

    private static native int addRwaScenarioNative( int actionId,
                                                    int scenarioId,
                                                    LifeRealWorldScenarioActivity entity,
                                                    int triggerId,
                                                    String mlTriggerName,
                                                    long mlTriggerTime,
                                                    int mlTriggerFlag,
                                                    int templateId);

    /**
     * Like addRwaScenario, but it also takes id to select an existing record. The extra int comes
     * right after actionId, so an id and a scenarioId passed in the wrong order would still
     * compile.
     */
    public static int updateRwaScenarioActivity(int actionId,
                                                int id, int scenarioId,
                                                LifeRealWorldScenarioActivity entity,
                                                int triggerId,
                                                String mlTriggerName,
                                                long mlTriggerTime,
                                                int mlTriggerFlag,
                                                int templateId) {

        // The native int is returned unchanged; this method does not check whether a record with
        // the given id exists.
        return updateRwaScenarioActivityNative(actionId, id, scenarioId, entity, triggerId, mlTriggerName, mlTriggerTime, mlTriggerFlag, templateId);
    }

    private static native int updateRwaScenarioActivityNative(int actionId,
                                                              int id, int scenarioId,
                                                              LifeRealWorldScenarioActivity entity,
                                                              int triggerId,
                                                              String mlTriggerName,
                                                              long mlTriggerTime,
                                                              int mlTriggerFlag,
                                                              int templateId);

    /**
     * Native code receives scenarioId before templateId, while the list comes last. The result list is
     * always non-null.
     */
    public static ArrayList<LifeRealWorldScenario> getRwaScenarioItems(int actionId, int scenarioId, int templateId) {

        ArrayList<LifeRealWorldScenario> items = new ArrayList<>();

        // items starts empty, so if native code finds no scenario for this action, scenario and
        // template, the result is an empty list.
        getRwaScenarioItemsNative(actionId, scenarioId, templateId, items);

        return items;
    }

    private static native void getRwaScenarioItemsNative(int actionId, int scenarioId, int templateId, ArrayList<LifeRealWorldScenario> items);

    public static ArrayList<Integer> getRwaScenarioIdsList(int actionId, int templateId) {

        ArrayList<Integer> scenarioIds = new ArrayList<>();
        // The native int result is dropped; only the ids added to scenarioIds reach the caller, as
        // boxed Integers.
        getRwaScenarioIdsListNative(actionId, templateId, scenarioIds);
        return scenarioIds;
    }

    private static native int getRwaScenarioIdsListNative(int actionId, int templateId, ArrayList<Integer> scenarioIds);

    /**
     * The annotation only silences the lint warning about unknown nullness; the String is returned
     * exactly as native code produced it, with no null check here.
     */
    @SuppressLint("UnknownNullness")
    public static String getRwaTriggerType(int triggerId) {

        return getRwaTriggerTypeNative(triggerId);
    }

    private static native String getRwaTriggerTypeNative(int triggerId);

    //endregion

    //region Real World Activity

    public static int updateRwaActivity(int traitId,
                                        int actionId, int activityId, LifeRealWorldActivity entity,
                                        int triggerId,
                                        String timestamp,
                                        long duration,
                                        int unit,
                                        int weekDay) {

        // Unlike the scenario writes, this takes traitId first. timestamp stays a String and
        // duration a long with a separate unit, all passed without conversion or validation, so
        // callers must agree with native code on their formats.
        return updateRwaActivityNative(traitId, actionId, activityId, entity, triggerId, timestamp, duration, unit, weekDay);
    }

    private static native int updateRwaActivityNative(int traitId,
                                                      int actionId, int activityId, LifeRealWorldActivity entity,
                                                      int triggerId,
                                                      String timestamp,
                                                      long duration,
                                                      int unit,
                                                      int weekDay);


    private static native void getRwaActivityNative(int traitId, int activityId, ArrayList<LifeRealWorldActivity> activities);

    public static ArrayList<LifeRealWorldActivity> getRwaActivity(int traitId, int activityId) {

        ArrayList<LifeRealWorldActivity> activities = new ArrayList<>();

        // Filled by native code for one trait and activity, so the list may hold zero, one or
        // several activities.
        getRwaActivityNative(traitId, activityId, activities);

        return activities;
    }

    private static native void getRwaActivitiesOfScenarioNative(int actionId, int scenarioId, int templateId, ArrayList<LifeRealWorldActivity> items);
    /**
     * Returns the activities of one scenario for one template. The list is always a new one.
     */
    public static ArrayList<LifeRealWorldActivity> getRwaActivitiesOfScenario(int actionId, int scenarioId, int templateId) {

        // A new list per call keeps results from separate scenarios or templates from mixing.
        ArrayList<LifeRealWorldActivity> activities = new ArrayList<>();

        getRwaActivitiesOfScenarioNative(actionId, scenarioId, templateId, activities);

        return activities;
    }

    /**
     * Passes straight through to native code, with no validation of traitId.
     */
    public static int getRecordActionId(int traitId) {

        return getRecordActionIdNative(traitId);
    }

    private static native int getRecordActionIdNative(int traitId);
    //endregion


    //region Creativity

    public static int addCreativityRWAScenario( int loginId,
                                                int scenarioId,
                                                LifeCreativityRealWorldScenario entity,
                                                int triggerId,
                                                @SuppressLint("UnknownNullness") String mlTriggerName,
                                                long mlTriggerTime,
                                                int mlTriggerFlag,
                                                int templateId) {

        // The first argument is loginId, where addRwaScenario takes actionId in that position. The
        // nullness annotation applies only to mlTriggerName.
        return addCreativityRWAScenarioNative(loginId, scenarioId, entity, triggerId, mlTriggerName, mlTriggerTime, mlTriggerFlag, templateId);
    }

    private static native int addCreativityRWAScenarioNative( int loginId,
                                                              int scenarioId,
                                                              LifeCreativityRealWorldScenario entity,
                                                              int triggerId,
                                                              String mlTriggerName,
                                                              long mlTriggerTime,
                                                              int mlTriggerFlag,
                                                              int templateId);

    /**
     * Creativity version of updateRwaScenarioActivity. actionId comes before scenarioId, exactly as
     * in the native signature.
     */
    public static int updateCreativityRWAScenario(int traitId,
                                                  int actionId, int scenarioId,
                                                  LifeCreativityRealWorldScenario entity,
                                                  int triggerId,
                                                  String timestamp,
                                                  long duration,
                                                  int unit,
                                                  int weekDay) {

        // Its trailing arguments are the timestamp, duration, unit and weekDay set that
        // updateRwaActivity uses, not the mlTrigger fields of addCreativityRWAScenario; they are
        // forwarded positionally without conversion.
        return updateCreativityRWAScenarioNative(traitId, actionId, scenarioId, entity, triggerId, timestamp, duration, unit, weekDay);
    }

    private static native int updateCreativityRWAScenarioNative(int traitId,
                                                                int actionId, int scenarioId,
                                                                LifeCreativityRealWorldScenario entity,
                                                                int triggerId,
                                                                String timestamp,
                                                                long duration,
                                                                int unit,
                                                                int weekDay);

    //endregion

    //region Reflect-Emptiness

    private static native void getRwaReflectEmptinessScenarioItemsNative(int actionId, int scenarioId, ArrayList<LifeRealWorldReflectEmptinessScenario> items);
    /**
     * Keyed by actionId and scenarioId and returns a new list, so nothing carries over between
     * calls.
     */
    public static ArrayList<LifeRealWorldReflectEmptinessScenario> getRwaReflectEmptinessScenarioItems(int actionId, int scenarioId) {

        ArrayList<LifeRealWorldReflectEmptinessScenario> items = new ArrayList<>();

        getRwaReflectEmptinessScenarioItemsNative(actionId, scenarioId, items);

        return items;
    }

    private static native void getRWAEmptinessPrevMindActionUserTextNative(int loginId, int scenarioId, ArrayList<String> items);
    public static ArrayList<String> getRWAEmptinessPrevMindActionUserText(int loginId, int activityId) {

        ArrayList<String> activities = new ArrayList<>();

        // The public parameter activityId goes into the native parameter declared as scenarioId,
        // purely by position.
        getRWAEmptinessPrevMindActionUserTextNative(loginId, activityId, activities);

        return activities;
    }

    private static native int getCreativityRWAScenarioNative(int traitId, int scenarioId, int templateId, ArrayList<LifeCreativityRealWorldScenario> items);
    public static ArrayList<LifeCreativityRealWorldScenario> getCreativityRWAScenario(int traitId, int scenarioId, int templateId) {

        ArrayList<LifeCreativityRealWorldScenario> items = new ArrayList<>();

        // The int from the native call is dropped; callers see only the scenarios added to items.
        getCreativityRWAScenarioNative(traitId, scenarioId, templateId, items);

        return items;
    }

    private static native int getCreativityRWAScenarioIdsListNative(int traitId, int templateId, int activityType, ArrayList<Integer> scenarioIds);

    public static ArrayList<Integer> getCreativityRWAScenarioIdsList(int traitId, int templateId, int activityType) {

        ArrayList<Integer> value = new ArrayList<Integer>();
        // Filters by traitId, templateId and activityType in that order; the native int result is
        // ignored and the id list is returned even when it is empty.
        getCreativityRWAScenarioIdsListNative(traitId, templateId, activityType, value);
        return value;
    }

    //endregion
}
