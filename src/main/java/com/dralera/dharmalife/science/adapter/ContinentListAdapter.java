/*
 * Feeds a spinner from a list of strings, using one layout for the closed spinner and another for
 * dropdown rows. The first dropdown entry is drawn grey and italic, and its text view is disabled
 * with its listeners cleared, so it reads as a hint rather than a choice. Every row is inflated
 * fresh on each call.
 */
package com.dralera.dharmalife.science.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dralera.dharmalife.science.R;

import java.util.ArrayList;

public class ContinentListAdapter extends ArrayAdapter {
    LayoutInflater inflater;
    ArrayList<String> items;
    Context context;

    public ContinentListAdapter(Context context, int textViewResourceId,
                                ArrayList<String> objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * convertView is not used; a new row is inflated on every call.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        View row = inflater.inflate(R.layout.spinner_tetxview, parent, false);
        TextView label = (TextView) row.findViewById(R.id.spinnerTxtView);
        label.setText(items.get(position));
        return row;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {


        View row = inflater.inflate(R.layout.spinner_dropdown_textview, parent, false);

		TextView spinnerTextView = (TextView) row.findViewById(R.id.spinnerTV);
        spinnerTextView.setText(items.get(position));

        // Only the TextView's look and its own state change; this class does not override the
        // adapter's isEnabled.
        if (position == 0) {
			spinnerTextView.setTextColor(context.getResources().getColor(R.color.app_gray_color));

			spinnerTextView.setTypeface(null, Typeface.ITALIC);
            spinnerTextView.setEnabled(false);
            spinnerTextView.setClickable(false);
            spinnerTextView.setOnClickListener(null);
            spinnerTextView.setOnTouchListener(null);
        }
        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner shows plain text without the position-0 styling used in the dropdown.
        return getCustomView(position, convertView, parent);
    }
}
