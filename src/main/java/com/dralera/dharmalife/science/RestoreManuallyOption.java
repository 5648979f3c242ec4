/*
 * Restores only the installation date from a backup file on Google Drive, using the same sign-in,
 * search, download and parse chain as RestoreDbData but without a Google ID check or result
 * summary. onCreate shows the loading dialog and calls requestDriveSignIn. Sign-in leads through
 * initializeDriveClient to restoreMetadataFromCloud, which downloads the first match through
 * downloadRestoreDriveContent. A parsed backup is saved and the activity finishes; failed parsing,
 * sign-in or search shows a single-button message, and a failed download only closes the progress
 * dialog.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dralera.database.LifeReport;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.GoogleDriveBackup.DriveServiceHelper;
import com.dralera.dharmalife.science.crashhandling.ExceptionHandler;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;
import com.dralera.dharmalife.science.subscriptions.SubsSharedPreferences;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.drive.DriveScopes;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import dharma.common.SUICommon;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public class RestoreManuallyOption extends Activity {
    /**
     * A separate spinner, created only by getMetaData; hideProgressDialog does not dismiss it.
     */
    ProgressDialog busyDialog;
    /**
     * Parsed backup date; null means no parse has succeeded, which decides between finishing the
     * activity and showing an error.
     */
    LifeTimestamp restoredData;
    String loadingMessage = "Loading, it may take upto a couple of minutes...",
            restoringMessage = "Restoring Data, it may take upto a couple of minutes...";
    /**
     * Reused for the loading and restoring text; it is created in onCreate because
     * displayProgressDialog does not check for null.
     */
    private ProgressDialog pDialog;
    /**
     * Null until initializeDriveClient runs; the search and download methods use it without a
     * check.
     */
    private DriveServiceHelper driveServiceHelper = null;

    private void displayProgressDialog(String message) {
        pDialog.setMessage(message);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Shows an indeterminate spinner with the restoring text that the user cannot cancel, and
     * keeps it in busyDialog rather than pDialog.
     */
    private void getMetaData() {
        busyDialog = ProgressDialog.show(this, null, restoringMessage, true);
        busyDialog.setCancelable(false);
    }

    private void hideProgressDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    private void setResult(String callback) {
        if (callback.equals("success")) {

        } else if (callback.equals("no_id")) {

        } else if (callback.equals("failed")) {

        }
    }

    /**
     * Reuses the last signed-in account when it already holds DRIVE_FILE; otherwise starts sign-in
     * with request code 0 for onActivityResult.
     */
    protected void requestDriveSignIn() {

        Set<Scope> requiredScopes = new HashSet<>(2);
        requiredScopes.add(new Scope(DriveScopes.DRIVE_FILE));
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (signInAccount != null && signInAccount.getGrantedScopes().containsAll(requiredScopes)) {
            initializeDriveClient(signInAccount);
        } else {
            GoogleSignInOptions signInOptions =
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                            .requestEmail()
                            .build();
            GoogleSignInClient client = GoogleSignIn.getClient(this, signInOptions);
            // The result of the sign-in Intent is handled in onActivityResult.
            startActivityForResult(client.getSignInIntent(), 0);
        }
    }

    /**
     * Downloads the Drive file to temp1.txt under SUICommon.FILE_PATH, copies it line by line into
     * the restore file, and parses that with LifeReport.readDbSyncJsonFile and "3.4". readLine
     * strips line endings, so the copied lines are joined without newlines.
     */
    public void downloadRestoreDriveContent(File file) {

        final java.io.File localFile = new java.io.File(SUICommon.FILE_PATH + "temp1.txt");

        driveServiceHelper.downloadFile(localFile, file.getId())
                .addOnSuccessListener(this, new OnSuccessListener<Void>() {
                    @SuppressLint("SyntheticAccessor")
                    @Override
                    public void onSuccess(Void aVoid) {
                        String line;
                        FileOutputStream fos;
                        BufferedReader br;
                        try {
                            br = new BufferedReader(
                                    new InputStreamReader(new FileInputStream(localFile)));
                            StringBuilder text = new StringBuilder();
                            // Once the download is open, the earlier restore file is deleted
                            // before the new copy is written, so no content from an older restore
                            // survives past this point.
                            getApplicationContext().deleteFile(SUICommon.RESTORE_FILE_NAME);
                            fos = getApplicationContext().openFileOutput(SUICommon.RESTORE_FILE_NAME, Context.MODE_PRIVATE);
                            while ((line = br.readLine()) != null) {
                                fos.write(line.getBytes());
                                text.append(line);
                            }
                            fos.flush();
                            fos.close();
                            localFile.delete();   //deleting extra file
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            restoredData = LifeReport.readDbSyncJsonFile(SUICommon.FILE_PATH + SUICommon.RESTORE_FILE_NAME,
                                    "3.4");
                        } catch (Exception e) {
                            // A parse exception is printed and leaves restoredData as it was.
                            e.printStackTrace();
                        }
                        // Only the installation date is stored. When parsing fails the restoring
                        // dialog is hidden and a message is shown.
                        if (restoredData != null) {
                            SubsSharedPreferences.setInstallationDate(getApplicationContext(), restoredData.toString());
                            hideProgressDialog();
                            // Closes the activity after a successful restore without setting a
                            // result code.
                            finish();
                        } else {
                            hideProgressDialog();
                            Dialog dialog = new SingleButtonDialog(RestoreManuallyOption.this, "Unable to restore data.", true);
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @SuppressLint("SyntheticAccessor")
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Builds the Drive service for the account under the app's label and starts the search at
     * once; it is reached from requestDriveSignIn or onActivityResult.
     */
    public void initializeDriveClient(GoogleSignInAccount signInAccount) {
        driveServiceHelper = new DriveServiceHelper(
                DriveServiceHelper.getGoogleDriveService(getApplicationContext(),
                        signInAccount,
                        getApplicationInfo().loadLabel(getPackageManager()).toString()
                ));
        restoreMetadataFromCloud(SUICommon.RESTORE_FILE_NAME);
    }

    /**
     * Only request code 0 is handled; a cancelled or unsuccessful sign-in hides the loading dialog
     * and shows "Unable to connect to drive.".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Dialog dialog;
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    Task<GoogleSignInAccount> getAccountTask =
                            GoogleSignIn.getSignedInAccountFromIntent(data);
                    // The task is already complete when returned, so isSuccessful is read straight
                    // away.
                    if (getAccountTask.isSuccessful()) {
                        initializeDriveClient(getAccountTask.getResult());
                    } else {
                        hideProgressDialog();
                        dialog = new SingleButtonDialog(RestoreManuallyOption.this, "Unable to connect to drive.", true);
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                } else {
                    hideProgressDialog();
                    dialog = new SingleButtonDialog(RestoreManuallyOption.this, "Unable to connect to drive.", true);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes ExceptionHandler the default handler for uncaught exceptions, then creates pDialog
        // before it is shown and always starts the Drive sign-in.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(RestoreManuallyOption.this));
        pDialog = new ProgressDialog(this);
        displayProgressDialog(loadingMessage);
        requestDriveSignIn();

    }

    /**
     * Searches Drive for the named file as plain text; when there is at least one result, only the
     * first is downloaded.
     */
    public void restoreMetadataFromCloud(String fileName) {
        driveServiceHelper.searchFile(fileName, DriveServiceHelper.EXPORT_TYPE_PLAIN_TEXT)
                .addOnSuccessListener(this, new OnSuccessListener<FileList>() {
                    @SuppressLint("SyntheticAccessor")
                    @Override
                    public void onSuccess(FileList fileList) {
                        hideProgressDialog();
                        // For a null or empty list, the loading dialog has already been closed
                        // above and no download starts.
                        if (fileList == null || fileList.getFiles().isEmpty()) {
                            setResult("failed metadata result");
                        } else {
                            File f = fileList.getFiles().get(0);
                            // pDialog, just hidden, is shown again with the restoring text.
                            displayProgressDialog(restoringMessage);
                            downloadRestoreDriveContent(f);
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    // A search failure hides the loading dialog and shows a message.
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        hideProgressDialog();
                        Dialog dialog = new SingleButtonDialog(RestoreManuallyOption.this, "Unable to connect to drive.", true);
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                });
    }

    /**
     * Does nothing beyond the Activity default.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

}
