/*
 * Runs one round of the Constructs game: the player reads two concepts (levels 1 and 2) or a
 * purpose and a concept (levels 3 and 4), types a shared property and a story or idea, and then
 * saves a draft or submits. onCreate reads the Intent and picks one of two paths. When deferredId
 * is 1, the level, texts and ids come from a recollected construct through displayDeferredItems.
 * Otherwise setScreenView queries LifeGames for a fresh concept set. Change Concept plays a shrink
 * animation whose end callback loads new details and starts the grow animation. Done validates,
 * logs complexity and saves, while Draft saves without checks; both then close the activity.
 */
package com.dralera.dharmalife.science.games;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.games.LifeSuccessCreativityConstruct;
import com.dralera.database.recollect.LifeRecollectBAConstruct;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import dharma.common.SUICommon;

import java.util.ArrayList;

/**
 * @brief This class implements the user interface of Creativity-Constructs games.
 * The class supports all the four levels of Creativity-Constructs game.
 */
public class ConstructActionActivity extends Activity implements 
	View.OnClickListener, View.OnTouchListener, Animator.AnimatorListener {
    
    /* Variables for the GUI objects */
	TextView sharedFirstTv, sharedSecondTv, conceptValTv, purposeValTv, sharedStoryTitle;
	Button doneButton, draftButton, changeConceptButton;
	EditText sharedPropertyEt, sharedStoryEt;
	ScrollView scrollView;
	LinearLayout conceptLayout; 
	
	/* Variables for this class */
	int focusCount = 0;
	/**
	 * logId holds two log ids that are passed to LogComplexity.log and replaced by the array it
	 * returns; element 1 is then the log reference for the saved construct.
	 */
	int traitId, actionId, levelId, complexity, complexityScale, stimuliCount,
			logId[], position, actionSubType;
	long startTimeMillis, endTimeMillis, elapsedSeconds;
	/**
	 * Only the strings that the level uses are filled, so purpose stays empty at levels 1 and 2
	 * and concept2 stays empty at levels 3 and 4; the empty strings still go to both save calls.
	 */
	String purpose = "", concept1 = "", concept2 = "", 
			sharedProperty, userIdea, actionName, validationMessage = "";
	/**
	 * purposeId starts at -1 for the first query; at levels 3 and 4 it is replaced by the fetched
	 * row's purpose id, which is passed back on the next query after Change Concept.
	 */
	int purposeId = -1, conceptId1 = -1;
	boolean hasValidationError = false;
	AnimatorSet growAnimatorSet;
	ObjectAnimator pulseAnimator;
	/**
	 * Only element 0 of each query result is read, so a query must return at least one row or
	 * get(0) throws.
	 */
	ArrayList<LifeSuccessCreativityConstruct> constructDetails; 
	/**
	 * conceptCount is set to the size of visitedConceptIds on each Change Concept click and saved
	 * with the entry.
	 */
	int conceptCount = 0;
	/**
	 * At levels 3 and 4, each Change Concept click adds the concept id that is being replaced; the
	 * list goes to both the final save and the draft save.
	 */
	ArrayList<Integer> visitedConceptIds;
	/* Variables for the deferred */
	int deferredId, draftId = -1;
	/**
	 * When set, Done and Draft report RESULT_OK to the caller before finishing.
	 */
	boolean isDeferred = false ;
	LifeRecollectBAConstruct recollectConstruct;

	/**
	 * Displays the activity's dynamic views and then sets the listeners.This
	 * method is called when BA is deferred.
	 */
	private void displayDeferredItems() {
		changeConceptButton.setEnabled(true);
		changeConceptButton.setAlpha(1.0f);
		// The start time is taken when the concepts appear, and Done measures elapsed seconds from
		// it.
		startTimeMillis = System.currentTimeMillis();
		
		// Only the text views that exist in the chosen layout are filled; a level outside 1 to 4
		// fills neither group.
		switch (levelId) {
		case 1:
		case 2: 
			changeConceptButton.setVisibility(View.GONE);
			changeConceptButton.setEnabled(false);
			concept1 = recollectConstruct.getConcept1();
			concept2 = recollectConstruct.getConcept2();
			sharedFirstTv.setText(concept1);
			sharedSecondTv.setText(concept2);
			break;
		
		case 3:
		case 4:
			purpose = recollectConstruct.getPurpose();
			concept1 = recollectConstruct.getConcept1();
			purposeValTv.setText(purpose);
			conceptValTv.setText(concept1);
			break;
		}
		
		// In deferred mode the button is disabled and restyled at every level, so the recollected
		// concepts cannot be swapped out.
		changeConceptButton.setEnabled(false);
		changeConceptButton
				.setBackground(getResources()
						.getDrawable(R.drawable.disabled_transparent_rounded_corner_btn));
		changeConceptButton.setTextColor(getResources().getColor(
				R.color.disable_transparent_btn_color));
		
		// The stored shared property and idea are put back into the fields so the player can
		// continue editing them.
		sharedProperty = recollectConstruct.getSharedPropery();
		userIdea = recollectConstruct.getUserIdea();
		sharedPropertyEt.setText(sharedProperty);
		sharedStoryEt.setText(userIdea);
	}

	/**
	 * Initialize the activity's GUI objects. 
	 */
	private void initializationView() {
		// Levels 1 and 2 use the two-concept layout, and levels 3 and 4 use the
		// purpose-and-concept layout; any other level sets no layout.
		switch(levelId){
		case 1:
		case 2: 
			setContentView(R.layout.construct_action_activity);
			sharedFirstTv = (TextView) findViewById(R.id.sharedFirst_tv);
			sharedSecondTv = (TextView) findViewById(R.id.sharedSec_tv);
			sharedStoryTitle = (TextView) findViewById(R.id.sharedStory_title);
			if(levelId == 2){
				sharedStoryTitle.setText("Poem:");
			}
			break;
			
		case 3:
		case 4:
			setContentView(R.layout.construct34_action_activity);
			purposeValTv = (TextView) findViewById(R.id.purposeVal_tv);
			conceptValTv = (TextView) findViewById(R.id.conceptVal_tv);
			break;
		}
		
		// These views are looked up for every level, so both layouts must contain these ids.
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		conceptLayout = (LinearLayout) findViewById(R.id.conceptLayout);
		RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
		RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
		draftButton = (Button) findViewById(R.id.draft_btn);
		doneButton = (Button) findViewById(R.id.done_btn);
		changeConceptButton = (Button) findViewById(R.id.changeConcept_btn);
		sharedPropertyEt = (EditText) findViewById(R.id.sharedProperty_et);
		sharedStoryEt = (EditText) findViewById(R.id.sharedStory_et);
	}

	/**
	 * This method sets the listeners to all the views.
	 */
	private void setListeners() {
		// The click listeners drive the first-focus scroll in onClick, and the touch listeners
		// decide whether the scroll view may intercept touches.
		sharedPropertyEt.setOnClickListener(this);
		sharedStoryEt.setOnClickListener(this);
		changeConceptButton.setOnClickListener(this);
		draftButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		scrollView.setOnTouchListener(this);
		sharedPropertyEt.setOnTouchListener(this);
		sharedStoryEt.setOnTouchListener(this);

	}

	/**
	 * This method sets the purpose and concept names in the views.
	 */
	private void setScreenView() {
		changeConceptButton.setEnabled(true);
		changeConceptButton.setAlpha(1.0f);
		// The start time is reset on every new concept set, so after Change Concept only the time
		// spent on the new concepts counts.
		startTimeMillis = System.currentTimeMillis();
		
		switch(levelId){
			case 1:
			case 2:
				changeConceptButton.setVisibility(View.GONE);
				changeConceptButton.setEnabled(false);
				// The query result replaces the list reference, so the cleared list is discarded
				// and the new rows come only from the query.
				constructDetails.clear();
				constructDetails = LifeGames.dhsuccessCreativityContructDetails(
									actionId, levelId, complexity, purposeId);
				conceptId1 = constructDetails.get(0).getConceptId1();
				int conceptId2 = constructDetails.get(0).getConceptId2();
				concept1 = constructDetails.get(0).getConcept1().toString().trim();
				concept2 = constructDetails.get(0).getConcept2().toString().trim();
				sharedFirstTv.setText(concept1);
				sharedSecondTv.setText(concept2);
				break;
				
			case 3:
			case 4:
				constructDetails.clear();
				constructDetails = LifeGames.dhsuccessCreativityContructDetails(
									actionId, levelId, complexity, purposeId);
				// The fetched purpose id is kept so that the next query after Change Concept
				// passes it back.
				purposeId = constructDetails.get(0).getPurposeId();
				conceptId1 = constructDetails.get(0).getConceptId1();
				purpose = constructDetails.get(0).getPurpose().toString().trim();
				concept1 = constructDetails.get(0).getConcept1().toString().trim();
				purposeValTv.setText(purpose);
				conceptValTv.setText(concept1);
				break;
		}
	}

	/**
	 * This method allows to tapping outside the edit text to hide the soft key pad.
	 */
    @Override
	public boolean dispatchTouchEvent(MotionEvent event) {
	View view;
	// On each finger-down, if a text field has focus and the touch falls outside the field's
	// global visible rectangle, the keyboard is hidden and focus is cleared. focusCount is reset
	// to 0 so the next tap on a field scrolls again. The event is always passed on to super, so
	// the touched view still receives it.
	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    view = getCurrentFocus();
	    if (view instanceof EditText) {
		EditText outerWidget = (EditText) view;
		Rect outerR = new Rect();
		outerWidget.getGlobalVisibleRect(outerR);
		
		Boolean touchHit = outerR.contains((int)event.getRawX(), (int)event.getRawY());
		if (!touchHit) {
		    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(outerWidget.getWindowToken(), 0);
		    outerWidget.clearFocus();
		    focusCount = 0;
		}
	    }

	}	
	return super.dispatchTouchEvent(event);
}
    
	/**
	 * This method responds to a click on the Draft, Done and Change Concept buttons
	 * and on the text fields.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changeConcept_btn:
				//Disable and fade Change Concept button while the concept changes
				changeConceptButton.setEnabled(false);
				changeConceptButton.setAlpha(0.3f);	
				
				// Only levels 3 and 4 record visited ids, because at levels 1 and 2 the button is
				// hidden.
				if(levelId == 3 || levelId == 4){
					visitedConceptIds.add(conceptId1);
				}
				conceptCount=visitedConceptIds.size();
				// The shrink set runs first, and this activity listens for its end. onAnimationEnd
				// then loads the new concepts while the layout is collapsed and starts the grow
				// set that is prepared here.
				AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater
						.loadAnimator(this, R.animator.shrink_to_middle);		
				animatorSet.setTarget(conceptLayout);
				animatorSet.start();
				growAnimatorSet = (AnimatorSet) AnimatorInflater
						.loadAnimator(this, R.animator.grow_from_middle);		
				growAnimatorSet.setTarget(conceptLayout);
				animatorSet.addListener(this);	
			break;

		case R.id.done_btn:
			if (pulseAnimator != null) {
				pulseAnimator.cancel();
			}
			// validateViews sets hasValidationError and validationMessage; on error a
			// non-cancelable dialog shows the message and nothing is saved.
			validateViews();
			if (hasValidationError) {
				Dialog ad = new SingleButtonDialog(this, validationMessage);
		        ad.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
		        ad.setCancelable(false);
		        ad.show();
			} else {
				sharedProperty = sharedPropertyEt.getText().toString().trim();
				userIdea = sharedStoryEt.getText().toString().trim();
				endTimeMillis = System.currentTimeMillis();
				// Integer division drops partial seconds; for example, 95,400 ms gives 95.
				elapsedSeconds = (endTimeMillis - startTimeMillis) / 1000;
				
				// The complexity input {1, 1} and answer mode 1 are fixed for every submitted
				// construct.
				LifeGames.LogComplexity lc = SUICommon.calculateComplexity(traitId,
					actionId, levelId, complexity, new int[] {1, 1}, elapsedSeconds, 1);

				// In the non-deferred path, logId comes only from the Intent, so the caller must
				// supply a two-element array.
				logId = lc.log(logId[0], logId[1], 0);
				LifeGames.dhsuccessUpdateUserDataForConstructGame(logId[1], 
						concept1, concept2, purpose, sharedProperty, userIdea, 
						visitedConceptIds, conceptCount ,deferredId);
				if(isDeferred){
					setResult(RESULT_OK);
				}
				finish();		
			}
			break;

		case R.id.draft_btn:
			sharedProperty = sharedPropertyEt.getText().toString().trim();
			userIdea = sharedStoryEt.getText().toString().trim();
			// The draft is saved without validation, timing or a complexity log.
			LifeGames.dhsuccessUpdateDraftUserDataForConstructGame(draftId, levelId, 
					complexity,	concept1, concept2, purpose, sharedProperty, userIdea, 
					visitedConceptIds, conceptCount);
			if(isDeferred){
				setResult(RESULT_OK);
			}
			finish();		
			break;

		case R.id.sharedProperty_et:
			// The parent is stopped from taking over the gesture so the text field can scroll its
			// own text.
			sharedPropertyEt.getParent().requestDisallowInterceptTouchEvent(true);
			sharedPropertyEt.setCursorVisible(true);
			sharedPropertyEt.setFocusable(true);
			// focusCount grows with each click on a field, and the field scrolls into view only
			// when the count reaches 1; for example, taps give 1 (scroll), 2, 3 (no scroll) until
			// a touch outside resets it to 0.
			focusCount+=1;
			if(focusCount == 1){
			scrollView.smoothScrollTo(0, sharedPropertyEt.getBottom() + 10);
			}
			break;

		case R.id.sharedStory_et:
			sharedStoryEt.getParent().requestDisallowInterceptTouchEvent(true);
			sharedStoryEt.setCursorVisible(true);
			sharedStoryEt.setFocusable(true);
			focusCount+=1;
			if(focusCount == 1){
			scrollView.smoothScrollTo(0, sharedStoryEt.getBottom() + 10);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * This methods is called on activity creation
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The Intent is read on every creation; after a restore, onRestoreInstanceState then sets
		// the numeric fields again.
		{
			// Get action information from Intent
			Intent intent = getIntent();
			// Missing extras default to -1, except deferredId, whose default of 0 selects the
			// normal path.
			traitId = intent.getIntExtra("traitId", -1);
			actionId = intent.getIntExtra("actionId", -1);
			levelId = intent.getIntExtra("levelId", -1);
			complexity = intent.getIntExtra("complexity", -1);
			complexityScale = intent.getIntExtra("complexityScale", -1);
			stimuliCount = intent.getIntExtra("stimuliCount", -1);
			logId = intent.getIntArrayExtra("logId");
			position = intent.getIntExtra("position", -1);
			actionSubType = intent.getIntExtra("actionSubType", -1);
			actionName = intent.getStringExtra("actionName");
			deferredId =  intent.getIntExtra("deferredId", 0);
			draftId = intent.getIntExtra("draftId", -1);

			/* Get the recollect object of a deferred construct */
			if (deferredId == 1) {
				// The recollected object must be present whenever deferredId is 1, because it is
				// read again below.
				recollectConstruct = (LifeRecollectBAConstruct) intent
						.getParcelableExtra("constructRecollectObj");
			}

			/* Create the construct details and visited concept lists */
			if (constructDetails == null) {
				constructDetails = new ArrayList<LifeSuccessCreativityConstruct>();
			}
			
			if(visitedConceptIds == null){
				visitedConceptIds = new ArrayList<Integer>();
			}
		}

		if (actionId == 73106){
			getActionBar().setTitle("Construct RW2");
		}
		
		// Enable back button on actionbar
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		
		if (deferredId == 1){
			isDeferred = true;
			// The level from the Intent is replaced before initializationView so that the layout
			// matches the recollected construct.
			levelId = recollectConstruct.getLevelNo(); // Level number inorder to
														// fetch the correct
														// layout
			draftId = recollectConstruct.getDeferredId();
			// Both ids are replaced by the recollected construct's id; deferredId then goes into
			// the final save call.
			deferredId = recollectConstruct.getDeferredId();
			
			// Update the action bar with the name of the action
			getActionBar().setTitle(actionName);

			// When the Intent carries no log ids, the deferred path starts from {-1, -1}.
			if (logId == null) {
				logId = new int[2];
				logId[0] = -1;
				logId[1] = -1;
			}		
			initializationView();
			displayDeferredItems();	
		} else {
			initializationView();
			setScreenView();	
		}
		
		// Listeners are attached after either path, because the views exist only after
		// initializationView.
		setListeners();
	}

	/**
	 * This method provides a response to the action bar menu.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	/**
	 * This method is called to reload the activity when devices undergoes an orientation change.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// This runs after onCreate, so these values override the ones read from the Intent, but
		// the layout has already been built from the earlier levelId. Concept strings, texts and
		// visited ids are not part of the bundle.
		super.onRestoreInstanceState(savedInstanceState);
		traitId = savedInstanceState.getInt("traitId");
		actionId = savedInstanceState.getInt("actionId");
		levelId = savedInstanceState.getInt("levelId");
		complexity = savedInstanceState.getInt("complexity");
		complexityScale = savedInstanceState.getInt("complexityScale");
		stimuliCount = savedInstanceState.getInt("stimuliCount");
		logId = savedInstanceState.getIntArray("logId");
		position = savedInstanceState.getInt("position");
		actionSubType = savedInstanceState.getInt("actionSubType");
	}

	/**
	 * This method is invoked when an orientation change occurs.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt("traitId", traitId);
		savedInstanceState.putInt("actionId", actionId);
		savedInstanceState.putInt("levelId", levelId);
		savedInstanceState.putInt("complexity", complexity);
		savedInstanceState.putInt("complexityScale", complexityScale);
		savedInstanceState.putInt("stimuliCount", stimuliCount);
		savedInstanceState.putIntArray("logId", logId);
		savedInstanceState.putInt("position", position);
		savedInstanceState.putInt("actionSubType", actionSubType);
	}
	
	/**
	 * This method builds the scroll view control using touch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    // Every touch event, not just a tap, calls performClick; for the text fields this runs
	    // onClick and raises focusCount.
	    v.performClick();
		switch (v.getId()) {

		// Touching the scroll view lets the parents intercept again so the scroll view can scroll,
		// and the focused field's cursor is hidden.
		case R.id.scrollView:
			sharedPropertyEt.getParent().requestDisallowInterceptTouchEvent(false);
			sharedStoryEt.getParent().requestDisallowInterceptTouchEvent(false);
			
			if(sharedPropertyEt.isFocused()){
				sharedPropertyEt.setCursorVisible(false);
			}else if(sharedStoryEt.isFocused()){
				sharedStoryEt.setCursorVisible(false);
			}
			break;

		case R.id.sharedProperty_et:
			sharedPropertyEt.getParent().requestDisallowInterceptTouchEvent(true);
			break;

		case R.id.sharedStory_et:
			sharedStoryEt.getParent().requestDisallowInterceptTouchEvent(true);
			break;

		default:
			return false;
		}

		// Returning false leaves each touched view to handle the event as usual.
		return false;
	}
	/**
	 * This method validates the screen before continuing.
	 */
	public void validateViews() {
			sharedPropertyEt = (EditText) findViewById(R.id.sharedProperty_et);
			sharedStoryEt = (EditText) findViewById(R.id.sharedStory_et);

			// Trimmed text is checked, so a field with only spaces counts as empty; the shared
			// property is checked before the story.
			if (sharedPropertyEt.getText().toString().trim().length() == 0) {
				validationMessage = "Please fill in the textboxes to proceed.";
				hasValidationError = true;
			} else if (sharedStoryEt.getText().toString().trim().length() == 0) {
				validationMessage = "Please fill in the textbox(s) to proceed.";
				hasValidationError = true;
			} else {
				hasValidationError = false;	
			}
	}
	
	/**
	 * This method triggers a method to set concept names and displays the next level of Constructs game.
	 * @param animator
	 */
	@Override
	public void onAnimationEnd(Animator animator) {
		// setScreenView queries new details and resets the timer while the layout is collapsed; at
		// levels 1 and 2 it also disables the button again.
		setScreenView();
		growAnimatorSet.start();
	}
	
	@Override
	public void onAnimationCancel(Animator animator) {}
	@Override
	public void onAnimationRepeat(Animator animator) {}
	@Override
	public void onAnimationStart(Animator animator) {	}
}
