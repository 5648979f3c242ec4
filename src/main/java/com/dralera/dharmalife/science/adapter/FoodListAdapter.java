/*
 * Shows one row per name, builds each row once and caches it by position, and greys out and
 * disables rows whose habit cannot be logged. Clicking a row resets the previous row's background,
 * highlights the new one, publishes its name and index through static fields, and enables the done
 * button of SelectedHabitCustomDialog.
 */
package com.dralera.dharmalife.science.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralera.database.LifeHabit;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.SelectedHabitCustomDialog;

import java.util.ArrayList;

public class FoodListAdapter extends BaseAdapter
{
	/**
	 * Static selection state, set by the last row clicked in any instance.
	 */
	public static int selectedPosition;
	private final ArrayList<String> foodList;
	public static String FoodName;
	private View lastCheck = null;
	private final ArrayList<LifeHabit> habitList;
	private final ArrayList<View> addViewIdx = new ArrayList<View>();
	
	/**
	 * foodList and habitList are read with the same index, so row n describes habit n.
	 */
	public FoodListAdapter( ArrayList<String> foodList, @SuppressLint("UnknownNullness") ArrayList<LifeHabit> habitList)
	{
		this.foodList   = foodList;
		this.habitList = habitList;
		// One null slot per name, filled by getView when that row is first built.
		for(int i = 0; i < foodList.size(); i++)
		    addViewIdx.add(i,null);
	}

	@Override
	public int getCount() 
	{
		return foodList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		// convertView is ignored, and cached rows are returned as they are.
		if(addViewIdx.get(position) == null) 
		{
	      TextView txtV = null;
		  LayoutInflater inflater = (LayoutInflater) parent.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  
		  final View vi = inflater.inflate(R.layout.food_list_item, parent,false);
		  txtV = (TextView)vi.findViewById(R.id.food_name);

		  txtV.setText(foodList.get(position));
		  try 
		  {
			// A missing habit entry or a failing canBeLogged call is only printed, and the row
			// stays enabled.
			if(!habitList.get(position).canBeLogged())
		    {
				txtV.setTextColor(Color.parseColor("#999999"));
				vi.setEnabled(false);
		    }
		  }
		  catch(Exception e)
		  {
			  e.printStackTrace();
		  }
		  
		  vi.setOnClickListener(new View.OnClickListener()
	        {	
				@Override
				public void onClick(View v) {
					// lastCheck holds the only highlighted row, so clearing it keeps a single
					// selection.
					if(lastCheck != null)
					{
						lastCheck.setBackgroundResource(R.color.app_screen_bg_color);
					}
				    
				    vi.setBackgroundResource(R.color.listview_selected_item_bg_color);
					lastCheck = vi;
			        FoodName = foodList.get(position);
			        selectedPosition = position;
			        // Uses the dialog's static done button, which must already exist when a row is
			        // clicked.
			        SelectedHabitCustomDialog.done.setEnabled(true);
			        SelectedHabitCustomDialog.done.setBackgroundResource(R.color.dialogue_cancel_btn_color);
				}
	        });
		  		  
		  addViewIdx.set(position, vi);
		  return vi;
	    }
	    else
	      return addViewIdx.get(position);
	}

}
