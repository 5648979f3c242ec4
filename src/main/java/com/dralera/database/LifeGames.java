package com.dralera.database;

import android.annotation.SuppressLint;

import com.dralera.database.games.LifeGameAdvisorGameScene;
import com.dralera.database.games.LifeGameAdvisorGameSceneAnimSequence;
import com.dralera.database.games.LifeGameBaseActionsDetails;
import com.dralera.database.games.LifeGameBiasTesterConceptGame;
import com.dralera.database.games.LifeGameBiasTesterGame;
import com.dralera.database.games.LifeGameCreativityWordsGame;
import com.dralera.database.games.LifeGameCreativityWordsGamePreviousData;
import com.dralera.database.games.LifeGameCrossword;
import com.dralera.database.games.LifeGameCrosswordConcepts;
import com.dralera.database.games.LifeGameEncouragingStatementsGame;
import com.dralera.database.games.LifeGameEspressoConceptGame;
import com.dralera.database.games.LifeGameEspressoGame;
import com.dralera.database.games.LifeGameEspressoType2ConceptGame;
import com.dralera.database.games.LifeGameFactsGame;
import com.dralera.database.games.LifeGameFactsGameWithConcept;
import com.dralera.database.games.LifeGameHoldingHandsGame;
import com.dralera.database.games.LifeGameJournalingBiasData;
import com.dralera.database.games.LifeGameJournalingBiasUserTriggersData;
import com.dralera.database.games.LifeGameJournalingData;
import com.dralera.database.games.LifeGameJournalingWeighData;
import com.dralera.database.games.LifeGameLearningGame;
import com.dralera.database.games.LifeGameSelectionGame;
import com.dralera.database.games.LifeGameSelfConfidenceConceptGame;
import com.dralera.database.games.LifeGameSocialCognition;
import com.dralera.database.games.LifeGameSocialModifyingBias;
import com.dralera.database.games.LifeGameStoryBasedGameStories;
import com.dralera.database.games.LifeGameUserCrossword;
import com.dralera.database.games.LifeGameUserEmptinessItems;
import com.dralera.database.games.LifeGameUserSelectionSituation;
import com.dralera.database.games.LifeGameUserSharedPropertyConcept;
import com.dralera.database.games.LifeGameUserSituationItems;
import com.dralera.database.games.LifeGameWeighingGame;
import com.dralera.database.games.LifeGameWordAssociation;
import com.dralera.database.games.LifeGameWordAssociationQuestions;
import com.dralera.database.games.LifeSuccessCreativityConstruct;
import com.dralera.database.games.SuccessGameJournalingBiasUserTriggersData;

import java.util.ArrayList;

public class LifeGames {
    /**
     * Holds one game result and forwards it to native logging. It reads both the modified and the
     * unmodified correct/stimuli counts.
     */
    public static class LogComplexity {
        private int traitId;
        private int actionId;
        private int levelNo;
        private int complexityNo;
        private int weekday;
        private int correctResultCount;
        private int stimuliCount;
        private long responseDuration;

        private int isTimed;
        private int unmodCorrectResultCount;
        private int unmodStimuliCount;

        /**
         * The list reference is stored as given and handed to native code on every log call, so
         * caller changes to it after construction are seen.
         */
        private ArrayList<Integer> expectedResponseDurationsWindowLimits;

        private ArrayList<Integer> expectedResponseDurationsFactor;

        public LogComplexity(
                int traitId,
                int actionId,
                int levelNo,
                int complexityNo,
                int weekday,
                int correctResultCount,
                int stimuliCount,
                long responseDuration,

                int isTimed,
                int unmodCorrectResultCount,
                int unmodStimuliCount,

                ArrayList<Integer> expectedResponseDurationsWindowLimits,
                ArrayList<Integer> expectedResponseDurationsFactor
        ) {
            this.traitId = traitId;
            this.actionId = actionId;
            this.levelNo = levelNo;
            this.complexityNo = complexityNo;
            this.weekday = weekday;
            this.correctResultCount = correctResultCount;
            this.stimuliCount = stimuliCount;

            this.isTimed = isTimed;
            this.unmodCorrectResultCount = unmodCorrectResultCount;
            this.unmodStimuliCount = unmodStimuliCount;

            this.responseDuration = responseDuration;
            this.expectedResponseDurationsWindowLimits = expectedResponseDurationsWindowLimits;
            this.expectedResponseDurationsFactor = expectedResponseDurationsFactor;
        }

        public int[] log(int logId, int playId, int fetchMode) {
            // The native order puts the unmodified counts before isTimed, which is not the
            // constructor order. Any change to the native signature must be mirrored here.
            return LifeGames.LogComplexity.logGameLevelComplexitiesNative(logId, playId,
                    traitId, actionId, levelNo, complexityNo, weekday, correctResultCount,
                    stimuliCount, unmodCorrectResultCount, unmodStimuliCount, isTimed,
                    responseDuration, expectedResponseDurationsWindowLimits, expectedResponseDurationsFactor,
                    fetchMode);
        }

        private static native int[] logGameLevelComplexitiesNative(int logId, int playId,
                                                                   int traitId, int actionId,
                                                                   int levelNo, int complexityNo,
                                                                   int weekday,
                                                                   int correctResultCount,
                                                                   int stimuliCount,
                                                                   int unmodCorrectResultCount,
                                                                   int unmodStimuliCount,
                                                                   int isTimed,
                                                                   long responseDuration,
                                                                   ArrayList<Integer> durations,
                                                                   ArrayList<Integer> factors,
                                                                   int fetchMode);

        public static int[] logCreateLevelStatements(int traitId, int actionId, int levelNo, int logId, int playId, int sceneNo) {
            return LifeGames.LogComplexity.logCreateLevelNative(traitId, actionId, levelNo, sceneNo, logId, playId);
        }

        private static native int[] logCreateLevelNative(int traitId, int actionId,
                                                                   int levelNo,
                                                         int sceneNo, int logId, int playId);

        /**
         * Only the four score counters are replaced. Level, timing and expected-duration fields
         * keep their constructor values for the next log call.
         */
        public void resetGameScore(int correctResultCount, int stimuliCount,
                                   int unmodCorrectResultCount, int unmodStimuliCount)
        {
            this.correctResultCount = correctResultCount;
            this.stimuliCount = stimuliCount;
            this.unmodCorrectResultCount = unmodCorrectResultCount;
            this.unmodStimuliCount = unmodStimuliCount;
        }

        public static void updateLevelStatus(int traitId, int actionId, int levelNo, int complexityNo, int correctCount, int stimuliCount) {
            LifeGames.LogComplexity.updateLevelStatusNative(traitId, actionId, levelNo, complexityNo, correctCount, stimuliCount);
        }

        private static native void updateLevelStatusNative(int traitId, int actionId,
                                                         int levelNo,
                                                          int complexityNo, int correctCount, int stimuliCount);


    }

    static {
        // Every native method in this file needs this library loaded first. The static block runs
        // only when LifeGames itself is initialized, and initializing the nested LogComplexity
        // class does not trigger it.
        System.loadLibrary("LifeScienceEngine");
    }

    /**
     * These caches hold -1 until one of the spyEye getters has run. They are shared across all
     * callers and are overwritten on every call.
     */
    private static float lifeGameFishFishMovementSpeed = -1;
    private static int lifeGameFishTargetFishCount = -1;
    private static int lifeGameFishTotalFishCount = -1;


    private static native int spyEyeFishGetDetailsNative(int actionId, ArrayList<Float> details);

    private static native void storyBasedGameStoriesNative(int traitId, int actionId, ArrayList<LifeGameStoryBasedGameStories> arrList,int mode);

    //Advisor game native function
    private static native int advisorGameGetLastPlayedSceneIdNative(int actionId);
    private static native void advisorGameGetListOfAudioFilesNative(int actionId, int sceneId, ArrayList<String> arrList);
    private static native int advisorGameGetSceneTypeNative(int actionId, int sceneId);
    private static native int advisorGameSceneAnimationSequenceNative(int traitId, int actionId, int sceneId, int seqNo,
                                                                      ArrayList<LifeGameAdvisorGameSceneAnimSequence> arrList);
    private static native int advisorGameSceneDecisionSpeakerIdNative(int actionId, int sceneId);
    private static native int advisorGameSceneFinalSequenceNoNative(int actionId, int sceneId);
    private static native int advisorGameSceneInitItemsNative(int traitId, int actionId, int sceneId,
                                                              ArrayList<LifeGameAdvisorGameScene> arrList);
    private static native void advisorGameUpdateConclusionCountNative(int actionId);

    //espresso native function
private static native void espressoGameInitItemsNative(int traitId, int actionId, int levelNo,
                                                            int count, ArrayList<LifeGameEspressoGame> arrList,
                                                            int mode, int storyId);

    private static native void espressoConceptGameInitItemsNative(int traitId, int actionId, int levelNo,
                                                                         int count, ArrayList<LifeGameEspressoConceptGame> arrList,
                                                                         int mode);
    private static native void espressoType2ConceptGameInitItemsNative(int traitId, int actionId, int levelNo,
                                                                      int count, ArrayList<LifeGameEspressoType2ConceptGame> arrList,
                                                                      int mode);

    private static native int[] espressoGamePointsNative(LifeGameEspressoGame lifeGameEspressoGame);

    private static native int[] espressoWithConceptGamePointsNative(LifeGameEspressoConceptGame lifeGameEspressoGame);

    private static native int[] espressoWithType2ConceptGamePointsNative(LifeGameEspressoType2ConceptGame lifeGameEspressoGame);

    private static native int[] espressoAnimatedGamePointsNative(LifeGameEspressoGame lifeGameEspressoGame);

    private static native int[] espressoAnimatedWithConceptGamePointsNative(LifeGameEspressoConceptGame lifeGameEspressoGame);

    private static native int[] espressoAnimatedWithType2ConceptGamePointsNative(LifeGameEspressoType2ConceptGame lifeGameEspressoGame);

    private static native int deleteUserEspressoGameSituationNative(int actionId, int levelNo, int situationId);
    private static native int deleteUserEspressoGameItemsNative(int actionId, int levelNo, int situationId, int type, int itemId);
    private static native int insertUserEspressoGameSituationNative(int traitId, int actionId, int levelNo, String items, int logId);
    private static native int insertUserEspressoGameItemsNative(int actionId, int levelNo, int situationId, String items, int type, int logId);
    private static native int displayUserEspressoGameItemsNative(int actionId, int levelNo, int situationId,  ArrayList<LifeGameUserSituationItems> arrList);
    private static native int displayUserEspressoGameSituationNative(int actionId, int levelNo, int refId, int pageSize,  ArrayList<LifeGameUserSelectionSituation> arrList);
    private static native int updateUserEspressoGameSituationNative(int actionId, int levelNo, int situationId,String items);
    private static native int updateUserEspressoGameItemsNative(int actionId, int levelNo, int situationId, int type,int itemId, String items);


    //selection native function

    private static native void selectionGameInitItemsNative(int actionId, int levelNo, int count,
                                                            ArrayList<LifeGameSelectionGame> arrList, int mode);

    private static native void selfconfidenceConceptGameInitItemsNative(int actionId, int levelNo, int count,
                                                                        ArrayList<LifeGameSelfConfidenceConceptGame> arrList, int mode);

    private static native int[] selectionGamePointsNative(LifeGameSelectionGame lifeGameSelectionGame);

    private static native int[] selectionWithConceptGamePointsNative(LifeGameSelfConfidenceConceptGame lifeGameSelectionGame);

    private static native int[] selectionAnimatedGamePointsNative(LifeGameSelectionGame lifeGameSelectionGame);

    private static native int[] selectionAnimatedGameWithConceptPointsNative(LifeGameSelfConfidenceConceptGame lifeGameSelectionGame);

    private static native int deleteUserSelectionGameSituationNative(int actionId, int levelNo, int situationId);
    private static native int deleteUserSelectionGameItemsNative(int actionId, int levelNo, int situationId, int type, int itemId);
    private static native int insertUserSelectionGameSituationNative(int traitId, int actionId, int levelNo, String items, int logId);
    private static native int insertUserSelectionGameItemsNative(int actionId, int levelNo, int situationId, String items, int type, int logId);
    private static native int displayUserSelectionGameItemsNative(int actionId, int levelNo, int situationId,  ArrayList<LifeGameUserSituationItems> arrList);
    private static native int displayUserSelectionGameSituationNative(int actionId, int levelNo, int refId, int pageSize,  ArrayList<LifeGameUserSelectionSituation> arrList);
    private static native int updateUserSelectionGameSituationNative(int actionId, int levelNo, int situationId,String items);
    private static native int updateUserSelectionGameItemsNative(int actionId, int levelNo, int situationId, int type,int itemId, String items);


//weighing native functions

    private static native void weighingGameInitItemsNative(int actionId, int levelNo, int count, ArrayList<LifeGameWeighingGame> arrList,
    int mode);

    private static native int[] weighingGamePointsNative(LifeGameWeighingGame lifeGameWeighingGame);

    private static native int deleteUserWeighingGameSituationNative(int actionId, int levelNo, int situationId);
    private static native int deleteUserWeighingGameItemsNative(int actionId, int levelNo, int situationId, int type, int itemId);
    private static native int insertUserWeighingGameSituationNative(int traitId, int actionId, int levelNo, String items, int logId);
    private static native int insertUserWeighingGameItemsNative(int actionId, int levelNo, int situationId, String items, int type, int logId);
    private static native int displayUserWeighingGameItemsNative(int actionId, int levelNo, int situationId,  ArrayList<LifeGameUserSituationItems> arrList);
    private static native int displayUserWeighingGameSituationNative(int actionId, int levelNo, int refId, int pageSize,  ArrayList<LifeGameUserSelectionSituation> arrList);
    private static native int updateUserWeighingGameSituationNative(int actionId, int levelNo, int situationId,String items);
    private static native int updateUserWeighingGameItemsNative(int actionId, int levelNo, int situationId, int type,int itemId, String items);


    //Biastester native function

    private static native void biasTesterGameInitItemsNative(int actionId, int levelNo, int count,
                                                            ArrayList<LifeGameBiasTesterGame> arrList, int mode);

    private static native void biasTesterConceptGameInitItemsNative(int actionId, int levelNo, int count,
                                                                        ArrayList<LifeGameBiasTesterConceptGame> arrList, int mode);

    private static native int[] biasTesterGamePointsNative(int traitId, int actionId,LifeGameBiasTesterGame lifeGameBiasTesterGame);

    private static native int[] biasTesterAnimatedGamePointsNative(int traitId, int actionId,LifeGameBiasTesterGame lifeGameBiasTesterGame);

    private static native int[] biasTesterWithConceptGamePointsNative(int traitId, int actionId,LifeGameBiasTesterConceptGame lifeGameBiasTesterGame);

    private static native int[] biasTesterAnimatedGameWithConceptPointsNative(int traitId, int actionId,LifeGameBiasTesterConceptGame lifeGameBiasTesterGame);

    private static native int deleteUserBiasTesterGameSituationNative(int actionId, int levelNo, int situationId);
    private static native int deleteUserBiasTesterGameItemsNative(int actionId, int levelNo, int situationId, int type, int itemId);
    private static native int insertUserBiasTesterGameSituationNative(int traitId, int actionId, int levelNo, String items, int logId);
    private static native int insertUserBiasTesterGameItemsNative(int actionId, int levelNo, int situationId, String items, int type, int logId);
    private static native int displayUserBiasTesterGameItemsNative(int actionId, int levelNo, int situationId,  ArrayList<LifeGameUserSituationItems> arrList);
    private static native int displayUserBiasTesterGameSituationNative(int actionId, int levelNo, int refId, int pageSize,  ArrayList<LifeGameUserSelectionSituation> arrList);
    private static native int updateUserBiasTesterGameSituationNative(int actionId, int levelNo, int situationId,String items);
    private static native int updateUserBiasTesterGameItemsNative(int actionId, int levelNo, int situationId, int type,int itemId, String items);

    //creativity words native functions

    private static native void creativityWordsGamePreviousDataNative(int traitId, int actionId, ArrayList<LifeGameCreativityWordsGamePreviousData> arrList);

    private static native void creativityWordsGameInitItemsNative(int traitId, int actionId, int levelNo,
                                                                 int setId, int stepSeqNo,
                                                                 ArrayList<LifeGameCreativityWordsGame> arrList);

    //crossword

    private static native int getCrossWordNative(int actionId, int levelNo, int complexityNo, int height, int width,
                                                 ArrayList<ArrayList<Character>> charList, ArrayList<LifeGameCrossword> strList, int mode, int storyId);

    private static native int getCrossWordConceptNative(int dbUserId, int dbStudentId,
                                                        ArrayList<LifeGameCrosswordConcepts> strList);

    private static native int getCrossWordWithConceptItemsNative(int dbUserId, int dbStudentId, int actionNo, int storyId, int mode, int height, int width,
                                                                 ArrayList<ArrayList<Character>> charList, ArrayList<LifeGameCrossword> strList, int rowId);

    private static native int[] crosswordGamePointsNative(int traitId, int actionId, ArrayList<LifeGameCrossword> arrList);

    private static native int[] crosswordAnimatedGamePointsNative(int traitId, int actionId, ArrayList<LifeGameCrossword> arrList);

    private static native int crosswordGetSelectedPositionNative(int startRow, int startCol, int row, int col, ArrayList<Integer> arrList);

    private static native int deleteUserCrosswordStoryItemsNative(int traitId, int actionId, int storyId);
    private static native int editUserCrosswordStoryItemsNative(int traitId, int actionId, int storyId, String userStory);
    private static native int insertUserCrosswordStoryItemsNative(int traitId, int actionId, String items, int logId);
    private static native int displayUserCrosswordStoryItemsNative(int traitId, int actionId, int refId, int pageSize,  ArrayList<LifeGameStoryBasedGameStories> arrList);

    private static native int deleteUserCrosswordItemsNative(int actionId, int levelNo, int wordId, int storyId);
    private static native int insertUserCrosswordItemsNative(int actionId, int levelNo,String items, int type, int logId, int storyId);
    private static native int editUserCrosswordItemsNative(int actionId, int levelNo, int wordId, String items, int storyId);
    private static native int displayUserCrosswordItemsNative(int actionId, int levelNo, int beginId, int limit, ArrayList<LifeGameUserCrossword> arrList, int storyId, int logId);

    //social modifying bias native funtion
    private static native void socialModifyingBiasInitItemsNative(int actionId, int complexityNo, ArrayList<LifeGameSocialModifyingBias> arrList);

    //social cognition native funtion
    private static native void socialCognitionInitItemsNative(int actionId, int levelNo, ArrayList<LifeGameSocialCognition> arrList);

    //holding hands native funtion

    private static native void holdingHandsInitItemsNative(int dbUserId, int dbStudentId, ArrayList<LifeGameHoldingHandsGame> arrList);

    //shared property native functions

    private static native int deleteUserSharedPropertyGameConceptNative(int actionId, int levelNo, int pairId);
    private static native int updateUserSharedPropertyGameConceptNative(int actionId, int levelNo, int pairId, int conceptNo,String items);
    private static native int insertUserSharedPropertyGameConceptNative(int traitId, int actionId, int levelNo,int pairId, int conceptNo,String items, int logId);
    private static native int displayUserSharedPropertyGameConceptNative(int actionId, int levelNo, int refId, int pageSize,  ArrayList<LifeGameUserSharedPropertyConcept> arrList);

    //Facts question native function
    private static native int deleteUserFactsGameQuestionNative(int dbUserId, int dbStudentId);
    private static native int updateUserFactsGameQuestionNative(int dbUserId, int dbStudentId,String items);
    private static native int insertUserFactsGameQuestionNative(int dbUserId, int dbStudentId, String items);
    private static native int displayUserFactsGameQuestionNative(int actionId, int situationId, ArrayList<LifeGameUserSelectionSituation> arrList);

    //Facts story native function
    private static native int deleteUserFactsGameStoryNative(int traitId, int actionId, int levelNo, int situationId);
    private static native int updateUserFactsGameStoryNative(int traitId, int actionId, int levelNo, int situationId, String items);
    private static native int insertUserFactsGameStoryNative(int traitId, int actionId, int levelNo, String items, int logId);
    private static native int displayUserFactsGameStoryNative(int traitId, int actionId, int levelNo, int refId, int pageSize, ArrayList<LifeGameUserSelectionSituation> arrList);

    //Facts native function

    private static native int factsGameInitItemsNative(int actionId, int levelNo, int complexityNo,
                                                        int count, ArrayList<LifeGameFactsGame> arrList,
                                                        int mode);

    private static native int factsGameWithConceptInitItemsNative(int actionId, int levelNo, int complexityNo,
                                                                  int count, ArrayList<LifeGameFactsGameWithConcept> arrList,
                                                                  int mode);

    private static native int[] factsGamePointsNative(LifeGameFactsGame lifeGameFactsGame);

    private static native int[] factsWithConceptGamePointsNative(LifeGameFactsGameWithConcept lifeGameFactsGameWithConcept);

    private static native int[] factsAnimatedGamePointsNative(LifeGameFactsGame lifeGameFactsGame);

    private static native int[] factsAnimatedWithConceptGamePointsNative(LifeGameFactsGameWithConcept lifeGameFactsGameWithConcept);

    private static native int deleteUserFactsGameFactsNative(int actionId, int situationId, int type, int itemId);
    private static native int updateUserFactsGameFactsNative(int actionId, int situationId, int type, int itemId, String items);
    private static native int insertUserFactsGameFactsNative(int actionId, int situationId, String items, int type, int logId);
    private static native int displayUserFactsGameFactsNative(int actionId, int situationId, ArrayList<LifeGameUserSituationItems> arrList);

    //Learning native function
    private static native void learningGameInitItemsNative(int actionId, int levelNo, int position, ArrayList<LifeGameLearningGame> arrList);

    private static native int[] learningGamePointsNative(LifeGameLearningGame lifeGameLearningGame);


    //Empty mind native function
    private static native int updateUserEmptinessGameItemsNative(int traitId, int actionId, int scenarioId, int categoryId, int questionNo, int answerSeqId, String items);
    private static native int insertUserEmptinessGameScenarioNative(int traitId, int actionId, String items, int scenarioId, int categoryId);
    private static native int insertUserEmptinessGameItemsNative(int traitId, int actionId, int scenarioId, int categoryId, int questionNo, String items);
    private static native int displayUserEmptinessGameItemsNative(int traitId, int actionId, int scenarioId, int categoryId, int questionNo,ArrayList<LifeGameUserEmptinessItems> arrList);
    private static native int insertUserEmptinessOtherCategoryItemsNative(int traitId, int actionId,int scenarioId, int categoryId,String items);
    private static native int deleteUserEmptinessGameItemsNative(int traitId, int actionId, int scenarioId, int categoryId, int questionNo, int answerSeqId);

    private static native int getAlternateActionIdNative(int actionId);
    private static native int updateMindEmptinessActionLogIdNative(int traitId, int actionId, int scenarioId, int actionLogId);



    private static native void journalingInitItemsNative(int traitId, int actionId, ArrayList<LifeGameJournalingData> arrList);
    private static native void journalingWeighInitItemsNative(int traitId, int actionId, ArrayList<LifeGameJournalingWeighData> arrList);
    private static native int journalingBiasUserTriggersInitItemsNative(int traitId, int actionId, ArrayList<LifeGameJournalingBiasUserTriggersData> arrList);
    private static native void journalingBiasInitItemsNative(int traitId, int actionId, ArrayList<LifeGameJournalingBiasData> arrList);

    private static native void updateUserEnteredJournalDetailsNative(int actionLogId, int traitId,int  actionId,
                                                                     int  triggerId, String other, String comment,
                                                                     int attribute1Id,
                                                                     int attribute2Id,
                                                                     ArrayList<Integer> rewardIds,
                                                                     int rewardCount);

    private static native void updateUserEnteredJournalWeighItOutDetailsNative(int actionLogId, int traitId,int  actionId, int journalLogId,
                                                                               int triggerId,
                                                                               String other, String scenarioComment,
                                                                               String fairAttributes, String unfairAttributes,
                                                                               String unworthiness, String worthiness,
                                                                               int decision, String influence);

    private static native void updateUserEnteredJournalChangingBiasDetailsNative(int dbUserId, int dbStudentId,int  actionId, int factNo,
                                                                                 int hijackedBrainNo,
                                                                                 String redFlag, String shift,
                                                                                 String conclusion_1, int outcomeNo);

    //Wellbeing native function

    private static native void updateUserEnteredEncouragingStatementDetailsNative(int logId, int traitId, int actionId, int textId, String statement);
    private static native void updateUserEnteredpositiveSelfStatementDetailsNative(int logId, int traitId, int actionId, String statement);

    private static native void dhsuccessUpdateDraftUserDataForConstructGameNative(int draftId, int levelNo,  int complexityNo,
                                                                                  String concept1,
                                                                                  String concept2,
                                                                                  String purpose, String sharedProperty, String idea, ArrayList<Integer> visitedConceptIds, int conceptCount);


    private static native void dhsuccessUpdateUserDataForConstructGameNative(int playId, String concept1,
                                                                             String concept2, String purpose,
                                                                             String sharedProperty, String idea,
                                                                             ArrayList<Integer> visitedConceptIds, int conceptCount, int deferredId);

    /// Updates the complexity number for dhsuccess games.
    private static native void dhsuccessUpdateComplexityNoNative(int actionId, int levelNo, int complexityNo);

    private static native int dhsuccessCreativityContructDetailsNative(int actionId, int levelNo, int complexityNo, int purposeId,
                                                                       ArrayList<LifeSuccessCreativityConstruct> arrList);

    private static native int dhsuccessJournalingBiasUserTriggersInitItemsNative(int dbUserId, int dbStudentId,
                                                                                 ArrayList<SuccessGameJournalingBiasUserTriggersData> arrList);

    private static native void dhsuccessJournalingDiverseConceptsItemsNative(ArrayList<Integer> setIdList, ArrayList<String> arrayList);

    public static void dhsuccessUpdateUserDataForConstructGame(int playId, String concept1, String concept2, String purpose, String sharedProperty, String idea, ArrayList<Integer> visitedConceptIds, int conceptCount, int deferredId){
        LifeGames.dhsuccessUpdateUserDataForConstructGameNative(playId, concept1, concept2, purpose, sharedProperty, idea, visitedConceptIds, conceptCount, deferredId);
    }

    public static void dhsuccessUpdateDraftUserDataForConstructGame(int draftId, int levelNo,  int complexityNo, String concept1, String concept2, String purpose, String sharedProperty, String idea, ArrayList<Integer> visitedConceptIds, int conceptCount){
        LifeGames.dhsuccessUpdateDraftUserDataForConstructGameNative(draftId, levelNo, complexityNo, concept1, concept2, purpose, sharedProperty,idea, visitedConceptIds, conceptCount);
    }


    //Commonly used native function

    private static native int getNextGamePlayModeNative(int traitId, int actionId, int levelNo, int mode);

    private static native void updateSeqCountTableNative(int actionId, int step, int kind, int itemSeq);

    private static native long typingErrorsGetRandomTextIdNative(int level);

    private static native long typingErrorsGetOriginalTextNative(int level, int typingErrorsTextId, ArrayList<String> resultList);


    //WellBeing native function

    private static native void getEncouragingStatementItemsNative(int actionId, int dbStudentId, ArrayList<LifeGameEncouragingStatementsGame> arrList);

    private static native int wordAssociationUpdateStatusNative(int dbUserId, int dbStudentId, int value);

    private static native int wordAssociationImagesStatusNative(int dbUserId, int dbStudentId);

    private static native void wordAssociationInitItemsNative(int logId, int playId, ArrayList<LifeGameWordAssociation> strList);

    private static native void getBaseActionInfoNative(int actionId, ArrayList<LifeGameBaseActionsDetails> strList);

    private static native int wordAssociationInitQuestNative(ArrayList<LifeGameWordAssociation> imgList, ArrayList<LifeGameWordAssociation> strList, ArrayList<LifeGameWordAssociationQuestions> quesList);


    /**
     * get questions and answer list
     * @param imgList (input).picture names
     * @param strList (input).common words
     * @param quesList (output) associative questions and answers
     * */
    public static int wordAssociationQuestions(ArrayList<LifeGameWordAssociation>imgList, ArrayList<LifeGameWordAssociation>strList, ArrayList<LifeGameWordAssociationQuestions>quesList) {
        return  LifeGames.wordAssociationInitQuestNative(imgList, strList, quesList);
    }

    /**
     * Get details of particular scene/equation
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param count - Number of items to fetch
     * @param mode - Mode of game to play
     * returns list of LifeGameSelectionGame object
     * */
    public static ArrayList<LifeGameSelectionGame> selectionGameInitItems(int actionId, int levelNo, int count, int mode){
        ArrayList<LifeGameSelectionGame> arrList = new ArrayList<>();
        // mode follows the list in the native order.
        LifeGames.selectionGameInitItemsNative(actionId, levelNo, count, arrList, mode);
        return arrList;
    }

    /**
     * Get details of particular scene/equation
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param count - Number of items to fetch
     * @param mode - Mode of game to play
     * returns list of LifeGameSelfConfidenceConceptGame object
     * */
    public static ArrayList<LifeGameSelfConfidenceConceptGame> selfconfidenceConceptGameInitItems(int actionId, int levelNo, int count, int mode){
        ArrayList<LifeGameSelfConfidenceConceptGame> arrList = new ArrayList<>();
        // mode follows the list in the native order.
        LifeGames.selfconfidenceConceptGameInitItemsNative(actionId, levelNo, count, arrList, mode);
        return arrList;
    }

    /**
     * getting points
     * @param lifeGameSelectionGame -input data
     *  returns points
     * */

    public static int[] selectionGamePoints(LifeGameSelectionGame lifeGameSelectionGame){
        return selectionGamePointsNative(lifeGameSelectionGame);
    }

    public static int[] selectionWithConceptGamePoints(LifeGameSelfConfidenceConceptGame lifeGameSelectionGame){
        return selectionWithConceptGamePointsNative(lifeGameSelectionGame);
    }

    /**
     * getting points
     * @param lifeGameSelectionGame -input data
     *  returns points
     * */

    public static int[] selectionAnimatedGamePoints(@SuppressLint("UnknownNullness") LifeGameSelectionGame lifeGameSelectionGame){
        return selectionAnimatedGamePointsNative(lifeGameSelectionGame);
    }
    public static int[] selectionAnimatedGameWithConceptPoints(LifeGameSelfConfidenceConceptGame lifeGameSelectionGame){
        return selectionAnimatedGameWithConceptPointsNative(lifeGameSelectionGame);
    }

    /**
     * To delete situation details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * returns query result
     * */
    public static int deleteUserSelectionGameSituation(int actionId, int levelNo, int situationId){
        return LifeGames.deleteUserSelectionGameSituationNative(actionId, levelNo, situationId);
    }

    /**
     * To delete items details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param type - Item type
     * @param itemId - Item Id
     * returns query result
     * */
    public static int deleteUserSelectionGameSituationitems(int actionId, int levelNo, int situationId, int itemId, int type){
        // The wrapper takes itemId before type, but the native signature takes type before
        // itemId, so the two are swapped here.
        return LifeGames.deleteUserSelectionGameItemsNative(actionId, levelNo, situationId, type, itemId);
    }

    /**
     * To insert situation details
     * @param levelNo - Level number
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param items - string of user details
     * @param logId - Log Id
     * returns query result
     * */
    public static int insertUserSelectionGameSituation(int traitId, int actionId, int levelNo, String items, int logId){
        return LifeGames.insertUserSelectionGameSituationNative(traitId, actionId, levelNo, items, logId);
    }

    /**
     * To insert items details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param items - string of user details
     * @param type - Item type
     * @param logId - Log Id
     * returns query result
     * */
    public static int insertUserSelectionGameSituationtItems(int actionId, int levelNo, int situationId, String items, int type, int logId){
        return LifeGames.insertUserSelectionGameItemsNative(actionId, levelNo, situationId, items, type, logId);
    }

    /**
     * To update situation details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param items - string of user details
     * returns query result
     * */
    public static int updateUserSelectionGameSituation(int actionId, int levelNo, int situationId, String items){
        return LifeGames.updateUserSelectionGameSituationNative(actionId, levelNo, situationId, items);
    }

    /**
     * To update items details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param items - string of user details
     * @param type - Item type
     * @param itemId - Item Id
     * returns query result
     * */
    public static int updateUserSelectionGameSituationitems(int actionId, int levelNo, int situationId, int type, int itemId, String items){
        return LifeGames.updateUserSelectionGameItemsNative(actionId, levelNo, situationId, type, itemId, items);
    }

    /**
     * Get details user added items from table if items are added by user
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * returns user added query result
     * */
    public static LifeGameUserSituationItems displayUserSelectionGameSituationItems(int actionId, int levelNo, int situationId){
        ArrayList<LifeGameUserSituationItems> arrList = new ArrayList<>();
        LifeGames.displayUserSelectionGameItemsNative(actionId, levelNo, situationId, arrList);
        // get(0) throws IndexOutOfBoundsException when the native call adds no row, so callers get
        // an exception rather than null.
        return arrList.get(0);
    }

    /**
     * To display scenarios details
     * @param refId - Id to page on from
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param pageSize - Number of rows in a page
     * returns query result
     * */
    public static ArrayList<LifeGameUserSelectionSituation> displayUserSelectionGameSituation(int actionId, int levelNo, int refId, int pageSize){
        ArrayList<LifeGameUserSelectionSituation> arrList = new ArrayList<>();
        // The native int result is discarded. An empty list means no scenarios were found.
        LifeGames.displayUserSelectionGameSituationNative(actionId, levelNo, refId, pageSize, arrList);
        return  arrList;
    }

    /**
     * Get details from weighing table
     * @param count - Number of items to fetch
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param mode - Mode of game to play
     * returns query result
     * */
    public static ArrayList<LifeGameWeighingGame> weighingGameInitItems(int actionId, int levelNo, int count, int mode){
        ArrayList<LifeGameWeighingGame> arrList = new ArrayList<>();
        // mode follows the list in the native order.
        LifeGames.weighingGameInitItemsNative(actionId, levelNo, count, arrList, mode);
        return arrList;
    }

    /**
     * getting points
     * @param lifeGameWeighingGame -input data
     *  returns points
     * */
    public static int[] weighingGamePoints(@SuppressLint("UnknownNullness") LifeGameWeighingGame lifeGameWeighingGame){
        return weighingGamePointsNative(lifeGameWeighingGame);
    }

    /**
     * To delete situation details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * returns query result
     * */
    public static int deleteUserWeighingGameSituation(int actionId, int levelNo, int situationId){
        return LifeGames.deleteUserWeighingGameSituationNative(actionId, levelNo, situationId);
    }

    /**
     * To delete items details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param type - Item type
     * @param itemId - Item Id
     * returns query result
     * */
    public static int deleteUserWeighingGameSituationitems(int actionId, int levelNo, int situationId, int itemId, int type){
        // itemId and type are swapped to match the native parameter order.
        return LifeGames.deleteUserWeighingGameItemsNative(actionId, levelNo, situationId, type, itemId);
    }

    /**
     * To insert situation details
     * @param levelNo - Level number
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param items - string of user details
     * @param logId - Log Id
     * returns query result
     * */
    public static int insertUserWeighingGameSituation(int traitId, int actionId, int levelNo, String items, int logId){
        return LifeGames.insertUserWeighingGameSituationNative(traitId, actionId, levelNo, items, logId);
    }

    /**
     * To insert items details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param items - string of user details
     * @param type - Item type
     * @param logId - Log Id
     * returns query result
     * */
    public static int insertUserWeighingGameSituationtItems(int actionId, int levelNo, int situationId, String items, int type, int logId){
        return LifeGames.insertUserWeighingGameItemsNative(actionId, levelNo, situationId, items, type, logId);
    }

    /**
     * To update situation details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param items - string of user details
     * returns query result
     * */
    public static int updateUserWeighingGameSituation(int actionId, int levelNo, int situationId, String items){
        return LifeGames.updateUserWeighingGameSituationNative(actionId, levelNo, situationId, items);
    }

    /**
     * To update items details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param items - string of user details
     * @param type - Item type
     * @param itemId - Item Id
     * returns query result
     * */
    public static int updateUserWeighingGameSituationitems(int actionId, int levelNo, int situationId, int type, int itemId, String items){
        return LifeGames.updateUserWeighingGameItemsNative(actionId, levelNo, situationId, type, itemId, items);
    }

    /**
     * Get details user added items from table if items are added by user
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * returns user added query result
     * */
    public static LifeGameUserSituationItems displayUserWeighingGameSituationItems(int actionId, int levelNo, int situationId){
        ArrayList<LifeGameUserSituationItems> arrList = new ArrayList<>();
        LifeGames.displayUserWeighingGameItemsNative(actionId, levelNo, situationId, arrList);
        // get(0) throws IndexOutOfBoundsException when the native call adds no row.
        return arrList.get(0);
    }

    /**
     * To display scenarios details
     * @param refId - Id to page on from
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param pageSize - Number of rows in a page
     * returns query result
     * */
    public static ArrayList<LifeGameUserSelectionSituation> displayUserWeighingGameSituation(int actionId, int levelNo, int refId, int pageSize){
        ArrayList<LifeGameUserSelectionSituation> arrList = new ArrayList<>();
        // The native int result is discarded. An empty list means no scenarios were found.
        LifeGames.displayUserWeighingGameSituationNative(actionId, levelNo, refId, pageSize, arrList);
        return  arrList;
    }

    /**
     * Spy eye game details
     * @param actionId -Action number
     * returns list of fish count and fish speed   * */

public static float spyEyeGetFishSpeed(int actionId) {
    // Each getter queries the native side again and overwrites all three static fields, so the
    // cached values always reflect the last actionId asked for.
    ArrayList<Float> arrList = new ArrayList<>();
    spyEyeFishGetDetailsNative(actionId, arrList);

    // The native list is read by position: index 0 is the target count, index 1 the total count,
    // index 2 the speed. Fewer than three entries throws IndexOutOfBoundsException.
    lifeGameFishTargetFishCount = arrList.get(0).intValue();
    lifeGameFishTotalFishCount = arrList.get(1).intValue();
    lifeGameFishFishMovementSpeed = arrList.get(2);

    return lifeGameFishFishMovementSpeed;
}

    public static int spyEyeGetTargetFishCount(int actionId) {
        ArrayList<Float> arrList = new ArrayList<>();
        spyEyeFishGetDetailsNative(actionId, arrList);

        // Same positional layout as in spyEyeGetFishSpeed: target, total, speed.
        lifeGameFishTargetFishCount = arrList.get(0).intValue();
        lifeGameFishTotalFishCount = arrList.get(1).intValue();
        lifeGameFishFishMovementSpeed = arrList.get(2);

        return lifeGameFishTargetFishCount;
    }

    public static int spyEyeGetTotalFishCount(int actionId) {
        ArrayList<Float> arrList = new ArrayList<>();
        spyEyeFishGetDetailsNative(actionId, arrList);

        // Same positional layout as in spyEyeGetFishSpeed: target, total, speed.
        lifeGameFishTargetFishCount = arrList.get(0).intValue();
        lifeGameFishTotalFishCount = arrList.get(1).intValue();
        lifeGameFishFishMovementSpeed = arrList.get(2);

        return lifeGameFishTotalFishCount;
    }

    /**
     * Get details from bias tester table
     * @param count - Number of items to fetch
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param mode - Mode of game to play
     * returns query result
     * */
    public static ArrayList<LifeGameBiasTesterGame> biasTesterGameInitItems(int actionId, int levelNo, int count, int mode){
        ArrayList<LifeGameBiasTesterGame> arrList = new ArrayList<>();
        // mode follows the list in the native order.
        LifeGames.biasTesterGameInitItemsNative(actionId, levelNo, count, arrList, mode);
        return arrList;
    }

    /**
     * Get details from bias tester table with concept
     * @param count - Number of items to fetch
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param mode - Mode of game to play
     * returns query result
     * */
    public static ArrayList<LifeGameBiasTesterConceptGame> biasTesterConceptGameInitItems(int actionId, int levelNo, int count, int mode){
        ArrayList<LifeGameBiasTesterConceptGame> arrList = new ArrayList<>();
        // mode follows the list in the native order.
        LifeGames.biasTesterConceptGameInitItemsNative(actionId, levelNo, count, arrList, mode);
        return arrList;
    }

    /**
     * getting points
     * @param lifeGameBiasTesterGame -input data
     *  returns points
     * */

    public static int[] biasTesterGamePoints(int traitId, int actionId,LifeGameBiasTesterGame lifeGameBiasTesterGame){
        // Unlike the other points methods, bias tester scoring also takes the trait and action
        // ids.
        return biasTesterGamePointsNative(traitId,actionId, lifeGameBiasTesterGame);
    }

    /**
     * getting points
     * @param lifeGameBiasTesterGame -input data
     *  returns points
     * */

    public static int[] biasTesterWithConceptGamePoints(int traitId, int actionId,LifeGameBiasTesterConceptGame lifeGameBiasTesterGame){
        return biasTesterWithConceptGamePointsNative(traitId,actionId, lifeGameBiasTesterGame);
    }
    /**
     * getting points
     * @param lifeGameBiasTesterGame -input data
     *  returns points
     * */

    public static int[] biasTesterAnimatedGamePoints(int traitId, int actionId, LifeGameBiasTesterGame lifeGameBiasTesterGame){
        return biasTesterAnimatedGamePointsNative(traitId,actionId, lifeGameBiasTesterGame);
    }
    /**
     * getting points
     * @param lifeGameBiasTesterGame -input data
     *  returns points
     * */

    public static int[] biasTesterAnimatedGameWithConceptPoints(int traitId, int actionId, LifeGameBiasTesterConceptGame lifeGameBiasTesterGame){
        return biasTesterAnimatedGameWithConceptPointsNative(traitId,actionId, lifeGameBiasTesterGame);
    }


    /**
     * To delete situation details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * returns query result
     * */
   public static int deleteUserBiasTesterGameSituation(int actionId, int levelNo, int situationId){
       return LifeGames.deleteUserBiasTesterGameSituationNative(actionId, levelNo, situationId);
   }

    /**
     * To delete items details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param type - Item type
     * @param itemId - Item Id
     * returns query result
     * */
    public static int deleteUserBiasTesterGameSituationitems(int actionId, int levelNo, int situationId, int itemId, int type){
        // itemId and type are swapped to match the native parameter order.
        return LifeGames.deleteUserBiasTesterGameItemsNative(actionId, levelNo, situationId, type, itemId);
    }

   /**
     * To insert situation details
     * @param levelNo - Level number
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param items - string of user details
     * @param logId - Log Id
     * returns query result
     * */
    public static int insertUserBiasTesterGameSituation(int traitId, int actionId, int levelNo, String items, int logId){
        return LifeGames.insertUserBiasTesterGameSituationNative(traitId, actionId, levelNo, items, logId);
    }

    /**
     * To insert items details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param items - string of user details
     * @param type - Item type
     * @param logId - Log Id
     * returns query result
     * */
    public static int insertUserBiasTesterGameSituationtItems(int actionId, int levelNo, int situationId, String items, int type, int logId){
        return LifeGames.insertUserBiasTesterGameItemsNative(actionId, levelNo, situationId, items, type, logId);
    }

    /**
     * To update situation details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param items - string of user details
     * returns query result
     * */
    public static int updateUserBiasTesterGameSituation(int actionId, int levelNo, int situationId, String items){
        return LifeGames.updateUserBiasTesterGameSituationNative(actionId, levelNo, situationId, items);
    }

    /**
     * To update items details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param items - string of user details
     * @param type - Item type
     * @param itemId - Item Id
     * returns query result
     * */
    public static int updateUserBiasTesterGameSituationitems(int actionId, int levelNo, int situationId, int type, int itemId, String items){
        return LifeGames.updateUserBiasTesterGameItemsNative(actionId, levelNo, situationId, type, itemId, items);
    }

    /**
     * Get details user added items from table if items are added by user
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * returns user added query result
     * */
    public static LifeGameUserSituationItems displayUserBiasTesterGameSituationItems(int actionId, int levelNo, int situationId){
        ArrayList<LifeGameUserSituationItems> arrList = new ArrayList<>();
        LifeGames.displayUserBiasTesterGameItemsNative(actionId, levelNo, situationId, arrList);
        // get(0) throws IndexOutOfBoundsException when the native call adds no row.
        return arrList.get(0);
    }

    /**
     * Get details user added Scenarios from table if scenarios are added by user
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param refId - Id to page on from
     * @param pageSize - Number of rows in a page
     * returns user added query result
     * */
    public static ArrayList<LifeGameUserSelectionSituation> displayUserBiasTesterGameSituation(int actionId, int levelNo, int refId, int pageSize){
        ArrayList<LifeGameUserSelectionSituation> arrList = new ArrayList<>();
        // The native int result is discarded. An empty list means no scenarios were found.
        LifeGames.displayUserBiasTesterGameSituationNative(actionId, levelNo, refId, pageSize, arrList);
        return  arrList;
    }

    /**
     * Get previous data of creativity words game
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * returns query result
     * */
    public static ArrayList<LifeGameCreativityWordsGamePreviousData> creativityWordsGamePreviousData(int traitId, int actionId) {
        ArrayList<LifeGameCreativityWordsGamePreviousData> arrList = new ArrayList<>();
        // An empty list means there is no earlier play data.
        creativityWordsGamePreviousDataNative(traitId, actionId, arrList);
        return arrList;
    }

    /**
     * Get details from creativityWords table
     * @param levelNo - Level number
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param stepSeqNo - step number of play
     * @param setId - Level to play game
     * returns query result
     * */
    public static ArrayList<LifeGameCreativityWordsGame> creativityWordsGameInitItems(int traitId, int actionId, int levelNo, int setId, int stepSeqNo) {
    ArrayList<LifeGameCreativityWordsGame> arrList = new ArrayList<>();
    // setId and stepSeqNo come before the list in the native order.
    creativityWordsGameInitItemsNative(traitId, actionId, levelNo, setId, stepSeqNo, arrList);
    return arrList;
}

    /**
     * Get details from facts web table
     * @param complexityNo - Complexity number
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param count - Number of items to fetch
     * returns query result
     * */
    public static ArrayList<LifeGameFactsGame> factsGameInitItems(int actionId, int levelNo, int complexityNo, int count, int mode){
        ArrayList<LifeGameFactsGame> arrList = new ArrayList<>();
        factsGameInitItemsNative(actionId, levelNo, complexityNo, count, arrList, mode);
        return arrList;
    }

    /**
     * Get details from facts web table
     * @param complexityNo - Complexity number
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param count - Number of items to fetch
     * returns query result
     * */
    public static ArrayList<LifeGameFactsGameWithConcept> factsGameWithConceptInitItems(int actionId, int levelNo, int complexityNo, int count, int mode){
        ArrayList<LifeGameFactsGameWithConcept> arrList = new ArrayList<>();
        factsGameWithConceptInitItemsNative(actionId, levelNo, complexityNo, count, arrList, mode);
        return arrList;
    }

    /**
     * getting points
     * @param lifeGameFactsGame -input data
     *  returns points
     * */

    public static int[] factsGamePoints(LifeGameFactsGame lifeGameFactsGame){
        return factsGamePointsNative(lifeGameFactsGame);
    }

    /**
     * getting points
     * @param lifeGameFactsGameWithConcept -input data
     *  returns points
     * */

    public static int[] factsWithConceptGamePoints(LifeGameFactsGameWithConcept lifeGameFactsGameWithConcept){
        return factsWithConceptGamePointsNative(lifeGameFactsGameWithConcept);
    }

    /**
     * getting points
     * @param lifeGameFactsGame -input data
     *  returns points
     * */

    public static int[] factsAnimatedGamePoints(@SuppressLint("UnknownNullness") LifeGameFactsGame lifeGameFactsGame){
        return factsAnimatedGamePointsNative(lifeGameFactsGame);
    }

    /**
     * getting points
     * @param lifeGameFactsGameWithConcept -input data
     *  returns points
     * */

    public static int[] factsAnimatedWithConceptGamePoints(LifeGameFactsGameWithConcept lifeGameFactsGameWithConcept){
        return factsAnimatedWithConceptGamePointsNative(lifeGameFactsGameWithConcept);
    }

    /**
     * delete question
     * @param dbStudentId -input user id
     * @param dbUserId -input student id
     *  returns success or fail
     * */

    public static int deleteUserFactsGameQuestion(int dbUserId, int dbStudentId){
        return deleteUserFactsGameQuestionNative(dbUserId, dbStudentId);
    }

    /**
     * insert question
     * @param items -input string
     * @param dbStudentId -input user id
     * @param dbUserId -input student id
     *  returns success or fail
     * */

    public static int insertUserFactsGameQuestion(int dbUserId, int dbStudentId, String items){
        return insertUserFactsGameQuestionNative(dbUserId, dbStudentId, items);
    }

    /**
     * update question
     * @param items -input string
     * @param dbStudentId -input user id
     * @param dbUserId -input student id
     *  returns success or fail
     * */

    public static int updateUserFactsGameQuestion(int dbUserId, int dbStudentId, String items){
        return updateUserFactsGameQuestionNative(dbUserId, dbStudentId, items);
    }

    /**
     * To display question details
     * @param actionId - Action Id
     * @param situationId - Situation Id
     * returns query result
     * */
    public static ArrayList<LifeGameUserSelectionSituation> displayFactsGamequestion(int actionId, int situationId)
    {
        ArrayList<LifeGameUserSelectionSituation> arrList = new ArrayList<LifeGameUserSelectionSituation>();
        // The native int result is discarded, and only the filled list is returned.
        displayUserFactsGameQuestionNative(actionId, situationId, arrList);
        return arrList;
    }

    /**
     * Get details from facts user table
     * @param actionId - Action Id
     * @param situationId - Situation Id
     * returns query result
     * */

    public static LifeGameUserSituationItems displayUserFactsGameFacts(int actionId, int situationId){
        ArrayList<LifeGameUserSituationItems> arrList = new ArrayList<>();
        displayUserFactsGameFactsNative(actionId, situationId, arrList);
        // get(0) throws IndexOutOfBoundsException when the native call adds no row.
        return arrList.get(0);
    }

    /**
     * To insert facts story
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param items -String user value
     * @param logId - Log Id
     * returns success or failure
     * */
    public static int insertUserfactsGameStory(int traitId, int actionId, int levelNo, String items, int logId){
        return insertUserFactsGameStoryNative(traitId, actionId, levelNo, items, logId);
    }

    /**
     * To update facts story
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param situationId - Situation Id
     * @param items -String user value
     * returns success or failure
     * */
    public static int updateUserfactsGameStory(int traitId, int actionId, int levelNo, int situationId, String items){
        return updateUserFactsGameStoryNative(traitId, actionId, levelNo, situationId, items);
    }

    /**
     * To delete facts story
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param situationId - Situation Id
     * returns success or failure
     * */
    public static int deletetUserfactsGameStory(int traitId, int actionId, int levelNo, int situationId){
        return deleteUserFactsGameStoryNative(traitId, actionId, levelNo, situationId);
    }

    /**
     * To display facts stories
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param refId - Id to page on from
     * @param pageSize - Number of rows in a page
     * returns query result
     * */
    public static ArrayList<LifeGameUserSelectionSituation> displayUserFactsGameStory(int traitId, int actionId, int levelNo, int refId, int pageSize){
        ArrayList<LifeGameUserSelectionSituation> arrList = new ArrayList<>();
        // The native int result is discarded. An empty list means no stories were found.
        displayUserFactsGameStoryNative(traitId, actionId, levelNo, refId, pageSize, arrList);
        return arrList;
    }

    /**
     * Get details from espresso table
     * @param levelNo - Level number
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param count - Number of items to fetch
     * returns query result
     * */
    public static ArrayList<LifeGameEspressoGame> espressoGameInitItems(int traitId, int actionId, int levelNo, int count, int mode, int storyId){
        ArrayList<LifeGameEspressoGame> arrList = new ArrayList<>();
        espressoGameInitItemsNative(traitId, actionId, levelNo, count, arrList, mode, storyId);
        return arrList;
    }

    /**
     * Get details from espresso table
     * @param levelNo - Level number
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param count - Number of items to fetch
     * returns query result
     * */
    public static ArrayList<LifeGameEspressoConceptGame> espressoConceptGameInitItems(int traitId, int actionId, int levelNo, int count, int mode){
        ArrayList<LifeGameEspressoConceptGame> arrList = new ArrayList<>();
        espressoConceptGameInitItemsNative(traitId, actionId, levelNo, count, arrList, mode);
        return arrList;
    }

    /**
     * Get details from espresto table with concept type 2
     * @param levelNo - Level number
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param count - Number of items to fetch
     * returns query result
     * */
    public static ArrayList<LifeGameEspressoType2ConceptGame> espressoType2ConceptGameInitItems(int traitId, int actionId, int levelNo, int count, int mode){
        ArrayList<LifeGameEspressoType2ConceptGame> arrList = new ArrayList<>();
        espressoType2ConceptGameInitItemsNative(traitId, actionId, levelNo, count, arrList, mode);
        return arrList;
    }

    /**
     * getting points for espresto
     * @param lifeGameEspressoGame -input data
     *  returns points
     * */

    public static int[] espressoGamePoints(LifeGameEspressoGame lifeGameEspressoGame){
        return  espressoGamePointsNative(lifeGameEspressoGame);
    }

    /**
     * getting points for espresto concept
     * @param lifeGameEspressoGame -input data
     *  returns points
     * */

    public static int[] espressoWithConceptGamePoints(LifeGameEspressoConceptGame lifeGameEspressoGame){
        return  espressoWithConceptGamePointsNative(lifeGameEspressoGame);
    }

    /**
     * getting points for espresto type 2 concept
     * @param lifeGameEspressoGame -input data
     *  returns points
     * */

    public static int[] espressoWithType2ConceptGamePoints(LifeGameEspressoType2ConceptGame lifeGameEspressoGame){
        return  espressoWithType2ConceptGamePointsNative(lifeGameEspressoGame);
    }

    /**
     * getting points for espresto animated game
     * @param lifeGameEspressoGame -input data
     *  returns points
     * */

    public static int[] espressoAnimatedGamePoints(LifeGameEspressoGame lifeGameEspressoGame){
        return  espressoAnimatedGamePointsNative(lifeGameEspressoGame);
    }

    /**
     * getting points for espresto animated game concept
     * @param lifeGameEspressoGame -input data
     *  returns points
     * */

    public static int[] espressoAnimatedWithConceptGamePoints(LifeGameEspressoConceptGame lifeGameEspressoGame){
        return  espressoAnimatedWithConceptGamePointsNative(lifeGameEspressoGame);
    }

    /**
     * getting points for espresto animated game type 2 concept
     * @param lifeGameEspressoGame -input data
     *  returns points
     * */

    public static int[] espressoAnimatedWithType2ConceptGamePoints(LifeGameEspressoType2ConceptGame lifeGameEspressoGame){
        return  espressoAnimatedWithType2ConceptGamePointsNative(lifeGameEspressoGame);
    }


    /**
     * To delete situation details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * returns query result
     * */
    public static int deleteUserEspressoGameSituation(int actionId, int levelNo, int situationId){
        return LifeGames.deleteUserEspressoGameSituationNative(actionId, levelNo, situationId);
    }

    /**
     * To delete items details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param type - Item type
     * @param itemId - Item Id
     * returns query result
     * */
    public static int deleteUserEspressoGameSituationitems(int actionId, int levelNo, int situationId, int itemId, int type){
        // itemId and type are swapped to match the native parameter order.
        return LifeGames.deleteUserEspressoGameItemsNative(actionId, levelNo, situationId, type, itemId);
    }

    /**
     * To insert situation details
     * @param levelNo - Level number
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param items - string of user details
     * @param logId - Log Id
     * returns query result
     * */
    public static int insertUserEspressoGameSituation(int traitId, int actionId, int levelNo, String items, int logId){
        return LifeGames.insertUserEspressoGameSituationNative(traitId, actionId, levelNo, items, logId);
    }

    /**
     * To insert items details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param items - string of user details
     * @param type - Item type
     * @param logId - Log Id
     * returns query result
     * */
    public static int insertUserEspressoGameSituationtItems(int actionId, int levelNo, int situationId, String items, int type, int logId){
        return LifeGames.insertUserEspressoGameItemsNative(actionId, levelNo, situationId, items, type, logId);
    }

    /**
     * To update situation details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param items - string of user details
     * returns query result
     * */
    public static int updateUserEspressoGameSituation(int actionId, int levelNo, int situationId, String items){
        return LifeGames.updateUserEspressoGameSituationNative(actionId, levelNo, situationId, items);
    }

    /**
     * To update items details
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param items - string of user details
     * @param type - Item type
     * @param itemId - Item Id
     * returns query result
     * */
    public static int updateUserEspressoGameSituationitems(int actionId, int levelNo, int situationId, int type, int itemId, String items){
        return LifeGames.updateUserEspressoGameItemsNative(actionId, levelNo, situationId, type, itemId, items);
    }

    /**
     * Get details user added items from table if items are added by user
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * returns user added query result
     * */
    public static LifeGameUserSituationItems displayUserEspressoGameSituationItems(int actionId, int levelNo, int situationId){
        ArrayList<LifeGameUserSituationItems> arrList = new ArrayList<>();
        LifeGames.displayUserEspressoGameItemsNative(actionId, levelNo, situationId, arrList);
        // get(0) throws IndexOutOfBoundsException when the native call adds no row.
        return arrList.get(0);
    }

    /**
     * To display scenarios details
     * @param refId - Id to page on from
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param pageSize - Number of rows in a page
     * returns query result
     * */
    @SuppressLint("UnknownNullness")
    public static ArrayList<LifeGameUserSelectionSituation> displayUserEspressoGameSituation(int actionId, int levelNo, int refId, int pageSize){
        ArrayList<LifeGameUserSelectionSituation> arrList = new ArrayList<>();
        // The native int result is discarded. An empty list means no scenarios were found.
        LifeGames.displayUserEspressoGameSituationNative(actionId, levelNo, refId, pageSize, arrList);
        return  arrList;
    }


    /**
     * Get points for crossword animated game
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param arrList - crossword items
     * return points
     * */
    public static int[] crosswordAnimatedGamePoints(int traitId, int actionId, ArrayList<LifeGameCrossword> arrList){
        // Scores the whole crossword list at once rather than a single item.
        return crosswordAnimatedGamePointsNative(traitId, actionId, arrList);
    }

    /**
     * Get points for crossword game
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param arrList - crossword items
     * return points
     * */
    public static int[] crosswordGamePoints(int traitId, int actionId, ArrayList<LifeGameCrossword> arrList){
        // Scores the whole crossword list at once rather than a single item.
        return crosswordGamePointsNative(traitId, actionId, arrList);
    }


    /**
     * Update details for shared property facts game
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param conceptNo - Concept number (1 or 2)
     * @param pairId - Concept pair Id
     * @param items -string from user
     * returns success or failure
     * */
    public static int updateUserSharedPropertyGameConcept(int actionId, int levelNo, int pairId, int conceptNo, @SuppressLint("UnknownNullness") String items){
        return updateUserSharedPropertyGameConceptNative(actionId, levelNo,pairId, conceptNo, items);
    }

    /**
     * To insert user added items for shared property game
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param conceptNo - Concept number (1 or 2)
     * @param pairId - Concept pair Id
     * @param items -string from user
     * @param logId - Log Id
     * return success or failure
     * */

    public static int insertUserSharedPropertyGameConcept(int traitId, int actionId, int levelNo, int pairId, int conceptNo, String items, int logId){
        return insertUserSharedPropertyGameConceptNative(traitId, actionId, levelNo, pairId, conceptNo, items, logId);
    }

    /**
     * To display user added items for shared property game
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param refId - Id to page on from
     * @param pageSize - Number of rows in a page
     * return query result
     * */
    public static ArrayList<LifeGameUserSharedPropertyConcept> displayUserSharedPropertyGameConcept(int actionId, int levelNo, int refId, int pageSize){
        ArrayList<LifeGameUserSharedPropertyConcept> arrList = new ArrayList<>();
        LifeGames.displayUserSharedPropertyGameConceptNative(actionId, levelNo, refId, pageSize, arrList);
        return  arrList;
    }

    /**
     * To delete user added items for shared property game
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param pairId - Concept pair Id
     * returns success or failure
     * */
    public static int deleteUserSharedPropertyGameConcept(int actionId, int levelNo, int pairId){
        return deleteUserSharedPropertyGameConceptNative(actionId, levelNo, pairId);
    }

    /**
     * To get multi-crossword items
     * @param dbUserId - User Id
     * @param dbStudentId - Student Id
     * @param actionNo -Action number
     * @param storyId -story number
     * @param mode - Mode of game to play
     * @param rowNo - Total number of rows in the grid
     * @param columnNo - total number of columns
     * @param charList - characters to be displayed in grid
     * @param rowId - row of record
     * returns query result
     * */
    public static ArrayList<LifeGameCrossword> getCrossWordConceptItems(int dbUserId, int dbStudentId, int actionNo, int storyId, int mode, int rowNo, int columnNo, char[] charList, int rowId) {
        ArrayList<LifeGameCrossword> arrList = new ArrayList<>();
        ArrayList<ArrayList<Character>> rowList = new ArrayList<>();
        // The native call fills rows by index, so one empty inner list is created per grid row
        // beforehand. With rowNo 0 the native side gets an empty outer list.
        for (int i = 0; i < rowNo; i++) {
            rowList.add(i, new ArrayList<Character>());
        }
        int len;
        len = getCrossWordWithConceptItemsNative(dbUserId, dbStudentId, actionNo, storyId, mode, rowNo, columnNo, rowList, arrList, rowId);
        // A non-positive result leaves charList untouched.
        if (len > 0) {
            // grid characters are copied row by row except for modes 2 and 3
            if (rowId != 2 && rowId != 3) {
                // len is reused as the write index into charList once the native result has been
                // checked.
                len = 0;

                // The grid is flattened row-major: cell (j, k) goes to charList[j * columnNo + k].
                // For 3 rows and 4 columns, charList needs at least 12 slots, and cell (2, 1)
                // lands at index 9. Each inner row must hold columnNo characters, or get(k) throws
                // IndexOutOfBoundsException.
                for (int j = 0; j < rowNo; j++) {
                    for (int k = 0; k < columnNo; k++) {
                        charList[len] = rowList.get(j).get(k);
                        len++;
                    }
                }
            }
        }
        return arrList;
    }

    public static void dhsuccessUpdateComplexityNo(int actionId, int levelNo, int complexityNo) {
        // No result is reported back from the native update.
        dhsuccessUpdateComplexityNoNative(actionId, levelNo, complexityNo);
    }

    /**
     * To update facts general item
     * @param itemId - Item Id
     * @param type - Item type
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param items -String user value
     * return success or failure
     * */
    public static int updateUserFactsGamefacts(int actionId, int situationId, int itemId, int type, String items){
        return updateUserFactsGameFactsNative(actionId, situationId, type, itemId, items);
    }

    /**
     * To insert facts general item
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * @param items -String user value
     * @param type - Item type
     * @param logId - Log Id
     * return success or failure
     * */
    public static int insertUserFactsGamefacts(int actionId, int situationId, String items, int type, int logId){
        return insertUserFactsGameFactsNative(actionId, situationId, items, type, logId);
    }

    /**
     * To delete facts general item
     * @param itemId - Item Id
     * @param type - Item type
     * @param situationId - Situation Id
     * @param actionId - Action Id
     * returns success or failure
     * */
    public static int deleteUserFactsGamefacts(int actionId, int situationId, int itemId, int type){
        return deleteUserFactsGameFactsNative(actionId, situationId, type, itemId);
    }

    /**
     * To get crossword items
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param complexityNo - Complexity number
     * @param rowNo - Total number of rows in the grid
     * @param columnNo - total number of columns
     * @param charList - characters to be displayed in grid
     * @param mode - Mode of game to play
     * @param storyId - Story Id
     * returns query result
     * */
    public static ArrayList<LifeGameCrossword> getCrossWord(int actionId, int levelNo, int complexityNo, int rowNo, int columnNo, char[] charList, int mode, int storyId) {
        ArrayList<LifeGameCrossword> arrList = new ArrayList<>();
        ArrayList<ArrayList<Character>> rowList = new ArrayList<>();
        // One empty inner list per row is created before the native call fills them by index.
        for (int i = 0; i < rowNo; i++) {
            rowList.add(i, new ArrayList<Character>());
        }
        int len;
        len = getCrossWordNative(actionId, levelNo, complexityNo, rowNo, columnNo, rowList, arrList, mode, storyId);
        // A non-positive result leaves charList untouched.
        if (len > 0) {
            // grid characters are copied row by row except for modes 2 and 3
            if (mode != 2 && mode != 3) {
                len = 0;

                // Same row-major flattening as in getCrossWordConceptItems. charList must hold
                // rowNo * columnNo characters, and every row must have columnNo entries.
                for (int j = 0; j < rowNo; j++) {
                    for (int k = 0; k < columnNo; k++) {
                        charList[len] = rowList.get(j).get(k);
                        len++;
                    }
                }
            }
        }
        return arrList;
    }

    /**
     * To get multi-crossword concepts list
     * @param dbUserId - User Id
     * @param dbStudentId - Student Id
     * returns query result
     * */
    public static ArrayList<LifeGameCrosswordConcepts> getCrossWordConcept(int dbUserId, int dbStudentId) {
        ArrayList<LifeGameCrosswordConcepts> arrList = new ArrayList<>();
        // The native int result is discarded, and only the filled list is returned.
        getCrossWordConceptNative(dbUserId, dbStudentId, arrList);
        return arrList;
    }

    /**
     * To delete action items from crossword user added table
     * @param levelNo - Level number
     * @param actionId - Action Id
     * @param wordId - Word Id
     * @param storyId - Story Id
     * returns number of deleted rows
     * */
    public static int deleteUserCrosswordItems(int actionId, int levelNo, int wordId, int storyId) {
        return LifeGames.deleteUserCrosswordItemsNative(actionId, levelNo, wordId, storyId);
    }

    /**
     * To insert action items to crossword user added table
     * @param levelNo - Level number
     * @param actionId - Action Id
     * @param items - user string value
     * @param storyId - Story Id
     * @param type - Item type
     * @param logId - Log Id
     * return number of inserted rows
     * */
    public static int insertUserCrosswordItems(int actionId, int levelNo,String items, int type, int logId, int storyId) {
        return LifeGames.insertUserCrosswordItemsNative(actionId, levelNo, items, type, logId, storyId);
    }

    /**
     * To edit action items in crossword user added table
     * @param levelNo - Level number
     * @param actionId - Action Id
     * @param wordId - Word Id
     * @param items - user string value
     * @param storyId - Story Id
     * returns number of updated rows
     * */
    public static int editUserCrosswordItems(int actionId, int levelNo, int wordId, String items, int storyId) {
        return LifeGames.editUserCrosswordItemsNative(actionId, levelNo, wordId, items, storyId);
    }

    /**
     * To display action items from crossword user added table
     * @param levelNo - Level number
     * @param actionId - Action Id
     * @param beginId - Word Id to start from
     * @param storyId - Story Id
     * @param limit - Number of words
     * @param logId - Log Id
     * returns query result
     * */
    public static ArrayList<LifeGameUserCrossword> displayUserCrosswordItems(int actionId, int levelNo, int beginId, int limit, int storyId, int logId) {
        ArrayList<LifeGameUserCrossword> arrList = new ArrayList<>();
        // storyId and logId follow the list in the native order.
        LifeGames.displayUserCrosswordItemsNative(actionId, levelNo, beginId, limit, arrList, storyId, logId);
         return arrList;
    }

    /**
     * To insert action items from crossword user added table
     * @param actionId - Action Id
     * @param traitId - Trait Id
     * @param items - user string value
     * @param logId - Log Id
     * returns number of inserted rows
     * */
    public static int insertUserCrosswordStoryItems(int traitId, int actionId,String items, int logId) {
         return LifeGames.insertUserCrosswordStoryItemsNative(traitId, actionId, items, logId);
    }

    /**
     * To get items display for respective categories in crossword user added table
     * @param actionId - Action Id
     * @param traitId - Trait Id
     * @param refId - Id to page on from
     * @param pageSize - Number of rows in a page
     * return query result
     * */
    @SuppressLint("UnknownNullness")
    public static ArrayList<LifeGameStoryBasedGameStories> displayUserCrosswordStoryItems(int traitId, int actionId, int refId, int pageSize) {
        ArrayList<LifeGameStoryBasedGameStories> arrList = new ArrayList<LifeGameStoryBasedGameStories>();
        // The native int result is discarded, and only the filled list is returned.
        LifeGames.displayUserCrosswordStoryItemsNative(traitId, actionId, refId, pageSize, arrList);
        return  arrList;
    }

    /**
     * To edit user added items for multi-crossword concepts from user table
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param storyId -story no
     * @param userStory - user string value
     * return number of updated rows
     * */
    public static int editUserCrosswordStoryItems(int traitId, int actionId, int storyId, String userStory) {
        return LifeGames.editUserCrosswordStoryItemsNative(traitId, actionId, storyId, userStory);
    }

    /**
     * To delete user added items for multi-crossword concepts from user table
     * @param actionId - Action Id
     * @param traitId - Trait Id
     * @param storyId -story no
     * return number of delete rows
     * */
    public static int deleteUserCrosswordStoryItems(int traitId, int actionId, int storyId) {
        return LifeGames.deleteUserCrosswordStoryItemsNative(traitId, actionId, storyId);
    }

    /**
     * Get details from social cognition table
     * @param actionId - Action Id
     * @param levelNo - Level number
     * returns query result
     * */
    public static ArrayList<LifeGameSocialCognition> socialCognitionInitItems(int actionId, int levelNo) {
        ArrayList<LifeGameSocialCognition> arrList = new ArrayList<>();
        // An empty list means the native side returned no rows.
        LifeGames.socialCognitionInitItemsNative(actionId, levelNo, arrList);
        return arrList;
    }

    /**
     * Get details from social modifying bias table
     * @param actionId - Action Id
     * @param complexityNo - Complexity number
     * returns query result
     * */
    public static ArrayList<LifeGameSocialModifyingBias> socialModifyingBiasInitItems(int actionId, int complexityNo) {
        ArrayList<LifeGameSocialModifyingBias> arrList = new ArrayList<>();
        // An empty list means the native side returned no rows.
        LifeGames.socialModifyingBiasInitItemsNative(actionId, complexityNo, arrList);
        return arrList;
    }

    /**
     * Get details from holding hands table
     * @param dbUserId - User Id
     * @param dbStudentId - Student Id
     * returns query result
     * */

    public static ArrayList<LifeGameHoldingHandsGame> holdingHandsInitItems(int dbUserId, int dbStudentId) {
        ArrayList<LifeGameHoldingHandsGame> arrList = new ArrayList<>();
        // An empty list means the native side returned no rows.
        LifeGames.holdingHandsInitItemsNative(dbUserId, dbStudentId, arrList);
        return arrList;
    }

    /**
     * Update word association status
     * @param dbUserId - User Id
     * @param dbStudentId - Student Id
     * @param value - status value
     * returns query result
     * */

    public static int wordAssociationUpdateStatus(int dbUserId, int dbStudentId, int value) {
        return LifeGames.wordAssociationUpdateStatusNative(dbUserId, dbStudentId, value);
    }

    /**
     * Get details from associative word table
     * @param dbUserId - User Id
     * @param dbStudentId - Student Id
     * returns images status
     * */

    public static int wordAssociationImagesStatus(int dbUserId, int dbStudentId) {
        return wordAssociationImagesStatusNative(dbUserId, dbStudentId);
    }

    /**
     * Get details from associative word table
     * @param logId - Log Id
     * @param playId - Play Id
     * returns list of image and word pair names
     * */

    public static ArrayList<LifeGameWordAssociation> wordAssociationInitItems(int logId, int playId) {
        ArrayList<LifeGameWordAssociation> arrList = new ArrayList<>();
        // An empty list means the native side returned no rows.
        LifeGames.wordAssociationInitItemsNative(logId, playId, arrList);
        return arrList;
    }

    /**
     * Get creativity construct details
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param complexityNo - Complexity number
     * @param purposeId - Purpose Id
     * returns query result
     * */
    public static ArrayList<LifeSuccessCreativityConstruct> dhsuccessCreativityContructDetails(int actionId, int levelNo, int complexityNo, int purposeId) {
        ArrayList<LifeSuccessCreativityConstruct> arrList = new ArrayList<>();
        // The native int result is discarded, and only the filled list is returned.
        LifeGames.dhsuccessCreativityContructDetailsNative(actionId, levelNo, complexityNo, purposeId, arrList);
        return arrList;
    }


    public static void updateSeqCountTable(int actionId, int step, int kind, int itemSeq) {
        // No result is reported back, so a failed update cannot be detected from Java.
        LifeGames.updateSeqCountTableNative(actionId, step, kind, itemSeq);
    }
    /**
     * get encouraging statement question list from table
     * @param actionId - Action Id
     * @param dbStudentId - Student Id
     * returns list of encouraging statements
     * */
    public static ArrayList<LifeGameEncouragingStatementsGame> getEncouragingStatementItems(int actionId, int dbStudentId) {
        ArrayList<LifeGameEncouragingStatementsGame> arrList = new ArrayList<LifeGameEncouragingStatementsGame>();
        // An empty list means the native side returned no rows.
        getEncouragingStatementItemsNative(actionId, dbStudentId, arrList);
        return arrList;
    }

    /**
     * To insert the statement details into life game db
     * @param traitId - Trait Id
     * @param logId - Log Id
     * @param actionId -Action number
     * @param textId - Statement text Id
     * @param userEnteredValue -user string results
     * */
    public static void updateUserEnteredEncouragingStatementDetails(int logId, int traitId, int actionId, int textId, String userEnteredValue) {
        // No result is reported back from the native update.
        updateUserEnteredEncouragingStatementDetailsNative(logId, traitId, actionId, textId, userEnteredValue);
    }

    /**
     * To insert the Journal details into life game db
     * @param traitId - Trait Id
     * @param actionLogId - Action log Id
     * @param actionId -Action number
     * @param triggerId - Trigger Id
     * */

    public static void updateUserEnteredJournalDetails(int actionLogId, int traitId, int actionId, int triggerId, String other, String comment, int attribute1Id, int attribute2Id,
                                                       ArrayList<Integer> rewardIds, int rewardCount) {
        updateUserEnteredJournalDetailsNative(actionLogId, traitId,  actionId, triggerId, other, comment, attribute1Id, attribute2Id, rewardIds, rewardCount);
    }

    /**
     * To update the Journal details into life game db
     * @param traitId - Trait Id
     * @param actionLogId - Action log Id
     * @param actionId -Action number
     * @param journalLogId - Journal log Id
     * */

    public static void updateUserEnteredJournalWeighItOutDetails(int actionLogId, int traitId, int actionId, int journalLogId, int triggerId, String other, String scenarioComment, String fairAttributes, String unfairAttributes, String unworthiness, String worthiness,
                                                           int decision, String influence) {
        updateUserEnteredJournalWeighItOutDetailsNative(actionLogId, traitId, actionId, journalLogId, triggerId, other, scenarioComment, fairAttributes, unfairAttributes, unworthiness, worthiness, decision, influence);
    }

    /**
     * To update the Journal details into life game db
     * @param dbStudentId - Student Id
     * @param dbUserId - User Id
     * @param actionId -Action number
     * @param factNo -question number
     * */

    public static void updateUserEnteredJournalChangingBiasDetails(int dbUserId, int dbStudentId, int actionId, int factNo, int biasNames, String redFlags, String mindShift, String conclusion,
                                                       int hasReached) {
        // biasNames fills hijackedBrainNo, mindShift fills shift, and hasReached fills outcomeNo.
        updateUserEnteredJournalChangingBiasDetailsNative(dbUserId, dbStudentId, actionId, factNo, biasNames, redFlags, mindShift, conclusion, hasReached);
    }

    //// positive self statement
    /**
     * To insert the positive self statement details into life game db
     * @param traitId - Trait Id
     * @param logId - Log Id
     * @param actionId -Action number
     * @param userEnteredValue -user string results
     * */
    public static void updateUserEnteredpositiveSelfStatementDetails(int logId, int traitId, int actionId, String userEnteredValue) {
        // No result is reported back from the native update.
        updateUserEnteredpositiveSelfStatementDetailsNative(logId, traitId, actionId, userEnteredValue);
    }

    /**
     * Get stories for story based games
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param mode - Mode of game to play
     * returns query result
     * */

    public static ArrayList<LifeGameStoryBasedGameStories> storyBasedGameStories(int traitId, int actionId, int mode) {
        ArrayList<LifeGameStoryBasedGameStories> arrList = new ArrayList<>();
        storyBasedGameStoriesNative(traitId, actionId, arrList, mode);
        return arrList;
    }

    /**
     * To get next level
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param mode - Mode of game to play
     * returns level
     * */

    public static int getNextGamePlayMode(int traitId, int actionId, int levelNo, int mode) {
        return getNextGamePlayModeNative(traitId, actionId, levelNo, mode);

    }

    /**
     * update action Id to mind_emptiness table
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param scenarioId - Scenario Id
     * @param actionLogId - Action log Id
     * returns success or failure
     * */
    public static int updateMindEmptinessActionLogId(int traitId, int actionId, int scenarioId, int actionLogId) {
        return updateMindEmptinessActionLogIdNative(traitId, actionId, scenarioId, actionLogId);
    }

    /**
     * get alternate action id
     * @param objective -game no
     * returns alternate action id
     * */
    public static int getAlternateActionId(int objective) {
        return getAlternateActionIdNative(objective);
    }

    /**
     * insert empty mind other category items
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param scenarioId - Scenario Id
     * @param categoryId - Category Id
     * @param items - string to be inserted
     * returns no of items
     * */
    public static int insertUserEmptinessOtherCategoryItems(int traitId, int actionId, int scenarioId, int categoryId, String items) {
        return insertUserEmptinessOtherCategoryItemsNative(traitId, actionId, scenarioId, categoryId, items);
    }

    /**
     * insert category and items to mind_emptiness table
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param items - string to be inserted
     * @param scenarioId - Scenario Id
     * @param categoryId - Category Id
     * returns seq no
     * */
    public static int insertUserEmptinessGameScenario(int traitId, int actionId, String items, int scenarioId, int categoryId) {
        return insertUserEmptinessGameScenarioNative(traitId, actionId, items, scenarioId, categoryId);
    }

    /**
     * To insert items details
     * @param scenarioId - Scenario Id
     * @param categoryId - Category Id
     * @param items - string to be inserted
     * returns query result
     * */
    public static int insertUserEmptinessGameItems(int traitId, int actionId, int scenarioId, int categoryId, int questionNo, String items) {
        return insertUserEmptinessGameItemsNative(traitId, actionId, scenarioId, categoryId, questionNo, items);
    }

    /**
     * delete items details
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param answerSeqId - Answer sequence Id
     * @param categoryId - Category Id
     * returns query result
     * */
    public static int deleteUserEmptinessGameItems(int traitId, int actionId, int scenarioId, int categoryId, int questionNo, int answerSeqId) {
        return deleteUserEmptinessGameItemsNative(traitId, actionId, scenarioId, categoryId, questionNo, answerSeqId);
    }

    /**
     * update the details
     * @param scenarioId - Scenario Id
     * @param categoryId - Category Id
     * @param questionNo - Question number
     * returns query result
     * */
    public static int updateUserEmptinessGameItems(int traitId, int actionId, int scenarioId, int categoryId, int questionNo, int answerSeqId, String items) {
        return updateUserEmptinessGameItemsNative(traitId, actionId, scenarioId, categoryId, questionNo, answerSeqId, items);
    }

    /**
     * get empty mind category and items
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * @param questionNo - Question number
     * returns query result
     * */
    public static ArrayList<LifeGameUserEmptinessItems> displayUserEmptinessGameItems(int traitId, int actionId, int scenarioId, int categoryId, int questionNo) {
        ArrayList<LifeGameUserEmptinessItems> arrList = new ArrayList<>();
        // The native int result is discarded, and only the filled list is returned.
        LifeGames.displayUserEmptinessGameItemsNative(traitId, actionId, scenarioId, categoryId, questionNo, arrList);
        return  arrList;
    }

    /**
     * Returns whatever the native side adds for this objective, possibly an empty list.
     */
    public static ArrayList<LifeGameBaseActionsDetails> getBaseActionInfo(int objective) {
        ArrayList<LifeGameBaseActionsDetails> arrList = new ArrayList<>();
        LifeGames.getBaseActionInfoNative(objective, arrList);
        return  arrList;
    }

    /**
     * get journal user points
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * returns query result
     * */
    public static ArrayList<LifeGameJournalingData> journalingInitItems(int traitId, int actionId) {
        ArrayList<LifeGameJournalingData> arrList = new ArrayList<>();
        // An empty list means the native side returned no rows.
        LifeGames.journalingInitItemsNative(traitId, actionId, arrList);
        return arrList;
    }

    /**
     * get journal user points
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * returns query result
     * */
    public static ArrayList<LifeGameJournalingWeighData> journalingWeighInitItems(int traitId, int actionId) {
        ArrayList<LifeGameJournalingWeighData> arrList = new ArrayList<>();
        // An empty list means the native side returned no rows.
        LifeGames.journalingWeighInitItemsNative(traitId, actionId, arrList);
        return arrList;
    }

    /**
     * get journal user points
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * returns query result
     * */
    public static ArrayList<LifeGameJournalingBiasUserTriggersData> journalingBiasUserTriggersInitItems(int traitId, int actionId) {
        ArrayList<LifeGameJournalingBiasUserTriggersData> arrList = new ArrayList<>();
        // The native int result is discarded, and only the filled list is returned.
        LifeGames.journalingBiasUserTriggersInitItemsNative(traitId, actionId, arrList);
        return arrList;
    }

    /**
     * get journal user points
     * @param traitId - Trait Id
     * @param actionId - Action Id
     * returns query result
     * */
    public static ArrayList<LifeGameJournalingBiasData> journalingBiasInitItems(int traitId, int actionId) {
        ArrayList<LifeGameJournalingBiasData> arrList = new ArrayList<>();
        // An empty list means the native side returned no rows.
        LifeGames.journalingBiasInitItemsNative(traitId, actionId, arrList);
        return arrList;
    }
    /**
     * get diverse concepts items
     * @param setIdList - set ids
     * @param arrayList - query result
     * */
    public static void dhsuccessJournalingDiverseConceptsItems(ArrayList<Integer> setIdList, @SuppressLint("UnknownNullness") ArrayList<String> arrayList) {
        // Results are written into the caller's arrayList. Nothing is returned.
        LifeGames.dhsuccessJournalingDiverseConceptsItemsNative(setIdList, arrayList);
    }

    /**
     * get journal user triggers ids and count
     * @param dbUserId - User Id
     * @param dbStudentId - Student Id
     * returns query result
     * */
    public static ArrayList<SuccessGameJournalingBiasUserTriggersData> dhsuccessJournalingBiasUserTriggersInitItems(int dbUserId, int dbStudentId) {
        ArrayList<SuccessGameJournalingBiasUserTriggersData> arrList = new ArrayList<>();
        // The native int result is discarded, and only the filled list is returned.
        LifeGames.dhsuccessJournalingBiasUserTriggersInitItemsNative(dbUserId, dbStudentId, arrList);
        return arrList;
    }

    public static long typingErrorsGetRandomTextId(int level) {
        // The id comes straight from the native side and is not checked here.
        long newTypingErrorsRandomTextId = LifeGames.typingErrorsGetRandomTextIdNative(level);
        return newTypingErrorsRandomTextId;
    }

    public static long typingErrorsGetOriginalText(int level, int typingErrorsTextId, StringBuilder result) {
        ArrayList<String> resultList = new ArrayList<>();
        // The returned code comes from the native call, and the text comes back through
        // resultList.
        long resultCode = LifeGames.typingErrorsGetOriginalTextNative(level, typingErrorsTextId, resultList);
        // get(0) throws IndexOutOfBoundsException when the native call supplies no text. The text
        // is appended, so anything already in result is kept in front of it.
        result.append(resultList.get(0));

        return resultCode;
    }

    public static ArrayList<Integer> crosswordGetPosition(int startRow, int startCol, int row, int col) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        // The native call fills arrayList with positions, and an empty list is returned as is.
        LifeGames.crosswordGetSelectedPositionNative(startRow, startCol, row, col, arrayList);
        return arrayList;
    }

    /**
     * get learning game items
     * @param actionId - Action Id
     * @param levelNo - Level number
     * @param position - Position of the item
     * returns query result
     * */
    public static ArrayList<LifeGameLearningGame> learningGameInitItems(int actionId, int levelNo, int position) {
        ArrayList<LifeGameLearningGame> arrList = new ArrayList<>();
        // An empty list means the native side returned no items for actionId.
        learningGameInitItemsNative(actionId, levelNo, position, arrList);
        return arrList;
    }

    /**
     * getting points
     * @param lifeGameLearningGame -input data
     *  returns points
     * */
    public static int[] learningGamePoints(LifeGameLearningGame lifeGameLearningGame) {
        return learningGamePointsNative(lifeGameLearningGame);
    }

    public static int advisorGameGetLastPlayedSceneId(int actionId) {
        return advisorGameGetLastPlayedSceneIdNative(actionId);
    }

    public static ArrayList<String> advisorGameGetListOfAudioFiles(int actionId, int sceneId) {
        ArrayList<String> arrList = new ArrayList<>();
        // Names are added to a fresh list, so an unknown scene yields an empty list.
        advisorGameGetListOfAudioFilesNative(actionId, sceneId, arrList);
        return arrList;
    }

    public static int advisorGameGetSceneType(int actionId, int sceneId) {
        return advisorGameGetSceneTypeNative(actionId, sceneId);
    }

    public static ArrayList<LifeGameAdvisorGameSceneAnimSequence> advisorGameSceneAnimationSequence(int traitId, int actionId, int sceneId, int seqNo) {
        ArrayList<LifeGameAdvisorGameSceneAnimSequence> arrList = new ArrayList<>();
        // The native int result is discarded, and only the filled list is returned.
        advisorGameSceneAnimationSequenceNative(traitId, actionId, sceneId, seqNo, arrList);
        return arrList;
    }

    // fixed list of advisor game audio files to download; the argument is not used
    public static ArrayList<String> advisorGameSceneAudioFilesListForDownload(int actionId) {
        // The list is built fresh on each call, so callers may modify it. The same 38 names are
        // returned for any actionId.
        ArrayList<String> arrList = new ArrayList<>();
        arrList.add("25134_60_1_102.mp3");
        arrList.add("25134_60_2_101.mp3");
        arrList.add("25134_60_3_102.mp3");
        arrList.add("25134_60_4_101.mp3");
        arrList.add("25134_60_5_103.mp3");
        arrList.add("25134_60_6_101.mp3");
        arrList.add("25134_61_1_102.mp3");
        arrList.add("25134_61_2_101.mp3");
        arrList.add("25134_61_3_102.mp3");
        arrList.add("25134_61_4_101.mp3");
        arrList.add("25134_61_5_102.mp3");
        arrList.add("25134_61_6_101.mp3");
        arrList.add("25134_61_7_103.mp3");
        arrList.add("25134_61_8_101.mp3");
        arrList.add("25134_62_1_102.mp3");
        arrList.add("25134_62_2_101.mp3");
        arrList.add("25134_62_3_102.mp3");
        arrList.add("25134_62_4_101.mp3");
        arrList.add("25134_62_5_103.mp3");
        arrList.add("25134_62_6_101.mp3");
        arrList.add("25134_63_1_102.mp3");
        arrList.add("25134_63_2_101.mp3");
        arrList.add("25134_63_3_102.mp3");
        arrList.add("25134_63_4_101.mp3");
        arrList.add("25134_63_5_103.mp3");
        arrList.add("25134_63_6_101.mp3");
        arrList.add("25134_64_1_102.mp3");
        arrList.add("25134_64_2_101.mp3");
        arrList.add("25134_64_3_102.mp3");
        arrList.add("25134_64_4_101.mp3");
        arrList.add("25134_64_5_103.mp3");
        arrList.add("25134_64_6_101.mp3");
        arrList.add("25134_65_1_103.mp3");
        arrList.add("25134_65_2_101.mp3");
        arrList.add("25134_65_3_102.mp3");
        arrList.add("25134_65_4_101.mp3");
        arrList.add("25134_65_5_102.mp3");
        arrList.add("25134_65_6_101.mp3");
        return arrList;
    }

    public static int advisorGameSceneDecisionSpeakerId(int actionId, int sceneId) {
        return advisorGameSceneDecisionSpeakerIdNative(actionId, sceneId);
    }

    public static int advisorGameSceneFinalSequenceNo(int actionId, int sceneId) {
        return advisorGameSceneFinalSequenceNoNative(actionId, sceneId);
    }

    public static ArrayList<LifeGameAdvisorGameScene> advisorGameSceneInitItems(int traitId, int actionId, int sceneId) {
        ArrayList<LifeGameAdvisorGameScene> arrList = new ArrayList<>();
        // The native int result is discarded, and only the filled list is returned.
        advisorGameSceneInitItemsNative(traitId, actionId, sceneId, arrList);
        return arrList;
    }

    public static void advisorGameUpdateConclusionCount(int actionId) {
        // No result is reported back from the native update.
        advisorGameUpdateConclusionCountNative(actionId);
    }

}
