// LifeScienceEngine: traits and habits (the trait catalogue, the user's traits and their points, stories,
// infographics, the actions of a trait and the user's habits: lists, deferral, info read).
#include "engine.h"
#include "com_dralera_database_LifeAction.h"
#include "com_dralera_database_LifeAppTrait.h"
#include "com_dralera_database_LifeTrait.h"
#include "com_dralera_database_LifeUnit.h"
#include "com_dralera_database_LifeUser.h"
#include "com_dralera_database_common_Common.h"

using namespace engine;

// LifeLiteral.POINTS_PER_OBJECTIVE: what a trait costs, and what deleting it gives back.
static const int POINTS_PER_OBJECTIVE = 100;

// The user's habits of one trait (or of every chosen trait when traitId is -1) whose action type passes
// typeFilter, leaving out deferred ones; in habit order. Each row builds a LifeHabit.
static const char* HABITS_SQL =
    "SELECT a.action_id, t.slno, a.display_name, a.action_type, a.action_subtype, a.recommended_value,"
    " (SELECT COALESCE(SUM(d.action_value), 0) FROM action_done d WHERE d.action_id = a.action_id"
    "   AND d.action_time_stamp >= strftime('%Y-%m-%d %H:%M', 'now', 'localtime', '-7 days')),"
    " a.unit_id, a.can_be_scheduled, h.is_unlocked"
    " FROM trait_actions t JOIN action_names a ON a.action_id = t.action_id"
    " JOIN user_habits h ON h.action_id = a.action_id"
    " JOIN user_objectives u ON u.objective_id = t.objective_id"
    " WHERE (?1 = -1 OR t.objective_id = ?1) AND (h.deferred_until IS NULL OR h.deferred_until <= ?2)"
    " ORDER BY u.position, t.habit_order, a.action_id";

// typeFilter: a habit type (> 0) to keep, or -(LifeLiteral habit filter + 1) for getAllHabits.
static bool passes(int type, int typeFilter) {
    if (typeFilter > 0) return type == typeFilter;
    switch (-typeFilter - 1) {
        case 0: return type != 4;                                // EXCLUDE_FOOD_HABITS
        case 2: return type == 4;                                // ONLY_FOOD_HABITS
        case 3: return type != 4 && type != 2;                   // EXCLUDE_FOOD_AND_MIND_HABITS
        case 5: return type != 4 && type != 5;                   // EXCLUDE_FOOD_AND_BRAIN_HABITS
        case 6: return type != 4 && type != 5 && type != 6;      // EXCLUDE_FOOD_AND_BRAIN_AND_GRADUAL_HABITS
        default: return true;                                    // INCLUDE_FOOD_HABITS, ALL_HABITS
    }
}

static void fillHabits(JNIEnv* env, int traitId, int typeFilter, jobject list) {
    Db db(env);
    Stmt q(db, HABITS_SQL);
    q.bind(1, traitId).bind(2, nowTs());
    while (q.step()) {
        if (!passes(q.i(3), typeFilter)) continue;
        jstring name = jstr(env, q.s(2));
        jobject h = newObj(env, "com/dralera/database/LifeHabit", "(IILjava/lang/String;IIFFIII)V", q.i(0), q.i(1),
                           name, q.i(3), q.i(4), (jdouble) q.d(5), (jdouble) q.d(6), q.i(7), q.i(8), q.i(9));
        env->DeleteLocalRef(name);
        listAdd(env, list, h);
    }
}

static jstring actionText(JNIEnv* env, const char* column, int actionId) {
    Db db(env);
    std::string sql = std::string("SELECT ") + column + " FROM action_names WHERE action_id = ?1";
    return jstr(env, qStr(db, sql.c_str(), {actionId}));
}

static int actionInt(JNIEnv* env, const char* column, int actionId, int dflt) {
    Db db(env);
    std::string sql = std::string("SELECT ") + column + " FROM action_names WHERE action_id = ?1";
    return qInt(db, sql.c_str(), {actionId}, dflt);
}

static void fillStatements(JNIEnv* env, int traitId, int kind, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT text FROM objective_statements WHERE objective_id = ?1 AND kind = ?2 ORDER BY seq");
    q.bind(1, traitId).bind(2, kind);
    while (q.step()) listAdd(env, list, jstr(env, q.s(0)));
}

extern "C" {

// ---- the trait catalogue ----

// Tab 0 lists every trait, two a row (the traits of one scale row); a program's tab one trait a row.
JNIEXPORT void JNICALL Java_com_dralera_database_LifeAppTrait_getAppTraitsNative(JNIEnv* env, jclass, jint parentId, jobject outer) {
    Db db(env);
    Stmt q(db,
           "SELECT objective_id, name, scale_position, is_implemented,"
           " CASE WHEN ?1 = 0 THEN scale_position ELSE objective_id END AS row_key"
           " FROM objectives WHERE ?1 = 0 OR parent_id = ?1 ORDER BY scale_position, objective_id");
    q.bind(1, parentId);
    jobject row = nullptr;
    int rowKey = 0;
    while (q.step()) {
        if (row == nullptr || q.i(4) != rowKey) {
            if (row) listAdd(env, outer, row);
            row = newList(env);
            rowKey = q.i(4);
        }
        jstring name = jstr(env, q.s(1));
        listAdd(env, row, newObj(env, "com/dralera/database/LifeAppTrait", "(ILjava/lang/String;II)V", q.i(0), name, q.i(2), q.i(3)));
        env->DeleteLocalRef(name);
    }
    if (row) listAdd(env, outer, row);
}

JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeTrait_getSynonymNameNative(JNIEnv* env, jobject, jint synonymId) {
    Db db(env);
    return jstr(env, qStr(db, "SELECT name FROM objective_synonyms WHERE synonym_id = ?1", {synonymId}));
}

JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeTrait_getTraitNameNative(JNIEnv* env, jobject, jint traitId) {
    Db db(env);
    return jstr(env, qStr(db, "SELECT name FROM objectives WHERE objective_id = ?1", {traitId}));
}

JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeTrait_getCompetencyNameNative(JNIEnv* env, jobject, jint traitId) {
    Db db(env);
    return jstr(env, qStr(db, "SELECT competency_name FROM objectives WHERE objective_id = ?1", {traitId}));
}

JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeTrait_getLowerScaleKeywordNative(JNIEnv* env, jobject, jint traitId, jint synonymId) {
    Db db(env);
    return jstr(env, qStr(db, "SELECT lower_scale_keyword FROM objective_synonyms WHERE objective_id = ?1"
                              " ORDER BY synonym_id = ?2 DESC, synonym_id", {traitId, synonymId}));
}

JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeTrait_getUpperScaleKeywordNative(JNIEnv* env, jobject, jint traitId, jint synonymId) {
    Db db(env);
    return jstr(env, qStr(db, "SELECT upper_scale_keyword FROM objective_synonyms WHERE objective_id = ?1"
                              " ORDER BY synonym_id = ?2 DESC, synonym_id", {traitId, synonymId}));
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeTrait_getTraitWiringStatementsNative(JNIEnv* env, jobject, jint traitId, jobject list) {
    fillStatements(env, traitId, 1, list);
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeTrait_getTraitRewiringStatementsNative(JNIEnv* env, jobject, jint traitId, jobject list) {
    fillStatements(env, traitId, 2, list);
}

// ---- the user's traits ----

// 0 when the user already has the trait (the wrapper reads 0 as a duplicate).
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeTrait_isDuplicateNative(JNIEnv* env, jobject, jint traitId) {
    Db db(env);
    return qInt(db, "SELECT COUNT(*) FROM user_objectives WHERE objective_id = ?1", {traitId}, 0) > 0 ? 0 : 1;
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeTrait_getTraitStartTimestampNative(JNIEnv* env, jobject, jint traitId, jobject ts) {
    Db db(env);
    std::string start = qStr(db, "SELECT start_ts FROM user_objectives WHERE objective_id = ?1", {traitId});
    if (start.empty()) return;
    jclass c = env->GetObjectClass(ts);
    jmethodID parse = env->GetMethodID(c, "parseLifeTimestamp", "(Ljava/lang/String;)V");
    jstring s = jstr(env, start);
    env->CallVoidMethod(ts, parse, s);
    if (env->ExceptionCheck()) env->ExceptionClear();
    env->DeleteLocalRef(s);
    env->DeleteLocalRef(c);
}

// Adds the trait with its rating, gives the user its habits and spends the trait's points.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_addLifeObjectiveNative(JNIEnv* env, jobject, jint traitId, jint synonymId,
        jfloat initialVal, jstring competencyTitle, jfloat competencyInitialVal, jfloat valueToAssign) {
    Db db(env);
    if (qInt(db, "SELECT COUNT(*) FROM user_objectives WHERE objective_id = ?1", {traitId}, 0) > 0) return -1;
    int position = qInt(db, "SELECT COALESCE(MAX(position), 0) + 1 FROM user_objectives", {}, 1);
    db.exec("BEGIN");
    bool ok = Stmt(db, "INSERT INTO user_objectives (objective_id, synonym_id, position, initial_val, current_val,"
                       " competency_name, competency_initial_val, competency_current_val, initial_value_to_assign, start_ts)"
                       " VALUES (?1, ?2, ?3, ?4, ?4, ?5, ?6, ?6, ?7, ?8)")
                  .bind(1, (int) traitId).bind(2, (int) synonymId).bind(3, position).bind(4, (double) initialVal)
                  .bind(5, str(env, competencyTitle)).bind(6, (double) competencyInitialVal).bind(7, (double) valueToAssign)
                  .bind(8, nowTs()).run();
    ok = ok && Stmt(db, "INSERT OR IGNORE INTO user_habits (action_id, objective_id) SELECT action_id, objective_id"
                        " FROM trait_actions WHERE objective_id = ?1").bind(1, (int) traitId).run();
    ok = ok && Stmt(db, "UPDATE app_points SET points = points - ?1 WHERE id = 1").bind(1, POINTS_PER_OBJECTIVE).run();
    db.exec(ok ? "COMMIT" : "ROLLBACK");
    return ok ? 0 : -1;
}

// Removes the trait, its habits, its story reads and the schedules of its actions; its points come back.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_deleteLifeObjectiveNative(JNIEnv* env, jobject, jint traitId) {
    Db db(env);
    db.exec("BEGIN");
    Stmt(db, "DELETE FROM user_objectives WHERE objective_id = ?1").bind(1, (int) traitId).run();
    if (db.changes() == 0) {
        db.exec("ROLLBACK");
        return -1;
    }
    Stmt(db, "DELETE FROM user_habits WHERE objective_id = ?1").bind(1, (int) traitId).run();
    Stmt(db, "DELETE FROM user_story_reads WHERE objective_id = ?1").bind(1, (int) traitId).run();
    Stmt(db, "DELETE FROM schedule_event_days WHERE event_id IN (SELECT event_id FROM schedule_events WHERE action_id IN"
             " (SELECT action_id FROM trait_actions WHERE objective_id = ?1))").bind(1, (int) traitId).run();
    Stmt(db, "DELETE FROM schedule_events WHERE action_id IN (SELECT action_id FROM trait_actions WHERE objective_id = ?1)")
        .bind(1, (int) traitId).run();
    Stmt(db, "UPDATE app_points SET points = points + ?1 WHERE id = 1").bind(1, POINTS_PER_OBJECTIVE).run();
    db.exec("COMMIT");
    return 0;
}

// ---- stories: they open in order, the next one on a later day than the one before was read ----

JNIEXPORT void JNICALL Java_com_dralera_database_LifeTrait_getTraitStoryListNative(JNIEnv* env, jobject, jint traitId, jstring now, jobject list) {
    Db db(env);
    Stmt q(db,
           "SELECT s.story_no, s.title, s.file_name,"
           " CASE WHEN s.story_no <= COALESCE(u.active_story_no, 1) AND (NOT EXISTS (SELECT 1 FROM objective_stories p"
           "   WHERE p.objective_id = s.objective_id AND p.story_no < s.story_no)"
           "   OR (SELECT substr(MAX(r.ts), 1, 10) FROM user_story_reads r WHERE r.objective_id = s.objective_id"
           "       AND r.story_no = (SELECT MAX(p.story_no) FROM objective_stories p WHERE p.objective_id = s.objective_id"
           "       AND p.story_no < s.story_no)) < substr(?2, 1, 10)) THEN 0 ELSE 1 END"
           " FROM objective_stories s LEFT JOIN user_objectives u ON u.objective_id = s.objective_id"
           " WHERE s.objective_id = ?1 ORDER BY s.story_no");
    q.bind(1, (int) traitId).bind(2, str(env, now));
    while (q.step()) {
        jstring title = jstr(env, q.s(1)), file = jstr(env, q.s(2));
        jobject story = newObj(env, "com/dralera/database/LifeTraitStory", "(ILjava/lang/String;Ljava/lang/String;I)V",
                               q.i(0), title, file, q.i(3));
        env->DeleteLocalRef(title);
        env->DeleteLocalRef(file);
        listAdd(env, list, story);
    }
}

// Records that the story was read (its first reading counts) and opens the next one.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeTrait_activateNextTraitStoryNative(JNIEnv* env, jobject, jint traitId,
        jstring now, jint storyNo, jint isFeedback) {
    Db db(env);
    Stmt(db, "INSERT OR IGNORE INTO user_story_reads (objective_id, story_no, ts) VALUES (?1, ?2, ?3)")
        .bind(1, (int) traitId).bind(2, (int) storyNo).bind(3, str(env, now)).run();
    bool ok = Stmt(db, "UPDATE user_objectives SET active_story_no = (SELECT MIN(story_no) FROM objective_stories"
                       " WHERE objective_id = ?1 AND story_no > ?2) WHERE objective_id = ?1 AND active_story_no = ?2"
                       " AND EXISTS (SELECT 1 FROM objective_stories WHERE objective_id = ?1 AND story_no > ?2)")
                  .bind(1, (int) traitId).bind(2, (int) storyNo).run();
    return ok && db.changes() > 0 ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeTrait_updateLastSeenStoryNative(JNIEnv* env, jobject, jint traitId, jint storyNo) {
    Db db(env);
    return Stmt(db, "UPDATE user_objectives SET last_seen_story = ?2 WHERE objective_id = ?1")
               .bind(1, (int) traitId).bind(2, (int) storyNo).run() ? 0 : -1;
}

// ---- content files ----

// The infographic drawables of a trait, in page order; returns their count.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_getIntroInfoFileNamesNative(JNIEnv* env, jclass, jint traitId, jint orientation, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT drawable_name FROM objective_infographics WHERE objective_id = ?1 ORDER BY seq");
    q.bind(1, (int) traitId);
    int n = 0;
    while (q.step()) {
        listAdd(env, list, jstr(env, q.s(0)));
        n++;
    }
    return n;
}

// ---- habits ----

JNIEXPORT void JNICALL Java_com_dralera_database_LifeUser_getMindHabitsListNative(JNIEnv* env, jobject, jint traitId, jobject list) {
    fillHabits(env, traitId, 2, list);
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeUser_getPhysicalHabitsListNative(JNIEnv* env, jobject, jint traitId, jobject list) {
    fillHabits(env, traitId, 3, list);
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeUser_getBrainHabitsListNative(JNIEnv* env, jobject, jint traitId, jobject list) {
    fillHabits(env, traitId, 5, list);
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeUser_getGradualHabitsListNative(JNIEnv* env, jobject, jint traitId, jobject list) {
    fillHabits(env, traitId, 6, list);
}

// Every habit of the user's traits (traitId -1), kept by a LifeLiteral habit filter (0 leaves out food...).
JNIEXPORT void JNICALL Java_com_dralera_database_LifeUser_getHabitsListNative(JNIEnv* env, jobject, jint traitId, jint filter, jobject list) {
    fillHabits(env, traitId, -filter - 1, list);
}

// Takes the habit off the lists for the given number of weeks.
JNIEXPORT void JNICALL Java_com_dralera_database_LifeUser_deferHabitNative(JNIEnv* env, jobject, jint actionId, jint weeks) {
    Db db(env);
    Stmt(db, "UPDATE user_habits SET deferred_until = strftime('%Y-%m-%d %H:%M', 'now', 'localtime', ?2) WHERE action_id = ?1")
        .bind(1, (int) actionId).bind(2, "+" + std::to_string(7 * weeks) + " days").run();
}

// 1 when the action's alternate screen set may move on: the user has done the current set.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_canUpdateAlternateScreenSetNative(JNIEnv* env, jclass, jint traitId, jint actionId) {
    Db db(env);
    return qInt(db, "SELECT COUNT(*) FROM action_done WHERE action_id = ?1", {actionId}, 0) > 0 ? 1 : 0;
}

// ---- actions ----

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeAction_canBeEditedNative(JNIEnv* env, jobject, jint id) {
    return actionInt(env, "can_be_edited", id, 0);
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeAction_canBeLoggedNative(JNIEnv* env, jobject, jint id) {
    return actionInt(env, "can_be_logged", id, 0);
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeAction_canBeScheduledNative(JNIEnv* env, jobject, jint id) {
    return actionInt(env, "can_be_scheduled", id, 0);
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeAction_isLogTimeRequiredNative(JNIEnv* env, jobject, jint id) {
    return actionInt(env, "log_time_required", id, 0);
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeAction_getActionTypeNative(JNIEnv* env, jobject, jint id) {
    return actionInt(env, "action_type", id, -1);
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeAction_getActionSubTypeNative(JNIEnv* env, jobject, jint id) {
    return actionInt(env, "action_subtype", id, -1);
}

JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeAction_getDisplayNameNative(JNIEnv* env, jobject, jint id) {
    return actionText(env, "display_name", id);
}

JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeAction_getActionInfoFileNameNative(JNIEnv* env, jobject, jint subInfoNo, jint id) {
    return actionText(env, "info_file", id);
}

JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeAction_getActionExampleFileNameNative(JNIEnv* env, jobject, jint subInfoNo, jint id, jint exampleNo) {
    return actionText(env, "example_file", id);
}

// Fills the action's unit, value range, step and recommended value: a day's share of the weekly value
// (any day for -2), on the picker's steps and within its range.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeAction_fillActionRecommendedValueNative(JNIEnv* env, jobject thiz, jint typeOfValue,
        jint dayOfWeek, jint id) {
    Db db(env);
    Stmt q(db, "SELECT unit_id, min_unit_value, max_unit_value, unit_value_differ_factor, recommended_value"
               " FROM action_names WHERE action_id = ?1");
    q.bind(1, (int) id);
    if (!q.step()) return -1;
    int unit = q.i(0), step = q.i(3) > 0 ? q.i(3) : 1;
    double minV = q.d(1), maxV = q.d(2), value = q.d(4);
    value = step * (long) (value / 7 / step + 0.5);
    if (value < step) value = step;
    if (maxV > minV && value > maxV) value = maxV;
    if (value < minV) value = minV;
    jclass c = env->GetObjectClass(thiz);
    env->SetIntField(thiz, env->GetFieldID(c, "actionUnitId", "I"), unit);
    env->SetIntField(thiz, env->GetFieldID(c, "actionUnitGroupId", "I"), unit);
    env->SetFloatField(thiz, env->GetFieldID(c, "minUnitValue", "F"), (jfloat) minV);
    env->SetFloatField(thiz, env->GetFieldID(c, "maxUnitValue", "F"), (jfloat) maxV);
    env->SetIntField(thiz, env->GetFieldID(c, "unitValueDifferFactor", "I"), step);
    env->SetFloatField(thiz, env->GetFieldID(c, "actionRecommendedValue", "F"), (jfloat) value);
    env->DeleteLocalRef(c);
    return (jint) value;
}

// The info-read flag of a (base) action; an action outside the user's habits counts as unread.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeAction_isInfoReadNative(JNIEnv* env, jobject, jint id) {
    Db db(env);
    return qInt(db, "SELECT info_read FROM user_habits WHERE action_id = ?1", {id}, 0);
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeAction_updateInfoReadNative(JNIEnv* env, jobject, jint id) {
    Db db(env);
    Stmt(db, "INSERT INTO user_habits (action_id, objective_id, info_read) VALUES (?1, ?1 / 1000, 1)"
             " ON CONFLICT (action_id) DO UPDATE SET info_read = 1").bind(1, (int) id).run();
}

JNIEXPORT jstring JNICALL Java_com_dralera_database_common_Common_getFullyQualifiedActionNameNative(JNIEnv* env, jclass, jint groupId, jint actionId) {
    return actionText(env, "display_name", actionId);
}

// ---- units ----

JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeUnit_getUnitNameNative(JNIEnv* env, jobject, jint unitId) {
    Db db(env);
    return jstr(env, qStr(db, "SELECT name FROM units WHERE unit_id = ?1", {unitId}));
}

}  // extern "C"
