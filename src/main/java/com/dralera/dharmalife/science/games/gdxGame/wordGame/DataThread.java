/*
 * Loads the crossword words for the current game off the UI thread. doInBackground reads the level
 * settings from gameMain.activity, queries LifeGames.getCrossWord for a 12 by 12 grid and keeps
 * the list. onPostExecute then runs on the UI thread and stores that list in
 * gameMain.activity.crosswordList.
 */
package com.dralera.dharmalife.science.games.gdxGame.wordGame;

import android.os.AsyncTask;

import com.dralera.database.LifeGames;
import com.dralera.database.common.Common;
import com.dralera.database.games.LifeGameCrossword;

import java.util.ArrayList;

public class DataThread extends AsyncTask<String, Integer, Long> {

    private ArrayList<LifeGameCrossword> crosswordList;
    private final GameMain gameMain;

    private final int xCord = 12;
    private final int yCord = 12;
    /**
     * A flat array of xCord × yCord = 144 cells, allocated once in the constructor and passed to
     * getCrossWord together with the grid size.
     */
    private final char[] matrixList;

    DataThread(GameMain gameMain) {
        this.gameMain = gameMain;
        matrixList = new char[xCord * yCord];
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Long doInBackground(String... strings) {
        long result = 0;

        // Common.getBaseActionId reduces the activity's action id before the query.
        int type = Common.getBaseActionId(gameMain.activity.actionId);

        crosswordList = LifeGames.getCrossWord(type, gameMain.activity.levelId, gameMain.activity.complexity, xCord, yCord, matrixList,
                gameMain.activity.isCreateMode, gameMain.activity.storyId);

        // The result is always 0; the loaded list reaches onPostExecute through the crosswordList
        // field instead.
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onCancelled(Long result) {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Long successLong) {
        gameMain.activity.crosswordList = crosswordList;
        cancel(true);
    }
}
