/*
 * Runs the report flow for SettingActivity on a background thread, showing a progress dialog
 * meanwhile. doInBackground posts the mentor's address and client identifiers to the verification
 * endpoint and reads a status from the JSON reply. A status of -1 ends the task as r_pass, and a
 * failed request ends it as r_fail. Any other status leads to filling a new report file, adding
 * optional log copies and sending through EMailSender. onPostExecute turns the result code into an
 * alert, deletes the files after a successful send, or opens an email app when sending threw.
 */
package com.dralera.dharmalife.science.report;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.dralera.database.LifeProfile;
import com.dralera.database.LifeUser;
import com.dralera.database.common.Common;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.SettingActivity;
import com.dralera.dharmalife.science.subscriptions.SubsSharedPreferences;

import dharma.common.SUICommon;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This asynchronous task verifies the mentor, writes the database
 * report into a file and mails it.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public class SendMailAsync extends AsyncTask<String, Void, Integer> {
    // r_fallback has no branch of its own in onPostExecute; it and any unknown code reach the
    // final else.
    private static final int r_fallback = 0;
    private static final int r_pass = 1;
    private static final int r_notfound = 2;
    private static final int r_log = 3;
    private static final int r_fail = 4;
    private static final int r_test = 5;

    private final WeakReference<SettingActivity> activityWeakReference;
    private final String mentorMailID;
    private ArrayList<File> logReportFile = null;
    private File errorLogFile = null;
    // errLoc marks the step where the flow stopped: 2001 for verification, 1001 or 1002 for a
    // missing or empty report, 3001 for sending. errCode holds the last detail recorded. Both are
    // passed to showReportNotFoundAlert.
    private int errLoc = 0;
    private int errCode = 100;
    private final String userMailID;
    private String mailSubject = "Enhance Personality - Log Report";
    private String mailBody = "Enhance Personality - generated Log Report";
    private final String continentName;
    // Only the value 1 adds the matching extra log file to the attachments.
    private final int isLogFile;
    private final int isOldLogFile;
    private ProgressDialog progressDialog;

    public SendMailAsync(WeakReference<SettingActivity> activityWeakReference, String mentorMailID, String userMailID, String continentName, int isLogFile, int isOldLogFile) {
        this.activityWeakReference = activityWeakReference;
        this.mentorMailID = mentorMailID;
        this.userMailID = userMailID;
        this.continentName = continentName;
        this.isLogFile = isLogFile;
        this.isOldLogFile = isOldLogFile;
    }

    @Override
    protected Integer doInBackground(@SuppressLint("UnknownNullness") String... empty) {
        int mentorVerify = r_fail;
        try {
            // A stored flag of -1 is sent as flg=1, any other value as flg=0.
            int flag = Common.getUserFlagValue(2);

            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("uid").append("=").append(mentorMailID).append("&")
                    .append(flag == -1 ? "flg=1" : "flg=0").append("&")
                    .append("app_id").append("=").append(SUICommon.getProductId()).append("&")
                    .append("client").append("=").append(LifeProfile.getHashcode()).append("&")
                    .append("is_billable").append("=").append(LifeProfile.isBillable() ? 1 : 0).append("&")
                    .append("client_lower_case").append("=").append(LifeUser.generateHashcodeToLower(userMailID));

            HttpClient httpClient = new DefaultHttpClient();
            // The dharmalife.billing.url system property can replace the base URL. The parameters
            // travel in the query string and the POST has no body.
            HttpPost httpPost = new HttpPost(System.getProperty("dharmalife.billing.url", "https://billing.example/billing/") + "td_mentor_verification_lower.php?" + stringBuilder);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
            String line, resultSet = null;
            stringBuilder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            JSONObject jObject = new JSONObject(String.valueOf(stringBuilder));
            JSONArray resultsArray = jObject.getJSONArray("results");
            // Only the last element's status is kept. With an empty array resultSet stays null,
            // Integer.valueOf throws, and the catch turns it into r_fail.
            for (int i = 0; i < resultsArray.length(); i++) {
                JSONObject tm = resultsArray.getJSONObject(i);
                resultSet = tm.getString("status");
            }

            int result = Integer.valueOf(resultSet);

            // When the server answers anything but -1 while the local flag is -1, flag 2 is stored
            // as 1.
            if (result != -1 && flag == -1)
                Common.setUserFlagValue(2, 1);

            // A status of -1 returns at once, before any file is touched. Every other status goes
            // on toward sending, with r_log as the result.
            if (result == -1)
                return r_pass;
            else
                mentorVerify = r_log;
        } catch (Exception e) {
            e.printStackTrace();
            // Any network, JSON or number error leaves mentorVerify at r_fail.
            errCode = 201;
        }

        if (mentorVerify == r_fail) {
            errLoc = 2001;
            return mentorVerify;
        } else {
            logReportFile = new ArrayList<>();
            logReportFile.add(FileAccess.getLogReportFile(activityWeakReference.get(), userMailID));
            boolean logReportFileExists;
            if (logReportFile.get(0) == null) {
                errCode = 102;
                logReportFileExists = false;
            } else {
                logReportFileExists = logReportFile.get(0).exists();
                errCode = 101;
            }
            // getLogReportFile has already tried to create the file. If it still does not exist,
            // the task stops with r_notfound.
            if (!logReportFileExists) {
                errLoc = 1001;
                return r_notfound;
            } else
                try {
                    // Generate the report; any failure is written to the error log file.
                    FileAccess.generateReportFile(activityWeakReference.get(), logReportFile.get(0), userMailID, SubsSharedPreferences.getSubscriptionDate(activityWeakReference.get()), SubsSharedPreferences.getSubscriptionType(activityWeakReference.get()));
                } catch (Throwable throwable) {
                    // Catching Throwable also covers errors that are not exceptions. Wrapping it
                    // in an Exception lets writeErrorToLogFile record it, and the wrapper's
                    // message is the throwable's toString.
                    errorLogFile = FileAccess.getErrorLogFile(activityWeakReference.get());
                    if (errorLogFile != null) {
                        FileAccess.writeErrorToLogFile(errorLogFile, new Exception(throwable));
                        errCode = 103;
                    } else
                        errCode = 104;
                }

            // Give up when neither the report nor the error log has any content
            if (logReportFile.get(0).length() == 0 && (errorLogFile == null || errorLogFile.exists() && errorLogFile.length() == 0)) {
                    // For example, an empty report with an error log holding a trace still goes
                    // on, and the mail then carries only the error log, because sendMail skips
                    // empty files.
                    errLoc = 1002;
                    return r_notfound;
            }
            if (isLogFile == 1) {
                // The app log is first copied to external storage, because EMailSender reads
                // attachments from the external files directory by name.
                FileAccess.copyInternalToExternal(activityWeakReference.get(), "DharmaLife_log_error.txt", "DharmaLife_log_error.txt");
                File logFile = new File(activityWeakReference.get().getExternalFilesDir(null) + File.separator + "DharmaLife_log_error.txt");
                logReportFile.add(logFile);
            }
            if (isOldLogFile == 1) {
                // The old report's file name comes from the UpgradeReportFileName preferences,
                // written elsewhere.
                SharedPreferences sharedPreferences = activityWeakReference.get().getSharedPreferences("UpgradeReportFileName", Context.MODE_PRIVATE);
                String filename = sharedPreferences.getString("upgradeReportFileName", null);
                FileAccess.copyInternalToExternal(activityWeakReference.get(), filename, filename);
                File logFile = new File(activityWeakReference.get().getExternalFilesDir(null) + File.separator + filename);
                logReportFile.add(logFile);
            }
            try {
                ArrayList<String> logFilePathList = new ArrayList<>();
                String errLogFilePath = null;

                if (logReportFile != null) {
                    for (File file : logReportFile) {
                        logFilePathList.add(file.getAbsolutePath());
                    }
                } else
                    errCode = 301;

                // errCode 302 records that the mail goes out without an error log.
                if (errorLogFile != null)
                    errLogFilePath = errorLogFile.getAbsolutePath();
                else if (errCode != 301)
                    errCode = 302;
                else errCode = 303;

                EMailSender sender = new EMailSender(continentName, mentorMailID, mailSubject, mailBody, logFilePathList, errLogFilePath);
                // Sends on this worker thread. If it returns normally, mentorVerify stays r_log.
                sender.sendMail(activityWeakReference.get());
            } catch (Exception e) {
                Log.e("SendMail", e.getMessage(), e);
                // Writes the send failure to the error log, so the email app opened in
                // onPostExecute can attach it. r_fallback selects that path.
                errorLogFile = FileAccess.getErrorLogFile(activityWeakReference.get());
                if (errorLogFile != null)
                    FileAccess.writeErrorToLogFile(errorLogFile, e);
                errLoc = 3001;
                mentorVerify = r_fallback;
            }
        }
        return mentorVerify;
    }

    @Override
    protected void onPostExecute(Integer emailStatus) {
        // Runs on the UI thread and closes the dialog opened in onPreExecute.
        progressDialog.dismiss();
        activityWeakReference.get().setSubmitEnable(true);
        if (emailStatus == r_pass) {
            activityWeakReference.get().showReportNotFoundAlert(r_pass, errLoc, errCode);
            activityWeakReference.get().setSubmitEnable(true);
        } else if (emailStatus == r_notfound) {
            activityWeakReference.get().showReportNotFoundAlert(r_notfound, errLoc, errCode);
        } else if (emailStatus == r_log) {
            activityWeakReference.get().showReportNotFoundAlert(r_log, errLoc, errCode);
            // After a successful send, the report, the copied logs and the error log are deleted.
            // The directory goes next, which File.delete removes only if nothing else is left in
            // it.
            for (File file : logReportFile)
                FileAccess.deleteFile(file);
            FileAccess.deleteFile(errorLogFile);
            FileAccess.deleteReportDirectory(activityWeakReference.get());
            LifeUser.unsetOldDBReportFileFlag();

        } else if (emailStatus == r_fail) {
            activityWeakReference.get().showReportNotFoundAlert(r_fail, errLoc, errCode);
            activityWeakReference.get().setSubmitEnable(true);
        } else if (emailStatus == r_test) {
            activityWeakReference.get().showReportNotFoundAlert(r_test, errLoc, errCode);
            activityWeakReference.get().setSubmitEnable(true);
            for (File file : logReportFile)
                FileAccess.deleteFile(file);
            FileAccess.deleteFile(errorLogFile);
            FileAccess.deleteReportDirectory(activityWeakReference.get());
        } else {
            // Mail could not be sent, so fall back to an email app.
            ArrayList<String> logFilePathList = new ArrayList<>();
            String errLogFilePath = null;

            // The same files are passed on, so the email app gets the report plus the error log
            // that now holds the send failure.
            if (logReportFile != null) {
                for (File file : logReportFile) {
                    logFilePathList.add(file.getAbsolutePath());
                }
            }
            if (errorLogFile != null)
                errLogFilePath = errorLogFile.getAbsolutePath();

            EmailFallback fallback = new EmailFallback(activityWeakReference.get(), mentorMailID, mailSubject, mailBody, logFilePathList, errLogFilePath);
            fallback.launchEmailIntent();
            // Leaves the settings screen once the email intent has been started, or right away
            // when no app resolved it.
            activityWeakReference.get().onBackPressed();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(activityWeakReference.get(), R.style.AppCompatAlertDialogStyle);
        progressDialog.setTitle("Sending Report");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
