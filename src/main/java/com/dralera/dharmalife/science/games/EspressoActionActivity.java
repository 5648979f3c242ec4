/*
 * Runs one round of a question game: each item from LifeGames fills a question view, a hint view
 * and three radio buttons, and the player's picks are checked, scored, logged and reported before
 * the next item loads. setScreenViews advances the 1-based count and either shows item count-1 or,
 * once count passes stimuliCount, sends the totals to ProceedScreenActivity and finishes. Subtypes
 * 504, 513 and 520 grade each tap at once and allow one miss before revealing the answer, while
 * subtype 509 lets options be toggled and grades them together on Done. Each advance after an
 * answer or skip runs calculateComplexity and then an EspressoActivityCountDownTimer, whose
 * onFinish clears animations through the shared animation and optionButtons fields and, when built
 * with isNext true, calls setScreenViews.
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.LifeReport;
import com.dralera.database.games.LifeGameEspressoGame;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.DisplayPopUpDialog;
import com.dralera.dharmalife.science.games.common.AppMusic;

import dharma.common.SUICommon;

import java.util.ArrayList;

/**
 * Manages the espresso game flow.
 */
public class EspressoActionActivity extends Activity implements View.OnClickListener {

	TextView questionView;
	RadioButton option1Button;
	RadioButton option2Button;
	RadioButton option3Button;
	Button skipButton;
	ArrayList<LifeGameEspressoGame> gameItems;
	TextView hintView;
	View footerView;
	int traitId;
	int actionId;
	int levelId;
	int complexity;
	int complexityScale;
	int stimuliCount;
	int isCreateMode;
	int actionSubType;
	int storyId = -1;
	/**
	 * Pair of log ids sent to each log call and replaced by its result, then passed on to the
	 * result screen.
	 */
	int logId[] = new int[] { -1, -1 };
	/**
	 * 1-based index of the question on screen; it is 0 before the first setScreenViews call.
	 */
	int count = 0;
	int screenWidth;
	int screenHeight;
	/**
	 * 1 when the current question was answered right first time, 0 otherwise; it starts at -1 and
	 * clearObjects sets it to 0 for each question.
	 */
	int answerState = -1;
	/**
	 * While true, onClick ignores taps; clearObjects sets it and it is cleared once a question's
	 * texts are shown.
	 */
	boolean isLoading =true;
	/**
	 * In the graded-at-once subtypes this is set after the first wrong pick, so a second wrong
	 * pick reveals the answer.
	 */
	boolean hasMissed =false;
	boolean answered=false;
	int isFirstQuestion = 0;
	int skipped=0;
	int correctAnswers=0;
	int wrongAnswers=0;
	int wrongStreak= 0;
	int correctSelectedCount = 0;
	boolean missedCorrect = false;
	boolean hasWrongSelection = false;
	int correctOptionTotal = 0;
	long startTime = 0;
	long endTime = 0;
	long elapsedSeconds = 0;
	int repeatCount = 0;
	EspressoActivityCountDownTimer countDownTimer;
	RelativeLayout radioGroupLayout;
	AppMusic music;
	int wrongClickCount = 0;
	/**
	 * Option indexes 0 to 2 picked for the current question, or three -5 entries after a skip; it
	 * is stored as the item's user answer.
	 */
	ArrayList<Integer> selectedOptions = new ArrayList<Integer>();
	ArrayList<RadioButton> optionButtons = new ArrayList<RadioButton>();
	Animation animation;
	/**
	 * Used both as the delay before the next question and as the blink period in checkAnswers.
	 */
	int animationDuration =800;
	int[] lastPoints =new int[] { -1,-1};
	float stimuliScore =0.0f ;
	float correctScore =0.0f ;
	int popupCounter = 0;

	/**
	 * Sizes and places the views as fractions of the display, scaled from a 640 by 960 reference;
	 * on a 1080 by 1920 screen the hint is 632 by 160 pixels, the radio group's bottom margin is
	 * 266 and each option gets 57 pixels of padding. It also fills optionButtons in option order,
	 * which onClick, checkAnswers and the timer index as 0, 1 and 2, so it must run once before
	 * any question is shown.
	 */
	@SuppressWarnings("deprecation")
	private void dhInitializePosition(){
		DisplayMetrics displaymetrics = this.getResources().getDisplayMetrics();
		screenWidth = displaymetrics.widthPixels;
		screenHeight= displaymetrics.heightPixels;
		int top=(int) ((screenHeight*(float)133)/960);
		int pad = (int)(screenHeight*0.03f);
		RelativeLayout.LayoutParams layoutParams =
		        new RelativeLayout.LayoutParams(
		        		 (int)((screenWidth*375.0f)/640),
		                 (int)((screenHeight*(float)80)/960));
		layoutParams.leftMargin = (int)(screenWidth*0.235);

		layoutParams.topMargin = (int)(screenHeight*0.053);
		hintView.setLayoutParams(layoutParams);
		layoutParams =
		        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
		                 (int)(screenHeight*0.08));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		footerView.setLayoutParams(layoutParams);
		
		layoutParams =
		        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
		        		  RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.topMargin= (int)(screenHeight*0.17);
		layoutParams.leftMargin = (int)(screenWidth*0.09);
		layoutParams.rightMargin = (int)(screenWidth*0.09);
		layoutParams.bottomMargin = (int)(screenHeight*0.03f);
		questionView.setLayoutParams(layoutParams);
		questionView.setGravity(Gravity.CENTER);
		
		layoutParams =
		        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
		        		  RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = top;
		layoutParams.addRule(RelativeLayout.BELOW, questionView.getId());
		radioGroupLayout.setLayoutParams(layoutParams);
		// One LayoutParams instance is shared by all three options, so a margin change here moves
		// all of them.
		RadioGroup.LayoutParams radioLayoutParams =
				new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
		radioLayoutParams.leftMargin = (int)(screenWidth*0.09);
		radioLayoutParams.rightMargin = (int)(screenWidth*0.05);
		option1Button.setLayoutParams(radioLayoutParams);
		option2Button.setLayoutParams(radioLayoutParams);
		option3Button.setLayoutParams(radioLayoutParams);
		
		option1Button.setPadding(pad,pad, pad, pad);
		option2Button.setPadding(pad, pad, pad, pad);
		option3Button.setPadding(pad,pad, pad, pad);
		optionButtons.add(option1Button);
		optionButtons.add(option2Button);
		optionButtons.add(option3Button);
	}

	
	/**
	 * Reads the game settings from the launching intent on a fresh start, or from the saved bundle
	 * after recreation, where the item list and running scores are restored too; a fresh start
	 * begins with an empty item list. The first question is shown later by onResume, not here.
	 */
	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_espresso_action);

			if (savedInstanceState == null) {
				Intent intentExtras = getIntent();
				traitId = intentExtras.getIntExtra("traitId", -1);
				actionId = intentExtras.getIntExtra("actionId",-1);
				levelId = intentExtras.getIntExtra("levelId",-1);
				complexity = intentExtras.getIntExtra("complexity",-1);
				complexityScale = intentExtras.getIntExtra("complexityScale",-1);
				stimuliCount = intentExtras.getIntExtra("stimuliCount",-1);
				// calculateComplexity reads logId[0] and logId[1], so this extra must hold at
				// least two elements.
				logId = intentExtras.getIntArrayExtra("logId");
				isCreateMode = intentExtras.getIntExtra("isCreateMode", 0);
				actionSubType = intentExtras.getIntExtra("actionSubType",-1);
				gameItems = new ArrayList<LifeGameEspressoGame>();
				storyId = intentExtras.getIntExtra("storyId", -1);
			} else {
				traitId = savedInstanceState.getInt("traitId");
				actionId = savedInstanceState.getInt("actionId");
				levelId = savedInstanceState.getInt("levelId");
				complexity = savedInstanceState.getInt("complexity");
				complexityScale = savedInstanceState.getInt("complexityScale");
				stimuliCount = savedInstanceState.getInt("stimuliCount");
				savedInstanceState.getInt("correctCount");
				logId = savedInstanceState.getIntArray("logId");
				count = savedInstanceState.getInt("count");
				gameItems = savedInstanceState.getParcelableArrayList("objectList");
				isCreateMode = savedInstanceState.getInt("isCreateMode");
				actionSubType = savedInstanceState.getInt("actionSubType");
				storyId =savedInstanceState.getInt("storyId");
				correctScore = savedInstanceState.getFloat("correctScore");
				stimuliScore = savedInstanceState.getFloat("stimuliScore");
			}

			questionView=(TextView)findViewById(R.id.situation);
			RadioGroup radioGroup=(RadioGroup)findViewById(R.id.radioGroup);
			option1Button=(RadioButton)findViewById(R.id.option1);
			option2Button=(RadioButton)findViewById(R.id.option2);
			option3Button=(RadioButton)findViewById(R.id.option3);
			skipButton=(Button)findViewById(R.id.skip);
			footerView = findViewById(R.id.footer);
			hintView=(TextView)findViewById(R.id.hintWord);
			ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView) ;
			radioGroupLayout =(RelativeLayout) findViewById(R.id.radioGroupLayout) ;
			dhInitializePosition();
			music = new AppMusic(EspressoActionActivity.this);

		// The skip button's label picks its role: "Skip" records the question as skipped and moves
		// on, "Next" only scores and moves on, and "Done" in subtype 509 grades the toggled picks
		// without advancing. The button is disabled first so a second tap cannot start a second
		// timer.
		skipButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SyntheticAccessor")
			@Override
			public void onClick(View v) {
				if (!skipButton.getText().toString().contains("Done")) {
					skipButton.setEnabled(false);
					if (skipButton.getText().toString().contains("Skip")) {
						skipped = 1;
						// The same list is stored as the user answer on each pass, ending with one
						// -5 per option.
						for (int i = 0; i < optionButtons.size(); i++) {
							// option Buttons which were skipped
							selectedOptions.add(-5);
							gameItems.get(count - 1).setUserAnswer(selectedOptions);
						}
					}
					// Scores and logs the current question, then a 100 ms timer with isNext true
					// loads the next one.
					calculateComplexity();
					countDownTimer = new EspressoActivityCountDownTimer(100,
							100, EspressoActionActivity.this, true);
					countDownTimer.start();
				} else {
					checkAnswers();
				}
			}
		});
			

		option1Button.setOnClickListener(this);
		option2Button.setOnClickListener(this);
		option3Button.setOnClickListener(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Steps count back because onResume calls setScreenViews, which increments it, so
		// returning to the activity shows the same question again instead of the next one.
		count--;
		if(animation!= null)
			animation.cancel();
	}

	@Override
	@SuppressLint("SyntheticAccessor")
	protected void onResume() {
		super.onResume();

		// When SUICommon.firstRunForDay returns false the activity closes instead of showing a
		// question.
		if (!SUICommon.firstRunForDay(EspressoActionActivity.this)) {
			finish();

		} else {
			setScreenViews();

		}

	}

	/**
	 * Saves the settings, the current count, the item list and the running scores so onCreate can
	 * rebuild the round after recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {

		savedInstanceState.putInt("traitId", traitId);
		savedInstanceState.putInt("actionId", actionId);
		savedInstanceState.putInt("levelId", levelId);
		savedInstanceState.putInt("complexity", complexity);
		savedInstanceState.putInt("complexityScale", complexityScale);
		savedInstanceState.putInt("stimuliCount", stimuliCount);
		savedInstanceState.putInt("correctCount", answerState);
		savedInstanceState.putIntArray("logId", logId);
		savedInstanceState.putInt("isCreateMode", isCreateMode);
		savedInstanceState.putInt("actionSubType", actionSubType);
		savedInstanceState.putInt("count", count);
		// storyId is saved so a recreated activity passes the same story to
		// espressoGameInitItems.
		savedInstanceState.putInt("storyId", storyId);
		savedInstanceState.putParcelableArrayList("objectList", gameItems);
		savedInstanceState.putFloat("correctScore", correctScore);
		savedInstanceState.putFloat("stimuliScore", stimuliScore);
	}

	/**
	 * Moves on by incrementing count; with stimuliCount 5 the fifth call shows gameItems index 4
	 * and the sixth opens ProceedScreenActivity instead.
	 */
	@SuppressLint({ "DefaultLocale", "SetTextI18n" })
	public void setScreenViews() {
		count++;
		if (count > stimuliCount) {
			Intent resultActivityIntent = new Intent(EspressoActionActivity.this,
					ProceedScreenActivity.class);
			resultActivityIntent.putExtra("traitId", traitId);
			resultActivityIntent.putExtra("actionId", actionId);
			resultActivityIntent.putExtra("levelId", levelId);
			resultActivityIntent.putExtra("complexity", complexity);
			resultActivityIntent.putExtra("complexityScale", complexityScale);
			resultActivityIntent.putExtra("correctCount",  (int) correctScore);
			resultActivityIntent.putExtra("stimuliCount", (int) stimuliScore);
			resultActivityIntent.putExtra("logId", logId);
			resultActivityIntent.putExtra("isLogged", true);
			resultActivityIntent.putExtra("actionSubType", actionSubType);
			if (isCreateMode == 1)
				resultActivityIntent.putExtra("position", 3);
			startActivity(resultActivityIntent);
			// optionButtons is filled only in dhInitializePosition, so once it is cleared this
			// activity cannot show another question.
			clearActivityObjects();
			finish();
		} else {
			// Per-question state is reset before the new item is read, and isLoading stays true
			// until the texts are set, so taps in between are ignored.
			clearObjects();
			startTime = System.currentTimeMillis();
			option1Button.setButtonDrawable(R.drawable.radio_btn);
			option2Button.setButtonDrawable(R.drawable.radio_btn);
			option3Button.setButtonDrawable(R.drawable.radio_btn);
			
			// Items from each call are appended, so the list grows and the current question is
			// always the one at index count-1; create mode asks for level 1.
			gameItems.addAll(LifeGames.espressoGameInitItems(traitId,actionId,isCreateMode==1?1:levelId,1,isCreateMode, storyId));
			// If no item comes back for this question, the dialog finishes the activity once OK is
			// tapped.
			if (gameItems.size() < count) {
				final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setCancelable(false);
				alertDialog.setTitle("Alert");
				alertDialog.setMessage("Please add sufficient text and try again.");
				alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						dialog.dismiss();
						EspressoActionActivity.this.finish();
					}
				});
				alertDialog.show();
			} else {
				// The loop fills three buttons from getOptions(), so each item must carry at least
				// three options.
				LifeGameEspressoGame gameItem = gameItems.get(count -1);
				for (int i = 0; i < optionButtons.size(); i++) {
					optionButtons.get(i).setText(gameItem.getOptions()[i]);
					optionButtons.get(i).setEnabled(true);
					optionButtons.get(i).setVisibility(View.VISIBLE);
					optionButtons.get(i).setTypeface(null, Typeface.NORMAL);
					optionButtons.get(i).setTextColor(Color.BLACK);
				}
				hintView.setText(gameItem.getHint());
				questionView.setText(gameItem.getQuestion());
				isLoading = false;
			}
		}
		
	}
	
	private void clearActivityObjects() {
		gameItems.clear();
		optionButtons.clear();
	}

	/**
	 * Returns the skip button and all per-question flags, counters and selections to their start
	 * values. Each option's tag becomes Integer 0 here, and onClick and markCorrect unbox it, so
	 * this must run before the first tap; a tag of 1 marks an option already graded.
	 */
	@SuppressLint("SetTextI18n")
	private void clearObjects() {
		skipButton.setText("Skip");
		skipButton.setEnabled(true);
		skipButton.setAlpha(1.0f);
		hasMissed=false;
		answered=false;
		hasMissed =false;
		skipped=0;
		wrongClickCount = 0;
		hasWrongSelection = false;
		missedCorrect = false;
		answerState = 0;
		selectedOptions.clear();
		correctOptionTotal = 0;
		correctSelectedCount = 0;		
		option1Button.setTag(0);
		option2Button.setTag(0);
		option3Button.setTag(0);

		// clear animation and radio button state
		if(animation!=null)
		{
			// Stop all animation before starting a new one
			for (int i = 0; i < optionButtons.size(); i++) {
				optionButtons.get(i).clearAnimation();
			}
			animation.cancel();
			animation.reset();
		}
		if(optionButtons!=null){
			for (int i = 0; i < optionButtons.size(); i++) {
				if (optionButtons.get(i).isSelected()) 
					optionButtons.get(i).setSelected(false);
			}
		}
		isLoading =true;
		// clear check state
		option1Button.setChecked(false);
		option2Button.setChecked(false);
		option3Button.setChecked(false);
	}

	/**
	 * Ignores taps while a question is loading. For subtypes 504, 513 and 520 a tap is graded at
	 * once: a correct pick ends the question, a wrong pick is marked and counts as a miss, and a
	 * second wrong pick reveals the answer. For subtype 509 taps only toggle picks, which
	 * checkAnswers grades later.
	 */
	@SuppressLint({ "SetTextI18n", "NonConstantResourceId" })
	@Override
	public void onClick(final View v) {
		int selection = -1;

		if (!isLoading) {

			if (actionSubType == 504 || actionSubType == 513 || actionSubType == 520) {
				switch (v.getId()) {
					case R.id.option1:
						// A repeated tap on an option already picked is ignored, so a wrong pick
						// is counted once.
						if (selectedOptions.contains(0)) {
							return;
						}
						selectedOptions.add(0);
						// Answer arrays hold 1 for a correct option and 0 for a wrong one.
						if (gameItems.get(count - 1).getAnswer()[0] == 1)
							markCorrect(option1Button);
						else if (((Integer) option1Button.getTag()).intValue() != 1) {
							option1Button.setButtonDrawable(R.drawable.wrong_radio_btn);
							option1Button.setTag(1);
							music.playWrongMusic();
							wrongClickCount++;
						}
						break;
					case R.id.option2:
						if (selectedOptions.contains(1))
							return;
						selectedOptions.add(1);
						if (gameItems.get(count - 1).getAnswer()[1] == 1)
							markCorrect(option2Button);
						else if (((Integer) option2Button.getTag()).intValue() != 1) {
							option2Button.setButtonDrawable(R.drawable.wrong_radio_btn);
							option2Button.setTag(1);
							music.playWrongMusic();
							wrongClickCount++;
						}
						break;
					case R.id.option3:
						if (selectedOptions.contains(2))
							return;
						selectedOptions.add(2);
						if (gameItems.get(count - 1).getAnswer()[2] == 1)
							markCorrect(option3Button);
						else if (((Integer) option3Button.getTag()).intValue() != 1) {
							option3Button.setButtonDrawable(R.drawable.wrong_radio_btn);
							option3Button.setTag(1);
							music.playWrongMusic();
							wrongClickCount++;
						}
						break;
				}
				// This block runs only on a second miss, since hasMissed is still false on the
				// first wrong tap and is set just below. The answer is revealed, the options are
				// locked and Skip becomes Next, which the skip listener turns into scoring and
				// advancing.
				if (!answered) {
					if (hasMissed) {
						// popupCounter counts revealed questions and markCorrect resets it, so the
						// pop-up appears after three reveals with no correct pick between them.
						popupCounter++;
						if (popupCounter % 3 == 0) {
							new DisplayPopUpDialog().showPopUpDialog(
									EspressoActionActivity.this, actionId);
							popupCounter = 0;
						}
						skipButton.setText("Next");
						skipButton.setAlpha(1.0f);
						skipButton.setEnabled(true);
						option1Button.setEnabled(false);
						option2Button.setEnabled(false);
						option3Button.setEnabled(false);
						gameItems.get(count - 1).setUserAnswer(selectedOptions);
						// Only the first correct index is revealed; if the answer array holds no
						// 1, selection stays -1 and nothing is highlighted.
						for (int i = 0; i < gameItems.get(count - 1).getAnswer().length; i++) {
							if (gameItems.get(count - 1).getAnswer()[i] == 1) {
								selection = i;
								break;
							}
						}
						switch (selection) {
							case 0:
								option1Button.setButtonDrawable(R.drawable.correct_radio_btn);
								showCorrectHint(option1Button);
								break;
							case 1:
								option2Button.setButtonDrawable(R.drawable.correct_radio_btn);
								showCorrectHint(option2Button);
								break;
							case 2:
								option3Button.setButtonDrawable(R.drawable.correct_radio_btn);
								showCorrectHint(option3Button);
								break;
						}
					}
				}
				// The first miss dims and disables the skip button, so a question with one wrong
				// pick cannot be skipped.
				if (!answered) {
					if (!hasMissed) {
						hasMissed = true;
						skipButton.setAlpha(0.3f);
						skipButton.setEnabled(false);
					}
				}
				// A correct pick advances after animationDuration, 800 ms, through a timer built
				// with isNext true.
				if (answered) {
					skipButton.setAlpha(0.3f);
					skipButton.setEnabled(false);
					calculateComplexity();
					countDownTimer = new EspressoActivityCountDownTimer(
							animationDuration, animationDuration, this, true);
					countDownTimer.start();
				}
			} else if (actionSubType == 509) {
				RadioButton selectedButton = new RadioButton(this);
				switch (v.getId()) {
					case R.id.option1:
						selectedButton = option1Button;
						selection = 0;
						break;
					case R.id.option2:
						selectedButton = option2Button;
						selection = 1;
						break;
					case R.id.option3:
						selectedButton = option3Button;
						selection = 2;
						break;
				}
				// remove(i) removes by position, which is why the loop first finds where selection
				// sits; tapping a picked option again therefore deselects it.
				if (selectedOptions.contains(selection)) {
					for (int i = 0; i < selectedOptions.size(); i++) {
						if (selection == selectedOptions.get(i)) {
							selectedOptions.remove(i);
							break;
						}
					}
					selectedButton.setButtonDrawable(R.drawable.radio_btn);
				} else {
					selectedOptions.add(selection);
					selectedButton.setButtonDrawable(R.drawable.espresso_selected_option);
				}
				// The label reads Done while any option is picked, which makes the skip listener
				// call checkAnswers instead of skipping.
				if (selectedOptions.size() > 0)
					skipButton.setText("Done");
				else
					skipButton.setText("Skip");
			}
		}
	}
	
	/**
	 * Scores, logs and reports the current question; each advance after an answer or skip calls it
	 * just before the timer. Elapsed time is in whole seconds, so 4500 ms counts as 4.
	 */
	private void calculateComplexity() {

		endTime = System.currentTimeMillis();
		elapsedSeconds = (endTime - startTime) / 1000;
		// repeatCount counts questions after the first that end with answerState 0, whether from a
		// miss, a reveal, a wrong grade or a skip.
		if (answerState == 0 && count > 1)
			repeatCount++;
		

		// lastPoints[0] feeds correctScore and lastPoints[1] feeds stimuliScore, so both totals
		// grow by whole numbers per question.
		lastPoints = LifeGames.espressoGamePoints(gameItems.get(count -1));
		 correctScore = correctScore + lastPoints[0];
		 stimuliScore = stimuliScore+ lastPoints[1];
		LifeGames.LogComplexity c = SUICommon.calculateComplexity(traitId,  actionId,  levelId,  complexity, lastPoints ,  elapsedSeconds,  answerState) ;

		// log returns the id pair used next time; its last argument is 1 only in create mode.
		if(isCreateMode ==1)
			logId = c.log(logId[0], logId[1], 1);
		else
			logId = c.log(logId[0], logId[1], 0);



		// count is 1-based while a question is shown, so the first question has count 1.
		if (count == 1)
			isFirstQuestion = 1;
		else
			isFirstQuestion = 0;


		// A reporting failure is printed and swallowed so the round still moves on.
		try {
			LifeReport.reportEspressoGame(traitId, actionId,levelId,complexity,isFirstQuestion,gameItems.get(count -1),skipped,elapsedSeconds);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Grades the subtype 509 picks together. Each correct option is shown as correct, and one left
	 * unpicked blinks without end until the next timer or clearObjects clears it; each picked
	 * wrong option is marked wrong. For answer {1,0,1} with pick {0}, option 3 blinks,
	 * missedCorrect is set, the wrong sound plays and Done becomes Next, leaving scoring to the
	 * skip listener.
	 */
	@SuppressLint("SetTextI18n")
	protected void checkAnswers() {
		int correctAnswerIndex = 0;
		// optionButtons is indexed by answer position, so an answer array must not be longer than
		// three.
		for (int i = 0; i < gameItems.get(count -1).getAnswer().length; i++) {
			RadioButton radioBtn = optionButtons.get(i);
			optionButtons.get(i).setEnabled(false);	
			// lock the buttons
			if (gameItems.get(count - 1).getAnswer()[i] == 1) {
			correctAnswerIndex = i;
			correctOptionTotal++;
			// total correct answers
				if (selectedOptions.contains(correctAnswerIndex)) {
				radioBtn.setButtonDrawable(R.drawable.correct_radio_btn);
				correctAnswers++;
				correctSelectedCount++; 
					// total correct answers read
			} else {
				missedCorrect = true;
							// missed at least one correct option
				radioBtn.setButtonDrawable(R.drawable.correct_radio_btn);
				animation = new AlphaAnimation(0.2f, 1.0f);
				animation.setDuration(animationDuration);
				animation.setRepeatCount(Animation.INFINITE);
				animation.setRepeatMode(Animation.REVERSE);
				radioBtn.startAnimation(animation);
			}
			} else if (gameItems.get(count - 1).getAnswer()[i] == 0) {
		
			if (selectedOptions.contains(i)) {
				// Selected wrong answer
				radioBtn.setButtonDrawable(R.drawable.wrong_radio_btn);
						// show wrong answer
				wrongAnswers++;
						// total wrong answers read
				hasWrongSelection = true;
						// selected wrong answer at least once
            }
        }
        }
		
		gameItems.get(count -1).setUserAnswer(selectedOptions);

		// wrongStreak counts graded questions with any mistake and resets on a fully correct one,
		// so every third faulty grade without a correct one between shows the pop-up.
		if (hasWrongSelection || missedCorrect) {
        	wrongStreak++;
        	playAnswerSound(false);

        	if (wrongStreak % 3 == 0){
        		new DisplayPopUpDialog().showPopUpDialog(EspressoActionActivity.this, actionId);
				wrongStreak = 0;
        	}
			skipButton.setText("Next");
			answered = true;
        } else if (!hasWrongSelection && !missedCorrect) {
			// With no miss and no wrong pick every correct option was picked, so the question is
			// scored and the next one loads after 800 ms.
			if (correctOptionTotal == correctSelectedCount) {
				if (!hasWrongSelection) {
					wrongStreak = 0;
					skipButton.setAlpha(0.3f);
					skipButton.setEnabled(false);
					playAnswerSound(true);
					calculateComplexity();
					countDownTimer = new EspressoActivityCountDownTimer(
							animationDuration, animationDuration, this, true);
					countDownTimer.start();
				}
				}
			}
	}
		
	/**
	 * Marks the question as not answered first time, blinks the revealed option and starts a
	 * 2-second timer with isNext false, whose onFinish only stops the animation; moving on waits
	 * for the Next tap.
	 */
	protected void showCorrectHint(RadioButton radioBtn) {
		answerState = 0;
		animation = AnimationUtils.loadAnimation(this,R.anim.blink_anim);
		animation.setDuration(500);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(3);
		radioBtn.startAnimation(animation);
		countDownTimer = new EspressoActivityCountDownTimer(
				2000, 2000, this, false);
		countDownTimer.start();		
	}
	  
	
	/**
	 * Handles a correct tap in the graded-at-once subtypes: a first-try pick gives answerState 1,
	 * while a correct pick after a miss still ends the question but with 0. Setting answered makes
	 * onClick start the advance timer, and the other two options are locked.
	 */
	@SuppressLint("NonConstantResourceId")
	protected void markCorrect(RadioButton radioBtn) {
		// A tag of 1 means this option was already handled, which stops a second grading.
		if ((Integer) radioBtn.getTag() == 1)
			return;
		
		// mark the option as correct
		music.playCurrectMusic();
		radioBtn.setButtonDrawable(R.drawable.correct_radio_btn);
		answered = true;
		popupCounter = 0;
		gameItems.get(count -1).setUserAnswer(selectedOptions);
		if (!hasMissed)
			answerState = 1;
		else
			answerState = 0;
		// tag the correct button and lock the other options
		switch (radioBtn.getId()) {
			case R.id.option1:
				option1Button.setTag(1);
					option2Button.setEnabled(false);
					option3Button.setEnabled(false);
				break;
			case R.id.option2:
				option2Button.setTag(1);
					option1Button.setEnabled(false);
					option3Button.setEnabled(false);
				break;
			case R.id.option3:
				option3Button.setTag(1);
					option1Button.setEnabled(false);
					option2Button.setEnabled(false);
				break;
				}
	}

	/**
	 * Besides the sound, sets answerState to 1 for a correct grade and 0 otherwise, which
	 * calculateComplexity logs and uses for repeatCount.
	 */
	void playAnswerSound(boolean isPositive) {
		if (isPositive) {
			music.playCurrectMusic();
			answerState =1;
		} else if (!isPositive) {
			music.playWrongMusic();
			answerState = 0;
		}
	}

}
