/*
 * Each instance runs one round. onCreate restores the play's counters from the intent, or picks
 * the persons on the first round, and sizes this round's batch. onResume shows the first person,
 * and each further call of setScreenViews shows the next one. Once the batch is full, it builds
 * the questions for it, adds their count to totalCount, starts the questions screen with every
 * counter, the person list and the questions, and finishes. numOfPersonsIntroduced is the index
 * into persons carried from round to round, and status turns 1 on the last round.
 */
package com.dralera.dharmalife.science.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.games.LifeGameWordAssociation;
import com.dralera.database.games.LifeGameWordAssociationQuestions;
import com.dralera.dharmalife.science.R;

import dharma.common.SUICommon;

import java.util.ArrayList;

/**
 * Introduces new persons one at a time (picture first, the name slides in after stepDelay), a
 * batch per round; then DepressionNewMemoryActionActivityTwo asks who each of them was. Two comes
 * back here for the next batch until every stimulus has been introduced (status 1).
 */
public class DepressionNewMemoryActionActivityOne extends Activity
{
	int traitId;
	int actionId;
	int levelId;
	int complexity;
	int complexityScale;
	int stimuliCount;
	int correctCount;
	int totalCount;
	int status;
	int numOfPersonsIntroduced;
	/**
	 * These two ids feed the first-round item query; a missing extra falls back to {-1, -1}.
	 */
	int[] logId = {-1, -1};
	ArrayList<LifeGameWordAssociation> persons;
	/** Persons introduced in this round; Two asks about these. */
	ArrayList<LifeGameWordAssociation> batch = new ArrayList<LifeGameWordAssociation>();
	int batchSize;

	ImageView personView;
	TextView nameView;
	TextView counterView;
	DepressionNewMemoryActionActivityOneCountDownTimer countDownTimer;
	/** Milliseconds before the name slides in; the person stays stepDelay * 4 more. */
	int stepDelay = 1000;

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LifeLiteral.CONTEXT = getApplicationContext();
		Intent intent = getIntent();
		traitId = intent.getIntExtra("traitId", -1);
		actionId = intent.getIntExtra("actionId", -1);
		levelId = intent.getIntExtra("levelId", -1);
		complexity = intent.getIntExtra("complexity", -1);
		complexityScale = intent.getIntExtra("complexityScale", -1);
		stimuliCount = intent.getIntExtra("stimuliCount", -1);
		logId = intent.getIntArrayExtra("logId");
		if (logId == null)
			logId = new int[] {-1, -1};
		// Clamped at zero, so a negative count passed in never lowers the running totals.
		correctCount = Math.max(0, intent.getIntExtra("correctCount", 0));
		totalCount = Math.max(0, intent.getIntExtra("totalCount", 0));
		status = intent.getIntExtra("status", -1);
		persons = intent.getParcelableArrayListExtra("personsList");
		numOfPersonsIntroduced = intent.getIntExtra("numOfPersonsIntroduced", 0);
		// A saved state wins over the intent. It holds the count before the interrupted batch, so
		// a recreated screen restarts that round.
		if (bundle != null)
			numOfPersonsIntroduced = bundle.getInt("numOfPersonsIntroduced", numOfPersonsIntroduced);
		// the persons of the whole play are picked once, on the first round
		if (persons == null)
		{
			persons = LifeGames.wordAssociationInitItems(logId[0], logId[1]);
			if (persons.size() > stimuliCount)
				persons = new ArrayList<LifeGameWordAssociation>(persons.subList(0, stimuliCount));
		}
		// Caps stimuliCount at the persons actually available, so the index used in setScreenViews
		// stays in range.
		if (stimuliCount > persons.size())
			stimuliCount = persons.size();
		// A round introduces complexityScale persons (at least one); a last person is never left
		// alone for a round of its own.
		batchSize = Math.max(1, complexityScale);
		// Example with stimuliCount 7 and complexityScale 3: in round one, left is 7 and 7-3=4, so
		// the batch stays 3. In round two, left is 4 and 4-3=1, which is below 2, so the batch
		// becomes 4 and status becomes 1.
		int left = stimuliCount - numOfPersonsIntroduced;
		if (left - batchSize < 2)
		{
			batchSize = left;
			status = 1;
		}

		setContentView(R.layout.depression_new_memory_action_activity_one_layout);
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		mainLayout.setBackgroundResource(getResources().getIdentifier("background_" + SUICommon.getScreenBackgroundRandomId(), "drawable", getPackageName()));
		personView = (ImageView) findViewById(R.id.imgLogo);
		nameView = (TextView) findViewById(R.id.nameView);
		counterView = (TextView) findViewById(R.id.counterView);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saves the count before this round's batch, so after recreation the whole batch is shown
		// again from its first person instead of being skipped.
		outState.putInt("numOfPersonsIntroduced", numOfPersonsIntroduced - batch.size());
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// When firstRunForDay is false, the round does not go on and the screen just closes.
		if (SUICommon.firstRunForDay(this))
			setScreenViews();
		else
			finish();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Stops the pending timer while the screen is not in front.
		if (countDownTimer != null)
			countDownTimer.cancel();
	}

	@Override
	public void onBackPressed()
	{
		if (countDownTimer != null)
			countDownTimer.cancel();
		super.onBackPressed();
	}

	/**
	 * Shows the next person of this round, or hands the round over to the questions screen.
	 */
	public void setScreenViews()
	{
		// personView is nulled after the hand-over, so a late call after finish does nothing.
		if (personView == null)
			return;
		if (batch.size() < batchSize)
		{
			// numOfPersonsIntroduced is the index of the next person and keeps counting across
			// rounds, not just within this batch.
			LifeGameWordAssociation person = persons.get(numOfPersonsIntroduced);
			batch.add(person);
			numOfPersonsIntroduced++;
			int resId = getResources().getIdentifier(person.getImageName(), "drawable", getPackageName());
			if (resId != 0)
				personView.setImageResource(resId);
			nameView.setText(person.getWord());
			nameView.setVisibility(View.INVISIBLE);
			counterView.setText("Person " + numOfPersonsIntroduced + " of " + stimuliCount);
			// Each person gets a new timer; onPause and back cancel only the one stored last.
			countDownTimer = new DepressionNewMemoryActionActivityOneCountDownTimer(this, stepDelay, stepDelay, nameView, 1);
			countDownTimer.start();
		}
		else
		{
			ArrayList<LifeGameWordAssociationQuestions> questions = new ArrayList<LifeGameWordAssociationQuestions>();
			LifeGames.wordAssociationQuestions(batch, persons, questions);
			// totalCount grows by each round's questions, so it is a running total over the whole
			// play.
			totalCount += questions.size();
			Intent intent = new Intent(this, DepressionNewMemoryActionActivityTwo.class);
			intent.putExtra("traitId", traitId);
			intent.putExtra("actionId", actionId);
			intent.putExtra("levelId", levelId);
			intent.putExtra("complexity", complexity);
			intent.putExtra("complexityScale", complexityScale);
			intent.putExtra("stimuliCount", stimuliCount);
			intent.putExtra("logId", logId);
			intent.putExtra("correctCount", correctCount);
			intent.putExtra("totalCount", totalCount);
			intent.putExtra("status", status);
			// limitCount is only this round's question count, while totalCount covers every round
			// so far.
			intent.putExtra("limitCount", questions.size());
			intent.putExtra("numOfPersonsIntroduced", numOfPersonsIntroduced);
			intent.putParcelableArrayListExtra("personsList", persons);
			intent.putParcelableArrayListExtra("questionsList", questions);
			startActivity(intent);
			personView = null;
			// The screen finishes right after starting the questions screen, so this round does
			// not stay on the back stack.
			finish();
		}
	}
}
