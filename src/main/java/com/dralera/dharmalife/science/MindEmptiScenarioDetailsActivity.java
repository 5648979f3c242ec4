/*
 * Shows one recollected emptiness scenario: its name, its category, its logged date and a list of
 * activities, each with a bold title and its text items. onCreate takes traitId, actionId,
 * categoryId, scenarioId and a mode value from the intent or the saved bundle, then loads the
 * layout. setViews queries LifeRecollect with those ids and builds the activity views from the
 * first result. When detailsMode is 1, leaving through back or through the up button calls
 * timeCalculation. That method saves an action-done record under id 51051 with the seconds elapsed
 * since startTime.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralera.database.LifeActionDone;
import com.dralera.database.LifeRecollect;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.recollect.LifeRecollectEmptinessCategoryItems;

import java.util.ArrayList;
import java.util.Calendar;

public class MindEmptiScenarioDetailsActivity extends Activity {

    int traitId;
    int actionId;
    int categoryId;
    int scenarioId;

    TextView scenarioDateText;
    TextView scenarioDescText;
    TextView categoryText;

    LinearLayout activityListLayout;

    LifeTimestamp timestamp;

    long startTime;
    long endTime;
    long durationSeconds;
    /**
     * Starts at 0; after each save it holds the id that addActionDone returned.
     */
    int logId;

    /**
     * Read from the "intValue" extra. Only the value 1 turns on time logging.
     */
    int detailsMode;



    /**
     * Adds one rounded container to activityListLayout per call. Inside it, each activity item
     * gets a vertical sub-layout holding a bold title and one TextView per string in that item's
     * array. For example, two activities with 3 and 1 strings produce 2 titles and 4 texts.
     */
    private void displayCreativityBiasScenarioDetails(LifeRecollectEmptinessCategoryItems activityList){

        LinearLayout activityLayout = new LinearLayout(this);
        activityLayout.setOrientation(LinearLayout.VERTICAL);
        activityLayout.setPadding(10,5,8,12);
        activityLayout.setBackgroundResource(R.drawable.transperent_rounded_corner_bg);

        LinearLayout.LayoutParams dLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dLp.setMargins(10,5,8,8);

        activityListLayout.addView(activityLayout, dLp);

        // Declared once but given a fresh params object on every pass, so no view shares its
        // params with another.
        LinearLayout.LayoutParams hp;
        LinearLayout.LayoutParams version;

        for(int j=0;j<activityList.getActivityItems().size();j++){

            LinearLayout activityItemLayout = new LinearLayout(this);
            activityItemLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams ln1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ln1.topMargin = 8;
            activityLayout.addView(activityItemLayout, ln1);

            TextView activityTitle = new TextView(this);
            activityTitle.setText(activityList.getActivityItems().get(j).getActivity());
            activityTitle.setTextColor(getResources().getColor(R.color.app_text_color));
            activityTitle.setTextSize(14);
            activityTitle.setTypeface(activityTitle.getTypeface(),Typeface.BOLD );

            hp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            hp.topMargin = 25;
            hp.bottomMargin = 15;
            hp.leftMargin = 15;
            hp.rightMargin = 15;
            activityItemLayout.addView(activityTitle, hp);

            // An empty array leaves the item showing only its title.
            String[] source = activityList.getActivityItems().get(j).getActivityItems();
            for(int k = 0;k<source.length;k++) {
                TextView activityText = new TextView(this);
                activityText.setText(source[k]);
                activityText.setTextColor(getResources().getColor(R.color.app_text_color));
                activityText.setTextSize(13);

                version = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                version.leftMargin = 15;
                version.rightMargin = 15;
                version.topMargin = 15;
                version.bottomMargin = 25;
                activityItemLayout.addView(activityText, version);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setViews(){

        scenarioDateText = findViewById(R.id.scenDate_tv);

        scenarioDescText = findViewById(R.id.scenDesc_tv);
        categoryText = findViewById(R.id.category_tv);

        activityListLayout= findViewById(R.id.activityListLayout);

        timestamp = new LifeTimestamp();

        // Only the first result is used, so the query must return at least one item or get(0)
        // throws.
        ArrayList<LifeRecollectEmptinessCategoryItems>itemsArray = LifeRecollect.
                getEmptinessRecollectScenarioCategoryOptions(traitId,actionId,scenarioId,categoryId);
        LifeRecollectEmptinessCategoryItems Items = itemsArray.get(0);

        scenarioDescText.setText(Items.getScenarioName());
        categoryText.setText(Items.getCategoryName());

        try {
            // A parse failure is only printed. The date then shows whatever the new LifeTimestamp
            // already held.
            timestamp.parseLifeTimestamp(Items.getLogTimestamp());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The date text comes from the timestamp's string form.
        scenarioDateText.setText("Date: "+timestamp);

        displayCreativityBiasScenarioDetails(Items);

    }


    private void timeCalculation(){
        endTime = System.currentTimeMillis();

        // Integer division truncates to whole seconds. For example, 2,999 ms gives 2.
        durationSeconds = (endTime - startTime) / (1000 );

        //add in actionDone database
        LifeTimestamp stamp = new LifeTimestamp();

        int weekDay = stamp.getWeekDay(stamp.get(Calendar.DAY_OF_WEEK));
        LifeActionDone actionDone = new LifeActionDone(51051, -1,  durationSeconds,
                LifeLiteral.SECOND_UNIT, stamp, weekDay);
        // setLogId receives the current logId either way. It is 0 before the first save and the
        // returned id after it.
        if(logId == -1){
            actionDone.setLogId(-1);
        }else {
            actionDone.setLogId(logId);
        }
        LifeUser user = new LifeUser();
        try {
            // The returned id replaces logId, so a later call on the same screen passes it to
            // setLogId.
            logId = user.addActionDone(actionDone, -1);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // The superclass call only starts finishing the activity, so the logging below still runs.
        super.onBackPressed();

        if(detailsMode == 1){
            timeCalculation();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The saved state is read right here, so setViews below always gets the ids it needs.
        if(savedInstanceState == null){
            Intent intent = getIntent();
            traitId = intent.getIntExtra("traitId",-1);
            actionId = intent.getIntExtra("actionId",-1);
            intent.getIntExtra("actionType",-1);
            categoryId = intent.getIntExtra("categoryId",-1);
            scenarioId = intent.getIntExtra("scenarioId",-1);
            detailsMode = intent.getIntExtra("intValue",-1);

        }else{
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            savedInstanceState.getInt("actionType", -1);
            categoryId = savedInstanceState.getInt("categoryId");
            scenarioId = savedInstanceState.getInt("scenarioId");
            detailsMode = savedInstanceState.getInt("intValue");
        }

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_ACTION_BAR);

        getActionBar().setTitle("Recollect");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        setContentView(R.layout.mind_empti_scenario_details_activity);

        setViews();

        // Taken after setViews, so the query and the view building are not counted in the
        // duration.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putInt("categoryId", categoryId);
        outState.putInt("scenarioId", scenarioId);
        outState.putInt("intValue", detailsMode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case android.R.id.home:
                // Up logs the time and closes the screen itself and returns true; every other item
                // goes to the superclass.
                if(detailsMode == 1){
                    timeCalculation();
                }
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
