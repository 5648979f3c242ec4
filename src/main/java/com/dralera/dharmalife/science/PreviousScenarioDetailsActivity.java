/*
 * Shows one previously recorded recollection scenario and lets the user edit its saved text fields
 * in place. onCreate reads the ids from the launching Intent or from saved state. It then loads
 * the scenario through LifeRecollect by scenarioType, and for type 1 also by actionSubType and
 * traitId, and passes it to one display method that builds every card in code inside
 * activityListLayout. Each edit button sets editTarget and opens showEditDialog, which on Update
 * writes the text to both the TextView and the model object, persists it, and logs the seconds
 * spent editing. Leaving through back or the action bar's home item runs loggingData, which logs
 * screen time and stores the returned log ids in static fields of SelectedHabitActivity.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralera.database.LifeActionDone;
import com.dralera.database.LifeGames;
import com.dralera.database.LifeRecollect;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.games.LifeSuccessCreativityUserDiverseConcepts;
import com.dralera.database.recollect.LifeCreativityRecollectRealWorldActivity;
import com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenario;
import com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenarioActivity;
import com.dralera.database.recollect.LifeRecollectMAChangingBiasScenario;
import com.dralera.database.recollect.LifeRecollectMACreativityChangingBiasScenario;
import com.dralera.database.recollect.LifeRecollectMAWeighItOutScenario;
import com.dralera.database.recollect.LifeRecollectRWARecordActivity;
import com.dralera.database.recollect.LifeRecollectRWARecordScenario;
import com.dralera.database.recollect.LifeRecollectRWARecordScenarioActivity;

import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity holding the scenario ids, timing values and dialog state as instance fields shared by
 * every display method and by showEditDialog, so listeners created during onCreate read these
 * fields when they fire, not when they were built.
 */
public class PreviousScenarioDetailsActivity extends Activity {
	
	/**
	 * Trait id from the TRAIT_ID extra or saved state, -1 when absent; passed to every
	 * LifeRecollect load and update call and to the logging calls.
	 */
	public int traitId;
	/**
	 * Read from the HABIT_ID extra. It picks headings and optional blocks in
	 * displayWeighItOutDetails, and loggingData may overwrite it with originalActionId just before
	 * logging.
	 */
	public int actionId;
	/**
	 * Read from the levelId extra or bundle and written back in onSaveInstanceState with the other
	 * ids.
	 */
	public int levelId;
	/**
	 * Id of the scenario to load; with traitId and actionId it keys both the initial LifeRecollect
	 * query and the scenario-level updates in showEditDialog.
	 */
	public int scenarioId;
	/**
	 * Chooses the layout and the logging path: 3 is creativity RWA, 2 is RWA and 1 is MA, per the
	 * comments in onCreate. Types 2 and 3 log through SUICommon.calculateComplexity, and type 1
	 * logs through LifeUser.addActionDone.
	 */
	public int scenarioType;
	/**
	 * Only read when scenarioType is 1, where it picks between the changing-bias loaders and the
	 * weigh-it-out loader.
	 */
	public int actionSubType;
	
	/**
	 * Shows "Date: " plus the parsed record time for MA scenarios; hidden for both RWA types.
	 */
	TextView scenarioDateView; 
	TextView scenarioDescView;
	/**
	 * Container from the inflated layout that every display method appends its card or cards to.
	 */
	LinearLayout activityListLayout;
	/**
	 * Screen width in pixels. Edit buttons are sized to 7 percent of it, for example 1080 px gives
	 * (int)(75.6) = 75 px square buttons.
	 */
	int screenWidth;
	// which kind of item the edit dialog updates
	int editTarget =0;
	/**
	 * Set in onCreate; loggingData subtracts it from the exit time to get total seconds on screen.
	 */
	long startTime = 0;
	long endTime = 0;
	/**
	 * Set each time showEditDialog opens, so it always refers to the most recently opened dialog.
	 */
	long dialogOpenTime = 0;
	long submitTime = 0;
	/**
	 * Whole seconds between opening and submitting the last dialog, truncated by integer division,
	 * so 4999 ms gives 4. It stays 0 until Update is pressed, and each later Update overwrites it
	 * rather than adding to it.
	 */
	long elapsedSeconds = 0;
	/**
	 * Action id from the shiftinfEmotionRecollectActionId extra. loggingData swaps it into
	 * actionId for the listed action ids so the visit is logged against that action.
	 */
	int originalActionId;
	/**
	 * Passed unchanged to every SUICommon.calculateComplexity call made here.
	 */
	int[] complexityCounts = {1,1};
	/**
	 * Receives the LifeActionDone records for MA scenarios, both after each edit and on exit.
	 */
	LifeUser lifeUser = new LifeUser();
	
	/**
	 * Starts empty and is replaced by the loaded list in the scenarioType 3 branch before
	 * displayCreativityRWAScenarioDetails iterates it.
	 */
	ArrayList<LifeCreativityRecollectRealWorldActivity> creativityRwaActivities = new ArrayList<LifeCreativityRecollectRealWorldActivity>();
	
	/**
	 * One instance reused for every date on the screen. Each display step parses a record's stored
	 * timestamp into it and then reads getReadableTimestamp, so parse and read must stay paired.
	 */
	LifeTimestamp timestamp;
	
	/**
	 * Null until the scenarioType 2 branch assigns it; displayRWAScenarioDetails iterates it and
	 * must only run after that assignment.
	 */
	ArrayList<LifeRecollectRWARecordActivity> rwaRecordActivities;
	/**
	 * Trimmed text from the last Update press; showEditDialog may overwrite it with a capped
	 * rating string.
	 */
	String editedText = "";
	/**
	 * Holds a single 2500-character LengthFilter built in onCreate and applied to each dialog's
	 * EditText.
	 */
	InputFilter[] inputFilters;
	
	/**
	 * Assigned only in displayWeighItOutDetails for the two action-id groups it handles. It is a
	 * field so the listeners registered later in that method can reach it.
	 */
	Button extremeAbilityButton;
	Button abilityButton;
	
	/**
	 * Like the buttons above, created only for the two action-id groups in
	 * displayWeighItOutDetails; for any other actionId both text fields stay null and no listener
	 * reads them.
	 */
	TextView extremeAbilityText;
	TextView abilityText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass call comes first, and the action bar and content view are set up before
		// any view lookup.
		super.onCreate(savedInstanceState);
		
		
		
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("Recollect");
		// Shows the up arrow; presses arrive in onOptionsItemSelected as android.R.id.home, which
		// logs and finishes.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		
		// Must come before the findViewById calls below, which search this layout.
		setContentView(R.layout.activity_previous_data_deatils);
		
		// A fresh launch reads the Intent extras. A recreated activity reads the bundle from
		// onSaveInstanceState, which uses the same keys and the same -1 defaults.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			intent.getStringExtra("title");
			traitId = intent.getIntExtra("TRAIT_ID", -1);
			actionId = intent.getIntExtra("HABIT_ID", -1);
			levelId = intent.getIntExtra("levelId", -1);
			scenarioId = intent.getIntExtra("scenarioId", -1);
			actionSubType = intent.getIntExtra("actionSubType", -1);
			scenarioType = intent.getIntExtra("scenarioType", -1);
			// The extra key differs from the field name; onSaveInstanceState writes the same key
			// so recreation restores the value.
			originalActionId = intent.getIntExtra("shiftinfEmotionRecollectActionId", -1);
		}else {
			savedInstanceState.getString("title", null);
			traitId = savedInstanceState.getInt("TRAIT_ID", -1);
			actionId = savedInstanceState.getInt("HABIT_ID", -1);
			levelId = savedInstanceState.getInt("levelId", -1);
			scenarioId = savedInstanceState.getInt("scenarioId", -1);
			actionSubType = savedInstanceState.getInt("actionSubType", -1);
			scenarioType = savedInstanceState.getInt("scenarioType", -1);
			originalActionId = savedInstanceState.getInt("shiftinfEmotionRecollectActionId", -1);
		}
		
		
		ScrollView baseLayout = (ScrollView)findViewById(R.id.baseLayout); 
		scenarioDateView = (TextView)findViewById(R.id.scenarioDate);
		scenarioDescView = (TextView)findViewById(R.id.scenarioDesc);
		TextView activitiesPerformedView = (TextView)findViewById(R.id.activitiesPerformed);
		activityListLayout = (LinearLayout)findViewById(R.id.activityListLayout);
		// Captured once here; every edit button and the influence question width are computed from
		// it.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		
		// Baseline for the total time on screen that loggingData reports on exit.
		startTime = System.currentTimeMillis();
		timestamp = new LifeTimestamp();
		inputFilters = new InputFilter[1];
		// Caps typed dialog text at 2500 characters; longer input, pasted text included, is cut to
		// that length by the filter.
		inputFilters[0] = new InputFilter.LengthFilter(2500);
		
		//This is Creativity RWA Recollection
		if(scenarioType == 3) {
			// Fetches the scenario with its activities for this trait, action and scenario.
			ArrayList<LifeCreativityRecollectRealWorldScenarioActivity> creativityRwaScenarions = LifeRecollect.getCreativityRWARecollectScenarioActivity(traitId, actionId, scenarioId);
			
			// Only the first element is read; an empty result throws IndexOutOfBoundsException
			// here.
			LifeCreativityRecollectRealWorldScenarioActivity creativityRwaScenarioActivity = creativityRwaScenarions.get(0);
			LifeCreativityRecollectRealWorldScenario creativityRwaScenarioObject = creativityRwaScenarioActivity.getLifeCreativityRecollectRealWorldScenarioObj();
			
			// Must be assigned before displayCreativityRWAScenarioDetails runs, because that
			// method reads the field, not a parameter.
			creativityRwaActivities = creativityRwaScenarioActivity.getLifeRecollectRWARecordActivityObj();
			
			scenarioDescView.setText(creativityRwaScenarioObject.getScenario());
			// The date line is hidden for RWA types because each activity card shows its own
			// recorded time instead.
			scenarioDateView.setVisibility(View.GONE);
			displayCreativityRWAScenarioDetails();
		}
		//This is RWA Recollection
		else if(scenarioType == 2) {
			// Same pattern as the type 3 branch: load, take element 0, then fill
			// rwaRecordActivities for the display method.
			ArrayList<LifeRecollectRWARecordScenarioActivity> rwaScenarioActivities = LifeRecollect.getRwaRecollectScenarioActivity(traitId, actionId, scenarioId);
			LifeRecollectRWARecordScenarioActivity rwaActivity = rwaScenarioActivities.get(0);
			LifeRecollectRWARecordScenario rwaScenario = rwaActivity.getLifeRecollectRWARecordScenarioObj();
			// displayRWAScenarioDetails reads this field, so the order of this assignment and the
			// call below matters.
			rwaRecordActivities = rwaActivity.getLifeRecollectRWARecordActivityObj();
			
			scenarioDescView.setText(rwaScenario.getScenarioText());
			scenarioDateView.setVisibility(View.GONE);
			// Builds one card per recorded activity from rwaRecordActivities.
			displayRWAScenarioDetails();
		}
		//This is MA Recollection
		else if(scenarioType == 1) {
			// Subtype codes 203 and 205 load a changing-bias scenario, and 204, 206 and 207 load a
			// weigh-it-out scenario. Any other code leaves only the empty container below the
			// header.
			if(actionSubType == 203 || actionSubType == 205)   {
				//If trait id is equal to 73 (creativity changing bias recollection)
				if(traitId == 73) {
					// Creativity changing-bias scenarios come from a separate query and model
					// class with concepts, reward and influence fields.
					ArrayList<LifeRecollectMACreativityChangingBiasScenario> changingBiasScenario = LifeRecollect.getMACreativityRecollectChangingBiasScenario(traitId, actionId, scenarioId);
					LifeRecollectMACreativityChangingBiasScenario scenarioObject = changingBiasScenario.get(0);
					scenarioDescView.setText(scenarioObject.getScenarioComment());
					// A parse failure is printed and display continues with whatever the shared
					// timestamp then holds.
					try {
						timestamp.parseLifeTimestamp(scenarioObject.getLogTimestamp());
					} catch (Exception e) { 
						e.printStackTrace();
					}
					// Reads the value the parse above just wrote into the shared timestamp.
					scenarioDateView.setText("Date: "+ timestamp.getReadableTimestamp());
					displayCreativityBiasScenarioDetails(scenarioObject);
				}else {
					// Non-creativity changing-bias scenarios use a different model whose date
					// comes from getRecordedOn, not getLogTimestamp.
					ArrayList<LifeRecollectMAChangingBiasScenario> changingBiasScenario = LifeRecollect.getMARecollectChangingBiasScenario(traitId, actionId, scenarioId);
					LifeRecollectMAChangingBiasScenario scenarioObject = changingBiasScenario.get(0);
					scenarioDescView.setText(scenarioObject.getScenarioComment());
					try {
						timestamp.parseLifeTimestamp(scenarioObject.getRecordedOn());
					} catch (Exception e) { 
						e.printStackTrace();
					}
					scenarioDateView.setText("Date: "+ timestamp.getReadableTimestamp());
					displayBiasScenarioDetails(scenarioObject);
				}
			}else if(actionSubType == 204 || actionSubType == 206 || actionSubType == 207) {
				// Weigh-it-out scenarios share one query for all three subtypes; the headings are
				// then chosen by actionId.
				ArrayList<LifeRecollectMAWeighItOutScenario> weighItOutScenario = LifeRecollect.getMARecollectWeighItOutScenario(traitId, actionId, scenarioId);
				LifeRecollectMAWeighItOutScenario scenarioObject = weighItOutScenario.get(0);
				// The description comes from the user scenario comment, not from a fixed scenario
				// text.
				scenarioDescView.setText(scenarioObject.getUsrScenarioComment());
				try {
					timestamp.parseLifeTimestamp(scenarioObject.getRecordedOn());
				} catch (Exception e) { 
					e.printStackTrace();
				}
				scenarioDateView.setText("Date: "+ timestamp.getReadableTimestamp());
				displayWeighItOutDetails(scenarioObject);
			}
		}
	}
	
	/**
	 * Builds one card for a creativity changing-bias scenario. It shows each diverse concept with
	 * its shared properties, then the solution text with edit button 300. When the trimmed reward
	 * text is not empty, it adds the reward with button 301 and the influence answer with button
	 * 302. All three buttons set editTarget to 3 and pass the scenario as the
	 * creativityBiasScenario argument, so showEditDialog can pick a setter by button id.
	 */
	@SuppressLint("SetTextI18n")
	@SuppressWarnings("ResourceType")
	private void displayCreativityBiasScenarioDetails(final LifeRecollectMACreativityChangingBiasScenario scenario) {
		LinearLayout scenarioLayout = new LinearLayout(this);
		scenarioLayout.setOrientation(LinearLayout.VERTICAL);
		scenarioLayout.setPadding(12, 8, 8, 12);
		// Every display method uses the same rounded background and 8 px margins, so all cards
		// look alike.
		scenarioLayout.setBackgroundResource(R.drawable.transperent_rounded_corner_bg);
		LinearLayout.LayoutParams scenarioLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scenarioLayoutParams.setMargins(8, 8, 8, 8);		
		activityListLayout.addView(scenarioLayout, scenarioLayoutParams);
		
		if (scenarioType == 3 || scenarioType == 2) {
			TextView heading = new TextView(this);
			heading.setText("Solve" +"\n");
			heading.setTextColor(getResources().getColor(R.color.app_text_color));
			heading.setTextSize(16);
			LinearLayout.LayoutParams headingLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			scenarioLayout.addView(heading, headingLayoutParams);
		}
		
		// Adds one block per concept. getConcepts is queried again on each pass and by the casts
		// below, so its elements must be LifeSuccessCreativityUserDiverseConcepts or the cast
		// throws ClassCastException.
		for(int i =0; i < scenario.getConcepts().size(); i++) {
			LinearLayout activityLayout = new LinearLayout(this);
			activityLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams activityLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			activityLayoutParams.topMargin = 8;
			scenarioLayout.addView(activityLayout, activityLayoutParams);
			
			TextView diverseConceptHeading = new TextView(this);
			diverseConceptHeading.setText("Diverse Concept:");
			diverseConceptHeading.setTextColor(getResources().getColor(R.color.app_text_color));
			diverseConceptHeading.setTextSize(16);
			diverseConceptHeading.setTypeface(null, Typeface.BOLD);
			LinearLayout.LayoutParams lifeUserActionsDoneTextParamsMissedActionsText = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			activityLayout.addView(diverseConceptHeading, lifeUserActionsDoneTextParamsMissedActionsText);
			
			TextView diverseConcept = new TextView(this);
			// The 5 px left margin indents the value under its bold heading; the same pattern
			// repeats for each label and value pair.
			diverseConcept.setText(((LifeSuccessCreativityUserDiverseConcepts) scenario.getConcepts().get(i)).getDiverseConcept());
			diverseConcept.setTextColor(getResources().getColor(R.color.app_text_color));
			diverseConcept.setTextSize(16);
			LinearLayout.LayoutParams lifeUserActionsDoneTextParamsMissedActions = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lifeUserActionsDoneTextParamsMissedActions.leftMargin = 5;
			activityLayout.addView(diverseConcept, lifeUserActionsDoneTextParamsMissedActions);
			
			
			TextView sharedPropHeadertMissedActionsText = new TextView(this);
			sharedPropHeadertMissedActionsText.setText("Shared Property:");
			sharedPropHeadertMissedActionsText.setTextColor(getResources().getColor(R.color.app_text_color));
			sharedPropHeadertMissedActionsText.setTextSize(16);
			sharedPropHeadertMissedActionsText.setTypeface(null, Typeface.BOLD);
			LinearLayout.LayoutParams lifeUserActionsDoneTextParamsSolutionText = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			activityLayout.addView(sharedPropHeadertMissedActionsText, lifeUserActionsDoneTextParamsSolutionText);
			
			// Adds one TextView per shared property; an empty array leaves only the "Shared
			// Property:" heading.
			String[] sharedProperties = ((LifeSuccessCreativityUserDiverseConcepts) scenario.getConcepts().get(i)).getSharedProperties();
			for(int j = 0; j < sharedProperties.length; j++) {
				TextView sharedPropMissedActionsText = new TextView(this);
				sharedPropMissedActionsText.setText(sharedProperties[j]);
				sharedPropMissedActionsText.setTextColor(getResources().getColor(R.color.app_text_color));
				sharedPropMissedActionsText.setTextSize(16);
				LinearLayout.LayoutParams lifeUserActionsDoneTextParamsSolution = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lifeUserActionsDoneTextParamsSolution.leftMargin = 5;
				activityLayout.addView(sharedPropMissedActionsText, lifeUserActionsDoneTextParamsSolution);
			}
		}
		
		// A RelativeLayout row lets the bold label sit on the left while the edit button is pinned
		// to the right edge.
		RelativeLayout solutionLayout = new RelativeLayout(this);
		LinearLayout.LayoutParams solutionLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		solutionLayoutParams.topMargin = 8;
		scenarioLayout.addView(solutionLayout, solutionLayoutParams);
		
		TextView actiImagetitleTextView = new TextView(this);
		actiImagetitleTextView.setText("Solution:");
		actiImagetitleTextView.setTextColor(getResources().getColor(R.color.app_text_color));
		actiImagetitleTextView.setTextSize(16);
		actiImagetitleTextView.setTypeface(null, Typeface.BOLD);
		RelativeLayout.LayoutParams lifeUserActionsDoneImgParams2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		solutionLayout.addView(actiImagetitleTextView, lifeUserActionsDoneImgParams2);
		
		Button actionEditButton = new Button(this);
		actionEditButton.setBackgroundResource(R.drawable.edit);
		actionEditButton.setPadding(5, 5, 5, 5);
		// showEditDialog reads this id to choose setTriggerComment, so 300, 301 and 302 must stay
		// distinct and match the case 3 branch there.
		actionEditButton.setId(300);
		// Square edit button sized from the screen width, for example 720 px gives (int)(50.4) =
		// 50 px.
		int size = (int) (screenWidth * 0.07);
		RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
				size, size);
		// Pins the button to the right edge of the row whatever the label's width.
		viewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, solutionLayout.getId());
		solutionLayout.addView(actionEditButton, viewParams);
		
		
		
		final TextView solImageTitleText = new TextView(this);
		// The trailing newline only adds spacing; showEditDialog trims it before putting the text
		// in the EditText.
		solImageTitleText.setText(scenario.getTriggerComment()+"\n");
		solImageTitleText.setTextColor(getResources().getColor(R.color.app_text_color));
		solImageTitleText.setTextSize(16);
		LinearLayout.LayoutParams lifeUserActionsDoneImgParams3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lifeUserActionsDoneImgParams3.leftMargin = 5;
		scenarioLayout.addView(solImageTitleText, lifeUserActionsDoneImgParams3);
		
		
		// getUserRewardText must not return null, because trim is called on it directly.
		// Whitespace-only rewards count as empty and hide both the reward and the influence
		// blocks.
		String userReward = scenario.getUserRewardText().trim();
		if(!userReward.isEmpty()) {
			RelativeLayout rewardLayout = new RelativeLayout(this);
			LinearLayout.LayoutParams rewardLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rewardLayoutParams.topMargin = 8;
			scenarioLayout.addView(rewardLayout, rewardLayoutParams);
			
			TextView rewardText = new TextView(this);
			rewardText.setText("Reward: ");
			rewardText.setTextColor(getResources().getColor(R.color.app_text_color));
			rewardText.setTextSize(16);
			rewardText.setTypeface(null, Typeface.BOLD);
			LinearLayout.LayoutParams rewardTextParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rewardLayout.addView(rewardText, rewardTextParams);
			
			Button rewardTextEditButton = new Button(this);
			rewardTextEditButton.setBackgroundResource(R.drawable.edit);
			rewardTextEditButton.setPadding(5, 5, 5, 5);
			// Case 3 in showEditDialog maps 301 to setUserRewardText.
			rewardTextEditButton.setId(301);
			size = (int) (screenWidth * 0.07);
			RelativeLayout.LayoutParams rewardTextEditButtonParams = new RelativeLayout.LayoutParams(
					size, size);
			rewardTextEditButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, rewardLayout.getId());
			rewardLayout.addView(rewardTextEditButton, rewardTextEditButtonParams);
			
			final TextView actionImgText = new TextView(this);
			actionImgText.setText(userReward+"\n");
			actionImgText.setTextColor(getResources().getColor(R.color.app_text_color));
			actionImgText.setTextSize(16);
			LinearLayout.LayoutParams actionImgTextParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			actionImgTextParams.leftMargin = 5;
			scenarioLayout.addView(actionImgText, actionImgTextParams);
			
			// Captures the final actionImgText so the dialog can write the edited text straight
			// back into this view.
			rewardTextEditButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Set before the dialog opens because the Update handler reads editTarget when
					// pressed. The modal dialog keeps other edit buttons from changing it while
					// open.
					editTarget = 3; 
					String actionSubText = actionImgText.getText().toString();
					showEditDialog(rewardTextEditButton, actionImgText, actionSubText, null, null, scenario, null, null);					
				}
			});
		}
		
		// Uses the same condition as the reward block, so the influence question appears only
		// alongside a reward.
		if(!userReward.isEmpty()) {
			RelativeLayout influenceLayout = new RelativeLayout(this);
			LinearLayout.LayoutParams influenceLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			influenceLayoutParams.topMargin = 8;
			scenarioLayout.addView(influenceLayout, influenceLayoutParams);
			
			TextView influenceQuestionTextView = new TextView(this);
			influenceQuestionTextView.setText("In what way did your response influence the reward(s) you picked?");
			influenceQuestionTextView.setTextColor(getResources().getColor(R.color.app_text_color));
			influenceQuestionTextView.setTextSize(16);
			influenceQuestionTextView.setTypeface(null, Typeface.BOLD);
			RelativeLayout.LayoutParams influenceQuestionTextViewParams = new RelativeLayout.LayoutParams(
					(int) (screenWidth * 0.7f), //pass width
					LayoutParams.WRAP_CONTENT);
			influenceLayout.addView(influenceQuestionTextView, influenceQuestionTextViewParams);
			
			Button influenceQuestionTextEditButton = new Button(this);
			influenceQuestionTextEditButton.setBackgroundResource(R.drawable.edit);
			influenceQuestionTextEditButton.setPadding(5, 5, 5, 5);
			// Case 3 maps 302 to setUserRewardInfluenceText.
			influenceQuestionTextEditButton.setId(302);
			size = (int) (screenWidth * 0.07);
			RelativeLayout.LayoutParams influenceQuestionTextEditButtonParams = new RelativeLayout.LayoutParams(
					size, size);
			influenceQuestionTextEditButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, influenceLayout.getId());
			influenceLayout.addView(influenceQuestionTextEditButton, influenceQuestionTextEditButtonParams);
			
			final TextView influenceText = new TextView(this);
			// Shows the stored influence answer under the question, with a newline for spacing.
			influenceText.setText(scenario.getUserRewardInfluenceText()+"\n");
			influenceText.setTextColor(getResources().getColor(R.color.app_text_color));
			influenceText.setTextSize(16);
			LinearLayout.LayoutParams influenceTextParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			influenceTextParams.leftMargin = 5;
			scenarioLayout.addView(influenceText, influenceTextParams);
			
			influenceQuestionTextEditButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					editTarget = 3;
					String actionSubText = influenceText.getText().toString();
					showEditDialog(influenceQuestionTextEditButton, influenceText, actionSubText, null, null, scenario, null, null);
				}
			});
				
		}
		
		// Registered after the optional blocks; it captures the final solution TextView so Update
		// refreshes the visible text.
		actionEditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three buttons in this card share target 3, and the button id picks the field
				// to update.
				editTarget = 3; 
				String actionSubText = solImageTitleText.getText().toString();
				showEditDialog(actionEditButton, solImageTitleText, actionSubText, null, null, scenario, null, null);					
			}
		});
	}
	
	/**
	 * Builds one card per creativity RWA activity. Each card has a level label and recorded time,
	 * then the solution with edit button 100, then the read-only validation type, then the
	 * validation-to-solution text with button 101, then the rating with a hidden button 102.
	 * Buttons set editTarget to 1 and pass the card's own activityObj as creativityRwaActObj. The
	 * same ids repeat on every card, but each listener passes its own activity, so the dialog
	 * updates the right record.
	 */
	@SuppressLint("SetTextI18n")
	@SuppressWarnings("ResourceType")
	private void displayCreativityRWAScenarioDetails() {
		for (int i = 0; i < creativityRwaActivities.size(); i++) {
			// Declared final so the listeners created for this card keep their own activity, not
			// the loop's last one.
			final LifeCreativityRecollectRealWorldActivity activityObj = creativityRwaActivities.get(i);
			
			LinearLayout scenarioLayout = new LinearLayout(this);
			scenarioLayout.setOrientation(LinearLayout.VERTICAL);
			scenarioLayout.setPadding(12, 8, 8, 12);
			scenarioLayout.setBackgroundResource(R.drawable.transperent_rounded_corner_bg);
			LinearLayout.LayoutParams scenarioLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			scenarioLayoutParams.setMargins(8, 8, 8, 8);		
			activityListLayout.addView(scenarioLayout, scenarioLayoutParams);
			
			RelativeLayout actHeaderlayout = new RelativeLayout(this);
			LinearLayout.LayoutParams actHeaderlayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			actHeaderlayout.setLayoutParams(actHeaderlayoutParams);
			scenarioLayout.addView(actHeaderlayout, actHeaderlayoutParams);
			
			TextView lifeUserActivityTypeTitleTextView = new TextView(this);
			// Levels 1 to 3 map to Easy, Intermediate and Challenging; any other value leaves the
			// header label empty.
			int activityType = activityObj.getLevelType();
			switch (activityType) {	    	
	    		case 1 :
	    			lifeUserActivityTypeTitleTextView.setText("Easy Activity"+"\n");
	    			break;
	    			
	    		case 2 :
	    			lifeUserActivityTypeTitleTextView.setText("Intermediate Activity"+"\n");
	    			break;
	    			
	    		case 3 :
	    			lifeUserActivityTypeTitleTextView.setText("Challenging Activity"+"\n");
	    			break;
			}
			lifeUserActivityTypeTitleTextView.setTextColor(getResources().getColor(R.color.app_text_color));
			lifeUserActivityTypeTitleTextView.setTextSize(16);
			lifeUserActivityTypeTitleTextView.setTypeface(null, Typeface.BOLD);
			RelativeLayout.LayoutParams lifeUserActivityTypeTitleTextViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			actHeaderlayout.addView(lifeUserActivityTypeTitleTextView, lifeUserActivityTypeTitleTextViewParams);
			
			// Reuses the shared timestamp, so this activity's date is parsed in just before it is
			// read on the next line.
			try {
				timestamp.parseLifeTimestamp(activityObj.getRecordedOn());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			TextView lifeUserActivitydateTimeTextView = new TextView(this);
			lifeUserActivitydateTimeTextView.setText(timestamp.getReadableTimestamp());
			lifeUserActivitydateTimeTextView.setTextColor(getResources().getColor(R.color.app_text_color));
			lifeUserActivitydateTimeTextView.setTextSize(16);
			RelativeLayout.LayoutParams lifeUserActivitydateTimeTextViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Places the date at the right of the header row, opposite the level label.
			lifeUserActivitydateTimeTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, actHeaderlayout.getId());
			actHeaderlayout.addView(lifeUserActivitydateTimeTextView, lifeUserActivitydateTimeTextViewParams);					
			
			
			RelativeLayout actSolutionLayout = new RelativeLayout(this);
			LinearLayout.LayoutParams actSolutionLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			actSolutionLayoutParams.topMargin = 8;
			scenarioLayout.addView(actSolutionLayout, actSolutionLayoutParams);
			
			
			TextView actSolutiontitleTextView = new TextView(this);
			actSolutiontitleTextView.setText("Solution:");
			actSolutiontitleTextView.setTextColor(getResources().getColor(R.color.app_text_color));
			actSolutiontitleTextView.setTextSize(16);
			actSolutiontitleTextView.setTypeface(null, Typeface.BOLD);
			RelativeLayout.LayoutParams lifeUserActionsDoneImgParams2 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			actSolutionLayout.addView(actSolutiontitleTextView, lifeUserActionsDoneImgParams2);
			
			Button useCasetext = new Button(this);
			useCasetext.setBackgroundResource(R.drawable.edit);
			useCasetext.setPadding(5, 5, 5, 5);
			// Case 1 in showEditDialog maps 100 to setDocTextOrImgpath.
			useCasetext.setId(100);
			int size = (int) (screenWidth * 0.07);
			RelativeLayout.LayoutParams actSolutionTextViewParams = new RelativeLayout.LayoutParams(
					size, size);
			actSolutionTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, actSolutionLayout.getId());
			actSolutionLayout.addView(useCasetext, actSolutionTextViewParams);
			
			// The stored solution is shown as text with a newline added for spacing.
			String actSolTitleString = activityObj.getDocTextOrImgpath();
			final TextView actSolTitleText = new TextView(this);
			actSolTitleText.setText(actSolTitleString+"\n");
			actSolTitleText.setTextColor(getResources().getColor(R.color.app_text_color));
			actSolTitleText.setTextSize(16);
			LinearLayout.LayoutParams actSolTitleTextViewParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);	
			scenarioLayout.addView(actSolTitleText, actSolTitleTextViewParams);
			
			TextView actValidationtitleTextView = new TextView(this);
			actValidationtitleTextView.setText("Validation Type:");
			actValidationtitleTextView.setTextColor(getResources().getColor(R.color.app_text_color));
			actValidationtitleTextView.setTextSize(16);
			actValidationtitleTextView.setTypeface(null, Typeface.BOLD);
			LinearLayout.LayoutParams actValidationtitleTextViewParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			scenarioLayout.addView(actValidationtitleTextView, actValidationtitleTextViewParams);
			
			// The validation type has no edit button, so it is display-only.
			String validationTypeString = activityObj.getValidationText();
			
			final TextView validationTypeStringText = new TextView(this);
			validationTypeStringText.setText(validationTypeString+"\n");
			validationTypeStringText.setTextColor(getResources().getColor(R.color.app_text_color));
			validationTypeStringText.setTextSize(16);
			LinearLayout.LayoutParams validationTypeStringTextViewParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);	
			scenarioLayout.addView(validationTypeStringText, validationTypeStringTextViewParams);			
			
			
			RelativeLayout valSolutionLayout = new RelativeLayout(this);
			LinearLayout.LayoutParams valSolutionLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			valSolutionLayoutParams.topMargin = 8;
			scenarioLayout.addView(valSolutionLayout, valSolutionLayoutParams);
			
			TextView valSolutiontitleTextView = new TextView(this);
			valSolutiontitleTextView.setText("Validation to  solution:");
			valSolutiontitleTextView.setTextColor(getResources().getColor(R.color.app_text_color));
			valSolutiontitleTextView.setTextSize(16);
			valSolutiontitleTextView.setTypeface(null, Typeface.BOLD);
			RelativeLayout.LayoutParams lifeUserActionsDoneImgParams3 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			valSolutionLayout.addView(valSolutiontitleTextView, lifeUserActionsDoneImgParams3);
			
			Button valSolTextEdit = new Button(this);
			valSolTextEdit.setBackgroundResource(R.drawable.edit);
			valSolTextEdit.setPadding(5, 5, 5, 5);
			// Case 1 maps 101 to setValTextOrImgpath.
			valSolTextEdit.setId(101);
			size = (int) (screenWidth * 0.07);
			RelativeLayout.LayoutParams lifeUserActivityValSolutionTextEditParams = new RelativeLayout.LayoutParams(
					size, size);
			lifeUserActivityValSolutionTextEditParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, valSolutionLayout.getId());
			valSolutionLayout.addView(valSolTextEdit, lifeUserActivityValSolutionTextEditParams);
			
			String valSolTitleString = activityObj.getValTextOrImgpath();
			final TextView valSolTitleText = new TextView(this);
			valSolTitleText.setText(valSolTitleString+"\n");
			valSolTitleText.setTextColor(getResources().getColor(R.color.app_text_color));
			valSolTitleText.setTextSize(16);
			LinearLayout.LayoutParams valSolTitleTextViewParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);	
			scenarioLayout.addView(valSolTitleText, valSolTitleTextViewParams);
			
			
			
			RelativeLayout rateLayout = new RelativeLayout(this);
			LinearLayout.LayoutParams rateLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rateLayoutParams.topMargin = 8;
			scenarioLayout.addView(rateLayout, rateLayoutParams);
			
			TextView rateActivitytitleTextView = new TextView(this);		
			rateActivitytitleTextView.setText("Activity execution rating: ");
			rateActivitytitleTextView.setTextColor(getResources().getColor(R.color.app_text_color));
			rateActivitytitleTextView.setTextSize(16);
			rateActivitytitleTextView.setTypeface(null, Typeface.BOLD);
			RelativeLayout.LayoutParams rateActivitytitleTextViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rateLayout.addView(rateActivitytitleTextView, rateLayoutParams);
			
			Button rateActivityEditText = new Button(this);
			rateActivityEditText.setBackgroundResource(R.drawable.edit);
			rateActivityEditText.setPadding(5, 5, 5, 5);
			// Case 1 maps 102 to setUserSuccessVal after capping the number at 10.
			rateActivityEditText.setId(102);
			int size1 = (int) (screenWidth * 0.07);
			RelativeLayout.LayoutParams rateActivityEditTextParam = new RelativeLayout.LayoutParams(
					size1, size1);
			rateActivityEditTextParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, rateLayout.getId());
			rateLayout.addView(rateActivityEditText, rateActivityEditTextParam);
			// The button is GONE, so the rating is shown read-only and its listener below cannot
			// fire while this stays.
			rateActivityEditText.setVisibility(View.GONE);
			
			// Converts the integer rating to text by string concatenation; no newline is added
			// here.
			String rateActivityTitleString = activityObj.getUserSuccessVal()+"";
			final TextView rateActivityTitleText = new TextView(this);
			rateActivityTitleText.setText(rateActivityTitleString);
			rateActivityTitleText.setTextColor(getResources().getColor(R.color.app_text_color));
			rateActivityTitleText.setTextSize(16);
			LinearLayout.LayoutParams rateActivityTitleTextViewParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);	
			scenarioLayout.addView(rateActivityTitleText, rateActivityTitleTextViewParams);
			
			
			
			
			// Each listener passes its own captured TextView and activity; only the
			// creativityRwaActObj slot is filled, matching target 1.
			useCasetext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Target 1 routes the Update handler to the creativity RWA branch and
					// updateCreativityRecollectActivity.
					editTarget = 1;
					String actionSubText = actSolTitleText.getText().toString();
					showEditDialog(useCasetext, actSolTitleText, actionSubText, activityObj, null, null, null, null);					
				}
			});
			
			valSolTextEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editTarget = 1;
					String actionSubText = valSolTitleText.getText().toString();
					showEditDialog(valSolTextEdit, valSolTitleText, actionSubText, activityObj, null, null, null, null);					
				}
			});
			
			rateActivityEditText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editTarget = 1;
					String actionSubText = rateActivityTitleText.getText().toString();
					showEditDialog(rateActivityEditText, rateActivityTitleText, actionSubText, activityObj, null, null, null, null);					
				}
			});
		}
	}
	
	
	
	/**
	 * Builds the single card for a non-creativity changing-bias scenario: a "Rewiring
	 * Information:" row with edit button 500 and the stored trigger comment beneath it. The button
	 * sets editTarget to 5 and passes the scenario in the last argument, which case 5 of
	 * showEditDialog uses.
	 */
	@SuppressLint("SetTextI18n")
	@SuppressWarnings("ResourceType")
	private void displayBiasScenarioDetails(final LifeRecollectMAChangingBiasScenario scenario) {
		LinearLayout scenarioLayout = new LinearLayout(this);
		scenarioLayout.setOrientation(LinearLayout.VERTICAL);
		scenarioLayout.setPadding(12, 8, 8, 12);
		scenarioLayout.setBackgroundResource(R.drawable.transperent_rounded_corner_bg);
		LinearLayout.LayoutParams scenarioLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scenarioLayoutParams.setMargins(8, 8, 8, 8);		
		activityListLayout.addView(scenarioLayout, scenarioLayoutParams);
		
		if (scenarioType == 3 || scenarioType == 2) {
			TextView heading = new TextView(this);
			heading.setText("Solve" +"\n");
			heading.setTextColor(getResources().getColor(R.color.app_text_color));
			heading.setTextSize(16);
			LinearLayout.LayoutParams headingLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			scenarioLayout.addView(heading, headingLayoutParams);
		}
		
		RelativeLayout solutionLayout = new RelativeLayout(this);
		LinearLayout.LayoutParams solutionLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		solutionLayoutParams.topMargin = 8;
		scenarioLayout.addView(solutionLayout, solutionLayoutParams);
		
		TextView heading = new TextView(this);
		heading.setText("Rewiring Information:");
		heading.setTextColor(getResources().getColor(R.color.app_text_color));
		heading.setTextSize(16);
		heading.setTypeface(null, Typeface.BOLD);
		RelativeLayout.LayoutParams headingLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);		
		solutionLayout.addView(heading, headingLayoutParams);
		
		Button solutionEdit = new Button(this);
		// Case 5 in showEditDialog maps 500 to setTriggerComment.
		solutionEdit.setId(500);
		solutionEdit.setBackgroundResource(R.drawable.edit);
		solutionEdit.setPadding(8, 5, 5, 5);
		int size = (int) (screenWidth * 0.07);
		RelativeLayout.LayoutParams solutionEditParams = new RelativeLayout.LayoutParams(
				size, size);
		solutionEditParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, solutionLayout.getId());
		solutionLayout.addView(solutionEdit, solutionEditParams);
		
		
		// Final so the click listener below can write the edited text back into it.
		final TextView solutionText = new TextView(this);
		solutionText.setText(scenario.getTriggerComment()+"\n");
		solutionText.setTextColor(getResources().getColor(R.color.app_text_color));
		solutionText.setTextSize(16);
		LinearLayout.LayoutParams lifeUserActionsDoneTextParams1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lifeUserActionsDoneTextParams1.leftMargin = 5;
		scenarioLayout.addView(solutionText, lifeUserActionsDoneTextParams1);
		
		
		
		solutionEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Target 5 routes the Update handler to updateRecollectChangingBiasItems.
				editTarget = 5;
				String actionSubText = solutionText.getText().toString();
				showEditDialog(solutionEdit, solutionText, actionSubText, null, null, null, null, scenario);				
			}
		});		
	}
	
	/**
	 * Builds the card for a weigh-it-out scenario. It shows two comment blocks with headings
	 * chosen by actionId, then for two action-id groups two more ability blocks. When rewards
	 * exist it adds the reward list and an editable response. Edit buttons 400 to 404 all set
	 * editTarget to 4 and pass the scenario as weighItOutScenario, and case 4 of showEditDialog
	 * maps each id to one setter.
	 */
	@SuppressLint("SetTextI18n")
	@SuppressWarnings("ResourceType")
	private void displayWeighItOutDetails(final LifeRecollectMAWeighItOutScenario weighItOutScenario) {
		LinearLayout scenarioLayout = new LinearLayout(this);
		scenarioLayout.setOrientation(LinearLayout.VERTICAL);
		scenarioLayout.setPadding(12, 8, 8, 12);
		scenarioLayout.setBackgroundResource(R.drawable.transperent_rounded_corner_bg);
		LinearLayout.LayoutParams scenarioLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scenarioLayoutParams.setMargins(8, 8, 8, 8);		
		activityListLayout.addView(scenarioLayout, scenarioLayoutParams);
		
		RelativeLayout solutionLayout1 = new RelativeLayout(this);
		LinearLayout.LayoutParams solutionLayoutParams1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		solutionLayoutParams1.topMargin = 8;
		scenarioLayout.addView(solutionLayout1, solutionLayoutParams1);
		
		TextView heading1 = new TextView(this);
		// The ids come in pairs that share a label. Any id not listed gets the generic "Wiring
		// information:" heading.
		switch (actionId) {
		
			case 51002:
				heading1.setText("Extreme Self-Unworthiness:");
				break;
			
			case 51003:
				heading1.setText("Extreme Self-Unworthiness:");
				break;
			
			case 51005:
				heading1.setText("Extreme Other's Unworthiness:");
				break;
	
			case 51006:
				heading1.setText("Extreme Other's Unworthiness:");
				break;
				
			case 53002:
				heading1.setText("Information representing extreme inability:");
				break;
			
			case 53003:
				heading1.setText("Information representing extreme inability:");
				break;
			
			case 53005:
				heading1.setText("Information representing extreme positive outcomes:");
				break;
	
			case 53006:
				heading1.setText("Information representing extreme positive outcomes:");
				break;
			
			default:
				heading1.setText("Wiring information:");
				break;
		}
		heading1.setTextColor(getResources().getColor(R.color.app_text_color));
		heading1.setTextSize(16);
		heading1.setTypeface(null, Typeface.BOLD);
		RelativeLayout.LayoutParams headingLayoutParams1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);		
		solutionLayout1.addView(heading1, headingLayoutParams1);
		
		Button solutionEdit1 = new Button(this);
		// Case 4 maps 400 to setUsrComment1.
		solutionEdit1.setId(400);
		solutionEdit1.setBackgroundResource(R.drawable.edit);
		solutionEdit1.setPadding(5, 5, 5, 5);
		int size = (int) (screenWidth * 0.07);
		RelativeLayout.LayoutParams solutionEditParams1 = new RelativeLayout.LayoutParams(
				size, size);
		solutionEditParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, solutionLayout1.getId());
		solutionLayout1.addView(solutionEdit1, solutionEditParams1);
		
		final TextView solutionText1 = new TextView(this);
		// The first user comment sits under the first heading; the newline only adds spacing and
		// is trimmed before editing.
		solutionText1.setText(weighItOutScenario.getUsrComment1()+"\n");
		solutionText1.setTextColor(getResources().getColor(R.color.app_text_color));
		solutionText1.setTextSize(16);
		LinearLayout.LayoutParams lifeUserActionsDoneTextParams5 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lifeUserActionsDoneTextParams5.leftMargin = 5;
		scenarioLayout.addView(solutionText1, lifeUserActionsDoneTextParams5);
		
		RelativeLayout solutionLayout2 = new RelativeLayout(this);
		LinearLayout.LayoutParams solutionLayoutParams2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		solutionLayoutParams2.topMargin = 5;
		scenarioLayout.addView(solutionLayout2, solutionLayoutParams2);
		
		TextView heading2 = new TextView(this);
		// Same pairs as the first switch, with the matching opposite label, and "Rewiring
		// information:" as the default.
		switch (actionId) {
		
			case 51002:
				heading2.setText("Extreme Self-Worthiness:");
				break;
			
			case 51003:
				heading2.setText("Extreme Self-Worthiness:");
				break;
			
			case 51005:
				heading2.setText("Extreme Other's Worthiness:");
				break;
	
			case 51006:
				heading2.setText("Extreme Other's Worthiness:");
				break;
				
			case 53002:
				heading2.setText("Information representing inability:");
				break;
			
			case 53003:
				heading2.setText("Information representing inability:");
				break;
			
			case 53005:
				heading2.setText("Information representing positive outcomes:");
				break;
	
			case 53006:
				heading2.setText("Information representing positive outcomes:");
				break;
			
			default:
				heading2.setText("Rewiring information:");
				break;
		}
		heading2.setTextColor(getResources().getColor(R.color.app_text_color));
		heading2.setTextSize(16);
		heading2.setTypeface(null, Typeface.BOLD);
		RelativeLayout.LayoutParams headingLayoutParams2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);		
		solutionLayout2.addView(heading2, headingLayoutParams2);
		
		Button solutionEdit2 = new Button(this);
		// Case 4 maps 401 to setUsrComment2.
		solutionEdit2.setId(401);
		solutionEdit2.setBackgroundResource(R.drawable.edit);
		solutionEdit2.setPadding(5, 5, 5, 5);
		size = (int) (screenWidth * 0.07);
		RelativeLayout.LayoutParams solutionEditParams2 = new RelativeLayout.LayoutParams(
				size, size);
		solutionEditParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, solutionLayout2.getId());
		solutionLayout2.addView(solutionEdit2, solutionEditParams2);
		
		final TextView solutionText2 = new TextView(this);
		solutionText2.setText(weighItOutScenario.getUsrComment2()+"\n");
		solutionText2.setTextColor(getResources().getColor(R.color.app_text_color));
		solutionText2.setTextSize(16);
		LinearLayout.LayoutParams lifeUserActionsDoneTextParams6 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lifeUserActionsDoneTextParams6.leftMargin = 5;
		scenarioLayout.addView(solutionText2, lifeUserActionsDoneTextParams6);
		
		
		/********************************************************** Ability **********************************************/
		if(actionId == 51002 || actionId == 51003 || actionId == 51005 || actionId == 51006) {
			RelativeLayout solutionLayout3 = new RelativeLayout(this);
			LinearLayout.LayoutParams solutionLayoutParams3 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			solutionLayoutParams3.topMargin = 5;
			scenarioLayout.addView(solutionLayout3, solutionLayoutParams3);
			
			TextView heading3 = new TextView(this);
			heading3.setText("Self-Unworthiness:");
			heading3.setTextColor(getResources().getColor(R.color.app_text_color));
			heading3.setTextSize(16);
			heading3.setTypeface(null, Typeface.BOLD);
			RelativeLayout.LayoutParams headingLayoutParams3 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);		
			solutionLayout3.addView(heading3, headingLayoutParams3);
			
			// Stored in a field, not a local, because the listener is attached further down,
			// outside this branch.
			extremeAbilityButton = new Button(this);
			// Case 4 maps 403 to setUsrComment3 and 404 to setUsrComment4; both branches reuse
			// these ids.
			extremeAbilityButton.setId(403);
			extremeAbilityButton.setBackgroundResource(R.drawable.edit);
			extremeAbilityButton.setPadding(5, 5, 5, 5);
			size = (int) (screenWidth * 0.07);
			RelativeLayout.LayoutParams solutionEditParams3 = new RelativeLayout.LayoutParams(
					size, size);
			solutionEditParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, solutionLayout2.getId());
			solutionLayout3.addView(extremeAbilityButton, solutionEditParams3);
			
			extremeAbilityText = new TextView(this);
			extremeAbilityText.setText(weighItOutScenario.getUsrComment3()+"\n");
			extremeAbilityText.setTextColor(getResources().getColor(R.color.app_text_color));
			extremeAbilityText.setTextSize(16);
			LinearLayout.LayoutParams extremeAbilityTextParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			extremeAbilityTextParams.leftMargin = 5;
			scenarioLayout.addView(extremeAbilityText, extremeAbilityTextParams);
			
			RelativeLayout solutionLayout4 = new RelativeLayout(this);
			LinearLayout.LayoutParams solutionLayoutParams4 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			solutionLayoutParams4.topMargin = 5;
			scenarioLayout.addView(solutionLayout4, solutionLayoutParams4);
			
			TextView heading4 = new TextView(this);
			heading4.setText("Self-Worthiness:");
			heading4.setTextColor(getResources().getColor(R.color.app_text_color));
			heading4.setTextSize(16);
			heading4.setTypeface(null, Typeface.BOLD);
			RelativeLayout.LayoutParams headingLayoutParams4 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);		
			solutionLayout4.addView(heading4, headingLayoutParams4);
			
			abilityButton = new Button(this);
			abilityButton.setId(404);
			abilityButton.setBackgroundResource(R.drawable.edit);
			abilityButton.setPadding(5, 5, 5, 5);
			size = (int) (screenWidth * 0.07);
			RelativeLayout.LayoutParams solutionEditParams4 = new RelativeLayout.LayoutParams(
					size, size);
			solutionEditParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, solutionLayout2.getId());
			solutionLayout4.addView(abilityButton, solutionEditParams4);
			
			abilityText = new TextView(this);
			abilityText.setText(weighItOutScenario.getUsrComment4()+"\n");
			abilityText.setTextColor(getResources().getColor(R.color.app_text_color));
			abilityText.setTextSize(16);
			LinearLayout.LayoutParams abilityTextParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			abilityTextParams.leftMargin = 5;
			scenarioLayout.addView(abilityText, abilityTextParams);
		}else if(actionId == 53002 || actionId == 53003 || actionId == 53005 || actionId == 53006){
			RelativeLayout solutionLayout3 = new RelativeLayout(this);
			LinearLayout.LayoutParams solutionLayoutParams3 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			solutionLayoutParams3.topMargin = 5;
			scenarioLayout.addView(solutionLayout3, solutionLayoutParams3);
			
			TextView heading3 = new TextView(this);
			heading3.setText("Information representing extreme ability :");
			heading3.setTextColor(getResources().getColor(R.color.app_text_color));
			heading3.setTextSize(16);
			heading3.setTypeface(null, Typeface.BOLD);
			RelativeLayout.LayoutParams headingLayoutParams3 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);		
			solutionLayout3.addView(heading3, headingLayoutParams3);
			
			extremeAbilityButton = new Button(this);
			extremeAbilityButton.setId(403);
			extremeAbilityButton.setBackgroundResource(R.drawable.edit);
			extremeAbilityButton.setPadding(5, 5, 5, 5);
			size = (int) (screenWidth * 0.07);
			RelativeLayout.LayoutParams solutionEditParams3 = new RelativeLayout.LayoutParams(
					size, size);
			solutionEditParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, solutionLayout2.getId());
			solutionLayout3.addView(extremeAbilityButton, solutionEditParams3);
			
			extremeAbilityText = new TextView(this);
			extremeAbilityText.setText(weighItOutScenario.getUsrComment3()+"\n");
			extremeAbilityText.setTextColor(getResources().getColor(R.color.app_text_color));
			extremeAbilityText.setTextSize(16);
			LinearLayout.LayoutParams extremeAbilityTextParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			extremeAbilityTextParams.leftMargin = 5;
			scenarioLayout.addView(extremeAbilityText, extremeAbilityTextParams);
			
			RelativeLayout solutionLayout4 = new RelativeLayout(this);
			LinearLayout.LayoutParams solutionLayoutParams4 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			solutionLayoutParams4.topMargin = 5;
			scenarioLayout.addView(solutionLayout4, solutionLayoutParams4);
			
			TextView heading4 = new TextView(this);
			heading4.setText("Information representing ability:");
			heading4.setTextColor(getResources().getColor(R.color.app_text_color));
			heading4.setTextSize(16);
			heading4.setTypeface(null, Typeface.BOLD);
			RelativeLayout.LayoutParams headingLayoutParams4 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);		
			solutionLayout4.addView(heading4, headingLayoutParams4);
			
			abilityButton = new Button(this);
			abilityButton.setId(404);
			abilityButton.setBackgroundResource(R.drawable.edit);
			abilityButton.setPadding(5, 5, 5, 5);
			size = (int) (screenWidth * 0.07);
			RelativeLayout.LayoutParams solutionEditParams4 = new RelativeLayout.LayoutParams(
					size, size);
			solutionEditParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, solutionLayout2.getId());
			solutionLayout4.addView(abilityButton, solutionEditParams4);
			
			abilityText = new TextView(this);
			abilityText.setText(weighItOutScenario.getUsrComment4()+"\n");
			abilityText.setTextColor(getResources().getColor(R.color.app_text_color));
			abilityText.setTextSize(16);
			LinearLayout.LayoutParams abilityTextParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			abilityTextParams.leftMargin = 5;
			scenarioLayout.addView(abilityText, abilityTextParams);
		}
		
		
		// getlifeUserRewardTextArr must not return null, because length is read directly. An empty
		// array hides both the reward list and the response block.
		String[] rewardArr = weighItOutScenario.getlifeUserRewardTextArr();
		if(rewardArr.length != 0) {
			RelativeLayout rewardLayout = new RelativeLayout(this);
			LinearLayout.LayoutParams rewardLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rewardLayoutParams.topMargin = 5;
			scenarioLayout.addView(rewardLayout, rewardLayoutParams);
			
			TextView rewardHeading = new TextView(this);
			rewardHeading.setText("Reward: ");
			rewardHeading.setTextColor(getResources().getColor(R.color.app_text_color));
			rewardHeading.setTextSize(16);
			rewardHeading.setTypeface(null, Typeface.BOLD);
			LinearLayout.LayoutParams headingLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rewardLayout.addView(rewardHeading, headingLayoutParams);
				
			TextView  rewardText = new TextView(this);
			// Puts each reward on its own line, for example {"Walk", "Tea"} becomes "Walk\nTea\n".
			// This list has no edit button.
			StringBuilder rewardBuilder = new StringBuilder();
			for (String string : rewardArr) {
				rewardBuilder.append(string+"\n");
			}
			rewardText.setText(rewardBuilder);
			rewardText.setTextColor(getResources().getColor(R.color.app_text_color));
			rewardText.setTextSize(16);
			LinearLayout.LayoutParams lifeUserActionsDoneTextParams2 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lifeUserActionsDoneTextParams2.leftMargin = 5;
			scenarioLayout.addView(rewardText, lifeUserActionsDoneTextParams2);
		}
		
		
		
		// Uses the same condition as the reward block, so the response row appears only when
		// rewards exist.
		if(rewardArr.length != 0) {
			RelativeLayout influenceLayout = new RelativeLayout(this);
			LinearLayout.LayoutParams influenceLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			influenceLayoutParams.topMargin = 5;
			scenarioLayout.addView(influenceLayout, influenceLayoutParams);
			
			TextView influenceQuestionTextView = new TextView(this);
			influenceQuestionTextView.setText("Response:");
			influenceQuestionTextView.setTextColor(getResources().getColor(R.color.app_text_color));
			influenceQuestionTextView.setTextSize(16);
			influenceQuestionTextView.setTypeface(null, Typeface.BOLD);
			LinearLayout.LayoutParams influenceQuestionTextViewParams = new LinearLayout.LayoutParams(
					(int)(screenWidth * 0.7f), //pass width
		  			LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams influenceLayoutParams1 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);	
			influenceLayout.addView(influenceQuestionTextView, influenceQuestionTextViewParams);
			
			Button influenceQuestionTextEditButton = new Button(this);
			influenceQuestionTextEditButton.setBackgroundResource(R.drawable.edit);
			influenceQuestionTextEditButton.setPadding(8, 5, 5, 5);
			// Case 4 maps 402 to setRwdInfluenceText.
			influenceQuestionTextEditButton.setId(402);
			size = (int) (screenWidth * 0.07);
			RelativeLayout.LayoutParams influenceQuestionTextEditButtonParams = new RelativeLayout.LayoutParams(
					size, size);
			influenceQuestionTextEditButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, influenceLayout.getId());
			influenceLayout.addView(influenceQuestionTextEditButton, influenceQuestionTextEditButtonParams);
			
			final TextView influenceText = new TextView(this);
			// Unlike the other values, no newline is appended to the response text.
			influenceText.setText(weighItOutScenario.getRwdInfluenceText());
			influenceText.setTextColor(getResources().getColor(R.color.app_text_color));
			influenceText.setTextSize(16);
			LinearLayout.LayoutParams lifeUserActionsDoneTextParams3 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lifeUserActionsDoneTextParams3.leftMargin = 5;
			scenarioLayout.addView(influenceText, lifeUserActionsDoneTextParams3);
			
			influenceQuestionTextEditButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					editTarget = 4;
					String actionSubText = influenceText.getText().toString();
					showEditDialog(influenceQuestionTextEditButton, influenceText, actionSubText, null, null, null, weighItOutScenario, null);
				}
			});
		}
		
		// The two comment listeners are always attached because their buttons are always created
		// above.
		solutionEdit1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every weigh-it-out button uses target 4; the button id alone chooses which
				// comment field is replaced.
				editTarget = 4;
				String actionSubText = solutionText1.getText().toString();
				showEditDialog(solutionEdit1, solutionText1, actionSubText, null, null, null, weighItOutScenario, null);
			}
		});
		
		solutionEdit2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editTarget = 4;
				String actionSubText = solutionText2.getText().toString();
				showEditDialog(solutionEdit2, solutionText2, actionSubText, null, null, null, weighItOutScenario, null);
			}
		});
		
		// Uses the same id groups as the view-building branches, so these listeners are attached
		// only when the ability buttons exist and the fields are set.
		if(actionId == 51002 || actionId == 51003 || actionId == 51005 || actionId == 51006) {
			extremeAbilityButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					editTarget = 4;
					String actionSubText = extremeAbilityText.getText().toString();
					showEditDialog(extremeAbilityButton, extremeAbilityText, actionSubText, null, null, null, weighItOutScenario, null);
				}
			});
		
			abilityButton.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					editTarget = 4;
					String actionSubText = abilityText.getText().toString();
					showEditDialog(abilityButton, abilityText, actionSubText, null, null, null, weighItOutScenario, null);
				}
			});
		}else if(actionId == 53002 || actionId == 53003 || actionId == 53005 || actionId == 53006) {
			extremeAbilityButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					editTarget = 4;
					String actionSubText = extremeAbilityText.getText().toString();
					showEditDialog(extremeAbilityButton, extremeAbilityText, actionSubText, null, null, null, weighItOutScenario, null);
				}
			});
			
			abilityButton.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					editTarget = 4;
					String actionSubText = abilityText.getText().toString();
					showEditDialog(abilityButton, abilityText, actionSubText, null, null, null, weighItOutScenario, null);
				}
			});
		}
		
		
	}
	
	/**
	 * Builds one card per RWA activity. Each card has a type label and recorded time, then the
	 * read-only activity description, then the completion summary with edit button 200, then the
	 * rating with a hidden button 201. Buttons set editTarget to 2 and pass the card's activityObj
	 * in the fifth argument, matching case 2 of showEditDialog.
	 */
	@SuppressLint("SetTextI18n")
	@SuppressWarnings("ResourceType")
	private void displayRWAScenarioDetails() {
 
		for (int i = 0; i < rwaRecordActivities.size(); i++) {
			// Final so each card's listeners keep this activity rather than the loop's last one.
			final LifeRecollectRWARecordActivity activityObj = rwaRecordActivities.get(i);
			
			LinearLayout scenarioLayout = new LinearLayout(this);
			scenarioLayout.setOrientation(LinearLayout.VERTICAL);
			scenarioLayout.setPadding(12, 8, 8, 12);
			scenarioLayout.setBackgroundResource(R.drawable.transperent_rounded_corner_bg);
			LinearLayout.LayoutParams scenarioLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			scenarioLayoutParams.setMargins(8, 8, 8, 8);		
			activityListLayout.addView(scenarioLayout, scenarioLayoutParams);
			
			RelativeLayout actHeaderlayout = new RelativeLayout(this);
			LinearLayout.LayoutParams actHeaderlayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			actHeaderlayout.setLayoutParams(actHeaderlayoutParams);
			scenarioLayout.addView(actHeaderlayout, actHeaderlayoutParams);
			
			TextView lifeUserActivityTypeTitleTextView = new TextView(this);
			// Uses getActivityType where the creativity variant uses getLevelType; values 1 to 3
			// map to the same labels.
			int activityType = activityObj.getActivityType();
			switch (activityType) {	    	
				case 1 :
					lifeUserActivityTypeTitleTextView.setText("Easy Activity"+"\n");
					break;
				
				case 2 :
					lifeUserActivityTypeTitleTextView.setText("Intermediate Activity"+"\n");
					break;
				
				case 3 :
					lifeUserActivityTypeTitleTextView.setText("Challenging Activity"+"\n");
					break;
	    	}
			lifeUserActivityTypeTitleTextView.setTextColor(getResources().getColor(R.color.app_text_color));
			lifeUserActivityTypeTitleTextView.setTextSize(16);
			lifeUserActivityTypeTitleTextView.setTypeface(null, Typeface.BOLD);
			RelativeLayout.LayoutParams lifeUserActivityTypeTitleTextViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			actHeaderlayout.addView(lifeUserActivityTypeTitleTextView, lifeUserActivityTypeTitleTextViewParams);
			
			try {
				// Writes this activity's time into the shared timestamp immediately before the
				// next view reads it.
				timestamp.parseLifeTimestamp(activityObj.getRecordedOn());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			TextView lifeUserActivitydateTimeTextView = new TextView(this);
			lifeUserActivitydateTimeTextView.setText(timestamp.getReadableTimestamp());
			lifeUserActivitydateTimeTextView.setTextColor(getResources().getColor(R.color.app_text_color));
			lifeUserActivitydateTimeTextView.setTextSize(16);
			RelativeLayout.LayoutParams lifeUserActivitydateTimeTextViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lifeUserActivitydateTimeTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, actHeaderlayout.getId());
			actHeaderlayout.addView(lifeUserActivitydateTimeTextView, lifeUserActivitydateTimeTextViewParams);					
			
			
			TextView actiongivenTextView = new TextView(this); 
			actiongivenTextView.setText("Activity Description:");
			actiongivenTextView.setTextColor(getResources().getColor(R.color.app_text_color));
			actiongivenTextView.setTextSize(16);
			actiongivenTextView.setTypeface(null, Typeface.BOLD);
			LinearLayout.LayoutParams lifeUserActionsDoneTextParamsSolutionText1 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			scenarioLayout.addView(actiongivenTextView, lifeUserActionsDoneTextParamsSolutionText1);
			
			final TextView actiongivenTitleText = new TextView(this);
			// The activity description is shown without an edit button, so it cannot be changed
			// here.
			actiongivenTitleText.setText(activityObj.getActivity()+"\n");
			actiongivenTitleText.setTextColor(getResources().getColor(R.color.app_text_color));
			actiongivenTitleText.setTextSize(16);
			LinearLayout.LayoutParams lifeUserActionsDoneTextParamsSolutionTitleText1 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);	
			scenarioLayout.addView(actiongivenTitleText, lifeUserActionsDoneTextParamsSolutionTitleText1);
			
			RelativeLayout actionSummaryLayout = new RelativeLayout(this);
			LinearLayout.LayoutParams actionImageLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			scenarioLayout.addView(actionSummaryLayout, actionImageLayoutParams);
			
			TextView actiImagetitleTextView = new TextView(this);
			actiImagetitleTextView.setText("Action completion summary:");
			actiImagetitleTextView.setTextColor(getResources().getColor(R.color.app_text_color));
			actiImagetitleTextView.setTextSize(16);
			actiImagetitleTextView.setTypeface(null, Typeface.BOLD);
			RelativeLayout.LayoutParams lifeUserActionsDoneImgParams= new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			actionSummaryLayout.addView(actiImagetitleTextView, lifeUserActionsDoneImgParams);
			
			Button actionEditButton = new Button(this);
			actionEditButton.setBackgroundResource(R.drawable.edit);
			actionEditButton.setPadding(5, 5, 5, 5);
			// Case 2 maps 200 to setDocTextOrImgpath.
			actionEditButton.setId(200);
			int size = (int) (screenWidth * 0.07);
			RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
					size, size);
			viewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, actionSummaryLayout.getId());
			actionSummaryLayout.addView(actionEditButton, viewParams);
			
			final TextView actionImgText = new TextView(this);
			actionImgText.setText(activityObj.getDocTextOrImgpath()+"\n");
			actionImgText.setTextColor(getResources().getColor(R.color.app_text_color));
			actionImgText.setTextSize(16);
			LinearLayout.LayoutParams lifeUserActionsDoneImgParams3 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			scenarioLayout.addView(actionImgText, lifeUserActionsDoneImgParams3);
			
			RelativeLayout rateActivityLayout = new RelativeLayout(this);
			LinearLayout.LayoutParams rateActivitylayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			scenarioLayout.addView(rateActivityLayout, rateActivitylayoutParams);
			
			TextView rateActivitytitleTextView = new TextView(this);		
			rateActivitytitleTextView.setText("Activity execution rating: ");
			rateActivitytitleTextView.setTextColor(getResources().getColor(R.color.app_text_color));
			rateActivitytitleTextView.setTextSize(16);
			rateActivitytitleTextView.setTypeface(null, Typeface.BOLD);
			RelativeLayout.LayoutParams rateActivitytitleTextViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rateActivityLayout.addView(rateActivitytitleTextView, rateActivitytitleTextViewParams);
			
			Button rateActivityEditText = new Button(this);
			rateActivityEditText.setBackgroundResource(R.drawable.edit);
			rateActivityEditText.setPadding(5, 5, 5, 5);
			// Case 2 maps 201 to setUserSuccessVal after capping at 10.
			rateActivityEditText.setId(201);
			int size1 = (int) (screenWidth * 0.07);
			RelativeLayout.LayoutParams rateActivityEditTextParam = new RelativeLayout.LayoutParams(
					size1, size1);
			rateActivityEditTextParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, rateActivityLayout.getId());
			rateActivityLayout.addView(rateActivityEditText, rateActivityEditTextParam);
			// Hidden, so the rating is read-only on RWA cards too and the listener below stays
			// unreachable.
			rateActivityEditText.setVisibility(View.GONE);
			
			String rateActivityTitleString = activityObj.getUserSuccessVal()+"";
			final TextView rateActivityTitleText = new TextView(this);
			rateActivityTitleText.setText(rateActivityTitleString);
			rateActivityTitleText.setTextColor(getResources().getColor(R.color.app_text_color));
			rateActivityTitleText.setTextSize(16);
			LinearLayout.LayoutParams rateActivityTitleTextViewParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);	
			scenarioLayout.addView(rateActivityTitleText, rateActivityTitleTextViewParams);
			
			
			
			actionEditButton.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					// Target 2 routes the Update handler to updateRecollectActivity for this
					// card's activity.
					editTarget = 2;
					String actionSubText = actionImgText.getText().toString();
					showEditDialog(actionEditButton, actionImgText, actionSubText, null, activityObj, null, null, null);					
				}
			});
			
			rateActivityEditText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editTarget = 2;
					String actionSubText = rateActivityTitleText.getText().toString();
					showEditDialog(rateActivityEditText, rateActivityTitleText, actionSubText, null, activityObj, null, null, null);					
				}
			});
		}
	}
		
	
	/**
	 * Opens a non-cancelable edit dialog prefilled with the trimmed current text. Only one of the
	 * five model arguments is non-null, and which one must match editTarget, because the Update
	 * handler reads only that object. Update writes the trimmed text to the TextView, applies it
	 * to the model with the setter chosen by button id, persists through LifeRecollect, and logs
	 * the seconds the dialog was open. Cancel closes it without saving or logging.
	 */
	@SuppressLint("SetTextI18n")
	protected void showEditDialog(final Button button, final TextView textView, String actionSubText, final LifeCreativityRecollectRealWorldActivity creativityRwaActObj, final LifeRecollectRWARecordActivity activityObj, final LifeRecollectMACreativityChangingBiasScenario creativityBiasScenario, final LifeRecollectMAWeighItOutScenario weighItOutScenario, final LifeRecollectMAChangingBiasScenario changingBiasScenario) {
		// Start time for this edit; Update subtracts it to get elapsedSeconds.
		dialogOpenTime = System.currentTimeMillis();
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.shared_property_update_dialog);
		TextView title = (TextView)dialog.findViewById(R.id.title);
	  	final EditText editText =(EditText)dialog.findViewById(R.id.editText);
	  	TextView cancelBtn = (TextView)dialog.findViewById(R.id.cancelBtn);
	  	final TextView updateBtn = (TextView)dialog.findViewById(R.id.updateBtn);
	  	// Applies the shared 2500-character cap to this dialog's input.
	  	editText.setFilters(inputFilters);

	  	// Trimming drops the newline the display methods append, so the user edits only the stored
	  	// text.
	  	editText.setText(actionSubText.trim());
	  	editText.requestFocus();
	  	// Places the cursor at the end of the prefilled text; the trimmed length matches what
	  	// setText just stored.
	  	editText.setSelection(actionSubText.trim().length());
	  	editText.setTextColor(getResources().getColor(R.color.app_black_color));
	  	title.setText("Edit");
	  	
	  	// Cancel only dismisses, so neither the model, the database nor the logs change.
	  	cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	  	
	  	updateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressWarnings("ResourceType")
			public void onClick(View v) {
				submitTime = System.currentTimeMillis();
				// Whole seconds the dialog was open, for example opened at 10,000 ms and submitted
				// at 25,400 ms gives 15.
				elapsedSeconds = (submitTime - dialogOpenTime)/1000;
				editedText = editText.getText().toString().trim();
				// The visible text is replaced before persisting, so the card shows the trimmed
				// value without its spacing newline.
				textView.setText(editedText);
				// editTarget was set by the button that opened this dialog; 1 to 5 select
				// creativity RWA, RWA, creativity bias, weigh-it-out and changing bias.
				switch (editTarget) {
					case 1:
						if(button.getId() == 100) {
							creativityRwaActObj.setDocTextOrImgpath(editedText);
						}else if(button.getId() == 101) {
							creativityRwaActObj.setValTextOrImgpath(editedText);
						}else if(button.getId() == 102) {
							// A non-empty rating is parsed as an integer and capped at 10, so "15"
							// stores 10 and "7" stores 7. Text that is not an integer throws
							// NumberFormatException from parseInt.
							if(!editedText.isEmpty()) {
								int recvdRating = Integer.parseInt(editedText);
								recvdRating = recvdRating > 10 ? 10 : recvdRating;
								editedText = ""+recvdRating;
								creativityRwaActObj.setUserSuccessVal(recvdRating);
							}else {
								// An empty rating stores 0.
								creativityRwaActObj.setUserSuccessVal(0);
							}
						}
						// Saves the whole activity object, keyed by trait, action and the
						// activity's own id, whichever field changed.
						LifeRecollect.updateCreativityRecollectActivity(traitId, actionId, creativityRwaActObj.getActivityId(), creativityRwaActObj);
						break;
					case 2:
						if(button.getId() == 200) {
							activityObj.setDocTextOrImgpath(editedText);
						}else if(button.getId() == 201) {
							// Same rating handling as case 1, applied to the RWA activity.
							if(!editedText.isEmpty()) {
								int recvdRating = Integer.parseInt(editedText);
								recvdRating = recvdRating > 10 ? 10 : recvdRating;
								editedText = ""+recvdRating;
								activityObj.setUserSuccessVal(recvdRating);
							}else {
								activityObj.setUserSuccessVal(0);
							}
							
						}
						// Saves the RWA activity keyed by its own id, not by scenarioId.
						LifeRecollect.updateRecollectActivity(traitId, actionId, activityObj.getActivityId(), activityObj);
						break;
					case 3:
						// Id 300 is the solution edit button in
						// displayCreativityBiasScenarioDetails. Id 301 is the reward edit button
						// and id 302 is the influence edit button there.
						if(button.getId() == 300) {
							creativityBiasScenario.setTriggerComment(editedText);
						}else if(button.getId() == 301) {
							creativityBiasScenario.setUserRewardText(editedText);
						}else if(button.getId() == 302) {
							creativityBiasScenario.setUserRewardInfluenceText(editedText);
						}
						// Scenario-level models are saved under scenarioId, unlike the activity
						// cases above.
						LifeRecollect.updateRecollectCreativityChangingBiasItems(traitId, actionId, scenarioId, creativityBiasScenario);
						break;
					// 400 and 401 are the first two comments, 402 the reward response, and 403 and
					// 404 the third and fourth comments.
					case 4:
						if(button.getId() == 400) {
							weighItOutScenario.setUsrComment1(editedText);
						}else if(button.getId() == 401) {
							weighItOutScenario.setUsrComment2(editedText);
						}else if(button.getId() == 402) {
							weighItOutScenario.setRwdInfluenceText(editedText);
						}else if(button.getId() == 403) {
							weighItOutScenario.setUsrComment3(editedText);
						}else if(button.getId() == 404) {
							weighItOutScenario.setUsrComment4(editedText);
						}
						// Saves the weigh-it-out scenario whichever of its five fields was edited.
						LifeRecollect.updateRecollectWeighItOutItems(traitId, actionId, scenarioId, weighItOutScenario);
						break;
					// 500 updates the trigger comment and 501 the reward text; any other id saves
					// the object unchanged.
					case 5:
						if(button.getId() == 500) {
							changingBiasScenario.setTriggerComment(editedText);
						}else if(button.getId() == 501) {
							changingBiasScenario.setUserRewardText(editedText);
						}
						LifeRecollect.updateRecollectChangingBiasItems(traitId, actionId, scenarioId, changingBiasScenario);
					default:
						break;
				}
				
				// Each completed edit is logged straight away: RWA types through a complexity log,
				// MA scenarios as an action-done record carrying the seconds this dialog was open.
				if(scenarioType == 3 || scenarioType == 2) {
					LifeGames.LogComplexity logComplexity = SUICommon.calculateComplexity(traitId, actionId, 2, 1, complexityCounts, elapsedSeconds, 1);
					logComplexity.log(-1, -1, 100);
				}else if(scenarioType == 1){
					// A local timestamp shadows the shared field, so logging does not disturb the
					// value the display methods parse into.
					LifeTimestamp timestamp = new LifeTimestamp();
					// Turns the Calendar day-of-week of the current time into the week-day value
					// LifeActionDone expects.
					int weekDay = timestamp.getWeekDay(timestamp.get(Calendar.DAY_OF_WEEK));
				
					// Records actionId with elapsedSeconds in seconds; log id -1 is set on the
					// next line, unlike the exit log, which uses the stored recollect log id.
					LifeActionDone actionDone = new LifeActionDone(actionId, -1, elapsedSeconds, LifeLiteral.SECOND_UNIT, timestamp, weekDay); 
					actionDone.setLogId(-1);
					try {
						// A failure to store the record is printed and the dialog still closes.
						lifeUser.addActionDone(actionDone, 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Dismissed last, after the model, database and logs have all been updated.
				dialog.dismiss();
			}
		});
	  	
	  	// Enables Update only while the trimmed text is non-empty, so "   " disables it. The
	  	// watcher runs only after a change, so before the first keystroke the button keeps its
	  	// layout state.
	  	editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().trim().length() > 0){
					updateBtn.setEnabled(true);
					updateBtn.setTextColor(getResources().getColor(R.color.app_black_color)); 
		  		}else{
		  			updateBtn.setEnabled(false);
		  			updateBtn.setTextColor(getResources().getColor(R.color.app_gray_color));
		  		}
			}
		});
	  	
	  	dialog.show();
	  	// Set after show; once set, the back key and outside taps no longer close the dialog,
	  	// leaving Cancel and Update as the only ways out.
	  	dialog.setCancelable(false);	  	
	}
	
	@Override
	public void onBackPressed() {
		// The superclass call finishes the activity first, and loggingData then runs on the
		// fields, which remain readable.
		super.onBackPressed();
		loggingData();		
	}
	
	/**
	 * Logs the visit when leaving. Screen time is total seconds since onCreate minus the last
	 * dialog's elapsedSeconds, for example 120 s on screen with a 15 s edit logs 105. Only the
	 * last edit is subtracted, because elapsedSeconds is overwritten on each Update. For the
	 * listed action ids, actionId is replaced by originalActionId first. The ids returned by the
	 * logging calls are kept in static fields of SelectedHabitActivity for the next recollect log.
	 */
	private void loggingData() {
		endTime = System.currentTimeMillis();
		long duration = (endTime - startTime)/1000;
		long elapsedTime = duration - elapsedSeconds;
		LifeTimestamp actionDoneTimestamp = new LifeTimestamp();
		// Same week-day derivation as in showEditDialog, taken at the moment of leaving.
		int weekDay = actionDoneTimestamp.getWeekDay(actionDoneTimestamp.get(Calendar.DAY_OF_WEEK));
		
		// For these ids the visit is logged under originalActionId, which is -1 if the launching
		// Intent gave none. The field is changed in place, so later reads see the swapped value.
		if(actionId == 51002 || actionId == 51003 || actionId == 51005 || actionId == 51006 || actionId == 51008) {
			actionId = originalActionId;
		}else if(actionId == 53002 || actionId == 53003 || actionId == 53005 || actionId == 53006) {
			actionId = originalActionId;
		}
		
		// RWA types log a complexity entry and keep the returned id pair for the next visit.
		if(scenarioType == 3 || scenarioType == 2) {
			LifeGames.LogComplexity logComplexity = SUICommon.calculateComplexity(traitId, actionId, 1, 1, complexityCounts, elapsedTime, 1);
			// Passes the two ids stored by the previous recollect log and receives the updated
			// pair.
			int[] logIdArray = logComplexity.log(SelectedHabitActivity.RECOLLECT_ACTION_LOG_ID_ARRAY[0], SelectedHabitActivity.RECOLLECT_ACTION_LOG_ID_ARRAY[1], 0);
			// Replaces the static array so the next call to this method starts from these ids.
			SelectedHabitActivity.RECOLLECT_ACTION_LOG_ID_ARRAY = logIdArray;
		}
		
		
		
		// MA scenarios log an action-done record in place of a complexity entry.
		if (scenarioType == 1) {
			LifeActionDone actionDone = new LifeActionDone(actionId, -1, elapsedTime, LifeLiteral.SECOND_UNIT, actionDoneTimestamp, weekDay);
			// Uses the stored recollect log id; the edit logs in showEditDialog use -1 instead.
			actionDone.setLogId(SelectedHabitActivity.RECOLLECT_ACTION_LOG_ID);
			try {
				int actionDoneId = lifeUser.addActionDone(actionDone, 1);
				// Stores the returned id only when addActionDone succeeds; on an exception the
				// previous static value stays.
				SelectedHabitActivity.RECOLLECT_ACTION_LOG_ID = actionDoneId;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Home (the up arrow) logs the visit and finishes, like back. Any other item id falls through
	 * and still returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		    case android.R.id.home:
		    	loggingData();
		    	finish();
		    	return true;
		}
		return true;
	 }
	
	/**
	 * Saves the same keys onCreate reads when recreated, so the scenario is reloaded from
	 * LifeRecollect; text edits are already persisted by then. Note that actionId holds the
	 * swapped value if loggingData ran first.
	 */
	@Override
	protected void onSaveInstanceState(android.os.Bundle outState) {
		outState.putInt("TRAIT_ID", traitId);
		outState.putInt("HABIT_ID", actionId);
		outState.putInt("levelId", levelId);		
		outState.putInt("scenarioId", scenarioId);
		outState.putInt("scenarioType", scenarioType);
		outState.putInt("actionSubType", actionSubType);
		outState.putInt("shiftinfEmotionRecollectActionId", originalActionId);
	}
}
