/*
 * Runs a round-based concept quiz until stimuliCount items have been played, then opens
 * ProceedScreenActivity with the totals. Each round shows two concepts; the chosen one leads to a
 * situation with two options, and the pick is checked against that concept's answer array, scored,
 * logged and reported. Control moves from onResume to setScreenViews, which loads the round, then
 * to a concept click and showConceptOptions, then to an option click, checkAnswer and
 * reportAnswer. A correct pick advances after a 500 ms timer, while a wrong pick waits for the
 * Next button. The concept views' ids (0, 1 or 2) are shared state that marks which concept, if
 * any, is chosen.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.LifeReport;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.games.LifeGameBiasTesterConceptGame;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.DisplayPopUpDialog;
import com.dralera.dharmalife.science.games.common.AppMusic;

import dharma.common.SUICommon;

import java.util.ArrayList;

public class ClipboardConceptActivity extends Activity implements OnClickListener {

    /**
     * Most of these come from intent extras or saved state; correctCount is only saved and
     * restored here.
     */
    int traitId, actionId, levelId, complexity, complexityScale, stimuliCount, correctCount, actionSubType;
    /**
     * A two-element pair that is passed into each complexity log call and replaced by that call's
     * result.
     */
    int[] logId = new int[]{-1, -1};
    /**
     * itemIndex starts at -1 because setScreenViews increments before use, so the first round
     * reads item 0. feedbackState is 1 after a correct pick and 0 otherwise.
     */
    int itemIndex = -1, feedbackState = -1;
    long clickStartMillis = 0L, nowMillis = 0L, responseDuration = 0L;
    /**
     * Accumulated from lastPoints and sent to ProceedScreenActivity as the correctCount and
     * stimuliCount extras, cut to int.
     */
    float totalPoints = 0, correctPoints = 0;
    int correctAnswerCount = 0, wrongAnswerCount = 0;
    /**
     * Index 0 holds the points earned for the last item and index 1 the points it could give.
     */
    int[] lastPoints = new int[]{-1, -1};
    /**
     * skipped is 1 while a skip is reported, -1 when setScreenViews finds a concept still chosen,
     * and 0 otherwise.
     */
    int conceptType = 0, skipped = 0;
    boolean wrongAnswered = false, correctAnswered = false, stopped = false;
    int wrongStreak = 0;
    /**
     * Counts the 1 entries in the chosen concept's answer array; a value of 2 means either option
     * is correct.
     */
    int correctOptionCount = 0;
    TextView conceptTextView1, conceptTextView2, selectedConceptTextView, situationTextView, conceptTextView, option1TextView, option2TextView;
    Button optionButton1, optionButton2, skipButton;
    RelativeLayout childRelativeLayout, bottomLayout;
    ArrayList<LifeGameBiasTesterConceptGame> gameItems;
    ArrayList<Button> optionButtons;
    ArrayList<TextView> optionTextViews;
    ArrayList<Integer> userAnswers, correctAnswers;
    Animation blinkAnimation;
    AppMusic appMusic;
    LinearLayout conceptPageLayout, option1Layout, option2Layout;
    ClipboardCountDownTimer countDownTimer;
    String concept1Text = "", concept2Text = "", selectedConceptText = "";
    long staredMillis;

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(@SuppressLint({"UnknownNullness", "MissingInflatedId"}) Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LifeLiteral.CONTEXT = getApplicationContext();
        // A fresh launch reads every setting from the intent, with -1 when an int extra is absent.
        if (savedInstanceState == null) {
            Intent intent = this.getIntent();
            traitId = intent.getIntExtra("traitId", -1);
            actionId = intent.getIntExtra("actionId", -1);
            levelId = intent.getIntExtra("levelId", -1);
            complexity = intent.getIntExtra("complexity", -1);
            complexityScale = intent.getIntExtra("complexityScale", -1);
            stimuliCount = intent.getIntExtra("stimuliCount", -1);
            logId = intent.getIntArrayExtra("logId");
            actionSubType = intent.getIntExtra("actionSubType", -1);
            if (gameItems == null) {
                gameItems = new ArrayList<>();
            }
        } else {
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            levelId = savedInstanceState.getInt("levelId");
            complexity = savedInstanceState.getInt("complexity");
            complexityScale = savedInstanceState.getInt("complexityScale");
            stimuliCount = savedInstanceState.getInt("stimuliCount");
            correctCount = savedInstanceState.getInt("correctCount");
            logId = savedInstanceState.getIntArray("logId");
            actionSubType = savedInstanceState.getInt("actionSubType");
            itemIndex = savedInstanceState.getInt("count");
            responseDuration = savedInstanceState.getLong("responseDuration");
            gameItems = savedInstanceState.getParcelableArrayList("objectList");
            staredMillis = savedInstanceState.getLong("staredMillis");
            correctAnswerCount = savedInstanceState.getInt("correctAnswerCount");
            wrongAnswerCount = savedInstanceState.getInt("wrongAnswerCount");
            correctPoints = savedInstanceState.getFloat("correctPoints");
            totalPoints = savedInstanceState.getFloat("totalPoints");
        }
        setContentView(R.layout.clipboard_concept_layout);

        conceptPageLayout = findViewById(R.id.conceptPageLayout);
        conceptTextView1 = findViewById(R.id.conceptTextView1);
        conceptTextView2 = findViewById(R.id.conceptTextView2);
        selectedConceptTextView = findViewById(R.id.selectedConceptTextView);
        situationTextView = findViewById(R.id.situationTextView);
        conceptTextView = findViewById(R.id.conceptTextView);
        optionButton1 = findViewById(R.id.optionButton1);
        optionButton2 = findViewById(R.id.optionButton2);
        skipButton = findViewById(R.id.skipButton);
        option1TextView = findViewById(R.id.option1TextView);
        option2TextView = findViewById(R.id.option2TextView);
        ScrollView scrollView = findViewById(R.id.scrollview);
        childRelativeLayout = findViewById(R.id.childRelativeLayout);
        bottomLayout = findViewById(R.id.bottomLayout);
        option1Layout = findViewById(R.id.option1Layout);
        option2Layout = findViewById(R.id.option2Layout);
        LinearLayout linearLayout = findViewById(R.id.optionsLinearLayout);

        // Every launch begins on the concept-choice page with the options page hidden.
        childRelativeLayout.setVisibility(View.GONE);
        conceptPageLayout.setVisibility(View.VISIBLE);
        // Only this actionId gets a different prompt text.
        if (actionId == 28115) {
            conceptTextView.setText("Choose the concept that you are not good at.");
        }

        // Sizing also resets both concept ids to 0, so no concept counts as chosen before a click.
        initializationView();

        optionButtons = new ArrayList<>();
        optionButtons.add(0, optionButton1);
        optionButtons.add(1, optionButton2);
        optionTextViews = new ArrayList<>();
        optionTextViews.add(0, option1TextView);
        optionTextViews.add(1, option2TextView);

        // Each tag is the option's index (0 or 1), which onClick records as the user's answer, so
        // a button and its text view give the same answer.
        for (int i = 0; i < optionButtons.size(); i++) {
            optionButtons.get(i).setTag(i);
            optionTextViews.get(i).setTag(i);
            optionButtons.get(i).setOnClickListener(this);
            optionTextViews.get(i).setOnClickListener(this);
        }

        conceptTextView1.setOnClickListener(new OnClickListener() {
            @Override
            @SuppressLint("ResourceType")
            public void onClick(View view) {
                // Id 1 marks concept 1 as chosen for showConceptOptions' switch; clickStartMillis
                // starts the response time that reportAnswer measures.
                conceptTextView1.setId(1);
                conceptTextView1.setTag(1);
                selectedConceptText = concept1Text;
                conceptPageLayout.setVisibility(View.GONE);
                childRelativeLayout.setVisibility(View.VISIBLE);
                clickStartMillis = System.currentTimeMillis();
                showConceptOptions(gameItems, conceptTextView1);
            }
        });
        conceptTextView2.setOnClickListener(new OnClickListener() {
            @Override
            @SuppressLint("ResourceType")
            public void onClick(View view) {
                conceptTextView2.setId(2);
                conceptTextView2.setTag(2);
                selectedConceptText = concept2Text;
                conceptPageLayout.setVisibility(View.GONE);
                childRelativeLayout.setVisibility(View.VISIBLE);
                clickStartMillis = System.currentTimeMillis();
                showConceptOptions(gameItems, conceptTextView2);
            }
        });
        // After a wrong answer the button reads Next and only advances, since that answer is
        // already reported. Otherwise it records -5 for each option, reports a skip and advances.
        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemIndex < stimuliCount) {
                    if (wrongAnswered) {
                        skipButton.setEnabled(false);
                        setScreenViews();
                    } else {
                        skipped = 1;
                        for (int i = 0; i < optionTextViews.size(); i++)
                            userAnswers.add(-5);
                        reportAnswer();
                        setScreenViews();
                        feedbackState = 0;
                    }
                }
            }
        });
    }

    private void initializationView() {
        appMusic = new AppMusic(this);
        // Sizes are scaled from a 374 x 640 reference layout. On a 1080 x 1920 screen,
        // verticalSpace = 1920*90/640 = 270 and horizontalSpace1 = 1080*42/374 = 121.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        int verticalSpace = (int) (screenHeight * 90f / 640f);
        int horizontalSpace1 = (int) (screenWidth * 42f / 374f);
        int horizontalSpace2 = (int) (screenWidth * 65f / 374f);
        int horizontalSpace3 = (int) (screenHeight * 18f / 640f);
        // Side of the square option buttons; 1080*4.5/51 gives 95 px on a 1080-wide screen.
        int horizontalSpace4 = (int) (screenWidth * 4.5f / 51f);
        // Height of the bottom bar as 8% of screen height, e.g. 153 px at 1920.
        int horizontalSpace5 = (int) (screenHeight * 0.08f);

        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams0.setMargins(horizontalSpace1, verticalSpace, horizontalSpace1, 0);
        selectedConceptTextView.setLayoutParams(layoutParams0);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(horizontalSpace1, horizontalSpace3, horizontalSpace1, 0);
        // Positioning relies on selectedConceptTextView keeping its layout id.
        layoutParams1.addRule(RelativeLayout.BELOW, selectedConceptTextView.getId());
        situationTextView.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(horizontalSpace2, horizontalSpace3, horizontalSpace2, 0);
        option1Layout.setLayoutParams(layoutParams2);
        option2Layout.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(horizontalSpace4, horizontalSpace4);
        layoutParams3.gravity = Gravity.CENTER_VERTICAL;
        optionButton1.setLayoutParams(layoutParams3);
        optionButton2.setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, horizontalSpace5);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(layoutParams4);

        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams5.setMargins(horizontalSpace1, verticalSpace, horizontalSpace1, 0);
        conceptTextView.setLayoutParams(layoutParams5);

        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams6.setMargins(horizontalSpace2, horizontalSpace3, horizontalSpace2, 0);
        conceptTextView1.setLayoutParams(layoutParams6);
        conceptTextView2.setLayoutParams(layoutParams6);

        // Id 0 means "nothing chosen"; the concept click handlers set 1 or 2, and checkAnswer and
        // onStop set 0 again.
        conceptTextView1.setId(0);
        conceptTextView2.setId(0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys must match the restore branch in onCreate. The answered/skipped flags and the
        // per-round answer lists are not stored.
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putInt("levelId", levelId);
        outState.putInt("complexity", complexity);
        outState.putInt("complexityScale", complexityScale);
        outState.putInt("stimuliCount", stimuliCount);
        outState.putInt("correctCount", correctCount);
        outState.putIntArray("logId", logId);
        outState.putInt("actionSubType", actionSubType);
        outState.putInt("count", itemIndex);
        outState.putLong("responseDuration", responseDuration);
        outState.putParcelableArrayList("objectList", gameItems);
        outState.putLong("staredMillis", staredMillis);
        outState.putInt("correctAnswerCount", correctAnswerCount);
        outState.putInt("wrongAnswerCount", wrongAnswerCount);
        outState.putFloat("correctPoints", correctPoints);
        outState.putFloat("totalPoints", totalPoints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The game proceeds only when SUICommon.firstRunForDay says so; otherwise the activity
        // closes at once.
        boolean firstRun = SUICommon.firstRunForDay(this);
        if (firstRun) {
            // Each resume advances itemIndex through setScreenViews, which onStop offsets when the
            // round was unanswered.
            setScreenViews();
        } else
            finish();
        staredMillis = new LifeTimestamp().getTime().getTime();
    }

    @SuppressLint({"SetTextI18n", "ResourceType"})
    public boolean setScreenViews() {
        // Incrementing first turns the starting -1 into index 0.
        itemIndex++;
        if (blinkAnimation != null) {
            for (int i = 0; i < optionButtons.size(); i++) {
                optionButtons.get(i).clearAnimation();
                optionTextViews.get(i).clearAnimation();
                blinkAnimation.cancel();
                blinkAnimation.reset();
            }
        }
        if (countDownTimer != null) countDownTimer.cancel();

        // With stimuliCount 5, the call after item 4 brings itemIndex to 5 and ends the game.
        // References are dropped before finishing, and false tells the caller no new round was set
        // up.
        if (itemIndex >= stimuliCount) {
            Intent intent = new Intent(this, ProceedScreenActivity.class);
            intent.putExtra("traitId", traitId);
            intent.putExtra("actionId", actionId);
            intent.putExtra("levelId", levelId);
            intent.putExtra("complexity", complexity);
            intent.putExtra("complexityScale", complexityScale);
            intent.putExtra("correctCount", (int) correctPoints);
            intent.putExtra("stimuliCount", (int) totalPoints);
            intent.putExtra("logId", logId);
            intent.putExtra("actionSubType", actionSubType);
            intent.putExtra("isLogged", true);
            clearActivityObjects();
            finish();
            this.startActivity(intent);
            return false;
        } else {
            // A concept id still at 1 or 2 keeps the options page visible, and skipped becomes -1
            // so the check below does not treat it as a skip.
            if (conceptTextView1.getId() == 1 || conceptTextView2.getId() == 2) {
                conceptPageLayout.setVisibility(View.GONE);
                childRelativeLayout.setVisibility(View.VISIBLE);
                skipped = -1;
            }
            // A skip, an answer or a stop sends the user back to the concept page for the new
            // round.
            if (skipped == 1 || wrongAnswered || correctAnswered || stopped) {
                conceptPageLayout.setVisibility(View.VISIBLE);
                childRelativeLayout.setVisibility(View.GONE);
            }
            skipButton.setAlpha(1f);
            skipButton.setText("Skip");
            skipButton.setEnabled(true);
            wrongAnswered = false;
            correctAnswered = false;
            // Per-round state is reset here, so correctAnswers and userAnswers start empty for
            // each item.
            correctOptionCount = 0;
            skipped = 0;
            feedbackState = 0;
            correctAnswers = new ArrayList<>();
            userAnswers = new ArrayList<>();
            // Fetched items are appended to the list on every call, and the round reads the entry
            // at itemIndex.
            gameItems.addAll(LifeGames.biasTesterConceptGameInitItems(actionId, levelId, 1, 0));
            concept1Text = gameItems.get(itemIndex).getConcept1().toString();
            concept2Text = gameItems.get(itemIndex).getConcept2().toString();
            conceptTextView1.setText(concept1Text);
            conceptTextView2.setText(concept2Text);
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the option index set in onCreate, not the view id, which showConceptOptions
        // overwrites.
        int userAnswer = (int) v.getTag();
        v.setSelected(true);
        userAnswers.add(userAnswer);
        // Locking both options keeps each round to a single answer.
        for (int i = 0; i < optionButtons.size(); i++) {
            optionButtons.get(i).setClickable(false);
            optionTextViews.get(i).setClickable(false);
        }
        checkAnswer();
    }

    @SuppressLint({"SetTextI18n", "ResourceType"})
    void showConceptOptions(ArrayList<LifeGameBiasTesterConceptGame> gameItems, TextView view) {
        stopped = false;
        // For this traitId the header shows the concept that was not clicked. Clicking concept 1
        // (id 1) displays concept2Text as the contradicting concept.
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
        situationTextView.setText(gameItems.get(itemIndex).getQuestion());
        // Options are reset to the plain box and made clickable, undoing the lock and colors from
        // the previous round.
        for (int i = 0; i < optionButtons.size(); i++) {
            optionButtons.get(i).setBackgroundResource(R.drawable.opt_box);
            optionButtons.get(i).setEnabled(true);
            optionButtons.get(i).setClickable(true);
        }

        // Skip stays disabled while options are on screen; checkAnswer re-enables it only after a
        // wrong pick.
        skipButton.setText("Skip");
        skipButton.setAlpha(0.3f);
        skipButton.setEnabled(false);

        // The clicked concept view carries id 1 or 2 to tell which concept was chosen
        switch (view.getId()) {
            // Concept 1 takes its option texts and ids from options1/optionsId1, and its answer
            // array from answer1. An answer1 of {1,0} gives correctOptionCount 1, and {1,1} gives
            // 2.
            case 1:
                gameItems.get(itemIndex).setUserConceptId(1);
                for (int i = 0; i < optionTextViews.size(); i++) {
                    optionTextViews.get(i).setId(gameItems.get(itemIndex).getOptionsId1()[i]);
                    optionTextViews.get(i).setText(gameItems.get(itemIndex).getOptions1()[i].toString());
                    optionTextViews.get(i).setEnabled(true);
                    optionTextViews.get(i).setClickable(true);
                }
                for (int i = 0; i < gameItems.get(itemIndex).getAnswer1().length; i++) {
                    correctAnswers.add(gameItems.get(itemIndex).getAnswer1()[i]);
                    if (correctAnswers.get(i) == 1) {
                        correctOptionCount++;
                    }
                }
                break;
            // Concept 2 works the same way with the options2, optionsId2 and answer2 arrays.
            case 2:
                gameItems.get(itemIndex).setUserConceptId(2);
                for (int i = 0; i < optionTextViews.size(); i++) {
                    optionTextViews.get(i).setId(gameItems.get(itemIndex).getOptionsId2()[i]);
                    optionTextViews.get(i).setText(gameItems.get(itemIndex).getOptions2()[i].toString());
                    optionTextViews.get(i).setEnabled(true);
                    optionTextViews.get(i).setClickable(true);
                }
                for (int i = 0; i < gameItems.get(itemIndex).getAnswer2().length; i++) {
                    correctAnswers.add(gameItems.get(itemIndex).getAnswer2()[i]);
                    if (correctAnswers.get(i) == 1) {
                        correctOptionCount++;
                    }
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    protected void checkAnswer() {
        // The report runs before the checks below, so it sees feedbackState and the flags as they
        // were before this answer was judged.
        reportAnswer();
        // When both options are correct, any pick scores: the first picked index found is marked
        // correct and the loop stops.
        if (correctOptionCount == 2) {
            for (int i = 0; i < optionButtons.size(); i++) {
                if (userAnswers.contains(i)) {
                    optionButtons.get(i).setBackground(getResources().getDrawable(R.drawable.opt_correct));
                    correctAnswerCount++;
                    feedbackState = 1;
                    correctAnswered = true;
                    break;
                }
            }
        } else {
            // Otherwise each option is walked. A correct pick turns green and stops the walk. A
            // correct option that was not picked turns green and blinks. A wrong option that was
            // picked turns red and counts as wrong. With answers {0,1} and pick 0, index 0 turns
            // red and index 1 blinks.
            for (int i = 0; i < correctAnswers.size(); i++) {
                Button button = optionButtons.get(i);
                TextView textView = optionTextViews.get(i);
                if (correctAnswers.get(i) == 1) {
                    if (userAnswers.contains(i)) {
                        button.setBackground(getResources().getDrawable(R.drawable.opt_correct));
                        correctAnswerCount++;
                        feedbackState = 1;
                        correctAnswered = true;
                        break;
                    } else {
                        button.setBackground(getResources().getDrawable(R.drawable.opt_correct));
                        blinkAnimation = new AlphaAnimation(0.2f, 1f);
                        blinkAnimation.setRepeatMode(Animation.REVERSE);
                        blinkAnimation.setRepeatCount(Animation.INFINITE);
                        blinkAnimation.setDuration(500L);
                        button.startAnimation(blinkAnimation);
                        textView.startAnimation(blinkAnimation);
                    }
                } else if (correctAnswers.get(i) == 0) {
                    if (userAnswers.contains(i)) {
                        button.setBackground(getResources().getDrawable(R.drawable.opt_wrong));
                        wrongAnswerCount++;
                        wrongStreak++;
                        feedbackState = 0;
                        wrongAnswered = true;
                    }
                }
            }
        }

        // A wrong round waits for the user: Next becomes active, and a popup appears whenever
        // wrongStreak reaches a multiple of three, after which the streak restarts.
        if (wrongAnswered) {
            playFeedbackMusic(false);
            skipButton.setText("Next");
            skipButton.setAlpha(1f);
            skipButton.setEnabled(true);
            wrongStreak++;
            if (wrongStreak % 3 == 0) {
                DisplayPopUpDialog dialog = new DisplayPopUpDialog();
                dialog.showPopUpDialog(this, actionId);
                wrongStreak = 0;
            }
        } else {
            wrongStreak = 0;
        }

        // A correct round advances by itself when the 500 ms timer finishes, with Skip disabled
        // meanwhile.
        if (correctAnswered) {
            playFeedbackMusic(true);
            skipButton.setText("Skip");
            skipButton.setAlpha(0.3f);
            skipButton.setEnabled(false);
            countDownTimer = new ClipboardCountDownTimer(this, 500L, 500L);
            countDownTimer.start();
        }

        // Clearing the ids makes the next setScreenViews show the concept page instead of the
        // options page.
        conceptTextView1.setId(0);
        conceptTextView2.setId(0);
    }

    /**
     * Plays the correct or the wrong sound through AppMusic.
     */
    void playFeedbackMusic(boolean correct) {
        if (correct) {
            appMusic.playCurrectMusic();
        } else if (!correct) {
            appMusic.playWrongMusic();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Balances the increment made by the setScreenViews() call in onResume(), so resuming
        // replays the current item unless it has already been answered.
        if (!wrongAnswered && !correctAnswered) this.itemIndex--;
        // setScreenViews reads stopped to return to the concept page. Cancelling the blink and the
        // timer prevents an automatic advance while the activity is not visible.
        stopped = true;
        conceptTextView1.setId(0);
        conceptTextView2.setId(0);
        if (blinkAnimation != null) {
            blinkAnimation.cancel();
            blinkAnimation.reset();
        }
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    protected void onPause() {
        // A cancelled timer never reaches onFinish. An answered round is not offset in onStop, so
        // the next onResume moves to the following item instead.
        super.onPause();
        if (appMusic != null) appMusic.stopMusic();
        if (countDownTimer != null) countDownTimer.cancel();
    }

    void reportAnswer() {
        nowMillis = System.currentTimeMillis();
        // Whole seconds by integer division, so 2900 ms records as 2.
        responseDuration = (nowMillis - clickStartMillis) / 1000;

        LifeGameBiasTesterConceptGame item = gameItems.get(itemIndex);

        item.setUserAnswer(userAnswers);
        // A skip records concept id -5 and zero response time.
        if (skipped == 1) {
            item.setUserConceptId(-5);
            responseDuration = 0;
        }
        // Returns [earned, possible] for this item, which are added to the running totals below.
        lastPoints = LifeGames.biasTesterWithConceptGamePoints(traitId, actionId, item);
        correctPoints += lastPoints[0];
        totalPoints += lastPoints[1];
        LifeGames.LogComplexity complexityObj = SUICommon.calculateComplexity(traitId, actionId, levelId, complexity, lastPoints, responseDuration, feedbackState);
        // The returned pair replaces logId, so each log call carries forward the ids from the
        // previous one.
        logId = complexityObj.log(logId[0], logId[1], 0);
        // Only the first item is reported with conceptType 1.
        conceptType = (itemIndex == 0) ? 1 : 0;
        // A failing report is printed but does not stop the round.
        try {
            LifeReport.reportBiasTesterConceptGame(traitId, actionId, levelId, complexity, conceptType, item, skipped, responseDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from setScreenViews right before finish(); these fields must not be used after
     * that.
     */
    public void clearActivityObjects() {
        skipButton = null;
        situationTextView = null;
        optionTextViews = null;
        optionButtons = null;
        gameItems = null;
    }

    /**
     * Keeps the outer activity in a field; onTick is empty, so the timer serves only as a delay
     * before onFinish.
     */
    class ClipboardCountDownTimer extends CountDownTimer {
        public ClipboardConceptActivity activity;

        public ClipboardCountDownTimer(ClipboardConceptActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Blinking from a revealed correct option is stopped before the next round replaces
            // the options.
            if (activity.blinkAnimation != null) {
                for (int i = 0; i < activity.optionButtons.size(); i++) {
                    activity.optionButtons.get(i).clearAnimation();
                    activity.optionTextViews.get(i).clearAnimation();
                    activity.blinkAnimation.cancel();
                    activity.blinkAnimation.reset();
                }
            }
            activity.setScreenViews();
        }
    }

}
