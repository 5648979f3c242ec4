/*
 * Runs a quiz that shows a text prompt and up to four image options per question, drawn from
 * LifeGames.socialCognitionInitItems, and logs each answer through SUICommon. onResume calls
 * setScreenViews. That method advances questionIndex and either shows the next question or, after
 * the last one, starts ProceedScreenActivity with the totals. Answer feedback goes through
 * setVisibilityOfViews. With its second argument 1 it hides the controls and starts
 * LowEmpathySocialCognitionActionActivityTwoCountDownTimer, whose onFinish calls setScreenViews
 * after 500 ms. Otherwise it relabels the skip button "Next" for a manual advance. onPause steps
 * questionIndex back by one so a resume shows the same question again.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.games.LifeGameSocialCognition;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.games.common.AppMusic;

import dharma.common.SUICommon;

import java.util.ArrayList;

public class LowEmpathySocialCognitionActionActivityTwo extends Activity {
    RelativeLayout mainLayout;
    AppMusic appMusic;
    TextView questionView, skipButton, statusView;
    LowEmpathySocialCognitionActionActivityTwoOnClickListener clickListener;
    LowEmpathySocialCognitionActionActivityTwoCountDownTimer countDownTimer;
    ArrayList<TextView> optionViews;
    /**
     * Each item supplies the prompt text through getImageName, the option drawable names through
     * getOptions, and the correct option index through getAnswer.
     */
    ArrayList<LifeGameSocialCognition> imageList;
    int traitId, actionId, levelId, complexity, complexityScale, stimuliCount, correctCount, backgroundId, colorResId;
    int[] logId = {-1, -1};
    int questionIndex = -1, wrongCount = 0;
    long questionStartTime = -1;// when the question start, log the the time
    long currentTime = 0, elapsedSeconds = 0;
    int lastAnswerCorrect = 0;
    /**
     * The zoom-in plays on every option as a question appears; the zoom-out, shortened to 150 ms
     * in onCreate, plays on the option the user taps.
     */
    Animation zoomInAnimation, zoomOutAnimation;

    protected void logComplexity() {
        currentTime = System.currentTimeMillis();
        // Integer division gives whole seconds since the question appeared, e.g. 1500 ms logs as
        // 1.
        elapsedSeconds = (currentTime - questionStartTime) / 1000;
        // The returned pair replaces logId and is passed back on the next answer's log call.
        logId = SUICommon.calculateComplexity(this.traitId, this.actionId, this.levelId, this.complexity, new int[]{this.lastAnswerCorrect, 1}, elapsedSeconds, lastAnswerCorrect).log(logId[0], logId[1], 0);// keeping the returned log id array
    }

    /*
    * This method is for clearing all the variables
    *
    * */
    public void clearActivityObjects() {
        this.skipButton = null;
        this.statusView = null;
        this.questionView = null;
        this.mainLayout = null;
        this.zoomInAnimation = null;
        this.zoomOutAnimation = null;
        // The player is released before the reference is dropped, and the timer is nulled last
        // after the caller has cancelled it.
        this.appMusic.release();
        this.appMusic = null;
        this.optionViews = null;
        this.imageList = null;
        this.clickListener = null;
        this.countDownTimer = null;
    }

    @Override
    public void onBackPressed() {
        // The pending timer is cancelled before clearing so it does not call setScreenViews on
        // nulled views.
        if (countDownTimer != null)
            countDownTimer.cancel();
        clearActivityObjects();
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LifeLiteral.CONTEXT = this.getApplicationContext();

        // A fresh launch reads the settings from the intent, with -1 defaults, and builds the list
        // by appending whole batches until it holds at least stimuliCount items. A recreation
        // restores everything from the bundle.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            this.traitId = intent.getIntExtra("traitId", -1);
            this.actionId = intent.getIntExtra("actionId", -1);
            this.levelId = intent.getIntExtra("levelId", -1);
            this.complexity = intent.getIntExtra("complexity", -1);
            this.complexityScale = intent.getIntExtra("complexityScale", -1);
            this.stimuliCount = intent.getIntExtra("stimuliCount", -1);
            this.logId = intent.getIntArrayExtra("logId");
            this.backgroundId = SUICommon.getScreenBackgroundRandomId();
            if (imageList == null) {
                this.imageList = new ArrayList<LifeGameSocialCognition>();
                while (this.stimuliCount > imageList.size()) {
                    this.imageList.addAll(LifeGames.socialCognitionInitItems(this.actionId, this.levelId));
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
            imageList = savedInstanceState.getParcelableArrayList("imageList");

            // The index is stored under "count", already decremented by onPause, so the next
            // increment in the onResume call repeats the interrupted question.
            questionIndex = savedInstanceState.getInt("count", -1);
        }

        setContentView(R.layout.low_empathy_social_cognition_action_activity_two_layout);
        appMusic = new AppMusic(LowEmpathySocialCognitionActionActivityTwo.this);
        clickListener = new LowEmpathySocialCognitionActionActivityTwoOnClickListener(LowEmpathySocialCognitionActionActivityTwo.this);
        optionViews = new ArrayList<TextView>();
        optionViews.add(0, (TextView) findViewById(R.id.one_one));
        optionViews.add(1, (TextView) findViewById(R.id.one_two));
        optionViews.add(2, (TextView) findViewById(R.id.one_three));
        optionViews.add(3, (TextView) findViewById(R.id.one_four));
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        skipButton = (TextView) findViewById(R.id.skipButton);
        statusView = (TextView) findViewById(R.id.statusView);
        questionView = (TextView) findViewById(R.id.question);
        zoomInAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.zoom_in);
        zoomOutAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.zoom_out);
        // Set after loading, so the tap animation on an option lasts 150 ms whatever the resource
        // specifies.
        zoomOutAnimation.setDuration(150);

        String targetPath = "@drawable/background_"+backgroundId;//Background
        int resourceId = getResources().getIdentifier(targetPath, "drawable", getApplicationContext().getPackageName());
        mainLayout.setBackgroundResource(resourceId);

        String colorPath = "@color/app_fact_text_color_" + backgroundId;//Color
        colorResId = getResources().getIdentifier(colorPath, "color", getApplicationContext().getPackageName());



        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Two square cells share a row after 33 px of margin, e.g. a 1080 px screen gives (1080 -
        // 33) / 2 = 523 px per side.
        int newDimension = (dm.widthPixels - 33) / 2; // two square cells per row
        // One params object is set on all four views, so they are kept the same size.
        TableRow.LayoutParams params = (TableRow.LayoutParams) optionViews.get(0).getLayoutParams();
        params.height = newDimension;
        params.width = newDimension;
        for (int i = 0; i < optionViews.size(); i++) {
            optionViews.get(i).setLayoutParams(params);
            optionViews.get(i).setOnClickListener(clickListener);
        }
        // Skipping disables and hides the skip button and all options before logging, so repeated
        // taps cannot log the same question twice; the question is logged as not correct.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipButton.setEnabled(false);
                skipButton.setVisibility(View.INVISIBLE);
                for (int i = 0; i < optionViews.size(); i++) {
                    optionViews.get(i).setEnabled(false);
                }
                lastAnswerCorrect = 0;
                logComplexity();
                setScreenViews();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // This step-back pairs with the increment in setScreenViews when onResume runs; the timer
        // is cancelled so it cannot also advance.
        questionIndex--;// Decrementing index so that again it will give the same question
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When SUICommon.firstRunForDay returns false the activity finishes without showing a
        // question.
        if (SUICommon.firstRunForDay(this))
            setScreenViews();
        else
            finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedState) {
        // The keys here must match those read in onCreate, including "imageList" and "count".
        savedState.putInt("traitId", traitId);
        savedState.putInt("actionId", actionId);
        savedState.putInt("levelId", levelId);
        savedState.putInt("complexity", complexity);
        savedState.putInt("complexityScale", complexityScale);
        savedState.putInt("stimuliCount", stimuliCount);
        savedState.putInt("correctCount", correctCount);
        savedState.putIntArray("logId", logId);
        savedState.putInt("backGroundId", backgroundId);
        savedState.putParcelableArrayList("imageList", imageList);
        savedState.putInt("count", questionIndex);
    }

    public void setScreenViews() {
        questionIndex++;
        // After the last question the settings, correctCount and latest logId pair are sent to
        // ProceedScreenActivity with isLogged true, then this activity clears its objects and
        // finishes.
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
            clearActivityObjects();
            finish();
        } else {
            // Switches back to question mode: the status image is hidden, the button reads "Skip"
            // and the options are enabled.
            setVisibilityOfViews(true, 0);
            questionStartTime = System.currentTimeMillis();// when the question start, log the the time
            questionView.setText(imageList.get(questionIndex).getImageName());
            // The prompt colour comes from the resource chosen by backgroundId in onCreate,
            // matching the background.
            questionView.setTextColor(getResources().getColor(colorResId));
            // Tags are set here from the option index, 0 upwards, for comparison with getAnswer;
            // only as many views are filled as the item has options.
            for (int i = 0; i < imageList.get(questionIndex).getOptions().length; i++) {
                String PATH = "@drawable/" + imageList.get(questionIndex).getOptions()[i];
                int resourceID = getResources().getIdentifier(
                        PATH,
                        "drawable",
                        getApplicationContext().getPackageName()
                );
                optionViews.get(i).setTag(i);
                optionViews.get(i).setEnabled(true);
                optionViews.get(i).setVisibility(View.VISIBLE);
                // Each option shows its drawable, looked up by name, as a rounded bitmap
                // background; the option views carry no text.
                optionViews.get(i).setBackground(new BitmapDrawable(getResources(), SUICommon.roundCornerImage(BitmapFactory.decodeResource(getResources(), resourceID), false)));
                optionViews.get(i).startAnimation(zoomInAnimation);
            }
            // The skip button is made visible and enabled again, reversing what a skip or the
            // timer path hid.
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setEnabled(true);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setVisibilityOfViews(boolean status, int visible) {
        if (status) {
            statusView.setVisibility(View.INVISIBLE);
            skipButton.setText("Skip");
            questionView.setVisibility(View.VISIBLE);
            for (int i = 0; i < optionViews.size(); i++)
                optionViews.get(i).setEnabled(status);
        } else {
            statusView.setVisibility(View.VISIBLE);
            if (visible == 1) {
                skipButton.setVisibility(View.INVISIBLE);
                questionView.setVisibility(View.INVISIBLE);
                //Wait 0.5 sec before the next question
                countDownTimer = new LowEmpathySocialCognitionActionActivityTwoCountDownTimer(this, 500, 500);
                countDownTimer.start();
            } else {
                skipButton.setText("Next");
            }
        }
    }
}
