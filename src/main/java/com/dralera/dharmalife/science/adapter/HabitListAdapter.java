/*
 * Pages habits in a ViewPager, three to a screen. Each page shows the habit name over a
 * CustomHabitView drawn from its weekly recommended value and last week's logged total. With three
 * or fewer habits it still reports three pages and hides the extra ones, so the visible layout
 * keeps its shape. Habits whose isUnlocked() returns 0 are drawn at 30% opacity. Clicking a page
 * disables it and starts SelectedHabitActivity for a result, with the activity's trait, synonym
 * and initial value plus the position and action type.
 */
package com.dralera.dharmalife.science.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dralera.database.LifeHabit;
import com.dralera.dharmalife.science.HabitsActivity;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.SelectedHabitActivity;
import com.dralera.dharmalife.science.customview.CustomHabitView;

import dharma.common.SUICommon;

import java.util.ArrayList;

public class HabitListAdapter extends PagerAdapter {
	private final HabitsActivity habitActivity;
	private final ArrayList<LifeHabit> lstView;
	/**
	 * Sets how many pages share one screen. getPageWidth and viewWidth both divide by it.
	 */
	private final int pagesPerScreen = 3;
	private final int viewWidth;
	private final int actionType;
	
	
	public HabitListAdapter(HabitsActivity habitActivity, ArrayList<LifeHabit> lstView,int width, int actionType){
		this.habitActivity = habitActivity;
		this.lstView=lstView;
		this.actionType=actionType;
		 // 50 is taken off before dividing. For example, a width of 1080 gives 1030 / 3 = 343 with
		 // integer division.
		 viewWidth = (width-50)/pagesPerScreen ;
		
	}
	
	@Override
	public int getCount() {
		// Returns at least 3, so instantiateItem can be asked for positions past the end of
		// lstView.
		if (lstView.size()<=3){
			return 3;
		}else{
			return lstView.size();
		}
		
	}

	@SuppressLint("UnknownNullness")
	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		// instantiateItem returns the page view itself as the key, so identity comparison matches
		// them.
		return view == object;
	}
	
	@Override
	public float getPageWidth(int position) {
		// Each page takes a third of the pager width.
		return( 1f / pagesPerScreen );
	}
	
	/**
	 * displays the habit's custom view
	 */
	private void displayCustomView(LinearLayout lytCustom, int pos){
		
		// The habit view is a square with a side of 60% of listViewHeight. For example, a height
		// of 500 gives a 300 px square.
		double heightOfOneUnit = habitActivity.listViewHeight * .60;
		int heightValue = (int)heightOfOneUnit;
		lytCustom.setLayoutParams(new LinearLayout.LayoutParams( heightValue, heightValue));
		
		float totalLoggedValueForLastWeek = lstView.get(pos).getLastWeekTotalLoggedValue();
		int unitType = lstView.get(pos).getActionUnit();
		
		LinearLayout.LayoutParams param = new  LinearLayout.LayoutParams( heightValue, heightValue);
		// The weekly recommended value is truncated to an int before it goes to the view.
		CustomHabitView customHabitView = new CustomHabitView(habitActivity.getBaseContext(), (int)lstView.get(pos).getWeeklyRecommendedValue(),unitType);
		// progressVal is set after construction, and invalidate asks the view to redraw with it.
		customHabitView.progressVal = totalLoggedValueForLastWeek;
		customHabitView.invalidate();
		
		lytCustom.addView(customHabitView, param);
		
		if(lstView.get(pos).isUnlocked() == 0){
			customHabitView.setAlpha(0.3f);
		}
		
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		 // Removes the same view that instantiateItem added to the container.
		 container.removeView((View) object);
	}

	@Override
	@NonNull
	public Object instantiateItem(@NonNull ViewGroup container, final int position) {
		TextView actionName;
		LinearLayout lytCustomHabitView;			

		View viewLayout;
		LayoutInflater inflater = (LayoutInflater) habitActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root, so the layout file's root layout params are not applied.
		viewLayout = inflater.inflate(R.layout.habit_list_items,null);
		
		if(position<lstView.size()) {
			
			actionName = (TextView) viewLayout.findViewById(R.id.actionName);
			lytCustomHabitView = (LinearLayout)viewLayout.findViewById(R.id.customHabitLayout);
			actionName.setText(lstView.get(position).getDisplayName());

			double height = habitActivity.listViewHeight;
			// The name gets 40% of listViewHeight. Together with the 60% square this fills the
			// height, for example 200 and 300 for a height of 500.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, (int)(height * .40));
			if(actionName.getLineCount()==1){
				params.setMargins(0, 10, 0, 0);
			}
			
			// Two lines are reserved for every name, so one-line and two-line names take the same
			// height.
			actionName.setLines(2);
			actionName.setLayoutParams(params);
			
			//custom view
			displayCustomView(lytCustomHabitView,position);

			if(lstView.get(position).isUnlocked() == 0){
				actionName.setAlpha(0.3f);
			}
	
			// Click listener to select habit
			final View itemView = viewLayout;
			itemView.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("SyntheticAccessor")
				@Override
				public void onClick(View v) {
					// disable it once clicked
					itemView.setEnabled(false);
					Intent intent = new Intent(habitActivity, SelectedHabitActivity.class);
					intent.putExtra("traitId", habitActivity.traitId);
					intent.putExtra("synonymId", habitActivity.synonymId);
					intent.putExtra("initialValue", habitActivity.initialValue);
					intent.putExtra("position", position);
					intent.putExtra("actionType", actionType);
					habitActivity.startActivityForResult(intent, SUICommon.REFRESH_HABIT);
				}
			});
		}else {
			// Filler pages past the list stay in the layout but are invisible and have no click
			// listener.
			viewLayout.setVisibility(View.INVISIBLE);;
		}
		container.addView(viewLayout);
		return viewLayout;
	}
}
