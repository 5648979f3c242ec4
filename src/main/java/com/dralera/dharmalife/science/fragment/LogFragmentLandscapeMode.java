package com.dralera.dharmalife.science.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.adapter.EventDoneAdapterLandscapeMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * One week of the log in landscape (arguments "CURRENT_POSITION" and "CURRENT_WEEK", the seven
 * date labels of the page): a grid of 24 hour rows by seven day columns.
 */
public class LogFragmentLandscapeMode extends Fragment {

    /**
     * Hour row last tapped or long-pressed, scrolled back into view when the week is reloaded.
     */
    public static int SELECTED_POSITION = -1;

    private ListView hourList;
    private String[] week;
    private int weekNo;

    public LogFragmentLandscapeMode() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.week_hour_grid, container, false);
        // Both arguments are required. Without them getArguments() or week is null, and this
        // throws.
        weekNo = getArguments().getInt("CURRENT_POSITION");
        week = getArguments().getStringArray("CURRENT_WEEK");
        // There are seven header ids, so week can hold at most seven labels.
        int[] headerIds = {R.id.day1_header, R.id.day2_header, R.id.day3_header, R.id.day4_header,
                R.id.day5_header, R.id.day6_header, R.id.day7_header};
        // dd-MM-yyyy labels are shown as dd-MM to fit the columns.
        for (int day = 0; day < week.length; day++)
            ((TextView) view.findViewById(headerIds[day])).setText(week[day].matches("\\d\\d-\\d\\d-\\d+")
                    ? week[day].substring(0, 5) : week[day]);
        // The list is filled only in onResume, so coming back to the page reloads it.
        hourList = (ListView) view.findViewById(R.id.hour_list);
        return view;
    }

    /**
     * Loads the week's log again; the adapter caches its rows, so a change needs a new adapter.
     */
    private void showLog() {
        // This is skipped before the view exists or while the fragment is detached, since
        // getResources needs an attached fragment.
        if (hourList == null || getActivity() == null)
            return;
        // Timestamps and weekdays are built per column, in the order of the labels.
        String[] timestamps = new String[week.length];
        int[] weekDays = new int[week.length];
        for (int day = 0; day < week.length; day++) {
            // This uses LogFragment's parsing, so the same "Today", "Yesterday" and dd-MM-yyyy
            // rules apply here.
            LifeTimestamp date = LogFragment.getDate(week[day]);
            timestamps[day] = date.toString();
            weekDays[day] = date.getWeekDay(date.get(Calendar.DAY_OF_WEEK));
        }
        ArrayList<String> hourLabels = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hour_labels)));
        // Day slot i of the week log is the i-th day from the page's first date.
        hourList.setAdapter(new EventDoneAdapterLandscapeMode(this, timestamps, weekDays,
                new LifeUser().getUserLogForWeek(weekNo, LogFragment.getDate(week[0])), hourLabels));
        // SELECTED_POSITION is static, so every week page shares it. -1 means there is no row to
        // restore.
        if (SELECTED_POSITION >= 0)
            hourList.setSelection(SELECTED_POSITION);
    }

    @Override
    public void onResume() {
        super.onResume();
        showLog();
    }
}
