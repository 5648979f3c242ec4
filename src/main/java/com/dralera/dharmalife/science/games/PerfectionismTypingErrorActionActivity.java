/*
 * Runs one typing round per stimulus. A text is loaded from LifeGames by complexity, and the
 * player retypes it into an editable field while a TextWatcher counts deletions. The done button
 * scores the round, logs it, shows a status image and starts a half-second timer whose finish
 * calls setScreenViews for the next round. After stimuliCount rounds, the results go to
 * ProceedScreenActivity. The round counters, log ids and typed text travel between rounds in the
 * launching Intent or the saved Bundle.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.common.LifeLiteral;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.games.common.AppMusic;
import com.dralera.dharmalife.science.games.common.TypingError;

import dharma.common.DUIAppCommon;
import dharma.common.SUICommon;

public class PerfectionismTypingErrorActionActivity extends Activity{
    AppMusic music;
    PerfectionismTypingErrorActionActivityCountDownTimer timer;
    /**
     * Pair of log ids. It is passed into each log call and replaced by that call's result, so
     * every round's log continues the same records.
     */
    int logId[] = new int[]{-1, -1};

    int traitId;
    int actionId;
    int levelId;
    int complexity;
    int complexityScale;

    int stimuliCount;
    /**
     * Starts at -1 because setScreenViews pre-increments it, making the first round 0.
     */
    int stimuliShown=-1;
    int correctCount;
    /**
     * Set to 1 for a correct round and 0 for a wrong one. When the game ends it is overwritten
     * with correctCount.
     */
    int lastResult = -1;
    int textId = -1;

    TextView titleView;
    TextView originalTextView;
    TextView originalTextViewFrame;
    EditText userTextView;
    Button delegateButton;
    TextView statusView;
    Button doneButton;

    /**
     * Counts deletion events during the current round, not deleted characters. Any nonzero value
     * fails the round.
     */
    int backspaceCount;
    String userTextBackup;
    /**
     * Tells the watcher to skip exactly one change: the programmatic setText. The watcher clears
     * it on the next change of any kind.
     */
    boolean ignoreNextChange;
    TextWatcher textWatcher = null;
    View.OnTouchListener touchListener = null;
    /**
     * Text shown greyed inside the user's field. onSaveInstanceState wraps it in a font tag before
     * saving.
     */
    String delegationText = "";

    long startTime=0, endTime=0, elapsedSeconds=0;

    /**
     * Logs the round just scored, so lastResult must already be set. Elapsed time uses whole
     * seconds: 2500 ms since startTime gives 2.
     */
    private void calculateComplexity(){
        endTime = System.currentTimeMillis();
        elapsedSeconds = (endTime - startTime)/1000;

        int stimuliResponseData[] = new int[]{lastResult, 1};
        LifeGames.LogComplexity logObj;
        logObj = SUICommon.calculateComplexity(traitId, actionId, levelId, complexity,
                stimuliResponseData, elapsedSeconds, lastResult);
        // Keeps the returned ids so the next round logs against them.
        logId = logObj.log(logId[0],logId[1], 0);
    }

    /**
     * Drops view and text references and releases the music player. After this, any call that
     * touches music, views or texts fails, so it runs only when the screen is leaving.
     */
    public void clearActivityObjects()
    {
        userTextBackup = null;
        delegationText = null;
        titleView = null;
        originalTextView = null;
        originalTextViewFrame = null;
        statusView = null;
        userTextView = null;
        delegateButton = null;
        music.release();
        music = null;
        timer = null;
    }

    @SuppressLint("DefaultLocale")
    public void doneButtonPressed(View v) {
        // Disabled so a round is scored only once. setScreenViews enables it again for the next
        // round.
        doneButton.setEnabled(false);
        boolean match = false;
        int originalTextLength = originalTextView.getText().toString().length();
        int userTextLength = userTextView.getText().toString().length();

        // Length check with strict bounds. For a 100-character original, the typed text must be 81
        // to 119 characters long.
        match = (
                (userTextLength > (0.80*originalTextLength)) &&
                        (userTextLength < (1.20*originalTextLength))
        );


        // Stored in a shared static field that initializeViews resets to 0 each round.
        TypingError.percentageChange = TypingError.findDiffPercentageForWords(userTextView.getText().toString());

        // A round is correct only on level 1, with the length in range, no deletions and at most
        // 70 percent word difference.
        match = levelId == 1 && match && backspaceCount <= 0 && TypingError.percentageChange <= 70.0;

        if (match) {
            correctCount++;
            lastResult = 1;
            statusView.setBackgroundResource(R.drawable.correct_ans);
            music.playCurrectMusic();

        } else {
            lastResult = 0;
            statusView.setBackgroundResource(R.drawable.wrong_ans);
            music.playWrongMusic();
        }
        calculateComplexity();
        statusView.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(userTextView.getWindowToken(), 0);

        // Waits 500 ms so the status image is seen before the timer's onFinish moves to the next
        // round.
        timer = new PerfectionismTypingErrorActionActivityCountDownTimer(this, 500, 500);
        timer.start();
    }

    public void initializeScreenVariables(){
        // Set so the setText of the next round's text is not counted as a backspace.
        ignoreNextChange = true;
        textId = -1;
        backspaceCount = 0;
        userTextBackup = "";
        delegationText = "";

    }

    @SuppressLint("ClickableViewAccessibility")
    public void initializeViews() {

        // Only level 1 loads a text. Other levels leave the views as they are.
        if(levelId == 1){
            //GAME SPECIFIC
            titleView.setText("");
            StringBuilder originalText = new StringBuilder();
            // For a complexity outside 1 to 3, the text stays empty and textId is unchanged.
            switch(complexity){
                case 1:
                    textId = (int) LifeGames.
                            typingErrorsGetOriginalText(1, textId, originalText);
                    break;
                case 2:
                    textId = (int) LifeGames.
                            typingErrorsGetOriginalText(2, textId, originalText);
                    break;
                case 3:
                    textId = (int) LifeGames.
                            typingErrorsGetOriginalText(3, textId, originalText);
                    break;


            }
            String originalTextString = originalText.toString();
            originalTextView.setText(originalTextString);
            originalTextViewFrame.setText(originalTextString);

            //Extra params to be set
            TypingError.initialize_for_levels(originalTextString);

            // Widens the input field to match the original text, but never narrows it.
            if(userTextView.getWidth() < originalTextView.getWidth()){
                userTextView.setWidth(originalTextView.getWidth());
            }

            TypingError.percentageChange = 0;

            // initializeViews runs every round, so the watcher and touch listener are created and
            // attached only once.
            if(textWatcher == null) {
                textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // A change that inserts no characters is a deletion, unless it is the
                        // skipped programmatic change.
                        if (count == 0 && !ignoreNextChange) {
                            backspaceCount++;
                        }
                        ignoreNextChange = false;
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                userTextView.addTextChangedListener(textWatcher);
            }
            if(touchListener == null) {
                touchListener = new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Consumes every touch on the original text, so the view's own handling,
                        // such as selection, never runs.
                        return true;
                    }
                };
                originalTextView.setOnTouchListener(touchListener);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Stops a pending round advance before the views are cleared.
        if(timer != null){
            timer.cancel();
        }
        this.clearActivityObjects();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DUIAppCommon.initDatabases(getApplicationContext());
        LifeLiteral.CONTEXT = getApplicationContext();
        // On a fresh launch the state comes from the Intent. On re-creation it comes from
        // onSaveInstanceState's Bundle.
        if(savedInstanceState==null) {
            Intent screenIntent = getIntent();
            this.traitId = screenIntent.getIntExtra("traitId", -1);
            this.actionId = screenIntent.getIntExtra("actionId", -1);
            this.levelId = screenIntent.getIntExtra("levelId", -1);
            this.complexity = screenIntent.getIntExtra("complexity", -1);
            this.complexityScale = screenIntent.getIntExtra("complexityScale", -1);
            this.stimuliCount = screenIntent.getIntExtra("stimuliCount", -1);
            this.correctCount = screenIntent.getIntExtra("correctCount", 0);
            this.logId = screenIntent.getIntArrayExtra("logId");
            this.stimuliShown = screenIntent.getIntExtra("count", -1);
            // initializeScreenVariables below then resets backspaceCount, textId and the stored
            // texts.
            this.backspaceCount = screenIntent.getIntExtra("backspaceCount", 0);
            //initialize
            initializeScreenVariables();
        }
        else{
            this.traitId = savedInstanceState.getInt("traitId");
            this.actionId = savedInstanceState.getInt("actionId");
            this.levelId = savedInstanceState.getInt("levelId");
            this.complexity = savedInstanceState.getInt("complexity");
            this.complexityScale = savedInstanceState.getInt("complexityScale");
            this.stimuliCount = savedInstanceState.getInt("stimuliCount");
            this.correctCount = savedInstanceState.getInt("correctCount");
            this.logId = savedInstanceState.getIntArray("logId");
            this.stimuliShown = savedInstanceState.getInt("count");

            //Game Specific Items

            this.backspaceCount = savedInstanceState.getInt("backspaceCount");
            // Kept so the same text can be requested again after re-creation.
            this.textId = savedInstanceState.getInt("textId",-1);
            this.userTextBackup = savedInstanceState.getString("userTextBkp");
            this.delegationText = savedInstanceState.getString("delegationText");
        }

        setContentView(R.layout.perfectionism_typing_error_action_activity_layout);
        titleView = (TextView) findViewById(R.id.titleView);
        originalTextView = (TextView) findViewById(R.id.originalTextView);
        originalTextViewFrame = (TextView) findViewById(R.id.originalTextView_frame);
        userTextView = (EditText) findViewById(R.id.userTextView);
        if(savedInstanceState!=null) {
            // The backup may hold a font tag from onSaveInstanceState, so it is parsed as HTML.
            userTextView.setText(Html.fromHtml(userTextBackup));
        }
        delegateButton = (Button) findViewById(R.id.delegateBtn);
        statusView = (TextView) findViewById(R.id.statusView);
        doneButton = (Button) findViewById(R.id.doneBtn);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.main_layout);
        music = new AppMusic(this);
        // With no key listener, the original text cannot be edited from the keyboard.
        originalTextView.setKeyListener(null);
        delegateButton.setVisibility(View.GONE);
    }

    @Override
    public void onPause(){
        super.onPause();
        // A null or visible status view means the round was already scored, so the next round
        // starts clean.
        if(statusView==null || statusView.getVisibility()==View.VISIBLE) {
            initializeScreenVariables();
        }
        else{
            // An unscored round is replayed: onResume's setScreenViews increments the counter back
            // to the same value.
            stimuliShown--;
        }
        if(timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rounds continue only if SUICommon reports a first run for the day. Otherwise the screen
        // closes.
        if(SUICommon.firstRunForDay(this)) {
            setScreenViews();
        }
        else{
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("traitId", this.traitId);
        outState.putInt("actionId", this.actionId);
        outState.putInt("levelId", this.levelId);
        outState.putInt("complexity", this.complexity);
        outState.putInt("complexityScale", this.complexityScale);
        outState.putInt("stimuliCount", this.stimuliCount);
        outState.putInt("correctCount", this.correctCount);
        outState.putIntArray("logId", this.logId);
        outState.putInt("count", this.stimuliShown);
        outState.putInt("backspaceCount",this.backspaceCount);
        outState.putInt("textId",this.textId);
        // Captures the typed text and greys the delegation text with an HTML font tag.
        // setScreenViews and onCreate parse it back with Html.fromHtml.
        this.userTextBackup = this.userTextView.getText().toString();
        if( this.delegationText.length() > 0){
            this.userTextBackup = this.userTextBackup.replace(this.delegationText, "<font color=\"lightgray\">" + this.delegationText + "</font>");
        }
        outState.putString("userTextBkp", this.userTextBackup);
        outState.putString("delegationText",this.delegationText);
    }

    public void setScreenViews()
    {
        ++this.stimuliShown;
        // With stimuliCount 3, rounds 0, 1 and 2 are played and the fourth call ends the game.
        if (this.stimuliShown >= this.stimuliCount) {
            this.lastResult = this.correctCount;
            Intent iGameProceedScreenActivityLaunchIntent = new Intent(this, ProceedScreenActivity.class);
            iGameProceedScreenActivityLaunchIntent.putExtra("traitId", traitId);
            iGameProceedScreenActivityLaunchIntent.putExtra("actionId", actionId);
            iGameProceedScreenActivityLaunchIntent.putExtra("levelId", levelId);
            iGameProceedScreenActivityLaunchIntent.putExtra("complexity", complexity);
            iGameProceedScreenActivityLaunchIntent.putExtra("complexityScale", complexityScale);
            iGameProceedScreenActivityLaunchIntent.putExtra("correctCount", correctCount);
            iGameProceedScreenActivityLaunchIntent.putExtra("stimuliCount", stimuliCount);
            iGameProceedScreenActivityLaunchIntent.putExtra("logId", logId);
            iGameProceedScreenActivityLaunchIntent.putExtra("isLogged", true);
            startActivity(iGameProceedScreenActivityLaunchIntent);
            clearActivityObjects();
            finish();
        } else {
            // Marks the start of the round for calculateComplexity's elapsed seconds.
            this.startTime = System.currentTimeMillis();

            statusView.setVisibility(View.INVISIBLE);

            // Game specific code
            // Set before setText so the watcher does not count the restored text as a backspace.
            ignoreNextChange = true;
            this.userTextView.setText(Html.fromHtml(userTextBackup));
            // Puts the cursor after the restored text so typing continues at its end.
            userTextView.setSelection(userTextView.getText().length());
            initializeViews();

            doneButton.setEnabled(true);
            delegateButton.setEnabled(true);

        }
    }
}
