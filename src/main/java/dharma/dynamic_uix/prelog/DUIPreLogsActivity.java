/*
 * Lets the user browse earlier logs. A top pager shows one page per log date, and a lower pager
 * shows the screens recorded for the selected date. onCreate loads the ids from the intent or from
 * saved state, queries the dates and record-flag log ids, and builds both adapters. Selecting a
 * date rebuilds the screen adapter and refills the screen fragments that already exist. The four
 * arrow buttons step the pagers and are hidden at either end. logIndex and screenIndex are written
 * out in onSaveInstanceState, so a recreated activity reopens at the same date and screen.
 */
package dharma.dynamic_uix.prelog;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dralera.dharmalife.science.R;

import dharma.common.DUIAppCommon;
import dharma.common.DUICommon;
import dharma.dynamic_uix.screen.DUIScreen;
import dharma.dynamic_uix.view.DUIActivity;

import java.util.ArrayList;

public class DUIPreLogsActivity extends FragmentActivity {

    /**
     * These are set from the intent or the bundle and stay -1 when a key is missing. habitId is
     * read from the "actionId" key in both places.
     */
    public int traitId,habitId,screenId,levelId,subLevelId,actionType;
    String title;
    ViewPager datePager=null;
    ImageView prevDayLogButton=null;
    ImageView nextDayLogButton=null;
    ViewPager screenPager=null;
    ImageView preScreenButton=null;
    ImageView nextScreenButton=null;
    /**
     * logDates and recordFlagLogIds are treated as parallel by index, but only when both lists
     * have the same size.
     */
    ArrayList<UserLogDate> logDates=null;
    ArrayList<DUIUserLogScreen> userLogScreens=null;
    ArrayList<Integer> recordFlagLogIds;
    RelativeLayout screenLayout=null;

    /**
     * -1 means no saved position. onCreate then replaces it with the last date index.
     */
    int logIndex=-1;
    int screenIndex=0;
    /**
     * The selected date's index as found by DUIPreLogsDateAdapter.getPositionNo, or -1 when no
     * entry matches.
     */
    public int prevLogPosition=-1;

    public int getActionType() {
        return actionType;
    }

    /**
     * DUIPreLogsScreenFragment uses this to set the background color of the screen area.
     */
    public RelativeLayout getScreenLayout(){
        return screenLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start the extras are read. The intent key for actionType is "action type",
        // while the bundle uses "actionType".
        if (savedInstanceState == null) {
            Intent intent=getIntent();
            title=intent.getStringExtra("title");
            traitId =intent.getIntExtra("traitId",-1);
            habitId=intent.getIntExtra("actionId",-1);
            screenId =intent.getIntExtra("screenId",-1);
            levelId =intent.getIntExtra("levelId",-1);
            subLevelId =intent.getIntExtra("subLevelId",-1);
            actionType =intent.getIntExtra("action type",-1);

        }else{

            // This runs only on the restore path and comes before the PreviouseLog and DUICommon
            // queries further down.
            DUIAppCommon.initDatabases(getApplicationContext());
            title= savedInstanceState.getString("title",null);
            traitId =savedInstanceState.getInt("traitId",-1);
            habitId=savedInstanceState.getInt("actionId",-1);
            screenId =savedInstanceState.getInt("screenId",-1);
            levelId =savedInstanceState.getInt("levelId",-1);
            subLevelId =savedInstanceState.getInt("subLevelId",-1);
            actionType =savedInstanceState.getInt("actionType",-1);
            logIndex=savedInstanceState.getInt("logIdx",-1);
            screenIndex=savedInstanceState.getInt("screenIdx",0);

        }


        // The window feature has to be requested before setContentView, and the ActionBar fetched
        // next must be non-null for the calls that follow.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);

        ActionBar actionBar=getActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle(title);

        setContentView(R.layout.dui_user_pre_logs);

        datePager=(ViewPager)findViewById(R.id.date_pager);
        prevDayLogButton=(ImageView)findViewById(R.id.prev_day_log);
        nextDayLogButton=(ImageView)findViewById(R.id.next_day_log);
        preScreenButton=(ImageView)findViewById(R.id.pre_screen);
        nextScreenButton=(ImageView)findViewById(R.id.next_screen);
        screenPager=(ViewPager)findViewById(R.id.screen_pager);
        screenLayout=(RelativeLayout)findViewById(R.id.screen_layout);

        // The default selection is the last date and the first screen, so there is nothing after
        // the date and nothing before the screen.
        nextDayLogButton.setVisibility(View.INVISIBLE);
        preScreenButton.setVisibility(View.INVISIBLE);

        logDates = PreviouseLog.getLogDatesArray(getApplicationContext(), traitId, habitId, levelId, subLevelId);
        recordFlagLogIds=DUICommon.getRecordFlagLogIdList(traitId, habitId, levelId, subLevelId, this);

        // For example, with 5 dates and nothing restored, logIndex becomes 4. The code below
        // expects at least one date, because it indexes logDates at logIndex.
        if(logIndex==-1) {
            logIndex = logDates.size() - 1;
        }

        DUIPreLogsDateAdapter dateAdapter= new DUIPreLogsDateAdapter(getSupportFragmentManager(),this,logDates);

        datePager.setAdapter(dateAdapter);
        datePager.setCurrentItem(logIndex);

        int recordFlagLogId=-1;
        // The flag id is used only when the two lists line up. For example, with 3 dates, 3 flag
        // ids and logIndex 2, it uses recordFlagLogIds.get(2). Otherwise -1 is passed.
        if(logDates.size()==recordFlagLogIds.size()){
            recordFlagLogId=recordFlagLogIds.get(logIndex);
        }
        // The selected date's userConstantId, together with the flag id, picks which screens are
        // listed.
        userLogScreens=PreviouseLog.getUserLogOrderIdsArray(getApplicationContext(),logDates.get(logIndex).userConstantId,recordFlagLogId);
        DUIPreLogsScreenAdapter screenAdapter = new DUIPreLogsScreenAdapter(getSupportFragmentManager(),this,userLogScreens,logDates.get(logIndex).userConstantId,actionType);
        screenPager.removeAllViews();
        screenPager.setAdapter(screenAdapter);
        screenPager.setCurrentItem(screenIndex);
        // The limit equals the number of screens, so every screen page's fragment stays created.
        // The refill loop in the date listener depends on finding those pages.
        screenPager.setOffscreenPageLimit(userLogScreens.size());

        // With a single date there is no earlier date to step to.
        if(logDates.size()==1) {
            prevDayLogButton.setVisibility(View.INVISIBLE);
        }
        if(userLogScreens.size()==1) {
            nextScreenButton.setVisibility(View.INVISIBLE);
        }

        // This starts prevLogPosition at the restored or default date.
        prevLogPosition=dateAdapter.getPositionNo(logDates.get(logIndex));

        datePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int poss, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {

                // logIndex is stored so that onSaveInstanceState keeps the chosen date.
                logIndex=pos;
                DUIPreLogsDateAdapter dateAdapter=(DUIPreLogsDateAdapter)datePager.getAdapter();
                prevLogPosition=dateAdapter.getPositionNo(logDates.get(pos));

                // At the first date the previous arrow is hidden, and at the last date the next
                // arrow is hidden.
                if(pos==0){
                    prevDayLogButton.setVisibility(View.INVISIBLE);
                }else{
                    prevDayLogButton.setVisibility(View.VISIBLE);
                }
                if(pos==logDates.size()-1) {
                    nextDayLogButton.setVisibility(View.INVISIBLE);
                }else {
                    nextDayLogButton.setVisibility(View.VISIBLE);
                }
                // userLogScreens is replaced, and the screen adapter is rebuilt below with the new
                // list, so the page count follows the selected date.
                userLogScreens=null;

                int recordFlagLogId=-1;
                // The same parallel-list rule as in onCreate, applied to the newly selected
                // position.
                if(logDates.size()==recordFlagLogIds.size()){
                    recordFlagLogId=recordFlagLogIds.get(pos);
                }

                userLogScreens=PreviouseLog.getUserLogOrderIdsArray(getApplicationContext(),logDates.get(pos).userConstantId,recordFlagLogId);

                DUIPreLogsScreenAdapter screenAdapter = new DUIPreLogsScreenAdapter(getSupportFragmentManager(),DUIPreLogsActivity.this,userLogScreens,logDates.get(pos).userConstantId,actionType);
                screenPager.setAdapter(screenAdapter);
                screenPager.setOffscreenPageLimit(userLogScreens.size());

                // refill the already created screen pages with the selected log's data
                for(int i=0;i<userLogScreens.size();i++){
                    // Page i is found by the tag the pager adapter gives its fragment, as child
                    // order need not match page order. A page that was never created gives null
                    // and is skipped. The fragment takes the selected log's screen, so its own
                    // refill on resume shows the same log.
                    DUIPreLogsScreenFragment page=(DUIPreLogsScreenFragment)getSupportFragmentManager().findFragmentByTag("android:switcher:"+screenPager.getId()+":"+i);
                    // A fragment whose view has not been created yet has nothing to refill.
                    RelativeLayout screenLayout=page==null ? null : (RelativeLayout)page.getView();
                    if(screenLayout!=null) {
                        page.logScreen=userLogScreens.get(i);
                        page.userConstantId=logDates.get(pos).userConstantId;
                        // This depends on the page layout's structure: the root's first child must
                        // be a ScrollView, and that ScrollView's first child must be a
                        // RelativeLayout. The scroll is reset so the new log is shown from the
                        // top.
                        ScrollView mainLayout = (ScrollView) screenLayout.getChildAt(0);
                        mainLayout.scrollTo(0, 0);
                        RelativeLayout objectlayout = (RelativeLayout) mainLayout.getChildAt(0);
                        DUIScreen sui=new DUIScreen();
                        sui.logId =userLogScreens.get(i).logId;
                        sui.fillData(userLogScreens.get(i).traitId, userLogScreens.get(i).traitActionId, userLogScreens.get(i).screenId, userLogScreens.get(i).levelId, userLogScreens.get(i).subLevelId, sui, DUIPreLogsActivity.this);
                        // The objects are disabled to keep the page read-only. Old views are
                        // removed first so the new log's objects do not stack on the previous
                        // ones.
                        objectlayout.setEnabled(false);
                        objectlayout.removeAllViews();
                        // 2: pre-log screen mode
                        DUIActivity.addScreenObjects(DUIPreLogsActivity.this, sui, objectlayout, logDates.get(pos).userConstantId, 2, actionType);
                    }
                }

                // A new date always opens at its first screen, so the previous-screen arrow is
                // hidden. The next arrow is shown only if there is more than one screen.
                screenPager.setCurrentItem(0);
                preScreenButton.setVisibility(View.INVISIBLE);
                if(userLogScreens.size()>1) {
                    nextScreenButton.setVisibility(View.VISIBLE);
                }else{
                    nextScreenButton.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int poss) {

            }
        });

        screenPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // screenIndex is stored so that onSaveInstanceState keeps the chosen screen.
                screenIndex=pos;
                if(pos==0){
                    preScreenButton.setVisibility(View.INVISIBLE);
                }else{
                    preScreenButton.setVisibility(View.VISIBLE);
                }
                // At the last screen the next arrow is hidden.
                if(pos==userLogScreens.size()-1){
                    nextScreenButton.setVisibility(View.INVISIBLE);
                }else{
                    nextScreenButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });

        prevDayLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each arrow moves one page. The arrows are hidden at the ends, and ViewPager
                // clamps out-of-range items in any case.
                int currentPageIndex=datePager.getCurrentItem();
                datePager.setCurrentItem(currentPageIndex-1);
            }
        });

        nextDayLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentPageIndex=datePager.getCurrentItem();
                datePager.setCurrentItem(currentPageIndex+1);
            }
        });

        preScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentScreenIndex=screenPager.getCurrentItem();
                screenPager.setCurrentItem(currentScreenIndex-1);

            }
        });

        nextScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentScreenIndex=screenPager.getCurrentItem();
                screenPager.setCurrentItem(currentScreenIndex+1);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The home/up button closes this activity.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outstate){

        outstate.putInt("traitId", traitId);
        outstate.putInt("actionId",habitId);
        outstate.putInt("screenId", screenId);
        outstate.putInt("levelId", levelId);
        outstate.putInt("subLevelId", subLevelId);
        outstate.putInt("actionType",actionType);
        outstate.putString("title",title);
        outstate.putInt("screenIdx",screenIndex);
        outstate.putInt("logIdx",logIndex);

    }
}
