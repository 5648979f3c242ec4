/*
 * Supplies the home-screen pages: one FragmentHomeScreen for each trait of a new LifeUser plus one
 * extra page, each given its index as "current_page". The trait count is read once, after
 * LifeEquation.updateStats; if either step throws, the count stays at 5, which gives six pages.
 */
package com.dralera.dharmalife.science.adapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dralera.database.LifeEquation;
import com.dralera.database.LifeUser;
import com.dralera.dharmalife.science.fragment.FragmentHomeScreen;

public class TraitPageAdapter extends FragmentPagerAdapter {	
	
	int traitCount = 5;
	LifeUser user;

	public TraitPageAdapter(FragmentManager fm, Activity homeScreenActivity) {
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		try {
			user = new LifeUser();
			LifeEquation.updateStats();			
			try {						
				LifeEquation.updateStats();
				traitCount = user.getTraitList().size();
			} catch (Exception e) {
				e.printStackTrace();
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	@Override
	public int getCount() {
		// The extra page comes after the traits; for example, three traits give four pages,
		// indexes 0 to 3.
		return traitCount + 1;
	}

	@Override
	public Fragment getItem(int position) {	

		Fragment frag = new FragmentHomeScreen();
		Bundle data = new Bundle();
		data.putInt("current_page", position);
		frag.setArguments(data);

		return frag;

	}
}
