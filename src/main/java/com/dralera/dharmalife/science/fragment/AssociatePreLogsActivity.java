/*
 * Reads the trait and action ids from the launching intent, loads that game's previous word-pair
 * data once in onCreate and pages through it with a ViewPager. When the query returns nothing, the
 * empty-text view is shown instead. The action bar's up arrow just closes the screen.
 */
package com.dralera.dharmalife.science.fragment;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dralera.database.LifeGames;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.games.LifeGameCreativityWordsGamePreviousData;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * Previous logs of the creativity-associate game: one page per word pair played, with the shared
 * properties the user wrote for it.
 */
public class AssociatePreLogsActivity extends FragmentActivity {

    int traitId, actionId;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared context is set before the database read at the end of onCreate.
        LifeLiteral.CONTEXT = getApplicationContext();
        Intent intent = getIntent();
        // Missing extras come back as -1 and are passed to the query unchanged.
        traitId = intent.getIntExtra("traitId", -1);
        actionId = intent.getIntExtra("actionId", -1);
        // This must come before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Without a title extra, the screen falls back to the fixed label.
        setTitle(intent.getStringExtra("title") != null ? intent.getStringExtra("title") : "Previous logs");
        setContentView(R.layout.associate_pre_logs_layout);

        // The data is loaded only here and not on resume, so logs added elsewhere appear only when
        // the screen is created again.
        ArrayList<LifeGameCreativityWordsGamePreviousData> previousData =
                LifeGames.creativityWordsGamePreviousData(traitId, actionId);
        pager = (ViewPager) findViewById(R.id.prev_data_pager);
        pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), this, previousData));
        TextView emptyView = (TextView) findViewById(R.id.emptyText);
        // The empty text is visible only for an empty result, and the pager stays in the layout
        // either way.
        emptyView.setVisibility(previousData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
