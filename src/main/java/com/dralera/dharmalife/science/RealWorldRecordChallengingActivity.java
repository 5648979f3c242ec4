/*
 * Lists the Challenging-level (type 3) real-world items for one trait and lets the user switch to
 * the Easy or Intermediate level. onCreate takes traitId, actionId, title and actionType from the
 * launching intent or from the bundle filled by onSaveInstanceState, then picks one of two lists:
 * creativity scenarios when traitId is 73, plain activities otherwise. Each list is built by
 * fetching an id list from LifeRealWorld and appending the rows for every id in order. The list is
 * shown through RealWorldRecordActivitiesAdapter, and an empty result shows a non-cancelable
 * dialog instead. onActivityResult rebuilds the same list from LifeRealWorld when a result with
 * request code 3 and RESULT_OK arrives.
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

public class RealWorldRecordChallengingActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Tab labels: the Easy and Intermediate tabs route through onClick, and the Challenging one is
	 * highlighted in onCreate as the current level.
	 */
	TextView easyTabView;
	TextView intermediateTabView;
	TextView challengingTabView;
	
	RelativeLayout remindTabLayout; 
	ListView remindTemplateList;
	
	RealWorldRecordActivitiesAdapter activitiesAdapter;
    /**
     * These ids are passed unchanged to the other level screens and written out in
     * onSaveInstanceState so that recreation can read them back.
     */
    public int traitId;
    public int actionId;
    public int actionType;
    public String title;
    /**
     * Difficulty level shown here; 3 is the value handed to the id-list queries and to the
     * adapter.
     */
    public int activityType=3;
    /**
     * Compared as this.requestCode in onActivityResult because the method parameter of the same
     * name shadows this field.
     */
    int requestCode=3;
    /**
     * Shown in a dialog whenever the chosen list comes back empty, both on first load and on
     * reload.
     */
    String emptyMessage="You have not added any Challenging activity. Look under other difficulty levels.";
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		 super.onActivityResult(requestCode, resultCode, data);
		 // Only a successful result with code 3 triggers a reload; any other result leaves the
		 // list as it is.
		 if (requestCode == this.requestCode && resultCode == RESULT_OK) { 
		if(traitId==73)
		{
			// The reload mirrors onCreate: clear the list, then append the scenario rows for each
			// id in turn, e.g. ids [5, 8] give the rows of 5 followed by those of 8.
			scenarioIds=LifeRealWorld.getCreativityRWAScenarioIdsList(traitId,-1,activityType);
			creativityScenarios.clear();
			for(int i=0;i<scenarioIds.size();i++)
	    	{
	    		creativityScenarios.addAll(LifeRealWorld.getCreativityRWAScenario(traitId,scenarioIds.get(i), 3));
	    	}
			// This empty check counts ids, not rows, unlike onCreate, which counts the built list.
			if(scenarioIds.size()>0)
			{
				 // The scenario list goes in the third argument with null in the second; the
				 // activity branch below does the reverse.
				 activitiesAdapter= new RealWorldRecordActivitiesAdapter(this,null,creativityScenarios,activityType,traitId);
			      remindTemplateList.setAdapter(activitiesAdapter); 
			}
			else
			{	
				Dialog validationAlertDialog = new SingleButtonDialog(this, emptyMessage);
				validationAlertDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
				validationAlertDialog.setCancelable(false);
		    	validationAlertDialog.show();
			}
				    	
		}
		else
		{
			// Activity ids are looked up by actionId and level, while each row is then fetched by
			// traitId and id.
			activityIds=LifeRealWorld.rwaActivityIdsList(actionId,activityType);
			rwaActivities.clear();
			for(int i=0;i<activityIds.size();i++)
	    	{
				rwaActivities.addAll(LifeRealWorld.getRwaActivity(traitId,activityIds.get(i)));
	    	}
			
			if(activityIds.size()>0)
			{
		      activitiesAdapter= new RealWorldRecordActivitiesAdapter(this,rwaActivities,null,activityType,traitId);
		      remindTemplateList.setAdapter(activitiesAdapter); 
			}
			else
			{	
				Dialog validationAlertDialog = new SingleButtonDialog(this, emptyMessage);
				validationAlertDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
				validationAlertDialog.setCancelable(false);
		    	validationAlertDialog.show();
			}
	    	
		}
		activitiesAdapter.notifyDataSetChanged();
		 }
    	
   }

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {
		
		 // Each level tab starts its own screen with the same four extras and finishes this one,
		 // so this screen is not left behind it.
		 switch(v.getId()){
	        case R.id.easyTabTextView:
	        	// Disabled at once so that a second tap before finish takes effect cannot start
	        	// the screen twice.
	        	easyTabView.setEnabled(false);
				  Intent intentEasy=new Intent(this,RealWorldRecordEasyActivity.class);
				  intentEasy.putExtra("traitId", traitId);
		          intentEasy.putExtra("actionId", actionId);
		          intentEasy.putExtra("title", title);
		          intentEasy.putExtra("actionType", actionType);
		          startActivity(intentEasy);
		          finish();
	        	break;
	        case R.id.intermediateTabTextView:
	        	intermediateTabView.setEnabled(false);
				  Intent intentIntermediate=new Intent(this, RealWorldRecordIntermediateActivity.class);
				  intentIntermediate.putExtra("traitId", traitId);
		          intentIntermediate.putExtra("actionId", actionId);
		          intentIntermediate.putExtra("title", title);
		          intentIntermediate.putExtra("actionType", actionType);
		          startActivity(intentIntermediate);
		          finish();
	        	break;
	             
	        }
		
	}
	
	 /**
	  * Filled from LifeRealWorld; only one of rwaActivities and creativityScenarios is non-null
	  * after onCreate, and that one decides which load branch runs.
	  */
	 ArrayList<Integer> activityIds;
	 ArrayList<LifeRealWorldActivity> rwaActivities;
	 ArrayList<LifeCreativityRealWorldScenario> creativityScenarios;
	 ArrayList<Integer> scenarioIds;
	 
	 @SuppressLint("SetTextI18n")
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Extras are read on a fresh start. After recreation the ids are read from the saved
			// bundle here.
			if (savedInstanceState == null) {
				 Intent intent = getIntent();
		         traitId = intent.getIntExtra("traitId",-1);
		         actionId = intent.getIntExtra("actionId",-1);
		         title= intent.getStringExtra("title");
		         actionType= intent.getIntExtra("actionType",-1);
		     }
		     else
		     {
		         traitId=savedInstanceState.getInt("traitId");
		         actionId=savedInstanceState.getInt("actionId");
		         title=savedInstanceState.getString("title");
		         actionType=savedInstanceState.getInt("actionType");
		     }
		         // The list choice happens before super.onCreate and before any view exists;
		         // traitId 73 makes creativityScenarios the non-null list and sets rwaActivities
		         // to null, and any other id does the reverse.
		         if(traitId==73)
		 		{
		        	 if(creativityScenarios==null)
		        		  creativityScenarios=new ArrayList<>();
		        	 rwaActivities=null;
		 		}
		         else
		         {
		        	 if(rwaActivities==null)
		        		  rwaActivities=new ArrayList<>();
		        	 creativityScenarios=null;
		         }
		     super.onCreate(savedInstanceState);
		    
		     
	      getActionBar().setTitle(title);
		     getActionBar().setDisplayHomeAsUpEnabled(true);
		     getActionBar().setHomeButtonEnabled(true);
		     setContentView(R.layout.rw_remind_action_activity);
		     easyTabView=(TextView)findViewById(R.id.easyTabTextView);
		     intermediateTabView=(TextView)findViewById(R.id.intermediateTabTextView);
		     challengingTabView=(TextView)findViewById(R.id.challengingTabTextView);
		     remindTemplateList=(ListView)findViewById(R.id.remindTemplateListView);
		     remindTabLayout=(RelativeLayout)findViewById(R.id.remindTabLayout);
		     TextView divider1=(TextView)findViewById(R.id.divider1);
		 	 TextView divider2=(TextView)findViewById(R.id.divider2);
		 	 
		 	remindTabLayout.setBackgroundResource(R.color.settings_bg_color);
		 	challengingTabView.setBackgroundResource(R.color.settings_selected_bg_color);
		     // Exactly one list is non-null here, so exactly one branch runs; for example, traitId
		     // 73 takes this first branch.
		     if(creativityScenarios!=null && rwaActivities==null)
		    	{
		    	 	scenarioIds=LifeRealWorld.getCreativityRWAScenarioIdsList(traitId,-1,activityType);
		    	 	// Rows for each scenario id are appended in id order; the empty check below
		    	 	// counts rows, so ids that yield no rows still lead to the dialog.
		    	 	for(int i=0;i<scenarioIds.size();i++)
			    	{
			    			creativityScenarios.addAll(LifeRealWorld.getCreativityRWAScenario(traitId,scenarioIds.get(i), 3));
			    	}
	            	if(creativityScenarios.size()!=0)
	            	{
	            		activitiesAdapter= new RealWorldRecordActivitiesAdapter(this,null,creativityScenarios,activityType,traitId);
	            		remindTemplateList.setAdapter(activitiesAdapter); 
	            		activitiesAdapter.notifyDataSetChanged();
		            
	            	}
	            	else
	            	{	
	            		Dialog validationAlertDialog = new SingleButtonDialog(this, emptyMessage);
	            		validationAlertDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
	            		validationAlertDialog.setCancelable(false);
		            	validationAlertDialog.show();
	            	}
		    	}
		     else if(creativityScenarios==null && rwaActivities!=null)
		    	{
		    	 	activityIds=LifeRealWorld.rwaActivityIdsList(actionId,activityType);
		    	 	for(int i=0;i<activityIds.size();i++)
			    	{
			    			rwaActivities.addAll(LifeRealWorld.getRwaActivity(traitId,activityIds.get(i)));
			    	}
	            	if(rwaActivities.size()!=0)
	            	{
		            	activitiesAdapter= new RealWorldRecordActivitiesAdapter(this,rwaActivities,null,activityType,traitId);
		            	remindTemplateList.setAdapter(activitiesAdapter); 
		            	activitiesAdapter.notifyDataSetChanged();
		            
	            	}
	            	else
	            	{	
	            		Dialog validationAlertDialog = new SingleButtonDialog(this, emptyMessage);
	            		validationAlertDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
	            		validationAlertDialog.setCancelable(false);
		            	validationAlertDialog.show();
	            	}
	            
		    	}
		     // The Challenging tab also gets this listener, but onClick has no case for its id, so
		     // tapping it does nothing.
		     easyTabView.setOnClickListener(this);
		     intermediateTabView.setOnClickListener(this);
		     challengingTabView.setOnClickListener(this);
		     
		 }

		  @Override
		    protected void onSaveInstanceState(Bundle outState) {

		        // Only the four ids are saved; the lists are not, and onCreate rebuilds them from
		        // LifeRealWorld after recreation.
		        super.onSaveInstanceState(outState);
		        outState.putInt("traitId", traitId);
				outState.putInt("actionId", actionId);
				outState.putString("title", title);
				outState.putInt("actionType", actionType);
		    }
			
	    @Override
	    protected void onStart() {
	        super.onStart();
	    }

	    /**
	     * Called when the activity has become visible.
	     */
	    @Override
	    protected void onResume() {
	         super.onResume();
	        
	    }	    

	    /**
	     * Called when another activity is taking focus.
	     */
	    @Override
	    protected void onPause() {
	        super.onPause();
	    }

	    /**
	     * Called when the activity is no longer visible.
	     */
	    @Override
	    protected void onStop() {
	        super.onStop();
	    }
	    
	  
	  @Override
	public boolean onOptionsItemSelected(@SuppressLint("UnknownNullness") MenuItem item) {
	        // The action-bar home button just closes this screen.
	        switch (item.getItemId()) {
	        case android.R.id.home:
	        	            finish();
	        	     return true;
	        default:
	        return super.onOptionsItemSelected(item);
	       }
	
	    }
	 
}
