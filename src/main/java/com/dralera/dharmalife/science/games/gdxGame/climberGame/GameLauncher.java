/*
 * Hosts the climber game as a libGDX Android activity and carries the session parameters into and
 * out of it. onCreate reads the parameters from the launching Intent on a first start, or from the
 * saved Bundle after recreation. It then starts GameMain, whose screens and DataThread read these
 * package-private fields through gameMain.activity. onStartActivityA turns the filled
 * crosswordData into results and sends them, with the same parameters, to ProceedScreenActivity.
 * It then finishes this activity.
 */
package com.dralera.dharmalife.science.games.gdxGame.climberGame;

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

    int traitId;
    int actionId;
    int levelId;
    int complexity;
    int complexityScale;
    int[] logId;
    int createMode;
    int actionSubType;

    int storyId;

    GameMain gameMain;
    ArrayList<String> missedRewiringClimberList;

    /**
     * Stays null until DataThread's onPostExecute fills it. LaunchScreen resets it to null when it
     * shows, and a non-null value means loading is done.
     */
    ArrayList<LifeGameCrossword> crosswordData =null;
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // A null Bundle means a fresh start, so values come from the Intent with -1 as the default
        // and 0 for create mode. After recreation they come back under the keys written in
        // onSaveInstanceState. The create-mode value uses the key "isCreateMode" in both paths.
        if (savedInstanceState == null){
            Intent intent = getIntent();
            traitId = intent.getIntExtra("traitId", -1);
            actionId = intent.getIntExtra("actionId", -1);
            levelId = intent.getIntExtra("levelId", -1);
            complexity = intent.getIntExtra("complexity", -1);
            complexityScale = intent.getIntExtra("complexityScale", -1);
            logId = intent.getIntArrayExtra("logId");
            createMode = intent.getIntExtra("isCreateMode",0);
            storyId = intent.getIntExtra("storyId",-1);
            actionSubType = intent.getIntExtra("actionSubType", -1);
        } else {
            traitId =savedInstanceState.getInt("traitId");
            actionId =savedInstanceState.getInt("actionId");
            levelId =savedInstanceState.getInt("levelId");
            complexity =savedInstanceState.getInt("complexity");
            complexityScale =savedInstanceState.getInt("complexityScale");
            logId =savedInstanceState.getIntArray("logId");
            createMode =savedInstanceState.getInt("isCreateMode");
            storyId =savedInstanceState.getInt("storyId");
            actionSubType =savedInstanceState.getInt("actionSubType");
        }
        // GameMain gets this activity before initialize so that its screens can reach the fields
        // above.
        gameMain = new GameMain(this);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        initialize(gameMain, cfg);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Each key written here must match the key read in the restore branch of onCreate, or that
        // value comes back as 0.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("traitId",traitId);
        savedInstanceState.putInt("actionId",actionId);
        savedInstanceState.putInt("levelId",levelId);
        savedInstanceState.putInt("complexity",complexity);
        savedInstanceState.putInt("complexityScale",complexityScale);
        savedInstanceState.putIntArray("logId",logId);
        savedInstanceState.putInt("isCreateMode",createMode);
        savedInstanceState.putInt("storyId",storyId);
        savedInstanceState.putInt("actionSubType",actionSubType);
    }

    /**
     * Must be called only once crosswordData is loaded, because the loop and the points call both
     * read it. The loop collects every entry with word type 1 whose isSelected is not 1. For
     * example, three type-1 entries with one selected add two words. For action id 4315 the list
     * is sent as null rather than empty.
     */
    public void onStartActivityA(){

        missedRewiringClimberList = new ArrayList<>();

        if (actionId == 4315)
            missedRewiringClimberList = null;
        else
            for(int i=0; i< crosswordData.size(); i++)
                if(crosswordData.get(i).getWordType() == 1 && crosswordData.get(i).isSelected() != 1){
                    missedRewiringClimberList.add( crosswordData.get(i).getWord());
                }

        // pointStats[0] is passed on as the correct count and pointStats[1] as the stimuli count.
        int[] pointStats = LifeGames.crosswordAnimatedGamePoints(traitId, actionId, crosswordData);
        Intent returnIntent = new Intent(this, ProceedScreenActivity.class);

        returnIntent.putExtra("traitId",traitId);
        returnIntent.putExtra("actionId", actionId);
        returnIntent.putExtra("levelId", levelId);
        returnIntent.putExtra("complexity", complexity);
        returnIntent.putExtra("complexityScale", complexityScale);
        returnIntent.putExtra("logId", logId);
        returnIntent.putExtra("actionSubType", actionSubType);

        returnIntent.putExtra("storyId", storyId);
        returnIntent.putExtra("isCreateMode",createMode);

        returnIntent.putExtra("correctCount",pointStats[0]);
        returnIntent.putExtra("stimuliCount",pointStats[1]);
        returnIntent.putStringArrayListExtra("missedRewiringClimberList", missedRewiringClimberList);
        startActivity(returnIntent);
        // finish closes the game activity once the proceed screen has been started, so going back
        // from that screen does not return to the game.
        finish();
    }
}
