/*
 * Pages through the traits of a cloud metadata record three at a time, each page showing a trait
 * name above a CustomTraitView built from that trait's initial and current values. Page widths
 * come from the screen width passed to the constructor, and heights come from the activity's
 * listViewHeight. The page count is padded so that a short list still fills one screen.
 */
package com.dralera.dharmalife.science.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dralera.database.LifeCloudMetadata;
import com.dralera.database.LifeCloudMetadataTrait;
import com.dralera.dharmalife.science.DataRestorationActivity;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.customview.CustomTraitView;

import java.util.ArrayList;

public class RestrorationTraitAdapter extends PagerAdapter {
    /**
     * Evaluates to 3. Both getPageWidth and the width split in the constructor divide by it, so
     * three pages share one screen.
     */
    private final int pagesPerScreen = 6/2;

    private DataRestorationActivity dataRestorationActivity;
    private ArrayList<LifeCloudMetadataTrait> userTraits;
    private int viewWidth;
    public RestrorationTraitAdapter(DataRestorationActivity dataRestorationActivity, LifeCloudMetadata lifeCloudMetadata, int width) {
        this.dataRestorationActivity = dataRestorationActivity;
        this.userTraits = lifeCloudMetadata.getTraits();
        // The width less 50 px is split in three with integer division, so a width of 1080 gives
        // 1030 / 3 = 343.
        this.viewWidth = (width - 50)/pagesPerScreen;
    }

    @Override
    public int getCount() {
        // With three or fewer traits the pager still reports three pages, so zero traits yield
        // three blank pages and two traits yield one blank page.
        if (userTraits.size() <= 3) {
            return 3;
        } else {
            return userTraits.size();
        }
    }

    @Override
    public float getPageWidth(int position) {
        return 1f / pagesPerScreen;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) dataRestorationActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent and is attached to the pager's container at the
        // end of this method.
        View habitView = inflater.inflate(R.layout.habit_list_items, null);
        if(position < userTraits.size()) {
            TextView habitName = (TextView) habitView.findViewById(R.id.actionName);
            LinearLayout customHabitLayout = (LinearLayout) habitView.findViewById(R.id.customHabitLayout);
            habitName.setText(userTraits.get(position).getTraitName());

            // The name label is viewWidth wide and 0.4 × listViewHeight tall, so a listViewHeight
            // of 200 gives a label 80 px high.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth,(int) (0.4*dataRestorationActivity.listViewHeight));
            if(habitName.getLineCount() == 1) {
                layoutParams.setMargins(0,10,0,0);
            }
            habitName.setLines(2);
            habitName.setLayoutParams(layoutParams);
            displayCustomView(customHabitLayout,position);
        } else {
            // Padding pages beyond the trait list stay invisible
            habitView.setVisibility(View.INVISIBLE);
        }
        container.addView(habitView);
        return habitView;
    }

    private void displayCustomView(LinearLayout customHabitLayout, int pos) {
        // The icon is a square with sides of 0.6 × listViewHeight, 120 px when the height is 200.
        // Together with the name's 0.4 share this adds up to the whole listViewHeight.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams((int)(0.6*dataRestorationActivity.listViewHeight),(int)(0.6*dataRestorationActivity.listViewHeight));
        CustomTraitView customTraitView = new CustomTraitView(dataRestorationActivity,userTraits.get(pos).getInitValue(),userTraits.get(pos).getCurrValue(),true, true);
        // The same params size both the holder layout and the trait view placed inside it.
        customHabitLayout.setLayoutParams(iconParams);
        customHabitLayout.addView(customTraitView, iconParams);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object returned by instantiateItem is the page view itself, so it can be removed
        // directly, and isViewFromObject depends on that same identity.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
