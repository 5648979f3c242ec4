// LifeScienceEngine, brain-training games: the selection game (pick every right option of a question).
#include "games.h"
#include "com_dralera_database_LifeGames.h"
#include "com_dralera_database_LifeReport.h"

using namespace games;

namespace {

const int SHOWN_OPTIONS = 3;  // the selection screen shows three options

// A user's situation as a selection item: its first right items, filled up with wrong ones.
bool pickUserOptions(Item& it) {
    std::vector<Option> right, wrong, picked;
    for (const Option& o : it.options) (o.isAnswer ? right : wrong).push_back(o);
    for (size_t i = 0; i < right.size() && picked.size() < SHOWN_OPTIONS - 1; i++) picked.push_back(right[i]);
    for (size_t i = 0; i < wrong.size() && picked.size() < SHOWN_OPTIONS; i++) picked.push_back(wrong[i]);
    for (size_t i = SHOWN_OPTIONS - 1; i < right.size() && picked.size() < SHOWN_OPTIONS; i++) picked.push_back(right[i]);
    if (picked.size() < SHOWN_OPTIONS || right.empty()) return false;
    // the right items do not always come first
    if (it.id % 2) std::swap(picked[0], picked[SHOWN_OPTIONS - 1]);
    it.options = picked;
    return true;
}

jobject selectionGame(JNIEnv* env, const Item& it) {
    std::vector<std::string> texts;
    std::vector<int> ids, types, answers, marks;
    for (const Option& o : it.options) {
        texts.push_back(o.text);
        ids.push_back(o.id);
        types.push_back(o.type);
        answers.push_back(o.isAnswer);
        marks.push_back(-5);
    }
    return newObj(env, "com/dralera/database/games/LifeGameSelectionGame",
                  "(Ljava/lang/String;ILjava/util/ArrayList;Ljava/util/ArrayList;Ljava/util/ArrayList;I"
                  "Ljava/util/ArrayList;Ljava/util/ArrayList;)V",
                  jstr(env, it.question), it.id, strList(env, texts), intList(env, ids), intList(env, types),
                  (jint) texts.size(), intList(env, answers), intList(env, marks));
}

}  // namespace

extern "C" {

// The next `count` questions of the action: catalogue items of the level's current complexity step
// (mode 0), or the user's own situations (mode 1, level "Create & Play").
JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_selectionGameInitItemsNative(JNIEnv* env, jclass, jint actionId,
                                                                                      jint levelNo, jint count,
                                                                                      jobject list, jint mode) {
    Db db(env);
    std::vector<Item> all;
    if (mode == 1) {
        for (Item& it : userItems(db, 1, actionId, {0}))
            if (pickUserOptions(it)) all.push_back(it);
    } else {
        all = loadItems(db, actionId, levelNo, currentComplexity(db, actionId, levelNo));
    }
    for (const Item& it : nextItems(db, all, actionId, levelNo, mode, count > 0 ? count : 1))
        listAdd(env, list, selectionGame(env, it));
}

JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_selectionGamePointsNative(JNIEnv* env, jclass, jobject game) {
    return intArray(env, scoreMarks(intArrayField(env, game, "answer"), intArrayField(env, game, "userAnswer")));
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_reportSelectionGameNative(JNIEnv* env, jclass, jint traitId,
                                                                                    jint actionId, jint levelNo,
                                                                                    jint complexityNo, jint first,
                                                                                    jobject game, jint skipped,
                                                                                    jlong duration) {
    std::vector<int> user = intArrayField(env, game, "userAnswer");
    int score = scoreMarks(intArrayField(env, game, "answer"), user)[0];
    report(env, traitId, actionId, levelNo, complexityNo, first, getIntField(env, game, "questionId"), joinInts(user),
           skipped ? 0 : score, skipped, duration);
    return 1;
}

}  // extern "C"
