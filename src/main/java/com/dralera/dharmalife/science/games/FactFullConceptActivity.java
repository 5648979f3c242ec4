/*
 * Runs a quiz in which, for each item, the player picks one of two concepts, reads that concept's
 * story, facts and question, and then answers yes or no or skips. onCreate takes the settings and
 * items from the launching intent or from saved state, picks a layout by the first item's fact
 * count, and wires the listeners. onResume calls setScreenViews, which moves to the next item, or
 * starts ProceedScreenActivity with the totals once the items run out. A correct answer is logged
 * at once and advances after a 500 ms timer. After a wrong answer the solution is shown and the
 * skip button turns into "Next", which logs and advances.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.LifeReport;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.games.LifeGameFactsGameWithConcept;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.DisplayPopUpDialog;
import com.dralera.dharmalife.science.games.common.AppMusic;

import dharma.common.SUICommon;

import java.util.ArrayList;

public class FactFullConceptActivity extends Activity {

    /**
     * Read from the launching intent or saved state, passed to the complexity and report calls,
     * and forwarded unchanged to ProceedScreenActivity.
     */
    int traitId, actionId, levelId;
    int complexity, complexityScale;
    int correctCount, stimuliCount;
    /**
     * Log id pair handed to LogComplexity.log and replaced by what it returns, so each item
     * continues the same log; it arrives via the intent and goes out again at the end.
     */
    int[] logId = {-1,-1};
    /**
     * Starts at -1 so the first setScreenViews increment shows item 0.
     */
    int index = -1;
    /**
     * 1 marks the current item as skipped; logAnswer then records concept id -5 and zero elapsed
     * time, and the report receives it.
     */
    int skipState = 0;
    /**
     * Set to 1 only by a correct answer and reset to 0 for each new item and on Skip/Next; passed
     * to calculateComplexity.
     */
    int answerState = -1;
    /**
     * Read only from saved state under "isCreateMode"; when it is 1 the proceed screen is also
     * given position 3.
     */
    int createMode= 0;
    FactConceptCountDownTimer countDownTimer;
    AppMusic music;
    RelativeLayout mainLayout;
    ScrollView scrollView;
    LinearLayout conceptPageLayout;
    TextView concept1View,concept2View,conceptView, selectedConceptView, questionView, storyView;
    TextView skipButton;
    Button yesButton, noButton;
    ArrayList<LifeGameFactsGameWithConcept> conceptItems;
    FactsGameClickListener clickListener;
    ArrayList<TextView> factViews;
    String chosenConcept;
    /**
     * 1 or 2 after a concept tap; selects which facts, fact types and answer of the item apply.
     */
    int chosenSide = 0;


    /**
     * Suffix for background and button resource names; showConcept replaces it with a random id
     * for each item.
     */
    int backgroundId;
    /**
     * Wrong answers since the last correct one or the last popup; every third one shows the popup
     * and resets it.
     */
    int wrongCount = 0;
    int lastCorrect = 0;
    int backgroundResId;
    /**
     * Color resource id found by name, not a color value, so it is passed through getColor before
     * use.
     */
    int factTextColor;

    /**
     * Running sums of lastPoints[0] and lastPoints[1] over all logged items; they are cast to int
     * when sent to the next screen.
     */
    float stimuliScore = 0, correctScore = 0;
    /**
     * startTime is set when a concept is tapped, so elapsed time covers reading and answering, not
     * choosing.
     */
    long startTime = 0, currentTime = 0, elapsedSeconds = 0;
    int[] lastPoints = {-1,-1};
    String concept1;
    String concept2;
    private void clearActivityObjects(){

    }

    @SuppressLint({"SetTextI18n", "ResourceType"})
    private void setScreenViews(){
        // Advancing comes first, so every call moves to the next item or ends the game. onPause
        // steps index back so that the onResume after it shows the same item again.
        index++;
        // With stimuliCount 5 the last item is index 4; the call after it raises index to 5 and
        // ends the game here.
        if(index >= stimuliCount){
            Intent intent = new Intent(this, ProceedScreenActivity.class);
            intent.putExtra("traitId", traitId);
            intent.putExtra("actionId", actionId);
            intent.putExtra("levelId", levelId);
            intent.putExtra("complexity", complexity);
            intent.putExtra("complexityScale", complexityScale);
            // Float scores are truncated, so 3.7 points are sent as 3.
            intent.putExtra("correctCount", (int) correctScore);
            intent.putExtra("stimuliCount", (int) stimuliScore);
            intent.putExtra("logId", logId);
            intent.putExtra("isLogged", true);
            if(createMode == 1) {
                intent.putExtra("position", 3);
            }
            // The next screen is started before this one finishes, so the player moves straight on
            // to it.
            startActivity(intent);
            clearActivityObjects();
            finish();
        }else{
            if((concept1View.getId() == 1)||(concept2View.getId() == 2)){

                conceptPageLayout.setVisibility(View.GONE);
                selectedConceptView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                skipState = -1;

            }
            // Every new item starts on the concept choice page, with the story hidden and Skip,
            // Yes and No enabled again.
            conceptPageLayout.setVisibility(View.VISIBLE);
            selectedConceptView.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            skipButton.setAlpha(1);
            skipButton.setText("Skip");
            skipButton.setEnabled(true);
            yesButton.setEnabled(true);
            noButton.setEnabled(true);
            skipState = 0;
            answerState = 0;
            // conceptItems holds at least stimuliCount items, so index stays valid on this branch.
            concept1 = conceptItems.get(index).getConcept1();
            concept2 = conceptItems.get(index).getConcept2();
            concept1View.setText(concept1);
            concept2View.setText(concept2);
        }
    }

    // Scores the current item, logs its complexity and reports the result.
    protected void logAnswer(){
        // Integer division drops the remainder: 12,900 ms gives 12 seconds.
        currentTime = System.currentTimeMillis();
        elapsedSeconds = (currentTime - startTime)/1000;
        if(skipState == 1){
            conceptItems.get(index).setUserConceptId(-5);
            elapsedSeconds = 0;
        }
        // The points pair depends on what the item records (user answer and concept id); index 0
        // feeds the correct total and index 1 the stimuli total.
        lastPoints = LifeGames.factsWithConceptGamePoints(conceptItems.get(index));
        correctScore+=lastPoints[0];
        stimuliScore+=lastPoints[1];

        LifeGames.LogComplexity lc = SUICommon.calculateComplexity(traitId, actionId, levelId, complexity,
                lastPoints, elapsedSeconds, answerState);
        logId = lc.log(logId[0], logId[1], 0);

        // The report's first-item flag, as in the other games' reports: only the first item
        // reports 1.
        if(index == 0){
            lastCorrect = 1;
        }else{
            lastCorrect = 0;
        }
        // A failure to report is printed and ignored, so the game goes on after scoring and
        // logging.
        try {
            LifeReport.reportFactGameWithConcept(traitId, actionId, levelId, complexity, lastCorrect,
                    conceptItems.get(index), skipState, elapsedSeconds);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sets the shared static context before any LifeGames or LifeReport call in this screen.
        LifeLiteral.CONTEXT = getApplicationContext();
        // A fresh start reads the intent; a recreated activity restores the same fields from its
        // saved bundle.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            traitId = intent.getIntExtra("traitId", -1);
            actionId = intent.getIntExtra("actionId", -1);
            levelId = intent.getIntExtra("levelId", -1);
            complexity = intent.getIntExtra("complexity", -1);
            complexityScale = intent.getIntExtra("complexityScale", -1);
            stimuliCount = intent.getIntExtra("stimuliCount", -1);
            logId = intent.getIntArrayExtra("logId");
            if (null == conceptItems) {

                conceptItems = new ArrayList<LifeGameFactsGameWithConcept>();
                // Each pass asks only for the shortfall: with stimuliCount 5 and 3 items returned,
                // the next request is for 2.
                while (stimuliCount > conceptItems.size()) {
                    int mCount = stimuliCount - conceptItems.size();
                    conceptItems.addAll(LifeGames.factsGameWithConceptInitItems(actionId, levelId,
                            complexity, mCount, 0));
                }
            }
        } else {

            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            levelId = savedInstanceState.getInt("levelId");
            complexity = savedInstanceState.getInt("complexity");
            complexityScale = savedInstanceState.getInt("complexityScale");
            stimuliCount = savedInstanceState.getInt("stimuliCount");
            correctCount = savedInstanceState.getInt("correctCount");
            correctScore = savedInstanceState.getFloat("correctScore");
            stimuliScore = savedInstanceState.getFloat("stimuliScore");
            logId = savedInstanceState.getIntArray("logId");
            // "count" stores index as it was at save time. onPause has already decremented it, and
            // onResume will increment it again.
            index = savedInstanceState.getInt("count");
            createMode = savedInstanceState.getInt("isCreateMode");
            conceptItems = savedInstanceState.getParcelableArrayList("objectList");
        }
        // The first item's fact count (2 to 5) picks the layout, and factViews is sized from the
        // same count below.
        if(conceptItems.size() > 0) {
            int noOfFacts = conceptItems.get(0).getNoOfFacts();
            switch (noOfFacts) {
                case 2:
                    setContentView(R.layout.app_facts_game_action_with_two_facts_layout);
                    break;
                case 3:
                    setContentView(R.layout.app_facts_game_action_with_three_facts_layout);
                    break;
                case 4:
                    setContentView(R.layout.app_facts_game_action_with_four_facts_layout);
                    break;
                case 5:
                    setContentView(R.layout.app_facts_game_action_with_five_facts_layout);
                    break;
            }

            mainLayout = findViewById(R.id.mainLayout);
            storyView = findViewById(R.id.storyView);
            TextView texView = findViewById(R.id.factView);
            scrollView = findViewById(R.id.scroll_view);
            questionView = findViewById(R.id.question);
            yesButton =  findViewById(R.id.yes_btn);
            noButton = findViewById(R.id.no_btn);
            skipButton = findViewById(R.id.skipButton);
            conceptPageLayout = findViewById(R.id.conceptPageLayout);
            conceptView = findViewById(R.id.conceptTextView);
            concept1View = findViewById(R.id.conceptTextView1);
            concept2View = findViewById(R.id.conceptTextView2);
            selectedConceptView = findViewById(R.id.selectedConceptTextView);
            selectedConceptView.setVisibility(View.VISIBLE);
            // This action id gets a different prompt on the concept page.
            if(actionId == 28103){
                conceptView.setText("Choose the concept that you are not good at.");
            }
            // Tags are the answer values the click listener reads: yes is 0 and no is 1, compared
            // with getAnswer1 or getAnswer2.
            yesButton.setTag(0);
            noButton.setTag(1);
            yesButton.setTextColor(getResources().getColor(R.color.app_text_color));
            noButton.setTextColor(getResources().getColor(R.color.app_text_color));
            // View ids act as the selection marker: 0 means none chosen, a tap sets 1 or 2,
            // showConcept switches on it and displaySolution sets both back to 0.
            concept1View.setId(0);
            concept2View.setId(0);

            // backgroundId has not been assigned here yet, since only showConcept sets it, so this
            // name uses its initial value 0.
            String backgroundName = "@drawable/background_" + String.valueOf(backgroundId);
            backgroundResId = getResources().getIdentifier(backgroundName, "drawable",
                    getApplicationContext().getPackageName());
            mainLayout.setBackgroundResource(backgroundResId);
            String factColorName = "@color/app_fact_text_color_" + String.valueOf(backgroundId);
            factTextColor = getResources().getIdentifier(factColorName, "color",
                    getApplicationContext().getPackageName());
            music = new AppMusic(this);
            clickListener = new FactsGameClickListener(this);
            yesButton.setOnClickListener(clickListener);
            noButton.setOnClickListener(clickListener);
            // Fact views are indexed like the item's fact arrays: the first two always, then
            // three, four or five by fact count.
            factViews = new ArrayList<>();
            factViews.add(0, findViewById(R.id.fact_one));
            factViews.add(1, findViewById(R.id.fact_two));

            noOfFacts = conceptItems.get(0).getNoOfFacts();
            switch (noOfFacts) {
                case 3:
                    factViews.add(2, findViewById(R.id.fact_three));
                    break;
                case 4:
                    factViews.add(2, findViewById(R.id.fact_three));
                    factViews.add(3, findViewById(R.id.fact_four));
                    break;
                case 5:
                    factViews.add(2, findViewById(R.id.fact_three));
                    factViews.add(3, findViewById(R.id.fact_four));
                    factViews.add(4, findViewById(R.id.fact_five));
                    break;
            }

            // Choosing concept 1 marks the view with id 1, swaps the choice page for the story,
            // starts the answer timer and fills in that concept's content.
            concept1View.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {
                concept1View.setId(1);
                concept1View.setTag(1);
                conceptPageLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.setBackgroundResource(backgroundResId);


                startTime = System.currentTimeMillis();

                    chosenSide = 1;
                    chosenConcept = concept1;
                    showConcept(concept1View);
                }
            });
            concept2View.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {
                    concept2View.setId(2);
                    concept2View.setTag(2);
                    conceptPageLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);

                    startTime = System.currentTimeMillis();
                    chosenSide = 2;
                    chosenConcept = concept2;
                    showConcept(concept2View);
                }
            });

            // The button is both Skip and Next: labeled "Skip" it marks the item skipped with user
            // answer -5, and after a wrong answer it reads "Next" and only moves on. Either way it
            // logs the item and advances, so wrong answers are logged here, not in the answer
            // listener.
            skipButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SyntheticAccessor")
                public void onClick(View v) {
                    if(skipButton.getText().toString().contains("Skip")) {
                        skipButton.setEnabled(false);
                        conceptItems.get(index).setUserAnswer(-5);
                        skipState = 1;
                    }
                    answerState = 0;
                    logAnswer();
                    setScreenViews();

                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    void showConcept(TextView conceptView){
            // Shows the chosen concept in HTML, with a small italic label and the concept name in
            // bold.
            selectedConceptView.setVisibility(View.VISIBLE);
            selectedConceptView.setText(Html.fromHtml("<small><i>Chosen concept: </i></small><br><b>"+chosenConcept+"</b>"));

            storyView.setText(conceptItems.get(index).getStory());
            questionView.setText(conceptItems.get(index).getQuestion());
            // Skip is dimmed and disabled while a question is open, so the player must answer yes
            // or no; a wrong answer enables it again as "Next".
            skipButton.setText("Skip");
            skipButton.setAlpha((float) 0.3);
            skipButton.setEnabled(false);
            int noOfFacts = conceptItems.get(index).getNoOfFacts();
            // One random background per item, rounded and set on both yes and no buttons.
            backgroundId = SUICommon.getScreenBackgroundRandomId();
            String backgroundName = "@drawable/new_yesno_button_" + String.valueOf(backgroundId);
            int backgroundResId = getResources().getIdentifier(backgroundName, "drawable",
                    getApplicationContext().getPackageName());
            yesButton.setBackground(new BitmapDrawable(getResources(), SUICommon.roundCornerImage(BitmapFactory.decodeResource(getResources(), backgroundResId), true)));
            noButton.setBackground(new BitmapDrawable(getResources(), SUICommon.roundCornerImage(BitmapFactory.decodeResource(getResources(), backgroundResId), true)));

            // The id set by the concept tap chooses side 1 or 2; it records the user's concept and
            // fills each fact view from that side's facts. Color and style are reset because
            // displaySolution may have bolded and recolored them for the previous item.
            switch(conceptView.getId()) {
                case 1:
                    conceptItems.get(index).setUserConceptId(1);
                    for (int i = 0; i < noOfFacts; i++) {
                        factViews.get(i).setText(conceptItems.get(index).getFacts1()[i]);
                        factViews.get(i).setTextColor(getResources().getColor(factTextColor));
                        factViews.get(i).setTypeface(null, Typeface.NORMAL);
                    }
                    break;
                case 2:
                    conceptItems.get(index).setUserConceptId(2);
                    for (int i = 0; i < noOfFacts; i++) {
                        factViews.get(i).setText(conceptItems.get(index).getFacts2()[i]);
                        factViews.get(i).setTextColor(getResources().getColor(factTextColor));
                        factViews.get(i).setTypeface(null, Typeface.NORMAL);
                    }
                    break;
            }

    }
    /**
     * Highlights, in bold and a progress color, each fact whose type is 0 in the chosen side's
     * type list, then clears both concept ids for the next item.
     */
    public void displaySolution() {
        for (int i = 0; i < factViews.size(); i++) {
            switch (chosenSide){
                case 1:
                    if (conceptItems.get(index).getFactsTypeList1()[i] == 0) {
                        factViews.get(i).setTextColor(getResources().getColor(R.color.app_habit_progress_color));
                        factViews.get(i).setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    break;
                case 2:
                    if (conceptItems.get(index).getFactsTypeList2()[i] == 0) {
                        factViews.get(i).setTextColor(getResources().getColor(R.color.app_habit_progress_color));
                        factViews.get(i).setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    break;
            }
        }
        concept1View.setId(0);
        concept2View.setId(0);
    }
    /**
     * Handles the yes and no taps for the current item and compares the choice with the answer for
     * the chosen side.
     */
    class FactsGameClickListener implements View.OnClickListener {

        FactFullConceptActivity activity;

        public FactsGameClickListener(FactFullConceptActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Both buttons are disabled first, so an item takes only one answer.
            yesButton.setEnabled(false);
            noButton.setEnabled(false);
            int choice = (int) v.getTag();
            conceptItems.get(index).setUserAnswer(choice);
                switch (chosenSide){
                    case 1:
                        if (choice == conceptItems.get(index).getAnswer1()) {
                            correctAnsComputation(v);
                        }else{
                            wrongAnsComputation(v);
                        }
                        break;
                    case 2:
                        if (choice == conceptItems.get(index).getAnswer2()) {
                            correctAnsComputation(v);
                        }else{
                            wrongAnsComputation(v);
                        }
                        break;
            }
        }
        /**
         * A correct answer logs the item at once with answerState 1, then waits 500 ms before
         * showing the next item.
         */
        private void correctAnsComputation(View v){
            wrongCount = 0;
            answerState = 1;
            logAnswer();
            correctCount++;
            v.setBackgroundResource(R.drawable.green_ans_bg);
            music.playCurrectMusic();
            countDownTimer = new FactConceptCountDownTimer(this.activity, 500, 500);
            countDownTimer.start();
        }

        @SuppressLint("SetTextI18n")
        private void wrongAnsComputation(View v){

            v.setBackgroundResource(R.drawable.red_ans_bg);
            displaySolution();
            skipButton.setAlpha((float) 1);
            skipButton.setText("Next");
            skipButton.setEnabled(true);
            music.playWrongMusic();
            wrongCount++;
            // Popup on every third wrong answer in a row: counts 1, 2, 3 show it at 3, then the
            // count starts over from 0.
            if((wrongCount % 3) == 0){
                DisplayPopUpDialog displayPopUpDialog = new DisplayPopUpDialog();
                displayPopUpDialog.showPopUpDialog(activity, actionId);
                wrongCount = 0;
            }
        }
    }


    /**
     * Single 500 ms delay with no per-tick work; when it ends, the next item is shown.
     */
    class FactConceptCountDownTimer extends CountDownTimer {
        FactFullConceptActivity activity;

        public FactConceptCountDownTimer(FactFullConceptActivity activity,
                                         long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @SuppressLint("SyntheticAccessor")
        @Override
        public void onFinish() {

            activity.setScreenViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The game goes on only if SUICommon reports a first run for the day; otherwise the screen
        // closes.
        boolean firstRun = SUICommon.firstRunForDay(this);
        if(firstRun) {
            setScreenViews();
        }else{
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putInt("levelId", levelId);
        outState.putInt("complexity", complexity);
        outState.putInt("complexityScale", complexityScale);
        outState.putInt("stimuliCount", stimuliCount);
        outState.putInt("correctCount", correctCount);
        outState.putFloat("correctScore", correctScore);
        outState.putFloat("stimuliScore", stimuliScore);
        outState.putIntArray("logId", logId);
        outState.putParcelableArrayList("objectList", conceptItems);
            outState.putInt("count", index);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Example: on item 2 a pause sets index to 1, and onResume raises it back to 2, so the
        // same item is shown again.
        index--;
    }

}
