package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dralera.database.LifeCloud;
import com.dralera.database.LifeReport;
import com.dralera.database.common.Common;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.GoogleDriveBackup.DriveServiceHelper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import dharma.common.SUICommon;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Backs the user's data up to Google Drive: the engine writes the data as db-sync JSON
 * (DharmaLife_DbBackup.txt) and the backup's metadata (DharmaLife_MetaData.txt), and each file
 * replaces the copy of the same name on Drive, or is created there. The backup date is recorded
 * for the weekly backup prompt.
 */
public class GoogleDriveBackUpActivity extends Activity {
    String backingUpMessage = "Backing up Data, it may take upto a couple of minutes...";
    private ProgressDialog pDialog;
    private DriveServiceHelper driveServiceHelper = null;
    private final List<String> pendingUploads = new ArrayList<>();
    private boolean uploadFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(backingUpMessage);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        driveServiceHelper = DriveServiceHelper.signIn(this);
        if (driveServiceHelper != null) {
            backUpData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DriveServiceHelper.REQUEST_SIGN_IN) {
            driveServiceHelper = DriveServiceHelper.signInResult(this, resultCode, data);
            if (driveServiceHelper != null) {
                backUpData();
            } else {
                showResult("Unable to connect to drive.");
            }
        }
    }

    /**
     * Writes both files and uploads them one after the other; the backup counts as done only when
     * both reached Drive.
     */
    void backUpData() {
        SharedPreferences firstRun = getSharedPreferences("FIRST_RUN", Context.MODE_PRIVATE);
        LifeReport.createDbSyncJsonFile(LifeLiteral.DB_PATH + LifeLiteral.DB_NAME,
                SUICommon.FILE_PATH + SUICommon.BACKUP_FILE_NAME,
                firstRun.getString("BackupDate", null), SUICommon.getInstallationDate(this));
        LifeCloud.dhlifecloudUpdateMetadata(SUICommon.FILE_PATH + SUICommon.METADATA_FILE_NAME,
                SUICommon.BACKUP_FILE_NAME, new ArrayList<String>());
        pendingUploads.add(SUICommon.BACKUP_FILE_NAME);
        pendingUploads.add(SUICommon.METADATA_FILE_NAME);
        uploadNext();
    }

    private void uploadNext() {
        if (pendingUploads.isEmpty()) {
            if (uploadFailed) {
                showResult("Problem occured while backing up data. Try again.");
            } else {
                SharedPreferences.Editor editor = getSharedPreferences("FIRST_RUN", Context.MODE_PRIVATE).edit();
                editor.remove("Difference");
                editor.putString("BackupDate", new LifeTimestamp().toString());
                editor.apply();
                showResult("Your data has been backed up to Google Drive.");
            }
            return;
        }
        final String fileName = pendingUploads.remove(0);
        final java.io.File localFile = new java.io.File(SUICommon.FILE_PATH + fileName);
        driveServiceHelper.searchFile(fileName, DriveServiceHelper.EXPORT_TYPE_PLAIN_TEXT)
                .addOnSuccessListener(this, new OnSuccessListener<FileList>() {
                    @SuppressLint("SyntheticAccessor")
                    @Override
                    public void onSuccess(FileList fileList) {
                        if (fileList == null) {
                            onUploadDone(false);
                        } else if (fileList.getFiles().isEmpty()) {
                            createFile(fileName, localFile);
                        } else {
                            // One copy is kept up to date; any further copies of the name go.
                            for (int index = 1; index < fileList.getFiles().size(); index++) {
                                driveServiceHelper.deleteFolderFile(fileList.getFiles().get(index).getId());
                            }
                            driveServiceHelper.updateFile(localFile, DriveServiceHelper.EXPORT_TYPE_PLAIN_TEXT, null,
                                    fileList.getFiles().get(0).getId())
                                    .addOnSuccessListener(GoogleDriveBackUpActivity.this, new OnSuccessListener<File>() {
                                        @Override
                                        public void onSuccess(File file) {
                                            onUploadDone(file != null);
                                        }
                                    })
                                    .addOnFailureListener(GoogleDriveBackUpActivity.this, failureListener);
                        }
                    }
                })
                .addOnFailureListener(this, failureListener);
    }

    private void createFile(String fileName, java.io.File localFile) {
        try {
            driveServiceHelper.createTextFile(fileName, new FileInputStream(localFile), null)
                    .addOnSuccessListener(this, new OnSuccessListener<File>() {
                        @Override
                        public void onSuccess(File file) {
                            onUploadDone(true);
                        }
                    })
                    .addOnFailureListener(this, failureListener);
        } catch (IOException e) {
            Common.logActivity("backup file missing : " + e);
            onUploadDone(false);
        }
    }

    private final OnFailureListener failureListener = new OnFailureListener() {
        @Override
        public void onFailure(@NonNull Exception e) {
            Common.logActivity("GoogleDriveBackUpActivity upload failure : " + e);
            onUploadDone(false);
        }
    };

    private void onUploadDone(boolean success) {
        uploadFailed |= !success;
        uploadNext();
    }

    private void showResult(String message) {
        showResult(this, pDialog, message);
    }

    /** Closes the progress dialog and shows the message; its OK closes the screen. */
    static void showResult(final Activity activity, ProgressDialog pDialog, String message) {
        if (pDialog != null) {
            pDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(R.string.ok_msg), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
            }
        });
        builder.create().show();
    }
}
