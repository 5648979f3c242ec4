// LifeScienceEngine, brain-training games: the user's own facts stories and facts, crossword words and
// stories, shared-property concept pairs (create your own level), and the creativity construct game.
#include "games.h"
#include "com_dralera_database_LifeGames.h"
#include "com_dralera_database_LifeReport.h"

using namespace games;

namespace {

enum Kind { FACTS = 5, CROSSWORD_STORY = 6, SHARED_PROPERTY = 7 };

bool blank(const std::string& t) { return t.find_first_not_of(" \t\r\n") == std::string::npos; }

jint addSituation(JNIEnv* env, int kind, int traitId, int actionId, int levelNo, int conceptNo, int parentId,
                  const std::string& text, int logId) {
    if (blank(text)) return -1;
    Db db(env);
    Stmt q(db, "INSERT INTO user_game_situations (kind, trait_id, action_id, level_no, concept_no, parent_id, text, log_id)"
               " VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8)");
    q.bind(1, kind).bind(2, traitId).bind(3, actionId).bind(4, levelNo).bind(5, conceptNo).bind(6, parentId).bind(7, text)
        .bind(8, logId);
    return q.run() ? (jint) db.lastId() : -1;
}

jint setSituationText(JNIEnv* env, int kind, int situationId, const std::string& text) {
    if (blank(text)) return -1;
    Db db(env);
    Stmt q(db, "UPDATE user_game_situations SET text = ?3 WHERE situation_id = ?1 AND kind = ?2");
    q.bind(1, situationId).bind(2, kind).bind(3, text).run();
    return db.changes();
}

jint dropSituation(JNIEnv* env, int kind, int situationId) {
    Db db(env);
    Stmt i(db, "DELETE FROM user_game_items WHERE situation_id IN (SELECT situation_id FROM user_game_situations"
               " WHERE situation_id = ?1 OR parent_id = ?1)");
    i.bind(1, situationId).run();
    Stmt q(db, "DELETE FROM user_game_situations WHERE kind = ?2 AND (situation_id = ?1 OR parent_id = ?1)");
    q.bind(1, situationId).bind(2, kind).run();
    return db.changes();
}

jint addItem(JNIEnv* env, int situationId, int actionId, const std::string& text, int type, int logId) {
    if (blank(text)) return -1;
    Db db(env);
    Stmt q(db, "INSERT INTO user_game_items (situation_id, action_id, item_type, text, log_id) VALUES (?1, ?2, ?3, ?4, ?5)");
    q.bind(1, situationId).bind(2, actionId).bind(3, type).bind(4, text).bind(5, logId);
    return q.run() ? (jint) db.lastId() : -1;
}

}  // namespace

namespace games {

// The user's facts stories as facts items: the facts are the user's items (type 0 helpful, 1 unhelpful),
// the question asks whether the helpful facts outweigh the others.
std::vector<Item> userFactsItems(Db& db, int actionId) {
    std::vector<Item> r;
    for (Item& it : userItems(db, FACTS, actionId, {})) {
        if (it.options.size() < 2) continue;
        if (it.options.size() > 5) it.options.resize(5);
        int helpful = 0;
        for (Option& o : it.options) {
            helpful += o.type == 0 ? 1 : -1;
            o.conceptNo = 1;
        }
        it.label = "Facts";
        it.question = "Do the helpful facts outweigh the unhelpful ones?";
        it.options.push_back({-1, 3, "Yes", 0, helpful > 0 ? 1 : 0});
        it.options.push_back({-2, 3, "No", 0, helpful > 0 ? 0 : 1});
        r.push_back(it);
    }
    return r;
}

}  // namespace games

extern "C" {

// ---- Facts: stories and their facts.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_insertUserFactsGameStoryNative(JNIEnv* env, jclass, jint traitId,
                                                                                        jint actionId, jint levelNo,
                                                                                        jstring text, jint logId) {
    return addSituation(env, FACTS, traitId, actionId, levelNo, 1, -1, str(env, text), logId);
}
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_updateUserFactsGameStoryNative(JNIEnv* env, jclass, jint, jint,
                                                                                        jint, jint situationId, jstring text) {
    return setSituationText(env, FACTS, situationId, str(env, text));
}
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_deleteUserFactsGameStoryNative(JNIEnv* env, jclass, jint, jint,
                                                                                        jint, jint situationId) {
    return dropSituation(env, FACTS, situationId);
}
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_displayUserFactsGameStoryNative(JNIEnv* env, jclass, jint,
                                                                                         jint actionId, jint, jint refId,
                                                                                         jint pageSize, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT text, situation_id FROM user_game_situations WHERE kind = ?1 AND action_id = ?2 AND situation_id > ?3"
               " ORDER BY situation_id LIMIT ?4");
    q.bind(1, FACTS).bind(2, actionId).bind(3, refId).bind(4, pageSize > 0 ? pageSize : 10);
    int n = 0;
    for (; q.step(); n++)
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameUserSelectionSituation", "(Ljava/lang/String;I)V",
                                  jstr(env, q.s(0)), q.i(1)));
    return n;
}
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_insertUserFactsGameFactsNative(JNIEnv* env, jclass, jint actionId,
                                                                                        jint situationId, jstring text,
                                                                                        jint type, jint logId) {
    return situationId < 0 ? -1 : addItem(env, situationId, actionId, str(env, text), type, logId);
}
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_updateUserFactsGameFactsNative(JNIEnv* env, jclass, jint,
                                                                                        jint situationId, jint type,
                                                                                        jint itemId, jstring text) {
    std::string t = str(env, text);
    if (blank(t)) return -1;
    Db db(env);
    Stmt q(db, "UPDATE user_game_items SET text = ?3, item_type = ?4 WHERE item_id = ?1 AND situation_id = ?2");
    q.bind(1, itemId).bind(2, situationId).bind(3, t).bind(4, type).run();
    return db.changes();
}
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_deleteUserFactsGameFactsNative(JNIEnv* env, jclass, jint,
                                                                                        jint situationId, jint, jint itemId) {
    Db db(env);
    Stmt q(db, "DELETE FROM user_game_items WHERE item_id = ?1 AND situation_id = ?2");
    q.bind(1, itemId).bind(2, situationId).run();
    return db.changes();
}
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_displayUserFactsGameFactsNative(JNIEnv* env, jclass, jint,
                                                                                         jint situationId, jobject list) {
    Db db(env);
    listAdd(env, list, situationItems(env, db, situationId));
    return 1;
}
// The facts screens keep no separate question: the story's question is the one the game asks.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_displayUserFactsGameQuestionNative(JNIEnv*, jclass, jint, jint,
                                                                                            jobject) {
    return 0;
}

// ---- Crossword: the user's words (type 1 to find, 2 to leave), optionally of one story (situation).
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_insertUserCrosswordItemsNative(JNIEnv* env, jclass, jint actionId,
                                                                                        jint, jstring text, jint type,
                                                                                        jint logId, jint storyId) {
    return addItem(env, storyId > 0 ? storyId : -1, actionId, str(env, text), type, logId);
}
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_editUserCrosswordItemsNative(JNIEnv* env, jclass, jint actionId,
                                                                                      jint, jint wordId, jstring text, jint) {
    std::string t = str(env, text);
    if (blank(t)) return -1;
    Db db(env);
    Stmt q(db, "UPDATE user_game_items SET text = ?3 WHERE item_id = ?1 AND action_id = ?2");
    q.bind(1, wordId).bind(2, actionId).bind(3, t).run();
    return db.changes();
}
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_deleteUserCrosswordItemsNative(JNIEnv* env, jclass, jint actionId,
                                                                                        jint, jint wordId, jint) {
    Db db(env);
    Stmt q(db, "DELETE FROM user_game_items WHERE item_id = ?1 AND action_id = ?2");
    q.bind(1, wordId).bind(2, actionId).run();
    return db.changes();
}
// Words after beginId (at most `limit`), of a story when storyId > 0, of one create session when logId >= 0.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_displayUserCrosswordItemsNative(JNIEnv* env, jclass, jint actionId,
                                                                                         jint, jint beginId, jint limit,
                                                                                         jobject list, jint storyId,
                                                                                         jint logId) {
    Db db(env);
    Stmt q(db, "SELECT text, item_id, item_type FROM user_game_items WHERE action_id = ?1 AND item_id > ?2"
               " AND (?3 <= 0 OR situation_id = ?3) AND (?4 < 0 OR log_id = ?4) ORDER BY item_id LIMIT ?5");
    q.bind(1, actionId).bind(2, beginId).bind(3, storyId).bind(4, logId).bind(5, limit > 0 ? limit : 10);
    int n = 0;
    for (; q.step(); n++)
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameUserCrossword", "(Ljava/lang/String;II)V",
                                  jstr(env, q.s(0)), q.i(1), q.i(2)));
    return n;
}
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_insertUserCrosswordStoryItemsNative(JNIEnv* env, jclass, jint traitId,
                                                                                             jint actionId, jstring text,
                                                                                             jint logId) {
    return addSituation(env, CROSSWORD_STORY, traitId, actionId, 2, 1, -1, str(env, text), logId);
}
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_editUserCrosswordStoryItemsNative(JNIEnv* env, jclass, jint, jint,
                                                                                           jint storyId, jstring text) {
    return setSituationText(env, CROSSWORD_STORY, storyId, str(env, text));
}
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_deleteUserCrosswordStoryItemsNative(JNIEnv* env, jclass, jint, jint,
                                                                                             jint storyId) {
    return dropSituation(env, CROSSWORD_STORY, storyId);
}
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_displayUserCrosswordStoryItemsNative(JNIEnv* env, jclass, jint,
                                                                                              jint actionId, jint refId,
                                                                                              jint pageSize, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT situation_id, text FROM user_game_situations WHERE kind = ?1 AND action_id = ?2 AND situation_id > ?3"
               " ORDER BY situation_id LIMIT ?4");
    q.bind(1, CROSSWORD_STORY).bind(2, actionId).bind(3, refId).bind(4, pageSize > 0 ? pageSize : 10);
    int n = 0;
    for (; q.step(); n++)
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameStoryBasedGameStories", "(ILjava/lang/String;)V",
                                  q.i(0), jstr(env, q.s(1))));
    return n;
}

// ---- Shared property (connect): concept pairs; concept 1 makes the pair, concept 2 joins it.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_insertUserSharedPropertyGameConceptNative(
    JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint pairId, jint conceptNo, jstring text, jint logId) {
    if (conceptNo == 1 || pairId < 0) return addSituation(env, SHARED_PROPERTY, traitId, actionId, levelNo, 1, -1, str(env, text), logId);
    return addSituation(env, SHARED_PROPERTY, traitId, actionId, levelNo, conceptNo, pairId, str(env, text), logId) < 0 ? -1 : pairId;
}
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_updateUserSharedPropertyGameConceptNative(
    JNIEnv* env, jclass, jint, jint, jint pairId, jint conceptNo, jstring text) {
    std::string t = str(env, text);
    if (blank(t)) return -1;
    Db db(env);
    Stmt q(db, "UPDATE user_game_situations SET text = ?3 WHERE kind = ?4 AND ((concept_no = 1 AND situation_id = ?1 AND ?2 = 1)"
               " OR (parent_id = ?1 AND concept_no = ?2))");
    q.bind(1, pairId).bind(2, conceptNo).bind(3, t).bind(4, SHARED_PROPERTY).run();
    return db.changes();
}
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_deleteUserSharedPropertyGameConceptNative(JNIEnv* env, jclass, jint,
                                                                                                   jint, jint pairId) {
    return dropSituation(env, SHARED_PROPERTY, pairId);
}
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_displayUserSharedPropertyGameConceptNative(
    JNIEnv* env, jclass, jint actionId, jint, jint refId, jint pageSize, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT p.situation_id, p.text, c.situation_id, c.text FROM user_game_situations p JOIN user_game_situations c"
               " ON c.parent_id = p.situation_id AND c.concept_no = 2 WHERE p.kind = ?1 AND p.action_id = ?2 AND p.concept_no = 1"
               " AND p.situation_id > ?3 ORDER BY p.situation_id LIMIT ?4");
    q.bind(1, SHARED_PROPERTY).bind(2, actionId).bind(3, refId).bind(4, pageSize > 0 ? pageSize : 10);
    int n = 0;
    for (; q.step(); n++)
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameUserSharedPropertyConcept",
                                  "(ILjava/util/ArrayList;Ljava/util/ArrayList;)V", q.i(0), intList(env, {q.i(0), q.i(2)}),
                                  strList(env, {q.s(1), q.s(3)})));
    return n;
}

// The connect game's answer: the properties picked and the reason written (shown by the recollect screens).
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_dhsuccessgamereportSharedPropertyGameNative(
    JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint complexityNo, jint first, jobject game,
    jint skipped, jlong duration, jint, jstring reason, jint, jstring) {
    std::vector<int> marks = intArrayField(env, game, "userAnswer");
    report(env, traitId, actionId, levelNo, complexityNo, first, getIntField(env, game, "questionId"),
           joinInts(marks) + "|" + str(env, reason), skipped ? 0 : 1, skipped, duration);
    return 1;
}

// ---- Construct: two concepts (levels 1, 2) or a purpose and a concept (levels 3, 4) to build an idea on.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_dhsuccessCreativityContructDetailsNative(
    JNIEnv* env, jclass, jint actionId, jint levelNo, jint complexityNo, jint purposeId, jobject list) {
    Db db(env);
    std::vector<Item> all = loadItems(db, actionId, levelNo, complexityNo);
    if (all.empty()) return 0;
    const Item* it = nullptr;
    if (purposeId >= 0)
        for (const Item& i : all)
            if (i.id == purposeId) it = &i;
    if (!it) it = &all[nextSeq(db, actionId, levelNo, 15, all.size())];
    std::vector<Option> concepts = it->options;
    int c1 = 0, c2 = concepts.size() > 1 ? 1 : 0;
    if (purposeId >= 0 && !concepts.empty()) c1 = nextSeq(db, actionId, levelNo, 16, concepts.size());
    std::string concept1 = concepts.empty() ? it->concept1 : concepts[c1].text;
    std::string concept2 = concepts.size() > 1 ? concepts[c2].text : it->concept2;
    listAdd(env, list, newObj(env, "com/dralera/database/games/LifeSuccessCreativityConstruct",
                              "(ILjava/lang/String;ILjava/lang/String;ILjava/lang/String;)V", it->id, jstr(env, it->question),
                              concepts.empty() ? it->id * 10 + 1 : concepts[c1].id, jstr(env, concept1),
                              concepts.size() > 1 ? concepts[c2].id : it->id * 10 + 2, jstr(env, concept2)));
    return 1;
}

static void saveConstruct(JNIEnv* env, int playId, int draftId, int levelNo, int complexityNo, const std::string& c1,
                          const std::string& c2, const std::string& purpose, const std::string& property,
                          const std::string& idea, int conceptCount, int deferred, int isDraft) {
    Db db(env);
    if (draftId > 0) {
        Stmt d(db, "DELETE FROM user_construct_details WHERE construct_id = ?1 AND is_draft = 1");
        d.bind(1, draftId).run();
    }
    if (playId > 0) {
        levelNo = qInt(db, "SELECT level_no FROM user_game_plays WHERE play_id = ?1", {playId}, levelNo);
        complexityNo = qInt(db, "SELECT complexity_no FROM user_game_plays WHERE play_id = ?1", {playId}, complexityNo);
    }
    Stmt q(db, "INSERT INTO user_construct_details (play_id, level_no, complexity_no, concept1, concept2, purpose,"
               " shared_property, user_idea, concept_count, deferred_id, is_draft, ts)"
               " VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11, ?12)");
    q.bind(1, playId).bind(2, levelNo).bind(3, complexityNo).bind(4, c1).bind(5, c2).bind(6, purpose).bind(7, property)
        .bind(8, idea).bind(9, conceptCount).bind(10, deferred).bind(11, isDraft).bind(12, nowTs()).run();
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_dhsuccessUpdateUserDataForConstructGameNative(
    JNIEnv* env, jclass, jint playId, jstring concept1, jstring concept2, jstring purpose, jstring property, jstring idea,
    jobject visited, jint conceptCount, jint deferredId) {
    saveConstruct(env, playId, -1, 0, 0, str(env, concept1), str(env, concept2), str(env, purpose), str(env, property),
                  str(env, idea), conceptCount, deferredId, 0);
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_dhsuccessUpdateDraftUserDataForConstructGameNative(
    JNIEnv* env, jclass, jint draftId, jint levelNo, jint complexityNo, jstring concept1, jstring concept2, jstring purpose,
    jstring property, jstring idea, jobject visited, jint conceptCount) {
    saveConstruct(env, -1, draftId, levelNo, complexityNo, str(env, concept1), str(env, concept2), str(env, purpose),
                  str(env, property), str(env, idea), conceptCount, 1, 1);
}

// The complexity the user picked on the creativity instruction page becomes the step to play.
JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_dhsuccessUpdateComplexityNoNative(JNIEnv* env, jclass, jint actionId,
                                                                                           jint levelNo, jint complexityNo) {
    Db db(env);
    Stmt q(db, "UPDATE user_game_levels SET complexity_no = ?3 WHERE action_id = ?1 AND level_no = ?2");
    q.bind(1, actionId).bind(2, levelNo).bind(3, complexityNo).run();
    if (db.changes() == 0) {
        Stmt i(db, "INSERT INTO user_game_levels (trait_id, action_id, level_no, complexity_no) SELECT objective_id, ?1, ?2, ?3"
                   " FROM trait_actions WHERE action_id = ?1 LIMIT 1");
        i.bind(1, actionId).bind(2, levelNo).bind(3, complexityNo).run();
    }
}

}  // extern "C"
