/*
 * Shows the results screen after a game round. It reads the round's score, timing and game context
 * from the launching Intent, or from the saved Bundle after recreation. For most actions it logs
 * the level's complexity status, then fills in the score, time, performance and encouragement
 * text, plus any lists of missed answers. The buttons either close the screen or call
 * launchNextGame. That method re-reads the level's complexity from LifeUser and then does one of
 * three things: opens the action description screen, shows a story page with a pulsing Done
 * button, or starts the next game through AppDescriptionOfActionsActivity.startGame. Fields filled
 * in onCreate are shared with launchNextGame and the click listeners, and onSaveInstanceState
 * writes many of them to the Bundle.
 */
package com.dralera.dharmalife.science.games;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.LifeUser;
import com.dralera.database.common.Common;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.games.LifeGameBaseActionsDetails;
import com.dralera.database.games.LifeGameFactsGame;
import com.dralera.database.games.LifeGameSelectionGame;
import com.dralera.database.games.LifeGameStoryBasedGameStories;
import com.dralera.dharmalife.science.R;

import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.Calendar;

public class ProceedScreenActivity extends Activity {

	/**
	 * Identifies the game being played. On a fresh launch it comes from Intent extras (default
	 * -1), otherwise from saved state, and is passed unchanged to the LifeUser, LifeGames and
	 * startGame calls.
	 */
	int traitId;
	int actionId;
	int levelId;
	/**
	 * Holds the complexity the round was played at. launchNextGame compares it with the value
	 * LifeUser currently reports, and on the non-description path it overwrites complexity,
	 * complexityScale and stimuliCount with fresh values.
	 */
	int complexity, complexityScale;
	/**
	 * Together with stimuliCount, forms the score text and the pass percentage. For example, 7 and
	 * 10 give "Score : 7 out of 10".
	 */
	int correctCount;
	int stimuliCount;
	/**
	 * Round duration from the extras. The Intent default of -1 hides the time-taken line.
	 */
	long responseDuration;
	/**
	 * Handed on to the next screen. launchNextGame writes index 1, so the array must exist and
	 * hold at least two elements.
	 */
	int[] logId;
	/**
	 * actionSubType chooses the flow. 507 turns the positive button into a Done that only closes
	 * the screen, and 511 or 512 show a story page before the next game.
	 */
	int storyId = -1, actionSubType;
	/**
	 * Filled in launchNextGame. Only the first story is displayed.
	 */
	ArrayList<LifeGameStoryBasedGameStories> storyBasedGameStories;

	Button positiveButton;
	Button continueButton;
	Button exitButton;
	TextView messageTwoView;
	TextView messageThreeView;
	TextView messageFourView;
	TextView messageFiveView;

	/**
	 * Carried in from the extras or saved state. clearActivityObjects drops these references.
	 */
	ArrayList<LifeGameFactsGame> factsObjects;
	ArrayList<LifeGameSelectionGame> selectionObjects;
	int factId;

	int isTimed;
	int unmodifiedCorrectCount;

	/**
	 * Read from the extras or Bundle and written back in onSaveInstanceState. Nothing else in this
	 * class reads them.
	 */
	ArrayList<Integer> expectedResponseDurationsWindowLimits;
	ArrayList<Integer> expectedResponseDurationsFactor;

	/**
	 * Panel that showMissedRewiringLists shows or hides.
	 */
	RelativeLayout missedRewiringLayout;
	/**
	 * Lists of missed answers from the extras. showMissedRewiringLists uses the first non-null one
	 * in its fixed order of checks.
	 */
	ArrayList<String> missedRewiringTextList;
	ArrayList<String> missedRewiringConcept1List;
	ArrayList<String> missedRewiringConcept2List;
	ArrayList<String> missedRewiringSelectionList;
	TextView situationTextView1;
	TextView missedRewiringTextView1;
	TextView situationTextView2;
	TextView missedRewiringTextView2;

	String situation1Text;
	String situation2Text;

	String situationRocketGameText;
	ArrayList<String> missedRWList;

	String situationBicycleGameText;
	ArrayList<String> missedRewiringBicycleList;

	String situationPirateGameText;
	ArrayList<String> missedRewiringPirateList;

	ArrayList<String> missedRewiringClimberList;

	/**
	 * Starts empty on a fresh launch, or comes from saved state. onCreate appends the action's
	 * base-action info to it.
	 */
	ArrayList<LifeGameBaseActionsDetails> baseActionList;
	/**
	 * Passed to startGame. A value of 3 also changes the argument used to load stories in
	 * launchNextGame.
	 */
	int position;

	private int getCurrentWeekDay() {
		LifeTimestamp today = new LifeTimestamp();
		return today.getWeekDay(today.get(Calendar.DAY_OF_WEEK));
	}

	/**
	 * Fills the missed-answers panel from the first non-null list, checked in this order: text,
	 * missedRW, the two concept lists, selection, bicycle, pirate, climber. Only that first
	 * non-null list is used. If it is empty, control falls through to the end, which hides the
	 * panel. Each entry becomes one bulleted line, so ["a","b"] gives "●   a\n●   b\n".
	 */
	void showMissedRewiringLists() {
		if (missedRewiringTextList != null) {
			if (missedRewiringTextList.size() > 0) {
				missedRewiringLayout.setVisibility(View.VISIBLE);

				StringBuilder missedText = new StringBuilder();
				for (String missedRewiring : missedRewiringTextList)
					missedText.append("●   " + missedRewiring + "\n");

				// The rocket list is the only one shown with the rocket situation heading.
				situationTextView1.setText(situationRocketGameText);
				missedRewiringTextView1.setText(missedText.toString());
				return;
			}
		} else if (missedRWList != null) {
			if (missedRWList.size() > 0) {
				missedRewiringLayout.setVisibility(View.VISIBLE);
				// This list has no situation heading, so the first heading view is hidden. The
				// selection and climber branches do the same.
				situationTextView1.setVisibility(View.GONE);

				StringBuilder concept1Text = new StringBuilder();
				for (String concept : missedRWList)
					concept1Text.append("●   " + concept + "\n");
				missedRewiringTextView1.setText(concept1Text.toString());
				return;
			}
		} else if (missedRewiringConcept1List != null || missedRewiringConcept2List != null) {
			StringBuilder concept1Text = new StringBuilder();
			StringBuilder concept2Text = new StringBuilder();
			// The panel is made visible before the sizes are checked. If both lists are empty,
			// none of the inner branches match and the last line hides it again.
			missedRewiringLayout.setVisibility(View.VISIBLE);

			if (missedRewiringConcept1List.size() > 0 && missedRewiringConcept2List.size() > 0) {
				situationTextView1.setVisibility(View.VISIBLE);
				situationTextView2.setVisibility(View.VISIBLE);

				missedRewiringTextView1.setVisibility(View.VISIBLE);
				missedRewiringTextView2.setVisibility(View.VISIBLE);

				for (String concept : missedRewiringConcept1List)
					concept1Text.append("●   " + concept + "\n");

				for (String concept : missedRewiringConcept2List)
					concept2Text.append("●   " + concept + "\n");

				situationTextView1.setText(situation1Text);
				situationTextView2.setText(situation2Text);

				missedRewiringTextView1.setText(concept1Text.toString());
				missedRewiringTextView2.setText(concept2Text.toString());

				return;
			} else if (missedRewiringConcept1List.size() > 0 && missedRewiringConcept2List.size() <= 0) {
				situationTextView1.setVisibility(View.VISIBLE);
				situationTextView2.setVisibility(View.GONE);

				missedRewiringTextView1.setVisibility(View.VISIBLE);
				missedRewiringTextView2.setVisibility(View.GONE);

				for (String concept : missedRewiringConcept1List)
					concept1Text.append("●   " + concept + "\n");

				situationTextView1.setText(situation1Text);
				missedRewiringTextView1.setText(concept1Text.toString());

				return;
			} else if (missedRewiringConcept2List.size() > 0 && missedRewiringConcept1List.size() <= 0) {
				situationTextView1.setVisibility(View.GONE);
				situationTextView2.setVisibility(View.VISIBLE);

				missedRewiringTextView1.setVisibility(View.GONE);
				missedRewiringTextView2.setVisibility(View.VISIBLE);

				for (String concept : missedRewiringConcept2List)
					concept2Text.append("●   " + concept + "\n");

				situationTextView2.setText(situation2Text);
				missedRewiringTextView2.setText(concept2Text.toString());

				return;
			}
		} else if (missedRewiringSelectionList != null) {
			if (missedRewiringSelectionList.size() > 0) {
				missedRewiringLayout.setVisibility(View.VISIBLE);
				situationTextView1.setVisibility(View.GONE);

				StringBuilder selectionText = new StringBuilder();
				for (String selection : missedRewiringSelectionList)
					selectionText.append("●   " + selection + "\n");

				missedRewiringTextView1.setText(selectionText.toString());
				return;
			}
		} else if (missedRewiringBicycleList != null) {
			if (missedRewiringBicycleList.size() > 0) {
				missedRewiringLayout.setVisibility(View.VISIBLE);

				StringBuilder selectionText = new StringBuilder();
				for (String selection : missedRewiringBicycleList)
					selectionText.append("●   " + selection + "\n");

				// Bicycle and pirate lists keep the first heading view and set their own situation
				// text into it.
				situationTextView1.setText(situationBicycleGameText);
				missedRewiringTextView1.setText(selectionText.toString());
				return;
			}
		} else if (missedRewiringPirateList != null) {
			if (missedRewiringPirateList.size() > 0) {
				missedRewiringLayout.setVisibility(View.VISIBLE);

				StringBuilder selectionText = new StringBuilder();
				for (String selection : missedRewiringPirateList)
					selectionText.append("●   " + selection + "\n");

				situationTextView1.setText(situationPirateGameText);
				missedRewiringTextView1.setText(selectionText.toString());
				return;
			}
		} else if (missedRewiringClimberList != null) {
			if (missedRewiringClimberList.size() > 0) {
				missedRewiringLayout.setVisibility(View.VISIBLE);
				situationTextView1.setVisibility(View.GONE);

				StringBuilder selectionText = new StringBuilder();
				for (String selection : missedRewiringClimberList)
					selectionText.append("●   " + selection + "\n");

				missedRewiringTextView1.setText(selectionText.toString());
				return;
			}
		}

		// Reached when no list is non-null, or when the chosen list had nothing to show.
		missedRewiringLayout.setVisibility(View.GONE);
	}

	int isCreateMode;
	int animationDuration = 800;
	ObjectAnimator textColorAnimator;
	int launchFlag = 0;

	@SuppressLint("UseCompatLoadingForDrawables")
	protected void launchNextGame() {
		int newComplexity = LifeUser.getGameLevelComplexityNo(traitId, actionId, levelId);

		// Index 1 of logId is set to -1 before the array is passed to the next screen on every
		// path.
		logId[1] = -1;

		// For example, a round played at complexity 2 while LifeUser now reports 3, with
		// canHaveNewGames false, leads to the description screen.
		if ((newComplexity != complexity) && (LifeUser.canHaveNewGames(actionId) == false)) {
			SUICommon.startAppDescriptionOfActionsActivity(this, traitId, actionId, levelId, logId, -1, actionSubType,
					-1);
			clearActivityObjects();
		} else {
			complexity = newComplexity;
			complexityScale = LifeUser.getGameLevelComplexityScale(traitId, actionId, levelId);
			stimuliCount = LifeUser.getGameLevelComplexityStimuliCount(traitId, actionId,
					levelId);

			// Subtypes 511 and 512 replace this screen's layout with story_activity. The next game
			// starts only when that page's Done button is tapped.
			if (actionSubType == 511 || actionSubType == 512) {
				// The current mode is passed in and the next mode is returned. A value of 3
				// selects the climber layout, 0 the crossword background, and any other value the
				// dissolve background.
				isCreateMode = LifeGames.getNextGamePlayMode(traitId, actionId, levelId, isCreateMode);
				setContentView(R.layout.story_activity);
				RelativeLayout storyBckGrd_rlayout = (RelativeLayout) findViewById(R.id.storybckgrd_rl);
				RelativeLayout dissolve_rlayout = (RelativeLayout) findViewById(R.id.dissolve_rl);
				Button doneDissolveButton = (Button) findViewById(R.id.done_dissolve_but);
				TextView storyDissolveView = (TextView) findViewById(R.id.story_dissolve_tv);
				RelativeLayout climber_rlayout = (RelativeLayout) findViewById(R.id.climber_rl);
				Button doneClimberButton = (Button) findViewById(R.id.done_climber_but);
				TextView storyClimberView = (TextView) findViewById(R.id.story_climber_tv);
				storyBasedGameStories = new ArrayList<LifeGameStoryBasedGameStories>();
				// Position 3 loads stories with a last argument of 1. Every other position passes
				// -1.
				if (position == 3)
					storyBasedGameStories = LifeGames.storyBasedGameStories(traitId, Common.getBaseActionId(actionId), 1);
				else
					storyBasedGameStories = LifeGames.storyBasedGameStories(traitId, Common.getBaseActionId(actionId), -1);

				if (isCreateMode == 3) {
					dissolve_rlayout.setVisibility(View.GONE);
					climber_rlayout.setVisibility(View.VISIBLE);
					storyBckGrd_rlayout
					.setBackground(getResources().getDrawable(R.drawable.climb_bg));
					// The animator targets the button's textColor property and moves between white
					// and transparent white.
					textColorAnimator =
							ObjectAnimator.ofInt(doneClimberButton, "textColor",
									new int[] { getResources().getColor(R.color.app_white_color),
											getResources().getColor(R.color.transparent_white) });

					// The story is HTML, rendered through Html.fromHtml. get(0) needs at least one
					// story in the list, or it throws.
					storyClimberView.setText(Html.fromHtml(storyBasedGameStories.get(0).getStory()));

					doneClimberButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Starts the game with the refreshed complexity values and launchFlag,
							// which the shown code leaves at 0, then closes this screen.
							AppDescriptionOfActionsActivity.startGame(ProceedScreenActivity.this,
									traitId, actionId, levelId, complexity,
									complexityScale, stimuliCount, logId, position,
									actionSubType, storyId, launchFlag);
							clearActivityObjects();
							finish();
						}
					});
				} else {
					// Mode 0 gets the crossword background. Every other non-climber mode gets the
					// dissolve background, while both use the dissolve layout.
					if (isCreateMode == 0)
						storyBckGrd_rlayout.setBackground(getResources()
								.getDrawable(R.drawable.crossword_bg));
					else
						storyBckGrd_rlayout.setBackground(getResources()
								.getDrawable(R.drawable.dissolve_bg));
					dissolve_rlayout.setVisibility(View.VISIBLE);
					climber_rlayout.setVisibility(View.GONE);
					textColorAnimator =
							ObjectAnimator.ofInt(doneDissolveButton, "textColor", new int[] {
									getResources().getColor(R.color.app_white_color),
									getResources().getColor(R.color.transparent_white) });

					storyDissolveView.setText(Html.fromHtml(storyBasedGameStories.get(0).getStory()));

					doneDissolveButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							AppDescriptionOfActionsActivity.startGame(ProceedScreenActivity.this,
									traitId, actionId, levelId, complexity,
									complexityScale, stimuliCount, logId, position,
									actionSubType, storyId, launchFlag);
							clearActivityObjects();
							finish();
						}
					});
				}

				// Configures whichever animator the branch above created. ArgbEvaluator
				// interpolates each colour channel instead of the raw int, and INFINITE with
				// REVERSE fades the text out and back, each leg taking 800 ms.
				textColorAnimator.setDuration(animationDuration);
				textColorAnimator.setEvaluator(new ArgbEvaluator());
				textColorAnimator.setRepeatCount(ValueAnimator.INFINITE);
				textColorAnimator.setRepeatMode(ValueAnimator.REVERSE);
				textColorAnimator.start();
			} else {
				// Every other subtype skips the story page and starts the next game at once.
				AppDescriptionOfActionsActivity.startGame(this, traitId, actionId, levelId,
						complexity, complexityScale, stimuliCount, logId, position, actionSubType,
						storyId, launchFlag);
				clearActivityObjects();
				finish();
			}
		}
	}

	/**
	 * Releases views and lists once the next screen has been launched. With positiveButton null,
	 * that button's click listener ignores further taps because of its null check.
	 */
	public void clearActivityObjects() {
		messageTwoView = null;
		messageThreeView = null;
		messageFourView = null;
		factsObjects = null;
		selectionObjects = null;
		positiveButton = null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		// After the default back handling, finish is also called explicitly.
		super.onBackPressed();
		finish();
	}

	@SuppressWarnings("unchecked")
	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Stores the application context in the static LifeLiteral.CONTEXT before the LifeGames
		// and LifeUser calls below.
		LifeLiteral.CONTEXT = getApplicationContext();

		// A null Bundle means a fresh launch. Intent defaults are -1, except isCreateMode, which
		// defaults to 0.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			traitId = intent.getIntExtra("traitId", -1);
			actionId = intent.getIntExtra("actionId", -1);
			levelId = intent.getIntExtra("levelId", -1);
			complexity = intent.getIntExtra("complexity", -1);
			complexityScale = intent.getIntExtra("complexityScale", -1);
			correctCount = intent.getIntExtra("correctCount", -1);
			stimuliCount = intent.getIntExtra("stimuliCount", -1);
			logId = intent.getIntArrayExtra("logId");
			responseDuration = intent.getLongExtra("responseDuration", -1);
			factId = intent.getIntExtra("factId", -1);
			factsObjects = intent.getParcelableArrayListExtra("factsObjects");
			selectionObjects = intent.getParcelableArrayListExtra("selectionObjects");
			intent.getParcelableArrayListExtra("selfEsteemSelectionObjects");
			intent.getParcelableArrayListExtra("creativityAchievingPurposeObjects");
			isTimed = intent.getIntExtra("isTimed", -1);
			unmodifiedCorrectCount = intent.getIntExtra("unmodCorrectResultCount", -1);
			intent.getIntExtra("unmodStimuliCount", -1);
			expectedResponseDurationsWindowLimits =
					intent.getIntegerArrayListExtra("expectedResponseDurationsWindowLimits");
			expectedResponseDurationsFactor =
					intent.getIntegerArrayListExtra("expectedResponseDurationsFactor");
			intent.getBooleanExtra("isLogged", false);
			actionSubType = intent.getIntExtra("actionSubType", -1);
			position = intent.getIntExtra("position", -1);
			storyId = intent.getIntExtra("storyId", -1);

			missedRewiringTextList = intent.getStringArrayListExtra("missedRewiringTextList");

			situationRocketGameText = intent.getStringExtra("situation_rocket_game");
			missedRWList = intent.getStringArrayListExtra("missedRWList");

			situation1Text = intent.getStringExtra("situation_1");
			situation2Text = intent.getStringExtra("situation_2");
			missedRewiringConcept1List = intent.getStringArrayListExtra("missedRewiringConcept_1");
			missedRewiringConcept2List = intent.getStringArrayListExtra("missedRewiringConcept_2");

			missedRewiringSelectionList =
					intent.getStringArrayListExtra("missedRewiringSelectionList");
			intent.getStringExtra("situation_selection_game");

			situationBicycleGameText = intent.getStringExtra("situation_bicycle_game");
			missedRewiringBicycleList = intent.getStringArrayListExtra("missedRewiringBicycleList");

			situationPirateGameText = intent.getStringExtra("situation_pirate_game");
			missedRewiringPirateList = intent.getStringArrayListExtra("missedRewiringPirateList");

			missedRewiringClimberList =
					intent.getStringArrayListExtra("missedRewiringClimberList");
			isCreateMode = intent.getIntExtra("isCreateMode", 0);
			baseActionList = new ArrayList<>();
		} else {
			// Bundle.getInt returns 0 for a missing key, so restored ints default to 0 rather than
			// -1. factId is the exception because it passes -1 explicitly.
			traitId = savedInstanceState.getInt("traitId");
			actionId = savedInstanceState.getInt("actionId");
			levelId = savedInstanceState.getInt("levelId");
			complexity = savedInstanceState.getInt("complexity");
			complexityScale = savedInstanceState.getInt("complexityScale");
			correctCount = savedInstanceState.getInt("correctCount");
			stimuliCount = savedInstanceState.getInt("stimuliCount");
			logId = savedInstanceState.getIntArray("logId");
			responseDuration = savedInstanceState.getLong("responseDuration");
			factId = savedInstanceState.getInt("factId", -1);
			factsObjects = savedInstanceState.getParcelableArrayList("factsObjects");
			selectionObjects = savedInstanceState.getParcelableArrayList("selectionObjects");
			savedInstanceState.getParcelableArrayList("selfEsteemSelectionObjects");
			savedInstanceState.getParcelableArrayList("creativityAchievingPurposeObjects");
			isTimed = savedInstanceState.getInt("isTimed");
			unmodifiedCorrectCount = savedInstanceState.getInt("unmodCorrectResultCount");
			savedInstanceState.getInt("unmodStimuliCount");
			expectedResponseDurationsWindowLimits =
					savedInstanceState.getIntegerArrayList("expectedResponseDurationsWindowLimits");
			expectedResponseDurationsFactor =
					savedInstanceState.getIntegerArrayList("expectedResponseDurationsFactor");
			actionSubType = savedInstanceState.getInt("actionSubType");
			position = savedInstanceState.getInt("position");
			storyId = savedInstanceState.getInt("storyId");
			isCreateMode = savedInstanceState.getInt("isCreateMode");
			// The key may be absent, in which case an empty list is used so the addAll below
			// works.
			baseActionList = savedInstanceState.getParcelableArrayList("baseActionList");
			if (baseActionList == null)
				baseActionList = new ArrayList<>();
		}

		// The layout must be set before any findViewById call, or those lookups return null.
		setContentView(R.layout.proceed_screen_activity);

		TextView messageOneView = (TextView) findViewById(R.id.message_one);
		this.messageTwoView = (TextView) findViewById(R.id.message_two);
		this.messageThreeView = (TextView) findViewById(R.id.message_three);
		this.messageFourView = (TextView) findViewById(R.id.message_four);
		this.messageFiveView = (TextView) findViewById(R.id.message_five);
		this.positiveButton = (Button) findViewById(R.id.positive_btn);
		this.continueButton = (Button) findViewById(R.id.continue_btn);
		this.exitButton = (Button) findViewById(R.id.exit_btn);

		LinearLayout parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
		RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		this.missedRewiringLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
		LinearLayout optionsLayout = (LinearLayout) findViewById(R.id.optionsLayout);
		TextView headerTextView = (TextView) findViewById(R.id.headerTextView);
		situationTextView1 = (TextView) findViewById(R.id.situationTextView_1);
		missedRewiringTextView1 =
				(TextView) findViewById(R.id.missedRewiringTextView_1);
		situationTextView2 = (TextView) findViewById(R.id.situationTextView_2);
		missedRewiringTextView2 =
				(TextView) findViewById(R.id.missedRewiringTextView_2);

		// Runs after the four missed-answer views are looked up, because it writes to them.
		showMissedRewiringLists();

		// Lets a long performance message scroll inside its view.
		messageThreeView.setMovementMethod(new ScrollingMovementMethod());

		// Update complexity Level status
		if (actionId != 73102
				&& actionId != 73103
				&& actionId != 73106) {
			// Actions 73102, 73103 and 73106 skip the level status update. All others log
			// complexity, correct count and stimulus count.
			LifeGames.LogComplexity.updateLevelStatus(traitId, actionId, levelId, complexity,
					correctCount, stimuliCount);
		}

		// Computed from the raw counts and later used to pick the encouraging statement.
		float passPercentage = LifeUser.getGamePassPercentage(correctCount, stimuliCount);

		// Flag 0 clears the message. Flags 1 and 2 set a message and hide the positive button in
		// favour of Continue and Exit. Any other value leaves the layout defaults.
		int flag =
				LifeUser.getPerformanceMessageFlag(traitId, actionId);

		if (actionSubType == 507)
			positiveButton.setText("Done");

		switch (flag) {
		case 0:
			messageThreeView.setText("");
			break;
		case 1:
			messageThreeView
			.setText("Your recommended duration of play is done for today. However, you have not yet mastered this game, so continue playing the game until you've mastered it.");
			positiveButton.setVisibility(View.INVISIBLE);
			continueButton.setVisibility(View.VISIBLE);
			exitButton.setVisibility(View.VISIBLE);
			break;
		case 2:
			messageThreeView
			.setText("You have mastered this game.\n You can either Continue playing the same game or Exit to pick a new game.");
			positiveButton.setVisibility(View.INVISIBLE);
			continueButton.setVisibility(View.VISIBLE);
			exitButton.setVisibility(View.VISIBLE);
			break;
		}

		// Appends this action's base-action info, and its size is stored in totalLevelInBA.
		baseActionList.addAll(LifeGames.getBaseActionInfo(actionId));
		int totalLevelInBA = baseActionList.size();

		String calculateScore = "Score : " + correctCount + " out of " + stimuliCount;

		messageTwoView.setText(calculateScore);
		messageTwoView.setVisibility(View.VISIBLE);

		String encouragingStatement = LifeUser.getGameEncouragingStatement(passPercentage);
		messageFiveView.setText(encouragingStatement);

		// For action 73102, a full score keeps the score line. Otherwise the score is hidden and a
		// mentor message replaces the encouraging statement set above.
		if (actionId == 73102) {
			if (correctCount == stimuliCount) {
				messageTwoView.setText(calculateScore);
			} else {
				messageTwoView.setVisibility(View.INVISIBLE);
				messageFiveView.setText("Your mentor will evaluate and provide a grade"
						+ " for your responses");
			}
			messageThreeView.setText("");
		}

		// For actions 73103 and 73105 the score is always hidden. 73103 shows the mentor message
		// and 73105 a creativity-specific statement.
		if (actionId == 73105
				|| actionId == 73103) {
			if (actionId == 73103)
				messageFiveView.setText("Your mentor will evaluate and provide a grade"
						+ " for your responses");
			else
				messageFiveView.setText(LifeUser
						.getCreativityGamesEncouragingStatement(passPercentage));
			messageTwoView.setVisibility(View.INVISIBLE);
			messageThreeView.setText("");
		}

		// These games never show the time taken; two of them only at complexity 2 or 4
		boolean hideTimeTaken;
		// The result is combined with responseDuration below to decide whether the time line
		// appears.
		switch (actionId) {
		case 3101:
		case 4101:
		case 4102:
		case 5101:
		case 5102:
		case 6101:
		case 6102:
		case 7101:
		case 8102:
		case 9101:
		case 9102:
		case 9103:
		case 9104:
		case 10101:
		case 11102:
		case 13101:
		case 13102:
		case 20101:
		case 24101:
		case 24102:
		case 26102:
		case 28102:
		case 28104:
			hideTimeTaken = true;
			break;

		case 5104:
		case 6104:
			// For example, action 5104 at complexity 3 still shows the time, while at complexity 4
			// it hides it.
			hideTimeTaken = complexity == 2 || complexity == 4;
			break;

		default:
			hideTimeTaken = false;
			break;
		}

		// The time appears only when a duration was supplied and the action does not hide it. The
		// long is cast to int before formatting.
		if (responseDuration != -1 && !hideTimeTaken) {
			messageFourView.setVisibility(View.VISIBLE);
			String text = "Time Taken : " + SUICommon.calculate_time((int) responseDuration);

			messageFourView.setText(text);
		} else {
			messageFourView.setVisibility(View.GONE);
		}

		// Disables itself before acting so a second tap cannot launch twice. The null check covers
		// taps after clearActivityObjects.
		positiveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (positiveButton != null) {
					positiveButton.setEnabled(false);

					if (actionSubType == 507)
						finish();
					else
						launchNextGame();
				}
			}
		});

		// Disables both Continue and Exit so neither can run after the other has been chosen.
		continueButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				continueButton.setEnabled(false);
				exitButton.setEnabled(false);
				launchNextGame();
			}
		});

		exitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				continueButton.setEnabled(false);
				exitButton.setEnabled(false);
				finish();
			}
		});
	}

	/**
	 * Closes this screen whenever SUICommon.firstRunForDay returns false for this context.
	 */
	protected void onResume() {
		super.onResume();
		boolean isFirstLogInForDay = SUICommon.firstRunForDay(this);

		if (!isFirstLogInForDay) {
			finish();
		}
	}

	/**
	 * Writes the game context under the keys onCreate reads back. unmodStimuliCount is always
	 * stored as -1.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("traitId", traitId);
		outState.putInt("actionId", actionId);
		outState.putInt("levelId", levelId);
		outState.putInt("complexity", complexity);
		outState.putInt("complexityScale", complexityScale);
		outState.putInt("correctCount", correctCount);
		outState.putInt("stimuliCount", stimuliCount);
		outState.putIntArray("logId", logId);
		outState.putLong("responseDuration", responseDuration);
		outState.putInt("factId", factId);
		outState.putParcelableArrayList("factsObjects", factsObjects);
		outState.putParcelableArrayList("sectionObjects", selectionObjects);
		outState.putInt("isTimed", isTimed);
		outState.putInt("unmodCorrectResultCount", unmodifiedCorrectCount);
		outState.putInt("unmodStimuliCount", -1);
		outState.putInt("position", position);
		outState.putInt("actionSubType", actionSubType);
		outState.putInt("storyId", storyId);
		outState.putInt("isCreateMode", isCreateMode);
		outState.putIntegerArrayList("expectedResponseDurationsWindowLimits", expectedResponseDurationsWindowLimits);
		outState.putIntegerArrayList("expectedResponseDurationsFactor", expectedResponseDurationsFactor);
	}
}
