/*
 * Builds a 24-row day view of logged and not-yet-logged actions, with one row per hour and one
 * cell for each LifeActionDone in that hour. Each row is built once and cached per position, and
 * convertView is never used. Tapping a cell opens an edit screen (EDIT_LOG) for a logged item, or
 * a physical-log screen (CREATE_LOG) with the recommended value and schedule id for an unlogged
 * one. Long-pressing any row stores the hour in LogFragment.SELECTED_POSITION and opens a habit
 * picker that carries the current date, or a notice when there are no habits. The static
 * lifeActionDone and the fields newPosition and logged are overwritten while rows are built, and
 * again on each tap.
 */
package com.dralera.dharmalife.science.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dralera.database.LifeActionDone;
import com.dralera.database.LifeHabit;
import com.dralera.database.common.LifeLiteral;
import com.dralera.dharmalife.science.EditLogActivity;
import com.dralera.dharmalife.science.PhysicalLogActivity;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.HabitCustomDialog;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;
import com.dralera.dharmalife.science.fragment.LogFragment;

import dharma.common.AppTextView;
import dharma.common.SUICommon;

import java.util.ArrayList;

public class EventDoneAdapter extends BaseAdapter
{
    /**
     * Request codes passed to startActivityForResult. EDIT_LOG is used when editing an already
     * logged action, and CREATE_LOG when logging a scheduled one.
     */
    private static final int EDIT_LOG = 0, CREATE_LOG = 1;
    private final ArrayList<View> addViewIdx = new ArrayList<View>();
    private final Fragment fragment;
    private final String currentDate;
    /**
     * Holds the cell container of the row built most recently; it is only used while that row is
     * being filled.
     */
    LinearLayout itemLayout;
    /**
     * While a row is built, this holds each item in turn; a tap reassigns it to the tapped item
     * before reading it, so a tap never relies on the build-time value.
     */
    public static LifeActionDone lifeActionDone;
    private boolean logged = false;
    private int newPosition = -1;
    private final ArrayList<String> hourAL;
    /**
     * Indexed by hour, matching hourAL; each inner list holds that hour's entries, and a cell's
     * stored position is its index in this list.
     */
    private final ArrayList<ArrayList<LifeActionDone>> completeDailyLogAL;
    private final ArrayList<ArrayList<Integer>> loggedFoodAL;

    public EventDoneAdapter(ArrayList<String> hourAL,
                            ArrayList<ArrayList<LifeActionDone>> completeDailyLogAL,
                            Fragment fragment, String currentDate, int accountId, ArrayList<ArrayList<Integer>> loggedFoodAL)
    {
        this.hourAL                 = hourAL;
        this.completeDailyLogAL     = completeDailyLogAL;
        this.fragment               = fragment;
        this.currentDate            = currentDate;
        this.loggedFoodAL           = loggedFoodAL;

        // Pre-fills 24 nulls so getView can call get(position) and set(position, ...) safely; the
        // count matches getCount.
        for (int i = 0; i < 24; i++)
        {
            addViewIdx.add(i,null);
        }
    }

    @Override
    public int getCount()
    {
        // The row count is fixed at one per hour, so hourAL and completeDailyLogAL must each hold
        // at least 24 entries.
        return 24;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SyntheticAccessor")
    @SuppressWarnings("SyntheticAccessor")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        // Builds the row only on the first request for this position; otherwise the cached view
        // and its listeners are returned.
        if(addViewIdx.get(position) == null)
        {
            LayoutInflater inflater     = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // newPosition is shared state across rows. The last getView call or click overwrites
            // it.
            newPosition                 = position;

            View rowView                = inflater.inflate(R.layout.log_non_food_list_item, parent, false);
            TextView textView           = rowView.findViewById(R.id.hour);
            itemLayout                  = rowView.findViewById(R.id.layout);

            textView.setText(hourAL.get(position));
            textView.setTextColor(Color.WHITE);

            // newPosition equals position here, since it was just assigned above.
            if(completeDailyLogAL.get(newPosition).size()>0)
            {
                for (int logCons = 0; logCons < completeDailyLogAL.get(newPosition).size(); logCons++)
                {
                    lifeActionDone          = completeDailyLogAL.get(newPosition).get(logCons);
                    // Width 0 with weight 1.0 shares the row width evenly: four entries in one
                    // hour each get a quarter.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                    params.setMargins(2, 1, 3, 1);

                    AppTextView tv          = new AppTextView(parent.getContext());
                    // Stores the index within the hour, so the click handler can find the entry
                    // from the clicked view.
                    tv.setLoggegItemPosition(logCons);
                    tv.setGravity(Gravity.CENTER);
                    tv.setBackgroundColor(Color.GRAY);
                    tv.setLayoutParams(params);
                    logged                  = lifeActionDone.getIsLogged();
                    tv.setTextColor(Color.WHITE);
                    try
                    {
                        tv.setText(lifeActionDone.getFullyQualifiedActionName(-1));
                        // Logged entries use schedule_selected_bg_color and unlogged ones use
                        // app_logged_bg_color; if the name lookup throws, the cell stays grey with
                        // no text.
                        if (logged)
                        {
                            tv.setBackgroundResource(R.color.schedule_selected_bg_color);
                        }
                        else
                        {
                            tv.setBackgroundResource(R.color.app_logged_bg_color);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    itemLayout.addView(tv);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("SyntheticAccessor")
                        @Override
                        public void onClick(View v) {
                            float actionRecommendedValue;
                            // Resets newPosition to this cell's own hour, because later getView
                            // calls may have overwritten it.
                            newPosition                 = position;
                            LogFragment.SELECTED_POSITION = newPosition;
                            int subPosition             = ((AppTextView) v).getLoggegItemPosition();
                            lifeActionDone              = completeDailyLogAL.get(newPosition).get(subPosition);
                            try
                            {
                                lifeActionDone.getRecommendedValue(-1);
                                logged       = lifeActionDone.getIsLogged();

                                // The target screen depends on the logged flag read at tap time,
                                // not on the flag seen when the row was built.
                                Intent lifeIntent;
                                if (logged)
                                {
                                    lifeIntent = new Intent(parent.getContext(), EditLogActivity.class);
                                }
                                else
                                {
                                    lifeIntent = new Intent(parent.getContext(), PhysicalLogActivity.class);
                                }

                                lifeIntent.putExtra("ACTION_NAME", lifeActionDone.getFullyQualifiedActionName(-1));
                                lifeIntent.putExtra("DATE", currentDate);
                                lifeIntent.putExtra("MIN_VALUE", lifeActionDone.getMinUnitValue());
                                lifeIntent.putExtra("MAX_VALUE", lifeActionDone.getMaxUnitValue());
                                lifeIntent.putExtra("DIFFERENCE", lifeActionDone.getUnitValueDifferFactor());
                                // The unit id is sent as ACTION_VALUE_ID and also decides the hour
                                // scaling below.
                                int valueId = lifeActionDone.getUnit().getId();
                                lifeIntent.putExtra("ACTION_VALUE_ID", valueId);
                                lifeIntent.putExtra("HABIT_ID", lifeActionDone.getId());
                                String inputTime = lifeActionDone.getActionTimeStamp().toString();
                                lifeIntent.putExtra("IS_LOGGED", lifeActionDone.getIsLogged());
                                lifeIntent.putExtra("LOG_TIME", inputTime);
                                lifeIntent.putExtra("LOG_TIME_REQUIRED", lifeActionDone.isLogTimeRequired());
                                lifeIntent.putExtra("action type", lifeActionDone.getActionType());
                                lifeIntent.putExtra("canBeEdited", lifeActionDone.canBeEdited());
                                // A logged entry sends its stored value, while an unlogged one
                                // sends the recommended value and its scheduled event id.
                                if (logged)
                                {
                                    lifeIntent.putExtra("ACTION_VALUE", lifeActionDone.getActionValue());
                                    fragment.startActivityForResult(lifeIntent,EDIT_LOG);
                                }
                                else {
                                    actionRecommendedValue = lifeActionDone.getActionRecommendedValue();
                                    // For HOUR_UNIT the recommended value is multiplied by 60: a
                                    // value of 1.5 becomes 90.0.
                                    if(valueId == LifeLiteral.HOUR_UNIT)
                                    {
                                        actionRecommendedValue = (60.0f * actionRecommendedValue);
                                    }
                                    lifeIntent.putExtra("SCHEDULE_ID", lifeActionDone.getScheduledEventId());
                                    lifeIntent.putExtra("ACTION_VALUE", actionRecommendedValue);
                                    fragment.startActivityForResult(lifeIntent,CREATE_LOG);
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            rowView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @SuppressLint("SyntheticAccessor")
                @Override
                public boolean onLongClick(View v)
                {
                    // Uses this row's own position, so SELECTED_POSITION names the hour that
                    // was pressed.
                    LogFragment.SELECTED_POSITION = position;
                    {
                        // A picker is created only while SUICommon.custonDialog is null, so
                        // repeated long presses do not stack dialogs.
                        if(SUICommon.custonDialog == null)
                        {
                            // Unlike the schedule adapter, this asks for the habit list with
                            // false; an empty list shows the notice instead.
                            ArrayList<LifeHabit> habitList = SUICommon.getHabitList(false);
                            if(habitList.size() > 0)
                            {

                                // The dialog gets the tag "ListLogFragment", the hour position,
                                // the hour labels and currentDate.
                                SUICommon.custonDialog = new HabitCustomDialog((FragmentActivity) fragment.getActivity(), "ListLogFragment", position,
                                        hourAL, currentDate, habitList);
                                SUICommon.custonDialog.setCancelable(false);
                                SUICommon.custonDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                SUICommon.custonDialog.show();
                            }
                            else
                            {
                                // The notice is also guarded by its static slot, so it is shown
                                // only when SUICommon.alertDialog is null.
                                if (SUICommon.alertDialog == null)
                                {
                                    SUICommon.alertDialog = new SingleButtonDialog(fragment.getActivity(), "You haven't added a habit. Please go to 'Habit' and pick one or more habits to start logging.", false);
                                    SUICommon.alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                                    SUICommon.alertDialog.setCancelable(false);
                                    SUICommon.alertDialog.show();
                                }
                            }
                        }
                    }
                        // Always returns false, so a long press on any row is reported as not
                        // consumed.
                        return false;
                }
            });
            // The row is cached before it is returned, so later calls for this hour return this
            // same view.
            addViewIdx.set(position, rowView);
            return  rowView;
        }

        return  addViewIdx.get(position);
    }
}
