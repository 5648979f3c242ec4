package com.dralera.dharmalife.science.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dralera.database.LifeUser;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.adapter.EventAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One weekday of the schedule (argument "current_page", MONDAY=0 ... SUNDAY=6): 24 hour rows with
 * the events scheduled in each, through EventAdapter.
 */
public class ScheduleFragment extends Fragment {

    /**
     * Hour row last tapped or long-pressed, scrolled back into view when the day is reloaded.
     */
    public static int SELECTED_POSITION = -1;

    private ListView hourList;
    private int weekDay, traitId, habitId, serialNo;
    private boolean selectedHabit;

    public ScheduleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hour_list, container, false);
        // Without arguments every field keeps its Java default: weekDay 0 (MONDAY), all three ids
        // 0 rather than -1, and selectedHabit false.
        Bundle args = getArguments();
        if (args != null) {
            weekDay = args.getInt("current_page");
            // The ids are -1 only when the arguments exist but lack the key.
            traitId = args.getInt("TRAIT_ID", -1);
            habitId = args.getInt("HABIT_ID", -1);
            serialNo = args.getInt("SERIAL_NO", -1);
            selectedHabit = args.getBoolean("SELECTED_HABIT", false);
        }
        // The list is filled only in onResume, so coming back to the page reloads it.
        hourList = (ListView) view.findViewById(R.id.hour_list);
        return view;
    }

    /**
     * Loads the day's events again; EventAdapter caches its rows, so a change needs a new adapter.
     */
    private void showSchedule() {
        // This is skipped before the view exists or while the fragment is detached, since
        // getResources needs an attached fragment.
        if (hourList == null || getActivity() == null)
            return;
        ArrayList<String> hourLabels = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hour_labels)));
        // The schedule is read again on each call, so edits made on other screens show after
        // resume.
        hourList.setAdapter(new EventAdapter(this, hourLabels, new LifeUser().getDailySchedule(weekDay),
                selectedHabit, traitId, habitId, serialNo));
        // SELECTED_POSITION is static, so every weekday page shares it. -1 means there is no row
        // to restore.
        if (SELECTED_POSITION >= 0)
            hourList.setSelection(SELECTED_POSITION);
    }

    @Override
    public void onResume() {
        super.onResume();
        showSchedule();
    }
}
