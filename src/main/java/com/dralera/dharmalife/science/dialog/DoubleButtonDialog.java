/*
 * Confirmation dialog with a cancel button and a confirm button whose title, labels and actions
 * depend on which constructor built it. Each constructor stores one host activity, the mode flags
 * it needs and that mode's data. onCreate reads the flags to choose the texts, and onClick reads
 * them again to pick the action: deferring a habit, deleting a scheduled event or log entry,
 * opening the backup or subscription screen, leaving a failed restore, or removing a list row.
 * Only the host field set by the chosen constructor is non-null, so an action branch must run with
 * a matching host.
 */
package com.dralera.dharmalife.science.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralera.database.LifeHabit;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.AddScheduleEventActivity;
import com.dralera.dharmalife.science.DHSuccessChangingBiasActivity;
import com.dralera.dharmalife.science.DHSuccessCreativityDiverseConceptActivity;
import com.dralera.dharmalife.science.GoogleDriveBackUpActivity;
import com.dralera.dharmalife.science.HabitsActivity;
import com.dralera.dharmalife.science.MainActivity;
import com.dralera.dharmalife.science.PhysicalLogActivity;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.RestoreDbData;
import com.dralera.dharmalife.science.SettingActivity;
import com.dralera.dharmalife.science.SubscriptionActivity;
import com.dralera.dharmalife.science.adapter.EventDoneAdapter;
import com.dralera.dharmalife.science.asyncTask.LogActionAsyncTask;
import com.dralera.dharmalife.science.customview.CustomDiverseSharedClass;
import com.dralera.dharmalife.science.notifications.NotificationUtil;
import com.dralera.dharmalife.science.subscriptions.SubsSharedPreferences;

import dharma.common.SUICommon;

import java.util.ArrayList;

@SuppressLint("SetTextI18n")
public class DoubleButtonDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Mode flags. In onCreate and in each onClick case the first true flag in that if-chain wins,
     * and the two methods test them in different orders.
     */
    boolean isRestore;
    boolean isBackup;
    boolean showDefer;
    boolean isScheduledEvent;
    boolean isListItem;
    boolean isHabitDeletion;
    boolean isConceptMode;
    boolean isLogEntry;
    boolean isSubscribe;
    boolean isPhysicalLog;
    /**
     * Marks the second, "are you sure you want to cancel" dialog of a failed restore; it stays
     * false for the three-argument RestoreDbData constructor.
     */
    boolean isRestoreConfirmed = false;
    boolean isConfirmYesNo;
    boolean isRestoreFailed;
    boolean showCustomTitle;
    private String message, title;
    private RestoreDbData restoreDbActivity;
    private MainActivity activity;
    private AddScheduleEventActivity eventActivity;
    private HabitsActivity habitActivity;
    private SettingActivity settingActivity;
    private PhysicalLogActivity logActivity;
    private TextView goalPoints, hint;
    private TextView titleView, messageView, cancelButton, deleteButton;
    private View divider, divider2, divider3;
    /**
     * Written under the key "Difference" in the FIRST_RUN preferences when the backup prompt is
     * cancelled.
     */
    private long backupDiff;
    // LifeHabit related elements
    private ArrayList<LifeHabit> userHabits;
    /**
     * In physical-log mode habitId holds the id passed to LogActionAsyncTask instead of a habit
     * id.
     */
    private int  actionId, habitId;
    int logCategory;
    int logSubType;
    int logQuantity;
    int logUnit;
    LinearLayout emptyLayout;
    Button  addButton, secondaryButton;
    View rowView;
    /**
     * Backing list and row position for list-item mode; itemIndex must still be a valid index when
     * Delete is pressed.
     */
    ArrayList<CustomDiverseSharedClass> items;
    int itemIndex;

    /**
     * Concept mode keeps the concept list and a separate list of texts; both are changed on
     * Delete.
     */
    ArrayList<CustomDiverseSharedClass> concepts;
    int conceptIndex;
    DHSuccessCreativityDiverseConceptActivity creativityActivity;
    ArrayList<String> conceptTexts;

    int eventId;
    /**
     * Scheduled-event deletion: eventText becomes the title and eventIndex is the id passed to
     * deleteScheduledEvent.
     */
    public DoubleButtonDialog(AddScheduleEventActivity act, String eventText, String message,
                              boolean isScheduled, int eventIndex) {
        super(act);
        this.eventActivity = act;
        this.message = message;
        this.title = eventText;
        this.isScheduledEvent = isScheduled;
        this.eventId = eventIndex;
    }

    /**
     * List-item deletion; the host activity is not stored, only the row view, the list and the
     * buttons and layout updated when the list becomes empty.
     */
    public DoubleButtonDialog(DHSuccessChangingBiasActivity act, View view, String message,
                              boolean isListItem, ArrayList<CustomDiverseSharedClass> items, int index,
                              Button addButton, Button exampleButton, LinearLayout emptyLayout) {
        super(act);
        this.rowView = view;
        this.message = message;
        this.isListItem = isListItem;
        this.items = items;
        this.itemIndex = index;
        this.addButton = addButton;
        this.secondaryButton = exampleButton;
        this.emptyLayout = emptyLayout;
    }

    /**
     * Concept deletion mode; the view's parent layout is cleared and the activity's spinner
     * refreshed after removal.
     */
    public DoubleButtonDialog(DHSuccessCreativityDiverseConceptActivity activity, int index,
                              ArrayList<CustomDiverseSharedClass> items,
                              ArrayList<String> text, View view, boolean isConcept) {
        super(activity);
        this.creativityActivity = activity;
        this.conceptIndex = index;
        this.concepts = items;
        this.conceptTexts = text;
        this.rowView = view;
        this.isConceptMode = isConcept;
    }


    /**
     * Habit deferral: confirm calls deferHabit(habitId, actionId). The defer argument sets
     * isHabitDeletion, which is also what gives the "Confirm delete?" title in onCreate.
     */
    public DoubleButtonDialog(HabitsActivity activity, int deferredHabitId, int refActionId, boolean defer, String habitName) {
        super(activity);
        this.habitActivity = activity;
        this.habitId = deferredHabitId;
        this.actionId = refActionId;
        this.message = habitName;
        this.isHabitDeletion = defer;
    }

    /**
     * Same mode as the previous constructor but also keeps the user's habit list; actionId stays 0
     * here.
     */
    public DoubleButtonDialog(HabitsActivity profile, String habitName, int
            deletedHabitId, boolean defer, ArrayList<LifeHabit> habits) {
        super(profile);
        this.habitActivity = profile;
        this.habitId = deletedHabitId;
        this.message = habitName;
        this.isHabitDeletion = defer;
        this.userHabits = habits;
    }


    /**
     * Stores only the message and the score and hint views; no mode flag is set.
     */
    public DoubleButtonDialog(MainActivity act, String message, TextView score, TextView hint,
                              int indexScore, boolean isCorrect, TextView msg,
                              Button exitEve, TextView giveUpMessage) {
        super(act);
        this.activity = act;
        this.message = message;
        this.goalPoints = score; this.hint = hint;
    }

    /**
     * Backup prompt; diff is saved to preferences if the user cancels.
     */
    public DoubleButtonDialog(MainActivity act, String message, boolean isBackup, long diff) {
        super(act);
        this.activity = act;
        this.message = message;
        this.isBackup = isBackup;
        this.backupDiff = diff;
    }

    /**
     * isText switches on Yes/No labels and shows the given title.
     */
    public DoubleButtonDialog(MainActivity act, String title, String message, boolean isText) {
        super(act);
        this.activity = act;
        this.message = message;
        this.title = title;
        this.isConfirmYesNo = isText;
    }

    /**
     * First dialog after a failed restore: isRestoreFailed gives the "Data Restore Failed!" title
     * with a Retry button.
     */
    public DoubleButtonDialog(RestoreDbData restorePage, String message, boolean isRestoreFailed) {
        super(restorePage);
        this.restoreDbActivity = restorePage;
        this.message = message;
        this.isRestoreFailed = isRestoreFailed;
    }

    /**
     * With isConfirmed true this builds the follow-up dialog whose Cancel leaves the restore for
     * good.
     */
    public DoubleButtonDialog(RestoreDbData restorePage, String message, boolean isRestoreFailed, boolean isConfirmed) {
        super(restorePage);
        this.restoreDbActivity = restorePage;
        this.message = message;
        this.isRestoreFailed = isRestoreFailed;
        this.isRestoreConfirmed = isConfirmed;
    }

    /**
     * Stores the message and keeps text as the title; no mode flag is set.
     */
    public DoubleButtonDialog(SettingActivity act, String message, String text) {
        super(act);
        this.settingActivity = act;
        this.message = message;
        this.title = text;
    }

    public DoubleButtonDialog(SettingActivity act, String title, String message, boolean isText) {
        super(act);
        this.settingActivity = act;
        this.message = message;
        this.title = title;
        this.isConfirmYesNo = isText;
    }

    /**
     * Physical-log deletion: isPhys selects the mode, and isLog, id, cat, sub, quant and un are
     * forwarded unchanged to LogActionAsyncTask.
     */
    public DoubleButtonDialog(PhysicalLogActivity physicalLogActivity, String title, String message,
                              boolean isPhys, boolean isLog, int id, int cat, int sub, int quant, int un) {
        super(physicalLogActivity);
        this.logActivity = physicalLogActivity;
        this.message = message;
        this.title = title;
        this.isPhysicalLog = isPhys;
        this.isLogEntry = isLog;

        this.habitId = id;
        this.logCategory = cat;
        this.logSubType = sub;
        this.logQuantity = quant;
        this.logUnit = un;
    }

    /**
     * Views are looked up only after setContentView. The message is set first and only concept
     * mode replaces it; with no matching flag the layout's own title and button texts remain.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.two_btn_dialog);
        titleView  = (TextView) findViewById(R.id.title);
            messageView = (TextView) findViewById(R.id.message);
        cancelButton  = (TextView) findViewById(R.id.cancel_btn);
            deleteButton = (TextView) findViewById(R.id.delete_btn);
        divider  = findViewById(R.id.divider);
            divider2 = findViewById(R.id.divider2);
        divider3 = findViewById(R.id.divider3);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(message);

        // Only these modes show the caller's title; Yes/No mode also replaces both button labels.
        if (showDefer || isConfirmYesNo || showCustomTitle || isScheduledEvent || isPhysicalLog) {
            titleView.setText(title);
            if (showDefer) deleteButton.setText("Defer");
            if (isConfirmYesNo) {
                cancelButton.setText("No");
                deleteButton.setText("Yes");
            }
        }
        else {
        if (isSubscribe) {
                titleView.setText("Subscribe");
                deleteButton.setText("Subscribe");
        }
        else {
            // Restore mode hides the title and its divider, leaving just the message and the
            // buttons.
            if (isRestore) {
                divider.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                deleteButton.setText("Restore");
            } else if (isBackup) {
                        titleView.setText("Backup Data");
                        deleteButton.setText("Proceed");
            } else if (isRestoreFailed) {
                        titleView.setText("Data Restore Failed!");
                        deleteButton.setText("Retry");
            } else if (isHabitDeletion) {
                        titleView.setText("Confirm delete?");
                        deleteButton.setText("Ok");
                        cancelButton.setText("Cancel");
            } else {
                        if (isListItem) {
                            titleView.setText("Alert!");
                            deleteButton.setText("Delete");
                            cancelButton.setText("Cancel");
                        } else if (isConceptMode) {
                            titleView.setText("Alert!");
                            messageView.setText("Are you sure you want to delete?");
                            deleteButton.setText("Delete");
                            cancelButton.setText("Cancel");
                        }
                    }
                }
            }
        // Both buttons route to onClick, which tells them apart by view id.
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Each case performs its mode's side effect, then break reaches the shared dismiss at the end.
     * Branches that return skip it: list-item mode dismisses on its own before updating the empty
     * state, and the final else returns with the dialog still open.
     */
    @SuppressLint({"DefaultLocale", "ApplySharedPref"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                if (isRestore)
                    SUICommon.startDrawerMenuActivity(0, activity, false);
                else if (isBackup) {
                    // commit writes the saved difference synchronously before the dialog closes.
                    SharedPreferences prefObject = activity.getApplicationContext().getSharedPreferences("FIRST_RUN", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefObject.edit();
                    editor.putLong("Difference", backupDiff); editor.commit();
                } else if (isRestoreFailed && isRestoreConfirmed) {
                    // Cancel on the follow-up dialog clears the first-run flag, opens MainActivity
                    // and finishes the restore screen.
                    SubsSharedPreferences.setFirstRun(restoreDbActivity, false);
                    Intent intent = new Intent(restoreDbActivity, MainActivity.class);
                    restoreDbActivity.startActivity(intent);
                    restoreDbActivity.finish();
                } else if (isRestoreFailed && !isRestoreConfirmed) {
                    // The new dialog has isRestoreFailed and isRestoreConfirmed both true, so its
                    // Cancel runs the branch above; this dialog then closes through the shared
                    // dismiss.
                    Dialog cancelRestore = new DoubleButtonDialog(restoreDbActivity, "Are you sure you want to cancel? Your previous data will not be restored.", true, true);
                    cancelRestore.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                    cancelRestore.setCancelable(false);
                    cancelRestore.show();
                } else if (!isConfirmYesNo) {
                    dismiss();
                }
                break;

            case R.id.delete_btn:
                if (isHabitDeletion) {
                    // A deferHabit failure is only printed and the list is not redrawn, but
                    // notifications are refreshed either way.
                    try {new LifeUser().deferHabit(habitId, actionId); habitActivity.displayHabitsList();
                    } catch (Exception e) {e.printStackTrace();}
                    NotificationUtil.refreshNotificationList(habitActivity, false);
                }
                else if (showDefer) {
                    // nothing to do besides closing the dialog
                }
                else if (isScheduledEvent) {
                    // Deletes the event, refreshes notifications, then returns result code 1 to
                    // the caller and closes the screen.
                    LifeUser user = new LifeUser();
                    try {user.deleteScheduledEvent(eventId);} catch (Exception e) { e.printStackTrace();}
                    NotificationUtil.refreshNotificationList(eventActivity.getApplicationContext(), false);
                    eventActivity.setResult(1);
                    eventActivity.finish();
                } else if (isPhysicalLog) {
                    // Deletion runs in LogActionAsyncTask; the result code 0 is set right away,
                    // not when the task finishes.
                    new LogActionAsyncTask(EventDoneAdapter.lifeActionDone, "delete", logActivity, isLogEntry, habitId,
                            logCategory, logSubType, logQuantity, logActivity.getApplicationContext(), logUnit).execute();
                    logActivity.setResult(0);
                } else if (isSubscribe) {
                    Intent intent = new Intent(activity, SubscriptionActivity.class);
                    activity.startActivity(intent);
                } else if (isBackup) {
                    // Opens the backup screen and replaces the stored "Difference" with a
                    // "BackupDate" string from LifeTimestamp.
                    Intent intent = new Intent(activity, GoogleDriveBackUpActivity.class);
                    activity.startActivity(intent);
                    SharedPreferences prefObject = activity.getApplicationContext().getSharedPreferences("FIRST_RUN", Context.MODE_PRIVATE);
                    String backupDate = new LifeTimestamp().toString();
                    SharedPreferences.Editor editor = prefObject.edit();
                    editor.remove("Difference"); editor.putString("BackupDate", backupDate); editor.commit();
                } else {
                    // Confirming a failed-restore dialog, first or follow-up, goes back to
                    // MainActivity; unlike the cancel path it does not clear the first-run flag.
                    if (isRestoreFailed && !isRestoreConfirmed) {
                        Intent intent = new Intent(restoreDbActivity, MainActivity.class);
                        restoreDbActivity.startActivity(intent); restoreDbActivity.finish();
                    } else if (isRestoreFailed && isRestoreConfirmed) {
                        Intent intent = new Intent(restoreDbActivity, MainActivity.class);
                        restoreDbActivity.startActivity(intent); restoreDbActivity.finish();
                    }
                    else if (isListItem) {
                        // The item is removed before the row's grandparent layout is cleared. If
                        // that empties the list, for example one item at index 0 leaving size 0,
                        // the add button is shown and the secondary button and empty layout are
                        // hidden.
                        items.remove(itemIndex);
                        ((LinearLayout) rowView.getParent().getParent()).removeAllViews();
                        dismiss();
                        if (items.size() == 0) {
                            addButton.setVisibility(View.VISIBLE); secondaryButton.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                        return;
                    } else if (isConceptMode) {
                        // Matching texts are removed before the concept itself, because the loop
                        // reads concepts.get(conceptIndex) and needs it still present.
                        for (int i = 0; i < conceptTexts.size(); i++)
                            if (conceptTexts.get(i) == concepts.get(conceptIndex).getSharedPropertyText())
                                conceptTexts.remove(i);
                        concepts.remove(conceptIndex);
                        ((LinearLayout) rowView.getParent()).removeAllViews(); creativityActivity.enableDisableSpinner();
                    } else {
                        return;
                    }
                }
                break;

            // Clicks from any other view are ignored and leave the dialog open.
            default:
                return;
        }
        dismiss();
    }
}
