/*
 * Runs a multiple-choice learning session. Each item from LifeGames is shown with four or five
 * option views, taps are checked against the item's answer flags, and each finished item is scored
 * and logged before the next one is shown. setScreenView advances currentIndex and either loads
 * the next item or, once stimuliCount items are done, passes the running scores and log ids to
 * ProceedScreenActivity and finishes. checkAnswer and the skip handler read and change the
 * per-item state that setScreenView resets: options, correctAnswers, userAnswers, the counters and
 * answerStatus. calculateComplexity adds each item's points to running totals and feeds the
 * returned log ids into the next call.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.games.LifeGameLearningGame;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.DisplayPopUpDialog;
import com.dralera.dharmalife.science.games.common.AppMusic;

import dharma.common.SUICommon;

import java.util.ArrayList;

/**
 * All quiz state is held in package-private fields. It leaves this screen only through Intent
 * extras and the saved Bundle.
 */
public class AppLearningActionActivity extends Activity {

	/**
	 * Values come from the launching Intent or the saved Bundle. actionId picks the instruction
	 * wording and is passed to LifeGames when items are loaded. stimuliCount is how many items are
	 * shown before leaving the screen.
	 */
	int traitId, actionId, levelId,actionSubType, complexity, complexityScale, stimuliCount;
	/**
	 * A pair of ids passed to log.log and replaced by what it returns, so each scored item chains
	 * onto the previous log entry.
	 */
	int[] logId = { -1, -1 };
	/**
	 * Starts at -1 because setScreenView increments before use, so the first call shows item 0.
	 */
	int currentIndex = -1;
	/**
	 * correctTotal counts the 1 flags in the current item's answer. When correctSelected reaches
	 * it, the item is finished.
	 */
	int correctSelected = 0,correctTotal = 0;
	int optionCount;
	/**
	 * startTime is reset each time an item is shown. Elapsed time is whole seconds, truncated:
	 * 2999 ms gives 2.
	 */
	long startTime = -1, endTime = 0;
	long elapsedSeconds = 0;
	/**
	 * correctAnswers holds one answer flag per option index. userAnswers holds the option indexes
	 * the user tapped, in order, or one -5 per option when the item is skipped untouched.
	 */
	ArrayList<Integer> correctAnswers, userAnswers;
	/**
	 * Set to 1 when an item starts and set to 0 after any wrong tap or a skip. It stays 1 only if
	 * every tap hit a correct option.
	 */
	int answerStatus = -1;
	/**
	 * Becomes true when the item ends with one option left unchosen. The skip button then acts as
	 * Next without recording a skip.
	 */
	boolean answered = false;
	protected ArrayList<LifeGameLearningGame> gameItems;
	MyCountDownTimer countDownTimer;
	TextView instructionText, questionText, option1, option2, option3, option4,
			option5;
	/**
	 * The option views active for the current item, in the same index order as the answer flags.
	 * The list is rebuilt by setScreenView for every item.
	 */
	ArrayList<TextView> options = new ArrayList<TextView>();
	/**
	 * Filled from learningGamePoints. Index 0 is added to correctScore and index 1 to
	 * stimuliScore.
	 */
	int[] points = { -1, -1 };
	float stimuliScore = 0.0f, correctScore = 0.0f;
	Animation blinkAnimation;
	AppMusic music;
	RelativeLayout footer;
	int screenWidth, screenHeight;
	Button skipButton;
	/**
	 * wrongInRound counts wrong taps on the current item, and zeroAnswerCount is how many options
	 * are flagged 0. consecutiveMistakes counts items where every wrong option was tapped. It is
	 * not reset between items.
	 */
	int consecutiveMistakes = 0,zeroAnswerCount = 0,wrongInRound = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_app_learning_action);
		// A null Bundle means a fresh launch, so everything comes from the Intent. Otherwise the
		// state written by onSaveInstanceState is read back.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			traitId = intent.getIntExtra("traitId", -1);
			actionId = intent.getIntExtra("actionId", -1);
			levelId = intent.getIntExtra("levelId", -1);
			complexity = intent.getIntExtra("complexity", -1);
			complexityScale = intent.getIntExtra("complexityScale", -1);
			stimuliCount = intent.getIntExtra("stimuliCount", -1);
			logId = intent.getIntArrayExtra("logId");
			actionSubType = intent.getIntExtra("actionSubType", -1);

			// Starts empty. setScreenView appends the items it loads.
			gameItems = new ArrayList<LifeGameLearningGame>();
		} else {
			traitId = savedInstanceState.getInt("traitId");
			actionId = savedInstanceState.getInt("actionId");
			levelId = savedInstanceState.getInt("levelId");
			complexity = savedInstanceState.getInt("complexity");
			complexityScale = savedInstanceState.getInt("complexityScale");
			stimuliCount = savedInstanceState.getInt("stimuliCount");
			// This reads "correctCount" but discards the result. correctScore and stimuliScore
			// are restored from their own keys.
			savedInstanceState.getInt("correctCount");
			correctScore = savedInstanceState.getFloat("correctScore");
			stimuliScore = savedInstanceState.getFloat("stimuliScore");
			logId = savedInstanceState.getIntArray("logId");
			actionSubType = savedInstanceState.getInt("actionSubType");
			// The saved count is one less than the index shown, so the setScreenView call below
			// lands back on the same index.
			currentIndex = savedInstanceState.getInt("count");
			gameItems = savedInstanceState.getParcelableArrayList("objectList");
		}

		instructionText = (TextView) findViewById(R.id.textView1);
		questionText = (TextView) findViewById(R.id.textView2);
		option1 = (TextView) findViewById(R.id.textView3);
		option2 = (TextView) findViewById(R.id.textView4);
		option3 = (TextView) findViewById(R.id.textView5);
		option4 = (TextView) findViewById(R.id.textView6);
		option5 = (TextView) findViewById(R.id.textView7);
		skipButton = (Button) findViewById(R.id.skip);
		footer = (RelativeLayout) findViewById(R.id.footer);
		ScrollView scrollView = (ScrollView) findViewById(R.id.scrollLayout);

		music = new AppMusic(AppLearningActionActivity.this);

		// Must run after the findViewById calls, because it sets layout params on instructionText
		// and footer.
		initialisePosition();

		// Shows the first item, or the restored one after recreation. It must run before any
		// option can be tapped, because checkAnswer reads the lists it creates.
		setScreenView();

		option1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Disabling the tapped view stops the same index from being added to userAnswers
				// twice.
				option1.setEnabled(false);
				checkAnswer(option1, 0);

			}
		});

		option2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				option2.setEnabled(false);
				checkAnswer(option2, 1);

			}
		});

		option3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				option3.setEnabled(false);
				checkAnswer(option3, 2);

			}
		});

		option4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				option4.setEnabled(false);
				checkAnswer(option4, 3);

			}
		});
		option5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				option5.setEnabled(false);
				checkAnswer(option5, 4);

			}
		});

		skipButton.setOnClickListener(new OnClickListener() {

			@SuppressLint("SyntheticAccessor")
			@Override
			public void onClick(View arg0) {
				// Every checkAnswer path disables this button. It is re-enabled only by
				// setScreenView or by the Next branch, which sets answered. So when answered is
				// false, no option has been tapped and userAnswers is still empty.
				if (!answered) {
					for (int i = 0; i < options.size(); i++) {
						userAnswers.add(-5);
					}
					gameItems.get(currentIndex).setUserAnswer(userAnswers);
					answerStatus = 0;

				}
				skipButton.setEnabled(false);
				// A skipped item is scored and logged like any other before the next item is
				// shown.
				calculateComplexity();
				setScreenView();
			}
		});

	}

	/**
	 * Scores the current item. elapsedSeconds is measured from the startTime set in setScreenView,
	 * the item's points are added to the running totals, and the complexity log is written. logId
	 * is replaced with the ids it returns, so the next call continues from them.
	 */
	private void calculateComplexity() {
		endTime = System.currentTimeMillis();
		elapsedSeconds = (endTime - startTime) / 1000;
		points = LifeGames.learningGamePoints(gameItems.get(currentIndex));
		correctScore = correctScore + points[0];
		stimuliScore = stimuliScore + points[1];

		LifeGames.LogComplexity log = SUICommon.calculateComplexity(traitId, actionId, levelId,
				complexity, points, elapsedSeconds, answerStatus);
		logId = log.log(logId[0], logId[1], 0);

	}

	/**
	 * Sizes views from the display. On a 1080x1920 screen the instruction gets a left margin of 86
	 * px (1080*0.08 truncated) and a top margin of 288 px. The footer is 153 px tall and pinned to
	 * the bottom.
	 */
	private void initialisePosition() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		RelativeLayout.LayoutParams instTextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		instTextParams.leftMargin = (int) (screenWidth * 0.08);
		instTextParams.topMargin = (int) (screenHeight * 0.15);
		instructionText.setLayoutParams(instTextParams);
		RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) (screenHeight * 0.08));
		footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		footer.setLayoutParams(footerParams);

	}

	/**
	 * Handles a tap on the option at index, which is both the position in options and the position
	 * in the answer flags. A flag of 1 is correct and anything else is treated as wrong. The tap
	 * is appended to userAnswers, and then the method decides whether the item is finished.
	 */
	@SuppressLint("SetTextI18n")
	protected void checkAnswer(TextView textView, int index) {

		if (correctAnswers.get(index) == 1) {

			textView.setTextColor(getResources().getColor(R.color.app_habit_progress_color));
			correctSelected++;
			consecutiveMistakes = 0;
			wrongInRound = 0;

			music.playCurrectMusic();

			// Once any option is tapped, the item can't be skipped. It must end by finding every
			// correct option or by running out of options.
			skipButton.setAlpha(0.3f);
			skipButton.setEnabled(false);
		} else {

			skipButton.setAlpha(0.3f);
			skipButton.setEnabled(false);
			answerStatus = 0;
			textView.setTextColor(Color.RED);

			music.playWrongMusic();

			wrongInRound++;
			// The check passes only when every option flagged 0 has been tapped. With four options
			// and one correct, zeroAnswerCount is 3, so the third wrong tap counts one consecutive
			// mistake.
			if (wrongInRound == zeroAnswerCount) {
				consecutiveMistakes++;
				// A correct tap resets the counter. Three items in a row where all wrong options
				// were tapped open the popup, and then the count starts over.
				if (consecutiveMistakes % 3 == 0) {
					DisplayPopUpDialog popUp = new DisplayPopUpDialog();
					popUp.showPopUpDialog(AppLearningActionActivity.this,
							actionId);
					consecutiveMistakes = 0;
					wrongInRound = 0;
				}
			}
		}
		userAnswers.add(index);
		// All correct options have been found. The item is stored and scored straight away, and a
		// one-second MyCountDownTimer is started with this activity.
		if (correctSelected == correctTotal) {
			for (int i = 0; i < options.size(); i++) {
				options.get(i).setEnabled(false);
			}

			gameItems.get(currentIndex).setUserAnswer(userAnswers);
			calculateComplexity();
			countDownTimer = new MyCountDownTimer(1000, 1000,
					AppLearningActionActivity.this);
			countDownTimer.start();
		} else {
			// One option is left untapped and not every correct one has been found. With four
			// options, this happens after three taps. The item is stored but not scored here:
			// scoring happens when Next is pressed, through the skip handler.
			if (userAnswers.size() == options.size() - 1) {
				for (int i = 0; i < options.size(); i++) {
					options.get(i).setEnabled(false);
				}
				skipButton.setAlpha(1.0f);
				skipButton.setEnabled(true);
				skipButton.setText("Next");
				answered = true;
				gameItems.get(currentIndex).setUserAnswer(userAnswers);
				// highlight the one remaining unchosen option
				for (int i = 0; i < options.size(); i++) {
					options.get(i).setEnabled(false);
					// Only the first untapped index is highlighted. In the four-option case there
					// is exactly one.
					if (!userAnswers.contains(i)) {
						options.get(i).setTextColor(getResources().getColor(R.color.app_habit_progress_color));
						blinkAnimation = AnimationUtils.loadAnimation(
								AppLearningActionActivity.this, R.anim.blink_anim);
						// A 500 ms blink that reverses and repeats 4 times, so five passes in
						// total.
						blinkAnimation.setDuration(500);
						blinkAnimation.setRepeatMode(Animation.REVERSE);
						blinkAnimation.setRepeatCount(4);
						options.get(i).startAnimation(blinkAnimation);
						break;
					}
				}

			}
		}

	}

	/**
	 * Inflates the screen's menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.app_learning_action, menu);
		return true;
		}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
			}
		return super.onOptionsItemSelected(item);
		}

	/**
	 * Only session-level values are saved. Per-item state, such as options, answers and counters,
	 * is rebuilt by setScreenView when the activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("traitId", traitId);
		outState.putInt("actionId", actionId);
		outState.putInt("levelId", levelId);
		outState.putInt("complexity", complexity);
		outState.putInt("complexityScale", complexityScale);
		outState.putInt("stimuliCount", stimuliCount);
		outState.putFloat("correctScore", correctScore);
		outState.putFloat("stimuliScore", stimuliScore);
		outState.putIntArray("logId", logId);
		outState.putInt("actionSubType", actionSubType);
		// The current item is shown again after recreation, so only the items before it are kept.
		outState.putInt("count", currentIndex - 1);
		// The subList view is copied into a new ArrayList because putParcelableArrayList takes an
		// ArrayList.
		outState.putParcelableArrayList("objectList",
				new ArrayList<LifeGameLearningGame>(gameItems.subList(0, currentIndex)));
	}

	/**
	 * Moves to the next item. currentIndex is incremented first. After the last item, the results
	 * go to ProceedScreenActivity. Otherwise the instruction is chosen, per-item state is reset,
	 * more items are loaded, and the views are filled.
	 */
	@SuppressLint("SetTextI18n")
	public void setScreenView() {
		currentIndex++;
		// With stimuliCount 5, indexes 0 to 4 are shown, and the sixth call (index 5) leaves the
		// screen.
		if (currentIndex >= stimuliCount) {

			Intent intent = new Intent(AppLearningActionActivity.this,
					ProceedScreenActivity.class);
			intent.putExtra("traitId", traitId);
			intent.putExtra("actionId", actionId);
			intent.putExtra("levelId", levelId);
			intent.putExtra("complexity", complexity);
			intent.putExtra("complexityScale", complexityScale);
			// Both totals are sums of int points, so the casts keep their values. The accumulated
			// stimuli score is sent under the "stimuliCount" key.
			intent.putExtra("correctCount", (int) correctScore);
			intent.putExtra("stimuliCount", (int) stimuliScore);
			intent.putExtra("logId", logId);
			intent.putExtra("isLogged", true);
			intent.putExtra("actionSubType", actionSubType);
			startActivity(intent);
			this.finish();
		} else {
		
			// Each listed actionId follows one of two patterns. In the first, indexes 3 and 4 ask
			// the user to complete a statement. In the second, only index 2 does. Every other
			// index, and every unlisted actionId, asks for the right answer.
			switch (actionId) {
			case 3108:
				if (currentIndex==0||currentIndex==1||currentIndex==2)
					instructionText.setText("Choose the right answer:");
				else if (currentIndex==3||currentIndex==4) 
					instructionText.setText("Complete the following statement:");
				else
					instructionText.setText("Choose the right answer:");
				break;

			case 3109:
				if (currentIndex==0||currentIndex==1)
					instructionText.setText("Choose the right answer:");
				else if (currentIndex==2) 
					instructionText.setText("Complete the following statement:");
				else
					instructionText.setText("Choose the right answer:");
				break;

			case 4106:
				if (currentIndex==0||currentIndex==1||currentIndex==2)
					instructionText.setText("Choose the right answer:");
				else if (currentIndex==3||currentIndex==4) 
					instructionText.setText("Complete the following statement:");
				else
					instructionText.setText("Choose the right answer:");
				break;

			case 4109:
				if (currentIndex==0||currentIndex==1)
					instructionText.setText("Choose the right answer:");
				else if (currentIndex==2) 
					instructionText.setText("Complete the following statement:");
				else
					instructionText.setText("Choose the right answer:");
				break;

			case 4113:
				if (currentIndex==0||currentIndex==1||currentIndex==2)
					instructionText.setText("Choose the right answer:");
				else if (currentIndex==3||currentIndex==4) 
					instructionText.setText("Complete the following statement:");
				else
					instructionText.setText("Choose the right answer:");
				break;
				
				
			case 5107:
				if (currentIndex==0||currentIndex==1||currentIndex==2)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==3||currentIndex==4) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;

			case 5110:
				if (currentIndex==0||currentIndex==1)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==2) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;
				
			case 6107:
				if (currentIndex==0||currentIndex==1||currentIndex==2)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==3||currentIndex==4) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;

			case 6110:
				if (currentIndex==0||currentIndex==1)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==2) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;

			case 8114:
				if (currentIndex==0||currentIndex==1||currentIndex==2)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==3||currentIndex==4) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;

			case 8117:
				if (currentIndex==0||currentIndex==1)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==2) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;
			case 9107:
				if (currentIndex==0||currentIndex==1||currentIndex==2)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==3||currentIndex==4) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;

			case 9110:
				if (currentIndex==0||currentIndex==1)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==2) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;
				
		
			case 9113:
				if (currentIndex==0||currentIndex==1||currentIndex==2)
					instructionText.setText("Choose the right answer:");
				else if (currentIndex==3||currentIndex==4) 
					instructionText.setText("Complete the following statement:");
				else
					instructionText.setText("Choose the right answer:");
				break;
				
			case 9116:
				if (currentIndex==0||currentIndex==1)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==2) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;

			case 12105:
				if (currentIndex==0||currentIndex==1||currentIndex==2)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==3||currentIndex==4) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;

			case 12108:
				if (currentIndex==0||currentIndex==1)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==2) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;
				
			case 13107:
				if (currentIndex==0||currentIndex==1||currentIndex==2)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==3||currentIndex==4) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;

			case 13110:
				if (currentIndex==0||currentIndex==1)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==2) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;
				
			case 20106:
			case 20109:
				if (currentIndex==0||currentIndex==1||currentIndex==2)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==3||currentIndex==4) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;
				
			case 20113:
				if (currentIndex==0||currentIndex==1)
					instructionText.setText("Choose the right answer:");
				else if (currentIndex==2) 
					instructionText.setText("Complete the following statement:");
				else
					instructionText.setText("Choose the right answer:");
				break;
				
			case 24116:
				if (currentIndex==0||currentIndex==1||currentIndex==2)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==3||currentIndex==4) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;
			case 24119:
				if (currentIndex==0||currentIndex==1)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==2) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;
			case 25105:	
				if (currentIndex==0||currentIndex==1||currentIndex==2)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==3||currentIndex==4) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;
			case 25108:
				if (currentIndex==0||currentIndex==1)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==2) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;
			case 25112:
				if (currentIndex==0||currentIndex==1||currentIndex==2)
				{
					instructionText.setText("Choose the right answer:");
				}
				else if (currentIndex==3||currentIndex==4) 
				{
					instructionText.setText("Complete the following statement:");
				}
				else
				{
					instructionText.setText("Choose the right answer:");
				}
				break;
				
			case 25116:
				if (currentIndex==0||currentIndex==1)
					instructionText.setText("Choose the right answer:");
				else if (currentIndex==2) 
					instructionText.setText("Complete the following statement:");
				else
					instructionText.setText("Choose the right answer:");
				break;
				
			// Unlisted action ids always get the plain instruction.
			default:
				instructionText.setText("Choose the right answer:");
				break;

			}
			startTime = System.currentTimeMillis();

			// Blinks from the previous item are stopped before the list is cleared. After
			// clearing, those views could no longer be reached through options.
			for (int i = 0; i < options.size(); i++) {
				options.get(i).clearAnimation();
			}
			options.clear();

			// These resets must happen before any tap on the new item. checkAnswer compares
			// against correctTotal and zeroAnswerCount, which the loop below rebuilds from zero.
			correctTotal = 0;
			correctSelected = 0;
			skipButton.setText("Skip");
			skipButton.setAlpha(1.0f);
			skipButton.setEnabled(true);
			answered = false;
			answerStatus = 1;
			wrongInRound = 0;
			zeroAnswerCount = 0;
			
			// The returned items are appended, not swapped in. The item shown is whatever sits at
			// position currentIndex in the combined list.
			gameItems.addAll(LifeGames.learningGameInitItems(actionId,
					levelId, currentIndex + 1));
			// A missing item shows a blocking dialog, and closing it finishes the activity.
			if (gameItems.size() > currentIndex) 
			{
				// Any count other than 4 shows and adds the fifth option view.
				optionCount = gameItems.get(currentIndex).getNoOfOptions();
				options.add(option1);
				options.add(option2);
				options.add(option3);
				options.add(option4);
				if (optionCount == 4) {
					option5.setVisibility(View.GONE);
				} else {
					option5.setVisibility(View.VISIBLE);
					options.add(option5);
				}
				questionText.setText(gameItems.get(currentIndex).getQuestion());

				for (int i = 0; i < options.size(); i++) {

					// The item's options array must have at least as many entries as there are
					// option views in use: 4 or 5.
					options.get(i).setText(
							gameItems.get(currentIndex).getOptions()[i]);
					options.get(i).setTextColor(Color.BLACK);
					options.get(i).setEnabled(true);

				}
				correctAnswers = new ArrayList<Integer>();
				userAnswers = new ArrayList<Integer>();
				// A flag of 1 adds to correctTotal and a flag of 0 adds to zeroAnswerCount. Any
				// other value counts toward neither, but checkAnswer still treats a tap on it as
				// wrong.
				for (int i = 0; i < gameItems.get(currentIndex).getAnswer().length; i++) {

					correctAnswers.add(gameItems.get(currentIndex).getAnswer()[i]);
					if (gameItems.get(currentIndex).getAnswer()[i] == 1)
						correctTotal++;
					if (gameItems.get(currentIndex).getAnswer()[i] == 0)
						zeroAnswerCount++;
				}

			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(AppLearningActionActivity.this).create();
				alertDialog.setCancelable(false);
				alertDialog.setTitle("Alert");
				alertDialog.setMessage("No data available.");
				alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
								AppLearningActionActivity.this.finish();
							}
						});
				alertDialog.show();
			}

		}
	}

}
