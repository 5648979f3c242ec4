/*
 * Builds the GameData for one round on a background thread and hands it to the launching activity
 * on the main thread. doInBackground picks the source from the activity's fields: either a newly
 * loaded non-concept item, or the first element of one of the two concept lists passed in by
 * intent. onPostExecute then stores the result in activity.gameData, where GameScreen and
 * GameLauncher read it.
 */
package com.dralera.dharmalife.science.games.gdxGame.rocketGame;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.dralera.database.LifeGames;
import com.dralera.database.common.Common;
import com.dralera.database.games.LifeGameEspressoConceptGame;
import com.dralera.database.games.LifeGameEspressoGame;
import com.dralera.database.games.LifeGameEspressoType2ConceptGame;
import com.dralera.dharmalife.science.games.gdxGame.rocketGame.common.GameData;

import java.util.ArrayList;

public class DataThread extends AsyncTask<String, Integer, Long> {
    private final GameMain gameMain;
    private GameData gameData;

    DataThread(GameMain gameMain) {
        this.gameMain = gameMain;
    }

    @SuppressLint("UnknownNullness")
    @Override
    protected Long doInBackground(String[] params) {
        // Non-concept rounds load their item from the database, and only the first entry of the
        // returned list is used.
        if (!gameMain.activity.isConceptbasedGame) {
            int question_id = -1;
            ArrayList<LifeGameEspressoGame> rocketList =
                    LifeGames.espressoGameInitItems(gameMain.activity.traitId,
                            Common.getBaseActionId(gameMain.activity.actionId),
                            gameMain.activity.levelId,
                            1,
                            gameMain.activity.isCreateMode,
                            question_id);
            gameData = new GameData(rocketList.get(0));

        } else {
            // Concept rounds take the first element of the list that matches the sub-type, 513 or
            // 520. Any other sub-type, or a null list, leaves gameData null, and onPostExecute
            // then publishes null.
            if (gameMain.activity.objectList != null && gameMain.activity.actionSubType == 513) {
                gameData = new GameData(gameMain.activity.objectList.get(0),
                        gameMain.activity.selectedViewId,
                        gameMain.activity.actionSubType);
            } else if (gameMain.activity.type2ObjectList != null && gameMain.activity.actionSubType == 520) {
                gameData = new GameData(gameMain.activity.type2ObjectList.get(0),
                        gameMain.activity.selectedViewId,
                        gameMain.activity.actionSubType);
            }
        }
        // The Long result carries no data; the outcome travels through the gameData field.
        return 0L;
    }

    @Override
    protected void onCancelled(Long result) {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Long result) {
        gameMain.activity.gameData = gameData;
        this.cancel(true);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(Integer... integers) {
    }
}
