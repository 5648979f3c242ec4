/*
 * Runs a quiz session: each round appends the items returned by LifeGames.selectionGameInitItems
 * to gameList, shows the item at gameIndex as a question with three or four option views, and
 * collects the user's taps in selectedOptions. The option click listener fills selectedOptions,
 * and the skip button either grades the selection in checkAnswers, submits a skip, or submits
 * after a wrong attempt. submitAnswer adds the item's points to running totals, logs complexity
 * and reports the outcome, while the countdown timer delays the move to the next item so feedback
 * stays visible. setScreenViews increments gameIndex, resets the per-round flags, and once
 * gameIndex reaches stimuliCount hands the totals to ProceedScreenActivity. For action 73102 a tap
 * instead leads to a dialog that asks for a written reason before the item is submitted.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.LifeReport;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.games.LifeGameSelectionGame;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.DisplayPopUpDialog;
import com.dralera.dharmalife.science.games.common.AppMusic;

import dharma.common.SUICommon;

import java.util.ArrayList;

public class AppSelectionActionActivity extends Activity {

    ScrollView mainLayout;
    RelativeLayout bottomLayout;
    TextView sentenceView;
    Button skipButton;
    /**
     * Shared by all option views; it reads the option index from each view's tag.
     */
    AppSelectionActionActivityOptionClickListener optionClickListener;
    /**
     * Holds the most recent pending timer so onPause can cancel it before it advances the game.
     */
    AppSelectionActionActivityCountDownTimer countDownTimer;
    /**
     * Index in this list equals the index into answers and into the item's option array.
     */
    ArrayList<TextView> optionViews;
    AppMusic music;
    int traitId;
    int actionId;
    int levelId;
    int complexity;
    int backgroundId;
    int complexityScale;
    /**
     * stimuliCount is the number of items in a session; correctCount is only restored and saved
     * here.
     */
    int stimuliCount, correctCount;
    /**
     * -1 before any round, 1 after a correct check, 0 after a wrong check, a skip or a reason
     * submission; passed to calculateComplexity and read by onStop.
     */
    int answerState = -1;
    /**
     * Two slots, reset to "" and -1 at the start of each round and sent with the report for action
     * 73102.
     */
    String[] userTexts = new String[2];
    int[] optionIndices = new int[2];
    /**
     * Grows as each round appends loaded items, so gameIndex indexes into it.
     */
    ArrayList<LifeGameSelectionGame> gameList;
    /**
     * Option indices in tap order; on a skip it is filled with one -5 per option view.
     */
    ArrayList<Integer> selectedOptions;
    /**
     * One entry per option, 1 for a correct option and 0 for a wrong one, copied from the current
     * item.
     */
    ArrayList<Integer> answers;
    /**
     * Fraction of screen height given to the bottom bar, e.g. 1920 px gives 153 px.
     */
    float bottomHeightRatio = .08f;
    /**
     * Milliseconds for one fade of the blinking shown on a correct option the user missed.
     */
    int blinkDuration = 800;
    /**
     * questionStartMillis is set when an item is shown; responseDuration is the gap to submission
     * in whole seconds.
     */
    long questionStartMillis = 0;
    long nowMillis = 0;
    long responseDuration = 0;
    /**
     * 1 selects create mode, which changes item loading, log flags, feedback and the final intent.
     */
    int isCreateMode;
    Animation blinkAnimation;
    float totalSecondaryPoints = 0, totalPrimaryPoints = 0;
    /**
     * Two values from selectionGamePoints: index 0 adds to the primary total, index 1 to the
     * secondary total.
     */
    int[] lastPoints;
    long staredMillis;
    /**
     * Passed into each log call and replaced by its return, then forwarded in the final intent.
     */
    int[] logIds = new int[2];
    /**
     * Starts at -1 so the first setScreenViews call shows item 0.
     */
    int gameIndex = -1, transparentButtonId, textColorId;
    /**
     * Counters for the current round, reset in setScreenViews; correctOptionCount is compared with
     * correctAnswersSelected to decide a full correct answer.
     */
    int correctOptionCount = 0, correctSelectedCount = 0,
            wrongSelectedCount = 0;
    /**
     * awaitingNext makes the next button press submit instead of grading again; hasSelection tells
     * the button whether anything is selected.
     */
    boolean awaitingNext = false, hasSelection = false,
            missedCorrectOption = false, wrongOptionChosen = false;
    int firstGameFlag = 0;
    /**
     * 0 when the item is submitted as answered, 1 when it is skipped.
     */
    int submitMode = 0;
    /**
     * wrongAttemptCount is not reset per item, so it counts wrong checks until a correct answer or
     * every third wrong check resets it.
     */
    int wrongAttemptCount = 0, correctAnswersSelected = 0,
            selectionCount = 0;
    boolean forcedAnswered = false, propertyUpdated;

    /**
     * This method calculate the time taken by the using for solving the
     * problem.In this case, 'responseDuration' calculates in secs.
     */
    protected void submitAnswer() {
        // Integer division truncates, so 4999 ms counts as 4 seconds.
        nowMillis = System.currentTimeMillis();
        responseDuration = (nowMillis - questionStartMillis) / 1000;
        // Points are added for every submission, including skips and wrong answers.
        lastPoints = LifeGames.selectionGamePoints(gameList.get(gameIndex));
        totalPrimaryPoints = totalPrimaryPoints + lastPoints[0];
        totalSecondaryPoints = totalSecondaryPoints + lastPoints[1];
        // A skipped item under action 73102 is reported with a duration of -1.
        if ((actionId == 73102)
                && (submitMode == 1))
            responseDuration = -1;
        LifeGames.LogComplexity logComplexity = SUICommon.calculateComplexity(
                traitId, actionId, levelId, complexity, lastPoints,
                responseDuration, answerState);
        // The third argument is 1 in create mode and 0 otherwise; the returned ids feed the next
        // call.
        if (isCreateMode == 1)
            logIds = logComplexity.log(logIds[0], logIds[1],
                    1);
        else
            logIds = logComplexity.log(logIds[0], logIds[1],
                    0);

        // Only the first item of the session is flagged as the first game in the report.
        if (gameIndex == 0) {
            firstGameFlag = 1;
        } else {
            firstGameFlag = 0;
        }

        // A failed report is printed and swallowed, so the game still moves on.
        try {
            // Action 73102 uses the shared property report, which also carries the stored option
            // indices and reason texts.
            if (actionId != 73102) {
            LifeReport.reportSelectionGame(traitId, actionId, levelId,
                    complexity, firstGameFlag, gameList.get(gameIndex),
                    submitMode, responseDuration);} else {
                LifeReport.dhsuccessgamereportSharedPropertyGame(traitId, actionId, levelId,
                        complexity, firstGameFlag, gameList.get(gameIndex),
                        submitMode, responseDuration, optionIndices[0] , userTexts[0], optionIndices[1] , userTexts[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grades the current selection against answers, colours each option view, then either submits
     * and schedules the next item or marks the round wrong and waits for the Next press.
     */
    @SuppressLint("SetTextI18n")
    protected void checkAnswers() {

        // Loops over answers.size(), so the item must not have more answers than there are option
        // views.
        for (int itr1 = 0; itr1 < answers.size(); itr1++) {
            TextView currentOptionView = optionViews.get(itr1);
            // Every option is disabled so no more taps change the selection after grading.
            optionViews.get(itr1).setEnabled(false);
            // Correct options are shown with the correct background whether picked or not; an
            // unpicked one also blinks from alpha 0.2 to 1 and back until cleared.
            if (answers.get(itr1) == 1) {
                correctOptionCount++;
                if (selectedOptions.contains(itr1)) {
                    currentOptionView
                            .setBackgroundResource(R.drawable.correct_answer_background_img);
                    currentOptionView.setTextColor(getResources().getColor(
                            R.color.app_text_color));
                    correctSelectedCount++;
                    correctAnswersSelected++;
                    // For action 73102 picking any one correct option counts as answered.
                    if (actionId == 73102) {
                        forcedAnswered = true;
                    }
                } else {
                    missedCorrectOption = true;
                    currentOptionView
                            .setBackgroundResource(R.drawable.correct_answer_background_img);
                    currentOptionView.setTextColor(getResources().getColor(
                            R.color.app_text_color));
                    blinkAnimation = new AlphaAnimation(0.2f, 1.0f);
                    blinkAnimation.setDuration(blinkDuration);
                    blinkAnimation.setRepeatCount(Animation.INFINITE);
                    blinkAnimation.setRepeatMode(Animation.REVERSE);
                    currentOptionView.startAnimation(blinkAnimation);
                }
            } else if (answers.get(itr1) == 0
                    && selectedOptions.contains(itr1)) {
                // For action 73102 outside create mode a wrong pick keeps its look and is not
                // counted, but still sets wrongOptionChosen.
                if (actionId != 73102 || isCreateMode==1) {
                    currentOptionView
                            .setBackgroundResource(R.drawable.wrong_answer_background_img);
                    currentOptionView.setTextColor(getResources().getColor(
                            R.color.app_text_color));
                    wrongSelectedCount++;
                }
                wrongOptionChosen = true;
            }
        }

        // Example: answers [1,0,1] with selection [0,2] gives 2 correct options and 2 correct
        // picks with no wrong pick, so this branch runs; selection [0] misses option 2 and takes
        // the next branch.
        if ((correctOptionCount == correctAnswersSelected && !wrongOptionChosen)//when correct shared property game is selected
        || forcedAnswered) {
            wrongAttemptCount = 0;
            skipButton.setAlpha(.3f);
            skipButton.setEnabled(false);
            gameList.get(gameIndex).setUserAnswer(this.selectedOptions);
            playFeedbackMusic(true);
            submitAnswer();
            // Mode 0 fires after 500 ms, stops any blinking and shows the next item.
            countDownTimer = new AppSelectionActionActivityCountDownTimer(this, 500, 500,0);
            countDownTimer.start();
        }else if((wrongOptionChosen || missedCorrectOption)) {//for both correct and wrong
            wrongAttemptCount++;
            playFeedbackMusic(false);
            // Every third wrong check in a row shows the popup, then the count starts again.
            if (wrongAttemptCount % 3 == 0) {
                DisplayPopUpDialog displayPopUpDialog = new DisplayPopUpDialog();
                displayPopUpDialog.showPopUpDialog(AppSelectionActionActivity.this, this.actionId);
                wrongAttemptCount = 0;
            }
            // The button now reads Next; with awaitingNext set, its next press submits this item
            // instead of grading again.
            skipButton.setText("Next");
            this.awaitingNext = true;
        }
        else {
            wrongAttemptCount = 0;
        }
    }

    /**
     * @param correctSelected Whether the answer was correct; selects the
     *                        feedback sound and answer state.
     */
    void playFeedbackMusic(boolean correctSelected) {

        // Sets answerState, which submitAnswer passes to calculateComplexity.
        if (correctSelected) {
            music.playCurrectMusic();
            answerState = 1;
        } else if (!correctSelected) {
            // For action 73102 outside create mode a wrong answer still plays the correct sound.
            if (actionId == 73102 && isCreateMode!=1) {
                music.playCurrectMusic();
            } else {
                music.playWrongMusic();
            }

            answerState = 0;
        }
    }

    /**
     * Releases the music player and drops views and lists; called only when the session ends, just
     * before finishing.
     */
    public void clearActivityObjects() {

        skipButton = null;
        mainLayout = null;
        sentenceView = null;

        music.release();
        music = null;

        optionViews = null;
        gameList = null;
        optionClickListener = null;
    }
    /**
     * Opens a dialog that cannot be dismissed by back or outside taps and asks for a reason; Done
     * is enabled only while the text is not empty, and its press stores the trimmed text, records
     * the selection and starts a mode-2 timer that submits and advances.
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    void showSharedPropertyDialog() {

        final Dialog updatePropertyDialog = new Dialog(AppSelectionActionActivity.this);
        updatePropertyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updatePropertyDialog.setContentView(R.layout.shared_property_update_dialog);
        LinearLayout lButtonLayout = (LinearLayout) updatePropertyDialog.findViewById(R.id.buttons);
        TextView title = (TextView) updatePropertyDialog.findViewById(R.id.title);
        final EditText reasonText = (EditText) updatePropertyDialog.findViewById(R.id.editText);
        TextView cancelButton = (TextView) updatePropertyDialog.findViewById(R.id.cancelBtn);
        TextView posButton = (TextView) updatePropertyDialog.findViewById(R.id.updateBtn);
        final TextView done_Button = (TextView) updatePropertyDialog.findViewById(R.id.doneBtn);
        lButtonLayout.setBackgroundColor(getResources().getColor(R.color.app_white_color));

        lButtonLayout.setVisibility(View.GONE);
        done_Button.setVisibility(View.VISIBLE);

        reasonText.setLines(4);
        reasonText.setGravity(Gravity.TOP | Gravity.LEFT);
        // This filter is replaced by the later setFilters call, so the limit in effect is 250
        // characters.
        reasonText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});

        title.setText("Explain why you consider this to be a shared property.");

        done_Button.setEnabled(false);
        done_Button.setTextColor(getResources().getColor(R.color.app_gray_color));
        done_Button.setBackground(getResources().getDrawable((R.drawable.disabled_transparent_rounded_corner_btn)));
        reasonText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
        reasonText.setHint("Type here");
        reasonText.setSelection(reasonText.getText().length());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updatePropertyDialog.dismiss();
            }
        });
        done_Button.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {

                // selectionCount values 1 to 3 store the text in slot 0; any other count leaves
                // userTexts unchanged.
                switch(selectionCount)   {
                    case 1:
                        userTexts[0]= reasonText.getText().toString().trim();
                        break;
                   case 2:
                        userTexts[0]= reasonText.getText().toString().trim();
                        break;
                    case 3:
                        userTexts[0]= reasonText.getText().toString().trim();
                        break;

                }
                propertyUpdated = true;
                updatePropertyDialog.dismiss();
                gameList.get(gameIndex).setUserAnswer(selectedOptions);
                // The item is submitted with answerState 0, not as a correct answer.
                answerState = 0;
                // After 400 ms the timer calls submitAnswer and then setScreenViews.
                countDownTimer = new AppSelectionActionActivityCountDownTimer(AppSelectionActionActivity.this, 400, 400, 2);
                countDownTimer.start();
            }
        });

        reasonText.addTextChangedListener(new TextWatcher() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void afterTextChanged(Editable s) {
                // A field of only spaces still enables Done, though the saved text is trimmed.
                if (s.length() > 0) {
                    done_Button.setEnabled(true);
                    done_Button.setTextColor(getResources().getColor(R.color.app_done_button_text_color));
                    done_Button.setBackground(getResources().getDrawable((R.drawable.transperent_rounded_corner_bg)));
                } else  {
                    done_Button.setEnabled(false);
                    done_Button.setTextColor(getResources().getColor(R.color.app_gray_color));
                    done_Button.setBackground(getResources().getDrawable((R.drawable.disabled_transparent_rounded_corner_btn)));
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        updatePropertyDialog.setCancelable(false);
        updatePropertyDialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // On a fresh start values come from the launching intent; after recreation they come from
        // the saved state.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Puts the application context into a static field of LifeLiteral.
        LifeLiteral.CONTEXT = getApplicationContext();
        if (savedInstanceState == null) {
            Intent recivedIntent = getIntent();
            traitId = recivedIntent.getIntExtra("traitId", -1);
            actionId = recivedIntent.getIntExtra("actionId", -1);
            levelId = recivedIntent.getIntExtra("levelId", -1);
            complexity = recivedIntent.getIntExtra("complexity", -1);
            complexityScale = recivedIntent.getIntExtra("complexityScale", -1);
            stimuliCount = recivedIntent.getIntExtra("stimuliCount", -1);
            logIds = recivedIntent.getIntArrayExtra("logId");
            isCreateMode = recivedIntent.getIntExtra("isCreateMode", 0);
            if (gameList == null) {
                gameList = new ArrayList<LifeGameSelectionGame>();
                // For actions 5104 and 6104 the level is taken from the complexity value.
                if (actionId == 5104 || actionId == 6104) {
                    levelId = complexity;
                }
            }
            // The random id picks matching background, button and text colour resources by name
            // below.
            backgroundId = SUICommon.getScreenBackgroundRandomId();
        } else {
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            levelId = savedInstanceState.getInt("levelId");
            complexity = savedInstanceState.getInt("complexity");
            complexityScale = savedInstanceState.getInt("complexityScale");
            stimuliCount = savedInstanceState.getInt("stimuliCount");
            correctCount = savedInstanceState.getInt("correctCount");
            logIds = savedInstanceState.getIntArray("logId");
            // The restored index is moved on by the setScreenViews call in onResume.
            gameIndex = savedInstanceState.getInt("count");
            responseDuration = savedInstanceState.getLong("responseDuration");
            // Holds every item loaded so far, since the list grows each round.
            gameList = savedInstanceState.getParcelableArrayList("objectList");
            staredMillis = savedInstanceState.getLong("staredMillis");
            backgroundId = savedInstanceState.getInt("backGroundId");
            isCreateMode = savedInstanceState.getInt("isCreateMode");
            totalPrimaryPoints = savedInstanceState.getFloat("totalPrimaryPoints");
            totalSecondaryPoints = savedInstanceState.getFloat("totalSecondaryPoints");
        }

        setContentView(R.layout.app_selection_action_layout);

        mainLayout = (ScrollView) findViewById(R.id.mainLayout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        sentenceView = (TextView) findViewById(R.id.sentence);
        skipButton = (Button) findViewById(R.id.skipButton);

        int height = getResources().getDisplayMetrics().heightPixels;
        int bottomLayoutHeight;

        // Example: a 2000 px tall screen gives a 160 px bar.
        bottomLayoutHeight = (int) (height * bottomHeightRatio);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, bottomLayoutHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(params);

        String backgroundKey = "@drawable/background_" + backgroundId;
        // getIdentifier looks the resource up by name at runtime and returns 0 if no resource of
        // that name exists.
        int key = getResources().getIdentifier(backgroundKey, "drawable", getApplicationContext().getPackageName());
        mainLayout.setBackgroundResource(key);

        String key1 = "@drawable/transparent_button_" + backgroundId;
        transparentButtonId = getResources().getIdentifier(key1, "drawable", getApplicationContext().getPackageName());

        key1 = "@color/app_fact_text_color_" + backgroundId;
        textColorId = getResources().getIdentifier(key1, "color", getApplicationContext().getPackageName());

        music = new AppMusic(this);
        optionViews = new ArrayList<>();
        // Three options are always used; a fourth is added only for the action ids listed below.
        optionViews.add(0, (TextView) findViewById(R.id.option1));
        optionViews.add(1, (TextView) findViewById(R.id.option2));
        optionViews.add(2, (TextView) findViewById(R.id.option3));

        if (actionId == 51105
                || actionId == 51115
                || actionId == 51135
                || actionId == 51145
                || actionId == 53105
                || actionId == 53115
                || actionId == 53135
                || actionId == 53145) {
            findViewById(R.id.option4).setVisibility(View.VISIBLE);
            optionViews.add(3, (TextView) findViewById(R.id.option4));

        }

        optionClickListener = new AppSelectionActionActivityOptionClickListener(this);

        // The tag is the option's index, which the click listener uses to match the view to
        // answers.
        for (int itr = 0; itr < optionViews.size(); itr++) {
            optionViews.get(itr).setTag(itr);
            optionViews.get(itr).setOnClickListener(optionClickListener);
        }

        // With a selection, the button grades first and, after a wrong check, submits on the next
        // press; with no selection it submits the item as skipped; each path except grading then
        // shows the next item.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasSelection) {
                    submitMode = 0;
                    if (awaitingNext) {
                        awaitingNext = false;
                        skipButton.setAlpha(.3f);
                        skipButton.setEnabled(false);
                        gameList.get(gameIndex).setUserAnswer(selectedOptions);
                        submitAnswer();

                    } else {
                        checkAnswers();
                        // Returns before setScreenViews, so after grading the screen stays on this
                        // item for feedback.
                        return;
                    }
                } else {
                    // Guards against a press once all items are done.
                    if (gameIndex < stimuliCount) {
                        submitMode = 1;
                        skipButton.setEnabled(false);
                        answerState = 0;
                        for (int itr = 0; itr < optionViews.size(); itr++) {
                            // Marks each option as unselected so the stored answer has one entry
                            // per option.
                            selectedOptions.add(-5);
                        }

                        gameList.get(gameIndex).setUserAnswer(selectedOptions);

                        submitAnswer();
                    }
                }
                setScreenViews();

            }
        });
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Stops music and cancels any pending timer so no item is submitted or shown while paused.
        if (music != null)
            music.stopMusic();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Shows the next item only when SUICommon.firstRunForDay allows it; otherwise the activity
        // closes.
        if (SUICommon.firstRunForDay(this)) {
            setScreenViews();
        } else {
            finish();
        }

        // staredMillis is stamped on each resume and kept in the saved state.
        staredMillis = new LifeTimestamp().getTime().getTime();
    }

    @Override
    protected void onSaveInstanceState(Bundle saveState) {

        // Keys must match those read in onCreate; "count" holds gameIndex and "objectList" holds
        // gameList.
        saveState.putInt("traitId", traitId);
        saveState.putInt("actionId", actionId);
        saveState.putInt("levelId", levelId);
        saveState.putInt("complexity", complexity);
        saveState.putInt("complexityScale", complexityScale);
        saveState.putInt("stimuliCount", stimuliCount);
        saveState.putInt("correctCount", correctCount);
        saveState.putIntArray("logId", logIds);
        saveState.putInt("count", gameIndex);
        saveState.putLong("responseDuration", responseDuration);
        saveState.putParcelableArrayList("objectList", gameList);
        saveState.putLong("staredMillis", staredMillis);
        saveState.putInt("backGroundId", backgroundId);
        saveState.putInt("isCreateMode", isCreateMode);
        saveState.putFloat("totalPrimaryPoints", totalPrimaryPoints);
        saveState.putFloat("totalSecondaryPoints", totalSecondaryPoints);
    }

    @Override
    protected void onStop() {

        super.onStop();
        // Moves the index back one step, because onResume calls setScreenViews, which adds one.
        // Without this, a stop and resume would skip an item. An item already answered correctly
        // has been submitted, so the resume moves on from it.
        if (answerState != 1) gameIndex--;
    }

    /**
     * Moves to the next item and sets up its round, or ends the session; returns false only when
     * it has launched the proceed screen.
     */
    @SuppressLint("SetTextI18n")
    public boolean setScreenViews() {
        boolean gameEnds = false;
        // Called once per item, so this is the only place gameIndex moves forward.
        gameIndex++;
        // Stops blinking left from the previous grading.
        if (blinkAnimation != null) {
            for (int itr = 0; itr < optionViews.size(); itr++) {
                optionViews.get(itr).clearAnimation();
            }
            blinkAnimation.cancel();
            blinkAnimation.reset();
        }
        if (optionViews != null) {
            for (int itr = 0; itr < optionViews.size(); itr++) {
                if(optionViews.get(itr).isSelected()) {
                    optionViews.get(itr).setSelected(false);
                }
            }
        }

        // Response time for the new item is measured from here.
        questionStartMillis = System.currentTimeMillis();

        // Example: with stimuliCount 10, indexes 0 to 9 show items and index 10 ends the session.
        if (gameIndex < stimuliCount) {
            selectionCount = 0;
            forcedAnswered = false;
            wrongOptionChosen = false;
            missedCorrectOption = false;
            awaitingNext = false;
            hasSelection = false;
            submitMode = 0;
            wrongSelectedCount = 0;
            answerState = 0;
            correctOptionCount = 0;
            correctAnswersSelected = 0;
            // The button starts each round as Skip, fully visible and enabled.
            skipButton.setText("Skip");
            skipButton.setAlpha(1f);
            skipButton.setEnabled(true);
            for (int itr = 0; itr < userTexts.length; itr++) {
                userTexts[itr] = "";
                optionIndices[itr] = -1;
            }

            mainLayout.fullScroll(ScrollView.FOCUS_UP);
            // The load level depends on mode: complexity for action 73102, 1 in create mode, and
            // levelId otherwise.
            if(actionId==73102){
                gameList.addAll(LifeGames.selectionGameInitItems(actionId,complexity,1,isCreateMode));
            }else if(isCreateMode==1){
                gameList.addAll(LifeGames.selectionGameInitItems(actionId,1,1,isCreateMode));
            }else{
                gameList.addAll(LifeGames.selectionGameInitItems(actionId,levelId,1,isCreateMode));
            }

            // When no item was loaded for the current index, the user is sent
            // back.
            if (gameList.size() <= gameIndex) {
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setCancelable(false);
                alert.setTitle("Alert");
                alert.setMessage("Please add sufficient text and try again.");
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                alert.show();
                // Returns true here too; the alert's OK button is what closes the activity.
                gameEnds = true;
            } else {
                sentenceView.setText(gameList.get(gameIndex).geQuestion());
                for (int itr = 0; itr < optionViews.size(); itr++) {
                    // Each option gets a fresh rounded transparent background, which also removes
                    // the previous round's correct or wrong colouring.
                    optionViews
                            .get(itr)
                            .setBackground(
                            new BitmapDrawable(getResources(),
                                    SUICommon.roundCornerImage(
                                            BitmapFactory
                                                    .decodeResource(
                                                            getResources(),
                                                            transparentButtonId),
                                            true)));
                    // The item must have at least as many options as there are option views.
                    optionViews.get(itr).setText(
                            gameList.get(gameIndex).getOptions()[itr]);
                    optionViews.get(itr).setTextColor(getResources().getColor(textColorId));
                    optionViews.get(itr).setEnabled(true);
                }
                // New lists each round, so no selection or answer carries over.
                answers = new ArrayList<>();
                selectedOptions = new ArrayList<>();
                for (int itr = 0; itr < gameList.get(gameIndex).getAnswer().length; itr++) {
                    answers.add(gameList.get(gameIndex).getAnswer()[itr]);
                }
                gameEnds = true;
            }
        } else {
            // Session over: the primary total goes under "correctCount" and the secondary total
            // under "stimuliCount".
            Intent scoreIntent = new Intent(AppSelectionActionActivity.this, ProceedScreenActivity.class);
            scoreIntent.putExtra("traitId", traitId);
            scoreIntent.putExtra("actionId", actionId);
            scoreIntent.putExtra("levelId", levelId);
            scoreIntent.putExtra("complexity", complexity);
            scoreIntent.putExtra("complexityScale", complexityScale);
            // The int cast truncates, so a total of 7.9 becomes 7.
            scoreIntent.putExtra("correctCount", (int) totalPrimaryPoints);
            scoreIntent.putExtra("stimuliCount", (int) totalSecondaryPoints);
            scoreIntent.putExtra("logId", logIds);
            scoreIntent.putExtra("isLogged", true);
            // Create mode also passes position 3 to the proceed screen.
            if (isCreateMode == 1)
                scoreIntent.putExtra("position", 3);
            // Objects are cleared and the activity finished before the proceed screen starts.
            clearActivityObjects();
            finish();
            startActivity(scoreIntent);
            gameEnds = false;
        }

        return gameEnds;
    }

}
