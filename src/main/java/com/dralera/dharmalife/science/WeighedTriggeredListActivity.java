/*
 * Lists weighed trigger items for one trait and action. It uses the same starting items from
 * LifeGames as TriggeredItemListActivity, but a WeighedTriggeredListAdapter and its own bundle key
 * for the saved list. The footer button ends the screen with RESULT_OK and "Others" set to -1.
 * onStart and onStop run the same elapsed-time bookkeeping over the shared "START_TIME"
 * preferences, so time is counted only while a screen using those keys is visible.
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
import com.dralera.dharmalife.science.adapter.WeighedTriggeredListAdapter;

import java.util.ArrayList;

public class WeighedTriggeredListActivity extends Activity {
	ArrayList<LifeGameJournalingBiasUserTriggersData> triggersList;
	public int traitId;
	int actionId;
	ListView triggeredListView;
	WeighedTriggeredListAdapter adapter;
	Button othersButton;
	String title;
	int actionType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			traitId = intent.getIntExtra("traitId", -1);
			actionId = intent.getIntExtra("actionId", -1);
			title = intent.getStringExtra("title");
			// The default here is the field itself, which is 0 on a new instance, unlike the -1
			// used for the other extras.
			actionType = intent.getIntExtra("actionType", actionType);
			if (triggersList == null) {
				triggersList = new ArrayList<LifeGameJournalingBiasUserTriggersData>();
			}
		} else {
			traitId = savedInstanceState.getInt("traitId");
			actionId = savedInstanceState.getInt("actionId");
			title = savedInstanceState.getString("title");
			actionType = savedInstanceState.getInt("actionType", actionType);
			// Read under "journalingWeighedUserTriggersList", the key written in
			// onSaveInstanceState.
			triggersList = savedInstanceState.getParcelableArrayList("journalingWeighedUserTriggersList");
		}
		super.onCreate(savedInstanceState);
		getActionBar().setTitle(title);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		setContentView(R.layout.triggered_item_listview);
		// Replaced below by the footer's button, which is the one given the listener.
		othersButton = (Button) findViewById(R.id.othersButton);
		triggeredListView = (ListView) findViewById(R.id.triggeredListView);
		ArrayList<LifeGameJournalingBiasUserTriggersData> initList = LifeGames
				.journalingBiasUserTriggersInitItems(traitId, actionId);
		// The starting items are appended only on a fresh start; a restored list already has them.
		if (savedInstanceState == null) {
			triggersList.addAll(initList);
		}
		adapter = new WeighedTriggeredListAdapter(
				WeighedTriggeredListActivity.this, triggersList, null);
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout footerView = (LinearLayout) inflater.inflate(
				R.layout.footer_list_view_item, null);
		othersButton = (Button) footerView.findViewById(R.id.othersButton);
		// The footer goes on before setAdapter, as older platform versions require.
		triggeredListView.addFooterView(footerView);
		triggeredListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		othersButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent result = new Intent();
				// The caller sees RESULT_OK with "Others" set to -1 and no chosen item.
				result.putExtra("Others", -1);
				setResult(RESULT_OK, result);
				finish();
			}
		});
	}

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
		outState.putParcelableArrayList(
				"journalingWeighedUserTriggersList", triggersList);
	}

	@SuppressLint("ApplySharedPref")
	@Override
	protected void onStart() {
		super.onStart();
		// Same "START_TIME" preferences and keys as the other list screens. TEMP_VAL1 = -1 means
		// never started, and TEMP_VAL2 = 1 means a stored elapsed time is pending, or that the
		// stop of the screen this one replaced must not pause the timer.
		SharedPreferences sTimePreferences = getSharedPreferences("START_TIME",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sTimePreferences.edit();

		long tempVal_1 = sTimePreferences.getLong("TEMP_VAL1", -1);
		long tempVal_2 = sTimePreferences.getLong("TEMP_VAL2", 0);
		long start_time = sTimePreferences.getLong("START_TIME", 0);

		// No start recorded yet. Example: at 2000 ms START_TIME becomes 2000; a stop at 3500 with
		// TEMP_VAL2 0 then stores 1500 and sets TEMP_VAL2 to 1.
		if (tempVal_1 == -1) {
			mEditor.putLong("START_TIME", System.currentTimeMillis());
			mEditor.putLong("TEMP_VAL1", 0);
			mEditor.putLong("TEMP_VAL2", tempVal_2);
		} else {
			// shift the start time by the run time stored at the last stop
			if (tempVal_2 == 1) {
				// Example: 1500 ms stored and a start at 10000 give START_TIME 8500, so elapsed
				// time resumes from 1500 rather than counting the hidden gap.
				start_time = System.currentTimeMillis() - tempVal_1;
			}
			mEditor.putLong("START_TIME", start_time);
			mEditor.putLong("TEMP_VAL1", tempVal_1);
			// A screen that replaces a running one starts while the flag is 0 and sets it to 1.
			// The old screen's onStop then runs, keeps the stored time and writes 0.
			mEditor.putLong("TEMP_VAL2", tempVal_2 == 1 ? 0 : 1);
		}
		// saves the state information about the app when it runs
		mEditor.commit();

	}

	@SuppressLint("ApplySharedPref")
	@Override
	protected void onStop() {
		super.onStop();
		SharedPreferences sTimePreferences = getSharedPreferences("START_TIME",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sTimePreferences.edit();

		long tempVal_1 = sTimePreferences.getLong("TEMP_VAL1", -1);
		long appStatus = 0;
		long tempVal_2 = sTimePreferences.getLong("TEMP_VAL2", 0);
		long start_time = sTimePreferences.getLong("START_TIME", 0);

		// Flag 0 means the counter runs, so the visible time is stored and the flag set to 1. Flag
		// 1, as left by a later screen's onStart, keeps the stored time and returns the flag to 0.
		if (tempVal_2 == 0) {
			tempVal_1 = System.currentTimeMillis() - start_time;
			appStatus = 1;
		}

		mEditor.putLong("START_TIME", start_time);
		mEditor.putLong("TEMP_VAL1", tempVal_1);
		mEditor.putLong("TEMP_VAL2", appStatus);
		// saves the state information about the app when it runs
		mEditor.commit();

	}
}
