/*
 * Runs one log change for PhysicalLogActivity off the main thread: it adds, updates or deletes a
 * LifeActionDone, chosen by the action string. onPreExecute shows a blocking progress dialog when
 * showDialog is false. doInBackground does the database work and records any exception in failed.
 * onPostExecute closes the dialog, posts the dui_on_mind_log_button notification with the trait
 * and level ids when showDialog is true and nothing failed, then finishes the activity. The first
 * constructor fills the ids used by createLog and the notification; the second fills the
 * timestamp, value and unit used by updateLog and leaves the ids at 0.
 */
package com.dralera.dharmalife.science.asyncTask;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dralera.database.LifeActionDone;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.PhysicalLogActivity;

import dharma.dynamic_uix.notification.DUINotificationCenter;

import java.util.HashMap;

@SuppressLint("StaticFieldLeak")
public class LogActionAsyncTask extends AsyncTask<Void, Void, Void> {
    LifeActionDone actionDone;
    String action;
    PhysicalLogActivity activity;
    ProgressDialog progressDialog;
    boolean showDialog;
    private LifeUser lifeUserObj;
    LifeTimestamp logTimestamp;
    LifeTimestamp timestamp;
    String valueText;
    int unitType;
    int traitId;
    int traitActionId;
    int levelId;
    String dateTime;
    int subLevelId;
    int actionType;
    Context context;
    /**
     * Set by doInBackground when any step throws, and read in onPostExecute to skip the
     * notification.
     */
    boolean failed;

    public LogActionAsyncTask(LifeActionDone actionDone, String action,
                              PhysicalLogActivity activity, boolean showDialog,
                              int traitId, int traitActionId, int levelId, int subLevelId,
                              Context context, int actionType) {
        this.actionDone = actionDone;
        this.action = action;
        this.activity = activity;
        this.showDialog = showDialog;
        this.traitId = traitId;
        this.traitActionId = traitActionId;
        this.levelId = levelId;
        this.subLevelId = subLevelId;
        this.actionType = actionType;
        this.context = context;
    }

    public LogActionAsyncTask(LifeActionDone actionDone, LifeTimestamp timestamp, String valueText,
                              int unitType, float unitValueDifferFactor,
                              String action, PhysicalLogActivity activity, boolean showDialog,
                              String dateTime) {

        this.actionDone = actionDone;
        this.timestamp = timestamp;
        this.valueText = valueText;
        this.unitType = unitType;
        this.action = action;
        this.activity = activity;
        this.showDialog = showDialog;
        this.dateTime = dateTime;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            lifeUserObj = new LifeUser();
            // Matching ignores case. Any action other than createLog or updateLog falls to the
            // delete branch, and a null action throws and is caught as a failure.
            if (action.equalsIgnoreCase("createLog")) {
                // levelId is kept only for gradual-exposure actions or trait action 73106;
                // otherwise it becomes -1, and that changed value is also what the notification
                // later carries.
                if (actionType != LifeLiteral.GRADUAL_EXPOSURE_TYPE && traitActionId != 73106)
                    levelId = -1;
                // For trait action 73106 no record is added, yet onPostExecute still treats the
                // task as a success.
                if(traitActionId!=73106)
                    lifeUserObj.addActionDone(actionDone, levelId);
            } else if (action.equalsIgnoreCase("updateLog")) {
                // dateTime must have the form year-month-day hour:minute; a missing part or a
                // non-number throws and marks the task failed.
                String dateTimeSplit[] = dateTime.split(" ");
                String dateSplit[] = dateTimeSplit[0].split("-");
                String timeSplit[] = dateTimeSplit[1].split(":");
                logTimestamp = new LifeTimestamp();
                // The month is passed one less than written, so a written month of 03 becomes 2.
                logTimestamp.set(Integer.parseInt(dateSplit[0]), Integer.parseInt(dateSplit[1]) - 1, Integer.parseInt(dateSplit[2]), Integer.parseInt(timeSplit[0]), Integer.parseInt(timeSplit[1]));

                // Float.parseFloat throws for empty or non-numeric valueText, and the catch below
                // turns that into a failure.
                actionDone.updateUserLog(actionDone.getLogId(),
                        timestamp,
                        Float.parseFloat(valueText),
                        unitType
                );
            } else{
                lifeUserObj.deleteActionDone(actionDone);
            }
        } catch (Exception ex) {
            failed = true;
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        // Runs on the UI thread after the background work whether or not it failed, so the dialog
        // is closed in both cases.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // The notification is posted only when showDialog is true and the work did not fail, and
        // the progress dialog is created only when showDialog is false, so the two never happen
        // together.
        if (showDialog && !failed) {
            if (!showDialog)
                return;
            HashMap<String, Object> userInfo = new HashMap<>();
            userInfo.put("activity", activity);
            userInfo.put("trait_id", traitId);
            userInfo.put("trait_action_id", traitActionId);
            userInfo.put("level_id", levelId);
            userInfo.put("sub_level_id", subLevelId);
            userInfo.put("action_type", actionType);
            userInfo.put("log_status", 1);
            
            // Listeners registered under this name receive the task as sender and the map of ids,
            // with log_status fixed at 1.
            DUINotificationCenter.getDefaultNotificationCenter().postNotification("dui_on_mind_log_button", this, userInfo);
        }
        // The activity is closed after a failure as well as after a success.
        activity.finish();
    }

    @Override
    protected void onPreExecute() {
        if (!showDialog) {
            // Built on the activity window. After setCancelable(false) the user cannot dismiss it,
            // so only onPostExecute closes it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
    }
}
