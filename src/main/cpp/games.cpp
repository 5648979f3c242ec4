// LifeScienceEngine, brain-training games: levels, complexity steps, scoring texts, play logs and level
// progress (the frame every game goes through), plus the helpers of games.h.
#include "games.h"
#include "com_dralera_database_LifeUser.h"
#include "com_dralera_database_LifeGames.h"
#include "com_dralera_database_LifeGames_LogComplexity.h"
#include <cmath>

namespace games {

std::vector<Option> Item::of(int conceptNo) const {
    std::vector<Option> r;
    for (const Option& o : options)
        if (o.conceptNo == conceptNo) r.push_back(o);
    return r;
}

int currentComplexity(Db& db, int actionId, int levelNo) {
    return qInt(db, "SELECT complexity_no FROM user_game_levels WHERE action_id = ?1 AND level_no = ?2"
                    " ORDER BY last_play_ts DESC LIMIT 1", {actionId, levelNo}, 1);
}

static int baseAction(Db& db, int actionId) {
    return qInt(db, "SELECT base_action_id FROM game_base_actions WHERE action_id = ?1", {actionId}, actionId);
}

std::vector<Item> loadItems(Db& db, int actionId, int levelNo, int setNo) {
    std::vector<Item> items;
    int ids[2] = {actionId, baseAction(db, actionId)};
    for (int a = 0; a < 2 && items.empty(); a++) {
        // the items of the set, or of the nearest lower set when the set has none
        Stmt q(db, "SELECT item_id, seq, question, hint, story, label, concept1, concept2, image, value FROM game_items"
                   " WHERE action_id = ?1 AND level_no = ?2 AND set_no = (SELECT MAX(set_no) FROM game_items"
                   " WHERE action_id = ?1 AND level_no = ?2 AND set_no <= MAX(?3, 1)) ORDER BY seq");
        q.bind(1, ids[a]).bind(2, levelNo).bind(3, setNo);
        while (q.step()) {
            Item it;
            it.id = q.i(0);
            it.seq = q.i(1);
            it.question = q.s(2);
            it.hint = q.s(3);
            it.story = q.s(4);
            it.label = q.s(5);
            it.concept1 = q.s(6);
            it.concept2 = q.s(7);
            it.image = q.s(8);
            it.value = q.i(9);
            items.push_back(it);
        }
    }
    for (Item& it : items) {
        Stmt o(db, "SELECT option_id, concept_no, text, option_type, is_answer FROM game_item_options WHERE item_id = ?1"
                   " ORDER BY concept_no, seq");
        o.bind(1, it.id);
        while (o.step()) it.options.push_back({o.i(0), o.i(1), o.s(2), o.i(3), o.i(4)});
    }
    return items;
}

int nextSeq(Db& db, int actionId, int levelNo, int mode, int size) {
    if (size <= 0) return 0;
    int last = qInt(db, "SELECT last_seq FROM user_game_seq WHERE action_id = ?1 AND level_no = ?2 AND mode = ?3",
                    {actionId, levelNo, mode}, -1);
    int next = (last + 1) % size;
    Stmt u(db, "INSERT OR REPLACE INTO user_game_seq (action_id, level_no, mode, last_seq) VALUES (?1, ?2, ?3, ?4)");
    u.bind(1, actionId).bind(2, levelNo).bind(3, mode).bind(4, next).run();
    return next;
}

std::vector<Item> nextItems(Db& db, const std::vector<Item>& all, int actionId, int levelNo, int mode, int count) {
    std::vector<Item> r;
    for (int i = 0; i < count && !all.empty(); i++) r.push_back(all[nextSeq(db, actionId, levelNo, mode, all.size())]);
    return r;
}

jobject strList(JNIEnv* env, const std::vector<std::string>& v) {
    jobject l = newList(env);
    for (const std::string& s : v) listAdd(env, l, jstr(env, s));
    return l;
}

jobject intList(JNIEnv* env, const std::vector<int>& v) {
    jobject l = newList(env);
    for (int i : v) listAdd(env, l, boxInt(env, i));
    return l;
}

std::vector<int> intArrayField(JNIEnv* env, jobject o, const char* name) {
    std::vector<int> r;
    jintArray a = (jintArray) getObjField(env, o, name, "[I");
    if (env->ExceptionCheck()) { env->ExceptionClear(); return r; }
    if (!a) return r;
    jsize n = env->GetArrayLength(a);
    r.resize(n);
    if (n > 0) env->GetIntArrayRegion(a, 0, n, r.data());
    env->DeleteLocalRef(a);
    return r;
}

std::vector<std::string> strArrayField(JNIEnv* env, jobject o, const char* name) {
    std::vector<std::string> r;
    jobjectArray a = (jobjectArray) getObjField(env, o, name, "[Ljava/lang/String;");
    if (env->ExceptionCheck()) { env->ExceptionClear(); return r; }
    if (!a) return r;
    for (jsize i = 0; i < env->GetArrayLength(a); i++) {
        jstring s = (jstring) env->GetObjectArrayElement(a, i);
        r.push_back(str(env, s));
        if (s) env->DeleteLocalRef(s);
    }
    env->DeleteLocalRef(a);
    return r;
}

std::vector<int> scoreMarks(const std::vector<int>& answer, const std::vector<int>& userAnswer) {
    bool right = !answer.empty() && userAnswer.size() >= answer.size();
    for (size_t i = 0; right && i < answer.size(); i++)
        right = (answer[i] == 1) == (userAnswer[i] == 1);
    return {right ? 1 : 0, 1};
}

std::vector<int> scoreAnyRight(const std::vector<int>& answer, const std::vector<int>& userAnswer) {
    bool right = false, wrong = false;
    for (size_t i = 0; i < answer.size() && i < userAnswer.size(); i++) {
        if (userAnswer[i] != 1) continue;
        (answer[i] == 1 ? right : wrong) = true;
    }
    return {right && !wrong ? 1 : 0, 1};
}

std::vector<int> scoreChoice(int answer, int userAnswer) {
    return {userAnswer >= 0 && userAnswer == answer ? 1 : 0, 1};
}

std::string joinInts(const std::vector<int>& v) {
    std::string r;
    for (size_t i = 0; i < v.size(); i++) r += (i ? "," : "") + std::to_string(v[i]);
    return r;
}

void report(JNIEnv* env, int traitId, int actionId, int levelNo, int complexityNo, int firstItem, int itemId,
            const std::string& userAnswer, int score, int skipped, long long duration) {
    Db db(env);
    Stmt q(db, "INSERT INTO user_game_reports (trait_id, action_id, level_no, complexity_no, first_item, item_id,"
               " user_answer, score, skipped, duration, ts) VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11)");
    q.bind(1, traitId).bind(2, actionId).bind(3, levelNo).bind(4, complexityNo).bind(5, firstItem).bind(6, itemId)
        .bind(7, userAnswer).bind(8, score).bind(9, skipped).bind(10, duration).bind(11, nowTs()).run();
}

// The levels of a recollect action stand for the levels of another game.
static int levelComplexities(Db& db, int actionId, int levelNo) {
    return qInt(db, "SELECT COUNT(*) FROM game_complexities WHERE action_id = ?1 AND level_no = ?2", {actionId, levelNo}, 0);
}

}  // namespace games

using namespace games;

extern "C" {

// Levels of a game with their lock state: a play level opens once the level before it is passed.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_getGameLevelsNative(JNIEnv* env, jclass, jint traitId,
                                                                            jint actionId, jobject result) {
    Db db(env);
    Stmt q(db, "SELECT level_no, level_name, level_type, COALESCE(target_action_id, action_id),"
               " COALESCE(target_level_no, level_no) FROM game_levels WHERE action_id = ?1 ORDER BY level_no");
    q.bind(1, actionId);
    int n = 0, prevPassed = 1;
    while (q.step()) {
        int levelNo = q.i(0), type = q.i(2), target = q.i(3), targetLevel = q.i(4);
        int passed = qInt(db, "SELECT is_passed FROM user_game_levels WHERE trait_id = ?1 AND action_id = ?2 AND level_no = ?3",
                          {traitId, actionId, levelNo}, 0);
        int locked = (type == 1 && !prevPassed) ? 1 : 0;
        if (type == 1) prevPassed = passed;
        int count = target == actionId ? levelComplexities(db, actionId, levelNo) : levelComplexities(db, target, targetLevel);
        listAdd(env, result, newObj(env, "com/dralera/database/games/LifeGameLevel", "(IILjava/lang/String;III)V",
                                    target, target == actionId ? levelNo : targetLevel, jstr(env, q.s(1)), locked,
                                    type, count));
        n++;
    }
    return n;
}

// [0] the complexity step to play, [1] its scale, [2] its stimuli count, [3] the number of steps.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_getGameLevelComplexityNative(JNIEnv* env, jclass, jint traitId,
                                                                                     jint actionId, jint levelNo,
                                                                                     jobject result) {
    Db db(env);
    int count = levelComplexities(db, actionId, levelNo);
    int no = qInt(db, "SELECT complexity_no FROM user_game_levels WHERE trait_id = ?1 AND action_id = ?2 AND level_no = ?3",
                  {traitId, actionId, levelNo}, 1);
    if (count > 0 && no > count) no = count;
    int scale = qInt(db, "SELECT scale FROM game_complexities WHERE action_id = ?1 AND level_no = ?2 AND complexity_no = ?3",
                     {actionId, levelNo, no}, 1);
    int stimuli = qInt(db, "SELECT stimuli_count FROM game_complexities WHERE action_id = ?1 AND level_no = ?2"
                           " AND complexity_no = ?3", {actionId, levelNo, no}, 5);
    for (int v : {no, scale, stimuli, count > 0 ? count : 1}) listAdd(env, result, boxInt(env, v));
    return 0;
}

JNIEXPORT jfloat JNICALL Java_com_dralera_database_LifeUser_getGamePassPercentageNative(JNIEnv*, jclass, jint correct,
                                                                                      jint stimuli) {
    if (stimuli <= 0 || correct <= 0) return 0.0f;
    return (jfloat) correct * 100.0f / (jfloat) stimuli;
}

static jstring statement(JNIEnv* env, int kind, float pct) {
    Db db(env);
    Stmt q(db, "SELECT text FROM game_statements WHERE kind = ?1 AND min_pct <= ?2 ORDER BY min_pct DESC LIMIT 1");
    q.bind(1, kind).bind(2, (double) pct);
    return jstr(env, q.step() ? q.s(0) : "");
}

JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeUser_getGameEncouragingStatementNative(JNIEnv* env, jclass, jfloat pct) {
    return statement(env, 1, pct);
}

JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeUser_getCreativityGameEncouragingStatementNative(JNIEnv* env, jclass,
                                                                                                       jfloat pct) {
    return statement(env, 2, pct);
}

JNIEXPORT jstring JNICALL Java_com_dralera_database_LifeUser_getGameGradeNative(JNIEnv* env, jclass, jfloat pct) {
    Db db(env);
    Stmt q(db, "SELECT grade FROM game_grades WHERE min_pct <= ?1 ORDER BY min_pct DESC LIMIT 1");
    q.bind(1, (double) pct);
    return jstr(env, q.step() ? q.s(0) : "");
}

// {points, seconds left}: the points fall with the share of the time used.
JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeUser_computeTimedGameScoreNative(JNIEnv* env, jclass, jint total,
                                                                                         jint taken, jfloat maxPoints) {
    int left = total - taken < 0 ? 0 : total - taken;
    int points = total > 0 ? (int) std::lround(maxPoints * left / total) : 0;
    return intArray(env, {points, left});
}

// 2 when every play level of the game is passed, 1 when today's recommended rounds are played, else 0.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeUser_getPerformanceMessageFlagNative(JNIEnv* env, jclass, jint traitId,
                                                                                        jint actionId) {
    Db db(env);
    int levels = qInt(db, "SELECT COUNT(*) FROM game_levels WHERE action_id = ?1 AND level_type = 1", {actionId}, 0);
    int passed = qInt(db, "SELECT COUNT(*) FROM user_game_levels u JOIN game_levels g ON g.action_id = u.action_id"
                          " AND g.level_no = u.level_no AND g.level_type = 1 WHERE u.trait_id = ?1 AND u.action_id = ?2"
                          " AND u.is_passed = 1", {traitId, actionId}, 0);
    if (levels > 0 && passed >= levels) return 2;
    int weekly = qInt(db, "SELECT CAST(recommended_value AS INTEGER) FROM action_names WHERE action_id = ?1", {actionId}, 0);
    if (weekly <= 0) return 0;
    Stmt q(db, "SELECT COUNT(*) FROM user_game_plays WHERE trait_id = ?1 AND action_id = ?2 AND status = 1"
               " AND substr(ts, 1, 10) = substr(?3, 1, 10)");
    q.bind(1, traitId).bind(2, actionId).bind(3, nowTs());
    int today = q.step() ? q.i(0) : 0;
    return today >= (weekly + 6) / 7 ? 1 : 0;
}

// Logs one answer. logId[0] is the session (its action_done row, the play in the user's log), logId[1]
// the round; -1 (or 0) starts a new one, -999 takes the action's last row (the caller logged it already).
// Returns the pair to pass to the next call.
JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_00024LogComplexity_logGameLevelComplexitiesNative(
    JNIEnv* env, jclass, jint logId, jint playId, jint traitId, jint actionId, jint levelNo, jint complexityNo,
    jint weekday, jint correct, jint stimuli, jint unmodCorrect, jint unmodStimuli, jint isTimed, jlong duration,
    jobject, jobject, jint fetchMode) {
    Db db(env);
    std::string ts = nowTs();
    if (logId == -999) logId = qInt(db, "SELECT MAX(log_id) FROM action_done WHERE action_id = ?1", {actionId});
    if (logId <= 0 || qInt(db, "SELECT COUNT(*) FROM action_done WHERE log_id = ?1", {logId}, 0) == 0) {
        Stmt a(db, "INSERT INTO action_done (action_id, action_time_stamp, action_value, unit_id, week_day)"
                   " VALUES (?1, ?2, 1, 16, ?3)");
        a.bind(1, actionId).bind(2, ts).bind(3, weekday >= 0 ? weekday : weekDay(ts)).run();
        logId = (int) db.lastId();
        playId = -1;
    }
    if (playId <= 0 || qInt(db, "SELECT COUNT(*) FROM user_game_plays WHERE play_id = ?1", {playId}, 0) == 0) {
        Stmt p(db, "INSERT INTO user_game_plays (log_id, trait_id, action_id, level_no, complexity_no, ts, is_create)"
                   " VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7)");
        p.bind(1, logId).bind(2, traitId).bind(3, actionId).bind(4, levelNo).bind(5, complexityNo).bind(6, ts)
            .bind(7, fetchMode).run();
        playId = (int) db.lastId();
    }
    Stmt q(db, "INSERT INTO user_game_answers (play_id, ts, week_day, correct, stimuli, unmod_correct, unmod_stimuli,"
               " is_timed, duration) VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9)");
    q.bind(1, playId).bind(2, ts).bind(3, weekday).bind(4, correct).bind(5, stimuli).bind(6, unmodCorrect)
        .bind(7, unmodStimuli).bind(8, isTimed).bind(9, (long long) duration).run();
    Stmt u(db, "UPDATE user_game_plays SET correct_count = correct_count + MAX(?2, 0), stimuli_count = stimuli_count +"
               " MAX(?3, 0) WHERE play_id = ?1");
    u.bind(1, playId).bind(2, correct).bind(3, stimuli).run();
    return intArray(env, {logId, playId});
}

// A create-your-own-level session: its log row is made by the first item the user adds.
JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_00024LogComplexity_logCreateLevelNative(
    JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint sceneNo, jint logId, jint second) {
    Db db(env);
    if (logId <= 0) {
        Stmt q(db, "INSERT INTO user_game_create_logs (trait_id, action_id, level_no, scene_no, ts) VALUES (?1, ?2, ?3, ?4, ?5)");
        q.bind(1, traitId).bind(2, actionId).bind(3, levelNo).bind(4, sceneNo).bind(5, nowTs()).run();
        logId = (int) db.lastId();
    }
    return intArray(env, {logId, second});
}

// Scores the round the user just finished and moves the level on: a passed step opens the next complexity
// step; passing the last step passes the level (which opens the next level).
JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_00024LogComplexity_updateLevelStatusNative(
    JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint complexityNo, jint correct, jint stimuli) {
    Db db(env);
    std::string ts = nowTs();
    Stmt p(db, "UPDATE user_game_plays SET correct_count = ?4, stimuli_count = ?5, status = 1 WHERE play_id ="
               " (SELECT MAX(play_id) FROM user_game_plays WHERE trait_id = ?1 AND action_id = ?2 AND level_no = ?3"
               " AND status = 0)");
    p.bind(1, traitId).bind(2, actionId).bind(3, levelNo).bind(4, correct).bind(5, stimuli).run();
    if (db.changes() == 0) {
        // a game that logs no answers of its own: the round goes into the user's log here
        Stmt a(db, "INSERT INTO action_done (action_id, action_time_stamp, action_value, unit_id, week_day)"
                   " VALUES (?1, ?2, 1, 16, ?3)");
        a.bind(1, actionId).bind(2, ts).bind(3, weekDay(ts)).run();
        Stmt n(db, "INSERT INTO user_game_plays (log_id, trait_id, action_id, level_no, complexity_no, ts, correct_count,"
                   " stimuli_count, status) VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, 1)");
        n.bind(1, (int) db.lastId()).bind(2, traitId).bind(3, actionId).bind(4, levelNo).bind(5, complexityNo).bind(6, ts)
            .bind(7, correct).bind(8, stimuli).run();
    }
    Stmt i(db, "INSERT OR IGNORE INTO user_game_levels (trait_id, action_id, level_no, complexity_no) VALUES (?1, ?2, ?3, ?4)");
    i.bind(1, traitId).bind(2, actionId).bind(3, levelNo).bind(4, complexityNo > 0 ? complexityNo : 1).run();
    Stmt pass(db, "SELECT pass_percentage FROM game_levels WHERE action_id = ?1 AND level_no = ?2");
    pass.bind(1, actionId).bind(2, levelNo);
    double needed = pass.step() ? pass.d(0) : 70.0;
    bool passed = stimuli > 0 && correct * 100.0 / stimuli >= needed;
    int count = levelComplexities(db, actionId, levelNo);
    int no = complexityNo > 0 ? complexityNo : 1;
    int nextNo = passed && no < count ? no + 1 : no;
    Stmt u(db, "UPDATE user_game_levels SET plays = plays + 1, last_play_ts = ?4, complexity_no = MAX(complexity_no, ?5),"
               " is_passed = MAX(is_passed, ?6) WHERE trait_id = ?1 AND action_id = ?2 AND level_no = ?3");
    u.bind(1, traitId).bind(2, actionId).bind(3, levelNo).bind(4, ts).bind(5, nextNo)
        .bind(6, passed && no >= count ? 1 : 0).run();
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_getBaseActionInfoNative(JNIEnv* env, jclass, jint actionId,
                                                                                 jobject list) {
    Db db(env);
    Stmt q(db, "SELECT objective_id, base_action_id, action_group_id, action_group_subtype FROM game_base_actions"
               " WHERE action_id = ?1");
    q.bind(1, actionId);
    while (q.step())
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameBaseActionsDetails", "(IIII)V", q.i(0), q.i(1),
                                  q.i(2), q.i(3)));
}

// The play mode of the next launch: a mode already chosen stays; else the create level plays the user's
// own items (1) and the other levels the catalogue (0).
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_getNextGamePlayModeNative(JNIEnv*, jclass, jint, jint,
                                                                                   jint levelNo, jint mode) {
    if (mode >= 0) return mode;
    return levelNo == 2 ? 1 : 0;
}

}  // extern "C"
