/*
 * Supplies a fragment pager with one SplashFragment per splash image, and the page count follows
 * the image list.
 */
package com.dralera.dharmalife.science.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.fragment.SplashFragment;

import java.util.ArrayList;

public class SplashAdapter extends FragmentPagerAdapter {

    private final ArrayList<Integer> splashImageArr = new ArrayList<>();

    public SplashAdapter(FragmentManager fm) {
        super(fm);
        // The order of these drawables sets the page order, and their count (four) sets getCount.
        splashImageArr.add(0,R.drawable.splash01);
        splashImageArr.add(1,R.drawable.splash02);
        splashImageArr.add(2,R.drawable.splash03);
        splashImageArr.add(3,R.drawable.splash04);
    }


    @Override
    public Fragment getItem(int position) {
        // Each page receives its index and the drawable resource id for that index.
        return SplashFragment.newInstance(position, splashImageArr.get(position));
    }

    @Override
    public int getCount() {
        return splashImageArr.size();
    }
}
