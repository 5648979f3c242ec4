package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dralera.database.LifeUser;
import com.dralera.dharmalife.science.adapter.ScheduleAdapterLandscapeMode;
import com.dralera.dharmalife.science.adapter.SchedulerAdapter;
import com.dralera.dharmalife.science.dialog.SelectedHabitCustomDialog;

import dharma.common.DUIAppCommon;
import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The week's schedule: in portrait one ScheduleFragment page per weekday (MONDAY=0 ... SUNDAY=6),
 * in landscape one grid of the whole week. Opened from the drawer, from SelectedHabitActivity
 * (TRAIT_ID, HABIT_ID, SERIAL_NO, SELECTED_HABIT) and from a schedule notification.
 */
public class ScheduleActivity extends FragmentActivity {

	/**
	 * Hour row last tapped in the landscape grid, scrolled back into view when the grid is rebuilt.
	 */
	public static int SELECTED_POSITION = -1;

	private boolean selectedHabit;
	private int traitId, habitId, serialNo;
	private ArrayList<String> hourLabels;
	private String[] dayNames;
	private ViewPager pager;
	private ListView weekList;
	private TextView dayView;
	private ImageView prevButton, nextButton;

	private void displayDialog() {
		if (SUICommon.habitCustomDialog == null) {
			SUICommon.habitCustomDialog = new SelectedHabitCustomDialog(this, "ScheduleActivity", "today", true);
			SUICommon.habitCustomDialog.setCancelable(false);
			SUICommon.habitCustomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			SUICommon.habitCustomDialog.show();
		}
	}

	private void showDay(int day) {
		dayView.setText(dayNames[day]);
		prevButton.setVisibility(day == 0 ? View.INVISIBLE : View.VISIBLE);
		nextButton.setVisibility(day == dayNames.length - 1 ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Reloads the week's grid (landscape); the adapter caches its rows, so a change needs a new one.
	 */
	private void showWeek() {
		weekList.setAdapter(new ScheduleAdapterLandscapeMode(this, hourLabels, new LifeUser().getWeeklySchedule(),
				selectedHabit, traitId, habitId, serialNo));
		if (SELECTED_POSITION >= 0)
			weekList.setSelection(SELECTED_POSITION);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);

		SUICommon.custonDialog = null;
		SUICommon.alertDialog = null;
		SUICommon.habitCustomDialog = null;
		DUIAppCommon.initDatabases(getApplicationContext());

		selectedHabit = getIntent().getBooleanExtra("SELECTED_HABIT", false);
		traitId = getIntent().getIntExtra("TRAIT_ID", -1);
		habitId = getIntent().getIntExtra("HABIT_ID", -1);
		serialNo = getIntent().getIntExtra("SERIAL_NO", -1);
		hourLabels = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hour_labels)));
		dayNames = getResources().getStringArray(R.array.week_day_names);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getActionBar().hide();
			setContentView(R.layout.week_hour_grid);
			String[] shortNames = getResources().getStringArray(R.array.week_day_short_names);
			int[] headerIds = {R.id.day1_header, R.id.day2_header, R.id.day3_header, R.id.day4_header,
					R.id.day5_header, R.id.day6_header, R.id.day7_header};
			for (int day = 0; day < 7; day++)
				((TextView) findViewById(headerIds[day])).setText(shortNames[day]);
			weekList = (ListView) findViewById(R.id.hour_list);
		} else {
			setContentView(R.layout.activity_schedule);
			android.app.ActionBar actionBar = getActionBar();
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			setTitle(R.string.schedule_title);

			dayView = (TextView) findViewById(R.id.day);
			prevButton = (ImageView) findViewById(R.id.prev_btn);
			nextButton = (ImageView) findViewById(R.id.next_btn);
			pager = (ViewPager) findViewById(R.id.schedule_pager);
			pager.setAdapter(new SchedulerAdapter(getSupportFragmentManager(), this, selectedHabit, traitId, habitId, serialNo));
			pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@SuppressLint("SyntheticAccessor")
				@Override
				public void onPageSelected(int position) {
					showDay(position);
				}
			});
			int today = SUICommon.getCurrentWeekDay();
			pager.setCurrentItem(today);
			showDay(today);

			prevButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pager.getCurrentItem() > 0)
						pager.setCurrentItem(pager.getCurrentItem() - 1);
				}
			});
			nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pager.getCurrentItem() < dayNames.length - 1)
						pager.setCurrentItem(pager.getCurrentItem() + 1);
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.log, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	@SuppressLint("NonConstantResourceId")
	public boolean onOptionsItemSelected(MenuItem item) {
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

	/**
	 * Events added, edited or deleted in AddScheduleEventActivity / EventDetailsActivity (started
	 * from here, from the dialogs or from the grid) show once this screen is back; in portrait each
	 * ScheduleFragment reloads its day itself.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!SUICommon.firstRunForDay(this)) {
			finish();
			return;
		}
		if (weekList != null)
			showWeek();
	}
}
