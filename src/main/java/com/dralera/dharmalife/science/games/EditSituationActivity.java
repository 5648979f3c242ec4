/*
 * Lists the items a user has added for one game so they can be edited. Every onResume empties the
 * three item lists and refills one of them, chosen by actionSubType; actionSubType is forced to
 * 514 for actionId 73102. Each list is loaded through a LifeGames query ten items at a time until
 * a page comes back empty. The non-empty list is shown in the ListView through the matching
 * SituationListItemAdapter constructor, and an empty result shows a "No data added." dialog that
 * cannot be cancelled. The activity finishes on the home button or on an OK result for
 * REQUEST_CODE.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.games.LifeGameStoryBasedGameStories;
import com.dralera.database.games.LifeGameUserSelectionSituation;
import com.dralera.database.games.LifeGameUserSharedPropertyConcept;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.adapter.SituationListItemAdapter;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import java.util.ArrayList;

public class EditSituationActivity extends Activity
{
	/**
	 * Request code checked in onActivityResult: when a screen returns RESULT_OK under it, this
	 * list closes too.
	 */
	public static int         REQUEST_CODE          = 1                                      ;
	/**
	 * actionSubType picks the query in onResume. levelId defaults to 1 and the other ids to -1.
	 */
	public int traitId, actionId       , actionSubType, levelId       ;
	/**
	 * Only one of the three lists is filled per resume, and the first non-empty one decides which
	 * adapter is used.
	 */
	ArrayList<LifeGameUserSelectionSituation> 
	situationItems      = new ArrayList<LifeGameUserSelectionSituation>()   ;
	ArrayList<LifeGameStoryBasedGameStories> 
	storyItems          = new ArrayList<LifeGameStoryBasedGameStories>()  ;
	ArrayList<LifeGameUserSharedPropertyConcept> 
	conceptPairs          = new ArrayList<LifeGameUserSharedPropertyConcept>()  ;
	ListView situationList                                  ;
	TextView headerView                                     ;
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == EditSituationActivity.REQUEST_CODE && resultCode == RESULT_OK) finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Turns on the action bar's up arrow, which onOptionsItemSelected handles by finishing.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		// On recreation the ids are restored from the saved instance state.
		if(savedInstanceState == null)
		{
			Intent intent = getIntent();
            traitId = intent.getIntExtra("traitId", -1);
            actionId = intent.getIntExtra("actionId", -1);
            levelId = intent.getIntExtra("levelId", 1);
            actionSubType = intent.getIntExtra("actionSubType", -1);
		}
		else
		{
			traitId = savedInstanceState.getInt("traitId", -1);
			actionId = savedInstanceState.getInt("actionId", -1);
			levelId = savedInstanceState.getInt("levelId", 1);
			actionSubType = savedInstanceState.getInt("actionSubType", -1);
		}
		getActionBar().setTitle("Edit");
        setContentView(R.layout.activity_select_situation);
        situationList = (ListView) findViewById(R.id.situaionList);
        headerView = (TextView)findViewById(R.id.header);
	}
	
	@Override
	@SuppressLint("SetTextI18n")
	protected void onResume()
	{
		super.onResume();
		// The lists are emptied first because onResume runs on every return to this screen;
		// reloading without clearing would add each item a second time.
		situationItems.clear();
		storyItems.clear();
		conceptPairs.clear();
        // keepGoing is shared by every case, but only one case runs per resume, so it is still
        // true when that case's loop starts.
        boolean keepGoing = true;
	    int refId = -1;
	    // For actionId 73102 the header and the query switch to concept pairs, whatever subtype
	    // was passed in.
	    if(actionId == 73102)
	    {
	     headerView.setText("Select a concept pair");
	     actionSubType = 514;
	    }
	    // each list is loaded page by page (10 items), continuing after the last loaded id
	    switch(actionSubType)
	    {
	      // The facts-story query is the only situation query keyed by traitId as well as
	      // actionId.
	      case 14:
	      case 515:
		         refId = 0 ;
		         // Example: refId 0 fetches the first page; if its last item has situation id 42,
		         // the next call continues after 42. A page of any size keeps the loop going, and
		         // only an empty page ends it.
		         while(keepGoing)
		         {
			             ArrayList<LifeGameUserSelectionSituation> listItems = LifeGames.displayUserFactsGameStory
			            		                                                    (
					                                                                 traitId,
					                                                                 actionId,
					                                                                 1,
					                                                                 refId,
			                                                                         10
					                                                           ); 
			             if(listItems.size() == 0) keepGoing = false;
			             else
			             {
			               situationItems.addAll(listItems);
			               // The next page key is the last id in the whole list, which is also the
			               // last id of the page just added.
			               refId = situationItems.get(situationItems.size() - 1).getSituationId();
			             }
		        }
		        break;
	      case 15:
	      case 516:
		         refId = 0 ;
		         while(keepGoing)
		         {
			             ArrayList<LifeGameUserSelectionSituation> listItems = LifeGames.displayUserSelectionGameSituation
			            		                                                    (
					                                                                 actionId,
					                                                                 1,
					                                                                 refId,
			                                                                         10
					                                                           ); 
			             if(listItems.size() == 0) keepGoing = false;
			             else
			             {
			               situationItems.addAll(listItems);
			               refId = situationItems.get(situationItems.size() - 1).getSituationId();
			             }
		        }
		        break;
	      // Three subtypes, 505, 510 and 518, share the bias tester query.
	      case 505:
	      case 510:
	      case 518:
		         refId = 0 ;
		         while(keepGoing)
		         {
			             ArrayList<LifeGameUserSelectionSituation> listItems = LifeGames.displayUserBiasTesterGameSituation
			            		                                                    (
					                                                                 actionId,
					                                                                 1,
					                                                                 refId,
			                                                                         10
					                                                           ); 
			             if(listItems.size() == 0) keepGoing = false;
			             else
			             {
			               situationItems.addAll(listItems);
			               refId = situationItems.get(situationItems.size() - 1).getSituationId();
			             }
		        }
		        break;
	      case 504:
	      case 509:
	      case 513:
	      case 520:
		         refId = 0 ;
		         while(keepGoing)
		         {
			             ArrayList<LifeGameUserSelectionSituation> listItems = LifeGames.displayUserEspressoGameSituation
			            		                                                    (
					                                                                 actionId,
					                                                                 1,
					                                                                 refId,
			                                                                         10
					                                                           ); 
			             if(listItems.size() == 0) keepGoing = false;
			             else
			             {
			               situationItems.addAll(listItems);
			               refId = situationItems.get(situationItems.size() - 1).getSituationId();
			             }
		        }
		        break;
	      case 506:
		         refId = 0 ;
		         while(keepGoing)
		         {
			             ArrayList<LifeGameUserSelectionSituation> listItems = LifeGames.displayUserWeighingGameSituation
			            		                                                    (
					                                                                 actionId,
					                                                                 1,
					                                                                 refId,
			                                                                         10
					                                                           ); 
			             if(listItems.size() == 0) keepGoing = false;
			             else
			             {
			               situationItems.addAll(listItems);
			               refId = situationItems.get(situationItems.size() - 1).getSituationId();
			             }
		        }
		        break;
		  // Crossword stories go into storyItems and page by story id instead of situation id.
		  case 511:
		         refId = 0 ;
		         while(keepGoing)
		         {
			             ArrayList<LifeGameStoryBasedGameStories> listItems = LifeGames.displayUserCrosswordStoryItems
			            		                                                    (
					                                                                 traitId,
					                                                                 actionId,
					                                                                 refId,
			                                                                         10
					                                                           ); 
			             if(listItems.size() == 0) keepGoing = false;
			             else
			             {
			               storyItems.addAll(listItems);
			               refId = storyItems.get(storyItems.size() - 1).getStoryId();
			             }
		        }
		        break;
		  // Concept pairs page by getSituationId, like the situation lists.
		  case 514:
			       refId = 0; 
		           while(keepGoing)
		           {
				             ArrayList<LifeGameUserSharedPropertyConcept> listItems = LifeGames.displayUserSharedPropertyGameConcept
				            		   (
						                         actionId, 
						                         1,
						                         refId,
				                                 10
						                        ); 
				             if(listItems.size() == 0) keepGoing = false;
				             else
				             {
				               conceptPairs.addAll(listItems);
				               refId = conceptPairs.get(conceptPairs.size() - 1).getSituationId();
				             }
			        }
			       break;
	}
	    // Situations take priority over stories, and stories over concept pairs; each item type
	    // uses its own adapter constructor overload. An actionSubType with no case above leaves
	    // every list empty.
	    if(situationItems.size() != 0) {SituationListItemAdapter adapter = new SituationListItemAdapter(this, situationItems); situationList.setAdapter(adapter);}
        else if(storyItems.size() != 0) {SituationListItemAdapter adapter = new SituationListItemAdapter(this, storyItems,true); situationList.setAdapter(adapter);}
        else if(conceptPairs.size() != 0) {SituationListItemAdapter adapter = new SituationListItemAdapter(this, conceptPairs,1); situationList.setAdapter(adapter);}
	    // setCancelable(false) keeps the dialog from being dismissed by the back key or a tap
	    // outside it.
	    if(situationItems.size() == 0 && storyItems.size() == 0 && conceptPairs.size() == 0)
	    {
	    	SingleButtonDialog singleButtonDialog = new SingleButtonDialog(this, "No data added.");
		    singleButtonDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
		    singleButtonDialog.setCancelable(false);
		    singleButtonDialog.show();
	    }
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// actionSubType is saved as it stands, so a value forced to 514 in onResume is the value
		// that gets restored.
		super.onSaveInstanceState(outState);
		outState.putInt("traitId", traitId);
		outState.putInt("actionId", actionId);
		outState.putInt("levelId", levelId);
		outState.putInt("actionSubType", actionSubType);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// The up arrow closes this screen; other items fall through to the default handling.
			case android.R.id.home:
				finish();
				return true;
	    }
		return super.onOptionsItemSelected(item);
	}	
}
