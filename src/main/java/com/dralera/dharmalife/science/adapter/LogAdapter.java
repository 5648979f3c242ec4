/*
 * Supplies one LogFragment page per entry in the activity's date string array. The array is read
 * from the activity on every count and page request, and no copy is kept. Each page receives its
 * index and its date string as fragment arguments.
 */
package com.dralera.dharmalife.science.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dralera.dharmalife.science.LogActivity;
import com.dralera.dharmalife.science.fragment.LogFragment;

public class LogAdapter extends FragmentPagerAdapter {

    private final LogActivity logActivity;

    public LogAdapter(FragmentManager fm, LogActivity activity) {
        super(fm);
        this.logActivity = activity;
    }

    @Override
    public int getCount() {
        // The page count follows the array length, so an empty array gives no pages.
        return logActivity.getDateStringArray().length;
    }

    @SuppressLint("UnknownNullness")
    @Override
    public Fragment getItem(int position) {
        Fragment logFragment = new LogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("current_page", position);
        bundle.putString("CURRENT_DATE", logActivity.getDateStringArray()[position]);
        logFragment.setArguments(bundle);
        return logFragment;
    }
}
