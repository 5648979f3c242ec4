/*
 * Hosts the pirates game as a libgdx Android activity. It takes the game's parameters from the
 * launching intent or from saved state, then hands itself to GameMain. When the game ends, it
 * scores the answers, logs each option and opens ProceedScreenActivity. The data list, the scoring
 * call and the report call each depend on whether the game is concept-based and on the sub-type,
 * 513 or 520. DataThread reads these fields through GameMain and writes gameData back.
 */
package com.dralera.dharmalife.science.games.gdxGame.pirates;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.dralera.database.LifeGames;
import com.dralera.database.LifeReport;
import com.dralera.database.games.LifeGameEspressoConceptGame;
import com.dralera.database.games.LifeGameEspressoGame;
import com.dralera.database.games.LifeGameEspressoType2ConceptGame;
import com.dralera.dharmalife.science.games.ProceedScreenActivity;
import com.dralera.dharmalife.science.games.gdxGame.pirates.common.GameData;

import dharma.common.SUICommon;

import java.util.ArrayList;

public class GameLauncher extends AndroidApplication {
    /**
     * Ids and settings copied from the intent. Missing int extras default to -1, except
     * isCreateMode, which defaults to 0.
     */
    int traitId, actionId, levelId, complexity, complexityScale,
            isCreateMode, storyId, actionSubType, selectedViewId;
    GameMain gameMain;
    /**
     * DataThread fills this in; this class does not, and it is not written to the saved-state
     * bundle.
     */
    GameData gameData;
    /**
     * Two ids passed to each logging call; logComplexity.log returns a new array that replaces
     * this one.
     */
    int[] logId;
    boolean isConceptbasedGame;
    ArrayList<LifeGameEspressoConceptGame> objectList;
    ArrayList<LifeGameEspressoType2ConceptGame> type2ObjectList;

    /**
     * The three reportResponse overloads differ only in item type and in the LifeReport call they
     * make. The overload is chosen by the static type of the item, which updateLog picks by game
     * kind and sub-type.
     */
    private void reportResponse(LifeGameEspressoConceptGame item, int optionId){
        LifeReport.reportEspressoAnimatedGamesWithConcept(
                traitId,
                actionId,
                levelId,
                complexity,
                0,
                item,
                optionId,
                0,
                0
        );
    }

    private void reportResponse(LifeGameEspressoGame item, int optionId){
        LifeReport.reportEspressoAnimatedGames(
                traitId,
                actionId,
                levelId,
                complexity,
                0,
                item,
                optionId,
                0,
                0
        );
    }

    private void reportResponse(LifeGameEspressoType2ConceptGame item, int optionId){
        LifeReport.reportEspressoAnimatedGamesWithType2Concept(
                traitId,
                actionId,
                levelId,
                complexity,
                0,
                item,
                optionId,
                0,
                0
        );
    }

    // reads the game data from the intent, or from the saved state when recreated
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means a fresh start, so values come from the intent. Otherwise they come
        // from the keys written in onSaveInstanceState, and the two sets of key names must stay
        // identical.
        if(savedInstanceState == null) {
            Intent i = getIntent();
            traitId = i.getIntExtra("traitId", -1);
            actionId = i.getIntExtra("actionId", -1);
            levelId = i.getIntExtra("levelId", -1);
            complexity = i.getIntExtra("complexity", -1);
            complexityScale = i.getIntExtra("complexityScale", -1);
            logId = i.getIntArrayExtra("logId");
            isCreateMode = i.getIntExtra("isCreateMode", 0);
            storyId = i.getIntExtra("storyId", -1);
            actionSubType = i.getIntExtra("actionSubType", -1);
            selectedViewId = i.getIntExtra("selectedViewId", -1);
            isConceptbasedGame = i.getBooleanExtra("isConceptbasedGame", false);
            objectList = i.getParcelableArrayListExtra("objectList");
            type2ObjectList = i.getParcelableArrayListExtra("type2ObjectList");
        }else{
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            levelId = savedInstanceState.getInt("levelId");
            complexity = savedInstanceState.getInt("complexity");
            complexityScale = savedInstanceState.getInt("complexityScale");
            logId = savedInstanceState.getIntArray("logId");
            isCreateMode = savedInstanceState.getInt("isCreateMode");
            storyId = savedInstanceState.getInt("storyId");
            actionSubType = savedInstanceState.getInt("actionSubType");
            selectedViewId = savedInstanceState.getInt("selectedViewId", -1);
            isConceptbasedGame = savedInstanceState.getBoolean("isConceptbasedGame", false);
            objectList = savedInstanceState.getParcelableArrayList("objectList");
            type2ObjectList = savedInstanceState.getParcelableArrayList("type2ObjectList");
        }
        // GameMain is created only after every field is set, because DataThread reads these fields
        // through GameMain's activity reference.
        gameMain = new GameMain(this);
        initialize(gameMain, new AndroidApplicationConfiguration());
    }

    /**
     * Scores the finished game. points holds the correct count at index 0 and the stimuli count at
     * index 1, and both go to the next screen.
     */
    public void onReturnFromPirates() {
        int[] points = new int[]{};
        if(gameData.isConceptbasedGame){
            if(actionSubType == 513){
                points = LifeGames.espressoAnimatedWithConceptGamePoints(gameData.getObjListList());
            }else if(actionSubType == 520){
                points = LifeGames.espressoAnimatedWithType2ConceptGamePoints(gameData.getType2ConceptGame());
            }
        }else {
            points = LifeGames.espressoAnimatedGamePoints(gameData.getWordList());
        }

        int[] userAnswer = gameData.getUserAnswer();
        int[] answer = gameData.getAnswer();
        String[] options = gameData.getOptions();
        String question = gameData.getQuestion();
        // Collects options that were correct answers the player did not pick. With answer {1, 0,
        // 1} and userAnswer {1, 0, 0}, only the third option is added.
        ArrayList<String> missedRewiringPirateList = new ArrayList<>();
        for(int i = 0; i < options.length; i++){
            if(answer[i] == 1){
                if(userAnswer[i] != 1) {
                    missedRewiringPirateList.add(options[i]);
                }
            }
        }
        // Answers marked -5 in gameData are stored as 0 before logging.
        for (int i= 0; i < options.length; i++){
            if (userAnswer[i] == -5){
                gameData.setUserAnswer(i, 0);
            }
        }
        // Logs and reports every option once, in index order; each call reuses the logId returned
        // by the previous one.
        for (int i= 0; i < options.length; i++){
            updateLog(i, answer, userAnswer);
        }
        // Passes the ids and results to the next screen; finish then removes this activity so back
        // navigation skips it.
        Intent intent = new Intent(this, ProceedScreenActivity.class);
        intent.putExtra("traitId", traitId);
        intent.putExtra("actionId", actionId);
        intent.putExtra("levelId", levelId);
        intent.putExtra("complexity", complexity);
        intent.putExtra("complexityScale", complexityScale);
        intent.putExtra("logId", logId);
        intent.putExtra("actionSubType", actionSubType);
        intent.putExtra("storyId", storyId);
        intent.putExtra("isCreateMode", isCreateMode);
        intent.putExtra("correctCount", points[0]);
        intent.putExtra("stimuliCount", points[1]);
        intent.putExtra("situation_pirate_game", question);
        intent.putStringArrayListExtra("missedRewiringPirateList", missedRewiringPirateList);
        startActivity(intent);
        finish();
    }

    // in case this activity is destroyed after being taken out of the memory, this data have to be saved in the first place.
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putInt("traitId", traitId);
        savedInstanceState.putInt("actionId", actionId);
        savedInstanceState.putInt("levelId", levelId);
        savedInstanceState.putInt("complexity", complexity);
        savedInstanceState.putInt("complexityScale", complexityScale);
        savedInstanceState.putIntArray("logId", logId);
        savedInstanceState.putInt("isCreateMode", isCreateMode);
        savedInstanceState.putInt("storyId", storyId);
        savedInstanceState.putInt("actionSubType", actionSubType);
        savedInstanceState.putInt("selectedViewId", selectedViewId);
        savedInstanceState.putBoolean("isConceptbasedGame", isConceptbasedGame);
        savedInstanceState.putParcelableArrayList("objectList", objectList);
        savedInstanceState.putParcelableArrayList("type2ObjectList", type2ObjectList);
    }

    /**
     * Logs one option's outcome. correctness is 1 when situation[i] equals answer[i], for example
     * 1 and 1, and 0 otherwise, such as 1 against 0. That value is passed twice to LogComplexity.
     */
    public void updateLog(int i, int[] situation, int[] answer) {
        int correctness = 0;
        if(situation[i] == answer[i]){
            correctness = 1;
        }
        LifeGames.LogComplexity logComplexity = new LifeGames.LogComplexity(
                traitId,
                actionId,
                levelId,
                complexity,
                SUICommon.getCurrentWeekDay(),
                correctness,
                1,
                0,
                0,
                correctness,
                1,
                null,
                null
        );
        // logId must hold at least two entries, and the returned array replaces it for the next
        // call.
        logId = logComplexity.log(
                logId[0],
                logId[1],
                3
        );

        // The report goes to the overload that matches the game's data type, with the option index
        // i as optionId.
        if(isConceptbasedGame){
            if(actionSubType == 513){
                reportResponse(gameData.getObjListList(), i);
            }else if(actionSubType == 520){
                reportResponse(gameData.getType2ConceptGame(), i);
            }
        }else {
            reportResponse(gameData.getWordList(), i);
        }
    }
}
