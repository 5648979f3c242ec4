/*
 * Android activity that hosts the libGDX rocket game and connects it to the rest of the app.
 * onCreate reads the round's ids, mode and concept lists from the launching intent, or from the
 * saved bundle after recreation, and then starts GameMain, which reads these package-private
 * fields through this activity. gameData is filled in later by DataThread, and GameScreen replaces
 * logId each time it logs. When the round ends, onStartActivityA computes the score and the
 * correct options the player let pass, forwards everything to ProceedScreenActivity and closes
 * this activity.
 */
package com.dralera.dharmalife.science.games.gdxGame.rocketGame;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.dralera.database.LifeGames;
import com.dralera.database.games.LifeGameEspressoConceptGame;
import com.dralera.database.games.LifeGameEspressoType2ConceptGame;
import com.dralera.dharmalife.science.games.ProceedScreenActivity;
import com.dralera.dharmalife.science.games.gdxGame.rocketGame.common.GameData;

import java.util.ArrayList;

public class GameLauncher extends AndroidApplication {
    GameMain game;
    int selectedViewId = -1;
    /**
     * GameScreen reads logId at indexes 0 and 1 and overwrites the whole array with the result of
     * each log call.
     */
    int levelId, complexity, complexityScale, traitId, actionId, logId[];
    boolean isConceptbasedGame = false;
    /**
     * Only one of these lists is used, chosen by actionSubType: objectList for 513 and
     * type2ObjectList for 520.
     */
    ArrayList<LifeGameEspressoConceptGame> objectList;
    ArrayList<LifeGameEspressoType2ConceptGame> type2ObjectList;
    GameData gameData;
    int isCreateMode;
    int actionSubType, storyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means a first start, so values come from the intent. Missing extras
        // default to -1, except isCreateMode (0) and isConceptbasedGame (false). After recreation,
        // every key written by onSaveInstanceState is read back instead.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            traitId = intent.getIntExtra("traitId", -1);
            actionId = intent.getIntExtra("actionId", -1);
            levelId = intent.getIntExtra("levelId", -1);
            complexity = intent.getIntExtra("complexity", -1);
            complexityScale = intent.getIntExtra("complexityScale", -1);
            logId = intent.getIntArrayExtra("logId");
            isCreateMode = intent.getIntExtra("isCreateMode", 0);
            storyId = intent.getIntExtra("storyId", -1);
            actionSubType = intent.getIntExtra("actionSubType", -1);
            selectedViewId = intent.getIntExtra("selectedViewId", -1);
            isConceptbasedGame = intent.getBooleanExtra("isConceptbasedGame", false);
            objectList = intent.getParcelableArrayListExtra("objectList");
            type2ObjectList = intent.getParcelableArrayListExtra("type2ObjectList");
        } else {
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            levelId = savedInstanceState.getInt("levelId");
            complexity = savedInstanceState.getInt("complexity");
            complexityScale = savedInstanceState.getInt("complexityScale");
            logId = savedInstanceState.getIntArray("logId");
            isCreateMode = savedInstanceState.getInt("isCreateMode");
            storyId = savedInstanceState.getInt("storyId");
            actionSubType = savedInstanceState.getInt("actionSubType");
            selectedViewId = savedInstanceState.getInt("selectedViewId");
            isConceptbasedGame = savedInstanceState.getBoolean("isConceptbasedGame");
            objectList = savedInstanceState.getParcelableArrayList("objectList");
            type2ObjectList = savedInstanceState.getParcelableArrayList("type2ObjectList");
        }

        // GameMain receives this activity and reads the fields restored above through it.
        game = new GameMain(this);
        initialize(game, new AndroidApplicationConfiguration());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that onCreate reads back; gameData is not among them.
        super.onSaveInstanceState(outState);
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putInt("levelId", levelId);
        outState.putInt("complexity", complexity);
        outState.putInt("complexityScale", complexityScale);
        outState.putIntArray("logId", logId);
        outState.putInt("isCreateMode", isCreateMode);
        outState.putInt("storyId", storyId);
        outState.putInt("actionSubType", actionSubType);
        outState.putBoolean("isConceptbasedGame", isConceptbasedGame);
        outState.putParcelableArrayList("objectList", objectList);
        outState.putParcelableArrayList("type2ObjectList", type2ObjectList);
        outState.putInt("selectedViewId", selectedViewId);
    }

    public void onStartActivityA() {
        // correctCount stays null when a concept-based round has a sub-type other than 513 or 520,
        // and the count extras are then left out below.
        int[] correctCount = null;
        if (isConceptbasedGame) {
            if (actionSubType == 513) {
                correctCount = LifeGames.espressoAnimatedWithConceptGamePoints(gameData.getObjList());
            } else if (actionSubType == 520) {
                correctCount = LifeGames.espressoAnimatedWithType2ConceptGamePoints(gameData.getType2ConceptList());
            }
        } else {
            correctCount = LifeGames.espressoAnimatedGamePoints(gameData.getWordList());
        }
        int[] userAnswer = gameData.getUserAnswer();
        int[] correctAnswer = gameData.getAnswer();
        String[] options = gameData.getOptions();
        String question = null;
        // Sub-type 520 questions depend on which view was selected; GameScreen.addScreenData makes
        // the same choice.
        if (actionSubType == 520) {
            question = gameData.getQuestion(selectedViewId);
        } else {
            question = gameData.getQuestion();
        }
        ArrayList<String> missedRewiringTextList = new ArrayList<>();

        // Collects the correct options the player did not catch. GameScreen stores 1 in userAnswer
        // for a caught sign and 0 for one that fell past. For example, options {A, B, C}, answers
        // {1, 0, 1} and userAnswer {1, 0, 0} give [C].
        for (int i = 0; i < options.length; i++) {
            if (correctAnswer[i] == 1 && userAnswer[i] != 1) {
                missedRewiringTextList.add(options[i]);
            }
        }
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
        // Index 0 of the points array is sent as correctCount and index 1 as stimuliCount.
        if (correctCount != null) {
            intent.putExtra("correctCount", correctCount[0]);
            intent.putExtra("stimuliCount", correctCount[1]);
        }
        intent.putExtra("situation_rocket_game", question);
        intent.putStringArrayListExtra("missedRewiringTextList", missedRewiringTextList);
        startActivity(intent);
        // The game activity is removed once the next screen has been started.
        finish();
    }
}
