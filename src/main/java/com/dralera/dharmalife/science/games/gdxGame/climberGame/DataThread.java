/*
 * Loads crossword data for the climber game off the render thread. doInBackground asks LifeGames
 * for a word list that fits a 12 by 12 grid, using the settings held by the launcher activity.
 * onPostExecute, which AsyncTask runs on the main thread, then puts the result in that activity's
 * crosswordData field. LaunchScreen checks that field every frame and moves on once it is
 * non-null.
 */
package com.dralera.dharmalife.science.games.gdxGame.climberGame;

import android.os.AsyncTask;

import com.dralera.database.LifeGames;
import com.dralera.database.common.Common;
import com.dralera.database.games.LifeGameCrossword;

import java.util.ArrayList;

public class DataThread extends AsyncTask<String, Integer, Long> {

    private final GameMain gameMain;

    private ArrayList<LifeGameCrossword> gameData;

    /**
     * A 144-character buffer (12 × 12) that is passed to getCrossWord together with the grid
     * dimensions.
     */
    private final char[] matrixList;

    private final int xCord = 12;
    private final int yCord = 12;

    DataThread(GameMain gameMain) {
        this.gameMain = gameMain;
        matrixList = new char[xCord * yCord];
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {

    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(Long result) {
        // crosswordData only becomes non-null at this step, after the background work has
        // finished, and LaunchScreen waits for exactly that change.
        gameMain.activity.crosswordData = gameData;
        cancel(true);
    }

    @Override
    protected void onCancelled(Long result) {
        super.onCancelled();
    }

    @Override
    protected Long doInBackground(String... args) {

        long n = 0;

        // The activity's action id goes through Common.getBaseActionId before the lookup. The
        // activity field itself keeps the unmapped value.
        int actionId = Common.getBaseActionId(gameMain.activity.actionId);

        gameData = LifeGames.getCrossWord(actionId,
                gameMain.activity.levelId,
                gameMain.activity.complexity,
                xCord,
                yCord,
                matrixList,
                gameMain.activity.createMode,
                gameMain.activity.storyId);

        return n;
    }
}
