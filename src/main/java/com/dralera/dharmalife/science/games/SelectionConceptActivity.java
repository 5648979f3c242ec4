/*
 * Runs a multi-round game in which the player picks one of two concepts and then marks which of
 * three options fit it, with scored feedback. Each round, nextQuestion shows the concept page and
 * loads items. A concept click calls showQuestion to fill the option views from that concept's
 * option and answer arrays, and option clicks toggle entries in userAnswers. The skip button then
 * either calls displaySolution, records the round through recordAnswer, or records a skip before
 * advancing. count indexes gameItems for all of these methods, and once it reaches stimuliCount
 * the totals go to ProceedScreenActivity and the activity finishes.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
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
import com.dralera.database.games.LifeGameSelfConfidenceConceptGame;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.DisplayPopUpDialog;
import com.dralera.dharmalife.science.games.common.AppMusic;

import dharma.common.SUICommon;

import java.util.ArrayList;

/**
 * Handles clicks on the two concept views and the three option views; the skip button gets its own
 * listener in onCreate.
 */
public class SelectionConceptActivity extends Activity implements View.OnClickListener {

	RelativeLayout parentLayout, childLayout;
	TextView situationText, instructionText, selectedConceptText, option1View, option2View, option3View;
	Button skipButton;
	LinearLayout conceptPageLayout;
	TextView concept1Text, concept2Text;

	int backgroundId, buttonBackgroundId, textColorId;
	ArrayList<LifeGameSelfConfidenceConceptGame> gameItems;
	ArrayList<TextView> optionViews;
	ArrayList<Integer> answers, userAnswers;
	AppMusic music;

	MyCountDownTimer countDownTimer;
	/**
	 * count starts at -1 so the first pre-increment in nextQuestion makes it 0; logId is replaced
	 * by the intent extra or saved state and then by every log call.
	 */
	int traitId, actionId, levelId, complexity, actionSubType, complexityScale,
			stimuliCount, correctCount, logId[] = {-1, -1}, count = -1, correctAnswerCount = 0,
			wrongAnswerCount = 0;

	int blinkDuration = 800;
	/**
	 * startMillis is set when a round begins, and recordAnswer turns the gap up to its own call
	 * into responseDuration in whole seconds.
	 */
	long responseDuration, staredMillis, startMillis = 0, stopMillis = 0;
	int conceptChoice = -1;
	/**
	 * Running sums of points[0] and points[1] from every recorded round; they are cast to int when
	 * handed to the proceed screen.
	 */
	float correctAnswers = 0, totalQuestions = 0;
	/**
	 * Per-round tallies that displaySolution compares: options marked correct versus correct
	 * options the player picked; nextQuestion resets both.
	 */
	int correctOptions = 0, correctSelectedOptions = 0;
	int reportActionSubType = 0;
	boolean timeUp;
	int skip = 0, wrongCount = 0;
	/**
	 * solutionState true means the solution is on screen, so the next skip-button press records
	 * and advances instead of showing it again.
	 */
	boolean solutionState = false, optionIsSelected = false, solutionPage = false, wrongOption = false;
	int answer = -1;// -1:none 0:wrong 1:right

	String concept1 = "", concept2 = "", chosenConcept = "";

	@SuppressLint("SetTextI18n")
	private void displaySolution() {
		for (int i = 0; i < answers.size(); i++) {
			TextView currentTextView = optionViews.get(i);
			optionViews.get(i).setEnabled(false);
			if (answers.get(i) == 1) {
				correctOptions++;
				if (userAnswers.contains(i)) {
					currentTextView.setBackgroundResource(R.drawable.correct_answer_background_img);
					currentTextView.setTextColor(getResources().getColor(R.color.app_text_color));
					correctAnswerCount++;
					correctSelectedOptions++;
					answer = 1;
				} else {
					solutionPage = true;
					currentTextView.setBackgroundResource(R.drawable.correct_answer_background_img);
					currentTextView.setTextColor(getResources().getColor(R.color.app_text_color));
					blinkAnimation = new AlphaAnimation(0.2f, 1.0f);
					blinkAnimation.setDuration(blinkDuration);
					blinkAnimation.setRepeatCount(Animation.INFINITE); //Repeat animation infinitely
					blinkAnimation.setRepeatMode(Animation.REVERSE);
					currentTextView.startAnimation(blinkAnimation);
				}
			} else if (answers.get(i) == 0 && userAnswers.contains(i)) {
				currentTextView.setBackgroundResource(R.drawable.wrong_answer_background_img);
				currentTextView.setTextColor(getResources().getColor(R.color.app_text_color));
				wrongAnswerCount++;
				answer = 0;
				wrongOption = true;
			}
		}

		// Example: answers [1,0,1] with picks {0,2} gives 2 correct of 2 and no wrong pick, so
		// answer is 1; picks {0} only gives 2 versus 1, so answer is 0 and index 2 blinks with
		// solutionPage set.
		answer = (correctOptions == correctSelectedOptions && !wrongOption) ? 1 : 0;
		// On a full match the round is recorded here and a timer of blinkDuration (800 ms) calls
		// nextQuestion in mode 0, so the player never presses the button.
		if (correctOptions == correctSelectedOptions && !wrongOption) {
			skipButton.setAlpha((float) .3);
			skipButton.setEnabled(false);
			recordAnswer();
			playFeedbackMusic(true);
			countDownTimer = new MyCountDownTimer(blinkDuration, blinkDuration, this, 0);
			countDownTimer.start();
		}

		// wrongCount carries over between rounds; misses on three rounds in a row show the pop-up
		// on the third and restart the count, and solutionState sends the next press to the
		// recording path.
		if (wrongOption || solutionPage) {
			wrongCount++;
			playFeedbackMusic(false);
			if (wrongCount % 3 == 0) {
				new DisplayPopUpDialog().showPopUpDialog(this, actionId);
				wrongCount = 0;
			}
			skipButton.setText("Next");
			solutionState = true;
		} else {
			// A fully correct round breaks the miss streak.
			wrongCount = 0;
		}
	}

	/**
	 * Must run while count still points at the current round, that is before nextQuestion
	 * increments it; response time uses integer division, so 4500 ms becomes 4 seconds.
	 */
	protected void recordAnswer() {
		gameItems.get(count).setUserAnswer(userAnswers);
		gameItems.get(count).setUserConceptId(conceptChoice);
		stopMillis = System.currentTimeMillis();
		responseDuration = (stopMillis - startMillis) / 1000;
		int points[] = LifeGames.selectionWithConceptGamePoints(gameItems.get(count));
		correctAnswers = correctAnswers + points[0];
		totalQuestions = totalQuestions + points[1];
		LifeGames.LogComplexity logComplexity = SUICommon.calculateComplexity(traitId, actionId, levelId, complexity, points, responseDuration, answer);
		// The pair returned by the log call replaces logId, so the next round's log receives the
		// ids from this one.
		logId = logComplexity.log(logId[0], logId[1], 0);
		// A failing report is printed and swallowed so the round still advances.
		try {
			LifeReport.reportConceptSelectionGame(traitId, actionId, levelId, complexity, reportActionSubType, gameItems.get(count), skip, responseDuration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("SetTextI18n")
	void showQuestion() {
		// For traitId 71 the label shows the other concept: choosing 1 displays concept2 and
		// choosing 2 displays concept1.
		if (traitId == 71) {
			if (conceptChoice == 1) {
				chosenConcept = concept2;
			} else if (conceptChoice == 2) {
				chosenConcept = concept1;
			}
			selectedConceptText.setText(Html.fromHtml("<small><i>Contradicting Concept: </i></small><br><b>" + chosenConcept + "</b>"));

		} else {
			selectedConceptText.setText(Html.fromHtml("<small><i>Chosen concept: </i></small><br><b>" + chosenConcept + "</b>"));
		}

		situationText.setText(gameItems.get(count).getQuestion());

		for (int i = 0; i < optionViews.size(); i++) {
			if (conceptChoice == 1) {
				optionViews.get(i).setText(gameItems.get(count).getOptions1()[i]);
			} else if (conceptChoice == 2) {
				optionViews.get(i).setText(gameItems.get(count).getOptions2()[i]);
			}
			optionViews.get(i).setBackground(new BitmapDrawable(getResources(), SUICommon.roundCornerImage(BitmapFactory.decodeResource(getResources(), buttonBackgroundId), true)));
			optionViews.get(i).setTextColor(getResources().getColor(textColorId));
			optionViews.get(i).setEnabled(true);
			optionViews.get(i).setClickable(true);
		}

		// When conceptChoice is neither 1 nor 2, both lists stay empty and displaySolution has
		// nothing to check.
		answers = new ArrayList<>();
		userAnswers = new ArrayList<>();

		if (conceptChoice == 1) {
			for (int i = 0; i < gameItems.get(count).getAnswer1().length; i++) {
				answers.add(gameItems.get(count).getAnswer1()[i]);
			}
		} else if (conceptChoice == 2) {
			for (int i = 0; i < gameItems.get(count).getAnswer2().length; i++) {
				answers.add(gameItems.get(count).getAnswer2()[i]);
			}
		}
		// The button stays disabled until onClick adds at least one option to userAnswers.
		skipButton.setText("Skip");
		skipButton.setAlpha((float) .3);
		skipButton.setEnabled(false);
	}

	void playFeedbackMusic(boolean isRight) {
		if (isRight)
			music.playCurrectMusic();
		else if (!isRight)
			music.playWrongMusic();
	}

	@SuppressLint("SetTextI18n")
	void nextQuestion() {
		if (++count >= stimuliCount) {
			Intent iProceed = new Intent(SelectionConceptActivity.this, ProceedScreenActivity.class);
			iProceed.putExtra("traitId", traitId);
			iProceed.putExtra("actionId", actionId);
			iProceed.putExtra("levelId", levelId);
			iProceed.putExtra("complexity", complexity);
			iProceed.putExtra("complexityScale", complexityScale);
			iProceed.putExtra("correctCount", (int) correctAnswers);
			iProceed.putExtra("stimuliCount", (int) totalQuestions);
			iProceed.putExtra("logId", logId);
			iProceed.putExtra("actionSubType", actionSubType);
			iProceed.putExtra("isLogged", true);
			startActivity(iProceed);
			finish();
		} else {
			// Resets per-round state and enables skip here, so a round can be skipped before a
			// concept is chosen.
			startMillis = System.currentTimeMillis();
			skipButton.setVisibility(View.VISIBLE);
			skipButton.setText("Skip");
			skipButton.setAlpha(1f);
			skipButton.setEnabled(true);
			solutionState = false;
			optionIsSelected = false;
			conceptChoice = 0;
			answer = 0;
			correctOptions = 0;
			correctSelectedOptions = 0;
			wrongAnswerCount = 0;
			solutionPage = false;
			wrongOption = false;
			answers = new ArrayList<>();
			userAnswers = new ArrayList<>();

			// Stops the blinking that displaySolution started on unpicked correct options.
			if (blinkAnimation != null) {
				for (int i = 0; i < optionViews.size(); i++) {
					optionViews.get(i).clearAnimation();
				}
				blinkAnimation.cancel();
				blinkAnimation.reset();
			}

			if (optionViews != null) {
				for (int i = 0; i < optionViews.size(); i++) {
					if (optionViews.get(i).isSelected()) {
						optionViews.get(i).setSelected(false);
					}
				}
			}

			conceptPageLayout.setVisibility(View.VISIBLE);
			childLayout.setVisibility(View.GONE);
			concept1Text.setGravity(Gravity.CENTER);
			concept2Text.setGravity(Gravity.CENTER);

			// The list grows on every round while the round reads index count, so it must already
			// hold at least count+1 items.
			gameItems.addAll(LifeGames.selfconfidenceConceptGameInitItems(actionId, levelId, 1, 0));

			if (actionId == 28104) {
				instructionText.setText("Choose the concept that you are not good at.");
			} else {
				instructionText.setText("Choose the concept that best describes you.");
			}
			concept1 = gameItems.get(count).getConcept1();
			concept2 = gameItems.get(count).getConcept2();
			concept1Text.setText(concept1);
			concept2Text.setText(concept2);
			concept1Text.setBackground(new BitmapDrawable(getResources(), SUICommon.roundCornerImage(BitmapFactory.decodeResource(getResources(), buttonBackgroundId), true)));
			concept2Text.setBackground(new BitmapDrawable(getResources(), SUICommon.roundCornerImage(BitmapFactory.decodeResource(getResources(), buttonBackgroundId), true)));
			concept1Text.setTextColor(getResources().getColor(textColorId));
			concept2Text.setTextColor(getResources().getColor(textColorId));
		}
	}

	@SuppressLint({"SetTextI18n", "NonConstantResourceId"})
	@Override
	public void onClick(View v) {
		int position;
		switch (v.getId()) {
			case R.id.conceptTextView1:
				concept1Text.setTag(1);
				conceptPageLayout.setVisibility(View.GONE);
				childLayout.setVisibility(View.VISIBLE);
				chosenConcept = concept1;
				conceptChoice = 1;
				showQuestion();
				break;

			case R.id.conceptTextView2:
				concept2Text.setTag(2);
				conceptPageLayout.setVisibility(View.GONE);
				childLayout.setVisibility(View.VISIBLE);
				chosenConcept = concept2;
				conceptChoice = 2;
				showQuestion();
				break;

			case R.id.option1:
			case R.id.option2:
			case R.id.option3:
				// The tag is the index assigned in onCreate, 0 to 2, which lines up with indices
				// in answers.
				position = (int) v.getTag();
				if (v.isSelected() == true) {
					v.setSelected(false);
					((TextView) v).setBackground(new BitmapDrawable(getResources(), SUICommon.roundCornerImage(BitmapFactory.decodeResource(getResources(), buttonBackgroundId), true)));
					for (int i = 0; i < userAnswers.size(); i++) {
						if (position == userAnswers.get(i)) {
							// Removes slot i, not a value lookup, because an int argument selects
							// List.remove by index.
							userAnswers.remove(i);
							break;
						}
					}
				} else {
					v.setSelected(true);
					((TextView) v).setBackgroundResource(R.drawable.option_selection_bg);
					userAnswers.add(position);
				}

				// optionIsSelected follows whether anything is picked and steers the skip listener
				// into its answer path.
				if (userAnswers.size() == 0) {
					skipButton.setText("Skip");
					skipButton.setAlpha((float) .3);
					skipButton.setEnabled(false);
					optionIsSelected = false;
				} else {
					skipButton.setAlpha(1f);
					skipButton.setEnabled(true);
					skipButton.setText("Done");
					optionIsSelected = true;
				}
				break;
		}
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Assigned before anything in this activity calls the database classes.
		LifeLiteral.CONTEXT = getApplicationContext();

		if (savedInstanceState == null) {
			Intent startingIntent = getIntent();
			traitId = startingIntent.getIntExtra("traitId", -1);
			actionId = startingIntent.getIntExtra("actionId", -1);
			levelId = startingIntent.getIntExtra("levelId", 1);
			complexity = startingIntent.getIntExtra("complexity", -1);
			complexityScale = startingIntent.getIntExtra("complexityScale", -1);
			stimuliCount = startingIntent.getIntExtra("stimuliCount", -1);
			logId = startingIntent.getIntArrayExtra("logId");
			actionSubType = startingIntent.getIntExtra("actionSubType", -1);

			if (gameItems == null) {
				gameItems = new ArrayList<>();
			}
			backgroundId = SUICommon.getScreenBackgroundRandomId();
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
			backgroundId = savedInstanceState.getInt("backGroundId");
			chosenConcept = savedInstanceState.getString(chosenConcept);
			correctAnswers = savedInstanceState.getFloat("correctAnswers");
			totalQuestions = savedInstanceState.getFloat("totalQuestions");
		}

		setContentView(R.layout.activity_selection_concept);

		parentLayout = (RelativeLayout) findViewById(R.id.parentRelativeLayout);
		conceptPageLayout = (LinearLayout) findViewById(R.id.conceptPageLayout);
		concept1Text = (TextView) findViewById(R.id.conceptTextView1);
		concept2Text = (TextView) findViewById(R.id.conceptTextView2);
		situationText = (TextView) findViewById(R.id.situationTextView);
		instructionText = (TextView) findViewById(R.id.conceptTextView);
		option1View = (TextView) findViewById(R.id.option1);
		option2View = (TextView) findViewById(R.id.option2);
		option3View = (TextView) findViewById(R.id.option3);
		selectedConceptText = (TextView) findViewById(R.id.selectedConceptTextView);
		skipButton = (Button) findViewById(R.id.skipButton);

		TextView oTextView1 = (TextView) findViewById(R.id.option1TextView);
		TextView oTextView2 = (TextView) findViewById(R.id.option2TextView);
		ScrollView iScrollView = (ScrollView) findViewById(R.id.scrollview);
		childLayout = (RelativeLayout) findViewById(R.id.childRelativeLayout);
		RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
		LinearLayout o1 = (LinearLayout) findViewById(R.id.option1Layout);
		LinearLayout o2 = (LinearLayout) findViewById(R.id.option2Layout);
		LinearLayout optionLinearLayout = (LinearLayout) findViewById(R.id.optionsLinearLayout);

		childLayout.setVisibility(View.GONE);
		conceptPageLayout.setVisibility(View.VISIBLE);

		music = new AppMusic(this);

		// This action uses a negated prompt; nextQuestion sets the same instruction text again
		// each round.
		if (actionId == 28104) {
			instructionText.setText("Choose the concept that you are not good at.");
		}

		// Resource names come from backgroundId, e.g. 3 gives background_3, transparent_button_3
		// and app_fact_text_color_3; getIdentifier returns 0 when no such resource exists.
		String sBackgroungName = "@drawable/background_" + backgroundId;
		int bgId = getResources().getIdentifier(sBackgroungName, "drawable", getApplicationContext().getPackageName());
		parentLayout.setBackgroundResource(bgId);

		String sImageName = "@drawable/transparent_button_" + backgroundId;
		buttonBackgroundId = getResources().getIdentifier(sImageName, "drawable", getApplicationContext().getPackageName());

		String sColorName = "@color/app_fact_text_color_" + backgroundId;
		textColorId = getResources().getIdentifier(sColorName, "color", getApplicationContext().getPackageName());

		String sCorrectImageName = "@drawable/correct_ans_bg";
		int correctImgId = getResources().getIdentifier(sCorrectImageName, "drawable", getApplicationContext().getPackageName());

		String sWrongImageName = "@drawable/wrong_ans_bg";
		int wrongImgId = getResources().getIdentifier(sWrongImageName, "drawable", getApplicationContext().getPackageName());

		optionViews = new ArrayList<>();
		optionViews.add(0, option1View);
		optionViews.add(1, option2View);
		optionViews.add(2, option3View);

		for (int i = 0; i < optionViews.size(); i++) {
			// This tag is the position that onClick reads and matches against answers.
			optionViews.get(i).setTag(i);
			optionViews.get(i).setOnClickListener(this);
		}

		concept1Text.setOnClickListener(this);
		concept2Text.setOnClickListener(this);

		skipButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SyntheticAccessor")
			@Override
			public void onClick(View v) {
				// With picks and no solution shown, it displays the solution and stays on the
				// round; with picks after that, it records and advances; with no picks, it records
				// a skip with -5 in three answer slots and conceptChoice -5.
				if (optionIsSelected) {
					skip = 0;
					if (!solutionState) {
						displaySolution();
						return;
					} else {
						skipButton.setEnabled(false);
						recordAnswer();
					}
				} else {
					if (count < stimuliCount) {
						skipButton.setEnabled(false);
						skip = 1;
						for (int i = 0; i < optionViews.size(); i++) {
							userAnswers.add(-5);
						}
						conceptChoice = -5;
						answer = 0;
						recordAnswer();
					}
				}
				nextQuestion();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (SUICommon.firstRunForDay(this)) {
			nextQuestion();
		} else {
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
		outState.putIntArray("logId", logId);
		outState.putInt("actionSubType", actionSubType);
		outState.putInt("count", count);
		outState.putLong("responseDuration", responseDuration);
		outState.putParcelableArrayList("objectList", gameItems);
		outState.putLong("staredMillis", staredMillis);
		outState.putInt("correctAnswerCount", correctAnswerCount);
		outState.putInt("wrongAnswerCount", wrongAnswerCount);
		outState.putInt("backGroundId", backgroundId);
		outState.putString(chosenConcept, chosenConcept);
		outState.putFloat("correctAnswers", correctAnswers);
		outState.putFloat("totalQuestions", totalQuestions);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with onResume: lowering count here lets the next resume's increment land on the
		// same round index, which then reopens at its concept page.
		count--;
	}

	/**
	 * Only mode 0 acts, flagging timeUp and advancing; the interval equals the duration, so the
	 * empty onTick has nothing to do.
	 */
	class MyCountDownTimer extends CountDownTimer {

		SelectionConceptActivity activity;
		int mode;

		public MyCountDownTimer(long startTime, long interval, SelectionConceptActivity activity, int mode) {
			super(startTime, interval);
			this.activity = activity;
			this.mode = mode;
		}

		@Override
		public void onFinish() {
			if (mode == 0) {
				timeUp = true;
				activity.nextQuestion();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	Animation blinkAnimation;
}
