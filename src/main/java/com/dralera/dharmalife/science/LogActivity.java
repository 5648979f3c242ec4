/*
 * Shows a log of past days in a ViewPager: one page per day in portrait, and one page per
 * seven-day week in landscape. onCreate gets the day and week counts from LifeUser.getMaxLogDays
 * using the installation date, builds the day labels with createDateAl, and hands the activity to
 * LogAdapter or LogAdapterLandScapeMode. Page-change listeners update selectedDate and position.
 * In portrait, the prev and next arrows move the pager from that position, and getCurrentDate
 * refreshes the date header. The add menu item opens a single SelectedHabitCustomDialog, kept in
 * SUICommon, for the selected date.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.adapter.LogAdapter;
import com.dralera.dharmalife.science.adapter.LogAdapterLandScapeMode;
import com.dralera.dharmalife.science.dialog.SelectedHabitCustomDialog;

import dharma.common.DUIAppCommon;
import dharma.common.SUICommon;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class LogActivity extends FragmentActivity {

	/**
	 * Holds one String[7] per week, oldest week first. It is filled only in landscape, from
	 * arr_date.
	 */
	private final ArrayList<String[]> dateAL = new ArrayList<String[]>();
	TextView dateView;
	ViewPager pager;
	ImageView prevButton;
	ImageView nextButton;
	/**
	 * Day labels ordered oldest first, ending with "Yesterday" and "Today".
	 */
	private String[] arr_date;
	String selectedDate;
	String currentDate;
	String[] dateParts = new String[3];
	/**
	 * Index of the current pager page, set through setPosition by both page listeners. The arrow
	 * buttons step forward or back from it.
	 */
	private int position = -1;
	/**
	 * Result of LifeUser.getMaxLogDays. Index 0 is the day count used in portrait and index 1 is
	 * the week count used in landscape.
	 */
	private ArrayList<Integer> list;
	int dayCount;
	/**
	 * When true, getCurrentDate leaves dateView untouched. The landscape listener sets it to true
	 * and the portrait listener sets it to false.
	 */
	boolean fromPageChange  = false;

	/*
	 * This method generates an array of dayCount dates in dd-MM-yyyy format,
	 * ending with "Yesterday" and "Today".
	 */
	private String[] createDateAl(int dayCount) {

		final String[] dateArr;
		dateArr = new String[dayCount];

		final Calendar c = Calendar.getInstance();

		final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		String temp = null;

		// Starts at yesterday. The loop subtracts one more day before each format, so slot
		// dayCount-3 holds the day before yesterday.
		c.add(Calendar.DAY_OF_MONTH, -1);

		// Worked example with dayCount 5: slots 2, 1 and 0 get 2, 3 and 4 days ago, then slot 3
		// gets "Yesterday" and slot 4 gets "Today".
		for (int i = dayCount - 3; i >= 0; i--) {
			c.add(Calendar.DAY_OF_MONTH, -1);
			temp = sdf.format(c.getTime());
			dateArr[i] = temp;
		}

		// With dayCount 1 the loop never runs and the array is just {"Today"}. dayCount must be at
		// least 1 so that index dayCount-1 exists.
		if (dayCount > 1) {
			dateArr[dayCount - 2] = "Yesterday";
		}

		dateArr[dayCount - 1] = "Today";

		return dateArr;

	}

	private void displayDialog() {

		// The dialog lives in a static field, and a new one is made only when none exists, so
		// repeated taps on add never stack dialogs. onCreate resets the field to null.
		if (SUICommon.habitCustomDialog == null) {

			SUICommon.habitCustomDialog = new SelectedHabitCustomDialog(this,
					"LogActivity", selectedDate, false);
			SUICommon.habitCustomDialog.setCancelable(false);
			SUICommon.habitCustomDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			SUICommon.habitCustomDialog.show();

		}

	}

	/*
	 * This method divides the selected date into <day,month,year>, shows it in
	 * the date view unless called after a landscape page change, and returns
	 * whether it is prior to the installation date.
	 */
	private boolean getCurrentDate() {
		currentDate = selectedDate;

		// "Yesterday" and "Today" contain no dashes, so only dated labels are split. For those two
		// labels, dateParts keeps its earlier contents.
		if (currentDate.equalsIgnoreCase("yesterday")
				|| currentDate.equalsIgnoreCase("today")) {

		} else {
			dateParts = currentDate.split("-");

		}

		LifeTimestamp timestamp = new LifeTimestamp();

		if (currentDate.equalsIgnoreCase("yesterday")) {
			// "Yesterday" moves the timestamp back one day from now, while "Today" leaves it at
			// now.
			timestamp.set(Calendar.DATE, (timestamp.get(Calendar.DATE) - 1));
			if(!fromPageChange) {
				dateView.setText(currentDate);
			}

		} else if (currentDate.equalsIgnoreCase("today")) {
			if(!fromPageChange) {
				dateView.setText(currentDate);
			}

		} else {
			// The dd-MM-yyyy parts are passed in year, month, day order. The month is reduced by
			// one to match Calendar's zero-based months, and the hour and minute are set to 0.
			timestamp.set(Integer.parseInt(dateParts[2]),
					Integer.parseInt(dateParts[1]) - 1,
					Integer.parseInt(dateParts[0]), 0, 0);
			if(!fromPageChange) {
				getMonth(dateParts[1]);
			}


		}

		// currentDate is replaced by the timestamp text, and that text is what
		// isPriorToInstallationDate checks.
		currentDate = timestamp.toString();

		return SUICommon.isPriorToInstallationDate(currentDate, getApplicationContext());
	}

	/*
	 * This method shows the stored date parts with the name of the passed
	 * two-digit month.
	 */
	@SuppressLint("SetTextI18n")
	private void getMonth(String date2) {

		// A month part of "03" shows "<day>-Mar-<year>". A value outside "01" to "12" leaves
		// dateView as it was.
		if (date2.equalsIgnoreCase("01")) {
			dateView.setText(dateParts[0] + "-Jan-" + dateParts[2]);

		} else if (date2.equalsIgnoreCase("02")) {
			dateView.setText(dateParts[0] + "-Feb-" + dateParts[2]);
		} else if (date2.equalsIgnoreCase("03")) {
			dateView.setText(dateParts[0] + "-Mar-" + dateParts[2]);
		} else if (date2.equalsIgnoreCase("04")) {
			dateView.setText(dateParts[0] + "-Apr-" + dateParts[2]);
		} else if (date2.equalsIgnoreCase("05")) {
			dateView.setText(dateParts[0] + "-May-" + dateParts[2]);
		} else if (date2.equalsIgnoreCase("06")) {
			dateView.setText(dateParts[0] + "-Jun-" + dateParts[2]);
		} else if (date2.equalsIgnoreCase("07")) {
			dateView.setText(dateParts[0] + "-Jul-" + dateParts[2]);
		} else if (date2.equalsIgnoreCase("08")) {
			dateView.setText(dateParts[0] + "-Aug-" + dateParts[2]);
		} else if (date2.equalsIgnoreCase("09")) {
			dateView.setText(dateParts[0] + "-Sep-" + dateParts[2]);
		} else if (date2.equalsIgnoreCase("10")) {
			dateView.setText(dateParts[0] + "-Oct-" + dateParts[2]);
		} else if (date2.equalsIgnoreCase("11")) {
			dateView.setText(dateParts[0] + "-Nov-" + dateParts[2]);
		} else if (date2.equalsIgnoreCase("12")) {
			dateView.setText(dateParts[0] + "-Dec-" + dateParts[2]);

		}

	}

	public ArrayList<String[]> getDateArrayList() {
		return dateAL;
	}

	public String[] getDateStringArray() {
		return arr_date;
	}

	public int getPosition() {
		return position;
	}

	public ArrayList<Integer> getWeekCountList() {
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_ACTION_BAR);

		// Clears any dialogs kept from an earlier instance, so displayDialog can create a fresh
		// one.
		SUICommon.custonDialog = null;
		SUICommon.alertDialog = null;
		SUICommon.habitCustomDialog = null;

		list = (new LifeUser())
				.getMaxLogDays(SUICommon
						.getInstallationDate(getApplicationContext()));
		DUIAppCommon.initDatabases(getApplicationContext());

		// Dismisses a progress dialog that may have been left open before this screen started.
		if (SUICommon.progressDialog != null) {

			SUICommon.progressDialog.dismiss();
			SUICommon.progressDialog = null;

		}

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			getActionBar().hide();
			setContentView(R.layout.activity_log_landscape_mode);

			pager = (ViewPager) findViewById(R.id.log_pager_landscape_mode);

			// The week count times seven means the grouping below splits the labels into full
			// weeks with nothing left over. For example, 3 weeks give 21 labels and 3 pages, and
			// the last page ends with "Today".
			dayCount = list.get(1) * 7;
			arr_date = createDateAl(dayCount);

			String[] arr_day = new String[7];
			dateAL.clear();

			int lnCntr = 0;
			int colCntr = 0;

			// group the dates into weeks of seven
			for (int index = 0; index < arr_date.length; index++) {


				arr_day[colCntr] = arr_date[index];
				colCntr++;
				if (colCntr == 7) {
					dateAL.add(arr_day);
					colCntr = 0;
					arr_day = new String[7];
				}

			}

			FragmentManager fragmentManager = getSupportFragmentManager();
			LogAdapterLandScapeMode logAdapterLandScapeMode = new LogAdapterLandScapeMode(
					fragmentManager, this);

			pager.setAdapter(logAdapterLandScapeMode);
			// Opens on the newest week.
			pager.setCurrentItem(dateAL.size() - 1);

			pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {

					fromPageChange  = true;
					String[] weekDates = dateAL.get(arg0);
					// The selected date for a week page is the last label of that week.
					selectedDate = weekDates[weekDates.length - 1];
					setPosition(arg0);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {


				}

				@Override
				public void onPageScrollStateChanged(int arg0) {


				}
			});

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.activity_log);
			android.app.ActionBar actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);

			setTitle("Log");

			dateView = (TextView) findViewById(R.id.date);
			prevButton = (ImageView) findViewById(R.id.prev_btn);
			nextButton = (ImageView) findViewById(R.id.next_btn);
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.footer);

			// Portrait shows one page per day.
			dayCount = list.get(0);

			arr_date = createDateAl(dayCount);

			// With a single day there is no earlier page, so prev is hidden. Next always starts
			// hidden because the pager opens on the last page.
			if (dayCount == 1) {
				prevButton.setVisibility(View.INVISIBLE);
			}
			nextButton.setVisibility(View.INVISIBLE);
			selectedDate = arr_date[arr_date.length - 1];

			pager = (ViewPager) findViewById(R.id.log_pager);
			FragmentManager fragmentManager = getSupportFragmentManager();
			LogAdapter logAdapter = new LogAdapter(fragmentManager, this);

			pager.setAdapter(logAdapter);

			pager.setCurrentItem(arr_date.length - 1);
			// The initial label is shown as is. Later page changes set the header through
			// getCurrentDate.
			dateView.setText(arr_date[arr_date.length - 1]);
			setPosition(arr_date.length - 1);

			pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@SuppressLint("SyntheticAccessor")
				@Override
				public void onPageSelected(int arg0) {

					fromPageChange  = false;

					prevButton.setEnabled(true);
					nextButton.setEnabled(true);
					// The index expression reduces to arg0, so selectedDate is the label of the
					// selected page.
					selectedDate = arr_date[arr_date.length - (arr_date.length - arg0)];

					getCurrentDate();

					// The arrows are hidden on the first and last pages, where there is nowhere
					// further to move.
					if (arg0 == dayCount - 1) {
						nextButton.setVisibility(View.INVISIBLE);
					} else {
						nextButton.setVisibility(View.VISIBLE);
					}

					if (arg0 == 0) {
						prevButton.setVisibility(View.INVISIBLE);
					} else {
						prevButton.setVisibility(View.VISIBLE);

					}

					setPosition(arg0);

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {


				}

				@Override
				public void onPageScrollStateChanged(int arg0) {


				}
			});

			prevButton.setOnClickListener(new View.OnClickListener() {

				@Override
				@SuppressLint("SyntheticAccessor")
				public void onClick(View arg0) {
					// The button stays disabled until onPageSelected enables it again. This stops
					// a second tap from stepping again from the same, not-yet-updated position.
					prevButton.setEnabled(false);

					if (position > 0) {
						pager.setCurrentItem(position - 1);
					}
				}
			});

			nextButton.setOnClickListener(new View.OnClickListener() {

				@Override
				@SuppressLint("SyntheticAccessor")
				public void onClick(View arg0) {
					nextButton.setEnabled(false);
					// Prevents moving past the last page.
					if (position < arr_date.length - 1) {
						pager.setCurrentItem(position + 1);
					}

				}
			});

		}

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.log, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	@SuppressLint("NonConstantResourceId")
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection

		switch (item.getItemId()) {
			case R.id.bt_add:

				displayDialog();

				return true;

			case android.R.id.home:

				finish();

				return true;

			default:

				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {


		super.onResume();
		// Closes the screen whenever SUICommon.firstRunForDay returns false on resume.
		if (!SUICommon.firstRunForDay(this))

			finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

	}

	public void setPosition(int pos) {
		position = pos;
	}

}
