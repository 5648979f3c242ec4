/*
 * Hosts the home screen and its navigation drawer, and routes launches that come from
 * notifications. onCreate first initialises report paths, the error log file and the databases. It
 * then clears notifications and records any change of app version. Next it forwards notification
 * extras to the matching activity, builds the drawer, and on first run stores subscription dates
 * and may hand over to RestoreDbData. Each time the activity resumes, the first resume of a day
 * sets installationDate and currentDate and then may call createBackup to show a backup dialog.
 * Drawer items are disabled when one is selected and enabled again when the drawer is opened from
 * the home button.
 */
package com.dralera.dharmalife.science;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.badlogic.gdx.Gdx;
import com.dralera.database.LifeProfile;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.dialog.DoubleButtonDialog;
import com.dralera.dharmalife.science.notifications.NotificationType;
import com.dralera.dharmalife.science.report.FileAccess;
import com.dralera.dharmalife.science.subscriptions.SubsSharedPreferences;
import com.google.android.material.navigation.NavigationView;

import java.util.Calendar;

import dharma.common.DUIAppCommon;
import dharma.common.SUICommon;

public class MainActivity extends AppCompatActivity {
    /**
     * Static flags that other screens can read. In the code shown, GOOGLE_ID_PRESENT is set on
     * first run and isRefresh is reset to false by the daily check in onResume.
     */
    public static boolean PURCHASE_STATUS, GOOGLE_ID_PRESENT,isRefresh;
    ActionBar actionBar;
    private String mTitle;
    DoubleButtonDialog backupDialog;
    public DrawerLayout mDrawerLayout;
    public NavigationView navigationView;
    /**
     * When false, onBackPressed ignores the back key.
     */
    public boolean isExit=true;

    /**
     * Both fields are set in onResume just before createBackup reads them, so createBackup must
     * not run before that assignment.
     */
    LifeTimestamp installationDate,currentDate;

    /**
     * The day count is whole days, because integer division truncates: 6 days and 23 hours counts
     * as 6. With thresholds 3 and 6, a count of 4 shows the dialog on a Saturday but not on a
     * Tuesday, and a count of 7 shows it on any day.
     */
    private void createBackup(long daysToDisplayWeeklyBackupDialog, long daysToDisplayBackupDialog) {
        int currentDay;
        long difference,installationTimeMillis;
        installationTimeMillis = this.installationDate.getTimeInMillis();
        difference = (this.currentDate.getTimeInMillis() - installationTimeMillis)/(1000*60*60*24);

        currentDay = this.currentDate.get(Calendar.DAY_OF_WEEK);
        /*on Saturday (7) the weekly threshold applies, otherwise the general one*/
        if((currentDay == 7 && difference > daysToDisplayWeeklyBackupDialog) || difference > daysToDisplayBackupDialog){
            // The dialog is given the elapsed day count along with the message.
            backupDialog = new DoubleButtonDialog(MainActivity.this , "Enhance Personality would like to create a weekly backup of your activities." , true , difference);
            Window backupWindow=backupDialog.getWindow();
            if(backupWindow!=null)
                backupWindow.setBackgroundDrawableResource(R.drawable.rounded_button);
            backupDialog.setCancelable(false);
            backupDialog.show();
        }
    }

    private String getAppVersion() {
        String appVersion = null;
        PackageManager packageManager = getApplicationContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getApplicationContext().getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException nfe) {
            nfe.printStackTrace();
        }
        return appVersion;
    }


    /**
     * Called from onDestroy to drop the title and the drawer reference.
     */
    public void clean(){
        mTitle= null;
        this.mDrawerLayout = null;
    }

    /**
     * The schedule, log and userNotes items are disabled and greyed; all other items are enabled
     * in black. Each title is rebuilt from its plain text, so any earlier span is replaced.
     */
    public void disableDrawerMenuItems() {
        Menu menu = navigationView.getMenu();
        for (int index = 0; index < menu.size(); index++) {
            MenuItem menuItem = menu.getItem(index);
            SpannableString spanString = new SpannableString(
                    menuItem.getTitle().toString());
            if (menuItem.getItemId() == R.id.schedule
                    || menuItem.getItemId() == R.id.log
                    || menuItem.getItemId() == R.id.userNotes) {
                menuItem.setEnabled(false);
                spanString.setSpan(new ForegroundColorSpan(Color.LTGRAY), 0,
                        spanString.length(), 0);
            } else {
                menuItem.setEnabled(true);
                spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                        spanString.length(), 0);
            }
            menuItem.setTitle(spanString);
        }
    }

    /**
     * Enables every item and resets every title colour to black, which undoes
     * disableDrawerMenuItems.
     */
    public void enableDrawerMenuItems() {
        Menu menu = navigationView.getMenu();
        for (int index = 0; index < menu.size(); index++) {
            MenuItem menuItem = menu.getItem(index);
            SpannableString spanString = new SpannableString(
                    menuItem.getTitle().toString());
            menuItem.setEnabled(true);
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                    spanString.length(), 0);
            menuItem.setTitle(spanString);
        }
    }

    /**
     * Shuts down the libGDX application, if one is running, before the default back handling
     * closes this activity.
     */
    @Override
    public void onBackPressed() {
        if (!isExit){
            return;
        }
        if(Gdx.app != null) {
            Gdx.app.exit();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Report paths, the error log file and the databases are set up before any other work in
        // onCreate.
        LifeUser.initializeStaticReportFilepath();
        FileAccess.initializeFileInInternalStorage(this,"DharmaLife_log_error.txt");
        DUIAppCommon.initDatabases(getApplicationContext());
        boolean isFirstRun = SubsSharedPreferences.getFirstRun(getApplicationContext());
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, each time the activity is created.
        nm.cancelAll();
        String currentAppVersion = getAppVersion();
        String preferencesAppVersion = "";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        preferencesAppVersion = preferences.getString("oldVersion", "");
        // getString returns "" when no version has been stored, so the first launch also counts as
        // a change. For example, a stored "" and a current "2.1" saves "2.1" and passes both
        // values to recordAppVersionUpgrades.
        if (preferencesAppVersion != null) {
            if (preferencesAppVersion.equalsIgnoreCase("") || (!preferencesAppVersion.equals(currentAppVersion))) {
                SharedPreferences.Editor preferencesEditor = preferences.edit();
                preferencesEditor.putString("oldVersion", currentAppVersion);
                preferencesEditor.apply();
                LifeUser.recordAppVersionUpgrades(preferencesAppVersion, currentAppVersion);
            }
        }
        Intent notif_intent = getIntent();
        Intent intent = null;
        // Both extras default to -1 when the activity is not started from a notification, and -1
        // matches none of the branches below.
        int notificationType = notif_intent.getIntExtra("notificationType", -1);
        int activityType = notif_intent.getIntExtra("activityType", -1);
        boolean isActionListView = false;
        // Normal and schedule notifications only choose the target here; the shared extras are
        // added and the activity started after this chain. A real-world notification copies its
        // own extras and starts straight away. In every case this activity still sets up its own
        // layout behind the launched one.
        if (notificationType == NotificationType.NORMAL_NOTIFICATION) {
            isActionListView = true;
            intent = new Intent(getApplicationContext(), HabitsActivity.class);
        } else if (notificationType == NotificationType.REAL_WORLD_NOTIFICATION) {
            intent = new Intent(getApplicationContext(), RealWorldRecordDocumentActivity.class);
            intent.putExtra("notificationType", notificationType);
            intent.putExtra("traitId", notif_intent.getIntExtra("traitId", -1));
            intent.putExtra("actionId", notif_intent.getIntExtra("actionId", -1));
            intent.putExtra("title", notif_intent.getStringExtra("title"));
            intent.putExtra("actionType", notif_intent.getIntExtra("actionType", -1));
            intent.putExtra("activityType", notif_intent.getIntExtra("activityType", -1));
            intent.putExtra("activityPostion", notif_intent.getIntExtra("activityPostion", -1));
            intent.putExtra("lifeCreativityRealWorldScenarioList", notif_intent.getParcelableArrayListExtra("lifeCreativityRealWorldScenarioList"));
            intent.putExtra("rwaActivityList", notif_intent.getParcelableArrayListExtra("rwaActivityList"));
            startActivity(intent);
        } else if (notificationType == NotificationType.SCHEDULE_NOTIFICATION) {
            isActionListView = true;
            intent = new Intent(getApplicationContext(), ScheduleActivity.class);
        }
        if (isActionListView) {
            intent.putExtra("traitId", notif_intent.getIntExtra("traitId", -1));
            intent.putExtra("actionId", notif_intent.getIntExtra("actionId", -1));
            intent.putExtra("synonymId", notif_intent.getIntExtra("synonymId", -1));
            intent.putExtra("actionName", notif_intent.getStringExtra("actionName"));
            startActivity(intent);
        }
        setContentView(R.layout.activity_home_screen);
        mTitle = getTitle().toString();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            VectorDrawableCompat drawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_app_drawer_icon_24dp, getTheme());
            actionBar.setHomeAsUpIndicator(drawableCompat);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0.0f);
        }
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @SuppressLint("NonConstantResourceId")
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                        // Maps schedule to 1, log to 2, settings to 3, userNotes to 4 and help to
                        // 5; any other item stays 0. All items are disabled until the drawer is
                        // next opened from the home button.
                        int activityType = 0;
                        mDrawerLayout.closeDrawers();
                        setDrawerMenuEnabled(false);
                        menuItem.setChecked(true);
                        switch (menuItem.getItemId()) {
                            case R.id.schedule:
                                activityType = 1;
                                break;
                            case R.id.log:
                                activityType = 2;
                                break;
                            case R.id.settings:
                                activityType = 3;
                                break;
                            case R.id.userNotes:
                                activityType = 4;
                                break;
                            case R.id.help:
                                activityType = 5;
                                break;
                        }
                        SUICommon.startDrawerMenuActivity(activityType, MainActivity.this, false);
                        return true;
                    }
                });
        // The subscription expiry date is set to the installation date as a string. Only after
        // that is the same timestamp moved forward by SUICommon.EXPIRY_DATE days and saved as the
        // extended expiry, so the order of these calls matters.
        if (isFirstRun) {
            LifeTimestamp installationLifeTimestamp = SUICommon.getInstallationDate(this);
            SubsSharedPreferences.setSubscriptionExpiryDate(getApplicationContext(), SUICommon.getDateString(installationLifeTimestamp));
            installationLifeTimestamp.add(Calendar.DATE, SUICommon.EXPIRY_DATE);
            SubsSharedPreferences.setSubscriptionExtendedExpiryDate(getApplicationContext(), SUICommon.getDateString(installationLifeTimestamp));
            LifeProfile.insertInstallOrLastReportDate(SubsSharedPreferences.getInstallationDate(this), 1);
            // With a Google account on the device, the first run offers its backup's data back.
            GOOGLE_ID_PRESENT = AccountManager.get(this).getAccountsByType("com.google").length > 0;
            if (GOOGLE_ID_PRESENT) {
                startActivity(new Intent(this, RestoreDbData.class));
                // This activity is finished so the user goes to the restore screen in its place.
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clean();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // The home button opens the drawer if it is closed, and re-enables the items disabled by
        // the last selection; if the drawer is open, the button closes it.
        if( id== android.R.id.home ) {
            if(!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.openDrawer(Gravity.START);
                setDrawerMenuEnabled(true);
            }else{
                mDrawerLayout.closeDrawer(Gravity.START);
            }
            return true;
        }else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the backup dialog shown in onResume, if any, when the activity is paused.
        if (backupDialog != null)
            backupDialog.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SUICommon.startDrawerMenuActivity(0, this, true);
        // The default thresholds are 3 days on Saturday and 6 days otherwise. A stored
        // "Difference" value replaces both of them. A stored "BackupDate" replaces the year, month
        // and day of the base date.
        if(SUICommon.firstRunForDay(this)){
            String backupDateString = null;
            long difference = -1;
            long daysToDisplayWeeklyBackupDialog = 3;
            long daysToDisplayBackupDialog = 6;
            isRefresh = false;
            this.installationDate= SUICommon.getInstallationDate(getApplicationContext());
            this.currentDate = new LifeTimestamp();

            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("FIRST_RUN", Context.MODE_PRIVATE);
            backupDateString = sharedPreferences.getString("BackupDate", null);
            difference = sharedPreferences.getLong("Difference",-1);
            if(difference != -1){
                daysToDisplayWeeklyBackupDialog = difference;
                daysToDisplayBackupDialog = difference;
            }
            if(backupDateString != null){
                // The text before the first space is split on "-" into year, month and day; 1 is
                // subtracted from the month because Calendar months start at 0.
                String subString[] = backupDateString.split(" ");
                backupDateString = subString[0];
                subString = backupDateString.split("-");
                this.installationDate.set(Calendar.YEAR, Integer.parseInt(subString[0]));
                this.installationDate.set(Calendar.MONTH,Integer.parseInt(subString[1])-1);
                this.installationDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(subString[2]));
            }
            // createBackup runs only when the day of month or the month differs from the base
            // date; the year is not compared, so the same day and month in a later year skips the
            // check.
            if((this.installationDate.get(Calendar.DAY_OF_MONTH) != this.currentDate.get(Calendar.DAY_OF_MONTH)) || (this.installationDate.get(Calendar.MONTH) != this.currentDate.get(Calendar.MONTH))){
                createBackup(daysToDisplayWeeklyBackupDialog,daysToDisplayBackupDialog);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    /**
     * Changes only the enabled state, unlike the methods above, which also recolour the titles.
     */
    public void setDrawerMenuEnabled(boolean isEnabled){
        Menu menu = navigationView.getMenu();
        for (int index = 0; index < menu.size(); index++) {
            MenuItem menuItem = menu.getItem(index);
            menuItem.setEnabled(isEnabled);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title.toString();
        actionBar.setTitle(mTitle);
    }
}
