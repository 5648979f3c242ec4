/*
 * Runs one play session of a two-step quiz: for each stimulus the player first picks one of two
 * concepts, then answers a multi-select question tied to that concept. Screen state lives in
 * fields and in the ids of the two concept views, which act as flags (0 none, 1 first, 2 second);
 * setScreenViews reads them to choose between advancing to the next stimulus's concept page and
 * showing the question page. Option clicks toggle choices, and the bottom button cycles through
 * Skip, Done and Next. checkAnswer grades and marks the options, and calculateComplexity scores,
 * logs and reports a finished stimulus before a countdown timer is started. When the counter
 * passes stimuliCount, the session hands its totals to ProceedScreenActivity.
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
import com.dralera.database.games.LifeGameEspressoType2ConceptGame;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.DisplayPopUpDialog;
import com.dralera.dharmalife.science.games.common.AppMusic;

import dharma.common.SUICommon;

import java.util.ArrayList;

/**
 * Handles the three option buttons itself through onClick; the concept views and the bottom button
 * get their own anonymous listeners in onCreate.
 */
public class EspressoType2ConceptActionActivity extends Activity implements View.OnClickListener{

    int traitId;
    int actionId;
    int levelId;
    int complexity;
    int complexityScale;
    int stimuliCount;
    /**
     * 1 when running in create mode; calculateComplexity then logs elapsed time as a negative
     * number.
     */
    int isCreateMode;
    int actionSubType;
    int screenWidth, screenHeight;
    /**
     * Pair of log ids passed into each complexity log call and replaced by the pair it returns,
     * then forwarded to ProceedScreenActivity.
     */
    int[] logIds = {-1, -1};
    /**
     * One-based index of the stimulus on screen; the game for it is games.get(currentStimulus -
     * 1), so 0 means none shown yet.
     */
    int currentStimulus = 0;
    /**
     * Which concept's question and answer key is in use: 1 selects the first set, anything else
     * the second in checkAnswer.
     */
    int selectedConceptId;
    int lastResult = -1; // lastResult is the score (Correct =1, wrong =0)
    int isFirst = 0;
    int skipped = 0;
    int correctSelections = 0;
    int wrongSelections = 0;
    /**
     * Counts failed checks across stimuli, since clearObjects does not reset it; it returns to 0
     * after a correct answer or when every third failure shows the tutorial popup.
     */
    int wrongAttempts = 0;
    /**
     * Per stimulus, correctAnswerCount counts the options marked correct in the key and
     * matchedCount counts those the player also selected; a full match needs the two equal.
     */
    int matchedCount = 0;

    boolean missedCorrect = false;
    boolean hasWrongChoice = false;
    /**
     * Blocks option clicks until setScreenViews has filled in a question; clearObjects locks it
     * again for each new screen.
     */
    boolean inputLocked = true;

    ArrayList<LifeGameEspressoType2ConceptGame> games;

    int correctAnswerCount = 0;
    long startTime = 0;
    long currentTime = 0;
    long elapsedSeconds = 0;
    int incorrectCount = 0;

    /**
     * Indexes (0 to 2) of the options currently ticked, in click order; a skip fills it with -5
     * per option button.
     */
    ArrayList<Integer> selectedOptions = new ArrayList<>();
    /**
     * Filled once in dhInitializePosition in the order option1, option2, option3, so list position
     * i matches the option number and the answer key index i.
     */
    ArrayList<RadioButton> optionButtons = new ArrayList<RadioButton>();

    TextView situationText, conceptText, concept1Text, concept2Text, selectedConceptText, hintText;
    RadioButton option1Button, option2Button, option3Button;
    Button skipButton;
    RelativeLayout footerLayout;
    RelativeLayout situationLayout;
    LinearLayout conceptPageLayout;
    RelativeLayout radioGroupLayout;

    Animation blinkAnimation;
    int animationDuration = 800;

    int[] lastPoints = {-1, -1};
    float totalScore = 0;
    float correctScore = 0;

    String concept1 = "";
    String concept2 = "";
    String selectedConcept = "";

    AppMusic music;
    EspressoType2ConceptActivityCountDownTimer countDownTimer;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh launch takes its settings from the intent; a recreated activity restores them,
        // plus progress, games and scores, from the saved bundle.
        if(savedInstanceState == null){
            Intent i = getIntent();
            traitId = i.getIntExtra("traitId", -1);
            actionId = i.getIntExtra("actionId", -1);
            levelId = i.getIntExtra("levelId", -1);
            complexity = i.getIntExtra("complexity", -1);
            complexityScale = i.getIntExtra("complexityScale", -1);
            stimuliCount = i.getIntExtra("stimuliCount", -1);
            logIds = i.getIntArrayExtra("logId");
            isCreateMode = i.getIntExtra("isCreateMode", 0);
            actionSubType = i.getIntExtra("actionSubType", -1);
            // Starts empty; setScreenViews appends the game items when a concept page is shown.
            games = new ArrayList<LifeGameEspressoType2ConceptGame>();
            int storyId = i.getIntExtra("storyId", -1);
        }else{
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            levelId = savedInstanceState.getInt("levelId");
            complexity = savedInstanceState.getInt("complexity");
            complexityScale = savedInstanceState.getInt("complexityScale");
            stimuliCount = savedInstanceState.getInt("stimuliCount");
            savedInstanceState.getInt("correctCount");
            logIds = savedInstanceState.getIntArray("logId");
            currentStimulus = savedInstanceState.getInt("count");
            games = savedInstanceState.getParcelableArrayList("objectList");
            isCreateMode = savedInstanceState.getInt("isCreateMode");
            actionSubType = savedInstanceState.getInt("actionSubType");
            int storyId = savedInstanceState.getInt("storyId");
            selectedConcept = savedInstanceState.getString("selectedConceptText");
            correctScore = savedInstanceState.getFloat("correctScore");
            totalScore = savedInstanceState.getFloat("totalScore");
        }
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.espresso_type2_concept_action_activity);

        situationText = (TextView) findViewById(R.id.situation);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        option1Button = (RadioButton) findViewById(R.id.option1);
        option2Button = (RadioButton) findViewById(R.id.option2);
        option3Button = (RadioButton) findViewById(R.id.option3);
        skipButton = (Button)findViewById(R.id.skip);
        footerLayout = (RelativeLayout) findViewById(R.id.footer);
        hintText = (TextView) findViewById(R.id.hint_tv);
        selectedConceptText = (TextView) findViewById(R.id.selectedConceptTextView);
        conceptText = (TextView) findViewById(R.id.concept_tv);
        concept1Text = (TextView) findViewById(R.id.concept_tv1);
        concept2Text = (TextView) findViewById(R.id.concept_tv2);
        situationLayout = (RelativeLayout) findViewById(R.id.situationLayout);
        conceptPageLayout = (LinearLayout) findViewById(R.id.conceptPageLayout);
        radioGroupLayout = (RelativeLayout) findViewById(R.id.radioGroupLayout);

        // The concept page shows first; the question page appears only after a concept is chosen.
        conceptPageLayout.setVisibility(View.VISIBLE);
        situationLayout.setVisibility(View.GONE);


        // Both concept flags start at 0 so the first setScreenViews call, from onResume, advances
        // currentStimulus from 0 to 1.
        concept1Text.setId(0);
        concept2Text.setId(0);

        // Must run before any screen is filled, since it also builds optionButtons, which
        // checkAnswer and setScreenViews iterate.
        dhInitializePosition();

        music = new AppMusic(EspressoType2ConceptActionActivity.this);

        concept1Text.setOnClickListener(new View.OnClickListener()  {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                // Code here executes on main thread after user presses button
                concept1Text.setId(1);
                // The view id now doubles as the chosen concept number, and the player's pick is
                // stored on the current game item before the question page is drawn.
                selectedConceptId = concept1Text.getId();
                games.get(currentStimulus-1).setUserConceptId(games.get(currentStimulus-1).getConceptId1());
                selectedConcept = concept1;

                // Because the flag is nonzero, setScreenViews keeps the same stimulus and switches
                // to its question page.
                setScreenViews();
            }
        });

        concept2Text.setOnClickListener(new View.OnClickListener()  {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                // Code here executes on main thread after user presses button
                concept2Text.setId(2);
                selectedConceptId = concept2Text.getId();
                games.get(currentStimulus-1).setUserConceptId(games.get(currentStimulus-1).getConceptId2());
                selectedConcept = concept2;
                setScreenViews();
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {


            @SuppressLint("SyntheticAccessor")
            public void onClick(View view) {

                // Clearing both flags first makes the next setScreenViews advance to a new
                // stimulus rather than redraw the current question.
                concept1Text.setId(0);
                concept2Text.setId(0);
                // The button's label decides the action: Done grades the selection, while Skip and
                // Next finish the stimulus.
                if(skipButton.getText().toString().contains("Done")){
                    checkAnswer();
                }
                else{
                    skipButton.setEnabled(false);

                    if(skipButton.getText().toString().contains("Skip")){

                        // Skip is only labelled so while nothing is ticked, because clearObjects
                        // empties the list and any tick relabels the button, so the loop leaves
                        // one -5 per option button, three in all.
                        skipped = 1;
                        int currentCount = 0;
                        while(currentCount <= optionButtons.size()-1){
                            selectedOptions.add(-5);
                            games.get(currentStimulus-1).setUserAnswer(selectedOptions);
                            currentCount++;
                        }
                    }

                    // Scores and logs this stimulus; lastResult is still 0 here, set by
                    // clearObjects on a skip or by the wrong-answer feedback on Next.
                    calculateComplexity();

                    // Short 100 ms timer; the graded-correct path in checkAnswer uses 800 ms
                    // instead.
                    countDownTimer = new EspressoType2ConceptActivityCountDownTimer(100, 100, EspressoType2ConceptActionActivity.this, true);
                    countDownTimer.start();
                }
            }
        });

        option1Button.setOnClickListener(this);
        option2Button.setOnClickListener(this);
        option3Button.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Option clicks are ignored while the concept page is up or after grading locked input.
        if(!inputLocked){
            RadioButton currentButton = new RadioButton(EspressoType2ConceptActionActivity.this);
            int selectedOptionNumber = -1;
            int drawableId;

            switch (v.getId()) {
                case R.id.option1:
                    currentButton = option1Button;
                    selectedOptionNumber = 0;
                    break;
                case R.id.option2:
                    currentButton = option2Button;
                    selectedOptionNumber = 1;
                    break;
                case R.id.option3:
                    currentButton = option3Button;
                    selectedOptionNumber = 2;
                    break;
            }
            // A click toggles the option: an option already in the list is removed and its plain
            // drawable restored, otherwise it is added and shown as selected.
            if(selectedOptions.contains(selectedOptionNumber)){
                for(int i = 0; i < selectedOptions.size(); i++){
                    if(selectedOptionNumber == selectedOptions.get(i)){
                        selectedOptions.remove(i);
                        break;
                    }
                }
                drawableId = R.drawable.radio_btn;
            }
            else{
                selectedOptions.add(selectedOptionNumber);
                drawableId = R.drawable.espresso_selected_option;
            }
            currentButton.setButtonDrawable(drawableId);
            // Any tick turns the button into an enabled Done; unticking everything dims and
            // disables it, leaving the Done label in place.
            if(selectedOptions.size() > 0){
                skipButton.setText("Done");
                skipButton.setAlpha(1);
                skipButton.setEnabled(true);
            }
            else{
                skipButton.setAlpha(0.3f);
                skipButton.setEnabled(false);
            }
        }
    }


    void playFeedback(boolean isCorrect){
        if(isCorrect){
            music.playCurrectMusic();
            // lastResult feeds calculateComplexity and the incorrect count there.
            lastResult = 1;
        }
        else if(!isCorrect){
            music.playWrongMusic();
            lastResult = 0;
        }
    }

    protected void checkAnswer() {
        // Each option is disabled so the graded screen cannot be changed, then compared with the
        // answer key of the chosen concept.
        for(int i=0; i<optionButtons.size(); i++){
            RadioButton currentOption = optionButtons.get(i);
            RadioButton disableButton = optionButtons.get(i);
            disableButton.setEnabled(false);

            int[] answer;
            if (selectedConceptId == 1){
                answer = games.get(currentStimulus-1).getAnswer1();
            } else {
                answer = games.get(currentStimulus-1).getAnswer2();
            }
            // A key entry of 1 marks a correct option: if ticked it counts as matched, and if not
            // it is flagged as missed and shown with a blinking correct mark.
            if(answer[i] == 1){
                    correctAnswerCount++;
                    if(selectedOptions.contains(i)){
                        currentOption.setButtonDrawable(R.drawable.correct_radio_btn);
                        correctSelections++;
                        matchedCount++;
                    }
                    else{
                        // Example: key {1,0,1} with only option 0 ticked gives correctAnswerCount
                        // 2 and matchedCount 1, so option 2 blinks and the attempt counts as
                        // failed.
                        missedCorrect = true;
                        currentOption.setButtonDrawable(R.drawable.correct_radio_btn);
                        blinkAnimation = new AlphaAnimation(0.2f, 1); // only the alpha can be animated with this
                        blinkAnimation.setDuration(animationDuration);
                        blinkAnimation.setRepeatCount(Animation.INFINITE); // animation repeat count
                        blinkAnimation.setRepeatMode(Animation.REVERSE); // repeat animation (reverse)
                        currentOption.startAnimation(blinkAnimation);
                    }
            }
            else if(answer[i] == 0){
                    // A ticked option whose key entry is 0 gets the wrong mark and fails the
                    // attempt.
                    if(selectedOptions.contains(i)){
                        currentOption.setButtonDrawable(R.drawable.wrong_radio_btn);
                        wrongSelections++;
                        hasWrongChoice = true;
                    }
            }
        }
        games.get(currentStimulus-1).setUserAnswer(selectedOptions);

        // A wrong tick or a missed correct option leaves the stimulus unfinished and relabels the
        // button Next, so the player moves on with the Skip/Next branch rather than by passing a
        // check.
        if(hasWrongChoice || missedCorrect){
            wrongAttempts++;
            playFeedback(false);
            // Example: the third, sixth and ninth failed checks open the tutorial popup, as the
            // counter resets to 0 after each popup.
            if(wrongAttempts % 3 == 0){
                DisplayPopUpDialog tutorial = new DisplayPopUpDialog();
                tutorial.showPopUpDialog(EspressoType2ConceptActionActivity.this, actionId);
                wrongAttempts = 0;
            }
            skipButton.setText("Next");
            skipButton.setAlpha(1);
            skipButton.setEnabled(true);
        }
        else{
            // Only an exact match finishes the stimulus here: the button is disabled and the
            // longer 800 ms timer starts after scoring.
            if((correctAnswerCount == matchedCount) && !hasWrongChoice){
                wrongAttempts = 0;
                skipButton.setAlpha(0.3f);
                skipButton.setEnabled(false);
                playFeedback(true);
                calculateComplexity();
                countDownTimer = new EspressoType2ConceptActivityCountDownTimer(800,800, EspressoType2ConceptActionActivity.this, true);
                countDownTimer.start();
            }
        }
    }

    private void calculateComplexity() {
        currentTime = System.currentTimeMillis();
        // Integer division truncates: a start at 10,000 ms and an end at 14,500 ms gives 4
        // seconds.
        elapsedSeconds = (currentTime - startTime)/1000;
        // The first stimulus never adds to incorrectCount, even when its result is 0.
        if(lastResult ==  0 && currentStimulus > 1){
            incorrectCount++;
        }
        // points[0] adds to correctScore and points[1] to totalScore; both totals are later sent
        // as whole numbers to ProceedScreenActivity.
        int[] points = LifeGames.espressoWithType2ConceptGamePoints(games.get(currentStimulus-1));
        lastPoints = points;
        correctScore += points[0];
        totalScore += points[1];

        if(isCreateMode ==1){
            elapsedSeconds  = elapsedSeconds *-1;
        }

        LifeGames.LogComplexity log = SUICommon.calculateComplexity(traitId, actionId, levelId, complexity, points, elapsedSeconds, lastResult);
        logIds = log.log(logIds[0], logIds[1], 0);
        // Marks the report as the session's first stimulus only when currentStimulus is 1.
        isFirst = (currentStimulus == 1) ? 1 : 0;
        // A failure to report is printed and swallowed so the game still moves on.
        try {
            LifeReport.reportEspressoType2ConceptGame(traitId, actionId, levelId, complexity, isFirst, games.get(currentStimulus - 1), skipped, elapsedSeconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is drawn only when SUICommon.firstRunForDay reports true; otherwise the
        // activity closes at once.
        boolean firstRunForDay = SUICommon.firstRunForDay(this);
        if(firstRunForDay){

          setScreenViews();

        }
        else{
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the blinking hint on a missed option while the activity is hidden.
        if(null != blinkAnimation) {
            blinkAnimation.cancel();
        }
    }

    @SuppressLint("ResourceType")
    public void setScreenViews(){
        // Both flags at 0 means no concept is chosen for the current stimulus, so the call moves
        // on to the next one.
        if(concept1Text.getId() == 0 && concept2Text.getId() == 0) {
            currentStimulus++;
        }

        // Example: with stimuliCount 5, the call that raises currentStimulus to 6 ends the
        // session.
        if(currentStimulus > stimuliCount){ // The last stimuli is currentStimulus - 1. So we sync checking logic with last stimuli.
            Intent intent = new Intent(EspressoType2ConceptActionActivity.this, ProceedScreenActivity.class);
            intent.putExtra("traitId", traitId);
            intent.putExtra("actionId", actionId);
            intent.putExtra("levelId", levelId);
            intent.putExtra("complexity", complexity);
            intent.putExtra("complexityScale", complexityScale);
            // The float score totals are truncated to int for the next screen, under the keys
            // correctCount and stimuliCount.
            intent.putExtra("correctCount", (int) correctScore);
            intent.putExtra("stimuliCount", (int)totalScore);
            intent.putExtra("logId", logIds);
            intent.putExtra("isLogged", true);
            intent.putExtra("actionSubType", actionSubType);

            startActivity(intent);
            clearActivityObjects();
            finish();
        }
        else {

            // Resets per-stimulus state and locks input before either page is drawn; startTime
            // then marks the start of the timed answer.
            clearObjects();
            startTime = System.currentTimeMillis();

            option1Button.setButtonDrawable(R.drawable.radio_btn);
            option2Button.setButtonDrawable(R.drawable.radio_btn);
            option3Button.setButtonDrawable(R.drawable.radio_btn);

            if (concept1Text.getId() == 0 && concept2Text.getId() == 0) {
                conceptPageLayout.setVisibility(View.VISIBLE);
                situationLayout.setVisibility(View.GONE);

                // Items are appended on each pass through the concept page, and the stimulus reads
                // entry currentStimulus - 1, so the check below only trips while the list is still
                // shorter than the stimulus number.
                games.addAll(LifeGames.espressoType2ConceptGameInitItems(traitId, actionId, 1, 1,0));
                // With no game content for this stimulus the player can only close the activity
                // through the dialog.
                if (games.size() < currentStimulus) {

                    AlertDialog alertDialog = new AlertDialog.Builder(EspressoType2ConceptActionActivity.this).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Please add sufficient text and try again.");

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EspressoType2ConceptActionActivity.this.finish();
                        }
                    });

                    alertDialog.show();
                }
                else {
                    concept1 = games.get(currentStimulus - 1).getConcept1().toString();
                    concept2 = games.get(currentStimulus - 1).getConcept2().toString();

                    concept1Text.setText(concept1);
                    concept2Text.setText(concept2);
                }

            }
            else {
                // A nonzero flag means a concept was just chosen, so the question page for that
                // concept is shown; the button stays dimmed until an option is ticked.
                conceptPageLayout.setVisibility(View.GONE);
                situationLayout.setVisibility(View.VISIBLE);

                skipButton.setAlpha(0.3f);
                skipButton.setEnabled(false);

                if (concept1Text.getId() == 1) {
                    selectedConcept = concept1;
                } else if (concept2Text.getId() == 2) {
                    selectedConcept = concept2;
                }
                selectedConceptText.setText(Html.fromHtml("<small><i>Choosen Concept: </i></small><br><b>" + selectedConcept + "</b>"));

                LifeGameEspressoType2ConceptGame contents = games.get(currentStimulus - 1);

                // The chosen concept picks which option texts and question fill the three buttons;
                // each button's text comes from the same index of the options array.
                if (selectedConceptId == 1) {
                    for (int i = 0; i < optionButtons.size(); i++) {
                        optionButtons.get(i).setText(contents.getOptions1()[i]);
                        optionButtons.get(i).setEnabled(true);
                        optionButtons.get(i).setVisibility(View.VISIBLE);
                        optionButtons.get(i).setTypeface(null, Typeface.NORMAL);
                        optionButtons.get(i).setTextColor(Color.BLACK);
                    }
                    situationText.setText(contents.getQuestion1());
                } else if (selectedConceptId == 2) {
                    for (int i = 0; i < optionButtons.size(); i++) {
                        optionButtons.get(i).setText(contents.getOptions2()[i]);
                        optionButtons.get(i).setEnabled(true);
                        optionButtons.get(i).setVisibility(View.VISIBLE);
                        optionButtons.get(i).setTypeface(null, Typeface.NORMAL);
                        optionButtons.get(i).setTextColor(Color.BLACK);
                    }
                    situationText.setText(contents.getQuestion2());
                }
                hintText.setText(contents.getHint());
                // Options accept clicks only once the question is on screen.
                inputLocked = false;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putInt("levelId", levelId);
        outState.putInt("complexity", complexity);
        outState.putInt("complexityScale", complexityScale);
        outState.putInt("stimuliCount", stimuliCount);
        // Stored under correctCount is lastResult; the restore path reads that key without keeping
        // the value.
        outState.putInt("correctCount", lastResult);
        outState.putIntArray("logId", logIds);
        outState.putInt("isCreateMode", isCreateMode);
        outState.putInt("actionSubType", actionSubType);
        // The stimulus counter and the games list are saved together so a recreated activity reads
        // the same item at currentStimulus - 1.
        outState.putInt("count", currentStimulus);
        outState.putInt("storyId", -1);
        outState.putParcelableArrayList("objectList", games);
        outState.putString("selectedConceptText", selectedConcept);
        outState.putFloat("correctScore", correctScore);
        outState.putFloat("totalScore", totalScore);
    }

    /**
     * Runs on leaving the session, after the results intent is started.
     */
    private void clearActivityObjects() {
        games.clear();
        optionButtons.clear();
    }

    @SuppressLint("SetTextI18n")
    private void clearObjects(){
        boolean isEnable = true;
        skipButton.setText("Skip");
        skipButton.setEnabled(isEnable);
        skipButton.setAlpha(1);
        skipped = 0;
        hasWrongChoice = false;
        missedCorrect = false;
        lastResult = 0;
        selectedOptions.clear();
        correctAnswerCount = 0;
        matchedCount = 0;
        option1Button.setTag(0);
        option2Button.setTag(0);
        option3Button.setTag(0);

        // Each button's animation is cleared before the shared blink animation is cancelled and
        // reset, so no old blink carries into the next question.
        if(null != blinkAnimation){
            for (int i = 0; i < optionButtons.size(); i++) {
                optionButtons.get(i).clearAnimation();
            }
            blinkAnimation.cancel();
            blinkAnimation.reset();
        }
        if(null != optionButtons) {
            for (int i = 0; i < optionButtons.size(); i++) {
                if (optionButtons.get(i).isSelected()) {
                    optionButtons.get(i).setSelected(false);
                }
            }
        }
        inputLocked = true;
        option1Button.setChecked(false);
        option2Button.setChecked(false);
        option3Button.setChecked(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Steps the counter back and clears both flags so the next onResume, via setScreenViews,
        // adds one again. Example: stopped on stimulus 3, the counter drops to 2 and resume shows
        // stimulus 3's concept page again.
        currentStimulus -= 1;
        concept1Text.setId(0);
        concept2Text.setId(0);
    }

    private void dhInitializePosition() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Sizes are scaled from a 640 x 960 reference; on a 1920-pixel-high screen this bottom
        // margin is 1920 * 133 / 960 = 266 pixels.
        int margin = (int) (screenHeight * 133f / 960);

        // The hint box keeps the reference proportions: on a 1080-pixel-wide screen its width is
        // 1080 * 375 / 640, truncated to 632.
        RelativeLayout.LayoutParams mParam = new RelativeLayout.LayoutParams((int)(screenWidth*375f/640), (int)(80f*screenHeight/960));
        mParam.leftMargin = (int)(screenWidth*0.235);
        mParam.topMargin = (int) (screenHeight*0.053);
        hintText.setLayoutParams(mParam);

        mParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight*0.08));
        mParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footerLayout.setLayoutParams(mParam);

        mParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The question-page views are chained vertically with BELOW rules: hint, chosen concept,
        // question text, then the options block.
        mParam.addRule(RelativeLayout.BELOW, hintText.getId());
        mParam.topMargin = (int) (screenHeight * 0.03f);
        mParam.leftMargin = (int) (screenWidth * 0.09f);
        mParam.rightMargin = (int) (screenWidth * 0.05f);
        selectedConceptText.setLayoutParams(mParam);

        mParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mParam.addRule(RelativeLayout.BELOW, selectedConceptText.getId());
        mParam.topMargin = (int) (screenHeight * 0.02f);
        mParam.leftMargin = (int) (screenWidth * 0.09f);
        mParam.rightMargin = (int) (screenWidth * 0.09f);
        situationText.setLayoutParams(mParam);

        situationText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        mParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mParam.topMargin = (int) (screenHeight * 0.01f);
        mParam.bottomMargin = (int) margin;
        mParam.addRule(RelativeLayout.BELOW, situationText.getId());
        radioGroupLayout.setLayoutParams(mParam);

        // One shared parameter object gives all three option buttons the same margins.
        RadioGroup.LayoutParams mRdio = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        mRdio.topMargin = (int) (screenHeight * 0.03f);
        mRdio.leftMargin = (int) (screenWidth * 0.09f);
        mRdio.rightMargin = (int) (screenWidth * 0.05f);

        option1Button.setLayoutParams(mRdio);
        option2Button.setLayoutParams(mRdio);
        option3Button.setLayoutParams(mRdio);

        // The add order fixes each button's index for selection numbers and answer key lookups.
        optionButtons.add(option1Button);
        optionButtons.add(option2Button);
        optionButtons.add(option3Button);

        // The concept page's three texts share one LinearLayout parameter set with side margins of
        // 12% of the screen width.
        LinearLayout.LayoutParams textMRdio = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textMRdio.topMargin = (int) (screenHeight * 0.05);
        textMRdio.leftMargin = (int) (screenWidth * 0.12);
        textMRdio.rightMargin = (int) (screenWidth * 0.12);
        mParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        conceptText.setLayoutParams(textMRdio);
        concept1Text.setLayoutParams(textMRdio);
        concept2Text.setLayoutParams(textMRdio);
    }
}
