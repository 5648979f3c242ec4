/*
 * Runs a concept game over several rounds. Each round first shows two concepts and then, once one
 * is picked, a question with three options that may be ticked in any combination. setScreenViews
 * drives the rounds and is entered from onResume, from the concept click listeners and from
 * EspressoConceptActivityCountDownTimer. Whether both concept views carry id 0 decides if it
 * starts a new round or shows the question page of the current one. The skip button both submits
 * (checkAnswers) and moves on, and its label picks which it does. Each finished round is scored
 * and logged through calculateComplexity, and once count passes stimuliCount the summed points go
 * to ProceedScreenActivity.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.LifeReport;
import com.dralera.database.games.LifeGameEspressoConceptGame;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.DisplayPopUpDialog;
import com.dralera.dharmalife.science.games.common.AppMusic;

import dharma.common.SUICommon;

import java.util.ArrayList;

/**
 * Acts as the click listener only for the three option buttons; the concept views and the skip
 * button use their own listeners.
 */
public class EspressoConceptActionActivity extends Activity implements View.OnClickListener {

    int traitId;
    int actionId;
    int levelId;
    int complexity;
    int complexityScale;
    int stimuliCount;
    /**
     * Pair of log ids handed to each complexity log call and replaced by what that call returns,
     * so each round's log follows on from the last; it is also passed on to ProceedScreenActivity.
     */
    int[] logId = {-1, -1};
    int isCreateMode;
    int actionSubType;

    /**
     * 1-based number of the current round, 0 before the first setScreenViews; games.get(count - 1)
     * is the current round's item.
     */
    int count = 0;

    ArrayList<LifeGameEspressoConceptGame> games;
    TextView  hintWord;

    TextView situationText, conceptTextView, conceptTextView1, conceptTextView2, selectedConceptTextView;
    Button skipButton;
    RadioButton option1, option2, option3;
    RelativeLayout footer, situationLayout, radioGroupLayout;
    LinearLayout conceptPageLayout;
    EspressoConceptActivityCountDownTimer countDownTimer;
    Animation answerAnimation;
    int lastAnswerResult = -1; //0 - wrong, 1 - correct
    int screenWidth, screenHeight;
    /**
     * While true, option clicks are ignored; setScreenViews sets it false once the question page
     * is filled, and clearObjects sets it back to true.
     */
    boolean answersLocked = true;
    int isZeroRound = 0;

    long startTime = 0, endTime = 0, durationSeconds = 0;

    /**
     * roundCorrectCount and roundWrongCount add up ticks over all rounds, since clearObjects does
     * not reset them; skipped is 1 for a skipped round and goes into the report.
     */
    int roundCorrectCount = 0, roundWrongCount = 0, skipped = 0;
    /**
     * Wrong rounds since the last correct round or since the last pop-up.
     */
    int wrongAttempts = 0;

    int previousWrongCount = 0;
    AppMusic appMusic;

    /**
     * Indexes 0 to 2 of the ticked options, in tick order; a skip fills it with one -5 per option
     * instead.
     */
    ArrayList<Integer> selectedOptions = new ArrayList<>();
    /**
     * Filled once by dhInitializePosition; its order 0, 1, 2 matches the indexes in
     * selectedOptions and in the answer arrays.
     */
    ArrayList<RadioButton> optionButtons = new ArrayList<RadioButton>();

    int animationDuration = 800;

    /**
     * Two values from LifeGames.espressoWithConceptGamePoints for the last round: index 0 is added
     * to totalCorrect and index 1 to totalStimuli.
     */
    int[] lastRoundPoints = {-1, -1};

    /**
     * Running sums over all rounds, kept as floats and cast to int when handed to
     * ProceedScreenActivity.
     */
    float totalCorrect = 0, totalStimuli = 0;

    /**
     * Closes a round: it times it, adds its points to the totals, writes the complexity log and
     * reports the round. It reads games.get(count - 1), so it must run before setScreenViews moves
     * count on; the skip listener and checkAnswers call it and only then start the timer that
     * advances.
     */
    private void calculateComplexity() {
        endTime = System.currentTimeMillis();

        // Whole seconds by integer division, e.g. 2,500 ms gives 2.
        durationSeconds = (endTime - startTime) / 1000;

        // Counts a wrong last answer from round 2 on; round 1 is not counted.
        if ((lastAnswerResult == 0) && (count > 1)) {
            previousWrongCount = previousWrongCount + 1;
        }

        lastRoundPoints = LifeGames.espressoWithConceptGamePoints(games.get(count - 1));
        totalCorrect = totalCorrect + lastRoundPoints[0];
        totalStimuli = totalStimuli + lastRoundPoints[1];

        // In create mode the duration is logged negated, e.g. 7 seconds becomes -7.
        if (isCreateMode == 1) {
            durationSeconds = durationSeconds * -1;
        }

        LifeGames.LogComplexity complexity2 = SUICommon.calculateComplexity(traitId, actionId,
                levelId, complexity, lastRoundPoints, durationSeconds,lastAnswerResult);

        // The returned pair becomes the log ids for the next round.
        logId = complexity2.log(logId[0], logId[1], 0);

        // count is 1-based here, so the first round has count 1.
        isZeroRound = (count == 1) ? 1 : 0;

        // A failure while reporting is printed and swallowed, so the round still advances.
        try {
            LifeReport.reportEspressoConceptGame(traitId, actionId, levelId, complexity, isZeroRound, games.get(count - 1),
                    skipped, durationSeconds);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Empties the round list and the option list just before the activity finishes.
     */
    private void clearActivityObjects() {
        games.clear();
        optionButtons.clear();
    }

    /**
     * Resets per-round state and the option views before every screen, including the switch from
     * the concept page to the question page. It puts the skip button back to an enabled "Skip" and
     * sets lastAnswerResult to 0, so a skip with no answer is logged as wrong. It also stops any
     * blinking option and locks answers until setScreenViews unlocks them.
     */
    @SuppressLint("SetTextI18n")
    private void clearObjects() {
        skipButton.setText("Skip");
        skipButton.setEnabled(true);
        skipButton.setAlpha(1.0f);
        skipped = 0;
        chosenWrong = false;
        missedCorrect = false;
        lastAnswerResult = 0;
        selectedOptions.clear();
        correctAnswerCount = 0;
        selectedCorrectCount = 0;
        option1.setTag(0);
        option2.setTag(0);
        option3.setTag(0);

        // Stops the blinking that checkAnswers puts on missed correct options.
        if (answerAnimation != null) {
            for (int i = 0; i < optionButtons.size(); i++) {
                optionButtons.get(i).clearAnimation();
            }

            answerAnimation.cancel();
            answerAnimation.reset();
        }
        if (optionButtons != null) {
            for (int i = 0; i < optionButtons.size(); i++) {
                if (optionButtons.get(i).isSelected()) {
                    optionButtons.get(i).setSelected(false);
                }
            }
        }


        answersLocked = true;
        option1.setChecked(false);
        option2.setChecked(false);
        option3.setChecked(false);
    }
    /**
     * 1 or 2 once a concept view is clicked; it picks the options and answer array for the
     * question page. It is not cleared between rounds, but each round sets it again before its
     * question is shown.
     */
    int selectedConceptId;

    /**
     * Sizes and places views from the screen size, scaled against a 640 x 960 reference. E.g. on a
     * 1080 x 1920 screen the hint box is 375 * 1080 / 640 = 632 px wide and 80 * 1920 / 960 = 160
     * px high, and the bottom margin is 266 px. It also fills optionButtons, so it must run only
     * once; a second call would list each option twice.
     */
    private void dhInitializePosition() {

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        int bottomMargin = (int) ((float) 133 * screenHeight / 960);
        int padding = (int) (screenHeight * 0.03f);

        int imageWidth = (int) ((float) 375 * screenWidth / 640);

        int imageHeight = (int) ((float) 80 * screenHeight / 960);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        params.leftMargin = (int) (0.235 * screenWidth);
        params.topMargin = (int) (0.053 * screenHeight);
        hintWord.setLayoutParams(params);

        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (0.08 * screenHeight));
        footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footer.setLayoutParams(footerParams);

        // The BELOW rules stack hint, chosen concept, question and options in that order.
        RelativeLayout.LayoutParams layoutParamsSelectedConcept = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsSelectedConcept.addRule(RelativeLayout.BELOW, hintWord.getId());
        layoutParamsSelectedConcept.topMargin = (int) (0.03f * screenHeight);
        layoutParamsSelectedConcept.leftMargin = (int) (0.09f * screenWidth);
        layoutParamsSelectedConcept.rightMargin = (int) (0.05f * screenWidth);
        selectedConceptTextView.setLayoutParams(layoutParamsSelectedConcept);

        RelativeLayout.LayoutParams layoutParamsSituation = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsSituation.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParamsSituation.addRule(RelativeLayout.BELOW, selectedConceptTextView.getId());
        layoutParamsSituation.topMargin = (int) (0.02f * screenHeight);
        layoutParamsSituation.leftMargin = (int) (0.09f * screenWidth);
        layoutParamsSituation.rightMargin = (int) (0.09f * screenWidth);
        layoutParamsSituation.bottomMargin = (int) (0.03f * screenHeight);
        situationText.setLayoutParams(layoutParamsSituation);
        situationText.setGravity(Gravity.CENTER);


        RelativeLayout.LayoutParams layoutParamsRadioGroup = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsRadioGroup.topMargin = (int) (0.01f * screenHeight);
        layoutParamsRadioGroup.bottomMargin = bottomMargin;
        layoutParamsRadioGroup.addRule(RelativeLayout.BELOW, situationText.getId());
        radioGroupLayout.setLayoutParams(layoutParamsRadioGroup);

        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) (0.09f * screenWidth);
        layoutParams.rightMargin = (int) (0.05f * screenWidth);
        option1.setLayoutParams(layoutParams);
        option2.setLayoutParams(layoutParams);
        option3.setLayoutParams(layoutParams);

        option1.setPadding(padding, padding, padding, padding);
        option2.setPadding(padding, padding, padding, padding);
        option3.setPadding(padding, padding, padding, padding);

        optionButtons.add(option1);
        optionButtons.add(option2);
        optionButtons.add(option3);

        LinearLayout.LayoutParams layoutParamsForDialog = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsForDialog.topMargin = (int) (0.05 * screenHeight);
        layoutParamsForDialog.leftMargin = (int) (0.12 * screenWidth);
        layoutParamsForDialog.rightMargin = (int) (0.12 * screenWidth);
        layoutParamsRadioGroup.addRule(RelativeLayout.CENTER_HORIZONTAL);

        conceptTextView.setLayoutParams(layoutParamsForDialog);
        conceptTextView1.setLayoutParams(layoutParamsForDialog);
        conceptTextView2.setLayoutParams(layoutParamsForDialog);
    }

    /**
     * Each click toggles one option: an unticked option is added to selectedOptions and shown as
     * selected, and a ticked one is removed and shown as a plain radio. The skip button reads
     * "Done" and is enabled while at least one option is ticked. With none ticked it is dimmed and
     * disabled but keeps the "Done" label.
     */
    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        // Option clicks count only after setScreenViews has filled the question page.
        if (answersLocked) {
            return;
        }

        RadioButton currentRadioButton = new RadioButton(this);

        int index = -1;

        switch (v.getId()) {
            case R.id.option1:
                index = 0;
                currentRadioButton = option1;
                break;
            case R.id.option2:
                index = 1;
                currentRadioButton = option2;
                break;
            case R.id.option3:
                index = 2;
                currentRadioButton = option3;
                break;
        }

        int drawableId;

        if (selectedOptions.contains(index)) {
            // Removes by position, not by value: the loop finds where index sits, and remove(int)
            // drops that slot.
            for (int i = 0; i < selectedOptions.size(); i++) {
                if (index == selectedOptions.get(i)) {
                    selectedOptions.remove(i);
                    break;
                }
            }

            drawableId = R.drawable.radio_btn;
        } else {
            selectedOptions.add(index);
            drawableId = R.drawable.espresso_selected_option;
        }

        currentRadioButton.setButtonDrawable(drawableId);

        if (selectedOptions.size() > 0) {
            skipButton.setText("Done");
            skipButton.setAlpha(1);
            skipButton.setEnabled(true);
        } else {
            skipButton.setAlpha(0.3f);
            skipButton.setEnabled(false);
        }

    }

    /**
     * On a fresh start, round settings come from the intent. After recreation they come from the
     * saved state, which also brings back count, the round list, the chosen concept text and the
     * running totals. The method then binds, lays out and wires the views; the first round is
     * drawn later by onResume.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Intent i = getIntent();
            traitId = i.getIntExtra("traitId", -1);
            actionId = i.getIntExtra("actionId", -1);
            levelId = i.getIntExtra("levelId", -1);
            complexity = i.getIntExtra("complexity", -1);
            complexityScale = i.getIntExtra("complexityScale", -1);
            stimuliCount = i.getIntExtra("stimuliCount", -1);
            logId = i.getIntArrayExtra("logId");
            isCreateMode = i.getIntExtra("isCreateMode", 0);
            actionSubType = i.getIntExtra("actionSubType", -1);

            games = new ArrayList<>();
            i.getIntExtra("storyId", -1);
        } else {
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            levelId = savedInstanceState.getInt("levelId");
            complexity = savedInstanceState.getInt("complexity");
            complexityScale = savedInstanceState.getInt("complexityScale");
            stimuliCount = savedInstanceState.getInt("stimuliCount");
            savedInstanceState.getInt("correctCount");
            logId = savedInstanceState.getIntArray("logId");
            count = savedInstanceState.getInt("count");
            games = savedInstanceState.getParcelableArrayList("objectList");
            isCreateMode = savedInstanceState.getInt("isCreateMode");
            actionSubType = savedInstanceState.getInt("actionSubType");
            savedInstanceState.getInt("storyId");
            selectedConceptText = savedInstanceState.getString("selectedConceptText");
            totalCorrect = savedInstanceState.getFloat("totalCorrect");
            totalStimuli = savedInstanceState.getFloat("totalStimuli");
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.espresso_concept_layout);

        situationText = findViewById(R.id.situation);

        RadioGroup radioGroup = findViewById(R.id.radioGroup);

        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);

        skipButton = findViewById(R.id.skip);

        footer = findViewById(R.id.footer);
        hintWord = findViewById(R.id.hintWord);
        selectedConceptTextView = findViewById(R.id.selectedConceptTextView);
        conceptTextView = findViewById(R.id.conceptTextView);
        conceptTextView1 = findViewById(R.id.conceptTextView1);
        conceptTextView2 = findViewById(R.id.conceptTextView2);
        situationLayout = findViewById(R.id.situationLayout);
        conceptPageLayout = findViewById(R.id.conceptPageLayout);
        radioGroupLayout = findViewById(R.id.radioGroupLayout);

        conceptPageLayout.setVisibility(View.VISIBLE);
        situationLayout.setVisibility(View.GONE);
        // The concept views' ids act as the chosen-concept flag; 0 on both means no concept is
        // picked, so the first setScreenViews starts round 1.
        conceptTextView1.setId(0);
        conceptTextView2.setId(0);

        if (actionId == 28114) {
            conceptTextView.setText("Choose the concept that you are not good at.");
        }

        dhInitializePosition();
        appMusic = new AppMusic(this);


        // Picking the first concept sets its view id to 1, stores 1 on the round's item and
        // redraws. With a non-zero id, setScreenViews shows the question page of the same round
        // instead of counting a new one.
        conceptTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("ResourceType")
            public void onClick(View v) {
                conceptTextView1.setId(1);
                selectedConceptId = conceptTextView1.getId();
                games.get(count - 1).setUserConceptId(selectedConceptId);
                selectedConceptText = concept1Text;
                setScreenViews();
            }
        });
        // Same as above for the second concept with id 2, so options2 and answer2 are used.
        conceptTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("ResourceType")
            public void onClick(View v) {
                conceptTextView2.setId(2);
                selectedConceptId = conceptTextView2.getId();
                games.get(count - 1).setUserConceptId(selectedConceptId);
                selectedConceptText = concept2Text;
                setScreenViews();
            }
        });

        // One button with three roles picked by its label: "Done" submits the ticks, "Skip" gives
        // up the round, and "Next" moves on after a wrong answer. Setting both concept ids to 0
        // first makes the next setScreenViews start a new round.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("SyntheticAccessor")
            public void onClick(View v) {
                conceptTextView1.setId(0);
                conceptTextView2.setId(0);
                if (skipButton.getText().toString().contains("Done")) {
                    checkAnswers();
                } else {
                    // Disabled at once, so a second tap cannot log the round again before the
                    // timer fires.
                    skipButton.setEnabled(false);
                    if (skipButton.getText().toString().contains("Skip")) {
                        skipped = 1;
                        // Adds one -5 per option, three in all, and stores the list as the round's
                        // answer.
                        for (int i = 0; i < optionButtons.size(); i++) {
                            selectedOptions.add(-5);
                            games.get(count - 1).setUserAnswer(selectedOptions);
                        }
                    }
                    // The round is logged before the 100 ms timer calls setScreenViews, which
                    // moves count on.
                    calculateComplexity();
                    countDownTimer = new EspressoConceptActivityCountDownTimer(100, 100,
                            EspressoConceptActionActivity.this, true);
                    countDownTimer.start();
                }
            }
        });

        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
    }

    /**
     * Stops the blinking of a missed option while the activity is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (answerAnimation != null) {
            answerAnimation.cancel();
        }
    }

    /**
     * Draws the current screen only when SUICommon.firstRunForDay returns true; otherwise the
     * activity closes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (SUICommon.firstRunForDay(this)) {
            setScreenViews();
        } else {
            finish();
        }
    }

    /**
     * Saves what the else branch of onCreate restores; the "correctCount" key holds
     * lastAnswerResult.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putInt("levelId", levelId);
        outState.putInt("complexity", complexity);
        outState.putInt("complexityScale", complexityScale);
        outState.putInt("stimuliCount", stimuliCount);
        outState.putInt("correctCount", lastAnswerResult);
        outState.putIntArray("logId", logId);
        outState.putInt("isCreateMode", isCreateMode);
        outState.putInt("actionSubType", actionSubType);
        outState.putInt("count", count);
        outState.putInt("storyId", -1);
        outState.putParcelableArrayList("objectList", games);
        outState.putString("selectedConceptText", selectedConceptText);
        outState.putFloat("totalCorrect", totalCorrect);
        outState.putFloat("totalStimuli", totalStimuli);
    }

    /**
     * Steps count back and clears the concept ids. onResume's setScreenViews then adds one again
     * and restarts the same round at the concept page instead of moving past it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        count = count - 1;
        conceptTextView1.setId(0);
        conceptTextView2.setId(0);
    }

    /**
     * Per-round tallies used by checkAnswers and reset by clearObjects.
     */
    int selectedCorrectCount = 0;

    boolean missedCorrect = false, chosenWrong = false;

    int correctAnswerCount = 0;

    /**
     * Texts of the current round's two concepts, plus the one shown in the header;
     * selectedConceptText is saved across recreation.
     */
    String concept1Text = "", concept2Text = "", selectedConceptText = "";

    /**
     * Draws the next screen. With both concept ids at 0 it starts a round: count goes up, and past
     * stimuliCount the game ends; otherwise new items are added from LifeGames and the two
     * concepts are shown. With a concept id set, it shows that round's question page with the
     * chosen concept's options and unlocks the answers.
     */
    @SuppressLint({"SetTextI18n", "ResourceType"})
    public void setScreenViews() {

        // The concept views' ids mark the chosen concept (0 - none chosen yet)
        if (conceptTextView1.getId() == 0 && conceptTextView2.getId() == 0)
            count = count + 1;
        // E.g. with stimuliCount 5, the call after round 5 makes count 6 and opens
        // ProceedScreenActivity.
        if (count > stimuliCount) {
            Intent i = new Intent(this, ProceedScreenActivity.class);

            i.putExtra("traitId", traitId);
            i.putExtra("actionId", actionId);
            i.putExtra("levelId", levelId);
            i.putExtra("complexity", complexity);
            i.putExtra("complexityScale", complexityScale);
            // correctCount and stimuliCount here are the summed round points, not numbers of
            // rounds.
            i.putExtra("correctCount", (int) totalCorrect);
            i.putExtra("stimuliCount", (int) totalStimuli);
            i.putExtra("logId", logId);
            i.putExtra("isLogged", true);
            i.putExtra("actionSubType", actionSubType);
            startActivity(i);
            clearActivityObjects();
            finish();
        } else {
            clearObjects();
            startTime = System.currentTimeMillis();
            option1.setButtonDrawable(R.drawable.radio_btn);
            option2.setButtonDrawable(R.drawable.radio_btn);
            option3.setButtonDrawable(R.drawable.radio_btn);
            if (conceptTextView1.getId() == 0 && conceptTextView2.getId() == 0) {
                conceptPageLayout.setVisibility(View.VISIBLE);
                situationLayout.setVisibility(View.GONE);
                // Items are appended each time a round starts, and the round reads its item at
                // count - 1.
                games.addAll(LifeGames.espressoConceptGameInitItems(traitId, actionId, 1, 1, 0));
                // Only a list with no item for this round after the add (nothing to play) shows
                // this dialog. Finishing from it keeps games.get(count - 1) from failing.
                if (games.size() < count) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setCancelable(false);

                    alertDialog.setTitle("Alert");

                    alertDialog.setMessage("Please add sufficient text and try again.");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    alertDialog.show();
                } else {
                    concept1Text = games.get(count - 1).getConcept1().toString();
                    concept2Text = games.get(count - 1).getConcept2().toString();
                    conceptTextView1.setText(concept1Text);
                    conceptTextView2.setText(concept2Text);
                }
            } else {
                conceptPageLayout.setVisibility(View.GONE);
                situationLayout.setVisibility(View.VISIBLE);
                // Stays dimmed until onClick sees a ticked option.
                skipButton.setAlpha(0.3f);
                skipButton.setEnabled(false);
                // For trait 71 the header names the concept that was not picked, labelled as
                // contradicting; for every other trait it names the picked one.
                if (traitId == 71) {
                    if (conceptTextView1.getId() == 1) {
                        selectedConceptText = concept2Text;
                    } else if (conceptTextView2.getId() == 2) {
                        selectedConceptText = concept1Text;
                    }
                    selectedConceptTextView.setText(Html.fromHtml("<small><i>Contradicting Concept: </i></small><br><b>" + selectedConceptText + "</b>"));
                } else {
                    selectedConceptTextView.setText(Html.fromHtml("<small><i>Chosen concept: </i></small><br><b>" + selectedConceptText + "</b>"));
                }

                LifeGameEspressoConceptGame espressoConceptGame = games.get(count - 1);
                // Concept 1 uses options1 and concept 2 uses options2; each of the three buttons
                // takes the entry at its own index.
                if (selectedConceptId == 1) {
                    for (int i = 0; i < optionButtons.size(); i++) {
                        optionButtons.get(i).setText(espressoConceptGame.getOptions1()[i]);
                        optionButtons.get(i).setEnabled(true);
                        optionButtons.get(i).setVisibility(View.VISIBLE);
                        optionButtons.get(i).setTypeface(null, Typeface.NORMAL);
                        optionButtons.get(i).setTextColor(Color.BLACK);
                    }
                } else if (selectedConceptId == 2) {
                    for (int i = 0; i < optionButtons.size(); i++) {
                        optionButtons.get(i).setText(espressoConceptGame.getOptions2()[i]);
                        optionButtons.get(i).setEnabled(true);
                        optionButtons.get(i).setVisibility(View.VISIBLE);
                        optionButtons.get(i).setTypeface(null, Typeface.NORMAL);
                        optionButtons.get(i).setTextColor(Color.BLACK);
                    }
                }
                hintWord.setText(espressoConceptGame.getHint());
                situationText.setText(espressoConceptGame.getQuestion());
                answersLocked = false;
            }
        }
    }

    /**
     * Marks each option against the chosen concept's answer array, where 1 is correct and 0 is
     * wrong. A ticked correct option gets the correct mark; an unticked correct one gets the same
     * mark and blinks without end; a ticked wrong one gets the wrong mark. Any wrong tick or
     * missed correct option makes the round wrong, e.g. with answers {1, 0, 1} and only option 0
     * ticked, option 2 blinks.
     */
    @SuppressLint("SetTextI18n")
    protected void checkAnswers() {

        for (int i = 0; i < optionButtons.size(); i++) {
            RadioButton currentRadioButton = optionButtons.get(i);
            // Options are disabled so the marks cannot be changed.
            optionButtons.get(i).setEnabled(false);

            int[] answer;

            if (selectedConceptId == 1){
                answer = games.get(count - 1).getAnswer1();
            } else {
                answer = games.get(count - 1).getAnswer2();
            }

            if (answer[i] == 1) {
                correctAnswerCount++;
                if (selectedOptions.contains(i)) {
                    currentRadioButton.setButtonDrawable(R.drawable.correct_radio_btn);

                    roundCorrectCount++;

                    selectedCorrectCount++;
                } else {
                    missedCorrect = true;
                    currentRadioButton.setButtonDrawable(R.drawable.correct_radio_btn);
                    answerAnimation = new AlphaAnimation(0.2f, 1.0f);
                    answerAnimation.setDuration(animationDuration);
                    // A repeat count of -1 repeats forever; REVERSE swings alpha back and forth
                    // between 0.2 and 1.
                    answerAnimation.setRepeatCount(-1);
                    answerAnimation.setRepeatMode(Animation.REVERSE);
                    currentRadioButton.startAnimation(answerAnimation);
                }
            } else if (answer[i] == 0) {
                if (selectedOptions.contains(i)) {
                    currentRadioButton.setButtonDrawable(R.drawable.wrong_radio_btn);
                    roundWrongCount++;
                    chosenWrong = true;
                }
            }
        }

        games.get(count - 1).setUserAnswer(selectedOptions);
        // A wrong round is not logged here; the "Next" press logs it.
        if (chosenWrong || missedCorrect) {
            wrongAttempts++;
            playFeedbackMusic(false);
            // The pop-up shows after three wrong rounds with no correct round between them, and
            // the counter then starts over.
            if ((wrongAttempts % 3) == 0) {
                DisplayPopUpDialog alertDialogUtils = new DisplayPopUpDialog();
                alertDialogUtils.showPopUpDialog(EspressoConceptActionActivity.this, actionId);
                wrongAttempts = 0;
            }
            skipButton.setText("Next");
            skipButton.setAlpha(1);
            skipButton.setEnabled(true);
        } else if (correctAnswerCount == selectedCorrectCount) {
            if (!chosenWrong) {
                wrongAttempts = 0;
                skipButton.setAlpha(0.3f);
                skipButton.setEnabled(false);
                playFeedbackMusic(true);
                calculateComplexity();
                countDownTimer = new EspressoConceptActivityCountDownTimer(800, 800,
                        EspressoConceptActionActivity.this, true);
                countDownTimer.start();
            }
        }
    }

    /**
     * Plays the sound and records the result that calculateComplexity logs: 1 for correct, 0 for
     * wrong.
     */
    void playFeedbackMusic(boolean correct) {
        if (correct) {
            appMusic.playCurrectMusic();
            lastAnswerResult = 1;
        } else if (!correct) {
            appMusic.playWrongMusic();
            lastAnswerResult = 0;
        }
    }

}
