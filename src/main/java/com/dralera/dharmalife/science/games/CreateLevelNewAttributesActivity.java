/*
 * Lets the user add, edit and delete the answer entries of one question of a user-built game,
 * stored through static LifeGames calls keyed by actionId, levelNo and quesId. actionSubType,
 * sometimes with actionId, picks one of two paths. Situation-style games fill up to four lists
 * through displaySituationWords and addNewSituationItem; crossword games fill two word lists
 * through displayCrosswordUserWords and addNewWord. Each add, edit or delete writes to storage,
 * reloads every item, then rebuilds rows. listTarget limits the rebuild to one list unless
 * editMode or needsRedisplay forces all lists. Row views carry list-offset tags that the click
 * handlers decode back to a list and index.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralera.database.LifeGames;
import com.dralera.database.games.LifeGameUserCrossword;
import com.dralera.database.games.LifeGameUserSelectionSituation;
import com.dralera.database.games.LifeGameUserSituationItems;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import dharma.common.SUICommon;

import java.util.ArrayList;

public class CreateLevelNewAttributesActivity extends Activity implements OnClickListener
{
	/**
	 * Used only as an argument to the logging call made before each insert.
	 */
	int traitId;
	/**
	 * Passed to every LifeGames call; the values 24101, 35112 and 73102 also switch branches
	 * throughout the class.
	 */
	int actionId;
	int levelNo;
	/**
	 * Chooses the storage family for every insert, update, delete and load; onCreate rewrites it
	 * to 514 when actionId is 73102.
	 */
	int actionSubType;
	/**
	 * May be null when the intent lacks the "situation" extra; onCreate shows it only when
	 * non-null.
	 */
	String situation = "";
	/**
	 * Shown as the behaviour text when actionSubType is 514.
	 */
	String concept2Value = "";
	TextView situationLabel;
	TextView situationTextView;
	TextView behaviourLabel;
	TextView behaviourTextView;
	
	TextView fairTextView;
	TextView unfairTextView;
	TextView extremeFairTextView;
	TextView extremeUnfairTextView;
	EditText fairEditText;
	EditText unfairEditText;
	EditText extremeFairEditText;
	EditText extremeUnfairEditText;
	Button addFairButton;
	Button addUnfairButton;
	Button addExtremeFairButton;
	Button addExtremeUnfairButton;
	LinearLayout extremeFairTextLayout;
	LinearLayout extremeUnfairTextLayout;
	
	LinearLayout fairListLayout;
	LinearLayout unfairListLayout;
	LinearLayout extremeFairListLayout;
	LinearLayout extremeUnfairListLayout;
	
	/**
	 * 1 is fair, 2 unfair, 3 extreme fair and 4 extreme unfair. Each handler sets it before
	 * reloading so the display methods know which single list to rebuild; the initial -1 matches
	 * no partial rebuild.
	 */
	int listTarget = -1;
	/**
	 * Read from the intent. The first display call rebuilds every list and then clears it, so
	 * later calls use listTarget.
	 */
	boolean editMode = false;
	/**
	 * Set only in onResume for crossword games in edit mode. From then on crossword reloads pass
	 * -1 instead of logIds[0] as their last filter argument.
	 */
	boolean showAllWords = false;
	/**
	 * Set on every onResume so the next display call redraws all lists, not just the one in
	 * listTarget.
	 */
	boolean needsRedisplay = false;
	/**
	 * Stored type codes. fairWordType and unfairWordType become 1 and 2 in limitTheInputChar for
	 * crossword subtypes; the others never change. Several share values, for example
	 * extremeFairWordType, unfairWordType and selectionFairType are all 1.
	 */
	int fairWordType = 0;
	int unfairWordType = 1;
	int extremeFairWordType = 1;
	int weighingUnfairType = 2;
	int weighingFairType = 3;
	int selectionFairType = 1;
	int selectionUnfairType = 2;
	int selectionExtremeType = 0;
	/**
	 * Crossword paging: each loop pass raises the cumulative limit by pageSize until maxWords is
	 * reached.
	 */
	int pageSize = 10;
	int maxWords = 100;
	int quesId;
	/**
	 * Replaced in onCreate by the "logId" array from the intent or the saved state, and again by
	 * the result of every logging call before an insert. Index 0 goes with each insert and filters
	 * crossword loads.
	 */
	int[] logIds = {-1, -1};
	/**
	 * Built by limitTheInputChar and reused by the edit dialogs so edited text gets the same
	 * length cap as the add path.
	 */
	InputFilter[] inputFilters;
	/**
	 * Display width in pixels; edit and delete buttons are square at 7% of it, e.g. 1080 px gives
	 * (int) 75.6 = 75 px.
	 */
	int screenWidth;
	/**
	 * Crossword words split by type. Row tags index into these lists, so they must stay in the
	 * same order the rows were built in.
	 */
	ArrayList<LifeGameUserCrossword> fairWords = new ArrayList<>();
    ArrayList<LifeGameUserCrossword> unfairWords = new ArrayList<>();
    /**
     * Row layouts collected as rows are built. The delete handlers use the size of one of these
     * lists as the bound when searching for the tapped index.
     */
    ArrayList<LinearLayout> fairLayouts = new ArrayList<>();
    ArrayList<LinearLayout> unfairLayouts = new ArrayList<>();
    
    /**
     * Text of each situation entry per list, kept parallel by index with the id lists below.
     */
    ArrayList<String> fairSituations = new ArrayList<>();
    ArrayList<String> unfairSituations = new ArrayList<>();
    ArrayList<String> extremeFairSituations = new ArrayList<>();
    ArrayList<String> extremeUnfairSituations = new ArrayList<>();
    
    /**
     * Stored option ids matching the text lists one-to-one; each id becomes the optionId a row's
     * buttons edit or delete.
     */
    ArrayList<Integer> fairSituationIds = new ArrayList<>();
    ArrayList<Integer> unfairSituationIds = new ArrayList<>();
    ArrayList<Integer> extremeFairSituationIds = new ArrayList<>();
    ArrayList<Integer> extremeUnfairSituationIds = new ArrayList<>();
    
    
	/**
	 * Builds one situation row, made of its text, an edit button and a delete button, and appends
	 * it to listLayout. i is the entry's index in the matching situation list and optionId is its
	 * stored id, captured by both listeners. The row layout goes into fairLayouts for the fair and
	 * extreme fair lists and into unfairLayouts for the other two.
	 */
	@SuppressLint("NonConstantResourceId")
	private void addNewSituationItem(String words, final LinearLayout listLayout, int i, final Integer optionId)
	{
		// Tags encode the list: fair as is, unfair +1000, extreme fair +1500, extreme unfair +2000
		LinearLayout wordLayout = new LinearLayout(this);
		// Example: the fourth unfair entry (i = 3) gets tag 1003. The same offset is applied to
		// the text and both buttons.
		switch (listLayout.getId()) {
			case R.id.fairListLayout:
				wordLayout.setTag(i);
				break;
			case R.id.unfairListLayout:
				wordLayout.setTag(1000+i);
				break;
			case R.id.extremeFairListLayout:
				wordLayout.setTag(1500+i);
				break;
			case R.id.ExtremeUnfairListLayout:
				wordLayout.setTag(2000+i);
				break;
			default:
				break;
		}
		wordLayout.setPadding(5, 5, 5, 5);
		wordLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(5, 5, 5, 5);
		// The row is attached to its list before its children are added; the row's width matches
		// the parent.
		listLayout.addView(wordLayout, layoutParams);
		
		// Extreme fair rows join fairLayouts and extreme unfair rows join unfairLayouts, so each
		// of these lists can hold rows from two list layouts.
		switch (listLayout.getId()) {
		case R.id.unfairListLayout:
			unfairLayouts.add(wordLayout);
			break;
		case R.id.fairListLayout:
			fairLayouts.add(wordLayout);
			break;
		case R.id.extremeFairListLayout:
			fairLayouts.add(wordLayout);
			break;
		case R.id.ExtremeUnfairListLayout:
			unfairLayouts.add(wordLayout);
			break;

		default:
			break;
		}
		
		TextView wordTv = new TextView(this);
		wordTv.setText(words);
		switch (listLayout.getId()) {
			case R.id.fairListLayout:
				wordTv.setTag(i);
				break;
			case R.id.unfairListLayout:
				wordTv.setTag(1000+i);
				break;
			case R.id.extremeFairListLayout:
				wordTv.setTag(1500+i);
				break;
			case R.id.ExtremeUnfairListLayout:
				wordTv.setTag(2000+i);
				break;
			default:
				break;
		}
		wordTv.setGravity(Gravity.CENTER_HORIZONTAL);
		wordTv.setTextColor(getResources().getColor(R.color.app_text_color));
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The weight lets the text take the width left over by the two fixed-size buttons.
		layoutParams2.weight = (float) 0.9;
		layoutParams2.setMargins(0, 0, 8, 0);
		wordLayout.addView(wordTv, layoutParams2);
		
		Button editButton = new Button(this);
		editButton.setBackgroundResource(R.drawable.edit);
		switch (listLayout.getId()) {
			case R.id.fairListLayout:
				editButton.setTag(i);
				break;
			case R.id.unfairListLayout:
				editButton.setTag(1000+i);
				break;
			case R.id.extremeFairListLayout:
				editButton.setTag(1500+i);
				break;
			case R.id.ExtremeUnfairListLayout:
				editButton.setTag(2000+i);
				break;
			default:
				break;
		}
		editButton.setPadding(5, 5, 5, 5);
		// Square button, 7% of screen width per side, centred vertically in the row.
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((int)(screenWidth * 0.07),
				(int)(screenWidth * 0.07));
		layoutParams1.gravity = Gravity.CENTER_VERTICAL;
		layoutParams1.setMargins(0, 0, 8, 0);
		wordLayout.addView(editButton, layoutParams1);
		
		Button delButton = new Button(this);
		delButton.setBackgroundResource(R.drawable.bin);
		switch (listLayout.getId()) {
			case R.id.fairListLayout:
				delButton.setTag(i);
				break;
			case R.id.unfairListLayout:
				delButton.setTag(1000+i);
				break;
			case R.id.extremeFairListLayout:
				delButton.setTag(1500+i);
				break;
			case R.id.ExtremeUnfairListLayout:
				delButton.setTag(2000+i);
				break;
			default:
				break;
		}
		delButton.setPadding(5, 5, 5, 5);
		LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams((int)(screenWidth * 0.07),
				(int)(screenWidth * 0.07));
		layoutParams0.gravity = Gravity.CENTER_VERTICAL;
		wordLayout.addView(delButton, layoutParams0);
		
		// Deleting asks for confirmation first; nothing is removed until "Delete" is pressed.
		delButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View word)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(CreateLevelNewAttributesActivity.this);
				builder.setTitle("Alert !")
						.setMessage("Are you sure you want to delete?")
						.setCancelable(false)
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,int id)
							{
								dialog.dismiss();
							}
						})
						.setPositiveButton("Delete", new DialogInterface.OnClickListener()
						{
							@SuppressLint("SyntheticAccessor")
							public void onClick(DialogInterface dialog,int id)
							{
								// Decodes the tag, checking the highest offset first so 2000+
								// never falls into the 1500 or 1000 range. Example: tag 1502 gives
								// listTarget 3, position 2 and type extremeFairWordType.
								int postion = (int) word.getTag();
								ArrayList<LinearLayout> list = new ArrayList<>();
								// The type picked for each list matches the type the add path in
								// onClick stores for that list under the same subtype and
								// actionId. Later ifs override earlier ones.
								int type = fairWordType;
								if(postion >= 2000)
								{
									listTarget = 4;
									list = unfairLayouts;
									postion -= 2000;
									type = weighingFairType;
									// Extreme unfair entries: subtype 514 or actionId 73102 use
									// selectionExtremeType, subtype 506 uses fairWordType, and
									// actionIds 24101 and 35112 use 0 and 2; otherwise
									// weighingFairType applies.
									if(actionSubType == 514 || actionId == 73102){
										type = selectionExtremeType;
									}
									if(actionSubType == 506){
										type = fairWordType;
									}
									if(actionId == 24101){
										type = 0;
									}
									if(actionId == 35112){
										type = 2;
									}
								}
								else if(postion < 2000 && postion >= 1500)
								{
									listTarget = 3;
									list = fairLayouts;
									postion -= 1500;
									type = extremeFairWordType;
								}
								else if(postion < 1500 && postion >= 1000)
								{
									// Unfair entries: 506 uses weighingUnfairType, 514 or 73102
									// uses selectionFairType, 24101 uses 2 and 35112 uses 1;
									// otherwise unfairWordType applies.
									listTarget = 2;
									list = unfairLayouts;
									postion -= 1000;
									if(actionSubType == 506){
										type = weighingUnfairType;
									}
									else if(actionSubType == 514 || actionId == 73102){
										type = selectionFairType;
									}
									else if(actionId == 24101){
										type = 2;
									}
									else if(actionId == 35112){
										type = 1;
									}
									else{
										type = unfairWordType;
									}
								}
								else if(postion<1000)
								{
									// Fair entries: 514 or 73102 gives selectionUnfairType, 506
									// gives weighingFairType, 24101 gives 1 and 35112 gives 3.
									listTarget = 1;
									list = fairLayouts;
									type = fairWordType;
									if(actionSubType == 514 || actionId == 73102){
										type = selectionUnfairType;
									}
									if(actionSubType == 506){
										type = weighingFairType;
									}
									if(actionId == 24101){
										type = 1;
									}
									if(actionId == 35112){
										type = 3;
									}
								}
								
								// The delete runs at most once and only when the position is below
								// the size of the chosen layouts list. optionId, not the position,
								// picks the stored row.
								for (int index = 0; index < list.size(); index++)
								{
									if (index == postion)
									{
										// Each subtype group goes to its own storage family; the
										// facts call takes no levelNo.
										if (actionSubType == 14 || actionSubType == 515) {
											LifeGames.deleteUserFactsGamefacts(actionId, quesId, optionId, type);
										}
										else if (actionSubType == 15 || actionSubType == 516) {
											LifeGames.deleteUserSelectionGameSituationitems(actionId, levelNo, quesId, optionId, type);
										}
										else if (actionSubType == 504 || actionSubType == 509 || actionSubType == 513 || actionSubType == 520) {
											LifeGames.deleteUserEspressoGameSituationitems(actionId, levelNo, quesId, optionId, type);
										}
										else if (actionSubType == 505 || actionSubType == 518 || actionSubType == 510){
											LifeGames.deleteUserBiasTesterGameSituationitems(actionId, levelNo, quesId, optionId, type);
										}
										else if (actionSubType == 506) {
											LifeGames.deleteUserWeighingGameSituationitems(actionId, levelNo, quesId, optionId, type);
										}
										else if (actionSubType == 514 || actionId == 73102) {
											LifeGames.deleteUserSelectionGameSituationitems(actionId, levelNo, quesId, optionId, type);
										}
										break;
									}
								}
								// Reloads the whole question from the same family.
								// displaySituationWords then rebuilds only the list in listTarget,
								// set above, unless a full redraw is pending.
								LifeGameUserSituationItems weighingItems = null;
								if (actionSubType == 14 || actionSubType == 515) {
									weighingItems = LifeGames.displayUserFactsGameFacts(actionId,quesId);
								}
								else if (actionSubType == 15 || actionSubType == 516) {
									weighingItems = LifeGames.displayUserSelectionGameSituationItems(actionId, levelNo, quesId);
								}
								else if (actionSubType == 504 || actionSubType == 509 || actionSubType == 513 || actionSubType == 520) {
									weighingItems = LifeGames.displayUserEspressoGameSituationItems(actionId, levelNo, quesId);
								}
								else if (actionSubType == 505 || actionSubType == 518 || actionSubType == 510) {
									weighingItems = LifeGames.displayUserBiasTesterGameSituationItems(actionId, levelNo, quesId);
								}
								else if (actionSubType == 506) {
									weighingItems = LifeGames.displayUserWeighingGameSituationItems(actionId, levelNo,quesId);
								}
								else if (actionSubType == 514 || actionId == 73102) {
									weighingItems = LifeGames.displayUserSelectionGameSituationItems(actionId, levelNo, quesId);
								}
								displaySituationWords(weighingItems);
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		// Editing opens a dialog prefilled with the entry's current text; the stored row is
		// updated only through the "Update" button.
		editButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(final View word)
            {
                // Decodes the tag the same way the delete handler does and chooses the same type
                // per list, so the update matches the row's stored type.
                int type = weighingFairType;
                ArrayList<String> list;
                int wordTag = (Integer) word.getTag();
                LinearLayout listLayout;

                if (wordTag >= 2000)
                {
                    listTarget = 4;
                    wordTag = wordTag - 2000;
                    list = extremeUnfairSituations;
                    listLayout = extremeUnfairListLayout;
                    if(actionSubType == 514 || actionId == 73102){
                        type = selectionExtremeType;
                    }
                    else if(actionSubType == 506){
                        type = fairWordType;
                    }
                    else if(actionId == 24101){
                    	type = 0;
                    }
                    else if(actionId == 35112){
                    	type = 2;
                    }
                    else{
                    	type = weighingFairType;
                    }
                }
                else if (wordTag >= 1500 && wordTag < 2000)
                {
                    listTarget = 3;
                    wordTag = wordTag - 1500;
                    list = extremeFairSituations;
                    listLayout = extremeFairListLayout;
                    type = extremeFairWordType;
                }
                else if  (wordTag >= 1000 && wordTag < 1500)
                {
                    listTarget = 2;
                    wordTag = wordTag - 1000;
                    list = unfairSituations;
                    listLayout = unfairListLayout;
                    if(actionSubType == 506){
                        // With subtype 506 this yields weighingUnfairType. Subtype 514 reaches the
                        // unfairWordType branch, whose value 1 matches selectionFairType, the type
                        // stored for this list when adding.
                        type = actionSubType != 514 && actionId != 73102 ? weighingUnfairType : selectionFairType;
                    }
                    else if(actionId == 24101){
                    	type = 2;
                    }
                    else if(actionId != 35112){
                    	type = unfairWordType;
                    }
                    else{
                    	type = 1;
                    }
                }
                else
                {
                    listTarget = 1;
                    list = fairSituations;
                    listLayout = fairListLayout;
                    if(actionSubType == 514 || actionId == 73102){
                        type = selectionUnfairType;
                    }
                    else if(actionSubType == 506){
                        type = weighingFairType;
                    }
                    else if(actionId == 24101){
                    	type = 1;
                    }
                    else if(actionId == 35112){
                    	type = 3;
                    }
                    else{
                    	type = fairWordType;
                    }
                }
                final int finalType = type;
                // The row's index equals its position in the situation list, because rows are
                // built in list order.
                String situation = list.get(wordTag);
                // Uses the traditional dialog theme; the EditText fills the dialog's view.
                AlertDialog.Builder builder = new AlertDialog.Builder(CreateLevelNewAttributesActivity.this, AlertDialog.THEME_TRADITIONAL);
                builder.setCancelable(false);
                final EditText input = new EditText(CreateLevelNewAttributesActivity.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                input.setLayoutParams(lp);
                // Applies the same length cap as the add fields when limitTheInputChar has set
                // one.
                if (inputFilters != null)
                {
                    input.setFilters(inputFilters);
                }
                input.setBackgroundResource(R.drawable.transperent_rounded_corner_bg);
                input.setText(situation);
                input.setTextColor(getResources().getColor(R.color.app_text_color));
                builder.setView(input);
                // The positive slot is labelled "Cancel" and the negative slot "Update"; the
                // TextWatcher below therefore toggles BUTTON_NEGATIVE.
                builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Update", new DialogInterface.OnClickListener()
                {
                    @SuppressLint("SyntheticAccessor")
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        String newSituation = input.getText().toString();
                        // Saves only when the text is not blank and is at least two characters
                        // long before trimming; the untrimmed text is stored.
                        if (!input.getText().toString().trim().isEmpty() && newSituation.length() > 1)
                        {
                            // The facts update takes optionId before the type; the other families
                            // take the type first.
                            if (actionSubType == 14 || actionSubType == 515) {
                                LifeGames.updateUserFactsGamefacts(actionId, quesId, optionId, finalType,newSituation);
                            }
                            else if (actionSubType == 15 || actionSubType == 516) {
                                LifeGames.updateUserSelectionGameSituationitems(actionId, levelNo, quesId, finalType,optionId, newSituation);
                            }
                            else if (actionSubType == 504 || actionSubType == 509 || actionSubType == 513 || actionSubType == 520) {
                                LifeGames.updateUserEspressoGameSituationitems(actionId, levelNo, quesId, finalType,optionId, newSituation);
                            }
                            else if (actionSubType == 505 || actionSubType == 518 || actionSubType == 510) {
								LifeGames.updateUserBiasTesterGameSituationitems(actionId, levelNo, quesId, finalType, optionId, newSituation);
							}
                            else if (actionSubType == 506) {
                                LifeGames.updateUserWeighingGameSituationitems(actionId, levelNo, quesId, finalType,optionId, newSituation);
                            }
                            else if (actionSubType == 514 || actionId == 73102) {
                                LifeGames.updateUserSelectionGameSituationitems(actionId, levelNo, quesId, finalType,optionId, newSituation);
                            }
                            // The dialog is dismissed before the reload so the rebuilt rows are
                            // not hidden behind it.
                            dialog.dismiss();
                            LifeGameUserSituationItems weighingItems = null;
                            if (actionSubType == 14 || actionSubType == 515) {
                                weighingItems = LifeGames.displayUserFactsGameFacts(actionId,quesId);
                            }
                            else if (actionSubType == 15 || actionSubType == 516) {
                                weighingItems = LifeGames.displayUserSelectionGameSituationItems(actionId, levelNo, quesId);
                            }
                            else if (actionSubType == 504 || actionSubType == 509 || actionSubType == 513 || actionSubType == 520) {
                                weighingItems = LifeGames.displayUserEspressoGameSituationItems(actionId, levelNo, quesId);
                            }
                            else if (actionSubType == 505 || actionSubType == 518 || actionSubType == 510) {
                                weighingItems = LifeGames.displayUserBiasTesterGameSituationItems(actionId, levelNo, quesId);
                            }
                            else if (actionSubType == 506) {
                                weighingItems = LifeGames.displayUserWeighingGameSituationItems(actionId, levelNo,quesId);
                            }
                            else if (actionSubType == 514 || actionId == 73102) {
                                weighingItems = LifeGames.displayUserSelectionGameSituationItems(actionId, levelNo, quesId);
                            }
                            displaySituationWords(weighingItems);
                        }
                    }
                });
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Registered after show(), once the dialog's buttons exist; Update stays enabled
                // until the first change.
                input.addTextChangedListener(new TextWatcher()
                {

                    @Override
                    public void onTextChanged(CharSequence source, int start, int before, int count)
                    {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {
                    }

                    @Override
                    public void afterTextChanged(Editable editable)
                    {
                        // Example: "ab" trims to length 2 and enables Update; "a " trims to length
                        // 1 and disables it.
                        if (editable.toString().trim().length() > 1)
                        {
                            alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setEnabled(true);
                        }
                        else
                        {
                            alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setEnabled(false);
                        }
                    }
                });
            }
        });

	}

	/**
	 * Builds one crossword row with text, edit and delete buttons. Only two lists exist: tag i for
	 * the fair list and 1000+i for any other layout. wordId is the stored id used by delete.
	 */
	private void addNewWord(LifeGameUserCrossword word, final LinearLayout listLayout, int i, final int wordId)
	{
		LinearLayout wordLayout = new LinearLayout(this);
		// Any layout other than fairListLayout is treated as unfair here.
		wordLayout.setTag(listLayout.getId() == R.id.fairListLayout ? i : 1000+i);
		wordLayout.setPadding(5, 5, 5, 5);
		wordLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(5, 5, 5, 5);
		listLayout.addView(wordLayout, layoutParams);
		
		if(listLayout.getId() == R.id.fairListLayout)
		{
			fairLayouts.add(wordLayout);
		}
		else
			unfairLayouts.add(wordLayout);
		
		TextView wordTv = new TextView(this);
		wordTv.setText(word.getWord());
		// Crossword words use size 17 text.
		wordTv.setTextSize(17);
		wordTv.setTag(listLayout.getId()==R.id.fairListLayout?i:1000+i);
		wordTv.setGravity(Gravity.CENTER_HORIZONTAL);
		wordTv.setTextColor(getResources().getColor(R.color.app_text_color));
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 0.8 lets the word take the space left by the two square buttons.
		layoutParams2.weight = (float) 0.8;
		wordLayout.addView(wordTv, layoutParams2);
		
		Button editButton = new Button(this);
		editButton.setBackgroundResource(R.drawable.edit);
		
		Button delButton = new Button(this);
		delButton.setBackgroundResource(R.drawable.bin);
		
		editButton.setTag(listLayout.getId()==R.id.fairListLayout?i:1000+i);
		delButton.setTag(listLayout.getId() == R.id.fairListLayout?i:1000+i);
		
		editButton.setPadding(5, 5, 5, 5);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((int)(screenWidth * 0.07),
				(int)(screenWidth * 0.07));
		// Buttons are square at 7% of screen width, as in situation rows.
		layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams1.setMargins(0, 0, 8, 0);
		wordLayout.addView(editButton, layoutParams1);
		
		delButton.setPadding(5, 5, 5, 5);
		LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams((int)(screenWidth * 0.07),
				(int)(screenWidth * 0.07));
		layoutParams0.gravity = Gravity.CENTER_HORIZONTAL;
		wordLayout.addView(delButton, layoutParams0);
		
		// Deleting a crossword word asks for confirmation, then deletes by wordId and reloads
		// every page of words.
		delButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View word)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(CreateLevelNewAttributesActivity.this);
				builder.setTitle("Alert !")
						.setMessage("Are you sure you want to delete?")
						.setCancelable(false)
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,int id)
							{
								dialog.dismiss();
							}
						})
						.setPositiveButton("Delete", new DialogInterface.OnClickListener()
						{
							@SuppressLint("SyntheticAccessor")
							public void onClick(DialogInterface dialog,int id)
							{
								// Tags of 1000 or more are unfair rows; example: tag 1004 gives
								// list 2 and position 4.
								int postion = (int) word.getTag();
								ArrayList<LinearLayout> list = new ArrayList<>();
								
								if(postion >= 1000)
								{
									listTarget = 2;
									list = unfairLayouts;
									postion -= 1000;
								}
								else
								{
									listTarget = 1;
									list = fairLayouts;
								}

								// The delete runs only when the position lies within the chosen
								// layouts list.
								for (int index = 0; index < list.size(); index++)
								{

									if (index == postion)
									{
										LifeGames.deleteUserCrosswordItems(
												actionId, levelNo, wordId, quesId);
										break;
									}
								}
								// Paging loop: each pass appends results starting after beginIndex
								// and stops once the total is below the cumulative limit. Example:
								// 10 results make 10, not below 10, so beginIndex becomes the last
								// word's id and limit becomes 20. A later total of 15 is below 20
								// and stops. size rises by 10 each pass, so at most 10 passes run.
								int beginIndex = 0;
								int limit = 10;
								int size = 0;
								ArrayList<LifeGameUserCrossword> userCrossword = new ArrayList<>();
		                    	while (size < maxWords)
								{
									userCrossword.addAll(LifeGames.displayUserCrosswordItems(
											actionId, levelNo,beginIndex, limit,quesId,  showAllWords ? -1 : logIds[0]));
									if (userCrossword.size() < limit)
										break;
									beginIndex = userCrossword.get(userCrossword.size() - 1).getWordId();
                                    size = size + pageSize;
                                    limit = limit + pageSize;
								}
								// listTarget was set above, so only the affected list is rebuilt
								// unless a full redraw is pending.
								displayCrosswordUserWords(userCrossword);
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		editButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(final View word)
			{
				// Tags of 1000 or more select unfairWords at position tag-1000; smaller tags index
				// fairWords directly.
				int postion = (Integer) word.getTag();
				ArrayList<LifeGameUserCrossword> list;
				LinearLayout listLayout;
				if(postion >= 1000)
				{
					listTarget = 2;
					postion = postion - 1000;
					list = unfairWords;
					listLayout = unfairListLayout;
				}
				else
				{
					listTarget = 1;
					list = fairWords;
					listLayout = fairListLayout;
				}
				
				// The current word prefills the dialog; the list and position are copied into
				// finals for the Update listener.
				String word1 = list.get(postion).getWord();
				final int finalPostion = postion;
				final ArrayList<LifeGameUserCrossword> finalList = list;
				AlertDialog.Builder builder = new AlertDialog.Builder(CreateLevelNewAttributesActivity.this,AlertDialog.THEME_TRADITIONAL);
				builder.setCancelable(false);
				final EditText input = new EditText(CreateLevelNewAttributesActivity.this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				        LinearLayout.LayoutParams.MATCH_PARENT,
				        LinearLayout.LayoutParams.MATCH_PARENT);
				input.setLayoutParams(lp);
				if(inputFilters != null)
				{
					input.setFilters(inputFilters);
				}
				input.setBackgroundResource(R.drawable.transperent_rounded_corner_bg);
				input.setText(word1);
				input.setTextColor(getResources().getColor(R.color.app_text_color));
				builder.setView(input);
				builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("Update",new DialogInterface.OnClickListener()
				{
					@SuppressLint("SyntheticAccessor")
					@Override
					public void onClick(final DialogInterface dialog,int which)
					{
						// Spaces are removed as on the add path; the result must have more than
						// one character. Example: "a b" is saved as "ab".
						String nw = input.getText().toString().replace(" ", "");
						if(input.getText().toString().trim().isEmpty() == false && nw.length() > 1)
						{
							// The stored word is found by the wordId of the word at the tapped
							// row's position.
							LifeGames.editUserCrosswordItems(actionId,levelNo,finalList.get(finalPostion)
									.getWordId(), nw,
									quesId);
							dialog.dismiss();
							int beginIndex = 0;
							int limit = 10;
							int size = 0;
							ArrayList<LifeGameUserCrossword> userCrossword;
							userCrossword = new ArrayList<>();
							while (size < maxWords)
							{
								userCrossword.addAll(LifeGames.displayUserCrosswordItems(
										actionId, levelNo,beginIndex, limit,quesId, showAllWords ? -1 : logIds[0]));
								if (userCrossword.size() < limit)
									break;
								beginIndex = userCrossword.get(userCrossword.size() - 1).getWordId();
								size = size + pageSize;
								limit = limit + pageSize;
							}
							displayCrosswordUserWords(userCrossword);
						}
					}
				});
				// After the update and reload, the paging loop rebuilds the affected list the same
				// way the delete path does.
				final AlertDialog alertDialog = builder.create();
				alertDialog.show();
				// Registered after show(), once the Update button exists; it enables Update only
				// while the trimmed text has more than one character.
				input.addTextChangedListener(new TextWatcher()
				{
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count)
					{
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after)
					{}
					
					@Override
					public void afterTextChanged(Editable s)
					{
						if(s.toString().trim().length() > 1)
						{
							alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setEnabled(true);
						}
						else
							alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setEnabled(false);
					}
				});
			}
		});
	}
	
	/**
	 * On each touch-down, if an EditText has focus and the touch is outside its visible area,
	 * hides the keyboard and clears focus; inside it, keeps the cursor visible. The event is
	 * always passed on to super, so the touched view still gets it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
	    if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
	        View v = getCurrentFocus();
	        if ( v instanceof EditText) {
	            EditText w = (EditText)v;
	            Rect outRect = new Rect();
	            w.getGlobalVisibleRect(outRect);
	            // Raw coordinates are screen-based, matching the global visible rect of the field.
	            Boolean isOutSide = !outRect.contains((int)event.getRawX(), (int)event.getRawY());
	            if ( isOutSide ) {
	                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(w.getWindowToken(), 0);
	                w.clearFocus();
	            }else{
	                w.setCursorVisible(!isOutSide);
	            }
	        }
	    }
	    return super.dispatchTouchEvent( event );
	}
	
	/**
	 * Handles the four add buttons. Each path checks the text, clears the field, sets listTarget,
	 * logs, inserts with the type for the current subtype, reloads, and then rebuilds the changed
	 * list. Crossword subtypes return early after their own reload; the situation paths share the
	 * display call at the end.
	 */
	@Override
	public void onClick(View btn)
	{
		LifeGameUserSituationItems weighingItems;
		ArrayList<LifeGameUserCrossword> userCrossword = new ArrayList<>();
		if(btn.getId()==R.id.addFairWordBtn)
		{
			// Trimmed before validation and storage.
			String finalString = fairEditText.getText().toString().trim();
			
			// The trimmed text must have at least two characters. Example: "  x " trims to "x" and
			// shows "Invalid entry".
			if( finalString.isEmpty() == false && finalString.length() > 1)
			{
				fairEditText.setText("");
				listTarget = 1;
				
				// logIds is replaced before the insert, so the insert gets index 0 of this call's
				// result.
				logIds = LifeGames.LogComplexity.logCreateLevelStatements(traitId, actionId, 2, logIds[0], logIds[1],1);
				// Facts games store type 1 for actionId 24101, 3 for 35112, and fairWordType
				// otherwise.
				if (actionSubType == 14 || actionSubType == 515) {
					if (actionId == 24101)
						LifeGames.insertUserFactsGamefacts(actionId, quesId,finalString, 1, logIds[0]);
					else if(actionId == 35112)
						LifeGames.insertUserFactsGamefacts(actionId, quesId,finalString, 3, logIds[0]);
					else
						LifeGames.insertUserFactsGamefacts(actionId, quesId,finalString, fairWordType, logIds[0]);
					weighingItems = LifeGames.displayUserFactsGameFacts(actionId, quesId);
				}
				else if (actionSubType == 506) {
					LifeGames.insertUserWeighingGameSituationtItems(actionId, levelNo, quesId, finalString, weighingFairType, logIds[0]);
					weighingItems = LifeGames.displayUserWeighingGameSituationItems(actionId, levelNo, quesId);
				}
				else if (actionSubType == 15 || actionSubType == 516) {

					LifeGames.insertUserSelectionGameSituationtItems(actionId, levelNo, quesId, finalString, fairWordType, logIds[0]);
					weighingItems = LifeGames.displayUserSelectionGameSituationItems(actionId, levelNo, quesId);
				}
				else if (actionSubType == 514) {

					// Subtype 514 stores selectionUnfairType for this list, and the display puts
					// that type in the fair list.
					LifeGames.insertUserSelectionGameSituationtItems(actionId, levelNo, quesId, finalString, selectionUnfairType, logIds[0]);
					weighingItems = LifeGames.displayUserSelectionGameSituationItems(actionId, levelNo, quesId);
				}
				else if (actionSubType == 504 || actionSubType == 509 || actionSubType == 513 || actionSubType == 520) {

					LifeGames.insertUserEspressoGameSituationtItems(actionId, levelNo, quesId, finalString, fairWordType, logIds[0]);
					weighingItems = LifeGames.displayUserEspressoGameSituationItems(actionId, levelNo, quesId);
				}
				else if (actionSubType == 505 || actionSubType == 510 || actionSubType == 518) {

					LifeGames.insertUserBiasTesterGameSituationtItems(actionId, levelNo, quesId, finalString, fairWordType, logIds[0]);
					weighingItems = LifeGames.displayUserBiasTesterGameSituationItems(actionId, levelNo, quesId);
				}
				else if (actionSubType == 508 || actionSubType == 511 || actionSubType == 517)
				{
					// Crossword words lose all spaces before insert; the field filter caps them at
					// 10 characters.
					finalString = finalString.replace(" ", "");
					LifeGames.insertUserCrosswordItems(actionId,levelNo, finalString, fairWordType, logIds[0],
							quesId);
					// Reloads all pages and returns, because crossword lists are drawn by
					// displayCrosswordUserWords rather than the shared situation display.
					userCrossword.clear();
					int beginIndex = 0 ;
					int limit = 10;
					int size = 0;
					while (size < maxWords )
					{

						userCrossword.addAll(LifeGames.displayUserCrosswordItems(
								actionId, levelNo,beginIndex, limit,quesId, showAllWords ? -1 : logIds[0]));
						if(userCrossword.size() < limit)
							break;
						beginIndex = userCrossword.get(userCrossword.size() - 1).getWordId();
						size = size + pageSize;
						limit = limit + pageSize;
					}
					displayCrosswordUserWords(userCrossword);
					return;
				}
				else
					return;
				
			}
			else
			{
				Toast.makeText(this, "Invalid entry", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		else if(btn.getId()==R.id.addUnfairWordBtn)
		{
			// Mirrors the fair path with the unfair type for each family.
			String finalString = unfairEditText.getText().toString().trim();
			if( finalString.isEmpty() == false && finalString.length() > 1)
			{
				unfairEditText.setText("");
				listTarget = 2;
				logIds = LifeGames.LogComplexity.logCreateLevelStatements(traitId, actionId, 2, logIds[0], logIds[1],1);
				if (actionSubType == 14 || actionSubType == 515) {
					// Facts games store 2 for actionId 24101, 1 for 35112, and unfairWordType
					// otherwise.
					if (actionId == 24101)
						LifeGames.insertUserFactsGamefacts(actionId, quesId,finalString, 2, logIds[0]);
					else if(actionId == 35112)
						LifeGames.insertUserFactsGamefacts(actionId, quesId,finalString, 1, logIds[0]);
					else
						LifeGames.insertUserFactsGamefacts(actionId, quesId,finalString, unfairWordType, logIds[0]);
					weighingItems = LifeGames.displayUserFactsGameFacts(actionId, quesId);
				}
				else if (actionSubType == 506) {
					LifeGames.insertUserWeighingGameSituationtItems(actionId, levelNo, quesId, finalString, weighingUnfairType, logIds[0]);
					weighingItems = LifeGames.displayUserWeighingGameSituationItems(actionId, levelNo, quesId);
				}
				else if (actionSubType == 15 || actionSubType == 516) {

					LifeGames.insertUserSelectionGameSituationtItems(actionId, levelNo, quesId, finalString, unfairWordType, logIds[0]);
					weighingItems = LifeGames.displayUserSelectionGameSituationItems(actionId, levelNo, quesId);
				}
				else if (actionSubType == 514) {

					// Subtype 514 stores selectionFairType here, and the display puts that type in
					// the unfair list.
					LifeGames.insertUserSelectionGameSituationtItems(actionId, levelNo, quesId, finalString, selectionFairType, logIds[0]);
					weighingItems = LifeGames.displayUserSelectionGameSituationItems(actionId, levelNo, quesId);
				}
				else if (actionSubType == 504 || actionSubType == 509 || actionSubType == 513 || actionSubType == 520) {

					LifeGames.insertUserEspressoGameSituationtItems(actionId, levelNo, quesId, finalString, unfairWordType, logIds[0]);
					weighingItems = LifeGames.displayUserEspressoGameSituationItems(actionId, levelNo, quesId);
				}
				else if (actionSubType == 505 || actionSubType == 510 || actionSubType == 518) {

					LifeGames.insertUserBiasTesterGameSituationtItems(actionId, levelNo, quesId, finalString, unfairWordType, logIds[0]);
					weighingItems = LifeGames.displayUserBiasTesterGameSituationItems(actionId, levelNo, quesId);
				}
				else if (actionSubType == 508 || actionSubType == 511 || actionSubType == 517)
				{
					// Crossword path: spaces removed, stored with unfairWordType, all pages
					// reloaded, then an early return.
					finalString = finalString.replace(" ", "");
					LifeGames.insertUserCrosswordItems(actionId,levelNo, finalString, unfairWordType, logIds[0],
							quesId);
					userCrossword.clear();
					int beginIndex = 0 ;
					int limit = 10;
					int size = 0;
					while (size < maxWords )
					{

						userCrossword.addAll(LifeGames.displayUserCrosswordItems(
								actionId, levelNo,beginIndex, limit,quesId, showAllWords ? -1 : logIds[0]));
						if(userCrossword.size() < limit)
							break;
						beginIndex = userCrossword.get(userCrossword.size() - 1).getWordId();
						size = size + pageSize;
						limit = limit + pageSize;
					}
					displayCrosswordUserWords(userCrossword);
					return;
				}
				else
					return;
			}
			else
			{
				Toast.makeText(this, "Invalid entry", Toast.LENGTH_SHORT).show();
				return;
			}
		}else if(btn.getId() == R.id.addExtremeFairWordBtn)
		{
			// The extreme fair section is visible only in the 506 layout. Validation uses the
			// untrimmed text, and the insert always goes to the weighing family with
			// extremeFairWordType.
			String string = extremeFairEditText.getText().toString();
			if(string.trim().isEmpty() == true || string.length() <= 1)
			{
				Toast.makeText(this, "Invalid entry", Toast.LENGTH_SHORT).show();
				return ;
			}
			extremeFairEditText.setText("");
			listTarget = 3;
			logIds = LifeGames.LogComplexity.logCreateLevelStatements(traitId, actionId, 2, logIds[0], logIds[1],1);
			LifeGames.insertUserWeighingGameSituationtItems(actionId, levelNo, quesId, string, extremeFairWordType, logIds[0]);
			weighingItems = LifeGames.displayUserWeighingGameSituationItems(actionId, levelNo,quesId);
		}
		else if (btn.getId() == R.id.addExtremeUnairWordBtn) {
			// Extreme unfair is visible for 514, for actionIds 24101 and 35112, and for 506. The
			// untrimmed text is checked and stored.
			String string = extremeUnfairEditText.getText().toString();
			if (string.trim().isEmpty() == true || string.length() <= 1) {
				Toast.makeText(this, "Invalid entry", Toast.LENGTH_SHORT).show();
				return;
			}
			extremeUnfairEditText.setText("");
			listTarget = 4;
			logIds = LifeGames.LogComplexity.logCreateLevelStatements(traitId, actionId, 2, logIds[0], logIds[1],1);
			// Facts games store 0 for actionId 24101, 2 for 35112, and fairWordType otherwise. 506
			// also stores fairWordType, which the display maps to the extreme unfair list.
			if (actionSubType == 14 || actionSubType == 515) {
				if (actionId == 24101)
					LifeGames.insertUserFactsGamefacts(actionId, quesId,string, 0, logIds[0]);
				else if(actionId == 35112)
					LifeGames.insertUserFactsGamefacts(actionId, quesId,string, 2, logIds[0]);
				else
					LifeGames.insertUserFactsGamefacts(actionId, quesId,string, fairWordType, logIds[0]);
				weighingItems = LifeGames.displayUserFactsGameFacts(actionId, quesId);
			}
			else if (actionSubType == 506) {
				LifeGames.insertUserWeighingGameSituationtItems(actionId, levelNo, quesId, string, fairWordType, logIds[0]);
				weighingItems = LifeGames.displayUserWeighingGameSituationItems(actionId, levelNo, quesId);
			}
			else if (actionSubType == 514) {
				// Subtype 514 stores selectionExtremeType for this list.
				LifeGames.insertUserSelectionGameSituationtItems(actionId, levelNo, quesId, string, selectionExtremeType, logIds[0]);
				weighingItems = LifeGames.displayUserSelectionGameSituationItems(actionId, levelNo, quesId);
			}
			else
				return;
		}
		else
			return;
		// Shared tail for the situation paths: rebuilds the list named by listTarget from the
		// reloaded items.
		displaySituationWords(weighingItems);
	}
	
	/**
	 * Reads parameters, wires views, sets section visibility and input limits. The lists
	 * themselves are first drawn in onResume, which runs after this.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setTitle("Create");
		setContentView(R.layout.activity_creating_level_new_attributes);
		
		// First launch reads the intent; recreation reads the same keys that onSaveInstanceState
		// writes.
		if(savedInstanceState == null)
		{
			Intent intent = getIntent();
			traitId = intent.getIntExtra("traitId", -1);
			actionId = intent.getIntExtra("actionId", -1);
			// levelNo defaults to 1; the other ids default to -1.
			levelNo = intent.getIntExtra("levelNo", 1);
			actionSubType = intent.getIntExtra("actionSubType", -1);
			situation = intent.getStringExtra("situation");
			concept2Value = intent.getStringExtra("concept2");
			quesId = intent.getIntExtra("quesId", -1);
			editMode = intent.getBooleanExtra("isEditMode", false);
			logIds = intent.getIntArrayExtra("logId");
			intent.getIntExtra("isWeightItOutCreate", 0);
		}
		else
		{
			traitId = savedInstanceState.getInt("traitId");
			actionId = savedInstanceState.getInt("actionId");
			levelNo = savedInstanceState.getInt("levelNo");
			actionSubType = savedInstanceState.getInt("actionSubType", -1);
			situation = savedInstanceState.getString("situation");
			concept2Value = savedInstanceState.getString("concept2");
			quesId = savedInstanceState.getInt("quesId");
			editMode = savedInstanceState.getBoolean("isEditMode");
			logIds = savedInstanceState.getIntArray("logId");
		}
		if(editMode)
			getActionBar().setTitle("Edit");
		// Must be set before onResume builds any rows, since button sizes depend on it.
		screenWidth = CreateLevelNewAttributesActivity.this.getResources().getDisplayMetrics().widthPixels;
		
		ScrollView baseLayout = (ScrollView) findViewById(R.id.baseLayout);
		
		RelativeLayout editView = (RelativeLayout) findViewById(R.id.editView);
		situationLabel = (TextView) findViewById(R.id.situation);
		situationTextView = (TextView) findViewById(R.id.situationTxt);
		behaviourLabel = (TextView) findViewById(R.id.behaviour);
		behaviourTextView = (TextView) findViewById(R.id.behaviourTxt);
		
		fairTextView = (TextView) findViewById(R.id.fairTxt);
		unfairTextView = (TextView) findViewById(R.id.unFairTxt);
		extremeFairTextView = (TextView) findViewById(R.id.extremeFairTxt);
		extremeUnfairTextView = (TextView) findViewById(R.id.extremeUnfairTxt);
		fairEditText = (EditText) findViewById(R.id.fairEditTxt);
		unfairEditText = (EditText) findViewById(R.id.unFairEditTxt);
		extremeFairEditText = (EditText) findViewById(R.id.extremeFairEditTxt);
		extremeUnfairEditText = (EditText) findViewById(R.id.extremeUnfairEditTxt);
		addFairButton = (Button) findViewById(R.id.addFairWordBtn);
		addUnfairButton = (Button) findViewById(R.id.addUnfairWordBtn); 
		addExtremeFairButton = (Button) findViewById(R.id.addExtremeFairWordBtn);
		addExtremeUnfairButton = (Button) findViewById(R.id.addExtremeUnairWordBtn);
		extremeFairTextLayout = (LinearLayout) findViewById(R.id.extremeFairTxtLayout);
		extremeUnfairTextLayout = (LinearLayout) findViewById(R.id.extremeUnfairTxtLayout);
		
		fairListLayout = (LinearLayout) findViewById(R.id.fairListLayout);
		unfairListLayout = (LinearLayout) findViewById(R.id.unfairListLayout);
		extremeFairListLayout = (LinearLayout) findViewById(R.id.extremeFairListLayout);
		extremeUnfairListLayout = (LinearLayout) findViewById(R.id.ExtremeUnfairListLayout);
		
		// Instruction texts come from setGameInst with the original subtype, before any rewrite
		// below.
		String fairTxt = AppDescriptionOfActionsActivity.setGameInst(actionId, SUICommon.FAIR_TXT, actionSubType);
		fairTextView.setText(fairTxt);
		
		String uFairTxt = AppDescriptionOfActionsActivity.setGameInst(actionId, SUICommon.UNFAIR_TXT, actionSubType);
		unfairTextView.setText(uFairTxt);
		
		// Selection layout shows no extreme fair section. The subtype is rewritten to 514, so
		// every later check treats actionId 73102 as subtype 514.
		if(actionSubType == 514 || actionId == 73102)
		{
			actionSubType = 514;
			extremeFairTextView.setVisibility(View.GONE);
			extremeFairTextLayout.setVisibility(View.GONE);
			extremeFairListLayout.setVisibility(View.GONE);
			
			String extremeUTxtString = AppDescriptionOfActionsActivity.setGameInst(actionId, SUICommon.EXTREME_UNFAIR_TXT, actionSubType);
			extremeUnfairTextView.setText(extremeUTxtString);
		}
		else if(actionId == 35112 || actionId == 24101)
		{
			extremeFairTextView.setVisibility(View.GONE);
			extremeFairTextLayout.setVisibility(View.GONE);
			extremeFairListLayout.setVisibility(View.GONE);
			
			String extremeUTxtString = AppDescriptionOfActionsActivity.setGameInst(actionId, SUICommon.EXTREME_UNFAIR_TXT, actionSubType);
			extremeUnfairTextView.setText(extremeUTxtString);
		}
		else if(actionSubType == 506 )
		{
			String extremeFTxtString = AppDescriptionOfActionsActivity.setGameInst(actionId, SUICommon.EXTREME_FAIR_TXT, actionSubType);
			extremeFairTextView.setText(extremeFTxtString);
			
			String extremeUTxtString = AppDescriptionOfActionsActivity.setGameInst(actionId, SUICommon.EXTREME_UNFAIR_TXT, actionSubType);
			extremeUnfairTextView.setText(extremeUTxtString);
		}
		else
		{
			extremeFairTextView.setVisibility(View.GONE);
			extremeUnfairTextView.setVisibility(View.GONE);
			extremeFairTextLayout.setVisibility(View.GONE);
			extremeUnfairTextLayout.setVisibility(View.GONE);
			extremeFairListLayout.setVisibility(View.GONE);
			extremeUnfairListLayout.setVisibility(View.GONE);
		}
		
		addUnfairButton.setOnClickListener(this);
		addFairButton.setOnClickListener(this);
		addExtremeFairButton.setOnClickListener(this);
		addExtremeUnfairButton.setOnClickListener(this);
		// Must run before onResume, because it changes fairWordType and unfairWordType for
		// crossword games, which the first load uses.
		limitTheInputChar();
		// The behaviour text is shown and its label made invisible, which still keeps the label's
		// space.
		if(actionSubType == 14 || actionSubType == 515 || actionSubType == 514) {
			behaviourTextView.setVisibility(View.VISIBLE);
			behaviourLabel.setVisibility(View.INVISIBLE);
		}
		if(situation!=null)
			situationTextView.setText(situation);
		
		// Fills the behaviour text from the first stored question when one exists; subtype 514
		// then overwrites it with concept2Value.
		if(behaviourTextView.getVisibility() == View.VISIBLE)
		{
			ArrayList<LifeGameUserSelectionSituation>  situation1 =  LifeGames.displayFactsGamequestion(actionId, quesId);
            if(situation1.size() > 0) {
                behaviourTextView.setText(situation1.get(0).getSituation());
            }
            if(actionSubType == 514)
            	behaviourTextView.setText(concept2Value);
		}
	}
	
	/**
	 * Inflates the menu that holds the finish action.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.creating_level_new_attributes, menu);
		return true;
	}
	
	/**
	 * Finish returns RESULT_OK and Home finishes without setting a result. Entries are already
	 * stored, so neither one saves anything more.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.finishBtn)
		{
			setResult(RESULT_OK);
			finish();
			return true;
		}
		else if (id == android.R.id.home)
		{
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sets needsRedisplay so the following display call redraws every list, then loads the
	 * question from the family for the current subtype.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		needsRedisplay = true;
		LifeGameUserSituationItems correctType = null;
		if (actionSubType == 14 || actionSubType == 515)
		{
			correctType = LifeGames.displayUserFactsGameFacts(actionId, quesId);
			displaySituationWords(correctType);
		}
		else if (actionSubType == 506)
		{
			correctType = LifeGames.displayUserWeighingGameSituationItems(actionId, levelNo, quesId);
			displaySituationWords(correctType);
		}
		else if (actionSubType == 15 || actionSubType == 514 || actionSubType == 516)
		{
			correctType = LifeGames.displayUserSelectionGameSituationItems(actionId, levelNo, quesId);
			displaySituationWords(correctType);
		}
		else if (actionSubType == 504 || actionSubType == 509 || actionSubType == 513 || actionSubType == 520)
		{
			correctType = LifeGames.displayUserEspressoGameSituationItems(actionId, levelNo, quesId);
			displaySituationWords(correctType);
		}
		else if (actionSubType == 505 || actionSubType == 510 || actionSubType == 518)
		{
			correctType = LifeGames.displayUserBiasTesterGameSituationItems(actionId, levelNo, quesId);
			displaySituationWords(correctType);
		}
		else if (actionSubType == 508 || actionSubType == 511 || actionSubType == 517)
			{
				int beginIndex = 0 ;
				int limit = 10;
				int size = 0;
				ArrayList<LifeGameUserCrossword> userCrossword = new ArrayList<>();
				// Same paging loop as the handlers. In edit mode it sets showAllWords and passes
				// -1; otherwise an unset logIds[0] of -1 becomes 0 before it is passed.
				while (size < maxWords )
				{
					if(editMode)
					{
						showAllWords = true;
						userCrossword.addAll(LifeGames.displayUserCrosswordItems(
								actionId, levelNo,beginIndex, limit, quesId, -1));
					}
					else
					{
						if(logIds[0] == -1)
						{
							logIds[0] = 0;
						}
						userCrossword.addAll(LifeGames.displayUserCrosswordItems(
								actionId, levelNo, beginIndex, limit, quesId, logIds[0]));
					}
	
					if (userCrossword.size() < limit)
						break;
					beginIndex = userCrossword.get(userCrossword.size() - 1).getWordId();
					size = size + pageSize;
					limit = limit + pageSize;
				}
				// An empty result in edit mode, except subtype 511, shows a one-button notice and
				// skips the display call, so editMode and needsRedisplay stay set.
				if (userCrossword.size() == 0 && editMode && actionSubType != 511)
				{
					Dialog myDialog = new SingleButtonDialog(this,"No word is added.");
					myDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
					myDialog.setCancelable(false);
					myDialog.show();
				}else
					displayCrosswordUserWords(userCrossword);
			}
	}
    
	/**
	 * Saves the parameters onCreate needs on recreation; listTarget and showAllWords are not
	 * saved, and onResume redraws the lists.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("traitId", traitId);
		outState.putInt("actionId", actionId);
		outState.putInt("actionSubType", actionSubType);
		outState.putInt("levelNo", levelNo);
		outState.putIntArray("logId", logIds);
		outState.putString("situation", situation);
		outState.putString("concept2", concept2Value);
		outState.putInt("quesId", quesId);
		outState.putBoolean("isEditMode", editMode);
	}

	/**
	 * Splits loaded words into fairWords and unfairWords in reverse query order, treating any type
	 * other than fairWordType as unfair. It then rebuilds rows so each row's index is its position
	 * in those lists. Example: [A(1), B(2), C(1)] with fairWordType 1 gives fair [C, A] and unfair
	 * [B].
	 */
	final void displayCrosswordUserWords(ArrayList<LifeGameUserCrossword> UserSituationItems)
	{
		fairWords.clear();
		unfairWords.clear();
		for (int index = UserSituationItems.size() - 1; index >= 0 ; index--)
		{
			if (UserSituationItems.get(index).getWordType() == fairWordType)
				 fairWords.add(UserSituationItems.get(index));
			else 
				unfairWords.add(UserSituationItems.get(index));
		}
		 // A full rebuild happens once after edit-mode entry or resume, then both flags are
		 // cleared.
		 if(editMode == true || needsRedisplay == true)
		 {
			    fairListLayout.removeAllViews();
			    for(int index  =0; index < fairWords.size(); index++)
			    {
			    	addNewWord(fairWords.get(index), fairListLayout, index, fairWords.get(index).getWordId());
			    }
			    unfairListLayout.removeAllViews();
			    for(int index  =0; index < unfairWords.size(); index++)
			    {
			    	addNewWord(unfairWords.get(index), unfairListLayout, index, unfairWords.get(index).getWordId());
			    }
			    editMode = false;
				 needsRedisplay = false;
		 }
		
		 else if(listTarget == 1) // Fair list changed
		 {
			 fairListLayout.removeAllViews();
			 for(int index  =0; index < fairWords.size(); index++)
			    {
			    	addNewWord(fairWords.get(index), fairListLayout, index, fairWords.get(index).getWordId());
			    }
		 }
		 else if(listTarget == 2) // Unfair list changed
		 {
			 	unfairListLayout.removeAllViews();
			    for(int index  =0; index < unfairWords.size(); index++)
			    {
			    	addNewWord(unfairWords.get(index), unfairListLayout, index, unfairWords.get(index).getWordId());
			    }
		 }
	}
	
	/**
	 * Clears the eight parallel text and id lists, then refills them from the loaded arrays in
	 * reverse order. Type codes are mapped to lists by subtype, then by actionId. The first branch
	 * that matches wins: 514, then 506, then 24101, then 35112, then the default.
	 */
	final void displaySituationWords(LifeGameUserSituationItems UserSituationItems)
	{
		fairSituations.clear();
		unfairSituations.clear();
		extremeFairSituations.clear();
		extremeUnfairSituations.clear();
		
		fairSituationIds.clear();
		unfairSituationIds.clear();
		extremeFairSituationIds.clear();
		extremeUnfairSituationIds.clear();
		
		for (int index = UserSituationItems.getOptions().length - 1; index >= 0 ; index--)
		{
			// Selection mapping: selectionUnfairType goes to fair, selectionFairType to unfair and
			// selectionExtremeType to extreme unfair, matching the types onClick stores.
			if(actionSubType == 514)
			{
				if (UserSituationItems.getOptionType()[index] == selectionUnfairType){
					fairSituations.add(UserSituationItems.getOptions()[index]);
					fairSituationIds.add(UserSituationItems.getOptionsId()[index]);
				}
				else if (UserSituationItems.getOptionType()[index] == selectionFairType){
					unfairSituations.add(UserSituationItems.getOptions()[index]);
					unfairSituationIds.add(UserSituationItems.getOptionsId()[index]);
				}
				else if (UserSituationItems.getOptionType()[index] == selectionExtremeType){
					extremeUnfairSituations.add(UserSituationItems.getOptions()[index]);
					extremeUnfairSituationIds.add(UserSituationItems.getOptionsId()[index]);
				}
			}
			else if(actionSubType == 506)
			{
				if (UserSituationItems.getOptionType()[index] == fairWordType){
					extremeUnfairSituations.add(UserSituationItems.getOptions()[index]);
					extremeUnfairSituationIds.add(UserSituationItems.getOptionsId()[index]);
				}
				else if(UserSituationItems.getOptionType()[index] == weighingUnfairType){
					unfairSituations.add(UserSituationItems.getOptions()[index]);
					unfairSituationIds.add(UserSituationItems.getOptionsId()[index]);
				}
				else if(UserSituationItems.getOptionType()[index] == extremeFairWordType){
					extremeFairSituations.add(UserSituationItems.getOptions()[index]);
					extremeFairSituationIds.add(UserSituationItems.getOptionsId()[index]);
				}
				else if(UserSituationItems.getOptionType()[index] == weighingFairType){
					fairSituations.add(UserSituationItems.getOptions()[index]);
					fairSituationIds.add(UserSituationItems.getOptionsId()[index]);
				}
			}
			else if(actionId == 24101)
			{
				if (UserSituationItems.getOptionType()[index] == 2){
					unfairSituations.add(UserSituationItems.getOptions()[index]);
					unfairSituationIds.add(UserSituationItems.getOptionsId()[index]);
				}else if (UserSituationItems.getOptionType()[index] == 1){
					fairSituations.add(UserSituationItems.getOptions()[index]);
					fairSituationIds.add(UserSituationItems.getOptionsId()[index]);
				}
				else if (UserSituationItems.getOptionType()[index] == 0){
					extremeUnfairSituations.add(UserSituationItems.getOptions()[index]);
					extremeUnfairSituationIds.add(UserSituationItems.getOptionsId()[index]);
				}
			}
			else if(actionId == 35112)
			{
				if(UserSituationItems.getOptionType()[index] == 1){
					unfairSituations.add(UserSituationItems.getOptions()[index]);
					unfairSituationIds.add(UserSituationItems.getOptionsId()[index]);
				}else if(UserSituationItems.getOptionType()[index] == 3){
					fairSituations.add(UserSituationItems.getOptions()[index]);
					fairSituationIds.add(UserSituationItems.getOptionsId()[index]);
				}else if(UserSituationItems.getOptionType()[index] == 2){
					extremeUnfairSituations.add(UserSituationItems.getOptions()[index]);
					extremeUnfairSituationIds.add(UserSituationItems.getOptionsId()[index]);
				}
			}
			else
			{
				// The default mapping puts fairWordType in the fair list and every other type in
				// the unfair list.
				if (UserSituationItems.getOptionType()[index] == fairWordType){
					fairSituations.add(UserSituationItems.getOptions()[index]);
					fairSituationIds.add(UserSituationItems.getOptionsId()[index]);
				}
				else{
					unfairSituations.add(UserSituationItems.getOptions()[index]);
					unfairSituationIds.add(UserSituationItems.getOptionsId()[index]);
				}
			}
		}
		// Full rebuild of all four lists once after edit-mode entry or resume; the id at the same
		// index becomes each row's optionId.
		if(editMode || needsRedisplay)
		{
			fairListLayout.removeAllViews();
			for(int index  =0; index < fairSituations.size(); index++)
			{
				addNewSituationItem(fairSituations.get(index), fairListLayout, index, fairSituationIds.get(index));
			}
			
			unfairListLayout.removeAllViews();
			for(int index  =0; index < unfairSituations.size(); index++)
			{
				addNewSituationItem(unfairSituations.get(index), unfairListLayout, index, unfairSituationIds.get(index));
			}
			extremeFairListLayout.removeAllViews();
			for(int index  =0; index < extremeFairSituations.size(); index++)
			{
				addNewSituationItem(extremeFairSituations.get(index), extremeFairListLayout, index, extremeFairSituationIds.get(index));
			}
			extremeUnfairListLayout.removeAllViews();
			for(int index  =0; index < extremeUnfairSituations.size(); index++)
			{
				addNewSituationItem(extremeUnfairSituations.get(index), extremeUnfairListLayout, index, extremeUnfairSituationIds.get(index));
			}
			editMode = false;
			needsRedisplay = false;
		}
		else if(listTarget == 1) // Fair list changed
		{
			fairListLayout.removeAllViews();
			for(int index  =0; index < fairSituations.size(); index++)
			{
				addNewSituationItem(fairSituations.get(index), fairListLayout, index, fairSituationIds.get(index));
			}
		}
		else if(listTarget == 2) // Unfair list changed
		{
			unfairListLayout.removeAllViews();
			for(int index  =0; index < unfairSituations.size(); index++)
			{
				addNewSituationItem(unfairSituations.get(index), unfairListLayout, index, unfairSituationIds.get(index));
			}
		}
		else if(listTarget == 3) // Extreme fair list changed
		{
			extremeFairListLayout.removeAllViews();
			for(int index  =0; index < extremeFairSituations.size(); index++)
			{
				addNewSituationItem(extremeFairSituations.get(index), extremeFairListLayout, index, extremeFairSituationIds.get(index));
			}
		}
		else if(listTarget == 4) // Extreme unfair list changed
		{
			extremeUnfairListLayout.removeAllViews();
			for(int index  =0; index < extremeUnfairSituations.size(); index++)
			{
				addNewSituationItem(extremeUnfairSituations.get(index), extremeUnfairListLayout, index, extremeUnfairSituationIds.get(index));
			}
		}
	}
	
	
	/**
	 * Sets input caps and, for crossword games, the word type codes. The chosen filters are kept
	 * in inputFilters for the edit dialogs.
	 */
	private void limitTheInputChar()
	{
		
		// Crossword games hide the situation, switch the word types to 1 and 2, and cap input at
		// 10 characters.
		if(actionSubType == 508 || actionSubType == 517 || actionSubType == 511)
		{
			situationLabel.setVisibility(View.GONE);
			situationTextView.setVisibility(View.GONE);
			fairWordType = 1;
			unfairWordType = 2;
			inputFilters = new InputFilter[1];
			inputFilters[0] = new InputFilter.LengthFilter(10);
			fairEditText.setFilters(inputFilters);
			unfairEditText.setFilters(inputFilters);
		}
		else if(actionSubType == 506)
		{
			// Weighing games cap the fair and unfair fields at 50 characters.
			inputFilters = new InputFilter[1];
			inputFilters[0] = new InputFilter.LengthFilter(50);
			fairEditText.setFilters(inputFilters);
			unfairEditText.setFilters(inputFilters);
		}
		else if(actionSubType == 504 || actionSubType == 509 || actionSubType == 513 || actionSubType == 520)
		{
			// Subtypes 504, 509, 513 and 520 cap the fair and unfair fields at 125 characters.
			inputFilters = new InputFilter[1];
			inputFilters[0] = new InputFilter.LengthFilter(125);
			fairEditText.setFilters(inputFilters);
			unfairEditText.setFilters(inputFilters);
		}
		else
		{
			// actionId 73102 also applies the 250-character cap to the extreme unfair field.
			if(actionId == 73102){
				inputFilters = new InputFilter[1];
				inputFilters[0] = new InputFilter.LengthFilter(250);
				unfairEditText.setFilters(inputFilters);
				fairEditText.setFilters(inputFilters);
				extremeUnfairEditText.setFilters(inputFilters);
			}else{
				// Here the 250-character cap is only kept for the edit dialogs; no add field is
				// given it.
				inputFilters = new InputFilter[1];
				inputFilters[0] = new InputFilter.LengthFilter(250);
			}
		}
	}
}
