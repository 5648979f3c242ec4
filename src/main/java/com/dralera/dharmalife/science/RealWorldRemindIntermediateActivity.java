/*
 * Shows the intermediate-level list (activityType 2) of real-world items for one trait and action,
 * read from LifeRealWorld and shown through RealWorldRemindActivitiesAdapter. onCreate gets
 * traitId, actionId, title and actionType from the Intent or the saved Bundle, and traitId decides
 * whether scenarios or activities is built, with the other left null. The easy and challenging
 * tabs pass the same four extras to their sibling screen and finish this one. onActivityResult
 * rebuilds the list after an OK result with this screen's request code.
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

public class RealWorldRemindIntermediateActivity extends Activity implements View.OnClickListener {

    public int traitId;
    public int actionType;
    public int actionId;
    public String title;
    /**
     * Difficulty used by the id queries and the adapter; 2 selects intermediate entries, while the
     * sibling screens use 1 and 3.
     */
    public int activityType = 2;
    TextView easyTabView, intermediateTabView, challengingTabView;
    ListView templateListView;
    RelativeLayout tabLayout;
    /**
     * Only results carrying this code (2) trigger a reload in onActivityResult.
     */
    int requestCode = 2;
    ArrayList<Integer> activityIds;
    ArrayList<LifeRealWorldActivity> activities;
    RealWorldRemindActivitiesAdapter adapter;
    ArrayList<LifeCreativityRealWorldScenario> scenarios;
    ArrayList<Integer> scenarioIds;
    /**
     * Shown in a dialog that cannot be dismissed when the first load in onCreate returns nothing.
     */
    String emptyMessage = "You have not added any Intermediate activity. Look under other difficulty levels.";

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // On a fresh launch the Intent supplies the values, with -1 for a missing extra. On
        // recreation the Bundle supplies them through getInt without a default, so a missing key
        // becomes 0.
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

                // Leaves exactly one of scenarios and activities non-null. The branch that loads
                // data checks that pair instead of traitId.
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

        // Relies on the theme providing an action bar, since getActionBar() is not checked. Up
        // presses are handled in onOptionsItemSelected.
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
        // Marks the intermediate tab as the selected difficulty.
        intermediateTabView.setBackgroundResource(R.color.settings_selected_bg_color);

        if (scenarios != null && activities == null) {

            // Gets the scenario ids for this trait and difficulty (with -1 as the middle
            // argument), then appends each id's scenarios in id order.
            scenarioIds = LifeRealWorld.getCreativityRWAScenarioIdsList(traitId, -1, activityType);

            for (int i = 0; i < scenarioIds.size(); i++) {
                scenarios.addAll(LifeRealWorld.getCreativityRWAScenario(traitId, scenarioIds.get(i), 3));
            }

            // With entries, the list gets an adapter whose activities argument is null. Without
            // entries, no adapter is set and emptyMessage appears in a dialog that back and
            // outside taps cannot cancel.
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

            // Ids are selected by actionId and difficulty, while each activity is loaded by
            // traitId and id. Ids [2, 8] yield the entries for 2 followed by those for 8.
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
        // The Up arrow closes this screen.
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
        // Saves the four keys that the saved-state branch of onCreate restores.
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putString("title", title);
        outState.putInt("actionType", actionType);
    }

    /**
     * Responds only to RESULT_OK with requestCode 2. It clears the list onCreate made non-null for
     * this traitId, refills it, and attaches a new adapter. An empty reload shows an empty list
     * without a dialog.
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

        // The intermediate tab is this screen, so a tap on it does nothing. The easy and
        // challenging tabs disable themselves against repeat taps, start their screen with the
        // same four extras, and finish this one.
        switch (aV.getId()) {

            case R.id.easyTabTextView:
                easyTabView.setEnabled(false);
                i = new Intent(this, RealWorldRemindEasyActivity.class);
                i.putExtra("traitId", traitId);
                i.putExtra("actionId", actionId);
                i.putExtra("title", title);
                i.putExtra("actionType", actionType);
                startActivity(i);
                finish();
                break;
            case R.id.intermediateTabTextView:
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
