/*
 * Android activity that hosts the libGDX card game and passes its result on. onCreate reads the
 * session parameters from the launching intent or, after recreation, from the saved bundle, then
 * starts GameMain. DataThread later fills gameData, reading fields such as isConceptbasedGame,
 * levelId and selectedViewId1 through gameMain.activity. onStartActivityA turns the first
 * GameData's two items into summed points and lists of missed options, forwards them with the
 * session parameters to ProceedScreenActivity, and closes this activity.
 */
package com.dralera.dharmalife.science.games.gdxGame.cardGame;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.dralera.database.LifeGames;
import com.dralera.database.games.LifeGameBiasTesterConceptGame;
import com.dralera.dharmalife.science.games.ProceedScreenActivity;

import java.util.ArrayList;

public class GameLauncher extends AndroidApplication {


    public GameMain gameMain;
    /**
     * Null until DataThread's onPostExecute assigns it, and LaunchScreen.show resets it to null
     * first; onStartActivityA reads only its first element.
     */
    public ArrayList<GameData> gameData;
    public ArrayList<LifeGameBiasTesterConceptGame> cardGameConceptsList;


    int traitId;
    int actionId;
    int levelId;
    int complexity;
    int complexityScale;
    int correctCount;
    int stimuliCount;
    int[] logId;
    int actionSubType;
    int storyId;
    /**
     * An int here, defaulting to 0 from the intent, and passed unchanged both to LifeGames by
     * DataThread and to ProceedScreenActivity.
     */
    int isCreateMode;
    boolean isConceptbasedGame = false;
    int selectedViewId1;
    int selectedViewId2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null saved state means a fresh launch, so values come from the intent with -1 as the
        // default for missing ints (0 for isCreateMode); otherwise Bundle.getInt yields 0 for any
        // missing key.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            traitId = intent.getIntExtra("traitId", -1);
            actionId = intent.getIntExtra("actionId", -1);
            levelId = intent.getIntExtra("levelId", -1);
            complexity = intent.getIntExtra("complexity", -1);
            complexityScale = intent.getIntExtra("complexityScale", -1);
            correctCount = intent.getIntExtra("correctCount", -1);
            stimuliCount = intent.getIntExtra("stimuliCount", -1);
            logId = intent.getIntArrayExtra("logId");
            isCreateMode = intent.getIntExtra("isCreateMode", 0);

            storyId = intent.getIntExtra("storyId", -1);
            actionSubType = intent.getIntExtra("actionSubType", -1);

            isConceptbasedGame = intent.getBooleanExtra("isConceptbasedGame", false);
            // Read under "cardGameConceptslist" while the saved state uses "cardGameConceptsList";
            // callers must use this spelling, and a missing extra leaves the list null.
            cardGameConceptsList = intent.getParcelableArrayListExtra("cardGameConceptslist");
            selectedViewId1 = intent.getIntExtra("selectedViewId_1", -1);
            selectedViewId2 = intent.getIntExtra("selectedViewId_2", -1);
        } else {
            // Keys here must match those written in onSaveInstanceState one for one, or a value
            // falls back to 0 or null after recreation.
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            levelId = savedInstanceState.getInt("levelId");
            complexity = savedInstanceState.getInt("complexity");
            complexityScale = savedInstanceState.getInt("complexityScale");
            correctCount = savedInstanceState.getInt("correctCount");
            stimuliCount = savedInstanceState.getInt("stimuliCount");
            logId = savedInstanceState.getIntArray("logId");
            isCreateMode = savedInstanceState.getInt("isCreateMode");
            storyId = savedInstanceState.getInt("storyId");
            actionSubType = savedInstanceState.getInt("actionSubType");

            isConceptbasedGame = savedInstanceState.getBoolean("isConceptbasedGame");
            cardGameConceptsList = savedInstanceState.getParcelableArrayList("cardGameConceptsList");
            selectedViewId1 = savedInstanceState.getInt("selectedViewId_1");
            selectedViewId2 = savedInstanceState.getInt("selectedViewId_2");
        }

        gameMain = new GameMain(this);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // initialize starts the libGDX loop with default settings, running GameMain as the
        // application listener.
        initialize(gameMain, cfg);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // gameData is not written here, so after recreation it starts out null.
        super.onSaveInstanceState(outState);

        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putInt("levelId", levelId);
        outState.putInt("complexity", complexity);
        outState.putInt("complexityScale", complexityScale);
        outState.putInt("correctCount", correctCount);
        outState.putInt("stimuliCount", stimuliCount);
        outState.putIntArray("logId", logId);
        outState.putInt("isCreateMode", isCreateMode);
        outState.putInt("storyId", storyId);
        outState.putInt("actionSubType", actionSubType);

        outState.putBoolean("isConceptbasedGame", isConceptbasedGame);
        outState.putParcelableArrayList("cardGameConceptsList", cardGameConceptsList);
        outState.putInt("selectedViewId_1", selectedViewId1);
        outState.putInt("selectedViewId_2", selectedViewId2);
    }


    /**
     * Precondition: gameData holds a GameData with at least two items, since indices 0 and 1 are
     * read throughout; otherwise get throws.
     */
    public void onStartActivityA() {
        int[] pts1;
        int[] pts2;
        if (isConceptbasedGame) {
            pts1 = LifeGames
                    .biasTesterAnimatedGameWithConceptPoints(
                            traitId, actionId,
                            gameData.get(0).getClipboardWithConceptGameList().get(0)
                    );
            pts2 = LifeGames
                    .biasTesterAnimatedGameWithConceptPoints(
                            traitId, actionId,
                            gameData.get(0).getClipboardWithConceptGameList().get(1)
                    );
        } else {
            pts1 = LifeGames.biasTesterAnimatedGamePoints(traitId, actionId, gameData.get(0).getClipboardGameList().get(0));
            pts2 = LifeGames.biasTesterAnimatedGamePoints(traitId, actionId, gameData.get(0).getClipboardGameList().get(1));
        }
        int[] points = new int[2];
        // Points from both items are added position by position: pts1 {3, 5} and pts2 {2, 5} give
        // {5, 10}. Position 0 is sent as correctCount and position 1 as stimuliCount.
        points[0] = pts1[0] + pts2[0];
        points[1] = pts1[1] + pts2[1];

        String gameSituation_1 = gameData.get(0).getQuestion(0);
        String gameSituation_2 = gameData.get(0).getQuestion(1);
        int[] answer_1 = gameData.get(0).getAnswer(0);
        int[] answer_2 = gameData.get(0).getAnswer(1);
        int[] userAnswer_1 = gameData.get(0).getUserAnswer(0);
        int[] userAnswer_2 = gameData.get(0).getUserAnswer(1);
        String[] options_1 = gameData.get(0).getOptions(0);
        String[] options_2 = gameData.get(0).getOptions(1);
        ArrayList<String> missedRewiringOptions_1 = new ArrayList<>();
        ArrayList<String> missedRewiringOptions_2 = new ArrayList<>();
        // An option counts as missed when its answer is 1 and the user's mark is not 1. For
        // example, options {a, b, c} with answer {1, 0, 1} and user {1, 0, 0} give [c]. The answer
        // and user arrays must be at least as long as the options. For actionId 4105 both lists
        // are sent empty.
        if (actionId != 4105) {
            for (int i = 0; i < options_1.length; i++) {
                if (answer_1[i] == 1 && userAnswer_1[i] != 1) {
                    missedRewiringOptions_1.add(options_1[i]);
                }
            }
            for (int i = 0; i < options_2.length; i++) {
                if (answer_2[i] == 1 && userAnswer_2[i] != 1) {
                    missedRewiringOptions_2.add(options_2[i]);
                }
            }
        }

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
        i.putExtra("correctCount", points[0]);
        i.putExtra("stimuliCount", points[1]);
        i.putExtra("situation_1", gameSituation_1);
        i.putExtra("situation_2", gameSituation_2);
        i.putStringArrayListExtra("missedRewiringConcept_1", missedRewiringOptions_1);
        i.putStringArrayListExtra("missedRewiringConcept_2", missedRewiringOptions_2);
        startActivity(i);
        // Calling finish after startActivity removes this activity from the back stack, so going
        // back from ProceedScreenActivity does not return to the finished game.
        finish();
    }

}
