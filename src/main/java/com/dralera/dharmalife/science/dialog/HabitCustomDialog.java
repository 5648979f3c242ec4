/*
 * Dialog that lists habits through ActionListAdapter for one time slot, chosen by position in
 * timeSlots. Done opens PhysicalLogActivity when sourceFragment is "ListLogFragment" and
 * AddScheduleEventActivity otherwise, passing the habit held in ActionListAdapter.lifeHabitObj,
 * the date and a time string. On the log path for today's date the slot is first limited to the
 * current hour by adjustTimeSlot. Both closing paths clear SUICommon.custonDialog, and onCreate
 * sizes the list in landscape and starts Done disabled.
 */
package com.dralera.dharmalife.science.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.dralera.database.LifeHabit;
import com.dralera.dharmalife.science.AddScheduleEventActivity;
import com.dralera.dharmalife.science.PhysicalLogActivity;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.ScheduleActivity;
import com.dralera.dharmalife.science.adapter.ActionListAdapter;

import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Created for implement custom action list dialog
 */
public class HabitCustomDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Static, so each onCreate overwrites it and it refers to the most recently created dialog's
     * Done button.
     */
    @SuppressLint("StaticFieldLeak")
    public static Button done;
    Button cancelButton;
    /**
     * The empty default is replaced by the constructor's list, which is handed to the adapter in
     * onCreate.
     */
    ArrayList<LifeHabit> habits = new ArrayList<>();
    ListView actionList;
    FragmentActivity activity;
    String sourceFragment, date;
    /**
     * Index into timeSlots for the slot the dialog was opened from.
     */
    int position;
    ArrayList<String> timeSlots;
    private boolean currentDay = false;

    public HabitCustomDialog(FragmentActivity activity, String fragment, int pos,
                             ArrayList<String> slots, String date, ArrayList<LifeHabit> habits) {
        super(activity); this.activity = activity; this.timeSlots = slots;
        this.sourceFragment = fragment; this.position = pos; this.date = date; this.habits = habits;
    }


    /**
     * Same setup as the FragmentActivity constructor, taking a ScheduleActivity host.
     */
    public HabitCustomDialog(@SuppressLint("UnknownNullness") ScheduleActivity activity, String fragment, int pos,
                             ArrayList<String> slots, String date, ArrayList<LifeHabit> habits) {
        super(activity); this.activity = activity; this.timeSlots = slots;
        this.sourceFragment = fragment; this.position = pos; this.date = date; this.habits = habits;
    }

    /**
     * Positions 0 to 8 are treated as hours directly. Larger positions are shifted down by 1 to 5
     * by range (positions 9, 13, 16, 21 and 25 match no range and stay as they are), capped at the
     * current hour, then shifted back up by range. Example: position 15 at hour 11 becomes 13, is
     * capped to 11, and 11 falls in 9 to 11 so the result is 12. Position 27 at hour 23 becomes
     * 22, stays 22, and maps back to 27.
     */
    protected int adjustTimeSlot(int position) {
        if(position < 0 || position > 8) {
            if (position >= 10 && position <= 12)
                position = position - 1;
            else if (position >= 14 && position <= 15)
                position = position - 2;
            else if (position >= 17 && position <= 20)
                position = position - 3;
            else if (position >= 22 && position <= 24)
                position = position - 4;
            else if (position >= 26 && position <= 28)
                position = position - 5;
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        if(position > hour)
            position = hour;

        if(position < 0 || position > 8) {
            if (position >= 9 && position <= 11)
                position = position + 1;
            else if (position >= 12 && position <= 13)
                position = position + 2;
            else if (position >= 14 && position <= 17)
                position = position + 3;
            else if (position >= 18 && position <= 20)
                position = position + 4;
            else if (position >= 21 && position <= 23)
                position = position + 5;
        }

        return position;
    }

    protected void refreshCurrentDay() {
        // The date must start with a year-month-day part before any space, for example "2020-05-07
        // ...". Year, month and day are all compared, so only today counts as the current day.
        String[] dateArr = date.split(" ")[0].split("-");
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // Calendar months are zero-based, hence the +1 before comparing with the parsed month.
        currentDay = (calendar.get(Calendar.YEAR) == Integer.parseInt(dateArr[0])
                && calendar.get(Calendar.MONTH) + 1 == Integer.parseInt(dateArr[1])
                && calendar.get(Calendar.DAY_OF_MONTH) == Integer.parseInt(dateArr[2]));
    }

    @Override
    public void onClick(View view) {
        // Separate if checks rather than else; the button handlers clear the shared dialog
        // reference before closing.
        if(view == cancelButton) {
            SUICommon.custonDialog = null;
            dismiss();
        }
        if (view == done) {
            if (sourceFragment.equalsIgnoreCase("ListLogFragment")) {
                // refreshCurrentDay must run first because currentDay decides whether the adjusted
                // slot or the raw position picks the time.
                refreshCurrentDay(); int adjustedPosition = adjustTimeSlot(position);
                Intent intent = new Intent(activity, PhysicalLogActivity.class);
                intent.putExtra("HABIT_ID", ActionListAdapter.lifeHabitObj.getId());
                intent.putExtra("SERIAL_NO", ActionListAdapter.lifeHabitObj.getSlno());
                intent.putExtra("DATE", date); if (currentDay) intent.putExtra("TIME", timeSlots.get(adjustedPosition));
                else intent.putExtra("TIME", timeSlots.get(position)); activity.startActivity(intent);
            } else { Intent intent = new Intent(activity, AddScheduleEventActivity.class);
                // The schedule path always uses the unadjusted slot and starts the activity for a
                // result with request code 0.
                intent.putExtra("HABIT_ID", ActionListAdapter.lifeHabitObj.getId());
                intent.putExtra("SERIAL_NO", ActionListAdapter.lifeHabitObj.getSlno());
                intent.putExtra("TIME", timeSlots.get(position));
                activity.startActivityForResult(intent, 0);
            }
            // Runs after either path, so the shared dialog reference is cleared before closing.
            SUICommon.custonDialog=null; dismiss();
        }
    }

    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.schedule_action_list);
        // Assigning the static field here is what ties done to this dialog instance.
        cancelButton = (Button) findViewById(R.id.cancel); done = (Button) findViewById(R.id.done);
        actionList = (ListView) findViewById(R.id.action_list); DisplayMetrics displayMetrics = new DisplayMetrics();
        final int viewHeight;

        // On API 30 and above the height is the window bounds minus navigation bar and display
        // cutout insets; older versions use the default display's pixel height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars()
                            | WindowInsets.Type.displayCutout());
            int insetsWidth = insets.right + insets.left;
            int insetsHeight = insets.top + insets.bottom;
            Rect bounds = windowMetrics.getBounds();
            viewHeight = bounds.height() - insetsHeight;
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            viewHeight = displayMetrics.heightPixels;
        }

        // In landscape the list height is the window height minus 130dp, for example 1080px minus
        // 260px at density 2, giving 820px.
        if (activity.getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_LANDSCAPE) {
            int adjustedViewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    130, activity.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (viewHeight-adjustedViewHeight));
            actionList.setLayoutParams(layoutParams);
        }

        actionList.setAdapter(new ActionListAdapter(habits, sourceFragment));
        cancelButton.setOnClickListener(this);
        done.setOnClickListener(this);
        // Done starts disabled until something else enables it through the static field.
        done.setEnabled(false);
    }
}
