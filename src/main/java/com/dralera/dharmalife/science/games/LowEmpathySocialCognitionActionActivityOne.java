/*
 * Runs a timed quiz that shows an image and four text options per question, drawn from
 * LifeGames.socialCognitionInitItems, and logs each answer through SUICommon. onResume builds the
 * option backgrounds and calls setScreenViews. That method advances questionIndex and either fills
 * the views or, after the last question, hands the totals to ProceedScreenActivity. onPause steps
 * questionIndex back by one so the next onResume increment shows the same question again. The
 * option click listener and the skip button share this class's fields, so questionIndex,
 * correctCount, wrongCount and lastAnswerCorrect are written from both places.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.games.LifeGameSocialCognition;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.games.common.AppMusic;

import dharma.common.SUICommon;

import java.util.ArrayList;

public class LowEmpathySocialCognitionActionActivityOne extends Activity {
    AppMusic appMusic;
    /**
     * stimuliCount is the number of questions in a session, and colorResId and backgroundId select
     * the themed colour and background resources.
     */
    int correctCount, stimuliCount, traitId, colorResId, levelId, actionId, complexity, complexityScale, backgroundId;
    /**
     * questionIndex starts at -1 because setScreenViews increments before reading, so the first
     * question is index 0.
     */
    int questionIndex = -1, delayMillis = 500, wrongCount;
    RelativeLayout mainLayout;
    /**
     * Holds the pair passed to each log call and replaced by the pair that call returns; a fresh
     * start overwrites it with the "logId" intent extra.
     */
    int[] logId = {-1, -1};
    ArrayList<LifeGameSocialCognition> questions;
    LowEmpathySocialCognitionActionActivityCountDownTimer countDownTimer;
    GradientDrawable correctBackground, wrongBackground, defaultOptionBackground;
    TextView skipButton;
    long questionStartTime = -1;// when the question start, log the the time
    long currentTime = 0, elapsedSeconds = 0;
    int lastAnswerCorrect = 0;
    ImageView imageView;
    LowEmpathySocialCognitionActionActivityOnClickListener clickListener;
    ArrayList<TextView> optionViews;

    /**
     * For actionId 10106 the image is 75% of the screen width at a 865:270 aspect, e.g. 1080 px
     * gives 810 wide by 252 high (810*270/865 = 252.8, truncated). Any other action gets a square
     * half the screen width, e.g. 540 by 540.
     */
    private void setImageViewProperties() {
        int layoutHeight = 0;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        if (actionId == 10106) {
            params.width = (int) (metrics.widthPixels * 75.0 / 100.0);
            layoutHeight = (int) (params.width * 270.0 / 865.0);
        } else {
            params.width = metrics.widthPixels * 50 / 100;
            layoutHeight = metrics.widthPixels * 50 / 100;
        }
        params.height = layoutHeight;
        imageView.setLayoutParams(params);
    }

    protected void logComplexity() {
        // Integer division gives whole seconds since the question appeared, e.g. 2999 ms logs as
        // 2.
        currentTime = System.currentTimeMillis();
        elapsedSeconds = (currentTime - questionStartTime) / 1000;
        // The returned array replaces logId, so the next answer's log call receives the ids
        // produced by this one.
        logId = SUICommon.calculateComplexity(this.traitId, this.actionId, this.levelId, this.complexity, new int[]{this.lastAnswerCorrect, 1}, elapsedSeconds, lastAnswerCorrect).log(logId[0], logId[1], 0);// keeping the returned log id array
    }

    /*
    * This method is for clearing all the variables
    * */
    public void clearActivityObjects() {
        this.skipButton = null;
        this.imageView = null;
        this.mainLayout = null;
        // appMusic is released before the reference is dropped; the null check lets this run even
        // if the player was never created or was already cleared.
        if (this.appMusic != null)
            this.appMusic.release();
        this.appMusic = null;
        this.optionViews = null;
        this.questions = null;
        this.clickListener = null;
        this.countDownTimer = null;
        this.defaultOptionBackground = null;
        this.correctBackground = null;
        this.wrongBackground = null;
    }

    @Override
    public void onBackPressed() {
        // The pending timer is cancelled first so it does not fire after the fields below have
        // been nulled.
        if (countDownTimer != null)
            countDownTimer.cancel();
        clearActivityObjects();
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The application context is stored in the static LifeLiteral.CONTEXT before the LifeGames
        // call below.
        LifeLiteral.CONTEXT = this.getApplicationContext();
        // A fresh launch reads the session settings from the intent, with -1 when an extra is
        // absent. A recreated activity restores them and the question list from the saved bundle
        // instead.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            this.traitId = intent.getIntExtra("traitId", -1);
            this.actionId = intent.getIntExtra("actionId", -1);
            this.levelId = intent.getIntExtra("levelId", -1);
            this.complexity = intent.getIntExtra("complexity", -1);
            this.complexityScale = intent.getIntExtra("complexityScale", -1);
            this.stimuliCount = intent.getIntExtra("stimuliCount", -1);
            this.logId = intent.getIntArrayExtra("logId");
            backgroundId = SUICommon.getScreenBackgroundRandomId();
            if (this.questions == null) {
                this.questions = new ArrayList<LifeGameSocialCognition>();
                // Whole batches are appended until the list reaches stimuliCount, so it can exceed
                // it, e.g. batches of 4 with stimuliCount 10 give 12 items, of which only the
                // first 10 are shown.
                while (this.stimuliCount > this.questions.size()) {
                    this.questions.addAll(LifeGames.socialCognitionInitItems(this.actionId, this.levelId));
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
            logId = savedInstanceState.getIntArray("logId");
            backgroundId = savedInstanceState.getInt("backGroundId");

            questions = savedInstanceState.getParcelableArrayList("questionsList");
            // The restored index has already been decremented by onPause, so the increment in the
            // onResume call shows the interrupted question again.
            questionIndex = savedInstanceState.getInt("questionCount", -1);
        }
        setContentView(R.layout.low_empathy_social_cognition_action_activity_one_layout);
        mainLayout = findViewById(R.id.mainLayout);
        imageView = findViewById(R.id.imgLogo);
        skipButton = findViewById(R.id.skipButton);
        optionViews = new ArrayList<TextView>();
        // The insertion order fixes each view's index, which becomes its tag and must match the
        // answer indices of the questions.
        optionViews.add(0, (TextView) findViewById(R.id.nameView));
        optionViews.add(1, (TextView) findViewById(R.id.professionView));
        optionViews.add(2, (TextView) findViewById(R.id.hobbyView));
        optionViews.add(3, (TextView) findViewById(R.id.extraView));

        // The background and the option colour are resolved by name from the same backgroundId, so
        // they stay a matching pair and survive recreation through the saved "backGroundId".
        String targetPath = "@drawable/background_"+backgroundId;//Background
        int resourceId = getResources().getIdentifier(targetPath, "drawable", getApplicationContext().getPackageName());
        mainLayout.setBackgroundResource(resourceId);

        String colorPath = "@color/app_fact_text_color_" + backgroundId;//Color
        // Looked up as a color type; the resolved colour is used as the option background fill.
        colorResId = getResources().getIdentifier(colorPath, "color", getApplicationContext().getPackageName());




        // Sizing needs both imageView and actionId, so it runs after the layout is inflated and
        // the extras are read.
        setImageViewProperties();

        appMusic = new AppMusic(this);
        clickListener = new LowEmpathySocialCognitionActionActivityOnClickListener(this);
        for (int i = 0; i < optionViews.size(); i++) {
            optionViews.get(i).setTag(i);
            optionViews.get(i).setOnClickListener(clickListener);
        }
        // The skip button logs the current question as not correct and moves on; after a wrong
        // answer the same button, relabelled "Next", does the same.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A skip logs the current question as not correct.
                lastAnswerCorrect = 0;
                logComplexity();
                setScreenViews();
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the increment in setScreenViews called from onResume, this keeps the same
        // question on screen across a pause and resume.
        questionIndex--;// Decrementing index so that again it will give the same question
        if (countDownTimer != null)
            countDownTimer.cancel();
        // The three option backgrounds are dropped here and rebuilt in each onResume call before
        // setScreenViews reads them.
        if (defaultOptionBackground != null)
            defaultOptionBackground = null;
        if (correctBackground != null)
            correctBackground = null;
        if (wrongBackground != null)
            wrongBackground = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When SUICommon.firstRunForDay returns false the activity finishes without showing a
        // question.
        if (SUICommon.firstRunForDay(this)) {
            defaultOptionBackground = new GradientDrawable();
            defaultOptionBackground.setCornerRadius(10);
            // colorResId was resolved in onCreate from backgroundId, so the default option fill
            // follows the chosen background.
            defaultOptionBackground.setColor(getResources().getColor(colorResId));
            correctBackground = new GradientDrawable();
            correctBackground.setCornerRadius(10);
            correctBackground.setColor(getResources().getColor(R.color.game_correct_color));
            wrongBackground = new GradientDrawable();
            wrongBackground.setCornerRadius(10);
            wrongBackground.setColor(Color.RED);
            setScreenViews();
        } else
            finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedState) {
        savedState.putInt("traitId", traitId);
        savedState.putInt("actionId", actionId);
        savedState.putInt("levelId", levelId);
        savedState.putInt("complexity", complexity);
        savedState.putInt("complexityScale", complexityScale);
        savedState.putInt("stimuliCount", stimuliCount);
        savedState.putInt("correctCount", correctCount);
        savedState.putIntArray("logId", logId);
        savedState.putInt("backGroundId", backgroundId);
        savedState.putParcelableArrayList("questionsList", questions);
        savedState.putInt("questionCount", questionIndex);
    }

    @SuppressLint("SetTextI18n")
    public void setScreenViews() {
        questionIndex++;
        // Reaching stimuliCount ends the session: the settings, correctCount and the latest logId
        // pair go to ProceedScreenActivity with isLogged true.
        if (questionIndex >= this.stimuliCount) {
            lastAnswerCorrect = correctCount;
            Intent intent = new Intent(this, ProceedScreenActivity.class);
            // Setting up the bundle
            intent.putExtra("traitId", this.traitId);
            intent.putExtra("actionId", this.actionId);
            intent.putExtra("levelId", this.levelId);
            intent.putExtra("complexity", this.complexity);
            intent.putExtra("complexityScale", this.complexityScale);
            intent.putExtra("correctCount", this.correctCount);
            intent.putExtra("stimuliCount", this.stimuliCount);
            intent.putExtra("logId", logId);
            intent.putExtra("isLogged", true);
            startActivity(intent);
            // Objects are cleared and the activity is finished after starting the next screen, so
            // back navigation does not return to this quiz.
            clearActivityObjects();
            finish();
        } else {
            skipButton.setText("Skip");
            questionStartTime = System.currentTimeMillis();// when the question start, log the the time
            // The question image is a drawable looked up by the name stored in the question item,
            // then given rounded corners.
            String PATH = "@drawable/" + questions.get(questionIndex).getImageName();
            int resourceID = getResources().getIdentifier(
                    PATH,
                    "drawable",
                    getPackageName()
            );
            imageView.setImageBitmap(SUICommon.roundCornerImage(BitmapFactory.decodeResource(getResources(), resourceID), false));
            //Updating the options
            String[] options = questions.get(questionIndex).getOptions();
            // Each question's options array is read by view index 0 to 3, so it needs at least
            // four entries.
            for (int i = 0; i < optionViews.size(); i++) {
                optionViews.get(i).setEnabled(true);
                optionViews.get(i).setText(options[i]);
                // Resetting to the default fill clears the correct and wrong highlights left by
                // the previous answer.
                optionViews.get(i).setBackground(defaultOptionBackground);
            }
        }
    }
}
