/*
 * Builds the game's question data off the UI thread and stores it in the launching activity's
 * gameData field. A concept-based game wraps the first item of the list that came with the intent,
 * and the sub-type picks which list. Other games load items from the database through LifeGames
 * and wrap the first one. The result returned is always 0, and the pre-execute and progress hooks
 * do nothing.
 */
package com.dralera.dharmalife.science.games.gdxGame.pirates;

import android.os.AsyncTask;

import com.dralera.database.LifeGames;
import com.dralera.database.common.Common;
import com.dralera.database.games.LifeGameEspressoGame;
import com.dralera.dharmalife.science.games.gdxGame.pirates.common.GameData;

import java.util.ArrayList;

public class DataThread extends AsyncTask<String, Integer, Long> {
    private final GameMain gameMain;

    DataThread(GameMain gameMain){
        this.gameMain = gameMain;
    }

    @Override
    protected void onPreExecute() {}

    @Override
    protected void onPostExecute(Long result) {
        cancel(true);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {}

    @Override
    protected void onCancelled(Long result) {
        super.onCancelled();
    }

    @Override
    protected Long doInBackground(String[] params) {
        long result = 0;
        ArrayList<LifeGameEspressoGame> lifeGameEspressoGames;
        // Only sub-types 513 and 520 are handled here; any other sub-type leaves gameData as it
        // was.
        if(gameMain.activity.isConceptbasedGame){
            if(gameMain.activity.actionSubType == 513){
                gameMain.activity.gameData = new GameData(gameMain.activity.objectList.get(0), gameMain.activity.selectedViewId, gameMain.activity.actionSubType);
            }else if(gameMain.activity.actionSubType == 520){
                gameMain.activity.gameData = new GameData(gameMain.activity.type2ObjectList.get(0), gameMain.activity.selectedViewId, gameMain.activity.actionSubType);
            }
        }else{
            // The action id is reduced to its base id before the lookup.
            lifeGameEspressoGames = LifeGames.espressoGameInitItems(
                    gameMain.activity.traitId,
                    Common.getBaseActionId(gameMain.activity.actionId),
                    gameMain.activity.levelId,
                    1,
                    gameMain.activity.isCreateMode,
                    -1
            );
            gameMain.activity.gameData = new GameData(lifeGameEspressoGames.get(0));
        }
        return result;
    }

}
