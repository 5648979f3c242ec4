/*
 * Lets the user pick one of up to five option buttons for a journal trait and opens the screen
 * that follows from that choice. onCreate reads traitId, actionId, title and actionSubType from
 * the launching intent or from saved state, chooses a layout by traitId, and then setViews wires
 * the buttons and sets which views show for the current actionId. onClick branches on actionId.
 * For 51051 and 53051 it opens RecollectActivity or MindActionEmptinessRecollectActivity; for any
 * other id it picks a prompt text and a 1-4 selection index and passes them to
 * JournalViewControllerActivity.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class JournalShiftingTraitActivity extends Activity implements android.view.View.OnClickListener{

	/**
	 * option5Button stays visible only when actionId is 51051; setViews hides it for every other
	 * id.
	 */
	Button option1Button, option2Button, option3Button, option4Button, option5Button ;
	
	int actionId, actionSubType, traitId;
	String title;
	String addComment;
	TextView selectActionView;
	/**
	 * Stays -1 until a click on buttons 1-4 in the journal path sets it to that button's number.
	 */
	int selectedTriggeredId = -1;
	/**
	 * Copied from actionId in setViews so RecollectActivity gets this screen's action id next to
	 * the per-button action id it is launched with.
	 */
	int shiftEmotionRecollectActionId = -1;
	
	@Override
	protected void onCreate(@SuppressLint("UnknownNullness") Bundle savedInstanceState) {		
		// A fresh launch reads the extras, with int extras falling back to -1; after recreation
		// the same four values come back from onSaveInstanceState.
		if(savedInstanceState == null) {
			
			Intent intent = getIntent();
			traitId = intent.getIntExtra("traitId", -1);
	        actionId = intent.getIntExtra("actionId", -1) ;
	        title = intent.getStringExtra("title");
	        actionSubType = intent.getIntExtra("actionSubType", -1);
		}else {
			
			// These keys must match the ones written in onSaveInstanceState, so rename them
			// together.
			traitId = savedInstanceState.getInt("traitId");
	        actionId = savedInstanceState.getInt("actionId");
	        title = savedInstanceState.getString("title");
	        actionSubType = savedInstanceState.getInt("actionSubType", -1);
			
		}
		
		
		
		// requestWindowFeature has to run before any setContentView call, which is why the layout
		// is only inflated further down.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		
		android.app.ActionBar actionBar = getActionBar();
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setHomeButtonEnabled(true);
		
		// Both layouts must define option1_btn to option5_btn and selectaction_tv, because
		// setViews looks all of them up right after this.
		if(traitId == 51) {
			
			setContentView(R.layout.journal_shifting_trait_activity);
			
		}else if(traitId == 53){
			
			setContentView(R.layout.journal_shifting_aptitude_trait_activity);
		}		
		
		setViews();
	}
	
	private void setViews() {
		
		option1Button = (Button) findViewById(R.id.option1_btn);
		option2Button = (Button) findViewById(R.id.option2_btn);
		option3Button = (Button) findViewById(R.id.option3_btn);
		option4Button = (Button) findViewById(R.id.option4_btn);
		option5Button = (Button) findViewById(R.id.option5_btn);
		selectActionView = (TextView) findViewById(R.id.selectaction_tv);
		
		shiftEmotionRecollectActionId = actionId;
			
		// With 51051 the select-action label is hidden and all five buttons show. With 53051 the
		// label and option 5 are both hidden. Any other id keeps the label and hides option 5.
		if(actionId == 51051){
			selectActionView.setVisibility(View.GONE);
		}else{
			if(actionId == 53051){
				selectActionView.setVisibility(View.GONE);
			}
			option5Button.setVisibility(View.GONE);
		}
		
		option1Button.setOnClickListener(this);
		option2Button.setOnClickListener(this);
		option3Button.setOnClickListener(this);
		option4Button.setOnClickListener(this);
		option5Button.setOnClickListener(this);
		
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {
		
		Intent intent = null;
		
		// Both recollect branches return from every case, so the journal code further down runs
		// only for other action ids.
		if(actionId == 51051){
			
			switch(v.getId()){
			
			case R.id.option1_btn:
			case R.id.option2_btn:
			case R.id.option3_btn:
			case R.id.option4_btn:
				// Each button maps to its own recollect action id. Under 51051, option 3 gives
				// 51005. Under 53051, the same button gives 53005.
				int recollectActionId = -1;
				if(v.getId() == R.id.option1_btn){
					recollectActionId = 51002;
				}else if(v.getId() == R.id.option2_btn){
					recollectActionId = 51003;
				}else if(v.getId() == R.id.option3_btn){
					recollectActionId = 51005;
				}else if(v.getId() == R.id.option4_btn){
					recollectActionId = 51006;
				}
				intent = new Intent(this, RecollectActivity.class);
				intent.putExtra("traitId", traitId);
		        intent.putExtra("actionId", recollectActionId) ;
		        intent.putExtra("title", title);
		        intent.putExtra("actionSubType", actionSubType);
		        intent.putExtra("shiftinfEmotionRecollectActionId", shiftEmotionRecollectActionId);
        		startActivity(intent);
				return;
				
			case R.id.option5_btn:
				intent = new Intent(this, MindActionEmptinessRecollectActivity.class);
				intent.putExtra("traitId", traitId);
		        intent.putExtra("actionId", actionId) ;
		        intent.putExtra("title", title);
		        // The subtype goes under the key "actionType" here, not "actionSubType" as in the
		        // other intents.
		        intent.putExtra("actionType", actionSubType);
		        startActivity(intent);
		        return;

			default:
				return;
			}
			
			
		}else if(actionId == 53051){
			
			switch(v.getId()){
			
			case R.id.option1_btn:
			case R.id.option2_btn:
			case R.id.option3_btn:
			case R.id.option4_btn:
				int recollectActionId = -1;
				if(v.getId() == R.id.option1_btn){
					recollectActionId = 53002;
				}else if(v.getId() == R.id.option2_btn){
					recollectActionId = 53003;
				}else if(v.getId() == R.id.option3_btn){
					recollectActionId = 53005;
				}else if(v.getId() == R.id.option4_btn){
					recollectActionId = 53006;
				}
				intent = new Intent(this, RecollectActivity.class);
				intent.putExtra("traitId", traitId);
		        intent.putExtra("actionId", recollectActionId) ;
		        intent.putExtra("title", title);
		        intent.putExtra("actionSubType", actionSubType);
		        intent.putExtra("shiftinfEmotionRecollectActionId", shiftEmotionRecollectActionId);
        		startActivity(intent);
				return;
				
			case R.id.option5_btn:
				intent = new Intent(this, MindActionEmptinessRecollectActivity.class);
				intent.putExtra("traitId", traitId);
		        intent.putExtra("actionId", actionId) ;
		        intent.putExtra("title", title);
		        intent.putExtra("actionType", actionSubType);
		        startActivity(intent);
		        return;

			default:
				return;
			}
		}
		
		// Sets the default prompt and the 1-based index for the pressed button. When actionId is
		// 51001, the block below overwrites the prompt with trait-specific text and keeps the same
		// index numbers.
		switch(v.getId()){
		
		case R.id.option1_btn:
			addComment = "Add a comment that will help you remember the scenario that made you overly confident"
					+ " or a scenario that would usually trigger your over confidence, but it didn't.";
			selectedTriggeredId = 1;
			break;
			
		case R.id.option2_btn:
			addComment = "Add a comment that will help you remember the scenario that made you feel hopeless"
					+ " or a scenario that would usually trigger your hopelessness, but it didn't.";
			selectedTriggeredId = 2;
			break;
			
		case R.id.option3_btn:
			addComment = "Add a comment that will help you remember the scenario that made you extremely "
					+ "optimistic or a scenario that would usually trigger your optimism to extreme, but it didn't.";
			selectedTriggeredId = 3;
			break;
			
		case R.id.option4_btn:
			addComment =  "Add a comment that will help you remember the scenario that made you extremely"
					+ " pessimistic or a scenario that would usually trigger your pessimism to extreme, but it didn't.";
			selectedTriggeredId = 4;
		break;
		}
		
		if(actionId == 51001){
			
			switch(v.getId()){
			
			case R.id.option1_btn:
				addComment = "Add a comment that will help you remember the scenario that made you "
						+ "feel abandoned or a scenario that would usually trigger your feelings "
						+ "of abandonment, but it didn’t.";
				selectedTriggeredId = 1;
			
				break;
				
			case R.id.option2_btn:
				addComment = "Add a comment that will help you remember the scenario that made you "
						+ "feel superior or a scenario that would usually trigger your superiority, but it didn’t.";
				selectedTriggeredId = 2;
			
				break;
				
			case R.id.option3_btn:
				addComment = "Add a comment that will help you remember the scenario that made you angry "
						+ "at someone or a scenario that would usually trigger your anger, but it didn’t.";
				selectedTriggeredId = 3;
				break;
				
			case R.id.option4_btn:
				addComment = "Add a comment that will help you remember the scenario that made you adulate "
						+ "others or a scenario that would usually trigger you to adulate others, but it didn’t.";
				selectedTriggeredId = 4;
				break;
				
			}
			
			intent = new Intent(this, JournalViewControllerActivity.class);
			
		}else {
			
			intent = new Intent(this, JournalViewControllerActivity.class);
		}
		
		
		// The journal screen receives the four identity values plus the chosen prompt and the
		// selection index.
		intent.putExtra("traitId", traitId);
        intent.putExtra("actionId", actionId) ;
        intent.putExtra("title", title);
        intent.putExtra("actionSubType", actionSubType);
        intent.putExtra("addacomment", addComment);
        intent.putExtra("selectedTriggeredId", selectedTriggeredId);
		startActivity(intent);
		
	}
	
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only these four values survive recreation. addComment and selectedTriggeredId are set
		// again on each click, and shiftEmotionRecollectActionId is set again in setViews.
		outState.putInt("traitId", traitId);
		outState.putInt("actionId", actionId);
		outState.putString("title", title);
		outState.putInt("actionSubType", actionSubType);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		// The action-bar home button closes this screen and returns to whatever opened it.
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
