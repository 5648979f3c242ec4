package com.dralera.dharmalife.science;

import android.content.Intent;
import android.os.Bundle;

import java.util.Locale;

/**
 * Shows one scheduled event (started from the schedule pages for result EDIT_EVENT) and lets the
 * user edit or delete it through AddScheduleEventActivity's edit path.
 */
public class EventDetailsActivity extends AddScheduleEventActivity {

	/**
	 * The schedule screens pass the event's alert as a clock time ("HH:mm"), while the edit screen
	 * reads REMINDER_TIME as the offset before the start ("HH MM", as in reminderOptions).
	 */
	static String getReminderOffset(String start, String alert) {
		String[] startParts = start.split(":");
		String[] alertParts = alert.split(":");
		int minutes = Integer.parseInt(startParts[0]) * 60 + Integer.parseInt(startParts[1])
				- Integer.parseInt(alertParts[0]) * 60 - Integer.parseInt(alertParts[1]);
		if (minutes < 0)
			minutes += 24 * 60;
		return String.format(Locale.US, "%02d %02d", minutes / 60, minutes % 60);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (savedInstanceState == null && intent.getBooleanExtra("ALERT", false)
				&& intent.getStringExtra("REMINDER_TIME") != null && intent.getStringExtra("START_TIME") != null) {
			intent.putExtra("REMINDER_TIME", getReminderOffset(intent.getStringExtra("START_TIME"),
					intent.getStringExtra("REMINDER_TIME")));
		}
		super.onCreate(savedInstanceState);
		// Events of actions that cannot be edited can still be deleted, but not changed.
		if (!intent.getBooleanExtra("canBeEdited", true)) {
			doneButton.setEnabled(false);
			doneButton.setBackgroundResource(R.drawable.disabled_transparent_rounded_corner_btn);
		}
	}
}
