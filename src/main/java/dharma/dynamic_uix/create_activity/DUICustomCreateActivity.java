/*
 * Shows a data-driven input screen built from the trait, action, screen, level and sub-level ids,
 * which come from the launching intent or from saved state. The input is either one free-text
 * statement box or the screen's own text boxes. loadData picks the mode: a label with bit 0x10 set
 * turns useTextBoxes off and adds a statement EditText; otherwise only flagged labels and text
 * boxes are kept and laid out. A shared text watcher shows the Done button only while there is
 * input. Done passes the typed text to named-function evaluation, and Done, Cancel, home and back
 * all rebuild the screen and start DUIActivity with the same ids before finishing.
 */
package dharma.dynamic_uix.create_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.dralera.dharmalife.science.R;

import dharma.common.DUIAppCommon;
import dharma.dynamic_uix.content.DUIDataConstraint;
import dharma.dynamic_uix.content.DUINamedFunctionHandler;
import dharma.dynamic_uix.element.DUIElement;
import dharma.dynamic_uix.element.DUILabel;
import dharma.dynamic_uix.element.DUITextBox;
import dharma.dynamic_uix.notification.DUINotificationCenter;
import dharma.dynamic_uix.prelog.PreviouseLog;
import dharma.dynamic_uix.screen.DUIScreen;
import dharma.dynamic_uix.view.DUIActivity;
import dharma.dynamic_uix.view.DUITextBoxView;

import java.util.ArrayList;
import java.util.HashMap;

public class DUICustomCreateActivity extends Activity{

	/**
	 * Identity of the screen being edited; each defaults to -1 when absent from the intent or
	 * bundle, and all are written back by onSaveInstanceState.
	 */
	int traitId ;
	int actionId;
	int screenId ;
	int levelId ;
	int subLevelId ;
	int actionType;
	int screenPurposeFlag ;
	String title ;
	String screenIdList;
	ArrayList<String> prevSubIdList;
	/**
	 * Set by the Done, Cancel and home actions so onPause skips posting the disappear notification
	 * when the user leaves through them.
	 */
	boolean leftByUser = false;
	/**
	 * Mode chosen in loadData: true means the screen's text boxes collect input, false means the
	 * statement EditText does.
	 */
	boolean useTextBoxes = true;
	/**
	 * Views of the screen's text boxes, filled in onCreate only in text-box mode; the watcher
	 * counts the empty ones among them.
	 */
	ArrayList<DUITextBoxView> textBoxViews = new ArrayList<DUITextBoxView>();
	/**
	 * Recomputed on every edit: reset in beforeTextChanged, then incremented once per empty box in
	 * afterTextChanged.
	 */
	int emptyTextBoxCount;
	RelativeLayout topLayout;
	Button doneButton;
	Button cancelButton;
	EditText statementEditText;
	/**
	 * Set by loadData; in text-box mode its object list is narrowed to the kept elements, so every
	 * later loop sees only those.
	 */
	DUIScreen screen;
	
	/**
	 * Loads the screen from its ids and builds the views. The first pass scans every element, and
	 * each label with bit 0x10 set adds its own statement box to topLayout and turns text-box mode
	 * off, so statementEditText refers to the last box added. The second pass runs only when no
	 * such label exists.
	 */
	@SuppressLint("ResourceType")
	private void loadData(){
		
		screen = new DUIScreen();
		screen.fillData(traitId, actionId, screenId, levelId, subLevelId, screen, this);
		ArrayList<DUIElement> allElements = new ArrayList<DUIElement>(screen.getObjectsList());
		for(int i=0;i<allElements.size();i++){
			DUIElement element = allElements.get(i);
			// label type 1 flagged as positive statement (0x10)
			if(element.elementIdentity.elementTypeId == 1){
				
				DUILabel label =(DUILabel) element;
				if((label.flag & 0x10)==0x10 ){
					
					useTextBoxes = false;
					statementEditText = new EditText(this);
					statementEditText.setId(1000);
					statementEditText.setText("");
					statementEditText.setHint("Enter your positive statement");
					statementEditText.setEnabled(true);
					statementEditText.setFocusable(true);
					statementEditText.setBackgroundColor(Color.WHITE);
					statementEditText.setPadding(5, 5,5,5);
					statementEditText.setGravity(Gravity.TOP);
					
					// Full width, a fixed height of 300 pixels, and a 15-pixel margin on each
					// side.
					LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,300);
					params.setMargins(15, 15, 15, 15);
					statementEditText.setLayoutParams(params);
					
					topLayout.addView(statementEditText);
					
					// Sentence-capitalized text input; setSingleLine(false) keeps the box
					// multi-line.
					statementEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				    statementEditText.setSingleLine(false);
					// Lets the watcher toggle Done as the statement becomes empty or non-empty.
					statementEditText.addTextChangedListener(new MyTextWatcher());
				}
			}
		}
		
		if (useTextBoxes) {
			// Keeps labels with bit 2 set and text boxes with bit 1 set, and drops every other
			// element, including other types. For example, a text box with flag 5 (binary 101) is
			// kept and one with flag 4 is not.
			ArrayList<DUIElement> userInputFilledElementsList = new ArrayList<DUIElement>();
			for (int i = 0; i < screen.getObjectsList().size(); i++) {
				DUIElement element = screen.getObjectsList().get(i);
				boolean addToUserInputFIlledElementsList = false;
				switch (element.elementIdentity.elementTypeId) {
				case 1:
					DUILabel label = (DUILabel) element;
					if ((label.flag & 2) == 2) {
						addToUserInputFIlledElementsList = true;
					}
					break;
				case 2:
					DUITextBox textBox = (DUITextBox) element;
					if ((textBox.flag & 1) == 1) {
						addToUserInputFIlledElementsList = true;
					}
					break;
				}
				if (addToUserInputFIlledElementsList) {
					userInputFilledElementsList.add(element);
				}
			}
			// The list is replaced before addScreenObjects, so only kept elements get views and
			// onCreate's later loops walk the narrowed list.
			screen.setObjectsList(userInputFilledElementsList);
			DUIActivity.addScreenObjects(this, screen, topLayout, -1, screenPurposeFlag, actionType);
		}
	}
	
	/**
	 * Builds a fresh DUIScreen from the same ids and publishes it through the static
	 * DUIAppCommon.duiScreen_common. It then starts DUIActivity with the ids as extras and
	 * finishes this activity so it leaves the back stack.
	 */
	private void switchingToPreviousScreen(){
	    DUIScreen thisScreen = new DUIScreen();
	    
	    thisScreen.fillData(traitId, actionId, screenId, levelId, subLevelId, thisScreen, this);
		
		DUIAppCommon.duiScreen_common = thisScreen;
		
		Intent in = new Intent(this, DUIActivity.class);
		in.putExtra("traitId", traitId);
		in.putExtra("actionId", actionId);
		in.putExtra("screenId", screenId);
		in.putExtra("levelId",levelId);
		in.putExtra("subLevelId",subLevelId);
		in.putExtra("action type", actionType);
		in.putExtra("screenPurposeFlag", screenPurposeFlag);
		in.putExtra("screenIdList", screenIdList);
		in.putExtra("prevSubIdList", prevSubIdList);
		startActivity(in);
		
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		switchingToPreviousScreen();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The action bar feature has to be requested before setContentView; it provides the
		// home-as-up arrow that onOptionsItemSelected handles.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		setContentView(R.layout.dui_customer_report_activity_layout);
		 
		topLayout = (RelativeLayout) findViewById(R.id.topLayout);
		 
		doneButton = (Button)findViewById(R.id.done_btn);
		cancelButton = (Button)findViewById(R.id.cancel_btn);
		
		// A fresh start reads the ids from the launching intent; a recreation restores them from
		// the bundle written by onSaveInstanceState.
		if (savedInstanceState == null) {
			
			Intent prevIntent = getIntent();
			
			title = prevIntent.getStringExtra("title");
			screenIdList = prevIntent.getStringExtra("screenIdList");
			traitId = prevIntent.getIntExtra("traitId", -1);
			actionId = prevIntent.getIntExtra("actionId", -1);
			screenId = prevIntent.getIntExtra("screenId", -1);
			levelId = prevIntent.getIntExtra("levelId", -1);
			subLevelId = prevIntent.getIntExtra("subLevelId", -1);
			actionType = prevIntent.getIntExtra("actionType", -1);
			screenPurposeFlag = prevIntent.getIntExtra("screenPurposeFlag",-1);
			prevSubIdList = prevIntent.getStringArrayListExtra("prevSubIdList");
			loadData();
			
			// On a fresh start, text boxes whose flag is exactly 1 or 5 are cleared so they open
			// empty. This happens only in text-box mode, where viewReference is cast to a
			// DUITextBoxView.
			for (int i = 0; i < screen.getObjectsList().size(); i++) {
				DUIElement element = screen.getObjectsList().get(i);
				if (element.elementIdentity.elementTypeId == 2) {
					DUITextBox textBox = (DUITextBox) element;
					if (useTextBoxes && (textBox.flag == 1
							|| textBox.flag == 5)) {
						EditText textBoxView = (DUITextBoxView) textBox.viewReference;
						textBoxView.setText("");
					}
				}
			}
		} 
		else {
			
			// Databases are initialised before loadData reads the screen from them on the restore
			// path.
			DUIAppCommon.initDatabases(getApplicationContext());
			
			title = savedInstanceState.getString("title", null);
			screenIdList = savedInstanceState.getString("screenIdList", null);
			traitId = savedInstanceState.getInt("traitId", -1);
			actionId = savedInstanceState.getInt("actionId", -1);
			screenId = savedInstanceState.getInt("screenId", -1);
			levelId = savedInstanceState.getInt("levelId", -1);
			subLevelId = savedInstanceState.getInt("subLevelId", -1);
			actionType = savedInstanceState.getInt("actionType", -1);
			screenPurposeFlag = savedInstanceState.getInt("screenPurposeFlag",-1);
			prevSubIdList = savedInstanceState.getStringArrayList("prevSubIdList");
			loadData();
		}

		setTitle(title);
		// Done stays hidden until the watcher sees input.
		doneButton.setVisibility(View.INVISIBLE);

		if (useTextBoxes) {
			// Every text box that survived loadData is made editable with black text on white,
			// registered for empty counting, and capped at 2500 characters.
			for (int i = 0; i < screen.getObjectsList().size(); i++) {
				DUIElement element = screen.getObjectsList().get(i);
				if (element.elementIdentity.elementTypeId == 2) {
					DUITextBox textBox = (DUITextBox) element;
					DUITextBoxView textBoxView = (DUITextBoxView) textBox.viewReference;
					textBoxView.setEnabled(true);
					textBoxView.setFocusable(true);
					textBoxView.setBackgroundColor(Color.WHITE);// rectangle field
					textBoxViews.add(textBoxView);
					textBoxView.setTextColor(Color.BLACK);// text
					textBoxView.addTextChangedListener(new MyTextWatcher());
					textBoxView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2500) });
				}
			}
		}
		
		doneButton.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("SyntheticAccessor")
			@Override
			public void onClick(View v) {
				
				// Statement mode: only the first label with bit 0x10 is evaluated, with function
				// code 11 and the statement text; the break stops at that label.
				if(!useTextBoxes){
					
					for(int i=0; i < screen.getObjectsList().size();i++){
						
						DUIElement element = screen.getObjectsList().get(i);
						if(element.elementIdentity.elementTypeId == 1){
							
							DUILabel label = (DUILabel)element;
							if((label.flag & 0x10)==0x10 ){
								
								HashMap<String,Object>named_params = new HashMap<String,Object>();
								named_params.put("activity", DUICustomCreateActivity.this);
								named_params.put("viewText", statementEditText.getText());
								DUIDataConstraint textDataConstraintInfo = label.textContentInfo.textDataConstraintInfo;
								DUINamedFunctionHandler.evaluateNamedFunction(
										11,
										textDataConstraintInfo.constantId,
										textDataConstraintInfo.functionArguments,
										null,
										named_params,
										DUICustomCreateActivity.this,
										null);
								
								break;
							}
						}
					}
					
					leftByUser = true;
					
				}else{
					
					leftByUser = true;
					
					// Text-box mode: each text box's text is passed with function code 10 and that
					// box's own constraint id and arguments.
					for (int i = 0; i < screen.getObjectsList().size(); i++) {

						DUIElement element = screen.getObjectsList().get(i);
						
						if (element.elementIdentity.elementTypeId == 2) {
							
							DUITextBox textBox = (DUITextBox) element;
							
							HashMap<String, Object> named_params = new HashMap<String, Object>();
							named_params.put("activity", DUICustomCreateActivity.this);
							named_params.put("viewText", ((DUITextBoxView)textBox.viewReference).getText());
							DUIDataConstraint textDataConstraintInfo = textBox.textContentInfo.textDataConstraintInfo;
							DUINamedFunctionHandler.evaluateNamedFunction(10,
																			textDataConstraintInfo.constantId,
																			textDataConstraintInfo.functionArguments,
																			null, named_params, DUICustomCreateActivity.this,
																			null);
						}
					}
				}
				
				// leftByUser is already true here, so the onPause that follows finish skips the
				// disappear notification.
				switchingToPreviousScreen();
									
			}
		});
		
		cancelButton.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("SyntheticAccessor")
			@Override
			public void onClick(View v) {
				
				leftByUser = true;
				switchingToPreviousScreen();
			}
		});

	}
	
	/**
	 * Shared by every input view; it only toggles Done's visibility and ignores which view
	 * changed.
	 */
	class MyTextWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
			
			if(useTextBoxes){
				
				// Counts empty boxes across all views, not just the edited one. With 3 boxes of
				// which 2 are empty, the count is 2, which is below 3, so Done shows; with all 3
				// empty it hides.
				for(int i=0 ; i< textBoxViews.size();i++){
					
					EditText textBoxView = textBoxViews.get(i);
					if(textBoxView.getText().length() == 0)
						emptyTextBoxCount++;
				}
				if(emptyTextBoxCount < textBoxViews.size())
				   doneButton.setVisibility(View.VISIBLE);
				else
					doneButton.setVisibility(View.INVISIBLE);
				
			}else{
				if(statementEditText.getText().length()>0)
					doneButton.setVisibility(View.VISIBLE);
				else
					doneButton.setVisibility(View.INVISIBLE);
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

			// Resets the count before each edit so afterTextChanged recounts from zero instead of
			// adding to the last total.
			emptyTextBoxCount = 0 ;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Only the home arrow is handled, yet every item is reported as consumed by returning
		// true.
		switch (item.getItemId()) {
		
			case android.R.id.home:{
				leftByUser = true;
				switchingToPreviousScreen();
			}
		}
		return true;
	}
	
	@Override
	protected void onPause() {

		super.onPause();
		// Skips logging when the user left through Done, Cancel or home. Otherwise the disappear
		// notification is posted, but only if PreviouseLog allows logging for this trait and
		// action.
		if (leftByUser)
			return;
		
		boolean isAllowed = PreviouseLog.checkForCanLogUserData(screen.getScreenIdentityInfo().getTraitId(), screen.getScreenIdentityInfo().getTraitActionId(), getApplicationContext());
		if (isAllowed == false)
			return;
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		// The params carry the screen, this activity as both activity and view, and the purpose
		// flag and action type as strings.
		params.put("noti_type", 5);
		params.put("function_id", 5);
		params.put("object", screen);
		params.put("activity", this);
		params.put("view", this);
		params.put("log_status", 0);
		params.put("screenPurposeFlag",""+screenPurposeFlag);
		params.put("action type",""+actionType);
		DUINotificationCenter.getDefaultNotificationCenter().postNotification("dui_on_disappears_notification_with_type", this, params);
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();		
		
		// Reloads only when the screen was never loaded; after onCreate it is already set, so the
		// views are not built twice.
		if(screen == null)
			 loadData();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
		// These keys match the ones read in onCreate's restore branch.
		outState.putInt("traitId", traitId);
		outState.putInt("actionId", actionId);
		outState.putInt("screenId", screenId);
		outState.putInt("levelId", levelId);
		outState.putInt("subLevelId", subLevelId);
		outState.putInt("actionType", actionType);
		outState.putInt("screenPurposeFlag", screenPurposeFlag);
		outState.putString("title", title);
		outState.putString("screenIdList", screenIdList);
		outState.putStringArrayList("prevSubIdList",prevSubIdList);
	}
	
}
