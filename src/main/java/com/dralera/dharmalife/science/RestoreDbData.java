/*
 * Restores subscription dates from a backup file on Google Drive and tells the user what was
 * recovered. onCreate shows a loading dialog and, when a Google ID is present, calls
 * requestDriveSignIn. Sign-in reaches initializeDriveClient either directly or through
 * onActivityResult, and restoreMetadataFromCloud then downloads the first matching file through
 * downloadRestoreDriveContent. The download is copied into app-private storage, parsed into a
 * LifeTimestamp and saved to SubsSharedPreferences as the installation, expiry and extended expiry
 * dates. Each path ends in a dialog, and the static RESTORE_STATUS together with
 * MainActivity.PURCHASE_STATUS picks its wording.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dralera.database.LifeReport;
import com.dralera.database.common.Common;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.GoogleDriveBackup.DriveServiceHelper;
import com.dralera.dharmalife.science.crashhandling.ExceptionHandler;
import com.dralera.dharmalife.science.dialog.DoubleButtonDialog;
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
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class RestoreDbData extends Activity {

	/**
	 * Date parsed from the downloaded backup; it stays null until a parse succeeds, and
	 * downloadRestoreDriveContent tests it to choose between the success and failure dialogs.
	 */
	LifeTimestamp restoredData;
    /**
     * Static, so it is shared across instances; it is set true only after a backup parses, and
     * false when there is no Google ID, no matching file, a failed search or a failed download.
     */
    public static boolean RESTORE_STATUS;
    String loadingMessage = "Loading, it may take upto a couple of minutes...",
            restoringMessage = "Restoring Data, it may take upto a couple of minutes...";
    /**
     * Created in onCreate before anything shows it, and reused for both the loading and the
     * restoring text.
     */
    private ProgressDialog pDialog;
    /**
     * Null until initializeDriveClient runs; restoreMetadataFromCloud and
     * downloadRestoreDriveContent dereference it, so they must only run after that call.
     */
    private DriveServiceHelper driveServiceHelper = null;

    /**
     * The dialog cannot be cancelled by the user, so every path has to end with
     * hideProgressDialog; pDialog must already exist because it is not checked for null here.
     */
    private void displayProgressDialog(String message) {
        pDialog.setMessage(message);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Called before each result dialog so the spinner does not stay on top of it.
     */
    private void hideProgressDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; the stored product ID, or null when it is absent, is passed
     * unchanged to SUICommon.updatePoints.
     */
    private void updatePoints() {
        SharedPreferences sharedPreferences = getSharedPreferences("SUBSCRIPTION_DETAILS", 0);
        String subscription_id = sharedPreferences.getString("PRODUCT_ID", null);
        SUICommon.updatePoints(RestoreDbData.this, subscription_id, false);
    }

    /**
     * Maps a callback code to a dialog. "success" gives a single-button dialog whose text comes
     * from the PURCHASE_STATUS and RESTORE_STATUS pair; "no_id", "failed" and any other code give
     * a double-button dialog, the last with empty text. For example, PURCHASE_STATUS true and
     * RESTORE_STATUS false refreshes points and reports a restored subscription without data.
     * callback must not be null, because equals is called on it.
     */
    protected void showRestoreResult(String callback) {
        Dialog dialog = null;
        String msg;
        if (callback.equals("success")) {
            if (!MainActivity.PURCHASE_STATUS && !RESTORE_STATUS) {
                msg = "You do not have any previous subscription or data to restore.";
            } else if (!MainActivity.PURCHASE_STATUS && RESTORE_STATUS) {
                msg = "Your data has been restored. You do not have any previous subscription. ";
            } else if (MainActivity.PURCHASE_STATUS && !RESTORE_STATUS) {
                // Only this combination calls updatePoints.
                updatePoints();
                msg = "Your subscription has been restored. You do not have any previous data. ";
            } else if (MainActivity.PURCHASE_STATUS && RESTORE_STATUS) {
                msg = "Your previous subscription and data have been restore.";
            } else {
                msg = "";
            }
            dialog = new SingleButtonDialog(RestoreDbData.this, msg, true);
        } else {
            if (callback.equals("no_id")) {
                msg = "Problem occured while restoring data. Make sure you are signed into Google Play Store. Try again.";
            } else if (callback.equals("failed")) {
                msg = "Problem occured while restoring data.Try again.";
            } else {
                msg = "";
            }
            dialog = new DoubleButtonDialog(RestoreDbData.this, msg, true);
        }
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
        // setCancelable(false) blocks dismissal by back press and by touching outside the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Uses the last signed-in account directly when it already grants DRIVE_FILE. Otherwise it
     * launches sign-in with request code 0, which onActivityResult matches.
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
     * Downloads the Drive file to temp_file.txt under SUICommon.FILE_PATH. On success it copies
     * the file line by line into the restore file and parses it with LifeReport.readDbSyncJsonFile
     * and "3.4". readLine drops line endings, so the two lines "{" and "}" are written as "{}".
     */
    public void downloadRestoreDriveContent(File file) {

        final java.io.File localFile = new java.io.File(SUICommon.FILE_PATH + "temp_file.txt");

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
                            // MODE_PRIVATE replaces any restore file left from an earlier run; the
                            // file that is parsed next holds only this download.
                            fos = getApplicationContext().openFileOutput(SUICommon.RESTORE_FILE_NAME, Context.MODE_PRIVATE);
                            // Each line is encoded with the platform default charset; an
                            // IOException during the copy is only logged, and parsing is still
                            // attempted.
                            while ((line = br.readLine()) != null) {
                                fos.write(line.getBytes());
                                text.append(line);
                            }
                            fos.flush();
                            fos.close();
                            // Reached only when the copy completes, so the temporary download
                            // remains after an IOException.
                            localFile.delete();   //deleting extra file
                        } catch (IOException e) {
                            Common.logActivity("exception 1 : " + e);
                        }

                        try {
                            // A parse exception is logged and leaves restoredData unchanged.
                            restoredData = LifeReport.readDbSyncJsonFile(SUICommon.FILE_PATH + SUICommon.RESTORE_FILE_NAME,
                                    "3.4");
                        } catch (Exception e) {
                            Common.logActivity("exception 2 : " + e);
                        }
                        // When parsing yields null, the progress dialog is closed and the
                        // "failed" result is shown.
                        if (restoredData != null) {
                            RESTORE_STATUS = true;
                            SubsSharedPreferences.setInstallationDate(getApplicationContext(), restoredData.toString());
                            // lt refers to the same object as restoredData, not a copy.
                            LifeTimestamp lt = restoredData;
                            SubsSharedPreferences.setSubscriptionExpiryDate(getApplicationContext(), SUICommon.getDateString(lt));
                            // The plain expiry is saved first, then the date moves forward by
                            // SUICommon.EXPIRY_DATE days; if that were 7, a restored day D gives
                            // expiry D and extended expiry D + 7.
                            lt.add(Calendar.DATE, SUICommon.EXPIRY_DATE);
                            SubsSharedPreferences.setSubscriptionExtendedExpiryDate(getApplicationContext(), SUICommon.getDateString(lt));
                            hideProgressDialog();
                            showRestoreResult("success");
                        } else {
                            hideProgressDialog();
                            showRestoreResult("failed");
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @SuppressLint("SyntheticAccessor")
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Common.logActivity("downloadRestoreDriveContent addOnFailureListener");
                        hideProgressDialog();
                        RESTORE_STATUS = false;
                        showRestoreResult("success");
                    }
                });
    }

    /**
     * Builds the Drive service for the account, using the app's label as its name, and starts the
     * file search at once.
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
     * Only request code 0 is handled. A cancelled or failed sign-in hides the loading dialog and
     * shows a connection message, leaving RESTORE_STATUS unchanged.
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
                    // The task returned by getSignedInAccountFromIntent is already complete, so
                    // its status is read without a listener.
                    if (getAccountTask.isSuccessful()) {
                        initializeDriveClient(getAccountTask.getResult());
                    } else {
                        hideProgressDialog();
                        dialog = new SingleButtonDialog(RestoreDbData.this, "Unable to connect to drive.", true);
                        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                } else {
                    hideProgressDialog();
                    dialog = new SingleButtonDialog(RestoreDbData.this, "Unable to connect to drive.", true);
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
        // Installs ExceptionHandler as the default handler for uncaught exceptions on every
        // thread.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(RestoreDbData.this));
        pDialog = new ProgressDialog(this);
        // Without a Google ID no Drive call is made.
        if (!MainActivity.GOOGLE_ID_PRESENT) {
            showRestoreResult("no_id");
            RESTORE_STATUS = false;
        } else {
            displayProgressDialog(loadingMessage);
            requestDriveSignIn();
        }
    }

    /**
     * Searches Drive for plain-text files named fileName. A null or empty result, or a failed
     * search, sets RESTORE_STATUS false and shows the success dialog; otherwise only the first
     * listed file is downloaded.
     */
    public void restoreMetadataFromCloud(String fileName) {
        driveServiceHelper.searchFile(fileName, DriveServiceHelper.EXPORT_TYPE_PLAIN_TEXT)
                .addOnSuccessListener(this, new OnSuccessListener<FileList>() {
                    @SuppressLint("SyntheticAccessor")
                    @Override
                    public void onSuccess(FileList fileList) {
                        // The loading dialog is hidden first so that pDialog can be shown again
                        // with the restoring message.
                        hideProgressDialog();
                        if (fileList == null || fileList.getFiles().isEmpty()) {
                            Common.logActivity("restoreMetadataFromCloud metadatafileList : " + fileList);
                            RESTORE_STATUS = false;
                            showRestoreResult("success");
                        } else {
                            File f = fileList.getFiles().get(0);
                            displayProgressDialog(restoringMessage);
                            downloadRestoreDriveContent(f);
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @SuppressLint("SyntheticAccessor")
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        hideProgressDialog();
                        RESTORE_STATUS = false;
                        showRestoreResult("success");
                    }
                });
    }

}
