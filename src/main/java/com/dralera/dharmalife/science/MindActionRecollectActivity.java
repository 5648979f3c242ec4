/*
 * Offers two recollect entries for a trait: statements, which opens RecollectStatementActivity,
 * and the general recollect list, which opens RecollectActivity. onCreate loads the ids and title
 * from the intent or from saved state and labels the first entry by traitId. Both entries forward
 * the same five extras.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class MindActionRecollectActivity extends Activity implements View.OnClickListener {

	/**
	 * These are read in onCreate with -1 defaults and passed on unchanged to both target screens.
	 */
	public int traitId, actionId, levelId,actionSubType;
	TextView statementButton, recollectButton;
	public String title;
	/**
	 * This is set only for traitId 4 or 9; for any other trait it stays null when passed to
	 * setText.
	 */
	String statementSubtitle;

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {
		Intent intent;
		// Each branch only picks the target activity. A click from any other view returns before
		// an intent is built, so the extras below are shared by both targets.
		switch (v.getId()) {
			case R.id.textView_1:
				intent = new Intent(MindActionRecollectActivity.this, RecollectStatementActivity.class);
				break;
			case R.id.textView_2:
				intent = new Intent(MindActionRecollectActivity.this, RecollectActivity.class);
				break;
			default:
				return;
		}
		intent.putExtra("traitId", traitId);
		intent.putExtra("actionId", actionId);
		intent.putExtra("levelId", levelId);
		intent.putExtra("title", title);
		intent.putExtra("actionSubType", actionSubType);
		startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh start reads the intent extras; after recreation the same keys come from the
		// bundle written by onSaveInstanceState.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			title = intent.getStringExtra("title");
			traitId = intent.getIntExtra("traitId", -1);
			actionId = intent.getIntExtra("actionId", -1);
			levelId = intent.getIntExtra("levelId", -1);
			actionSubType = intent.getIntExtra("actionSubType", -1);
		} else {
			traitId = savedInstanceState.getInt("traitId");
			actionId = savedInstanceState.getInt("actionId");
			levelId = savedInstanceState.getInt("levelId");
			title = savedInstanceState.getString("title");
			actionSubType = savedInstanceState.getInt("actionSubType");
		}
		// On recreation, the values are read from the saved state above, so title is set when
		// it is shown here.
		getActionBar().setTitle(title);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		setContentView(R.layout.activity_mind_action_recollect);

		statementButton = (TextView) findViewById(R.id.textView_1);
		recollectButton = (TextView) findViewById(R.id.textView_2);
		// Trait 4 and trait 9 get different labels for the statement entry.
		if(traitId == 4){
			statementSubtitle = "Encouraging Statements";
			
		}else if(traitId == 9){
			statementSubtitle = "Positive Self Statement";
			
		}
		
		statementButton.setText(statementSubtitle);
		statementButton.setOnClickListener(this);
		recollectButton.setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item is reported as handled by returning true; only the up arrow finishes the
		// screen, and other items do nothing.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
		}
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These use the same keys onCreate reads on recreation.
		outState.putInt("traitId", traitId);
		outState.putInt("actionId", actionId);
		outState.putInt("levelId", levelId);
		outState.putString("title", title);
		outState.putInt("actionSubType", actionSubType);
	}
}
