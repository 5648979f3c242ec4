/*
 * Runs the Associate word game: for each word pair the player types any number of shared
 * properties, or skips the pair. onCreate loads the word items, either from the database or from
 * the saved state, and builds the views. Each onResume calls setScreenViews, which moves wordIndex
 * forward by one. Done saves the latest entry through DUINamedFunctionHandler and logs its
 * complexity. Next or Skip adds the pair's result to the running totals and advances. After the
 * last pair, the totals go to the complexity summary activity and this one finishes.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.database.LifeAction;
import com.dralera.database.LifeGames;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.games.LifeGameCreativityWordsGame;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.adapter.CreativityWordAdapter;
import com.dralera.dharmalife.science.fragment.AssociatePreLogsActivity;

import dharma.common.SUICommon;
import dharma.dynamic_uix.content.DUINamedFunctionHandler;

import java.util.ArrayList;

/**
 * @brief This class implements the user interface of Creativity-Associate game.
 */
public class CreativityAssociateActivity extends Activity {

	/* Variables for this class */
	int traitId, actionId, levelId, complexity, complexityScale,
			stimuliCount, correctCount = 0, logId[] = { -1, -1 }, wordIndex = -1, enteredCount = 0, answerMode = 1,
			totalStimuli = -1, totalPoints = 0, correctTotal = 0;
	/**
	 * complexityInput holds {correct, points} for the current pair: {1, 1} after Done and {0, 1}
	 * after a skip; Next adds it to the totals.
	 */
	int[] complexityInput = { -1, -1 };
	ArrayList<LifeGameCreativityWordsGame> wordGameItems;
	/**
	 * The entries typed for the current pair; Next clears the list.
	 */
	ArrayList<String> enteredWords = new ArrayList<String>();
	CreativityWordAdapter wordAdapter;
	ArrayList<Integer> completedWordIds;
	ArrayList<Integer> skippedWordIds;
	TextView firstWordTv, secondWordTv, instructionTv;
	EditText enterTextEt;
	Button doneButton, nextButton;
	long startTimeMillis, endTimeMillis, elapsedSeconds;
	ListView wordListView;
	/* Flag used to detect whether the word was skipped or completed */
	boolean skipped = false;

	/* Holds the log identifier for the game */
	private int nextGameLogId = -1; 
	
	/**
	 * This method displays a new set of shared property concepts.
	 */
	@SuppressLint("SetTextI18n")
	private void setScreenViews() {
		// wordIndex starts at -1, so the first call shows pair 0; with stimuliCount 5, the call
		// made after the fifth pair reaches index 5 and opens the summary.
		wordIndex++;
		if (wordIndex >= stimuliCount) {
			answerMode = correctCount;
			totalStimuli = stimuliCount;

			SUICommon.startAppComplexityOfActionsActivity(this, traitId, actionId,
					levelId, complexity, complexityScale, correctTotal, totalPoints,
					logId, -1L, -1, null, null, null, null, 0, answerMode,
					totalStimuli, completedWordIds,skippedWordIds);
			finish();
		} else {
			skipped = false;
			wordAdapter = new CreativityWordAdapter(enteredWords);
			wordListView.setAdapter(wordAdapter);

			enterTextEt.setText("");
			firstWordTv.setText(wordGameItems.get(wordIndex).getword1());
			secondWordTv.setText(wordGameItems.get(wordIndex).getword2());

			// The button reads Skip until the pair has at least one entry.
			nextButton.setText("Skip");
			if (enteredWords.size() > 0) {
				nextButton.setText("Next");
			}
			startTimeMillis = System.currentTimeMillis();
		}
	}

	/**
	 * Logs the complexity of the current answer; a skipped word is logged with a time of -1.
	 */
	protected void recordComplexity() {
		// Time is counted in whole seconds, and a skip is logged as -1.
		elapsedSeconds = (endTimeMillis - startTimeMillis) / 1000;
		if (skipped) {
			elapsedSeconds = -1;
		}
		LifeGames.LogComplexity lc = SUICommon.calculateComplexity(traitId,
				actionId, levelId, complexity, complexityInput,
				elapsedSeconds, answerMode);

		logId = lc.log(logId[0], logId[1], 0);
	}

	/**
	 * Stores the last entered text (or an empty text when skipped) for the current word pair.
	 */
	protected void saveEnteredText() {
		// When not skipped, the last element of enteredWords is saved, so an entry must be added
		// before this call, as Done does.
		nextGameLogId = DUINamedFunctionHandler.updateUserEnteredTextForWordsGame(actionId,
				complexity, wordGameItems.get(wordIndex).getwordId1(), wordGameItems
						.get(wordIndex).getwordId2(), skipped ? "" : enteredWords
						.get(enteredWords.size() - 1), this, nextGameLogId, skipped);

	}
	
	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The static context is set before any of the database calls below.
		LifeLiteral.CONTEXT = getApplicationContext();

		// Initial creation of the activity.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			traitId = intent.getIntExtra("traitId", -1);
			actionId = intent.getIntExtra("actionId", -1);
			levelId = intent.getIntExtra("levelId", -1);
			complexity = intent.getIntExtra("complexity", -1);
			complexityScale = intent.getIntExtra("complexityScale", -1);
			stimuliCount = intent.getIntExtra("stimuliCount", -1);
			logId = intent.getIntArrayExtra("logId");

			// Populate the list of words
			if (wordGameItems == null) {
				wordGameItems = new ArrayList<LifeGameCreativityWordsGame>();
				// Whole batches are appended until the list holds at least stimuliCount items;
				// only the first stimuliCount items are shown.
				while (stimuliCount > wordGameItems.size()) {
					wordGameItems.addAll(LifeGames.creativityWordsGameInitItems(
							traitId, actionId, levelId, complexity, stimuliCount));
				}
			}
		} else {
			traitId = savedInstanceState.getInt("traitId");
			actionId = savedInstanceState.getInt("actionId");
			levelId = savedInstanceState.getInt("levelId");
			complexity = savedInstanceState.getInt("complexity");
			complexityScale = savedInstanceState.getInt("complexityScale");
			stimuliCount = savedInstanceState.getInt("stimuliCount");
			correctCount = savedInstanceState.getInt("correctCount");
			correctTotal = savedInstanceState.getInt("correctTotal");
			totalPoints = savedInstanceState.getInt("totalPoints");
			nextGameLogId = savedInstanceState.getInt("nextGameLogId", -1);
			logId = savedInstanceState.getIntArray("logId");
			wordIndex = savedInstanceState.getInt("count");
			wordGameItems = savedInstanceState.getParcelableArrayList("objectList");
			enteredWords = savedInstanceState.getStringArrayList("wordArrayList");
		}

		// Request the action bar window feature.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		// Enable the back button on the action bar
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Update the action bar with the name of the action
		LifeAction action = new LifeAction(actionId, 1);
		// If the display name lookup throws, the default title stays.
		try {
			getActionBar().setTitle(action.getDisplayName());
			action.getDisplayName();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Set up the UI components of this activity
		setContentView(R.layout.activity_creativity_word);

		instructionTv = (TextView) findViewById(R.id.instructionTV);
		firstWordTv = (TextView) findViewById(R.id.first_word);
		secondWordTv = (TextView) findViewById(R.id.second_word);
		enterTextEt = (EditText) findViewById(R.id.enter_text);
		doneButton = (Button) findViewById(R.id.done_btn);
		nextButton = (Button) findViewById(R.id.nxt_btn);
		wordListView = (ListView) findViewById(R.id.scrollable_layout);

		instructionTv
		.setText("Find the shared properties between the two concepts and type it down below.");

		doneButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SetTextI18n")
			@Override
			public void onClick(View v) {
				// Spaces are removed before the length check, so input made only of spaces does
				// nothing.
				if (enterTextEt.getText().toString().replaceAll(" ", "").length() > 0) {
					endTimeMillis = System.currentTimeMillis();
					nextButton.setText("Next");

					View view = getCurrentFocus();
					if (view != null) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
					// The text is stored as typed, without trimming.
					enteredWords.add(enterTextEt.getText().toString());
					wordAdapter = new CreativityWordAdapter(enteredWords);
					wordListView.setAdapter(wordAdapter);

					enterTextEt.setText("");
					complexityInput[0] = 1;
					complexityInput[1] = 1;
					answerMode = 1;
					// The entry is saved first, then its complexity is logged with answer mode 1.
					saveEnteredText();
					recordComplexity();
				}
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("SyntheticAccessor")
			public void onClick(View v) {
				if (wordIndex < stimuliCount) {

					// This concept was skipped
					if (enteredWords.size() == 0) {
						skipped = true;
						complexityInput[0] = 0;
						complexityInput[1] = 1;
						answerMode = 0;
						saveEnteredText();
						recordComplexity();
					}
					enteredCount += enteredWords.size();
					enteredWords.clear();
					// Each pair adds at most one correct point, whatever the number of entries;
					// for example, two answered pairs and one skipped pair give correctTotal 2 and
					// totalPoints 3.
					correctTotal += complexityInput[0];
					totalPoints += complexityInput[1];
				}
				// Resetting the id makes the first save for the next pair open a new log.
				nextGameLogId = -1;
				setScreenViews();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The rounds played before open on their own page once there are any.
		if (DUINamedFunctionHandler.getPrevLogInfoForWordsGame(actionId, levelId, this) > 0)
			menu.add(Menu.NONE, R.id.game_previous_logs, Menu.NONE, "Previous logs");
		return true;
	}

	/**
	 * This method is required for actionbar menu response.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.game_previous_logs:
			// Opens the page of earlier rounds for this trait and action.
			startActivity(new Intent(this, AssociatePreLogsActivity.class).putExtra("traitId", traitId)
					.putExtra("actionId", actionId).putExtra("title", "Previous logs"));
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// When firstRunForDay returns true, the next pair is shown; otherwise the activity closes.
		if (SUICommon.firstRunForDay(this)) {
			setScreenViews();
		} else {
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("traitId", traitId);
		outState.putInt("actionId", actionId);
		outState.putInt("levelId", levelId);
		outState.putInt("complexity", complexity);
		outState.putInt("complexityScale", complexityScale);
		outState.putInt("stimuliCount", stimuliCount);
		outState.putInt("correctCount", correctCount);
		outState.putInt("correctTotal", correctTotal);
		outState.putInt("totalPoints", totalPoints);
		outState.putInt("nextGameLogId", nextGameLogId);
		outState.putIntArray("logId", logId);
		// The field goes down by one before it is saved; after restore,
		// onResume adds one and shows the saved pair again.
		outState.putInt("count", --wordIndex);
		outState.putParcelableArrayList("objectList", wordGameItems);
		outState.putStringArrayList("wordArrayList", enteredWords);
	}
}
