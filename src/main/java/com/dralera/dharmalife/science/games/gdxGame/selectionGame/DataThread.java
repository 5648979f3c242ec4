/*
 * Loads the selection game's item data off the main thread and hands it to the launching activity.
 * The activity's conceptBasedGame flag picks the source: the concept list the activity already
 * holds, or rows fetched through LifeGames for the base action and level. onPostExecute stores the
 * result as gameMain.activity.gameData, so that field stays unset until the task completes.
 */
package com.dralera.dharmalife.science.games.gdxGame.selectionGame;

import android.os.AsyncTask;

import com.dralera.database.LifeGames;
import com.dralera.database.common.Common;
import com.dralera.database.games.LifeGameSelectionGame;

import java.util.ArrayList;

public class DataThread extends AsyncTask<String, Integer, Long> {

	/**
	 * Carries the GameData built in doInBackground over to onPostExecute, which AsyncTask runs on
	 * the main thread.
	 */
	private GameData gameData;
	private GameMain gameMain;

	DataThread(GameMain gameMain) {
		this.gameMain = gameMain;
	}

	protected void onPreExecute() {}

	@Override
	protected Long doInBackground(String[] params) {
		Long result = 0L;
		if(gameMain.activity.conceptBasedGame){
			 GameData gameDataa = new GameData(gameMain.activity.selectedViewId,gameMain.activity.selectionConceptList);
			 gameData = gameDataa;
		}else{
	        int actionDetailId = Common.getBaseActionId(gameMain.activity.actionId);
	        ArrayList<LifeGameSelectionGame> selectionGameList = LifeGames.selectionGameInitItems(actionDetailId, gameMain.activity.levelId, 1,gameMain.activity.isCreateMode);
	        GameData gameDataa = new GameData(selectionGameList );
	        gameData = gameDataa;
		}
		return result;
	}

	protected void onProgressUpdate(Integer... progress) {}

	protected void onCancelled(Long result) {
		super.onCancelled();
	}

	protected void onPostExecute(Long result) {
		gameMain.activity.gameData = gameData;
		this.cancel(true);
	}

}
