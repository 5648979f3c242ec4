// LifeScienceEngine: start-up natives (versions, flags, points, dates, the user's trait list and its stats).
#include "engine.h"
#include "com_dralera_database_common_Common.h"
#include "com_dralera_database_LifeEquation.h"
#include "com_dralera_database_LifeProfile.h"
#include "com_dralera_database_LifeUser.h"

using namespace engine;

static const int FLAG_ID_OLD_DB_REPORT = 3;

static int getFlag(JNIEnv* env, int flagId) {
    Db db(env);
    return qInt(db, "SELECT value FROM user_flags WHERE flag_id = ?1", {flagId}, -1);
}

static void setFlag(JNIEnv* env, int flagId, int value) {
    Db db(env);
    Stmt(db, "INSERT OR REPLACE INTO user_flags (flag_id, value) VALUES (?1, ?2)").bind(1, flagId).bind(2, value).run();
}

extern "C" {

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_recordAppVersionUpgradesNative(JNIEnv* env, jclass, jstring version, jstring info) {
    Db db(env);
    bool ok = Stmt(db, "INSERT INTO app_versions (version_no, upgrade_info, ts) VALUES (?1, ?2, ?3)")
                  .bind(1, str(env, version)).bind(2, str(env, info)).bind(3, nowTs()).run();
    return ok ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_dralera_database_common_Common_getUserFlagValueNative(JNIEnv* env, jclass, jint flagId) {
    return getFlag(env, flagId);
}

JNIEXPORT void JNICALL Java_com_dralera_database_common_Common_setUserFlagValueNative(JNIEnv* env, jclass, jint flagId, jint value) {
    setFlag(env, flagId, value);
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_getLogFileFlagNative(JNIEnv* env, jobject) {
    return getFlag(env, 1) == 1 ? 1 : 0;
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_getOldDBReportFileFlagNative(JNIEnv* env, jclass) {
    return getFlag(env, FLAG_ID_OLD_DB_REPORT) == 1 ? 1 : 0;
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeUser_setOldDBReportFileFlagNative(JNIEnv* env, jclass) {
    setFlag(env, FLAG_ID_OLD_DB_REPORT, 1);
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeUser_unsetOldDBReportFileFlagNative(JNIEnv* env, jclass) {
    setFlag(env, FLAG_ID_OLD_DB_REPORT, 0);
}

JNIEXPORT jint JNICALL Java_com_dralera_database_common_Common_getPointsNative(JNIEnv* env, jclass) {
    Db db(env);
    return qInt(db, "SELECT points FROM app_points WHERE id = 1", {}, 0);
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeUser_addAppPointsNative(JNIEnv* env, jobject, jint value) {
    Db db(env);
    Stmt(db, "UPDATE app_points SET points = points + ?1 WHERE id = 1").bind(1, value).run();
}

JNIEXPORT void JNICALL Java_com_dralera_database_common_Common_logActivityNative(JNIEnv* env, jclass, jstring text) {
    Db db(env);
    Stmt(db, "INSERT INTO activity_log (ts, text) VALUES (?1, ?2)").bind(1, nowTs()).bind(2, str(env, text)).run();
}

// value 1: install date, 2: last report date.
JNIEXPORT void JNICALL Java_com_dralera_database_LifeProfile_insertInstallOrLastReportDateNative(JNIEnv* env, jclass, jstring date, jint value) {
    Db db(env);
    Stmt(db, "INSERT OR REPLACE INTO app_dates (kind, ts) VALUES (?1, ?2)").bind(1, value).bind(2, str(env, date)).run();
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeUser_getTraitListNative(JNIEnv* env, jobject, jobject list) {
    Db db(env);
    Stmt q(db,
           "SELECT u.objective_id, u.synonym_id, s.name, u.position, u.initial_val, u.current_val,"
           " s.lower_scale_keyword, s.upper_scale_keyword, u.competency_name, u.competency_initial_val,"
           " u.competency_current_val"
           " FROM user_objectives u LEFT JOIN objective_synonyms s ON s.synonym_id = u.synonym_id"
           " ORDER BY u.position");
    while (q.step()) {
        jstring syn = jstr(env, q.s(2)), lower = jstr(env, q.s(6)), upper = jstr(env, q.s(7)), comp = jstr(env, q.s(8));
        jobject t = newObj(env, "com/dralera/database/LifeTrait",
                           "(IILjava/lang/String;IFFLjava/lang/String;Ljava/lang/String;ILjava/lang/String;FF)V",
                           q.i(0), q.i(1), syn, q.i(3), (jdouble) q.d(4), (jdouble) q.d(5), lower, upper, 0, comp,
                           (jdouble) q.d(9), (jdouble) q.d(10));
        env->DeleteLocalRef(syn);
        env->DeleteLocalRef(lower);
        env->DeleteLocalRef(upper);
        env->DeleteLocalRef(comp);
        listAdd(env, list, t);
    }
}

// A trait's current value grows from its initial rating with what the user logged for its actions
// since the trait was added: one point for each logged action, up to the top of the scale (100 %).
// The competency value follows the same rule.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeEquation_updateStatsNative(JNIEnv* env, jclass) {
    Db db(env);
    bool ok = db.exec(
        "UPDATE user_objectives SET"
        " current_val = MIN(100.0, initial_val + 1.0 * (SELECT COUNT(*) FROM action_done d JOIN trait_actions t"
        "   ON t.action_id = d.action_id WHERE t.objective_id = user_objectives.objective_id"
        "   AND d.action_time_stamp >= user_objectives.start_ts)),"
        " competency_current_val = MIN(100.0, competency_initial_val + 1.0 * (SELECT COUNT(*) FROM action_done d"
        "   JOIN trait_actions t ON t.action_id = d.action_id WHERE t.objective_id = user_objectives.objective_id"
        "   AND d.action_time_stamp >= user_objectives.start_ts))");
    return ok ? 0 : -1;
}

}  // extern "C"

extern "C" {

// A fresh install starts every mind action (habit type 2) and every hormone action of the catalogue
// unlocked and not deferred; rows the user already has are kept.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_loadMindActionsPriorityNative(JNIEnv* env, jobject) {
    Db db(env);
    Stmt(db, "INSERT OR IGNORE INTO user_habits (action_id, objective_id) SELECT a.action_id, MIN(t.objective_id)"
             " FROM action_names a JOIN trait_actions t ON t.action_id = a.action_id WHERE a.action_type = 2"
             " GROUP BY a.action_id").run();
    return db.changes();
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_loadHormoneActionsNative(JNIEnv* env, jobject) {
    Db db(env);
    Stmt(db, "INSERT OR IGNORE INTO user_habits (action_id, objective_id) SELECT a.action_id, MIN(t.objective_id)"
             " FROM action_names a JOIN trait_actions t ON t.action_id = a.action_id WHERE a.hormone_id > 0"
             " GROUP BY a.action_id").run();
    return db.changes();
}

}  // extern "C"
