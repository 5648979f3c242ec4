/*
 * Shows a journaling form where the user picks a trigger, answers one or two pairs of radio
 * options, ticks rewards, writes a comment and submits. onCreate reads its ids from the launching
 * intent or from saved state, then builds the options in one of two ways: from the first item
 * returned by LifeGames.journalingInitItems, or from fixed text for actions 51001 and 53001. The
 * radio handlers share selection flags that decide whether the reward checkboxes show, and
 * validateViews sets hasError and errorMessage for onClick to read. On submit it stores a
 * LifeActionDone timed from startTime, then the journal details, and finishes. onStart and onStop
 * keep that timing across stops in the "START_TIME" preferences.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.dralera.database.games.LifeGameJournalingData;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The activity is its own listener for the spinner, the text fields, touches, the submit button
 * and the reward checkboxes, so onClick and onTouch branch on which view fired.
 */
public class JournalViewControllerActivity extends Activity implements
		AdapterView.OnItemSelectedListener, View.OnClickListener, TextWatcher, View.OnTouchListener {

	/**
	 * Only element 0 is ever read. For actions 51001 and 53001 the list stays empty on a fresh
	 * launch, so every get(0) on those paths must be guarded.
	 */
	ArrayList<LifeGameJournalingData> journalingData;
	int traitId;
	int actionId;
	String title;
	int actionSubType;
	/**
	 * The trigger sent on submit. The spinner sets it on data-driven screens, and the fixed setups
	 * copy it from selectedTriggeredId.
	 */
	int triggerId;
	ArrayList<String> triggerNames;

	ArrayList<String> attributeOptions1;
	ArrayList<String> attributeOptions2;
	ArrayList<String> rewardLabels;

	/**
	 * Built only at submit time, by mapping each entry of checkedRewardPositions through
	 * rewardIds.
	 */
	ArrayList<Integer> selectedRewardIds;
	/**
	 * Holds checkbox positions (the tags), not reward ids, in the order they were ticked.
	 */
	ArrayList<Integer> checkedRewardPositions;

	ArrayList<Integer> triggerIds;
	ArrayList<Integer> attributeOption1Ids;
	ArrayList<Integer> attributeOption2Ids;
	ArrayList<Integer> rewardIds;

	/**
	 * Either 1 or 2. It decides which validation rule applies and when the reward layout becomes
	 * visible.
	 */
	int noOfAttributePairs;

	String othersText = "";
	String commentText;
	/**
	 * -1 means the second group is not in use, 0 means nothing is chosen there, and any other
	 * value is the id of the chosen radio button.
	 */
	int selectedAttribute2Id = -1;
	int selectedAttribute1Id = -1;
	String addComment;
	int selectedTriggeredId;
	long startTime;
	long endTime;
	long durationSeconds;

	/**
	 * Written by validateViews and read by onClick straight afterwards, so it always reflects the
	 * most recent validation.
	 */
	boolean hasError = false;
	String errorMessage = "";

	/**
	 * First-group choice flags. They are kept by the radio handlers rather than read from the
	 * RadioGroup.
	 */
	boolean firstOptionSelected = false;
	boolean secondOptionSelected = false;

	/**
	 * Second-group choice flags. They matter only when noOfAttributePairs is 2.
	 */
	boolean firstAttribute2Selected = false;
	boolean secondAttribute2Selected = false;

	// View elements
	TextView instructionTextView;
	TextView attributesTextView;
	TextView addCommentTextView;

	Spinner triggerDropdown;
	EditText othersEditText;
	EditText addCommentEditText;
	EditText rewardEditText;
	RadioGroup radioGroup1;
	RadioGroup radioGroup2;

	RadioButton radioButton1;
	RadioButton radioButton2;
	RadioButton radioButton3;
	RadioButton radioButton4;

	LinearLayout rewardLayout;
	LinearLayout rewardLayoutForSuccess;
	LinearLayout linearLayout;
	/**
	 * One wrap_content params object shared by every reward checkbox created below.
	 */
	LinearLayout.LayoutParams layoutParams;

	ScrollView scrollView;
	Button submitButton;
	CheckBox[] rewardCheckBoxes;

	/**
	 * Fills the screen from the first journaling item. It copies the trigger, attribute and reward
	 * arrays into lists, loads the spinner, labels the radio buttons and adds one checkbox per
	 * reward. It also replaces each radio button's view id with its option id, so that getId later
	 * yields the option id.
	 */
	@SuppressLint({ "SetTextI18n", "UseCompatLoadingForDrawables" })
	private void setScreenView() {

		// Appends to whatever the list already holds. At least one item must come back, or get(0)
		// throws.
		journalingData.addAll(LifeGames.journalingInitItems(traitId, actionId));

		triggerNames = new ArrayList<>();
		triggerIds = new ArrayList<>();
		// Names and ids come from separate arrays and are paired only by index. onItemSelected
		// relies on this when it looks up triggerIds.get(position).
		for (int i = 0; i < journalingData.get(0).getTriggersList().length; i++) {
			triggerNames.add(journalingData.get(0).getTriggersList()[i]);
		}
		for (int i = 0; i < journalingData.get(0).getTriggerIds().length; i++) {
			triggerIds.add(journalingData.get(0).getTriggerIds()[i]);
		}

		SUICommon sUICommon = new SUICommon();
		sUICommon.setTriggerDropdown(JournalViewControllerActivity.this,
				triggerNames, triggerDropdown);

		attributeOptions1 = new ArrayList<>();
		attributeOption1Ids = new ArrayList<>();

		for (int i = 0; i < journalingData.get(0).getAttributeOptions1().length; i++) {
			attributeOptions1.add(journalingData.get(0).getAttributeOptions1()[i]);
		}

		for (int i = 0; i < journalingData.get(0).getAttributeOptions1Ids().length; i++) {
			attributeOption1Ids.add(journalingData.get(0).getAttributeOptions1Ids()[i]);
		}

		noOfAttributePairs = journalingData.get(0).getNoOfAttributePairs();

		// With a single pair, the second group is hidden and both of its buttons take id -1, the
		// same "not in use" value as selectedAttribute2Id.
		if (journalingData.get(0).getNoOfAttributePairs() == 1) {
			selectedAttribute2Id = -1;
			radioGroup2.setVisibility(View.GONE);
			// setId(-1) here overwrites the layout id, so these buttons can only be reached
			// through the fields captured in onCreate.
			radioButton3.setId(selectedAttribute2Id);
			radioButton4.setId(selectedAttribute2Id);
		} else {
			attributeOptions2 = new ArrayList<>();
			attributeOption2Ids = new ArrayList<>();
			for (int i = 0; i < journalingData.get(0).getAttributeOptions2().length; i++) {
				attributeOptions2.add(journalingData.get(0).getAttributeOptions2()[i]);
			}

			for (int i = 0; i < journalingData.get(0).getAttributeOptions2Ids().length; i++) {
				attributeOption2Ids.add(journalingData.get(0).getAttributeOptions2Ids()[i]);
			}

			// Needs at least two options in each list, and only the first two are used.
			radioButton3.setText(attributeOptions2.get(0));
			radioButton3.setId(attributeOption2Ids.get(0));
			radioButton4.setText(attributeOptions2.get(1));
			radioButton4.setId(attributeOption2Ids.get(1));
		}

		instructionTextView.setText(journalingData.get(0).getInstructionText());
		attributesTextView.setText(journalingData.get(0).getAttributeText());

		radioButton1.setText(attributeOptions1.get(0));
		// Once ids are replaced, selectedAttribute1Id = radioButton1.getId() stores the option id
		// from the data.
		radioButton1.setId(attributeOption1Ids.get(0));
		radioButton2.setText(attributeOptions1.get(1));
		radioButton2.setId(attributeOption1Ids.get(1));

		// Add dynamic checkboxes to reward layout.
		selectedRewardIds = new ArrayList<>();
		checkedRewardPositions = new ArrayList<>();

		// The array is sized from rewardsList, but the loop below indexes rewardIds.get(i), so the
		// id array must be at least as long as the label array.
		rewardCheckBoxes = new CheckBox[journalingData.get(0).getRewardsList().length];
		rewardLabels = new ArrayList<>();
		rewardIds = new ArrayList<>();
		for (int i = 0; i < journalingData.get(0).getRewardsList().length; i++) {
			rewardLabels.add(journalingData.get(0).getRewardsList()[i]);
		}
		for (int i = 0; i < journalingData.get(0).getRewardIds().length; i++) {
			rewardIds.add(journalingData.get(0).getRewardIds()[i]);
		}

		for (int i = 0; i < journalingData.get(0).getRewardsList().length; i++) {
			rewardCheckBoxes[i] = new CheckBox(this);
			rewardCheckBoxes[i].setId(rewardIds.get(i));
			// The tag stores the position, which onClick records in checkedRewardPositions.
			rewardCheckBoxes[i].setTag(i);
			rewardCheckBoxes[i].setTextSize(16);
			rewardCheckBoxes[i].setPadding(20, 20, 20, 10);

			rewardCheckBoxes[i].setButtonDrawable(getResources().getDrawable(R.drawable.cb_selector));
			rewardCheckBoxes[i].setTextColor(getResources().getColor( R.color.app_text_color));
			rewardCheckBoxes[i].setText(rewardLabels.get(i));
			rewardCheckBoxes[i].setLayoutParams(layoutParams);
			// Click listeners for these boxes are attached later in onCreate, not here.
			rewardLayout.addView(rewardCheckBoxes[i]);
		}

	}

	// Ability and outcome exercise
	@SuppressLint({ "SetTextI18n", "UseCompatLoadingForDrawables" })
	void setupImprovementOptions() {

		// Sets up the fixed ability and outcome screen. The radio ids become 1 and 2, there is one
		// pair, and there are seven fixed rewards. The option texts depend on selectedTriggeredId.
		radioButton1.setId(Integer.parseInt("1"));
		radioButton2.setId(Integer.parseInt("2"));

		// A single pair means validation needs only a first-group choice, and rewards appear only
		// when the second option is chosen.
		noOfAttributePairs = 1;
		// No spinner data is loaded on this screen, so the trigger comes from the launching
		// intent.
		triggerId = selectedTriggeredId;

		selectedRewardIds = new ArrayList<>();
		checkedRewardPositions = new ArrayList<>();

		rewardIds = new ArrayList<>();
		rewardLabels = new ArrayList<>(Arrays.asList("Better relationship",
				"Better communication",
				"Better at handling tasks", "Better decision",
				"Better judgment", "Better mood",
				"Other"));

		// Values other than 1 to 4 leave the radio text as set by the layout.
		switch (selectedTriggeredId) {
		case 1:

			radioButton1.setText("Focused on information that amplifies to extremes my ability.");
			radioButton2.setText("Focused on information that de-amplifies my ability.");
			break;
		case 2:

			radioButton1.setText("Focused on information that amplifies to extremes my inability.");
			radioButton2.setText("Focused on information that de-amplifies my inability.");
			break;
		case 3:

			radioButton1.setText("Focused on information that amplifies to extremes the positive outcomes.");
			radioButton2.setText("Focused on information that de-amplifies the positive outcomes.");
			break;
		case 4:

			radioButton1.setText("Focused on information that amplifies to extremes the negative outcomes.");
			radioButton2.setText("Focused on information that de-amplifies the negative outcomes.");
			break;
		}

		// Add dynamic checkboxes to reward layout.
		rewardCheckBoxes = new CheckBox[rewardLabels.size()];

		// Gives ids 1 to 7 for the seven labels. The value is pre-incremented, so the first add is
		// 1 and the loop stops after adding 7, making checkbox i carry id i + 1.
		int rewardIdInitValue = 0;
		while (rewardIdInitValue < rewardLabels.size()) {
			rewardIds.add(++rewardIdInitValue);
		}

		for (int i = 0; i < rewardLabels.size(); i++) {
			rewardCheckBoxes[i] = new CheckBox(this);
			rewardCheckBoxes[i].setId(rewardIds.get(i));
			rewardCheckBoxes[i].setTag(i);
			rewardCheckBoxes[i].setTextSize(16);
			rewardCheckBoxes[i].setPadding(20, 20, 20, 10);

			rewardCheckBoxes[i].setButtonDrawable(getResources().getDrawable(R.drawable.cb_selector));
			rewardCheckBoxes[i].setTextColor(getResources().getColor( R.color.app_text_color));
			rewardCheckBoxes[i].setText(rewardLabels.get(i));
			rewardCheckBoxes[i].setLayoutParams(layoutParams);
			rewardLayout.addView(rewardCheckBoxes[i]);
		}

		// onCreate skips its own listener loop for actions 51001 and 53001, so the listeners must
		// be attached here.
		for (int i = 0; i < rewardLabels.size(); i++) {
			rewardCheckBoxes[i].setOnClickListener(this);
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// One watcher serves all three fields, so each field's Editable is compared by identity to
		// find the source. validateViews reads the reward field directly.
		if (arg0 == othersEditText.getEditableText()) {
			othersText = othersEditText.getText().toString();
		}
		else if (arg0 == addCommentEditText.getEditableText()) {
			commentText = addCommentEditText.getText().toString();
		}
		else if(arg0 == rewardEditText.getEditableText()) {
			rewardEditText.getText().toString();
		}
	}

	// Worthiness exercise code
	@SuppressLint({ "SetTextI18n", "UseCompatLoadingForDrawables" })
	void setupWorthinessOptions() {

		// Same flow as setupImprovementOptions, with worthiness wording: radio ids 1 and 2, a
		// single pair, and reward ids 1 to 7.
		radioButton1.setId(Integer.parseInt("1"));
		radioButton2.setId(Integer.parseInt("2"));

		noOfAttributePairs = 1;
		triggerId = selectedTriggeredId;

		selectedRewardIds = new ArrayList<>();
		checkedRewardPositions = new ArrayList<>();

		rewardIds = new ArrayList<>();
		rewardLabels = new ArrayList<>(Arrays.asList("Better relationship",
				"Better communication",
				"Better at handling tasks", "Better decision",
				"Better judgment", "Better mood",
				"Other"));

		// Values other than 1 to 4 leave the radio text as set by the layout.
		switch (selectedTriggeredId) {
		case 1:

			radioButton1.setText("Focused on information that amplifies to extremes self-unworthiness.");
			radioButton2.setText("Focused on information that de-amplifies self-unworthiness.");
			break;
		case 2:

			radioButton1.setText("Focused on information that amplifies to extremes self-worthiness.");
			radioButton2.setText("Focused on information that de-amplifies self-worthiness.");
			break;
		case 3:

			radioButton1.setText("Focused on information that amplifies to extremes some one’s unworthiness.");
			radioButton2.setText("Focused on information that de-amplifies some one's unworthiness.");
			break;
		case 4:

			radioButton1.setText("Focused on information that amplifies to extremes other's worthiness.");
			radioButton2.setText("Focused on information that de-amplifies others' worthiness.");
			break;
		}

		// Add dynamic checkboxes to reward layout.
		rewardCheckBoxes = new CheckBox[rewardLabels.size()];

		// Produces reward ids 1 to 7, paired by index with the seven labels.
		int rewardIdInitValue = 0;
		while (rewardIdInitValue < rewardLabels.size()) {
			rewardIds.add(++rewardIdInitValue);
		}

		for (int i = 0; i < rewardLabels.size(); i++) {
			rewardCheckBoxes[i] = new CheckBox(this);
			rewardCheckBoxes[i].setId(rewardIds.get(i));
			rewardCheckBoxes[i].setTag(i);
			rewardCheckBoxes[i].setTextSize(16);
			rewardCheckBoxes[i].setPadding(20, 20, 20, 10);

			rewardCheckBoxes[i].setButtonDrawable(getResources().getDrawable(R.drawable.cb_selector));
			rewardCheckBoxes[i].setTextColor(getResources().getColor( R.color.app_text_color));
			rewardCheckBoxes[i].setText(rewardLabels.get(i));
			rewardCheckBoxes[i].setLayoutParams(layoutParams);
			rewardLayout.addView(rewardCheckBoxes[i]);
		}

		// Attached here because onCreate's listener loop runs only for data-driven screens.
		for (int i = 0; i < rewardLabels.size(); i++) {
			rewardCheckBoxes[i].setOnClickListener(this);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// On a finger-down outside the focused text field, the keyboard is hidden and focus is
		// dropped. This lets a tap anywhere else dismiss typing.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if ( v instanceof EditText) {
				EditText w = (EditText) v;

				Rect outRect = new Rect();
				w.getGlobalVisibleRect(outRect);

				// The raw screen coordinates of the touch are compared with the field's visible
				// rectangle.
				if (Boolean.valueOf(!outRect.contains((int)ev.getRawX(), (int)ev.getRawY()))) {
					InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(w.getWindowToken(), 0);
					w.clearFocus();
				}
			}
		}

		// Always passed on, so the touched view still gets the event after the keyboard is hidden.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		CheckBox checkBox;

		// Apart from submit, only the reward checkboxes use this listener, so the else branch
		// treats any other view as a checkbox.
		if (v.getId() == R.id.button) {
			validateViews();
			if (hasError) {

				Dialog dialog = new SingleButtonDialog(JournalViewControllerActivity.this,
						errorMessage, true);
				dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
				dialog.setCancelable(false);
				dialog.show();

			} else {

				// Disabled before saving so that a second tap cannot store a duplicate entry
				// before finish.
				submitButton.setEnabled(false);

				// Turns positions into ids. For example, ticked positions [2, 0] on a fixed screen
				// give ids [3, 1], in tick order.
				for (int i = 0; i < checkedRewardPositions.size(); i++) {
					selectedRewardIds.add(rewardIds.get(checkedRewardPositions.get(i)));
				}

				endTime = System.currentTimeMillis();
				// Integer division truncates, so 12,345 ms becomes 12 seconds.
				durationSeconds = (endTime - startTime) / 1000;
				LifeTimestamp ts = new LifeTimestamp();
				int dayOfWeek = ts.getWeekDay(ts.get(Calendar.DAY_OF_WEEK));
	    		LifeActionDone actionDone = new LifeActionDone(actionId, -1, durationSeconds, LifeLiteral.SECOND_UNIT, ts, dayOfWeek);
				LifeUser u = new LifeUser();
				int insertID = 0;

				try {
					// If the insert throws, insertID stays 0, and that value is still passed to
					// updateUserEnteredJournalDetails below.
					insertID = u.addActionDone(actionDone, -1);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// Applies only to data-driven screens with two pairs. Short-circuiting keeps
				// get(0) from running on the fixed screens, where the list can be empty.
				if (!(actionId == 51001 || actionId == 53001)
						&& journalingData.get(0).getNoOfAttributePairs() != 1) {

					// Validation guarantees some choice. If only the first group was answered, the
					// second becomes 0; if the first was not answered, the first becomes 0.
					if (firstOptionSelected || secondOptionSelected) {
						if (!(firstAttribute2Selected || secondAttribute2Selected)) {
							selectedAttribute2Id = 0;
						}
					} else {
						selectedAttribute1Id = 0;
					}

					// Rewards are dropped for the listed id combinations. For example, ids (1, 1)
					// clear them, while (1, 0) keeps them.
					if ((selectedAttribute1Id == 1 && selectedAttribute2Id == 1)
							|| (selectedAttribute1Id == 1 && selectedAttribute2Id == -1)
							|| (selectedAttribute1Id == -1 && selectedAttribute2Id == 1)) {
						selectedRewardIds.clear();
					}
				} else {
					// Single-pair and fixed screens always send -1 for the second attribute.
					selectedAttribute2Id = -1;
				}

				LifeGames.updateUserEnteredJournalDetails(insertID, traitId, actionId, triggerId, othersText, commentText, selectedAttribute1Id,
						selectedAttribute2Id, selectedRewardIds, selectedRewardIds.size());
				JournalViewControllerActivity.this.finish();
			}

		} else {

			// The tag set at creation gives the checkbox position, not its view id.
			checkBox = (CheckBox) v;
			int checkboxId = (int) checkBox.getTag();

			if (checkBox.isChecked()) {
				// A position is added only when its box becomes checked.
				checkedRewardPositions.add(checkboxId);
			} else {

				// Unchecking removes the stored position that matches the tag, so the box is not
				// counted at submit.
				for (int i = 0; i < checkedRewardPositions.size(); i++) {
					if (checkboxId == checkedRewardPositions.get(i)) {
						checkedRewardPositions.remove(i);
					}
				}
			}
		}
	}

	@SuppressLint({ "SetTextI18n", "ClickableViewAccessibility" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// A fresh launch reads the intent, with -1 as the default for any missing int extra. A
		// recreated activity reads the bundle written by onSaveInstanceState.
		if (savedInstanceState == null) {

			Intent intent = getIntent();

			// Getting the trait, action and title from the launching intent.
			traitId = intent.getIntExtra("traitId", -1);
			actionId = intent.getIntExtra("actionId", -1);
			title = intent.getStringExtra("title");
			actionSubType = intent.getIntExtra("actionSubType", -1);
			addComment = intent.getStringExtra("addacomment");
			selectedTriggeredId = intent.getIntExtra("selectedTriggeredId", -1);

			// A new instance starts with this field null, so a fresh launch always creates an
			// empty list here.
			if (journalingData == null) {
				journalingData = new ArrayList<LifeGameJournalingData>();
			}
		} else {

			// The subtype is stored under "actionType" in the bundle but comes from
			// "actionSubType" in the intent. These keys match onSaveInstanceState.
			traitId = savedInstanceState.getInt("traitId");
			actionId = savedInstanceState.getInt("actionId");
			title = savedInstanceState.getString("title");
			actionSubType = savedInstanceState.getInt("actionType", -1);
			addComment = savedInstanceState.getString("addacomment");
			selectedTriggeredId = savedInstanceState.getInt("selectedTriggeredId");

			// This is the list saved earlier. setScreenView then appends fresh items to it, and
			// only element 0 is used.
			journalingData = savedInstanceState.getParcelableArrayList("lifeGameJournalingData");
		}

		// requestWindowFeature must come before setContentView, or the platform throws.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().setTitle(title);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		setContentView(R.layout.journal_view_controller);

		instructionTextView = (TextView) findViewById(R.id.instructionTextView);
		attributesTextView = (TextView) findViewById(R.id.attributesTextView);
		addCommentTextView = (TextView) findViewById(R.id.addCommentTextView);
		TextView triggerTextView = (TextView) findViewById(R.id.triggerTextView);
		TextView rewardHeadingTextView = (TextView) findViewById(R.id.rewardHeadingTextView);

		triggerDropdown = (Spinner) findViewById(R.id.triggerDropdown);

		othersEditText = (EditText) findViewById(R.id.othersEditText);
		addCommentEditText = (EditText) findViewById(R.id.addCommentEditText);
		rewardLayout = (LinearLayout) findViewById(R.id.rewardLayout);
		rewardEditText = (EditText) findViewById(R.id.rewardEditText);
		rewardLayoutForSuccess = (LinearLayout) findViewById(R.id.rewardLayoutForSuccess);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		radioGroup2 = (RadioGroup) findViewById(R.id.radioGroup2);

		radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
		radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
		radioButton3 = (RadioButton) findViewById(R.id.radioButton3);
		radioButton4 = (RadioButton) findViewById(R.id.radioButton4);

		submitButton = (Button) findViewById(R.id.button);
		scrollView = (ScrollView) findViewById(R.id.scrollview);

		radioGroup1.clearCheck();
		radioGroup2.clearCheck();

		// Display the corresponding dynamic views.
		if (actionId == 51001) {

			// Both fixed-text actions hide the second group, the instructions and linearLayout,
			// and show the launching comment prompt as the heading.
			radioGroup2.setVisibility(View.GONE);
			instructionTextView.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
			addCommentTextView.setText(addComment);
			setupWorthinessOptions();
		} else if (actionId == 53001) {

			radioGroup2.setVisibility(View.GONE);
			instructionTextView.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
			addCommentTextView.setText(addComment);
			setupImprovementOptions();
		} else {
			setScreenView();
		}

		// The view's selected state acts as a toggle, so tapping a chosen option again unselects
		// it and sets its id back to 0. The four handlers share the flags that decide reward
		// visibility.
		radioButton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (v.isSelected()) {
					v.setSelected(false);
					radioButton1.setButtonDrawable(R.drawable.radio_off_btn);
					selectedAttribute1Id = 0;
					secondOptionSelected = false;
					firstOptionSelected = false;
					radioGroup1.clearCheck();
				} else {
					v.setSelected(true);
					radioButton1.setButtonDrawable(R.drawable.radio_on_btn);
					selectedAttribute1Id = radioButton1.getId();
					radioButton2.setButtonDrawable(R.drawable.radio_off_btn);
					radioButton2.setSelected(false);
					secondOptionSelected = false;
					firstOptionSelected = true;
				}

				// Rewards show with one pair when the second option is chosen, or with two pairs
				// when the second option of either group is chosen. For example, with two pairs,
				// choosing radioButton4 alone shows them.
				if ((noOfAttributePairs == 1 && secondOptionSelected)
						|| (noOfAttributePairs == 2 && (secondOptionSelected || secondAttribute2Selected))) {
					rewardLayout.setVisibility(View.VISIBLE);
					// After the rewards appear, the view scrolls down toward the submit button.
					scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					scrollView.scrollTo(0, (int) submitButton.getY());
				} else {
					rewardLayout.setVisibility(View.GONE);
				}
			}
		});

		radioButton2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Unselecting the second option hides the rewards at once. The visibility check
				// below then confirms that unless a second-group choice keeps them.
				if (v.isSelected()) {
					v.setSelected(false);
					radioButton2.setButtonDrawable(R.drawable.radio_off_btn);
					selectedAttribute1Id = 0;
					rewardLayout.setVisibility(View.GONE);
					secondOptionSelected = false;
					firstOptionSelected = false;
					radioGroup1.clearCheck();
				} else {
					v.setSelected(true);
					radioButton2.setButtonDrawable(R.drawable.radio_on_btn);
					selectedAttribute1Id = radioButton2.getId();
					radioButton1.setSelected(false);
					secondOptionSelected = true;
					firstOptionSelected = false;
					radioButton1.setButtonDrawable(R.drawable.radio_off_btn);
				}

				if ((noOfAttributePairs == 1 && secondOptionSelected)
						|| (noOfAttributePairs == 2 && (secondOptionSelected || secondAttribute2Selected))) {
					rewardLayout.setVisibility(View.VISIBLE);
					scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					scrollView.scrollTo(0, (int) submitButton.getY());
				} else {
					rewardLayout.setVisibility(View.GONE);
				}
			}
		});

		radioButton3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Unselecting clears both second-group flags and sets the second id back to 0.
				if (v.isSelected()) {
					v.setSelected(false);
					radioButton3.setButtonDrawable(R.drawable.radio_off_btn);
					selectedAttribute2Id = 0;
					secondAttribute2Selected = false;
					firstAttribute2Selected = false;
				} else {
					v.setSelected(true);
					radioButton3.setButtonDrawable(R.drawable.radio_on_btn);
					selectedAttribute2Id = radioButton3.getId();
					radioButton4.setButtonDrawable(R.drawable.radio_off_btn);
					radioButton4.setSelected(false);
					firstAttribute2Selected = true;
					secondAttribute2Selected = false;
				}

				if ((noOfAttributePairs == 1 && secondOptionSelected)
						|| (noOfAttributePairs == 2 && (secondOptionSelected || secondAttribute2Selected))) {
					rewardLayout.setVisibility(View.VISIBLE);
					scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					scrollView.scrollTo(0, (int) submitButton.getY());
				} else {
					rewardLayout.setVisibility(View.GONE);
				}
			}
		});

		radioButton4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Unselecting radioButton4 sets the second id back to 0 and hides the rewards. The
				// check below can show them again if the first group's second option is chosen.
				if (v.isSelected()) {
					v.setSelected(false);
					radioButton4.setButtonDrawable(R.drawable.radio_off_btn);
					selectedAttribute2Id = 0;
					rewardLayout.setVisibility(View.GONE);
					secondAttribute2Selected = false;
				} else {
					v.setSelected(true);
					radioButton4.setButtonDrawable(R.drawable.radio_on_btn);
					selectedAttribute2Id = radioButton4.getId();
					radioButton3.setButtonDrawable(R.drawable.radio_off_btn);
					radioButton3.setSelected(false);
					secondAttribute2Selected = true;
				}

				if ((noOfAttributePairs == 1 && secondOptionSelected)
						|| (noOfAttributePairs == 2 && (secondOptionSelected || secondAttribute2Selected))) {
					rewardLayout.setVisibility(View.VISIBLE);
					scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					scrollView.scrollTo(0, (int) submitButton.getY());
				} else {
					rewardLayout.setVisibility(View.GONE);
				}
			}
		});

		triggerDropdown.setOnItemSelectedListener(this);

		othersEditText.addTextChangedListener(this);
		addCommentEditText.addTextChangedListener(this);
		rewardEditText.addTextChangedListener(this);

		// On data-driven screens the checkbox listeners are attached here. The fixed screens
		// attached theirs in their setup methods.
		if (!(actionId == 51001 || actionId == 53001)) {
			for (int i = 0; i < journalingData.get(0).getRewardsList().length; i++) {
				rewardCheckBoxes[i].setOnClickListener(this);
			}
		}		

		// The scroll view and the three text fields all route to onTouch, which handles cursor and
		// scroll hand-off.
		scrollView.setOnTouchListener(this);
		addCommentEditText.setOnTouchListener(this);
		othersEditText.setOnTouchListener(this);
		rewardEditText.setOnTouchListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

		// Position 5 shows the free-text "others" field and positions 0 to 4 hide it. Any other
		// position leaves its visibility unchanged.
		switch (position) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:

			othersEditText.setVisibility(View.GONE);

			break;
		case 5:

			othersEditText.setVisibility(View.VISIBLE);
			othersEditText.setCursorVisible(true);

			break;
		}
		// Needs as many trigger ids as spinner entries, or get throws.
		triggerId = triggerIds.get(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The action bar's home/up arrow simply finishes without saving.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match the ones onCreate reads on recreation.
		outState.putInt("traitId", traitId);
		outState.putInt("actionId", actionId);
		outState.putString("title", title);
		outState.putInt("actionType", actionSubType);
		outState.putString("addacomment", addComment);
		outState.putInt("selectedTriggeredId", selectedTriggeredId);
		outState.putParcelableArrayList("lifeGameJournalingData", journalingData);
	}

	@SuppressLint("ApplySharedPref")
	@Override
	protected void onStart() {
		super.onStart();

		// TEMP_VAL1 holds elapsed ms at the last stop (-1 when absent), and TEMP_VAL2 is 1 once a
		// stop has been recorded.
		SharedPreferences preferences = getSharedPreferences("START_TIME",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		long lastPauseTime = preferences.getLong("TEMP_VAL1", -1);
		long lifeCycleFirstRun = preferences.getLong("TEMP_VAL2", 0);
		startTime = preferences.getLong("START_TIME", 0);

		// With no stored elapsed time, the clock starts now and TEMP_VAL1 is set to 0.
		if (lastPauseTime == -1) {
			startTime = System.currentTimeMillis();
			editor.putLong("START_TIME", startTime);
			editor.putLong("TEMP_VAL1", 0);
			editor.putLong("TEMP_VAL2", lifeCycleFirstRun);
		} else {
			// Shifts the start back by the elapsed time, so time spent stopped is not counted. For
			// example, stopping after 30 s and restarting at t=100 s sets start to 70 s, and a
			// submit at 110 s gives 40 s.
			if (lifeCycleFirstRun == 1) {
				startTime = System.currentTimeMillis() - lastPauseTime;
			}
			editor.putLong("START_TIME", startTime);
			editor.putLong("TEMP_VAL1", lastPauseTime);
			editor.putLong("TEMP_VAL2", 0);
		}
		// commit writes synchronously, so onStop and onClick see these values right away.
		editor.commit();
	}

	@SuppressLint("ApplySharedPref")
	@Override
	protected void onStop() {
		super.onStop();

		SharedPreferences preferences = getSharedPreferences("START_TIME",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		long lastPauseTime = preferences.getLong("TEMP_VAL1", -1);
		long lifeCycleFirstRun = preferences.getLong("TEMP_VAL2", 0);
		startTime = preferences.getLong("START_TIME", 0);

		// Elapsed time is captured while TEMP_VAL2 is 0, that is on every stop after a start.
		if (lifeCycleFirstRun == 0) {
			// Elapsed time counts from the shifted start, so it includes every earlier visible
			// stretch.
			lastPauseTime = System.currentTimeMillis() - startTime;
			lifeCycleFirstRun = 1;
		}
		editor.putLong("START_TIME", startTime);
		editor.putLong("TEMP_VAL1", lastPauseTime);
		editor.putLong("TEMP_VAL2", lifeCycleFirstRun);

		editor.commit();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// performClick is called for accessibility. Returning false lets the view handle the touch
		// as usual.
		v.performClick();
		switch (v.getId()) {
		// Touching the scroll view allows it to intercept again and hides the focused field's
		// cursor.
		case R.id.scrollview:
			othersEditText.getParent().requestDisallowInterceptTouchEvent(false);
			addCommentEditText.getParent().requestDisallowInterceptTouchEvent(false);
			rewardEditText.getParent().requestDisallowInterceptTouchEvent(false);
			if (othersEditText.isFocused()) {
				othersEditText.setCursorVisible(false);
			} else if (addCommentEditText.isFocused()) {
				addCommentEditText.setCursorVisible(false);
			} 
			else if(rewardEditText.isFocused())
			{
				rewardEditText.setCursorVisible(false);
			}				
			break;
		// Each text field blocks its parent from intercepting so the field can take the gesture,
		// shows its cursor and scrolls to 15 px below its bottom edge.
		case R.id.othersEditText:
			othersEditText.getParent().requestDisallowInterceptTouchEvent(true);
			othersEditText.setCursorVisible(true);
			scrollView.smoothScrollTo(0, othersEditText.getBottom()+15);
			break;
		case R.id.addCommentEditText:
			addCommentEditText.getParent().requestDisallowInterceptTouchEvent(true);
			addCommentEditText.setCursorVisible(true);
			scrollView.smoothScrollTo(0, addCommentEditText.getBottom()+15);
			break;
		case R.id.rewardEditText:
			rewardEditText.getParent().requestDisallowInterceptTouchEvent(true);
			rewardEditText.setCursorVisible(true);
			scrollView.smoothScrollTo(0, rewardEditText.getBottom()+15);
			break;			
		}
		return false;
	}

	/**
	 * The first failing check wins, in this order: others text, comment, options, reward ticks,
	 * success text. hasError becomes false only when every check passes.
	 */
	public void validateViews() {

		// The others field counts only while visible, which happens when spinner position 5 is
		// chosen.
		if (othersEditText.getVisibility() == View.VISIBLE
				&& othersEditText.getText().toString().trim().length() == 0) {
			errorMessage = "Please fill in the textboxes to proceed.";
			hasError = true;
		} else if (addCommentEditText.getText().toString().trim().length() == 0 ) {
			errorMessage = "Please fill in the textbox(s) to proceed.";
			hasError = true;
		} else if (noOfAttributePairs == 1
				&& !(firstOptionSelected || secondOptionSelected)) {
			errorMessage = "Please choose an option to proceed.";
			hasError = true;
		} else if (noOfAttributePairs == 2
				&& !(firstOptionSelected || secondOptionSelected
						|| firstAttribute2Selected || secondAttribute2Selected)) {
			// With two pairs, one choice in either group is enough.
			errorMessage = "Please choose an option to proceed.";
			hasError = true;
		} else if (rewardLayout.getVisibility() == View.VISIBLE
				&& checkedRewardPositions.size() == 0) {
			errorMessage = "Please choose options to proceed.";
			hasError = true;
		} else if (rewardLayoutForSuccess.getVisibility() == View.VISIBLE && rewardEditText.getText().toString().trim().length() == 0) {
			errorMessage = "Please fill in the textbox(s) to proceed.";
			hasError = true;
		} else {
			hasError = false;
		}

	}
}
