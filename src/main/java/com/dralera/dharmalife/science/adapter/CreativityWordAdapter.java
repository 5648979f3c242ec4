/*
 * Shows a list of strings in reverse order, the last-added word at the top, inflating a fresh row
 * on each call.
 */
package com.dralera.dharmalife.science.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralera.dharmalife.science.R;

import java.util.ArrayList;

public class CreativityWordAdapter extends BaseAdapter {
	private final ArrayList<String> wordArrayList;

	public CreativityWordAdapter(ArrayList<String> word_ArrayList) {
		this.wordArrayList = word_ArrayList;
	}

	@Override
	public int getCount() {
		// One row per word. `getItem` uses the unreversed index, so it returns a different word
		// from the one shown at that position.
		return wordArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return wordArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the layout params of the row's XML root are not applied.
		final View result = inflater.inflate(R.layout.creativity_word_list_items, null);
		// The text index counts back from the end: with three words, position 0 shows index 2 and
		// position 2 shows index 0.
		final TextView user_text = (TextView) result.findViewById(R.id.user_text);
		// newest word first
		user_text.setText(wordArrayList.get(wordArrayList.size() - 1 - position));
		return result;
	}

}
