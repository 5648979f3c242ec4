/*
 * Shows the easy-level list (activityType 1) of real-world items for one trait and action, queried
 * from LifeRealWorld and shown through RealWorldRemindActivitiesAdapter. onCreate restores
 * traitId, actionId, title and actionType from the Intent or the saved Bundle, then uses traitId
 * to decide whether the scenarios list or the activities list is filled; the other stays null. The
 * intermediate and challenging tabs forward the same four extras to their sibling screen and
 * finish this one. onActivityResult repeats the query after an OK result with this screen's
 * request code.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.database.LifeRealWorld;
import com.dralera.database.realworld.LifeCreativityRealWorldScenario;
import com.dralera.database.realworld.LifeRealWorldActivity;
import com.dralera.dharmalife.science.adapter.RealWorldRemindActivitiesAdapter;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import java.util.ArrayList;

public class RealWorldRemindEasyActivity extends Activity implements View.OnClickListener {

    public int traitId;
    public int actionType;
    public int actionId;
    public String title;
    /**
     * Difficulty passed to the id queries and the adapter; 1 selects easy entries, while the
     * sibling screens use 2 and 3.
     */
    public int activityType = 1;
    TextView easyTabView, intermediateTabView, challengingTabView;
    ListView templateListView;
    RelativeLayout tabLayout;
    /**
     * onActivityResult reloads only when the result carries this code (1).
     */
    int requestCode = 1;
    ArrayList<Integer> activityIds;
    ArrayList<LifeRealWorldActivity> activities;
    RealWorldRemindActivitiesAdapter adapter;
    ArrayList<LifeCreativityRealWorldScenario> scenarios;
    ArrayList<Integer> scenarioIds;
    /**
     * Text of the non-dismissable dialog shown when the first load finds no entries.
     */
    String emptyMessage = "You have not added any Easy activity. Look under other difficulty levels.";

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@SuppressLint("UnknownNullness") Bundle savedInstanceState) {

        // Without a saved Bundle the values come from the Intent, where a missing extra becomes
        // -1. After recreation they come from the keys saved in onSaveInstanceState, read here
        // without a default, so a missing key gives 0.
        if (savedInstanceState == null) {
            Intent i = getIntent();
            traitId = i.getIntExtra("traitId", -1);
            actionId = i.getIntExtra("actionId", -1);
            title = i.getStringExtra("title");
            actionType = i.getIntExtra("actionType", -1);
        } else {
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            title = savedInstanceState.getString("title");
            actionType = savedInstanceState.getInt("actionType");
        }

        // The creativity trait (73) lists scenarios instead of activities
        if (traitId == 73) {

            // Exactly one of the two lists ends up non-null, and the loading branch below checks
            // which one rather than retesting traitId.
            if (scenarios == null) {
                scenarios = new ArrayList<LifeCreativityRealWorldScenario>();
            }

            activities = null;
        } else {
            if (activities == null) {
                activities = new ArrayList<LifeRealWorldActivity>();
            }

            scenarios = null;
        }
        super.onCreate(savedInstanceState);

        // getActionBar() is used without a check, so the theme must provide an action bar. Up
        // presses reach onOptionsItemSelected.
        getActionBar().setTitle(title);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        setContentView(R.layout.rw_remind_action_activity);
        easyTabView = (TextView) findViewById(R.id.easyTabTextView);
        intermediateTabView = (TextView) findViewById(R.id.intermediateTabTextView);
        challengingTabView = (TextView) findViewById(R.id.challengingTabTextView);
        templateListView = (ListView) findViewById(R.id.remindTemplateListView);
        tabLayout = (RelativeLayout) findViewById(R.id.remindTabLayout);

        TextView leftSeperator = (TextView) findViewById(R.id.divider1);
        TextView rightSeperator = (TextView) findViewById(R.id.divider2);

        tabLayout.setBackgroundResource(R.color.settings_bg_color);
        // Highlights the easy tab as the difficulty this screen shows.
        easyTabView.setBackgroundResource(R.color.settings_selected_bg_color);

        if (scenarios != null && activities == null) {

            // Fetches scenario ids for the trait and difficulty (with -1 as the middle argument),
            // then appends each id's scenarios in id order.
            scenarioIds = LifeRealWorld.getCreativityRWAScenarioIdsList(traitId, -1, activityType);

            for (int i = 0; i < scenarioIds.size(); i++) {
                scenarios.addAll(LifeRealWorld.getCreativityRWAScenario(traitId, scenarioIds.get(i), 3));
            }

            // A non-empty result gets an adapter with null for the activities argument. An empty
            // one sets no adapter and shows emptyMessage in a dialog that back and outside taps
            // cannot cancel.
            if (scenarios.size() != 0) {
                adapter = new RealWorldRemindActivitiesAdapter(this, null, scenarios, activityType, traitId);
                templateListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                Dialog dialog = new SingleButtonDialog(this, emptyMessage);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                dialog.setCancelable(false);
                dialog.show();
            }
        } else if (scenarios == null && activities != null) {

            // Ids are keyed by actionId and difficulty, but each activity is loaded by traitId and
            // id. For example, ids [4, 7] give the entries for 4 followed by those for 7.
            activityIds = LifeRealWorld.rwaActivityIdsList(actionId, activityType);

            for (int i = 0; i < activityIds.size(); i++) {
                activities.addAll(LifeRealWorld.getRwaActivity(traitId, activityIds.get(i)));
            }

            if (activities.size() != 0) {
                adapter = new RealWorldRemindActivitiesAdapter(this, activities, null, activityType, traitId);
                templateListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                Dialog dialog = new SingleButtonDialog(this, emptyMessage);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        easyTabView.setOnClickListener(this);
        intermediateTabView.setOnClickListener(this);
        challengingTabView.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The Up arrow finishes the screen.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same four keys the saved-state branch of onCreate reads.
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putString("title", title);
        outState.putInt("actionType", actionType);
    }

    /**
     * Acts only on RESULT_OK with requestCode 1. The same traitId test as onCreate picks the
     * non-null list, which is cleared, refilled and given a fresh adapter. If the result is empty,
     * no dialog is shown.
     */
    protected void onActivityResult(int aRequestCode, int aResultCode, Intent aIntent) {
        super.onActivityResult(aRequestCode, aResultCode, aIntent);
        if (aResultCode == Activity.RESULT_OK && aRequestCode == requestCode) {
            if (traitId == 73) {
                scenarioIds = LifeRealWorld.getCreativityRWAScenarioIdsList(traitId, -1, activityType);
                scenarios.clear();
                for (int i = 0; i < scenarioIds.size(); i++) {
                    scenarios.addAll(LifeRealWorld.getCreativityRWAScenario(traitId, scenarioIds.get(i), 3));
                }

                adapter = new RealWorldRemindActivitiesAdapter(this, null, scenarios, activityType, traitId);
            } else {
                activityIds = LifeRealWorld.rwaActivityIdsList(actionId, activityType);
                activities.clear();
                for (int i = 0; i < activityIds.size(); i++) {
                    activities.addAll(LifeRealWorld.getRwaActivity(traitId, activityIds.get(i)));
                }
                adapter = new RealWorldRemindActivitiesAdapter(this, activities, null, activityType, traitId);
            }

            templateListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View aV) {
        Intent i;

        // The easy tab is the current screen and is ignored. The other two tabs disable themselves
        // so repeated taps are not delivered, start their screen with the same extras, and finish
        // this one so the screens replace each other.
        switch (aV.getId()) {

            case R.id.easyTabTextView:
                break;
            case R.id.intermediateTabTextView:
                intermediateTabView.setEnabled(false);
                i = new Intent(this, RealWorldRemindIntermediateActivity.class);
                i.putExtra("traitId", traitId);
                i.putExtra("actionId", actionId);
                i.putExtra("title", title);
                i.putExtra("actionType", actionType);
                startActivity(i);
                finish();
                break;
            case R.id.challengingTabTextView:
                challengingTabView.setEnabled(false);
                i = new Intent(this, RealWorldRemindChallengingActivity.class);
                i.putExtra("traitId", traitId);
                i.putExtra("actionId", actionId);
                i.putExtra("title", title);
                i.putExtra("actionType", actionType);
                startActivity(i);
                finish();
                break;
            default:
                break;
        }
    }
}
