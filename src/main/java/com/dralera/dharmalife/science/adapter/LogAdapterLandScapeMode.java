/*
 * Supplies one LogFragmentLandscapeMode page per week. Each page receives its position and the
 * string array for that week, taken from the activity's date array list.
 */
package com.dralera.dharmalife.science.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dralera.dharmalife.science.LogActivity;
import com.dralera.dharmalife.science.fragment.LogFragmentLandscapeMode;

public class LogAdapterLandScapeMode extends FragmentPagerAdapter {

    LogActivity logActivity;


    public LogAdapterLandScapeMode(FragmentManager fm, LogActivity logActivity) {
        super(fm);
        this.logActivity = logActivity;
    }

    @Override
    public int getCount() {
        // The count is the element at index 1 of the activity's week count list. getItem indexes
        // the date array list with the same positions, so that list needs at least this many
        // entries.
        return logActivity.getWeekCountList().get(1);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment logFragment = new LogFragmentLandscapeMode();
        Bundle bundle = new Bundle();
        bundle.putInt("CURRENT_POSITION", position);
        String[] currentWeek;
        currentWeek = logActivity.getDateArrayList().get(position);
        bundle.putStringArray("CURRENT_WEEK", currentWeek);

        logFragment.setArguments(bundle);
        return logFragment;
    }
}
