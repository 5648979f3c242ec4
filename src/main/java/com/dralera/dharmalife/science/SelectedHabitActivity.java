/*
 * Shows one habit of a trait with buttons to read its info, schedule it, start it, log it or
 * close. When launched with isDelete it instead shows a confirmation screen that draws the trait
 * as concentric rings and can delete the trait. onCreate reads the trait and habit selection from
 * the intent or the saved bundle, builds the views and wires every button. onResume reloads the
 * habit list and sets which buttons are enabled. Starting a habit opens a follow-up screen chosen
 * by action type, then sub-type, then action id. Confirming a delete removes the trait, updates
 * SUICommon.TRAIT_SELECTED, refreshes notifications and returns RESULT_OK.
 */
package com.dralera.dharmalife.science;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.database.LifeHabit;
import com.dralera.database.LifeTrait;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.games.LifeGameLevel;
import com.dralera.dharmalife.science.customview.CustomCircleView;
import com.dralera.dharmalife.science.customview.CustomHabitView;
import com.dralera.dharmalife.science.customview.CustomTraitView;
import com.dralera.dharmalife.science.games.AppActionsComplexityLevelsActivity;
import com.dralera.dharmalife.science.games.CreativityRecollectActivity;
import com.dralera.dharmalife.science.notifications.NotificationUtil;

import dharma.common.DUICommon;
import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class SelectedHabitActivity extends Activity {
    Button infoButton;
    Button scheduleButton;
    Button startButton;
    Button logButton;
    Button closeButton;
    /**
     * Habit list for traitId, loaded by actionType in onCreate and loaded again on every onResume;
     * position indexes into it.
     */
    ArrayList<LifeHabit> habits;
    int position;
    LifeHabit habit;
    /**
     * Half the display width once onCreate has run, used as the side of the square habit view; in
     * delete mode init_New overwrites it with the full width, which roundedCircleView depends on.
     */
    private int screenWidth;
    TextView habitNameText;
    int traitId, synonymId;
    /**
     * Trait scores taken from the intent or saved state; the ring view draws them and the delete
     * screen prints them as labels.
     */
    double initialValue, currentValue;
    /**
     * Selects which of the four habit lists is loaded, and is sent back to the caller when Close
     * is pressed.
     */
    int actionType;
    LifeUser user;

    LinearLayout customViewLayout;
    CustomHabitView habitView;

    // delete view
    private RelativeLayout bottomLayout, initialTraitLayout, trait_percent_linear, customTraitCircle, customTraitLayout;
    private TextView initialTraitValue, traitTV, traitText, deleteText;
    RelativeLayout traitLayout;

    private Button noBtn, yesBtn;

    LifeTrait trait;

    /**
     * Chooses between the habit screen and the trait-deletion screen; onCreate, onResume and the
     * start and log handlers all branch on it.
     */
    boolean isDelete = false;
    private CustomCircleView customRoundCircle;
    private int customViewWidth;
    String competencyName = "";
    String traitName = "";
    CustomTraitView traitView;
    /**
     * Ring geometry in pixels, filled by init_New and read by displaySemiCircleView and
     * roundedCircleView; radius here is the outer radius that includes stroke and gap.
     */
    int strokeWidth, ringGap, radius, viewDiameter, circleLeftMargin, circleTopMargin, traitLeftMargin, traitTopMargin, textTopMargin;
    int verticalOffset, screenHeight, centerX, centerY;

    int actionUnit;

    // Action log ids, reset to -1 before starting a recollect action
    public static int RECOLLECT_ACTION_LOG_ID = -1;
    /**
     * Two-slot companion to RECOLLECT_ACTION_LOG_ID; both are static, so they are shared by every
     * instance in the process and are reset together before a recollect screen opens.
     */
    public static int[] RECOLLECT_ACTION_LOG_ID_ARRAY = {-1, -1};

    /**
     * Places the trait ring view and its title label, and must run after init_New because it reads
     * viewDiameter, ringGap and the trait and text margins. The ring container is a viewDiameter
     * square at traitLeftMargin and traitTopMargin, so its center matches the inner circle placed
     * by roundedCircleView.
     */
    private void displaySemiCircleView() {
        customViewWidth = viewDiameter;
        traitView = new CustomTraitView(getBaseContext(), initialValue, currentValue, true, ringGap);

        RelativeLayout.LayoutParams customTraitTVLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Puts the trait name above the outer ring, at the margin init_New derived from the ring
        // top and the text size.
        customTraitTVLayoutParam.topMargin = textTopMargin;
        customTraitTVLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        customTraitTVLayoutParam.addRule(RelativeLayout.END_OF);
        traitText.setLayoutParams(customTraitTVLayoutParam);
        RelativeLayout.LayoutParams customTraitViewLayoutParam = new RelativeLayout.LayoutParams(customViewWidth, customViewWidth);
        customTraitViewLayoutParam.leftMargin = traitLeftMargin;
        customTraitViewLayoutParam.topMargin = traitTopMargin;
        customTraitLayout.setLayoutParams(customTraitViewLayoutParam);
        customTraitLayout.addView(traitView);
    }

    /**
     * Derives every ring dimension from the display size. Example for 1080x1920: radius 360,
     * strokeWidth 49, ringGap 32, verticalOffset 172, center (540,960), circle margins 180 and
     * 428, outer radius 425, diameter 850, trait margins 115 and 363. Then 115+425 gives 540, the
     * same horizontal center as the inner circle.
     */
    private void init_New() {
        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        // This local holds the full width and is copied to the field, replacing the half width set
        // in onCreate.
        int screenWidth = metrics.widthPixels;
        this.screenWidth = screenWidth;
        screenHeight = metrics.heightPixels;

        // circle geometry is derived from the screen size
        //radius of circle
        int radius = (int) ((float) screenWidth / 2f);

        // The circle is raised above the screen center by 9% of the screen height; in the example
        // that is 0.09*1920, truncated to 172.
        verticalOffset = (int) (0.09 * screenHeight);

        strokeWidth = (int) (radius * 0.1363f);

        ringGap = (int) (0.0909 * radius);

        // The radius actually used is one third of the width; stroke and gap are 13.63% and 9.09%
        // of it, both truncated to int (360 gives 49 and 32).
        radius = (int) ((float) screenWidth / 3f);

        strokeWidth = (int) (radius * 0.1363f);

        ringGap = (int) (0.0909 * radius);
        centerX = (int) ((float) screenWidth / 2f);
        centerY = (int) ((float) screenHeight / 2f);
        // These margins are the top-left corner of the inner circle's bounding box, so its center
        // sits at centerX and centerY minus verticalOffset.
        circleLeftMargin = centerX - radius;
        circleTopMargin = centerY - verticalOffset - radius;

        // The outer radius adds the full stroke and half the gap so the ring encloses the inner
        // circle; for example 360+49+16 = 425.
        this.radius = radius + strokeWidth + ringGap / 2;
        viewDiameter = this.radius * 2;
        // The trait view is shifted up and left by the same amount the radius grew, so both views
        // share one center.
        traitLeftMargin = circleLeftMargin - strokeWidth - ringGap / 2;
        traitTopMargin = circleTopMargin - strokeWidth - ringGap / 2;

        // Reads traitText, so traitText must already be bound from the current layout before this
        // runs.
        textTopMargin = traitTopMargin - ringGap - (int) traitText.getTextSize();

    }

    /**
     * Adds the plain inner circle. Its width is two thirds of the full width, which is twice the
     * radius from init_New (1080 gives 720). This only holds because init_New has already put the
     * full width back into screenWidth.
     */
    private void roundedCircleView() {
        customViewWidth = (int) ((float) screenWidth / 3f * 2f);
        customRoundCircle = new CustomCircleView(SelectedHabitActivity.this);

        RelativeLayout.LayoutParams customViewLayoutParam = new RelativeLayout.LayoutParams(customViewWidth, customViewWidth);
        customViewLayoutParam.leftMargin = circleLeftMargin;
        customViewLayoutParam.topMargin = circleTopMargin;
        customTraitCircle.setLayoutParams(customViewLayoutParam);
        customTraitCircle.addView(customRoundCircle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);

        // A fresh launch reads the intent with defaults of -1, 0 or false. A recreated activity
        // reads the bundle written by onSaveInstanceState. competencyName and traitName are
        // restored only from the bundle.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            traitId = intent.getIntExtra("traitId", -1);
            synonymId = intent.getIntExtra("synonymId", -1);
            initialValue = intent.getDoubleExtra("initialValue", 0);
            currentValue = intent.getDoubleExtra("currentValue", 0);
            position = intent.getIntExtra("position", -1);
            actionType = intent.getIntExtra("actionType", -1);
            isDelete = intent.getBooleanExtra("isDelete", false);
        } else {
            traitId = savedInstanceState.getInt("traitId");
            synonymId = savedInstanceState.getInt("synonymId");
            initialValue = savedInstanceState.getDouble("initialValue");
            currentValue = savedInstanceState.getDouble("currentValue");
            position = savedInstanceState.getInt("position");
            actionType = savedInstanceState.getInt("actionType");
            isDelete = savedInstanceState.getBoolean("isDelete");
            competencyName = savedInstanceState.getString("competencyName");
            traitName = savedInstanceState.getString("traitName");
        }

        // The habit layout is inflated and bound first in both modes. Delete mode later calls
        // setContentView again, and the five buttons bound here keep referring to views of this
        // first layout.
        setContentView(R.layout.activity_selected_habit);

        infoButton = (Button) findViewById(R.id.info_btn);
        scheduleButton = (Button) findViewById(R.id.schedule_btn);
        startButton = (Button) findViewById(R.id.start_btn);
        logButton = (Button) findViewById(R.id.log_btn);
        closeButton = (Button) findViewById(R.id.close_btn);
        habitNameText = (TextView) findViewById(R.id.habit_name);
        customViewLayout = (LinearLayout) findViewById(R.id.customViewLayout);
        RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        traitLayout = (RelativeLayout) findViewById(R.id.traitLayout);
        TextView traitCenterText = (TextView) findViewById(R.id.traitcenter_tv);
        TextView traitValueText = (TextView) findViewById(R.id.traitValue);
        TextView traitPercentText = (TextView) findViewById(R.id.trait_percent);
        TextView traitValPercentText = (TextView) findViewById(R.id.traitval_percent);
        traitText = (TextView) findViewById(R.id.traitTextView);
        deleteText = (TextView) findViewById(R.id.deleteTextView);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);

        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // Halves the width just stored, e.g. 1080 becomes 540, which is the side of the habit view
        // square.
        this.screenWidth = (int) (screenWidth * 0.5);

        if (!isDelete) {
            user = new LifeUser();
            // actionType is expected to be one of these four type constants, and position a valid
            // index into the list that comes back.
            switch (actionType) {
                case LifeLiteral.PSYCHOLOGY_TYPE:
                    habits = user.getMindHabitsList(traitId);
                    break;
                case LifeLiteral.PHYSICAL_TYPE:
                    habits = user.getPhysicalHabitsList(traitId);
                    break;
                case LifeLiteral.BRAIN_TYPE:
                    habits = user.getBrainHabitsList(traitId);
                    break;
                case LifeLiteral.GRADUAL_EXPOSURE_TYPE:
                    habits = user.getGradualHabitsList(traitId);
                    break;
            }

            habit = habits.get(position);
            actionUnit = habits.get(position).getActionUnit();
            // The habit view starts with zero progress and the weekly recommended value truncated
            // to int; onResume sets the real progress.
            habitView = new CustomHabitView(getBaseContext(), (float) 0, true, (int) habit.getWeeklyRecommendedValue(), actionUnit);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // A square of half the screen width, centered in the LinearLayout that holds the habit
            // view.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(screenWidth, screenWidth);
            params1.gravity = Gravity.CENTER;
            traitLayout.setLayoutParams(params);
            customViewLayout.addView(habitView, params1);
        } else {
            // Replaces the whole content with the deletion layout and binds its views, including a
            // new traitText and deleteText.
            setContentView(R.layout.deleting_trait_layout);
            bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
            customTraitLayout = (RelativeLayout) findViewById(R.id.customTraitLayout);
            customTraitCircle = (RelativeLayout) findViewById(R.id.customCircleLayout);
            noBtn = (Button) findViewById(R.id.no_btn);
            yesBtn = (Button) findViewById(R.id.yes_btn);
            traitTV = (TextView) findViewById(R.id.trait_btn);
            trait_percent_linear = (RelativeLayout) findViewById(R.id.traitpercent_linear);
            initialTraitLayout = (RelativeLayout) findViewById(R.id.initialTraitLayout);
            traitText = (TextView) findViewById(R.id.traitTextView);
            initialTraitValue = (TextView) findViewById(R.id.initialTraitValue);
            RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
            deleteText = (TextView) findViewById(R.id.deleteTextView);

            // This LifeTrait is only used to look up the name; if the lookup throws, traitName
            // keeps its restored value or the empty default.
            LifeTrait t = new LifeTrait(traitId, 0, 0);
            try {
                traitName = t.getTraitName();
            } catch (Exception e) {
                e.printStackTrace();
            }

            traitText.setText(traitName);

            this.screenWidth = (int) (metrics.widthPixels * 0.5f);
            // init_New has to run before the two view builders, because both read the geometry
            // fields it sets.
            init_New();
            displaySemiCircleView();
            roundedCircleView();

            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No closes the screen without setting a result.
                    finish();
                }
            });

            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the advisor intro flag, then deletes the trait, then derives
                    // TRAIT_SELECTED from the traits that remain. Each step uses a new LifeUser,
                    // so the count is read after the deletion.
                    SharedPreferences sharedPreferences = getSharedPreferences("ADVISOR_INTRO", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("is_INTRO_done", false);
                    editor.commit();

                    new LifeUser().deleteTrait(SelectedHabitActivity.this.traitId);
                    // TRAIT_SELECTED is true only when at least one trait remains after the
                    // deletion.
                    if (new LifeUser().getTraitList().size() > 0) {
                        SUICommon.TRAIT_SELECTED = true;
                    } else {
                        SUICommon.TRAIT_SELECTED = false;
                    }
                    // Notifications are refreshed after the trait is gone, and RESULT_OK tells the
                    // caller that a deletion happened.
                    NotificationUtil.refreshNotificationList(SelectedHabitActivity.this, false);
                    SelectedHabitActivity.this.setResult(Activity.RESULT_OK);
                    SelectedHabitActivity.this.finish();
                }
            });
        }


        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each button disables itself and fades to 30% on tap so a double tap cannot
                // launch twice; onResume restores the buttons.
                infoButton.setEnabled(false);
                infoButton.setAlpha(0.3f);
                // Records the list position and the tapped view's coordinates in SUICommon statics
                // before leaving the screen.
                SUICommon.scrollViewPosiotion = position;
                SUICommon.scrollViewXPosiotion = (int) v.getX();
                SUICommon.scrollViewYPosiotion = (int) v.getY();
                habit = habits.get(position);
                Intent intent = new Intent(SelectedHabitActivity.this, DisplayHtmlActivity.class);
                try {
                    intent.putExtra("title", habit.getDisplayName());
                    // The info page name is the habit's info file name with ".html" appended; if a
                    // getter throws, the remaining extras are skipped but the page is still
                    // opened.
                    intent.putExtra("fileName", habit.getActionInfoFileName(traitId) + ".html");
                    intent.putExtra("actionId", habit.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });

        scheduleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scheduleButton.setEnabled(false);
                scheduleButton.setAlpha(0.3f);

                Intent intent = new Intent(SelectedHabitActivity.this, ScheduleActivity.class);
                habit = habits.get(position);
                try {
                    // Its return value is not used; if this call throws, the following extras are
                    // skipped and ScheduleActivity still starts.
                    habits.get(position).getRecommendedValue(traitId);
                    intent.putExtra("TRAIT_ID", traitId);
                    intent.putExtra("HABIT_ID", habit.getId());
                    intent.putExtra("SERIAL_NO", habit.getSlno());
                    intent.putExtra("SELECTED_HABIT", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton.setEnabled(false);
                startButton.setAlpha(0.3f);

                // In delete mode this button is labelled No in onResume and only closes the
                // screen.
                if (isDelete) {
                    finish();
                } else {
                    habit = habits.get(position);
                    try {
                        int actionId = habit.getId();
                        Intent intent = null;
                        // Action types 5 and 6 (gradual exposure, whose levels open DUI screens) are
                        // routed first by sub-type 519, then by whether more than one game level
                        // exists. Otherwise it opens the description screen with unset (-1) indices.
                        if (habit.getActionType() == LifeLiteral.BRAIN_TYPE || habit.getActionType() == LifeLiteral.GRADUAL_EXPOSURE_TYPE) {
                            // Loaded before the sub-type check; a list with more than one level
                            // sends the user to level selection.
                            ArrayList<LifeGameLevel> gameLevelList = LifeUser.getGameLevels(traitId, actionId);
                            if (habit.getActionSubType() == 519) {
                                intent = new Intent(SelectedHabitActivity.this, CreativityRecollectActivity.class);
                                intent.putExtra("traitId", traitId);
                                intent.putExtra("actionId", actionId);
                                intent.putExtra("title", habit.getDisplayName());
                                intent.putExtra("actionType", habit.getActionType());
                                intent.putExtra("actionSubType", habit.getActionSubType());
                                intent.putExtra("SCREEN_NO", 1);
                                startActivity(intent);
                            } else if (gameLevelList.size() > 1) {
                                intent = new Intent(SelectedHabitActivity.this, AppActionsComplexityLevelsActivity.class);
                                intent.putExtra("traitId", traitId);
                                intent.putExtra("actionId", actionId);
                                intent.putExtra("title", habit.getDisplayName());
                                intent.putExtra("actionType", habit.getActionType());
                                intent.putExtra("actionSubType", habit.getActionSubType());
                                startActivity(intent);
                            } else {
                                // With zero or one game level, the description screen opens for
                                // screen 1 with the level indices and related arguments left at
                                // -1.
                                int[] indexArray = new int[]{-1, -1};
                                SUICommon.startAppDescriptionOfActionsActivity(SelectedHabitActivity.this, traitId, actionId, 1, indexArray, -1, habit.getActionSubType(), -1);
                            }
                        } else {
                            // For these two actions, the alternate screen set's initial result id
                            // is updated only when LifeUser reports 1 for this trait and action.
                            if ((actionId == 9008) || (actionId == 9009)) {
                                int idx = LifeUser.canUpdateAlternateScreenSet(traitId, actionId);
                                if (idx == 1) {
                                    DUICommon.updateInitialResultIdForAlternateScreens(traitId, actionId, SelectedHabitActivity.this);
                                }
                            }

                            // Timer values are reset before any non-game screen opens. commit
                            // writes them synchronously, so they are stored by the time the next
                            // screen starts.
                            SharedPreferences prefs = getSharedPreferences("START_TIME", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong("START_TIME", 0);
                            editor.putLong("TEMP_VAL1", -1);
                            editor.putLong("TEMP_VAL2", 0);
                            editor.commit();
                            // Sub-types are tested before specific action ids, so the sub-type
                            // wins: an action 4002 with sub-type 204 opens
                            // JournalWeighingActivity, not MindActionStatementActivity.
                            if ((habit.getActionSubType() == 208) || (habit.getActionSubType() == 605)) {
                                // resetting the clear variable..
                                RECOLLECT_ACTION_LOG_ID = -1;
                                // Both static log ids return to -1 so the recollect screen starts
                                // without a log id from an earlier run.
                                RECOLLECT_ACTION_LOG_ID_ARRAY[0] = RECOLLECT_ACTION_LOG_ID_ARRAY[1] = -1;
                                //checking for revise trait id = 51051
                                if (actionId == 51051 || actionId == 53051) {
                                    intent = new Intent(SelectedHabitActivity.this, JournalShiftingTraitActivity.class);
                                } else if ((actionId == 4010) || (actionId == 9015)) {
                                    intent = new Intent(SelectedHabitActivity.this, MindActionRecollectActivity.class);
                                } else {
                                    intent = new Intent(SelectedHabitActivity.this, RecollectActivity.class);
                                }
                                intent.putExtra("traitId", traitId);
                                intent.putExtra("actionId", actionId);
                                intent.putExtra("SERIAL_NO", habit.getSlno());

                                intent.putExtra("title", habit.getDisplayName());
                                intent.putExtra("actionSubType", habit.getActionSubType());

                                startActivity(intent);
                            } else if ((habit.getActionSubType() == 203) || (habit.getActionSubType() == 205)) {
                                // Traits 71 through 75 get a different bias screen from all other
                                // traits.
                                if ((traitId == 71) || (traitId == 72) || (traitId == 73) || (traitId == 74) || (traitId == 75)) {
                                    intent = new Intent(SelectedHabitActivity.this, DHSuccessChangingBiasActivity.class);
                                } else {
                                    intent = new Intent(SelectedHabitActivity.this, JournalBiasActivity.class);
                                }
                                intent.putExtra("traitId", traitId);
                                intent.putExtra("actionId", actionId);
                                intent.putExtra("title", habit.getDisplayName());
                                intent.putExtra("actionType", habit.getActionType());
                                startActivity(intent);
                            } else if ((habit.getActionSubType() == 204) || (habit.getActionSubType() == 206) || (habit.getActionSubType() == 207)) {
                                intent = new Intent(SelectedHabitActivity.this, JournalWeighingActivity.class);
                                intent.putExtra("traitId", traitId);
                                intent.putExtra("actionId", actionId);
                                intent.putExtra("title", habit.getDisplayName());
                                intent.putExtra("actionType", habit.getActionType());
                                startActivity(intent);
                            } else if (habit.getActionSubType() == 202) {
                                // Actions 51001 and 53001 reuse the trait-shifting journal; every
                                // other sub-type 202 action opens the journal view controller.
                                if (actionId == 51001 || actionId == 53001) {
                                    intent = new Intent(SelectedHabitActivity.this, JournalShiftingTraitActivity.class);
                                } else {
                                    intent = new Intent(SelectedHabitActivity.this, JournalViewControllerActivity.class);
                                }
                                intent.putExtra("traitId", traitId);
                                intent.putExtra("actionId", actionId);
                                intent.putExtra("title", habit.getDisplayName());
                                intent.putExtra("actionType", habit.getActionType());
                                intent.putExtra("actionSubType", habit.getActionSubType());
                                startActivity(intent);
                            } else if (habit.getActionSubType() == 604) {
                                intent = new Intent(SelectedHabitActivity.this, RealWorldRecordEasyActivity.class);
                                intent.putExtra("traitId", traitId);
                                intent.putExtra("actionId", actionId);
                                intent.putExtra("title", habit.getDisplayName());
                                intent.putExtra("actionType", habit.getActionType());
                                startActivity(intent);
                            } else if (habit.getActionSubType() == 603) {
                                intent = new Intent(SelectedHabitActivity.this, RealWorldRemindEasyActivity.class);
                                intent.putExtra("traitId", traitId);
                                intent.putExtra("actionId", actionId);
                                intent.putExtra("title", habit.getDisplayName());
                                intent.putExtra("actionType", habit.getActionType());
                                startActivity(intent);
                            } else if (habit.getActionSubType() == 602) {
                                intent = new Intent(SelectedHabitActivity.this, RealWorldReflectHomeActivity.class);
                                intent.putExtra("traitId", traitId);
                                intent.putExtra("actionId", actionId);
                                intent.putExtra("title", habit.getDisplayName());
                                intent.putExtra("actionType", habit.getActionType());
                                startActivity(intent);
                            } else if (actionId == 51008) {
                                intent = new Intent(SelectedHabitActivity.this, MindActionEmptinessFirstActivity.class);
                                intent.putExtra("traitId", traitId);
                                intent.putExtra("actionId", actionId);
                                intent.putExtra("title", habit.getDisplayName());
                                intent.putExtra("actionType", habit.getActionType());
                                startActivity(intent);
                            } else if ((actionId == 4002) || (actionId == 9003)) {
                                intent = new Intent(SelectedHabitActivity.this, MindActionStatementActivity.class);
                                intent.putExtra("traitId", traitId);
                                intent.putExtra("actionId", actionId);
                                intent.putExtra("title", habit.getDisplayName());
                                intent.putExtra("actionType", habit.getActionType());
                                startActivity(intent);
                            } else {
                                // Fallback for every remaining mind or physical action.
                                intent = new Intent(SelectedHabitActivity.this, PhysicalActionActivity.class);
                                intent.putExtra("traitId", traitId);
                                intent.putExtra("actionId", actionId);
                                intent.putExtra("title", habit.getDisplayName());
                                intent.putExtra("actionType", habit.getActionType());
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e1) {
                        // Any failure while routing is only logged; the start button stays
                        // disabled until the next onResume.
                        e1.printStackTrace();
                    }

                }
            }
        });
        logButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logButton.setEnabled(false);
                logButton.setAlpha(0.3f);
                // In delete mode this button is labelled Yes and repeats the yesBtn steps. Here
                // the deletion sits inside try, so notifications are still refreshed and the
                // screen still finishes if it throws.
                if (isDelete) {
                    try {
                        SharedPreferences sharedPreferences = getSharedPreferences("ADVISOR_INTRO", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("is_INTRO_done", false);
                        editor.commit();

                        new LifeUser().deleteTrait(SelectedHabitActivity.this.traitId);
                        if (new LifeUser().getTraitList().size() > 0) {
                            SUICommon.TRAIT_SELECTED = true;
                        } else {
                            SUICommon.TRAIT_SELECTED = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NotificationUtil.refreshNotificationList(SelectedHabitActivity.this, false);
                    SelectedHabitActivity.this.setResult(Activity.RESULT_OK);
                    SelectedHabitActivity.this.finish();
                } else {
                    habit = habits.get(position);
                    Intent intent = new Intent(SelectedHabitActivity.this, PhysicalLogActivity.class);
                    // DAY_OF_WEEK counts from 1 for Sunday to 7 for Saturday, in the default time
                    // zone; getWeekDay converts it before the schedule lookup.
                    Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                    int day = calendar.get(Calendar.DAY_OF_WEEK);
                    LifeTimestamp businessDate = new LifeTimestamp();
                    int businssday = businessDate.getWeekDay(day);
                    try {
                        // If the scheduled time cannot be read, SCHEDULE_TIME is left out but the
                        // log screen still opens.
                        intent.putExtra("SCHEDULE_TIME", habit.getActionScheduledTime(businssday).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("TRAIT_ID", traitId);
                    intent.putExtra("HABIT_ID", habit.getId());
                    intent.putExtra("SERIAL_NO", habit.getSlno());
                    startActivity(intent);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeButton.setEnabled(false);
                closeButton.setAlpha(0.3f);

                Intent intent = new Intent();
                // Returns the REFRESH_HABIT result code with actionType, so the caller can tell
                // which habit list to reload.
                intent.putExtra("actionType", actionType);
                setResult(SUICommon.REFRESH_HABIT, intent);
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // finish only schedules the close; the rest of this method still runs in the same call.
        if (!SUICommon.firstRunForDay(this)) {
            finish();
        }
        // Undoes the tap-disable from the start handler; the info-read check below may disable it
        // again.
        startButton.setEnabled(true);
        // Built in both modes: the habit screen uses it for the action bar title, the delete
        // screen for its prompt.
        trait = new LifeTrait(traitId, synonymId, (float) initialValue);
        if (!isDelete) {
            // Loads the list again instead of reusing the onCreate copy, so the button state and
            // progress reflect the habit as currently stored.
            user = new LifeUser();
            switch (actionType) {
                case LifeLiteral.PSYCHOLOGY_TYPE:
                    habits = user.getMindHabitsList(traitId);
                    break;
                case LifeLiteral.PHYSICAL_TYPE:
                    habits = user.getPhysicalHabitsList(traitId);
                    break;
                case LifeLiteral.BRAIN_TYPE:
                    habits = user.getBrainHabitsList(traitId);
                    break;
                case LifeLiteral.GRADUAL_EXPOSURE_TYPE:
                    habits = user.getGradualHabitsList(traitId);
                    break;
            }
            habit = habits.get(position);
            try {
                getActionBar().setTitle(trait.getTraitName());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            infoButton.setAlpha(1.0f);
            infoButton.setEnabled(true);
            try {
                // Start, schedule and log stay grey and disabled until the habit's info has been
                // read; after that, start and schedule are enabled.
                if (!habit.isInfoRead()) {
                    startButton.setBackgroundResource(R.drawable.disable_circular_btn);
                    startButton.setTextColor(Color.parseColor("#999999"));
                    startButton.setEnabled(false);
                    scheduleButton.setBackgroundResource(R.drawable.disable_circular_btn);
                    scheduleButton.setTextColor(Color.parseColor("#999999"));
                    scheduleButton.setEnabled(false);
                    logButton.setBackgroundResource(R.drawable.disable_circular_btn);
                    logButton.setTextColor(Color.parseColor("#999999"));
                    logButton.setEnabled(false);
                } else {
                    startButton.setBackgroundResource(R.drawable.circular_button);
                    startButton.setTextColor(Color.WHITE);
                    startButton.setEnabled(true);
                    startButton.setAlpha(1.0f);
                    scheduleButton.setBackgroundResource(R.drawable.circular_button);
                    scheduleButton.setTextColor(Color.WHITE);
                    scheduleButton.setEnabled(true);
                    scheduleButton.setAlpha(1.0f);

                    // Logging also needs canBeLogged to be true; otherwise the log button stays
                    // grey even after the info is read.
                    if (habit.canBeLogged()) {
                        logButton.setBackgroundResource(R.drawable.circular_button);
                        logButton.setTextColor(Color.WHITE);
                        logButton.setEnabled(true);
                        logButton.setAlpha(1.0f);
                    } else {
                        logButton.setBackgroundResource(R.drawable.disable_circular_btn);
                        logButton.setTextColor(Color.parseColor("#999999"));
                        logButton.setEnabled(false);
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // progressVal is set directly on the view, so invalidate is needed for the ring to
            // redraw with last week's total.
            habitView.progressVal = habit.getLastWeekTotalLoggedValue();
            habitView.invalidate();
            try {
                habitNameText.setText(habit.getDisplayName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            try {
                deleteText.setText("Are you sure you want to delete '" + trait.getTraitName() + "'?");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // In delete mode the start and log buttons act as No and Yes, matching what their
            // click handlers do when isDelete is set.
            startButton.setText("No");
            logButton.setText("Yes");

            try {
                // Brings the percentage and value labels above the ring views added in onCreate so
                // they are not hidden behind them.
                trait_percent_linear.bringToFront();
                trait_percent_linear.invalidate();
                initialTraitLayout.bringToFront();
                initialTraitLayout.invalidate();
                traitView.invalidate();
                traitTV.bringToFront();
                initialTraitValue.bringToFront();
                // The current value is shown with one decimal and the initial value is truncated,
                // e.g. 42.37 and 42.9 display as "42.4" and "42".
                traitTV.setText(String.format("%.1f", currentValue));
                initialTraitValue.setText((int) initialValue + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the restore branch of onCreate, which reads back all nine values.
        outState.putInt("traitId", traitId);
        outState.putInt("synonymId", synonymId);
        outState.putDouble("initialValue", initialValue);
        outState.putDouble("currentValue", currentValue);
        outState.putInt("position", position);
        outState.putInt("actionType", actionType);
        outState.putBoolean("isDelete", isDelete);
        outState.putString("competencyName", competencyName);
        outState.putString("traitName", traitName);
    }

}
