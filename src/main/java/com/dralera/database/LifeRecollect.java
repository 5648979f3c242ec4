/*
 * Static Java gateway to a native library for reading and updating recollect data, grouped by
 * screen: mindful actions, real world actions, emptiness, constant mindfulness practice,
 * creativity and encouraging statements. Each list getter makes a new empty ArrayList, hands it
 * with its ids to a private native method, and returns that same list once native code has
 * appended to it. The Java side never filters, sorts or checks the contents. Each update wrapper
 * passes a record object through and returns the native int as is. The static block loads the
 * library when the class is initialized, before any native method can run.
 */
package com.dralera.database;

import java.util.ArrayList;

/**
 * Has only static members and keeps no Java-side state, so all data lives behind the native calls.
 * JNI binds each native method by package, class and method name, so moving or renaming this
 * class, or renaming any private native method, breaks that binding unless the native side changes
 * with it.
 */
public class LifeRecollect {

    static {
        // Runs once, on class initialization. The platform maps the bare name to its own file
        // name, for example a lib prefix and .so suffix on Linux. If loading fails, an
        // UnsatisfiedLinkError escapes the initializer, and later uses of the class fail with
        // NoClassDefFoundError.
        System.loadLibrary("LifeScienceEngine");
    }

    // Mindful Actions Screens
    private native static void getMARecollectScenarioIdsListNative(int traitId, int actionId, ArrayList<com.dralera.database.recollect.LifeRecollectMAScenarioId> scenarioIdsList);

    /**
     * Unlike the real world, emptiness and creativity id lists, this one holds
     * LifeRecollectMAScenarioId objects, not Integer. Generics are erased at run time, so native
     * code could append any object type. A wrong type would only show up as a ClassCastException
     * when the caller reads an element.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectMAScenarioId> getMARecollectScenarioIdsList(int traitId, int actionId) {
        // A new list on every call means results never pile up across calls, and the caller owns
        // what comes back.
        ArrayList<com.dralera.database.recollect.LifeRecollectMAScenarioId> mindfulActionsRecollectScenarioIdList = new ArrayList<com.dralera.database.recollect.LifeRecollectMAScenarioId>();
        // The native method returns void and reports only through the list it appends to, so an
        // empty list is the only sign that nothing matched.
        getMARecollectScenarioIdsListNative(traitId, actionId, mindfulActionsRecollectScenarioIdList);
        return mindfulActionsRecollectScenarioIdList;
    }

    private native static void getMARecollectScenarioNative(int traitId, int actionId, int scenarioId, int actionGroupId, ArrayList<com.dralera.database.recollect.LifeRecollectMAScenario> recollectMAScenarioList);

    /**
     * Same fill pattern, keyed by scenarioId and actionGroupId. The element count and order are
     * whatever the native side appends.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectMAScenario> getMARecollectScenario (int traitId, int actionId, int scenarioId, int actionGroupId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectMAScenario> mindfulActionsRecollectScenarioList = new ArrayList<com.dralera.database.recollect.LifeRecollectMAScenario>();
        // Arguments go in the same order as the native declaration: trait, action, scenario, then
        // action group. All four are int, so a swapped pair would still compile.
        getMARecollectScenarioNative(traitId, actionId, scenarioId, actionGroupId, mindfulActionsRecollectScenarioList);
        return mindfulActionsRecollectScenarioList;
    }

    private native static void getMARecollectChangingBiasScenarioNative(int traitId, int actionId, int scenarioId, ArrayList<com.dralera.database.recollect.LifeRecollectMAChangingBiasScenario> recollectChangingBiasScenarioList);

    /**
     * The element type here is the same one updateRecollectChangingBiasItems accepts. A caller can
     * read an element, change it and pass it back for the same trait, action and scenario ids.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectMAChangingBiasScenario> getMARecollectChangingBiasScenario (int traitId, int actionId, int scenarioId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectMAChangingBiasScenario> mindfulActionsRecollectChangingBiasScenarioList = new ArrayList<com.dralera.database.recollect.LifeRecollectMAChangingBiasScenario>();
        getMARecollectChangingBiasScenarioNative(traitId, actionId, scenarioId, mindfulActionsRecollectChangingBiasScenarioList);
        return mindfulActionsRecollectChangingBiasScenarioList;
    }

    private native static void getMARecollectWeighItOutScenarioNative(int traitId, int actionId, int scenarioId, ArrayList<com.dralera.database.recollect.LifeRecollectMAWeighItOutScenario> recollectWeighItOutScenarioList);

    /**
     * Returns LifeRecollectMAWeighItOutScenario elements, the type updateRecollectWeighItOutItems
     * takes. That lets one object be read and then written back.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectMAWeighItOutScenario> getMARecollectWeighItOutScenario (int traitId, int actionId, int scenarioId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectMAWeighItOutScenario> mindfulActionsRecollectWeighItOutScenarioList = new ArrayList<com.dralera.database.recollect.LifeRecollectMAWeighItOutScenario>();
        getMARecollectWeighItOutScenarioNative(traitId, actionId, scenarioId, mindfulActionsRecollectWeighItOutScenarioList);
        return mindfulActionsRecollectWeighItOutScenarioList;
    }

    // Update Items
    private native static int updateRecollectActivityNative(int traitId, int actionId, int activityId, com.dralera.database.recollect.LifeRecollectRWARecordActivity activity);

    /**
     * Forwards the activity record and ids without any null or range check here, and returns the
     * native int without interpreting it. Callers must know what the native side means by each
     * value.
     */
    public static int updateRecollectActivity(int traitId, int actionId, int activityId, com.dralera.database.recollect.LifeRecollectRWARecordActivity activity) {
        return updateRecollectActivityNative(traitId, actionId, activityId, activity);
    }

    private native static int updateRecollectChangingBiasItemsNative(int traitId, int actionId, int scenarioId, com.dralera.database.recollect.LifeRecollectMAChangingBiasScenario changingBiasScenario);
    /**
     * Same pass-through as the activity update, but for a changing-bias scenario object keyed by
     * scenarioId rather than activityId.
     */
    public static int updateRecollectChangingBiasItems(int traitId, int actionId, int scenarioId, com.dralera.database.recollect.LifeRecollectMAChangingBiasScenario changingBiasScenario) {
        return updateRecollectChangingBiasItemsNative(traitId, actionId, scenarioId,changingBiasScenario);
    }

    private native static int updateRecollectWeighItOutItemsNative(int traitId, int actionId, int scenarioId, com.dralera.database.recollect.LifeRecollectMAWeighItOutScenario weighItOutScenario);
    /**
     * Pass-through update for a weigh-it-out scenario object. The int result comes straight from
     * native code.
     */
    public static int updateRecollectWeighItOutItems(int traitId, int actionId, int scenarioId, com.dralera.database.recollect.LifeRecollectMAWeighItOutScenario weighItOutScenario) {
        return updateRecollectWeighItOutItemsNative(traitId, actionId, scenarioId, weighItOutScenario);
    }

    // Real World Actions Screens
    private native static void getRwaRecollectScenarioIdsListNative(int traitId, int actionId, ArrayList<Integer> RecollectScenarioIdsList);

    /**
     * Real world action scenario ids come back boxed as Integer. Native code has to append Integer
     * objects, not raw ints.
     */
    public static ArrayList<Integer> getRwaRecollectScenarioIdsList(int traitId, int actionId) {
        ArrayList<Integer> RWARecollectScenarioIdsList = new ArrayList<Integer>();
        getRwaRecollectScenarioIdsListNative(traitId, actionId, RWARecollectScenarioIdsList);
        return RWARecollectScenarioIdsList;
    }

    private native static void getRwaRecollectScenarioNative(int traitId, int actionId, int scenarioId,
                                                            ArrayList<com.dralera.database.recollect.LifeRecollectRWARecordScenario> LifeRWARecollectScenario);

    /**
     * Returns a list even though a single scenarioId is asked for. The caller gets as many records
     * as native code appends, which may be zero.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectRWARecordScenario> getRwaRecollectScenario(int traitId, int actionId, int scenarioId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectRWARecordScenario> realWorldActionsRecollectScenario = new ArrayList<com.dralera.database.recollect.LifeRecollectRWARecordScenario>();
        getRwaRecollectScenarioNative(traitId, actionId, scenarioId, realWorldActionsRecollectScenario);
        return realWorldActionsRecollectScenario;
    }

    private native static void getRwaRecollectScenarioActivityNative (int traitId, int actionId, int scenarioId, ArrayList<com.dralera.database.recollect.LifeRecollectRWARecordScenarioActivity> LifeRWARecollectScenarioActivity);

    /**
     * Same fill pattern for the activity records of one real world scenario. The element type
     * differs from the LifeRecollectRWARecordActivity object that updateRecollectActivity takes.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectRWARecordScenarioActivity> getRwaRecollectScenarioActivity(int traitId, int actionId, int scenarioId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectRWARecordScenarioActivity> realWorldActionsRecollectScenarioActivity = new ArrayList<com.dralera.database.recollect.LifeRecollectRWARecordScenarioActivity>();
        getRwaRecollectScenarioActivityNative(traitId, actionId, scenarioId, realWorldActionsRecollectScenarioActivity);
        return realWorldActionsRecollectScenarioActivity;
    }

    //Emptiness Screens
    private native static void getEmptinessRecollectScenarioIdsListNative(int traitId, int actionId, int categoryId, int scenarioId, ArrayList<Integer> ScenarioIdsList);

    /**
     * Ids are filtered by trait, action, category and scenario, and the arguments are forwarded in
     * that order.
     */
    public static ArrayList<Integer> getEmptinessRecollectScenarioIdsList(int traitId, int actionId, int categoryId, int scenarioId) {
        // Like the other id lists, the Integer list starts empty and is filled only by the native
        // call below.
        ArrayList<Integer> LifeEmptinessRecollectScenarioIdsList = new ArrayList<Integer>();
        getEmptinessRecollectScenarioIdsListNative(traitId, actionId, categoryId, scenarioId, LifeEmptinessRecollectScenarioIdsList);
        return LifeEmptinessRecollectScenarioIdsList;
    }

    private native static void getEmptinessRecollectScenarioNative(int traitId, int actionId, int categoryId, int scenarioId, ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessScenario> LifeEmptinessRecollectScenario);

    /**
     * Same fill pattern for one emptiness scenario, keyed by trait, action, category and scenario
     * id.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessScenario> getEmptinessRecollectScenario (int traitId, int actionId, int categoryId, int scenarioId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessScenario> lifeEmptinessRecollectScenario = new ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessScenario>();
        getEmptinessRecollectScenarioNative(traitId, actionId, categoryId, scenarioId, lifeEmptinessRecollectScenario);
        return lifeEmptinessRecollectScenario;
    }

    private native static void getEmptinessRecollectCategoryIdsListNative(int traitId, int actionId, int scenarioId, ArrayList<Integer> RecollectCategoryIdsList);

    /**
     * Fills category ids for a trait, action and scenario. An empty list means the native side
     * added nothing.
     */
    public static ArrayList<Integer> getEmptinessRecollectCategoryIdsList(int traitId, int actionId, int scenarioId) {
        ArrayList<Integer> LifeEmptinessRecollectCategoryIdsList = new ArrayList<Integer>();
        getEmptinessRecollectCategoryIdsListNative(traitId, actionId, scenarioId, LifeEmptinessRecollectCategoryIdsList);
        return LifeEmptinessRecollectCategoryIdsList;
    }

    private native static void getEmptinessRecollectCategoryNative(int traitId, int actionId, int scenarioId, int categoryId, ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessCategory> LifeEmptinessRecollectCategory);

    /**
     * Here scenarioId comes before categoryId, the reverse of getEmptinessRecollectScenario and
     * its id list. Both are int, so swapped arguments compile silently and send the wrong ids to
     * native code.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessCategory> getEmptinessRecollectCategory (int traitId, int actionId, int scenarioId, int categoryId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessCategory> lifeEmptinessRecollectCategory = new ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessCategory>();
        getEmptinessRecollectCategoryNative(traitId, actionId, scenarioId, categoryId, lifeEmptinessRecollectCategory);
        return lifeEmptinessRecollectCategory;
    }

    private native static void getEmptinessRecollectScenarioCategoryOptionsNative(int traitId, int actionId, int scenarioId, int categoryId, ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessCategoryItems> emptinessRecollectOptionsList);

    /**
     * Keeps the scenarioId-then-categoryId order of getEmptinessRecollectCategory. It returns
     * LifeRecollectEmptinessCategoryItems entries for that category in whatever order native code
     * appends them.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessCategoryItems> getEmptinessRecollectScenarioCategoryOptions(int traitId, int actionId, int scenarioId, int categoryId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessCategoryItems> lifeEmptinessRecollectCategoryOptions = new ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessCategoryItems>();
        getEmptinessRecollectScenarioCategoryOptionsNative(traitId, actionId, scenarioId, categoryId, lifeEmptinessRecollectCategoryOptions);
        return lifeEmptinessRecollectCategoryOptions;
    }

    // Constant Mindfulness Practice Screens
    private native static int getBARecollectCountNative(int traitId, int actionId, int levelNo, int complexityNo, int deferredId);

    /**
     * Returns the native count unchanged. The levelNo, complexityNo and deferredId arguments are
     * forwarded in that order without any range check here.
     */
    public static int getBARecollectCount(int traitId, int actionId, int levelNo, int complexityNo, int deferredId) {
        return getBARecollectCountNative(traitId, actionId, levelNo, complexityNo, deferredId);
    }
    private native static void getBARecollectConstructNative(int traitId, int actionId, int levelNo, int complexityNo, int deferredId, ArrayList<com.dralera.database.recollect.LifeRecollectBAConstruct> LifeBARecollectConstructList,
                                                            int repeatDays);

    /**
     * The public order puts repeatDays last, after deferredId, and the wrapper moves it behind the list
     * when it calls native code.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectBAConstruct> getBARecollectConstruct(int traitId, int actionId, int levelNo, int complexityNo, int deferredId, int repeatDays) {
        ArrayList<com.dralera.database.recollect.LifeRecollectBAConstruct> baRecollectConstructList = new ArrayList<com.dralera.database.recollect.LifeRecollectBAConstruct>();
        // The list sits between deferredId and repeatDays in this call, matching the native
        // declaration. The int arguments before it are forwarded in the same order the caller
        // supplied them.
        getBARecollectConstructNative(traitId, actionId, levelNo, complexityNo, deferredId, baRecollectConstructList, repeatDays);
        return baRecollectConstructList;
    }

    private native static void getBARecollectConnectNative(int traitId, int actionId, int levelNo, int complexityNo, int deferredId, ArrayList<com.dralera.database.recollect.LifeRecollectBAConnect> LifeBARecollectConnectList);

    /**
     * Same fill pattern for the connect data of a given level, complexity and deferred id.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectBAConnect> getBARecollectConnect(int traitId, int actionId, int levelNo, int complexityNo, int deferredId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectBAConnect> baRecollectConnectList = new ArrayList<com.dralera.database.recollect.LifeRecollectBAConnect>();
        getBARecollectConnectNative(traitId, actionId, levelNo, complexityNo, deferredId, baRecollectConnectList);
        return baRecollectConnectList;
    }

    private native static void getBARecollectAssociateNative(int traitId, int actionId, int levelNo, int complexityNo, int deferredId, ArrayList<com.dralera.database.recollect.LifeRecollectBAAssociate> LifeBARecollectAssociateList);

    /**
     * Same fill pattern for the associate data of a given level, complexity and deferred id.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectBAAssociate> getBARecollectAssociate(int traitId, int actionId, int levelNo, int complexityNo, int deferredId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectBAAssociate> baRecollectAssociateList = new ArrayList<com.dralera.database.recollect.LifeRecollectBAAssociate>();
        getBARecollectAssociateNative(traitId, actionId, levelNo, complexityNo, deferredId, baRecollectAssociateList);
        return baRecollectAssociateList;
    }

    // Creativity Real World Action Screens
    private native static void getCreativityRWARecollectScenarioIdsListNative(int traitId, int actionId, ArrayList<Integer> RecollectScenarioIdsList);

    /**
     * Same Integer fill pattern as getRwaRecollectScenarioIdsList, but it calls a separate native
     * method for creativity real world actions.
     */
    public static ArrayList<Integer> getCreativityRWARecollectScenarioIdsList(int traitId, int actionId) {
        ArrayList<Integer> CreativityRWARecollectScenarioIdsList = new ArrayList<Integer>();
        getCreativityRWARecollectScenarioIdsListNative(traitId, actionId, CreativityRWARecollectScenarioIdsList);
        return CreativityRWARecollectScenarioIdsList;
    }

    private native static void getCreativityRWARecollectScenarioNative(int traitId, int actionId, int scenarioId,
                                                            ArrayList<com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenario> LifeCreativityRecollectScenario);

    /**
     * Fills creativity scenario records for one scenarioId. An empty result means native code
     * appended nothing for that trait, action and scenario.
     */
    public static ArrayList<com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenario> getCreativityRWARecollectScenario(int traitId, int actionId, int scenarioId) {
        ArrayList<com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenario> creativityRealWorldActionsRecollectScenario = new ArrayList<com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenario>();
        getCreativityRWARecollectScenarioNative(traitId, actionId, scenarioId, creativityRealWorldActionsRecollectScenario);
        return creativityRealWorldActionsRecollectScenario;
    }

    private native static void getCreativityRWARecollectScenarioActivityNative (int traitId, int actionId, int scenarioId, ArrayList<com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenarioActivity> LifeCreativityRecollectScenarioActivity);

    /**
     * Returns LifeCreativityRecollectRealWorldScenarioActivity elements. This is a different type
     * from the LifeCreativityRecollectRealWorldActivity that updateCreativityRecollectActivity
     * takes, so a caller cannot pass an element straight back.
     */
    public static ArrayList<com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenarioActivity> getCreativityRWARecollectScenarioActivity(int traitId, int actionId, int scenarioId) {
        ArrayList<com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenarioActivity> creativityRealWorldActionsRecollectScenarioActivity = new ArrayList<com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenarioActivity>();
        getCreativityRWARecollectScenarioActivityNative(traitId, actionId, scenarioId, creativityRealWorldActionsRecollectScenarioActivity);
        return creativityRealWorldActionsRecollectScenarioActivity;
    }


    private native static int updateCreativityRecollectActivityNative(int traitId, int actionId, int activityId, com.dralera.database.recollect.LifeCreativityRecollectRealWorldActivity creativityRecollectRealWorldActivity);

    /**
     * Keyed by activityId like updateRecollectActivity, but it takes the creativity activity type
     * and has its own native method. The native int is returned without change.
     */
    public static int updateCreativityRecollectActivity(int traitId, int actionId, int activityId, com.dralera.database.recollect.LifeCreativityRecollectRealWorldActivity creativityRecollectRealWorldActivity) {
        return updateCreativityRecollectActivityNative(traitId, actionId, activityId, creativityRecollectRealWorldActivity);
    }

    private native static void getRecollectEncourgingStmtItemsNative(int traitId, int actionId, int statementId, ArrayList<com.dralera.database.recollect.LifeRecollectEncouragingStmtItems> encouragingStmtItems);

    /**
     * Fills encouraging statement items for one statementId. The spelling of the public and native
     * method names must match the native symbol, so renaming either one means changing the native
     * side too.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectEncouragingStmtItems> getRecollectEncourgingStmtItems(int traitId, int actionId, int statementId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectEncouragingStmtItems> encouragingStmtItems = new ArrayList<com.dralera.database.recollect.LifeRecollectEncouragingStmtItems>();
        getRecollectEncourgingStmtItemsNative(traitId, actionId, statementId, encouragingStmtItems);
        return encouragingStmtItems;
    }

    private native static void getRecollectEncouragingStmtIdsListNative(int traitId, int actionId,  ArrayList<Integer> RecollectEncouragingStmtIdsList);

    /**
     * Fills the encouraging statement ids for a trait and action as Integer values. It takes no
     * scenario or category filter.
     */
    public static ArrayList<Integer> getRecollectEncouragingStmtIdsList(int traitId, int actionId) {
        ArrayList<Integer> RecollectEncouragingStmtIdsList = new ArrayList<Integer>();
        getRecollectEncouragingStmtIdsListNative(traitId, actionId, RecollectEncouragingStmtIdsList);
        return RecollectEncouragingStmtIdsList;
    }

    private native static void getMACreativityRecollectChangingBiasScenarioNative(int traitId, int actionId, int scenarioId, ArrayList<com.dralera.database.recollect.LifeRecollectMACreativityChangingBiasScenario> CreativityChangingBiasScenarioList);

    /**
     * Returns LifeRecollectMACreativityChangingBiasScenario elements, the type that
     * updateRecollectCreativityChangingBiasItems accepts. That supports a read, change and
     * write-back cycle with the same ids.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectMACreativityChangingBiasScenario> getMACreativityRecollectChangingBiasScenario (int traitId, int actionId, int scenarioId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectMACreativityChangingBiasScenario> creativityMindfulActionsRecollectChangingBiasScenarioList = new ArrayList<com.dralera.database.recollect.LifeRecollectMACreativityChangingBiasScenario>();
        getMACreativityRecollectChangingBiasScenarioNative(traitId, actionId, scenarioId, creativityMindfulActionsRecollectChangingBiasScenarioList);
        return creativityMindfulActionsRecollectChangingBiasScenarioList;
    }

    private native static int updateRecollectCreativityChangingBiasItemsNative(int traitId, int actionId, int scenarioId, com.dralera.database.recollect.LifeRecollectMACreativityChangingBiasScenario creativityChangingBiasScenario);
    /**
     * The int result is returned unchanged.
     */
    public static int updateRecollectCreativityChangingBiasItems(int traitId, int actionId, int scenarioId, com.dralera.database.recollect.LifeRecollectMACreativityChangingBiasScenario creativityChangingBiasScenario) {
        return updateRecollectCreativityChangingBiasItemsNative(traitId, actionId, scenarioId,creativityChangingBiasScenario);
    }
}
