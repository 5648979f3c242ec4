/*
 * Records one completed habit action. onCreate restores the launch parameters from the intent or
 * the saved state, and may reload the action's limits from LifeAction. It then picks the DUI
 * layout or the plain layout and sets up a time picker plus a value picker, or an hours picker and
 * a minutes picker. The choices are shown in timerTextView and numberText. The fields hourOfDay
 * and minuteOfHour, together with the numberText label, carry the choice to logAction, which calls
 * applyDateTime to build logTimestamp and then passes a LifeActionDone to LogActionAsyncTask to
 * create or update the log. onSaveInstanceState writes the same keys that onCreate reads back.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dralera.database.LifeAction;
import com.dralera.database.LifeActionDone;
import com.dralera.database.LifeHabit;
import com.dralera.database.LifeUnit;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.games.LifeGameLevel;
import com.dralera.dharmalife.science.adapter.EventDoneAdapter;
import com.dralera.dharmalife.science.asyncTask.LogActionAsyncTask;
import com.dralera.dharmalife.science.dialog.DoubleButtonDialog;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import dharma.common.DUIAppCommon;
import dharma.common.SUICommon;
import dharma.dynamic_uix.notification.DUINotificationCenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Both layouts are bound through one set of view ids. The result code becomes LOG_CREATED or
 * LOG_EDITED once a log is submitted.
 */
public class PhysicalLogActivity extends Activity {
    /**
     * Result codes passed to setResult by logAction: LOG_EDITED when an existing entry is updated
     * and LOG_CREATED when a new one is sent.
     */
    final public static int LOG_EDITED=1, LOG_CREATED=2;
    /**
     * onCreate reloads the action details through setHabitDetails whenever serialNo is non-zero.
     * scheduleId is stored on entries created for an existing log time that has no log yet.
     */
    int serialNo=-1, scheduleId=-1;
    String actionName=null;
    /**
     * Text of the chosen entry from displayedValues. formatValueText turns it into the numberText
     * label.
     */
    String selectedValue=null;
    boolean isLogged=false;
    /**
     * Set when actionUnitId is HOUR_UNIT. numberText then reads "h Hrs m Mins", and applyDateTime
     * parses the hours and minutes back out of that label.
     */
    boolean isHourMinuteUnit=false;
    /**
     * Forced to true on the DUI path and to false on the plain path before disableLog runs.
     * disableLog can grey out the log button only when this is false.
     */
    boolean duiLogEnabled=true;

    boolean isDuiLog=false;
    /**
     * When isCurrentDay is true, time choices are clamped to the present. checkCurrentDate
     * recomputes it from dateString, and the DUI path first forces it to true.
     */
    boolean isCurrentDay=true, isLogPresent= false;
    /**
     * weekDay starts as the Calendar DAY_OF_WEEK. applyDateTime replaces it with
     * LifeTimestamp.getWeekDay of the log's date.
     */
    int weekDay=-1, hoursValue=-1;
    /**
     * All these strings are split on a space. The first part of dateString is year-month-day
     * joined by dashes. The second token of logTimeString and of scheduleTimeString is hour:minute
     * with a 0-23 hour. timeString is an hour followed by AM or PM.
     */
    String dateString=null, logTimeString=null, timeString=null, scheduleTimeString=null;
    /**
     * hourOfDay (0-23) and minuteOfHour are the chosen log time, shared by the picker listener,
     * setCurrentTime and applyDateTime. hourInput and minuteInput stay -1 until applyDateTime
     * parses an hours-and-minutes label.
     */
    int hourOfDay, minuteOfHour, hourInput=-1, minuteInput=-1, habitId, traitId, unitValueDifferFactor,
            actionUnitId, minutesValue=-1;
    /**
     * Range, step and recommendation come from the intent or from LifeAction and size
     * displayedValues. For HOUR_UNIT, actionRecommendedValue holds minutes once it has been scaled
     * by 60.
     */
    float minUnitValue, maxUnitValue, actionRecommendedValue;
    int levelId, subLevelId, actionType;
    /**
     * Labels for valuePicker. The picker reports an index into this array, not the number itself.
     */
    String displayedValues[], unitName=null;

    TextView timerTextView, habitNameText,cancelLogText,unitNameText,unitName2Text,numberText,deleteLogText;
    LifeTimestamp logTimestamp;
    TimePicker timePicker;
    NumberPicker hoursPicker, valuePicker;
    Button logButton, saveButton;
    RelativeLayout timerButtonLayout, numberButtonsLayout, footerLayout, baseLayout;
    ImageView baseImageView;
    ScrollView scrollView;
    LinearLayout numberLayout;
    boolean logTimeRequired;
    /**
     * The entry most recently built. It is also published through the static
     * EventDoneAdapter.lifeActionDone, and the edit path reads it back from there.
     */
    LifeActionDone lifeActionDone;
    LifeUnit lifeUnit;
    LifeUser lifeUser;

    /*Objects to store params passed for generating previous screen*/
    public int duiScreenPurposeFlag=1;
    /**
     * screenIdList and prevSubIdList are passed to DUIAppCommon.generatePreviousScreen when a DUI
     * log is left by Back or Up. The save button sets screenIdList to null before finishing.
     */
    private String screenIdList =null;
    public ArrayList<String> prevSubIdList = null;
    /**
     * Static, so one value is shared by every instance of this activity. It is saved and restored
     * with the other launch parameters.
     */
    static String backgroundImage;

    /**
     * Takes the day number from the third dash-separated field of the date part of dateString.
     * Sets isCurrentDay when that number equals today's day of month in the default time zone.
     * Callers must make sure dateString is non-null.
     */
    private void checkCurrentDate(){
        String []tempDateArray = dateString.split(" ")[0].split("-");
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        int dateToCompare = cal.get(Calendar.DAY_OF_MONTH);

        if (dateToCompare == Integer.parseInt(tempDateArray[2]))
            isCurrentDay=true;
        else
            isCurrentDay=false;
    }

    /**
     * Picks the habit list for actionType from lifeUser, finds the entry whose id is habitId, and
     * greys out logButton when that habit cannot be logged on a non-DUI screen. An actionType
     * outside the four cases leaves the list empty, so the button stays enabled. Needs lifeUser,
     * logButton and duiLogEnabled to be set first, so onCreate calls it after all three are
     * assigned.
     */
    private void disableLog() {
        ArrayList<LifeHabit> habitList = new ArrayList<>();
        switch (actionType){
            case LifeLiteral.PSYCHOLOGY_TYPE:
                habitList = lifeUser.getMindHabitsList(traitId);
                break;
            case LifeLiteral.PHYSICAL_TYPE:
                habitList = lifeUser.getPhysicalHabitsList(traitId);
                break;
            case LifeLiteral.BRAIN_TYPE:
                habitList = lifeUser.getBrainHabitsList(traitId);
                break;
            case LifeLiteral.GRADUAL_EXPOSURE_TYPE:
                habitList = lifeUser.getGradualHabitsList(traitId);
                break;
        }//switch

        for (int i=0;i<habitList.size();i++){
            if (habitList.get(i).getId() == habitId){
                // An exception from canBeLogged is printed, and the button keeps its current
                // state.
                try {
                    if (!habitList.get(i).canBeLogged() && !duiLogEnabled) {
                        logButton.setEnabled(false);
                        logButton.setBackgroundResource(R.drawable.disabled_transparent_rounded_corner_btn);
                        logButton.setTextColor(getResources().getColor(R.color.disable_transparent_btn_color));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses an hour-plus-AM/PM string such as "3 PM" into hourOfDay and minuteOfHour. On the
     * current day, if that hour equals the clock's 12-hour hour, the current minute is kept.
     * Otherwise the minute becomes 0 and timerTextView shows the time on the hour. Conversion
     * examples: "12 AM" gives 0, "12 PM" gives 12 and "3 PM" gives 15.
     */
    private void setCurrentTime(String timeString){

        String[] currentTimeArray =  timeString.split(" ");
        int hour = Integer.parseInt(currentTimeArray[0]);
        Character ch = currentTimeArray[1].charAt(0);
        if(isCurrentDay)
        {
            LifeTimestamp cal = new LifeTimestamp();
            minuteOfHour = cal.get(Calendar.MINUTE);
            String minutesString;
            if (minuteOfHour < 10)
                minutesString = "0" + minuteOfHour;
            else
                minutesString = "" + minuteOfHour;

            int hour1 = cal.get(Calendar.HOUR);

            // Calendar.HOUR is 0 at both midnight and noon, so an input hour of 12 also counts as
            // a match.
            if ( hour == hour1 || ( hour1 == 0 && hour == 12 ) ) {
                timeString = hour +": "+ minutesString +" " + currentTimeArray[1];
            }
            else
            {
                timeString = hour +":" + "00" +" " + currentTimeArray[1];
                timerTextView.setText(timeString);
                minuteOfHour=0;
            }
        }
        else
        {
            timeString = hour +":"+ "00" +" " + currentTimeArray[1];
            timerTextView.setText(timeString);
            minuteOfHour=0;
        }
        if (hour == 12){
            if (ch == 'A')
                hourOfDay = 0;
            else
                hourOfDay=12;
        }
        else if (ch == 'A')
            hourOfDay = hour;
        else hourOfDay = hour + 12;
    }

    /**
     * Replaces the limits, step, recommendation, unit, name and log-time flag from the intent with
     * the values stored for the action. The return value of getRecommendedValue(traitId) is
     * discarded, and if that call fails the getters still run. For HOUR_UNIT the recommendation is
     * multiplied by 60, so 1.5 becomes 90.
     */
    private void setHabitDetails(int habitId, int serialNo) {

        LifeAction lifeAction = new LifeAction(habitId, serialNo);
        try {
            lifeAction.getRecommendedValue(traitId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        minUnitValue = lifeAction.getMinUnitValue();
        maxUnitValue = lifeAction.getMaxUnitValue();
        unitValueDifferFactor = lifeAction.getUnitValueDifferFactor();
        actionRecommendedValue = lifeAction.getActionRecommendedValue();
        actionUnitId = lifeAction.getActionUnitId();
        if (actionUnitId == LifeLiteral.HOUR_UNIT)
            actionRecommendedValue*=60;
        // If reading the name or the log-time flag fails, the earlier values from the intent stay
        // in place.
        try {
            actionName = lifeAction.getDisplayName();
            logTimeRequired = lifeAction.isLogTimeRequired();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When SUICommon's installation date compares as after now, only a dialog is shown. Otherwise
     * both pickers are closed, applyDateTime builds logTimestamp and the value is read from
     * numberText. There are three outcomes: a new log when logTimeString is null; an update of
     * EventDoneAdapter.lifeActionDone when a log time exists and isLogged is set; or a new log
     * tied to scheduleId when a log time exists but isLogged is false.
     */
    protected void logAction() {

        LifeTimestamp installationDate = SUICommon.getInstallationDate(getApplicationContext());
        if ( installationDate.compareTo(new LifeTimestamp()) == 1 )
        {
            SingleButtonDialog noEntryDialog = new SingleButtonDialog(this,"You cannot log actions for days before the App installation.", false);
            noEntryDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
            noEntryDialog.setCancelable(false);
            noEntryDialog.show();
        }
        else
        {
            if (timePicker.getVisibility() == View.VISIBLE)
                timePicker.setVisibility(View.GONE);
            if (numberLayout.getVisibility() == View.VISIBLE)
                numberLayout.setVisibility(View.GONE);

            float eventValue;
            String newNumberValue = numberText.getText().toString();
            // applyDateTime must run before the value is read. It fills hourInput and minuteInput
            // and returns only the label's first token. For example, "1 Hrs 30 Mins" yields
            // hourInput 1, minuteInput 30 and eventValue 90, while a plain label "20" plus the
            // unit name yields 20.
            newNumberValue = applyDateTime(newNumberValue);
            if (isHourMinuteUnit) {
                eventValue = hourInput*60 + minuteInput;
            }
            else eventValue = Float.parseFloat(newNumberValue);

            SharedPreferences startTimePreferences;
            startTimePreferences= getSharedPreferences("START_TIME",
                    PhysicalLogActivity.this.MODE_PRIVATE);
            long startTime = -1;

            // Elapsed seconds since the START_TIME preference are measured for every habit except
            // 73106. With no stored start time, the start defaults to 0, so the result is the
            // current epoch time in seconds.
            long elapsedTime = -1;
            if (habitId != 73106) {
                startTime = startTimePreferences.getLong("START_TIME", 0);
                elapsedTime = (System.currentTimeMillis() - startTime)/1000;
            }
            // A zero value is rejected with the invalid-details dialog, except for psychology
            // actions and habit 73106, which log the elapsed time instead of the picked value.
            if (eventValue==0 && actionType!=LifeLiteral.PSYCHOLOGY_TYPE && habitId!=73106){
                showInvalidDetailsDialog();
            } else {
                // Without a log time, a new entry is created. When no log time is required, the
                // time is pinned to 12:00 on the chosen date. This must come after applyDateTime,
                // which replaces logTimestamp.
                if (logTimeString == null) {
                    if (!logTimeRequired) {
                        logTimestamp.set(Calendar.HOUR_OF_DAY, 12);
                        logTimestamp.set(Calendar.MINUTE, 0);
                    }
                    // HOUR_UNIT becomes MINUTE_UNIT because eventValue already holds total minutes
                    // after the hours-and-minutes parse.
                    actionUnitId = actionUnitId == LifeLiteral.HOUR_UNIT ? LifeLiteral.MINUTE_UNIT : actionUnitId;
                    // Psychology actions and habit 73106 store elapsedTime in seconds with
                    // scheduleId -1, and the picked value is ignored.
                    if (actionType==LifeLiteral.PSYCHOLOGY_TYPE || habitId==73106)
                        lifeActionDone = new LifeActionDone(habitId, -1, elapsedTime, LifeLiteral.SECOND_UNIT, logTimestamp, weekDay);
                    else {
                        // Other values are multiplied by 60 and stored with SECOND_UNIT, so 90
                        // minutes becomes 5400. TIMES_UNIT counts undo the multiplication and keep
                        // their unit, so 4 stays 4.
                        eventValue = eventValue * 60;
                        int doneUnitId;
                        if (actionUnitId == LifeLiteral.TIMES_UNIT) {
                            eventValue = eventValue/60;
                            doneUnitId = LifeLiteral.TIMES_UNIT;
                        } else
                            doneUnitId = LifeLiteral.SECOND_UNIT;
                        lifeActionDone = new LifeActionDone(habitId, -1, eventValue, doneUnitId, logTimestamp, weekDay);
                    }
                    // Published through the static EventDoneAdapter.lifeActionDone, the same field
                    // the edit path reads back.
                    EventDoneAdapter.lifeActionDone = lifeActionDone;
                    new LogActionAsyncTask(lifeActionDone, "createLog", this, isDuiLog, traitId, habitId, levelId,
                            subLevelId, getApplicationContext(), actionType).execute();
                } else {
                    if (!logTimeRequired) {
                        logTimestamp.set(Calendar.HOUR_OF_DAY, 12);
                        logTimestamp.set(Calendar.MINUTE, 0);
                    }
                    // Editing reuses the entry held in EventDoneAdapter.lifeActionDone and sends
                    // the raw value text. For hours-and-minutes units the text is the total
                    // minutes, for example "90". The early return keeps LOG_CREATED from
                    // overwriting LOG_EDITED.
                    if (isLogged) {
                        lifeActionDone = EventDoneAdapter.lifeActionDone;
                        newNumberValue = isHourMinuteUnit ? "" + (hourInput*60+minuteInput) : newNumberValue;
                        actionUnitId = actionUnitId == LifeLiteral.HOUR_UNIT ? LifeLiteral.MINUTE_UNIT : actionUnitId;
                        new LogActionAsyncTask(lifeActionDone, logTimestamp, newNumberValue, actionUnitId,
                                actionRecommendedValue, "updateLog", this, isDuiLog, logTimeString).execute();
                        setResult(LOG_EDITED);
                        return;
                    }
                    // A log time with no prior log creates an entry tied to scheduleId. Here
                    // eventValue keeps the action's own unit and is not converted to seconds.
                    actionUnitId = actionUnitId == LifeLiteral.HOUR_UNIT ? LifeLiteral.MINUTE_UNIT : actionUnitId;
                    lifeActionDone = new LifeActionDone(habitId, scheduleId, eventValue, actionUnitId,
                            logTimestamp, weekDay);
                    EventDoneAdapter.lifeActionDone = lifeActionDone;
                    new LogActionAsyncTask(lifeActionDone, "createLog", this, isDuiLog, traitId, habitId, levelId,
                            subLevelId, getApplicationContext(), actionType).execute();
                }
                // Reached after either create branch. The result code is delivered when the
                // activity finishes.
                setResult(LOG_CREATED);
            }
        }
    }

    /**
     * Builds logTimestamp from dateString, or from today when dateString is null, plus the shared
     * hourOfDay and minuteOfHour, and then updates weekDay. For hours-and-minutes units it parses
     * hourInput and minuteInput from the label's first and third space-separated tokens. It
     * returns the first token, the bare number the caller parses. Each call creates a new
     * logTimestamp object.
     */
    String applyDateTime(String newNumberValue) {
        String[] tempNumberValueArray = newNumberValue.split(" ");

        time:
        {
            int year, month, date, hour, minute;
            logTimestamp = new LifeTimestamp();
            if (dateString == null) {
                year = logTimestamp.get(Calendar.YEAR);
                month = logTimestamp.get(Calendar.MONTH);
                date = logTimestamp.get(Calendar.DATE);
            } else {
                // Only the part of dateString before the first space is used, so any time in it is
                // ignored.
                String[] tempDateArray = dateString.split(" ")[0].split("-");
                year = Integer.parseInt(tempDateArray[0]);
                //month is zero based...so ensuring it goes from 0-11.
                // 0 = January and 11 = December
                month = Integer.parseInt(tempDateArray[1])-1;
                date = Integer.parseInt(tempDateArray[2]);
            }

            hour = hourOfDay;
            minute = minuteOfHour;

            logTimestamp.set(year, month, date, hour, minute);
            weekDay = logTimestamp.getWeekDay(logTimestamp.get(Calendar.DAY_OF_WEEK));
            if (isHourMinuteUnit) {
                hourInput = Integer.parseInt(tempNumberValueArray[0]);
                minuteInput = Integer.parseInt(tempNumberValueArray[2]);
            }

        }
        return tempNumberValueArray[0];
    }

    /**
     * Renders the numberText label. With hoursPicker visible, hours 1 and value "30" give "1 Hrs
     * 30 Mins", and a null value gives the hours followed by unitName. Otherwise the label is the
     * value followed by unitName. The token positions must stay in step with what applyDateTime
     * parses.
     */
    protected String formatValueText(String value, @SuppressLint("UnknownNullness") String unitName,
                                     int hoursValue) {

        String newValueText;
        if (hoursPicker.getVisibility() == View.VISIBLE){
            if (value != null)
                newValueText = hoursValue + " Hrs " + value + " Mins";
            else newValueText = hoursValue + " " + unitName;
        }
        else {
            newValueText = value + " " + unitName;
        }
        return newValueText;
    }

    protected void showInvalidDetailsDialog () {

        // Used by logAction for a zero value. setCancelable(false) keeps the back key from
        // dismissing it.
        SingleButtonDialog noRequestsDialog = new SingleButtonDialog(this,"Please select valid details.", false);
        noRequestsDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
        noRequestsDialog.setCancelable(false);
        noRequestsDialog.show();

    }

    /**
     * For DUI logs with a stored screen list, the previous screen is rebuilt from the saved ids.
     * finish is then called explicitly.
     */
    @Override
    public void onBackPressed () {
        super.onBackPressed();

        if(isDuiLog){
            if(screenIdList !=null)
            {
                DUIAppCommon.generatePreviousScreen(traitId, habitId, levelId, subLevelId, duiScreenPurposeFlag, screenIdList, this, actionType, prevSubIdList);
            }
        }
        finish();
    }

    /**
     * Sets up the screen in a fixed order: restore parameters, optionally reload them from
     * LifeAction, choose the layout and action bar, bind views, configure the pickers, resolve the
     * initial time, attach listeners, and for some DUI logs submit at once.
     */
    @SuppressLint({ "SetTextI18n", "UseCompatLoadingForDrawables" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede setContentView, which both layout branches call later.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        // Called before any LifeAction or LifeUser object is created below.
        DUIAppCommon.initDatabases(getApplicationContext());
        Bundle getExtras = getIntent().getExtras();
        Bundle savedBundle = savedInstanceState;
        // A fresh start reads the intent. A recreation reads the bundle from onSaveInstanceState,
        // so the key names must match that method. Missing numeric keys read as 0 and missing
        // strings as null.
        if (savedBundle == null){
            int duiScreenPurpose = getIntent().getIntExtra("screenPurposeFlag",-1);
            actionType = getIntent().getIntExtra("action type", -1);
            duiScreenPurposeFlag=duiScreenPurpose;
            if(getExtras != null)
            {
                habitId = getExtras.getInt("HABIT_ID");
                serialNo = getExtras.getInt("SERIAL_NO");
                traitId = getExtras.getInt("TRAIT_ID");
                levelId = getExtras.getInt("level_id");
                subLevelId = getExtras.getInt("sub_level_id");
                scheduleTimeString = getExtras.getString("SCHEDULE_TIME");
                actionName = getExtras.getString("ACTION_NAME");
                minUnitValue = getExtras.getFloat("MIN_VALUE");
                maxUnitValue = getExtras.getFloat("MAX_VALUE");
                unitValueDifferFactor = getExtras.getInt("DIFFERENCE");
                actionRecommendedValue = getExtras.getFloat("ACTION_VALUE");
                actionUnitId =getExtras.getInt("ACTION_VALUE_ID");
                dateString = getExtras.getString("DATE");
                logTimeString = getExtras.getString("LOG_TIME");
                timeString = getExtras.getString("TIME");
                scheduleId = getExtras.getInt("SCHEDULE_ID");
                isLogged = getExtras.getBoolean("IS_LOGGED");
                logTimeRequired = getExtras.getBoolean("LOG_TIME_REQUIRED");

                /*Load the parameter for generating previous screen*/
                isDuiLog = getExtras.getBoolean("isDUILog", false);
                screenIdList = getExtras.getString("screenIdList",null);
                // Read through getIntent directly rather than getExtras, which holds the same
                // extras.
                prevSubIdList = getIntent().getStringArrayListExtra("prevSubIdList");
                backgroundImage = getExtras.getString("backgroundImage");
                isLogPresent = getExtras.getBoolean("isLogPresent");
            }
        }
        else
        {
            int duiScreenPurpose = savedBundle.getInt("screenPurposeFlag",-1);
            actionType = savedBundle.getInt("action type", -1);
            duiScreenPurposeFlag=duiScreenPurpose;
            habitId = savedBundle.getInt("HABIT_ID");
            serialNo = savedBundle.getInt("SERIAL_NO");
            traitId = savedBundle.getInt("TRAIT_ID");
            levelId = savedBundle.getInt("level_id");
            subLevelId = savedBundle.getInt("sub_level_id");
            scheduleTimeString = savedBundle.getString("SCHEDULE_TIME");
            actionName = savedBundle.getString("ACTION_NAME");
            minUnitValue = savedBundle.getFloat("MIN_VALUE");
            maxUnitValue = savedBundle.getFloat("MAX_VALUE");
            unitValueDifferFactor = savedBundle.getInt("DIFFERENCE");
            actionRecommendedValue = savedBundle.getFloat("ACTION_VALUE");
            actionUnitId =savedBundle.getInt("ACTION_VALUE_ID");
            dateString = savedBundle.getString("DATE");
            logTimeString = savedBundle.getString("LOG_TIME");
            timeString = savedBundle.getString("TIME");
            scheduleId = savedBundle.getInt("SCHEDULE_ID");
            isLogged = savedBundle.getBoolean("IS_LOGGED");
            logTimeRequired = savedBundle.getBoolean("LOG_TIME_REQUIRED");

            /*Load the parameter for generating previous screen*/
            isDuiLog = savedBundle.getBoolean("isDUILog", false);
            screenIdList = savedBundle.getString("screenIdList",null);
            prevSubIdList = savedBundle.getStringArrayList("prevSubIdList");
            backgroundImage = savedBundle.getString("backgroundImage");
            isLogPresent = savedBundle.getBoolean("isLogPresent");
        }
        // if any details are present for the specified action.
        if(serialNo!=0)
        {
            setHabitDetails(habitId, serialNo);
        }



        String title =null;
        // The extra scaling below is limited to fresh starts with serialNo 0. A recreated screen
        // restores a value that was already scaled, so it is not multiplied twice.
        if (isDuiLog){
            duiLogEnabled = true;
            // Unit id 1 values read from the intent without database details are scaled by 60 on
            // this path.
            if (actionUnitId == LifeLiteral.HOUR_UNIT && serialNo == 0 && savedBundle == null)
                actionRecommendedValue*=60;
            if(getExtras!=null)
            {
                title = getExtras.getString("title");
            }

            ActionBar actionBar = getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(title);

            setContentView(R.layout.dui_log);
            saveButton = (Button) findViewById(R.id.saveBtn);
            // This local actionType shadows the field. It is read from LifeAction(habitId, -1) and
            // only decides the black background below.
            int actionType=0;

            LifeAction lifeAction = new LifeAction (habitId, -1);
            try {
                actionType = lifeAction.getActionType();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When a log is already present for a psychology or brain action, a black image view
            // is brought in front of the layout.
            if(isLogPresent && (actionType==LifeLiteral.PSYCHOLOGY_TYPE || actionType == LifeLiteral.BRAIN_TYPE))
            {
                baseImageView=(ImageView)findViewById(R.id.baseLayout);
                baseLayout=(RelativeLayout) findViewById(R.id.base);
                baseImageView.setVisibility(View.VISIBLE);
                baseImageView.bringToFront();
                baseImageView.setBackgroundColor(Color.BLACK);
                baseLayout.setBackgroundColor(Color.BLACK);
            }

            // Clears screenIdList, posts dui_on_mind_save_button through the default
            // DUINotificationCenter with the ids, log_status 0 and this activity, and then
            // finishes without calling logAction.
            saveButton.setOnClickListener( new View.OnClickListener() {
                @Override
                @SuppressLint("SyntheticAccessor")
                public void onClick (View arg0) {

                    screenIdList=null;

                    HashMap<String, Object> parameterMap = new HashMap<>();
                    parameterMap.put("trait_id", traitId);
                    parameterMap.put("trait_action_id",habitId);
                    parameterMap.put("level_id",levelId);
                    parameterMap.put("sub_level_id",subLevelId);
                    parameterMap.put("log_status",0);
                    parameterMap.put("activity",PhysicalLogActivity.this);

                    DUINotificationCenter.getDefaultNotificationCenter().postNotification("dui_on_mind_save_button",
                            this, parameterMap);
                    finish();
                }
            });
        }
        else{
            // The plain layout hides the action bar, and disableLog loses its DUI exception here.
            getActionBar().hide();
            setContentView(R.layout.activity_physical_log);
            duiLogEnabled=false;
        }



        // scrollView is null-checked wherever it is used. The other views are used without a
        // check, so both layouts need those ids.
        final TextView timerTextView3;
        timerTextView3 = (TextView) findViewById(R.id.timerTxt3);
        timerTextView = (TextView) findViewById(R.id.timerTxt2);
        habitNameText = (TextView)findViewById(R.id.log_habit_name);
        cancelLogText = (TextView)findViewById(R.id.cancel_log);
        unitNameText = (TextView)findViewById(R.id.unit_name);
        unitName2Text = (TextView)findViewById(R.id.unit_name2);
        numberText = (TextView) findViewById(R.id.numberTxt2);
        deleteLogText = (TextView)findViewById(R.id.delete_log);
        logButton = (Button) findViewById(R.id.logBtn);
        timePicker = (TimePicker) findViewById(R.id.timePicker1);
        hoursPicker = (NumberPicker) findViewById(R.id.numberPicker1);
        valuePicker = (NumberPicker) findViewById(R.id.numberPicker2);
        timerButtonLayout = (RelativeLayout) findViewById(R.id.timerButtonLayout);
        footerLayout = (RelativeLayout) findViewById(R.id.footer);
        final TextView logMessage = (TextView) findViewById(R.id.log_message);
        TextView timerTextView1 = (TextView) findViewById(R.id.timerTxt1);
        TextView numberTextView1 = (TextView) findViewById(R.id.numberTxt1);
        numberLayout = (LinearLayout) findViewById(R.id.numberLayout);
        scrollView=(ScrollView)findViewById(R.id.scroll_view);
        baseLayout=(RelativeLayout) findViewById(R.id.base);
        final TextView dueNotions_completedTV,dueNotions_continueTV;

        dueNotions_completedTV=(TextView)findViewById(R.id.completedTV);
        dueNotions_continueTV=(TextView)findViewById(R.id.continueTV);
        final LinearLayout timerLayout=(LinearLayout)findViewById(R.id.timerLayout);

        // Both start hidden and are shown only for HOUR_UNIT actions. formatValueText chooses its
        // format from the hours picker's visibility.
        hoursPicker.setVisibility(View.INVISIBLE);
        unitNameText.setVisibility(View.INVISIBLE);
        // lifeUser must exist before disableLog reads its habit lists.
        lifeUnit=new LifeUnit(actionUnitId);
        lifeUser =new LifeUser();
        disableLog();
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        hoursPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        valuePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // If the unit lookup fails, unitName stays null and labels contain the text "null".
        try {
            unitName = lifeUnit.getUnitName();
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (actionUnitId == LifeLiteral.HOUR_UNIT)
            isHourMinuteUnit = true;

        // DUI logs always show the time row and start out treated as today. checkCurrentDate below
        // can still reset isCurrentDay when dateString is given.
        if (isDuiLog){
            logTimeRequired = true;
            isCurrentDay = true;
        }
        if (dateString != null) {
            checkCurrentDate();
        }
        // When no log time is required, the time row is hidden and logAction pins the time to
        // 12:00.
        if (!logTimeRequired) {
            timerButtonLayout.setVisibility(View.GONE);
        }
        if (actionName != null) {
            habitNameText.setText(actionName);
        }

        try {
            // The label starts at 0 in the action's unit. logAction rejects 0 for most actions, so
            // a value has to be picked.
            numberText.setText("0 "+unitName);

            // For gradual exposure with a log present, the level in LifeUser.getGameLevels whose
            // number equals levelId is looked up. Its name picks a preset starting value, tested
            // in the order below, and the first matching phrase wins. A name that matches none
            // keeps 0.
            if (isLogPresent && actionType == LifeLiteral.GRADUAL_EXPOSURE_TYPE){
                //gradual exposure habit
                String negStimLevelName="";
                ArrayList<LifeGameLevel> lifeLevelList = LifeUser.getGameLevels(traitId, habitId);
                for (int i=0; i<lifeLevelList.size(); i++) {
                    if (lifeLevelList.get(i).getLevelNo() == levelId){
                        negStimLevelName = lifeLevelList.get(i).getLevelName();
                        break;
                    }
                }
                if (negStimLevelName.contains("Guided Imagery")){
                    numberText.setText("2 "+unitName);
                } else if (negStimLevelName.contains("Focused Observation")){
                    numberText.setText("3 "+unitName);
                } else if (negStimLevelName.contains("Easy Real World")){
                    numberText.setText("5 "+unitName);
                } else if (negStimLevelName.contains("Intermediate Real World")){
                    numberText.setText("5 "+unitName);
                } else if (negStimLevelName.contains("Challenging Real World")){
                    numberText.setText("10 "+unitName);
                } else if (negStimLevelName.contains("Mentoring")){
                    numberText.setText("30 "+unitName);
                }
            }
            // hoursValue starts as the recommendation. For other units it is used only by
            // formatValueText when the hours picker is visible.
            hoursValue = (int) actionRecommendedValue;
            if (actionUnitId == LifeLiteral.HOUR_UNIT) {
                // A recommendation of 90 minutes splits into 1 hour and 30 minutes. The 30 becomes
                // selectedValue, hoursValue is then reset to 0, and both pickers start at 0.
                hoursValue = ((int) actionRecommendedValue)/60;
                minutesValue = ((int) actionRecommendedValue)%60;
                selectedValue = "" + minutesValue;
                hoursValue = 0;
                numberText.setText("0 Hrs 0 Mins");
                hoursPicker.setVisibility(View.VISIBLE);
                unitNameText.setVisibility(View.VISIBLE);
                unitNameText.setText(unitName);
                unitName2Text.setText("Min(s)");
                hoursPicker.setMinValue((int) minUnitValue);
                hoursPicker.setMaxValue((int) maxUnitValue);
                hoursPicker.setValue(0);
                hoursPicker.setWrapSelectorWheel(false);

                // Minute choices run from 0 to 59 in steps of unitValueDifferFactor. A step of 15
                // gives 59/15+1 = 4 entries (0, 15, 30, 45), and a step of 1 gives 60. A step of 0
                // throws ArithmeticException, which the catch below prints, leaving the pickers
                // unset.
                int maxMinutes = 59;
                int minuteArraySize = maxMinutes/unitValueDifferFactor + 1;
                displayedValues = new String[minuteArraySize];
                for (int i=0;i<=maxMinutes;i+= unitValueDifferFactor)
                    displayedValues[i/unitValueDifferFactor]=String.valueOf(i);
                // The displayed values are set before the maximum, so the picker's range never
                // exceeds the array length.
                valuePicker.setMinValue(0);
                valuePicker.setDisplayedValues(displayedValues);
                valuePicker.setMaxValue(displayedValues.length - 1);
                valuePicker.setValue(0);
                valuePicker.setWrapSelectorWheel(false);
            } else {
                unitName2Text.setText(unitName);
                valuePicker.setMinValue(0);
                // The size comes from the range. For example, min 0 and max 10 with step 2 gives 6
                // entries (0, 2, ... 10), and each value is stored at index (value-min)/step.
                int valuePickerArraySize = (((int) maxUnitValue - (int) minUnitValue)/unitValueDifferFactor + 1);
                displayedValues = new String[valuePickerArraySize];
                // Any remainder in the range is dropped: min 0, max 10 and step 3 give 4 entries,
                // 0, 3, 6 and 9.
                for (int i=(int) minUnitValue;i<=(int) maxUnitValue;i+= unitValueDifferFactor)
                    displayedValues[(i - (int) minUnitValue)/unitValueDifferFactor]=String.valueOf(i);
                valuePicker.setDisplayedValues(displayedValues);
                valuePicker.setMaxValue(displayedValues.length - 1);//should be subtracted to make it zero based
                valuePicker.setValue(0);
                valuePicker.setWrapSelectorWheel(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the plain layout gets a cancel action. It closes the screen without setting a
        // result.
        if (!isDuiLog) {
            cancelLogText.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick (View arg0) {
                    finish();
                }
            });
        }

        // Formats the current time as a 12-hour label with a zero-padded minute, so 14:05 becomes
        // "2:05 PM". hourIn24Hours is rebuilt from the 12-hour parts, so midnight gives 0 and 2 PM
        // gives 14.
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        int hour1 = cal.get(java.util.Calendar.HOUR);
        int hourIn24Hours=hour1;
        if(hour1==0)
            hour1=12;
        if (cal.get(Calendar.AM_PM) == Calendar.AM) {
            if (hour1==12)
                hourIn24Hours=0;
            if (cal.get(Calendar.MINUTE) < 10)
                timerTextView.setText(hour1+":0"+cal.get(Calendar.MINUTE) + " AM");
            else
                timerTextView.setText(hour1+":"+cal.get(Calendar.MINUTE) + " AM");
        } else {
            if (hour1!=12)
                hourIn24Hours=hour1+12;
            else
                hourIn24Hours=12;
            if (cal.get(Calendar.MINUTE) < 10)
                timerTextView.setText(hour1+":0"+cal.get(Calendar.MINUTE) + " PM");
            else
                timerTextView.setText(hour1+":"+cal.get(Calendar.MINUTE) + " PM");
        }
        // hourOfDay and minuteOfHour default to now. The log, schedule and hour strings below may
        // replace them.
        hourOfDay= cal.get(Calendar.HOUR_OF_DAY);
        minuteOfHour = cal.get(Calendar.MINUTE);



        if (isLogged) {
            footerLayout.setVisibility(View.VISIBLE);
        }
        // A log time of 14:05 with the clock at 14:30 on the current day becomes 14:30, because
        // hourIn24Hours 14 is not below 14. A log time of 9:10 would stay as it is.
        if(logTimeString!=null){
            String[] timeArray=logTimeString.split(" ");
            String []tempTimeArray=timeArray[1].split(":");
            hourOfDay=Integer.parseInt(tempTimeArray[0]);
            minuteOfHour=Integer.parseInt(tempTimeArray[1]);
            if(isCurrentDay)
            {
                // a log time later than now is moved back to the current time
                if(hourIn24Hours<=hourOfDay)
                {
                    hourOfDay=cal.get(Calendar.AM_PM)==Calendar.AM?(hour1==12?0:hour1):hour1==12?12:hour1+12;
                    minuteOfHour=cal.get(Calendar.MINUTE);
                }
            }
            int displayHour=hourOfDay;
            if(displayHour<12)
            {
                if(displayHour==0){
                    displayHour=12;
                }
                if(minuteOfHour<10)
                {
                    timerTextView.setText(displayHour+":0"+minuteOfHour + " AM");
                }
                else {
                    timerTextView.setText(displayHour+":"+minuteOfHour + " AM");
                }
            }
            else{
                if(displayHour!=12)
                    displayHour=displayHour-12;
                if(minuteOfHour<10)
                {
                    timerTextView.setText(displayHour+":0"+minuteOfHour + " PM");
                }
                else {
                    timerTextView.setText(displayHour+":"+minuteOfHour + " PM");
                }
            }
        }
        // A schedule time is applied after the log time, so it overrides it. timeString is used
        // only when there is no schedule time.
        if(scheduleTimeString!=null)
        {
            String[] timeArray=scheduleTimeString.split(" ");

            String []tempTimeArray=timeArray[1].split(":");
            hourOfDay=Integer.parseInt(tempTimeArray[0]);
            minuteOfHour=Integer.parseInt(tempTimeArray[1]);

            int displayHour=hourOfDay;
            if(displayHour<12)
            {
                if(displayHour==0){
                    displayHour=12;
                }
                if(minuteOfHour<10)
                {
                    timerTextView.setText(displayHour+":0"+minuteOfHour + " AM");
                }
                else {
                    timerTextView.setText(displayHour+":"+minuteOfHour + " AM");
                }
            }
            else{
                if(displayHour!=12)
                    displayHour=displayHour-12;
                if(minuteOfHour<10)
                {
                    timerTextView.setText(displayHour+":0"+minuteOfHour + " PM");
                }
                else {
                    timerTextView.setText(displayHour+":"+minuteOfHour + " PM");
                }
            }
        }
        else if ( timeString != null ) {
            setCurrentTime(timeString);
        }
        // The picker is set only after the initial time is resolved, and before the change
        // listener is attached further down.
        timePicker.setCurrentHour(hourOfDay);
        timePicker.setCurrentMinute(minuteOfHour);

        // Toggles the time picker and closes the value pickers. When the time picker is being
        // opened, the scroll view is moved to y=20.
        timerButtonLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick (View arg0) {

                if (numberLayout.getVisibility() == View.VISIBLE) {
                    numberLayout.setVisibility(View.GONE);
                }
                if (timePicker.getVisibility() != View.VISIBLE && scrollView != null) {
                    scrollView.scrollTo(0, 20);
                }
                timePicker.setVisibility(timePicker.getVisibility() == View.VISIBLE ?
                        View.GONE : View.VISIBLE);
            }
        });


        // The parameter hourOfDay shadows the field, which is written through
        // PhysicalLogActivity.this.
        final TimePicker.OnTimeChangedListener listener = new TimePicker.OnTimeChangedListener() {

            @Override
            @SuppressLint("SetTextI18n")
            public void onTimeChanged (TimePicker view, int hourOfDay, int minute) {
                Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                int minuteToCompare  = cal.get(Calendar.MINUTE);
                int hourToCompare  = cal.get(Calendar.HOUR_OF_DAY);
                // on the current day a time in the future is clamped to now
                if(isCurrentDay) {
                    // With the clock at 14:20 on the current day, picking 16:45 gives 14:20,
                    // picking 16:10 gives 14:10, and picking 14:40 gives 14:20.
                    if(hourOfDay > hourToCompare) {
                        if(minute > minuteToCompare) {
                            minute = minuteToCompare;
                        }
                        timePicker.setCurrentHour(hourToCompare);
                        timePicker.setCurrentMinute(minute);
                        hourOfDay = hourToCompare;
                    }
                    else if(hourOfDay == hourToCompare){
                        if(minute > minuteToCompare) {
                            timePicker.setCurrentMinute(minuteToCompare);
                            minute = minuteToCompare;
                        }
                    }
                }

                // The fields are stored before the local hour is converted to its 12-hour display
                // form below.
                PhysicalLogActivity.this.hourOfDay=hourOfDay;
                PhysicalLogActivity.this.minuteOfHour= minute;

                if (hourOfDay < 12) {
                    if (hourOfDay==0){
                        hourOfDay=12;
                    }
                    if (minute>= 10){
                        timerTextView.setText(hourOfDay+":"+minute + " AM");
                    } else {
                        timerTextView.setText(hourOfDay+":0"+minute + " AM");
                    }
                } else {
                    if (hourOfDay!=12){
                        hourOfDay = hourOfDay-12;
                    }
                    if (minute>= 10){
                        timerTextView.setText(hourOfDay+":"+minute + " PM");
                    } else {
                        timerTextView.setText(hourOfDay+":0"+minute + " PM");
                    }
                }
            }
        };

        timePicker.setOnTimeChangedListener(listener);
        numberButtonsLayout = (RelativeLayout)findViewById(R.id.numberButtonsLayout);
        // Toggles the value pickers and hides the time picker. If the time picker was just hidden,
        // the scroll happens at once. Otherwise the scroll is posted to the view's queue, so it
        // runs after the newly shown layout is processed.
        numberButtonsLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick (View arg0) {

                boolean isVisible=false;
                if(timePicker.getVisibility() == View.VISIBLE)
                {
                    timePicker.setVisibility(View.GONE);
                    isVisible=true;
                }
                if (numberLayout.getVisibility()==View.VISIBLE) {
                    numberLayout.setVisibility(View.GONE);
                } else {
                    numberLayout.setVisibility(View.VISIBLE);
                    if (scrollView != null) {
                        if(isVisible)
                        {
                            scrollView.scrollTo(0, 100);
                        }
                        else
                        {

                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, 100);
                                }
                            });

                        }
                    }

                }
            }
        });

        // arg2 is the new index into displayedValues, not the displayed number. The label keeps
        // the current hoursValue.
        valuePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange (NumberPicker arg0, int arg1, int arg2) {

                try {
                    selectedValue = displayedValues[arg2];
                    String newValueText = formatValueText(selectedValue, unitName, hoursValue);
                    numberText.setText(newValueText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // arg2 is the hour count itself, because the hours picker has no displayed-values array.
        // The minutes part keeps the last selectedValue.
        hoursPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange (NumberPicker arg0, int arg1, int arg2) {

                try {
                    hoursValue = arg2;
                    String newValueText = formatValueText(selectedValue, unitName, hoursValue);
                    numberText.setText(newValueText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // applyDateTime replaces this weekDay when logAction runs.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        weekDay = calendar.get(Calendar.DAY_OF_WEEK);

        // Runs only on first creation. DUI psychology logs with a log present, and habit 73106 on
        // a DUI log with a log present, are submitted immediately. The null check keeps a
        // recreated activity from logging a second time.
        if (savedInstanceState == null && isLogPresent && isDuiLog && (actionType== LifeLiteral.PSYCHOLOGY_TYPE || habitId==73106)){
            logAction();
        }

        logButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick (View arg0) {
                logAction();
            }
        });

        // Deleting is offered only on the plain layout. The dialog receives the same ids used for
        // logging.
        if (!isDuiLog){
            deleteLogText.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick (View arg0) {

                    DoubleButtonDialog deleteLogDialog = new DoubleButtonDialog(PhysicalLogActivity.this,
                            "Delete Event?","Are you sure you want to delete this log entry?",true,
                            isDuiLog,traitId,habitId,levelId,subLevelId, actionType);
                    deleteLogDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                    deleteLogDialog.setCancelable(false);
                    deleteLogDialog.show();
                }
            });
        }
    }

    /**
     * For DUI logs, the Up button repeats onBackPressed's previous-screen step but does not call
     * super.onBackPressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                if(isDuiLog)
                {
                    if(screenIdList !=null)
                    {
                        DUIAppCommon.generatePreviousScreen(traitId, habitId, levelId, subLevelId, duiScreenPurposeFlag, screenIdList, this, actionType, prevSubIdList);
                    }
                }
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The screen closes itself on resume whenever SUICommon.firstRunForDay(this) returns false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!SUICommon.firstRunForDay(this))
        {
            finish();
        }
    }

    /**
     * Writes every launch parameter under the keys onCreate reads on recreation. The picked time
     * and value are not saved; onCreate recomputes them.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("screenPurposeFlag",duiScreenPurposeFlag);
        outState.putInt("HABIT_ID", habitId);
        outState.putInt("SERIAL_NO", serialNo);
        outState.putInt("TRAIT_ID", traitId);
        outState.putInt("level_id", levelId);
        outState.putInt("sub_level_id",subLevelId);
        outState.putString("SCHEDULE_TIME", scheduleTimeString);
        outState.putString("ACTION_NAME", actionName);
        outState.putFloat("MIN_VALUE", minUnitValue);
        outState.putFloat("MAX_VALUE",maxUnitValue);
        outState.putInt("DIFFERENCE",unitValueDifferFactor);
        outState.putFloat("ACTION_VALUE",actionRecommendedValue);
        outState.putInt("ACTION_VALUE_ID",actionUnitId);
        outState.putString("DATE", dateString);
        outState.putString("LOG_TIME",logTimeString);
        outState.putString("TIME", timeString);
        outState.putInt("SCHEDULE_ID",scheduleId);
        outState.putBoolean("IS_LOGGED",isLogged);
        outState.putBoolean("LOG_TIME_REQUIRED", logTimeRequired);

        outState.putBoolean("isDUILog", isDuiLog);
        outState.putString("screenIdList",screenIdList);
        outState.putInt("action type",actionType);
        outState.putStringArrayList("prevSubIdList",prevSubIdList);
        outState.putString("backgroundImage", backgroundImage);
        outState.putBoolean("isLogPresent",isLogPresent);
    }
}
