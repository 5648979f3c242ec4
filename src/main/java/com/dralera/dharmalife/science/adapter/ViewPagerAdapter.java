package com.dralera.dharmalife.science.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dralera.database.games.LifeGameCreativityWordsGamePreviousData;
import com.dralera.dharmalife.science.fragment.AssociatePreLogsActivity;
import com.dralera.dharmalife.science.fragment.CreativityPrevDataFragment;

import java.util.ArrayList;

/**
 * One page per earlier game result, built in list order; an empty list gives no pages.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    ArrayList<LifeGameCreativityWordsGamePreviousData> previousData;
    Context context;

    public ViewPagerAdapter(FragmentManager fm, AssociatePreLogsActivity associatePreLogsActivity , ArrayList<LifeGameCreativityWordsGamePreviousData> previousData1) {
        // The one argument constructor keeps the default pager behaviour, unlike TraitPageAdapter,
        // which resumes only the current page.
        super(fm);
        context = associatePreLogsActivity ;
        previousData = previousData1 ;
    }

    @Override
    public int getCount() {
        return previousData.size();
    }

    @Override
    public Fragment getItem(int i) {
        // The fragment is built with a constructor holding the context and the data; it also puts
        // the data in its arguments, so a fragment the system recreates still shows its round.
        LifeGameCreativityWordsGamePreviousData prevGameResults = previousData.get(i);

        // the page's data is handed to the fragment through its constructor
        return new CreativityPrevDataFragment(context, prevGameResults);
    }
}
