package com.dralera.dharmalife.science;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.dralera.database.LifeUser;
import com.dralera.database.LifeVideo;
import com.dralera.dharmalife.science.adapter.ArrayListAdapter;

import dharma.common.DUIAppCommon;

import java.util.ArrayList;

/**
 * The DUI audio/video list screen (xib AVListViewController). It lists the items of one list; the items
 * are taken in order, one a day, so only the day's item plays (YouTubeActivity), a tap on the list
 * only explains the rule. Done opens the screen's next result, up/back the previous screen.
 */
public class AVL_Activity extends Activity {
	int duiScreenPurposeFlag, actionType, traitActionId, traitId, avlId, levelId, subLevelId;
	int nextResultId = -1;
	String title, screenIdList;
	ArrayList<String> prevSubIdList;
	ArrayList<LifeVideo> videos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		duiScreenPurposeFlag = intent.getIntExtra("screenPurposeFlag", -1);
		actionType = intent.getIntExtra("action type", -1);
		title = intent.getStringExtra("title");
		traitActionId = intent.getIntExtra("triat_action_id", -1);
		traitId = intent.getIntExtra("traitId", -1);
		avlId = intent.getIntExtra("avlId", -1);
		levelId = intent.getIntExtra("levelId", -1);
		subLevelId = intent.getIntExtra("subLevelId", -1);
		// DUIScreen.getScreen puts an Integer -1 when the screen has no next result, else a String.
		Object next = intent.getExtras().get("next_result_id");
		if (next != null) {
			nextResultId = Integer.parseInt(next.toString());
		}
		screenIdList = intent.getStringExtra("screenIdList");
		prevSubIdList = intent.getStringArrayListExtra("prevSubIdList");

		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().setTitle(title);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.avl);
		findViewById(R.id.VideoView).setVisibility(View.GONE);

		videos = new LifeUser().getAudioVideoList(avlId);
		ListView listView = (ListView) findViewById(R.id.avl_list);
		listView.setAdapter(new ArrayListAdapter(this, videos));

		Button currentBtn = (Button) findViewById(R.id.avl_current);
		if (videos.isEmpty()) {
			return;
		}
		currentBtn.setVisibility(View.VISIBLE);
		final LifeVideo current = videos.get(getCurrentIndex());
		currentBtn.setText(getString(R.string.avl_today, current.getMMTitle()));
		currentBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play(current);
			}
		});
	}

	/**
	 * The list is taken one item a day from the day it was first opened; after the last day the last
	 * item stays.
	 */
	private int getCurrentIndex() {
		SharedPreferences prefs = getSharedPreferences("AVL_START_DAY", Context.MODE_PRIVATE);
		long today = System.currentTimeMillis() / 86400000L;
		long startDay = prefs.getLong("avl_" + avlId, -1);
		if (startDay < 0) {
			startDay = today;
			prefs.edit().putLong("avl_" + avlId, startDay).commit();
		}
		return (int) Math.min(today - startDay, videos.size() - 1);
	}

	private void play(LifeVideo video) {
		Intent intent = new Intent(this, YouTubeActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("imageId", video.getMMUrl());
		intent.putExtra("mmType", video.getMMType());
		intent.putExtra("mmId", video.getMMId());
		intent.putExtra("avlId", avlId);
		intent.putExtra("isCurrentMedia", 1);
		intent.putExtra("screenPurposeFlag", duiScreenPurposeFlag);
		intent.putExtra("action type", actionType);
		intent.putExtra("triatActionId", traitActionId);
		intent.putExtra("traitId", traitId);
		intent.putExtra("levelId", levelId);
		intent.putExtra("subLevelId", subLevelId);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.avl_menu, menu);
		menu.findItem(R.id.avl_done).setIcon(R.drawable.done);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.avl_done) {
			if (nextResultId > 0) {
				startActivity(DUIAppCommon.startDynamicScreen(this, nextResultId, duiScreenPurposeFlag, actionType,
						levelId, subLevelId, screenIdList, prevSubIdList));
			}
			finish();
			return true;
		} else if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// As in DUIActivity: back rebuilds the previous screen of the id list, if any.
		if (screenIdList != null) {
			DUIAppCommon.generatePreviousScreen(traitId, traitActionId, levelId, subLevelId, duiScreenPurposeFlag,
					screenIdList, this, actionType, prevSubIdList);
		} else {
			finish();
		}
	}
}
