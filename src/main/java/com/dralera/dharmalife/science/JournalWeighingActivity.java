/*
 * Runs one journaling "weigh it out" entry for a trait and action pair. It loads prompt texts and
 * a trigger list through LifeGames.journalingWeighInitItems, then sends the user to
 * WeighedTriggeredListActivity to pick a scenario, and uses that result to fill in and show or
 * hide sections. Text watchers and radio listeners copy the user's input into fields. The done
 * button checks those fields and passes them to
 * LifeGames.updateUserEnteredJournalWeighItOutDetails, along with an action-done record whose
 * duration comes from a start time kept in the "START_TIME" preferences by onStart and onStop. The
 * editing boxes stay disabled until a scenario result arrives, because only onActivityResult calls
 * screenVisibility(true).
 */
package com.dralera.dharmalife.science;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dralera.database.LifeActionDone;
import com.dralera.database.LifeGames;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.games.LifeGameJournalingWeighData;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The activity is its own listener for the spinner, every text box, both radio groups and touches.
 * Each callback tells its source apart by comparing the editable object or the view id.
 */
public class JournalWeighingActivity extends Activity implements
		AdapterView.OnItemSelectedListener,TextWatcher, RadioGroup.OnCheckedChangeListener, View.OnTouchListener  {
	/**
	 * Request code used when opening the scenario list; onActivityResult ignores results that
	 * carry any other code.
	 */
	private static final int REQUEST_CODE = 2;
	EditText triggeredDescEditText;

	/**
	 * These strings mirror the text boxes. afterTextChanged keeps them current, and the done
	 * button sends them on. They start empty, so an untouched box is sent as "".
	 */
	String othersText = "";
	String triggeredDescText = "";
	String fairAttributesText = "";
	String unfairAttributesText = "";
	String unworthinessText = "";
	String worthinessText  = "";
	String responseInfluenceText = "";
	/**
	 * -1 means no radio choice has been made, and validateViews tests for it. Otherwise it holds
	 * the id of the chosen button, one of 1 to 5.
	 */
	int selectedOptionId = -1;
	/**
	 * Log id returned by the scenario list; it stays -1 until a RESULT_OK arrives and is sent
	 * as-is on done.
	 */
	int journalLogId =-1;
	/**
	 * validateViews writes validationMessage and validationFailed; the done button reads them.
	 * scenarioSelected turns true only inside screenVisibility(true).
	 */
	String validationMessage="";
	boolean validationFailed = false;
	boolean scenarioSelected = false;



	EditText fairAttributesEditText;

	EditText unfairAttributesEditText;

	EditText responseInfluenceEditText;

	EditText othersEditView;

	EditText responseEditText;

	LinearLayout situationLinearLayout,triggerLayout,scenarioRadioLayout,rewardLayout,scenario1RadioLayout;
	EditText unworthinessEditText,worthinessEditText;
	TextView instructionTextView,triggerTextView,triggeredDescTextView,attributesTextView,scenarioWeighTextView,scenarioRadioTextView,responseTextView ;
	TextView triggeredCommentTextView;
	RadioGroup radioGroup, radioGroup1;
	RadioButton yesRadioButton, noRadioButton;
	RadioButton optionOneRadioButton,optionTwoRadioButton,optionThreeRadioButton,optionFourRadioButton,optionFiveRadioButton;
	Spinner triggerDropdown;
	ImageView instructionImageView;
	Button doneButton;
	/**
	 * triggerNames and triggerIds are parallel lists built in setScreenView, so the spinner
	 * position i maps to the id at index i.
	 */
	ArrayList<String> triggerNames;
	ArrayList<Integer> triggerIds;
	ArrayList<LifeGameJournalingWeighData> journalingWeighData;
	/**
	 * Set either by the spinner or by the scenario result, and sent with the entry on done.
	 */
	int triggeredItemId;
	String[] rewardsList;

	int traitId,actionId;
	String title;

	long startTime,endTime,durationSeconds;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both radio groups report here. Yes/no and the first two five-option buttons share ids 1
		// and 2, so for the four special actions those ids map to the option buttons. Each mapped
		// button carries the same id as its case, so selectedOptionId ends up equal to checkedId.
		// For example, action 51007 with checkedId 2 picks optionTwoRadioButton and stores 2.
		RadioButton radioButton = null;		
		switch(checkedId) {
		case 1  : radioButton= yesRadioButton;  // These actions use the five-option radio group instead of yes/no
		if(actionId == 51004 || actionId == 51007 ||
				actionId == 53004 || actionId == 53007)				
			radioButton= optionOneRadioButton;
		break;
		case 2  : radioButton= noRadioButton;
		if(actionId == 51004 || actionId == 51007 ||
		actionId == 53004 || actionId == 53007)		
		radioButton= optionTwoRadioButton;		
		break;
		case 3  : radioButton= optionThreeRadioButton;
		break;
		case 4  : radioButton= optionFourRadioButton;		
		break;
		case 5  : radioButton= optionFiveRadioButton;		
		break;
		// A cleared group (checkedId -1) or any other id returns early, so the previous selection
		// is kept.
		default : return;
		}		
		selectedOptionId=radioButton.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// On a fresh launch the pair, title and type come from the intent extras; after recreation
		// they come from the keys that onSaveInstanceState wrote.
		if(savedInstanceState == null) {
			Intent intent = getIntent();
			traitId = intent.getIntExtra("traitId", -1);
			actionId = intent.getIntExtra("actionId", -1);
			title = intent.getStringExtra("title");
			int actionType = intent.getIntExtra("actionType", -1);
			// Gives setScreenView an empty list to append the init items to.
			if(journalingWeighData == null) {
				journalingWeighData = new ArrayList<LifeGameJournalingWeighData>();
			}

		}else {
			traitId = savedInstanceState.getInt("traitId");
			actionId = savedInstanceState.getInt("actionId");
			title = savedInstanceState.getString("title");
			int actionType = savedInstanceState.getInt("actionType");			
			// A restored list still has the init items appended again by setScreenView, but every
			// read there uses element 0.
			journalingWeighData = savedInstanceState.getParcelableArrayList("lifeGameJournalingWeighData");
		}
		super.onCreate(savedInstanceState);

		// The action bar shows the title passed in, with an up arrow that onOptionsItemSelected
		// handles.
		getActionBar().setTitle(title);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		setContentView(R.layout.journal_weighing);


		ScrollView scrollView=(ScrollView)findViewById(R.id.scrollView);
		situationLinearLayout = (LinearLayout)findViewById(R.id.situationLinearLayout);
		LinearLayout scenarioTriggeredLayout = (LinearLayout)findViewById(R.id.scenarioTriggeredLayout);
		triggerLayout = (LinearLayout)findViewById(R.id.triggerLayout);
		scenarioRadioLayout = (LinearLayout)findViewById(R.id.scenarioRadioLayout);
		rewardLayout = (LinearLayout)findViewById(R.id.rewardLayout);

		instructionImageView = (ImageView)findViewById(R.id.instructionImageView);
		instructionTextView = (TextView)findViewById(R.id.instructionTextView);
		triggerTextView = (TextView)findViewById(R.id.triggerTextView);
		triggeredDescTextView = (TextView)findViewById(R.id.triggeredDescTextView);
		attributesTextView = (TextView)findViewById(R.id.attributesTextView);
		scenarioWeighTextView = (TextView)findViewById(R.id.scenarioWeighTextView);
		scenarioRadioTextView = (TextView)findViewById(R.id.scenarioRadioTextView);
		triggeredCommentTextView = (TextView)findViewById(R.id.triggeredCommentTextView);
		TextView loggedTriggeredTextView = (TextView) findViewById(R.id.loggedTriggeredTextView);
		TextView rewardTextView = (TextView) findViewById(R.id.rewardTextView);
		responseTextView = (TextView) findViewById(R.id.responseTextView);
		TextView responseInfluenceTextView = (TextView) findViewById(R.id.responseInfluenceTextView);
		triggeredDescEditText = (EditText)findViewById( R.id.triggeredDescEditText);		
		fairAttributesEditText = (EditText)findViewById(R.id.fairAttributesEditText);
		unfairAttributesEditText = (EditText)findViewById(R.id.unfairAttributesEditText);
		responseInfluenceEditText= (EditText)findViewById( R.id.responseInfluenceEditText);		
		othersEditView = (EditText)findViewById( R.id.othersEditView);
		responseEditText = (EditText)findViewById( R.id.responseEditText);
		radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
		yesRadioButton = (RadioButton)findViewById(R.id.yesRadioButton);
		noRadioButton = (RadioButton)findViewById(R.id.noRadioButton);		
		triggerDropdown = (Spinner) findViewById(R.id.triggerDropdown);
		doneButton = (Button) findViewById(R.id.doneButton);		

		unworthinessEditText = (EditText)findViewById( R.id.unworthinessEditText);
		worthinessEditText = (EditText)findViewById( R.id.worthinessEditText);	
		scenario1RadioLayout = (LinearLayout)findViewById(R.id.scenario_1_RadioLayout);
		TextView scenario1RadioTextView = (TextView)findViewById(R.id.scenario_1_RadioTextView);
		radioGroup1 = (RadioGroup)findViewById(R.id.radioGroup_1);
		optionOneRadioButton = (RadioButton)findViewById(R.id.rb_1);
		optionTwoRadioButton = (RadioButton)findViewById(R.id.rb_2);
		optionThreeRadioButton = (RadioButton)findViewById(R.id.rb_3);
		optionFourRadioButton = (RadioButton)findViewById(R.id.rb_4);
		optionFiveRadioButton = (RadioButton)findViewById(R.id.rb_5);

		// The four action ids use the five-option group in place of the trigger dropdown and the
		// yes/no group, and they show the worthiness boxes.
		if(actionId == 51004 || actionId == 51007 ||
			actionId == 53004 || actionId == 53007) {
			triggerLayout.setVisibility(View.GONE);
			scenarioRadioLayout.setVisibility(View.GONE);
			scenario1RadioLayout.setVisibility(View.VISIBLE);
			unworthinessEditText.setVisibility(View.VISIBLE);
			worthinessEditText.setVisibility(View.VISIBLE);
			// Action 51004 keeps the option labels from the layout; the other three replace them.
			if (actionId == 51007) {

				optionOneRadioButton.setText("Angry");
				optionTwoRadioButton.setText("Irritated");
				optionThreeRadioButton.setText("Neutral");
				optionFourRadioButton.setText("Admiring");
				optionFiveRadioButton.setText("Adulating");
			} else if(actionId == 53004) {
				optionOneRadioButton.setText("Hopeless");
				optionTwoRadioButton.setText("Discouraged");
				optionThreeRadioButton.setText("Neutral");
				optionFourRadioButton.setText("Confident");
				optionFiveRadioButton.setText("Over Confident");
			} else if(actionId == 53007) {
				optionOneRadioButton.setText("Extremely pessimistic");
				optionTwoRadioButton.setText("Pessimistic");
				optionThreeRadioButton.setText("Neutral");
				optionFourRadioButton.setText("Optimistic");
				optionFiveRadioButton.setText("Extremely optimistic");
			}

			// Ids 1 to 5 match the cases in onCheckedChanged; Integer.parseInt("1") yields 1.
			// setScreenView gives yes/no the ids 1 and 2 as well.
			optionOneRadioButton.setId(Integer.parseInt("1"));
			optionTwoRadioButton.setId(Integer.parseInt("2"));
			optionThreeRadioButton.setId(Integer.parseInt("3"));
			optionFourRadioButton.setId(Integer.parseInt("4"));
			optionFiveRadioButton.setId(Integer.parseInt("5"));
			radioGroup1.setOnCheckedChangeListener(this);
		}

		// setScreenView builds triggerIds, which onItemSelected indexes, so it runs before the
		// spinner listener is attached.
		setScreenView();
		
		triggerDropdown.setOnItemSelectedListener(this);
		triggeredDescEditText.addTextChangedListener(this);		
		fairAttributesEditText.addTextChangedListener(this);
		unfairAttributesEditText.addTextChangedListener(this);
		unworthinessEditText.addTextChangedListener(this);
		worthinessEditText.addTextChangedListener(this);
		responseInfluenceEditText.addTextChangedListener(this);
		othersEditView.addTextChangedListener(this);
		radioGroup.setOnCheckedChangeListener(this);
		responseEditText.addTextChangedListener(this);

		// Each box routes touches to onTouch, which makes the touched box the only focusable one.
		triggeredDescEditText.setOnTouchListener(this);
		fairAttributesEditText.setOnTouchListener(this);
		unfairAttributesEditText.setOnTouchListener(this);
		unworthinessEditText.setOnTouchListener(this);
		worthinessEditText.setOnTouchListener(this);
		responseInfluenceEditText.setOnTouchListener(this);
		othersEditView.setOnTouchListener(this);
		responseEditText.setOnTouchListener(this);
		// Tapping the situation area opens the scenario list for a result, passing the same trait,
		// action and title with actionType -1.
		situationLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(JournalWeighingActivity.this, WeighedTriggeredListActivity.class);
				intent.putExtra("traitId", traitId);
				intent.putExtra("actionId", actionId);
				intent.putExtra("title",title);
				intent.putExtra("actionType", -1);
				startActivityForResult(intent,REQUEST_CODE);
			}
		});		
		// Done flow: validate, then record the action, then save the journal details, then close.
		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// validateViews recomputes validationFailed and validationMessage on every tap; on
				// failure a non-cancelable dialog shows the message and nothing is saved.
				validateViews();
				if(validationFailed) {
					Dialog alertDialog = new SingleButtonDialog(JournalWeighingActivity.this,validationMessage,true);
					alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
					alertDialog.setCancelable(false);
					alertDialog.show();
					return;
				}

				// The button is disabled before saving, so a second tap cannot record the action
				// twice.
				doneButton.setEnabled(false);

				endTime = System.currentTimeMillis();
				// Integer division truncates. For example, a start of 1,000,000 ms and an end of
				// 1,125,400 ms give 125 seconds.
				durationSeconds = (endTime - startTime)/1000;

				LifeTimestamp timestamp = new LifeTimestamp();
				// The Calendar day-of-week is converted through LifeTimestamp.getWeekDay before
				// being stored with the record.
				int dayOfWeek = timestamp.getWeekDay(timestamp.get(Calendar.DAY_OF_WEEK));
				LifeActionDone lifeActionDone = new LifeActionDone(actionId, -1, durationSeconds, LifeLiteral.SECOND_UNIT, timestamp, dayOfWeek);
				LifeUser lifeUser = new LifeUser();
				// If addActionDone throws, the trace is printed and the id stays 0, and the
				// journal details below are still saved with that 0.
				int userActionDoneId = 0;
				try {
					userActionDoneId = lifeUser.addActionDone(lifeActionDone,-1);
				} catch (Exception e) {e.printStackTrace();}

				LifeGames.updateUserEnteredJournalWeighItOutDetails(userActionDoneId,traitId,actionId,journalLogId, 
						triggeredItemId,othersText,triggeredDescText,fairAttributesText,unfairAttributesText,unworthinessText,
						worthinessText,selectedOptionId,responseInfluenceText);               
				// Closing the screen without a result ends the flow once the details are handed
				// over.
				finish();

			}
		});		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// Positions 0 to 4 hide the Others box. Position 5 shows it and moves focus into it. Any
		// higher position leaves its visibility as it was.
		switch (pos) {
		case 0 :
		case 1 :
		case 2 :
		case 3 :
		case 4 :othersEditView.setVisibility(View.GONE);
		break;
		case 5 :othersEditView.setVisibility(View.VISIBLE);
		othersEditView.requestFocus();
		break;
		default : break;
		}
		// The trigger id is looked up at the same index as the spinner position; for example, pos
		// 5 stores triggerIds.get(5).
		triggeredItemId= triggerIds.get(pos);	
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {			
		// The action-bar up arrow closes the screen without saving.
		case android.R.id.home:				
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes the keys that onCreate reads back on recreation, including the journaling list as
		// parcelables.
		super.onSaveInstanceState(outState);

		outState.putInt("traitId", traitId);
		outState.putInt("actionId", actionId);
		outState.putString("title", title);			
		outState.putInt("actionId", actionId);
		outState.putParcelableArrayList("lifeGameJournalingWeighData", journalingWeighData);
	}

	// Start time and elapsed time are kept in preferences across stop/start cycles
	@Override
	protected void onStart() {
		super.onStart();
		SharedPreferences startPrefs = getSharedPreferences("START_TIME", MODE_PRIVATE);
		SharedPreferences.Editor editor = startPrefs.edit();
		// TEMP_VAL1 holds -1 only when no value has been stored yet, so the first start stamps the
		// current time.
		long temp1 = startPrefs.getLong("TEMP_VAL1", -1);
		long temp2 = startPrefs.getLong("TEMP_VAL2", 0);
		startTime = startPrefs.getLong("START_TIME", 0);
		if(temp1 == -1) {
			startTime = System.currentTimeMillis();
			editor.putLong("START_TIME", startTime);
			editor.putLong("TEMP_VAL1", 0);			
			editor.putLong("TEMP_VAL2", temp2);
		}else {
			// When a stop has saved the elapsed time (TEMP_VAL2 is 1), startTime is rebuilt so the
			// paused span is left out. For example, 40,000 ms stored and a restart at T give
			// startTime T - 40,000.
			if(temp2 == 1) {startTime = System.currentTimeMillis() - temp1;}
			editor.putLong("START_TIME", startTime);
			editor.putLong("TEMP_VAL1", temp1);			
			// A resume clears TEMP_VAL2, so the next stop saves the elapsed time. Otherwise it is
			// set to 1, so the stop of the screen this one replaced does not pause the timer.
			editor.putLong("TEMP_VAL2", temp2 == 1 ? 0 : 1);
		}
		// commit writes synchronously, so the next onStop reads these values.
		editor.commit();		
	}

	@Override
	protected void onStop() {	     
		super.onStop();
		SharedPreferences startPrefs = getSharedPreferences("START_TIME", MODE_PRIVATE);
		SharedPreferences.Editor editor = startPrefs.edit();
		long temp1 = startPrefs.getLong("TEMP_VAL1", -1);
		// Starts at 0, so a stop that is skipped clears the flag and the next one counts.
		long newTemp2 = 0;
		long temp2 = startPrefs.getLong("TEMP_VAL2", 0);
		startTime = startPrefs.getLong("START_TIME", 0);	       
		// TEMP_VAL2 of 0 means the timer is running. For example, a start of 1,000,000 and a stop
		// at 1,030,000 store TEMP_VAL1 as 30,000 and set the flag to 1. Otherwise TEMP_VAL1 is
		// written back unchanged.
		if(temp2 == 0) {
			temp1 = System.currentTimeMillis() - startTime;
			newTemp2 = 1;
		}
		editor.putLong("START_TIME", startTime);
		editor.putLong("TEMP_VAL1", temp1);
		editor.putLong("TEMP_VAL2", newTemp2);
		editor.commit();	    	    	    
	}

	/**
	 * Every prompt, hint and trigger list is read from element 0 of journalingWeighData. The list
	 * must therefore hold at least one item after the append, or get(0) throws
	 * IndexOutOfBoundsException.
	 */
	private void setScreenView() {
		triggerIds = new ArrayList<Integer>();	
		triggerNames = new ArrayList<String>();
		// Appends the items to the list, which may already hold restored items.
		journalingWeighData.addAll(LifeGames.journalingWeighInitItems(traitId, actionId));
		for (int i = 0; i < journalingWeighData.get(0).getTriggerIds().length; i++) {
			triggerIds.add(journalingWeighData.get(0).getTriggerIds()[i]);
		}

		for (int i = 0; i < journalingWeighData.get(0).getTriggersList().length; i++) {
			triggerNames.add(journalingWeighData.get(0).getTriggersList()[i]);
		}

		// The dropdown shows triggerNames in order, so its positions line up with triggerIds.
		SUICommon commonsui = new SUICommon();
		commonsui.setTriggerDropdown(JournalWeighingActivity.this, triggerNames, triggerDropdown);			

		triggerTextView.setText(journalingWeighData.get(0).getTriggerText());		
		triggeredDescTextView.setText(journalingWeighData.get(0).getScenarioText1());
		attributesTextView.setText(journalingWeighData.get(0).getScenarioText2());
		scenarioWeighTextView.setText(journalingWeighData.get(0).getScenarioWeighText());	
		fairAttributesEditText.setHint(journalingWeighData.get(0).getPlaceHolderText1());		
		unfairAttributesEditText.setHint(journalingWeighData.get(0).getPlaceHolderText2());
		worthinessEditText.setHint(journalingWeighData.get(0).getPlaceHolderText3());
		unworthinessEditText.setHint(journalingWeighData.get(0).getPlaceHolderText4());

		scenarioRadioTextView.setText(journalingWeighData.get(0).getScenarioRadioText());

		// Ids 1 and 2 match the yes and no cases in onCheckedChanged.
		yesRadioButton.setId(Integer.parseInt("1"));
		noRadioButton.setId(Integer.parseInt("2"));	
		// The boxes start disabled and gray until a scenario result enables them.
		screenVisibility(false);
	}

	/**
	 * false disables and grays the five scenario boxes and leaves the other three as they are.
	 * true enables the five plus the Others box, sets scenarioSelected, and recolors all eight
	 * boxes.
	 */
	private void screenVisibility(boolean scenarioFlag) {
		if(!scenarioFlag) {		
			triggeredDescEditText.setEnabled(false);
			fairAttributesEditText.setEnabled(false);
			unfairAttributesEditText.setEnabled(false);
			unworthinessEditText.setEnabled(false);
			worthinessEditText.setEnabled(false);

			triggeredDescEditText.setBackgroundColor(getResources().getColor(R.color.app_gray_color));
			fairAttributesEditText.setBackgroundColor(getResources().getColor(R.color.app_gray_color));
			unfairAttributesEditText.setBackgroundColor(getResources().getColor(R.color.app_gray_color));
			unworthinessEditText.setBackgroundColor(getResources().getColor(R.color.app_gray_color));
			worthinessEditText.setBackgroundColor(getResources().getColor(R.color.app_gray_color));
		}else {
			scenarioSelected = true;
			triggeredDescEditText.setEnabled(true);
			fairAttributesEditText.setEnabled(true);
			unfairAttributesEditText.setEnabled(true);
			unworthinessEditText.setEnabled(true);
			worthinessEditText.setEnabled(true);
			othersEditView.setEnabled(true);

			triggeredDescEditText.setBackgroundColor(getResources().getColor(R.color.app_edit_text_color));
			fairAttributesEditText.setBackgroundColor(getResources().getColor(R.color.app_edit_text_color));
			unfairAttributesEditText.setBackgroundColor(getResources().getColor(R.color.app_edit_text_color));
			unworthinessEditText.setBackgroundColor(getResources().getColor(R.color.app_edit_text_color));
			worthinessEditText.setBackgroundColor(getResources().getColor(R.color.app_edit_text_color));
			responseInfluenceEditText.setBackgroundColor(getResources().getColor(R.color.app_edit_text_color));
			othersEditView.setBackgroundColor(getResources().getColor(R.color.app_edit_text_color));
			responseEditText.setBackgroundColor(getResources().getColor(R.color.app_edit_text_color));
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The editable's identity shows which box changed; the first match wins. A setText call
		// elsewhere also passes through here, so the mirrored strings stay in step with
		// programmatic changes.
		if(editable == othersEditView.getEditableText()) {
			othersText = othersEditView.getText().toString();
		} else if(editable == triggeredDescEditText.getEditableText()) {
			triggeredDescText = triggeredDescEditText.getText().toString();
		} else if(editable == fairAttributesEditText.getEditableText()) {
			fairAttributesText = fairAttributesEditText.getText().toString();
		} else if(editable == unfairAttributesEditText.getEditableText()) {
			unfairAttributesText = unfairAttributesEditText.getText().toString();
		} else if(editable == responseInfluenceEditText.getEditableText()) {
			responseInfluenceText = responseInfluenceEditText.getText().toString();
		} else if(editable == responseEditText.getEditableText()) {
			responseEditText.getText().toString();
		} else if(editable == unworthinessEditText.getEditableText()) {
			unworthinessText = unworthinessEditText.getText().toString();
		} else if(editable == worthinessEditText.getEditableText()) {
			worthinessText = worthinessEditText.getText().toString();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent){
		super.onActivityResult(requestCode, resultCode, intent);
		// Only RESULT_OK replies to this screen's request are handled. Absent extras fall back to
		// -1 or -101.
		if (requestCode == REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				journalLogId = intent.getIntExtra("journalLogId",-1);
				String selectedComment = null ;				
				String triggeredItem = intent.getStringExtra("triggeredItem");	
				triggeredItemId = intent.getIntExtra("triggeredItemId", -101);
				selectedComment = intent.getStringExtra("selectedComment");	
				int othersId = intent.getIntExtra("Others", -101);
				int attributeType = intent.getIntExtra("attributeType", -1);		
				rewardsList= intent.getStringArrayExtra("rewardsList");
				int  rewardsCount = intent.getIntExtra("rewardsCount",-1);

				if(intent !=null) {					
					// A triggered item id of 6 copies the returned item name into othersText.
					if(triggeredItemId == 6) {
						othersText = triggeredItem;
					}					
					// A description is prefilled only when both the item and the comment are
					// present. setText also fires afterTextChanged, so triggeredDescText picks up
					// the comment, and setSelection puts the cursor at its end.
					if(triggeredItem != null && selectedComment != null) {
						triggeredCommentTextView.setText(selectedComment);
						instructionTextView.setText("Trigger :  " + triggeredItem);
						triggeredDescEditText.setText(selectedComment);
						triggeredDescEditText.setSelection(triggeredDescEditText.getText().toString().length());
					}

					// attributeType 1 hides the reward, trigger and Others sections. The yes/no
					// group is shown except for the four five-option actions.
					if(attributeType ==1) {
						rewardLayout.setVisibility(View.GONE);
						triggerLayout.setVisibility(View.GONE);
						othersEditView.setVisibility(View.GONE);
						if(actionId == 51004 || actionId == 51007 ||
							actionId == 53004 || actionId == 53007) {
							scenarioRadioLayout.setVisibility(View.GONE);
							instructionTextView.setText("Select a scenario that you want to work on:");
						}
						else
							scenarioRadioLayout.setVisibility(View.VISIBLE);
					}else if(attributeType ==2) {
						rewardLayout.setVisibility(View.VISIBLE);
						scenarioRadioLayout.setVisibility(View.GONE);
						triggerLayout.setVisibility(View.GONE);
						othersEditView.setVisibility(View.GONE);
						if(actionId == 51004 || actionId == 51007 ||
							actionId == 53004 || actionId == 53007)
							instructionTextView.setText("Select a scenario that you want to work on:");
						StringBuilder sb = new StringBuilder();
						for (String string : rewardsList) 
							sb.append(string).append("\n");
						responseTextView.setText(sb.toString().trim());
					}else if(othersId == -1) {
						triggerLayout.setVisibility(View.VISIBLE);
						scenarioRadioLayout.setVisibility(View.VISIBLE);
						rewardLayout.setVisibility(View.GONE);
						triggeredDescEditText.setText("");
						responseInfluenceEditText.setText("");
						instructionTextView.setText("Recollect a scenario that you want to work on:");
						// These actions use no trigger, so the id is set to -1 and both choice
						// sections are hidden; the description prompt names the feelings for that
						// action.
						if(actionId == 51004 || actionId == 51007) {
							triggeredItemId = -1;
							triggerLayout.setVisibility(View.GONE);
							scenarioRadioLayout.setVisibility(View.GONE);
							instructionTextView.setText("Select a scenario that you want to work on:");
						    if(actionId == 51007)
								triggeredDescTextView.setText("Describe and reflect on the scenario that triggered your feeling of Anger/Adulation");
							else if(actionId == 51004)
								triggeredDescTextView.setText("Describe and reflect on the scenario that triggered your feeling of Abandonment/Superiority");
						}
						else if(actionId == 53004 || actionId == 53007) {
							triggeredItemId = -1;
							triggerLayout.setVisibility(View.GONE);
							scenarioRadioLayout.setVisibility(View.GONE);
							instructionTextView.setText("Select a scenario that you want to work on:");
							if(actionId == 53007)
								triggeredDescTextView.setText("Describe and reflect on the scenario that triggered your feeling of Extreme optimism/Extreme pessimism");
							else if(actionId == 53004)
								triggeredDescTextView.setText("Describe and reflect on the scenario that triggered your feeling of Over confidence/Hopelessness");
						}
						else {
							// Other actions default to the first trigger and move the dropdown to
							// its index, so any selection callback reads that same id.
							triggeredItemId = triggerIds.get(0);
							triggerDropdown.setSelection(triggerIds.indexOf(triggeredItemId));
							othersEditView.setText("");
						}
					} else {
						// Any other othersId with an attributeType other than 1 or 2 keeps only
						// the scenario sections, hiding the trigger and Others parts.
						triggerLayout.setVisibility(View.GONE);	
						othersEditView.setVisibility(View.GONE);	
					}				
					// Every OK result that gets this far enables the boxes and marks a scenario as
					// chosen, which validateViews requires.
					screenVisibility(true);
				}
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {   
		// On touch-down outside the visible rectangle of the focused box, the keyboard is hidden
		// and focus cleared; a touch inside keeps the cursor showing. The event is always passed
		// on.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			final View v = getCurrentFocus();
			if (v instanceof EditText) {
				final EditText editText = (EditText) v;
				Rect r = new Rect();
				editText.getGlobalVisibleRect(r);
				if (!r.contains((int) event.getRawX(), (int) event.getRawY())) {
					((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
					editText.clearFocus();				
				}else {					
					editText.setCursorVisible(true);
				}	        	
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Stops ancestors from intercepting the gesture on the touched box and makes that box the
		// only focusable one. Returning false lets the box still handle the touch itself.
		v.performClick();
		switch (v.getId()) {	  
		case R.id.fairAttributesEditText :
			fairAttributesEditText.getParent().requestDisallowInterceptTouchEvent(true);				  
			fairAttributesEditText.setFocusable(true);	
			fairAttributesEditText.setCursorVisible(true);	
			fairAttributesEditText.setFocusableInTouchMode(true);	
			triggeredDescEditText.setFocusable(false);
			unfairAttributesEditText.setFocusable(false);
			unworthinessEditText.setFocusable(false);
			worthinessEditText.setFocusable(false);
			responseInfluenceEditText.setFocusable(false);
			othersEditView.setFocusable(false);
			othersEditView.setFocusableInTouchMode(true);
			responseEditText.setFocusable(false);
			break;		

		case R.id.unfairAttributesEditText :
			unfairAttributesEditText.getParent().requestDisallowInterceptTouchEvent(true);				  
			unfairAttributesEditText.setFocusable(true);	
			unfairAttributesEditText.setCursorVisible(true);	
			unfairAttributesEditText.setFocusableInTouchMode(true);	
			fairAttributesEditText.setFocusable(false);
			triggeredDescEditText.setFocusable(false);
			unworthinessEditText.setFocusable(false);
			worthinessEditText.setFocusable(false);
			responseInfluenceEditText.setFocusable(false);
			othersEditView.setFocusable(false);
			othersEditView.setFocusableInTouchMode(true);
			responseEditText.setFocusable(false);
			break;	

		case R.id.responseInfluenceEditText :
			responseInfluenceEditText.getParent().requestDisallowInterceptTouchEvent(true);				  
			responseInfluenceEditText.setFocusableInTouchMode(true);	
			responseInfluenceEditText.setFocusable(true);	
			responseInfluenceEditText.setCursorVisible(true);	
			worthinessEditText.setFocusable(false);
			unworthinessEditText.setFocusable(false);
			unfairAttributesEditText.setFocusable(false);
			fairAttributesEditText.setFocusable(false);
			triggeredDescEditText.setFocusable(false);
			othersEditView.setFocusable(false);
			othersEditView.setFocusableInTouchMode(true);
			responseEditText.setFocusable(false);
			break;

		case R.id.triggeredDescEditText :
			triggeredDescEditText.getParent().requestDisallowInterceptTouchEvent(true);				  
			triggeredDescEditText.setFocusable(true);	
			triggeredDescEditText.setCursorVisible(true);	
			triggeredDescEditText.setFocusableInTouchMode(true);	
			fairAttributesEditText.setFocusable(false);
			unfairAttributesEditText.setFocusable(false);
			unworthinessEditText.setFocusable(false);
			worthinessEditText.setFocusable(false);
			responseInfluenceEditText.setFocusable(false);
			othersEditView.setFocusable(false);
			othersEditView.setFocusableInTouchMode(true);
			responseEditText.setFocusable(false);
			break;

		case R.id.unworthinessEditText :
			unworthinessEditText.getParent().requestDisallowInterceptTouchEvent(true);				  
			unworthinessEditText.setFocusableInTouchMode(true);	
			unworthinessEditText.setFocusable(true);	
			unworthinessEditText.setCursorVisible(true);	
			unfairAttributesEditText.setFocusable(false);
			fairAttributesEditText.setFocusable(false);
			triggeredDescEditText.setFocusable(false);
			worthinessEditText.setFocusable(false);
			responseInfluenceEditText.setFocusable(false);
			othersEditView.setFocusable(false);
			othersEditView.setFocusableInTouchMode(true);
			responseEditText.setFocusable(false);
			break;

		case R.id.worthinessEditText :
			worthinessEditText.getParent().requestDisallowInterceptTouchEvent(true);				  
			worthinessEditText.setFocusableInTouchMode(true);	
			worthinessEditText.setFocusable(true);	
			worthinessEditText.setCursorVisible(true);	
			unworthinessEditText.setFocusable(false);
			unfairAttributesEditText.setFocusable(false);
			fairAttributesEditText.setFocusable(false);
			triggeredDescEditText.setFocusable(false);
			responseInfluenceEditText.setFocusable(false);
			othersEditView.setFocusable(false);
			othersEditView.setFocusableInTouchMode(true);
			responseEditText.setFocusable(false);
			break;	

		case R.id.othersEditText:				  
			othersEditView.getParent().requestDisallowInterceptTouchEvent(true);				  
			othersEditView.setFocusableInTouchMode(true);	
			othersEditView.setFocusable(true);		
			othersEditView.setCursorVisible(true);
			responseInfluenceEditText.setFocusable(false);
			worthinessEditText.setFocusable(false);
			unworthinessEditText.setFocusable(false);
			unfairAttributesEditText.setFocusable(false);
			fairAttributesEditText.setFocusable(false);
			triggeredDescEditText.setFocusable(false);
			responseEditText.setFocusable(false);
			break;

		case R.id.responseEditText :
			responseEditText.getParent().requestDisallowInterceptTouchEvent(true);				  
			responseEditText.setFocusableInTouchMode(true);	
			responseEditText.setFocusable(true);		
			responseEditText.setCursorVisible(true);

			othersEditView.setFocusable(false);
			othersEditView.setFocusableInTouchMode(true);
			responseInfluenceEditText.setFocusable(false);
			worthinessEditText.setFocusable(false);
			unworthinessEditText.setFocusable(false);
			unfairAttributesEditText.setFocusable(false);
			fairAttributesEditText.setFocusable(false);
			triggeredDescEditText.setFocusable(false);
			break;

		}		

		return false;
	}

	public void validateViews() {

		// Checks run in a fixed order and only the first failure sets the message.
		// validationMessage is left as it was when everything passes, and it is only read on
		// failure.
		validationFailed=false;

		if(!scenarioSelected){
			validationMessage="Please select a scenario to continue.";
			validationFailed=true;
		}else {
			// The Others box counts only while it is visible. trim makes a box holding only
			// whitespace count as empty.
			if((othersEditView.getVisibility() == View.VISIBLE && othersEditView.getText().toString().trim().length()==0)
					||(triggeredDescEditText.getText().toString().trim().length()==0)  
					|| (fairAttributesEditText.getText().toString().trim().length()==0) 
					|| (unfairAttributesEditText.getText().toString().trim().length()==0) ){

				validationMessage="Please fill in the textboxes to proceed.";
				validationFailed=true;

			}

			else if(scenarioRadioLayout.getVisibility() == View.VISIBLE &&
					selectedOptionId == -1){
				validationMessage="Please choose an option to proceed.";
				validationFailed=true;

			}
			
			else if(rewardLayout.getVisibility() == View.VISIBLE){
				if(((responseInfluenceEditText.getVisibility() == View.VISIBLE) && (responseInfluenceEditText.getText().toString().trim().length()==0)) ||
						((responseEditText.getVisibility() == View.VISIBLE) && (responseEditText.getText().toString().trim().length()==0))){
					validationMessage="Please fill in the textboxes to proceed.";
					validationFailed=true;
				}

			}
			
			else if(scenario1RadioLayout.getVisibility() == View.VISIBLE &&
					selectedOptionId == -1){
				validationMessage="Please choose an option to proceed.";
				validationFailed=true;

			}
		}
	}
}
