/*
 * Hosts the libGDX selection game inside an Android activity and passes its result on to the
 * proceed screen. onCreate restores the game's identifiers and mode from the launching intent or
 * the saved bundle, then creates GameMain around this activity and starts it. GameMain and
 * DataThread reach back into the package-visible fields, and DataThread fills gameData.
 * onStartActivityA scores item 0, lists the missed options and forwards everything to
 * ProceedScreenActivity before closing, so it needs gameData to be set already.
 */
package com.dralera.dharmalife.science.games.gdxGame.selectionGame;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.dralera.database.LifeGames;
import com.dralera.database.games.LifeGameSelectionGame;
import com.dralera.database.games.LifeGameSelfConfidenceConceptGame;
import com.dralera.dharmalife.science.games.ProceedScreenActivity;

import java.util.ArrayList;

public class GameLauncher extends AndroidApplication {

	/**
	 * Package-private so that classes in this package, such as DataThread through
	 * gameMain.activity, can read these values directly.
	 */
	int traitId, actionId, levelId, complexity, complexityScale;

	int[] logId;
	int actionSubType;
	int storyId;
	int isCreateMode;
	boolean conceptBasedGame;
	int selectedViewId;
	ArrayList<LifeGameSelfConfidenceConceptGame> selectionConceptList;
	GameMain gameMain;
	GameData gameData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A fresh launch reads the intent; a recreated activity reads the saved bundle written
		// in onSaveInstanceState.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			// A default of -1 marks an id missing from the intent; isCreateMode defaults to 0 and
			// conceptBasedGame to false instead.
			traitId = intent.getIntExtra("traitId", -1);
			actionId = intent.getIntExtra("actionId", -1);
			levelId = intent.getIntExtra("levelId", -1);
			complexity = intent.getIntExtra("complexity", -1);
			complexityScale = intent.getIntExtra("complexityScale", -1);
			
			intent.getIntExtra("correctCount", -1);
			intent.getIntExtra("stimuliCount", -1);
			
			 logId = intent.getIntArrayExtra("logId");
			 isCreateMode = intent.getIntExtra("isCreateMode", 0);
			 storyId = intent.getIntExtra("storyId", -1);
			 actionSubType  = intent.getIntExtra("actionSubType", -1);
	
			conceptBasedGame= intent.getBooleanExtra("isConceptbasedGame",false);
			// Null when the intent has no such extra; in concept mode DataThread passes this list
			// straight into GameData.
			selectionConceptList = intent.getParcelableArrayListExtra("selectionConceptList");
			selectedViewId = intent.getIntExtra("selectedViewId",-1);
			
		} else {
			// Bundle.getInt defaults to 0 for a missing key, unlike the -1 used for intent extras,
			// except selectedViewId, which keeps -1.
			traitId = savedInstanceState.getInt("traitId");
			actionId = savedInstanceState.getInt("actionId");
			levelId = savedInstanceState.getInt("levelId");
			complexity = savedInstanceState.getInt("complexity");
			complexityScale = savedInstanceState.getInt("complexityScale");
			savedInstanceState.getInt("correctCount");
			savedInstanceState.getInt("stimuliCount");
			 logId = savedInstanceState.getIntArray("logId");
			 isCreateMode = savedInstanceState.getInt("isCreateMode");
			 storyId = savedInstanceState.getInt("storyId");
			 actionSubType = savedInstanceState.getInt("actionSubType");
			conceptBasedGame = savedInstanceState.getBoolean("isConceptbasedGame", false);
			selectionConceptList = savedInstanceState.getParcelableArrayList("selectionConceptList");
			selectedViewId = savedInstanceState.getInt("selectedViewId", -1);
		}
		// Runs after every field is filled, because GameMain and the DataThread it drives read
		// them from this activity.
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		gameMain = new GameMain(this);
		initialize(gameMain, cfg);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match those read in onCreate's restore branch; a new field needs both a
		// put here and a get there.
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
		outState.putBoolean("isConceptbasedGame", conceptBasedGame);
		outState.putParcelableArrayList("selectionConceptList", selectionConceptList);
		outState.putInt("selectedViewId", selectedViewId);
	}

	/**
	 * Only item 0 is scored and reported. arr comes from LifeGames: arr[0] is sent as correctCount
	 * and arr[1] as stimuliCount.
	 */
	public void onStartActivityA() {
		ArrayList<String> missedOptions;
		int noOfCorrectAns;
		int totalCorrectAns;
		
		int[] arr;
		int[] userAnsArray;
		String[] placeholderArray;
		String question;
        if(conceptBasedGame){
        	LifeGameSelfConfidenceConceptGame selectionGame = gameData.getSelectionConceptGameObj().get(0);
        	arr= LifeGames.selectionAnimatedGameWithConceptPoints(selectionGame);
        	
        }
        else{
        	LifeGameSelectionGame selectionGame = gameData.getSelectionGameObj().get(0);
    		arr = LifeGames.selectionAnimatedGamePoints(selectionGame);
        }

		userAnsArray = gameData.getUserAnswer(0);
		int[] ansArray = gameData.getAnswer(0);
		 placeholderArray = gameData.getOptions(0);
		 question = gameData.getQuestion(0);
		 missedOptions = new ArrayList<String>();

		// An option counts as missed when the answer key marks it 1 and the user did not; for
		// example, answers {1,0,1}, user {1,1,0} and options {A,B,C} give [C]. The loop runs over
		// the options length, so both int arrays must be at least that long.
		for (int i = 0; i < placeholderArray.length; i++) {
			if(ansArray[i]==1 && userAnsArray[i] !=1){
				missedOptions.add(placeholderArray[i]);
			}
		}

		// Forwards the ids received at launch along with the score, the question text and the
		// missed options.
		Intent ObjIntent = new Intent(this, ProceedScreenActivity.class);
		ObjIntent.putExtra("traitId", traitId);
		ObjIntent.putExtra("actionId", actionId);
		ObjIntent.putExtra("levelId", levelId);
		ObjIntent.putExtra("complexity", complexity);
		ObjIntent.putExtra("complexityScale", complexityScale);
		noOfCorrectAns = arr[0];
		totalCorrectAns = arr[1];
		ObjIntent.putExtra("logId", logId);
		ObjIntent.putExtra("actionSubType", actionSubType);
		ObjIntent.putExtra("storyId", storyId);
		ObjIntent.putExtra("isCreateMode", isCreateMode);
		ObjIntent.putExtra("correctCount",noOfCorrectAns );
		ObjIntent.putExtra("stimuliCount", totalCorrectAns);
		ObjIntent.putExtra("situation_selection_game", question);
		ObjIntent.putStringArrayListExtra("missedRewiringSelectionList", missedOptions);
		startActivity(ObjIntent);
		// Removes this game activity from the back stack once the proceed screen has been started.
		finish();
	}

}
