/*
 * Runs the libGDX word game inside an Android activity and passes its results on. onCreate reads
 * the game settings from the launching Intent, or from the saved Bundle when the activity is
 * recreated, then builds GameMain with this activity and starts it. onSaveInstanceState writes the
 * same keys that onCreate reads back, so the two must stay in step. onStartActivityA scores the
 * crossword list, then sends the settings, points and missed words to ProceedScreenActivity, which
 * replaces this activity.
 */
package com.dralera.dharmalife.science.games.gdxGame.wordGame;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.dralera.database.LifeGames;
import com.dralera.database.games.LifeGameCrossword;
import com.dralera.dharmalife.science.games.ProceedScreenActivity;

import java.util.ArrayList;

public class GameLauncher extends AndroidApplication {

    GameMain gameMain;
    int traitId, actionId, levelId, complexity;
    int complexityScale, correctCount, stimuliCount;
    int[] logId;
    int actionSubType, storyId;
    int isCreateMode;
    public int gameLevelType;

    /**
     * Must be filled before onStartActivityA; for any action id other than 4114, a null list would
     * throw in its for-each loop.
     */
    ArrayList<LifeGameCrossword> crosswordList;


    @Override
    protected void onCreate(@SuppressLint("UnknownNullness") Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null Bundle means a fresh launch, where missing extras default to -1, except
        // isCreateMode, which defaults to 0.
        if (savedInstanceState == null) {
            Intent intent = getIntent();

            traitId = intent.getIntExtra("traitId", -1);
            actionId = intent.getIntExtra("actionId", -1);

            levelId = intent.getIntExtra("levelId", -1);
            complexity = intent.getIntExtra("complexity", -1);
            complexityScale = intent.getIntExtra("complexityScale", -1);
            correctCount = intent.getIntExtra("correctCount", -1);
            stimuliCount = intent.getIntExtra("stimuliCount", -1);
            logId = intent.getIntArrayExtra("logId");
            isCreateMode = intent.getIntExtra("isCreateMode", 0);
            storyId  = intent.getIntExtra("storyId", -1);
            actionSubType = intent.getIntExtra("actionSubType", -1);

            gameLevelType = intent.getIntExtra("gameLevelType", -1);

        } else {

            // Bundle.getInt returns 0 for a missing key, so defaults on this path differ from the
            // Intent path.
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");

            levelId = savedInstanceState.getInt("levelId");
            complexity = savedInstanceState.getInt("complexity");
            complexityScale = savedInstanceState.getInt("complexityScale");
            correctCount = savedInstanceState.getInt("correctCount");
            stimuliCount = savedInstanceState.getInt("stimuliCount");
            logId = savedInstanceState.getIntArray("logId");
            isCreateMode = savedInstanceState.getInt("isCreateMode");
            storyId = savedInstanceState.getInt("storyId");
            actionSubType = savedInstanceState.getInt("actionSubType");

            gameLevelType = savedInstanceState.getInt("gameLevelType");
        }
        // GameMain receives this activity, so it is built only after every field above has been
        // set.
        gameMain = new GameMain(this);
        initialize(gameMain, new AndroidApplicationConfiguration());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);

        outState.putInt("levelId", levelId);
        outState.putInt("complexity", complexity);
        outState.putInt("complexityScale", complexityScale);
        outState.putInt("correctCount", correctCount);
        outState.putInt("stimuliCount", stimuliCount);
        outState.putIntArray("logId", logId);
        outState.putInt("isCreateMode", isCreateMode);
        outState.putInt("storyId", storyId);
        outState.putInt("actionSubType", actionSubType);

        outState.putInt("gameLevelType", gameLevelType);
    }

    public void onStartActivityA() {

        // points[0] and points[1] are forwarded below as correctCount and stimuliCount, in place
        // of the counts received at launch.
        int[] points = LifeGames.crosswordAnimatedGamePoints(traitId, actionId, crosswordList);

        ArrayList<String> missedRewiringWords = null;
        // For action id 4114 the list stays null, so missedRWList is sent as null. Otherwise it
        // holds every word with word type 1 and isSelected 0, in list order.
        if (actionId != 4114) {
            missedRewiringWords = new ArrayList<>();
            for (LifeGameCrossword crossword : crosswordList) {
                if (crossword.getWordType() == 1
                        && crossword.isSelected() == 0) {
                    missedRewiringWords.add(crossword.getWord());
                }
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
        // The settings above are forwarded unchanged, and gameLevelType is not among them.
        intent.putExtra("isCreateMode", isCreateMode);

        intent.putExtra("correctCount", points[0]);
        intent.putExtra("stimuliCount", points[1]);
        intent.putStringArrayListExtra("missedRWList", missedRewiringWords);

        startActivity(intent);
        // finish removes this activity, so going back from the proceed screen does not return to
        // the game.
        finish();
    }
}
