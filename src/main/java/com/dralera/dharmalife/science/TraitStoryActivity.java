/*
 * Shows the stories of one trait, with the trait id and title taken from the launching intent or,
 * after recreation, from the saved bundle. onCreate asks LifeTrait for the story list as of the
 * current timestamp and binds it to a LifeAdapter. Tapping a disabled story only shows a
 * one-button dialog. Tapping an enabled one records it as last seen, activates the next story and
 * opens DisplayHtmlActivity on its HTML file. onResume closes the screen once
 * SUICommon.firstRunForDay reports false, and otherwise re-enables the list that a tap disabled.
 */
package com.dralera.dharmalife.science;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dralera.database.LifeTrait;
import com.dralera.database.LifeTraitStory;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.adapter.LifeAdapter;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import dharma.common.DUIAppCommon;
import dharma.common.SUICommon;

import java.util.ArrayList;

public class TraitStoryActivity extends Activity {
	ListView storyListView;
	LifeAdapter adapter;
	int traitId;
	String title;

	ActionBar actionBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// The restore path can follow a process restart, so the databases are initialized
			// here, before the trait is queried further down.
			DUIAppCommon.initDatabases(getApplicationContext());
			traitId = savedInstanceState.getInt("traitId", -1);
			title = savedInstanceState.getString("title");
		} else {
			Intent intent = getIntent();
			traitId = intent.getIntExtra("traitId", -1);
			title = intent.getStringExtra("title");
		}
		// Window features must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.trait_story_list);
		storyListView = (ListView) findViewById(R.id.tarit_story_list_view);

		actionBar = getActionBar();

		actionBar.setTitle(title);
		// Starts empty so that, if the query below throws, the screen shows an empty list rather
		// than failing.
		ArrayList<LifeTraitStory> traitStories = new ArrayList<LifeTraitStory>();

		final LifeTrait trait = new LifeTrait(traitId, 0, 0.0F);

		try {
			traitStories = trait.getTraitStoryList(new LifeTimestamp());
		} catch (Exception e) {
			e.printStackTrace();
		}

		adapter = new LifeAdapter(TraitStoryActivity.this, traitStories);
		storyListView.setAdapter(adapter);
		// The anonymous listener can capture only a final local, and traitStories is reassigned
		// above, hence this copy.
		final ArrayList<LifeTraitStory> stories = traitStories;
		storyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				String disabledHelpText = "You do not have access to this story at this time. Stories must be read in order, and only one may be read per day.";
				if (stories.get(pos).isDisabled()) {

					Dialog errorDialog = new SingleButtonDialog(TraitStoryActivity.this, disabledHelpText, false);
					errorDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
					errorDialog.setCancelable(false);
					errorDialog.show();
				} else {
					// to make sure that user doesn't click more than one item in
					// the list
					storyListView.setClickable(false);
					// Each database step has its own try, so a failure in one still lets the other
					// run and the story open.
					try {
						trait.updateLastSeenStory(stories.get(pos).getId());
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					try {
						trait.activateNextTraitStory(new LifeTimestamp(), stories.get(pos).getId(), -1);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = new Intent(TraitStoryActivity.this, DisplayHtmlActivity.class);
					intent.putExtra("title", stories.get(pos).getTitle());
					// The story's file name gets ".html" appended before it is handed to the HTML
					// screen.
					intent.putExtra("fileName", stories.get(pos).getFileName()
							+ ".html");
					intent.putExtra("isStory", true);
					startActivity(intent);
				}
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
	protected void onResume() {
		super.onResume();
		// close the list once it is no longer the first run of the day

		if (!SUICommon.firstRunForDay(this)) {
			finish();
		}
		// finish() does not end this method, so this line runs in both cases; it re-enables taps
		// that were turned off before DisplayHtmlActivity was started.
		storyListView.setClickable(true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("traitId", traitId);
		outState.putString("title", title);
	}
}
