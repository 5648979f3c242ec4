package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.dralera.database.LifeCloud;
import com.dralera.database.LifeCloudMetadata;
import com.dralera.database.common.Common;
import com.dralera.dharmalife.science.GoogleDriveBackup.DriveServiceHelper;
import com.dralera.dharmalife.science.adapter.RestrorationTraitAdapter;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.services.drive.model.FileList;

import dharma.common.SUICommon;

import java.util.ArrayList;

/**
 * Shows what the backup on Google Drive holds (its period and the user's traits from its metadata)
 * and restores it on request through RestoreManuallyOption.
 */
public class DataRestorationActivity extends Activity {
    public int listViewHeight;
    private ProgressDialog pDialog;
    private DriveServiceHelper driveServiceHelper = null;
    ViewPager traitPager;
    TextView backupPeriodView;
    Button restoreDataButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_restoration);
        traitPager = findViewById(R.id.restorationTraitPager);
        backupPeriodView = findViewById(R.id.backupPeriodText);
        restoreDataButton = findViewById(R.id.restoreDataBtn);
        listViewHeight = getResources().getDisplayMetrics().heightPixels / 4;
        restoreDataButton.setEnabled(false);
        restoreDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DataRestorationActivity.this, RestoreManuallyOption.class));
                finish();
            }
        });
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading, it may take upto a couple of minutes...");
        pDialog.setCancelable(false);
        pDialog.show();
        driveServiceHelper = DriveServiceHelper.signIn(this);
        if (driveServiceHelper != null) {
            loadBackupMetadata();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DriveServiceHelper.REQUEST_SIGN_IN) {
            driveServiceHelper = DriveServiceHelper.signInResult(this, resultCode, data);
            if (driveServiceHelper != null) {
                loadBackupMetadata();
            } else {
                showMessage("Unable to connect to drive.");
            }
        }
    }

    /**
     * Finds the metadata file on Drive, downloads it and shows the newest backup it lists.
     */
    void loadBackupMetadata() {
        driveServiceHelper.searchFile(SUICommon.METADATA_FILE_NAME, DriveServiceHelper.EXPORT_TYPE_PLAIN_TEXT)
                .addOnSuccessListener(this, new OnSuccessListener<FileList>() {
                    @SuppressLint("SyntheticAccessor")
                    @Override
                    public void onSuccess(FileList fileList) {
                        if (fileList == null || fileList.getFiles().isEmpty()) {
                            showMessage("You do not have any previous data to restore.");
                            return;
                        }
                        final java.io.File localFile = new java.io.File(SUICommon.FILE_PATH + SUICommon.METADATA_FILE_NAME);
                        driveServiceHelper.downloadFile(localFile, fileList.getFiles().get(0).getId())
                                .addOnSuccessListener(DataRestorationActivity.this, new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        showMetadata(LifeCloud.dhlifecloudReadMetadata(localFile.getPath()));
                                    }
                                })
                                .addOnFailureListener(DataRestorationActivity.this, failureListener);
                    }
                })
                .addOnFailureListener(this, failureListener);
    }

    private final OnFailureListener failureListener = new OnFailureListener() {
        @Override
        public void onFailure(@NonNull Exception e) {
            Common.logActivity("DataRestorationActivity failure : " + e);
            showMessage("Problem occured while restoring data.Try again.");
        }
    };

    void showMetadata(ArrayList<LifeCloudMetadata> metadataList) {
        if (pDialog != null) {
            pDialog.dismiss();
        }
        if (metadataList.isEmpty() || metadataList.get(0).getTraits() == null) {
            showMessage("You do not have any previous data to restore.");
            return;
        }
        LifeCloudMetadata metadata = metadataList.get(0);
        backupPeriodView.setText(getString(R.string.backupPeriod,
                SUICommon.getDateString(metadata.getDataStartTimestamp()),
                SUICommon.getDateString(metadata.getDataEndTimestamp())));
        traitPager.setAdapter(new RestrorationTraitAdapter(this, metadata, getResources().getDisplayMetrics().widthPixels));
        restoreDataButton.setEnabled(true);
    }

    private void showMessage(String message) {
        GoogleDriveBackUpActivity.showResult(this, pDialog, message);
    }
}
