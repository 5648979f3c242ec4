package com.dralera.dharmalife.science;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralera.dharmalife.science.dialog.SingleButtonDialog;
import com.dralera.dharmalife.science.subscriptions.BillingManager;
import com.dralera.dharmalife.science.subscriptions.SubsSharedPreferences;

import dharma.common.SUICommon;

/**
 * The subscription tab of the settings screen: it shows the two subscriptions the store offers
 * and starts the store's purchase flow for the one the user picks. BillingManager fills the
 * offers in and enables the buttons once the store has answered.
 */
public class SubscriptionActivity extends AppCompatActivity {
    public Button oneMonthBtn;
    public Button oneYearBtn;
    public ProgressDialog progressDialog;
    public TextView subscription1;
    public TextView subscription2;
    public TextView oneMonthTxt;
    public TextView oneYearTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Settings");
        }
        LinearLayout profileTabLayout = findViewById(R.id.profileTabLayout);
        LinearLayout subscriptionTabLayout = findViewById(R.id.subscriptionTabLayout);
        LinearLayout restoreTabLayout = findViewById(R.id.restoreTablayout);
        RelativeLayout tabLayout = findViewById(R.id.tabLayout);
        oneMonthBtn = findViewById(R.id.oneMonthBtn);
        oneYearBtn = findViewById(R.id.oneYearBtn);
        subscription1 = findViewById(R.id.subscription1);
        subscription2 = findViewById(R.id.subscription2);
        oneMonthTxt = findViewById(R.id.oneMonthTxt);
        oneYearTxt = findViewById(R.id.oneYearTxt);

        tabLayout.setBackgroundResource(R.color.settings_bg_color);
        subscriptionTabLayout.setBackgroundResource(R.color.settings_selected_bg_color);
        profileTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SubscriptionActivity.this, SettingActivity.class));
                finish();
            }
        });
        restoreTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SubscriptionActivity.this, RestoreActivity.class));
                finish();
            }
        });

        oneMonthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribe(true);
            }
        });
        oneYearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribe(false);
            }
        });

        // The buttons look disabled until the store has listed its subscriptions.
        for (Button button : new Button[]{oneMonthBtn, oneYearBtn}) {
            button.setBackgroundResource(R.drawable.disabled_transparent_rounded_corner_btn);
            button.setTextColor(Color.DKGRAY);
        }
        progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage("Loading subscriptions...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        BillingManager.initializeBillingClient(this);
        BillingManager.fillSubscriptionDetails(this);
    }

    /**
     * A user whose bought subscription is still running is warned first; the purchase flow
     * starts once the warning is closed.
     */
    void subscribe(boolean oneMonth) {
        final String sku = getString(oneMonth ? R.string.oneMonthSubscription : R.string.oneYearSubscription);
        if (!SUICommon.isInternetOn(this)) {
            BillingManager.showAlertDialog(this, getString(R.string.noInternetConnection));
            return;
        }
        String purchaseDate = SubsSharedPreferences.getSubscriptionDate(this);
        if (!TextUtils.isEmpty(purchaseDate) && !BillingManager.isSubscriptionExpired(this)) {
            SingleButtonDialog warning = new SingleButtonDialog(this, getString(R.string.activeSubscriptionWarning,
                    SubsSharedPreferences.getSubscriptionExtendedExpiryDate(this)), oneMonth, !oneMonth);
            warning.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    BillingManager.getSubscription(SubscriptionActivity.this, sku);
                }
            });
            if (warning.getWindow() != null) {
                warning.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
            }
            warning.setCancelable(false);
            warning.show();
        } else {
            BillingManager.getSubscription(this, sku);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        BillingManager.destroyBillingClient();
    }
}
