// LifeScienceEngine, brain-training games: helpers shared by the games_*.cpp files.
#pragma once
#include "engine.h"
#include <string>
#include <vector>

namespace games {

using namespace engine;

// One option (or fact/word) of a catalogue item.
struct Option {
    int id;
    int conceptNo;
    std::string text;
    int type;
    int isAnswer;
};

// One catalogue item (question, story, picture ...) with its options.
struct Item {
    int id = -1;
    int seq = 0;
    std::string question, hint, story, label, concept1, concept2, image;
    int value = 0;
    std::vector<Option> options;
    std::vector<Option> of(int conceptNo) const;
};

// The complexity step the user plays on a level (1 when the level was never played).
int currentComplexity(Db& db, int actionId, int levelNo);
// The catalogue items of an action/level/set in order; the base action's items when the action has none.
std::vector<Item> loadItems(Db& db, int actionId, int levelNo, int setNo);
// The next `count` items of a list, going round it; the position is kept per action/level/mode.
std::vector<Item> nextItems(Db& db, const std::vector<Item>& all, int actionId, int levelNo, int mode, int count);
int nextSeq(Db& db, int actionId, int levelNo, int mode, int size);

// java.util.ArrayList helpers
jobject strList(JNIEnv* env, const std::vector<std::string>& v);
jobject intList(JNIEnv* env, const std::vector<int>& v);

// Reads an int[] / String[] field of a game object.
std::vector<int> intArrayField(JNIEnv* env, jobject o, const char* name);
std::vector<std::string> strArrayField(JNIEnv* env, jobject o, const char* name);

// Scores one multiple-choice item: {1, 1} when the marked options are exactly the right ones,
// {0, 1} otherwise (unanswered -5 or skipped counts as wrong).
std::vector<int> scoreMarks(const std::vector<int>& answer, const std::vector<int>& userAnswer);
// Scores a tap-until-right item: {1, 1} when some right option and no wrong one is marked.
std::vector<int> scoreAnyRight(const std::vector<int>& answer, const std::vector<int>& userAnswer);
// Scores a single choice: answer is the index (or id) of the right option, userAnswer the chosen one.
std::vector<int> scoreChoice(int answer, int userAnswer);

// Stores one item report (LifeReport.report*).
void report(JNIEnv* env, int traitId, int actionId, int levelNo, int complexityNo, int firstItem, int itemId,
            const std::string& userAnswer, int score, int skipped, long long duration);
std::string joinInts(const std::vector<int>& v);

// Create-your-own-level data (games_create.cpp): one situation's items as LifeGameUserSituationItems, and
// the user's situations of a kind as Items whose options are their items (is_answer for answerTypes).
jobject situationItems(JNIEnv* env, Db& db, int situationId);
std::vector<Item> userItems(Db& db, int kind, int actionId, const std::vector<int>& answerTypes);

}  // namespace games
