package com.dralera.dharmalife.science;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.dralera.database.LifeTrait;
import com.dralera.dharmalife.science.adapter.TraitListAdapter;

import dharma.common.SUICommon;

/**
 * Trait picker: lists the app's traits in pairs (TraitListAdapter). Picking one opens
 * RateTraitActivity for REFRESH_TRAIT; a RESULT_OK reply closes this screen with REFRESH_TRAIT.
 * The second tab opens the program's traits (SuccessTraitList).
 * The optional extra "competancy_progress" is handed on to the rating screen.
 */
public class SearchScreenActivity extends Activity {
	/** Traits of the general picker (objectives with parent id 0). */
	static final int TRAIT_TAB = 0;
	ListView traitListView;
	TraitListAdapter adapter;
	LifeTrait lifeTraitObject;
	int competencyProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		competencyProgress = getIntent().getIntExtra("competancy_progress", 0);
		setContentView(R.layout.activity_search_screen);
		try {
			getActionBar().setTitle("Select a Trait");
			getActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		traitListView = (ListView) findViewById(R.id.trait_list_view);
		adapter = new TraitListAdapter(this, TRAIT_TAB, competencyProgress);
		traitListView.setAdapter(adapter);
		findViewById(R.id.trait_tab).setEnabled(false);
		findViewById(R.id.success_tab).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(SearchScreenActivity.this, SuccessTraitList.class), SUICommon.REFRESH_TRAIT);
			}
		});
	}

	/**
	 * Keeps the trait picked in the list (set by TraitListAdapter before its duplicate check).
	 */
	public void setLifeTraitObject(LifeTrait lifeTraitObject) {
		this.lifeTraitObject = lifeTraitObject;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == SUICommon.REFRESH_TRAIT) {
			setResult(SUICommon.REFRESH_TRAIT);
			finish();
		} else {
			setResult(0);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!SUICommon.firstRunForDay(this)) {
			finish();
		}
	}
}
