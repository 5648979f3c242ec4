/*
 * Records the outcome of one real-world item picked from a list passed in the intent. onCreate
 * restores the ids, the level, the item index and either the creativity scenario list (traitId 73)
 * or the activity list, taking them from the intent or the saved bundle; setScreenView then fills
 * the form for the item at activityPosition. The user picks one of two radio options, rates 0 to
 * 10 on the seek bar and fills the visible text boxes. Done runs validateInput; on success it
 * writes the entries into the list item, saves it through LifeRealWorld and finishes with
 * RESULT_OK, and otherwise it shows the error in a dialog.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dralera.database.LifeRealWorld;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.realworld.LifeCreativityRealWorldScenario;
import com.dralera.database.realworld.LifeRealWorldActivity;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import dharma.common.SUICommon;

import java.util.ArrayList;

public class RealWorldRecordDocumentActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener {
	
	TextView scenarioDescView;
	TextView currentValView;
	TextView minValView;
	TextView rateView;
	TextView problemView;
	TextView validationMethodView;
	TextView problemStmtView;
	TextView validationStmtView;
	
	SeekBar ratingSeekBar;
	
	EditText solutionEdit;
	EditText validationEdit;
	
	LinearLayout descLayout;
	LinearLayout  inputLayout;
	ScrollView scrollView;
	
	/**
	 * Set by validateInput and read right after it in onClick; errorMessage holds the dialog text
	 * whenever hasError is true.
	 */
	boolean hasError=false;
    /**
     * Track which radio option is chosen; both false means no choice, which validateInput rejects.
     */
    boolean b2Clicked=false;
	boolean b1Clicked=false;
	String errorMessage="";
	RadioGroup optionGroup;
	RadioButton firstOptionRadio;
	RadioButton secondOptionRadio;
	int docType=-1;
	/**
	 * 1 for the first option, 0 for the second, -1 until a choice is made. It keeps its last value
	 * when a choice is undone, but Done stays blocked until a new choice sets it again.
	 */
	int isAvailable=-1;
	/**
	 * These starting values are replaced in setScreenView by a maximum of 10 and a rating of 0.
	 */
	int maxRating=9;
	int rating=1;
	int activityType=-1;
	String docText = " ";
	Button doneButton;
	
	/**
	 * Set in setScreenView when the form is built; at Done, endTime minus startTime gives
	 * elapsedTime in milliseconds.
	 */
	LifeTimestamp timestamp;
   long startTime=0;
   long endTime=0;
   long elapsedTime=0;
	
	int traitId;
    int actionId;
    int actionType;
    String title;
    /**
     * Index into whichever list is non-null; it is read from the extra "activityPostion", the same
     * key used when saving state.
     */
    int activityPosition;
   
    boolean isRealWorld=false;
    
    ImageView selectedImageView;
    
    /**
     * Only one of these is filled, chosen by traitId 73; the edited item is changed in place
     * before it is passed to LifeRealWorld.
     */
    ArrayList<LifeRealWorldActivity> rwaActivities;
    ArrayList<LifeCreativityRealWorldScenario> creativityScenarios;
    
    String validationName;
    String scenario;
    String solutionDesc;
    String validationText;
    int scenarioId;
    
    ArrayList<String> docTypes;
    Spinner triggerDropdown;
    EditText documentEdit;
    
    @SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {
		
		 switch(v.getId()){
		   case R.id.radioButton1:
			
				 // The radio buttons act as toggles through their own selected state rather than
				 // through the group: tapping the chosen option undoes the choice and clears the
				 // group, while tapping the other option swaps the drawables and flags.
				 if(v.isSelected())
				 {
				 	v.setSelected(false);
				 	firstOptionRadio.setButtonDrawable(R.drawable.radio_off_btn);
				 	b2Clicked=false;
	           	    b1Clicked=false;
	           	    optionGroup.clearCheck();
				 }
				 else
				 {
					 v.setSelected(true);
	            	 firstOptionRadio.setButtonDrawable(R.drawable.radio_on_btn);
	            	 secondOptionRadio.setButtonDrawable(R.drawable.radio_off_btn);
	            	 secondOptionRadio.setSelected(false);
	            	 b2Clicked=false;
	            	 b1Clicked=true;
	            	 isAvailable=1;
				 }
            	 break;
             
		   // Mirror of the first option, with isAvailable set to 0 instead of 1.
		   case R.id.radioButton2:
			   if(v.isSelected())
				{
				   v.setSelected(false);
				   secondOptionRadio.setButtonDrawable(R.drawable.radio_off_btn);
				   b2Clicked=false;
	        	   b1Clicked=false;
	        	   optionGroup.clearCheck();
				}
			  else
				{
				   v.setSelected(true);
				   secondOptionRadio.setButtonDrawable(R.drawable.radio_on_btn);
				   firstOptionRadio.setButtonDrawable(R.drawable.radio_off_btn);
				   firstOptionRadio.setSelected(false);
				   b2Clicked=true;
				   b1Clicked=false;
				   isAvailable=0;
	          	}
			   break;
             
		   case R.id.doneButton:
			   validateInput();
			   // validateInput must run first, because it sets hasError and errorMessage anew on
			   // every tap.
			   if(!hasError)
		    	 {
				   // Disabled before the save so that a second tap before finish completes cannot
				   // write the record again.
				   doneButton.setEnabled(false);
		    		 // Field 7 is handed to getWeekDay, and its result is passed to the update as
		    		 // weekDay.
		    		 int dayOfWeek=timestamp.get(7);
		    		 int weekDay=timestamp.getWeekDay(dayOfWeek);
		    		 
		    		 // Elapsed time runs from setScreenView to this tap; for example, a start of
		    		 // 1000 and an end of 61000 give 60000.
		    		 endTime=System.currentTimeMillis();
					 elapsedTime=endTime-startTime;
					 docText=documentEdit.getText().toString().trim();
			    	// For traitId 73 the scenario and validation name are read back from the item
			    	// and written again unchanged, alongside the two typed texts, the rating and
			    	// the option. The update is keyed by the scenarioId taken in setScreenView.
			    	if(traitId==73 )
			    	{
			    		validationName=creativityScenarios.get(activityPosition).getValidationName();
					    scenario=creativityScenarios.get(activityPosition).getScenario();
			            solutionDesc=solutionEdit.getText().toString().trim();
			            validationText=validationEdit.getText().toString().trim();
			    		
			    		creativityScenarios.get(activityPosition).setUserSuccessVal(rating);
				    	creativityScenarios.get(activityPosition).setIsAvailable(isAvailable);
				    	creativityScenarios.get(activityPosition).setIsRecorded(1);
				    	creativityScenarios.get(activityPosition).setValidationName(validationName);
				    	creativityScenarios.get(activityPosition).setScenario(scenario);
				    	creativityScenarios.get(activityPosition).setDocTextOrImgpath(solutionDesc);
				    	creativityScenarios.get(activityPosition).setValTextOrImgpath(validationText);
				    	LifeRealWorld.updateCreativityRWAScenario(traitId,actionId,scenarioId,creativityScenarios.get(activityPosition),
			    				-1,timestamp.toString(),elapsedTime,LifeLiteral.SECOND_UNIT, weekDay);
			    	}
			    	else
			    	{
			    		// Other traits store the document text instead and key the update by the
			    		// item's own activity id. Both updates get -1, the timestamp string,
			    		// SECOND_UNIT and the weekday.
			    		rwaActivities.get(activityPosition).setDocTextOrImgpath(docText);
				    	rwaActivities.get(activityPosition).setUserSuccessVal(rating);
				    	rwaActivities.get(activityPosition).setIsAvailable(isAvailable);
				    	rwaActivities.get(activityPosition).setIsRecorded(1);
			        	LifeRealWorld.updateRwaActivity(traitId,actionId,rwaActivities.get(activityPosition).getActivityId(),rwaActivities.get(activityPosition),
			    				-1,timestamp.toString(),elapsedTime,LifeLiteral.SECOND_UNIT, weekDay);
			    	}
			    	  // This is the only place a result is set; leaving through the home button
			    	  // returns Android's default cancelled result instead.
			    	  setResult(RESULT_OK);
			    	  finish();
			    	  
		    	 }
			    else
			    {
			    	// Shown when validation fails; setCancelable(false) means back presses and
			    	// outside taps do not dismiss it.
			    	Dialog validationAlertDialog = new SingleButtonDialog(this, errorMessage);
			    	validationAlertDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
			    	validationAlertDialog.setCancelable(false);
			    	validationAlertDialog.show();
			    }
		    	 break;
		  }
		
	}
	@SuppressLint("SetTextI18n")
	private void setScreenView()
	{
		// Resets the rating scale to 0..10; rating stays 0 unless onProgressChanged changes it
		// before Done.
		rating=0;
		maxRating=10;
		currentValView.setText("0");
		minValView.setText("0\nUnsuccessful");
		// Creativity items show the problem, the validation method and two text boxes, one for the
		// solution and one for validation. They hide the activity description, the input layout
		// and the document box, and because documentEdit is gone, validateInput skips it.
		if(traitId==73)
		{
			descLayout.setVisibility(View.VISIBLE);
			scenarioDescView.setVisibility(View.GONE);
			inputLayout.setVisibility(View.GONE);
			documentEdit.setVisibility(View.GONE);
			rateView.setText("How successful were you in validating the solution?");
			minValView.setText("1\n    Unsuccessful");
			
			validationName=creativityScenarios.get(activityPosition).getValidationName();
		    scenario=creativityScenarios.get(activityPosition).getScenario();
            solutionDesc=solutionEdit.getText().toString().trim();
            validationText=validationEdit.getText().toString().trim();
            // Kept for the update at Done, which is keyed by this scenario id.
            scenarioId=creativityScenarios.get(activityPosition).getScenarioId();
            validationMethodView.setText("Validation Method: ");
            problemView.setText("Problem: ");
            problemStmtView.setText(scenario);
		    validationStmtView.setText(validationName);
            
		    
		    
			// Timing starts here, after the form is filled, in both branches.
			timestamp=new LifeTimestamp();
			startTime=System.currentTimeMillis();
		    
			ratingSeekBar.setMax(maxRating);
			optionGroup.clearCheck();
		}
		else
		{
			// Other traits show the activity text and a document-type dropdown with a single
			// "Text" entry.
			String activity= rwaActivities.get(activityPosition).getActivity();
			scenarioDescView.setText("Your activity: "+activity);
			timestamp=new LifeTimestamp();
			startTime=System.currentTimeMillis();
			docTypes=new ArrayList<>();
			docTypes.add("Text");
			SUICommon suiCommon=new SUICommon();
			suiCommon.setTriggerDropdown(this, docTypes, triggerDropdown);
			
		
			ratingSeekBar.setMax(maxRating);
			optionGroup.clearCheck();
			
	       // A docType of 0 selects the first entry; indexOf of the first element is 0, so this is
	       // position 0.
	       docType=rwaActivities.get(activityPosition).getDocType();
		   if(docType==0)
		   {
		         triggerDropdown.setSelection(docTypes.indexOf(docTypes.get(0)));
		   }
		}
	}
	void validateInput()
    {
    	// Text checks come before the option check, so a blank visible box wins: an empty solution
    	// with an option chosen still gives the fill-in message. Only visible boxes count, so for
    	// creativity items the hidden document box is ignored.
    	if((documentEdit.getVisibility()==View.VISIBLE && documentEdit.getText().toString().trim().length()==0)
    			|| (descLayout.getVisibility()==View.VISIBLE && solutionEdit.getText().toString().trim().length()==0)
    			|| (descLayout.getVisibility()==View.VISIBLE && validationEdit.getText().toString().trim().length()==0))
    	 {
			hasError=true;
			errorMessage="Please fill in the textboxes to proceed.";
						
    	 }
    	else if(!b1Clicked && !b2Clicked)
    	 {
    		hasError=true;
    		errorMessage="Please choose an option to proceed.";
    	 }
    	else
    	 {
    		hasError=false;
    	 }
    }
    ///hide keyboard on touch outside the edit text
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press is inspected, and only while an EditText has focus. A press outside that
        // box's visible rectangle hides the keyboard, and a press inside clears its focus; the
        // event is always passed on to super, so views still receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ( v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                Boolean isTochOutside=!outRect.contains((int)ev.getRawX(), (int)ev.getRawY());
                if (isTochOutside) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    ((EditText)v).setCursorVisible(true);
                    
                } else {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent( ev );
    }

	 @SuppressLint("ClickableViewAccessibility")
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		     super.onCreate(savedInstanceState);
		     
		     if (savedInstanceState == null) {
				 Intent intent = getIntent();
		         traitId = intent.getIntExtra("traitId",-1);
		         actionId = intent.getIntExtra("actionId",-1);
		         title= intent.getStringExtra("title");
		         actionType= intent.getIntExtra("actionType",-1);
		         activityType=intent.getIntExtra("activityType", -1);
		         // The key "activityPostion" must match the launching screen's extra and the key
		         // written in onSaveInstanceState.
		         activityPosition=intent.getIntExtra("activityPostion", -1);
		         if(traitId==73)
		 		 {
		        	  // Which list is read depends on traitId; the other stays null, and
		        	  // setScreenView and the Done handler index only the one read here.
		        	  creativityScenarios= intent.getParcelableArrayListExtra("lifeCreativityRealWorldScenarioList");
		 		 }
		         else
				 {
				      rwaActivities= intent.getParcelableArrayListExtra("rwaActivityList");
				 }
		         isRealWorld=intent.getBooleanExtra("isRealWorld", false);
		     }
		    else
		    {
		    	traitId = savedInstanceState.getInt("traitId");
			    actionId = savedInstanceState.getInt("actionId");
			    title=savedInstanceState.getString("title");
				// Restored with -1 fallbacks, the same defaults as the intent path.
				actionType = savedInstanceState.getInt("actionType",-1);
				activityType= savedInstanceState.getInt("activityType",-1);
				activityPosition=savedInstanceState.getInt("activityPostion",-1);
				
				 if(traitId==73)
			 		{
			        	  creativityScenarios= savedInstanceState.getParcelableArrayList("lifeCreativityRealWorldScenarioList");
			 		}
		         else
				  {
				      rwaActivities= savedInstanceState.getParcelableArrayList("rwaActivityList");
				  }
				  isRealWorld=savedInstanceState.getBoolean("isRealWorld");
		     }
		    
		    // Window features must be requested before setContentView, as Android requires.
		    requestWindowFeature(Window.FEATURE_ACTION_BAR);
		    // The incoming title is replaced by a level name. Creativity items get "Easy",
		    // "Intermediate" or "Challenging", and other items get the same names with " Activity"
		    // appended; a level outside 1 to 3 keeps the passed title.
		    if(traitId==73)
		    {
			     if(activityType==1)
			    	 title="Easy";
			     else if(activityType==2)
			    	 title="Intermediate";
			     else if(activityType==3)
			    	 title="Challenging";
			     
		    }
		    else
		    {
		    if(activityType==1)
		    	 title="Easy Activity";
		     else if(activityType==2)
		    	 title="Intermediate Activity";
		     else if(activityType==3)
		    	 title="Challenging Activity";
		    }
		    
		    getActionBar().setTitle(title);
	        getActionBar().setDisplayHomeAsUpEnabled(true);
	        getActionBar().setHomeButtonEnabled(true);
		    
		    setContentView(R.layout.rw_record_document_activity);
		    scrollView=(ScrollView)findViewById(R.id.scrollView);
		    triggerDropdown=(Spinner)findViewById(R.id.triggerDropdown);
			documentEdit=(EditText)findViewById(R.id.addDocEditText);
			currentValView=(TextView)findViewById(R.id.currentValTextView);
			minValView=(TextView)findViewById(R.id.minValTextView);
			TextView maxValView=(TextView)findViewById(R.id.maxValTextView);
			TextView triggerView=(TextView)findViewById(R.id.triggerTextView);
			rateView=(TextView)findViewById(R.id.rateTextView);
			scenarioDescView=(TextView)findViewById(R.id.scenarioDescTextView);
		    ratingSeekBar=(SeekBar)findViewById(R.id.seekBar);
		    descLayout=(LinearLayout)findViewById(R.id.descLayout);
		    inputLayout=(LinearLayout)findViewById(R.id.linearLayout);
		    problemView=(TextView)findViewById(R.id.problemDescTextView);
		    validationMethodView=(TextView)findViewById(R.id.validationDescTextView);
		    TextView solutionDescView=(TextView)findViewById(R.id.solutionDescTextView);
		    TextView recordValidationView=(TextView)findViewById(R.id.recordValidationTextView);
		    solutionEdit=(EditText)findViewById(R.id.solutionDescEditText);
		    validationEdit=(EditText)findViewById(R.id.recordValidationEditText);
		    optionGroup=(RadioGroup)findViewById(R.id.radioGroup);
		    firstOptionRadio=(RadioButton)findViewById(R.id.radioButton1);
		    secondOptionRadio=(RadioButton)findViewById(R.id.radioButton2);
		   
		    Button browseImage=(Button)findViewById(R.id.browseImage);
		    doneButton=(Button)findViewById(R.id.doneButton);
		    selectedImageView=(ImageView)findViewById(R.id.selectedImage);
		    problemStmtView=(TextView)findViewById(R.id.problemStmtTextView);
		    validationStmtView=(TextView)findViewById(R.id.validationStmtTextView);
		    
		    
		   
		    // Runs after every view is looked up, since it writes into those views and indexes the
		    // list with activityPosition.
		    setScreenView();
		    
		   
		    
		    triggerDropdown.setOnItemSelectedListener(this);
		    ratingSeekBar.setOnSeekBarChangeListener(this);
		    
		    // Only the two radio buttons and Done are routed to onClick.
		    firstOptionRadio.setOnClickListener(this);
	        secondOptionRadio.setOnClickListener(this);
		    doneButton.setOnClickListener(this);
		    
		    // These touch listeners let onTouch manage focus among the three boxes inside the
		    // scroll view.
		    documentEdit.setOnTouchListener(this);
		    solutionEdit.setOnTouchListener(this);
		    validationEdit.setOnTouchListener(this);
		    	
	  }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		
	    // Every seek bar change, whether from the user or from code, becomes the rating submitted
	    // at Done; it is shown with a leading space.
	    rating=progress;
	    currentValView.setText(" "+rating);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
		
	}

	
	@Override
public boolean onOptionsItemSelected(MenuItem item) {
       switch (item.getItemId()) {
	case android.R.id.home:
		 finish();
	     return true;
	default:
		return super.onOptionsItemSelected(item);
	   }

	}
	 @Override
	    protected void onSaveInstanceState(Bundle outState) {

	        super.onSaveInstanceState(outState);
	        outState.putInt("traitId", traitId);
			outState.putInt("actionId", actionId);
			outState.putString("title", title);
			outState.putInt("actionType", actionType);
			outState.putInt("activityType", activityType);
			outState.putInt("activityPostion", activityPosition);
			outState.putBoolean("isRealWorld", isRealWorld);	
			// Both lists are written under their keys even though one of them is null; onCreate
			// reads back only the one that matches traitId.
			outState.putParcelableArrayList("rwaActivityList", rwaActivities);
			outState.putParcelableArrayList("lifeCreativityRealWorldScenarioList", creativityScenarios);
	    }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	
		 // The first entry, the only one offered, hides the image preview.
		 if(position==0)
		 {
			selectedImageView.setVisibility(View.GONE); 
		 }
		String item = docTypes.get(position);
			
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		
		 
		 // Stops the ScrollView from taking over the gesture, so a drag inside a text box stays
		 // with that box.
		 scrollView.requestDisallowInterceptTouchEvent(true);
			switch (event.getAction()) {

	        // On release, all three boxes become focusable in touch mode again, but only the
	        // touched one stays focusable, so focus cannot jump to another box.
	        case MotionEvent.ACTION_UP:
	            documentEdit.setFocusableInTouchMode(true);
	            solutionEdit.setFocusableInTouchMode(true);
	            validationEdit.setFocusableInTouchMode(true);
	            
	         
	          switch(v.getId())
	          {
	           case R.id.addDocEditText:
	        	   documentEdit.setFocusable(true);
	        	   solutionEdit.setFocusable(false);
	        	   validationEdit.setFocusable(false);
	        	   
	        	   break;
	          case R.id.solutionDescEditText:
	        	   solutionEdit.setFocusable(true);
	        	   documentEdit.setFocusable(false);
	        	   validationEdit.setFocusable(false);
	        	   break;
	          case R.id.recordValidationEditText:
	        	   validationEdit.setFocusable(true);
	        	   solutionEdit.setFocusable(false);
	        	   documentEdit.setFocusable(false);
	        	   break;
	          }
	          break;
	         
			// On press, only the touched box is made focusable, ahead of the release step.
			case MotionEvent.ACTION_DOWN:
			switch(v.getId())
	          {
	           case R.id.addDocEditText:
	        	 documentEdit.setFocusable(true);
	        	 break;
	          case R.id.solutionDescEditText:
	        	  solutionEdit.setFocusable(true);
	        	  break;
	          case R.id.recordValidationEditText:
	        	  validationEdit.setFocusable(true);
	        	  break;
	          }
			break;
			
	}
		 // Returning false leaves the event unconsumed, so the text box still handles it as usual,
		 // placing the cursor and raising the keyboard.
		 return false;
}
}
