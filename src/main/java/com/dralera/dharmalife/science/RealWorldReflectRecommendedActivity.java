/*
 * Reads one scenario's ids from the launching intent, or from saved state after recreation. It
 * asks LifeRealWorld for that scenario's activities and sorts them by activity type into three
 * text views. Pressing done packs the scenario's ids, both lists and the three chosen texts into a
 * RESULT_OK intent and finishes. The fields are the state shared by onCreate, the done listener
 * and the save/restore pair, and all of them must use the same extra and bundle keys.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralera.database.LifeRealWorld;
import com.dralera.database.realworld.LifeRealWorldActivity;
import com.dralera.database.realworld.LifeRealWorldScenario;

import java.util.ArrayList;

/**
 * Activity which shows the easy, intermediate and challenging real world activities of a scenario
 *
 */
public class RealWorldReflectRecommendedActivity extends Activity {
	
	TextView easyDescView;
	TextView intermediateDescView;
	TextView challengingDescView;

	Button doneButton;
    /**
     * The int ids are -1 when the launching intent lacks the extra.
     */
    int traitId;
    int actionId;
    String title;
    int actionType;
    int templateId;
    int scenarioId;
    String scenario;
    int triggerId;
    /**
     * Stays -1 unless the launching intent carries a position, and is passed back unchanged in the
     * done result.
     */
    int scenarioListPosition = -1;
    String triggerName = "";
    /**
     * A level's text stays empty when the scenario has no activity of that type, and the done
     * result then carries an empty string for that level.
     */
    String easyDescText = "";
    String intermediateDescText = "";
    String challengingDescText = "";
    /**
     * Holds the activities of the shown scenario; onCreate fills it from the database, and both
     * the done result and the saved state carry it.
     */
    ArrayList<LifeRealWorldActivity> rwaActivityList;
    ArrayList<LifeRealWorldScenario> lifeRealWorldScenarioList;
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override  public void onBackPressed() {
	    super.onBackPressed();
	    finish();
	    
	}
	

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Fields are read from the launching intent on a fresh start; after recreation the ones
        // onCreate below needs are read from the saved state, and onRestoreInstanceState, which
        // the framework calls after onCreate, sets the rest.
        if (savedInstanceState == null) {
            // Missing int extras come back as -1, while missing string and list extras leave their
            // field null.
            final Intent intent = getIntent();
            this.traitId = intent.getIntExtra("traitId",-1);
            this.actionId = intent.getIntExtra("actionId",-1);
            this.title = intent.getStringExtra("title");
            this.actionType = intent.getIntExtra("actionType",-1);
            this.templateId = intent.getIntExtra("templateId",-1);
            this.scenarioId = intent.getIntExtra("scenarioId",-1);
            this.scenario = intent.getStringExtra("scenario");
            // These keys must match, letter for letter, the ones the caller puts and the ones
            // written by onSaveInstanceState.
            this.triggerId = intent.getIntExtra("triggerdId",-1);
            this.triggerName = intent.getStringExtra("triggerdName");
            this.scenarioListPosition = intent.getIntExtra("scenarioListPosition", -1);
            lifeRealWorldScenarioList = intent.getParcelableArrayListExtra("lifeRealWorldScenarioList");
            // A fresh start creates the list here; on recreation an empty list is created below
            // and onRestoreInstanceState later replaces it with the saved one.
            if(rwaActivityList==null){
            	rwaActivityList = new ArrayList<LifeRealWorldActivity>();
            }
        } else {
            // actionId, scenarioId and templateId are needed here because the query below uses
            // them, and title because the action bar shows it.
            this.traitId = savedInstanceState.getInt("traitId");
            this.actionId = savedInstanceState.getInt("actionId");
            this.title = savedInstanceState.getString("title");
            this.templateId = savedInstanceState.getInt("templateId",-1);
            this.scenarioId = savedInstanceState.getInt("scenarioId",-1);
            rwaActivityList = new ArrayList<LifeRealWorldActivity>();
        }
		super.onCreate(savedInstanceState);
        
        getActionBar().setTitle(title);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.rw_reflect_recommended_activity);
        
        TextView easyHeaderView = (TextView)findViewById(R.id.easyHeaderTextView);
        easyDescView = (TextView)findViewById(R.id.easyDescTextView);
        TextView intermediateHeaderView = (TextView)findViewById(R.id.intermediateHeaderTextView);
        intermediateDescView = (TextView)findViewById(R.id.intermediateDescTextView);
        TextView challengingHeaderView = (TextView)findViewById(R.id.challengingHeaderTextView);
        challengingDescView = (TextView)findViewById(R.id.challengingDescTextView);
        
        doneButton = (Button)findViewById(R.id.doneButton);
        
        
        
        // Also runs on recreation, so the three texts, which are not saved, are rebuilt from the
        // database using the restored ids.
        rwaActivityList.addAll(LifeRealWorld.getRwaActivitiesOfScenario(actionId, scenarioId, templateId));
        // Sorts by activity type: 1 is easy, 2 intermediate and 3 challenging, and any other type
        // is skipped. A later entry of a type overwrites an earlier one, e.g. types [1, 3, 1] give
        // the easy text from the third entry, the challenging text from the second, and an empty
        // intermediate text.
        for(int i=0; i<rwaActivityList.size(); i++){
            if(rwaActivityList.get(i).getActivityType()==1){
            	easyDescText =  rwaActivityList.get(i).getActivity().toString();
            	easyDescView.setText(easyDescText);
            }else if(rwaActivityList.get(i).getActivityType()==2){
            	intermediateDescText =  rwaActivityList.get(i).getActivity().toString();
            	intermediateDescView.setText(intermediateDescText);
            }else if(rwaActivityList.get(i).getActivityType()==3){
            	challengingDescText =  rwaActivityList.get(i).getActivity().toString();
            	challengingDescView.setText(challengingDescText);
            }
        }
        
        // The result goes to whichever activity started this one for a result; the texts it
        // carries are the values the loop above picked.
        doneButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("traitId",traitId);
				intent.putExtra("templateId",templateId);
				intent.putExtra("scenarioId", scenarioId);
				intent.putExtra("scenario",scenario);
				intent.putExtra("triggerdId", triggerId);
				intent.putExtra("triggerdName", triggerName);
				intent.putExtra("easyDescText", easyDescText);
				intent.putExtra("intermediateDescText", intermediateDescText);
				intent.putExtra("challengingDescText", challengingDescText);
				intent.putExtra("scenarioListPosition", scenarioListPosition);
				// The lists go back as they stand: the scenario list as received, and the activity
				// list as filled in onCreate or as replaced by onRestoreInstanceState.
				intent.putExtra("lifeRealWorldScenarioList", lifeRealWorldScenarioList);
				intent.putExtra("lifeRealWorldActivity",rwaActivityList);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
        
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(@SuppressLint("UnknownNullness") MenuItem item) {
		int id = item.getItemId();
		
		// Only the action-bar home item acts. It finishes without setResult, so the caller gets
		// RESULT_CANCELED, and returning true for every item keeps any item from reaching the
		// superclass.
		if (id == android.R.id.home) {
			finish();
		}

		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(
			Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
        // The texts set in onCreate are not touched here, so the views keep what the fresh query
        // found even though the list is swapped for the saved one.
        this.traitId = savedInstanceState.getInt("traitId");
        this.actionId = savedInstanceState.getInt("actionId");
        this.title = savedInstanceState.getString("title");
        this.actionType = savedInstanceState.getInt("actionType",-1);
        this.templateId = savedInstanceState.getInt("templateId",-1);
        rwaActivityList = savedInstanceState.getParcelableArrayList("lifeRealWorldActivity");
        this.templateId = savedInstanceState.getInt("templateId",-1);
        this.scenarioId = savedInstanceState.getInt("scenarioId",-1);
        this.scenario = savedInstanceState.getString("scenario");
        this.triggerId = savedInstanceState.getInt("triggerdId",-1);
        this.triggerName = savedInstanceState.getString("triggerdName");
        lifeRealWorldScenarioList = savedInstanceState.getParcelableArrayList("lifeRealWorldScenarioList");

	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match those read in onCreate and onRestoreInstanceState. The three level texts
		// are left out because onCreate rebuilds them from the database.
		outState.putInt("traitId", this.traitId);
        outState.putInt("actionId", this.actionId);
        outState.putString("title", this.title);
        outState.putInt("actionType", this.actionType);
        outState.putParcelableArrayList("lifeRealWorldActivity",this.rwaActivityList);
        outState.putInt("templateId", this.templateId);
        outState.putInt("scenarioId", this.scenarioId);
        outState.putString("scenario", this.scenario);
        outState.putInt("triggerdId", this.triggerId);
        outState.putString("triggerdName", this.triggerName);
        outState.putParcelableArrayList("lifeRealWorldScenarioList", this.lifeRealWorldScenarioList);

	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();

	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();

	}
}
