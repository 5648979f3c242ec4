/*
 * Shows a fixed array of words, one per row, inflating each row from the `word_list` layout with
 * the stored context.
 */
package com.dralera.dharmalife.science.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralera.dharmalife.science.R;

public class CreativityWordListAdapter extends BaseAdapter {
	Context context;
	String[] words;

	public CreativityWordListAdapter(Context context, String[] words) {
		this.words = words;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The array is held by reference, so entries changed in place show on the next redraw,
		// while the row count stays its length.
		return words.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row, using the parent for layout params without attaching to
		// it; `convertView` is not reused.
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View result = inflater.inflate(R.layout.word_list, parent, false);
		final TextView title = (TextView) result.findViewById(R.id.word);
		title.setText(words[position]);
		return result;
	}
}
