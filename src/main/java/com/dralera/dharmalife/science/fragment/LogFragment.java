package com.dralera.dharmalife.science.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dralera.database.LifeActionDone;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.adapter.EventDoneAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * One day of the log (argument "CURRENT_DATE": "Today", "Yesterday" or dd-MM-yyyy): 24 hour rows
 * with the actions logged, or scheduled and not yet logged, in each, through EventDoneAdapter.
 */
public class LogFragment extends Fragment {

    /**
     * Hour row last tapped or long-pressed, scrolled back into view when the day is reloaded.
     */
    public static int SELECTED_POSITION = -1;

    private ListView hourList;
    private String dateLabel;

    public LogFragment() {
    }

    /**
     * Turns a date label of LogActivity ("Today", "Yesterday" or dd-MM-yyyy) into its timestamp.
     */
    public static LifeTimestamp getDate(String dateLabel) {
        // "Today" and "Yesterday" keep the time of day of the new timestamp. A dd-MM-yyyy label
        // gets hour and minute 0.
        LifeTimestamp timestamp = new LifeTimestamp();
        // Labels are matched ignoring case. Any other label must be dd-MM-yyyy, or the split or
        // parse below throws.
        if (dateLabel.equalsIgnoreCase("yesterday")) {
            timestamp.add(Calendar.DATE, -1);
        } else if (!dateLabel.equalsIgnoreCase("today")) {
            String[] dateParts = dateLabel.split("-");
            // The parts [dd, MM, yyyy] are passed as year, month - 1, day. For example, a month
            // part of 03 becomes index 2.
            timestamp.set(Integer.parseInt(dateParts[2]), Integer.parseInt(dateParts[1]) - 1,
                    Integer.parseInt(dateParts[0]), 0, 0);
        }
        return timestamp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hour_list, container, false);
        // The label defaults to "Today" when no argument was set.
        dateLabel = getArguments() != null ? getArguments().getString("CURRENT_DATE", "Today") : "Today";
        hourList = (ListView) view.findViewById(R.id.hour_list);
        // The list is filled only in onResume, so coming back to the page reloads it.
        return view;
    }

    /**
     * Loads the day's log again; EventDoneAdapter caches its rows, so a change needs a new adapter.
     */
    private void showLog() {
        // This is skipped before the view exists or while the fragment is detached, since
        // getResources needs an attached fragment.
        if (hourList == null || getActivity() == null)
            return;
        LifeTimestamp date = getDate(dateLabel);
        ArrayList<ArrayList<LifeActionDone>> dailyLog = new LifeUser().getUserLogForDay(
                date.getWeekDay(date.get(Calendar.DAY_OF_WEEK)), date);
        ArrayList<String> hourLabels = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hour_labels)));
        hourList.setAdapter(new EventDoneAdapter(hourLabels, dailyLog, this, date.toString(), -1,
                new ArrayList<ArrayList<Integer>>()));
        // SELECTED_POSITION is static, so every day page shares it. -1 means there is no row to
        // restore.
        if (SELECTED_POSITION >= 0)
            hourList.setSelection(SELECTED_POSITION);
    }

    /**
     * Logs created, edited or deleted in PhysicalLogActivity / EditLogActivity show once the page
     * is back.
     */
    @Override
    public void onResume() {
        super.onResume();
        showLog();
    }
}
