/*
 * Loads the first game item on a background thread and publishes it to the launcher activity's
 * gameData field, which LaunchScreen polls every frame. doInBackground builds a GameData either
 * from the concept item passed in by the activity or from a LifeGames query. onPostExecute runs on
 * the UI thread and assigns the result, and that assignment is the signal for LaunchScreen to move
 * on to GameScreen.
 */
package com.dralera.dharmalife.science.games.gdxGame.bicycleGame;

import android.os.AsyncTask;

import com.dralera.database.LifeGames;
import com.dralera.database.common.Common;
import com.dralera.database.games.LifeGameBiasTesterGame;
import com.dralera.dharmalife.science.games.gdxGame.bicycleGame.common.GameData;

import java.util.ArrayList;

/**
 * Obtains the game data in the background and hands it to the launcher activity
 */
public class DataThread extends AsyncTask<String, Integer, Long> {
    private final GameMain gameMain;
    private GameData gameData;

    DataThread(GameMain gameMain) {
        this.gameMain = gameMain;
    }

    @Override
    protected void onPreExecute() {
        //empty
    }

    @Override
    protected Long doInBackground(String... urls) {
        long result = 0;
        ArrayList<LifeGameBiasTesterGame> lifeGameList;
        // The concept path uses the list passed in by the intent, and the other path queries the
        // database, but each path keeps only element 0, so an empty list throws
        // IndexOutOfBoundsException here.
        if (gameMain.activity.isConceptBasedGame) {
            gameData = new GameData(gameMain.activity.conceptGames.get(0), gameMain.activity.selectedViewId);
        } else {
            int baseActionId = Common.getBaseActionId(gameMain.activity.actionId);
            // The base action id is derived from the activity's actionId, and the level and create
            // mode come straight from the activity's fields.
            lifeGameList = LifeGames.biasTesterGameInitItems(baseActionId, gameMain.activity.levelId, 1, gameMain.activity.createMode);
            gameData = new GameData(lifeGameList.get(0));
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {

    }

    @Override
    protected void onCancelled(Long result) {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Long result) {
        // Until this line runs, the activity's gameData stays null and LaunchScreen keeps drawing
        // the loading label.
        gameMain.activity.gameData = gameData;
        this.cancel(true);
    }
}
