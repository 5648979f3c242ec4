/*
 * Backs a 24-row list, one row per hour, where each row holds seven day columns. Each column is
 * filled with a label for every event scheduled at that day and hour in schedules. Rows are built
 * once and cached, then reused for the life of the adapter. Tapping an event label copies that
 * event's details into adapter fields and the static EventAdapter.lifeActionSchedule, then opens
 * EventDetailsActivity for result EDIT_EVENT. Long-pressing a column or a label either opens
 * AddScheduleEventActivity (habit mode) or shows a habit-picker dialog or a no-habit alert. The
 * dialogs are held in shared SUICommon fields.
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

import com.dralera.database.LifeAction;
import com.dralera.database.LifeActionSchedule;
import com.dralera.database.LifeHabit;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.AddScheduleEventActivity;
import com.dralera.dharmalife.science.EventDetailsActivity;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.ScheduleActivity;
import com.dralera.dharmalife.science.dialog.HabitCustomDialog;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import dharma.common.AppTextView;
import dharma.common.SUICommon;

import java.util.ArrayList;

public class ScheduleAdapterLandscapeMode extends BaseAdapter {
    public static final int EDIT_EVENT = 1;

    /**
     * getView inserts each new row's seven columns at indices 0–6, so the first seven entries
     * always belong to the row built most recently, while older rows' columns shift toward the end
     * and stay in the list.
     */
    ArrayList<LinearLayout> dayLayouts = new ArrayList<>();
    ArrayList<String> hourLabels;
    /**
     * Indexed as schedules[day][hour][event], with day 0–6 and hour 0–23.
     */
    ArrayList<ArrayList<ArrayList<LifeActionSchedule>>> schedules;
    LifeAction action;
    boolean habitSelected;
    int traitId;
    int habitId;
    int serialNo;
    ArrayList<View> cachedViews = new ArrayList<>();

    /**
     * Scratch state for the last tapped event: onClick fills eventId through reminderTime and then
     * copies them into the EventDetailsActivity intent. Because these are adapter fields, every
     * click listener shares them.
     */
    int eventId;

    String actionName;
    LifeTimestamp scheduledTime;
    float duration;
    int actionUnitId;
    boolean alertEnabled;
    LifeTimestamp alertTime;
    ArrayList<Integer> weekDays;
    String startTime;
    String reminderTime;
    ScheduleActivity activity;

    public ScheduleAdapterLandscapeMode(ScheduleActivity context, ArrayList<String> hourLabels, ArrayList<ArrayList<ArrayList<LifeActionSchedule>>> schedules, boolean selectedHabit, int _traitId, int _habitId, int _serialNo) {
        this.hourLabels = hourLabels;
        this.schedules = schedules;
        habitSelected = selectedHabit;
        traitId = _traitId;
        habitId = _habitId;
        serialNo = _serialNo;
        activity = context;

        // One cached row per hour, built lazily in getView
        for (int i = 0; i < 24; i++) {
            // Pre-filling with nulls makes get and set valid for positions 0 to 23 before any row
            // has been built.
            cachedViews.add(i, null);
        }
    }

    @Override
    public int getCount() {
        // The row count is fixed, so hourLabels and each day's list in schedules must hold at
        // least 24 entries.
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

    @SuppressLint("UnknownNullness")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TextView hour;
        View v = cachedViews.get(position);
        // A cached row is returned unchanged and convertView is never used. Later changes to
        // schedules therefore do not reach a row that has already been built.
        if (v == null) {

            Context context = parent.getContext();
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.log_non_food_list_items_landscapemode, parent, false);
            hour = (TextView) v.findViewById(R.id.hour);
            // Inserting at indices 0–6 puts this row's columns at the front, so
            // dayLayouts.get(day) below refers to the row being built.
            dayLayouts.add(0, (LinearLayout) v.findViewById(R.id.day1_layout));
            dayLayouts.add(1, (LinearLayout) v.findViewById(R.id.day2_layout));
            dayLayouts.add(2, (LinearLayout) v.findViewById(R.id.day3_layout));
            dayLayouts.add(3, (LinearLayout) v.findViewById(R.id.day4_layout));
            dayLayouts.add(4, (LinearLayout) v.findViewById(R.id.day5_layout));
            dayLayouts.add(5, (LinearLayout) v.findViewById(R.id.day6_layout));
            dayLayouts.add(6, (LinearLayout) v.findViewById(R.id.day7_layout));

            hour.setText(hourLabels.get(position));
            hour.setTextColor(Color.WHITE);
            for (int day = 0; day < 7; day++) {
                if (schedules.get(day).get(position).size() > 0) {
                    for (int event = 0; event < schedules.get(day).get(position).size(); event++) {
                        // Width 0 with weight 1 splits a column evenly among its events, so two
                        // events at the same hour each take half of the column.
                        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                        textParam.setMargins(2, 1, 3, 1);

                        AppTextView txt = new AppTextView(parent.getContext());
                        // The label stores its event index so onClick can look the event up again
                        // in schedules.
                        txt.setLoggegItemPosition(event);
                        txt.setBackgroundColor(Color.GRAY);
                        txt.setGravity(Gravity.CENTER);
                        txt.setLayoutParams(textParam);
                        txt.setTextColor(Color.WHITE);
                        v.setLongClickable(true);

                        try {
                            txt.setText(schedules.get(day).get(position).get(event).getActionName());
                            // In habit mode, events for any other action are greyed and disabled
                            // so they don't react to taps, while the chosen habit's events get the
                            // selected colour.
                            if (habitSelected && (schedules.get(day).get(position).get(event).getActionId() != habitId)) {
                                txt.setBackgroundColor(Color.LTGRAY);
                                txt.setEnabled(false);
                            } else {
                                txt.setBackgroundResource(R.color.schedule_selected_bg_color);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        dayLayouts.get(day).addView(txt);
                        // The listener's constructor also attaches a long-press handler to the
                        // label, so a label behaves like its column when long-pressed.
                        TxtClickListener txtClickListener = new TxtClickListener(position, txt);
                        txt.setOnClickListener(txtClickListener);
                    }
                }
            }
            // These listeners carry only the hour, so a long press opens the same flow whichever
            // day column was pressed.
            dayLayouts.get(0).setOnLongClickListener(new DayClickListener(position));
            dayLayouts.get(1).setOnLongClickListener(new DayClickListener(position));
            dayLayouts.get(2).setOnLongClickListener(new DayClickListener(position));
            dayLayouts.get(3).setOnLongClickListener(new DayClickListener(position));
            dayLayouts.get(4).setOnLongClickListener(new DayClickListener(position));
            dayLayouts.get(5).setOnLongClickListener(new DayClickListener(position));
            dayLayouts.get(6).setOnLongClickListener(new DayClickListener(position));

            cachedViews.set(position, v);

            return v;
        } else {
            return v;
        }
    }
    /**
     * Handles taps on one event label. The hour is fixed when the label is built, and the day and
     * event index are recovered from the tapped view.
     */
    class TxtClickListener implements View.OnClickListener {
        int hourIndex = -1;
        public TxtClickListener(int hourIndex, TextView text) {
            this.hourIndex = hourIndex;
            text.setLongClickable(true);
            text.setOnLongClickListener(new DayClickListener(hourIndex));
        }

        @Override
        public void onClick(View v) {
            ScheduleActivity.SELECTED_POSITION = hourIndex;

            AppTextView text = (AppTextView) v;
            // The day is derived from the id of the column that holds the label, so the label must
            // still be a child of a day layout.
            int day = SUICommon.getDayLayoutIndex(((LinearLayout) text.getParent()).getId());
            int eventPos = text.getLoggegItemPosition();
            try {
                // The event is published through EventAdapter's static field, where other code can
                // read it after this screen opens.
                EventAdapter.lifeActionSchedule = schedules.get(day).get(hourIndex).get(eventPos);
                action = new LifeAction(schedules.get(day).get(hourIndex).get(eventPos).getActionId(), 1);
                // In habit mode the trait id is passed; otherwise -1 is used.
                if (habitSelected) {
                    action.getRecommendedValue(traitId);
                } else {
                    action.getRecommendedValue(-1);
                }
                eventId = EventAdapter.lifeActionSchedule.getEventId();
                actionName = EventAdapter.lifeActionSchedule.getFullyQualifiedActionName(traitId);
                scheduledTime = EventAdapter.lifeActionSchedule.getScheduledTime();
                duration = EventAdapter.lifeActionSchedule.getDuration();
                alertEnabled = EventAdapter.lifeActionSchedule.toBeNotified();
                alertTime = EventAdapter.lifeActionSchedule.getAlertTime();
                weekDays = EventAdapter.lifeActionSchedule.fillWeekDayList();
                startTime = SUICommon.convertTimeStampToTime(scheduledTime);
                // reminderTime is only refreshed when alerts are on, and it is sent under the same
                // condition further down.
                if (alertEnabled) {
                    reminderTime = SUICommon.convertTimeStampToTime(alertTime);
                }
                if (habitSelected) {
                    action.getRecommendedValue(traitId);
                } else {
                    action.getRecommendedValue(-1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // This runs after the try block, and only when the lookup above completed, so action
            // and the other fields hold the values for this click.
            actionUnitId = action.getActionUnitId();
            // The extras carry the event id, name, start time, duration, unit id, alert flag,
            // weekdays and the action's min, max and step values.
            Intent i = new Intent(activity, EventDetailsActivity.class);
            i.putExtra("EVENT_ID", eventId);
            i.putExtra("ACTION_NAME", actionName);
            i.putExtra("START_TIME", startTime);
            i.putExtra("ACTION_VALUE", duration);
            i.putExtra("ACTION_VALUE_ID", actionUnitId);
            i.putExtra("ALERT", alertEnabled);
            i.putExtra("DAYS", weekDays);
            i.putExtra("MIN_VALUE", action.getMinUnitValue());
            i.putExtra("MAX_VALUE", action.getMaxUnitValue());
            i.putExtra("DIFFERENCE",action.getUnitValueDifferFactor());
            if (alertEnabled) {
                i.putExtra("REMINDER_TIME", reminderTime);
            }
            // The result returns to ScheduleActivity with request code EDIT_EVENT.
            activity.startActivityForResult(i, EDIT_EVENT);
        }
    }
    /**
     * Handles long presses on day columns and event labels for one hour.
     */
    class DayClickListener implements View.OnLongClickListener {
        int hourIndex = -1;
        public DayClickListener(int hourIndex)
        {
            this.hourIndex = hourIndex;
        }

        @Override
        public boolean onLongClick(View v) {
            ScheduleActivity.SELECTED_POSITION = hourIndex;

            // In habit mode this goes straight to adding an event for the selected habit at this
            // hour's label, with request code 0.
            if (habitSelected) {
                Intent intent = new Intent(activity, AddScheduleEventActivity.class);
                intent.putExtra("TIME", hourLabels.get(hourIndex));
                intent.putExtra("HABIT_ID", habitId);
                intent.putExtra("SERIAL_NO", serialNo);
                activity.startActivityForResult(intent, 0);
            } else {
                // Nothing opens while a habit dialog is still held in SUICommon.custonDialog,
                // which stops a second dialog from stacking over the first.
                if (SUICommon.custonDialog == null) {
                    ArrayList<LifeHabit> availableHabits = SUICommon.getHabitList(true);
                    if (availableHabits.size() > 0) {
                        SUICommon.custonDialog = new HabitCustomDialog(activity, "ScheduleFragment", hourIndex, hourLabels, null, availableHabits);
                        SUICommon.custonDialog.setCancelable(false);
                        SUICommon.custonDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        SUICommon.custonDialog.show();
                    } else {
                        // The no-habit alert is likewise shown only when none is already held in
                        // SUICommon.alertDialog.
                        if (SUICommon.alertDialog == null) {
                            SUICommon.alertDialog = new SingleButtonDialog(activity, "You haven't added a habit. Please go to 'Habit' and pick one or more habits to start scheduling.", false);
                            SUICommon.alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                            SUICommon.alertDialog.setCancelable(false);
                            SUICommon.alertDialog.show();
                        }
                    }
                }
            }

            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
