// LifeScienceEngine, the libGDX games (bicycle, card, climber, pirates, rocket, selection, table-top, word,
// advisor/baker): the scores of a finished round, the reports of each answer, and the advisor/baker scenes
// with the user's way through them.
#include "games.h"
#include "com_dralera_database_LifeGames.h"
#include "com_dralera_database_LifeReport.h"

using namespace games;

namespace {

// An option game's marks for the concept the user played: concept 2's when the user chose it, else concept 1's.
struct Marks {
    std::vector<int> ids, answer, user;
};

Marks marks(JNIEnv* env, jobject game) {
    return {intArrayField(env, game, "optionsId"), intArrayField(env, game, "answer"),
            intArrayField(env, game, "userAnswer")};
}

Marks conceptMarks(JNIEnv* env, jobject game) {
    bool second = getIntField(env, game, "userConceptId") == getIntField(env, game, "conceptId2");
    return {intArrayField(env, game, second ? "optionsId2" : "optionsId1"),
            intArrayField(env, game, second ? "answer2" : "answer1"), intArrayField(env, game, "userAnswer")};
}

// {right, options}: an option is right when the user marked it (1) exactly if it is an answer (1);
// an option left unmarked (0, or -5 never touched) is right when it is not an answer.
std::vector<int> optionPoints(const Marks& m) {
    int right = 0;
    for (size_t i = 0; i < m.answer.size(); i++) {
        int user = i < m.user.size() ? m.user[i] : -5;
        if ((m.answer[i] == 1) == (user == 1)) right++;
    }
    return {right, (int) m.answer.size()};
}

// {right, facts + 1}: each fact whose type the user named right, and the question.
std::vector<int> factPoints(const std::vector<int>& types, const std::vector<int>& userTypes, int answer, int userAnswer) {
    int right = 0;
    for (size_t i = 0; i < types.size(); i++)
        if (i < userTypes.size() && userTypes[i] == types[i]) right++;
    if (userAnswer >= 0 && userAnswer == answer) right++;
    return {right, (int) types.size() + 1};
}

// Reports the options listed in `indexes` (indexes into the item's options) as "<option id>:<user mark>".
int reportOptions(JNIEnv* env, int traitId, int actionId, int levelNo, int complexityNo, int firstItem, int itemId,
                  const Marks& m, jobject indexes, long long duration) {
    std::string answers;
    int right = 0, n = 0;
    int count = indexes ? listSize(env, indexes) : 0;
    for (int k = 0; k < count; k++) {
        jobject boxed = listGet(env, indexes, k);
        int i = boxed ? callInt(env, boxed, "intValue") : -1;
        if (boxed) env->DeleteLocalRef(boxed);
        if (i < 0 || i >= (int) m.answer.size()) continue;
        int user = i < (int) m.user.size() ? m.user[i] : -5;
        answers += (n++ ? "," : "") + std::to_string(i < (int) m.ids.size() ? m.ids[i] : i) + ":" + std::to_string(user);
        if ((m.answer[i] == 1) == (user == 1)) right++;
    }
    report(env, traitId, actionId, levelNo, complexityNo, firstItem, itemId, answers, right, 0, duration);
    return 1;
}

// An espresso round: every option with the user's mark, and the score the game counted.
int reportRound(JNIEnv* env, int traitId, int actionId, int levelNo, int complexityNo, int itemId, const Marks& m,
                int score, int total, long long duration) {
    std::string answers;
    for (size_t i = 0; i < m.answer.size(); i++)
        answers += (i ? "," : "") + std::to_string(i < m.ids.size() ? m.ids[i] : (int) i) + ":" +
                   std::to_string(i < m.user.size() ? m.user[i] : -5);
    report(env, traitId, actionId, levelNo, complexityNo, 0, itemId, answers, score, 0, duration);
    return 1;
}

// The advisor/baker content an action plays: its alternate action's (action_names), else its own.
int contentId(Db& db, int actionId) {
    int alt = qInt(db, "SELECT alternate_action_id FROM action_names WHERE action_id = ?1", {actionId}, 0);
    return alt > 0 ? alt : actionId;
}

int sceneValue(JNIEnv* env, const char* column, int actionId, int sceneId) {
    Db db(env);
    std::string sql = std::string("SELECT ") + column + " FROM advisor_scenes WHERE content_id = ?1 AND scene_id = ?2";
    return qInt(db, sql.c_str(), {contentId(db, actionId), sceneId}, 0);
}

// The scene to play when none is named: the first one the first time, then the one after the last decision
// scene played (after a closing scene, the first scene after the introduction).
int nextScene(Db& db, int actionId, int content) {
    int last = qInt(db, "SELECT last_scene_id FROM user_advisor_progress WHERE action_id = ?1", {actionId}, -1);
    if (last < 0) return qInt(db, "SELECT MIN(scene_id) FROM advisor_scenes WHERE content_id = ?1", {content}, 0);
    return qInt(db, "SELECT MIN(scene_id) FROM advisor_scenes WHERE content_id = ?1 AND scene_id > ?2", {content, last},
                last);
}

}  // namespace

extern "C" {

// ---- points of a finished round: {right, stimuli} ----

JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_biasTesterAnimatedGamePointsNative(JNIEnv* env, jclass,
                                                                                                 jint, jint, jobject g) {
    return intArray(env, optionPoints(marks(env, g)));
}

JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_biasTesterAnimatedGameWithConceptPointsNative(
    JNIEnv* env, jclass, jint, jint, jobject g) {
    return intArray(env, optionPoints(conceptMarks(env, g)));
}

JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_espressoAnimatedGamePointsNative(JNIEnv* env, jclass,
                                                                                               jobject g) {
    return intArray(env, optionPoints(marks(env, g)));
}

JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_espressoAnimatedWithConceptGamePointsNative(JNIEnv* env,
                                                                                                          jclass, jobject g) {
    return intArray(env, optionPoints(conceptMarks(env, g)));
}

JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_espressoAnimatedWithType2ConceptGamePointsNative(
    JNIEnv* env, jclass, jobject g) {
    return intArray(env, optionPoints(conceptMarks(env, g)));
}

JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_selectionAnimatedGamePointsNative(JNIEnv* env, jclass,
                                                                                                jobject g) {
    return intArray(env, optionPoints(marks(env, g)));
}

JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_selectionAnimatedGameWithConceptPointsNative(JNIEnv* env,
                                                                                                           jclass, jobject g) {
    return intArray(env, optionPoints(conceptMarks(env, g)));
}

// A word grid: each word is right when the user selected it (1) exactly if it is a word to find (type 1).
JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_crosswordAnimatedGamePointsNative(JNIEnv* env, jclass,
                                                                                                jint, jint, jobject words) {
    int n = words ? listSize(env, words) : 0, right = 0;
    for (int i = 0; i < n; i++) {
        jobject w = listGet(env, words, i);
        if ((getIntField(env, w, "wordType") == 1) == (getIntField(env, w, "isUserSelected") == 1)) right++;
        env->DeleteLocalRef(w);
    }
    return intArray(env, {right, n});
}

JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_factsAnimatedGamePointsNative(JNIEnv* env, jclass,
                                                                                            jobject g) {
    return intArray(env, factPoints(intArrayField(env, g, "factsTypeList"), intArrayField(env, g, "userInferredFactsTypeList"),
                                    getIntField(env, g, "answer"), getIntField(env, g, "userAnswer")));
}

JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_factsAnimatedWithConceptGamePointsNative(JNIEnv* env,
                                                                                                       jclass, jobject g) {
    bool second = getIntField(env, g, "userConceptId") == getIntField(env, g, "conceptId2");
    return intArray(env, factPoints(intArrayField(env, g, second ? "factsTypeList2" : "factsTypeList1"),
                                    intArrayField(env, g, "userInferredFactsTypeList"),
                                    getIntField(env, g, second ? "answer2" : "answer1"), getIntField(env, g, "userAnswer")));
}

// ---- reports of the answers (user_game_reports) ----

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_reportBiasTesterAnimatedGamesNative(
    JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint complexityNo, jint first, jobject g,
    jobject indexes, jint, jlong duration) {
    return reportOptions(env, traitId, actionId, levelNo, complexityNo, first, getIntField(env, g, "questionId"),
                         marks(env, g), indexes, duration);
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_reportBiasTesterAnimatedGamesWithConceptNative(
    JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint complexityNo, jint first, jobject g,
    jobject indexes, jint, jlong duration) {
    return reportOptions(env, traitId, actionId, levelNo, complexityNo, first, getIntField(env, g, "questionId"),
                         conceptMarks(env, g), indexes, duration);
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_reportSelectionAnimatedGamesNative(
    JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint complexityNo, jint first, jobject g,
    jobject indexes, jint, jlong duration) {
    return reportOptions(env, traitId, actionId, levelNo, complexityNo, first, getIntField(env, g, "questionId"),
                         marks(env, g), indexes, duration);
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_reportSelectionAnimatedGamesWithConceptNative(
    JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint complexityNo, jint first, jobject g,
    jobject indexes, jint, jlong duration) {
    return reportOptions(env, traitId, actionId, levelNo, complexityNo, first, getIntField(env, g, "questionId"),
                         conceptMarks(env, g), indexes, duration);
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_reportEspressoAnimatedGamesNative(
    JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint complexityNo, jint, jobject g, jint total,
    jint score, jlong duration) {
    return reportRound(env, traitId, actionId, levelNo, complexityNo, getIntField(env, g, "questionId"), marks(env, g),
                       score, total, duration);
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_reportEspressoAnimatedGamesWithConceptNative(
    JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint complexityNo, jint, jobject g, jint score,
    jint total, jlong duration) {
    return reportRound(env, traitId, actionId, levelNo, complexityNo, getIntField(env, g, "questionId"),
                       conceptMarks(env, g), score, total, duration);
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_reportEspressoAnimatedGamesWithType2ConceptNative(
    JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint complexityNo, jint, jobject g, jint score,
    jint total, jlong duration) {
    return reportRound(env, traitId, actionId, levelNo, complexityNo, getIntField(env, g, "conceptPairId"),
                       conceptMarks(env, g), score, total, duration);
}

// A story of the table-top game: the fact types the user named, then the chosen answer.
static int reportFacts(JNIEnv* env, int traitId, int actionId, int levelNo, int complexityNo, int first, jobject g,
                       const char* types, const char* answer, long long duration) {
    std::vector<int> right = intArrayField(env, g, types), user = intArrayField(env, g, "userInferredFactsTypeList");
    std::vector<int> pts = factPoints(right, user, getIntField(env, g, answer), getIntField(env, g, "userAnswer"));
    report(env, traitId, actionId, levelNo, complexityNo, first, getIntField(env, g, "storyId"),
           joinInts(user) + ";" + std::to_string(getIntField(env, g, "userAnswer")), pts[0], 0, duration);
    return 1;
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_reportFactsAnimatedGameNative(
    JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint complexityNo, jint first, jobject g, jobject,
    jint, jlong duration) {
    return reportFacts(env, traitId, actionId, levelNo, complexityNo, first, g, "factsTypeList", "answer", duration);
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_reportFactsAnimatedGameWithConceptNative(
    JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint complexityNo, jint first, jobject g, jobject,
    jint, jlong duration) {
    bool second = getIntField(env, g, "userConceptId") == getIntField(env, g, "conceptId2");
    return reportFacts(env, traitId, actionId, levelNo, complexityNo, first, g, second ? "factsTypeList2" : "factsTypeList1",
                       second ? "answer2" : "answer1", duration);
}

// A word grid: the ids of the words the user selected; the score is the words to find that were selected.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_reportCrosswordAnimatedGamesNative(
    JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint complexityNo, jint first, jobject words, jint,
    jobject, jint, jlong duration, jint, jint, jint) {
    std::vector<int> selected;
    int found = 0, item = -1;
    int n = words ? listSize(env, words) : 0;
    for (int i = 0; i < n; i++) {
        jobject w = listGet(env, words, i);
        int type = getIntField(env, w, "wordType"), sel = getIntField(env, w, "isUserSelected");
        if (item < 0) item = getIntField(env, w, "wordId");
        if (sel == 1) selected.push_back(getIntField(env, w, "wordId"));
        if (type == 1 && sel == 1) found++;
        env->DeleteLocalRef(w);
    }
    report(env, traitId, actionId, levelNo, complexityNo, first, item, joinInts(selected), found, 0, duration);
    return 1;
}

// A decision of the advisor/baker game: the chosen speaker; the scene counts as the last one played.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_reportAdvisorGameNative(
    JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint complexityNo, jint first, jint sceneId,
    jint rightSpeaker, jint chosenSpeaker) {
    report(env, traitId, actionId, levelNo, complexityNo, first, sceneId, std::to_string(chosenSpeaker),
           chosenSpeaker == rightSpeaker ? 1 : 0, 0, 0);
    Db db(env);
    Stmt q(db, "INSERT INTO user_advisor_progress (action_id, last_scene_id) VALUES (?1, ?2)"
               " ON CONFLICT(action_id) DO UPDATE SET last_scene_id = ?2");
    return q.bind(1, actionId).bind(2, sceneId).run() ? 1 : 0;
}

// ---- advisor/baker scenes ----

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_getAlternateActionIdNative(JNIEnv* env, jclass, jint actionId) {
    Db db(env);
    return contentId(db, actionId);
}

// The lines of a scene in order (sceneId < 0: the scene to play next); returns their number.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_advisorGameSceneInitItemsNative(JNIEnv* env, jclass, jint,
                                                                                         jint actionId, jint sceneId,
                                                                                         jobject list) {
    Db db(env);
    int content = contentId(db, actionId);
    if (sceneId < 0) sceneId = nextScene(db, actionId, content);
    Stmt q(db, "SELECT sequence_id, speaker_id, listener_id, pause_time, audio_file_name, spoken_text FROM advisor_scene_lines"
               " WHERE content_id = ?1 AND scene_id = ?2 ORDER BY sequence_id");
    q.bind(1, content).bind(2, sceneId);
    int n = 0;
    while (q.step()) {
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameAdvisorGameScene",
                                  "(IIIIILjava/lang/String;Ljava/lang/String;)V", sceneId, q.i(0), q.i(1), q.i(2), q.i(3),
                                  jstr(env, q.s(4)), jstr(env, q.s(5))));
        n++;
    }
    return n;
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_advisorGameGetSceneTypeNative(JNIEnv* env, jclass, jint actionId,
                                                                                       jint sceneId) {
    return sceneValue(env, "scene_type", actionId, sceneId);
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_advisorGameSceneDecisionSpeakerIdNative(JNIEnv* env, jclass,
                                                                                                 jint actionId, jint sceneId) {
    return sceneValue(env, "decision_speaker_id", actionId, sceneId);
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_advisorGameSceneFinalSequenceNoNative(JNIEnv* env, jclass,
                                                                                               jint actionId, jint sceneId) {
    return sceneValue(env, "final_sequence_no", actionId, sceneId);
}

// The speech files (without .mp3) of a scene's lines.
JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_advisorGameGetListOfAudioFilesNative(JNIEnv* env, jclass,
                                                                                              jint actionId, jint sceneId,
                                                                                              jobject list) {
    Db db(env);
    Stmt q(db, "SELECT audio_file_name FROM advisor_scene_lines WHERE content_id = ?1 AND scene_id = ?2 ORDER BY sequence_id");
    q.bind(1, contentId(db, actionId)).bind(2, sceneId);
    while (q.step()) listAdd(env, list, jstr(env, q.s(0)));
}

// The mouth pictures of one line over time; returns their number.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_advisorGameSceneAnimationSequenceNative(
    JNIEnv* env, jclass, jint, jint actionId, jint sceneId, jint sequenceId, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT pos_seq_no, start_time, pos_no FROM advisor_line_mouth WHERE content_id = ?1 AND scene_id = ?2"
               " AND sequence_id = ?3 ORDER BY pos_seq_no");
    q.bind(1, contentId(db, actionId)).bind(2, sceneId).bind(3, sequenceId);
    int n = 0;
    while (q.step()) {
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameAdvisorGameSceneAnimSequence", "(IFI)V", q.i(0),
                                  (jfloat) q.d(1), q.i(2)));
        n++;
    }
    return n;
}

// The last decision scene the user played since the last closing scene (0: none).
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_advisorGameGetLastPlayedSceneIdNative(JNIEnv* env, jclass,
                                                                                               jint actionId) {
    Db db(env);
    return qInt(db, "SELECT last_scene_id FROM user_advisor_progress WHERE action_id = ?1", {actionId}, 0);
}

// A closing scene was reached: counted, and the next round starts after the introduction.
JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_advisorGameUpdateConclusionCountNative(JNIEnv* env, jclass,
                                                                                                jint actionId) {
    Db db(env);
    Stmt q(db, "INSERT INTO user_advisor_progress (action_id, last_scene_id, conclusion_count) VALUES (?1, 0, 1)"
               " ON CONFLICT(action_id) DO UPDATE SET last_scene_id = 0, conclusion_count = conclusion_count + 1");
    q.bind(1, actionId).run();
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_updateSeqCountTableNative(JNIEnv* env, jclass, jint actionId,
                                                                                   jint step, jint kind, jint itemSeq) {
    Db db(env);
    Stmt q(db, "INSERT INTO user_advisor_seq_counts (action_id, step, kind, item_seq, count) VALUES (?1, ?2, ?3, ?4, 1)"
               " ON CONFLICT(action_id, step, kind, item_seq) DO UPDATE SET count = count + 1");
    q.bind(1, actionId).bind(2, step).bind(3, kind).bind(4, itemSeq).run();
}

}  // extern "C"
