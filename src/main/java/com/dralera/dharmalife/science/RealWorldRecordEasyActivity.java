/*
 * Shows the easy-level entries (difficulty 1) for one trait and action in a list. It is one of
 * three tab screens that replace one another. onCreate reads the trait, action, title and action
 * type from the launching intent. Trait 73 loads scenario rows through the creativity scenario
 * queries, and any other trait loads activity rows by action id. The rows go to the shared
 * adapter, or a non-cancelable dialog says this level is empty. A matching OK result repeats that
 * load, and the other tabs pass the four values on to their screens.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.database.LifeRealWorld;
import com.dralera.database.realworld.LifeCreativityRealWorldScenario;
import com.dralera.database.realworld.LifeRealWorldActivity;
import com.dralera.dharmalife.science.adapter.RealWorldRecordActivitiesAdapter;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import java.util.ArrayList;

public class RealWorldRecordEasyActivity extends Activity implements View.OnClickListener{
	public int traitId;
	public int actionId;
	public String title;
	public int actionType;
	/**
	 * Passed to every id query and to the adapter, so it fixes which difficulty this screen lists;
	 * the intermediate screen uses 2 in the same place.
	 */
	public int activityType = 1;//easy
	RelativeLayout tabLayout;
	TextView easyTabTextView;
	TextView intermediateTabTextView;
	TextView challengingTabTextView;
	ListView templateListView;
	/**
	 * After onCreate only one of these two lists is non-null, and that choice fixes the branch
	 * used by every later load.
	 */
	ArrayList<LifeRealWorldActivity> activities;
	ArrayList<LifeCreativityRealWorldScenario> scenarios;
	ArrayList<Integer> activityIds;
	ArrayList<Integer> scenarioIds;
	RealWorldRecordActivitiesAdapter adapter;
	/**
	 * Only a result that comes back with this code triggers a reload; any other code leaves the
	 * list as it is.
	 */
	int requestCode = 1;
	String emptyMessage = "You have not added any Easy activity. Look under other difficulty levels.";

	@Override
	protected void onActivityResult(int requestcode, int resultCode, Intent data) {
		super.onActivityResult(requestcode, resultCode, data);
		// Cancelled or failed results change nothing.
		if(resultCode==RESULT_OK){
			if(requestcode==requestCode){
				// Trait 73 is the one trait read through the scenario queries; the scenario list
				// must be non-null here, which holds after onCreate picked this branch.
				if(traitId==73){
					// Rebuilds from scratch: the ids are fetched again and the list is cleared
					// before refilling, so rows already shown are not added twice. Each id may add
					// several rows, because addAll appends whatever list the query returns.
					scenarioIds = LifeRealWorld.getCreativityRWAScenarioIdsList(traitId,-1,activityType);
					scenarios.clear();
					for(int h=0;h<scenarioIds.size();h++){
					  scenarios.addAll(LifeRealWorld.getCreativityRWAScenario(traitId,scenarioIds.get(h),3));
					}
					
					// Here emptiness is judged by the id count, while onCreate judges by the rows
					// loaded; with two ids that return no rows, an empty adapter is still set.
					if(scenarioIds.size()>0){
					// A new adapter is built each time rather than refreshing the old one, and the
					// activity-list argument is null in this branch.
					adapter = new RealWorldRecordActivitiesAdapter(this,null,scenarios, activityType, traitId);
					templateListView.setAdapter(adapter);
					}else{
						Dialog d = new SingleButtonDialog(RealWorldRecordEasyActivity.this,emptyMessage);
				    	   // The rounded background is set before show; with setCancelable(false),
				    	   // Back and outside taps do not dismiss it, so the user must press its
				    	   // single button.
				    	   d.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
				    	   d.setCancelable(false);
				    	   d.show();  
					}
				}else{
				  // Activity ids are looked up by action id and difficulty, but each row is
				  // fetched by trait id and activity id.
				  activityIds = LifeRealWorld.rwaActivityIdsList(actionId,activityType);
				  activities.clear();
				  for(int h=0;h<activityIds.size();h++){
					  activities.addAll(LifeRealWorld.getRwaActivity(traitId,activityIds.get(h)));
				  }
				  
				  if(activityIds.size()>0){
				  adapter = new RealWorldRecordActivitiesAdapter(this,activities,null, activityType, traitId);
				   templateListView.setAdapter(adapter);
				  }else{
					  Dialog d = new SingleButtonDialog(RealWorldRecordEasyActivity.this,emptyMessage);
			    	   d.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
			    	   d.setCancelable(false);
			    	   d.show();  
				  }
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	@SuppressLint("NonConstantResourceId")
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		// Tapping the current level's tab does nothing.
		case R.id.easyTabTextView:
			break;
			
		case R.id.intermediateTabTextView:
			// Disabling the tab first ignores further taps while the next screen starts. finish()
			// then removes this screen, so switching levels replaces it instead of stacking
			// screens.
			intermediateTabTextView.setEnabled(false);
			i = new Intent(this,RealWorldRecordIntermediateActivity.class);
		    // The four values this screen was started with are forwarded, so the next level lists
		    // the same trait and action.
		    i.putExtra("traitId", traitId);
			i.putExtra("actionId", actionId);
			i.putExtra("title", title);
			i.putExtra("actionType", actionType);
			startActivity(i);
			finish();
			break;
			
		case R.id.challengingTabTextView:
			challengingTabTextView.setEnabled(false);
			i = new Intent(this,RealWorldRecordChallengingActivity.class);
		    i.putExtra("traitId", traitId);
			i.putExtra("actionId", actionId);
			i.putExtra("title", title);
			i.putExtra("actionType", actionType);
			startActivity(i);
			finish();
			break;
		}
	}
	
    @SuppressLint("SetTextI18n")
	@Override
    protected void onCreate(Bundle savedInstanceState){
    // Extras are read from the launching intent on every creation, including recreation, since
    // onRestoreInstanceState only runs after onCreate.
    {
    	Intent i = getIntent();
    	// A missing int extra becomes -1, which never equals 73, so such a launch takes the
    	// activity branch.
    	traitId = i.getIntExtra("traitId", -1);
    	actionId = i.getIntExtra("actionId", -1);
    	title = i.getStringExtra("title");
    	actionType = i.getIntExtra("actionType", -1);
    	if(traitId==73){
    		// On a new instance the field is still null, so a fresh list is made each time.
    		if(scenarios==null){
    		  scenarios = new ArrayList<LifeCreativityRealWorldScenario>();
    		}
    		activities = null;
    	}else{
    		if(activities==null){
    		  activities = new ArrayList<LifeRealWorldActivity>();
    		}
    		scenarios = null;
    	}	
    }
    // super.onCreate runs after the fields are set, and setContentView must come before the
    // findViewById calls below.
    super.onCreate(savedInstanceState);
    getActionBar().setTitle(title);
	getActionBar().setDisplayHomeAsUpEnabled(true);
	getActionBar().setHomeButtonEnabled(true);
    setContentView(R.layout.rw_remind_action_activity);
    easyTabTextView = (TextView) findViewById(R.id.easyTabTextView);
    intermediateTabTextView = (TextView) findViewById(R.id.intermediateTabTextView);
    challengingTabTextView = (TextView) findViewById(R.id.challengingTabTextView);
    templateListView = (ListView) findViewById(R.id.remindTemplateListView);
    tabLayout = (RelativeLayout) findViewById(R.id.remindTabLayout);
    TextView divider1 = (TextView) findViewById(R.id.divider1);
    TextView divider2 = (TextView) findViewById(R.id.divider2);
    
    // Only the easy tab gets the selected colour, marking the current level.
    tabLayout.setBackgroundResource(R.color.settings_bg_color);
    easyTabTextView.setBackgroundResource(R.color.settings_selected_bg_color);
    
    // Exactly one list is non-null here, which selects the branch that loads the rows.
    if(scenarios!=null && activities==null){
    	// This is the first load, so the fresh list is appended to without clearing.
    	scenarioIds = LifeRealWorld.getCreativityRWAScenarioIdsList(traitId,-1,activityType);
    	for(int h=0;h<scenarioIds.size();h++){
		  scenarios.addAll(LifeRealWorld.getCreativityRWAScenario(traitId,scenarioIds.get(h),3));
    	}

    	
    	// Empty here means no rows were loaded, even if some ids were found.
    	if(scenarios.size()!=0){
    		adapter = new RealWorldRecordActivitiesAdapter(this,null,scenarios, activityType, traitId);
        	   templateListView.setAdapter(adapter);
        	   adapter.notifyDataSetChanged();
    	}else{
    	   Dialog d = new SingleButtonDialog(RealWorldRecordEasyActivity.this,emptyMessage);
    	   d.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
    	   d.setCancelable(false);
    	   d.show();        		
    	}
    }else if(scenarios == null && activities!=null){
    	activityIds = LifeRealWorld.rwaActivityIdsList(actionId,activityType);
  	  for(int h=0;h<activityIds.size();h++){
  		  activities.addAll(LifeRealWorld.getRwaActivity(traitId,activityIds.get(h)));
  	  }

  	  if(activities.size()!=0){
  	  adapter = new RealWorldRecordActivitiesAdapter(this,activities,null, activityType, traitId);
    	   templateListView.setAdapter(adapter);
    	   adapter.notifyDataSetChanged();
  	  }else{
    	   Dialog d = new SingleButtonDialog(RealWorldRecordEasyActivity.this,emptyMessage);
    	   d.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
    	   d.setCancelable(false);
    	   d.show();         	
    	}
    }
    
    // Listeners are attached last, after the load and any dialog.
    easyTabTextView.setOnClickListener(this);
    intermediateTabTextView.setOnClickListener(this);
    challengingTabTextView.setOnClickListener(this);
    
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The action-bar home button just closes this screen.
			finish();
			return true;
		}
	return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The restored values replace the ones read from the intent, but the list onCreate already
		// loaded is not reloaded. They only feed later tab clicks and the next save.
		super.onRestoreInstanceState(savedInstanceState);
    	// Runs after onCreate, which has already read the same values from the intent.
    	traitId = savedInstanceState.getInt("traitId");
    	actionId = savedInstanceState.getInt("actionId");
    	title = savedInstanceState.getString("title");
    	actionType = savedInstanceState.getInt("actionType");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Stores the four values that onRestoreInstanceState reads back under the same keys; the
    	// loaded lists are not saved and are rebuilt on recreation.
    	outState.putInt("traitId", traitId);
    	outState.putInt("actionId", actionId);
    	outState.putString("title", title);
    	outState.putInt("actionType", actionType);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


}
