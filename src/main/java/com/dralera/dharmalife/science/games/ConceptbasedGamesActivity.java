/*
 * Shows one concept-choice round for a game sub type (513, 520, 518 or 516) and hands the player's
 * choice on to a game launcher activity. onCreate reads ids from the intent or from saved state,
 * creates the concept list for the sub type, and finds the views and screen size. resetRound then
 * loads items through LifeGames, and updateConceptTexts places text views over a background using
 * rectangles on a 374 by 640 design grid, scaled to pixels by computeLayoutDimensions. Tapping a
 * concept records its id and starts the matching launcher. The bottom button either logs a skip
 * and reloads, or, after card picks, starts the card game.
 */
package com.dralera.dharmalife.science.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.LifeReport;
import com.dralera.database.common.Common;
import com.dralera.database.games.LifeGameBiasTesterConceptGame;
import com.dralera.database.games.LifeGameEspressoConceptGame;
import com.dralera.database.games.LifeGameEspressoType2ConceptGame;
import com.dralera.database.games.LifeGameSelfConfidenceConceptGame;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.games.gdxGame.selectionGame.GameLauncher;

import dharma.common.SUICommon;

import java.util.ArrayList;

/**
 * Every click arrives in onClick, which dispatches on view id, so each listener set in
 * setClickListeners points at this activity.
 */
public class ConceptbasedGamesActivity extends Activity implements View.OnClickListener {
    TextView situationTextView;
    TextView concept1TextView;
    TextView concept2TextView;
    /**
     * The four card views are used only for sub type 518 with isCreateMode 2. Cards 1 and 2 form
     * the first pair and cards 3 and 4 the second.
     */
    TextView card1TextView;
    TextView card2TextView;
    TextView card3TextView;
    TextView card4TextView;
    Button skipButton;
    /**
     * rocketLayout holds the two-concept views and cardConceptLayout the four cards;
     * updateLayoutVisibility shows one and hides the other.
     */
    RelativeLayout rootLayout;
    RelativeLayout rocketLayout;
    RelativeLayout cardConceptLayout;
    RelativeLayout bottomLayout;
    /**
     * Shared scratch params object: updateConceptTexts and setupSpaceLayout write into it, while
     * the other setup methods declare a local of the same name.
     */
    RelativeLayout.LayoutParams layoutParams;
    DisplayMetrics displayMetrics;
    /**
     * Raw display size in pixels from DisplayMetrics, read once in onCreate before any layout
     * work.
     */
    int screenWidth, screenHeight;
    /**
     * Eight percent of screenHeight, recomputed on every computeLayoutDimensions call.
     */
    int bottomBarHeight;
    /**
     * Set by computeLayoutDimensions. scaleX and scaleY map design units to pixels and stay 0
     * until its first call, so sizes derived before then come out as 0.
     */
    float availableHeight = 0f, floatScreenWidth = 0f;
    float scaleX = 0f, scaleY = 0f;

    /**
     * isCreateMode picks the visual variant: 2 and 3 select different layouts and launchers per
     * sub type. On a skip it is also passed to updateLog as the answer id.
     */
    int traitId, actionId, levelId, complexity, complexityScale, isCreateMode;
    /**
     * stimuliCount starts as the number of rounds from the intent. It is replaced by the total
     * from the points calculation just before the activity moves on to ProceedScreenActivity.
     */
    int stimuliCount, correctCount;
    /**
     * Pair of log ids handed to logComplexity.log and replaced by its return value, then forwarded
     * to the next activity.
     */
    int logId[] = new int[]{-1, -1};
    int storyId = -1;
    /**
     * actionSubType selects the game, using the codes named in the switch comments. selectedViewId
     * is 1 or 2 after a tap on concept 1 or 2, otherwise -1.
     */
    int actionSubType, selectedViewId = -1;
    /**
     * Card picks: selectedView1Id is 1 or 2 for card 1 or 2, and selectedView2Id is 1 or 2 for
     * card 3 or 4. A value of -1 means nothing has been picked in that pair yet.
     */
    int selectedView1Id = -1, selectedView2Id = -1;
    /**
     * Set true on every click before any intent is built, so each forwarded intent carries true.
     */
    boolean isConceptbasedGame = false;
    /**
     * When true, the bottom button reads Skip and logs a skipped round. When false, it reads Done
     * and starts the card game.
     */
    boolean isSkipMode = true;

    /**
     * Incremented at the start of resetRound, so it counts rounds shown, including the first one
     * loaded in onCreate.
     */
    int attemptCount = 0;

    LifeGames.LogComplexity logComplexity;
    /**
     * onCreate creates only the list for the current actionSubType; the other three remain null.
     */
    ArrayList<LifeGameEspressoConceptGame> espressoConceptGames;
    ArrayList<LifeGameEspressoType2ConceptGame> espressoType2ConceptGames;
    ArrayList<LifeGameBiasTesterConceptGame> biasTesterConceptGames;
    ArrayList<LifeGameSelfConfidenceConceptGame> selfConfidenceConceptGames;

    /**
     * Each points array holds the correct count at index 0 and the stimulus count at index 1, as
     * onClick reads them.
     */
    int animatedPoints[];
    int firstGamePoints[];
    int secondGamePoints[];

    //-----------layout parameters
    int situationHeight, situationWidth, situationTopMargin, situationLeftMargin, situationRightMargin;
    /**
     * These and the situation sizes above are pixel values written by computeLayoutDimensions from
     * the design rectangles below.
     */
    int concept1Height, concept1Width, concept1TopMargin, concept1LeftMargin, concept1RightMargin;
    int concept2Height, concept2Width, concept2TopMargin, concept2LeftMargin, concept2RightMargin;

    //+++++++++++++card concept parameters
    int concept3Height, concept3Width, concept3TopMargin, concept3LeftMargin, concept3RightMargin;
    /**
     * Filled only when actionSubType is 518 and isCreateMode is 2, the one case that lays out four
     * cards.
     */
    int concept4Height, concept4Width, concept4TopMargin, concept4LeftMargin, concept4RightMargin;

    /**
     * Codes fed to computeGravity; each setup method sets them before laying out its views.
     */
    int situationHorizontalAlign, situationVerticalAlign;
    int concept1HorizontalAlign, concept1VerticalAlign;
    int concept2HorizontalAlign, concept2VerticalAlign;

    //++++++++++++++card concept parameters
    int concept3HorizontalAlign = 0, concept3VerticalAlign = 0;
    int concept4HorizontalAlign = 0, concept4VerticalAlign = 0;

    //----design vector values
    float designLeft, designTop, designRight, designBottom;
    /**
     * Rectangles are in design units on a designWidth by designHeight grid, which every setup
     * method sets to 374 by 640. Each setup method sets all of them before calling
     * computeLayoutDimensions.
     */
    float concept1Left, concept1Top, concept1Right, concept1Bottom;
    float concept2Left, concept2Top, concept2Right, concept2Bottom;

    //design vector values+++++++++++++++++++++++++++++
    float concept3Left = 0f, concept3Top = 0f, concept3Right = 0f, concept3Bottom = 0f;
    float concept4Left = 0f, concept4Top = 0f, concept4Right = 0f, concept4Bottom = 0f;
    //----Screen design values
    float designWidth, designHeight;

    /**
     * Must run after traitId, actionId, levelId and complexity are read, since it copies their
     * current values. It also stamps the current week day from SUICommon.
     */
    LifeGames.LogComplexity logComplexityObjInitialization() {
        return new LifeGames.LogComplexity(traitId, actionId, levelId, complexity, SUICommon.getCurrentWeekDay(), 0, 1, 0L, 0, 0, 1, null, null);
    }

    /**
     * Each overload forwards one item to the LifeReport call for its game kind. It passes the
     * current ids, a fixed 0, 1 and 0L, and either an empty option index list or -1 as the
     * response.
     */
    void reportResponse(LifeGameBiasTesterConceptGame lifeGameBiasTesterConceptGame) {
        ArrayList<Integer> optionIndexes = new ArrayList<Integer>();
        LifeReport.reportBiasTesterAnimatedGamesWithConcept(traitId, actionId, levelId, complexity, 0, lifeGameBiasTesterConceptGame, optionIndexes, 1, 0L);
    }

    void reportResponse(LifeGameEspressoConceptGame lifeGameEspressoConceptGame) {
        LifeReport.reportEspressoAnimatedGamesWithConcept(traitId, actionId, levelId, complexity, 0, lifeGameEspressoConceptGame, -1, 1, 0L);
    }

    void reportResponse(LifeGameEspressoType2ConceptGame lifeGameEspressoType2ConceptGame) {
        LifeReport.reportEspressoAnimatedGamesWithType2Concept(traitId, actionId, levelId, complexity, 0, lifeGameEspressoType2ConceptGame, -1, 1, 0L);
    }

    void reportResponse(LifeGameSelfConfidenceConceptGame lifeGameSelfConfidenceConceptGame) {
        ArrayList<Integer> optionIndexes = new ArrayList<Integer>();
        LifeReport.reportSelectionAnimatedGamesWithConcept(traitId, actionId, levelId, complexity, 0, lifeGameSelfConfidenceConceptGame, optionIndexes, 1, 0L);
    }

    /**
     * Called from onClick when a round is skipped. It turns the answer flag into 0 or 1, writes
     * that into all four score slots, logs it, and then reports the current item for the sub type.
     */
    void updateLog(boolean isAnswerCorrect, int answerId) {
        int correct = isAnswerCorrect ? 1 : 0;
        logComplexity.resetGameScore(correct, correct, correct, correct);
        // The returned pair replaces logId, so later log calls and the next activity see the
        // updated ids.
        logId = logComplexity.log(logId[0], logId[1], answerId);

        switch (actionSubType) {
            case 513: // espresso concept game
                reportResponse(espressoConceptGames.get(0));
                break;

            case 520: // espresso type 2 concept game
                reportResponse(espressoType2ConceptGames.get(0));
                break;

            case 518: // bias tester concept game
                reportResponse(biasTesterConceptGames.get(0));
                // onClick passes isCreateMode as answerId, so in card mode (2) both items are
                // reported, while in bicycle mode (3) only the first is.
                if (answerId == 2) {
                    reportResponse(biasTesterConceptGames.get(1));
                }
                break;

            case 516: // self confidence concept game
                reportResponse(selfConfidenceConceptGames.get(0));
                break;
        }
    }

    /**
     * Used for sub type 518 with isCreateMode 3. The design values must be set before
     * computeLayoutDimensions, which reads them, and the view params must be built after it, since
     * they use its results.
     */
    void setupBicycleLayout() {
        rootLayout.setBackground(getResources().getDrawable(R.drawable.bicycle_concept));
        designWidth = 374f;
        designHeight = 640f;

        designLeft = 15f;
        designTop = 37f;
        designRight = 359f;
        designBottom = 142f;

        situationHorizontalAlign = 0;
        situationVerticalAlign = 0;

        concept1Left = 87f;
        concept1Top = 178f;
        concept1Right = 345f;
        concept1Bottom = 345f;

        // Horizontal code 2 gives Gravity.BOTTOM in computeGravity, so both concept texts sit at
        // the bottom of their boxes, centred across.
        concept1HorizontalAlign = 2;
        concept1VerticalAlign = 0;

        concept2Left = 87f;
        concept2Top = 428f;
        concept2Right = 345f;
        concept2Bottom = 593f;

        concept2HorizontalAlign = 2;
        concept2VerticalAlign = 0;

        computeLayoutDimensions();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(situationWidth, situationHeight);
        layoutParams.topMargin = situationTopMargin;
        layoutParams.leftMargin = situationLeftMargin;
        layoutParams.rightMargin = situationRightMargin;
        situationTextView.setLayoutParams(layoutParams);
        situationTextView.setGravity(computeGravity(situationHorizontalAlign, situationVerticalAlign));
        situationTextView.setTextSize(18f);
        situationTextView.setTextColor(getResources().getColor(R.color.selection_concept_color));
        situationTextView.setText("Based on the concept you believe in, pick a flag from below:");

        layoutParams = new RelativeLayout.LayoutParams(concept1Width, concept1Height);
        layoutParams.topMargin = concept1TopMargin;
        layoutParams.leftMargin = concept1LeftMargin;
        layoutParams.rightMargin = concept1RightMargin;
        concept1TextView.setLayoutParams(layoutParams);
        concept1TextView.setGravity(computeGravity(concept1HorizontalAlign, concept1VerticalAlign));
        concept1TextView.setTextSize(16f);

        // Reads item 0 of biasTesterConceptGames, so resetRound must have loaded at least one item
        // before this runs.
        concept1TextView.setText(biasTesterConceptGames.get(0).getConcept1());
        concept1TextView.setTextColor(getResources().getColor(R.color.bias_modification_orange_text_color));

        layoutParams = new RelativeLayout.LayoutParams(concept2Width, concept2Height);
        layoutParams.topMargin = concept2TopMargin;
        layoutParams.leftMargin = concept2LeftMargin;
        layoutParams.rightMargin = concept2RightMargin;
        concept2TextView.setLayoutParams(layoutParams);
        concept2TextView.setGravity(computeGravity(concept2HorizontalAlign, concept2VerticalAlign));
        concept2TextView.setTextSize(16f);

        concept2TextView.setText(biasTesterConceptGames.get(0).getConcept2());
        concept2TextView.setTextColor(getResources().getColor(R.color.bias_modification_orange_text_color));
    }

    /**
     * Used for sub type 518 with isCreateMode 2. It lays out the prompt and four cards: cards 1
     * and 2 come from item 0 and cards 3 and 4 from item 1, so the list needs two items.
     */
    void setupCardLayout() {
        rootLayout.setBackground(getResources().getDrawable(R.drawable.card_concept));
        designWidth = 374f;
        designHeight = 640f;

        designLeft = 16f;
        designTop = 0f;
        designRight = 358f;
        designBottom = 93f;

        situationHorizontalAlign = 0;
        situationVerticalAlign = 0;

        concept1Left = 41f;
        concept1Top = 136f;
        concept1Right = 179f;
        concept1Bottom = 334f;

        concept1HorizontalAlign = 0;
        concept1VerticalAlign = 0;

        concept2Left = 200f;
        concept2Top = 136f;
        concept2Right = 333f;
        concept2Bottom = 334f;

        concept2HorizontalAlign = 0;
        concept2VerticalAlign = 0;

        concept3Left = 41f;
        concept3Top = 400f;
        concept3Right = 179f;
        concept3Bottom = 597f;

        concept3HorizontalAlign = 0;
        concept3VerticalAlign = 0;

        concept4Left = 200f;
        concept4Top = 400f;
        concept4Right = 333f;
        concept4Bottom = 597f;

        concept4HorizontalAlign = 0;
        concept4VerticalAlign = 0;

        computeLayoutDimensions();

        // Inner padding scales with the screen like the boxes: 22 design units across and 39 down.
        // For example, 22 x 2.888 gives about 63 px on a 1080 px wide screen.
        int padding_x = (int) (scaleX * 22f);
        int padding_y = (int) (scaleY * 39f);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(situationWidth, situationHeight);
        layoutParams.topMargin = situationTopMargin;
        layoutParams.leftMargin = situationLeftMargin;
        layoutParams.rightMargin = situationRightMargin;
        situationTextView.setLayoutParams(layoutParams);
        situationTextView.setGravity(computeGravity(situationHorizontalAlign, situationVerticalAlign));
        situationTextView.setTextSize(18f);
        situationTextView.setTextColor(getResources().getColor(R.color.app_black_color));
        situationTextView.setText("Based on the concept you believe in, pick any 2 cards from below:");

        layoutParams = new RelativeLayout.LayoutParams(concept1Width, concept1Height);
        layoutParams.topMargin = concept1TopMargin;
        layoutParams.leftMargin = concept1LeftMargin;
        layoutParams.rightMargin = concept1RightMargin;
        card1TextView.setLayoutParams(layoutParams);
        card1TextView.setGravity(computeGravity(concept1HorizontalAlign, concept1VerticalAlign));
        card1TextView.setTextSize(16f);

        card1TextView.setText(biasTesterConceptGames.get(0).getConcept1());
        card1TextView.setTextColor(getResources().getColor(R.color.app_black_color));
        card1TextView.setPadding(padding_x, padding_y, padding_x, padding_y);

        layoutParams = new RelativeLayout.LayoutParams(concept2Width, concept2Height);
        layoutParams.topMargin = concept2TopMargin;
        layoutParams.leftMargin = concept2LeftMargin;
        layoutParams.rightMargin = concept2RightMargin;
        card2TextView.setLayoutParams(layoutParams);
        card2TextView.setGravity(computeGravity(concept2HorizontalAlign, concept2VerticalAlign));
        card2TextView.setTextSize(16f);

        card2TextView.setText(biasTesterConceptGames.get(0).getConcept2());
        card2TextView.setTextColor(getResources().getColor(R.color.app_black_color));
        card2TextView.setPadding(padding_x, padding_y, padding_x, padding_y);

        layoutParams = new RelativeLayout.LayoutParams(concept3Width, concept3Height);
        layoutParams.topMargin = concept3TopMargin;
        layoutParams.leftMargin = concept3LeftMargin;
        layoutParams.rightMargin = concept3RightMargin;
        card3TextView.setLayoutParams(layoutParams);
        card3TextView.setGravity(computeGravity(concept3HorizontalAlign, concept3VerticalAlign));
        card3TextView.setTextSize(16f);

        // The second pair comes from the second loaded item, matching onClick, where cards 3 and 4
        // write to item 1.
        card3TextView.setText(biasTesterConceptGames.get(1).getConcept1());
        card3TextView.setTextColor(getResources().getColor(R.color.app_black_color));
        card3TextView.setPadding(padding_x, padding_y, padding_x, padding_y);

        layoutParams = new RelativeLayout.LayoutParams(concept4Width, concept4Height);
        layoutParams.topMargin = concept4TopMargin;
        layoutParams.leftMargin = concept4LeftMargin;
        layoutParams.rightMargin = concept4RightMargin;
        card4TextView.setLayoutParams(layoutParams);
        card4TextView.setGravity(computeGravity(concept4HorizontalAlign, concept4VerticalAlign));
        card4TextView.setTextSize(16f);

        card4TextView.setText(biasTesterConceptGames.get(1).getConcept2());
        card4TextView.setTextColor(getResources().getColor(R.color.app_black_color));
        card4TextView.setPadding(padding_x, padding_y, padding_x, padding_y);
    }

    /**
     * Used for sub types 513 and 520 with isCreateMode 2. It sets only layout, gravity and the
     * prompt; updateConceptTexts sets the two concept texts afterwards, and no text size or colour
     * is set here.
     */
    void setupSpaceLayout() {
        rootLayout.setBackground(getResources().getDrawable(R.drawable.space_concept));
        designWidth = 374f;
        designHeight = 640f;

        designLeft = 16f;
        designTop = 0f;
        designRight = 358f;
        designBottom = 112f;

        situationHorizontalAlign = 0;
        situationVerticalAlign = 0;

        concept1Left = 187f;
        concept1Top = 112f;
        concept1Right = 350f;
        concept1Bottom = 313f;

        concept1HorizontalAlign = 2;
        concept1VerticalAlign = 0;

        concept2Left = 20f;
        concept2Top = 352f;
        concept2Right = 190f;
        concept2Bottom = 533f;

        concept2HorizontalAlign = 2;
        concept2VerticalAlign = 0;

        computeLayoutDimensions();

        // Writes into the shared layoutParams field rather than a local.
        layoutParams = new RelativeLayout.LayoutParams(situationWidth, situationHeight);
        layoutParams.topMargin = situationTopMargin;
        layoutParams.leftMargin = situationLeftMargin;
        layoutParams.rightMargin = situationRightMargin;
        situationTextView.setLayoutParams(layoutParams);
        situationTextView.setGravity(computeGravity(situationHorizontalAlign, situationVerticalAlign));
        situationTextView.setText("Based on the concept you believe in, pick a galaxy from below:");

        // Both concept boxes are half the screen wide instead of the design width. Their heights
        // and margins still come from computeLayoutDimensions.
        layoutParams = new RelativeLayout.LayoutParams(screenWidth / 2, concept1Height);
        layoutParams.topMargin = concept1TopMargin;
        layoutParams.leftMargin = concept1LeftMargin;
        layoutParams.rightMargin = concept1RightMargin;
        concept1TextView.setLayoutParams(layoutParams);
        // Concept 1 is set to bottom and horizontal centre directly. Concept 2 goes through
        // computeGravity with codes (2, 0), which gives the same gravity.
        concept1TextView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        layoutParams = new RelativeLayout.LayoutParams(screenWidth / 2, concept2Height);
        layoutParams.topMargin = concept2TopMargin;
        layoutParams.leftMargin = concept2LeftMargin;
        layoutParams.rightMargin = concept2RightMargin;
        concept2TextView.setLayoutParams(layoutParams);
        concept2TextView.setGravity(computeGravity(concept2HorizontalAlign, concept2VerticalAlign));
    }

    /**
     * Used for sub types 513 and 520 with isCreateMode 3. It sets size, colour and placement of
     * the two concept views but not their text, which updateConceptTexts fills in after the call.
     */
    void setupPirateLayout() {
        rootLayout.setBackground(getResources().getDrawable(R.drawable.pirates_concept));
        designWidth = 374f;
        designHeight = 640f;

        designLeft = 16f;
        designTop = 0f;
        designRight = 358f;
        designBottom = 118f;

        situationHorizontalAlign = 0;
        situationVerticalAlign = 0;

        concept1Left = 110f;
        concept1Top = 218f;
        concept1Right = 256f;
        concept1Bottom = 315f;

        concept1HorizontalAlign = 0;
        concept1VerticalAlign = 0;

        concept2Left = 117f;
        concept2Top = 430f;
        concept2Right = 268f;
        concept2Bottom = 525f;

        concept2HorizontalAlign = 0;
        concept2VerticalAlign = 0;

        computeLayoutDimensions();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(situationWidth, situationHeight);
        layoutParams.topMargin = situationTopMargin;
        layoutParams.leftMargin = situationLeftMargin;
        layoutParams.rightMargin = situationRightMargin;
        situationTextView.setLayoutParams(layoutParams);
        situationTextView.setGravity(computeGravity(situationHorizontalAlign, situationVerticalAlign));
        situationTextView.setTextSize(18f);
        situationTextView.setTextColor(getResources().getColor(R.color.app_black_color));
        situationTextView.setText("Based on the concept you believe in, pick a map from below:");

        layoutParams = new RelativeLayout.LayoutParams(concept1Width, concept1Height);
        layoutParams.topMargin = concept1TopMargin;
        layoutParams.leftMargin = concept1LeftMargin;
        layoutParams.rightMargin = concept1RightMargin;
        concept1TextView.setLayoutParams(layoutParams);
        concept1TextView.setGravity(computeGravity(concept1HorizontalAlign, concept1VerticalAlign));
        concept1TextView.setTextSize(16f);
        concept1TextView.setTextColor(getResources().getColor(R.color.app_black_color));

        layoutParams = new RelativeLayout.LayoutParams(concept2Width, concept2Height);
        layoutParams.topMargin = concept2TopMargin;
        layoutParams.leftMargin = concept2LeftMargin;
        layoutParams.rightMargin = concept2RightMargin;
        concept2TextView.setLayoutParams(layoutParams);
        concept2TextView.setGravity(computeGravity(concept2HorizontalAlign, concept2VerticalAlign));
        concept2TextView.setTextSize(16f);
        concept2TextView.setTextColor(getResources().getColor(R.color.app_black_color));
    }

    /**
     * Used for sub type 516 whatever isCreateMode is. Unlike the space and pirate setups, it fills
     * both concept texts itself from item 0 of selfConfidenceConceptGames.
     */
    void setupSelectionLayout() {
        rootLayout.setBackground(getResources().getDrawable(R.drawable.selection_concept));
        designWidth = 374f;
        designHeight = 640f;

        designLeft = 15f;
        designTop = 0f;
        designRight = 359f;
        designBottom = 124f;

        situationHorizontalAlign = 0;
        situationVerticalAlign = 0;

        concept1Left = 17f;
        concept1Top = 166f;
        concept1Right = 356f;
        concept1Bottom = 351f;

        concept1HorizontalAlign = 0;
        concept1VerticalAlign = 0;

        concept2Left = 17f;
        concept2Top = 381f;
        concept2Right = 356f;
        concept2Bottom = 566f;

        concept2HorizontalAlign = 0;
        concept2VerticalAlign = 0;

        computeLayoutDimensions();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(situationWidth, situationHeight);
        layoutParams.topMargin = situationTopMargin;
        layoutParams.leftMargin = situationLeftMargin;
        layoutParams.rightMargin = situationRightMargin;
        situationTextView.setLayoutParams(layoutParams);

        situationTextView.setGravity(computeGravity(situationHorizontalAlign, situationVerticalAlign));
        situationTextView.setTextSize(18f);
        situationTextView.setTextColor(getResources().getColor(R.color.app_white_color));
        situationTextView.setText("Based on the concept you believe in, pick a card from below:");

        layoutParams = new RelativeLayout.LayoutParams(concept1Width, concept1Height);
        layoutParams.topMargin = concept1TopMargin;
        layoutParams.leftMargin = concept1LeftMargin;
        layoutParams.rightMargin = concept1RightMargin;
        concept1TextView.setLayoutParams(layoutParams);
        concept1TextView.setGravity(computeGravity(concept1HorizontalAlign, concept1VerticalAlign));
        concept1TextView.setTextSize(16f);
        concept1TextView.setText(selfConfidenceConceptGames.get(0).getConcept1());
        concept1TextView.setTextColor(getResources().getColor(R.color.app_black_color));

        layoutParams = new RelativeLayout.LayoutParams(concept2Width, concept2Height);
        layoutParams.topMargin = concept2TopMargin;
        layoutParams.leftMargin = concept2LeftMargin;
        layoutParams.rightMargin = concept2RightMargin;
        concept2TextView.setLayoutParams(layoutParams);
        concept2TextView.setGravity(computeGravity(concept2HorizontalAlign, concept2VerticalAlign));
        concept2TextView.setTextSize(16f);
        concept2TextView.setText(selfConfidenceConceptGames.get(0).getConcept2());
        concept2TextView.setTextColor(getResources().getColor(R.color.app_black_color));
    }

    /**
     * The parameter shadows the field and is copied into it. In Done mode the button is enabled
     * only when both pairs have a pick; for example, selectedView1Id 2 with selectedView2Id -1
     * leaves it disabled at 0.3 alpha. Skip mode changes only the label and leaves the enabled
     * state, alpha and background as they were.
     */
    void updateSkipButton(boolean isSkipMode) {
        if (isSkipMode == false) {
            this.isSkipMode = false;
            skipButton.setText("Done");
            if ((selectedView1Id == 1 || selectedView1Id == 2) && (selectedView2Id == 1 || selectedView2Id == 2)) {
                skipButton.setEnabled(true);
                skipButton.setAlpha(1f);
                skipButton.setBackground(getResources().getDrawable(R.drawable.transperent_rounded_corner_bg));
            } else {
                skipButton.setEnabled(false);
                skipButton.setAlpha(0.3f);
                skipButton.setBackground(getResources().getDrawable(R.drawable.disabled_transparent_rounded_corner_btn));
            }
        } else {
            this.isSkipMode = true;
            skipButton.setText("Skip");
        }
    }

    // first value: 0 centre, 1 top, 2 bottom; second value: 0 centre, 3 left, 4 right
    int computeGravity(int horizontalAlignment, int verticalAlignment) {
        // The first argument picks the vertical gravity and the second the horizontal one. Any
        // code not listed keeps the centre value.
        int horizontalGravity = Gravity.CENTER_VERTICAL;
        switch (horizontalAlignment) {
            case 1:
                horizontalGravity = Gravity.TOP;
                break;

            case 2:
                horizontalGravity = Gravity.BOTTOM;
                break;
        }

        int verticalGravity = Gravity.CENTER_HORIZONTAL;
        switch (verticalAlignment) {
            case 3:
                verticalGravity = Gravity.LEFT;
                break;

            case 4:
                verticalGravity = Gravity.RIGHT;
                break;
        }

        // Example: (2, 0) gives BOTTOM | CENTER_HORIZONTAL, and (0, 0) gives CENTER_VERTICAL |
        // CENTER_HORIZONTAL, which equals Gravity.CENTER.
        return horizontalGravity | verticalGravity;
    }

    /**
     * Loads a fresh round: counts it, replaces the list for the sub type with items newly loaded
     * from LifeGames, then rebuilds the layout. Trace with stimuliCount 3: onCreate makes
     * attemptCount 1, the first skip makes it 2 and the second makes it 3. The third skip finds 3
     * < 3 false and moves on to the results screen, so three rounds are shown.
     */
    void resetRound() {
        attemptCount++;
        switch (actionSubType) {
            case 513: // espresso concept game
                // The old list is emptied and then replaced by the list LifeGames returns, so no
                // item from the previous round carries over.
                espressoConceptGames.clear();
                espressoConceptGames = LifeGames.espressoConceptGameInitItems(traitId, Common.getBaseActionId(actionId), 1, 1, isCreateMode);
                break;

            case 520: // espresso type 2 concept game
                espressoType2ConceptGames.clear();
                espressoType2ConceptGames = LifeGames.espressoType2ConceptGameInitItems(traitId, Common.getBaseActionId(actionId), 1, 1, isCreateMode);
                break;

            case 518: // bias tester concept game
                // The card picks and the button label are reset before the new items are loaded.
                selectedView1Id = -1;
                selectedView2Id = -1;
                isSkipMode = true;
                updateSkipButton(isSkipMode);
                biasTesterConceptGames.clear();
                // Mode 2 passes 2 where mode 3 passes 1, and card mode then reads two items. Any
                // other mode leaves the list empty after clear.
                if (isCreateMode == 2) {
                    biasTesterConceptGames = LifeGames.biasTesterConceptGameInitItems(Common.getBaseActionId(actionId), levelId, 2, isCreateMode);
                } else if (isCreateMode == 3) {
                    biasTesterConceptGames = LifeGames.biasTesterConceptGameInitItems(Common.getBaseActionId(actionId), levelId, 1, isCreateMode);
                }
                break;

            case 516: // self confidence concept game
                selfConfidenceConceptGames.clear();
                selfConfidenceConceptGames = LifeGames.selfconfidenceConceptGameInitItems(Common.getBaseActionId(actionId), levelId, 1, isCreateMode);
                break;

            default:
                // Unknown sub types return before updateConceptTexts, so no layout is built for
                // them.
                return;
        }

        updateConceptTexts();
    }

    /**
     * Gives the bottom bar 8% of the screen height and rocketLayout the rest; a 2000 px screen
     * gives 160 and 1840. It then picks the setup method for the sub type and mode, and fills any
     * concept texts that setup does not set.
     */
    void updateConceptTexts() {
        layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        layoutParams.height = (int) ((float) screenHeight * 0.08f);
        bottomLayout.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) rocketLayout.getLayoutParams();
        layoutParams.height = screenHeight - (int) ((float) screenHeight * 0.08f);
        rocketLayout.setLayoutParams(layoutParams);

        switch (actionSubType) {
            case 513: // espresso concept game
                if (isCreateMode == 2) {
                    setupSpaceLayout();
                } else if (isCreateMode == 3) {
                    setupPirateLayout();
                }

                // The texts are set after the setup call because setupSpaceLayout and
                // setupPirateLayout do not set them. If isCreateMode is neither 2 nor 3, only the
                // texts change.
                concept1TextView.setText(espressoConceptGames.get(0).getConcept1());
                concept2TextView.setText(espressoConceptGames.get(0).getConcept2());
                break;

            case 520: // espresso type 2 concept game
                if (isCreateMode == 2) {
                    setupSpaceLayout();
                } else if (isCreateMode == 3) {
                    setupPirateLayout();
                }

                concept1TextView.setText(espressoType2ConceptGames.get(0).getConcept1());
                concept2TextView.setText(espressoType2ConceptGames.get(0).getConcept2());
                break;

            case 518: // bias tester concept game
                if (isCreateMode == 2) {
                    setupCardLayout();
                } else if (isCreateMode == 3) {
                    setupBicycleLayout();
                }
                break;

            case 516: // self confidence concept game
                setupSelectionLayout();
                break;

            default:
                break;
        }
    }

    /**
     * Converts the current design rectangles to pixels. Width scales by screenWidth / designWidth.
     * Height scales by the space left after the bottom bar and status bar, divided by
     * designHeight, so the two axes usually scale differently. Every cast truncates toward zero.
     */
    void computeLayoutDimensions() {
        // Looks up the platform's status_bar_height dimension by name. If it is not found,
        // resourceId is 0 and the status bar counts as 0 px.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int dimeHeight = 0;
        if (resourceId > 0) {
            dimeHeight = getResources().getDimensionPixelSize(resourceId);
        }

        bottomBarHeight = (int) (screenHeight * 0.08f);
        // Example: screenHeight 2000 and a 60 px status bar give bottomBarHeight 160,
        // availableHeight 1780 and scaleY = 1780 / 640 = 2.78125.
        availableHeight = (float) (screenHeight - (bottomBarHeight + dimeHeight));
        floatScreenWidth = (float) screenWidth;

        scaleX = floatScreenWidth / designWidth;
        scaleY = availableHeight / designHeight;

        //------position of situation text
        situationHeight = (int) ((designBottom - designTop) * scaleY);
        // With the bicycle values and that scaleY, the situation box is (142 - 37) x 2.78125, or
        // about 292 px, tall, with a top margin of 37 x 2.78125, or about 102 px.
        situationWidth = (int) ((designRight - designLeft) * scaleX);

        situationTopMargin = (int) (designTop * scaleY);
        situationLeftMargin = (int) (designLeft * scaleX);
        // Measured from the box's right edge to the design's right edge, so left margin, width and
        // right margin together span about the screen width.
        situationRightMargin = (int) ((designWidth - designRight) * scaleX);

        //-----position for concept 1
        concept1Height = (int) ((concept1Bottom - concept1Top) * scaleY);
        concept1Width = (int) ((concept1Right - concept1Left) * scaleX);

        concept1TopMargin = (int) (concept1Top * scaleY);
        concept1LeftMargin = (int) (concept1Left * scaleX);
        // Example on a 1080 px wide screen with bicycle concept 1: scaleX = 1080 / 374, about
        // 2.888. That gives a left margin of 87 x 2.888, about 251, a width of 258 x 2.888, about
        // 745, and a right margin of 29 x 2.888, about 83. Truncation leaves the total at 1079.
        concept1RightMargin = (int) ((designWidth - concept1Right) * scaleX);

        //-----position of concept 2
        concept2Height = (int) ((concept2Bottom - concept2Top) * scaleY);
        concept2Width = (int) ((concept2Right - concept2Left) * scaleX);

        concept2TopMargin = (int) (concept2Top * scaleY);
        concept2LeftMargin = (int) (concept2Left * scaleX);
        concept2RightMargin = (int) ((designWidth - concept2Right) * scaleX);

        // ++++++++++++++++Position for concept 3 and concept 4
        if (actionSubType == 518 && isCreateMode == 2) {
            //-----position for concept 3
            concept3Height = (int) ((concept3Bottom - concept3Top) * scaleY);
            // Reached only in card mode. In all other cases the concept 3 and 4 fields keep their
            // previous values, and only setupCardLayout reads them.
            concept3Width = (int) ((concept3Right - concept3Left) * scaleX);

            concept3TopMargin = (int) (concept3Top * scaleY);
            concept3LeftMargin = (int) (concept3Left * scaleX);
            concept3RightMargin = (int) ((designWidth - concept3Right) * scaleX);

            //-----position of concept 4
            concept4Height = (int) ((concept4Bottom - concept4Top) * scaleY);
            concept4Width = (int) ((concept4Right - concept4Left) * scaleX);

            concept4TopMargin = (int) (concept4Top * scaleY);
            concept4LeftMargin = (int) (concept4Left * scaleX);
            concept4RightMargin = (int) ((designWidth - concept4Right) * scaleX);
        }
    }

    /**
     * The skip button gets its listener only when a branch breaks. An unknown sub type, or 518
     * with a mode other than 2 or 3, returns first and leaves it without one.
     */
    void setClickListeners() {
        switch (actionSubType) {
            case 513: // espresso concept game
            case 516: // self confidence concept game
                concept1TextView.setOnClickListener(this);
                concept2TextView.setOnClickListener(this);
                break;

            case 520: // espresso type 2 concept game
                concept1TextView.setOnClickListener(this);
                concept2TextView.setOnClickListener(this);
                break;

            case 518: // bias tester concept game
                if (isCreateMode == 2) {
                    card1TextView.setOnClickListener(this);
                    card2TextView.setOnClickListener(this);
                    card3TextView.setOnClickListener(this);
                    card4TextView.setOnClickListener(this);
                } else if (isCreateMode == 3) {
                    concept1TextView.setOnClickListener(this);
                    concept2TextView.setOnClickListener(this);
                } else {
                    return;
                }
                break;

            default:
                return;
        }

        skipButton.setOnClickListener(this);
    }

    /**
     * Makes each pair act like a two-way choice. The picked view is disabled so tapping it again
     * does nothing, and the other is re-enabled so the player can switch.
     */
    void highlightSelectedConcept(TextView selectedTextView, TextView otherTextView) {
        selectedTextView.setTextColor(getResources().getColor(R.color.card_game_bg_color));
        selectedTextView.setBackgroundColor(getResources().getColor(R.color.card_game_selected_concept_color));

        otherTextView.setTextColor(getResources().getColor(R.color.transparent_light_gray));
        otherTextView.setBackgroundColor(getResources().getColor(R.color.card_game_disabled_concept_color));

        selectedTextView.setEnabled(false);
        otherTextView.setEnabled(true);
    }

    /**
     * Card mode shows cardConceptLayout and hides rocketLayout; the other handled combinations
     * show rocketLayout. For 518 with any other mode, neither visibility is changed.
     */
    void updateLayoutVisibility() {
        switch (actionSubType) {
            case 513: // espresso concept game
            case 516: // self confidence concept game
                rocketLayout.setVisibility(View.VISIBLE);
                cardConceptLayout.setVisibility(View.GONE);
                break;

            case 520: // espresso type 2 concept game
                rocketLayout.setVisibility(View.VISIBLE);
                cardConceptLayout.setVisibility(View.GONE);
                break;

            case 518: // bias tester concept game
                if (isCreateMode == 2) {
                    rocketLayout.setVisibility(View.GONE);
                    cardConceptLayout.setVisibility(View.VISIBLE);
                } else if (isCreateMode == 3) {
                    rocketLayout.setVisibility(View.VISIBLE);
                    cardConceptLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Order matters: ids come first because logComplexityObjInitialization and resetRound use
     * them. Views and screen size must be known before resetRound lays them out, and
     * setClickListeners runs last. A fresh start reads the intent with -1 defaults (0 for
     * isCreateMode); a restore also brings back the three selection ids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            traitId = intent.getIntExtra("traitId", -1);
            actionId = intent.getIntExtra("actionId", -1);
            levelId = intent.getIntExtra("levelId", -1);
            complexity = intent.getIntExtra("complexity", -1);
            complexityScale = intent.getIntExtra("complexityScale", -1);
            stimuliCount = intent.getIntExtra("stimuliCount", -1);
            logId = intent.getIntArrayExtra("logId");
            isCreateMode = intent.getIntExtra("isCreateMode", 0);
            actionSubType = intent.getIntExtra("actionSubType", -1);
            storyId = intent.getIntExtra("storyId", -1);
        } else {
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            levelId = savedInstanceState.getInt("levelId");
            complexity = savedInstanceState.getInt("complexity");
            complexityScale = savedInstanceState.getInt("complexityScale");
            stimuliCount = savedInstanceState.getInt("stimuliCount");
            logId = savedInstanceState.getIntArray("logId");
            isCreateMode = savedInstanceState.getInt("isCreateMode");
            actionSubType = savedInstanceState.getInt("actionSubType");
            storyId = savedInstanceState.getInt("storyId");
            selectedViewId = savedInstanceState.getInt("selectedViewId");
            selectedView1Id = savedInstanceState.getInt("selectedViewId_1");
            selectedView2Id = savedInstanceState.getInt("selectedViewId_2");
        }

        // resetRound calls clear on this list, so the list for the active sub type must exist
        // before resetRound runs.
        if (actionSubType == 513) {
            espressoConceptGames = new ArrayList<>();
        } else if (actionSubType == 518) {
            biasTesterConceptGames = new ArrayList<>();
        } else if (actionSubType == 520) {
            espressoType2ConceptGames = new ArrayList<>();
        } else if (actionSubType == 516) {
            selfConfidenceConceptGames = new ArrayList<>();
        }

        // Android requires window features to be requested before content is set, so this call
        // must stay above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.conceptbased_games_layout);

        rocketLayout = (RelativeLayout) findViewById(R.id.rocketLayout);
        cardConceptLayout = (RelativeLayout) findViewById(R.id.cardConceptLayout);
        situationTextView = (TextView) findViewById(R.id.situationTextView);
        concept1TextView = (TextView) findViewById(R.id.concept_1_TextView);
        concept2TextView = (TextView) findViewById(R.id.concept_2_TextView);

        card1TextView = (TextView) findViewById(R.id.card_concept_1_TextView);
        card2TextView = (TextView) findViewById(R.id.card_concept_2_TextView);
        card3TextView = (TextView) findViewById(R.id.card_concept_3_TextView);
        card4TextView = (TextView) findViewById(R.id.card_concept_4_TextView);

        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        skipButton = (Button) findViewById(R.id.skipButton);
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);

        // Full display size in pixels, used by every later layout calculation.
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        logComplexity = logComplexityObjInitialization();

        updateLayoutVisibility();

        // Loads the first round, which counts as the first attempt and builds the layout.
        resetRound();

        setClickListeners();
    }

    /**
     * One handler for every view. The bottom button either logs a skip or, in Done mode, starts
     * the card game. Card taps record a pick within their pair, and concept taps record the choice
     * and start a game launcher. After the switch, any card pick turns the button into Done.
     */
    @Override
    public void onClick(View view) {
        isConceptbasedGame = true;
        Intent intent;
        switch (view.getId()) {
            case R.id.skipButton:
                if (isSkipMode == true) {
                    // A skip is logged as a wrong answer, with isCreateMode passed as the answer
                    // id.
                    updateLog(false, isCreateMode);
                    if (attemptCount < stimuliCount) {
                        resetRound();
                    } else {
                        // The totals come from LifeGames for the current items, with index 0 as
                        // the correct count and index 1 as the stimulus count. Both replace the
                        // fields before they are sent on.
                        switch (actionSubType) {
                            case 513: // espresso concept game
                                if (isCreateMode == 2) {
                                    animatedPoints = LifeGames.espressoAnimatedWithConceptGamePoints(espressoConceptGames.get(0));
                                } else if (isCreateMode == 3) {
                                    animatedPoints = LifeGames.espressoAnimatedWithConceptGamePoints(espressoConceptGames.get(0));
                                }
                                correctCount = animatedPoints[0];
                                stimuliCount = animatedPoints[1];
                                break;

                            case 520: // espresso type 2 concept game
                                if (isCreateMode == 2) {
                                    animatedPoints = LifeGames.espressoAnimatedWithType2ConceptGamePoints(espressoType2ConceptGames.get(0));
                                } else if (isCreateMode == 3) {
                                    animatedPoints = LifeGames.espressoAnimatedWithType2ConceptGamePoints(espressoType2ConceptGames.get(0));
                                }
                                correctCount = animatedPoints[0];
                                stimuliCount = animatedPoints[1];
                                break;

                            case 518: // bias tester concept game
                                if (isCreateMode == 2) {
                                    firstGamePoints = LifeGames.biasTesterAnimatedGameWithConceptPoints(traitId, actionId, biasTesterConceptGames.get(0));
                                    secondGamePoints = LifeGames.biasTesterAnimatedGameWithConceptPoints(traitId, actionId, biasTesterConceptGames.get(1));
                                    // Card mode adds both items; for example, first [1, 1] and
                                    // second [0, 1] give correctCount 1 and stimuliCount 2.
                                    correctCount = firstGamePoints[0] + secondGamePoints[0];
                                    stimuliCount = firstGamePoints[1] + secondGamePoints[1];
                                } else if (isCreateMode == 3) {
                                    animatedPoints = LifeGames.biasTesterAnimatedGameWithConceptPoints(traitId, actionId, biasTesterConceptGames.get(0));
                                    correctCount = animatedPoints[0];
                                    stimuliCount = animatedPoints[1];
                                }
                                break;

                            case 516: // self confidence concept game
                                animatedPoints = LifeGames.selectionAnimatedGameWithConceptPoints(selfConfidenceConceptGames.get(0));
                                correctCount = animatedPoints[0];
                                stimuliCount = animatedPoints[1];
                                break;
                        }

                        // Passes the ids, logId and totals to the results screen, then closes this
                        // activity.
                        intent = new Intent(this, ProceedScreenActivity.class);
                        intent.putExtra("traitId", traitId);
                        intent.putExtra("actionId", actionId);
                        intent.putExtra("levelId", levelId);
                        intent.putExtra("complexity", complexity);
                        intent.putExtra("complexityScale", complexityScale);
                        intent.putExtra("logId", logId);
                        intent.putExtra("actionSubType", actionSubType);
                        intent.putExtra("storyId", storyId);
                        intent.putExtra("isCreateMode", isCreateMode);
                        intent.putExtra("correctCount", correctCount);
                        intent.putExtra("stimuliCount", stimuliCount);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // Done mode starts the card game with both pair picks and the bias tester
                    // list, which holds the user concept ids set by the card taps. Nothing is
                    // logged on this path.
                    intent = new Intent(this, com.dralera.dharmalife.science.games.gdxGame.cardGame.GameLauncher.class);
                    intent.putExtra("traitId", traitId);
                    intent.putExtra("actionId", actionId);
                    intent.putExtra("levelId", levelId);
                    intent.putExtra("complexity", complexity);
                    intent.putExtra("complexityScale", complexityScale);
                    intent.putExtra("logId", logId);
                    intent.putExtra("isCreateMode", isCreateMode);
                    intent.putExtra("storyId", storyId);
                    intent.putExtra("actionSubType", actionSubType);
                    intent.putExtra("isConceptbasedGame", isConceptbasedGame);
                    intent.putExtra("selectedViewId_1", selectedView1Id);
                    intent.putExtra("selectedViewId_2", selectedView2Id);
                    intent.putParcelableArrayListExtra("cardGameConceptslist", biasTesterConceptGames);
                    startActivity(intent);
                    finish();
                }
                break;

            // Card 1 or 2 picks within the first pair and writes that concept's id into item 0.
            case R.id.card_concept_1_TextView:
                highlightSelectedConcept(card1TextView, card2TextView);
                selectedView1Id = 1;
                biasTesterConceptGames.get(0).setUserConceptId(biasTesterConceptGames.get(0).getConceptId1());
                break;

            case R.id.card_concept_2_TextView:
                highlightSelectedConcept(card2TextView, card1TextView);
                selectedView1Id = 2;
                biasTesterConceptGames.get(0).setUserConceptId(biasTesterConceptGames.get(0).getConceptId2());
                break;

            // Cards 3 and 4 form the second pair and write into item 1.
            case R.id.card_concept_3_TextView:
                highlightSelectedConcept(card3TextView, card4TextView);
                selectedView2Id = 1;
                biasTesterConceptGames.get(1).setUserConceptId(biasTesterConceptGames.get(1).getConceptId1());
                break;

            case R.id.card_concept_4_TextView:
                highlightSelectedConcept(card4TextView, card3TextView);
                selectedView2Id = 2;
                biasTesterConceptGames.get(1).setUserConceptId(biasTesterConceptGames.get(1).getConceptId2());
                break;

            // Records concept 1 as the choice, copies its concept id into the current item, and
            // picks the game launcher from the sub type and isCreateMode.
            case R.id.concept_1_TextView:
                selectedViewId = 1;
                switch (actionSubType) {
                    case 513: // espresso concept game
                        espressoConceptGames.get(0).setUserConceptId(espressoConceptGames.get(0).getConceptId1());

                        if (isCreateMode == 2) {
                            intent = new Intent(this, com.dralera.dharmalife.science.games.gdxGame.rocketGame.GameLauncher.class);
                        } else if (isCreateMode == 3) {
                            intent = new Intent(this, com.dralera.dharmalife.science.games.gdxGame.pirates.GameLauncher.class);
                        } else {
                            intent = null;
                        }
                        break;

                    case 520: // espresso type 2 concept game
                        espressoType2ConceptGames.get(0).setUserConceptId(espressoType2ConceptGames.get(0).getConceptId1());

                        if (isCreateMode == 2) {
                            intent = new Intent(this, com.dralera.dharmalife.science.games.gdxGame.rocketGame.GameLauncher.class);
                        } else if (isCreateMode == 3) {
                            intent = new Intent(this, com.dralera.dharmalife.science.games.gdxGame.pirates.GameLauncher.class);
                        } else {
                            intent = null;
                        }
                        break;

                    case 518: // bias tester concept game
                        if (isCreateMode == 3) {
                            biasTesterConceptGames.get(0).setUserConceptId(biasTesterConceptGames.get(0).getConceptId1());
                            intent = new Intent(this, com.dralera.dharmalife.science.games.gdxGame.bicycleGame.GameLauncher.class);
                        } else {
                            intent = null;
                        }
                        break;

                    case 516: // self confidence concept game
                        selfConfidenceConceptGames.get(0).setUserConceptId(selfConfidenceConceptGames.get(0).getConceptId1());
                        // The unqualified GameLauncher here is the selectionGame one imported at
                        // the top.
                        intent = new Intent(this, GameLauncher.class);
                        break;

                    default:
                        intent = null;
                        break;
                }

                // Every list goes into the intent under its own key, whichever sub type is active.
                intent.putExtra("traitId", traitId);
                intent.putExtra("actionId", actionId);
                intent.putExtra("levelId", levelId);
                intent.putExtra("complexity", complexity);
                intent.putExtra("complexityScale", complexityScale);
                intent.putExtra("logId", logId);
                intent.putExtra("isCreateMode", isCreateMode);
                intent.putExtra("storyId", storyId);
                intent.putExtra("actionSubType", actionSubType);
                intent.putExtra("isConceptbasedGame", isConceptbasedGame);
                intent.putExtra("selectedViewId", selectedViewId);
                intent.putParcelableArrayListExtra("objectList", espressoConceptGames);
                intent.putParcelableArrayListExtra("type2ObjectList", espressoType2ConceptGames);
                intent.putParcelableArrayListExtra("selectionConceptList", selfConfidenceConceptGames);
                intent.putParcelableArrayListExtra("cardGameConceptslist", biasTesterConceptGames);
                // finish removes this screen from the back stack, so returning from the game does
                // not show this round again.
                startActivity(intent);
                finish();
                break;

            // Same as the concept 1 path, but with concept 2's id and selectedViewId 2.
            case R.id.concept_2_TextView:
                selectedViewId = 2;
                switch (actionSubType) {
                    case 513: // espresso concept game
                        espressoConceptGames.get(0).setUserConceptId(espressoConceptGames.get(0).getConceptId2());

                        if (isCreateMode == 2) {
                            intent = new Intent(this, com.dralera.dharmalife.science.games.gdxGame.rocketGame.GameLauncher.class);
                        } else if (isCreateMode == 3) {
                            intent = new Intent(this, com.dralera.dharmalife.science.games.gdxGame.pirates.GameLauncher.class);
                        } else {
                            intent = null;
                        }
                        break;

                    case 520: // espresso type 2 concept game
                        espressoType2ConceptGames.get(0).setUserConceptId(espressoType2ConceptGames.get(0).getConceptId2());

                        if (isCreateMode == 2) {
                            intent = new Intent(this, com.dralera.dharmalife.science.games.gdxGame.rocketGame.GameLauncher.class);
                        } else if (isCreateMode == 3) {
                            intent = new Intent(this, com.dralera.dharmalife.science.games.gdxGame.pirates.GameLauncher.class);
                        } else {
                            intent = null;
                        }
                        break;

                    case 518: // bias tester concept game
                        if (isCreateMode == 3) {
                            biasTesterConceptGames.get(0).setUserConceptId(biasTesterConceptGames.get(0).getConceptId2());
                            intent = new Intent(this, com.dralera.dharmalife.science.games.gdxGame.bicycleGame.GameLauncher.class);
                        } else {
                            intent = null;
                        }
                        break;

                    case 516: // self confidence concept game
                        selfConfidenceConceptGames.get(0).setUserConceptId(selfConfidenceConceptGames.get(0).getConceptId2());
                        intent = new Intent(this, GameLauncher.class);
                        break;

                    default:
                        intent = null;
                        break;
                }

                intent.putExtra("traitId", traitId);
                intent.putExtra("actionId", actionId);
                intent.putExtra("levelId", levelId);
                intent.putExtra("complexity", complexity);
                intent.putExtra("complexityScale", complexityScale);
                intent.putExtra("logId", logId);
                intent.putExtra("isCreateMode", isCreateMode);
                intent.putExtra("storyId", storyId);
                intent.putExtra("actionSubType", actionSubType);
                intent.putExtra("isConceptbasedGame", isConceptbasedGame);
                intent.putExtra("selectedViewId", selectedViewId);
                intent.putParcelableArrayListExtra("objectList", espressoConceptGames);
                intent.putParcelableArrayListExtra("type2ObjectList", espressoType2ConceptGames);
                intent.putParcelableArrayListExtra("selectionConceptList", selfConfidenceConceptGames);
                intent.putParcelableArrayListExtra("cardGameConceptslist", biasTesterConceptGames);
                startActivity(intent);
                finish();
                break;
        }

        // Only card taps set these two ids, so outside card mode the button keeps Skip. One pick
        // in either pair switches it to Done, but updateSkipButton keeps it disabled until both
        // pairs have one.
        if ((selectedView1Id == 1 || selectedView1Id == 2) || (selectedView2Id == 1 || selectedView2Id == 2)) {
            isSkipMode = false;
            updateSkipButton(isSkipMode);
        }
    }

    /**
     * Writes the ids and selections under the keys onCreate reads back on restore. The concept
     * lists are not saved; resetRound reloads them in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putInt("levelId", levelId);
        outState.putInt("complexity", complexity);
        outState.putInt("complexityScale", complexityScale);
        outState.putInt("stimuliCount", stimuliCount);
        outState.putIntArray("logId", logId);
        outState.putInt("isCreateMode", isCreateMode);
        outState.putInt("actionSubType", actionSubType);
        outState.putInt("storyId", storyId);
        outState.putBoolean("isConceptbasedGame", isConceptbasedGame);
        outState.putInt("selectedViewId", selectedViewId);
        outState.putInt("selectedViewId_1", selectedView1Id);
        outState.putInt("selectedViewId_2", selectedView2Id);
    }
}
