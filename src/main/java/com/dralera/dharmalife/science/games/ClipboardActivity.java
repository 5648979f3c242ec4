/*
 * Runs a timed question game: each round shows a situation with two or three options, the player
 * picks one (subtypes 505 and 518) or toggles several and presses Done, and showAnswers marks the
 * result and scores it. setScreenViews advances the round by incrementing count and loads the item
 * at that index from gameItems, while submitAnswer scores, logs and reports the current item. The
 * click handlers, showAnswers and setScreenViews share the count, userAnswers, correctAnswers,
 * anyWrong and hasSelection fields. onResume starts a round and onStop decrements count, so a
 * question left unanswered is shown again. Once count reaches stimuliCount, the summed scores go
 * to ProceedScreenActivity.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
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
import com.dralera.database.games.LifeGameBiasTesterGame;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.DisplayPopUpDialog;
import com.dralera.dharmalife.science.games.common.AppMusic;

import dharma.common.SUICommon;

import java.util.ArrayList;

public class ClipboardActivity extends Activity implements View.OnClickListener {

	int traitId, actionId, levelId, complexity, complexityScale, stimuliCount, correctCount;
	/**
	 * Pair of log ids passed to each log call and replaced by its result, so each answer's log
	 * entry is chained to the previous one.
	 */
	int[] logId = { -1, -1 };
	/**
	 * Index of the current question in gameItems; it starts at -1 so that the first setScreenViews
	 * call makes it 0.
	 */
	int count = -1;
	/**
	 * Set to -1 before any question, reset to 0 by setScreenViews, and set to 1 by showAnswers
	 * only when a correct option was picked and nothing was wrong.
	 */
	int answerState = -1;
	int isCreateMode, actionSubType;
	AppMusic music;
	long questionStartMillis = 0, answerTimeMillis = 0, responseDuration = 0;
	ClipboardCountDownTimer countDownTimer;
	float stimuliScore = 0, correctScore = 0;
	RelativeLayout bottomLayout;
	LinearLayout option1Layout, option2Layout, option3Layout;
	ArrayList<LifeGameBiasTesterGame> gameItems;
	TextView situationTextView, option1TextView, option2TextView, option3TextView;
	Button optionButton1, optionButton2, optionButton3;
	Button skipButton;
	ArrayList<Button> optionButtons;
	ArrayList<Integer> correctAnswers, userAnswers;
	ArrayList<TextView> optionTextViews;
	Animation blinkAnimation;
	int correctAnswerCount = 0, wrongAnswerCount = 0;
	long staredMillis;
	/**
	 * Index 0 is added to correctScore and index 1 to stimuliScore after each answer.
	 */
	int[] lastPoints = { -1, -1 };
	int firstQuestion = 0, skipped = 0;
	/**
	 * anyWrong stays true from a wrong answer until the next question loads, which makes the skip
	 * button act as Next; hasSelection makes it act as Done.
	 */
	boolean anyWrong = false, hasSelection = false;
	/**
	 * Counts consecutive wrong answers; it is reset to 0 on any fully correct answer and after
	 * each pop-up.
	 */
	int popUpCounter = 0;

	private void initializationView() {
		music = new AppMusic(this);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = (int) metrics.widthPixels;
		int height = metrics.heightPixels;

		// Margins scale a 374 by 640 reference layout to the screen, e.g. on a 1080 px wide screen
		// the side margin is 42 * 1080 / 374 = 121 px.
		int staticPaddingSideQuestion = (int) (42.0f * width / 374.0f);
		int staticPaddingTopQuestion = (int) (90.0f * height / 640.0f);

		int staticPaddingSideOptions = (int) (65.0f * width / 374.0f);
		int staticPaddingTopOptions = (int) (20.0f * height / 640.0f);
		// Square option buttons take about 8.8% of the screen width, e.g. 1080 * 4.5 / 51 = 95 px.
		int staticOptionSize = (int) (width * 4.5f / 51);
		int bottomLayoutHeight = (int) (height * 0.08f);

		RelativeLayout.LayoutParams questionLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		questionLayoutParams.setMargins(staticPaddingSideQuestion, staticPaddingTopQuestion, staticPaddingSideQuestion,
				0);

		situationTextView.setLayoutParams(questionLayoutParams);

		LinearLayout.LayoutParams option1LayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		option1LayoutParams.setMargins(staticPaddingSideOptions, staticPaddingTopOptions, staticPaddingSideOptions,
				0);
		// One parameter object is shared by all three option rows, so they always get identical
		// margins.
		option1Layout.setLayoutParams(option1LayoutParams);
		option2Layout.setLayoutParams(option1LayoutParams);
		option3Layout.setLayoutParams(option1LayoutParams);

		LinearLayout.LayoutParams optionButtonLayoutParams = new LinearLayout.LayoutParams(staticOptionSize,
				staticOptionSize);
		optionButtonLayoutParams.gravity = android.view.Gravity.CENTER_VERTICAL;
		optionButton1.setLayoutParams(optionButtonLayoutParams);
		optionButton2.setLayoutParams(optionButtonLayoutParams);
		optionButton3.setLayoutParams(optionButtonLayoutParams);

		android.widget.RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, bottomLayoutHeight);
		rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayout.setLayoutParams(rl);

	}

	void submitAnswer() {

		answerTimeMillis = System.currentTimeMillis();
		// Whole seconds through integer division, e.g. 2999 ms gives 2.
		responseDuration = (answerTimeMillis - questionStartMillis) / 1000;
		gameItems.get(count).setUserAnswer(userAnswers);
		// The item must carry the user answer before it is scored, so setUserAnswer has to run
		// first.
		lastPoints = LifeGames.biasTesterGamePoints(traitId, actionId, gameItems.get(count));
		correctScore = correctScore + lastPoints[0];
		stimuliScore = stimuliScore + lastPoints[1];

		LifeGames.LogComplexity logComplexity = SUICommon.calculateComplexity(traitId, actionId, levelId,
				complexity, lastPoints, responseDuration, answerState);
		// The last argument is 1 in create mode and 0 otherwise.
		if (isCreateMode == 1) {
			logId = logComplexity.log(logId[0], logId[1], 1);
		} else {
			logId = logComplexity.log(logId[0], logId[1], 0);
		}

		// Only the item at index 0 is reported as the first question.
		if (count == 0) {
			firstQuestion = 1;
		} else {
			firstQuestion = 0;
		}

		// A failed report is only printed, so scoring and logging above still count and the game
		// goes on.
		try {
			LifeReport.reportBiasTesterGame(traitId, actionId, levelId, complexity, firstQuestion,
					gameItems.get(count), skipped, responseDuration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint({ "SetTextI18n", "UseCompatLoadingForDrawables" })
	protected void showAnswers() {
		hasSelection = false;
		// The loop is bounded by the item's answer array and indexes optionButtons and
		// optionTextViews with it, so an item must not have more answers than there are visible
		// options.
		for (int i = 0; i < correctAnswers.size(); i++) {
			final Button optionButton = optionButtons.get(i);
			final TextView optionTextView = optionTextViews.get(i);
			optionButtons.get(i).setClickable(false);
			optionTextViews.get(i).setClickable(false);
			// Correct option that was picked: shown as correct and counted.
			if (correctAnswers.get(i) == 1) {
				if (userAnswers.contains(i)) {
					optionButton.setBackground(this.getResources().getDrawable(R.drawable.opt_correct));
					correctAnswerCount++;
					answerState = 1;
				} else {
					// Correct option that was missed: shown as correct but blinking, and the whole
					// answer counts as wrong.
					optionButton.setBackground(this.getResources().getDrawable(R.drawable.opt_correct));
					anyWrong = true;

					blinkAnimation = new AlphaAnimation(0.2f, 1);
					blinkAnimation.setRepeatMode(Animation.REVERSE);
					blinkAnimation.setRepeatCount(Animation.INFINITE);
					blinkAnimation.setDuration(500);
					optionButton.startAnimation(blinkAnimation);
					optionTextView.startAnimation(blinkAnimation);
				}
			} else if (correctAnswers.get(i) == 0) {
				if (userAnswers.contains(i)) {
					optionButton.setBackground(this.getResources().getDrawable(R.drawable.opt_wrong));
					answerState = 0;
					anyWrong = true;
				}
			}
		}
		// One wrong or missed option overrides any earlier answerState of 1, so mixed answers
		// score as 0.
		if (anyWrong) {
			answerState = 0;
		}
		// submitAnswer is called after answerState is final because it passes answerState to the
		// complexity calculation.
		submitAnswer();

		if (anyWrong) {
			playFeedbackMusic(false);
			skipButton.setText("Next");
			skipButton.setAlpha(1F);
			skipButton.setEnabled(true);
			popUpCounter++;
			wrongAnswerCount++;
			// A pop-up appears on every third wrong answer in a row, e.g. wrong, wrong, wrong
			// shows it and resets the counter, while any correct answer in between starts the
			// count again.
			if (popUpCounter % 3 == 0) {
				new DisplayPopUpDialog().showPopUpDialog(this, actionId);
				popUpCounter = 0;
			}

		} else {
			playFeedbackMusic(true);
			popUpCounter = 0;
			skipButton.setText("Skip");
			skipButton.setAlpha(.3F);
			skipButton.setEnabled(false);
			// On a correct answer the skip button is disabled and a timer of 800 ms with an 800 ms
			// tick starts, given this activity.
			countDownTimer = new ClipboardCountDownTimer(this, 800, 800);
			countDownTimer.start();
		}
	}

	void playFeedbackMusic(boolean playTrue) {
		if (playTrue) {
			music.playCurrectMusic();
		} else if (!playTrue) {
			music.playWrongMusic();
		}
	}

	public void clearActivityObjects() {

		skipButton = null;
		situationTextView = null;
		optionTextViews = null;
		optionButtons = null;
		gameItems = null;
		countDownTimer = null;
		blinkAnimation = null;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onClick(View v) {
		// The tag is the option index set in onCreate, shared by each button and its text view, so
		// both map to the same answer index.
		int tag = (int) v.getTag();

		// Single-pick subtypes: the first tap locks all options and is checked at once.
		if (actionSubType == 505 || actionSubType == 518) {
			v.setSelected(true);
			userAnswers.add(tag);
			for (int i = 0; i < optionButtons.size(); i++) {
				optionButtons.get(i).setClickable(false);
				optionTextViews.get(i).setClickable(false);
			}
			showAnswers();
		} else {
			// A tap on option text is redirected to its button so the selected state and
			// background always live on the button.
			if (optionTextViews.contains(v)) {
				for (int i = 0; i < optionTextViews.size(); i++) {
					if (v == optionTextViews.get(i)) {
						v = optionButtons.get(i);
						break;
					}
				}
			}
			if (v.isSelected()) {
				v.setSelected(false);
				v.setBackgroundResource(R.drawable.opt_box);
				// Only the first matching index is removed; selecting adds each index at most
				// once, since the next tap deselects it.
				for (int i = 0; i < userAnswers.size(); i++) {
					if (tag == userAnswers.get(i)) {
						userAnswers.remove(i);
						break;
					}
				}
			} else {
				v.setSelected(true);
				v.setBackgroundResource(R.drawable.opt_selected);
				userAnswers.add(tag);
			}
			// The skip button reads Done while anything is selected; pressing it then calls
			// showAnswers.
			if (userAnswers.size() > 0) {
				skipButton.setText("Done");
				hasSelection = true;
			} else {
				skipButton.setText("Skip");
				hasSelection = false;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Stores the application context in a static field, not the activity, so that field never
		// keeps this activity alive.
		LifeLiteral.CONTEXT = this.getApplicationContext();

		// A fresh start reads its setup from the intent; a recreated activity restores the fields
		// saved in onSaveInstanceState, including count and the loaded game items.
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
			if (gameItems == null) {
				gameItems = new ArrayList<LifeGameBiasTesterGame>();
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
			count = savedInstanceState.getInt("count");
			responseDuration = savedInstanceState.getLong("responseDuration");
			gameItems = savedInstanceState.getParcelableArrayList("objectList");
			staredMillis = savedInstanceState.getLong("staredMillis");
			correctAnswerCount = savedInstanceState.getInt("correctAnswerCount");
			wrongAnswerCount = savedInstanceState.getInt("wrongAnswerCount");
			isCreateMode = savedInstanceState.getInt("isCreateMode");
			correctScore = savedInstanceState.getFloat("correctScore");
			stimuliScore = savedInstanceState.getFloat("stimuliScore");
		}
		setContentView(R.layout.notepad_selection_game);

		situationTextView = (TextView) findViewById(R.id.situationTextView);
		optionButton1 = (Button) findViewById(R.id.optionButton1);
		optionButton2 = (Button) findViewById(R.id.optionButton2);
		optionButton3 = (Button) findViewById(R.id.optionButton3);
		skipButton = (Button) findViewById(R.id.skipButton);

		option1TextView = (TextView) findViewById(R.id.option1TextView);
		option2TextView = (TextView) findViewById(R.id.option2TextView);
		option3TextView = (TextView) findViewById(R.id.option3TextView);

		ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
		RelativeLayout childRelativeLayout = (RelativeLayout) findViewById(R.id.childRelativeLayout);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
		option1Layout = (LinearLayout) findViewById(R.id.option1Layout);
		option2Layout = (LinearLayout) findViewById(R.id.option2Layout);
		option3Layout = (LinearLayout) findViewById(R.id.option3Layout);
		LinearLayout optionsLinearLayout = (LinearLayout) findViewById(R.id.optionsLinearLayout);

		// Screen initialization
		initializationView();

		// For two options
		if (actionSubType == 505 || actionSubType == 518) {
			// The third option row is hidden for the two-option subtypes.
			option3Layout.setVisibility(View.GONE);
		}

		optionButtons = new ArrayList<Button>();
		optionButtons.add(0, optionButton1);
		optionButtons.add(1, optionButton2);
		// The third button and text view are handled only for subtype 510; for other subtypes only
		// the first two options respond.
		if (actionSubType == 510) {
			optionButtons.add(2, optionButton3);
		}

		optionTextViews = new ArrayList<TextView>();
		optionTextViews.add(0, option1TextView);
		optionTextViews.add(1, option2TextView);
		if (actionSubType == 510) {
			optionTextViews.add(2, option3TextView);
		}

		// Tags and listeners are set on the same index for button and text, which onClick relies
		// on when it maps text to button.
		for (int i = 0; i < optionButtons.size(); i++) {
			optionButtons.get(i).setTag(i);
			optionTextViews.get(i).setTag(i);
			optionButtons.get(i).setOnClickListener(this);
			optionTextViews.get(i).setOnClickListener(this);
		}

		skipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Presses are ignored once all questions are used.
				if (count < stimuliCount) {
					// With a selection the button acts as Done; showAnswers clears hasSelection,
					// so the next press cannot check the same answer twice.
					if (hasSelection) {
						showAnswers();
					} else {
						// After a wrong answer the button acts as Next: the answer was already
						// submitted, so it only disables itself and moves on.
						if (anyWrong) {
							skipButton.setEnabled(false);
						} else {
							// A skip records -5 for every option so no index matches any option,
							// then scores the question with answerState 0.
							skipped = 1;
							for (int index = 0; index < optionTextViews.size(); index++) {
								userAnswers.add(-5);
							}
							answerTimeMillis = System.currentTimeMillis();
							responseDuration = (answerTimeMillis - questionStartMillis) / 1000;
							answerState = 0;
							submitAnswer();
						}
						// Both Next and Skip load the next question.
						setScreenViews();
					}

				}
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music and the pending timer stop when the activity leaves the foreground.
		if (music != null) {
			music.stopMusic();
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// System Date
		Boolean firstRunFlag = SUICommon.firstRunForDay(this);

		// Each resume loads a question only if firstRunForDay allows it; otherwise the activity
		// closes.
		if (firstRunFlag) {
			setScreenViews();
		} else {
			finish();
		}
		// Set on every resume, after the check, including when the activity is finishing.
		staredMillis = new LifeTimestamp().getTime().getTime();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("traitId", traitId);
		outState.putInt("actionId", actionId);
		outState.putInt("levelId", levelId);
		outState.putInt("complexity", complexity);
		outState.putInt("complexityScale", complexityScale);
		outState.putInt("stimuliCount", stimuliCount);
		outState.putInt("correctCount", correctCount);
		outState.putIntArray("logId", logId);
		outState.putInt("count", count);
		outState.putLong("responseDuration", responseDuration);
		// Saving the loaded items lets a recreated activity show the same questions at the same
		// count.
		outState.putParcelableArrayList("objectList", gameItems);
		outState.putLong("staredMillis", staredMillis);
		outState.putInt("correctAnswerCount", correctAnswerCount);
		outState.putInt("wrongAnswerCount", wrongAnswerCount);
		outState.putInt("isCreateMode", isCreateMode);
		outState.putInt("actionSubType", actionSubType);
		outState.putFloat("correctScore", correctScore);
		outState.putFloat("stimuliScore", stimuliScore);

	}

	/**
	 * count is decremented here because onResume always calls setScreenViews, which increments it.
	 * The net effect is that the same question is shown again after the activity returns to the
	 * foreground, unless it has already been answered.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (!anyWrong && answerState != 1) count--;
		// Blinking from a missed answer is stopped so it does not carry over while the activity is
		// stopped.
		if (blinkAnimation != null) {
			blinkAnimation.cancel();
			blinkAnimation.reset();
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@SuppressLint("SetTextI18n")
	public boolean setScreenViews() {

		boolean gameStarted = true;
		// Incremented before the end check, so with stimuliCount 5 the game ends on the call that
		// makes count 5, after questions 0 to 4.
		count++;

		// Clears the blinking left on missed options by the previous answer.
		if (blinkAnimation != null) {
			for (int index = 0; index < optionButtons.size(); index++) {
				optionButtons.get(index).clearAnimation();
				optionTextViews.get(index).clearAnimation();
				blinkAnimation.cancel();
				blinkAnimation.reset();
			}
		}
		questionStartMillis = System.currentTimeMillis();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}

		// The end screen receives the summed scores truncated to int under the correctCount and
		// stimuliCount keys, e.g. a correctScore of 7.0 is sent as 7.
		if (count >= stimuliCount) {
			Intent intent = new Intent(this, ProceedScreenActivity.class);
			intent.putExtra("traitId", traitId);
			intent.putExtra("actionId", actionId);
			intent.putExtra("levelId", levelId);
			intent.putExtra("complexity", complexity);
			intent.putExtra("complexityScale", complexityScale);
			intent.putExtra("correctCount", (int) correctScore);
			intent.putExtra("stimuliCount", (int) stimuliScore);
			intent.putExtra("actionSubType", actionSubType);
			intent.putExtra("logId", logId);
			intent.putExtra("isLogged", true);
			if (isCreateMode == 1) {
				// Only create mode passes a position extra to the next screen.
				intent.putExtra("position", 3);
			}
			startActivity(intent);
			clearActivityObjects();
			finish();

			gameStarted = false;
		} else {

			// Every new question starts with the skip button enabled and reading Skip, undoing the
			// state left by showAnswers.
			skipButton.setAlpha(1F);
			skipButton.setText("Skip");
			skipButton.setEnabled(true);

			answerState = 0;
			anyWrong = false;
			skipped = 0;
			for (int index = 0; index < optionButtons.size(); index++) {
				optionButtons.get(index).setSelected(false);
				optionTextViews.get(index).setSelected(false);
			}

			// Items are appended on every call and read back with gameItems.get(count), so the
			// list has to grow in step with count. A missing item for count triggers the alert below.
			gameItems.addAll(isCreateMode == 1 ? LifeGames.biasTesterGameInitItems(actionId, 1, 1, isCreateMode)
					: LifeGames.biasTesterGameInitItems(actionId, levelId, 1, isCreateMode));

			// If no item exists for this count, the player is asked to add more text and the
			// activity closes when OK is pressed.
			if (gameItems.size() <= count) {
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
			} else {
				situationTextView.setText(gameItems.get(count).getQuestion());

				for (int index = 0; index < optionTextViews.size(); index++) {
					// Each item's options array must have at least as many entries as there are
					// visible option views.
					optionTextViews.get(index).setText(gameItems.get(count).getOptions()[index]);
					optionTextViews.get(index).setEnabled(true);
					optionTextViews.get(index).setClickable(true);
				}

				for (int index = 0; index < optionButtons.size(); index++) {
					optionButtons.get(index).setBackgroundResource(R.drawable.opt_box);
					optionButtons.get(index).setEnabled(true);
					optionButtons.get(index).setClickable(true);
				}

				// New lists per question so answers from the previous question cannot leak into
				// this one.
				correctAnswers = new ArrayList<Integer>();
				userAnswers = new ArrayList<Integer>();
				for (int index = 0; index < gameItems.get(count).getAnswer().length; index++) {
					correctAnswers.add(gameItems.get(count).getAnswer()[index]);
				}
			}
		}

		return gameStarted;
	}

}
