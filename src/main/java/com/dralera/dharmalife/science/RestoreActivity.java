/*
 * Drives the Restore tab of the settings screens. It shows the app version and switches to the
 * profile or subscription tab by starting that activity and finishing this one. The restore button
 * reads the stored subscription date and type from SubsSharedPreferences, reports them in an alert
 * and updates points for that type. The back-up and restoration buttons start their own
 * activities, and onResume enables them from the flag returned by SUICommon.firstRunForDay;
 * back-up also needs SUICommon.TRAIT_SELECTED.
 */
package com.dralera.dharmalife.science;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralera.dharmalife.science.subscriptions.BillingManager;
import com.dralera.dharmalife.science.subscriptions.SubsSharedPreferences;

import dharma.common.SUICommon;

public class RestoreActivity extends AppCompatActivity {
    LinearLayout profileTabLayout, subscriptionTabLayout,restoreTabLayout;
    RelativeLayout tabContainer;
    TextView restoreTextView;
    Button restoreButton,backUpButton,restorationButton;
    TextView appVersionView;
    /**
     * Returns the installed versionName, or null if the package lookup fails; the version TextView
     * then shows no text.
     */
    private String getAppVersion(){
        String versionName = null;
        PackageManager manager = this.getApplicationContext().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getApplicationContext().getPackageName(), 0);
            versionName = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    boolean firstRunForDay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView; getActionBar may still return null, so the setup below
        // is guarded.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getActionBar();
        if(actionBar!=null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Settings");
        }
        setContentView(R.layout.activity_restore);

        Typeface customFont = Typeface.create("Georgian",Typeface.NORMAL);

        profileTabLayout = findViewById(R.id.profileTabLayout);
        subscriptionTabLayout = findViewById(R.id.subscriptionTabLayout);
        restoreTabLayout = findViewById(R.id.restoreTablayout);
        tabContainer = findViewById(R.id.tabLayout);
        restoreTextView = findViewById(R.id.restoreText);
        restoreButton = findViewById(R.id.restoreBtn);

        TextView backUpTextView = findViewById(R.id.backUpText);
        backUpButton = findViewById(R.id.backUpBtn);
        restorationButton = findViewById(R.id.restorationBtn);
        TextView  restorationTextView = findViewById(R.id.restorationText);

        appVersionView = findViewById(R.id.appVersionNo);

        TextView firstDivider = findViewById(R.id.divider1);
        TextView secondDivider = findViewById(R.id.divider2);
        TextView restoreTitle = findViewById(R.id.restoreTitle);
        TextView backUpTitle = findViewById(R.id.backUpTitle);
        TextView restorationTitle = findViewById(R.id.restorationTitle);
        TextView appVerText = findViewById(R.id.appVersionText);

        appVersionView.setText(getAppVersion());

        // Marks the restore tab as the selected one by giving it the highlighted background.
        tabContainer.setBackgroundResource(R.color.settings_bg_color);
        restoreTabLayout.setBackgroundResource(R.color.settings_selected_bg_color);
        restoreTextView.setTypeface(customFont);
        restoreButton.setTypeface(customFont);



        // Read once per activity instance; onResume reuses this value each time instead of asking
        // again.
        firstRunForDay = SUICommon.firstRunForDay(RestoreActivity.this);

        subscriptionTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab replaces this screen: the target is started and this activity finished,
                // so back does not return here.
                Intent intent = new Intent(RestoreActivity.this, SubscriptionActivity.class);
                startActivity(intent);
                finish();
            }
        });

        profileTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RestoreActivity.this,SettingActivity.class);
                startActivity(intent);
                finish();
            }
        });

        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String subsPurchaseDate = SubsSharedPreferences.getSubscriptionDate(getApplicationContext());
                // An empty stored date is treated as having no subscription.
                if(!subsPurchaseDate.isEmpty()){
                    String subsType = SubsSharedPreferences.getSubscriptionType(getApplicationContext());
                    String message = "Your subscription was purchased on "+subsPurchaseDate+".";
                    // The type is matched against two string resources, and any other type keeps
                    // the generic message; with date D and the one-year type the text becomes
                    // "Your 1 year subscription was purchased on D."
                    if(subsType.equals(getString(R.string.oneMonthSubscriptionType))){
                        message = "Your 1 month subscription was purchased on "+subsPurchaseDate+".";
                    }else if(subsType.equals(getString(R.string.oneYearSubscriptionType))){
                        message = "Your 1 year subscription was purchased on "+subsPurchaseDate+".";
                    }
                    BillingManager.showAlertDialog(RestoreActivity.this, message);
                    SUICommon.updatePoints(getApplicationContext(), subsType, false);
                }else{
                    String message = "You don't have any subscription to restore.";
                    BillingManager.showAlertDialog(RestoreActivity.this, message);

                }
            }
        });

        backUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled on tap so repeated taps start no more activities; onResume decides
                // again whether to enable it when this screen returns.
                backUpButton.setEnabled(false);
                Intent intent = new Intent(RestoreActivity.this,GoogleDriveBackUpActivity.class);
                startActivity(intent);
            }
        });

        restorationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restorationButton.setEnabled(false);
                Intent intent = new Intent(RestoreActivity.this, DataRestorationActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //destroy the billing connection
        BillingManager.destroyBillingClient();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Back-up needs both the flag and a selected trait, while restoration needs only the flag;
        // with the flag true and no trait selected, back-up is greyed out and restoration stays
        // active.
        if(firstRunForDay && SUICommon.TRAIT_SELECTED){
            backUpButton.setEnabled(true);
        }else {
            // The disabled state also switches to the grey background and dark grey text.
            backUpButton.setBackgroundResource(R.drawable.disabled_transparent_rounded_corner_btn);
            backUpButton.setTextColor(Color.DKGRAY);
            backUpButton.setEnabled(false);
        }
        if(firstRunForDay){
            restorationButton.setBackgroundResource(R.drawable.transperent_rounded_corner_bg);
            restorationButton.setEnabled(true);
        }else {
            restorationButton.setEnabled(false);
            restorationButton.setTextColor(Color.DKGRAY);
            restorationButton.setBackgroundResource(R.drawable.disabled_transparent_rounded_corner_btn);
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
