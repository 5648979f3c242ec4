package com.dralera.dharmalife.science;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.dralera.database.LifeAppTrait;
import com.dralera.database.LifeTrait;
import com.dralera.dharmalife.science.adapter.SuccessTraitListAdapter;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import dharma.common.SUICommon;

import java.util.ArrayList;

/**
 * Trait list of the Success Personality Program, one trait a row (SuccessTraitListAdapter). A
 * picked trait is rated in RateTraitActivity, as in the general trait picker.
 */
public class SuccessTraitList extends Activity {
	/** Traits of the Success Personality Program (objectives with parent id 1). */
	static final int SUCCESS_TAB = 1;
	public ArrayList<ArrayList<LifeAppTrait>> searchTraitList;
	ListView traitListView;
	LifeTrait lifeTraitObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_search_screen);
		traitListView = (ListView) findViewById(R.id.trait_list_view);
		searchTraitList = LifeAppTrait.getAppTraits(SUCCESS_TAB);
		traitListView.setAdapter(new SuccessTraitListAdapter(searchTraitList, this, SUCCESS_TAB));
		findViewById(R.id.success_tab).setEnabled(false);
		findViewById(R.id.trait_tab).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void setLifeTraitObject(LifeTrait lifeTraitObject) {
		this.lifeTraitObject = lifeTraitObject;
		if (lifeTraitObject.isDuplicate()) {
			SingleButtonDialog dialog = new SingleButtonDialog(this, "This trait has already been selected", false);
			dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
			dialog.setCancelable(false);
			dialog.show();
			traitListView.setEnabled(true);
			return;
		}
		Intent rateScreen = new Intent(this, RateTraitActivity.class);
		rateScreen.putExtra("lifeObjTraitId", lifeTraitObject.getTraitId());
		rateScreen.putExtra("lifeObjSynonymId", lifeTraitObject.getSynonymId());
		try {
			rateScreen.putExtra("lifeObjSynonymName", lifeTraitObject.getSynonymName());
			rateScreen.putExtra("lifeObjLowerScaleKeyword", lifeTraitObject.getLowerScaleKeyword());
			rateScreen.putExtra("lifeObjUpperScaleKeyword", lifeTraitObject.getUpperScaleKeyword());
			rateScreen.putExtra("lifeTraitName", lifeTraitObject.getTraitName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		startActivityForResult(rateScreen, SUICommon.REFRESH_TRAIT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		traitListView.setEnabled(true);
		if (resultCode == Activity.RESULT_OK && requestCode == SUICommon.REFRESH_TRAIT) {
			setResult(SUICommon.REFRESH_TRAIT);
			finish();
		}
	}
}
