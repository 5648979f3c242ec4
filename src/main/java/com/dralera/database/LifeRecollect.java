package com.dralera.database;

import java.util.ArrayList;

/**
 * Static JNI facade over the native engine. Each read wrapper creates a new list, hands it to the
 * matching native method to fill, and returns it. Each update wrapper forwards its arguments and
 * returns the native int as is. The Java and native declarations are bound by name and parameter
 * order, so renaming a native method or reordering its parameters breaks the link at call time.
 */
public class LifeRecollect {

    static {
        // Runs once, when the class is first initialised, so the native methods are bound before
        // any of them can be called. If the library cannot be loaded, loadLibrary throws
        // UnsatisfiedLinkError, and the first access to this class fails with it.
        System.loadLibrary("LifeScienceEngine");
    }

    // Mindful Actions Screens
    private native static void getMARecollectScenarioIdsListNative(int userId, int mindfulRWAClassificationId, ArrayList<com.dralera.database.recollect.LifeRecollectMAScenarioId> scenarioIdsList);

    /**
     * Returns a new list on every call, filled by the native layer. If the native side adds
     * nothing, the caller gets an empty list rather than null.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectMAScenarioId> getMARecollectScenarioIdsList(int userId, int mindfulRWAClassificationId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectMAScenarioId> mindfulActionsRecollectScenarioIdList = new ArrayList<com.dralera.database.recollect.LifeRecollectMAScenarioId>();
        // The native method fills the list passed in instead of returning one, so this list must
        // be created beforehand and must not be null.
        getMARecollectScenarioIdsListNative(userId, mindfulRWAClassificationId, mindfulActionsRecollectScenarioIdList);
        return mindfulActionsRecollectScenarioIdList;
    }

    private native static void getMARecollectScenarioNative(int userId, int mindfulRWAClassificationId, int scenarioId, int activityId, ArrayList<com.dralera.database.recollect.LifeRecollectMAScenario> recollectMAScenarioList);

    /**
     * Same fill pattern, keyed by scenarioId and activityId. The element count and order are
     * whatever the native side appends.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectMAScenario> getMARecollectScenario (int userId, int mindfulRWAClassificationId, int scenarioId, int activityId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectMAScenario> mindfulActionsRecollectScenarioList = new ArrayList<com.dralera.database.recollect.LifeRecollectMAScenario>();
        getMARecollectScenarioNative(userId, mindfulRWAClassificationId, scenarioId, activityId, mindfulActionsRecollectScenarioList);
        return mindfulActionsRecollectScenarioList;
    }

    private native static void getMARecollectChangingBiasScenarioNative(int userId, int mindfulRWAClassificationId, int scenarioId, ArrayList<com.dralera.database.recollect.LifeRecollectMAChangingBiasScenario> recollectChangingBiasScenarioList);

    /**
     * Same fill pattern for the changing-bias screen data of one scenario. An empty list means the
     * native side added nothing.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectMAChangingBiasScenario> getMARecollectChangingBiasScenario (int userId, int mindfulRWAClassificationId, int scenarioId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectMAChangingBiasScenario> mindfulActionsRecollectChangingBiasScenarioList = new ArrayList<com.dralera.database.recollect.LifeRecollectMAChangingBiasScenario>();
        getMARecollectChangingBiasScenarioNative(userId, mindfulRWAClassificationId, scenarioId, mindfulActionsRecollectChangingBiasScenarioList);
        return mindfulActionsRecollectChangingBiasScenarioList;
    }

    private native static void getMARecollectWeighItOutScenarioNative(int userId, int mindfulRWAClassificationId, int scenarioId, ArrayList<com.dralera.database.recollect.LifeRecollectMAWeighItOutScenario> recollectWeighItOutScenarioList);

    /**
     * Same fill pattern for the weigh-it-out screen data of one scenario.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectMAWeighItOutScenario> getMARecollectWeighItOutScenario (int userId, int mindfulRWAClassificationId, int scenarioId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectMAWeighItOutScenario> mindfulActionsRecollectWeighItOutScenarioList = new ArrayList<com.dralera.database.recollect.LifeRecollectMAWeighItOutScenario>();
        getMARecollectWeighItOutScenarioNative(userId, mindfulRWAClassificationId, scenarioId, mindfulActionsRecollectWeighItOutScenarioList);
        return mindfulActionsRecollectWeighItOutScenarioList;
    }

    // Update Items
    private native static int updateRecollectActivityNative(int userId, int mindfulRWAClassificationId, int scenarioId, com.dralera.database.recollect.LifeRecollectRWARecordActivity activity);

    /**
     * Passes the activity object to native code unchanged. The int result comes straight from
     * native code, and this wrapper does not interpret it.
     */
    public static int updateRecollectActivity(int userId, int mindfulRWAClassificationId, int scenarioId, com.dralera.database.recollect.LifeRecollectRWARecordActivity activity) {
        return updateRecollectActivityNative(userId, mindfulRWAClassificationId, scenarioId, activity);
    }

    private native static int updateRecollectChangingBiasItemsNative(int userId, int mindfulRWAClassificationId, int scenarioId, com.dralera.database.recollect.LifeRecollectMAChangingBiasScenario changingBiasScenario);
    /**
     * Writes changing-bias items for one scenario. The int result is returned without any check
     * here.
     */
    public static int updateRecollectChangingBiasItems(int userId, int mindfulRWAClassificationId, int scenarioId, com.dralera.database.recollect.LifeRecollectMAChangingBiasScenario changingBiasScenario) {
        return updateRecollectChangingBiasItemsNative(userId, mindfulRWAClassificationId, scenarioId,changingBiasScenario);
    }

    private native static int updateRecollectWeighItOutItemsNative(int userId, int mindfulRWAClassificationId, int scenarioId, com.dralera.database.recollect.LifeRecollectMAWeighItOutScenario weighItOutScenario);
    /**
     * Writes weigh-it-out items for one scenario. The int result is returned without any check
     * here.
     */
    public static int updateRecollectWeighItOutItems(int userId, int mindfulRWAClassificationId, int scenarioId, com.dralera.database.recollect.LifeRecollectMAWeighItOutScenario weighItOutScenario) {
        return updateRecollectWeighItOutItemsNative(userId, mindfulRWAClassificationId, scenarioId, weighItOutScenario);
    }

    // Real World Actions Screens
    private native static void getRwaRecollectScenarioIdsListNative(int userId, int realWorldActionClassificationId, ArrayList<Integer> RecollectScenarioIdsList);

    /**
     * The native side fills a list of boxed Integer ids, so the native code must append Integer
     * objects, not raw ints.
     */
    public static ArrayList<Integer> getRwaRecollectScenarioIdsList(int userId, int realWorldActionClassificationId) {
        ArrayList<Integer> RWARecollectScenarioIdsList = new ArrayList<Integer>();
        getRwaRecollectScenarioIdsListNative(userId, realWorldActionClassificationId, RWARecollectScenarioIdsList);
        return RWARecollectScenarioIdsList;
    }

    private native static void getRwaRecollectScenarioNative(int userId, int realWorldActionClassificationId, int scenarioId,
                                                            ArrayList<com.dralera.database.recollect.LifeRecollectRWARecordScenario> LifeRWARecollectScenario);

    /**
     * Same fill pattern for one real-world-action scenario, built on a new list per call.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectRWARecordScenario> getRwaRecollectScenario(int userId, int realWorldActionClassificationId, int scenarioId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectRWARecordScenario> realWorldActionsRecollectScenario = new ArrayList<com.dralera.database.recollect.LifeRecollectRWARecordScenario>();
        getRwaRecollectScenarioNative(userId, realWorldActionClassificationId, scenarioId, realWorldActionsRecollectScenario);
        return realWorldActionsRecollectScenario;
    }

    private native static void getRwaRecollectScenarioActivityNative (int userId, int realWorldActionClassificationId, int scenarioId, ArrayList<com.dralera.database.recollect.LifeRecollectRWARecordScenarioActivity> LifeRWARecollectScenarioActivity);

    /**
     * Same fill pattern for the activities of one real-world-action scenario.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectRWARecordScenarioActivity> getRwaRecollectScenarioActivity(int userId, int realWorldActionClassificationId, int scenarioId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectRWARecordScenarioActivity> realWorldActionsRecollectScenarioActivity = new ArrayList<com.dralera.database.recollect.LifeRecollectRWARecordScenarioActivity>();
        getRwaRecollectScenarioActivityNative(userId, realWorldActionClassificationId, scenarioId, realWorldActionsRecollectScenarioActivity);
        return realWorldActionsRecollectScenarioActivity;
    }

    //Emptiness Screens
    private native static void getEmptinessRecollectScenarioIdsListNative(int userId, int realWorldActionClassificationId, int subClassificationId, int categoryId, ArrayList<Integer> ScenarioIdsList);

    /**
     * Ids are filtered by classification, sub-classification and category, and the arguments are
     * forwarded in that order.
     */
    public static ArrayList<Integer> getEmptinessRecollectScenarioIdsList(int userId, int realWorldActionClassificationId, int subClassificationId, int categoryId) {
        ArrayList<Integer> LifeEmptinessRecollectScenarioIdsList = new ArrayList<Integer>();
        getEmptinessRecollectScenarioIdsListNative(userId, realWorldActionClassificationId, subClassificationId, categoryId, LifeEmptinessRecollectScenarioIdsList);
        return LifeEmptinessRecollectScenarioIdsList;
    }

    private native static void getEmptinessRecollectScenarioNative(int userId, int realWorldActionClassificationId, int subClassificationId, int scenarioId, ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessScenario> LifeEmptinessRecollectScenario);

    /**
     * Same fill pattern for one emptiness scenario, keyed by classification, sub-classification
     * and scenario id.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessScenario> getEmptinessRecollectScenario (int userId, int realWorldActionClassificationId, int subClassificationId, int scenarioId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessScenario> lifeEmptinessRecollectScenario = new ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessScenario>();
        getEmptinessRecollectScenarioNative(userId, realWorldActionClassificationId, subClassificationId, scenarioId, lifeEmptinessRecollectScenario);
        return lifeEmptinessRecollectScenario;
    }

    private native static void getEmptinessRecollectCategoryIdsListNative(int userId, int realWorldActionClassificationId, int subClassificationId, ArrayList<Integer> RecollectCategoryIdsList);

    /**
     * Fills category ids for a classification and sub-classification. An empty list means the
     * native side added nothing.
     */
    public static ArrayList<Integer> getEmptinessRecollectCategoryIdsList(int userId, int realWorldActionClassificationId, int subClassificationId) {
        ArrayList<Integer> LifeEmptinessRecollectCategoryIdsList = new ArrayList<Integer>();
        getEmptinessRecollectCategoryIdsListNative(userId, realWorldActionClassificationId, subClassificationId, LifeEmptinessRecollectCategoryIdsList);
        return LifeEmptinessRecollectCategoryIdsList;
    }

    private native static void getEmptinessRecollectCategoryNative(int userId, int realWorldActionClassificationId, int subClassificationId, int scenarioId, ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessCategory> LifeEmptinessRecollectCategory);

    /**
     * The last argument is named scenarioId and is forwarded in that position. The native side
     * decides how it selects categories.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessCategory> getEmptinessRecollectCategory (int userId, int realWorldActionClassificationId, int subClassificationId, int scenarioId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessCategory> lifeEmptinessRecollectCategory = new ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessCategory>();
        getEmptinessRecollectCategoryNative(userId, realWorldActionClassificationId, subClassificationId, scenarioId, lifeEmptinessRecollectCategory);
        return lifeEmptinessRecollectCategory;
    }

    private native static void getEmptinessRecollectScenarioCategoryOptionsNative(int userId, int realWorldActionClassificationId, int subClassificationId, int scenarioId, ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessCategoryItems> emptinessRecollectOptionsList);

    /**
     * Same fill pattern for the category options of one emptiness scenario.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessCategoryItems> getEmptinessRecollectScenarioCategoryOptions(int userId, int realWorldActionClassificationId, int subClassificationId, int scenarioId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessCategoryItems> lifeEmptinessRecollectCategoryOptions = new ArrayList<com.dralera.database.recollect.LifeRecollectEmptinessCategoryItems>();
        getEmptinessRecollectScenarioCategoryOptionsNative(userId, realWorldActionClassificationId, subClassificationId, scenarioId, lifeEmptinessRecollectCategoryOptions);
        return lifeEmptinessRecollectCategoryOptions;
    }

    // Constant Mindfulness Practice Screens
    private native static int getBARecollectCountNative(int userId, int realWorldActionClassificationId, int mindfulnessActionId, int year, int month);

    /**
     * Returns the native count unchanged. The year and month arguments are forwarded in that order
     * without any range check here.
     */
    public static int getBARecollectCount(int userId, int realWorldActionClassificationId, int mindfulnessActionId, int year, int month) {
        int totalCount = getBARecollectCountNative(userId, realWorldActionClassificationId, mindfulnessActionId, year, month);
        return totalCount;
    }
    /**
     * repeatDays comes after the output list in this native signature, unlike the other
     * parameters. Any change to this declaration must keep that order to stay matched with the
     * native side.
     */
    private native static void getBARecollectConstructNative(int userId, int realWorldActionClassificationId, int mindfulnessActionId, int year, int month, ArrayList<com.dralera.database.recollect.LifeRecollectBAConstruct> LifeBARecollectConstructList,
                                                            int repeatDays);

    /**
     * The public order puts repeatDays last, after month, and the wrapper moves it behind the list
     * when it calls native code.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectBAConstruct> getBARecollectConstruct(int userId, int realWorldActionClassificationId, int mindfulnessActionId, int year, int month, int repeatDays) {
        ArrayList<com.dralera.database.recollect.LifeRecollectBAConstruct> baRecollectConstructList = new ArrayList<com.dralera.database.recollect.LifeRecollectBAConstruct>();
        // The list is the sixth argument and repeatDays the seventh, matching the native
        // declaration.
        getBARecollectConstructNative(userId, realWorldActionClassificationId, mindfulnessActionId, year, month, baRecollectConstructList, repeatDays);
        return baRecollectConstructList;
    }

    private native static void getBARecollectConnectNative(int userId, int realWorldActionClassificationId, int mindfulnessActionId, int year, int month, ArrayList<com.dralera.database.recollect.LifeRecollectBAConnect> LifeBARecollectConnectList);

    /**
     * Same fill pattern for the connect data of a given year and month.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectBAConnect> getBARecollectConnect(int userId, int realWorldActionClassificationId, int mindfulnessActionId, int year, int month) {
        ArrayList<com.dralera.database.recollect.LifeRecollectBAConnect> baRecollectConnectList = new ArrayList<com.dralera.database.recollect.LifeRecollectBAConnect>();
        getBARecollectConnectNative(userId, realWorldActionClassificationId, mindfulnessActionId, year, month, baRecollectConnectList);
        return baRecollectConnectList;
    }

    private native static void getBARecollectAssociateNative(int userId, int realWorldActionClassificationId, int mindfulnessActionId, int year, int month, ArrayList<com.dralera.database.recollect.LifeRecollectBAAssociate> LifeBARecollectAssociateList);

    /**
     * Same fill pattern for the associate data of a given year and month.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectBAAssociate> getBARecollectAssociate(int userId, int realWorldActionClassificationId, int mindfulnessActionId, int year, int month) {
        ArrayList<com.dralera.database.recollect.LifeRecollectBAAssociate> baRecollectAssociateList = new ArrayList<com.dralera.database.recollect.LifeRecollectBAAssociate>();
        getBARecollectAssociateNative(userId, realWorldActionClassificationId, mindfulnessActionId, year, month, baRecollectAssociateList);
        return baRecollectAssociateList;
    }

    // Creativity Real World Action Screens
    private native static void getCreativityRWARecollectScenarioIdsListNative(int userId, int realWorldActionClassificationId, ArrayList<Integer> RecollectScenarioIdsList);

    /**
     * Same boxed Integer id list pattern as the other id list methods, here for creativity
     * scenarios.
     */
    public static ArrayList<Integer> getCreativityRWARecollectScenarioIdsList(int userId, int realWorldActionClassificationId) {
        ArrayList<Integer> CreativityRWARecollectScenarioIdsList = new ArrayList<Integer>();
        getCreativityRWARecollectScenarioIdsListNative(userId, realWorldActionClassificationId, CreativityRWARecollectScenarioIdsList);
        return CreativityRWARecollectScenarioIdsList;
    }

    /**
     * The native parameter is named creativityClassificationId. The public wrapper feeds it the
     * value it receives as realWorldActionClassificationId.
     */
    private native static void getCreativityRWARecollectScenarioNative(int userId, int creativityClassificationId, int scenarioId,
                                                            ArrayList<com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenario> LifeCreativityRecollectScenario);

    /**
     * The caller's realWorldActionClassificationId is passed in the native
     * creativityClassificationId position.
     */
    public static ArrayList<com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenario> getCreativityRWARecollectScenario(int userId, int realWorldActionClassificationId, int scenarioId) {
        ArrayList<com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenario> creativityRealWorldActionsRecollectScenario = new ArrayList<com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenario>();
        getCreativityRWARecollectScenarioNative(userId, realWorldActionClassificationId, scenarioId, creativityRealWorldActionsRecollectScenario);
        return creativityRealWorldActionsRecollectScenario;
    }

    private native static void getCreativityRWARecollectScenarioActivityNative (int userId, int creativityClassificationId, int scenarioId, ArrayList<com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenarioActivity> LifeCreativityRecollectScenarioActivity);

    /**
     * Same argument mapping as the creativity scenario call: the classification id goes into the
     * creativityClassificationId position.
     */
    public static ArrayList<com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenarioActivity> getCreativityRWARecollectScenarioActivity(int userId, int realWorldActionClassificationId, int scenarioId) {
        ArrayList<com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenarioActivity> creativityRealWorldActionsRecollectScenarioActivity = new ArrayList<com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenarioActivity>();
        getCreativityRWARecollectScenarioActivityNative(userId, realWorldActionClassificationId, scenarioId, creativityRealWorldActionsRecollectScenarioActivity);
        return creativityRealWorldActionsRecollectScenarioActivity;
    }


    private native static int updateCreativityRecollectActivityNative(int userId, int realWorldActionClassificationId, int scenarioId, com.dralera.database.recollect.LifeCreativityRecollectRealWorldActivity creativityRecollectRealWorldActivity);

    /**
     * Forwards the creativity activity object to native code. The int result is returned
     * unchanged.
     */
    public static int updateCreativityRecollectActivity(int userId, int realWorldActionClassificationId, int scenarioId, com.dralera.database.recollect.LifeCreativityRecollectRealWorldActivity creativityRecollectRealWorldActivity) {
        return updateCreativityRecollectActivityNative(userId, realWorldActionClassificationId, scenarioId, creativityRecollectRealWorldActivity);
    }

    private native static void getRecollectEncourgingStmtItemsNative(int userId, int categoryId, int encouragingStmtIds, ArrayList<com.dralera.database.recollect.LifeRecollectEncouragingStmtItems> encouragingStmtItems);

    /**
     * encouragingStmtIds is a single int despite its plural name, and it is forwarded in that
     * form.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectEncouragingStmtItems> getRecollectEncourgingStmtItems(int userId, int categoryId, int encouragingStmtIds) {
        ArrayList<com.dralera.database.recollect.LifeRecollectEncouragingStmtItems> encouragingStmtItems = new ArrayList<com.dralera.database.recollect.LifeRecollectEncouragingStmtItems>();
        getRecollectEncourgingStmtItemsNative(userId, categoryId, encouragingStmtIds, encouragingStmtItems);
        return encouragingStmtItems;
    }

    private native static void getRecollectEncouragingStmtIdsListNative(int userId, int categoryId,  ArrayList<Integer> RecollectEncouragingStmtIdsList);

    /**
     * Fills the encouraging statement ids for one category as boxed Integers.
     */
    public static ArrayList<Integer> getRecollectEncouragingStmtIdsList(int userId, int categoryId) {
        ArrayList<Integer> RecollectEncouragingStmtIdsList = new ArrayList<Integer>();
        getRecollectEncouragingStmtIdsListNative(userId, categoryId, RecollectEncouragingStmtIdsList);
        return RecollectEncouragingStmtIdsList;
    }

    private native static void getMACreativityRecollectChangingBiasScenarioNative(int userId, int mindfulRWAClassificationId, int scenarioId, ArrayList<com.dralera.database.recollect.LifeRecollectMACreativityChangingBiasScenario> CreativityChangingBiasScenarioList);

    /**
     * Same fill pattern for the creativity changing-bias scenario of one scenario id.
     */
    public static ArrayList<com.dralera.database.recollect.LifeRecollectMACreativityChangingBiasScenario> getMACreativityRecollectChangingBiasScenario (int userId, int mindfulRWAClassificationId, int scenarioId) {
        ArrayList<com.dralera.database.recollect.LifeRecollectMACreativityChangingBiasScenario> creativityMindfulActionsRecollectChangingBiasScenarioList = new ArrayList<com.dralera.database.recollect.LifeRecollectMACreativityChangingBiasScenario>();
        getMACreativityRecollectChangingBiasScenarioNative(userId, mindfulRWAClassificationId, scenarioId, creativityMindfulActionsRecollectChangingBiasScenarioList);
        return creativityMindfulActionsRecollectChangingBiasScenarioList;
    }

    private native static int updateRecollectCreativityChangingBiasItemsNative(int userId, int mindfulnessPracticeId, int scenarioId, com.dralera.database.recollect.LifeRecollectMACreativityChangingBiasScenario creativityChangingBiasScenario);
    /**
     * The second argument is named mindfulnessPracticeId here, and it is forwarded in the same
     * position as the classification id in the other update calls. The int result is returned
     * unchanged.
     */
    public static int updateRecollectCreativityChangingBiasItems(int userId, int mindfulnessPracticeId, int scenarioId, com.dralera.database.recollect.LifeRecollectMACreativityChangingBiasScenario creativityChangingBiasScenario) {
        return updateRecollectCreativityChangingBiasItemsNative(userId, mindfulnessPracticeId, scenarioId,creativityChangingBiasScenario);
    }
}
