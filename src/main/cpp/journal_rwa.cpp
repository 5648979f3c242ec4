// LifeScienceEngine: journals, real world actions, recollect, mind emptiness and statements.
// Tables: 50_journal_rwa.sql (the dhlife_* / dhsuccess_* journal tables are the ones Java's own SQL
// writes too) and the core action_names / trait_actions / action_done.
// The wrappers hand their arguments on by position; callers pass the trait id and the action id in
// the first two slots (dbUserId/dbStudentId, userId/classificationId, loginId), as noted per native.
// Journal trigger ids run 1..6 per trait (6 is "Others"); a real world trigger id is
// trait_id * 100 + the journal trigger id, so that it names its trait on its own, except "Others",
// which stays 6 there too (the screens show the user's own name for it).
#include "engine.h"
#include "com_dralera_database_LifeGames.h"
#include "com_dralera_database_LifeRecollect.h"
#include "com_dralera_database_LifeRealWorld.h"

using namespace engine;

namespace {

const char* LIST = "Ljava/util/ArrayList;";
const char* STR = "Ljava/lang/String;";

jobject intList(JNIEnv* env, const std::vector<int>& v) {
    jobject l = newList(env);
    for (int x : v) listAdd(env, l, boxInt(env, x));
    return l;
}

jobject strList(JNIEnv* env, const std::vector<std::string>& v) {
    jobject l = newList(env);
    for (const std::string& s : v) listAdd(env, l, jstr(env, s));
    return l;
}

std::string sig(std::initializer_list<const char*> parts) {
    std::string s = "(";
    for (const char* p : parts) s += p;
    return s + ")V";
}

int traitOf(Db& db, int actionId) {
    return qInt(db, "SELECT objective_id FROM trait_actions WHERE action_id = ?1", {actionId});
}

int subTypeOf(Db& db, int actionId) {
    return qInt(db, "SELECT action_subtype FROM action_names WHERE action_id = ?1", {actionId});
}

// The trait's journal (group 202) action, whose entries the other journals work on.
int journalActionOf(Db& db, int traitId) {
    return qInt(db, "SELECT ta.action_id FROM trait_actions ta JOIN action_names an ON an.action_id = ta.action_id "
                    "WHERE ta.objective_id = ?1 AND an.action_group_id = 202 ORDER BY ta.slno LIMIT 1", {traitId});
}

// DH Success traits 71..75 keep their changing-bias journal in the dhsuccess table.
const char* biasTable(int traitId) {
    return traitId >= 71 && traitId <= 75 ? "dhsuccess_user_journal_changing_bias_details"
                                          : "dhlife_user_journal_changing_bias_details";
}

void triggers(Db& db, int traitId, std::vector<int>& ids, std::vector<std::string>& names, int idBase = 0) {
    Stmt q(db, "SELECT trigger_id, name FROM journal_triggers WHERE trait_id = ?1 ORDER BY trigger_id");
    q.bind(1, traitId);
    while (q.step()) {
        ids.push_back(idBase == 0 || q.i(0) == 6 ? q.i(0) : idBase + q.i(0));
        names.push_back(q.s(1));
    }
}

std::string triggerName(Db& db, int traitId, int triggerId, const std::string& other) {
    if (!other.empty() && other != " ") return other;
    return qStr(db, "SELECT name FROM journal_triggers WHERE trait_id = ?1 AND trigger_id = ?2", {traitId, triggerId});
}

std::string content(Db& db, int actionId, const char* column) {
    std::string sql = std::string("SELECT ") + column + " FROM journal_content WHERE action_id = ?1";
    return qStr(db, sql.c_str(), {actionId});
}

int logAction(Db& db, int actionId, const std::string& ts, long long value, int unit, int weekDay) {
    Stmt q(db, "INSERT INTO action_done (action_id, category_flag, action_time_stamp, action_value, unit_id, week_day) "
               "VALUES (?1, 0, ?2, ?3, ?4, ?5)");
    q.bind(1, actionId).bind(2, ts).bind(3, (double) value).bind(4, unit).bind(5, weekDay);
    return q.run() ? (int) db.lastId() : -1;
}

// Reward names of a journal entry: the chosen reward ids of its action, then typed reward texts.
std::vector<std::string> entryRewards(Db& db, int traitId, int actionId, int journalLogId) {
    std::vector<std::string> out;
    Stmt q(db, "SELECT COALESCE(r.name, '') FROM dhlife_user_journaling_reward_id_details d "
               "LEFT JOIN journal_rewards r ON r.action_id = d.action_id AND r.reward_id = d.reward_id "
               "WHERE d.trait_id = ?1 AND d.action_id = ?2 AND d.journal_log_id = ?3 ORDER BY d.rowid");
    q.bind(1, traitId).bind(2, actionId).bind(3, journalLogId);
    while (q.step()) out.push_back(q.s(0));
    Stmt t(db, "SELECT reward_text FROM dhlife_user_journaling_reward_text_details "
               "WHERE trait_id = ?1 AND action_id = ?2 AND journal_log_id = ?3 ORDER BY rowid");
    t.bind(1, traitId).bind(2, actionId).bind(3, journalLogId);
    while (t.step()) out.push_back(t.s(0));
    return out;
}

// ---- real world helpers ----

jobject rwaActivity(JNIEnv* env, Stmt& q) {
    // columns: activity_id, scenario_id, trait_id, trigger_id, trigger_name, activity_type, activity, doc_type,
    // doc_text, is_available, is_recorded, is_scheduled, created_on, scheduled_on, alert_id, alert_time, user_success_val
    return newObj(env, "com/dralera/database/realworld/LifeRealWorldActivity",
                  "(IIIILjava/lang/String;ILjava/lang/String;ILjava/lang/String;IIILjava/lang/String;Ljava/lang/String;ILjava/lang/String;I)V",
                  q.i(0), q.i(1), q.i(2), q.i(3), jstr(env, q.s(4)), q.i(5), jstr(env, q.s(6)), q.i(7), jstr(env, q.s(8)),
                  q.i(9), q.i(10), q.i(11), jstr(env, q.s(12)), jstr(env, q.s(13)), q.i(14), jstr(env, q.s(15)), q.i(16));
}

const char* RWA_ACTIVITY_COLUMNS =
    "activity_id, scenario_id, trait_id, trigger_id, COALESCE(trigger_name, ''), activity_type, activity, doc_type, "
    "COALESCE(doc_text, ''), is_available, is_recorded, is_scheduled, created_on, COALESCE(scheduled_on, created_on), "
    "alert_id, COALESCE(alert_time, created_on), user_success_val";

jobject rwaScenario(JNIEnv* env, int scenarioId, int triggerId, const std::string& scenario, const std::string& trigger,
                    int attribute1, int attribute2) {
    return newObj(env, "com/dralera/database/realworld/LifeRealWorldScenario", sig({"II", STR, STR, LIST}).c_str(),
                  scenarioId, triggerId, jstr(env, scenario), jstr(env, trigger), intList(env, {attribute1, attribute2}));
}

int rwaTriggerId(int traitId, int journalTriggerId) {
    return journalTriggerId == 6 || journalTriggerId <= 0 ? journalTriggerId : traitId * 100 + journalTriggerId;
}

std::string rwaTriggerName(Db& db, int rwaTriggerId) {
    if (rwaTriggerId == 6) return qStr(db, "SELECT name FROM journal_triggers WHERE trigger_id = 6 LIMIT 1");
    return qStr(db, "SELECT name FROM journal_triggers WHERE trait_id = ?1 AND trigger_id = ?2",
                {rwaTriggerId / 100, rwaTriggerId % 100});
}

// Writes the activities of a LifeRealWorldScenarioActivity: known ids are updated, new ones added.
void saveRwaActivities(JNIEnv* env, Db& db, jobject entity, int traitId, int scenarioId, int triggerId,
                       const std::string& triggerName) {
    jobject list = callObj(env, entity, "getActivity", "()Ljava/util/ArrayList;");
    int n = list ? listSize(env, list) : 0;
    for (int i = 0; i < n; i++) {
        jobject a = listGet(env, list, i);
        int activityId = callInt(env, a, "getActivityId");
        std::string text = callStr(env, a, "getActivity");
        int type = callInt(env, a, "getActivityType");
        if (activityId > 0 && qInt(db, "SELECT COUNT(*) FROM user_rwa_activities WHERE activity_id = ?1 AND scenario_id = ?2",
                                   {activityId, scenarioId}, 0) > 0) {
            Stmt u(db, "UPDATE user_rwa_activities SET activity = ?1, activity_type = ?2, trigger_id = ?3, trigger_name = ?4 "
                       "WHERE activity_id = ?5");
            u.bind(1, text).bind(2, type).bind(3, triggerId).bind(4, triggerName).bind(5, activityId).run();
        } else {
            Stmt ins(db, "INSERT INTO user_rwa_activities (scenario_id, trait_id, trigger_id, trigger_name, activity_type, "
                         "activity, created_on) VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7)");
            ins.bind(1, scenarioId).bind(2, traitId).bind(3, triggerId).bind(4, triggerName).bind(5, type).bind(6, text)
                .bind(7, nowTs()).run();
        }
        env->DeleteLocalRef(a);
    }
}

void readScenario(JNIEnv* env, jobject entity, std::string& text, int& attribute1, int& attribute2) {
    jobject scenario = callObj(env, entity, "getScenario", "()Lcom/dralera/database/realworld/LifeRealWorldScenario;");
    text = scenario ? callStr(env, scenario, "getScenario") : "";
    attribute1 = 0;
    attribute2 = -1;
    if (scenario) {
        jintArray a = (jintArray) callObj(env, scenario, "getAtrributes", "()[I");
        if (a) {
            jsize len = env->GetArrayLength(a);
            std::vector<jint> v(len);
            env->GetIntArrayRegion(a, 0, len, v.data());
            if (len > 0) attribute1 = v[0];
            if (len > 1) attribute2 = v[1];
        }
    }
}

}  // namespace

// =========================================== journals ===========================================

// journalingInitItems(traitId, actionId): the journal screen's texts, attribute pairs, triggers, rewards.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_journalingInitItemsNative(
        JNIEnv* env, jclass, jint traitId, jint actionId, jobject arrList) {
    Db db(env);
    std::vector<int> a1Ids, a2Ids, tIds, rIds;
    std::vector<std::string> a1, a2, tNames, rNames;
    Stmt q(db, "SELECT group_no, attribute_id, name FROM journal_attributes WHERE action_id = ?1 ORDER BY group_no, attribute_id");
    q.bind(1, actionId);
    while (q.step()) {
        (q.i(0) == 1 ? a1Ids : a2Ids).push_back(q.i(1));
        (q.i(0) == 1 ? a1 : a2).push_back(q.s(2));
    }
    triggers(db, traitId, tIds, tNames);
    Stmt r(db, "SELECT reward_id, name FROM journal_rewards WHERE action_id = ?1 ORDER BY reward_id");
    r.bind(1, actionId);
    while (r.step()) {
        rIds.push_back(r.i(0));
        rNames.push_back(r.s(1));
    }
    int pairs = qInt(db, "SELECT no_of_attribute_pairs FROM journal_content WHERE action_id = ?1", {actionId}, 1);
    listAdd(env, arrList, newObj(env, "com/dralera/database/games/LifeGameJournalingData",
                                 sig({STR, STR, LIST, LIST, LIST, LIST, "I", LIST, LIST, LIST, LIST}).c_str(),
                                 jstr(env, content(db, actionId, "instruction_text")), jstr(env, content(db, actionId, "attribute_text")),
                                 intList(env, a1Ids), strList(env, a1), intList(env, a2Ids), strList(env, a2), pairs,
                                 intList(env, tIds), strList(env, tNames), intList(env, rIds), strList(env, rNames)));
}

// journalingWeighInitItems(traitId, actionId): the weigh-it-out screen's texts and triggers.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_journalingWeighInitItemsNative(
        JNIEnv* env, jclass, jint traitId, jint actionId, jobject arrList) {
    Db db(env);
    std::vector<int> tIds;
    std::vector<std::string> tNames;
    triggers(db, traitId, tIds, tNames);
    const char* cols[] = {"trigger_text", "scenario_text1", "scenario_text2", "placeholder1", "placeholder2",
                          "placeholder3", "placeholder4", "weigh_text", "radio_text"};
    std::vector<std::string> v;
    for (const char* c : cols) v.push_back(content(db, actionId, c));
    if (v[0].empty()) v[0] = "What triggered it?";
    listAdd(env, arrList, newObj(env, "com/dralera/database/games/LifeGameJournalingWeighData",
                                 sig({STR, LIST, LIST, STR, STR, STR, STR, STR, STR, STR, STR}).c_str(),
                                 jstr(env, v[0]), intList(env, tIds), strList(env, tNames), jstr(env, v[1]), jstr(env, v[2]),
                                 jstr(env, v[3]), jstr(env, v[4]), jstr(env, v[5]), jstr(env, v[6]), jstr(env, v[7]), jstr(env, v[8])));
}

// journalingBiasInitItems(traitId, actionId): the changing-bias screen's texts, triggers and bias options.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_journalingBiasInitItemsNative(
        JNIEnv* env, jclass, jint traitId, jint actionId, jobject arrList) {
    Db db(env);
    std::vector<int> tIds, mIds;
    std::vector<std::string> tNames, mTexts;
    triggers(db, traitId, tIds, tNames);
    Stmt q(db, "SELECT option_id, text FROM journal_mcq WHERE action_id = ?1 ORDER BY option_id");
    q.bind(1, actionId);
    while (q.step()) {
        mIds.push_back(q.i(0));
        mTexts.push_back(q.s(1));
    }
    std::string triggerText = content(db, actionId, "trigger_text");
    listAdd(env, arrList, newObj(env, "com/dralera/database/games/LifeGameJournalingBiasData",
                                 sig({STR, LIST, LIST, STR, STR, LIST, LIST}).c_str(),
                                 jstr(env, triggerText.empty() ? "What triggered it?" : triggerText), intList(env, tIds),
                                 strList(env, tNames), jstr(env, content(db, actionId, "scenario_text1")),
                                 jstr(env, content(db, actionId, "mcq_text")), intList(env, mIds), strList(env, mTexts)));
}

// journalingBiasUserTriggersInitItems(traitId, actionId): the user's journal entries of the trait,
// newest first, that the weigh and bias journals pick a scenario from. attributeType is 2 when the
// entry lists rewards, else 1.
extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_journalingBiasUserTriggersInitItemsNative(
        JNIEnv* env, jclass, jint traitId, jint, jobject arrList) {
    Db db(env);
    Stmt q(db, "SELECT d.action_id, d.journal_log_id, d.trigger_id, COALESCE(d.other_trigger, ''), COALESCE(d.user_comment, ''), "
               "d.log_timestamp FROM dhlife_user_journaling_details d JOIN action_names an ON an.action_id = d.action_id "
               "WHERE d.trait_id = ?1 AND an.action_group_id = 202 ORDER BY d.log_timestamp DESC, d.rowid DESC");
    q.bind(1, traitId);
    int n = 0;
    while (q.step()) {
        std::vector<std::string> rewards = entryRewards(db, traitId, q.i(0), q.i(1));
        listAdd(env, arrList, newObj(env, "com/dralera/database/games/LifeGameJournalingBiasUserTriggersData",
                                     sig({"I", STR, "I", STR, STR, "I", LIST, "I"}).c_str(), q.i(2),
                                     jstr(env, triggerName(db, traitId, q.i(2), q.s(3))), q.i(1), jstr(env, q.s(4)),
                                     jstr(env, q.s(5)), rewards.empty() ? 1 : 2, strList(env, rewards), (int) rewards.size()));
        n++;
    }
    return n;
}

// updateUserEnteredJournalDetails(actionLogId, traitId, actionId, triggerId, otherTrigger, comment,
// attribute1, attribute2, rewardIds, rewardCount): a new journal entry with its attributes and rewards.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_updateUserEnteredJournalDetailsNative(
        JNIEnv* env, jclass, jint actionLogId, jint traitId, jint actionId, jint triggerId, jstring other, jstring comment,
        jint attribute1, jint attribute2, jobject rewardIds, jint) {
    Db db(env);
    int logId = qInt(db, "SELECT COALESCE(MAX(journal_log_id), 0) + 1 FROM dhlife_user_journaling_details WHERE action_id = ?1",
                     {actionId}, 1);
    Stmt q(db, "INSERT INTO dhlife_user_journaling_details (action_log_id, trait_id, action_id, journal_log_id, trigger_id, "
               "other_trigger, user_comment, log_timestamp) VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8)");
    q.bind(1, actionLogId).bind(2, traitId).bind(3, actionId).bind(4, logId).bind(5, triggerId).bind(6, str(env, other))
        .bind(7, str(env, comment)).bind(8, nowTs()).run();
    int attributes[2] = {attribute1, attribute2};
    for (int g = 0; g < 2; g++) {
        if (g == 1 && attribute2 == -1) break;
        Stmt a(db, "INSERT INTO dhlife_user_journaling_atrribute_id_details (trait_id, action_id, journal_log_id, "
                   "attribute_group_id, attribute_id) VALUES (?1, ?2, ?3, ?4, ?5)");
        a.bind(1, traitId).bind(2, actionId).bind(3, logId).bind(4, g + 1).bind(5, attributes[g]).run();
    }
    int n = rewardIds ? listSize(env, rewardIds) : 0;
    for (int i = 0; i < n; i++) {
        jobject id = listGet(env, rewardIds, i);
        Stmt r(db, "INSERT INTO dhlife_user_journaling_reward_id_details (trait_id, action_id, journal_log_id, reward_id) "
                   "VALUES (?1, ?2, ?3, ?4)");
        r.bind(1, traitId).bind(2, actionId).bind(3, logId).bind(4, callInt(env, id, "intValue")).run();
        env->DeleteLocalRef(id);
    }
}

// updateUserEnteredJournalWeighItOutDetails(actionLogId, traitId, actionId, journalLogId, triggerId,
// otherTrigger, scenarioComment, comment1..4, decision, rewardInfluence): a weigh-it-out entry on a
// journal entry (journalLogId, or -1 for a scenario described here), which then counts as done.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_updateUserEnteredJournalWeighItOutDetailsNative(
        JNIEnv* env, jclass, jint actionLogId, jint traitId, jint actionId, jint journalLogId, jint triggerId, jstring other,
        jstring scenarioComment, jstring comment1, jstring comment2, jstring comment3, jstring comment4, jint decision,
        jstring influence) {
    Db db(env);
    int journalAction = journalActionOf(db, traitId);
    std::string otherTrigger = str(env, other);
    int trigger = triggerId;
    if (journalLogId != -1) {
        Stmt j(db, "SELECT trigger_id, COALESCE(other_trigger, '') FROM dhlife_user_journaling_details "
                   "WHERE trait_id = ?1 AND action_id = ?2 AND journal_log_id = ?3");
        j.bind(1, traitId).bind(2, journalAction).bind(3, journalLogId);
        if (j.step()) {
            trigger = j.i(0);
            otherTrigger = j.s(1);
        }
    }
    int logId = qInt(db, "SELECT COALESCE(MAX(weigh_log_id), 0) + 1 FROM dhlife_user_journal_weigh_it_out_details WHERE action_id = ?1",
                     {actionId}, 1);
    Stmt q(db, "INSERT INTO dhlife_user_journal_weigh_it_out_details (action_log_id, trait_id, action_id, weigh_log_id, "
               "user_selected_journal_log_id, trigger_id, other_trigger, user_scenario_comment, user_atrribute_comment1, "
               "user_atrribute_comment2, user_atrribute_comment3, user_atrribute_comment4, user_selected_decision, "
               "user_reward_influence_text, log_timestamp) VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11, ?12, ?13, ?14, ?15)");
    q.bind(1, actionLogId).bind(2, traitId).bind(3, actionId).bind(4, logId).bind(5, journalLogId).bind(6, trigger)
        .bind(7, otherTrigger).bind(8, str(env, scenarioComment)).bind(9, str(env, comment1)).bind(10, str(env, comment2))
        .bind(11, str(env, comment3)).bind(12, str(env, comment4)).bind(13, decision).bind(14, str(env, influence))
        .bind(15, nowTs()).run();
    Stmt done(db, "UPDATE dhlife_user_journaling_details SET is_done = 1 WHERE action_id = ?1 AND journal_log_id = ?2");
    done.bind(1, journalAction).bind(2, journalLogId).run();
}

// dhsuccessJournalingDiverseConceptsItems(ids, concepts): the diverse concepts to pick from.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_dhsuccessJournalingDiverseConceptsItemsNative(
        JNIEnv* env, jclass, jobject ids, jobject concepts) {
    Db db(env);
    Stmt q(db, "SELECT concept_id, concept FROM journal_diverse_concepts ORDER BY concept_id");
    while (q.step()) {
        listAdd(env, ids, boxInt(env, q.i(0)));
        listAdd(env, concepts, jstr(env, q.s(1)));
    }
}

// ========================================== statements ==========================================

// getEncouragingStatementItems(actionId, 1): the encouraging statement the user completed least often.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_getEncouragingStatementItemsNative(
        JNIEnv* env, jclass, jint actionId, jint, jobject arrList) {
    Db db(env);
    Stmt q(db, "SELECT e.text_id, e.text1, e.text2 FROM encouraging_statements e ORDER BY "
               "(SELECT COUNT(*) FROM user_statements u WHERE u.action_id = ?1 AND u.text_id = e.text_id), e.text_id LIMIT 1");
    q.bind(1, actionId);
    if (q.step())
        listAdd(env, arrList, newObj(env, "com/dralera/database/games/LifeGameEncouragingStatementsGame", sig({"I", STR, STR}).c_str(),
                                     q.i(0), jstr(env, q.s(1)), jstr(env, q.s(2))));
}

static void addStatement(JNIEnv* env, jint logId, jint traitId, jint actionId, jint textId, jstring statement) {
    Db db(env);
    Stmt q(db, "INSERT INTO user_statements (action_log_id, trait_id, action_id, text_id, user_text, log_timestamp) "
               "VALUES (?1, ?2, ?3, ?4, ?5, ?6)");
    q.bind(1, logId).bind(2, traitId).bind(3, actionId).bind(4, textId).bind(5, str(env, statement)).bind(6, nowTs()).run();
}

// updateUserEnteredEncouragingStatementDetails(logId, traitId, actionId, textId, statement)
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_updateUserEnteredEncouragingStatementDetailsNative(
        JNIEnv* env, jclass, jint logId, jint traitId, jint actionId, jint textId, jstring statement) {
    addStatement(env, logId, traitId, actionId, textId, statement);
}

// updateUserEnteredpositiveSelfStatementDetails(logId, traitId, actionId, statement)
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_updateUserEnteredpositiveSelfStatementDetailsNative(
        JNIEnv* env, jclass, jint logId, jint traitId, jint actionId, jstring statement) {
    addStatement(env, logId, traitId, actionId, -1, statement);
}

// getRecollectEncouragingStmtIdsList(traitId, actionId): the user's statements, newest first.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRecollect_getRecollectEncouragingStmtIdsListNative(
        JNIEnv* env, jclass, jint traitId, jint actionId, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT statement_id FROM user_statements WHERE trait_id = ?1 AND action_id = ?2 ORDER BY statement_id DESC");
    q.bind(1, traitId).bind(2, actionId);
    while (q.step()) listAdd(env, list, boxInt(env, q.i(0)));
}

// getRecollectEncourgingStmtItems(traitId, actionId, statementId): the statement with its prompt.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRecollect_getRecollectEncourgingStmtItemsNative(
        JNIEnv* env, jclass, jint, jint, jint statementId, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT COALESCE(e.text1, ''), COALESCE(e.text2, ''), u.user_text, u.log_timestamp FROM user_statements u "
               "LEFT JOIN encouraging_statements e ON e.text_id = u.text_id WHERE u.statement_id = ?1");
    q.bind(1, statementId);
    if (q.step())
        listAdd(env, list, newObj(env, "com/dralera/database/recollect/LifeRecollectEncouragingStmtItems", sig({STR, STR, STR, STR}).c_str(),
                                  jstr(env, q.s(0)), jstr(env, q.s(1)), jstr(env, q.s(2)), jstr(env, q.s(3))));
}

// ======================================== mind emptiness ========================================

// insertUserEmptinessGameScenario(traitId, actionId, scenario, scenarioId or -1, categoryId): the
// scenario (new, or the one being worked on) in a category; returns its id.
extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_insertUserEmptinessGameScenarioNative(
        JNIEnv* env, jclass, jint traitId, jint actionId, jstring scenario, jint scenarioId, jint categoryId) {
    Db db(env);
    int id = scenarioId;
    if (id == -1 || qInt(db, "SELECT COUNT(*) FROM user_emptiness_scenarios WHERE scenario_id = ?1", {id}, 0) == 0) {
        Stmt q(db, "INSERT INTO user_emptiness_scenarios (trait_id, action_id, scenario, created_on) VALUES (?1, ?2, ?3, ?4)");
        q.bind(1, traitId).bind(2, actionId).bind(3, str(env, scenario)).bind(4, nowTs()).run();
        id = (int) db.lastId();
    }
    Stmt c(db, "INSERT OR IGNORE INTO user_emptiness_categories (scenario_id, category_id) VALUES (?1, ?2)");
    c.bind(1, id).bind(2, categoryId).run();
    return id;
}

// insertUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, questionNo, answer)
extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_insertUserEmptinessGameItemsNative(
        JNIEnv* env, jclass, jint, jint, jint scenarioId, jint categoryId, jint questionNo, jstring answer) {
    Db db(env);
    Stmt q(db, "INSERT INTO user_emptiness_items (scenario_id, category_id, question_no, answer) VALUES (?1, ?2, ?3, ?4)");
    q.bind(1, scenarioId).bind(2, categoryId).bind(3, questionNo).bind(4, str(env, answer));
    return q.run() ? (int) db.lastId() : -1;
}

// displayUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, questionNo): one item holding
// the answers (oldest first) of the question, empty arrays when there are none.
extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_displayUserEmptinessGameItemsNative(
        JNIEnv* env, jclass, jint, jint, jint scenarioId, jint categoryId, jint questionNo, jobject arrList) {
    Db db(env);
    std::vector<int> questions, seqs;
    std::vector<std::string> answers;
    Stmt q(db, "SELECT seq_id, answer FROM user_emptiness_items WHERE scenario_id = ?1 AND category_id = ?2 AND question_no = ?3 "
               "ORDER BY seq_id");
    q.bind(1, scenarioId).bind(2, categoryId).bind(3, questionNo);
    while (q.step()) {
        questions.push_back(questionNo);
        seqs.push_back(q.i(0));
        answers.push_back(q.s(1));
    }
    listAdd(env, arrList, newObj(env, "com/dralera/database/games/LifeGameUserEmptinessItems", sig({LIST, LIST, LIST}).c_str(),
                                 intList(env, questions), intList(env, seqs), strList(env, answers)));
    return (jint) answers.size();
}

// updateUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, questionNo, seqId, answer)
extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_updateUserEmptinessGameItemsNative(
        JNIEnv* env, jclass, jint, jint, jint scenarioId, jint, jint, jint seqId, jstring answer) {
    Db db(env);
    Stmt q(db, "UPDATE user_emptiness_items SET answer = ?1 WHERE seq_id = ?2 AND scenario_id = ?3");
    q.bind(1, str(env, answer)).bind(2, seqId).bind(3, scenarioId).run();
    return db.changes();
}

// deleteUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, questionNo, seqId)
extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_deleteUserEmptinessGameItemsNative(
        JNIEnv* env, jclass, jint, jint, jint scenarioId, jint, jint, jint seqId) {
    Db db(env);
    Stmt q(db, "DELETE FROM user_emptiness_items WHERE seq_id = ?1 AND scenario_id = ?2");
    q.bind(1, seqId).bind(2, scenarioId).run();
    return db.changes();
}

// insertUserEmptinessOtherCategoryItems(traitId, actionId, scenarioId, categoryId, name): the user's
// name for the "Other" category of the scenario.
extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_insertUserEmptinessOtherCategoryItemsNative(
        JNIEnv* env, jclass, jint, jint, jint scenarioId, jint categoryId, jstring name) {
    Db db(env);
    Stmt q(db, "INSERT INTO user_emptiness_categories (scenario_id, category_id, other_category) VALUES (?1, ?2, ?3) "
               "ON CONFLICT (scenario_id, category_id) DO UPDATE SET other_category = excluded.other_category");
    q.bind(1, scenarioId).bind(2, categoryId).bind(3, str(env, name)).run();
    return db.changes();
}

// updateMindEmptinessActionLogId(traitId, actionId, scenarioId, actionLogId)
extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_updateMindEmptinessActionLogIdNative(
        JNIEnv* env, jclass, jint, jint, jint scenarioId, jint actionLogId) {
    Db db(env);
    Stmt q(db, "UPDATE user_emptiness_scenarios SET action_log_id = ?1 WHERE scenario_id = ?2");
    q.bind(1, actionLogId).bind(2, scenarioId).run();
    return db.changes();
}

// getEmptinessRecollectScenarioIdsList(traitId, actionId, categoryId or -1, -): the trait's scenarios
// that hold answers (in that category), newest first.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRecollect_getEmptinessRecollectScenarioIdsListNative(
        JNIEnv* env, jclass, jint traitId, jint, jint categoryId, jint, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT s.scenario_id FROM user_emptiness_scenarios s WHERE s.trait_id = ?1 AND EXISTS (SELECT 1 FROM "
               "user_emptiness_items i WHERE i.scenario_id = s.scenario_id AND (?2 = -1 OR i.category_id = ?2)) "
               "ORDER BY s.scenario_id DESC");
    q.bind(1, traitId).bind(2, categoryId);
    while (q.step()) listAdd(env, list, boxInt(env, q.i(0)));
}

// getEmptinessRecollectScenario(traitId, actionId, categoryId or -1, scenarioId)
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRecollect_getEmptinessRecollectScenarioNative(
        JNIEnv* env, jclass, jint, jint, jint categoryId, jint scenarioId, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT scenario_id, scenario, created_on FROM user_emptiness_scenarios WHERE scenario_id = ?1");
    q.bind(1, scenarioId);
    if (q.step()) {
        int category = categoryId != -1 ? categoryId
                : qInt(db, "SELECT MIN(category_id) FROM user_emptiness_items WHERE scenario_id = ?1", {scenarioId}, -1);
        listAdd(env, list, newObj(env, "com/dralera/database/recollect/LifeRecollectEmptinessScenario", sig({"II", STR, STR}).c_str(),
                                  q.i(0), category, jstr(env, q.s(1)), jstr(env, q.s(2))));
    }
}

// getEmptinessRecollectCategoryIdsList(traitId, actionId, scenarioId): the categories holding answers.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRecollect_getEmptinessRecollectCategoryIdsListNative(
        JNIEnv* env, jclass, jint, jint, jint scenarioId, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT DISTINCT category_id FROM user_emptiness_items WHERE scenario_id = ?1 ORDER BY category_id");
    q.bind(1, scenarioId);
    while (q.step()) listAdd(env, list, boxInt(env, q.i(0)));
}

static std::string emptinessCategoryName(Db& db, int scenarioId, int categoryId) {
    std::string other = qStr(db, "SELECT COALESCE(other_category, '') FROM user_emptiness_categories WHERE scenario_id = ?1 "
                                 "AND category_id = ?2", {scenarioId, categoryId});
    return !other.empty() ? other : qStr(db, "SELECT name FROM emptiness_categories WHERE category_id = ?1", {categoryId});
}

// getEmptinessRecollectCategory(traitId, actionId, scenarioId, categoryId)
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRecollect_getEmptinessRecollectCategoryNative(
        JNIEnv* env, jclass, jint, jint, jint scenarioId, jint categoryId, jobject list) {
    Db db(env);
    listAdd(env, list, newObj(env, "com/dralera/database/recollect/LifeRecollectEmptinessCategory", sig({"I", STR}).c_str(),
                              categoryId, jstr(env, emptinessCategoryName(db, scenarioId, categoryId))));
}

// getEmptinessRecollectScenarioCategoryOptions(traitId, actionId, scenarioId, categoryId): the scenario
// with the questions of the category and the answers to each.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRecollect_getEmptinessRecollectScenarioCategoryOptionsNative(
        JNIEnv* env, jclass, jint traitId, jint actionId, jint scenarioId, jint categoryId, jobject list) {
    Db db(env);
    jobject activities = newList(env);
    Stmt q(db, "SELECT question_no, text FROM emptiness_questions WHERE category_id = ?1 ORDER BY question_no");
    q.bind(1, categoryId);
    while (q.step()) {
        std::vector<std::string> answers;
        Stmt a(db, "SELECT answer FROM user_emptiness_items WHERE scenario_id = ?1 AND category_id = ?2 AND question_no = ?3 "
                   "ORDER BY seq_id");
        a.bind(1, scenarioId).bind(2, categoryId).bind(3, q.i(0));
        while (a.step()) answers.push_back(a.s(0));
        listAdd(env, activities, newObj(env, "com/dralera/database/recollect/LifeRecollectEmptinessCategoryActivities",
                                        sig({"III", STR, LIST}).c_str(), traitId, actionId, q.i(0), jstr(env, q.s(1)),
                                        strList(env, answers)));
    }
    Stmt s(db, "SELECT scenario, created_on FROM user_emptiness_scenarios WHERE scenario_id = ?1");
    s.bind(1, scenarioId);
    if (s.step())
        listAdd(env, list, newObj(env, "com/dralera/database/recollect/LifeRecollectEmptinessCategoryItems",
                                  sig({"I", STR, STR, LIST, STR}).c_str(), (int) scenarioId, jstr(env, s.s(0)),
                                  jstr(env, emptinessCategoryName(db, scenarioId, categoryId)), activities, jstr(env, s.s(1))));
}

// ================================== recollect: journal mind actions ==================================
// The scenarios of a weigh or bias action are its entries (weigh_log_id / bias_log_id). A recollect
// action (not itself a weigh or bias action) lists every weigh and bias entry of its trait, then a
// scenario id is the entry's rowid.

static bool isBias(int subType) { return subType == 203 || subType == 205; }
static bool isWeigh(int subType) { return subType == 204 || subType == 206 || subType == 207; }

// The WHERE clause selecting one entry of a bias or weigh table for (actionId, scenarioId).
static std::string entryWhere(Db& db, int actionId, const char* logColumn) {
    int st = subTypeOf(db, actionId);
    return (isBias(st) || isWeigh(st)) ? std::string(" WHERE action_id = ?1 AND ") + logColumn + " = ?2"
                                       : std::string(" WHERE ?1 = ?1 AND rowid = ?2");
}

extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRecollect_getMARecollectScenarioIdsListNative(
        JNIEnv* env, jclass, jint traitId, jint actionId, jobject list) {
    Db db(env);
    int st = subTypeOf(db, actionId);
    std::string bias = biasTable(traitId);
    std::string sql;
    if (isBias(st))
        sql = "SELECT bias_log_id, " + std::to_string(st) + ", log_timestamp FROM " + bias + " WHERE trait_id = ?1 AND action_id = ?2";
    else if (isWeigh(st))
        sql = "SELECT weigh_log_id, " + std::to_string(st) + ", log_timestamp FROM dhlife_user_journal_weigh_it_out_details "
              "WHERE trait_id = ?1 AND action_id = ?2";
    else
        sql = "SELECT b.rowid, an.action_subtype, b.log_timestamp FROM " + bias + " b JOIN action_names an ON an.action_id = b.action_id "
              "WHERE b.trait_id = ?1 AND ?2 = ?2 UNION ALL SELECT w.rowid, an.action_subtype, w.log_timestamp FROM "
              "dhlife_user_journal_weigh_it_out_details w JOIN action_names an ON an.action_id = w.action_id WHERE w.trait_id = ?1";
    sql += " ORDER BY 3 DESC";
    Stmt q(db, sql.c_str());
    q.bind(1, traitId).bind(2, actionId);
    while (q.step())
        listAdd(env, list, newObj(env, "com/dralera/database/recollect/LifeRecollectMAScenarioId", "(II)V", q.i(0), q.i(1)));
}

// getMARecollectScenario(traitId, actionId, scenarioId, actionGroupId): the entry's trigger and text.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRecollect_getMARecollectScenarioNative(
        JNIEnv* env, jclass, jint traitId, jint actionId, jint scenarioId, jint groupId, jobject list) {
    Db db(env);
    std::string sql = isBias(groupId)
            ? "SELECT trigger_id, COALESCE(other_trigger, ''), user_comment1 FROM " + std::string(biasTable(traitId)) + entryWhere(db, actionId, "bias_log_id")
            : "SELECT trigger_id, COALESCE(other_trigger, ''), user_scenario_comment FROM dhlife_user_journal_weigh_it_out_details" + entryWhere(db, actionId, "weigh_log_id");
    Stmt q(db, sql.c_str());
    q.bind(1, actionId).bind(2, scenarioId);
    if (q.step())
        listAdd(env, list, newObj(env, "com/dralera/database/recollect/LifeRecollectMAScenario", sig({"II", STR, STR, "I"}).c_str(),
                                  (int) scenarioId, q.i(0), jstr(env, q.s(2)), jstr(env, triggerName(db, traitId, q.i(0), q.s(1))), groupId));
}

// getMARecollectChangingBiasScenario(traitId, actionId, scenarioId)
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRecollect_getMARecollectChangingBiasScenarioNative(
        JNIEnv* env, jclass, jint traitId, jint actionId, jint scenarioId, jobject list) {
    Db db(env);
    bool success = traitId >= 71 && traitId <= 75;
    std::string sql = "SELECT trigger_id, COALESCE(other_trigger, ''), COALESCE(user_comment2, ''), COALESCE(user_comment1, ''), " +
            std::string(success ? "COALESCE(user_reward_response, ''), " : "user_selected_mcq_option, ") +
            "log_timestamp, action_id FROM " + biasTable(traitId) + entryWhere(db, actionId, "bias_log_id");
    Stmt q(db, sql.c_str());
    q.bind(1, actionId).bind(2, scenarioId);
    if (!q.step()) return;
    int entryAction = q.i(6);
    std::string reward = success ? q.s(4)
            : qStr(db, "SELECT text FROM journal_mcq WHERE action_id = ?1 AND option_id = ?2", {entryAction, q.i(4)});
    std::string triggerText = content(db, entryAction, "trigger_text");
    listAdd(env, list, newObj(env, "com/dralera/database/recollect/LifeRecollectMAChangingBiasScenario",
                              sig({"I", STR, STR, STR, STR, STR, STR, STR, STR}).c_str(), q.i(0),
                              jstr(env, triggerName(db, traitId, q.i(0), q.s(1))),
                              jstr(env, triggerText.empty() ? "Trigger" : triggerText),
                              jstr(env, content(db, entryAction, "scenario_text1")), jstr(env, q.s(2)), jstr(env, q.s(3)),
                              jstr(env, reward), jstr(env, ""), jstr(env, q.s(5))));
}

// updateRecollectChangingBiasItems(traitId, actionId, scenarioId, scenario): the edited texts.
extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeRecollect_updateRecollectChangingBiasItemsNative(
        JNIEnv* env, jclass, jint traitId, jint actionId, jint scenarioId, jobject scenario) {
    Db db(env);
    bool success = traitId >= 71 && traitId <= 75;
    std::string sql = std::string("UPDATE ") + biasTable(traitId) + " SET user_comment2 = ?3" +
            (success ? ", user_reward_response = ?4" : "") + entryWhere(db, actionId, "bias_log_id");
    Stmt q(db, sql.c_str());
    q.bind(1, actionId).bind(2, scenarioId).bind(3, callStr(env, scenario, "getTriggerComment"));
    if (success) q.bind(4, callStr(env, scenario, "getUserRewardText"));
    q.run();
    return db.changes();
}

// getMARecollectWeighItOutScenario(traitId, actionId, scenarioId)
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRecollect_getMARecollectWeighItOutScenarioNative(
        JNIEnv* env, jclass, jint traitId, jint actionId, jint scenarioId, jobject list) {
    Db db(env);
    std::string sql = "SELECT trigger_id, COALESCE(other_trigger, ''), COALESCE(user_scenario_comment, ''), "
                      "COALESCE(user_atrribute_comment1, ''), COALESCE(user_atrribute_comment2, ''), COALESCE(user_atrribute_comment3, ''), "
                      "COALESCE(user_atrribute_comment4, ''), user_selected_decision, COALESCE(user_reward_influence_text, ''), "
                      "log_timestamp, action_id, user_selected_journal_log_id FROM dhlife_user_journal_weigh_it_out_details" +
                      entryWhere(db, actionId, "weigh_log_id");
    Stmt q(db, sql.c_str());
    q.bind(1, actionId).bind(2, scenarioId);
    if (!q.step()) return;
    int entryAction = q.i(10);
    std::vector<std::string> rewards = entryRewards(db, traitId, journalActionOf(db, traitId), q.i(11));
    std::string rewardText;
    for (const std::string& r : rewards) rewardText += r + "\n";
    std::string t[7];
    const char* cols[] = {"trigger_text", "scenario_text1", "scenario_text2", "placeholder1", "placeholder2", "weigh_text", "radio_text"};
    for (int i = 0; i < 7; i++) t[i] = content(db, entryAction, cols[i]);
    listAdd(env, list, newObj(env, "com/dralera/database/recollect/LifeRecollectMAWeighItOutScenario",
                              sig({"I", STR, STR, STR, STR, STR, STR, STR, STR, STR, STR, STR, STR, STR, STR, STR, STR, STR, "I", LIST}).c_str(),
                              q.i(0), jstr(env, triggerName(db, traitId, q.i(0), q.s(1))), jstr(env, t[0]), jstr(env, t[1]),
                              jstr(env, t[2]), jstr(env, t[3]), jstr(env, t[4]), jstr(env, t[5]), jstr(env, t[6]), jstr(env, q.s(2)),
                              jstr(env, q.s(3)), jstr(env, q.s(4)), jstr(env, q.s(5)), jstr(env, q.s(6)),
                              jstr(env, std::to_string(q.i(7))), jstr(env, q.s(8)), jstr(env, rewardText), jstr(env, q.s(9)),
                              (int) rewards.size(), strList(env, rewards)));
}

// updateRecollectWeighItOutItems(traitId, actionId, scenarioId, scenario): the edited comments.
extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeRecollect_updateRecollectWeighItOutItemsNative(
        JNIEnv* env, jclass, jint, jint actionId, jint scenarioId, jobject scenario) {
    Db db(env);
    std::string sql = "UPDATE dhlife_user_journal_weigh_it_out_details SET user_atrribute_comment1 = ?3, user_atrribute_comment2 = ?4, "
                      "user_atrribute_comment3 = ?5, user_atrribute_comment4 = ?6, user_reward_influence_text = ?7" +
                      entryWhere(db, actionId, "weigh_log_id");
    Stmt q(db, sql.c_str());
    q.bind(1, actionId).bind(2, scenarioId).bind(3, callStr(env, scenario, "getUsrComment1")).bind(4, callStr(env, scenario, "getUsrComment2"))
        .bind(5, callStr(env, scenario, "getUsrComment3")).bind(6, callStr(env, scenario, "getUsrComment4"))
        .bind(7, callStr(env, scenario, "getRwdInfluenceText")).run();
    return db.changes();
}

// getMACreativityRecollectChangingBiasScenario(traitId, actionId, scenarioId): a creativity bias entry
// (trait 73) with its diverse concepts and their shared properties.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRecollect_getMACreativityRecollectChangingBiasScenarioNative(
        JNIEnv* env, jclass, jint traitId, jint actionId, jint scenarioId, jobject list) {
    Db db(env);
    std::string sql = "SELECT trigger_id, COALESCE(other_trigger, ''), COALESCE(user_comment2, ''), COALESCE(user_comment1, ''), "
                      "COALESCE(user_reward_response, ''), log_timestamp, action_id, bias_log_id FROM "
                      "dhsuccess_user_journal_changing_bias_details" + entryWhere(db, actionId, "bias_log_id");
    Stmt q(db, sql.c_str());
    q.bind(1, actionId).bind(2, scenarioId);
    if (!q.step()) return;
    int entryAction = q.i(6), biasLogId = q.i(7);
    jobject concepts = newList(env);
    Stmt c(db, "SELECT diverse_concept_id, diverse_concept FROM dhsuccess_user_creativity_diverse_concepts "
               "WHERE trait_id = ?1 AND action_id = ?2 AND bias_log_id = ?3 ORDER BY rowid");
    c.bind(1, traitId).bind(2, entryAction).bind(3, biasLogId);
    while (c.step()) {
        std::vector<std::string> shared;
        Stmt s(db, "SELECT shared_property FROM dhsuccess_user_creativity_shared_properties WHERE bias_log_id = ?1 "
                   "AND diverse_concept_id = ?2 ORDER BY rowid");
        s.bind(1, biasLogId).bind(2, c.i(0));
        while (s.step()) shared.push_back(s.s(0));
        listAdd(env, concepts, newObj(env, "com/dralera/database/games/LifeSuccessCreativityUserDiverseConcepts",
                                      sig({"III", STR, LIST}).c_str(), traitId, entryAction, c.i(0), jstr(env, c.s(1)),
                                      strList(env, shared)));
    }
    std::string triggerText = content(db, entryAction, "trigger_text");
    listAdd(env, list, newObj(env, "com/dralera/database/recollect/LifeRecollectMACreativityChangingBiasScenario",
                              sig({"I", STR, STR, STR, STR, STR, STR, LIST, STR, STR}).c_str(), q.i(0),
                              jstr(env, triggerName(db, traitId, q.i(0), q.s(1))), jstr(env, triggerText.empty() ? "Trigger" : triggerText),
                              jstr(env, q.s(2)), jstr(env, content(db, entryAction, "scenario_text1")), jstr(env, q.s(3)),
                              jstr(env, q.s(4)), concepts, jstr(env, ""), jstr(env, q.s(5))));
}

// updateRecollectCreativityChangingBiasItems(traitId, actionId, scenarioId, scenario)
extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeRecollect_updateRecollectCreativityChangingBiasItemsNative(
        JNIEnv* env, jclass, jint, jint actionId, jint scenarioId, jobject scenario) {
    Db db(env);
    std::string sql = "UPDATE dhsuccess_user_journal_changing_bias_details SET user_comment2 = ?3, user_reward_response = ?4" +
                      entryWhere(db, actionId, "bias_log_id");
    Stmt q(db, sql.c_str());
    q.bind(1, actionId).bind(2, scenarioId).bind(3, callStr(env, scenario, "getTriggerComment"))
        .bind(4, callStr(env, scenario, "getUserRewardText")).run();
    return db.changes();
}

// ================================ recollect: real world activities ================================

// getRwaRecollectScenarioIdsList(traitId, actionId): the user's scenarios with recorded activities.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRecollect_getRwaRecollectScenarioIdsListNative(
        JNIEnv* env, jclass, jint traitId, jint, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT s.scenario_id FROM user_rwa_scenarios s WHERE s.trait_id = ?1 AND EXISTS (SELECT 1 FROM "
               "user_rwa_activities a WHERE a.scenario_id = s.scenario_id AND a.is_recorded = 1) ORDER BY s.scenario_id DESC");
    q.bind(1, traitId);
    while (q.step()) listAdd(env, list, boxInt(env, q.i(0)));
}

static jobject recordScenario(JNIEnv* env, Db& db, int scenarioId) {
    Stmt q(db, "SELECT scenario_id, scenario FROM user_rwa_scenarios WHERE scenario_id = ?1");
    q.bind(1, scenarioId);
    if (!q.step()) return nullptr;
    return newObj(env, "com/dralera/database/recollect/LifeRecollectRWARecordScenario", sig({"I", STR}).c_str(), q.i(0), jstr(env, q.s(1)));
}

extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRecollect_getRwaRecollectScenarioNative(
        JNIEnv* env, jclass, jint, jint, jint scenarioId, jobject list) {
    Db db(env);
    jobject s = recordScenario(env, db, scenarioId);
    if (s) listAdd(env, list, s);
}

// getRwaRecollectScenarioActivity(traitId, actionId, scenarioId): the scenario with its recorded activities.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRecollect_getRwaRecollectScenarioActivityNative(
        JNIEnv* env, jclass, jint, jint, jint scenarioId, jobject list) {
    Db db(env);
    jobject scenario = recordScenario(env, db, scenarioId);
    if (!scenario) return;
    jobject activities = newList(env);
    Stmt q(db, "SELECT activity_id, activity_type, activity, doc_type, COALESCE(doc_text, ''), is_available, "
               "COALESCE(recorded_on, created_on), user_success_val FROM user_rwa_activities WHERE scenario_id = ?1 "
               "AND is_recorded = 1 ORDER BY activity_type, activity_id");
    q.bind(1, scenarioId);
    while (q.step())
        listAdd(env, activities, newObj(env, "com/dralera/database/recollect/LifeRecollectRWARecordActivity",
                                        sig({"II", STR, "I", STR, "I", STR, "I"}).c_str(), q.i(0), q.i(1), jstr(env, q.s(2)), q.i(3),
                                        jstr(env, q.s(4)), q.i(5), jstr(env, q.s(6)), q.i(7)));
    listAdd(env, list, newObj(env, "com/dralera/database/recollect/LifeRecollectRWARecordScenarioActivity",
                              sig({"Lcom/dralera/database/recollect/LifeRecollectRWARecordScenario;", LIST}).c_str(), scenario, activities));
}

// updateRecollectActivity(traitId, actionId, activityId, activity): the edited record of an activity.
extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeRecollect_updateRecollectActivityNative(
        JNIEnv* env, jclass, jint, jint, jint activityId, jobject activity) {
    Db db(env);
    Stmt q(db, "UPDATE user_rwa_activities SET doc_text = ?1, user_success_val = ?2 WHERE activity_id = ?3");
    q.bind(1, callStr(env, activity, "getDocTextOrImgpath")).bind(2, callInt(env, activity, "getUserSuccessVal")).bind(3, activityId).run();
    return db.changes();
}

// ====================================== real world actions ======================================
// loginId is the action id (of the reflect, remind or record action) unless noted; its trait owns
// the scenarios and activities.

extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeRealWorld_rwaInitScenarioNative(
        JNIEnv* env, jclass, jint actionId, jobject list) {
    Db db(env);
    int traitId = traitOf(db, actionId);
    int groups = qInt(db, "SELECT COUNT(DISTINCT group_no) FROM rwa_attributes WHERE trait_id = ?1", {traitId}, 0);
    listAdd(env, list, rwaScenario(env, -1, -1, "", "", 0, groups > 1 ? 0 : -1));
    return 1;
}

// rwaScenarioFixedItems(actionId, scenarioId): the attribute options and triggers of the trait's scenarios.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRealWorld_rwaScenarioFixedItemsNative(
        JNIEnv* env, jclass, jint actionId, jint, jobject items) {
    Db db(env);
    int traitId = traitOf(db, actionId);
    std::vector<int> a1Ids, a2Ids, tIds;
    std::vector<std::string> a1, a2, tNames;
    Stmt q(db, "SELECT group_no, attribute_id, name FROM rwa_attributes WHERE trait_id = ?1 ORDER BY group_no, attribute_id");
    q.bind(1, traitId);
    while (q.step()) {
        (q.i(0) == 1 ? a1Ids : a2Ids).push_back(q.i(1));
        (q.i(0) == 1 ? a1 : a2).push_back(q.s(2));
    }
    triggers(db, traitId, tIds, tNames, traitId * 100);
    listAdd(env, items, newObj(env, "com/dralera/database/realworld/LifeRealWorldFixedData",
                               sig({LIST, LIST, LIST, LIST, "I", LIST, LIST}).c_str(), intList(env, a1Ids), strList(env, a1),
                               intList(env, a2Ids), strList(env, a2), a2Ids.empty() ? 1 : 2, intList(env, tIds), strList(env, tNames)));
}

// rwaGetNoOfTraitScenarioAttributes(traitId)
extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeRealWorld_rwaGetNoOfTraitScenarioAttributesNative(
        JNIEnv* env, jclass, jint traitId) {
    Db db(env);
    return qInt(db, "SELECT COUNT(DISTINCT group_no) FROM rwa_attributes WHERE trait_id = ?1", {traitId}, 0);
}

// rwaInitActivity(actionId): a fresh easy, intermediate and challenging activity.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRealWorld_rwaInitActivityNative(
        JNIEnv* env, jclass, jint actionId, jobject list) {
    Db db(env);
    int traitId = traitOf(db, actionId);
    std::string now = nowTs();
    for (int type = 1; type <= 3; type++)
        listAdd(env, list, newObj(env, "com/dralera/database/realworld/LifeRealWorldActivity",
                                  "(IIIILjava/lang/String;ILjava/lang/String;ILjava/lang/String;IIILjava/lang/String;Ljava/lang/String;ILjava/lang/String;I)V",
                                  -1, -1, traitId, -1, jstr(env, ""), type, jstr(env, ""), 0, jstr(env, ""), 1, 0, 0,
                                  jstr(env, now), jstr(env, now), 5, jstr(env, now), 0));
}

// addRwaScenario(actionId, scenarioId, entity, triggerId, mlTriggerName, mlTriggerTime, mlTriggerFlag,
// templateId): a new scenario of the user with its activities; returns its id.
extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeRealWorld_addRwaScenarioNative(
        JNIEnv* env, jclass, jint actionId, jint, jobject entity, jint triggerId, jstring mlName, jlong mlTime, jint mlFlag, jint templateId) {
    Db db(env);
    int traitId = traitOf(db, actionId);
    std::string text;
    int attribute1, attribute2;
    readScenario(env, entity, text, attribute1, attribute2);
    std::string name = rwaTriggerName(db, triggerId);
    Stmt q(db, "INSERT INTO user_rwa_scenarios (trait_id, trigger_id, trigger_name, scenario, attribute1, attribute2, template_id, "
               "ml_trigger_name, ml_trigger_time, ml_trigger_flag, created_on) VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11)");
    q.bind(1, traitId).bind(2, triggerId).bind(3, name).bind(4, text).bind(5, attribute1).bind(6, attribute2).bind(7, templateId)
        .bind(8, str(env, mlName)).bind(9, (long long) mlTime).bind(10, mlFlag).bind(11, nowTs());
    if (!q.run()) return -1;
    int scenarioId = (int) db.lastId();
    saveRwaActivities(env, db, entity, traitId, scenarioId, triggerId, name);
    return scenarioId;
}

// updateRwaScenarioActivity(actionId, id, scenarioId, entity, triggerId, ...): an edited own scenario.
extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeRealWorld_updateRwaScenarioActivityNative(
        JNIEnv* env, jclass, jint actionId, jint, jint scenarioId, jobject entity, jint triggerId, jstring mlName, jlong mlTime,
        jint mlFlag, jint) {
    Db db(env);
    int traitId = traitOf(db, actionId);
    std::string text;
    int attribute1, attribute2;
    readScenario(env, entity, text, attribute1, attribute2);
    std::string name = rwaTriggerName(db, triggerId);
    Stmt q(db, "UPDATE user_rwa_scenarios SET trigger_id = ?1, trigger_name = ?2, scenario = ?3, attribute1 = ?4, attribute2 = ?5, "
               "ml_trigger_name = ?6, ml_trigger_time = ?7, ml_trigger_flag = ?8 WHERE scenario_id = ?9");
    q.bind(1, triggerId).bind(2, name).bind(3, text).bind(4, attribute1).bind(5, attribute2).bind(6, str(env, mlName))
        .bind(7, (long long) mlTime).bind(8, mlFlag).bind(9, scenarioId).run();
    if (db.changes() == 0) return -1;
    saveRwaActivities(env, db, entity, traitId, scenarioId, triggerId, name);
    return scenarioId;
}

// getRwaScenarioIdsList(actionId, templateId): 1 the trait's recommended scenarios, 2 the user's
// weigh-it-out journal entries of the trait (their rowids), 3 the user's own scenarios.
extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeRealWorld_getRwaScenarioIdsListNative(
        JNIEnv* env, jclass, jint actionId, jint templateId, jobject ids) {
    Db db(env);
    int traitId = traitOf(db, actionId);
    const char* sql = templateId == 1 ? "SELECT scenario_id FROM rwa_scenarios WHERE trait_id = ?1 ORDER BY scenario_id"
            : templateId == 2 ? "SELECT rowid FROM dhlife_user_journal_weigh_it_out_details WHERE trait_id = ?1 ORDER BY rowid DESC"
            : "SELECT scenario_id FROM user_rwa_scenarios WHERE trait_id = ?1 ORDER BY scenario_id DESC";
    Stmt q(db, sql);
    q.bind(1, traitId);
    int n = 0;
    while (q.step()) {
        listAdd(env, ids, boxInt(env, q.i(0)));
        n++;
    }
    return n;
}

// getRwaScenarioItems(actionId, scenarioId, templateId)
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRealWorld_getRwaScenarioItemsNative(
        JNIEnv* env, jclass, jint actionId, jint scenarioId, jint templateId, jobject items) {
    Db db(env);
    int traitId = traitOf(db, actionId);
    if (templateId == 2) {
        Stmt q(db, "SELECT trigger_id, COALESCE(other_trigger, ''), user_scenario_comment FROM dhlife_user_journal_weigh_it_out_details "
                   "WHERE rowid = ?1");
        q.bind(1, scenarioId);
        if (q.step()) {
            int trigger = rwaTriggerId(traitId, q.i(0));
            listAdd(env, items, rwaScenario(env, scenarioId, trigger, q.s(2), triggerName(db, traitId, q.i(0), q.s(1)), 0, -1));
        }
        return;
    }
    const char* sql = templateId == 1 ? "SELECT scenario_id, trigger_id, scenario, attribute_id, -1 FROM rwa_scenarios WHERE scenario_id = ?1"
            : "SELECT scenario_id, trigger_id, scenario, attribute1, attribute2 FROM user_rwa_scenarios WHERE scenario_id = ?1";
    Stmt q(db, sql);
    q.bind(1, scenarioId);
    if (q.step())
        listAdd(env, items, rwaScenario(env, q.i(0), q.i(1), q.s(2), rwaTriggerName(db, q.i(1)), q.i(3), q.i(4)));
}

// getRwaActivitiesOfScenario(actionId, scenarioId, templateId): the recommended or own activities.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRealWorld_getRwaActivitiesOfScenarioNative(
        JNIEnv* env, jclass, jint actionId, jint scenarioId, jint templateId, jobject items) {
    Db db(env);
    int traitId = traitOf(db, actionId);
    if (templateId == 1) {
        std::string now = nowTs();
        Stmt q(db, "SELECT a.activity_id, a.activity_type, a.activity, s.trigger_id FROM rwa_activities a "
                   "JOIN rwa_scenarios s ON s.scenario_id = a.scenario_id WHERE a.scenario_id = ?1 ORDER BY a.activity_type");
        q.bind(1, scenarioId);
        while (q.step())
            listAdd(env, items, newObj(env, "com/dralera/database/realworld/LifeRealWorldActivity",
                                       "(IIIILjava/lang/String;ILjava/lang/String;ILjava/lang/String;IIILjava/lang/String;Ljava/lang/String;ILjava/lang/String;I)V",
                                       q.i(0), (int) scenarioId, traitId, q.i(3), jstr(env, rwaTriggerName(db, q.i(3))), q.i(1),
                                       jstr(env, q.s(2)), 0, jstr(env, ""), 1, 0, 0, jstr(env, now), jstr(env, now), 5, jstr(env, now), 0));
    } else if (templateId == 3) {
        std::string sql = std::string("SELECT ") + RWA_ACTIVITY_COLUMNS + " FROM user_rwa_activities WHERE scenario_id = ?1 ORDER BY activity_type";
        Stmt q(db, sql.c_str());
        q.bind(1, scenarioId);
        while (q.step()) listAdd(env, items, rwaActivity(env, q));
    }
}

// getRwaTriggerType(rwaTriggerId): the trigger's name.
extern "C" JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeRealWorld_getRwaTriggerTypeNative(
        JNIEnv* env, jclass, jint triggerId) {
    Db db(env);
    return jstr(env, rwaTriggerName(db, triggerId));
}

// rwaActivityIdsList(actionId, activityType): the user's activities of that level in the action's trait.
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRealWorld_rwaActivityIdsListNative(
        JNIEnv* env, jclass, jint actionId, jint activityType, jobject items) {
    Db db(env);
    Stmt q(db, "SELECT activity_id FROM user_rwa_activities WHERE trait_id = ?1 AND activity_type = ?2 ORDER BY activity_id");
    q.bind(1, traitOf(db, actionId)).bind(2, activityType);
    while (q.step()) listAdd(env, items, boxInt(env, q.i(0)));
}

// getRwaActivity(traitId, activityId)
extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRealWorld_getRwaActivityNative(
        JNIEnv* env, jclass, jint, jint activityId, jobject activities) {
    Db db(env);
    std::string sql = std::string("SELECT ") + RWA_ACTIVITY_COLUMNS + " FROM user_rwa_activities WHERE activity_id = ?1";
    Stmt q(db, sql.c_str());
    q.bind(1, activityId);
    if (q.step()) listAdd(env, activities, rwaActivity(env, q));
}

// updateRwaActivity(traitId, actionId, activityId, activity, -1, timestamp, duration, unit, weekDay):
// the scheduled reminder or the record of an activity, logged as done for the action.
extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeRealWorld_updateRwaActivityNative(
        JNIEnv* env, jclass, jint, jint actionId, jint activityId, jobject a, jint, jstring timestamp, jlong duration, jint unit,
        jint weekDay) {
    Db db(env);
    std::string ts = str(env, timestamp);
    if (ts.empty()) ts = nowTs();
    int recorded = callInt(env, a, "getIsRecorded");
    Stmt q(db, "UPDATE user_rwa_activities SET doc_type = ?1, doc_text = ?2, is_available = ?3, is_recorded = ?4, is_scheduled = ?5, "
               "scheduled_on = ?6, alert_id = ?7, alert_time = ?8, user_success_val = ?9, "
               "recorded_on = CASE WHEN ?4 = 1 AND is_recorded = 0 THEN ?10 ELSE recorded_on END WHERE activity_id = ?11");
    q.bind(1, callInt(env, a, "getDocType")).bind(2, callStr(env, a, "getDocTextOrImgpath")).bind(3, callInt(env, a, "getIsAvailable"))
        .bind(4, recorded).bind(5, callInt(env, a, "getIsScheduled")).bind(6, callStr(env, a, "getScheduledOn"))
        .bind(7, callInt(env, a, "getAlertId")).bind(8, callStr(env, a, "getAlertTime")).bind(9, callInt(env, a, "getUserSuccessVal"))
        .bind(10, ts).bind(11, activityId).run();
    if (db.changes() == 0) return -1;
    logAction(db, actionId, ts, duration, unit, weekDay);
    return activityId;
}

// getRecordActionId(traitId): the trait's record (604) action.
extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeRealWorld_getRecordActionIdNative(
        JNIEnv* env, jclass, jint traitId) {
    Db db(env);
    return qInt(db, "SELECT ta.action_id FROM trait_actions ta JOIN action_names an ON an.action_id = ta.action_id "
                    "WHERE ta.objective_id = ?1 AND an.action_subtype = 604 LIMIT 1", {traitId});
}

// ============================ recollect: creativity brain actions (trait 73) ============================
// The records of the connect (answered items, user_game_reports), associate (the associate game's
// answers) and construct (the construct game's ideas, drafts left out) games, by level and complexity
// (-1 for every complexity). The arguments are (traitId, actionId, levelNo, complexityNo, deferredId).

static const int CONSTRUCT_ACTION = 73106, ASSOCIATE_ACTION = 73103;

extern "C" JNIEXPORT jint JNICALL Java_com_dralera_database_LifeRecollect_getBARecollectCountNative(
        JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint complexityNo, jint deferredId) {
    Db db(env);
    if (actionId == CONSTRUCT_ACTION)
        return qInt(db, "SELECT COUNT(*) FROM user_construct_details c JOIN user_game_plays p ON p.play_id = c.play_id "
                        "WHERE p.trait_id = ?1 AND p.action_id = ?2 AND c.level_no = ?3 AND (?4 = -1 OR c.complexity_no = ?4) "
                        "AND c.deferred_id = ?5 AND c.is_draft = 0", {traitId, actionId, levelNo, complexityNo, deferredId}, 0);
    if (actionId == ASSOCIATE_ACTION)
        return qInt(db, "SELECT COUNT(*) FROM dhsuccessgame_user_associate_game_answer_details WHERE action_id = ?2 "
                        "AND level_no = ?3 AND ?1 = ?1", {traitId, actionId, levelNo}, 0);
    return qInt(db, "SELECT COUNT(*) FROM user_game_reports WHERE trait_id = ?1 AND action_id = ?2 AND level_no = ?3 "
                    "AND (?4 = -1 OR complexity_no = ?4)", {traitId, actionId, levelNo, complexityNo}, 0);
}

extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRecollect_getBARecollectConstructNative(
        JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint complexityNo, jint deferredId, jobject list, jint) {
    Db db(env);
    Stmt q(db, "SELECT c.level_no, c.complexity_no, c.concept1, c.concept2, c.purpose, c.shared_property, c.user_idea, c.ts, "
               "c.deferred_id FROM user_construct_details c JOIN user_game_plays p ON p.play_id = c.play_id WHERE p.trait_id = ?1 "
               "AND p.action_id = ?2 AND c.level_no = ?3 AND (?4 = -1 OR c.complexity_no = ?4) AND c.deferred_id = ?5 "
               "AND c.is_draft = 0 ORDER BY c.construct_id DESC");
    q.bind(1, traitId).bind(2, actionId).bind(3, levelNo).bind(4, complexityNo).bind(5, deferredId);
    while (q.step())
        listAdd(env, list, newObj(env, "com/dralera/database/recollect/LifeRecollectBAConstruct",
                                  sig({"II", STR, STR, STR, STR, STR, STR, "I"}).c_str(), q.i(0), q.i(1), jstr(env, q.s(2)),
                                  jstr(env, q.s(3)), jstr(env, q.s(4)), jstr(env, q.s(5)), jstr(env, q.s(6)), jstr(env, q.s(7)), q.i(8)));
}

extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRecollect_getBARecollectAssociateNative(
        JNIEnv* env, jclass, jint, jint actionId, jint levelNo, jint complexityNo, jint, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT log_id, level_no, COALESCE(word1, ''), COALESCE(word2, ''), COALESCE(log_timestamp, '') FROM "
               "dhsuccessgame_user_associate_game_answer_details WHERE action_id = ?1 AND level_no = ?2 ORDER BY log_id DESC");
    q.bind(1, actionId).bind(2, levelNo);
    while (q.step()) {
        jobject answers = newList(env);
        int n = 0;
        Stmt a(db, "SELECT text_order_no, COALESCE(answer_text, '') FROM dhsuccessgame_user_associate_game_answers "
                   "WHERE log_id = ?1 ORDER BY text_order_no");
        a.bind(1, q.i(0));
        while (a.step()) {
            listAdd(env, answers, newObj(env, "com/dralera/database/recollect/LifeRecollectBAAssociateAnswers", sig({"I", STR}).c_str(),
                                         a.i(0), jstr(env, a.s(1))));
            n++;
        }
        listAdd(env, list, newObj(env, "com/dralera/database/recollect/LifeRecollectBAAssociate",
                                  sig({"II", STR, STR, "I", LIST, STR}).c_str(), q.i(1), complexityNo < 0 ? 1 : (int) complexityNo,
                                  jstr(env, q.s(2)), jstr(env, q.s(3)), n, answers, jstr(env, q.s(4))));
    }
}

extern "C" JNIEXPORT void JNICALL Java_com_dralera_database_LifeRecollect_getBARecollectConnectNative(
        JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint complexityNo, jint, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT r.level_no, r.complexity_no, r.item_id, COALESCE(i.question, ''), r.user_answer, r.skipped, r.score, r.ts "
               "FROM user_game_reports r LEFT JOIN game_items i ON i.item_id = r.item_id WHERE r.trait_id = ?1 AND r.action_id = ?2 "
               "AND r.level_no = ?3 AND (?4 = -1 OR r.complexity_no = ?4) ORDER BY r.report_id DESC");
    q.bind(1, traitId).bind(2, actionId).bind(3, levelNo).bind(4, complexityNo);
    while (q.step()) {
        std::vector<int> ids, types;
        std::vector<std::string> texts;
        std::string correct;
        int selected = -1;
        Stmt o(db, "SELECT option_id, option_type, text, is_answer FROM game_item_options WHERE item_id = ?1 ORDER BY seq");
        o.bind(1, q.i(2));
        while (o.step()) {
            ids.push_back(o.i(0));
            types.push_back(o.i(1));
            texts.push_back(o.s(2));
            if (o.i(3)) correct += (correct.empty() ? "" : ", ") + o.s(2);
            if (o.s(2) == q.s(4) || std::to_string(o.i(0)) == q.s(4)) selected = o.i(0);
        }
        listAdd(env, list, newObj(env, "com/dralera/database/recollect/LifeRecollectBAConnect",
                                  sig({"III", STR, "I", LIST, LIST, LIST, STR, STR, "III", STR, STR}).c_str(), q.i(0), q.i(1), q.i(2),
                                  jstr(env, q.s(3)), (int) ids.size(), intList(env, ids), intList(env, types), strList(env, texts),
                                  jstr(env, correct), jstr(env, q.s(4)), q.i(5), q.i(6) > 0 ? 1 : 0, selected, jstr(env, ""),
                                  jstr(env, q.s(7))));
    }
}
