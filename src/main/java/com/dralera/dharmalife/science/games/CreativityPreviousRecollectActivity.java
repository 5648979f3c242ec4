/*
 * Collects its query keys from the launching intent in onCreate. On every resume it fills only the
 * recollect list that matches actionId and hands all three lists to one PreviousRecollectAdapter.
 * A RESULT_OK result for DEFERRED_CODE_2 is passed on to whoever started this screen, and the
 * screen then closes.
 */
package com.dralera.dharmalife.science.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralera.database.LifeRecollect;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.recollect.LifeRecollectBAAssociate;
import com.dralera.database.recollect.LifeRecollectBAConnect;
import com.dralera.database.recollect.LifeRecollectBAConstruct;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.adapter.PreviousRecollectAdapter;

import java.util.ArrayList;

/**
 * The logs of one creativity game (connect 73102, associate 73103 or construct 73106) at the
 * chosen level and complexity. For a deferred construct a row opens ConstructActionActivity to
 * complete it.
 */
public class CreativityPreviousRecollectActivity extends Activity {

	/**
	 * Request code checked in onActivityResult; only an OK result carrying this code closes the
	 * screen.
	 */
	public static final int DEFERRED_CODE_2 = 102;

	/**
	 * These are filled from the intent. When absent, actionType defaults to 5, deferredId and
	 * noOfComplexity to 0, and the rest to -1.
	 */
	public int actionId, deferredId, traitId, actionType, actionSubType, noOfComplexity, levelId;
	public String actionName;
	int complexityId;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LifeLiteral.CONTEXT = getApplicationContext();
		Intent intent = getIntent();
		traitId = intent.getIntExtra("traitId", -1);
		actionId = intent.getIntExtra("actionId", -1);
		actionName = intent.getStringExtra("ACTION_NAME");
		// ACTION_NAME wins and title is the fallback. With neither, the action bar keeps its
		// default title.
		if (actionName == null)
			actionName = intent.getStringExtra("title");
		actionType = intent.getIntExtra("actionType", 5);
		actionSubType = intent.getIntExtra("actionSubType", -1);
		levelId = intent.getIntExtra("levelId", -1);
		complexityId = intent.getIntExtra("complexityId", -1);
		noOfComplexity = intent.getIntExtra("noOfComplexity", 0);
		deferredId = intent.getIntExtra("deferredId", 0);

		setContentView(R.layout.creativity_recollect_activity_layout);
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			if (actionName != null)
				getActionBar().setTitle(actionName);
		}
		listView = (ListView) findViewById(R.id.recollectList);
	}

	/**
	 * The query runs on each resume rather than once, so changes made in a screen opened from here
	 * show when the user comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// All three lists start empty, so the adapter always gets non-null lists. Only the one
		// matching actionId is filled below; any other id leaves all three empty and the empty
		// text shows.
		ArrayList<LifeRecollectBAConnect> connectList = new ArrayList<LifeRecollectBAConnect>();
		ArrayList<LifeRecollectBAAssociate> associateList = new ArrayList<LifeRecollectBAAssociate>();
		ArrayList<LifeRecollectBAConstruct> constructList = new ArrayList<LifeRecollectBAConstruct>();
		// the same keys as LifeRecollect.getBARecollectCount: trait, action, level, complexity, deferred
		switch (actionId) {
			case 73102:
				connectList = LifeRecollect.getBARecollectConnect(traitId, actionId, levelId, complexityId, deferredId);
				break;
			case 73103:
				associateList = LifeRecollect.getBARecollectAssociate(traitId, actionId, levelId, complexityId, deferredId);
				break;
			case 73106:
				constructList = LifeRecollect.getBARecollectConstruct(traitId, actionId, levelId, complexityId, deferredId, -1);
				break;
		}
		PreviousRecollectAdapter adapter = new PreviousRecollectAdapter(this, connectList, associateList, constructList, actionId, actionId, levelId);
		listView.setAdapter(adapter);
		TextView emptyView = (TextView) findViewById(R.id.emptyText);
		// The check uses the adapter's count, so it covers whichever of the three lists was
		// filled.
		emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// a completed deferred construct is handed back to the recollect screen
		if (requestCode == DEFERRED_CODE_2 && resultCode == RESULT_OK) {
			// RESULT_OK is forwarded so the calling screen can close as well, as
			// CreativityRecollectActivity does for its own request code.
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
