/*
 * Turns each name in the list into a drawable resource id once, at construction. It then serves
 * one FragmentInfoGraphics page per id, passing the page position and that id.
 */
package com.dralera.dharmalife.science.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dralera.dharmalife.science.DisplayInfoGraphicsActivity;
import com.dralera.dharmalife.science.fragment.FragmentInfoGraphics;

import java.util.ArrayList;

public class InfoGraphicsAdapter extends FragmentPagerAdapter  {
	DisplayInfoGraphicsActivity activity;
	private final ArrayList<String> fileList;
	private ArrayList<Integer> infoGraphicsImageArr;
	
	public InfoGraphicsAdapter(FragmentManager childFragmentManager, ArrayList<String> fileList, DisplayInfoGraphicsActivity activity2) {
		super(childFragmentManager);
		this.fileList = fileList;
		this.activity = activity2;
		// Needs activity to be set first, because the lookup uses its resources and package name.
		fillImageList(fileList);
	}

	private void fillImageList(ArrayList<String> infoGraphicsList){
		infoGraphicsImageArr = new ArrayList<Integer>();
		for ( int pos = 0; pos < infoGraphicsList.size(); pos ++){
			String mDrawableName =  "@drawable/" + infoGraphicsList.get(pos);
			// getIdentifier returns 0 for a name it cannot find. That 0 is still added, so the
			// page count always equals the number of names.
			int resourceId = activity.getResources().getIdentifier(mDrawableName , "drawable", activity.getApplicationContext().getPackageName());
			infoGraphicsImageArr.add(pos, resourceId);
		}
		
	}
	@Override
	public int getCount() {
		// The count comes from the resolved id list, which has one entry per name in fileList.
		return infoGraphicsImageArr.size();
	}
	@Override
	public Fragment getItem(int position) {
		return FragmentInfoGraphics.newInstance(position,  infoGraphicsImageArr.get(position));
	}
}
