/*
 * Background task that loads the item list for one facts game, choosing the concept or plain
 * variant from the activity's isWithConcept flag. doInBackground queries LifeGames with the base
 * action id, level, complexity, the fixed argument 3 and the create mode, and stores the result in
 * one of two fields. onPostExecute runs on the UI thread and copies both fields to the activity,
 * so the variant that was not loaded is written as null.
 */
package com.dralera.dharmalife.science.games.gdxGame.tableTopGame;

import android.os.AsyncTask;

import com.dralera.database.LifeGames;
import com.dralera.database.common.Common;
import com.dralera.database.games.LifeGameFactsGame;
import com.dralera.database.games.LifeGameFactsGameWithConcept;

import java.util.ArrayList;

public class DataDownloadThread extends AsyncTask<String, Integer, Long> {

    private final GameMain gameMain;
    private ArrayList<LifeGameFactsGame> factsGame = null;
    private ArrayList<LifeGameFactsGameWithConcept> factsGameWithConcept = null;

    DataDownloadThread(GameMain gameMain) {
        this.gameMain = gameMain;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Long doInBackground(String[] params) {
        // The return value is always 0; the data reaches the activity only through onPostExecute.
        Long result = Long.valueOf(0);
        boolean isWithConcept = gameMain.activity.isWithConcept;
        int realActionId = Common.getBaseActionId(gameMain.activity.actionId);
        if (isWithConcept) {
            factsGameWithConcept = LifeGames.factsGameWithConceptInitItems(realActionId, gameMain.activity.levelId, gameMain.activity.complexity, 3, gameMain.activity.isCreateMode);
        } else {
            factsGame = LifeGames.factsGameInitItems(realActionId, gameMain.activity.levelId, gameMain.activity.complexity, 3, gameMain.activity.isCreateMode);
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onPostExecute(Long result) {
        gameMain.activity.factsGames = factsGame;
        gameMain.activity.conceptGames = factsGameWithConcept;
        cancel(true);
    }

    @Override
    protected void onCancelled(Long result) {
        super.onCancelled();
    }

}
