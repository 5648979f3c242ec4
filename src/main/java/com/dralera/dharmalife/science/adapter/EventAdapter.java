/*
 * Builds a 24-row day view of scheduled actions for a list, with one row per hour and one cell for
 * each schedule in that hour. Each row is inflated once per position and cached, so later getView
 * calls return the same view and never use convertView. Tapping a cell copies that schedule's
 * details into instance fields and opens the details screen with request code 1. Long-pressing an
 * empty hour opens either the add screen for the selected habit (request code 0) or a
 * habit-picking dialog. Both handlers store the hour in ScheduleFragment.SELECTED_POSITION before
 * starting anything, and a tap also publishes the schedule through the static lifeActionSchedule.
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

import com.dralera.database.LifeAction;
import com.dralera.database.LifeActionSchedule;
import com.dralera.database.LifeHabit;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.AddScheduleEventActivity;
import com.dralera.dharmalife.science.EventDetailsActivity;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.HabitCustomDialog;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;
import com.dralera.dharmalife.science.fragment.ScheduleFragment;

import dharma.common.AppTextView;
import dharma.common.SUICommon;

import java.util.ArrayList;

public class EventAdapter extends BaseAdapter
{
    /**
     * The outer list is indexed by hour, matching hourAL, and each inner list holds that hour's
     * schedules in display order; a cell's stored position is its index in this inner list.
     */
    private final ArrayList<ArrayList<LifeActionSchedule>> dailyScheduleAL;
    @SuppressLint("StaticFieldLeak")
    private final Fragment fragment;
    private final ArrayList<String> hourAL;
    /**
     * Holds the schedule whose cell was tapped last; it is set before the detail lookups run, even
     * if they then fail, and as a static it is shared by every adapter instance.
     */
    public static LifeActionSchedule lifeActionSchedule;
    private LifeAction lifeActionObj;

    /**
     * Caches each built row view, with one slot per hour; a null slot means that hour's row has
     * not been built yet.
     */
    private final ArrayList<View> addViewIdx = new ArrayList<View>();

    /**
     * These fields are written by the tap handler and read right after, when the details intent is
     * built, so they only describe the most recent tap.
     */
    private String actionName, strtTime, remTime;
    private float duration;
    private int unit, valueId;
    private boolean alert;
    private LifeTimestamp startTime, reminderTime;
    private ArrayList<Integer> daysAL;
    private int eventId, difference;
    private float minValue, maxValue;
    /**
     * When true, only cells whose action id equals habitId stay enabled, and a long press on an
     * empty hour goes straight to the add screen for that habit.
     */
    private final boolean selectedHabit;
    private float actionValue;
    /**
     * Passed to every name lookup, and to getRecommendedValue when a habit is selected; otherwise
     * -1 is passed there.
     */
    private final int traitId;
    private final int habitId;
    private final int serialNo;

    public EventAdapter(Fragment fragment, ArrayList<String> hourAL,
                        ArrayList<ArrayList<LifeActionSchedule>> alarmCons,
                        boolean selectedHabit, int traitId, int habitId, int serialNo)
    {
        this.fragment         = fragment;
        this.hourAL           = hourAL;
        this.dailyScheduleAL  = alarmCons;
        this.selectedHabit    = selectedHabit;
        this.traitId          = traitId;
        this.habitId          = habitId;
        this.serialNo         = serialNo;

        // Pre-fills 24 nulls so getView can call get(position) and set(position, ...) without an
        // index error; the count matches getCount.
        for (int i = 0; i < 24; i++)
        {
            addViewIdx.add(i,null);
        }
    }

    @Override
    public int getCount()
    {
        // The row count is fixed at one per hour, so hourAL and dailyScheduleAL must each hold at
        // least 24 entries or getView throws.
        return 24;
    }

    @Override
    public Object getItem(int position)
    {
        // Rows are not backed by item objects; the data for a row is read from dailyScheduleAL by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        // A row is built only the first time its position is asked for; afterwards the cached
        // view, with its listeners, is returned as is.
        if(addViewIdx.get(position) == null)
        {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView            = inflater.inflate(R.layout.event_listview_items, parent, false);
            TextView textView       = rowView.findViewById(R.id.hour);
            LinearLayout rowLayout  =  rowView.findViewById(R.id.layout);

            textView.setText(hourAL.get(position));
            textView.setTextColor(Color.WHITE);

            // An hour with no schedules gets only its label, and its long press is the only way to
            // add one.
            if(dailyScheduleAL.get(position).size() > 0)
            {
               for (int i = 0; i < dailyScheduleAL.get(position).size(); i++)
               {
                   // A width of 0 with weight 1.0 splits the row evenly among the cells: three
                   // schedules in one hour each get a third of the width.
                   LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                   params.setMargins(2, 1, 3, 1);
                   AppTextView tv = new AppTextView(parent.getContext());
                   // Stores the cell's index within the hour, so the click handler can find its
                   // schedule from the clicked view alone.
                   tv.setLoggegItemPosition(i);
                   tv.setBackgroundColor(Color.GRAY);
                   tv.setGravity(Gravity.CENTER);
                   tv.setLayoutParams(params);
                   tv.setTextColor(Color.WHITE);

                   // If the name lookup throws, the cell keeps its grey background and no text,
                   // but it is still added and still clickable.
                   try
                   {
                       tv.setText(dailyScheduleAL.get(position).get(i).getFullyQualifiedActionName(traitId));
                       if(selectedHabit)
                       {
                           // In habit mode, cells for other actions turn light grey and are
                           // disabled so they cannot be tapped.
                           if(dailyScheduleAL.get(position).get(i).getActionId() != habitId)
                           {
                               tv.setBackgroundColor(Color.LTGRAY);
                               tv.setEnabled(false);
                           }
                           else
                           {
                               tv.setBackgroundResource(R.color.schedule_selected_bg_color);
                           }
                       }
                       else
                       {
                           tv.setBackgroundResource(R.color.schedule_selected_bg_color);
                       }
                   }
                   catch (Exception e)
                   {
                       e.printStackTrace();
                   }
                   rowLayout.addView(tv);
                  
                   // The listener captures position from getView, so each cell reads its own hour
                   // even though all cells share one adapter.
                   tv.setOnClickListener(new View.OnClickListener()
                   {
                       @SuppressLint("SyntheticAccessor")
                       @Override
                       public void onClick(View v)
                       {
                           // Stores the tapped hour before any lookup, so it is set even when the
                           // lookups below fail.
                           ScheduleFragment.SELECTED_POSITION = position;
                           int subPosition = ((AppTextView) v).getLoggegItemPosition();
                           lifeActionSchedule = dailyScheduleAL.get(position).get(subPosition);
                           try
                           {
                               // If this constructor or a field read throws, the tap is dropped and
                               // no screen is opened, so the extras below never read stale or null
                               // data.
                               lifeActionObj = new LifeAction(dailyScheduleAL.get(position).get(subPosition).getActionId(), 1);
                               eventId       = dailyScheduleAL.get(position).get(subPosition).getEventId();
                               actionName    = dailyScheduleAL.get(position).get(subPosition).getFullyQualifiedActionName(traitId);
                               startTime     = dailyScheduleAL.get(position).get(subPosition).getScheduledTime();
                               duration      = dailyScheduleAL.get(position).get(subPosition).getDuration();
                               unit          = dailyScheduleAL.get(position).get(subPosition).getDurationUnit();
                               alert         = dailyScheduleAL.get(position).get(subPosition).toBeNotified();
                               reminderTime  = dailyScheduleAL.get(position).get(subPosition).getAlertTime();
                               daysAL        = dailyScheduleAL.get(position).get(subPosition).fillWeekDayList();
                               // Start and reminder times are turned into strings here; the intent
                               // receives strings, not timestamps.
                               strtTime      = SUICommon.convertTimeStampToTime(startTime);

                               // When alert is false, remTime keeps whatever an earlier tap left
                               // in it, and it is not put into the intent.
                               if (alert)
                               {
                                   remTime   = SUICommon.convertTimeStampToTime(reminderTime);
                               }

                               if(selectedHabit)
                               {
                                   lifeActionObj.getRecommendedValue(traitId);
                               }
                               else
                               {
                                   lifeActionObj.getRecommendedValue(-1);
                               }

                           }
                           catch (Exception e)
                           {
                               e.printStackTrace();
                               return;
                           }
                           // This point is reached only when every lookup above succeeded, so all
                           // the fields below come from the current tap.
                           Intent eventIntent = new Intent(parent.getContext(), EventDetailsActivity.class);
                           eventIntent.putExtra("EVENT_ID", eventId);
                           eventIntent.putExtra("ACTION_NAME",actionName);
                           eventIntent.putExtra("START_TIME",strtTime);
                           eventIntent.putExtra("ACTION_VALUE",duration);
                           eventIntent.putExtra("ACTION_VALUE_ID",unit);
                           eventIntent.putExtra("ALERT",alert);
                           eventIntent.putExtra("DAYS",daysAL);
                           // Min, max and step come from the LifeAction built for this tap, loaded
                           // by the schedule's action id.
                           eventIntent.putExtra("MIN_VALUE", lifeActionObj.getMinUnitValue());
                           eventIntent.putExtra("MAX_VALUE",lifeActionObj.getMaxUnitValue());
                           eventIntent.putExtra("DIFFERENCE",lifeActionObj.getUnitValueDifferFactor());

                           if (alert)
                           {
                               eventIntent.putExtra("REMINDER_TIME",remTime);
                           }
                           eventIntent.putExtra("canBeEdited", lifeActionObj.canBeEdited());
                           // Request code 1 marks a details result, while the add screen in the
                           // long-press handler uses 0.
                           fragment.startActivityForResult(eventIntent, 1);
                       }
                       });
               }
            }

            // Set on the whole row, so a long press works both on the hour label and on empty
            // space.
            rowView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @SuppressLint("SyntheticAccessor")
                @Override
                public boolean onLongClick(View v)
                {
                    // Only empty hours respond; on an hour that has schedules the handler does
                    // nothing and returns false.
                    if(dailyScheduleAL.get(position).size() == 0)
                    {
                        ScheduleFragment.SELECTED_POSITION = position;
                        if(selectedHabit)
                        {
                            Intent intent       = new Intent(parent.getContext(), AddScheduleEventActivity.class);
                            // TIME carries the hour label string from hourAL, not a numeric hour.
                            intent.putExtra("TIME", hourAL.get(position));intent.putExtra("HABIT_ID", habitId);
                            intent.putExtra("SERIAL_NO", serialNo);
                            fragment.startActivityForResult(intent, 0);
                            return true;
                        }
                        else
                        {
                            // A dialog is created only while SUICommon.custonDialog is null, so a
                            // long press while one is stored there does nothing.
                            if(SUICommon.custonDialog == null)
                            {
                                ArrayList<LifeHabit> habitList = SUICommon.getHabitList(true);
                                // With at least one habit, the picker dialog opens with the tag
                                // "ScheduleFragment", the hour position, the hour labels and a
                                // null date.
                                if(habitList.size() > 0)
                                {

                                    SUICommon.custonDialog = new HabitCustomDialog((FragmentActivity) fragment.getActivity(), "ScheduleFragment", position,
                                            hourAL, null, habitList);
                                    SUICommon.custonDialog.setCancelable(false);
                                    SUICommon.custonDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    SUICommon.custonDialog.show();
                                }
                                else
                                {
                                    // With no habits, a single-button notice is shown, and again
                                    // only when none is already stored in SUICommon.alertDialog.
                                    if (SUICommon.alertDialog == null)
                                    {
                                        SUICommon.alertDialog = new SingleButtonDialog(fragment.getActivity(), "You haven't added a habit. Please go to 'Habit' and pick one or more habits to start scheduling.", false);
                                        SUICommon.alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                                        SUICommon.alertDialog.setCancelable(false);
                                        SUICommon.alertDialog.show();
                                    }
                                }
                            }
                        }
                    }
                    // Returns false on every path except the habit-mode add branch, so those long
                    // presses are reported as not consumed.
                    return false;
                }
            });
            // The row is stored before it is returned, so the next call for this position takes
            // the cached path.
            addViewIdx.set(position, rowView);
            return  rowView;
        }
        
        return  addViewIdx.get(position);
    }
}
