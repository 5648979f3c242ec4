// LifeScienceEngine, brain-training games: the items, points and item reports of the espresso, clipboard
// (bias tester), weighing scale, facts and learning games and of their two-concept versions.
// Points are {earned, possible} for one item.
#include "games.h"
#include "com_dralera_database_LifeGames.h"
#include "com_dralera_database_LifeReport.h"

using namespace games;

namespace {

const char* AL = "Ljava/util/ArrayList;";
const char* S = "Ljava/lang/String;";

struct Cols {
    std::vector<std::string> texts;
    std::vector<int> ids, types, answers, marks;
};

Cols cols(const std::vector<Option>& opts) {
    Cols c;
    for (const Option& o : opts) {
        c.texts.push_back(o.text);
        c.ids.push_back(o.id);
        c.types.push_back(o.type);
        c.answers.push_back(o.isAnswer ? 1 : 0);
        c.marks.push_back(-5);
    }
    return c;
}

int answerIndex(const std::vector<Option>& opts, int answerValue = 1) {
    for (size_t i = 0; i < opts.size(); i++)
        if (opts[i].isAnswer == answerValue || opts[i].isAnswer == 3) return (int) i;
    return -1;
}

std::string sig(std::initializer_list<const char*> parts) {
    std::string s = "(";
    for (const char* p : parts) s += p;
    return s + ")V";
}

// The user's own situation as an item of `shown` options: right items (answerTypes) first, then wrong
// ones; false when the situation has too few items.
bool pickUser(Item& it, size_t shown, size_t rightWanted) {
    std::vector<Option> right, wrong, picked;
    for (const Option& o : it.options) (o.isAnswer ? right : wrong).push_back(o);
    if (right.empty() || right.size() + wrong.size() < shown) return false;
    for (size_t i = 0; i < right.size() && picked.size() < rightWanted; i++) picked.push_back(right[i]);
    for (size_t i = 0; i < wrong.size() && picked.size() < shown; i++) picked.push_back(wrong[i]);
    for (size_t i = rightWanted; i < right.size() && picked.size() < shown; i++) picked.push_back(right[i]);
    if (it.id % 2) std::swap(picked.front(), picked.back());
    it.options = picked;
    return true;
}

std::vector<Item> playItems(Db& db, int kind, int actionId, int levelNo, int mode, size_t shown, size_t rightWanted,
                            const std::vector<int>& answerTypes) {
    std::vector<Item> all;
    if (mode == 1) {
        for (Item& it : userItems(db, kind, actionId, answerTypes))
            if (pickUser(it, shown, rightWanted)) all.push_back(it);
    } else {
        all = loadItems(db, actionId, levelNo, currentComplexity(db, actionId, levelNo));
    }
    return all;
}

int conceptId(const Item& it, int no) { return it.id * 10 + no; }

// The concept the user picked: the screens store 1 or 2 (the concept's place) or the concept's id.
bool pickedSecond(JNIEnv* env, jobject game) {
    int user = getIntField(env, game, "userConceptId");
    return user == 2 || user == getIntField(env, game, "conceptId2");
}

// Points of a two-concept item: the user's marks are scored against the concept the user answered.
std::vector<int> conceptPoints(JNIEnv* env, jobject game) {
    std::vector<int> answer = intArrayField(env, game, pickedSecond(env, game) ? "answer2" : "answer1");
    return scoreMarks(answer, intArrayField(env, game, "userAnswer"));
}

void reportMarks(JNIEnv* env, int traitId, int actionId, int levelNo, int complexityNo, int first, jobject game,
                 int skipped, long long duration, const char* idField, const std::vector<int>& points) {
    report(env, traitId, actionId, levelNo, complexityNo, first, getIntField(env, game, idField),
           joinInts(intArrayField(env, game, "userAnswer")), skipped ? 0 : points[0], skipped, duration);
}

// A facts item (story, facts, question, answer options); facts are concept 1 (and 2), the answer
// options concept 3.
jobject factsGame(JNIEnv* env, const Item& it) {
    Cols facts = cols(it.of(1)), answers = cols(it.of(3));
    return newObj(env, "com/dralera/database/games/LifeGameFactsGame",
                  sig({S, "I", S, AL, AL, AL, "I", S, "I", AL, AL, "I", "I", "I"}).c_str(), jstr(env, it.story), it.id,
                  jstr(env, it.label), strList(env, facts.texts), intList(env, facts.ids), intList(env, facts.types),
                  (jint) facts.texts.size(), jstr(env, it.question), it.id, strList(env, answers.texts),
                  intList(env, answers.ids), (jint) answers.texts.size(), answerIndex(it.of(3)), -5);
}

}  // namespace

namespace games {
// The user's facts stories (games_user.cpp) as facts items.
std::vector<Item> userFactsItems(Db& db, int actionId);
}

extern "C" {

// ---- Espresso: a question, three options (one or more right) and a hint.
JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_espressoGameInitItemsNative(JNIEnv* env, jclass, jint traitId,
                                                                                     jint actionId, jint levelNo,
                                                                                     jint count, jobject list, jint mode,
                                                                                     jint storyId) {
    Db db(env);
    std::vector<Item> all = playItems(db, 2, actionId, levelNo, mode, 3, 2, {0});
    for (const Item& it : nextItems(db, all, actionId, levelNo, mode, count > 0 ? count : 1)) {
        Cols c = cols(it.options);
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameEspressoGame",
                                  sig({S, "I", AL, AL, AL, "I", S, AL, AL}).c_str(), jstr(env, it.question), it.id,
                                  strList(env, c.texts), intList(env, c.ids), intList(env, c.types), (jint) c.texts.size(),
                                  jstr(env, it.hint.empty() ? "Think of what helps you most." : it.hint),
                                  intList(env, c.answers), intList(env, c.marks)));
    }
}

// The espresso game takes the first right option tapped; a wrong tap before it loses the item.
JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_espressoGamePointsNative(JNIEnv* env, jclass, jobject game) {
    return intArray(env, scoreAnyRight(intArrayField(env, game, "answer"), intArrayField(env, game, "userAnswer")));
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_reportEspressoGameNative(JNIEnv* env, jclass, jint traitId,
                                                                                   jint actionId, jint levelNo,
                                                                                   jint complexityNo, jint first,
                                                                                   jobject game, jint skipped,
                                                                                   jlong duration) {
    reportMarks(env, traitId, actionId, levelNo, complexityNo, first, game, skipped, duration, "questionId",
                scoreAnyRight(intArrayField(env, game, "answer"), intArrayField(env, game, "userAnswer")));
    return 1;
}

// ---- Clipboard (bias tester): a situation and two (sub-type 510: three) reactions, pick the fair one.
JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_biasTesterGameInitItemsNative(JNIEnv* env, jclass, jint actionId,
                                                                                       jint levelNo, jint count,
                                                                                       jobject list, jint mode) {
    Db db(env);
    int shown = qInt(db, "SELECT action_subtype FROM action_names WHERE action_id = ?1", {actionId}, 505) == 510 ? 3 : 2;
    std::vector<Item> all = playItems(db, 3, actionId, levelNo, mode, shown, 1, {0});
    for (const Item& it : nextItems(db, all, actionId, levelNo, mode, count > 0 ? count : 1)) {
        Cols c = cols(it.options);
        std::vector<int> concepts(c.texts.size(), 1);
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameBiasTesterGame",
                                  sig({S, "I", AL, AL, AL, "I", AL, AL}).c_str(), jstr(env, it.question), it.id,
                                  strList(env, c.texts), intList(env, c.ids), intList(env, c.types), (jint) c.texts.size(),
                                  intList(env, c.answers), intList(env, concepts)));
    }
}

JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_biasTesterGamePointsNative(JNIEnv* env, jclass, jint, jint,
                                                                                         jobject game) {
    return intArray(env, scoreMarks(intArrayField(env, game, "answer"), intArrayField(env, game, "userAnswer")));
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_reportBiasTesterGameNative(JNIEnv* env, jclass, jint traitId,
                                                                                     jint actionId, jint levelNo,
                                                                                     jint complexityNo, jint first,
                                                                                     jobject game, jint skipped,
                                                                                     jlong duration) {
    reportMarks(env, traitId, actionId, levelNo, complexityNo, first, game, skipped, duration, "questionId",
                scoreMarks(intArrayField(env, game, "answer"), intArrayField(env, game, "userAnswer")));
    return 1;
}

// ---- Weighing scale: four thoughts (types 0/1 light/heavy rewiring, 2/3 light/heavy wiring); one goes
// on each pan so that the scale ends in the item's position (1 left down, 2 balanced, 3 right down).
JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_weighingGameInitItemsNative(JNIEnv* env, jclass, jint actionId,
                                                                                     jint levelNo, jint count,
                                                                                     jobject list, jint mode) {
    Db db(env);
    std::vector<Item> all;
    if (mode == 1) {
        // the user's items: 3 fair, 2 unfair, 1 extreme fair, 0 extreme unfair -> one thought of each weight
        for (Item& it : userItems(db, 4, actionId, {})) {
            std::vector<Option> picked;
            for (int type : {0, 1, 2, 3})
                for (const Option& o : it.options)
                    if (o.type == (type == 0 ? 3 : type == 1 ? 1 : type == 2 ? 2 : 0)) {
                        picked.push_back({o.id, 1, o.text, type, 0});
                        break;
                    }
            if (picked.size() < 4) continue;
            it.options = picked;
            it.value = 2;
            all.push_back(it);
        }
    } else {
        all = loadItems(db, actionId, levelNo, currentComplexity(db, actionId, levelNo));
    }
    for (const Item& it : nextItems(db, all, actionId, levelNo, mode, count > 0 ? count : 1)) {
        Cols c = cols(it.options);
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameWeighingGame", sig({S, "I", AL, AL, AL, "I", "I"}).c_str(),
                                  jstr(env, it.question), it.id, strList(env, c.texts), intList(env, c.ids),
                                  intList(env, c.types), (jint) c.texts.size(), it.value > 0 ? it.value : 2));
    }
}

JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_weighingGamePointsNative(JNIEnv* env, jclass, jobject game) {
    std::vector<int> placed = intArrayField(env, game, "userSelectedOptions");
    std::vector<int> types = intArrayField(env, game, "optionType");
    int position = getIntField(env, game, "scalePosition");
    int left = -1, right = -1;
    for (size_t i = 0; i < placed.size() && i < types.size(); i++) {
        if (placed[i] == 0) left = types[i];
        if (placed[i] == 1) right = types[i];
    }
    bool ok = (position == 1 && left == 0 && right == 3) ||
              (position == 2 && ((left == 0 && right == 2) || (left == 1 && right == 3))) ||
              (position == 3 && left == 1 && right == 2);
    return intArray(env, {ok ? 1 : 0, 1});
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_reportWeighingGameNative(JNIEnv* env, jclass, jint traitId,
                                                                                   jint actionId, jint levelNo,
                                                                                   jint complexityNo, jint first,
                                                                                   jobject game, jint skipped,
                                                                                   jlong duration) {
    std::vector<int> placed = intArrayField(env, game, "userSelectedOptions");
    jintArray pts = Java_com_dralera_database_LifeGames_weighingGamePointsNative(env, nullptr, game);
    jint p[2] = {0, 1};
    env->GetIntArrayRegion(pts, 0, 2, p);
    report(env, traitId, actionId, levelNo, complexityNo, first, getIntField(env, game, "questionId"), joinInts(placed),
           skipped ? 0 : p[0], skipped, duration);
    return 1;
}

// ---- Facts: a story, the facts it gives, and a yes/no question about them.
// The kinds a fact can be named as (the table-top games offer them as options) are shared by all items.
static void setFactOptions(JNIEnv* env, Db& db, const char* cls) {
    std::vector<int> ids;
    std::vector<std::string> names;
    Stmt q(db, "SELECT type_id, name FROM fact_types ORDER BY type_id");
    while (q.step()) {
        ids.push_back(q.i(0));
        names.push_back(q.s(1));
    }
    jobject options = newObj(env, "com/dralera/database/games/LifeGameFactsGame$FactOptions",
                             "(Ljava/util/ArrayList;Ljava/util/ArrayList;Ljava/util/ArrayList;)V", intList(env, ids),
                             intList(env, ids), strList(env, names));
    jclass c = env->FindClass(cls);
    env->CallStaticVoidMethod(c, env->GetStaticMethodID(c, "setFactOptions",
                                                        "(Lcom/dralera/database/games/LifeGameFactsGame$FactOptions;)V"),
                              options);
    env->DeleteLocalRef(c);
    env->DeleteLocalRef(options);
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_factsGameInitItemsNative(JNIEnv* env, jclass, jint actionId,
                                                                                  jint levelNo, jint complexityNo,
                                                                                  jint count, jobject list, jint mode) {
    Db db(env);
    std::vector<Item> all = mode == 1 ? userFactsItems(db, actionId) : loadItems(db, actionId, levelNo, complexityNo);
    int n = 0;
    for (const Item& it : nextItems(db, all, actionId, levelNo, mode, count > 0 ? count : 1)) {
        listAdd(env, list, factsGame(env, it));
        n++;
    }
    setFactOptions(env, db, "com/dralera/database/games/LifeGameFactsGame");
    return n;
}

JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_factsGamePointsNative(JNIEnv* env, jclass, jobject game) {
    return intArray(env, scoreChoice(getIntField(env, game, "answer"), getIntField(env, game, "userAnswer")));
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_reportFactsGameNative(JNIEnv* env, jclass, jint traitId,
                                                                                jint actionId, jint levelNo,
                                                                                jint complexityNo, jint first,
                                                                                jobject game, jint skipped,
                                                                                jlong duration) {
    int user = getIntField(env, game, "userAnswer");
    std::vector<int> p = scoreChoice(getIntField(env, game, "answer"), user);
    report(env, traitId, actionId, levelNo, complexityNo, first, getIntField(env, game, "questionId"),
           std::to_string(user), skipped ? 0 : p[0], skipped, duration);
    return 1;
}

// ---- Learning: the item at a position of the level (1-based), four or five options.
JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_learningGameInitItemsNative(JNIEnv* env, jclass, jint actionId,
                                                                                     jint levelNo, jint position,
                                                                                     jobject list) {
    Db db(env);
    std::vector<Item> all = loadItems(db, actionId, levelNo, currentComplexity(db, actionId, levelNo));
    if (all.empty()) return;
    const Item& it = all[(position > 0 ? position - 1 : 0) % all.size()];
    Cols c = cols(it.options);
    listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameLearningGame", sig({S, "I", AL, AL, AL, "I", AL, AL}).c_str(),
                              jstr(env, it.question), it.id, strList(env, c.texts), intList(env, c.ids),
                              intList(env, c.types), (jint) c.texts.size(), intList(env, c.answers), intList(env, c.marks)));
}

JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_learningGamePointsNative(JNIEnv* env, jclass, jobject game) {
    return intArray(env, scoreMarks(intArrayField(env, game, "answer"), intArrayField(env, game, "userAnswer")));
}

// ---- Two-concept games: the same question asked of two concepts; the user picks a concept and answers.
JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_espressoConceptGameInitItemsNative(JNIEnv* env, jclass, jint traitId,
                                                                                            jint actionId, jint levelNo,
                                                                                            jint count, jobject list,
                                                                                            jint mode) {
    Db db(env);
    std::vector<Item> all = loadItems(db, actionId, levelNo, currentComplexity(db, actionId, levelNo));
    for (const Item& it : nextItems(db, all, actionId, levelNo, 10, count > 0 ? count : 1)) {
        Cols a = cols(it.of(1)), b = cols(it.of(2));
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameEspressoConceptGame",
                                  sig({S, "I", S, "I", "I", S, S, AL, AL, AL, AL, AL, AL, "I", "I", AL, AL, AL, "I"}).c_str(),
                                  jstr(env, it.question), it.id, jstr(env, it.hint), conceptId(it, 1), conceptId(it, 2),
                                  jstr(env, it.concept1), jstr(env, it.concept2), strList(env, a.texts), strList(env, b.texts),
                                  intList(env, a.ids), intList(env, b.ids), intList(env, a.types), intList(env, b.types),
                                  (jint) a.texts.size(), (jint) b.texts.size(), intList(env, a.answers),
                                  intList(env, b.answers), intList(env, a.marks), -1));
    }
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_espressoType2ConceptGameInitItemsNative(JNIEnv* env, jclass,
                                                                                                 jint traitId, jint actionId,
                                                                                                 jint levelNo, jint count,
                                                                                                 jobject list, jint mode) {
    Db db(env);
    std::vector<Item> all = loadItems(db, actionId, levelNo, currentComplexity(db, actionId, levelNo));
    for (const Item& it : nextItems(db, all, actionId, levelNo, 10, count > 0 ? count : 1)) {
        Cols a = cols(it.of(1)), b = cols(it.of(2));
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameEspressoType2ConceptGame",
                                  sig({"I", "I", S, S, "I", S, S, S, "I", "I", AL, AL, AL, AL, AL, AL}).c_str(), it.id,
                                  conceptId(it, 1), jstr(env, it.concept1), jstr(env, it.question), conceptId(it, 2),
                                  jstr(env, it.concept2), jstr(env, it.label), jstr(env, it.hint), (jint) a.texts.size(),
                                  (jint) b.texts.size(), intList(env, a.ids), strList(env, a.texts), intList(env, b.ids),
                                  strList(env, b.texts), intList(env, a.answers), intList(env, b.answers)));
    }
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_selfconfidenceConceptGameInitItemsNative(JNIEnv* env, jclass,
                                                                                                  jint actionId, jint levelNo,
                                                                                                  jint count, jobject list,
                                                                                                  jint mode) {
    Db db(env);
    std::vector<Item> all = loadItems(db, actionId, levelNo, currentComplexity(db, actionId, levelNo));
    for (const Item& it : nextItems(db, all, actionId, levelNo, 10, count > 0 ? count : 1)) {
        Cols a = cols(it.of(1)), b = cols(it.of(2));
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameSelfConfidenceConceptGame",
                                  sig({S, "I", "I", "I", S, S, AL, AL, AL, AL, AL, AL, "I", "I", AL, AL, AL, "I"}).c_str(),
                                  jstr(env, it.question), it.id, conceptId(it, 1), conceptId(it, 2), jstr(env, it.concept1),
                                  jstr(env, it.concept2), strList(env, a.texts), strList(env, b.texts), intList(env, a.ids),
                                  intList(env, b.ids), intList(env, a.types), intList(env, b.types), (jint) a.texts.size(),
                                  (jint) b.texts.size(), intList(env, a.answers), intList(env, b.answers),
                                  intList(env, a.marks), -1));
    }
}

JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_biasTesterConceptGameInitItemsNative(JNIEnv* env, jclass,
                                                                                              jint actionId, jint levelNo,
                                                                                              jint count, jobject list,
                                                                                              jint mode) {
    Db db(env);
    std::vector<Item> all = loadItems(db, actionId, levelNo, currentComplexity(db, actionId, levelNo));
    for (const Item& it : nextItems(db, all, actionId, levelNo, 10, count > 0 ? count : 1)) {
        Cols a = cols(it.of(1)), b = cols(it.of(2));
        std::vector<int> concepts;
        for (size_t i = 0; i < a.texts.size(); i++) concepts.push_back(conceptId(it, 1));
        for (size_t i = 0; i < b.texts.size(); i++) concepts.push_back(conceptId(it, 2));
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameBiasTesterConceptGame",
                                  sig({S, "I", "I", "I", S, S, AL, AL, AL, AL, AL, AL, "I", "I", AL, AL, AL, "I"}).c_str(),
                                  jstr(env, it.question), it.id, conceptId(it, 1), conceptId(it, 2), jstr(env, it.concept1),
                                  jstr(env, it.concept2), strList(env, a.texts), strList(env, b.texts), intList(env, a.ids),
                                  intList(env, b.ids), intList(env, a.types), intList(env, b.types), (jint) a.texts.size(),
                                  (jint) b.texts.size(), intList(env, a.answers), intList(env, b.answers),
                                  intList(env, concepts), conceptId(it, it.value == 2 ? 2 : 1)));
    }
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_factsGameWithConceptInitItemsNative(JNIEnv* env, jclass,
                                                                                             jint actionId, jint levelNo,
                                                                                             jint complexityNo, jint count,
                                                                                             jobject list, jint mode) {
    Db db(env);
    std::vector<Item> all = loadItems(db, actionId, levelNo, complexityNo);
    int n = 0;
    for (const Item& it : nextItems(db, all, actionId, levelNo, 10, count > 0 ? count : 1)) {
        Cols f1 = cols(it.of(1)), f2 = cols(it.of(2)), ans = cols(it.of(3));
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameFactsGameWithConcept",
                                  sig({S, "I", S, "I", "I", S, S, AL, AL, AL, AL, AL, AL, "I", S, "I", AL, AL, "I", "I", "I",
                                       "I", "I"}).c_str(),
                                  jstr(env, it.story), it.id, jstr(env, it.label), conceptId(it, 1), conceptId(it, 2),
                                  jstr(env, it.concept1), jstr(env, it.concept2), strList(env, f1.texts), intList(env, f1.ids),
                                  intList(env, f1.types), strList(env, f2.texts), intList(env, f2.ids), intList(env, f2.types),
                                  (jint) f1.texts.size(), jstr(env, it.question), it.id, strList(env, ans.texts),
                                  intList(env, ans.ids), (jint) ans.texts.size(), answerIndex(it.of(3), 1),
                                  answerIndex(it.of(3), 2), -5, -1));
        n++;
    }
    setFactOptions(env, db, "com/dralera/database/games/LifeGameFactsGameWithConcept");
    return n;
}

// Points of the two-concept games.
JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_espressoWithConceptGamePointsNative(JNIEnv* env, jclass,
                                                                                                  jobject game) {
    return intArray(env, conceptPoints(env, game));
}
JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_espressoWithType2ConceptGamePointsNative(JNIEnv* env, jclass,
                                                                                                       jobject game) {
    return intArray(env, conceptPoints(env, game));
}
JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_selectionWithConceptGamePointsNative(JNIEnv* env, jclass,
                                                                                                   jobject game) {
    return intArray(env, conceptPoints(env, game));
}
// The clipboard concept game: the fair reaction of the concept the user picked.
JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_biasTesterWithConceptGamePointsNative(JNIEnv* env, jclass,
                                                                                                    jint, jint,
                                                                                                    jobject game) {
    return intArray(env, conceptPoints(env, game));
}
JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_factsWithConceptGamePointsNative(JNIEnv* env, jclass,
                                                                                               jobject game) {
    int answer = getIntField(env, game, pickedSecond(env, game) ? "answer2" : "answer1");
    return intArray(env, scoreChoice(answer, getIntField(env, game, "userAnswer")));
}

// Item reports of the two-concept games.
#define CONCEPT_REPORT(Name, IdField)                                                                                    \
    JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_##Name(JNIEnv* env, jclass, jint traitId, jint actionId,  \
                                                                       jint levelNo, jint complexityNo, jint first,      \
                                                                       jobject game, jint skipped, jlong duration) {     \
        reportMarks(env, traitId, actionId, levelNo, complexityNo, first, game, skipped, duration, IdField,              \
                    conceptPoints(env, game));                                                                           \
        return 1;                                                                                                        \
    }
CONCEPT_REPORT(reportEspressoConceptGameNative, "questionId")
CONCEPT_REPORT(reportEspressoType2ConceptGameNative, "conceptPairId")
CONCEPT_REPORT(reportConceptSelectionGameNative, "questionId")
CONCEPT_REPORT(reportBiasTesterConceptGameNative, "questionId")

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_reportFactGameWithConceptNative(JNIEnv* env, jclass, jint traitId,
                                                                                          jint actionId, jint levelNo,
                                                                                          jint complexityNo, jint first,
                                                                                          jobject game, jint skipped,
                                                                                          jlong duration) {
    jintArray pts = Java_com_dralera_database_LifeGames_factsWithConceptGamePointsNative(env, nullptr, game);
    jint p[2] = {0, 1};
    env->GetIntArrayRegion(pts, 0, 2, p);
    report(env, traitId, actionId, levelNo, complexityNo, first, getIntField(env, game, "questionId"),
           std::to_string(getIntField(env, game, "userAnswer")), skipped ? 0 : p[0], skipped, duration);
    return 1;
}

// The animated-concept points and reports (also called by ConceptbasedGamesActivity) are in gdx_games.cpp.

}  // extern "C"
