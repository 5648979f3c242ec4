/*
 * Shows the user's notes newest first, each row with the note's readable timestamp as the header
 * and its text as the body. The list is held by reference, and a new row is inflated for every
 * position.
 */
package com.dralera.dharmalife.science.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralera.database.LifeUserNotes;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.UserNotesActivity;

import java.util.ArrayList;

public class UserCommentListAdapter extends BaseAdapter {
	ArrayList<LifeUserNotes> notes;
	
	public UserCommentListAdapter(UserNotesActivity userNotesActivity, @SuppressLint("UnknownNullness") ArrayList<LifeUserNotes> notes) {
		this.notes = notes;
	}

	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public Object getItem(int arg0) {
		return notes.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the row root's layout params are not applied, and
		// convertView is never reused.
		View rowView = inflater.inflate(R.layout.user_comment_list_items, null);
		
		TextView header = (TextView) rowView.findViewById(R.id.header);
		TextView body = (TextView) rowView.findViewById(R.id.body);
		
		// newest note first
		header.setText(notes.get(notes.size() - 1 - position).getNoteTimestamp().getReadableTimestamp());
		// With five notes, position 0 shows index 4 and position 4 shows index 0.
		body.setText(notes.get(notes.size() - 1 - position).getNote());
		
		return rowView;
	}
}
