/*
 * Drives one page of the home pager: page 0 offers adding a trait, and each later page shows the
 * user's trait at list index page minus one, with progress views, four action buttons and a
 * rotating wiring statement. onCreateView reads the screen size, derives positions and sizes from
 * fixed fractions of it in init_New, then builds the custom views and places the buttons, so those
 * steps must run in that order. Each action first passes a SUICommon check and otherwise shows the
 * subscription alert, and most start another activity with the current trait's fields as extras. A
 * CountDownTimer cycles the statements every five seconds, and onResume reloads the trait list,
 * refreshes the shown values and can turn the wiring panel into an inactive-subscription notice.
 */
package com.dralera.dharmalife.science.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralera.database.LifeEquation;
import com.dralera.database.LifeTrait;
import com.dralera.database.LifeUser;
import com.dralera.database.common.Common;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.DisplayHtmlActivity;
import com.dralera.dharmalife.science.DisplayInfoGraphicsActivity;
import com.dralera.dharmalife.science.HabitsActivity;
import com.dralera.dharmalife.science.MainActivity;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.SearchScreenActivity;
import com.dralera.dharmalife.science.SelectedHabitActivity;
import com.dralera.dharmalife.science.TraitStoryActivity;
import com.dralera.dharmalife.science.customview.CustomCircleView;
import com.dralera.dharmalife.science.customview.CustomTraitView;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;
import com.dralera.dharmalife.science.subscriptions.BillingManager;
import com.dralera.dharmalife.science.subscriptions.SubsSharedPreferences;

import dharma.common.SUICommon;

import java.util.ArrayList;

/**
 * One instance serves one pager page, chosen by the "current_page" argument. The view and geometry
 * fields below are filled in onCreateView and init_New and then reused by the lifecycle callbacks
 * and click handlers.
 */
public class FragmentHomeScreen extends Fragment {
    private MainActivity mainActivity;
    private final String competencyName = "";
    private LifeTrait lifeTraitObj;
    /**
     * Page index from the arguments. 0 selects the add-trait layout and any value above 0 selects
     * the trait layout. It stays -1 only until onCreate runs.
     */
    private int pagePos = -1;
    /**
     * Index into userTraits for this page, always pagePos minus one. It stays -1 on page 0, and
     * onResume checks for that before reading a trait.
     */
    private int currentListPos = -1;
    private Button habitBtn, traitBtn, infoBtn, appLinkBtn, deleteBtn, storyBtn;
    private TextView traitTextView, initialTraitValue, wiringStat, rewiringStat, points, counselorMessage;
    private TextView rewiringHeader, wiringHeader, closeInst, traitTV;
    private ArrayList<LifeTrait> userTraits;
    private CustomCircleView customTraitCircleView;
    private CustomTraitView customTraitView;
    private RelativeLayout relativeLayout1;
    private RelativeLayout customTraitLayout, customTraitCircle;
    private RelativeLayout bottomLayout;
    private RelativeLayout initialTraitLayout, trait_percent_linear;
    private LinearLayout customViewLayout;
    private LinearLayout instLayout, wiringLayout;
    private int customViewWidth;
    private int screenWidth, screenHeight;
    private int top_layout_y_position;
    private int bottom_layout_height, top_layout_height;
    private int actions_x_margin, actions_y_margin;
    private int actions_center_x_position, actions_center_y_position;
    private int button_circle_radius, margin_between_circle, circle_stroke;
    private int button_circle_width;
    private int info_x_margin, info_y_margin;
    private int info_center_x_position, info_center_y_position;
    private int delete_x_margin, delete_y_margin;
    private int delete_center_x_position, delete_center_y_position;
    private int story_x_margin, story_y_margin;
    private int story_center_x_position, story_center_y_position;
    private int trait_circle_center_x_position, trait_circle_center_y_position;
    private int trait_circle_x_margin, trait_circle_y_margin;
    private int semi_circle_radius, semi_circle_width;
    private int trait_semi_circle_x_margin, trait_semi_circle_y_margin;
    private int traitTextView_y_margin;
    private int wiringScrollHeight, wiringStatheight;
    private ScrollView wiringScrollLayout;
    /**
     * Whole days since the trait's start timestamp, set in displayWiringStat. The timer compares
     * it with SUICommon.WIRING_DAYS_COUNT to pick wiring or rewiring text.
     */
    private int daysCount;
    private ArrayList<String> wiringList;
    private ArrayList<String> rewiringList;
    /**
     * Position of the statement shown in the collapsed panel. It is reset to 0 when the view is
     * built and wrapped around by the timer.
     */
    private int wiringIndex;
    private final String dhSuccessText = "If you have not enrolled in the Success Personality Program, click below.";
    private final String dhSuccessBtn = "Success Personality Program";
    /**
     * Passed to LifeUser.getIntroInfoFilenames on every info tap; only the returned count is read
     * in this class.
     */
    private final ArrayList<String> fileList = new ArrayList<>();
    /**
     * Replaced with a fresh LifeUser in addNewTrait and onResume, so the trait list is reloaded
     * from it each time.
     */
    private LifeUser lifeUserObj = new LifeUser();
    /**
     * True while the wiring panel is collapsed and a tap should expand it. The expand step clears
     * it, and collapseWiringPanel and onPause set it again.
     */
    private boolean isExpand = true;
    private boolean canDraw = true;
    /**
     * The single statement-rotation timer. It is cancelled before a replacement is started, so
     * ticks from two timers never interleave.
     */
    private MyCustomCountDownTimer timer;
    private int delta;

    /**
     * Runs from the add-trait button on page 0. A new trait is only searched for when the check
     * passes and the freshly loaded user may add traits; otherwise it explains the limit or shows
     * the subscription alert.
     */
    void addNewTrait() {
        if (SUICommon.firstRunForDay(mainActivity)) {
            try {
                // Reloaded here so canAddNewTraits sees current points and subscription state, not
                // the state from when the fragment was created.
                lifeUserObj = new LifeUser();
                if (lifeUserObj.canAddNewTraits()) {
                    Intent intent = new Intent(mainActivity, SearchScreenActivity.class);
                    // The search screen's result comes back through onActivityResult under
                    // REFRESH_TRAIT, which rebuilds the drawer menu activity.
                    startActivityForResult(intent, SUICommon.REFRESH_TRAIT);
                } else {
                    // Not cancelable, so the user must dismiss it with its own button.
                    final Dialog dialog1 = new SingleButtonDialog(mainActivity, "You do not have sufficient points. You can take 1 year subscription to add a new trait \n OR \n Delete the current trait and add a new trait.", false);
                    dialog1.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                    dialog1.setCancelable(false);
                    dialog1.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // Reached when SUICommon.firstRunForDay returns false, the same check every action
            // button uses before proceeding.
            BillingManager.showSubscriptionAlert(mainActivity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so returning from the search or delete screen restarts the
        // menu activity at position 0 even when that screen was cancelled.
        if ((requestCode == SUICommon.REFRESH_TRAIT)) {
            SUICommon.startDrawerMenuActivity(0, mainActivity, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set. getInt returns 0 when "current_page" is missing, which
        // selects the add-trait page.
        Bundle bundle = getArguments();
        pagePos = bundle.getInt("current_page");
        // Page 0 is reserved for adding a trait. For example, page 3 maps to userTraits index 2.
        if (pagePos > 0) {
            currentListPos = pagePos - 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps this instance across configuration changes, so fields such as timer and pagePos
        // survive. The view is still inflated again each time.
        setRetainInstance(true);
        // Loaded before inflating because getWiringStatements and displayCustomView index this
        // list with currentListPos.
        userTraits = lifeUserObj.getTraitList();
        View view;
        // Must run before getWiringStatements and init_New, which size the layouts from
        // screenWidth and screenHeight.
        getScreenSize();
        if (pagePos > 0) {
            view = inflater.inflate(R.layout.fragment_home_screen_layout, null);
            bottomLayout = (RelativeLayout) view.findViewById(R.id.bottomLayout);
            customTraitLayout = (RelativeLayout) view.findViewById(R.id.customTraitLayout);
            customTraitCircle = (RelativeLayout) view.findViewById(R.id.customTraitCircle_linear);
            habitBtn = (Button) view.findViewById(R.id.habit_btn);
            storyBtn = (Button) view.findViewById(R.id.story_btn);
            infoBtn = (Button) view.findViewById(R.id.info_btn);
            deleteBtn = (Button) view.findViewById(R.id.delete_btn);
            wiringStat = (TextView) view.findViewById(R.id.wiring_txt);
            rewiringStat = (TextView) view.findViewById(R.id.rewiring_txt);
            rewiringHeader = (TextView) view.findViewById(R.id.rewiring_header);
            wiringHeader = (TextView) view.findViewById(R.id.wiring_header);
            closeInst = (TextView) view.findViewById(R.id.close_inst);
            traitTV = (TextView) view.findViewById(R.id.trait_btn);
            trait_percent_linear = (RelativeLayout) view.findViewById(R.id.traitpercent_linear);
            initialTraitLayout = (RelativeLayout) view.findViewById(R.id.initialTraitLayout);
            traitTextView = (TextView) view.findViewById(R.id.traitTextView);
            initialTraitValue = (TextView) view.findViewById(R.id.initialTraitValue);
            instLayout = (LinearLayout) view.findViewById(R.id.inst_layout);
            wiringLayout = (LinearLayout) view.findViewById(R.id.wiring_layout);
            wiringScrollLayout = (ScrollView) view.findViewById(R.id.wiring_base_layout);
            relativeLayout1 = (RelativeLayout) view.findViewById(R.id.relativeLayout1);
            wiringIndex = 0;
            // Order matters here. getWiringStatements needs screenHeight and may start the timer.
            // init_New computes margins, including one read from traitTextView's text size.
            // displayCustomView uses semi_circle_width and circle_stroke. circleCustomView and
            // buttonsPosition use the margins. bringViewOnForeground then restacks the finished
            // views.
            getWiringStatements();
            init_New();
            displayCustomView();
            circleCustomView();
            buttonsPosition();
            bringViewOnForeground();
        } else {
            view = inflater.inflate(R.layout.add_trait_layout, null);
            appLinkBtn = (Button) view.findViewById(R.id.app_link);
            traitBtn = (Button) view.findViewById(R.id.trait_btn);
            customViewLayout = (LinearLayout) view.findViewById(R.id.customViewLayout);
            points = (TextView) view.findViewById(R.id.points);
            counselorMessage = (TextView) view.findViewById(R.id.counselor_message);
            // On the add-trait page the counselor message and the link button start hidden, and
            // the link button is also disabled.
            counselorMessage.setVisibility(View.INVISIBLE);
            appLinkBtn.setVisibility(View.INVISIBLE);
            appLinkBtn.setEnabled(false);
            displayCustomView();
        }
        // Listeners are attached only to views this page inflated. On page 0 habitBtn, storyBtn,
        // infoBtn and deleteBtn are never assigned and stay null.
        if (habitBtn != null) {
            habitBtn.setOnClickListener(new View.OnClickListener() {
                @SuppressLint({"ApplySharedPref", "SyntheticAccessor"})
                public void onClick(View v) {
                    if (SUICommon.firstRunForDay(mainActivity)) {
                        // Dimmed and disabled so a second tap cannot start another HabitsActivity
                        // while the first is launching.
                        habitBtn.setAlpha((float) 0.3);
                        habitBtn.setEnabled(false);
                        // commit writes synchronously, so the page position and action-screen flag
                        // are stored before HabitsActivity starts.
                        final SharedPreferences preferences = getActivity().getSharedPreferences("SCREEN_NO", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("page_pos", pagePos);
                        editor.putBoolean("is_action_screen", true);
                        editor.commit();

                        Intent intent = new Intent(mainActivity, HabitsActivity.class);
                        // If the trait lookup throws, the exception is only printed and the
                        // activity still starts, without these extras.
                        try {
                            intent.putExtra("traitId", userTraits.get(currentListPos).getTraitId());
                            intent.putExtra("synonymId", userTraits.get(currentListPos).getSynonymId());
                            intent.putExtra("initialValue", userTraits.get(currentListPos).getInitialVal());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mainActivity.startActivity(intent);
                    }else {
                        BillingManager.showSubscriptionAlert(mainActivity);
                    }


                }
            });
        }

        if (storyBtn != null) {
            storyBtn.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SyntheticAccessor")
                public void onClick(View v) {
                    //Check Subscription
                    if (SUICommon.firstRunForDay(mainActivity)) {
                        // Disabled while launching. onResume re-enables this button when the page
                        // comes back.
                        storyBtn.setAlpha((float) 0.3);
                        storyBtn.setEnabled(false);
                        try {
                            LifeTimestamp now = new LifeTimestamp();
                            // Stories are fetched as of the current timestamp; an empty list shows
                            // a notice instead of opening the story screen.
                            if (userTraits.get(currentListPos).getTraitStoryList(now).size() > 0) {
                                Intent intent = new Intent(mainActivity, TraitStoryActivity.class);
                                intent.putExtra("title", "Stories");
                                intent.putExtra("traitId", userTraits.get(currentListPos).getTraitId());
                                mainActivity.startActivity(intent);
                            } else {

                                final Dialog exit = new SingleButtonDialog(mainActivity, "Stories are not available for this trait.", false);
                                exit.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                                exit.setCancelable(false);
                                exit.show();
                                // No activity was started, so the button is restored right away
                                // rather than waiting for onResume.
                                storyBtn.setAlpha((float) 1.0);
                                storyBtn.setEnabled(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        BillingManager.showSubscriptionAlert(mainActivity);
                    }
                }
            });
        }

        if (infoBtn != null) {
            infoBtn.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SyntheticAccessor")
                public void onClick(View v) {
                    // The info-file count is computed before the check, so the lookup runs even
                    // when the subscription alert is shown.
                    boolean canProceed = SUICommon.firstRunForDay(mainActivity);
                    int infoFileCount = LifeUser.getIntroInfoFilenames(userTraits.get(currentListPos).getTraitId(), 2, fileList);
                    if (canProceed) {
                        infoBtn.setAlpha((float) 0.3);
                        infoBtn.setEnabled(false);
                        Intent intent;
                        // With no intro info files the trait's HTML page is shown. Otherwise the
                        // graphics screen is opened for this trait with isIntro false.
                        if (infoFileCount == 0) {
                            intent = new Intent(mainActivity, DisplayHtmlActivity.class);
                            try {
                                intent.putExtra("title", userTraits.get(currentListPos).getSynonymName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // This lookup sits outside the try block, so an exception here is not
                            // caught by the handler above.
                            intent.putExtra("fileName", userTraits.get(currentListPos).getTraitInfoFileName() + ".html");
                        } else {
                            intent = new Intent(mainActivity, DisplayInfoGraphicsActivity.class);
                            intent.putExtra("traitId", userTraits.get(currentListPos).getTraitId());
                            intent.putExtra("isIntro", false);
                            try {
                                intent.putExtra("title", userTraits.get(currentListPos).getSynonymName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        mainActivity.startActivity(intent);
                    } else {
                        BillingManager.showSubscriptionAlert(mainActivity);
                    }

                }
            });
        }

        if (deleteBtn != null) {
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SyntheticAccessor")
                public void onClick(View v) {
                    // Delete uses SUICommon.canIProceed rather than firstRunForDay, as the wiring
                    // panel does.
                    if (SUICommon.canIProceed(mainActivity)) {
                        deleteBtn.setAlpha((float) 0.3);
                        deleteBtn.setEnabled(false);
                        Intent deleteIntent = new Intent(mainActivity, SelectedHabitActivity.class);
                        // The isDelete flag plus the trait's initial, current and competency
                        // values travel to SelectedHabitActivity for the delete flow.
                        deleteIntent.putExtra("isDelete", true);

                        try {
                            deleteIntent.putExtra("traitId", userTraits.get(currentListPos).getTraitId());
                            deleteIntent.putExtra("synonymId", userTraits.get(currentListPos).getSynonymId());
                            deleteIntent.putExtra("initialValue", userTraits.get(currentListPos).getInitialVal());
                            deleteIntent.putExtra("currentValue", userTraits.get(currentListPos).getCurrentVal());
                            deleteIntent.putExtra("competencyInitialValue", userTraits.get(currentListPos).getCompetencyInitialVal());
                            deleteIntent.putExtra("competencyCurrentValue", userTraits.get(currentListPos).getCompetencyCurrentVal());
                            deleteIntent.putExtra("competencyName", userTraits.get(currentListPos).getCompetencyName());
                            deleteIntent.putExtra("traitName", userTraits.get(currentListPos).getTraitName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Started for a result, so returning from the delete screen runs
                        // onActivityResult and rebuilds the menu activity.
                        startActivityForResult(deleteIntent, SUICommon.REFRESH_TRAIT);
                    }else {
                        BillingManager.showSubscriptionAlert(mainActivity);
                    }
                }
            });
        }

        // Only the add-trait page has traitBtn assigned; on trait pages it is null.
        if (pagePos == 0) {
            traitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addNewTrait();
                }
            });
        }

        if (appLinkBtn != null) {
            appLinkBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opens the programs overview page with ACTION_VIEW. The button was made
                    // invisible and disabled when the view was built.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.programs.example/development-programs-overview.php"));
                    startActivity(intent);
                }
            });
        }

        // The panel only reacts when the trait has at least one wiring statement. wiringLayout is
        // null on page 0, so that page skips this block.
        if (wiringLayout != null && wiringList.size() > 0) {
            wiringLayout.setOnClickListener(new View.OnClickListener() {
                @SuppressLint({"SetTextI18n", "SyntheticAccessor"})
                public void onClick(View v) {
                    if (SUICommon.canIProceed(mainActivity)) {
                        // Only a collapsed panel expands. A tap while it is already expanded does
                        // nothing until closeInst collapses it.
                        if (isExpand) {
                            isExpand = false;
                            instLayout.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The bottom section switches to wrap-content height, so the expanded
                            // list sets its size instead of the fixed bottom_layout_height.
                            bottomLayout.setLayoutParams(rl1);
                            // The rotation timer is stopped so its ticks do not overwrite the full
                            // statement list shown below. displayWiringStat starts a new one on
                            // collapse.
                            if (timer != null) {
                                timer.cancel();
                            }
                            // Set to false while expanded; collapseWiringPanel sets it back to
                            // true.
                            mainActivity.isExit = false;
                            relativeLayout1.setVisibility(View.GONE);
                            rewiringStat.setVisibility(View.VISIBLE);
                            rewiringHeader.setVisibility(View.VISIBLE);
                            rl1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            wiringScrollLayout.setLayoutParams(rl1);
                            FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            wiringLayout.setLayoutParams(fl1);
                            wiringLayout.setPadding(0, 0, 0, 10);
                            // Both views are cleared first because append would otherwise add to
                            // the single statement or an earlier listing.
                            wiringStat.setText("");
                            rewiringStat.setText("");
                            wiringHeader.setText("Wiring Statements");
                            int listLen = wiringList.size();
                            // Each statement is followed by a blank line. For example, two
                            // statements produce "A\n\nB\n\n".
                            for (int i = 0; i < listLen; i++)
                                wiringStat.append(wiringList.get(i) + "\n\n");
                            listLen = rewiringList.size();
                            for (int i = 0; i < listLen; i++)
                                rewiringStat.append(rewiringList.get(i) + "\n\n");

                        }
                    } else {
                        BillingManager.showSubscriptionAlert(mainActivity);
                    }
                }
            });

            closeInst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing also rebuilds the layout geometry and custom views; see
                    // collapseWiringPanel.
                    collapseWiringPanel();
                }
            });
        }

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled so no further ticks call setText on this fragment's views after it is
        // destroyed.
        if(timer!=null)
        {
            timer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the flag is reset and the views stay as they are, so the next tap after returning
        // runs the expand steps again.
        isExpand = true;
    }

    /**
     * Undoes the expand step. It restores visibility, resizes the wiring area to its collapsed
     * height and restarts rotation through displayWiringStat, then recomputes the geometry and
     * recreates the custom views.
     */
    protected void collapseWiringPanel() {
        mainActivity.isExit = true;
        isExpand = true;
        instLayout.setVisibility(View.INVISIBLE);
        relativeLayout1.setVisibility(View.VISIBLE);
        rewiringStat.setVisibility(View.GONE);
        rewiringHeader.setVisibility(View.GONE);
        displayWiringStat();
        init_New();
        // The old custom views are removed before displayCustomView and circleCustomView add new
        // ones; otherwise each collapse would stack another copy in the containers.
        customTraitLayout.removeView(customTraitView);
        customTraitCircle.removeView(customTraitCircleView);
        displayCustomView();
        circleCustomView();
        buttonsPosition();
        bringViewOnForeground();
    }

    /**
     * Rotates the statement shown in the collapsed panel. Built with 15 minutes total and a
     * 5-second interval, so it ticks at most about 180 times and then stops, because onFinish does
     * nothing.
     */
    class MyCustomCountDownTimer extends CountDownTimer {
        FragmentHomeScreen fragment;

        public MyCustomCountDownTimer(FragmentHomeScreen fragmentHomeScreen, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.fragment = fragmentHomeScreen;
        }

        @Override
        public void onFinish() {

        }

        @SuppressLint("SyntheticAccessor")
        @Override
        public void onTick(long millisUntilFinished) {
            // With an empty list there is nothing to show, and wiringIndex is left unchanged.
            if (wiringList.size() > 0) {
                wiringIndex++;
                // Wraps to the start. With 3 statements the index goes from 2 to 3 and is reset to
                // 0.
                if (wiringIndex == wiringList.size()) {
                    wiringIndex = 0;
                }
                // The index is bounded by wiringList's size but also used on rewiringList, so the
                // rewiring branch relies on rewiringList having at least as many entries.
                if (daysCount < SUICommon.WIRING_DAYS_COUNT) {
                    fragment.wiringStat.setText(fragment.wiringList.get(wiringIndex));
                } else {
                    fragment.wiringStat.setText(fragment.rewiringList.get(wiringIndex));
                }
            }
        }
    }

    /**
     * Refreshes the data and view state each time the page becomes active. mainActivity is first
     * assigned here, so the click handlers and collapseWiringPanel, which all use it, rely on
     * onResume having run.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onResume() {
        super.onResume();
        lifeUserObj = new LifeUser();
        // Starts a timer only when none exists and wiring statements were loaded. wiringList stays
        // null on page 0, so that page never gets a timer.
        if(timer==null&&(wiringList!=null))
        {
            timer = new MyCustomCountDownTimer(FragmentHomeScreen.this, 15 * 60 * 1000, 5 * 1000);
            timer.start();
        }
        try {
            // Stats are updated before the trait list is reloaded, so the values shown below come
            // from the updated stats.
            LifeEquation.updateStats();
            if (userTraits != null)
                userTraits.clear();
            userTraits = lifeUserObj.getTraitList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainActivity = (MainActivity) getActivity();
        if (pagePos > 0) {
            // The trait view's values are replaced in place and invalidated, so the arc redraws
            // without being recreated.
            customTraitView.canDraw = true;
            customTraitView.initialVal = (int) userTraits.get(currentListPos).getInitialVal();
            customTraitView.progressVal = userTraits.get(currentListPos).getCurrentVal();
            customTraitView.invalidate();
            customTraitCircleView.canDraw = true;
            customTraitCircleView.invalidate();
            storyBtn.setAlpha((float) 1.0);
            storyBtn.setEnabled(true);
            initialTraitValue.setText("" + userTraits.get(currentListPos).getInitialVal());
            traitTextView.setText(userTraits.get(currentListPos).getTraitName());
        } else {
            // The add-trait page's view is kept blank, with drawing off and both values zero.
            customTraitView.canDraw = false;
            customTraitView.initialVal = 0;
            customTraitView.progressVal = 0;
            customTraitView.invalidate();
        }

        int size = userTraits.size();
        if (size != 0) {
            // Global flag telling other screens whether the user has any trait at all.
            SUICommon.TRAIT_SELECTED = true;
            try {
                if (currentListPos != -1) {
                    String competencyName = userTraits.get(currentListPos).getCompetencyName();
                    double customProgressValue = userTraits.get(currentListPos).getCurrentVal();
                    // Current value with one decimal, for example 3.456 is shown as "3.5". The
                    // default locale sets the decimal separator.
                    traitTV.setText(String.format("%.1f", customProgressValue));
                    // Overrides the text set above with the value cast to int, which truncates:
                    // 4.8 shows as "4".
                    initialTraitValue.setText("" + (int) (userTraits.get(currentListPos).getInitialVal()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SUICommon.TRAIT_SELECTED = false;
        }

        LifeLiteral.CONTEXT = mainActivity;
        // On the very first run the flag is cleared and the inactive check is skipped. Every later
        // resume runs the check.
        if (SubsSharedPreferences.getFirstRun(mainActivity)) {
            SubsSharedPreferences.setFirstRun(mainActivity, false);
        } else {
            if(!SUICommon.firstRunForDay(mainActivity)) {
                // Only trait pages have the wiring views. The panel is turned red, disabled and
                // relabelled, and the rotation timer is stopped so it cannot replace the notice.
                if(wiringScrollLayout!=null) {
                    wiringScrollLayout.setBackgroundColor(Color.parseColor("#b30000"));
                    wiringScrollLayout.setEnabled(false);
                    wiringLayout.setEnabled(false);
                    wiringHeader.setText("Subscription Expired");
                    wiringStat.setText("Your subscription is inactive");
                    if(timer!=null)
                    {
                        timer.cancel();
                    }
                }
            }
        }
    }

    /**
     * Builds a LifeTrait for this page's trait and loads both statement lists. currentListPos must
     * already be a valid index, so this runs only on trait pages.
     */
    private void getWiringStatements() {
        lifeTraitObj = new LifeTrait(userTraits.get(currentListPos).getTraitId(), userTraits.get(currentListPos).getSynonymId(), (float) userTraits.get(currentListPos).getInitialVal());
        wiringList = lifeTraitObj.getWiringStatements();
        rewiringList = lifeTraitObj.getRewiringStatements();
        // The wiring area is hidden only when the list is empty and the check passes. If the check
        // fails the area stays visible, and displayWiringStat then just sizes it and skips text
        // and timer.
        if (wiringList.size() == 0 && SUICommon.firstRunForDay(getActivity())) {
            Common.logActivity("jordan fragmentHomeScreen can i proceed");
            wiringLayout.setVisibility(View.GONE);
            wiringScrollLayout.setVisibility(View.INVISIBLE);
            instLayout.setVisibility(View.INVISIBLE);
        }
        // Visibility decides whether the collapsed panel is sized and its first statement shown.
        if (wiringLayout.getVisibility() == View.VISIBLE) {
            displayWiringStat();
        }
    }

    /**
     * Lays out the collapsed wiring area, works out daysCount, shows the statement at wiringIndex
     * and restarts rotation.
     */
    @SuppressLint("SetTextI18n")
    private void displayWiringStat() {
        // Both heights are 14% of the screen height, so a 2000 px screen gives 280 px.
        wiringScrollHeight = (int) (0.14 * screenHeight);
        wiringStatheight = (int) (0.14 * screenHeight);
        RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wiringScrollHeight);
        rl1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        wiringScrollLayout.setLayoutParams(rl1);
        FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wiringStatheight);
        fl1.gravity = Gravity.TOP;
        wiringLayout.setLayoutParams(fl1);
        // elapsed whole days since the trait was started
        daysCount = (int) ((new LifeTimestamp().getTimeInMillis() - lifeTraitObj.getStartTimestamp().getTimeInMillis()) / 86400000L);
        if (wiringList.size() > 0) {
            // Rewiring text is chosen here only once daysCount is greater than
            // SUICommon.WIRING_DAYS_COUNT.
            if (daysCount > SUICommon.WIRING_DAYS_COUNT) {
                wiringHeader.setText("Rewiring Statement");
                wiringStat.setText(rewiringList.get(wiringIndex));
            } else {
                wiringHeader.setText("Wiring Statement");
                wiringStat.setText(wiringList.get(wiringIndex));
            }
            // Any running timer is cancelled before a new one starts, so repeated collapses leave
            // only one timer ticking.
            if (timer != null) {
                timer.cancel();
            }
            timer = new MyCustomCountDownTimer(FragmentHomeScreen.this, 15 * 60 * 1000, 5 * 1000);
            timer.start();
        }
    }

    /**
     * Creates the circle view in a square container about twice the trait circle's base radius.
     * For a 1080 px width, 1080 / 3.5 * 2 = 617 px, placed at init_New's trait circle margins.
     */
    private void circleCustomView() {
        customViewWidth = (int) ((screenWidth / 3.5f) * 2);
        customTraitCircleView = new CustomCircleView(getActivity());
        RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(customViewWidth, customViewWidth);
        rl1.leftMargin = trait_circle_x_margin;
        rl1.topMargin = trait_circle_y_margin;
        customTraitCircle.setLayoutParams(rl1);
        customTraitCircle.addView(customTraitCircleView);
    }

    @SuppressLint({"SetTextI18n", "ApplySharedPref"})
    private void displayCustomView() {
        DisplayMetrics dm = getActivity().getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        if (pagePos == 0) {
            // Page 0 uses 65% of the width, so a 1080 px screen gives a 702 px square centred in
            // its parent.
            customViewWidth = (int) (screenWidth * 0.65);
            canDraw = false;
            customTraitView = new CustomTraitView(getActivity().getBaseContext(), 0.0, 0.0, canDraw, 0);
            RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(customViewWidth, customViewWidth);
            rl1.addRule(RelativeLayout.CENTER_IN_PARENT);
            LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(customViewWidth, customViewWidth);
            ll1.gravity = Gravity.CENTER;
            customViewLayout.setLayoutParams(rl1);
            customViewLayout.addView(customTraitView, ll1);
        } else {
            customViewWidth = semi_circle_width;
            canDraw = true;
            // The trait's initial and current values seed the view, and circle_stroke from
            // init_New sets its stroke.
            customTraitView = new CustomTraitView(getActivity().getBaseContext(), userTraits.get(currentListPos).getInitialVal(), userTraits.get(currentListPos).getCurrentVal(), canDraw, circle_stroke);
            RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl1.topMargin = traitTextView_y_margin;
            rl1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rl1.addRule(RelativeLayout.END_OF);
            traitTextView.setLayoutParams(rl1);
            initialTraitValue.setText("" + userTraits.get(currentListPos).getInitialVal());
            traitTextView.setText(userTraits.get(currentListPos).getTraitName());
            // The selected trait's name is stored with a synchronous commit each time the trait
            // page is built.
            SharedPreferences preferences = getActivity().getSharedPreferences("SELECTED_TRAIT", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("selectedTrait", userTraits.get(currentListPos).getTraitName());
            editor.commit();
            // The square container is the enlarged semicircle diameter, offset so it stays
            // concentric with the trait circle.
            rl1 = new RelativeLayout.LayoutParams(customViewWidth, customViewWidth);
            rl1.leftMargin = trait_semi_circle_x_margin;
            rl1.topMargin = trait_semi_circle_y_margin;
            customTraitLayout.setLayoutParams(rl1);
            customTraitLayout.addView(customTraitView);
        }
    }

    /**
     * Reads the display size in pixels; every layout fraction in init_New and displayWiringStat is
     * based on these two values.
     */
    private void getScreenSize() {
        DisplayMetrics dm = getActivity().getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * The top section takes top_layout_height and sits above the bottom section, which fills the
     * rest. Each button is a square of side twice button_circle_radius, placed at the margins from
     * init_New.
     */
    private void buttonsPosition() {
        RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, top_layout_height);
        rl1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rl1.addRule(RelativeLayout.ABOVE, R.id.bottomLayout);
        relativeLayout1.setLayoutParams(rl1);

        rl1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottom_layout_height);
        rl1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(rl1);

        rl1 = new RelativeLayout.LayoutParams(button_circle_radius * 2, button_circle_radius * 2);
        rl1.leftMargin = info_x_margin;
        rl1.topMargin = info_y_margin;
        infoBtn.setLayoutParams(rl1);

        rl1 = new RelativeLayout.LayoutParams(button_circle_radius * 2, button_circle_radius * 2);
        rl1.leftMargin = delete_x_margin;
        rl1.topMargin = delete_y_margin;
        deleteBtn.setLayoutParams(rl1);

        rl1 = new RelativeLayout.LayoutParams(button_circle_radius * 2, button_circle_radius * 2);
        rl1.leftMargin = actions_x_margin;
        rl1.topMargin = actions_y_margin;
        habitBtn.setLayoutParams(rl1);

        rl1 = new RelativeLayout.LayoutParams(button_circle_radius * 2, button_circle_radius * 2);
        rl1.leftMargin = story_x_margin;
        rl1.topMargin = story_y_margin;
        storyBtn.setLayoutParams(rl1);
    }

    /**
     * Turns the screen size into pixel positions. With a 1080x2000 screen: button radius 91, top
     * offset 168, info center (150, 1274), actions (360, 1522), delete (930, 1274), story (720,
     * 1522), top height 1716 and bottom height 284.
     */
    private void init_New() {

        button_circle_radius = (int) (screenWidth / 11.8f);
        top_layout_y_position = (int) (0.084 * screenHeight);
        info_center_x_position = (int) (screenWidth / 7.2f);
        info_center_y_position = (int) (screenHeight / 1.569f);
        actions_center_x_position = (int) (screenWidth / 3.0f);
        actions_center_y_position = (int) (screenHeight / 1.314f);
        delete_center_x_position = (int) (screenWidth / 1.161f);
        delete_center_y_position = info_center_y_position;
        story_center_x_position = (int) (screenWidth / 1.500f);
        story_center_y_position = actions_center_y_position;
        margin_between_circle = (int) (actions_center_x_position * 0.1363f);
        button_circle_width = (int) (button_circle_radius * 2.0f);
        circle_stroke = (int) (actions_center_x_position * 0.0909);
        top_layout_height = (int) (0.858f * screenHeight);
        bottom_layout_height = screenHeight - top_layout_height;

        // Center minus radius gives the button's top-left corner. The y value also drops
        // top_layout_y_position, so info becomes (59, 1274 - 168 - 91 = 1015).
        info_x_margin = info_center_x_position - button_circle_radius;
        info_y_margin = info_center_y_position - top_layout_y_position - button_circle_radius;

        delete_x_margin = delete_center_x_position - button_circle_radius;
        delete_y_margin = delete_center_y_position - top_layout_y_position - button_circle_radius;

        actions_x_margin = actions_center_x_position - button_circle_radius;
        actions_y_margin = actions_center_y_position - top_layout_y_position - button_circle_radius;

        story_x_margin = story_center_x_position - button_circle_radius;
        story_y_margin = story_center_y_position - top_layout_y_position - button_circle_radius;

        // These values, not the ones set above from actions_center_x_position, are the ones used
        // afterwards. For a 1080 px width: radius 308, gap 41 and stroke 27.
        semi_circle_radius = (int) (screenWidth / 3.5f);
        margin_between_circle = (int) (semi_circle_radius * 0.1363f);
        circle_stroke = (int) (semi_circle_radius * 0.0909);

        // The trait circle is centred horizontally at 2/5.6 of the top section height: (540, 612)
        // for the example, giving margins (232, 304).
        trait_circle_center_x_position = (int) (screenWidth / 2.0f);
        trait_circle_center_y_position = (int) (top_layout_height / 2.8f);

        trait_circle_x_margin = trait_circle_center_x_position - semi_circle_radius;
        trait_circle_y_margin = trait_circle_center_y_position - semi_circle_radius;

        // The semicircle radius grows by the gap plus half the stroke, 308 + 41 + 13 = 362, so it
        // surrounds the trait circle; the width is 724.
        semi_circle_radius += margin_between_circle + (circle_stroke / 2);
        semi_circle_width = semi_circle_radius * 2;

        // The margins shrink by the same amount to keep both circles concentric: 232 - 54 = 178,
        // and 178 + 362 = 540, the same center.
        trait_semi_circle_x_margin = trait_circle_x_margin - margin_between_circle - (circle_stroke / 2);
        trait_semi_circle_y_margin = trait_circle_y_margin - margin_between_circle - (circle_stroke / 2);
        // Places the trait name above the semicircle by its stroke and text size. With a 40 px
        // text size that is 250 - 27 - 40 = 183. traitTextView must already be inflated.
        traitTextView_y_margin = trait_semi_circle_y_margin - circle_stroke - (int) (traitTextView.getTextSize());
    }

    /**
     * bringToFront moves each view to the end of its parent's child list so it draws above its
     * siblings, including the trait view added later. invalidate requests the redraw.
     */
    private void bringViewOnForeground() {
        customTraitCircle.bringToFront();
        customTraitCircle.invalidate();
        trait_percent_linear.bringToFront();
        trait_percent_linear.invalidate();
        initialTraitLayout.bringToFront();
        initialTraitLayout.invalidate();
    }
}
