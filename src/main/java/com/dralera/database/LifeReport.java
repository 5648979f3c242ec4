/*
 * Static Java front end to a native library that records game results, reads and writes the sync
 * JSON file, builds a report file and reads progress. Each public method passes its arguments in
 * the same order to a native method. The native int result is passed back only by
 * reportHoldingHandsGame and generateReportFile; the other wrappers drop it. LifeTimestamp values
 * cross as text through toString, and readDbSyncJsonFile parses the returned text back into a
 * LifeTimestamp. The static block loads the library when the class is initialized, and no state is
 * kept on the Java side.
 */
package com.dralera.database;

import android.annotation.SuppressLint;

import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.games.LifeGameBiasTesterConceptGame;
import com.dralera.database.games.LifeGameBiasTesterGame;
import com.dralera.database.games.LifeGameCrossword;
import com.dralera.database.games.LifeGameEspressoConceptGame;
import com.dralera.database.games.LifeGameEspressoGame;
import com.dralera.database.games.LifeGameEspressoType2ConceptGame;
import com.dralera.database.games.LifeGameFactsGame;
import com.dralera.database.games.LifeGameFactsGameWithConcept;
import com.dralera.database.games.LifeGameHoldingHandsGame;
import com.dralera.database.games.LifeGameSelectionGame;
import com.dralera.database.games.LifeGameSelfConfidenceConceptGame;
import com.dralera.database.games.LifeGameWeighingGame;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Has no fields, so each call carries all of its context in its arguments and nothing is
 * remembered between calls on the Java side.
 */
public class LifeReport {

    /**
     * Reports one bias-tester round. The first five ints are the common key that most reports here
     * start with (trait, action and level ids, complexity, isFirst), followed by the game object,
     * the skipped int and timeTaken as a long; the int the native call returns is dropped.
     */
    public static void reportBiasTesterGame(int traitId, int actionId, int levelId, int complexity, int isFirst,
                                            LifeGameBiasTesterGame game, int skipped, long timeTaken) {
        reportBiasTesterGameNative(traitId, actionId, levelId, complexity, isFirst, game, skipped,
                timeTaken);
    }

    /**
     * Private native twin of the wrapper above, bound at run time to the library loaded in the
     * static block; if the library has no matching function, UnsatisfiedLinkError is thrown on the
     * first call.
     */
    private static native int reportBiasTesterGameNative(int traitId, int actionId, int levelId, int complexity,
                                                         int isFirst, LifeGameBiasTesterGame game,
                                                         int skipped, long timeTaken);

    /**
     * Animated form of the bias-tester report: a list of game ids and a percentage score take the
     * place of the skipped count. The list object itself is handed to native code with no copy
     * made here, and the score comes after the list.
     */
    public static void reportBiasTesterAnimatedGames(int traitId, int actionId, int levelId, int complexity,
                                                     int isFirst, LifeGameBiasTesterGame game,
                                                     ArrayList<Integer> gameIds, int scoreInPercentage,
                                                     long timeTaken) {
        reportBiasTesterAnimatedGamesNative(traitId, actionId, levelId, complexity, isFirst, game, gameIds,
                scoreInPercentage, timeTaken);
    }

    private static native int reportBiasTesterAnimatedGamesNative(int traitId, int actionId, int levelId,
                                                                  int complexity, int isFirst,
                                                                  LifeGameBiasTesterGame game,
                                                                  ArrayList<Integer> gameIds, int scoreInPercentage,
                                                                  long timeTaken);

    /**
     * Reports one espresso round with the same skipped and timeTaken tail as the bias-tester
     * report; callers do not get the native result.
     */
    public static void reportEspressoGame(int traitId, int actionId, int levelId, int complexity,
                                          int isFirst, LifeGameEspressoGame game,
                                          int skipped, long timeTaken) {
        reportEspressoGameNative(traitId, actionId, levelId, complexity, isFirst, game, skipped,
                timeTaken);
    }

    private static native int reportEspressoGameNative(int traitId, int actionId, int levelId, int complexity,
                                                       int isFirst, LifeGameEspressoGame game,
                                                       int skipped, long timeTaken);

    /**
     * Takes two plain ints, totalQuestions then score, instead of a game-id list and a percentage,
     * and computes no percentage itself. The concept variants below pass score first, so keep the
     * order straight at call sites.
     */
    public static void reportEspressoAnimatedGames(int traitId, int actionId, int levelId, int complexity,
                                                   int isFirst,
                                                   LifeGameEspressoGame game,
                                                   int totalQuestions,
                                                   int score,
                                                   long timeTaken) {
        reportEspressoAnimatedGamesNative(traitId, actionId, levelId, complexity, isFirst, game, totalQuestions,
                score, timeTaken);
    }

    private static native int reportEspressoAnimatedGamesNative(int traitId, int actionId, int levelId, int complexity,
                                                                int isFirst,
                                                                LifeGameEspressoGame game,
                                                                int totalQuestions,
                                                                int score,
                                                                long timeTaken);

    /**
     * Single facts-game report with the same argument shape as reportEspressoGame; only the game
     * type differs.
     */
    public static void reportFactsGame(int traitId, int actionId, int levelId, int complexity, int isFirst,
                                       LifeGameFactsGame game,
                                       int skipped, long timeTaken) {
        reportFactsGameNative(traitId, actionId, levelId, complexity, isFirst, game, skipped, timeTaken);
    }

    private static native int reportFactsGameNative(int traitId, int actionId, int levelId, int complexity,
                                                    int isFirst, LifeGameFactsGame game,
                                                    int skipped, long timeTaken);

    /**
     * The name is singular, but the method has the same list-plus-percentage shape as
     * reportBiasTesterAnimatedGames.
     */
    public static void reportFactsAnimatedGame(int traitId, int actionId, int levelId, int complexity,
                                               int isFirst, LifeGameFactsGame game,
                                               ArrayList<Integer> gameIds, int scoreInPercentage,
                                               long timeTaken) {
        reportFactsAnimatedGameNative(traitId, actionId, levelId, complexity, isFirst, game, gameIds,
                scoreInPercentage, timeTaken);
    }

    private static native int reportFactsAnimatedGameNative(int traitId, int actionId, int levelId, int complexity,
                                                            int isFirst, LifeGameFactsGame game,
                                                            ArrayList<Integer> gameIds, int scoreInPercentage,
                                                            long timeTaken);

    /**
     * Reports one selection round; dhsuccessgamereportSharedPropertyGame takes this same game type
     * and adds option and reason fields.
     */
    public static void reportSelectionGame(int traitId, int actionId, int levelId, int complexity,
                                           int isFirst, LifeGameSelectionGame game, int skipped,
                                           long timeTaken) {
        reportSelectionGameNative(traitId, actionId, levelId, complexity, isFirst, game, skipped,
                timeTaken);
    }

    private static native int reportSelectionGameNative(int traitId, int actionId, int levelId, int complexity,
                                                        int isFirst, LifeGameSelectionGame game,
                                                        int skipped, long timeTaken);

    /**
     * The list is called gameInfos, but it is an ArrayList<Integer> passed in the same slot that
     * the other animated reports use for gameIds.
     */
    public static void reportSelectionAnimatedGames(int traitId, int actionId, int levelId, int complexity,
                                                    int isFirst, LifeGameSelectionGame selectGame,
                                                    ArrayList<Integer> gameInfos, int scoreInPercentage,
                                                    long timeTaken) {
        reportSelectionAnimatedGamesNative(traitId, actionId, levelId, complexity, isFirst, selectGame, gameInfos,
                scoreInPercentage, timeTaken);
    }

    private static native int reportSelectionAnimatedGamesNative(int traitId, int actionId, int levelId,
                                                                 int complexity, int isFirst,
                                                                 LifeGameSelectionGame selectGame,
                                                                 ArrayList<Integer> gameInfos,
                                                                 int scoreInPercentage, long timeTaken);

    /**
     * The only game report that returns the native result, and the only one that takes no
     * complexity or isFirst.
     */
    public static int reportHoldingHandsGame(int traitId, int actionId, int levelId,
                                             LifeGameHoldingHandsGame game, int totalNumberOfReps, long timeTaken) {
        // totalNumberOfReps sits where the other single-round reports put skipped.
        return reportHoldingHandsGameNative(traitId, actionId, levelId, game, totalNumberOfReps, timeTaken);
    }

    /**
     * Its int result is returned unchanged by reportHoldingHandsGame.
     */
    private static native int reportHoldingHandsGameNative(int traitId, int actionId, int levelId,
                                                           LifeGameHoldingHandsGame game, int totalNumberOfReps,
                                                           long timeTaken);

    /**
     * The lint suppression only quiets the nullness warning; nothing here checks game for null, so
     * a null reaches the native call unchanged.
     */
    public static void reportBiasTesterConceptGame(int traitId, int actionId, int levelId, int complexity,
                                                   int isFirst,
                                                   @SuppressLint("UnknownNullness") LifeGameBiasTesterConceptGame game,
                                                   int skipped, long timeTaken) {
        reportBiasTesterConceptGameNative(traitId, actionId, levelId, complexity, isFirst, game, skipped,
                timeTaken);
    }

    private static native int reportBiasTesterConceptGameNative(int traitId, int actionId, int levelId,
                                                                int complexity, int isFirst,
                                                                LifeGameBiasTesterConceptGame game,
                                                                int skipped, long timeTaken);

    /**
     * Animated report for the bias-tester concept game, with the same list-and-percentage shape as
     * the plain bias-tester animated report.
     */
    public static void reportBiasTesterAnimatedGamesWithConcept(int traitId, int actionId, int levelId,
                                                                int complexity, int isFirst,
                                                                LifeGameBiasTesterConceptGame game,
                                                                ArrayList<Integer> gameIds, int scoreInPercentage,
                                                                long timeTaken) {
        reportBiasTesterAnimatedGamesWithConceptNative(traitId, actionId, levelId, complexity, isFirst, game,
                gameIds, scoreInPercentage, timeTaken);
    }

    private static native int reportBiasTesterAnimatedGamesWithConceptNative(int traitId, int actionId, int levelId,
                                                                             int complexity, int isFirst,
                                                                             LifeGameBiasTesterConceptGame game,
                                                                             ArrayList<Integer> gameIds,
                                                                             int scoreInPercentage, long timeTaken);

    /**
     * Although the name says selection, this takes a LifeGameSelfConfidenceConceptGame; it pairs
     * with reportSelectionAnimatedGamesWithConcept, which takes the same type.
     */
    public static void reportConceptSelectionGame(int traitId, int actionId, int levelId, int complexity,
                                                  int isFirst, LifeGameSelfConfidenceConceptGame game,
                                                  int skipped, long timeTaken) {
        reportConceptSelectionGameNative(traitId, actionId, levelId, complexity, isFirst, game, skipped,
                timeTaken);
    }

    private static native int reportConceptSelectionGameNative(int traitId, int actionId, int levelId, int complexity,
                                                               int isFirst, LifeGameSelfConfidenceConceptGame game,
                                                               int skipped, long timeTaken);

    /**
     * Animated counterpart of reportConceptSelectionGame: the game-id list, then the percentage
     * score, then timeTaken.
     */
    public static void reportSelectionAnimatedGamesWithConcept(int traitId, int actionId, int levelId, int complexity,
                                                               int isFirst,
                                                               LifeGameSelfConfidenceConceptGame concept_game,
                                                               ArrayList<Integer> gameIds, int scoreInPercentage, long timeTaken) {
        reportSelectionAnimatedGamesWithConceptNative(traitId, actionId, levelId, complexity, isFirst, concept_game,
                gameIds, scoreInPercentage, timeTaken);
    }

    private static native int reportSelectionAnimatedGamesWithConceptNative(int traitId, int actionId, int levelId,
                                                                            int complexity, int isFirst,
                                                                            LifeGameSelfConfidenceConceptGame concept_game,
                                                                            ArrayList<Integer> gameIds,
                                                                            int scoreInPercentage, long timeTaken);


    /**
     * Same shape as reportFactsGame but with LifeGameFactsGameWithConcept, a separate type, so the
     * two methods cannot be swapped at call sites.
     */
    public static void reportFactGameWithConcept(int traitId, int actionId, int levelId, int complexity,
                                                 int isFirst, LifeGameFactsGameWithConcept mGame,
                                                 int skipped, long timeTaken) {
        reportFactGameWithConceptNative(traitId, actionId, levelId, complexity, isFirst, mGame, skipped,
                timeTaken);
    }

    private static native int reportFactGameWithConceptNative(int traitId, int actionId, int levelId, int complexity,
                                                              int isFirst, LifeGameFactsGameWithConcept mGame,
                                                              int skipped, long timeTaken);

    /**
     * Animated report for the concept facts game; its shape matches reportFactsAnimatedGame.
     */
    public static void reportFactsAnimatedGameWithConcept(int traitId, int actionId, int levelId, int complexity,
                                                          int isFirst, LifeGameFactsGameWithConcept mGame,
                                                          ArrayList<Integer> gameIds, int scoreInPercentage,
                                                          long timeTaken) {
        reportFactsAnimatedGameWithConceptNative(traitId, actionId, levelId, complexity, isFirst, mGame, gameIds,
                scoreInPercentage, timeTaken);
    }

    private static native int reportFactsAnimatedGameWithConceptNative(int traitId, int actionId, int levelId,
                                                                       int complexity, int isFirst,
                                                                       LifeGameFactsGameWithConcept mGame,
                                                                       ArrayList<Integer> gameIds,
                                                                       int scoreInPercentage, long timeTaken);

    /**
     * Single espresso concept report, with skipped and timeTaken after the game as in
     * reportEspressoGame.
     */
    public static void reportEspressoConceptGame(int traitId, int actionId, int levelId, int complexity,
                                                 int isFirst, LifeGameEspressoConceptGame mGame, int skipped, long timeTaken) {
        reportEspressoConceptGameNative(traitId, actionId, levelId, complexity, isFirst, mGame, skipped,
                timeTaken);
    }

    private static native int reportEspressoConceptGameNative(int traitId, int actionId, int levelId, int complexity,
                                                              int isFirst, LifeGameEspressoConceptGame mGame,
                                                              int skipped, long timeTaken);

    /**
     * Here score comes before total_length, the reverse of reportEspressoAnimatedGames, which
     * takes totalQuestions then score. Both are ints, so swapped arguments compile and reach
     * native code exactly as given.
     */
    public static void reportEspressoAnimatedGamesWithConcept(int traitId, int actionId, int levelId, int complexity,
                                                              int isFirst, LifeGameEspressoConceptGame mGame,
                                                              int score,
                                                              int total_length,
                                                              long timeTaken) {
        reportEspressoAnimatedGamesWithConceptNative(traitId, actionId, levelId, complexity, isFirst, mGame, score,
                total_length, timeTaken);
    }

    private static native int reportEspressoAnimatedGamesWithConceptNative(int traitId, int actionId, int levelId,
                                                                           int complexity, int isFirst,
                                                                           LifeGameEspressoConceptGame mGame,
                                                                           int score,
                                                                           int total_length,
                                                                           long timeTaken);

    /**
     * Type-2 espresso concept report with the usual skipped and timeTaken tail.
     */
    public static void reportEspressoType2ConceptGame(int traitId, int actionId, int levelId, int complexity,
                                                      int isFirst, LifeGameEspressoType2ConceptGame mGame,
                                                      int skipped, long timeTaken) {
        reportEspressoType2ConceptGameNative(traitId, actionId, levelId, complexity, isFirst, mGame,
                skipped, timeTaken);
    }

    private static native int reportEspressoType2ConceptGameNative(int traitId, int actionId, int levelId,
                                                                   int complexity, int isFirst,
                                                                   LifeGameEspressoType2ConceptGame mGame,
                                                                   int skipped, long timeTaken);

    /**
     * Like the other espresso concept variant, this passes score before totalquestions.
     */
    public static void reportEspressoAnimatedGamesWithType2Concept(int traitId, int actionId, int levelId,
                                                                   int complexity,
                                                                   int isFirst,
                                                                   LifeGameEspressoType2ConceptGame concept_game,
                                                                   int score, int totalquestions, long timeTaken) {
        reportEspressoAnimatedGamesWithType2ConceptNative(traitId, actionId, levelId, complexity, isFirst,
                concept_game, score, totalquestions, timeTaken);
    }

    private static native int reportEspressoAnimatedGamesWithType2ConceptNative(int traitId, int actionId, int levelId,
                                                                                int complexity,
                                                                                int isFirst,
                                                                                LifeGameEspressoType2ConceptGame concept_game,
                                                                                int score, int totalquestions,
                                                                                long timeTaken);


    /**
     * Weighing-game report with the single-round skipped and timeTaken shape; this class has no
     * animated weighing report.
     */
    public static void reportWeighingGame(int traitId, int actionId, int levelId, int complexity, int isFirst,
                                          LifeGameWeighingGame mGame, int skipped, long timeTaken) {
        reportWeighingGameNative(traitId, actionId, levelId, complexity, isFirst, mGame, skipped, timeTaken);
    }

    private static native int reportWeighingGameNative(int traitId, int actionId, int levelId, int complexity,
                                                       int isFirst, LifeGameWeighingGame mGame, int skipped,
                                                       long timeTaken);


    /**
     * Takes a list of crossword games rather than one game and puts the percentage score before
     * the gameIds list, the opposite of the other animated reports. numRepeats comes before the
     * time, which is named duration_secs, and three more ints follow it: numGames, numAttempts and
     * numLevels.
     */
    public static void reportCrosswordAnimatedGames(int traitId, int actionId, int levelId,
                                                    int complexity, int isFirst,
                                                    ArrayList<LifeGameCrossword> cwgames,
                                                    int scoreInPercentage, ArrayList<Integer> gameIds,
                                                    int numRepeats, long duration_secs, int numGames, int numAttempts, int numLevels) {
        reportCrosswordAnimatedGamesNative(traitId, actionId, levelId, complexity, isFirst, cwgames,
                scoreInPercentage, gameIds, numRepeats, duration_secs, numGames, numAttempts, numLevels);
    }

    /**
     * Receives the same list objects the wrapper got; nothing is copied in Java.
     */
    private static native int reportCrosswordAnimatedGamesNative(int traitId, int actionId, int levelId,
                                                                 int complexity, int isFirst,
                                                                 ArrayList<LifeGameCrossword> cwgames,
                                                                 int scoreInPercentage, ArrayList<Integer> gameIds,
                                                                 int numRepeats, long duration_secs, int numGames,
                                                                 int numAttempts, int numLevels);

    /**
     * The crossword report takes a list of games, not a single game, together with correct and
     * incorrect counts and the story id.
     */
    public static void reportCrossWordGame(int traitId, int actionId, int levelId, int complexity,
                                           int isFirst, ArrayList<LifeGameCrossword> mGame,
                                           int skipped, long timeTaken, int numCorrMinor,
                                           int numInCorrMinor, int numCorrMajor, int storyId) {
        // The three counts and storyId are all ints after timeTaken, so the compiler cannot catch
        // them being passed in the wrong order; they reach native code exactly as given.
        reportCrossWordGameNative(traitId, actionId, levelId, complexity, isFirst, mGame, skipped, timeTaken,
                numCorrMinor, numInCorrMinor, numCorrMajor, storyId);
    }

    private static native int reportCrossWordGameNative(int traitId, int actionId, int levelId, int complexity,
                                                        int isFirst, ArrayList<LifeGameCrossword> mGame,
                                                        int skipped, long timeTaken, int numCorrMinor,
                                                        int numInCorrMinor, int numCorrMajor, int storyId);

    /**
     * No game object is passed; the advisor report is keyed only by scene id, correct speaker id and
     * chosen speaker id.
     */
    public static void reportAdvisorGame(int traitId, int actionId, int levelId, int complexity,
                                         int isFirst, int sceneId, int correctSpeakerId, int chosenSpeakerId) {
        // sceneId, correctSpeakerId and chosenSpeakerId travel as three adjacent ints, so only
        // their order at the call site keeps them apart.
        reportAdvisorGameNative(traitId, actionId, levelId, complexity, isFirst, sceneId, correctSpeakerId,
                chosenSpeakerId);
    }

    private static native int reportAdvisorGameNative(int traitId, int actionId, int levelId, int complexity,
                                                      int isFirst, int sceneId, int correctSpeakerId,
                                                      int chosenSpeakerId);

    /**
     * Builds the sync JSON file through native code. lastSyncTimestamp is already a String and
     * goes in as is, into the parameter the native method calls lastSuccessfulSyncLog.
     */
    public static void createDbSyncJsonFile(String dbName, String fileName, String lastSyncTimestamp, LifeTimestamp jsonStartTimeStamp) {
        // toString on jsonStartTimeStamp throws NullPointerException for a null timestamp before
        // any native work starts. The native int result is dropped; calling the public native
        // method directly gives access to it.
        createDbsyncJsonFileNative(dbName, fileName, lastSyncTimestamp, jsonStartTimeStamp.toString());
    }

    /**
     * Public, so callers can pass a timestamp string themselves and keep the int result.
     */
    public static native int createDbsyncJsonFileNative(String dbName, String filePath, String lastSuccessfulSyncLog, String jsonStartTimeStamp);

    /**
     * Returns the text that readDbSyncJsonFile parses into a LifeTimestamp.
     */
    public static native String readDbsyncJsonFileNative(String jsonPath, String dbVersion);

    /**
     * Reads the start timestamp back from the sync JSON file: the native call returns text, and a
     * fresh LifeTimestamp parses it.
     */
    public static LifeTimestamp readDbSyncJsonFile(String jsonPath, String dbVersion) throws ParseException {
        // A new LifeTimestamp is made on each call, so the returned object is never shared with
        // earlier results.
        LifeTimestamp jsonStartTimeStamp = new LifeTimestamp();
        // If parsing throws ParseException, it reaches the caller and no timestamp is returned.
        jsonStartTimeStamp.parseLifeTimestamp(readDbsyncJsonFileNative(jsonPath, dbVersion));
        return jsonStartTimeStamp;
    }

    /**
     * Takes the two dates as strings; the public wrapper below builds them from LifeTimestamp
     * objects.
     */
    public static native int generateReportFileNative(String dbPath, String reportFile, String newDbVersion, String oldDbVersion, String deviceInfo, String installDate, String currentDate, int weekDay, String userLogJson, String subscriptionDate, String subscriptionType);

    /**
     * Generates the report file and returns the native int. installDate and currentDate are
     * converted with toString, so either being null throws NullPointerException; subscriptionDate
     * is already a String and is not converted, and weekDay passes through as an int.
     */
    public static int generateReportFile(String dbPath, String reportFile, String newDbVersion, String oldDbVersion, String deviceInfo, LifeTimestamp installDate, LifeTimestamp currentDate, int weekDay, String userLogJson, String subscriptionDate, String subscriptionType) {
        return generateReportFileNative(dbPath, reportFile, newDbVersion, oldDbVersion, deviceInfo, installDate.toString(), currentDate.toString(), weekDay, userLogJson, subscriptionDate, subscriptionType);
    }

    private static native float getProgressNative();

    /**
     * Returns the float from native code unchanged; nothing here scales or clamps it.
     */
    public static float getProgress() {
        return getProgressNative();
    }

    /**
     * Native twin of the shared-property report; the two reason Strings are passed alongside their
     * option indexes.
     */
    private static native int dhsuccessgamereportSharedPropertyGameNative(int traitId,
                                                                          int actionId,
                                                                          int levelId,
                                                                          int complexity,
                                                                          int isFirst,
                                                                          LifeGameSelectionGame mGame,
                                                                          int skipped,
                                                                          long timeTaken,
                                                                          int firstOptionIndex,
                                                                          String firstReason,
                                                                          int secondOptionIndex,
                                                                          String secondReason);

    /**
     * Reports a selection game together with two chosen options, each an index followed by a
     * reason string, after the usual skipped and timeTaken. The reasons are not checked for null
     * or empty here, and the native int result is dropped.
     */
    public static void dhsuccessgamereportSharedPropertyGame(int traitId,
                                                             int actionId,
                                                             int levelId,
                                                             int complexity,
                                                             int isFirst,
                                                             LifeGameSelectionGame mGame,
                                                             int skipped,
                                                             long timeTaken,
                                                             int firstOptionIndex,
                                                             String firstReason,
                                                             int secondOptionIndex,
                                                             String secondReason) {
        dhsuccessgamereportSharedPropertyGameNative(traitId,
                actionId,
                levelId,
                complexity,
                isFirst,
                mGame,
                skipped,
                timeTaken,
                firstOptionIndex,
                firstReason,
                secondOptionIndex,
                secondReason);
    }

    static {
        // Runs once when the class is initialized, before any static method can run; if loading
        // fails the class cannot be used, so every method here depends on it.
        System.loadLibrary("LifeScienceEngine");
    }

}
