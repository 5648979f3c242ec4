/*
 * Shows one row per inner list of traitLists, using only that list's first trait: its objective
 * name is the label, and the row is greyed and disabled when isImplemented is 0. Rows are inflated
 * once and then recycled through a ViewHolder kept in each view's tag. A tap disables the parent
 * list. If the trait at the same position in the screen's searchTraitList has isImplemented 1, the
 * tap also builds a LifeTrait from its objective id and passes it to the screen through
 * setLifeTraitObject.
 */
package com.dralera.dharmalife.science.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralera.database.LifeAppTrait;
import com.dralera.database.LifeTrait;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.SuccessTraitList;

import java.util.ArrayList;

public class SuccessTraitListAdapter extends BaseAdapter {

	ArrayList<ArrayList<LifeAppTrait>> traitLists;

	SuccessTraitList traitListScreen;
	LayoutInflater inflater;
	/**
	 * Shared holder slot that every getView call reassigns; it only points at the row being bound
	 * at that moment.
	 */
	ViewHolder holder;
	public LifeTrait lifeTraitObject;

	static class ViewHolder {
		TextView nameText;
		ImageView iconView;
		LinearLayout baseLayout;
		/**
		 * Read right after inflation so that a recycled row can get back the layout's own colors
		 * after it was greyed out.
		 */
		ColorStateList defaultTextColors;
	}

	public SuccessTraitListAdapter(ArrayList<ArrayList<LifeAppTrait>> traitLists, SuccessTraitList traitListScreen, int tabCount) {
		this.traitLists = traitLists;
		this.traitListScreen = traitListScreen;
	}

	@Override
	public int getCount() {
		return traitLists.size();  
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View base = convertView;
		if (base == null) {
			inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			base = inflater.inflate(R.layout.success_trailt_list_items, parent, false);

			holder = new ViewHolder();
			holder.nameText = (TextView) base.findViewById(R.id.successTraitListItem);
			holder.iconView = (ImageView) base.findViewById(R.id.successTraitListIcon);
			holder.baseLayout = (LinearLayout) base.findViewById(R.id.baseLayout);
			holder.defaultTextColors = holder.nameText.getTextColors();

			base.setTag(holder);

		} else {
			holder = (ViewHolder) base.getTag();
		}

		// Each inner list needs at least one trait, since element 0 is read for every row.
		String traitName = traitLists.get(position).get(0).getObjectiveName();
		holder.nameText.setText(traitName);

		//irrelevant trait disabled
		if(traitLists.get(position).get(0).getIsImplemented()==0){
			holder.nameText.setTextColor(Color.LTGRAY);
			holder.nameText.setEnabled(false);
			holder.baseLayout.setAlpha(0.5f);
		} else {
			// All three properties are reset because a recycled row may still be grey, disabled
			// and at half alpha from an earlier trait.
			holder.nameText.setTextColor(holder.defaultTextColors);
			holder.nameText.setEnabled(true);
			holder.baseLayout.setAlpha(1f);
		}

		base.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				parent.setEnabled(false);
				// The lookup goes through searchTraitList, not traitLists, so the chosen trait is
				// whatever that list holds at this position.
				if(traitListScreen.searchTraitList.get(position).get(0).getIsImplemented()==1){
					LifeAppTrait appTarit = traitListScreen.searchTraitList.get(position).get(0);
					lifeTraitObject = new LifeTrait(appTarit.getObjectiveId(), appTarit.getObjectiveId(), 0f);
					traitListScreen.setLifeTraitObject(lifeTraitObject);
				}
			}
		});
		return base;
	}
}
