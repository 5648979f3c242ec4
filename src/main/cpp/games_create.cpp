// LifeScienceEngine, brain-training games: "create your own level". The user's situations (questions,
// stories, concept pairs) and their items (words, options) of the selection, espresso, bias tester
// (clipboard) and weighing games, in user_game_situations / user_game_items.
#include "games.h"
#include "com_dralera_database_LifeGames.h"

using namespace games;

namespace {

enum Kind { SELECTION = 1, ESPRESSO = 2, BIAS = 3, WEIGHING = 4 };

// A situation: empty (blank) text is refused with -1.
jint insertSituation(JNIEnv* env, int kind, int traitId, int actionId, int levelNo, jstring text, int logId) {
    std::string t = str(env, text);
    if (t.find_first_not_of(" \t\r\n") == std::string::npos) return -1;
    Db db(env);
    Stmt q(db, "INSERT INTO user_game_situations (kind, trait_id, action_id, level_no, text, log_id)"
               " VALUES (?1, ?2, ?3, ?4, ?5, ?6)");
    q.bind(1, kind).bind(2, traitId).bind(3, actionId).bind(4, levelNo).bind(5, t).bind(6, logId);
    return q.run() ? (jint) db.lastId() : -1;
}

jint updateSituation(JNIEnv* env, int kind, int actionId, int situationId, jstring text) {
    std::string t = str(env, text);
    if (t.find_first_not_of(" \t\r\n") == std::string::npos) return -1;
    Db db(env);
    Stmt q(db, "UPDATE user_game_situations SET text = ?3 WHERE situation_id = ?1 AND kind = ?2");
    q.bind(1, situationId).bind(2, kind).bind(3, t).run();
    return db.changes();
}

jint deleteSituation(JNIEnv* env, int kind, int situationId) {
    Db db(env);
    Stmt i(db, "DELETE FROM user_game_items WHERE situation_id = ?1");
    i.bind(1, situationId).run();
    Stmt q(db, "DELETE FROM user_game_situations WHERE situation_id = ?1 AND kind = ?2");
    q.bind(1, situationId).bind(2, kind).run();
    return db.changes();
}

// The situations of an action after refId, a page at a time.
jint displaySituations(JNIEnv* env, int kind, int actionId, int refId, int pageSize, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT text, situation_id FROM user_game_situations WHERE kind = ?1 AND action_id = ?2 AND situation_id > ?3"
               " AND concept_no = 1 ORDER BY situation_id LIMIT ?4");
    q.bind(1, kind).bind(2, actionId).bind(3, refId).bind(4, pageSize > 0 ? pageSize : 10);
    int n = 0;
    while (q.step()) {
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameUserSelectionSituation",
                                  "(Ljava/lang/String;I)V", jstr(env, q.s(0)), q.i(1)));
        n++;
    }
    return n;
}

jint insertItem(JNIEnv* env, int situationId, int actionId, jstring text, int type, int logId) {
    std::string t = str(env, text);
    if (t.find_first_not_of(" \t\r\n") == std::string::npos || situationId < 0) return -1;
    Db db(env);
    Stmt q(db, "INSERT INTO user_game_items (situation_id, action_id, item_type, text, log_id) VALUES (?1, ?2, ?3, ?4, ?5)");
    q.bind(1, situationId).bind(2, actionId).bind(3, type).bind(4, t).bind(5, logId);
    return q.run() ? (jint) db.lastId() : -1;
}

jint updateItem(JNIEnv* env, int situationId, int type, int itemId, jstring text) {
    std::string t = str(env, text);
    if (t.find_first_not_of(" \t\r\n") == std::string::npos) return -1;
    Db db(env);
    Stmt q(db, "UPDATE user_game_items SET text = ?3, item_type = ?4 WHERE item_id = ?1 AND situation_id = ?2");
    q.bind(1, itemId).bind(2, situationId).bind(3, t).bind(4, type).run();
    return db.changes();
}

jint deleteItem(JNIEnv* env, int situationId, int itemId) {
    Db db(env);
    Stmt q(db, "DELETE FROM user_game_items WHERE item_id = ?1 AND situation_id = ?2");
    q.bind(1, itemId).bind(2, situationId).run();
    return db.changes();
}

}  // namespace

namespace games {

// All items of one situation as LifeGameUserSituationItems (texts, ids, types).
jobject situationItems(JNIEnv* env, Db& db, int situationId) {
    std::vector<std::string> texts;
    std::vector<int> ids, types;
    Stmt q(db, "SELECT text, item_id, item_type FROM user_game_items WHERE situation_id = ?1 ORDER BY item_id");
    q.bind(1, situationId);
    while (q.step()) {
        texts.push_back(q.s(0));
        ids.push_back(q.i(1));
        types.push_back(q.i(2));
    }
    return newObj(env, "com/dralera/database/games/LifeGameUserSituationItems",
                  "(ILjava/util/ArrayList;Ljava/util/ArrayList;Ljava/util/ArrayList;)V", situationId, strList(env, texts),
                  intList(env, ids), intList(env, types));
}

// The user's own situations of an action, each with its items, as catalogue-like Items: the options are
// the items, is_answer set for the item types in answerTypes.
std::vector<Item> userItems(Db& db, int kind, int actionId, const std::vector<int>& answerTypes) {
    std::vector<Item> r;
    Stmt q(db, "SELECT situation_id, text FROM user_game_situations WHERE kind = ?1 AND action_id = ?2 AND concept_no = 1"
               " ORDER BY situation_id");
    q.bind(1, kind).bind(2, actionId);
    while (q.step()) {
        Item it;
        it.id = q.i(0);
        it.question = q.s(1);
        it.story = it.question;
        r.push_back(it);
    }
    for (Item& it : r) {
        Stmt o(db, "SELECT item_id, text, item_type FROM user_game_items WHERE situation_id = ?1 ORDER BY item_id");
        o.bind(1, it.id);
        while (o.step()) {
            int answer = 0;
            for (int t : answerTypes) answer |= (o.i(2) == t);
            it.options.push_back({o.i(0), 1, o.s(1), o.i(2), answer});
        }
    }
    return r;
}

}  // namespace games

#define USER_GAME_CRUD(Name, KIND)                                                                                       \
    JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_insertUser##Name##GameSituationNative(                    \
        JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jstring text, jint logId) {                      \
        return insertSituation(env, KIND, traitId, actionId, levelNo, text, logId);                                      \
    }                                                                                                                    \
    JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_updateUser##Name##GameSituationNative(                    \
        JNIEnv* env, jclass, jint actionId, jint, jint situationId, jstring text) {                                      \
        return updateSituation(env, KIND, actionId, situationId, text);                                                  \
    }                                                                                                                    \
    JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_deleteUser##Name##GameSituationNative(                    \
        JNIEnv* env, jclass, jint, jint, jint situationId) {                                                             \
        return deleteSituation(env, KIND, situationId);                                                                 \
    }                                                                                                                    \
    JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_displayUser##Name##GameSituationNative(                   \
        JNIEnv* env, jclass, jint actionId, jint, jint refId, jint pageSize, jobject list) {                             \
        return displaySituations(env, KIND, actionId, refId, pageSize, list);                                            \
    }                                                                                                                    \
    JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_insertUser##Name##GameItemsNative(                       \
        JNIEnv* env, jclass, jint actionId, jint, jint situationId, jstring text, jint type, jint logId) {               \
        return insertItem(env, situationId, actionId, text, type, logId);                                                \
    }                                                                                                                    \
    JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_updateUser##Name##GameItemsNative(                       \
        JNIEnv* env, jclass, jint, jint, jint situationId, jint type, jint itemId, jstring text) {                      \
        return updateItem(env, situationId, type, itemId, text);                                                         \
    }                                                                                                                    \
    JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_deleteUser##Name##GameItemsNative(                       \
        JNIEnv* env, jclass, jint, jint, jint situationId, jint, jint itemId) {                                          \
        return deleteItem(env, situationId, itemId);                                                                     \
    }                                                                                                                    \
    JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_displayUser##Name##GameItemsNative(                      \
        JNIEnv* env, jclass, jint, jint, jint situationId, jobject list) {                                               \
        Db db(env);                                                                                                      \
        listAdd(env, list, situationItems(env, db, situationId));                                                        \
        return 1;                                                                                                        \
    }

extern "C" {
USER_GAME_CRUD(Selection, SELECTION)
USER_GAME_CRUD(Espresso, ESPRESSO)
USER_GAME_CRUD(BiasTester, BIAS)
USER_GAME_CRUD(Weighing, WEIGHING)
}
