/*
 * Shows the intermediate-level entries (difficulty 2) for one trait and action, as the middle one
 * of three tab screens that replace one another. onCreate takes the trait, action, title and
 * action type from saved state when there is any, and from the launching intent otherwise. It then
 * keeps a scenario list for trait 73, or an activity list for any other trait, and fills it from
 * LifeRealWorld. The list goes to the shared adapter, or a non-cancelable dialog reports that
 * nothing is at this level. A matching OK result reloads the list, and the easy and challenging
 * tabs forward the four values to their screens and close this one.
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

public class RealWorldRecordIntermediateActivity extends Activity implements View.OnClickListener{
	public int traitId;
	public int actionId;
	public String title;
	public int actionType;
	public int activityType = 2;//medium
	RelativeLayout tabLayout;
	TextView easyTabTextView;
	TextView intermediateTabTextView;
	TextView challengingTabTextView;
	ListView templateListView;
	ArrayList<LifeRealWorldActivity> activities;
	ArrayList<LifeCreativityRealWorldScenario> scenarios;
	ArrayList<Integer> activityIds;
	ArrayList<Integer> scenarioIds;
	RealWorldRecordActivitiesAdapter adapter;
	/**
	 * Only a result that carries 2 reloads the list; results with other codes are ignored.
	 */
	int requestCode = 2;
	String emptyMessage = "You have not added any Intermediate activity. Look under other difficulty levels.";

	@Override
protected void onActivityResult(int requestcode, int resultCode, Intent data) {
	super.onActivityResult(requestcode, resultCode, data);
	
	// Cancelled or failed results leave the list unchanged.
	if(resultCode==RESULT_OK){
		if(requestcode==requestCode){
			// Trait 73 reads scenarios; onCreate creates this list for trait 73.
			if(traitId == 73){
				// The ids are fetched again and the list is cleared before refilling, so the
				// reload does not duplicate rows; each id can add several rows through addAll.
				scenarioIds = LifeRealWorld.getCreativityRWAScenarioIdsList(traitId,-1,activityType);
				scenarios.clear();
				for(int h=0;h<scenarioIds.size();h++){
				  scenarios.addAll(LifeRealWorld.getCreativityRWAScenario(traitId,scenarioIds.get(h),3));
				}
				
				if(scenarioIds.size()>0){
				adapter = new RealWorldRecordActivitiesAdapter(this,null,scenarios, activityType, traitId);
				templateListView.setAdapter(adapter);
			 }else{
				 Dialog d = new SingleButtonDialog(RealWorldRecordIntermediateActivity.this,emptyMessage);
		    	   // With setCancelable(false), Back and outside taps do not dismiss the dialog;
		    	   // only its button does.
		    	   d.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
		    	   d.setCancelable(false);
		    	   d.show();  
			 }
		}else{				
			    // Ids come from the action id and difficulty, while the rows are fetched by trait
			    // id and activity id.
			    activityIds = LifeRealWorld.rwaActivityIdsList(actionId,activityType);
			    activities.clear();
				for(int h=0;h<activityIds.size();h++){
			      activities.addAll(LifeRealWorld.getRwaActivity(traitId,activityIds.get(h)));
				}
			  // Emptiness here follows the id count, unlike onCreate, which checks the rows
			  // loaded.
			  if(activityIds.size()>0){
			      adapter = new RealWorldRecordActivitiesAdapter(this,activities,null, activityType, traitId);
			      templateListView.setAdapter(adapter);
			  }else{
				  Dialog d = new SingleButtonDialog(RealWorldRecordIntermediateActivity.this,emptyMessage);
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
		case R.id.easyTabTextView:
			// Disabled first so repeat taps are ignored; finish() after startActivity makes the
			// easy screen replace this one rather than stack on it.
			easyTabTextView.setEnabled(false);
			i = new Intent(this,RealWorldRecordEasyActivity.class);
		    i.putExtra("traitId", traitId);
			i.putExtra("actionId", actionId);
			i.putExtra("title", title);
			i.putExtra("actionType", actionType);
			startActivity(i);
			finish();
			break;
			
		// The current level's tab does nothing.
		case R.id.intermediateTabTextView:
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
    // Extras are read only without saved state; otherwise the saved values are read here.
    if(savedInstanceState==null){
    	Intent i = getIntent();
    	// A missing extra gives -1, which routes to the activity branch.
    	traitId = i.getIntExtra("traitId", -1);
    	actionId = i.getIntExtra("actionId", -1);
    	title = i.getStringExtra("title");
    	actionType = i.getIntExtra("actionType", -1);
    }else{
    	// The keys match onSaveInstanceState; getInt yields 0 for a missing key, unlike the -1
    	// default taken from the intent.
    	traitId = savedInstanceState.getInt("traitId");
    	actionId = savedInstanceState.getInt("actionId");
    	title = savedInstanceState.getString("title");
    	actionType = savedInstanceState.getInt("actionType");
    }
    	if(traitId==73){
    		// A new instance starts with null fields, so a fresh list is always made here.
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

    // setContentView must run before the view lookups below.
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

    tabLayout.setBackgroundResource(R.color.settings_bg_color);
    // Only the intermediate tab gets the selected colour, marking the current level.
    intermediateTabTextView.setBackgroundResource(R.color.settings_selected_bg_color);

    // Exactly one list is non-null, selecting which data is loaded.
    if(scenarios!=null && activities==null){
    	// This is the first fill, so nothing needs clearing before appending.
    	scenarioIds = LifeRealWorld.getCreativityRWAScenarioIdsList(traitId,-1,activityType);
    	for(int h=0;h<scenarioIds.size();h++){
		  scenarios.addAll(LifeRealWorld.getCreativityRWAScenario(traitId,scenarioIds.get(h),3));
    	}

    	
    	// Empty means no rows were loaded, even when ids were found.
    	if(scenarios.size()!=0){
    		adapter = new RealWorldRecordActivitiesAdapter(this,null,scenarios, activityType, traitId);
        	   templateListView.setAdapter(adapter);
        	   adapter.notifyDataSetChanged();
    	}else{
    	   Dialog d = new SingleButtonDialog(RealWorldRecordIntermediateActivity.this,emptyMessage);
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
    	   Dialog d = new SingleButtonDialog(RealWorldRecordIntermediateActivity.this,emptyMessage);
    	   d.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
    	   d.setCancelable(false);
    	   d.show();         	
    	}
    }
    // Listeners are set last, after the data load and any dialog.
    easyTabTextView.setOnClickListener(this);
    intermediateTabTextView.setOnClickListener(this);
    challengingTabTextView.setOnClickListener(this);
    
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button simply closes this screen.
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
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Saves the four values onCreate reads back when the activity is recreated; the lists
    	// themselves are rebuilt from the database.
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
