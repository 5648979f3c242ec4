/*
 * A message dialog with one button, shared by many screens. Each constructor stores the message,
 * the calling screen and flags; onCreate uses these to pick the title and onClick uses them to
 * decide what the button does. onCreate applies its title rules in a fixed order, so a later
 * matching rule replaces the text an earlier one set. onClick checks the log-paging path first,
 * then the flag chain, then the exact runtime class of the stored activity. After whichever branch
 * runs, it clears SUICommon.alertDialog, connects the Google API client if one is set, and
 * dismisses. The flags are set only through constructors, but the screen fields are public and can
 * be assigned directly.
 */
package com.dralera.dharmalife.science.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dralera.dharmalife.science.DHSuccessChangingBiasActivity;
import com.dralera.dharmalife.science.DHSuccessCreativityDiverseConceptActivity;
import com.dralera.dharmalife.science.HabitsActivity;
import com.dralera.dharmalife.science.JournalBiasActivity;
import com.dralera.dharmalife.science.JournalViewControllerActivity;
import com.dralera.dharmalife.science.JournalWeighingActivity;
import com.dralera.dharmalife.science.LogActivity;
import com.dralera.dharmalife.science.LoginActivity;
import com.dralera.dharmalife.science.MainActivity;
import com.dralera.dharmalife.science.MindActionEmptinessRecollectActivity;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.RateCompetancyActivity;
import com.dralera.dharmalife.science.RealWorldRecordChallengingActivity;
import com.dralera.dharmalife.science.RealWorldRecordDocumentActivity;
import com.dralera.dharmalife.science.RealWorldRecordEasyActivity;
import com.dralera.dharmalife.science.RealWorldRecordIntermediateActivity;
import com.dralera.dharmalife.science.RealWorldReflectHomeActivity;
import com.dralera.dharmalife.science.RealWorldReflectScenarioList;
import com.dralera.dharmalife.science.RealWorldRemindChallengingActivity;
import com.dralera.dharmalife.science.RealWorldRemindEasyActivity;
import com.dralera.dharmalife.science.RealWorldRemindIntermediateActivity;
import com.dralera.dharmalife.science.RecollectActivity;
import com.dralera.dharmalife.science.RecollectStatementActivity;
import com.dralera.dharmalife.science.RestoreDbData;
import com.dralera.dharmalife.science.SubscriptionActivity;
import com.dralera.dharmalife.science.TriggeredItemListActivity;
import com.dralera.dharmalife.science.WeighedTriggeredListActivity;
import com.dralera.dharmalife.science.games.AppSelectionActionActivity;
import com.dralera.dharmalife.science.games.ClipboardActivity;
import com.dralera.dharmalife.science.games.ConstructActionActivity;
import com.dralera.dharmalife.science.games.CreateLevelNewAttributesActivity;
import com.dralera.dharmalife.science.games.CreateLevelNewSituationActivity;
import com.dralera.dharmalife.science.games.EditSituationActivity;
import com.dralera.dharmalife.science.games.EspressoActionActivity;
import com.dralera.dharmalife.science.games.WeighingScaleActionActivity;
import com.dralera.dharmalife.science.subscriptions.SubsSharedPreferences;
import com.google.android.gms.common.api.GoogleApiClient;

import dharma.common.SUICommon;

/**
 * Every constructor calls a Dialog super constructor with a screen or context, so the dialog is
 * tied to that window. The rest of each constructor only copies arguments into fields that
 * onCreate and onClick read later.
 */
public class SingleButtonDialog extends Dialog implements View.OnClickListener {

    /**
     * Bound in onCreate, so they are null until the dialog is first shown.
     */
    private TextView title, textView;
    private TextView okButton;
    public Dialog dialog;
    public HabitsActivity habitsActivity;
    public JournalViewControllerActivity journalActivity;
    public DHSuccessChangingBiasActivity dhChangingBiasActivity;
    /**
     * No constructor assigns it. When something else sets it, onClick calls connect() on it after
     * the button is pressed.
     */
    GoogleApiClient googleApiClient;
    /**
     * Shown as the dialog body. When isFromSubscription is true, onCreate also searches it for
     * "subscription", so it must be non-null in that case.
     */
    private final String message;
    /**
     * Defaults to an empty string so the equalsIgnoreCase and contains checks in onCreate still
     * work when a constructor passes no title.
     */
    private String titleTxt = "";
    /**
     * In onClick, this finishes the stored activity on its own, or restarts MainActivity first
     * when isKillActivity is also true.
     */
    private boolean isFromInternet = false;
    private boolean isKillActivity = false;
    private boolean isComcompetencyActivity = false;
    /**
     * Only the LogActivity constructor sets this, together with viewPager, position and
     * logActivity, which the paging branch in onClick needs.
     */
    private  boolean isLogActivity;
    /**
     * Index of the page shown when the dialog opens; pressing the button moves the pager to
     * position + 1.
     */
    public  int position;
    /**
     * If either this or oneYearOnClick is true, the title becomes "Warning!!" and the restore-data
     * title rule is skipped.
     */
    public  boolean oneMonthOnClick;
    public  boolean oneYearOnClick;
    public boolean isFromSubscription;
    private final boolean isConstructActivity = false;
    public int actionId;
    public int traitId;
    /**
     * Used for the class checks, startActivity and finish in onCreate and onClick. The
     * constructors that store their screen in a dedicated field leave this null. When their flag
     * is true, it routes onClick before any activity.getClass() check runs.
     */
    public Activity activity;
    public RateCompetancyActivity competencyActivity;
    public LogActivity logActivity;
    public RecollectStatementActivity recollectStatementActivity;
    ViewPager viewPager;
    /**
     * Each of these four flags only makes onClick dismiss the dialog.
     */
    boolean isFromClipboard;
    boolean isFromCreativity;
    boolean isFromChangingBias;
    boolean isFromAppSelection;
    public  AppSelectionActionActivity appSelectionActionActivity;
    public  ClipboardActivity  notePadSelectionGameActivity;
    public TriggeredItemListActivity triggeredItemListActivity;
    public WeighedTriggeredListActivity weighedTriggeredListActivity;
    /**
     * Set by five constructors: journal view, journal weighing, journal bias, triggered list and
     * weighed triggered list. When true, the button only dismisses the dialog.
     */
    public boolean isFromJournal;
    /**
     * When true, onCreate sets the title to "Information" after every earlier title rule, and
     * onClick does nothing beyond the common dismiss.
     */
    private boolean isFromHabits;
    public JournalWeighingActivity journalWeighingActivity;
    @SuppressLint("UnknownNullness")
    public JournalBiasActivity journalBiasActivity;
    /**
     * The title divider is hidden whenever the title itself is hidden.
     */
    View titleDivider, bottomDivider;

    /**
     * When true, onCreate picks its title from the static purchase and restore flags. The button
     * then marks first run as done and restarts MainActivity.
     */
    private boolean isFromRestoreDb;


    /**
     * The dialog is built from context, but navigation and finish use activity. With
     * isFromSubscription true, the button restarts MainActivity.
     */
    public SingleButtonDialog(Activity activity, Context context, String message, boolean isFromSubscription) {

        super(context);
        this.isFromSubscription = isFromSubscription;
        this.message = message;
        this.activity =activity;

    }
    /**
     * A titleTxt of "Try Again", in any letter case, makes onCreate use that title whatever the
     * screen is.
     */
    public SingleButtonDialog(Activity activity, String message, String titleTxt, boolean isFromInternet) {

        super(activity);
        this.activity =activity;
        this.message = message;
        this.titleTxt = titleTxt;
        this.isFromInternet = isFromInternet;

    }
    public SingleButtonDialog(Activity activity, String message, boolean isFromInternet) {

        super(activity);
        this.activity =activity;
        this.message = message;
        this.isFromInternet = isFromInternet;

    }
    public SingleButtonDialog(MindActionEmptinessRecollectActivity activity, String message) {

        // Stores only the screen and message, so onClick goes straight to the class checks. No
        // branch there matches this screen type, so the button only reaches the common dismiss.
        super(activity);
        this.activity =activity;
        this.message = message;

    }
    /**
     * Only this constructor sets isFromRestoreDb.
     */
    public SingleButtonDialog(RestoreDbData activity, String message, boolean isFromRestoreDb) {
        super(activity);
        this.activity =activity;
        this.message = message;
        this.isFromRestoreDb = isFromRestoreDb;
    }
    public SingleButtonDialog(WeighingScaleActionActivity activity, String message) {

        super(activity);
        this.activity =activity;
        this.message = message;

    }
    public SingleButtonDialog(ConstructActionActivity activity, String message) {

        super(activity);
        this.activity =activity;
        this.message = message;

    }
    public SingleButtonDialog(EspressoActionActivity activity, String message) {

        super(activity);
        this.activity =activity;
        this.message = message;

    }
    public SingleButtonDialog(RateCompetancyActivity competencyActivity, String message, boolean isComcompetencyActivity) {

        // The screen goes into competencyActivity, not activity, so none of the class-based title
        // rules apply. The flag alone decides the button action.
        super(competencyActivity);
        this.competencyActivity =competencyActivity;
        this.message = message;
        this.isComcompetencyActivity = isComcompetencyActivity;

    }
    public SingleButtonDialog(JournalViewControllerActivity journalActivity, String message, boolean isFromJournal) {

        // With isFromJournal true, onClick dismisses before reaching any check that needs
        // activity.
        super(journalActivity);
        this.journalActivity =journalActivity;
        this.message = message;
        this.isFromJournal = isFromJournal;

    }
    public SingleButtonDialog(DHSuccessChangingBiasActivity dhChangingBiasActivity, String message,boolean isFromChangingBias) {

        super(dhChangingBiasActivity);
        this.dhChangingBiasActivity = dhChangingBiasActivity;
        this.message = message;
        this.isFromChangingBias = isFromChangingBias;

    }
    /**
     * Neither activity nor a dedicated field receives the screen. Only the message and the flag
     * are kept.
     */
    public SingleButtonDialog(DHSuccessCreativityDiverseConceptActivity activity, String message,boolean isFromCreativity) {

        super(activity);
        this.message = message;
        this.isFromCreativity = isFromCreativity;

    }
    /**
     * Because activity is exactly HabitsActivity, the title becomes the delete question. If
     * titleTxt contains "Sorry" (case-sensitive), titleTxt is used instead.
     */
    public SingleButtonDialog(HabitsActivity activity, String message, String titleTxt) {

        super(activity);
        this.activity =activity;
        this.message = message;
        this.titleTxt = titleTxt;

    }
    /**
     * Stores the screen in activity, so the HabitsActivity title rule runs first. When
     * isFromHabits is true, "Information" then replaces it.
     */
    public SingleButtonDialog(@SuppressLint("UnknownNullness") HabitsActivity activity, String message, int traitId, int actionId, boolean isFromHabits) {

        super(activity);
        this.activity =activity;
        this.message = message;
        this.traitId = traitId;
        this.actionId = actionId;
        this.isFromHabits = isFromHabits;

    }
    public SingleButtonDialog(HabitsActivity activity, String message) {

        super(activity);
        this.activity =activity;
        this.message = message;

    }
    public SingleButtonDialog(HabitsActivity habitsActivity, int traitId, int actionId, boolean isFromHabits, String message) {

        // Unlike the other HabitsActivity constructors, this one stores the screen in
        // habitsActivity, so the class-based Habits title rule never fires. Only the isFromHabits
        // flag can set the title.
        super(habitsActivity);
        this.habitsActivity =habitsActivity;
        this.traitId = traitId;
        this.actionId = actionId;
        this.message = message;
        this.isFromHabits = isFromHabits;
    }
    public SingleButtonDialog(JournalWeighingActivity journalWeighingActivity, String message, boolean isFromJournal) {

        // Routed by isFromJournal alone; activity stays null.
        super(journalWeighingActivity);
        this.journalWeighingActivity =journalWeighingActivity;
        this.message = message;
        this.isFromJournal = isFromJournal;

    }
    public SingleButtonDialog(JournalBiasActivity journalBiasActivity, @SuppressLint("UnknownNullness") String message, boolean isFromJournal) {

        super(journalBiasActivity);
        this.journalBiasActivity =journalBiasActivity;
        this.message = message;
        this.isFromJournal = isFromJournal;

    }
    public SingleButtonDialog(RecollectActivity activity, String message) {

        super(activity);
        this.activity =activity;
        this.message = message;

    }
    public  SingleButtonDialog(RecollectStatementActivity activity, String message) {

        super(activity);
        this.activity =activity;
        this.message = message;

    }
    /**
     * With both flags true, the button opens MainActivity and finishes this screen. With only
     * isFromInternet true, it just finishes the screen.
     */
    public SingleButtonDialog(Activity activity, String message, boolean isFromInternet, boolean isKillActivity) {

        super(activity);
        this.activity =activity;
        this.message = message;
        this.isFromInternet = isFromInternet;
        this.isKillActivity = isKillActivity;
    }
    /**
     * isKillActivity is stored, but onClick reads it only together with isFromInternet, which
     * stays false here. So this dialog only dismisses.
     */
    public SingleButtonDialog(AppSelectionActionActivity activity, String message, boolean isFromAppSelection, boolean isKillActivity) {

        super(activity);
        this.activity =activity;
        this.message = message;
        this.isFromAppSelection = isFromAppSelection;
        this.isKillActivity = isKillActivity;
    }
    public SingleButtonDialog(ClipboardActivity activity, String message, boolean isFromClipboard, boolean isKillActivity) {

        super(activity);
        this.activity =activity;
        this.message = message;
        this.isFromClipboard = isFromClipboard;
        this.isKillActivity = isKillActivity;

    }
    /**
     * Editing and creating-level screens get no title or title divider, and the button finishes
     * the screen.
     */
    public SingleButtonDialog(CreateLevelNewAttributesActivity activity, String message) {

        super(activity);
        this.activity =activity;
        this.message = message;

    }
    public SingleButtonDialog(EditSituationActivity activity, String message) {

        super(activity);
        this.activity =activity;
        this.message = message;

    }
    public SingleButtonDialog(CreateLevelNewSituationActivity activity, String message) {

        super(activity);
        this.activity =activity;
        this.message = message;

    }
    /**
     * Stores which plan button was pressed; either flag being true gives the "Warning!!" title.
     */
    public SingleButtonDialog(SubscriptionActivity activity, String message, boolean oneMonthOnClick, boolean oneYearOnClick) {

        super(activity);
        this.activity = activity;
        this.message = message;
        this.oneMonthOnClick = oneMonthOnClick;
        this.oneYearOnClick = oneYearOnClick;

    }
    /**
     * For the real-world screens, onClick decides by exact class. Reflect home and record document
     * dismiss, the scenario list finishes, and every remind and record level dismisses.
     */
    public SingleButtonDialog(RealWorldReflectHomeActivity activity, String message) {

        super(activity);
        this.activity =activity;
        this.message = message;
    }
    public SingleButtonDialog(RealWorldRecordEasyActivity activity, String message) {

        super(activity);
        this.activity =activity;
        this.message = message;
    }
    public SingleButtonDialog(RealWorldRecordIntermediateActivity activity, String message) {

        super(activity);
        this.activity =activity;
        this.message = message;
    }
    public SingleButtonDialog(RealWorldRecordChallengingActivity activity, String message) {

        super(activity);
        this.activity =activity;
        this.message = message;
    }

    public SingleButtonDialog(RealWorldRecordDocumentActivity activity, String message) {

        super(activity);
        this.activity =activity;
        this.message = message;
    }
    /**
     * The only real-world screen whose button finishes the activity instead of just dismissing.
     */
    public SingleButtonDialog(RealWorldReflectScenarioList activity, String message) {

        super(activity);
        this.activity =activity;
        this.message = message;
    }

    public SingleButtonDialog(RealWorldRemindEasyActivity activity, String message) {

        super(activity);
        this.activity =activity;
        this.message = message;
    }

    public SingleButtonDialog(RealWorldRemindIntermediateActivity activity, String message) {

        super(activity);
        this.activity =activity;
        this.message = message;
    }
    public SingleButtonDialog(RealWorldRemindChallengingActivity activity, String message) {

        super(activity);
        this.activity =activity;
        this.message = message;
    }

    public SingleButtonDialog(TriggeredItemListActivity triggeredItemListActivity, String message, boolean isFromJournal) {

        // Routed by isFromJournal like the journal screens; activity is left null.
        super(triggeredItemListActivity);
        this.triggeredItemListActivity = triggeredItemListActivity;
        this.message = message;
        this.isFromJournal = isFromJournal;
    }

    public SingleButtonDialog(WeighedTriggeredListActivity weighedTriggeredListActivity, String message, boolean isFromJournal) {
        super(weighedTriggeredListActivity);
        this.weighedTriggeredListActivity = weighedTriggeredListActivity;
        this.message = message;
        this.isFromJournal = isFromJournal;
    }

    public SingleButtonDialog(LogActivity activity, String message, boolean isLogActivity, ViewPager viewPager, int position) {
        // Uses logActivity rather than activity. isFromInternet is forced false so that
        // isLogActivity is the only path onClick takes.
        super(activity);

        this.logActivity = activity;
        this.message = message;
        this.isLogActivity = isLogActivity;
        this.viewPager = viewPager;
        this.position = position;
        this.isFromInternet = false;
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView, or Android throws. Removing
        // the title bar lets the layout's own title view act as the heading.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.one_btn_dialog);
        title = (TextView) findViewById(R.id.title);
        textView = findViewById(R.id.message);
        okButton = findViewById(R.id.positive_btn);
        titleDivider = findViewById(R.id.title_divider);
        bottomDivider = findViewById(R.id.divider2);

        // The message text is always centred, whatever alignment the layout sets.
        textView.setGravity(Gravity.CENTER);
        textView.setText(message);

        // The match is case-sensitive: "Your subscription expired" matches, but "Subscription
        // expired" does not.
        if(isFromSubscription && message.contains("subscription")){
            title.setText("Subscription");
        }

        // The plan-warning title takes priority over the restore-data rule because that rule sits
        // in the else branch.
        if (oneMonthOnClick || oneYearOnClick) {
            title.setText("Warning!!");
        } else {
            if (isFromRestoreDb) {
                // If either static status is true, the dialog shows only the message with no
                // heading; otherwise the title reads "Sorry!".
                if (MainActivity.PURCHASE_STATUS || RestoreDbData.RESTORE_STATUS) {
                    title.setVisibility(View.GONE);
                    titleDivider.setVisibility(View.GONE);
                } else {
                    title.setText("Sorry!");
                }
            }
        }


        // && binds tighter than ||, so this reads: activity is exactly LoginActivity, or titleTxt
        // equals "Try Again" in any case. The == class check does not match subclasses.
        if (activity != null && activity.getClass() == LoginActivity.class || titleTxt.equalsIgnoreCase("Try Again")) {
            title.setText("Try Again");
        }
        // For example, new SingleButtonDialog(habits, msg, "Sorry, no actions") gives the title
        // "Sorry, no actions". Any titleTxt without "Sorry" keeps the delete question.
        if (activity != null && activity.getClass() == HabitsActivity.class) {
            title.setText("Are You sure You want to delete actions");
            if (titleTxt.contains("Sorry")) {
                title.setText(titleTxt);
            }
        }

        if (activity != null && (activity.getClass() == EspressoActionActivity.class || activity.getClass() == WeighingScaleActionActivity.class)) {
            title.setText("Sorry");
        }

        // Runs after the screen-based rules, so it replaces any title they set.
        if (isFromHabits) {
            title.setText("Information");
        }

        // Runs last and hides the title view, so any text set above is not shown for these three
        // screens.
        if (activity != null && (activity.getClass() == EditSituationActivity.class || activity.getClass() == CreateLevelNewAttributesActivity.class || activity.getClass() == CreateLevelNewSituationActivity.class)) {
            title.setVisibility(View.GONE);
            titleDivider.setVisibility(View.GONE);
        }


        // Only the button has a click listener, so onClick's id check always matches unless the
        // listener is attached elsewhere.
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.positive_btn) {
            // The pager is disabled while it is moved to the next page by code, then re-enabled.
            // logActivity is told the new index. For example, position 2 moves to page 3 and
            // setPosition(3) is called.
            if (isLogActivity) {
                viewPager.setEnabled(false);
                viewPager.setCurrentItem(position + 1);
                logActivity.setPosition(position + 1);
                viewPager.setEnabled(true);
            } else {
                // This combined test must come before the plain isFromInternet test; otherwise
                // kill requests would only finish the screen and never reopen MainActivity.
                if (isFromInternet && isKillActivity) {
                    if (activity != null) {
                        // Starting MainActivity before finish() leaves the user on the main screen
                        // instead of whatever was below this one.
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else if (isFromInternet) {
                    if (activity != null) {
                        activity.finish();
                    }
                } else if (isFromSubscription) {
                    if (activity != null) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else if (isFromRestoreDb) {
                    if (activity != null) {
                        // First run is marked as done before going to MainActivity, so it is saved
                        // by the time the next screen starts.
                        SubsSharedPreferences.setFirstRun(activity, false);
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else if (isFromHabits) {
                    // only the dialog is dismissed below
                } else if (isFromAppSelection || isFromClipboard || isFromJournal || isFromChangingBias || isFromCreativity || isComcompetencyActivity) {
                    dismiss();
                } else if (activity.getClass() == EspressoActionActivity.class || activity.getClass() == WeighingScaleActionActivity.class) {
                    dismiss();
                } else if (activity.getClass() == EditSituationActivity.class || activity.getClass() == CreateLevelNewAttributesActivity.class || activity.getClass() == CreateLevelNewSituationActivity.class) {
                    // Finishes the editing screen; the dialog itself is closed by the dismiss
                    // after the chain.
                    activity.finish();
                } else if (activity.getClass() == RealWorldReflectHomeActivity.class || activity.getClass() == RealWorldRecordDocumentActivity.class) {
                    dismiss();
                } else if (activity.getClass() == RealWorldReflectScenarioList.class) {
                    activity.finish();
                } else if (activity.getClass() == RealWorldRemindEasyActivity.class || activity.getClass() == RealWorldRemindIntermediateActivity.class || activity.getClass() == RealWorldRemindChallengingActivity.class) {
                    dismiss();
                } else if (activity.getClass() == RealWorldRecordEasyActivity.class || activity.getClass() == RealWorldRecordIntermediateActivity.class || activity.getClass() == RealWorldRecordChallengingActivity.class) {
                    dismiss();
                } else if (activity.getClass() == RecollectActivity.class) {
                    activity.finish();
                } else if (activity.getClass() == RecollectStatementActivity.class) {
                    // Closes the dialog before finishing its host screen.
                    dismiss();
                    activity.finish();
                } else if (activity.getClass() == ConstructActionActivity.class) {
                    dismiss();
                }
            }

            // Cleared on every button press, whatever branch ran above.
            SUICommon.alertDialog = null;
            if (googleApiClient != null)
                googleApiClient.connect();

            // Dismisses for every branch, including those that only navigated or finished the
            // screen.
            dismiss();
        }
    }
}
