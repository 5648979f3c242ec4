/*
 * Shows a list of strings, one per row, reusing row views through a holder kept in each row's tag.
 */
package com.dralera.dharmalife.science.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.games.CreateLevelNewAttributesActivity;

import java.util.ArrayList;

public class CreatingActionListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	private final ArrayList<String> WordLst;

	public CreatingActionListAdapter(CreateLevelNewAttributesActivity activity, ArrayList<String> word_List) {
		this.WordLst = word_List;
		inflater = LayoutInflater.from(activity.getApplicationContext());
	}

	/**
	 * Cached lookup of a row's text view, stored as the row's tag so reused rows skip
	 * `findViewById`.
	 */
	static class ViewHolderItem {
		TextView text;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = convertView;
		// Only a newly inflated row gets a holder. A recycled `convertView` already carries one
		// from when it was first built, which is why the tag can be read unconditionally below.
		if (convertView == null) {
			final LayoutInflater mInflater = (LayoutInflater) inflater;
			view = mInflater.inflate(R.layout.creating_crossword_list_item, parent, false);

			final ViewHolderItem viewHolder = new ViewHolderItem();
			viewHolder.text = (TextView) view.findViewById(R.id.txt);
			view.setTag(viewHolder);
		}
		final ViewHolderItem holder = (ViewHolderItem) view.getTag();
		holder.text.setText(WordLst.get(position));
		return view;

	}

	@Override
	public int getCount() {
		return WordLst.size();
	}

	@Override
	public Object getItem(int position) {
		return WordLst.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
}
