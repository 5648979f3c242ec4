/*
 * Shows the user's saved statements for trait 4 or 9 as a stack of rounded cards and logs how long
 * the screen stayed open. onCreate reads the ids, sets up the action bar and layout, and calls
 * initializeView. initializeView fixes the action id and the number of rows per card from traitId,
 * loads one item for each statement id, and adds one vertical LinearLayout card per item to
 * parentLayout. loggingData runs on back or Up and records the elapsed seconds as an action-done
 * entry under the shared SelectedHabitActivity.RECOLLECT_ACTION_LOG_ID.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralera.database.LifeActionDone;
import com.dralera.database.LifeRecollect;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.recollect.LifeRecollectEncouragingStmtItems;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class RecollectStatementActivity extends Activity {

    private final int TOTAL_VIEW_COUNT = 5;
    /**
     * Rows per card for trait 9: a date header plus the user's text.
     */
    private final int POSITIVE_SELF_VIEW_COUNT = 2;
    /**
     * Rows per card for trait 4: date header, text1, text2 and the user's text.
     */
    private final int ENCOURAGE_VIEW_COUNT = 4;
    public String               title;
    public int                  traitId;
    /**
     * The action id from the intent, used only for the duration log; actionId below is set from
     * traitId in initializeView and drives the queries.
     */
    public int                  recollectActionId;
    public int                  levelId;
    public int                  actionSubType;
    public int                  actionId;
    ArrayList<Integer>          statementIds = new ArrayList<>();
    ArrayList<LifeRecollectEncouragingStmtItems> statementItems = new ArrayList<>();
    LinearLayout                parentLayout;

    /**
     * startTime and endTime are in milliseconds; idleTime is subtracted in seconds from the
     * elapsed time.
     */
    long startTime=0,endTime=0,idleTime=0;
    LifeUser user = new LifeUser();
    LifeTimestamp timestamp;
    @SuppressLint("UseCompatLoadingForDrawables")
    private void initializeView(){
        // Stays 0 for traits other than 9 and 4, so their cards get no rows and the query uses
        // actionId's default of 0.
        int viewCount=0;
        timestamp = new LifeTimestamp();
        if(traitId==9) {
            actionId = 9003;
            viewCount = POSITIVE_SELF_VIEW_COUNT;
        }else if(traitId==4){
            actionId = 4002;
            viewCount = ENCOURAGE_VIEW_COUNT;
        }
        statementIds = LifeRecollect.getRecollectEncouragingStmtIdsList(traitId,actionId);

        // Keeps only the first item per statement id, so the number of cards equals the number of
        // ids.
        for(int i=0;i<statementIds.size();i++){
            ArrayList<LifeRecollectEncouragingStmtItems> itemsList = LifeRecollect.getRecollectEncourgingStmtItems(traitId,actionId,statementIds.get(i));
            statementItems.add(itemsList.get(0));
        }
        int count = statementItems.size();
        if(count==0)
        {
            Dialog dialog = new SingleButtonDialog(RecollectStatementActivity.this,"You have not entered any statement to be seen in recollect section.");
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
            dialog.setCancelable(false);
            dialog.show();
        }else {
            for (int j = 0; j < count; j++) {
                LinearLayout linearLayout = new LinearLayout(this);
                // The same params object, with 20 px margins, is shared by the card and every
                // TextView inside it.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Default margins
                params.setMargins(20,20,20,20);

                linearLayout.setPadding(10,10,10,10);
                linearLayout.setBackground(getResources().getDrawable(R.drawable.transperent_rounded_corner_bg));
                linearLayout.setLayoutParams(params);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                // Row 0 is always the date header; later rows depend on actionId, and a row with
                // no matching case keeps empty text.
                for (int i = 0; i < viewCount; i++) {
                    TextView textView = new TextView(this);
                    textView.setTextColor(getResources().getColor(R.color.app_white_color));
                    textView.setLayoutParams(params);
                    textView.setTextSize(16.0f);
                    textView.setPadding(5, 5, 5, 5);

                    if(i==0){
                        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        textView.setPadding(5,10,5,10);
                        textView.setBackgroundResource(R.color.app_dark_bg_color);
                        try {
                            // One timestamp object is reused for every card, and a parse failure
                            // is only printed, so the header is read from the object in whatever
                            // state the call left it.
                            timestamp.parseLifeTimestamp(statementItems.get(j).getLogTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String date = timestamp.getReadableTimestamp();

                        textView.setText(date);
                    }else {
                        textView.setGravity(Gravity.TOP | Gravity.LEFT);
                        // Trait 4 layout: row 1 shows text1 in the progress color, row 2 shows
                        // text2, row 3 shows the user's own text.
                        if(actionId==4002) {
                            if (i == 1) {
                                textView.setText(statementItems.get(j).getText1());
                                textView.setTextSize(14.0f);
                                textView.setTextColor(getResources().getColor(R.color.app_trait_progress_color));
                            } else if (i == 2) {
                                textView.setTextSize(14.0f);
                                textView.setText(statementItems.get(j).getText2());
                            } else if(i==3){
                                textView.setText(statementItems.get(j).getUserText());
                            }
                        }
                        else if(actionId==9003){
                            // Trait 9 layout: row 1 shows the user's own text.
                            if(i==1) {
                                textView.setText(statementItems.get(j).getUserText());
                            }
                            else if(i==2){
                                textView.setVisibility(View.GONE);
                            }

                        }
                    }
                    linearLayout.addView(textView);
                }
                parentLayout.addView(linearLayout);
            }
        }
    }
    private void loggingData(){
        endTime = System.currentTimeMillis();
        // Whole seconds minus idleTime: start 10000 ms and end 75500 ms give 65500/1000 = 65 s,
        // then 65 - 0 idle = 65.
        long duration = ((endTime-startTime)/1000)-idleTime;
        LifeTimestamp timestamp = new LifeTimestamp();
        // The Calendar.DAY_OF_WEEK value is converted by getWeekDay before it is stored with the
        // entry.
        int week = timestamp.get(Calendar.DAY_OF_WEEK);
        int weekDay = timestamp.getWeekDay(week);
        LifeActionDone logActionDone = new LifeActionDone(recollectActionId,-1,duration,LifeLiteral.SECOND_UNIT,timestamp,weekDay);
        // The entry carries the shared log id, and the id returned by addActionDone is written
        // back for the next visit; if the add throws, the old id stays.
        logActionDone.setLogId(SelectedHabitActivity.RECOLLECT_ACTION_LOG_ID);
        try {
            SelectedHabitActivity.RECOLLECT_ACTION_LOG_ID = user.addActionDone(logActionDone,1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logging runs after super.onBackPressed, so endTime is taken when the finish has already
        // been requested.
        loggingData();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fields are read from the saved state here, so initializeView and the
        // title use the restored values.
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            title = intent.getStringExtra("title");
            traitId = intent.getIntExtra("traitId", -1);
            recollectActionId = intent.getIntExtra("actionId", -1);
            levelId = intent.getIntExtra("levelId", -1);
            actionSubType = intent.getIntExtra("actionSubType", -1);

        } else {
            // Missing keys give 0 here, not the -1 used for absent intent extras.
            traitId = savedInstanceState.getInt("traitId");
            recollectActionId = savedInstanceState.getInt("actionId");
            title = savedInstanceState.getString("title");
            actionSubType = savedInstanceState.getInt("actionSubType");
        }
        getActionBar().setTitle(title);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        setContentView(R.layout.activity_recollect_statement);
        parentLayout = findViewById(R.id.parentLayout);
        initializeView();
        // Timing starts only after the cards are built, so load time is not counted in the logged
        // duration.
        startTime = System.currentTimeMillis();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up logs before finishing, the same as the back path.
            loggingData();
            finish();
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("traitId", traitId);
        outState.putString("title", title);
        outState.putInt("actionId", recollectActionId);
        outState.putInt("levelId", levelId);
        outState.putInt("actionSubType", actionSubType);
    }
}
