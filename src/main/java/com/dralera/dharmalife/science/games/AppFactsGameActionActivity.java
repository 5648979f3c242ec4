/*
 * Runs one round of a facts quiz: it loads a list of items, then shows them one at a time, each
 * with a story, a label, several facts, a question and either yes/no buttons or a horizontal
 * option list. setScreenViews advances the shared index and stages the item. A chain of count-down
 * timers then reveals its parts, and the click listener or the skip button scores it through
 * calculateComplexity before moving on. After the last item it hands the accumulated points and
 * log ids to ProceedScreenActivity. The index, points and item list survive recreation through the
 * saved-state bundle, and onPause steps the index back so onResume redisplays the same item.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralera.database.LifeGames;
import com.dralera.database.LifeReport;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.games.LifeGameFactsGame;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.games.common.AppMusic;

import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppFactsGameActionActivity extends Activity {
	private FactsAdapter factsAdapter;
	private LinearLayoutManager layoutManager;
    RelativeLayout mainLayout;
    ScrollView scrollView;
    TextView storyView;
    TextView factView;
    TextView questionView;
    Button yesButton;
    Button noButton;
    TextView skipButton;
    RecyclerView recyclerView;
    /**
     * Items of the round; index selects the one on screen, and its size caps stimuliCount when
     * loading comes up short.
     */
    ArrayList<LifeGameFactsGame> factsList;
	List<String> answerOptionList;
	public TextView factslst_tv;
    
	int traitId;
	int actionId;
	int levelId;
	int complexity;
	int complexityScale;
	int correctCount;
	int stimuliCount;
	/**
	 * Pair of log ids passed into each LogComplexity.log call and replaced by its result, so later
	 * items log against the returned pair; starts as {-1, -1} unless the intent or saved state
	 * supplies one.
	 */
	int[] logId = new int[]{-1, -1};
	int isCreateMode;

	/**
	 * Last result of LifeGames.factsGamePoints: element 0 adds to correctPoints, element 1 to
	 * totalPoints.
	 */
	int[] points;
    
	/**
	 * Starts at -1 because setScreenViews increments before use, so its first call shows item 0.
	 */
	int index = -1;
    
	AppMusic appMusic;
	AppFactsGameActionActivityOptionClickListener optionClickListener;
	int backgroundId;
	int transparentId;
	
	/**
	 * Delay in milliseconds between reveal steps, and before advancing after a correct answer.
	 */
	int countDownMillis = 250;
	float totalPoints = 0f;
	float correctPoints = 0f;

	long startTime = -1;
	long endTime = 0;
	long elapsedTime = 0;
	/**
	 * 1 after a correct answer, 0 while an item is open or when it is skipped or passed with Next;
	 * handed to the complexity calculation.
	 */
	int answerState = -1;
	int wrongCount;
	int isFirstItem;
	/**
	 * Set to 1 only when Skip, not Next, ends the item; reported with it and reset for each new
	 * item.
	 */
	int isSkipped = 0;
	ArrayList<TextView> factViews;

	public int textColorId;

	AppFactsGameActionActivityCountDownTimer countDownTimer;

    /**
     * Marks the facts behind the expected answer after a wrong one, in bold with the progress
     * colour. For action 24101 it picks type 1 if any fact has it, else type 0. For the four
     * listed actions a type-2 or type-3 fact wins outright; otherwise more than two facts of type
     * 1 or of type 0 select that type. Any other action highlights type 0.
     */
    void highlightFactsByType(){
		int factsType = -1;
		if(actionId == 24101){
			factsType = 0;
			// The loop variable shadows the field, so this.index selects the item while index
			// walks its facts.
			for(int index = 0; index < factViews.size(); index++){
				if(factsList.get(this.index).getFactsTypeList()[index] == 1){
					factsType = 1;
					break;
				}
			}
		}else if(actionId == 51122 ||
				actionId == 51152 ||
				actionId == 53122 ||
				actionId == 53152){
			// With at most five facts, at most one of these counts can pass two; e.g. types
			// [1,0,1,1,0] reach a third 1 at position 3, so positions 0, 2 and 3 are highlighted.
			int factTrueCount = 0; 
			int factFalseCount = 0;
			for(int index = 0; index < factViews.size(); index++){
				if(factsList.get(this.index).getFactsTypeList()[index] == 2 ||
						factsList.get(this.index).getFactsTypeList()[index] == 3){
					factsType = factsList.get(this.index).getFactsTypeList()[index];
					break;
				}else if(factsList.get(this.index).getFactsTypeList()[index] == 1){
					factTrueCount++;
					if(factTrueCount > 2){
						factsType = 1;
					}
				}else if(factsList.get(this.index).getFactsTypeList()[index] == 0){
					factFalseCount++;
					if(factFalseCount > 2){
						factsType = 0;
					}
				}
			}
		}else{
			factsType = 0;
		}
		// -1 means no type passed its threshold, so nothing is highlighted.
		if(factsType != -1){
			for(int index = 0; index < factViews.size(); index++){
				if(factsList.get(this.index).getFactsTypeList()[index] == factsType){
					factViews.get(index).setTextColor(this.getResources().getColor(R.color.app_habit_progress_color));
					factViews.get(index).setTypeface(Typeface.DEFAULT_BOLD);
				}
			}
		}
    }
    
    /**
     * Scores and logs the item at index, once per item: on a correct answer from the click
     * listener, or from the Skip/Next button; it must run before setScreenViews advances the
     * index.
     */
    public void calculateComplexity(){
		endTime = System.currentTimeMillis();
		// Whole seconds since the item was staged; integer division drops the rest, so 4700 ms
		// becomes 4.
		elapsedTime = (endTime - startTime) / 1000;
		points = LifeGames.factsGamePoints(factsList.get(index));
		correctPoints += points[0];
		totalPoints += points[1];

		LifeGames.LogComplexity logComplexity = SUICommon.calculateComplexity(traitId, actionId, levelId, complexity, points, elapsedTime, answerState);
		// The third argument flags create mode; the returned pair replaces logId for the next
		// item.
		if (isCreateMode == 1) {
			logId = logComplexity.log(logId[0], logId[1], 1);
		} else {
			logId = logComplexity.log(logId[0], logId[1], 0);
		}

		// Only the first item of the round is reported as first.
		if(index == 0){
			isFirstItem = 1;
		}else{
			isFirstItem = 0;
		}
		// A failed report is printed and ignored, so the round still advances.
		try{
            LifeReport.reportFactsGame(traitId, actionId, levelId, complexity, isFirstItem, factsList.get(index), isSkipped, elapsedTime);
        }catch(Exception exception){
            exception.printStackTrace();
        }
    }
    
    /**
     * Drops the screen's references to views, listener, items and timer, and releases the music
     * player; it runs when the round ends or on back press, after which these fields are null.
     */
    public void clearActivityObjects(){
        if(noButton != null){
        	noButton = null;
        }
        if(yesButton != null){
        	yesButton = null;
        }
        if(recyclerView != null){
        	recyclerView = null;
        }
        if(skipButton != null){
        	skipButton = null;
        }
        if(factView != null){
        	factView = null;
        }
        if(questionView != null){
        	questionView = null;
        }
        if(storyView != null){
        	storyView = null;
        }
        if(scrollView != null){
        	scrollView = null;
        }
        if(mainLayout != null){
        	mainLayout = null;
        }
        appMusic.release();
        appMusic = null;
        if(factViews != null){
        	factViews = null;
        }
        if(optionClickListener != null){
        	optionClickListener = null;
        }
        if(factsList != null){
        	factsList = null;
        }
        if(countDownTimer != null){
        	countDownTimer = null;
        }
    }

    @Override
	public void onBackPressed() {
		// The timer is cancelled first because its onFinish reads the view fields that
		// clearActivityObjects nulls.
		if(countDownTimer != null){
			countDownTimer.cancel();
		}
		clearActivityObjects();

		super.onBackPressed();
    }

	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sets the shared LifeLiteral context to the application context before the LifeGames
		// calls below.
		LifeLiteral.CONTEXT = getApplicationContext();
        if(savedInstanceState == null){
			Intent intent = getIntent();
			traitId = intent.getIntExtra("traitId", -1);
			actionId = intent.getIntExtra("actionId", -1);
			levelId = intent.getIntExtra("levelId", -1);
			complexity = intent.getIntExtra("complexity", -1);
			complexityScale = intent.getIntExtra("complexityScale", -1);
			stimuliCount = intent.getIntExtra("stimuliCount", -1);
			logId = intent.getIntArrayExtra("logId");
			isCreateMode = intent.getIntExtra("isCreateMode", isCreateMode);

			if(factsList == null){
				factsList = new ArrayList<>();
				// Keeps asking for the remaining count until stimuliCount items are loaded. In
				// create mode an empty list stops the loop; in any mode a call that adds nothing
				// stops it, and the round uses the items loaded so far.
				while(stimuliCount > factsList.size()){
					int innerStimuliCount = stimuliCount - factsList.size();
					int previousSize = factsList.size();
					// In create mode the level is fixed at 1, and the complexity is 1 for actions
					// 24101 and 35112 and 2 for the rest.
					if(isCreateMode == 1) {
						if (actionId == 24101 || actionId == 35112) {
							factsList.addAll(LifeGames.factsGameInitItems(actionId, 1, 1, innerStimuliCount, isCreateMode));
						} else {
							factsList.addAll(LifeGames.factsGameInitItems(actionId, 1, 2, innerStimuliCount, isCreateMode));
						}
						if(factsList.size() == 0){
							break;
						}
					} else {
						factsList.addAll(LifeGames.factsGameInitItems(actionId, levelId, complexity, innerStimuliCount, isCreateMode));
					}
					if(factsList.size() == previousSize){
						// E.g. asking for 10 and getting 6, then 0, leaves stimuliCount at 6; if
						// nothing loads at all, stimuliCount is kept and setScreenViews shows the
						// empty-list alert.
						if(factsList.size() > 0){
							stimuliCount = factsList.size();
						}
						break;
					}
				}
			}
            // The random id picks matching background, text colour and button drawables below; it
            // is saved so a recreated screen keeps the same look.
            backgroundId = SUICommon.getScreenBackgroundRandomId();
            transparentId = SUICommon.getTransparentBackgroundRandomId();
        }else{
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            levelId = savedInstanceState.getInt("levelId");
            complexity = savedInstanceState.getInt("complexity");
            complexityScale = savedInstanceState.getInt("complexityScale");
            stimuliCount = savedInstanceState.getInt("stimuliCount");
            correctCount = savedInstanceState.getInt("correctCount");
            correctPoints = savedInstanceState.getFloat("correctPoints");
            totalPoints = savedInstanceState.getFloat("totalPoints");
            logId = savedInstanceState.getIntArray("logId");
            // The saved index was already stepped back by onPause, so the setScreenViews call in
            // onResume redisplays the same item.
            index = savedInstanceState.getInt("count");
            factsList = savedInstanceState.getParcelableArrayList("predictionList");
            backgroundId = savedInstanceState.getInt("backGroundId");
            transparentId = savedInstanceState.getInt("transparentId");
            isCreateMode = savedInstanceState.getInt("isCreateMode");
        }
       
        // With no items the views are never bound, and setScreenViews can only show the alert or
        // end the round.
        if(factsList.size() > 0) {
        	int facsViewLayoutId = 0;
        	// The fact count of the first item picks the layout, and every later item is read
        	// through the number of fact views bound here.
        	switch(factsList.get(0).getFacts().length){
        		case 2:
        			facsViewLayoutId = R.layout.app_facts_game_action_with_two_facts_layout;
        			setContentView(R.layout.app_facts_game_action_with_two_facts_layout);
        			break;
        		case 3:
        			facsViewLayoutId = R.layout.app_facts_game_action_with_three_facts_layout;
        			setContentView(R.layout.app_facts_game_action_with_three_facts_layout);
        			break;
        		case 4:
        			facsViewLayoutId = R.layout.app_facts_game_action_with_four_facts_layout;
        			setContentView(R.layout.app_facts_game_action_with_four_facts_layout);
        			break;
        		case 5:
        			facsViewLayoutId = R.layout.app_facts_game_action_with_five_facts_layout;
        			setContentView(R.layout.app_facts_game_action_with_five_facts_layout);
        			break;
        	}
        	
    		mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
    		storyView = (TextView)findViewById(R.id.storyView);
    		factView = (TextView)findViewById(R.id.factView);
    		scrollView = (ScrollView)findViewById(R.id.scroll_view);
    		factViews = new ArrayList<>();
            // One view per fact of the first item, from fact_one onward.
            factViews.add(0, (TextView)findViewById(R.id.fact_one));
            factViews.add(1, (TextView)findViewById(R.id.fact_two));
            switch(factsList.get(0).getFacts().length){
        		case 3:
        			factViews.add(2, (TextView)findViewById(R.id.fact_three));
        			break;
        		case 4:
        			factViews.add(2, (TextView)findViewById(R.id.fact_three));
                    factViews.add(3, (TextView)findViewById(R.id.fact_four));
        			break;
        		case 5:
                    factViews.add(2, (TextView)findViewById(R.id.fact_three));
                    factViews.add(3, (TextView)findViewById(R.id.fact_four));
                    factViews.add(4, (TextView)findViewById(R.id.fact_five));
        			break;
            }
    		questionView = (TextView)findViewById(R.id.question);
    		yesButton = (Button)findViewById(R.id.yes_btn);
    		noButton = (Button)findViewById(R.id.no_btn);
    		skipButton = (TextView)findViewById(R.id.skipButton);
    		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    		layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
    		recyclerView.setLayoutManager(layoutManager);
    		
            // the tag is the answer value reported for the button
            yesButton.setTag(Integer.valueOf(0));
            noButton.setTag(Integer.valueOf(1));
            
    		Resources resources = getResources();
            appMusic = new AppMusic(AppFactsGameActionActivity.this);
            optionClickListener = new AppFactsGameActionActivityOptionClickListener(AppFactsGameActionActivity.this);
            
            yesButton.setOnClickListener(optionClickListener);
            noButton.setOnClickListener(optionClickListener);
            
            // Resources are looked up by name, so background_N, app_fact_text_color_N and
            // new_yesno_button_N must exist for every id N the random pick can return.
            String backgroundResId = "@drawable/background_" + backgroundId;
            int resourceId = resources.getIdentifier(backgroundResId, "drawable", getApplicationContext().getPackageName());
            mainLayout.setBackgroundResource(resourceId);

			String colorResId = "@color/app_fact_text_color_" + backgroundId;
            textColorId = resources.getIdentifier(colorResId, "color", getApplicationContext().getPackageName());
    		skipButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Skip marks the item skipped with user answer -5; after a wrong answer
						// the same button reads Next and only moves on. Either way the item is
						// logged with answerState 0 and the next one is staged.
						if(skipButton.getText().toString().contains("Skip")){
							skipButton.setEnabled(false);
						    factsList.get(index).setUserAnswer(-5);
						    isSkipped = 1;
						}
						answerState = 0;
						calculateComplexity();
						setScreenViews();
					}
				});
        }
    }
    
	@Override
	public void onPause() {
		super.onPause();
		
		// Stepped back because onResume calls setScreenViews, which steps forward, so returning
		// shows the current item again instead of skipping it; any pending reveal or advance timer
		// is cancelled.
		index--;
		if(countDownTimer != null){
			countDownTimer.cancel();
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		// The round runs only when SUICommon.firstRunForDay allows it; otherwise the screen
		// closes.
		if(SUICommon.firstRunForDay(this)){
			setScreenViews();
		}else{
            finish();
        }
	}

	@Override
    protected void onSaveInstanceState(Bundle outState){
        // Keys must match those read in onCreate; the item list goes under predictionList and the
        // index under count.
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putInt("levelId", levelId);
        outState.putInt("complexity", complexity);
        outState.putInt("complexityScale", complexityScale);
        outState.putInt("stimuliCount", stimuliCount);
        outState.putInt("correctCount", correctCount);
        outState.putFloat("correctPoints", correctPoints);
        outState.putFloat("totalPoints", totalPoints);
        outState.putIntArray("logId", logId);
        outState.putInt("count", index);
        outState.putParcelableArrayList("predictionList", factsList);
        outState.putInt("backGroundId", backgroundId);
        outState.putInt("transparentId", transparentId);
        outState.putInt("isCreateMode", isCreateMode);
    }
	
	/**
	 * Steps to the next item and either ends the round or stages that item with everything hidden,
	 * leaving the reveal to the timer chain.
	 */
	@SuppressLint("SetTextI18n")
	public void setScreenViews(){
		index++;
		if(index >= stimuliCount){
			Intent intent = new Intent(AppFactsGameActionActivity.this, ProceedScreenActivity.class);
            intent.putExtra("traitId", traitId);
            intent.putExtra("actionId", actionId);
            intent.putExtra("levelId", levelId);
            intent.putExtra("complexity", complexity);
            intent.putExtra("complexityScale", complexityScale);
			// The proceed screen gets summed points, not item counts: correctPoints as
			// correctCount and totalPoints as stimuliCount, both truncated to int.
			intent.putExtra("correctCount", (int)correctPoints);
            intent.putExtra("stimuliCount", (int)totalPoints);
            intent.putExtra("logId", logId);
			intent.putExtra("isLogged", true);

			if(isCreateMode == 1){
					intent.putExtra("position", 3);
			}

			startActivity(intent);
			clearActivityObjects();
			finish();
		}else{
			if(factsList.size() > 0){
				// The logged elapsed time counts from here, so it includes the three reveal
				// delays.
				startTime = System.currentTimeMillis();
				skipButton.setEnabled(true);
				skipButton.setText("Skip");
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			
            	yesButton.setText(factsList.get(index).getAnswerOptions()[0]);
            	noButton.setText(factsList.get(index).getAnswerOptions()[1]);
            	
				// -1 is opaque white as an ARGB int.
				yesButton.setTextColor(-1);
				noButton.setTextColor(-1);
				
				// Per-item flags are reset so a skip or Next on this item starts from an
				// unanswered state.
				answerState = 0;
				isSkipped = 0;
	            
				String btnResId = "@drawable/new_yesno_button_" + backgroundId;

	            Resources resources = getResources();
	            int resourceId = resources.getIdentifier(btnResId, "drawable", getApplicationContext().getPackageName());
	            // Backgrounds are rebuilt for each item because an earlier answer replaced the
	            // clicked button's background with the green or red drawable.
	            yesButton.setBackground(new BitmapDrawable(getResources(), SUICommon.roundCornerImage(BitmapFactory.decodeResource(getResources(),resourceId), true)));
	            noButton.setBackground(new BitmapDrawable(getResources(), SUICommon.roundCornerImage(BitmapFactory.decodeResource(getResources(),resourceId), true)));

				storyView.setText(factsList.get(index).getStory());
                factView.setText( factsList.get(index).getLabelText() + " :");
                
            	String[] resulturl = factsList.get(index).getAnswerOptions();
            		// With five options each label is split into lines: spaces become line breaks
            		// and a single word gets a trailing one, so "Very likely" spans two lines and
            		// "No" gains an empty second line.
            		if(resulturl.length == 5){
            			for (int i=0;i<resulturl.length;i++){
            				if(resulturl[i].contains(" ")){
            					resulturl[i] = resulturl[i].replaceAll(" ", "\n");
            				}else{
            					resulturl[i] = resulturl[i] + "\n";
            				}
            		}
            	}
            	answerOptionList = Arrays.asList(resulturl);
            	
            	factsAdapter = new FactsAdapter(this, answerOptionList, index);
                recyclerView.setAdapter(factsAdapter);
                recyclerView.invalidate();
                
                // Facts are filled in but stay invisible until the last reveal step; normal weight
                // and the screen's text colour undo any earlier highlight.
                for(int index = 0; index < factViews.size(); index++){
                    factViews.get(index).setText(factsList.get(this.index).getFacts()[index]);
					factViews.get(index).setTextColor(getResources().getColor(textColorId));
					factViews.get(index).setTypeface(null, Typeface.NORMAL);
                    factViews.get(index).setVisibility(4);
                }

                questionView.setText(factsList.get(index).getQuestion());

                // 4 is View.INVISIBLE, so hidden views keep their space and the layout does not
                // shift as parts appear.
                storyView.setVisibility(4);
				factView.setVisibility(4);
				questionView.setVisibility(4);
                
                yesButton.setVisibility(4);
                noButton.setVisibility(4);
                recyclerView.setVisibility(4);
	           
                // Skip is dimmed and both answers are disabled until the third timer step enables
                // them.
                skipButton.setEnabled(false);
                skipButton.setAlpha(0.3f);
				yesButton.setEnabled(false);
				noButton.setEnabled(false);

				// Phase 0 with the story view starts the reveal chain: story, then label, then the
				// question with the facts and answer controls, countDownMillis apart.
				int countDownMillis = this.countDownMillis;
				countDownTimer = new AppFactsGameActionActivityCountDownTimer(AppFactsGameActionActivity.this, countDownMillis, countDownMillis, storyView, 0);
				countDownTimer.start();
				
			}else if(factsList.size() == 0){
				// An empty item list can only end the screen: dismissing the alert finishes it.
				AlertDialog alertDialog = new AlertDialog.Builder(AppFactsGameActionActivity.this).create();
				alertDialog.setCancelable(false);
				alertDialog.setTitle("Alert");
				alertDialog.setMessage("Please add sufficient text and try again.");
				alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    	dialog.dismiss();
						finish();
				  }});
				alertDialog.show();
			}
			
		}
	}
}
