/*
 * Shows the list of complexity levels for one trait and action. onCreate takes traitId, actionId,
 * title, actionType, actionSubType and gameLevelType from the launching intent, or from the saved
 * bundle on recreation, and on a fresh launch it also writes gameLevelType to the MyPrefs
 * preferences. On each resume onResume reloads the levels through LifeUser.getGameLevels and binds
 * a new AppActionsComplexityLevelsAdapter. If SUICommon.firstRunForDay returns false, the activity
 * finishes instead.
 */
package com.dralera.dharmalife.science.games;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.games.LifeGameLevel;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.adapter.AppActionsComplexityLevelsAdapter;

import dharma.common.SUICommon;

import java.util.ArrayList;

public class AppActionsComplexityLevelsActivity extends Activity {
    /**
     * Name of the SharedPreferences file that stores gameLevelType.
     */
    public final static String PREFERENCES = "MyPrefs";

    ListView menuList;
    AppActionsComplexityLevelsAdapter adapter;
    ArrayList<LifeGameLevel> levels;
    public int traitId;
    public int actionId;
    public int actionSubType;
    public int actionType;
    public int gameLevelType;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        LifeLiteral.CONTEXT = getApplicationContext();

        SharedPreferences prefs = getSharedPreferences(PREFERENCES, MODE_PRIVATE);

        // Missing int extras default to -1; the title has no default and is null when it is
        // absent.
        if (savedInstanceState == null) {
            // first we make or intent so we can get any information that we want from
            // the screen that launched this activity.
            Intent intent = getIntent();
            // In here we initialize our variables like the variable for traits, actions, title
            traitId = intent.getIntExtra("traitId", -1);
            actionId = intent.getIntExtra("actionId", -1);
            title = intent.getStringExtra("title");
            actionType = intent.getIntExtra("actionType", -1);
            actionSubType = intent.getIntExtra("actionSubType", -1);

            gameLevelType = intent.getIntExtra("gameLevelType", -1);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("gameLevelType", gameLevelType);
            editor.apply();

        } else {
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            title = savedInstanceState.getString("title");
            actionType = savedInstanceState.getInt("actionType");
            actionSubType = savedInstanceState.getInt("actionSubType");

            gameLevelType = savedInstanceState.getInt("gameLevelType");
        }
        // getActionBar depends on the FEATURE_ACTION_BAR request above, which has to be made
        // before setContentView.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // then we set the title of the actionBar
        actionBar.setTitle(title);

        // gameLevelType 2 replaces the passed title with a fixed one.
        if (gameLevelType == 2) {
            actionBar.setTitle("Create & Play");
        }
        // then we set the view
        setContentView(R.layout.app_actions_complexity_levels_activity_layout);

        menuList = findViewById(R.id.menuAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes this screen; the method returns true for every item, so all of them
        // are reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SUICommon.firstRunForDay(this)) {
            // Levels are fetched again on every resume, so the adapter shows the current result of
            // LifeUser.getGameLevels.
            levels = LifeUser.getGameLevels(traitId, actionId);
            adapter = new AppActionsComplexityLevelsAdapter(this, levels,
                    actionType, actionSubType, gameLevelType);
            menuList.setAdapter(adapter);
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the same six values that onCreate restores; the levels list is not saved because
        // onResume reloads it.
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putInt("actionType", actionType);
        outState.putInt("actionSubType", actionSubType);
        outState.putString("title", title);
        outState.putInt("gameLevelType", gameLevelType);
    }
}
