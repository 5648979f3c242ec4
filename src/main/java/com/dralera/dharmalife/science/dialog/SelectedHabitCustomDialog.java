/*
 * Shows the user's habits in a list and, when Done is pressed, opens either the schedule-event
 * screen or the physical-log screen for the chosen habit. onCreate loads the habits through
 * LifeUser, drops food-type habits, and picks an adapter based on the caller's class name. The
 * adapters report the selection through static fields (ActionListAdapter.lifeHabitObj,
 * FoodListAdapter.FoodName and selectedPosition), which onClick reads. Both buttons clear
 * SUICommon.habitCustomDialog before dismissing.
 */
package com.dralera.dharmalife.science.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.dralera.database.LifeHabit;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.AddScheduleEventActivity;
import com.dralera.dharmalife.science.PhysicalLogActivity;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.adapter.ActionListAdapter;
import com.dralera.dharmalife.science.adapter.FoodListAdapter;

import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.Calendar;

public class SelectedHabitCustomDialog extends Dialog implements android.view.View.OnClickListener{

    private final Activity activity;
    private Button cancel;

    public static final int CREATE_EVENT=0;

    /**
     * Public and static, so code outside this dialog can reach the Done button; this class only
     * disables it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Button done;
    private final String className;
    private ListView actionLV;
    private final ArrayList<String> habitNameList = new ArrayList<>();
    private final ArrayList<LifeHabit> habitList = new ArrayList<>();
    /**
     * Reassigned to the list returned by getAllHabits, so the clear() in getHabitList only empties
     * the previous result.
     */
    private ArrayList<LifeHabit> habitListCopy = new ArrayList<>();
    private final String currentDate;
    private String date;
    /**
     * Set only by getCurrentDate, which runs when Done takes the logging path.
     */
    public int current_weekday_no;
    private final boolean isFromSchedule;

    public SelectedHabitCustomDialog(@SuppressLint("UnknownNullness") Activity activity, String className,String currentDate, boolean isFromSchedule) {
        super(activity);
        this.activity=activity;
        this.className=className;
        this.currentDate=currentDate;
        this.isFromSchedule=isFromSchedule;
    }

    /**
     * currentDate is "today", "yesterday" (case-insensitive) or a dash-separated date read as
     * day-month-year. For a-b-c the year is c, the month is b-1 because Calendar months are
     * zero-based, the day is a, and the time is 00:00.
     */
    private void getCurrentDate()
    {
        date = currentDate;
        String[] temp_split = null;
        // Only explicit dates are split, so temp_split stays null for the two keywords and is
        // indexed only in the final branch.
        if(!date.equalsIgnoreCase("yesterday") && !date.equalsIgnoreCase("today"))
            temp_split = date.split("-");

        final LifeTimestamp now = new LifeTimestamp();
        if(date.equalsIgnoreCase("yesterday"))
            now.set(Calendar.DATE, now.get(Calendar.DATE) - 1);
        else if(!date.equalsIgnoreCase("today"))
            now.set(Integer.parseInt(temp_split[2]), Integer.parseInt(temp_split[1]) - 1, Integer.parseInt(temp_split[0]), 0, 0);

        // The timestamp's string form replaces the input and becomes the DATE extra sent to the
        // log screen.
        date = now.toString();
        current_weekday_no = now.getWeekDay(now.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * Fills habitList and habitNameList in step, so index i names the habit at index i. An
     * exception is printed, and the lists keep whatever was added before it.
     */
    private void getHabitList(){

        LifeUser user=new LifeUser();

        try {
            habitListCopy.clear();
            // The argument passed to getAllHabits depends on isFromSchedule.
            if (isFromSchedule)
                habitListCopy = user.getAllHabits(0);
            else
                habitListCopy = user.getAllHabits(6);

            habitList.clear();
            habitNameList.clear();
            int i = 0;
            for (LifeHabit habit : habitListCopy)
            {
                // action type 4 is left out of the list
                if(habit.getActionType() != LifeLiteral.FOOD_TYPE)
                {
                    habitList.add(habit);
                    // i counts only kept habits, so get(i) is the habit just added.
                    habitNameList.add(habitList.get(i).getDisplayName());
                    i++;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.schedule_action_list);
        cancel = findViewById(R.id.cancel);
        done= findViewById(R.id.done);
        actionLV=findViewById(R.id.action_list);

        getHabitList();
        // ActionListAdapter is used only when className equals "ScheduleActivity" (any case);
        // every other caller gets FoodListAdapter over the parallel lists.
        if(className.equalsIgnoreCase("ScheduleActivity")){
            actionLV.setAdapter(new ActionListAdapter(habitList,className));
        }
        else{
            actionLV.setAdapter(new FoodListAdapter(habitNameList, habitList));
        }

        cancel.setOnClickListener(this);
        done.setOnClickListener(this);
        // Done starts disabled, and nothing in this class enables it again.
        done.setEnabled(false);
    }

    @Override
    public void onClick(@SuppressLint("UnknownNullness") View view) {
    if(view==cancel){
        SUICommon.habitCustomDialog=null;
        dismiss();
    }

    if(view==done){

        // The habit id and serial number come from the adapter's static selection, and the result
        // comes back under CREATE_EVENT.
        if(className.equalsIgnoreCase("ScheduleActivity")){

            Intent intent = new Intent(activity, AddScheduleEventActivity.class);
            intent.putExtra("HABIT_ID", ActionListAdapter.lifeHabitObj.getId());
            intent.putExtra("SERIAL_NO", ActionListAdapter.lifeHabitObj.getSlno());
            activity.startActivityForResult(intent, CREATE_EVENT);
        }
        else{

           // Resolves date and current_weekday_no before they are used below.
           getCurrentDate();

            // meal entries are not logged here
            if(!FoodListAdapter.FoodName.equalsIgnoreCase("Breakfast") && !FoodListAdapter.FoodName.equalsIgnoreCase("Morning Snacks")
                && !FoodListAdapter.FoodName.equalsIgnoreCase("Lunch") && !FoodListAdapter.FoodName.equalsIgnoreCase("Evening Snacks")
                && !FoodListAdapter.FoodName.equalsIgnoreCase("Dinner")){

                Intent log_activity = new Intent(activity, PhysicalLogActivity.class);
                LifeHabit habit_Brain = null;

                try {

                    // selectedPosition indexes habitList, the same list handed to FoodListAdapter.
                    // getRecommendedValue(-1) is called before the getters below read the habit.
                    habit_Brain = habitList.get(FoodListAdapter.selectedPosition);
                    habit_Brain.getRecommendedValue(-1);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                log_activity.putExtra("ACTION_NAME", FoodListAdapter.FoodName);
                log_activity.putExtra("DATE",date);
                log_activity.putExtra("MIN_VALUE", habit_Brain.getMinUnitValue());
                log_activity.putExtra("MAX_VALUE",habit_Brain.getMaxUnitValue());
                log_activity.putExtra("DIFFERENCE",habit_Brain.getUnitValueDifferFactor());
                float recommended_duration = habit_Brain.getActionRecommendedValue();
                int recommended_value_id = habit_Brain.getActionUnitId();
                // unit id 1 is converted by a factor of 60
                if(recommended_value_id == 1)
                    recommended_duration *= 60;

                // Example: a recommended value of 1.5 with unit id 1 is sent as 90.
                log_activity.putExtra("ACTION_VALUE",recommended_duration);
                log_activity.putExtra("ACTION_VALUE_ID",recommended_value_id);
                log_activity.putExtra("HABIT_ID",habit_Brain.getId());
                try
                {
                    log_activity.putExtra("LOG_TIME_REQUIRED", habit_Brain.isLogTimeRequired());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Request code 1 marks this result for the calling activity.
                activity.startActivityForResult(log_activity, 1);
            }
        }

        // Runs after either Done path, including when a meal name skips logging, so Done always
        // closes the dialog.
        SUICommon.habitCustomDialog=null;
        dismiss();
    }
    }
}
