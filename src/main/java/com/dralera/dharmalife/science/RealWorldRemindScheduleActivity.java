/*
 * Lets the user choose a date, a time and a reminder offset for one real-world activity (or, for
 * trait 73, one creativity scenario), then saves the choice and may schedule a notification.
 * onCreate takes the ids and the item list from the intent or from saved state. loadScheduleData
 * then fills the pickers, the alert text and the dropdowns from the item at activityPosition. The
 * picker, popup and spinner callbacks update scheduleTime, alertTime, alertType and the selected
 * ids. On Done, applyAlertOffset moves alertTime back, the item is updated and written through
 * LifeRealWorld, and createNotificationAlert runs when the alert is enabled.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dralera.database.LifeAction;
import com.dralera.database.LifeRealWorld;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.realworld.LifeCreativityRealWorldFixedData;
import com.dralera.database.realworld.LifeCreativityRealWorldScenario;
import com.dralera.database.realworld.LifeRealWorldActivity;
import com.dralera.dharmalife.science.notifications.NotificationJobService;
import com.dralera.dharmalife.science.notifications.NotificationReceiver;
import com.dralera.dharmalife.science.notifications.NotificationType;
import com.dralera.dharmalife.science.notifications.NotificationUtil;

import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Real world activity
 * Scheduling / Reminder Schedule activity
 *
 * */

public class RealWorldRemindScheduleActivity extends Activity implements
        View.OnClickListener, TimePicker.OnTimeChangedListener, PopupMenu.OnMenuItemClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Views found in onCreate after setContentView; the layouts and their buttons share the same
     * click handling in onClick.
     */
    RelativeLayout timePickerLayout, alertLayout;
    TextView datePickerText, timePickerText, alertText;
    Button datePickerButton, timePickerButton, alertButton, doneButton;
    Spinner documentDropdown, validityDropdown;
    DatePicker datePicker;
    TimePicker timePicker;

    /////////// SCHEDULE TIME /////////
    LifeTimestamp scheduleTime;
    /**
     * Starts from the same parsed schedule string as scheduleTime and follows its hour and minute
     * in onTimeChanged; on Done the chosen offset is subtracted, so it ends up as the moment the
     * notification fires.
     */
    LifeTimestamp alertTime;

    /**
     * hourOfDay and minuteOfHour hold 24-hour values, while hour12 and amPm hold Calendar.HOUR and
     * Calendar.AM_PM; year, month and dayOfMonth seed datePicker.init and must be set by
     * loadScheduleData first.
     */
    int traitId, actionId, actionType, hourOfDay, minuteOfHour,
            year, month, dayOfMonth, hour12, amPm,activityType;

    /**
     * -1 only until loadScheduleData runs; alertType then holds 0 to 5, following the alert ids
     * listed in loadScheduleData, and documentType keeps -1 until the document spinner reports a
     * selection.
     */
    int alertType = -1, documentType = -1;

    String title, monthText = "";
    boolean alertEnabled = false;

    //////////// SCHEDULE STATUS VARIABLES ///////////////
    int isScheduled = -1;             // 0 - not scheduled, 1- scheduled
    /**
     * startTimeMillis is stamped when the screen loads its data and endTimeMillis on Done; their
     * difference becomes durationSeconds, which is sent with the database update.
     */
    long startTimeMillis = 0L, endTimeMillis = 0L, durationSeconds = 0L;
    /**
     * Index into whichever list matches the trait, so it must be valid for that list before
     * loadScheduleData dereferences it.
     */
    int activityPosition = -1;

    LinearLayout documentLayout,validityLayout;
    /**
     * Parallel lists: the name at position i labels the id at position i, and onItemSelected reads
     * both with the spinner position.
     */
    ArrayList<String> documentNames,validityNames;
    ArrayList<Integer> documentIds,validationIds;

    RelativeLayout datePickerLayout;

    /**
     * Only one of rwaActivities and creativityScenarios is filled: the scenario list for trait 73,
     * the activity list otherwise.
     */
    ArrayList<LifeRealWorldActivity> rwaActivities;
    ArrayList<LifeCreativityRealWorldFixedData> fixedDataItems;
    ArrayList<LifeCreativityRealWorldScenario> creativityScenarios;

    /**
     * Set from the validity spinner; it is stored on the scenario only for trait 73.
     */
    int validationId;
    String validationName = "";

    /**
     * Reads state before super.onCreate, builds the views, loads the schedule and only then wires
     * the listeners, so callbacks cannot fire against unset fields during the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A fresh launch reads intent extras; a recreation reads the bundle written by
        // onSaveInstanceState, so the key strings in both places must stay identical.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            traitId = intent.getIntExtra("traitId", -1);
            actionId = intent.getIntExtra("actionId", -1);
            title = intent.getStringExtra("title");
            actionType = intent.getIntExtra("actionType", -1);
            activityType = intent.getIntExtra("activityType",-1);
            activityPosition = intent.getIntExtra("activityPostion",-1);

            // Trait 73 carries scenarios under a different key from the other traits; the same
            // split appears when saving state and when building the notification intent.
            if(traitId == 73){
               creativityScenarios = intent.getParcelableArrayListExtra("lifeCreativityRealWorldScenarioList");

            }else {
                rwaActivities = intent.getParcelableArrayListExtra("rwaActivityList");
            }
        } else {
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            title = savedInstanceState.getString("title");
            actionType = savedInstanceState.getInt("actionType");
            activityType = savedInstanceState.getInt("activityType");
            activityPosition = savedInstanceState.getInt("activityPostion");

            if(traitId == 73){
                creativityScenarios = savedInstanceState.getParcelableArrayList("lifeCreativityRealWorldScenarioList");
            }else {
                rwaActivities = savedInstanceState.getParcelableArrayList("rwaActivityList");
            }
        }

        super.onCreate(savedInstanceState);
        // Any title from the extras is replaced when activityType is 1, 2 or 3; trait 73 drops the
        // word "Activity" from the label. Other activityType values keep the passed title.
        if (traitId == 73){
            if (activityType == 1)
                title = "Easy";
            else if (activityType == 2)
                title = "Intermediate";
            else if (activityType == 3)
                title = "Challenging";
        }else {

            if (activityType == 1)
                title = "Easy Activity";
            else if (activityType == 2)
                title = "Intermediate Activity";
            else if (activityType == 3)
                title = "Challenging Activity";
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        setContentView(R.layout.rw_remind_schedule_activity);
        documentLayout = (LinearLayout) findViewById(R.id.documentLayout);
        validityLayout = (LinearLayout)findViewById(R.id.validityLayout);
        validityDropdown = (Spinner)findViewById(R.id.validityDropdown);
        datePickerLayout = (RelativeLayout) this.findViewById(R.id.datePickerLayout);
        timePickerLayout = (RelativeLayout) this.findViewById(R.id.timePickerLayout);
        alertLayout = (RelativeLayout) this.findViewById(R.id.alertLayout);
        datePickerText = (TextView) findViewById(R.id.datePickerTextView);
        timePickerText = (TextView) findViewById(R.id.timePickerTextView);
        alertText = (TextView) findViewById(R.id.alertTextView);
        TextView documentText = (TextView) findViewById(R.id.documentTextView);
        TextView validityText = (TextView) findViewById(R.id.validityTextView);

        datePickerButton = (Button) this.findViewById(R.id.datePickerButton);
        timePickerButton = (Button) this.findViewById(R.id.timePickerButton);
        alertButton = (Button) this.findViewById(R.id.alertButton);
        doneButton = (Button) this.findViewById(R.id.doneButton);

        documentDropdown = (Spinner) findViewById(R.id.documentDropdown);
        datePicker = (DatePicker) this.findViewById(R.id.datePicker);
        timePicker = (TimePicker) this.findViewById(R.id.timePicker);

        // Must run after the views are found and before datePicker.init, because it sets year,
        // month and dayOfMonth through updateDateText.
        loadScheduleData();

        datePickerLayout.setOnClickListener(this);
        timePickerLayout.setOnClickListener(this);
        alertLayout.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        datePickerButton.setOnClickListener(this);
        timePickerButton.setOnClickListener(this);
        alertButton.setOnClickListener(this);

        DateChangeListener dateChangeListener = new DateChangeListener(this);
        datePicker.init(year, month,dayOfMonth,dateChangeListener);
        timePicker.setOnTimeChangedListener(this);
        documentDropdown.setOnItemSelectedListener(this);
        validityDropdown.setOnItemSelectedListener(this);

    }

    /**
     * Builds the dropdowns and restores the saved alert and schedule for the item at
     * activityPosition. The document dropdown always gets one entry, "Text" with id 0, and its
     * layout stays hidden. An alertId outside 0 to 5 leaves alertType at 0, alertEnabled false and
     * the text "None".
     */
    void loadScheduleData(){

        String scheduleOn="",alertTimeString="None";
        int alertId;

        documentLayout.setVisibility(View.GONE);

        // Starts the timer that the Done handler turns into durationSeconds.
        startTimeMillis = System.currentTimeMillis();
        alertType = 0;
        documentIds = new ArrayList<Integer>();
        documentNames = new ArrayList<String>();
        documentIds.add(0);
        documentNames.add("Text");
        SUICommon suiCommon = new SUICommon();
        suiCommon.setTriggerDropdown(RealWorldRemindScheduleActivity.this, documentNames, documentDropdown);

        alertTime = new LifeTimestamp();
        scheduleTime = new LifeTimestamp();





        if(traitId == 73){
            documentLayout.setVisibility(View.GONE);
            validityLayout.setVisibility(View.VISIBLE);

            isScheduled = creativityScenarios.get(activityPosition).getIsScheduled();
            alertId = creativityScenarios.get(activityPosition).getAlertId();

            validationIds = new ArrayList<Integer>();
            validityNames = new ArrayList<String>();
            fixedDataItems = new ArrayList<LifeCreativityRealWorldFixedData>();
            fixedDataItems.addAll(LifeRealWorld.getCreativityRWAScenarioFixedItems(traitId,actionId));
            // Copies the int[] element by element because Arrays.asList on an int[] would give a
            // one-element list of the array; indexOf below needs boxed Integer values.
            for(int i = 0;i < fixedDataItems.get(0).getValidationIds().length;i++){
                validationIds.add(fixedDataItems.get(0).getValidationIds()[i]);
            }
            validityNames.addAll(Arrays.asList(fixedDataItems.get(0).getValidationList())) ;
            suiCommon.setValidityDropdown(this,validityNames,validityDropdown);
            // Maps the stored validation id to its spinner position, relying on ids and names
            // being in the same order.
            int selected = validationIds.indexOf(creativityScenarios.get(activityPosition).getValidationId());
            validityDropdown.setSelection(selected);
        }else {
            validityLayout.setVisibility(View.GONE);

            isScheduled = rwaActivities.get(activityPosition).getIsScheduled();
            alertId = rwaActivities.get(activityPosition).getAlertId();
        }

        // Alert ids: 0 - at time of event, 1 - 30 min, 2 - 1 hour, 3 - 2 hours, 4 - 1 day before, 5 - none
        switch (alertId) {
            case 5:
                alertType = 5;
                alertEnabled = false;
                break;
            case 0:
                alertType = 0;
                alertEnabled = true;
                alertTimeString = "At time of event";
                break;
            case 1:
                alertType = 1;
                alertEnabled = true;
                alertTimeString = "30 minutes before";
                break;
            case 2:
                alertType = 2;
                alertEnabled = true;
                alertTimeString = "1 hour before";
                break;
            case 3:
                alertType = 3;
                alertEnabled = true;
                alertTimeString = "2 hour before";
                break;
            case 4:
                alertType = 4;
                alertEnabled = true;
                alertTimeString = "1 day before";
                break;
        }

        alertText.setText(alertTimeString);


        // An unscheduled item keeps the fresh LifeTimestamp values; a scheduled one parses
        // scheduledOn into both timestamps so the alert starts at the event time. A parse failure
        // is printed and updateDateText is skipped for that record.
        if(isScheduled == 0) {
            updateDateText();
        }else{
            try {
                if(traitId == 73) {
                    scheduleOn = creativityScenarios.get(activityPosition).getScheduledOn();
                }else {
                    scheduleOn = rwaActivities.get(activityPosition).getScheduledOn();
                }

                scheduleTime.parseLifeTimestamp(scheduleOn);
                alertTime.parseLifeTimestamp(scheduleOn);
                updateDateText();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Ends without setResult, so the caller receives Activity.RESULT_CANCELED, the default result.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Writes the keys that onCreate reads back on recreation, including the list for the current
     * trait, so edits made to the item in memory survive a configuration change.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putString("title", title);
        outState.putInt("actionType", actionType);
        outState.putInt("activityType",activityType);
        outState.putInt("activityPostion",activityPosition);

        if(traitId == 73){
            outState.putParcelableArrayList("lifeCreativityRealWorldScenarioList",creativityScenarios);
        }else {
            outState.putParcelableArrayList("rwaActivityList", rwaActivities);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //////////// BUTTON CLICK ///////////

    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {

        // Done saves and closes; the other cases toggle the pickers or open the alert popup.
        switch (v.getId()) {

            case R.id.doneButton:

                endTimeMillis = System.currentTimeMillis();

                // Integer division truncates, so 95,400 ms on screen gives 95 seconds.
                durationSeconds = (endTimeMillis - startTimeMillis) / 1000;

                   isScheduled = 1;
                    // Must run before the setters below because it shifts alertTime, which is then
                    // saved as the alert time; for example, a 10:00 schedule with alertType 1 is
                    // stored with a 9:30 alert.
                    applyAlertOffset(alertType);

                if(traitId == 73){

                    creativityScenarios.get(activityPosition).setScheduledOn(scheduleTime.toString());
                    creativityScenarios.get(activityPosition).setAlertId(alertType);
                    creativityScenarios.get(activityPosition).setAlertTime(alertTime.toString());
                    creativityScenarios.get(activityPosition).setDocType(documentType);
                    creativityScenarios.get(activityPosition).setIsScheduled(isScheduled);
                    creativityScenarios.get(activityPosition).setValidationId(validationId);
                    creativityScenarios.get(activityPosition).setValidationName(validationName);

                }else {
                    rwaActivities.get(activityPosition).setScheduledOn(scheduleTime.toString());
                    rwaActivities.get(activityPosition).setAlertId(alertType);
                    rwaActivities.get(activityPosition).setAlertTime(alertTime.toString());
                    rwaActivities.get(activityPosition).setDocType(documentType);
                    rwaActivities.get(activityPosition).setIsScheduled(isScheduled);
                }

                LifeTimestamp currentTime = new LifeTimestamp();
                // The week day comes from the current time, not from the scheduled time, and is
                // passed with the update.
                int weekDay = currentTime.getWeekDay(currentTime.get(Calendar.DAY_OF_WEEK));

                if(traitId == 73)  {

                    LifeRealWorld.updateCreativityRWAScenario(traitId, actionId,
                            creativityScenarios.get(activityPosition).getScenarioId(), creativityScenarios.get(activityPosition), -1, currentTime.toString(),
                            durationSeconds, LifeLiteral.SECOND_UNIT, weekDay);
                }else{
                    LifeRealWorld.updateRwaActivity(traitId, actionId,
                            rwaActivities.get(activityPosition).getActivityId(), rwaActivities.get(activityPosition), -1, currentTime.toString(),
                            durationSeconds, LifeLiteral.SECOND_UNIT, weekDay);
                }

                // alertEnabled was just recomputed by applyAlertOffset, so choosing type 5 in the
                // popup skips the notification even if the loaded record had an alert.
                if (alertEnabled)
                    createNotificationAlert(this.alertTime);

                setResult(Activity.RESULT_OK);
                finish();
                break;

            case R.id.alertButton:
            case R.id.alertLayout:
                // Hides both pickers so the popup is not shown over an open picker.
                if (datePicker.getVisibility() == View.VISIBLE || timePicker.getVisibility() == View.VISIBLE) {
                    datePicker.setVisibility(View.GONE);
                    timePicker.setVisibility(View.GONE);
                }
                showPopup(v);
                break;
            case R.id.datePickerButton:
            case R.id.datePickerLayout:
                // Keeps at most one picker visible: from the time picker it switches to the date
                // picker, a second tap on the date control closes the date picker, and otherwise
                // it opens the date picker.
                if (timePicker.getVisibility() == View.VISIBLE) {
                    timePicker.setVisibility(View.GONE);
                    datePicker.setVisibility(View.VISIBLE);
                } else if (datePicker.getVisibility() == View.VISIBLE) {
                    datePicker.setVisibility(View.GONE);
                } else {
                    datePicker.setVisibility(View.VISIBLE);
                    timePicker.setVisibility(View.GONE);
                }
                break;
            case R.id.timePickerButton:
            case R.id.timePickerLayout:
                // Mirrors the date case: it switches from the date picker, closes on a second tap,
                // and otherwise opens the time picker.
                if (datePicker.getVisibility() == View.VISIBLE) {
                    datePicker.setVisibility(View.GONE);
                    timePicker.setVisibility(View.VISIBLE);
                } else if (timePicker.getVisibility() == View.VISIBLE) {
                    timePicker.setVisibility(View.GONE);
                } else {
                    datePicker.setVisibility(View.GONE);
                    timePicker.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * Copies the 24-hour values into the fields and both timestamps, then reuses the parameter for
     * the 12-hour label. For example, 0:05 gives "12:05 AM", 12:30 gives "12:30 PM" and 13:07
     * gives "1:07 PM".
     */
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minuteOfHour) {
        this.hourOfDay = hourOfDay;
        this.minuteOfHour = minuteOfHour;
        this.scheduleTime.set(Calendar.HOUR_OF_DAY, this.hourOfDay);
        this.scheduleTime.set(Calendar.MINUTE, this.minuteOfHour);
        alertTime.set(Calendar.HOUR_OF_DAY, this.hourOfDay);
        alertTime.set(Calendar.MINUTE, this.minuteOfHour);

        String timeText = null;
        String suffix = null;
        // Only the local parameter is rewritten, so the hourOfDay field keeps the 24-hour value
        // stored above.
        if (hourOfDay < 12) {

            if (hourOfDay == 0)
                hourOfDay = 12;
            suffix = " AM";
            if (minuteOfHour >= 10) {
                timeText = hourOfDay + ":" + minuteOfHour + suffix;
            } else {
                timeText = hourOfDay + ":0" + minuteOfHour + suffix;
            }

        } else {
            if (hourOfDay != 12)
                hourOfDay = hourOfDay - 12;
            suffix = " PM";
            if (minuteOfHour >= 10) {
                timeText = hourOfDay + ":" + minuteOfHour + suffix;
            } else {
                timeText = hourOfDay + ":0" + minuteOfHour + suffix;
            }

        }


        timePickerText.setText(timeText);
    }

    /**
     * Pulls every field from scheduleTime and pushes them to the labels and the time picker; the
     * date picker is not touched here, because onCreate passes these fields to datePicker.init. A
     * day of 7 with month index 2 shows "7 Mar" followed by the year.
     */
    void updateDateText() {

        this.hourOfDay = this.scheduleTime.get(Calendar.HOUR_OF_DAY);
        this.minuteOfHour = this.scheduleTime.get(Calendar.MINUTE);
        hour12 = this.scheduleTime.get(Calendar.HOUR);
        amPm = this.scheduleTime.get(Calendar.AM_PM);
        updateTimeText(this.scheduleTime, this.hour12, this.amPm);
        timePicker.setCurrentHour(this.hourOfDay);
        timePicker.setCurrentMinute(this.minuteOfHour);

        this.year = this.scheduleTime.get(Calendar.YEAR);
        this.month = this.scheduleTime.get(Calendar.MONTH);
        dayOfMonth = this.scheduleTime.get(Calendar.DAY_OF_MONTH);

        this.monthText = getMonthName(this.month);
        String dateText = dayOfMonth + " " + monthText + " " + year;

        this.datePickerText.setText(dateText);/// setting schedule date

    }

    /**
     * Expects hour from Calendar.HOUR (0 to 11) and amPm from Calendar.AM_PM, so 0 is shown as 12;
     * hour 0 in the PM half with minute 5 gives "12:05 PM".
     */
    void updateTimeText(LifeTimestamp dbDate, int hour, int amPm) {

            if (hour == 0)
                hour = 12;
            String suffix = null;
            String timeText = null;

            if (amPm == Calendar.AM) {
                suffix = " AM";

                if (dbDate.get(Calendar.MINUTE) >= 10) {
                    timeText = hour + ":" + dbDate.get(Calendar.MINUTE) + suffix;
                } else {
                    timeText = hour + ":0" + dbDate.get(Calendar.MINUTE) + suffix;
                }

            } else {
                suffix = " PM";
                if (dbDate.get(Calendar.MINUTE) >= 10) {
                    timeText = hour + ":" + dbDate.get(Calendar.MINUTE) + suffix;
                } else {
                    timeText = hour + ":0" + dbDate.get(Calendar.MINUTE) + suffix;
                }
            }

            this.timePickerText.setText(timeText);
    }


    /**
     * Takes the zero-based Calendar month, so 0 is "Jan" and 11 is "Dec"; any other value returns
     * null.
     */
    String getMonthName(int month) {

        String monthText = null;

        switch (month) {
            case 0:
                monthText = "Jan";
                break;
            case 1:
                monthText = "Feb";
                break;
            case 2:
                monthText = "Mar";
                break;
            case 3:
                monthText = "Apr";
                break;
            case 4:
                monthText = "May";
                break;
            case 5:
                monthText = "Jun";
                break;
            case 6:
                monthText = "Jul";
                break;
            case 7:
                monthText = "Aug";
                break;
            case 8:
                monthText = "Sep";
                break;
            case 9:
                monthText = "Oct";
                break;
            case 10:
                monthText = "Nov";
                break;
            case 11:
                monthText = "Dec";
                break;
        }

        return monthText;
    }

    /**
     * Shows the alert choices from R.menu.rw_remind_popup anchored on the tapped view; the
     * selection arrives in onMenuItemClick.
     */
    public void showPopup(View v) {

        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.rw_remind_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Maps menu items alert1 to alert6 onto alert types 0 to 5; alertEnabled is not changed
        // here and is decided on Done by applyAlertOffset.
        switch (item.getItemId()) {

            case R.id.alert1:

                alertType = 0;
                break;

            case R.id.alert2:

                alertType = 1;
                break;

            case R.id.alert3:

                alertType = 2;
                break;

            case R.id.alert4:
                alertType = 3;
                break;

            case R.id.alert5:
                alertType = 4;
                break;

            case R.id.alert6:
                alertType = 5;
                break;
        }

        // The label always shows the tapped item's title, even for an item outside the six handled
        // above.
        this.alertText.setText(item.getTitle().toString());

        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onItemSelected(@SuppressLint("UnknownNullness") AdapterView<?> adapterView, View view, int i, long l) {


        // The position indexes the parallel id and name lists of the spinner that fired; a Spinner
        // also reports its initial selection once laid out.
        switch (adapterView.getId()) {
            case R.id.documentDropdown:
                documentType = documentIds.get(i);
                String docType = documentNames.get(i);

                break;
            case R.id.validityDropdown:
                // The validity lists are only built for trait 73, where validityLayout is the
                // visible one.
                validationId = validationIds.get(i);
                validationName = validityNames.get(i);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }



    // Moves the alert time back by the selected offset and enables the alert unless "none" was chosen
    void applyAlertOffset(int alertType) {

        switch (alertType) {
            case 5:
                alertEnabled = false;
                break;
            case 0:
                alertEnabled = true;
                break;
            case 1:
                alertTime.add(Calendar.MINUTE, -30);
                alertEnabled = true;
                break;
            case 2:
                alertTime.add(Calendar.HOUR_OF_DAY, -1);
                alertEnabled = true;
                break;
            case 3:
                alertTime.add(Calendar.HOUR_OF_DAY, -2);
                alertEnabled = true;
                break;
            case 4:
                alertTime.add(Calendar.HOUR_OF_DAY, -24);
                alertEnabled = true;
                break;
        }

    }



    /**
     * The Up arrow closes the screen without a result, the same way the back button does.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                finish();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }



    /**
     * Targets NotificationJobService on API 21 and above and NotificationReceiver below that, and
     * packs the same keys onCreate reads together with the current item list. The job is scheduled
     * for alertTime in milliseconds, which already includes the offset.
     */
    private void createNotificationAlert(LifeTimestamp alertTime) {

        Intent intent;
        LifeAction lifeAction = new LifeAction(actionId,-1);

        if (Build.VERSION.SDK_INT >= 21) {
            intent = new Intent(RealWorldRemindScheduleActivity.this, NotificationJobService.class);
        } else {
             intent = new Intent(RealWorldRemindScheduleActivity.this, NotificationReceiver.class);
        }
        intent.putExtra("traitId", traitId);
        // This extra carries the id returned by getRecordActionId for the trait, not this screen's
        // actionId.
        intent.putExtra("actionId", LifeRealWorld.getRecordActionId(traitId));
        intent.putExtra("title", title);
        intent.putExtra("activityType", this.activityType);
        intent.putExtra("actionType", actionType);
        if(traitId == 73) {
            intent.putExtra("lifeCreativityRealWorldScenarioList", creativityScenarios);
        }else{

            intent.putExtra("rwaActivityList", rwaActivities);
        }
        intent.putExtra("activityPostion",activityPosition);

        intent.putExtra("notificationType", NotificationType.REAL_WORLD_NOTIFICATION);

        // If the display name cannot be read, the exception is printed and scheduling goes on
        // without the actionName extra.
        try {
            intent.putExtra("actionName", lifeAction.getDisplayName());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The extra above always holds the generic type; only the value passed to
        // scheduleNotificationJob is narrowed by activityType, and values other than 1 to 3 keep
        // the generic type.
        int notificationType = NotificationType.REAL_WORLD_NOTIFICATION;
        if (activityType == 1) {
            notificationType = NotificationType.REAL_WORLD_EASY_NOTIFICATION;
        } else if (activityType == 2) {
            notificationType = NotificationType.REAL_WORLD_INTERMEDIATE_NOTIFICATION;
        } else if (activityType == 3) {
            notificationType = NotificationType.REAL_WORLD_CHALLENGING_NOTIFICATION;
        }

        NotificationUtil.scheduleNotificationJob(getApplicationContext(), intent, alertTime.getTimeInMillis(), notificationType);

    }

}
