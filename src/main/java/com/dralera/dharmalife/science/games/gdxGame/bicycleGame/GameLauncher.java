/*
 * Android activity that hosts the libGDX bicycle game and holds the launch parameters that
 * GameMain and its screens read through package-visible fields. onCreate takes those parameters
 * from the starting Intent on a fresh launch, or from the saved Bundle when the activity is
 * re-created, and then hands a GameMain to initialize. gameData stays null until DataThread fills
 * it in. At the end of a game, onStartActivityA scores the player's answers through LifeGames,
 * collects the correct options the player missed, and passes everything to ProceedScreenActivity
 * before finishing.
 */
package com.dralera.dharmalife.science.games.gdxGame.bicycleGame;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.dralera.database.LifeGames;
import com.dralera.database.games.LifeGameBiasTesterConceptGame;
import com.dralera.dharmalife.science.games.ProceedScreenActivity;
import com.dralera.dharmalife.science.games.gdxGame.bicycleGame.common.GameData;

import java.util.ArrayList;

public class GameLauncher extends AndroidApplication {
    int                           traitId;
    int                           actionId;
    int                           levelId;
    int                           complexity;
    int                           complexityScale;
    int[]                         logIds;
    int                           actionSubType;
    int                           storyId;
    int                           createMode;
    /**
     * Decides which GameData constructor DataThread uses: the concept item from conceptGames, or a
     * database item looked up by actionId and levelId.
     */
    boolean                       isConceptBasedGame;
    /**
     * Only element 0 is read, by DataThread.
     */
    ArrayList<LifeGameBiasTesterConceptGame> conceptGames;
    /**
     * Passed on to GameData, where 1 selects the first option set of a concept item and any other
     * value selects the second.
     */
    int                           selectedViewId;
    /**
     * Null while loading, because LaunchScreen.show resets it and DataThread sets it later on the
     * UI thread.
     */
    GameData                      gameData;
    GameMain gameMain;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.onCreate(savedInstanceState);

        // A null Bundle means a fresh launch, so values come from the Intent, with defaults of -1,
        // 0 for createMode, and false for the concept flag.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            traitId                     = intent.getIntExtra("traitId", -1);
            actionId                    = intent.getIntExtra("actionId", -1);
            levelId                     = intent.getIntExtra("levelId", -1);
            complexity                  = intent.getIntExtra("complexity", -1);
            complexityScale             = intent.getIntExtra("complexityScale", -1);
            // getIntArrayExtra returns null when the extra is absent, and that null is then
            // carried through the save and the final intent.
            logIds                      = intent.getIntArrayExtra("logId");
            createMode                  = intent.getIntExtra("isCreateMode", 0);
            storyId                     = intent.getIntExtra("storyId", -1);
            actionSubType               = intent.getIntExtra("actionSubType", -1);
            // The key spellings, such as "isConceptbasedGame" and "logId", must match those used
            // by the caller and by onSaveInstanceState exactly.
            isConceptBasedGame          = intent.getBooleanExtra("isConceptbasedGame", false);
            conceptGames                = intent.getParcelableArrayListExtra("cardGameConceptslist");
            selectedViewId              = intent.getIntExtra("selectedViewId", -1);
        } else {
            // Bundle.getInt returns 0 for a missing key, not -1, so this branch relies on
            // onSaveInstanceState having written every key.
            traitId                     = savedInstanceState.getInt("traitId");
            actionId                    = savedInstanceState.getInt("actionId");
            levelId                     = savedInstanceState.getInt("levelId");
            complexity                  = savedInstanceState.getInt("complexity");
            complexityScale             = savedInstanceState.getInt("complexityScale");
            logIds                      = savedInstanceState.getIntArray("logId");
            createMode                  = savedInstanceState.getInt("isCreateMode");
            storyId                     = savedInstanceState.getInt("storyId");
            actionSubType               = savedInstanceState.getInt("actionSubType");
            isConceptBasedGame          = savedInstanceState.getBoolean("isConceptbasedGame");
            conceptGames                = savedInstanceState.getParcelableArrayList("cardGameConceptslist");
            selectedViewId              = savedInstanceState.getInt("selectedViewId");
        }
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // GameMain receives this activity so that screens and DataThread can reach these fields
        // through gameMain.activity.
        gameMain = new GameMain(this);
        // This starts the libGDX render loop with the default configuration.
        initialize(gameMain, config);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Each key written here mirrors a key read in the else branch of onCreate.
        savedInstanceState.putInt("traitId", traitId);
        savedInstanceState.putInt("actionId", actionId);
        savedInstanceState.putInt("levelId", levelId);
        savedInstanceState.putInt("complexity", complexity);
        savedInstanceState.putInt("complexityScale", complexityScale);
        savedInstanceState.putIntArray("logId", logIds);
        savedInstanceState.putInt("isCreateMode", createMode);
        savedInstanceState.putInt("storyId", storyId);
        savedInstanceState.putInt("actionSubType", actionSubType);
        savedInstanceState.putBoolean("isConceptbasedGame", isConceptBasedGame);
        savedInstanceState.putParcelableArrayList("cardGameConceptslist", conceptGames);
        savedInstanceState.putInt("selectedViewId", selectedViewId);
    }

    /**
     * Requires a non-null gameData, so it must only be called after DataThread has published the
     * item.
     */
    public void onStartActivityA() {
        final int[] result;
        if (gameData.isConceptbasedGame()) {
            // LifeGames returns an array in which element 0 is sent on as correctCount and element
            // 1 as stimuliCount.
            result = LifeGames.biasTesterAnimatedGameWithConceptPoints(traitId,
                    actionId,
                    gameData.getClipboardConceptGameObj());
        } else {
            result = LifeGames.biasTesterAnimatedGamePoints(traitId,
                    actionId,
                    gameData.getClipboardGameObj());
        }
        int[] userAnswer    = gameData.getUserAnswer();
        int[] answers       = gameData.getAnswer();
        String[] options    = gameData.getOptions();
        String question     = gameData.getQuestion();

        ArrayList<String> options_not_selected = new ArrayList<>();
        boolean allSelected = true;
        // Checks whether every option is a correct answer, and when that holds the missed list
        // stays empty regardless of the user's choices.
        for (int i = 0; i < options.length; i++) {
            if (gameData.getAnswer()[i] != 1) {
                allSelected = false;
                break;
            }
        }
        if (!allSelected) {
            for (int i = 0; i < options.length; i++) {
                // Collects the options that are correct but not chosen; for example, answers
                // {1,0,1} and userAnswer {1,0,0} give allSelected false and a list holding only
                // options[2], and both arrays must be at least options.length long.
                if (answers[i] == 1 && userAnswer[i] != 1) {
                    options_not_selected.add(options[i]);
                }
            }
        }
        Intent intent = new Intent(this, ProceedScreenActivity.class);
        intent.putExtra("traitId", traitId);
        intent.putExtra("actionId", actionId);
        intent.putExtra("levelId", levelId);
        intent.putExtra("complexity", complexity);
        intent.putExtra("complexityScale", complexityScale);
        intent.putExtra("logId", logIds);
        intent.putExtra("actionSubType", actionSubType);
        intent.putExtra("storyId", storyId);
        intent.putExtra("isCreateMode", createMode);
        intent.putExtra("correctCount", result[0]);
        intent.putExtra("stimuliCount", result[1]);
        intent.putExtra("situation_bicycle_game", question);
        intent.putStringArrayListExtra("missedRewiringBicycleList", options_not_selected);
        startActivity(intent);
        // Finishing removes the game from the back stack, so returning from ProceedScreenActivity
        // does not reopen it.
        finish();
    }

}
