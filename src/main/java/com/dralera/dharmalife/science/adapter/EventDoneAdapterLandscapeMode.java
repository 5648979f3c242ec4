/*
 * Builds a 24-row grid with one row per hour, and each row has seven day columns that get one tile
 * per action entry for that day and hour. getView builds each hour row once, caches it in
 * addViewIdx, and returns that same view on later calls. Tapping a tile finds its day from the
 * parent layout id and its entry from the index stored on the tile. A logged entry then opens the
 * edit screen and an unlogged one opens the create screen, both through the fragment's
 * startActivityForResult. Long-pressing a day column or a tile opens a habit picker for that date
 * and hour, or a warning if the date is before installation. Both dialogs are held in static
 * SUICommon fields, and a new one is created only while both fields are null.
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralera.database.LifeActionDone;
import com.dralera.database.LifeHabit;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.EditLogActivity;
import com.dralera.dharmalife.science.PhysicalLogActivity;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.HabitCustomDialog;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;
import com.dralera.dharmalife.science.fragment.LogFragmentLandscapeMode;

import dharma.common.AppTextView;
import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class EventDoneAdapterLandscapeMode extends  BaseAdapter {
	
	Fragment fragment;
	/**
	 * One timestamp per day column, in the same day order as the first level of completeWeekLogAL.
	 * Entries are "year-month-day hour:minute" text, as the constructor's parsing expects.
	 */
	private final String[] timeStampArr;
	private final int[] weekdayNoArr;
	/**
	 * Indexed as [day 0-6][hour 0-23][entry]. getView and TxtClickListener both read it with these
	 * indices, so its day order must match timeStampArr.
	 */
	private final ArrayList<ArrayList<ArrayList<LifeActionDone>>> completeWeekLogAL;
	private final ArrayList<String> hourAL;
	int currentHourIndex = -1;
	/**
	 * Each row build inserts its seven day layouts at indices 0-6 and pushes earlier rows' layouts
	 * further back, so get(0) to get(6) always refer to the row built most recently.
	 */
	private final ArrayList<LinearLayout> layoutList = new ArrayList<LinearLayout>();
	private ArrayList<ArrayList<Integer>> loggedFoodAL;
	private LifeActionDone lifeActionDone;
	private boolean logged = false;
	private LifeUser lifeUser;
	/**
	 * Holds one built row per hour. A slot stays null until getView builds that hour.
	 */
	private final ArrayList<View> addViewIdx = new ArrayList<View>();
	/**
	 * Request codes passed to startActivityForResult for the edit and create launches.
	 */
	private static final int EDIT_LOG = 0;
	private static final int CREATE_LOG = 0;

	public EventDoneAdapterLandscapeMode(Fragment fragment, String[] timeStampArr, int[] weekdayNoArr, ArrayList<ArrayList<ArrayList<LifeActionDone>>> completeWeekLogAL, ArrayList<String> hourAL) { 
	  this.fragment = fragment;
	  this.timeStampArr = timeStampArr;
	  this.weekdayNoArr = weekdayNoArr;
	  this.completeWeekLogAL = completeWeekLogAL;
	  this.hourAL = hourAL;
	  GregorianCalendar calendar = new LifeTimestamp();
	  // Splits the last timestamp on the space into date and time, then on "-" and ":". A missing
	  // part or non-numeric text throws out of the constructor.
	  String[] timeStampValAr = timeStampArr[timeStampArr.length - 1].split(" ");
	  String[] dateAr = timeStampValAr[0].split("-");
	  String[] timeAr = timeStampValAr[1].split(":");
	  // The month is reduced by one because GregorianCalendar counts months from 0.
	  calendar.set(Integer.parseInt(dateAr[0]), Integer.parseInt(dateAr[1]) - 1, Integer.parseInt(dateAr[2]), Integer.parseInt(timeAr[0]), Integer.parseInt(timeAr[1]));
	  try {
		// A failure here is only printed, and lifeUser then stays null.
		this.lifeUser = new LifeUser();
	} catch (Exception e1) {
		e1.printStackTrace();
	}
	  // Fills 24 null slots so getView can call get and set on any hour 0-23 without an index
	  // error.
	  for(int i = 0; i < 24; i++){
	    addViewIdx.add(i,null);
	  }
	}
	
	private void displayAlertDialog()
	{
		// Creates the warning only when neither shared dialog is open, and stores it in
		// SUICommon.alertDialog so other callers see it as open.
		if(SUICommon.alertDialog == null && SUICommon.custonDialog == null)
		{
		     SUICommon.alertDialog = new SingleButtonDialog(fragment.getActivity(), 
			    	 "You cannot log actions for days before the App installation.", false);
		      SUICommon.alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
		      SUICommon.alertDialog.setCancelable(false);
		      SUICommon.alertDialog.show();
		}
	}

	@Override
	public int getCount() 
	{ 
		// Always returns 24, whatever the size of hourAL. getView reads hourAL.get(position), so
		// hourAL needs at least 24 entries.
		return 24;  //0-23 hours
	}
	
	@Override
	public Object getItem(int arg0)
	{ 
		return null;
	}
	
	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}
	
	@SuppressLint("SyntheticAccessor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// convertView is ignored. A cached row is returned as it is, so its tiles are not rebuilt
		// from later changes to completeWeekLogAL.
		if(addViewIdx.get(position) == null) 
		{
	      TextView txtV = null;
		  LayoutInflater inflater = (LayoutInflater) parent.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  // The loop below reads this field instead of position.
		  currentHourIndex = position;
		  View vi = inflater.inflate(R.layout.log_non_food_list_items_landscapemode, parent,false);
		  txtV	  = (TextView)vi.findViewById(R.id.hour);
	
		  // Columns 0-6 map to day1_layout through day7_layout, and SUICommon.getDayLayoutIndex
		  // maps these ids back to the same numbers.
		  layoutList.add(0, (LinearLayout)vi.findViewById(R.id.day1_layout));
		  layoutList.add(1, (LinearLayout)vi.findViewById(R.id.day2_layout));
		  layoutList.add(2, (LinearLayout)vi.findViewById(R.id.day3_layout));
		  layoutList.add(3, (LinearLayout)vi.findViewById(R.id.day4_layout));
		  layoutList.add(4, (LinearLayout)vi.findViewById(R.id.day5_layout));
		  layoutList.add(5, (LinearLayout)vi.findViewById(R.id.day6_layout));
		  layoutList.add(6, (LinearLayout)vi.findViewById(R.id.day7_layout));
		  
		    
		  txtV.setText(hourAL.get(position));
		  txtV.setTextColor(Color.WHITE);
          for(int day = 0; day < 7; day++)
          {
	         // Hours with no entries leave the day column empty, but the column still gets its
	         // long-press listener.
	         if(completeWeekLogAL.get(day).get(currentHourIndex).size() > 0)
	         {
	 	        for(int n = 0; n < completeWeekLogAL.get(day).get(currentHourIndex).size(); n++)
	 	        {
		          // Width 0 with weight 1 makes the tiles in one column share its width equally.
		          // For example, three entries each get a third.
		          LayoutParams layoutParams = new LayoutParams(	0,  LayoutParams.MATCH_PARENT, 1.0f );
		          layoutParams.setMargins(2, 1, 3, 1);
		          AppTextView tv = new AppTextView(parent.getContext());
		          // Stores the entry index on the tile so onClick can fetch the LifeActionDone
		          // again from completeWeekLogAL.
		          tv.setLoggegItemPosition(n);
		          tv.setGravity(Gravity.CENTER);
		          tv.setBackgroundColor(Color.GRAY);
		          
			      tv.setLayoutParams(layoutParams);
			      logged = completeWeekLogAL.get(day).get(currentHourIndex).get(n).getIsLogged();
	              tv.setTextColor(Color.WHITE);
			      try
				  {
					 tv.setText(completeWeekLogAL.get(day).get(currentHourIndex).get(n).getDisplayName());
			    	  // The background comes from the logged flag. If getDisplayName throws, this
			    	  // is skipped and the tile stays gray with no text.
			    	  if(logged)
			    		  tv.setBackgroundResource(R.color.schedule_selected_bg_color);
			    	  else
			    		  tv.setBackgroundResource(R.color.app_logged_bg_color);
			    	  
			      }
				  catch(Exception e)
				  {
					e.printStackTrace();
				  }
			      layoutList.get(day).addView(tv);
			      // The tile's click listener also sets the tile's long-press listener, using that
			      // day's timestamp.
			      tv.setOnClickListener(new TxtClickListener(currentHourIndex, tv, timeStampArr[day]));
				}
	          }
          }
          
		  // A long press on a day column passes the column layout, and the listener turns the
		  // layout's id into that day's date.
		  layoutList.get(0).setOnLongClickListener(new DayClickListener(position, layoutList.get(0)));
		  layoutList.get(1).setOnLongClickListener(new DayClickListener(position, layoutList.get(1)));
		  layoutList.get(2).setOnLongClickListener(new DayClickListener(position, layoutList.get(2)));
		  layoutList.get(3).setOnLongClickListener(new DayClickListener(position, layoutList.get(3)));
		  layoutList.get(4).setOnLongClickListener(new DayClickListener(position, layoutList.get(4)));
		  layoutList.get(5).setOnLongClickListener(new DayClickListener(position, layoutList.get(5)));
		  layoutList.get(6).setOnLongClickListener(new DayClickListener(position, layoutList.get(6)));
		  
		  // This is set to make sure we don't add this view again
		  addViewIdx.set(position, vi);
		  return vi;
	    }
	    else
	      return addViewIdx.get(position);
	}
 

    @SuppressLint({"SyntheticAccessor", "SyntheticAccessor"})
	class DayClickListener implements View.OnLongClickListener 
	{
    	private final int position;
    	private final String currentDate;
    	
    	@SuppressLint("SyntheticAccessor")
		public DayClickListener(int position, LinearLayout currLayout){
    		this.position = position;
    		// Maps the layout id to a column index from 0 to 6 and takes that day's timestamp as
    		// the date.
    		int day = SUICommon.getDayLayoutIndex(currLayout.getId());
    		this.currentDate = timeStampArr[day];
    	}
    	
    	// Used by tiles, which already carry their date.
    	public DayClickListener(int position, String date){
    		this.position = position;
    		this.currentDate = date;
    	}
		
		@SuppressLint("SyntheticAccessor")
		@Override
		public boolean onLongClick(View v) 
		{
			// The install-date check comes first. Earlier dates only get the warning dialog.
			boolean isPriorToInstallDate = SUICommon.isPriorToInstallationDate(currentDate, fragment.getActivity().getApplicationContext());
			if(!isPriorToInstallDate)
			{
				// Records the pressed hour in a static field of the landscape log fragment.
				LogFragmentLandscapeMode.SELECTED_POSITION = position;

				if (SUICommon.alertDialog == null && SUICommon.custonDialog == null) {
					// An empty habit list shows a prompt to add habits instead of the picker.
					ArrayList<LifeHabit> lacArrayList = SUICommon.getHabitList(false);
					if (lacArrayList.size() > 0) {
						SUICommon.custonDialog = new HabitCustomDialog(fragment.getActivity(), "ListLogFragment", position, hourAL, currentDate, lacArrayList);
						SUICommon.custonDialog.setCancelable(false);
						SUICommon.custonDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
						SUICommon.custonDialog.show();
					} else {
						if (SUICommon.alertDialog == null) {
							SUICommon.alertDialog = new SingleButtonDialog(fragment.getActivity(),
									"You haven't added a habit. Please go to 'Habit' and pick one or more habits to start logging.", false);
							SUICommon.alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
							SUICommon.alertDialog.setCancelable(false);
							SUICommon.alertDialog.show();
						}
					}
				}
			}
			else
				displayAlertDialog();
			
			// Returning true consumes the long press.
			return true;
		}
		
	}//end of class DayClickListener
  @SuppressLint({ "SimpleDateFormat", "SyntheticAccessor", "SyntheticAccessor", "SyntheticAccessor", "SyntheticAccessor" })
	class TxtClickListener implements View.OnClickListener
  {
	int hourIndex = -1;
	String date;
	  public TxtClickListener(int pos, TextView view, String date)
	  {
		  hourIndex = pos;
		  this.date = date;
		  // Makes the tile long-clickable and sends its long press to a DayClickListener for the
		  // tile's own date and hour.
		  view.setLongClickable(true);
		  view.setOnLongClickListener(new DayClickListener(pos, date));
		  
	  }
	@SuppressLint("SyntheticAccessor")
	@Override
	public void onClick(View v) 
	  {
		LogFragmentLandscapeMode.SELECTED_POSITION = hourIndex;
		// The day is found from the tile's parent column, not stored in the listener.
		LinearLayout parent = (LinearLayout)v.getParent();
		int day = SUICommon.getDayLayoutIndex(parent.getId());

		int loggedItemPosition = ((AppTextView)v).getLoggegItemPosition();
		
		lifeActionDone = completeWeekLogAL.get(day).get(hourIndex).get(loggedItemPosition);
	  
		try 
		{
			lifeActionDone.getRecommendedValue(-1);
		
			logged = lifeActionDone.getIsLogged();
		
			Intent intent = null;
			// A logged entry goes to EditLogActivity. An unlogged one goes to PhysicalLogActivity
			// only on or after the install date, and otherwise the warning is shown.
			if(logged)
				intent = new Intent(fragment.getActivity(), EditLogActivity.class);
			else
			{
				boolean isPriorToInstallDate = SUICommon.isPriorToInstallationDate(date, fragment.getActivity().getApplicationContext());
				if(!isPriorToInstallDate)
					intent = new Intent(fragment.getActivity(), PhysicalLogActivity.class);
				else
					displayAlertDialog();
			}
				
				intent.putExtra("ACTION_NAME", lifeActionDone.getFullyQualifiedActionName(-1));
				intent.putExtra("DATE",date);
				intent.putExtra("MIN_VALUE", lifeActionDone.getMinUnitValue());
				intent.putExtra("MAX_VALUE", lifeActionDone.getMaxUnitValue());
				intent.putExtra("DIFFERENCE", lifeActionDone.getUnitValueDifferFactor());
				int unitId = lifeActionDone.getUnit().getId();
				intent.putExtra("ACTION_VALUE_ID", unitId);
				intent.putExtra("HABIT_ID", lifeActionDone.getId()); 
				String timeStr = lifeActionDone.getActionTimeStamp().toString();
				intent.putExtra("IS_LOGGED", lifeActionDone.getIsLogged());
				intent.putExtra("LOG_TIME", timeStr);
				intent.putExtra("LOG_TIME_REQUIRED", lifeActionDone.isLogTimeRequired());
				intent.putExtra("action type", lifeActionDone.getActionType());
				
				if(logged)
				{
					intent.putExtra("ACTION_VALUE", lifeActionDone.getActionValue());
					// Passes the entry to the edit screen through a static field of
					// EventDoneAdapter, in addition to the extras.
					EventDoneAdapter.lifeActionDone = lifeActionDone;
					fragment.startActivityForResult(intent, EDIT_LOG);
				}
				else
				{
					float recommendValue = lifeActionDone.getActionRecommendedValue();
					// For the hour unit, the recommended value is multiplied by 60. For example,
					// 1.5 becomes 90.
					if(unitId == LifeLiteral.HOUR_UNIT)
					{
						intent.putExtra("SCHEDULE_ID", lifeActionDone.getScheduledEventId());
						recommendValue = recommendValue * 60;
						intent.putExtra("ACTION_VALUE", recommendValue);
						fragment.startActivityForResult(intent, CREATE_LOG);
					}
					else
					{
						intent.putExtra("SCHEDULE_ID", lifeActionDone.getScheduledEventId());
						intent.putExtra("ACTION_VALUE", recommendValue);
						fragment.startActivityForResult(intent, CREATE_LOG);
					}
				}

        
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	  
	  }
  }//end of class TxtClickListener 
}
