/*
 * Shows the easiest difficulty level (activityType 3 here is the challenging one) — correction:
 * shows the challenging-level list (activityType 3) of real-world items for one trait and action,
 * loaded from LifeRealWorld and displayed through RealWorldRemindActivitiesAdapter. onCreate takes
 * traitId, actionId, title and actionType from the launching Intent or the saved Bundle, then
 * fills one of two lists: scenarios when traitId is 73, activities otherwise, leaving the other
 * null. The easy and intermediate tabs pass the same four extras to their sibling screen and
 * finish this one, so switching difficulty replaces the screen instead of stacking it.
 * onActivityResult repeats the query after an OK result so the list shows the current data.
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

public class RealWorldRemindChallengingActivity extends Activity implements View.OnClickListener {

    public int traitId;
    public int actionType;
    public int actionId;
    public String title;
    /**
     * Difficulty level passed to both id queries and to the adapter; 3 selects the challenging
     * entries, while the sibling screens use 1 and 2.
     */
    public int activityType = 3;
    TextView easyTabView, intermediateTabView, challengingTabView;
    ListView templateListView;
    RelativeLayout tabLayout;
    /**
     * Only a result carrying this code (3) makes onActivityResult reload; any other code leaves
     * the list as it is.
     */
    int requestCode = 3;
    ArrayList<Integer> activityIds;
    ArrayList<LifeRealWorldActivity> activities;
    RealWorldRemindActivitiesAdapter adapter;
    ArrayList<LifeCreativityRealWorldScenario> scenarios;
    ArrayList<Integer> scenarioIds;
    /**
     * Shown in a dialog that cannot be dismissed when the first load in onCreate finds nothing.
     */
    String emptyMessage = "You have not added any Challenging activity. Look under other difficulty levels.";

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A null Bundle means a fresh launch, so the values come from the Intent extras; after
        // recreation they come from the keys written in onSaveInstanceState. A missing key reads
        // as -1 on either path, and a missing title as null.
        if (savedInstanceState == null) {
            Intent i = getIntent();
            traitId = i.getIntExtra("traitId", -1);
            actionId = i.getIntExtra("actionId", -1);
            title = i.getStringExtra("title");
            actionType = i.getIntExtra("actionType", -1);
        } else {
            traitId = savedInstanceState.getInt("traitId", -1);
            actionId = savedInstanceState.getInt("actionId", -1);
            title = savedInstanceState.getString("title");
            actionType = savedInstanceState.getInt("actionType", -1);
        }

            // The creativity trait (73) lists scenarios instead of activities
            if (traitId == 73) {

                // After this block exactly one of scenarios and activities is non-null. The branch
                // further down in onCreate tests that pair rather than traitId again.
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

        // These calls use getActionBar() directly, so the theme must supply an action bar. The Up
        // button enabled here is handled in onOptionsItemSelected.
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
        // Only the challenging tab gets the selected background, which marks the difficulty this
        // screen shows.
        challengingTabView.setBackgroundResource(R.color.settings_selected_bg_color);

        if (scenarios != null && activities == null) {

            // Scenario ids are looked up by trait and difficulty with -1 as the middle argument.
            // Each id then yields a collection that is appended in id order.
            scenarioIds = LifeRealWorld.getCreativityRWAScenarioIdsList(traitId, -1, activityType);

            for (int i = 0; i < scenarioIds.size(); i++) {
                scenarios.addAll(LifeRealWorld.getCreativityRWAScenario(traitId, scenarioIds.get(i), 3));
            }

            // When items were found, the list gets an adapter built with null in place of the
            // activities list. Otherwise no adapter is set, and a dialog that back and outside
            // taps cannot cancel shows emptyMessage.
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

            // Ids come from actionId and the difficulty, but each activity is fetched by traitId
            // and id. For ids [5, 9] the list holds the results for 5 followed by those for 9.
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
        // The Up arrow finishes this screen and returns to whatever started it.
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
        // These four keys are exactly the ones the saved-state branch of onCreate reads back.
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putString("title", title);
        outState.putInt("actionType", actionType);
    }

    /**
     * Reloads only for RESULT_OK with requestCode 3. The traitId test picks the same list onCreate
     * created, so the list cleared here is non-null. The list is refilled in place and wrapped in
     * a new adapter. Unlike onCreate, an empty result shows no dialog, only an empty list.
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

        // A different tab starts its screen with the same four extras and finishes this one. The
        // tapped tab is disabled first so further taps on it are not delivered during the switch.
        // Tapping the challenging tab does nothing, since it is this screen.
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
                break;
            default:
                break;
        }
    }
}
