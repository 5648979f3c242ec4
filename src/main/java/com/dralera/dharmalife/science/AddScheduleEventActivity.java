/*
 * Screen for adding or editing one scheduled event of a habit action: a start time, an amount, the
 * weekdays it repeats on and a reminder offset. onCreate reads its inputs from the launching
 * Intent or from saved state, binds the views, builds the amount pickers in setupUnitPickers and
 * then applies an existing event's values in loadSavedData. onClick handles every tap: it toggles
 * pickers, flips day buttons and keeps repeatDays in step with the seven day flags. On Done it
 * validates, builds timestamps in setAttributes, and then either updates
 * EventAdapter.lifeActionSchedule or creates and adds a new LifeActionSchedule. It finishes with a
 * result Intent carrying EVENT_CREATED and HABIT_NAME, while the static eventCreated and actionId
 * fields are shared across instances.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dralera.database.LifeAction;
import com.dralera.database.LifeActionSchedule;
import com.dralera.database.LifeUnit;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.adapter.EventAdapter;
import com.dralera.dharmalife.science.dialog.DoubleButtonDialog;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;
import com.dralera.dharmalife.science.notifications.NotificationUtil;

import dharma.common.DUIAppCommon;
import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.Calendar;

public class AddScheduleEventActivity extends Activity implements View.OnClickListener {
	/**
	 * hourOfDay and minuteOfHour hold the chosen start time in 24-hour form. durationHours and
	 * durationMinutes hold the reminder offset parsed from an "HH MM" string. unitValueDifference
	 * is the step between picker labels.
	 */
	int habitId = -1, serialNo = -1, eventId, hourOfDay, minuteOfHour, durationHours, durationMinutes, unitValueDifference, actionUnitId;
	/**
	 * When the unit is LifeLiteral.HOUR_UNIT, actionRecommendedValue is the hours part and
	 * actionValueSecondary is the minutes part of the amount.
	 */
	float minUnitValue, maxUnitValue, actionRecommendedValue, actionValueSecondary;
	/**
	 * A non-null startTime sends Done down the update path instead of creating a schedule. time is
	 * an hour-and-meridiem string such as "3 PM" that setCurrentTime parses.
	 */
	String actionName, startTime, reminderTime, time ;
	public static String HABIT_NAME;
	boolean alertEnabled;
	/**
	 * Day indexes from an existing event, 0 for the Monday button through 6 for the Sunday button.
	 */
	ArrayList<Integer> savedDays;
	String[] unitValueLabels, minuteLabels, hourLabels, durationParts;
	/**
	 * Static, so the value set by setHabitDetails is shared by every instance and is used when a
	 * new schedule is constructed.
	 */
	static int actionId = -1;
	String unitName = null;
	/**
	 * Set in setupUnitPickers; Done uses it to choose between reading the hour and minute labels
	 * or the single value labels.
	 */
	boolean usesHoursAndMinutes = false;
	/**
	 * onCreate fills this with all seven indexes; loadSavedData and the day buttons then remove or
	 * append indexes, so after toggling the order need not follow weekday order.
	 */
	ArrayList<Integer> repeatDays = new ArrayList<>();
	public static boolean eventCreated;
	LifeActionSchedule schedule;
	LifeUnit unit;
	LifeTimestamp startTimestamp, reminderTimestamp;
	
	/**
	 * True when a reminder is chosen, meaning the reminder text does not read "none". It is passed
	 * to the schedule as a boolean or as 1/0.
	 */
	boolean repeatEnabled = false;
	/**
	 * All seven flags start true to match repeatDays, which starts with all seven indexes. Each
	 * flag mirrors whether its index is present in repeatDays.
	 */
	boolean mondaySelected = true;
	boolean tuesdaySelected = true;
	boolean wednesdaySelected = true;
	boolean thursdaySelected = true;
	boolean fridaySelected = true;
	boolean saturdaySelected = true;
	boolean sundaySelected = true;
	ScrollView scrollView;
	TextView habitNameText, startTimeText, reminderText, durationText, deleteText, addEventText, unitNameText, startTimeLabel, unitNameSecondaryText;
	Button startTimePickerButton, reminderPickerButton, durationPickerButton, mondayButton, tuesdayButton, wednesdayButton, thursdayButton, fridayButton, saturdayButton, sundayButton, doneButton;
	TimePicker timePicker;
	TextView cancelText;
	RelativeLayout durationLayout, startTimeLayout;
	RelativeLayout reminderLayout, footerLayout;
	LinearLayout pickerLayout;
	NumberPicker valuePicker, hoursPicker;
	/**
	 * "HH MM" reminder offsets. Indexes 0 to 6 match the popup items one to seven and the labels
	 * in loadSavedData, so "00 15" means 15 minutes before. The first two entries are equal, and
	 * both show "At time of event".
	 */
	static String[] reminderOptions = {"00 00", "00 00", "00 05", "00 15", "00 30", "01 00", "02 00"};
	/**
	 * Stays "00 00" unless an existing reminder or a popup choice replaces it; setAttributes
	 * parses it.
	 */
	String reminderOffset = "00 00";
	/**
	 * Applies an existing event's start time, reminder and days to the views. It must run after
	 * the views are bound and repeatDays holds all seven days, because it only removes days.
	 */
	@SuppressLint("SetTextI18n")
	private void loadSavedData() {

		if (startTime != null){
			// This raw text is replaced right away by the 12-hour text below.
			startTimeText.setText(startTime);
			// Accepts "HH:MM" or "HH MM": colons become spaces so the split always yields hour
			// then minute. Example: "14:05" gives hourOfDay 14 and minuteOfHour 5, and startTime
			// keeps the form "14 05".
			startTime =  startTime.replaceAll(":", " ");
			String[] time =  startTime.split(" ");
			hourOfDay = Integer.parseInt(time[0]);
			minuteOfHour = Integer.parseInt(time[1]);
			// Display hour in 12-hour format without changing the stored 24-hour value
			int hour = hourOfDay;
			// Example: 14:05 becomes hour 2, and because the minute is below 10 a literal 0 is
			// concatenated, giving "2:05 PM". Noon stays 12.
			if (hour >= 12) {
				if (hour == 12) {
					hour = 12;
				} else {
					hour -= 12;
				}
				if (minuteOfHour >= 10)
					startTimeText.setText(hour + ":" + minuteOfHour + " PM");
				else
					startTimeText.setText(hour + ":" + 0 + minuteOfHour + " PM");

			} else {
				// Midnight shows as 12, so 0:30 reads "12:30 AM".
				if (hour == 0)
					hour = 12;
				if (minuteOfHour >= 10)
					startTimeText.setText(hour + ":" + minuteOfHour + " AM");
				else
					startTimeText.setText(hour + ":" + 0 + minuteOfHour + " AM");

			}
			footerLayout.setVisibility(View.VISIBLE);
		}

		// reminderTime is only read from the extras or bundle when the alert flag is set, so it is
		// non-null here.
		if (alertEnabled){
			repeatEnabled = true;
			reminderTime = reminderTime.replaceAll(":", " ");
			// Keeping the space-separated form lets setAttributes reuse the existing offset if the
			// user picks no new reminder.
			reminderOffset = reminderTime;
			String[] duration = reminderTime.split(" ");
            durationHours = Integer.parseInt(duration[0]);
            durationMinutes = Integer.parseInt(duration[1]);
			// Only an exact string match sets a label. An offset not in the table leaves the
			// reminder text as the layout defines it. "00 00" matches both index 0 and index 1,
			// with the same text.
			for (int i = 0; i < reminderOptions.length; i++) {
				if (reminderOptions[i].equals(reminderTime)) {
					switch (i) {
						case 0:
							reminderText.setText("At time of event");
							break;
						case 1:
							reminderText.setText("At time of event");
							break;
						case 2:
							reminderText.setText("5 minutes before");
							break;
						case 3:
							reminderText.setText("15 minutes before");
							break;
						case 4:
							reminderText.setText("30 minutes before");
							break;
						case 5:
							reminderText.setText("1 hour before");
							break;
						case 6:
							reminderText.setText("2 hours before");
							break;
					}
				}
			}

		}

		// A null or empty list keeps all seven days selected. Otherwise each index missing from
		// savedDays is dropped from repeatDays and its button is drawn unselected.
		if (savedDays != null && savedDays.size() != 0) {
			if (!savedDays.contains(0)) {
				// The cast to Integer makes this call remove(Object), which removes by value;
				// remove(int) would remove by list position instead.
				repeatDays.remove((Integer) 0);
				mondayButton.setBackgroundResource(R.drawable.radio_button);
				mondaySelected = false;
			}
			if (!savedDays.contains(1)) {
				repeatDays.remove((Integer) 1);
				tuesdayButton.setBackgroundResource(R.drawable.radio_button);
				tuesdaySelected = false;
			}
			if (!savedDays.contains(2)) {
				repeatDays.remove((Integer) 2);
				wednesdayButton.setBackgroundResource(R.drawable.radio_button);
				wednesdaySelected = false;
			}
			if (!savedDays.contains(3)) {
				repeatDays.remove((Integer) 3);
				thursdayButton.setBackgroundResource(R.drawable.radio_button);
				thursdaySelected = false;
			}
			if (!savedDays.contains(4)) {
				repeatDays.remove((Integer) 4);
				fridayButton.setBackgroundResource(R.drawable.radio_button);
				fridaySelected = false;
			}
			if (!savedDays.contains(5)) {
				repeatDays.remove((Integer) 5);
				saturdayButton.setBackgroundResource(R.drawable.radio_button);
				saturdaySelected = false;
			}
			if (!savedDays.contains(6)) {
				repeatDays.remove((Integer) 6);
				sundayButton.setBackgroundResource(R.drawable.radio_button);
				sundaySelected = false;
			}
		}
	}

	/**
	 * Builds today's start timestamp at hourOfDay:minuteOfHour and splits the amount text into
	 * durationParts. If a reminder is set, it also builds a reminder timestamp by subtracting the
	 * offset from the hour and minute. Example: a 9:30 start with "00 15" gives 9:15, and with "01
	 * 00" gives 8:30.
	 */
	private void setAttributes() {
		startTimestamp = new LifeTimestamp();
		startTimestamp.set(startTimestamp.get(Calendar.YEAR), startTimestamp.get(Calendar.MONTH), 
				startTimestamp.get(Calendar.DATE), hourOfDay, minuteOfHour);
		// durationParts[0] is the number in text such as "20 <unit name>"; Done reads it for units
		// other than hours.
		durationParts = durationText.getText().toString().split(" ");
		reminderTimestamp = new LifeTimestamp();
		// A reminder text of "none" in any case means no reminder, and reminderTimestamp keeps the
		// value it was constructed with.
		if(reminderText.getText().toString().equalsIgnoreCase("none"))
			repeatEnabled = false;
		else
		{
			repeatEnabled = true;
			String[] reminderTime = reminderOffset.split(" ");
			durationHours = Integer.parseInt(reminderTime[0]);
			durationMinutes = Integer.parseInt(reminderTime[1]);
			reminderTimestamp.set(reminderTimestamp.get(Calendar.YEAR), reminderTimestamp.get(Calendar.MONTH),
					reminderTimestamp.get(Calendar.DATE), hourOfDay-durationHours, minuteOfHour-durationMinutes);
		}
	}
	
	/**
	 * Converts an "H AM" or "H PM" string to 24-hour form with minute zero. "12 AM" gives 0, "12
	 * PM" gives 12 and "3 PM" gives 15. Only the first letter of the second word is checked, so
	 * anything that does not start with 'A' is treated as PM.
	 */
	private void setCurrentTime(String time) {
		String[] parts = time.split(" ");
		int hourOfDay = Integer.parseInt(parts[0]);
		Character meridiem = parts[1].charAt(0);
		startTimeText.setText(hourOfDay+":"+"00"+" "+ parts[1]);
		if (hourOfDay == 12) {
			if (meridiem == 'A')
				this.hourOfDay = 0;
			else
				this.hourOfDay = 12;
		} else {
			if (meridiem == 'A')
				this.hourOfDay = hourOfDay;
			else
				this.hourOfDay = hourOfDay + 12;
		}
		minuteOfHour = 0;
	}
	
	/**
	 * Loads action details from the database when no action name was supplied, and these override
	 * the values taken from the extras. Each try block catches and logs its own failure, so a
	 * failure leaves the remaining fields at their earlier values.
	 */
	private void setHabitDetails(int habitId, int serialNo) {
		LifeAction action = new LifeAction(habitId, serialNo);
		try {
			// Runs in its own try block, so a failure here does not stop the reads below; its
			// return value is not used.
			action.getRecommendedValue(-1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			actionName = action.getDisplayName();
			actionId = action.getId();
			minUnitValue = action.getMinUnitValue();
			maxUnitValue = action.getMaxUnitValue();
			unitValueDifference = action.getUnitValueDifferFactor();
			actionRecommendedValue = action.getActionRecommendedValue();
			actionUnitId = action.getActionUnitId();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void showAlertDialog() {
		// Non-cancelable dialog shown by Done when every day has been deselected; the activity
		// stays open.
		Dialog alertDialog = new SingleButtonDialog(this, "Select at least one day to proceed", false);
		alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);;
		alertDialog.setCancelable(false);
		alertDialog.show();

	}
	/**
	 * Needs unit, actionUnitId, the minimum, maximum and step, and the recommended values already
	 * set. An hour unit gets two pickers, one for hours and one for minutes; any other unit gets a
	 * single picker running from minimum to maximum by step.
	 */
	@SuppressLint("SetTextI18n")
	void setupUnitPickers(){


		try {
			// If this throws, unitName stays null and the labels below show null.
			unitName = unit.getUnitName();

		}			 
		 catch (Exception e) {
			e.printStackTrace();
		}
		if (actionUnitId == LifeLiteral.HOUR_UNIT) {// The duration for this action is in minutes, display in 'hrs and mins'
			unitNameSecondaryText.setText(unitName);
			unitNameText.setText("Min(s)");
			usesHoursAndMinutes = true;
			// Hour labels run from 0 to the maximum, so a maximum of 3 gives "0" to "3". Because
			// the label at each position equals that position, a picker position is also an hour
			// count.
			hourLabels = new String[(int) maxUnitValue+1];
			for (int i = 0; i < hourLabels.length; i++) {
				hourLabels[i] = String.valueOf(i);
			}
			// Example: a step of 15 gives 4 slots labelled 0, 15, 30 and 45. j becomes the slot
			// whose label equals the stored minutes, so 30 gives j = 2; if no label matches, j
			// stays 0. A step of zero throws ArithmeticException.
			int length = 60/unitValueDifference;
			minuteLabels = new String[length];
			int j = 0;
			for (int i = 0; i < length; i++) {
				minuteLabels[i] = String.valueOf(unitValueDifference*i);
				if(unitValueDifference*i == (int) actionValueSecondary)
					j = i;
			}
			
			hoursPicker.setMinValue((int) minUnitValue);
			hoursPicker.setDisplayedValues(hourLabels);
			hoursPicker.setMaxValue(hourLabels.length-1);
			// The recommended hours are used as an index into hourLabels, so they must lie between
			// 0 and the maximum or the lookup throws.
			hoursPicker.setValue(Integer.parseInt(hourLabels[(int) actionRecommendedValue]));			
			hoursPicker.setWrapSelectorWheel(false);
			valuePicker.setMinValue(0);
			valuePicker.setDisplayedValues(minuteLabels);
			valuePicker.setMaxValue(minuteLabels.length-1);
			valuePicker.setValue(j);
		}
		else
		{
			unitNameText.setText(unitName);
			// INVISIBLE rather than GONE keeps the space these views take up in the layout.
			hoursPicker.setVisibility(View.INVISIBLE);
			unitNameSecondaryText.setVisibility(View.INVISIBLE);
			valuePicker.setMinValue(0);
			// Example: max 10 with step 2 gives 6 slots, labelled 0, 2, 4, 6, 8 and 10. The label
			// index is (i - min)/step, counted from the minimum.
			int length = ((int) maxUnitValue - (int) minUnitValue)/unitValueDifference;
			length++;
			unitValueLabels = new String[length];
			// Example: minimum 5, maximum 20, step 5 fills slots 0 to 3 with "5", "10", "15" and
			// "20".
			for (int i = (int) minUnitValue; i <= (int) maxUnitValue; i += unitValueDifference) {
				unitValueLabels[(i - (int) minUnitValue)/unitValueDifference] = String.valueOf(i);
			}
			
			valuePicker.setDisplayedValues(unitValueLabels);
			valuePicker.setMaxValue(unitValueLabels.length-1);
			// Picker positions are label indexes, not values, so the recommended value is offset
			// by the minimum and divided by the step.
			valuePicker.setValue(((int) actionRecommendedValue - (int) minUnitValue)/unitValueDifference);
		}
		// Without wrapping, scrolling stops at the first and last label instead of cycling around.
		valuePicker.setWrapSelectorWheel(false);
	}
	
	/**
	 * Single handler for every registered view. Each branch compares the view by identity, and the
	 * branches are independent if statements rather than else-if.
	 */
	@Override
	public void onClick(View v) {
		// Opening the time picker first closes the amount picker, so at most one picker shows. The
		// scroll offset is a fixed 145 pixels.
		if(v == startTimeLayout || v == startTimePickerButton){
			if(pickerLayout.getVisibility() == View.VISIBLE)
				pickerLayout.setVisibility(View.GONE);
			if(timePicker.getVisibility() == View.VISIBLE)
				timePicker.setVisibility(View.GONE);
			else {
				scrollView.scrollTo(0,145);
				timePicker.setVisibility(View.VISIBLE);
			}
		}
		// Each day button flips its flag and its background, and adds or removes its index in
		// repeatDays, so the three stay consistent. Monday is index 0 and Sunday is index 6.
		if (v == mondayButton) {
			if(mondaySelected) {
				repeatDays.remove((Integer) 0);
				mondayButton.setBackgroundResource(R.drawable.radio_button);
				mondaySelected = false;
			} else {
				mondayButton.setBackgroundResource(R.drawable.selected_radio_btn);
				repeatDays.add(0);
				mondaySelected = true;
			}
		}
		if (v == tuesdayButton) {
			if(tuesdaySelected) {
				repeatDays.remove((Integer) 1);
				tuesdayButton.setBackgroundResource(R.drawable.radio_button);
				tuesdaySelected = false;
			} else {
				tuesdayButton.setBackgroundResource(R.drawable.selected_radio_btn);
				repeatDays.add(1);
				tuesdaySelected = true;
			}
		}
		if (v == wednesdayButton) {
			if(wednesdaySelected) {
				repeatDays.remove((Integer) 2);
				wednesdayButton.setBackgroundResource(R.drawable.radio_button);
				wednesdaySelected = false;
			} else {
				wednesdayButton.setBackgroundResource(R.drawable.selected_radio_btn);
				repeatDays.add(2);
				wednesdaySelected = true;
			}
		}
		if (v == thursdayButton) {
			if(thursdaySelected) {
				repeatDays.remove((Integer) 3);
				thursdayButton.setBackgroundResource(R.drawable.radio_button);
				thursdaySelected = false;
			} else {
				thursdayButton.setBackgroundResource(R.drawable.selected_radio_btn);
				repeatDays.add(3);
				thursdaySelected = true;
			}
		}
		if (v == fridayButton) {
			if(fridaySelected) {
				repeatDays.remove((Integer) 4);
				fridayButton.setBackgroundResource(R.drawable.radio_button);
				fridaySelected = false;
			} else {
				fridayButton.setBackgroundResource(R.drawable.selected_radio_btn);
				repeatDays.add(4);
				fridaySelected = true;
			}
		}
		if (v == saturdayButton) {
			if(saturdaySelected) {
				repeatDays.remove((Integer) 5);
				saturdayButton.setBackgroundResource(R.drawable.radio_button);
				saturdaySelected = false;
			} else {
				saturdayButton.setBackgroundResource(R.drawable.selected_radio_btn);
				repeatDays.add(5);
				saturdaySelected = true;
			}
		}
		if (v == sundayButton) {
			if(sundaySelected) {
				repeatDays.remove((Integer) 6);
				sundayButton.setBackgroundResource(R.drawable.radio_button);
				sundaySelected = false;
			} else {
				sundayButton.setBackgroundResource(R.drawable.selected_radio_btn);
				repeatDays.add(6);
				sundaySelected = true;
			}
		}
		// Mirrors the start-time branch for the amount picker, closing the time picker and
		// scrolling to a fixed 250 pixels.
		if(v == durationLayout || v == durationPickerButton) {
			if(timePicker.getVisibility() == View.VISIBLE)
				timePicker.setVisibility(View.GONE);

			if(pickerLayout.getVisibility() == View.VISIBLE)
				pickerLayout.setVisibility(View.GONE);
			else{
				scrollView.scrollTo(0,250);
				pickerLayout.setVisibility(View.VISIBLE);
			}

		}
		if(v == reminderLayout || v == reminderPickerButton) {
			if(timePicker.getVisibility() == View.VISIBLE)
				timePicker.setVisibility(View.GONE);
			if(pickerLayout.getVisibility() == View.VISIBLE)
				pickerLayout.setVisibility(View.GONE);
			// The popup is anchored to the reminder button even when the row itself was tapped.
			PopupMenu popup = new PopupMenu(this, reminderPickerButton);
			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.reminder_popup_menu, popup.getMenu());
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@SuppressLint("NonConstantResourceId")
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					// Menu items one to seven pick offsets 0 to 6. Any other item id leaves
					// reminderOffset unchanged but still shows its title, and setAttributes later
					// compares that title with "none".
					switch (item.getItemId()) {
						case R.id.one:
							reminderOffset = reminderOptions[0];
							break;
						case R.id.two:
							reminderOffset = reminderOptions[1];
							break;
						case R.id.three:
							reminderOffset = reminderOptions[2];
							break;
						case R.id.four:
							reminderOffset = reminderOptions[3];
							break;
						case R.id.five:
							reminderOffset = reminderOptions[4];
							break;
						case R.id.six:
							reminderOffset = reminderOptions[5];
							break;
						case R.id.seven:
							reminderOffset = reminderOptions[6];
							break;
					}
					reminderText.setText(item.getTitle());
					return true;
				}
			});
			popup.show();
		}
		// Cancel still returns RESULT_OK, but with no extras and eventCreated set to false.
		if (v == cancelText) {
			eventCreated = false;
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}
		
		if(v == doneButton) {
			// Picker positions are label indexes, so each amount is read back through its label
			// array.
			int hours = 0, minutes = 0, value = 0;
			if(usesHoursAndMinutes) {
				hours = Integer.parseInt(hourLabels[hoursPicker.getValue()]);
				minutes = Integer.parseInt(minuteLabels[valuePicker.getValue()]);
			}
			else
			{
				value = Integer.parseInt(unitValueLabels[valuePicker.getValue()]);
			}
			
			// Requires a nonzero amount: hours or minutes above zero for an hour unit, otherwise a
			// value above zero. Failing this shows a dialog and keeps the screen open.
			if((usesHoursAndMinutes && ((hours > 0) || (minutes > 0))) || (!usesHoursAndMinutes && (value > 0)))
			{
				if(timePicker.getVisibility() == View.VISIBLE)
					timePicker.setVisibility(View.GONE);
				if(pickerLayout.getVisibility() == View.VISIBLE)
					pickerLayout.setVisibility(View.GONE);

				// Runs before the branches because both paths use startTimestamp,
				// reminderTimestamp, repeatEnabled and durationParts.
				setAttributes();
				Intent intent;

				// A supplied start time means an existing event, so the schedule held in
				// EventAdapter.lifeActionSchedule is updated in place.
				if (startTime != null) {
					// With no day selected it returns early; the pickers are already closed at
					// this point.
					if (repeatDays.size() == 0) {
						showAlertDialog();
						return;
					}
					else{
						try {
							schedule = EventAdapter.lifeActionSchedule;
							float actionRecommendedValue;
							if(usesHoursAndMinutes)
				        	{	
				            	// The amount is stored in minutes: hours "1" with minutes "30"
				            	// gives 60 + 30 = 90. The actionUnitId field is switched to
				            	// MINUTE_UNIT to match.
				            	actionRecommendedValue = Float.parseFloat(hourLabels[hoursPicker.getValue()])*60;
				            	actionRecommendedValue += Float.parseFloat(minuteLabels[valuePicker.getValue()]);
				            	actionUnitId = LifeLiteral.MINUTE_UNIT; // Stored as minutes
				        	}
				        	else
				        	{	
				            	// For other units the amount comes from the duration text, which
				            	// the value picker listener keeps in sync with the picker.
				            	actionRecommendedValue = Float.parseFloat(durationParts[0]);
				            	
				        	}
							// Reuses the schedule's own action and event ids and passes the
							// reminder flag as 1 or 0. If anything in this block throws, the
							// notifications are not refreshed, but eventCreated is still set to
							// true.
							schedule.updateScheduledEvent(schedule.getActionId(), schedule.getEventId(), startTimestamp, actionRecommendedValue, actionUnitId, repeatDays,
									(repeatEnabled) ? 1 : 0, reminderTimestamp);
							NotificationUtil.refreshNotificationList(getApplicationContext(),false);
						
						} catch (Exception e) {
							e.printStackTrace();
						}
						eventCreated = true;
						intent = new Intent();
							
					}
					
				}
				else{
					if (repeatDays.size() == 0) {
						showAlertDialog();
						return;
					}
					else {
						float actionRecommendedValue;
				        
						if(usesHoursAndMinutes)
				        {	
				            actionRecommendedValue = Float.parseFloat(hourLabels[hoursPicker.getValue()])*60;
				            actionRecommendedValue += Float.parseFloat(minuteLabels[valuePicker.getValue()]);
				            actionUnitId = LifeLiteral.MINUTE_UNIT; // Stored as minutes
				            // This path creates a new schedule under the static actionId, using
				            // the same minute conversion as the update path.
				            schedule = new LifeActionSchedule(actionId, startTimestamp, actionRecommendedValue ,
								actionUnitId, repeatDays,
								repeatEnabled,
								reminderTimestamp);
				        }
				        else
				        {	
				            schedule = new LifeActionSchedule(actionId, startTimestamp, Float.parseFloat(durationParts[0]) ,
									actionUnitId, repeatDays,
									repeatEnabled,
									reminderTimestamp);
				            
				        }
						// The new schedule is published through the static field before it is
						// saved, so it is set even if saving fails.
						EventAdapter.lifeActionSchedule = schedule;
						LifeUser dharmaLifeUser = new LifeUser();
						// addSchedule returning 0 is treated as success; the value stays -1 if the
						// call throws.
						int test = -1;
						try {
							test = dharmaLifeUser.addSchedule(schedule);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Notifications are refreshed only after a successful add, and only when a
						// reminder is set.
						if (test == 0) {
							String status = reminderText.getText().toString();
							if(!status.equalsIgnoreCase("none"))
									NotificationUtil.refreshNotificationList(getApplicationContext(),false);
							} 
						eventCreated = true;
						intent = new Intent();
					  }
				}
				// Both paths that reach this point have assigned the intent; HABIT_NAME carries
				// the shown habit name text.
				intent.putExtra("EVENT_CREATED", eventCreated);
				intent.putExtra("HABIT_NAME", habitNameText.getText());
				setResult(RESULT_OK, intent);
				finish();
			}
			else
			{
				Dialog alertDialog = new SingleButtonDialog(this, "Please select valid deatails.", false);
				alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
				alertDialog.setCancelable(false);
				alertDialog.show();
			}


		}
		// The confirmation dialog receives eventId; no deletion happens in this class.
		if(v == deleteText){
			Dialog alertDialog = new DoubleButtonDialog(this, "Delete Event?", "Are you sure you want to delete this event?", true, eventId);
			alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);;
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
	}
	
	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The action bar feature is requested before setContentView and then hidden.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		setContentView(R.layout.activity_add_schedule_event);
		Calendar calendar = null;
		
		// A fresh launch reads the Intent extras. On recreation the same keys are read from the
		// bundle, after database initialisation, with different defaults for ACTION_VALUE1 and
		// ACTION_VALUE_ID.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			habitId = intent.getIntExtra("HABIT_ID", -1);
			serialNo = intent.getIntExtra("SERIAL_NO", -1);
			eventId = intent.getIntExtra("EVENT_ID", -1);
			actionName = intent.getStringExtra("ACTION_NAME");
			
			startTime = intent.getStringExtra("START_TIME");
			alertEnabled = intent.getBooleanExtra("ALERT", false);
			savedDays = intent.getIntegerArrayListExtra("DAYS");
			time = intent.getStringExtra("TIME");
			minUnitValue = intent.getFloatExtra("MIN_VALUE", -1);
			maxUnitValue = intent.getFloatExtra("MAX_VALUE", 0);
			unitValueDifference = intent.getIntExtra("DIFFERENCE", -1);
			actionRecommendedValue = intent.getFloatExtra("ACTION_VALUE", -1);
			actionValueSecondary = intent.getFloatExtra("ACTION_VALUE1", 0);
			actionUnitId = intent.getIntExtra("ACTION_VALUE_ID", -1);
			if (alertEnabled) {
				reminderTime = intent.getStringExtra("REMINDER_TIME");
			}
			calendar = Calendar.getInstance();
		} else {
			DUIAppCommon.initDatabases(getApplicationContext());
			habitId = savedInstanceState.getInt("HABIT_ID", -1);
			serialNo = savedInstanceState.getInt("SERIAL_NO", -1);
			eventId = savedInstanceState.getInt("EVENT_ID", -1);
			actionName = savedInstanceState.getString("ACTION_NAME");
			startTime = savedInstanceState.getString("START_TIME");
			alertEnabled = savedInstanceState.getBoolean("ALERT", false);
			savedDays = savedInstanceState.getIntegerArrayList("DAYS");
			time = savedInstanceState.getString("TIME");
			minUnitValue = savedInstanceState.getFloat("MIN_VALUE", -1);
			maxUnitValue = savedInstanceState.getFloat("MAX_VALUE", 0);
			unitValueDifference = savedInstanceState.getInt("DIFFERENCE", -1);
			actionRecommendedValue = savedInstanceState.getFloat("ACTION_VALUE", -1);
			actionValueSecondary = savedInstanceState.getFloat("ACTION_VALUE1", -1);
			actionUnitId = savedInstanceState.getInt("ACTION_VALUE_ID", 0);
			if (alertEnabled) {
				reminderTime = savedInstanceState.getString("REMINDER_TIME");
			}
			calendar = Calendar.getInstance();
		}
		
		// The database lookup happens only when no action name was passed, and it overwrites the
		// unit fields read above.
		if (actionName == null) {
			setHabitDetails(habitId, serialNo);
		}
				
        // Defaults the start time to now; setCurrentTime or loadSavedData may replace it later.
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		minuteOfHour = calendar.get(Calendar.MINUTE);
		startTimeLabel = findViewById(R.id.start_time_TV);
		habitNameText = (TextView) findViewById(R.id.habit_name_TV);
		startTimeText = (TextView) findViewById(R.id.display_start_time_TV);
		reminderText = (TextView) findViewById(R.id.reminder_time_TV);
		durationText = (TextView) findViewById(R.id.duration_time_TV);
		unitNameText = (TextView) findViewById(R.id.unit_name);
		unitNameSecondaryText = (TextView) findViewById(R.id.unit_name1);
        deleteText = (TextView)findViewById(R.id.delete);
		addEventText = (TextView) findViewById(R.id.addEvent_TV);
        reminderPickerButton = (Button)findViewById(R.id.reminder_time_picker);

		scrollView = findViewById(R.id.scroll_view);
		pickerLayout = findViewById(R.id.pickerLayout);

		durationLayout = (RelativeLayout)findViewById(R.id.duration);
		startTimeLayout = (RelativeLayout)findViewById(R.id.start_time);
		reminderLayout = (RelativeLayout)findViewById(R.id.reminder);
		footerLayout = (RelativeLayout)findViewById(R.id.footer);

		timePicker = (TimePicker)findViewById(R.id.time_picker);
		valuePicker = (NumberPicker)findViewById(R.id.numberPicker);
		hoursPicker = (NumberPicker)findViewById(R.id.numberPicker1);

		startTimePickerButton = (Button)findViewById(R.id.start_time_picker);

		durationPickerButton = (Button)findViewById(R.id.duration_time_picker);

		RelativeLayout dayPicker = (RelativeLayout)findViewById(R.id.header);
	    
		RelativeLayout repeatLayout = (RelativeLayout)findViewById(R.id.repeat);

		// An eventId of -1, the default for a missing extra, means a new event.
		if(eventId == -1)
			addEventText.setText("Add Event");
		else
			addEventText.setText("Edit Event");

		// All seven days start selected, matching the seven true flags; loadSavedData then removes
		// the days the event does not use.
		repeatDays.add(0);repeatDays.add(1);repeatDays.add(2);repeatDays.add(3);
        repeatDays.add(4);repeatDays.add(5);repeatDays.add(6);

		mondayButton = (Button)findViewById(R.id.mon_btn);
		tuesdayButton = (Button)findViewById(R.id.tue_btn);
		wednesdayButton = (Button)findViewById(R.id.wed_btn);
		thursdayButton = (Button)findViewById(R.id.thu_btn);
		fridayButton = (Button)findViewById(R.id.fri_btn);
		saturdayButton = (Button)findViewById(R.id.sat_btn);
		sundayButton = (Button)findViewById(R.id.sun_btn);
		cancelText = (TextView)findViewById(R.id.cancel_TV);
		
		doneButton = (Button)findViewById(R.id.done_TV);

		
		// Blocking descendant focus stops the pickers' inner text fields from taking focus and
		// opening a keyboard.
		timePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		valuePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		hoursPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		startTimeLabel.setText("Start Time");
		// The unit must exist before setupUnitPickers, which reads its name.
		unit = new LifeUnit(actionUnitId);
		setupUnitPickers();
		if (actionName != null) {
			habitNameText.setText(actionName);
		}

		if(time!= null )
			setCurrentTime(time);
		else {
			// With no time extra, the current time is shown in 12-hour form. Example: 00:07 has
			// Calendar.HOUR 0, so it shows "12:07 AM".
			int hourOfDay = calendar.get(Calendar.HOUR);
			if(hourOfDay == 0){
				hourOfDay = 12; //Calendar.HOUR is 0 at 12 am and 12 pm
			}
			if(calendar.get(Calendar.AM_PM) == Calendar.AM) {
				if (calendar.get(Calendar.MINUTE) >= 10) {
					startTimeText.setText(hourOfDay + ":"
							+ calendar.get(Calendar.MINUTE) + " AM");
				} else {
					startTimeText.setText(hourOfDay + ":" + 0
							+ calendar.get(Calendar.MINUTE) + " AM");
				}

			} else{
				if (calendar.get(Calendar.MINUTE) >= 10) {
					startTimeText.setText(hourOfDay + ":"
							+ calendar.get(Calendar.MINUTE) + " PM");
				} else {
					startTimeText.setText(hourOfDay + ":" + 0
							+ calendar.get(Calendar.MINUTE) + " PM");
				}

			}
		}
        
        try {
        	// Sets the starting amount text. setAttributes later splits it, and for units other
        	// than hours Done takes its first word as the amount.
        	if(actionUnitId == LifeLiteral.HOUR_UNIT)
        		durationText.setText((int) actionRecommendedValue+" Hrs "+(int)actionValueSecondary+" Mins");
        	else
        	{
        		durationText.setText((int) actionRecommendedValue+" "+unitName);
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after every view is bound and repeatDays is filled, so the saved values override
		// the defaults set above.
		loadSavedData();

		durationPickerButton.setOnClickListener(this);
		startTimePickerButton.setOnClickListener(this);
		reminderPickerButton.setOnClickListener(this);
		
		durationLayout.setOnClickListener(this);
		startTimeLayout.setOnClickListener(this);
		reminderLayout.setOnClickListener(this);
		
		cancelText.setOnClickListener(this);
		doneButton.setOnClickListener(this);

		mondayButton.setOnClickListener(this);
		tuesdayButton.setOnClickListener(this);
		wednesdayButton.setOnClickListener(this);
		thursdayButton.setOnClickListener(this);
		fridayButton.setOnClickListener(this);
		saturdayButton.setOnClickListener(this);
		sundayButton.setOnClickListener(this);
		deleteText.setOnClickListener(this);

		// Set after the possible overrides by setCurrentTime and loadSavedData so the picker
		// matches the stored time.
		timePicker.setCurrentHour(hourOfDay);
		timePicker.setCurrentMinute(minuteOfHour);

		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {	
			@SuppressLint("SetTextI18n")
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minuteOfHour) {
				// The fields keep the 24-hour value. Only the local parameter is changed for
				// display, so 13:04 is stored as 13 and shows "1:04 PM".
				AddScheduleEventActivity.this.hourOfDay = hourOfDay;
				AddScheduleEventActivity.this.minuteOfHour = minuteOfHour;
				
				if (hourOfDay < 12) {
					if (hourOfDay == 0)
						hourOfDay = 12;
			
					if (minuteOfHour >= 10)
						startTimeText.setText(hourOfDay+":"+minuteOfHour+" AM");
					else
						startTimeText.setText(hourOfDay+":"+0+minuteOfHour+" AM");
				} else {
					if (hourOfDay != 12)
						hourOfDay -= 12;
			
					if (minuteOfHour >= 10)
						startTimeText.setText(hourOfDay+":"+minuteOfHour+" PM");
					else
						startTimeText.setText(hourOfDay+":"+0+minuteOfHour+" PM");			
				}				
			}
		});
		// newVal is a label index. Keeping durationText in sync matters because Done reads the
		// amount from it for units other than hours.
		valuePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			
			@SuppressLint("SetTextI18n")
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				try {
				if(actionUnitId == LifeLiteral.HOUR_UNIT)
				{	
					durationText.setText(hourLabels[hoursPicker.getValue()]+" Hrs "+minuteLabels[newVal]+" Mins");
				}
				else
				{
					unitNameText.setText(unitName);
					durationText.setText(unitValueLabels[newVal]+" "+unitName);
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Only an hour unit uses this picker; for other units the picker is hidden and changes are
		// ignored.
		hoursPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			
			@SuppressLint("SetTextI18n")
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				try {
					if(actionUnitId == LifeLiteral.HOUR_UNIT)
					{	
						durationText.setText(hourLabels[newVal]+" Hrs "+minuteLabels[valuePicker.getValue()]+" Mins");
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!SUICommon.firstRunForDay(this)) {
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("HABIT_ID", habitId);
		outState.putInt("SERIAL_NO", serialNo);
		outState.putInt("EVENT_ID", eventId);
		outState.putString("ACTION_NAME", actionName);
		outState.putString("START_TIME", startTime);
		outState.putBoolean("ALERT", alertEnabled);
		outState.putIntegerArrayList("DAYS", savedDays);
		outState.putString("TIME", time);
		outState.putFloat("MIN_VALUE", minUnitValue);
		outState.putFloat("MAX_VALUE", maxUnitValue);
		outState.putInt("DIFFERENCE", unitValueDifference);
		outState.putFloat("ACTION_VALUE", actionRecommendedValue);
		outState.putFloat("ACTION_VALUE1", actionValueSecondary);
		outState.putInt("ACTION_VALUE_ID", actionUnitId);
		outState.putString("REMINDER_TIME", reminderTime);
	}
}
