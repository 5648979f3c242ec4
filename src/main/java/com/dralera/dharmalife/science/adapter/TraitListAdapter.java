/*
 * Shows pairs of traits from LifeAppTrait.getAppTraits(tabCount) and starts rating the one the
 * user taps. Element 0 of each pair goes in the left view and element 1 in the right, and each
 * view is styled by its trait's isImplemented flag. A tap goes to selectTrait, which first stores
 * a LifeTrait on the SearchScreenActivity. If that trait was already chosen, selectTrait shows a
 * dialog; otherwise it opens RateTraitActivity for a result under SUICommon.REFRESH_TRAIT.
 */
package com.dralera.dharmalife.science.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralera.database.LifeAppTrait;
import com.dralera.database.LifeTrait;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.RateTraitActivity;
import com.dralera.dharmalife.science.SearchScreenActivity;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import dharma.common.SUICommon;

import java.util.ArrayList;

public class TraitListAdapter extends BaseAdapter {

	ArrayList<ArrayList<LifeAppTrait>> traits;  
	SearchScreenActivity activity;
	int competencyProgress;

	public TraitListAdapter(SearchScreenActivity activity, int tabCount, int competencyProgress) {
		this.activity = activity;
		// The pairs are loaded once here; nothing in this adapter reloads them.
		traits = LifeAppTrait.getAppTraits(tabCount);	
		this.competencyProgress = competencyProgress;
	}

	protected void selectTrait(LifeAppTrait trait) {
		// The objective id fills both the trait id and the synonym id.
		LifeTrait lifeTraitObject = new LifeTrait(trait.getObjectiveId(), trait.getObjectiveId(), 0f);
		activity.setLifeTraitObject(lifeTraitObject);

		// A second LifeTrait with the same two ids and 0f is built only to run isDuplicate.
		LifeTrait selectedTrait = new LifeTrait(lifeTraitObject.getTraitId(), lifeTraitObject.getSynonymId(), 0f);
		//check duplication
		if (selectedTrait.isDuplicate()) {

			SingleButtonDialog dialog = new SingleButtonDialog(activity, "This trait has already been selected", false);
			dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
			dialog.setCancelable(false);
			dialog.show();

		} else {  
			// The shared static flag is set only on the path that opens the rate screen.
			SUICommon.isProceed = true;
			Intent rateScreen = new Intent(activity, RateTraitActivity.class);  
			rateScreen.putExtra("isCompetencyLevel", true);  
			rateScreen.putExtra("lifeObjTraitId", lifeTraitObject.getTraitId());
			rateScreen.putExtra("lifeObjSynonymId", lifeTraitObject.getSynonymId());
			rateScreen.putExtra("competancy_progress", competencyProgress);
			// If any getter here throws, the remaining extras in this block are skipped, but the
			// rate screen still opens with the ids and progress already set.
			try {
				rateScreen.putExtra("lifeObjSynonymName", lifeTraitObject.getSynonymName());
				rateScreen.putExtra("lifeObjLowerScaleKeyword", lifeTraitObject.getLowerScaleKeyword());
				rateScreen.putExtra("lifeObjUpperScaleKeyword", lifeTraitObject.getUpperScaleKeyword());				
				rateScreen.putExtra("lifeTraitName", lifeTraitObject.getTraitName());					
			} catch (Exception e) {
				e.printStackTrace();
			} 
			activity.startActivityForResult(rateScreen, SUICommon.REFRESH_TRAIT);
		}
	}

	@Override
	public int getCount() {
		return traits.size();  
	}  

	@Override
	public Object getItem(int arg0) {
		// Returns the row's whole pair list, not a single trait.
		return traits.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call and convertView is ignored, so no styling from
		// another trait can carry over.
		View rowView = inflater.inflate(R.layout.trait_list_item, null);  		     
		TextView negative = (TextView) rowView.findViewById(R.id.extreme_trait_name);
		TextView positive = (TextView) rowView.findViewById(R.id.mild_trait_name);

		// Each inner list needs at least two traits, since elements 0 and 1 are both read.
		String s1 = traits.get(position).get(0).getObjectiveName();
		String s2 = traits.get(position).get(1).getObjectiveName();

		// Puts each parenthesised part on its own line; for example, "Calm (steady)" shows as
		// "Calm" with "(steady)" on the line below.
		s1 = s1.replace("(", "\n(");
		s2 = s2.replace("(", "\n(");

		negative.setText(s1);
		positive.setText(s2);

		//disabled
		if(traits.get(position).get(0).getIsImplemented()==0){
			// Flag 0 greys out and disables the view. Flag 2 uses another color and background but
			// stays enabled. Any other value keeps the layout's default look.
			negative.setTextColor(activity.getResources().getColor(R.color.disable_btn_colo_alpha));
			negative.setBackgroundResource(R.drawable.disabled_transparent_rounded_corner_btn);
			negative.setTextAppearance(activity, R.style.textViewFontStyle);
			negative.setEnabled(false);
		}else if(traits.get(position).get(0).getIsImplemented()==2) {
			negative.setTextColor(activity.getResources().getColor(R.color.disable_btn_color));
			negative.setBackgroundResource(R.drawable.transperent_rounded_corner_bg);
			negative.setEnabled(true);
		}

		if(traits.get(position).get(1).getIsImplemented()==0){
			positive.setTextColor(activity.getResources().getColor(R.color.disable_btn_colo_alpha));
			positive.setBackgroundResource(R.drawable.disabled_transparent_rounded_corner_btn);
			positive.setTextAppearance(activity, R.style.textViewFontStyle);
			positive.setEnabled(false);
		}else if(traits.get(position).get(1).getIsImplemented()==2) {
			positive.setTextColor(activity.getResources().getColor(R.color.disable_btn_color));
			positive.setBackgroundResource(R.drawable.transperent_rounded_corner_bg);
			positive.setEnabled(true);
		}

		// Each listener captures its row position and picks element 0 or 1 from traits at tap
		// time.
		negative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTrait(traits.get(position).get(0));
			}
		});

		positive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTrait(traits.get(position).get(1));			
			}
		});

		return rowView;	
	}	
}
