/*
 * Supplies a seven-page fragment pager in which each page is a ScheduleFragment. Each fragment
 * receives its page index together with the trait, habit, serial number and habit-selection flag
 * given to the constructor.
 */
package com.dralera.dharmalife.science.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dralera.dharmalife.science.ScheduleActivity;
import com.dralera.dharmalife.science.fragment.ScheduleFragment;

public class SchedulerAdapter extends FragmentPagerAdapter {

    /**
     * Fixed at seven pages, one for each page index 0–6 passed to the fragments as current_page.
     */
    private final int PAGE_COUNT = 7;

    private final ScheduleActivity scheduleActivity;
    private final boolean selectedHait;
    private final int traitId;
    private final int habitId;
    private final int serialNo;

    public SchedulerAdapter(FragmentManager fm, ScheduleActivity scheduleActivity, boolean selectedHabit,
                                int traitId, int habitId, int serialNo) {
        super(fm);
        this.scheduleActivity = scheduleActivity;
        this.selectedHait = selectedHabit;
        this.traitId = traitId;
        this.habitId = habitId;
        this.serialNo = serialNo;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position already exists,
        // so each page builds a fresh fragment from its arguments.
        ScheduleFragment scheduleFragment = new ScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("current_page", position);
        bundle.putInt("TRAIT_ID", traitId);
        bundle.putInt("HABIT_ID", habitId);
        bundle.putInt("SERIAL_NO", serialNo);
        bundle.putBoolean("SELECTED_HABIT", selectedHait);
        scheduleFragment.setArguments(bundle);
        return scheduleFragment;
    }


}
