/*
 * Shows each trait story as a single title row, grey when the story is disabled and white
 * otherwise. A new row is inflated on every call and convertView is not used, so no view state
 * carries over between positions.
 */
package com.dralera.dharmalife.science.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralera.database.LifeTraitStory;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.TraitStoryActivity;

import java.util.ArrayList;

public class LifeAdapter extends BaseAdapter {
	private final TraitStoryActivity activity;
	private final ArrayList<LifeTraitStory> storyList;
	
	public LifeAdapter(TraitStoryActivity activity, ArrayList<LifeTraitStory> renewStoryList){
		this.activity = activity;
		storyList = renewStoryList;
	}
	
	@Override
	public int getCount() {
		return storyList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the story at that position. getItemId returns 0 for every row.
		return storyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView traitStoryItemTxt;
		LifeTraitStory traitStory;
		int textColor;

		LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating against parent with attachToRoot false applies the parent's layout params
		// without adding the row.
		View itemView = inflater.inflate(R.layout.trait_story_item, parent, false);
		traitStory = storyList.get(position);

		traitStoryItemTxt = (TextView) itemView.findViewById(R.id.trait_story_item);
		traitStoryItemTxt.setText(traitStory.getTitle());
		// grey out disabled stories
		textColor = traitStory.isDisabled() ? Color.GRAY : Color.WHITE;
		traitStoryItemTxt.setTextColor(textColor);

		return itemView;
	}

}
