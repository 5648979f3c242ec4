/*
 * Lists trigger items for one trait and action. On a fresh start it loads the starting items from
 * LifeGames, and after recreation it restores the list from the saved bundle. A footer button ends
 * the screen with RESULT_OK and an "Others" extra of -1. onStart and onStop keep an elapsed-time
 * counter in the "START_TIME" preferences, the same keys WeighedTriggeredListActivity uses, so
 * time is counted only while such a screen is visible.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dralera.database.LifeGames;
import com.dralera.database.games.LifeGameJournalingBiasUserTriggersData;
import com.dralera.dharmalife.science.adapter.TriggeredItemListAdapter;

import java.util.ArrayList;

public class TriggeredItemListActivity extends Activity {
	public int traitId;
	int actionId;
	ListView triggeredListView;
	TriggeredItemListAdapter adapter;
	String title;
	int actionType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			traitId = intent.getIntExtra("traitId", -1);
			actionId = intent.getIntExtra("actionId", -1);
			title = intent.getStringExtra("title");
			actionType = intent.getIntExtra("actionType", -1);
			if (triggersList == null) {
				triggersList = new ArrayList<LifeGameJournalingBiasUserTriggersData>();
			}
		} else {
			traitId = savedInstanceState.getInt("traitId");
			actionId = savedInstanceState.getInt("actionId");
			title = savedInstanceState.getString("title");
			actionType = savedInstanceState.getInt("actionType", -1);
			triggersList = savedInstanceState.getParcelableArrayList("journalingBiasUserTriggersList");
		}
		super.onCreate(savedInstanceState);
		getActionBar().setTitle(title);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		setContentView(R.layout.triggered_item_listview);
		// This lookup in the content layout is replaced below by the footer's button, which is the
		// one that gets the click listener.
		othersButton = (Button) findViewById(R.id.othersButton);
		triggeredListView = (ListView) findViewById(R.id.triggeredListView);
		ArrayList<LifeGameJournalingBiasUserTriggersData> initList = LifeGames.journalingBiasUserTriggersInitItems(traitId, actionId);
		// The starting items are added only on a fresh start; a restored list already holds them.
		if (savedInstanceState == null) {
			triggersList.addAll(initList);
		}

		adapter = new TriggeredItemListAdapter(TriggeredItemListActivity.this, triggersList, null);
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout footerView = (LinearLayout) inflater.inflate(R.layout.footer_list_view_item, null);
		othersButton = (Button) footerView.findViewById(R.id.othersButton);

		// The footer is added before setAdapter, which older platform versions require for
		// addFooterView.
		triggeredListView.addFooterView(footerView);
		triggeredListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		othersButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent result = new Intent();
				// The caller gets RESULT_OK with "Others" set to -1 and no item data.
				result.putExtra("Others", -1);
				setResult(RESULT_OK, result);
				finish();
			}
		});
	}

	/**
	 * Holds the starting items on a fresh start or the restored list on recreation; the adapter
	 * shows this same list, and it is parcelled on save.
	 */
	ArrayList<LifeGameJournalingBiasUserTriggersData> triggersList;
	Button othersButton;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("traitId", traitId);
		outState.putInt("actionId", actionId);
		outState.putString("title", title);
		outState.putInt("actionType", actionType);
		outState.putParcelableArrayList("journalingBiasUserTriggersList", triggersList);
	}

	@SuppressLint("ApplySharedPref")
	@Override
	protected void onStart() {
		super.onStart();
		// Shared timer across activities. TEMP_VAL1 = -1 means no start was ever recorded.
		// TEMP_VAL1 otherwise holds elapsed ms. TEMP_VAL2 = 1 means an elapsed value is waiting to
		// be resumed, or that the stop of the screen this one replaced must not pause the timer.
		SharedPreferences sPreferences = getSharedPreferences("START_TIME", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sPreferences.edit();

		long tempVal_1 = sPreferences.getLong("TEMP_VAL1", -1);
		long tempVal_2 = sPreferences.getLong("TEMP_VAL2", 0);
		long start_time = sPreferences.getLong("START_TIME", 0);

		// No start recorded yet, so the clock begins now. Example: at 1000 ms START_TIME becomes
		// 1000 and TEMP_VAL1 becomes 0; a stop at 5000 with TEMP_VAL2 0 then stores 4000 and sets
		// TEMP_VAL2 to 1.
		if (tempVal_1 == -1) {
			mEditor.putLong("START_TIME", System.currentTimeMillis());
			mEditor.putLong("TEMP_VAL1", 0);
			mEditor.putLong("TEMP_VAL2", tempVal_2);
		} else {
			// shift the start time by the run time stored at the last stop
			if (tempVal_2 == 1) {
				// Example: with 4000 ms stored and a start at 9000, START_TIME becomes 5000, so
				// the next stop measures 4000 plus the new visible time.
				start_time = System.currentTimeMillis() - tempVal_1;
			}
			mEditor.putLong("START_TIME", start_time);
			mEditor.putLong("TEMP_VAL1", tempVal_1);
			// When this screen replaces one still running, the flag is 0 and becomes 1. The older
			// screen's onStop, which the platform runs after this onStart, then leaves the stored
			// time untouched and writes 0 back.
			mEditor.putLong("TEMP_VAL2", tempVal_2 == 1 ? 0 : 1);
		}
		// commit writes to disk before returning; the annotation silences the lint hint to use
		// apply instead.
		mEditor.commit(); // saves the state information about the app when it runs

	}

	@SuppressLint("ApplySharedPref")
	@Override
	protected void onStop() {
		super.onStop();
		SharedPreferences sPreferences = getSharedPreferences("START_TIME", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sPreferences.edit();

		long tempVal_1 = sPreferences.getLong("TEMP_VAL1", -1);
		long appStatus = 0;
		long tempVal_2 = sPreferences.getLong("TEMP_VAL2", 0);
		long start_time = sPreferences.getLong("START_TIME", 0);

		// Flag 0 means the counter is running, so the visible time so far is stored and the flag
		// set to 1. Flag 1, as left by a later screen's onStart, keeps the stored time and clears
		// the flag.
		if (tempVal_2 == 0) {
			tempVal_1 = System.currentTimeMillis() - start_time;
			appStatus = 1;
		}

		mEditor.putLong("START_TIME", start_time);
		mEditor.putLong("TEMP_VAL1", tempVal_1);
		mEditor.putLong("TEMP_VAL2", appStatus);
		mEditor.commit(); // saves the state information about the app when it runs

	}
}
