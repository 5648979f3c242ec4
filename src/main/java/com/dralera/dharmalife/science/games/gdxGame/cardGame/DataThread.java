/*
 * Builds the card game's data off the UI thread and hands it to the activity held by GameMain.
 * doInBackground wraps either the bias-tester items loaded through LifeGames or the activity's
 * concept list, with its two selected view ids, in a single GameData. onPostExecute then stores
 * that one-element list in activity.gameData, which LaunchScreen polls before it switches screens.
 */
package com.dralera.dharmalife.science.games.gdxGame.cardGame;

import android.os.AsyncTask;

import com.dralera.database.LifeGames;
import com.dralera.database.common.Common;
import com.dralera.database.games.LifeGameBiasTesterGame;

import java.util.ArrayList;

public class DataThread extends AsyncTask<String, Integer, Long> {

    private final GameMain gameMain;
    private final ArrayList<GameData> gameData;

    DataThread(GameMain gMain) {
        gameMain = gMain;
        gameData = new ArrayList<>();
    }

    @Override
    protected Long doInBackground(String... params) {
        // dummy
        long totalSize = 0;
        // The activity's isConceptbasedGame flag picks the GameData constructor, and that choice
        // fixes the branch every GameData getter takes later.
        if (!gameMain.activity.isConceptbasedGame) {
            int baseActionId = Common.getBaseActionId(gameMain.activity.actionId);
            ArrayList<LifeGameBiasTesterGame> clipboardGameList = LifeGames
                    .biasTesterGameInitItems(baseActionId,
                            gameMain.activity.levelId, 2,
                            gameMain.activity.isCreateMode
                    );
            gameData.add(new GameData(clipboardGameList));
        } else {
            gameData.add(new GameData(gameMain.activity.cardGameConceptsList, gameMain.activity.selectedViewId1, gameMain.activity.selectedViewId2));
        }
        return totalSize;
    }

    @Override
    protected void onProgressUpdate(Integer... integers) {
    }

    @Override
    protected void onPostExecute(Long aLong) {
        // Runs on the UI thread once doInBackground returns; this assignment turns gameData
        // non-null, which is what LaunchScreen.render waits for.
        gameMain.activity.gameData = gameData;
        cancel(true);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onCancelled(Long aLong) {
        super.onCancelled();
    }
}
