/*
 * Hosts a libGDX game inside an Android activity and carries its parameters and results. onCreate
 * reads the game parameters either from the launching Intent or from saved state, builds a
 * LogComplexity logger from them, and starts GameMain with this activity. Screens reach the
 * activity's fields through GameMain and call reportFactsGame or reportConceptAnswer after each
 * answer; both queue work on a one-thread executor that updates the score, replaces logId and
 * reports the chosen list entry. onStartActivityA adds up the points from whichever list
 * isWithConcept selects, passes them to ProceedScreenActivity, and finishes.
 */
package com.dralera.dharmalife.science.games.gdxGame.tableTopGame;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.dralera.database.LifeGames;
import com.dralera.database.LifeReport;
import com.dralera.database.games.LifeGameFactsGame;
import com.dralera.database.games.LifeGameFactsGameWithConcept;
import com.dralera.dharmalife.science.games.ProceedScreenActivity;

import dharma.common.SUICommon;

import java.util.ArrayList;

public class GameLauncher extends AndroidApplication {
    int traitId;
    int actionId;
    int levelId;
    int complexity;
    int complexityScale;
    int[] logId;
    int isCreateMode;
    int storyId;
    int actionSubType;
    int userConceptId;

    boolean isWithConcept;
    LifeGames.LogComplexity logComplexity;
    int currentConceptIndex = -1;

    /**
     * With one thread, report tasks run one at a time in the order they were submitted, so each
     * task reads the logId written by the task before it.
     */
    private AsyncExecutor executor = new AsyncExecutor(1);
    int resultIndex;
    int extraCount;
    int extraValue;
    ArrayList<LifeGameFactsGame> factsGames = null;
    ArrayList<LifeGameFactsGameWithConcept> conceptGames = null;
    GameMain gameMain;

    /**
     * resultIndex is an index into factsGames, which must hold that entry when the task runs.
     * logId must hold at least two values, and the result of log replaces it for the next report.
     */
    void reportFactsGame(final int resultIndex, final boolean isCorrect) {
        executor.submit(new AsyncTask<Void>() {
            @Override
            public Void call() {
                // Each report counts a single question: the first and third arguments are 1 for a
                // correct answer and 0 otherwise, and the second and fourth are always 1.
                logComplexity.resetGameScore(isCorrect ? 1 : 0, 1,
                        isCorrect ? 1 : 0, 1);
                logId = logComplexity.log(logId[0],
                        logId[1],
                        2);
                // The answer list always holds the option ids 0 to 3 in that order.
                ArrayList<Integer> answerList = new ArrayList<>();
                answerList.add(0);
                answerList.add(1);
                answerList.add(2);
                answerList.add(3);
                LifeReport.reportFactsAnimatedGame(traitId, actionId, levelId, complexity, 0, factsGames.get(resultIndex), answerList, 0, 0L);
                return null;
            }
        });
    }

    /**
     * currentConceptIndex is read when the task runs, not when it is submitted. Because it starts
     * at -1, it must be set to a valid index of conceptGames before then, or get throws.
     */
    void reportConceptAnswer(int answer, boolean isRightAnswer) {
        executor.submit(new AsyncTask<Void>() {
            @Override
            public Void call() {
                logComplexity.resetGameScore(isRightAnswer ? 1 : 0, 1,
                        isRightAnswer ? 1 : 0, 1);
                logId = logComplexity.log(logId[0],
                        logId[1],
                        2);
                ArrayList<Integer> answerList = new ArrayList<>();
                answerList.add(0);
                answerList.add(1);
                answerList.add(2);
                answerList.add(3);
                LifeGameFactsGameWithConcept conceptModel = conceptGames.get(currentConceptIndex);
                // The list entry itself is changed, so onStartActivityA later computes points from
                // the user's concept id and answer stored here.
                conceptModel.setUserConceptId(userConceptId);
                conceptModel.setUserAnswer(answer);
                // This argument is 1 when userConceptId is negative and 0 otherwise.
                LifeReport.reportFactsAnimatedGameWithConcept(traitId, actionId, levelId, complexity, 0, conceptModel, answerList, (userConceptId < 0 ? 1 : 0), 0L);
                return null;
            }
        });
    }

    /**
     * gameMain is only assigned in onCreate, so finish must not be reached before onCreate has
     * run.
     */
    @Override
    public void finish() {
        factsGames = null;
        gameMain.dispose();
        super.finish();
    }


    /** Called when the activity is created. */
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh launch reads Intent extras, using -1 for missing ids, 0 for isCreateMode and
        // false for isWithConcept. On re-creation, the same ten values come back from the bundle
        // written by onSaveInstanceState under the same keys.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            traitId = intent.getIntExtra("traitId", -1);
            actionId = intent.getIntExtra("actionId", -1);
            levelId = intent.getIntExtra("levelId", -1);
            complexity = intent.getIntExtra("complexity", -1);
            complexityScale = intent.getIntExtra("complexityScale", -1);
            logId = intent.getIntArrayExtra("logId");
            isCreateMode = intent.getIntExtra("isCreateMode", 0);
            storyId = intent.getIntExtra("storyId", -1);
            actionSubType = intent.getIntExtra("actionSubType", -1);
            isWithConcept = intent.getBooleanExtra("isWithConcept", false);
        } else {
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            levelId = savedInstanceState.getInt("levelId");
            complexity = savedInstanceState.getInt("complexity");
            complexityScale = savedInstanceState.getInt("complexityScale");
            logId = savedInstanceState.getIntArray("logId");
            isCreateMode = savedInstanceState.getInt("isCreateMode");
            storyId = savedInstanceState.getInt("storyId");
            actionSubType = savedInstanceState.getInt("actionSubType");
            isWithConcept = savedInstanceState.getBoolean("isWithConcept");
        }

        // The logger uses the restored ids and complexity together with the current weekday; all
        // other arguments are fixed.
        logComplexity = new LifeGames.LogComplexity(traitId,
                actionId,
                levelId,
                complexity,
                SUICommon.getCurrentWeekDay(),
                1, 1,
                0L,
                0,
                1,
                1,
                null, null);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // GameMain receives this activity, and screens read its fields through gameMain.activity.
        gameMain = new GameMain(this);
        initialize(gameMain, config);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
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
        outState.putBoolean("isWithConcept", isWithConcept);
    }

    /**
     * The list that isWithConcept selects must be non-null here. Example: two games scoring {1, 2}
     * and {0, 2} give correctCount 1 and stimuliCount 4.
     */
    public void onStartActivityA() {
        int totalPoints = 0;
        int maxPoints = 0;

        if (isWithConcept) {
            for (int i = 0; i < conceptGames.size(); i++) {
                LifeGameFactsGameWithConcept gameData = conceptGames.get(i);
                int[] points = LifeGames.factsAnimatedWithConceptGamePoints(gameData);
                totalPoints += points[0];
                maxPoints += points[1];
            }
        } else {
            for (int i = 0; i < factsGames.size(); i++) {
                LifeGameFactsGame gameData = factsGames.get(i);
                int[] points = LifeGames.factsAnimatedGamePoints(gameData);
                totalPoints += points[0];
                maxPoints += points[1];
            }
        }

        // The launch parameters are passed on unchanged, together with the totals.
        Intent i = new Intent(this, ProceedScreenActivity.class);
        i.putExtra("traitId", traitId);
        i.putExtra("actionId", actionId);
        i.putExtra("levelId", levelId);
        i.putExtra("complexity", complexity);
        i.putExtra("complexityScale", complexityScale);
        i.putExtra("logId", logId);
        i.putExtra("actionSubType", actionSubType);
        i.putExtra("storyId", storyId);
        i.putExtra("isCreateMode", isCreateMode);
        i.putExtra("correctCount", totalPoints);
        i.putExtra("stimuliCount", maxPoints);
        i.putExtra("isWithConcept", isWithConcept);
        startActivity(i);

        // This finish also disposes GameMain after the next activity has been started.
        finish();
    }
}
