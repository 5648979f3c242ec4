/*
 * Hands a report email to an installed email app instead of sending it directly. The constructor
 * turns the log path list and the error log path into File objects. launchEmailIntent then builds
 * shareable URIs for the non-empty files and fills an ACTION_SEND_MULTIPLE intent with recipient,
 * subject, body and attachments. It starts that intent only if some activity resolves it.
 */
package com.dralera.dharmalife.science.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

class EmailFallback {
    private final Activity activity;
    private final String toEmailId;
    private final String mailSubject;
    private final String mailBody;
    private ArrayList<File> logReportFile = null;
    private File errorLogFile = null;

    EmailFallback(Activity activity, String toEmailId, String mailSubject, String mailBody, ArrayList<String> logFilePathList, String errLogFilePath) {
        this.activity = activity;
        this.toEmailId = toEmailId;
        this.mailSubject = mailSubject;
        this.mailBody = mailBody;

        if (logFilePathList != null) {
            logReportFile = new ArrayList<>();
            for (String logFilePath : logFilePathList) {
                logReportFile.add(new File(logFilePath));
            }
        }
        if (errLogFilePath != null)
            errorLogFile = new File(errLogFilePath);
    }

    /**
     * Launches an email client application with some pre-filled fields that include subject,
     * recipient who will receive the email, email content and the non-empty log files as attachments.
     */
    @SuppressLint("QueryPermissionsNeeded")
    void launchEmailIntent() {
        ArrayList<Uri> listUri = new ArrayList<>();
        // Skipped if no path list was given, because the list stays null.
        if (logReportFile != null) for (File file : logReportFile) {
            // From Android N on, file URIs handed to other apps are rejected, so the FileProvider
            // with this authority builds content URIs instead. The file must lie under a path that
            // provider declares, or getUriForFile throws. Older versions use plain file URIs.
            if (file != null && file.exists() && file.length() > 0)
                listUri.add(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(activity, "com.dralera.dharmalife.science.provider", file) : Uri.fromFile(file));
        }
        if (errorLogFile != null && errorLogFile.exists() && errorLogFile.length() > 0)
            listUri.add(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(activity, "com.dralera.dharmalife.science.provider", errorLogFile) : Uri.fromFile(errorLogFile));

        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The message/rfc822 type limits matching activities to apps that accept email messages.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{toEmailId});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, mailBody);
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, listUri);
        // Lets the receiving app read the content URIs in EXTRA_STREAM without its own access to
        // the files. setFlags replaces any flags set before.
        emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Start only if some app can handle the intent
        if (emailIntent.resolveActivity(activity.getPackageManager()) != null)
            activity.startActivity(emailIntent);
    }
}
