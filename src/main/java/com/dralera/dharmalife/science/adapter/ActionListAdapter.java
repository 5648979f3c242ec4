/*
 * Builds one list row per LifeHabit showing its display name, and greys out and disables rows
 * whose habit cannot be logged (when className is "ListLogFragment") or cannot be scheduled (for
 * any other className). Clicking a row moves the highlight to that row and stores its habit in the
 * static lifeHabitObj. The click also clears FoodListAdapter.FoodName and enables the done button
 * of the dialog that className selects. These static fields are how the selection reaches other
 * classes.
 */
package com.dralera.dharmalife.science.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dralera.database.LifeHabit;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.HabitCustomDialog;
import com.dralera.dharmalife.science.dialog.SelectedHabitCustomDialog;

import java.util.ArrayList;

public class ActionListAdapter extends BaseAdapter {
	private final ArrayList<LifeHabit> userHabits;
	/**
	 * Last clicked row, so the next click can restore its background; this keeps a single
	 * highlighted row.
	 */
	private View lastCheck = null;
	/**
	 * Static, so it keeps the most recently clicked habit after the row and the adapter are gone.
	 */
	public static LifeHabit lifeHabitObj;
	TextView actionNameView;
	private String className;
	public ActionListAdapter(ArrayList<LifeHabit>userHabits, String className) {
		this.className = className;
		this.userHabits = userHabits;
	}
	@Override
	public int getCount() {
		return userHabits.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {

		final LayoutInflater  inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is not used. The null root means the
		// row's own layout params are not applied.
		final View rowview = inflater.inflate(R.layout.action_list_items, null);

		actionNameView =(TextView) rowview.findViewById(R.id.action_name);

		try {
			actionNameView.setText(userHabits.get(position).getDisplayName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		actionNameView.setTextColor(Color.BLACK);
		// Picks which capability decides the disabled state: canBeLogged for the log fragment,
		// canBeScheduled for any other caller.
		boolean isLog = className.equals("ListLogFragment");

		try {
			if (isLog) {
				if (!userHabits.get(position).canBeLogged()) {
					actionNameView.setTextColor(ContextCompat.getColor(rowview.getContext(), R.color.disable_button_text_color));
					// A disabled view does not perform its click, so this habit cannot be
					// selected.
					rowview.setEnabled(false);
				}
			} else {
				if (!userHabits.get(position).canBeScheduled()) {
					actionNameView.setTextColor(ContextCompat.getColor(rowview.getContext(), R.color.disable_button_text_color));
					rowview.setEnabled(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		rowview.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View view) {
				// Sets the food selection static to null whenever a habit is picked.
				FoodListAdapter.FoodName = null;
				if(lastCheck!=null) {
					lastCheck.setBackgroundResource(R.color.app_screen_bg_color);

				}
				view.setBackgroundResource(R.color.listview_selected_item_bg_color);
				lastCheck=view;

				try {
					lifeHabitObj = userHabits.get(position);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Class names other than these three leave both dialogs' done buttons unchanged.
				switch (className) {
					case "ListLogFragment":
					case "ScheduleFragment":
						HabitCustomDialog.done.setEnabled(true);
						HabitCustomDialog.done.setBackgroundResource(R.color.dialogue_cancel_btn_color);
						break;
					case "ScheduleActivity":
						SelectedHabitCustomDialog.done.setEnabled(true);
						SelectedHabitCustomDialog.done.setBackgroundResource(R.color.dialogue_cancel_btn_color);
						break;
				}
			}
		});

		return rowview;
	}
}
