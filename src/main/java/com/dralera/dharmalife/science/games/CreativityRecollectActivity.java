package com.dralera.dharmalife.science.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.games.LifeGameLevel;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.adapter.CreativityRecollectAdapter;

import java.util.ArrayList;

/**
 * Recollects the creativity games played before: screen 1 lists the levels of the action (each
 * level names the game it recollects), screen 2 the complexities of the chosen level. A row opens
 * CreativityPreviousRecollectActivity with the logs of that level/complexity.
 */
public class CreativityRecollectActivity extends Activity {

	/**
	 * onActivityResult matches on this code. Results from any other request are ignored.
	 */
	public static final int DEFERRED_CODE_1 = 101;

	public int traitId, actionId, actionType, actionSubType, levelId, noOfComplexity, deferredId, screenNo;
	public String title;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LifeLiteral.CONTEXT = getApplicationContext();
		Intent intent = getIntent();
		traitId = intent.getIntExtra("traitId", -1);
		actionId = intent.getIntExtra("actionId", -1);
		// The title extra is preferred here, with ACTION_NAME as fallback.
		title = intent.getStringExtra("title");
		if (title == null)
			title = intent.getStringExtra("ACTION_NAME");
		actionType = intent.getIntExtra("actionType", 5);
		actionSubType = intent.getIntExtra("actionSubType", -1);
		levelId = intent.getIntExtra("levelId", -1);
		noOfComplexity = intent.getIntExtra("noOfComplexity", 0);
		deferredId = intent.getIntExtra("deferredId", 0);
		// The default is 1 when the extra is missing, so a plain launch shows the level list.
		screenNo = intent.getIntExtra("SCREEN_NO", 1);

		setContentView(R.layout.creativity_recollect_activity_layout);
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			// Screen 1 shows the title. Other screens show ACTION_NAME, or keep the layout's title
			// if it is missing.
			if (screenNo == 1 && title != null)
				getActionBar().setTitle(title);
			else if (intent.getStringExtra("ACTION_NAME") != null)
				getActionBar().setTitle(intent.getStringExtra("ACTION_NAME"));
		}
		listView = (ListView) findViewById(R.id.recollectList);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// rebuilt on each resume, so a level whose logs were just completed becomes clickable
		if (screenNo == 1) {
			ArrayList<LifeGameLevel> levels = LifeUser.getGameLevels(traitId, actionId);
			listView.setAdapter(new CreativityRecollectAdapter(this, levels, screenNo));
		} else {
			// Any screenNo other than 1 takes this branch.
			ArrayList<String> levelNames = new ArrayList<String>();
			// Rows are numbered from 1: noOfComplexity 3 gives "Complexity 1" to "Complexity 3",
			// and 0 gives an empty list.
			for (int i = 1; i <= noOfComplexity; i++)
				levelNames.add("Complexity " + i);
			listView.setAdapter(new CreativityRecollectAdapter(this, levelNames, levelId, noOfComplexity, screenNo));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// a deferred construct completed from the previous logs closes the recollect screens
		if (requestCode == DEFERRED_CODE_1 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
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
}
