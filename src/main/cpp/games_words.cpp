// LifeScienceEngine, brain-training games: the word and picture games. Crossword (word grid), stories,
// creativity-associate word pairs and their previous answers, new-memory persons and questions, social
// cognition faces, attention-bias pictures and the typing-errors texts.
#include "games.h"
#include "com_dralera_database_LifeGames.h"
#include "com_dralera_database_LifeReport.h"
#include <algorithm>
#include <cctype>

using namespace games;

namespace {

struct Word {
    int id;
    std::string text;
    int type;
    int row = -1, col = -1, dir = 0;
};

// Places the words in a rows x cols grid, going along the first index (dir 1) or the second (dir 2),
// crossing only on equal letters; the other cells get letters of their own.
std::vector<std::vector<char>> placeWords(std::vector<Word>& words, int rows, int cols, int seed) {
    std::vector<std::vector<char>> g(rows, std::vector<char>(cols, 0));
    unsigned rnd = (unsigned) seed * 2654435761u + 12345u;
    auto next = [&rnd]() { rnd = rnd * 1103515245u + 12345u; return (rnd >> 16) & 0x7fff; };
    for (Word& w : words) {
        int len = (int) w.text.size();
        for (int attempt = 0; attempt < 400 && w.row < 0; attempt++) {
            int dir = 1 + (int) (next() % 2);
            int maxR = dir == 1 ? rows - len : rows - 1, maxC = dir == 2 ? cols - len : cols - 1;
            if (maxR < 0 || maxC < 0) continue;
            int r = (int) (next() % (maxR + 1)), c = (int) (next() % (maxC + 1));
            bool fits = true;
            for (int i = 0; i < len && fits; i++) {
                char cell = g[dir == 1 ? r + i : r][dir == 2 ? c + i : c];
                fits = cell == 0 || cell == w.text[i];
            }
            if (!fits) continue;
            for (int i = 0; i < len; i++) g[dir == 1 ? r + i : r][dir == 2 ? c + i : c] = w.text[i];
            w.row = r;
            w.col = c;
            w.dir = dir;
        }
    }
    for (auto& row : g)
        for (char& cell : row)
            if (!cell) cell = (char) ('A' + next() % 26);
    return g;
}

std::string upper(std::string s) {
    std::string r;
    for (char c : s)
        if (!isspace((unsigned char) c)) r += (char) toupper((unsigned char) c);
    return r;
}

jobject crossword(JNIEnv* env, const Word& w, bool placed) {
    if (placed)
        return newObj(env, "com/dralera/database/games/LifeGameCrossword", "(IILjava/lang/String;IIII)V", w.id, 0,
                      jstr(env, w.text), w.type, w.row, w.col, w.dir);
    return newObj(env, "com/dralera/database/games/LifeGameCrossword", "(IILjava/lang/String;I)V", w.id, 0,
                  jstr(env, w.text), w.type);
}

jobject story(JNIEnv* env, int id, const std::string& text) {
    return newObj(env, "com/dralera/database/games/LifeGameStoryBasedGameStories", "(ILjava/lang/String;)V", id,
                  jstr(env, text));
}

// {found words to find less the wrong words picked, words to find}
std::vector<int> crosswordPoints(JNIEnv* env, jobject words) {
    int n = words ? listSize(env, words) : 0, found = 0, wrong = 0, targets = 0;
    for (int i = 0; i < n; i++) {
        jobject w = listGet(env, words, i);
        int type = getIntField(env, w, "wordType"), selected = getIntField(env, w, "isUserSelected");
        if (type == 1) targets++;
        if (selected == 1) (type == 1 ? found : wrong)++;
        env->DeleteLocalRef(w);
    }
    return {std::max(0, found - wrong), targets};
}

std::vector<Item> persons(Db& db) {
    std::vector<Item> r;
    Stmt q(db, "SELECT item_id, image, question FROM game_items WHERE label = 'person' ORDER BY seq");
    while (q.step()) {
        Item it;
        it.id = q.i(0);
        it.image = q.s(1);
        it.question = q.s(2);
        r.push_back(it);
    }
    return r;
}

}  // namespace

extern "C" {

// ---- Crossword: words to find (type 1) and words to leave (type 2) hidden in a grid.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_getCrossWordNative(JNIEnv* env, jclass, jint actionId, jint, jint,
                                                                            jint rows, jint cols, jobject rowList,
                                                                            jobject list, jint mode, jint storyId) {
    Db db(env);
    std::vector<Word> words;
    int seed = 1;
    if (mode == 1) {
        Stmt q(db, "SELECT item_id, text, item_type FROM user_game_items WHERE action_id = ?1 AND (?2 <= 0 OR situation_id = ?2)"
                   " ORDER BY item_id");
        q.bind(1, actionId).bind(2, storyId);
        while (q.step()) words.push_back({q.i(0), upper(q.s(1)), q.i(2)});
        seed = nextSeq(db, actionId, 2, 1, 1000);
    } else {
        std::vector<Item> all = loadItems(db, actionId, 1, currentComplexity(db, actionId, 1));
        std::vector<Item> one = nextItems(db, all, actionId, 1, 0, 1);
        if (!one.empty()) {
            for (const Option& o : one[0].options) words.push_back({o.id, upper(o.text), o.type});
            seed = one[0].id;
        }
    }
    words.erase(std::remove_if(words.begin(), words.end(), [&](const Word& w) {
                    return w.text.size() < 2 || (int) w.text.size() > std::max((int) rows, (int) cols);
                }), words.end());
    if (words.empty() || rows <= 0 || cols <= 0) return 0;
    std::vector<std::vector<char>> g = placeWords(words, rows, cols, seed);
    for (int r = 0; r < rows; r++) {
        jobject row = listGet(env, rowList, r);
        for (int c = 0; c < cols; c++) listAdd(env, row, boxChar(env, (jchar) g[r][c]));
        env->DeleteLocalRef(row);
    }
    // The word and climber games (modes 2 and 3) lay their words out themselves: they get them unplaced.
    for (const Word& w : words) listAdd(env, list, crossword(env, w, w.row >= 0 && mode != 2 && mode != 3));
    return rows * cols;
}

// The end cell of a drag from (startRow, startCol): kept on the start's row or column, never before it.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_crosswordGetSelectedPositionNative(JNIEnv* env, jclass,
                                                                                            jint startRow, jint startCol,
                                                                                            jint row, jint col,
                                                                                            jobject list) {
    int endRow = row, endCol = col;
    if (std::abs(row - startRow) >= std::abs(col - startCol)) endCol = startCol;
    else endRow = startRow;
    listAdd(env, list, boxInt(env, std::max(endRow, (int) startRow)));
    listAdd(env, list, boxInt(env, std::max(endCol, (int) startCol)));
    return 2;
}

JNIEXPORT jintArray JNICALL Java_com_dralera_database_LifeGames_crosswordGamePointsNative(JNIEnv* env, jclass, jint, jint,
                                                                                        jobject words) {
    return intArray(env, crosswordPoints(env, words));
}

JNIEXPORT jint JNICALL Java_com_dralera_database_LifeReport_reportCrossWordGameNative(
    JNIEnv* env, jclass, jint traitId, jint actionId, jint levelNo, jint complexityNo, jint first, jobject words,
    jint skipped, jlong duration, jint, jint, jint, jint storyId) {
    std::vector<int> p = crosswordPoints(env, words);
    std::string picked;
    int n = words ? listSize(env, words) : 0;
    for (int i = 0; i < n; i++) {
        jobject w = listGet(env, words, i);
        if (getIntField(env, w, "isUserSelected") == 1) picked += (picked.empty() ? "" : ",") + getStrField(env, w, "word");
        env->DeleteLocalRef(w);
    }
    report(env, traitId, actionId, levelNo, complexityNo, first, storyId, picked, skipped ? 0 : p[0], skipped, duration);
    return 1;
}

// ---- Stories of the story-based games: the catalogue's (mode -1/0) or the user's own (mode 1).
JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_storyBasedGameStoriesNative(JNIEnv* env, jclass, jint traitId,
                                                                                     jint actionId, jobject list,
                                                                                     jint mode) {
    Db db(env);
    if (mode == 1) {
        std::vector<std::pair<int, std::string>> stories;
        Stmt q(db, "SELECT situation_id, text FROM user_game_situations WHERE kind = 6 AND action_id = ?1 ORDER BY situation_id");
        q.bind(1, actionId);
        while (q.step()) stories.push_back({q.i(0), q.s(1)});
        if (!stories.empty()) {
            auto& s = stories[nextSeq(db, actionId, 2, 11, stories.size())];
            listAdd(env, list, story(env, s.first, s.second));
            return;
        }
    } else {
        std::vector<Item> all = loadItems(db, actionId, 1, currentComplexity(db, actionId, 1));
        std::vector<Item> one = nextItems(db, all, actionId, 1, 11, 1);
        if (!one.empty() && !one[0].story.empty()) {
            listAdd(env, list, story(env, one[0].id, one[0].story));
            return;
        }
    }
    listAdd(env, list, story(env, -1, ""));  // no story: the caller asks the user to add one
}

// ---- Creativity associate: pairs of concepts from two groups (dhsuccessgame_creativity_game_concept).
JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_creativityWordsGameInitItemsNative(JNIEnv* env, jclass, jint,
                                                                                            jint actionId, jint levelNo,
                                                                                            jint setNo, jint count,
                                                                                            jobject list) {
    Db db(env);
    std::vector<std::pair<int, std::string>> g[2];
    for (int k = 0; k < 2; k++) {
        Stmt q(db, "SELECT concept_id, concept FROM dhsuccessgame_creativity_game_concept WHERE group_id = ?1 AND set_no ="
                   " (SELECT MAX(set_no) FROM dhsuccessgame_creativity_game_concept WHERE set_no <= MAX(?2, 1)) ORDER BY concept_id");
        q.bind(1, k + 1).bind(2, setNo);
        while (q.step()) g[k].push_back({q.i(0), q.s(1)});
    }
    size_t n = std::min(g[0].size(), g[1].size());
    if (n == 0) return;
    for (int i = 0; i < (count > 0 ? count : 1); i++) {
        int s = nextSeq(db, actionId, levelNo, 12, (int) (n * n));
        auto& a = g[0][s % n];
        auto& b = g[1][(s / n + s) % n];
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameCreativityWordsGame", "(IIIILjava/lang/String;Ljava/lang/String;)V",
                                  1, 2, a.first, b.first, jstr(env, a.second), jstr(env, b.second)));
    }
}

// The pairs played before, newest first, with the shared properties the user wrote for each.
JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_creativityWordsGamePreviousDataNative(JNIEnv* env, jclass, jint,
                                                                                               jint, jobject list) {
    Db db(env);
    Stmt q(db, "SELECT d.log_id, d.word1, d.word2, (SELECT MIN(concept_id) FROM dhsuccessgame_creativity_game_concept"
               " WHERE concept = d.word1), (SELECT MIN(concept_id) FROM dhsuccessgame_creativity_game_concept"
               " WHERE concept = d.word2) FROM dhsuccessgame_user_associate_game_answer_details d ORDER BY d.log_id DESC");
    while (q.step()) {
        std::vector<std::string> answers;
        Stmt a(db, "SELECT answer_text FROM dhsuccessgame_user_associate_game_answers WHERE log_id = ?1 ORDER BY text_order_no");
        a.bind(1, q.i(0));
        while (a.step()) answers.push_back(a.s(0));
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameCreativityWordsGamePreviousData",
                                  "(IIILjava/lang/String;Ljava/lang/String;Ljava/util/ArrayList;)V", q.i(0), q.i(3), q.i(4),
                                  jstr(env, q.s(1)), jstr(env, q.s(2)), strList(env, answers)));
    }
}

// ---- New memory: the persons to meet (picture and name), starting at a different person each play.
JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_wordAssociationInitItemsNative(JNIEnv* env, jclass, jint, jint,
                                                                                        jobject list) {
    Db db(env);
    std::vector<Item> all = persons(db);
    if (all.empty()) return;
    int start = nextSeq(db, -1, 0, 13, (int) all.size());
    for (size_t i = 0; i < all.size(); i++) {
        const Item& p = all[(start + i) % all.size()];
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameWordAssociation", "(Ljava/lang/String;Ljava/lang/String;)V",
                                  jstr(env, p.image), jstr(env, p.question)));
    }
}

// One question per person of `asked`: its picture and four names, the person's own among them.
JNIEXPORT jint JNICALL Java_com_dralera_database_LifeGames_wordAssociationInitQuestNative(JNIEnv* env, jclass, jobject asked,
                                                                                        jobject pool, jobject questions) {
    std::vector<std::string> names;
    int np = pool ? listSize(env, pool) : 0;
    for (int i = 0; i < np; i++) {
        jobject p = listGet(env, pool, i);
        names.push_back(callStr(env, p, "getWord"));
        env->DeleteLocalRef(p);
    }
    if (names.size() < 4) {
        Db db(env);
        for (const Item& p : persons(db))
            if (std::find(names.begin(), names.end(), p.question) == names.end()) names.push_back(p.question);
    }
    int n = asked ? listSize(env, asked) : 0;
    jclass strCls = env->FindClass("java/lang/String");
    for (int i = 0; i < n; i++) {
        jobject p = listGet(env, asked, i);
        std::string image = callStr(env, p, "getImageName"), answer = callStr(env, p, "getWord");
        env->DeleteLocalRef(p);
        std::vector<std::string> options;
        for (size_t k = 0; k < names.size() && options.size() < 3; k++) {
            const std::string& other = names[(k + 1 + i) % names.size()];
            if (other != answer && std::find(options.begin(), options.end(), other) == options.end()) options.push_back(other);
        }
        options.insert(options.begin() + (i * 3 + 1) % (options.size() + 1), answer);
        jobjectArray arr = env->NewObjectArray((jsize) options.size(), strCls, nullptr);
        for (size_t k = 0; k < options.size(); k++) {
            jstring s = jstr(env, options[k]);
            env->SetObjectArrayElement(arr, (jsize) k, s);
            env->DeleteLocalRef(s);
        }
        listAdd(env, questions, newObj(env, "com/dralera/database/games/LifeGameWordAssociationQuestions",
                                       "(Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)V", jstr(env, image), arr,
                                       jstr(env, answer)));
    }
    return n;
}

// ---- Social cognition: a face and four feelings (or a feeling and four faces), one of them right.
JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_socialCognitionInitItemsNative(JNIEnv* env, jclass, jint actionId,
                                                                                        jint levelNo, jobject list) {
    Db db(env);
    for (const Item& it : loadItems(db, actionId, levelNo, currentComplexity(db, actionId, levelNo))) {
        std::vector<std::string> texts;
        int answer = -1;
        for (const Option& o : it.options) {
            if (o.isAnswer) answer = (int) texts.size();
            texts.push_back(o.text);
        }
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameSocialCognition",
                                  "(Ljava/lang/String;Ljava/util/ArrayList;II)V", jstr(env, it.image), strList(env, texts),
                                  (jint) texts.size(), answer));
    }
}

// ---- Attention bias: pictures (or words) in shuffled slots; the results are the calm ones to tap.
JNIEXPORT void JNICALL Java_com_dralera_database_LifeGames_socialModifyingBiasInitItemsNative(JNIEnv* env, jclass, jint actionId,
                                                                                            jint complexityNo, jobject list) {
    Db db(env);
    for (const Item& it : loadItems(db, actionId, 1, complexityNo)) {
        std::vector<std::string> images;
        std::vector<int> positions, results;
        int n = (int) it.options.size();
        for (int i = 0; i < n; i++) {
            images.push_back(it.options[i].text);
            positions.push_back((i + it.seq) % n);
            if (it.options[i].isAnswer) results.push_back(i);
        }
        listAdd(env, list, newObj(env, "com/dralera/database/games/LifeGameSocialModifyingBias",
                                  "(Ljava/util/ArrayList;Ljava/util/ArrayList;Ljava/util/ArrayList;II)V", strList(env, images),
                                  intList(env, positions), intList(env, results), n, (jint) results.size()));
    }
}

// ---- Typing errors: the texts to copy by difficulty (1 short ... 3 long); -1 asks for the next one.
JNIEXPORT jlong JNICALL Java_com_dralera_database_LifeGames_typingErrorsGetOriginalTextNative(JNIEnv* env, jclass, jint level,
                                                                                            jint textId, jobject list) {
    Db db(env);
    std::vector<std::pair<int, std::string>> texts;
    Stmt q(db, "SELECT item_id, question FROM game_items WHERE label = 'typing' AND set_no = ?1 ORDER BY seq");
    q.bind(1, level);
    while (q.step()) texts.push_back({q.i(0), q.s(1)});
    if (texts.empty()) {
        listAdd(env, list, jstr(env, ""));
        return -1;
    }
    size_t k = 0;
    bool known = false;
    for (size_t i = 0; i < texts.size(); i++)
        if (texts[i].first == textId) { k = i; known = true; }
    if (!known) k = nextSeq(db, -2, level, 14, (int) texts.size());
    listAdd(env, list, jstr(env, texts[k].second));
    return texts[k].first;
}

JNIEXPORT jlong JNICALL Java_com_dralera_database_LifeGames_typingErrorsGetRandomTextIdNative(JNIEnv* env, jclass, jint level) {
    Db db(env);
    return qInt(db, "SELECT item_id FROM game_items WHERE label = 'typing' AND set_no = ?1 ORDER BY RANDOM() LIMIT 1",
                {level}, -1);
}

}  // extern "C"
