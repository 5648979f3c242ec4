/*
 * Lists the scenarios that match the ids in the launching intent and hands the user's choice back
 * to the caller. onCreate picks one of three modes: traitId 73 loads creativity scenarios,
 * actionId 51205 with templateId 2 loads emptiness scenarios, and any other ids load regular
 * scenarios. Each mode first asks LifeRealWorld for scenario ids and then for each id's items.
 * Creativity and regular scenarios fill the ListView and emptiness ones the RecyclerView, while an
 * empty result opens a non-cancelable dialog instead. A tapped emptiness row returns its result
 * directly, and a RESULT_OK reply for request code 111 is forwarded unchanged.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralera.database.LifeRealWorld;
import com.dralera.database.realworld.LifeCreativityRealWorldScenario;
import com.dralera.database.realworld.LifeRealWorldActivity;
import com.dralera.database.realworld.LifeRealWorldReflectEmptinessScenario;
import com.dralera.database.realworld.LifeRealWorldScenario;
import com.dralera.dharmalife.science.adapter.RealWorldReflectScenarioListAdapter;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import java.util.ArrayList;

public class RealWorldReflectScenarioList extends Activity {
	
	/**
	 * Set only in the creativity and regular modes; the emptiness mode uses emptinessAdapter
	 * instead.
	 */
	RealWorldReflectScenarioListAdapter adapter;
	ListView scenarioListView;
    TextView titleView;
    /**
     * These fields are public, and the inner emptiness adapter reads them through its activity
     * reference when a row is tapped.
     */
    public int traitId;
    public int actionId;
    public String title;
    public int actionType;
    public int templateId;
    public ArrayList<LifeRealWorldScenario> lifeRealWorldScenarioList;
    public ArrayList<LifeCreativityRealWorldScenario> lifeCreativityRealWorldScenarioList;
    /**
     * Created in the emptiness and regular modes; in the emptiness mode a tapped row appends that
     * scenario's activities to it before it is returned.
     */
    public ArrayList<LifeRealWorldActivity> rwaActivityList;
    public ArrayList<LifeRealWorldReflectEmptinessScenario> lifeRealWorldReflectEmptinessScenarioList;
    /**
     * onActivityResult forwards only RESULT_OK replies that carry this request code and ignores
     * all others.
     */
    public int REQUEST_CODE_RECOMMENDED_ACT = 111;
	RecyclerView emptinessRecyclerView;
	LinearLayoutManager layoutManager;
	RWreflectEmptinessAdapter emptinessAdapter;
	
	/**
	 * Scenario ids from the id-list query; onCreate loads each id's items in the order the ids
	 * come back.
	 */
	ArrayList<Integer> scenarioIds;
	
/**
 * The switch in onCreate replaces this only for templateId 1, 2 or 3, so any other template shows
 * this single space in the empty-list dialog.
 */
String emptyMessage=" ";
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the child's reply as this activity's own result and closes, so the choice
		// passes straight through this list. A cancelled child leaves the list open.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_RECOMMENDED_ACT) {
			setResult(RESULT_OK,data);
			finish();
		}
	}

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
	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        {
            // There is no saved-state branch: the ids always come from the launching intent, with
            // int extras defaulting to -1, so recreation repeats the same queries.
            final Intent intent = getIntent();
            this.traitId = intent.getIntExtra("traitId",-1);
            this.actionId = intent.getIntExtra("actionId",-1);
            this.title = intent.getStringExtra("title");
            this.actionType = intent.getIntExtra("actionType",-1);
            this.templateId = intent.getIntExtra("templateId",-1);
            // traitId 73 is tested first, so it selects the creativity list even when the action
            // and template also match the emptiness case. The queries and the save/restore code
            // below test in the same order.
            if(traitId==73){
            	if(lifeCreativityRealWorldScenarioList==null){
            		lifeCreativityRealWorldScenarioList = new ArrayList<LifeCreativityRealWorldScenario>();
            	}
            }else if(actionId==51205 && templateId==2){
            	if(lifeRealWorldReflectEmptinessScenarioList==null){
            		lifeRealWorldReflectEmptinessScenarioList = new ArrayList<LifeRealWorldReflectEmptinessScenario>();
            	}
            	if(rwaActivityList==null){
            		rwaActivityList = new ArrayList<LifeRealWorldActivity>();
            	}
            }else{
            	if(lifeRealWorldScenarioList==null){
            		lifeRealWorldScenarioList = new ArrayList<LifeRealWorldScenario>();
            	}
            	if(rwaActivityList==null){
            		rwaActivityList = new ArrayList<LifeRealWorldActivity>();
            	}
            }
        }
		super.onCreate(savedInstanceState);
        
        getActionBar().setTitle(title);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.rw_reflect_scenario_list_view);
        scenarioListView = (ListView)findViewById(R.id.scenarioListView);
        titleView = (TextView)findViewById(R.id.titleTextView);

		emptinessRecyclerView = findViewById(R.id.reflectEmptiness_rv);
		layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false);
		emptinessRecyclerView.setLayoutManager(layoutManager);
		
		if(actionId==51205 && templateId==2){
			emptinessRecyclerView.setVisibility(View.VISIBLE);
			scenarioListView.setVisibility(View.GONE);
		}else{
			emptinessRecyclerView.setVisibility(View.GONE);
			scenarioListView.setVisibility(View.VISIBLE);
		}
        
        // Sets the header and the message shown when nothing is found. For templateId 2, traits 51
        // and 53 get the general mind-action message and every other trait gets the weigh-it-out
        // one.
        switch (templateId){
        	case 1:
        		titleView.setText("Recommended Actions");
        		this.emptyMessage = "Recommended actions are currently unavailable.";
        	break;
        	case 2:
        		titleView.setText("Previous Mind Actions");
        		if(traitId==51 || traitId==53){
        			this.emptyMessage = "You have not yet performed any mind actions.";
        		}else{
        			this.emptyMessage = "You have not yet performed any weigh-it-out mind actions.";
        		}

        	break;
        	case 3:
        		titleView.setText("Created Actions");
        		this.emptyMessage = "You have not yet created any actions to edit.";
        	break;
        }
        
        if(traitId == 73){
        	// Each id returned here is expanded into its scenarios, which are appended in id
        	// order.
        	scenarioIds = LifeRealWorld.getCreativityRWAScenarioIdsList(traitId,templateId,-1);
        	for(int i=0; i<scenarioIds.size(); i++){
        		lifeCreativityRealWorldScenarioList.addAll(LifeRealWorld.getCreativityRWAScenario(traitId, scenarioIds.get(i), templateId));
        	}

            if(lifeCreativityRealWorldScenarioList.size()==0){
				// setCancelable(false) stops back presses and outside taps from dismissing the
				// dialog.
				SingleButtonDialog alert = new SingleButtonDialog(this,emptyMessage);
				alert.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
				alert.setCancelable(false);
				alert.show();
            }else{
				// The adapter takes its list in one of two slots: here the creativity list goes in
				// the third argument with the regular slot null, and the regular mode below does
				// the reverse.
				adapter = new RealWorldReflectScenarioListAdapter(this,null,lifeCreativityRealWorldScenarioList);
        		scenarioListView.setAdapter(adapter);
            	adapter.notifyDataSetChanged();
            }
        }else{
        	// One id query serves both the emptiness and the regular modes; for each id, the items
        	// go to whichever list the mode uses.
        	scenarioIds = LifeRealWorld.getRwaScenarioIdsList(actionId, templateId);
        	for(int i=0; i<scenarioIds.size(); i++){
				if (actionId == 51205 && templateId == 2) {
					if(lifeRealWorldReflectEmptinessScenarioList==null){
						lifeRealWorldReflectEmptinessScenarioList = new ArrayList<LifeRealWorldReflectEmptinessScenario>();
					}
					lifeRealWorldReflectEmptinessScenarioList.addAll(LifeRealWorld.getRwaReflectEmptinessScenarioItems(actionId, scenarioIds.get(i)));

				}else {
					lifeRealWorldScenarioList.addAll(LifeRealWorld.getRwaScenarioItems(actionId, scenarioIds.get(i), templateId));
				}
        	}

		if(actionId==51205 && templateId==2){

			if(lifeRealWorldReflectEmptinessScenarioList.size()==0){
				SingleButtonDialog alert = new SingleButtonDialog(this, emptyMessage);
				alert.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
				alert.setCancelable(false);
				alert.show();
			}else{
				// The adapter keeps this same list object, and its click handler also reads that
				// list through the enclosing activity.
				emptinessAdapter = new RWreflectEmptinessAdapter(this,lifeRealWorldReflectEmptinessScenarioList);
				emptinessRecyclerView.setAdapter(emptinessAdapter);
				emptinessRecyclerView.invalidate();
			}


		}else {
			if (lifeRealWorldScenarioList.size() == 0) {
				SingleButtonDialog alert = new SingleButtonDialog(this, emptyMessage);
				alert.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
				alert.setCancelable(false);
				alert.show();
			} else {
				adapter = new RealWorldReflectScenarioListAdapter(this, lifeRealWorldScenarioList, null);
				scenarioListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}

        }
			
	}

	
	/**
	 * A non-static inner class, so a row tap can reach the activity's public fields and lists.
	 * Each row shows one scenario together with its user texts.
	 */
	public class RWreflectEmptinessAdapter extends RecyclerView.Adapter<RWreflectEmptinessAdapter.ViewHolder>{

		RealWorldReflectScenarioList activity;
		ArrayList<LifeRealWorldReflectEmptinessScenario> items;

		public RWreflectEmptinessAdapter(RealWorldReflectScenarioList activity,ArrayList<LifeRealWorldReflectEmptinessScenario> items){
			this.activity = activity;
			this.items= items;
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
			LifeRealWorldReflectEmptinessScenario instance = items.get(position);

			holder.scenarioTextView.setText(items.get(position).getScenario());
			String[] userTextsArray = items.get(position).getUserTexts();
			StringBuilder userTexts = new StringBuilder();
			// Joins the user texts one per line with no trailing newline, e.g. ["a", "b", "c"]
			// becomes "a\nb\nc" and an empty array becomes an empty string.
			for (int i=0;i<userTextsArray.length;i++){
				userTexts.append(userTextsArray[i]);
				if(i< userTextsArray.length-1){
					userTexts.append("\n");
				}
			}
			holder.userTextsView.setText(userTexts.toString());

			// position is captured when the row is bound, so a tap uses the index the row had at
			// bind time.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Appends the tapped scenario's activities without clearing the list first.
					// The scenario id is read from the activity's emptiness list, which is the
					// same object as items, so the index matches the row.
					activity.rwaActivityList.addAll(LifeRealWorld.getRwaActivitiesOfScenario(activity.actionId, lifeRealWorldReflectEmptinessScenarioList.get(position).getScenarioId(), activity.templateId));
					// The result reuses the keys RealWorldReflectRecommendedActivity returns for
					// their shared values, and puts the emptiness items under the
					// lifeRealWorldScenarioList key.
					Intent intent = new Intent();
					intent.putExtra("traitId", activity.traitId);
					intent.putExtra("actionId", activity.actionId);
					intent.putExtra("title", activity.title);
					intent.putExtra("actionType", activity.actionType);
					intent.putExtra("templateId", activity.templateId);
					intent.putExtra("scenarioListPosition", position);
					intent.putExtra("scenarioId", items.get(position).getScenarioId());
					intent.putExtra("scenario", items.get(position).getScenario());
					intent.putExtra("triggerdId", items.get(position).getTriggerId());
					intent.putExtra("attributeArray", items.get(position).getAtrributes());
					intent.putExtra("triggerdName", items.get(position).getTriggerName());
					intent.putExtra("lifeRealWorldScenarioList", items);
					intent.putExtra("lifeRealWorldActivity", activity.rwaActivityList);
					// Ends this screen with RESULT_OK directly, so the choice goes back to the
					// caller from here.
					activity.setResult(RESULT_OK, intent);
					activity.finish();
				}
			});


		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because RecyclerView adds the row view itself; the parent is
			// still passed so that the layout's params apply.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rw_reflect_emptiness,
					parent, false);
			return new ViewHolder(view);
		}

		/**
		 * Looks up the two text views once per holder, so binding only has to set text.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {
			TextView scenarioTextView;
			TextView userTextsView;
			public ViewHolder(View itemView) {
				super(itemView);

				scenarioTextView = itemView.findViewById(R.id.scenario_tv);
				userTextsView = itemView.findViewById(R.id.scenariolist_tv);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		// Home closes the screen without setting a result, so the caller receives RESULT_CANCELED;
		// all other items go to the superclass.
		if (id == android.R.id.home) {
			finish();
            return true;
		}

		return super.onOptionsItemSelected(item);
		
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
        // Runs after onCreate has already queried the lists and built the adapters, so the lists
        // set here replace the fields but not the lists the adapters already hold.
        this.traitId = savedInstanceState.getInt("traitId");
        this.actionId = savedInstanceState.getInt("actionId");
        this.title = savedInstanceState.getString("title");
        this.actionType = savedInstanceState.getInt("actionType",-1);
        this.templateId = savedInstanceState.getInt("templateId",-1);
        // Must use the same mode tests and keys as onSaveInstanceState, which saved the emptiness
        // list under lifeRealWorldScenarioList.
        if(traitId == 73){
            lifeCreativityRealWorldScenarioList = savedInstanceState.getParcelableArrayList("lifeCreativityRealWorldScenarioList");
        }else if(actionId==51205 && templateId == 2){
            lifeRealWorldReflectEmptinessScenarioList = savedInstanceState.getParcelableArrayList("lifeRealWorldScenarioList");
        }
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
		// The list saved, and its key, follow the same traitId-then-action/template order as
		// onCreate. rwaActivityList and emptyMessage are not saved because onCreate recreates
		// them.
		outState.putInt("traitId", this.traitId);
        outState.putInt("actionId", this.actionId);
        outState.putString("title", this.title);
        outState.putInt("actionType", this.actionType);
        outState.putInt("templateId", this.templateId);
        if(traitId == 73){
            outState.putParcelableArrayList("lifeCreativityRealWorldScenarioList", lifeCreativityRealWorldScenarioList);
        }else if(actionId==51205 && templateId == 2){
			outState.putParcelableArrayList("lifeRealWorldScenarioList", lifeRealWorldReflectEmptinessScenarioList);
        }else{
			outState.putParcelableArrayList("lifeRealWorldScenarioList",this.lifeRealWorldScenarioList);
        }
	}



}
