/*
 * Runs the settings screen. It shows the profile's emails, the user's country, the app version and
 * whether each of thirteen game switches is on. It opens the subscription, restore or profile-edit
 * screens, and it sends a log report to the mentor. onCreate binds the views and then calls
 * loadScreen, which creates the profile and user objects and attaches the click handlers. onResume
 * fills continentList and userCountry, which the report click reads later. A report goes out
 * through SendMailAsync only when storage permission is already granted or is granted in
 * onRequestPermissionsResult. showReportNotFoundAlert shows the outcome dialogs, and its success
 * case extends the stored subscription expiry.
 */
package com.dralera.dharmalife.science;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dralera.database.LifeProfile;
import com.dralera.database.LifeUser;
import com.dralera.database.common.Common;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.report.SendMailAsync;
import com.dralera.dharmalife.science.subscriptions.BillingManager;
import com.dralera.dharmalife.science.subscriptions.SubsSharedPreferences;

import dharma.common.SUICommon;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Keeps shared state across the lifecycle callbacks. The report handler reads fields filled in
 * onResume, and sendLogReportToMentor reads fields set by the report handler.
 */
public class SettingActivity extends AppCompatActivity {

    LinearLayout profileTabLayout;
    LinearLayout subscriptionTabLayout;
    LinearLayout restoreTabLayout;
    LinearLayout enableDisableLayout;
    RelativeLayout tabLayout;
    TextView  editProfileButton;
    TextView emailValue;
    TextView mentorEmailValue;
    TextView continentValue;
    Button reportButton;
    TextView appVersionView;

    /**
     * The thirteen game status labels are bound in onCreate and get their "Enabled" or "Disabled"
     * text in onResume.
     */
    TextView crosswordStatus;
    TextView dissolveStatus;
    TextView climbStatus;
    TextView espressoStatus;
    TextView spaceStatus;
    TextView pirateStatus;
    TextView clipboardStatus;
    TextView cardsStatus;
    TextView bicycleStatus;
    TextView selectionStatus;
    TextView swipeStatus;
    TextView factFullStatus;
    TextView tableTopStatus;

    /**
     * Both are created in loadScreen. onResume and the report handler use them after that, so
     * loadScreen must run first.
     */
    LifeProfile profile;
    LifeUser user;

    /**
     * The report click overwrites userEmail, mentorEmail and continentName with trimmed values
     * just before sendLogReportToMentor hands them to SendMailAsync.
     */
    String profileEmail;
    String userEmail;
    String mentorEmail;
    String continentName;
    String userCountry;

    /**
     * Filled in onResume from LifeProfile.getAllContinents. The report click indexes it with the
     * value from LifeProfile.getUserContinent.
     */
    ArrayList<String> continentList;

    /**
     * Request code for the storage permission request, matched again in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together. Their grant results come back in this array's
     * order, with READ first.
     */
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Stays -1 until onResume or a report click reads the user's continent.
     */
    int continentIndex = -1;
    /**
     * If this is set, onPause cancels it.
     */
    ProgressDialog progressDialog;

    /**
     * Looks up this package's versionName. Returns null if the package manager cannot find the
     * package.
     */
    private String getAppVersion() {
        PackageManager manager = getApplicationContext().getPackageManager();
        String versionName = null;
        try {
            PackageInfo info = manager.getPackageInfo(
                    getApplicationContext().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Starts the mail task with a weak reference to this activity, so the task does not hold the
     * activity. The user's log-file and old-database-report flags are passed along with the
     * addresses. It is called directly when permission is already held, or from
     * onRequestPermissionsResult after a grant.
     */
    private void sendLogReportToMentor() {
        SendMailAsync sendMailAsync = new SendMailAsync(new WeakReference<SettingActivity>(this),mentorEmail,userEmail,continentName, user.getLogFileFlag(), user.getOldDBReportFileFlag());
        sendMailAsync.execute();
    }


    /**
     * Shown after a denial when the system says a rationale should be shown. "Yes" asks for
     * permission again; its boolean result is ignored because the answer arrives in
     * onRequestPermissionsResult. "No" re-enables the report button.
     */
    private void showPermissionAlert() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_double);
        // Non-cancelable, so the user must tap a button. Each button path either re-enables the
        // report button or repeats the request.
        dialog.setCancelable(false);
        TextView message, yesBtn, noBtn;
        message = (TextView) dialog.findViewById(R.id.message);
        yesBtn = (TextView) dialog.findViewById(R.id.yes_btn);
        noBtn = (TextView) dialog.findViewById(R.id.no_btn);
        message.setText(getString(R.string.permissionDescription));
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("SyntheticAccessor")
            public void onClick(View v) {
                dialog.dismiss();
                SettingActivity.this.verifyStoragePermissions();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSubmitEnable(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown after a denial with no rationale, such as a permanent denial or a device below API 23.
     * OK re-enables the report button and leaves the report unsent.
     */
    private void showPermissionDeniedAlert() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_single);
        dialog.setCancelable(false);
        TextView message, yesBtn;
        message = (TextView) dialog.findViewById(R.id.message);
        yesBtn = (TextView) dialog.findViewById(R.id.ok_btn);
        message.setText(getString(R.string.permissionDeniedDescription));
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSubmitEnable(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it starts an
     * asynchronous request for both storage permissions and returns false, so the caller must not
     * send yet.
     */
    private boolean verifyStoragePermissions() {
        int permission = ContextCompat.checkSelfPermission(SettingActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isAllowed = true;
        if (permission != PackageManager.PERMISSION_GRANTED) {
            isAllowed = false;
            if(ActivityCompat.shouldShowRequestPermissionRationale(SettingActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(SettingActivity.this,PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
            } else {
                ActivityCompat.requestPermissions(SettingActivity.this,PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
            }
        }
        return isAllowed;
    }

    /**
     * Runs once from onCreate after every view field is bound. It highlights the profile tab,
     * hides the enable/disable section and installs the click handlers.
     */
    protected void loadScreen() {

        tabLayout.setBackgroundResource(R.color.settings_bg_color);
        profileTabLayout.setBackgroundResource(R.color.settings_selected_bg_color);
        enableDisableLayout.setVisibility(View.GONE);

        appVersionView.setText(getAppVersion());

        profile = new LifeProfile();

        SUICommon.firstRunForDay(this);
        user = new LifeUser();

        // Only restyles the button and leaves it enabled, so taps still reach the handler. The
        // handler checks canGenerateReport again.
        if(!user.canGenerateReport()) {
            reportButton.setBackgroundResource(R.drawable.disabled_transparent_rounded_corner_btn);
            reportButton.setTextColor(Color.DKGRAY);
        }

        // The subscription and restore tabs work the same way. With internet, they open their
        // screen and finish this one. Without it, they show a no-connection alert and stay here.
        subscriptionTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SUICommon.isInternetOn(getApplicationContext())) {
                    Intent intent = new Intent(SettingActivity.this, SubscriptionActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    BillingManager.showAlertDialog(SettingActivity.this,getString(R.string.noInternetConnection));
                }
            }
        });

        restoreTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SUICommon.isInternetOn(getApplicationContext())) {
                    Intent intent = new Intent(SettingActivity.this, RestoreActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    BillingManager.showAlertDialog(SettingActivity.this,getString(R.string.noInternetConnection));
                }
            }
        });

        // This screen is not finished here. Returning from profile editing therefore triggers
        // onResume, which reloads the emails and country.
        editProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editProfile = new Intent(SettingActivity.this, FragmentEditProfile.class);
                startActivity(editProfile);
            }
        });

        reportButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SyntheticAccessor")
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps cannot start a second check or send while this
                // one is in progress.
                setSubmitEnable(false);

                if(user.canGenerateReport()) {
                    userEmail = profile.getEmail().trim();
                    mentorEmail = profile.getMentorEmail().trim();
                    // continentName depends on continentList having been loaded in onResume.
                    continentIndex = LifeProfile.getUserContinent();
                    continentName = continentList.get(continentIndex);
                    int continentId = Common.getContinentId();

                    // The checks run in order. No internet shows type 5. A missing mentor or user
                    // email, or an empty country together with a continent id of 0 or less, shows
                    // type 6. Both alerts re-enable the button themselves.
                    if (!SUICommon.isInternetOn(SettingActivity.this)) {
                        showReportNotFoundAlert(5,0,0);
                    } else if (TextUtils.isEmpty(mentorEmail) || TextUtils.isEmpty(userEmail) || (userCountry.isEmpty() && continentId <= 0)) {
                        showReportNotFoundAlert(6,0,0);
                    } else {
                        // With permission already granted, the report is sent now. Otherwise the
                        // request is pending and onRequestPermissionsResult continues the flow.
                        if (verifyStoragePermissions()) {
                            sendLogReportToMentor();
                        }
                        // This return skips the trailing re-enable. The button stays disabled
                        // until the send or permission flow re-enables it.
                        return;
                    }
                }
                // Reached when canGenerateReport is false or after an alert has been shown.
                setSubmitEnable(true);
            }
        });
    }

    /**
     * Sets up the framework action bar, binds every view used by the other methods and finishes
     * with loadScreen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. getActionBar is null-checked
        // because the framework action bar may be absent under an AppCompat theme.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getActionBar();
        if(actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Settings");
        }
        setContentView(R.layout.activity_settings);

        profileTabLayout = (LinearLayout) this.findViewById(R.id.profileTabLayout);
        subscriptionTabLayout = (LinearLayout) this.findViewById(R.id.subscriptionTabLayout);
        restoreTabLayout   = (LinearLayout) this.findViewById(R.id.restoreTablayout);
        enableDisableLayout = (LinearLayout) this.findViewById(R.id.enableDisableLayout);

        TextView profileText    = (TextView) this.findViewById(R.id.profileTxtView);
        TextView subscriptionText   = (TextView) this.findViewById(R.id.subscriptionTxtView);
        TextView restoreText    = (TextView) this.findViewById(R.id.restoreTxtView);

        editProfileButton = (TextView) this.findViewById(R.id.editProfileBtn);
        emailValue = (TextView) this.findViewById(R.id.emailValue);
        mentorEmailValue = (TextView) this.findViewById(R.id.mentorEmail);
        continentValue = (TextView) this.findViewById(R.id.continentValue_tv);
        appVersionView = (TextView) this.findViewById(R.id.appVersionNo);

        RelativeLayout emailLayout = (RelativeLayout) this.findViewById(R.id.emailLayout);
        RelativeLayout mentorEmailLayout = (RelativeLayout) this.findViewById(R.id.mentorEmailLayout);
        RelativeLayout fragmentProfileLayout = (RelativeLayout) this.findViewById(R.id.fragmentProfile);

        tabLayout = (RelativeLayout) this.findViewById(R.id.tabLayout);

        reportButton = (Button) this.findViewById(R.id.reportButton);

        // Only bound here; onResume fills them each time the screen becomes visible.
        crosswordStatus = (TextView) this.findViewById(R.id.crossword_value);
        dissolveStatus = (TextView) this.findViewById(R.id.dissolve_value);
        climbStatus = (TextView) this.findViewById(R.id.climb_value);
        espressoStatus = (TextView) this.findViewById(R.id.espreso_value);
        spaceStatus = (TextView) this.findViewById(R.id.space_value);
        pirateStatus = (TextView) this.findViewById(R.id.pirates_value);
        clipboardStatus = (TextView) this.findViewById(R.id.clipbrd_value);
        cardsStatus = (TextView) this.findViewById(R.id.cards_value);
        bicycleStatus = (TextView) this.findViewById(R.id.bicycle_value);
        selectionStatus = (TextView) this.findViewById(R.id.selection_value);
        swipeStatus = (TextView) this.findViewById(R.id.swipe_value);
        factFullStatus = (TextView) this.findViewById(R.id.factfull_value);
        tableTopStatus = (TextView) this.findViewById(R.id.tabletop_value);

        TextView divider   = (TextView) this.findViewById(R.id.divider1);
        TextView divider1   = (TextView) this.findViewById(R.id.divider2);

        // Called last, because loadScreen uses the view fields bound above.
        loadScreen();
    }

    /**
     * The home (up) button finishes the activity. The method returns true for every item, so no
     * item goes on to default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    /**
     * Cancels any progress dialog so it is not left showing after the activity leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * Only the first grant result is acted on. If granted, the report is sent. If denied, an alert
     * is chosen. Either way the method returns. Because READ comes first in PERMISSIONS_STORAGE,
     * results of [GRANTED, DENIED] still send the report. An empty results array falls through
     * with no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        int permissionResult;
        switch(requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                boolean isRationale = false;
                for (int i = 0;i<grantResults.length;i++) {
                    permissionResult = grantResults[i];
                    if(permissionResult == PackageManager.PERMISSION_GRANTED) {
                        sendLogReportToMentor();
                        return;

                    }else if (permissionResult == PackageManager.PERMISSION_DENIED) {
                        // The rationale check exists only from API 23. Below that, isRationale
                        // stays false and the permanent-denial alert is shown.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            isRationale = shouldShowRequestPermissionRationale(permissions[i]);
                        }
                        // No rationale means the request cannot usefully be repeated, so only the
                        // denied alert is offered. With a rationale, the user may retry.
                        if (!isRationale) {
                            showPermissionDeniedAlert();
                        } else {
                            showPermissionAlert();
                        }
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Refreshes the profile display every time the screen becomes visible. It runs after onCreate,
     * so continentList and userCountry are set before any report click.
     */
    @Override
    protected void onResume() {
        super.onResume();

        int foodPreferredType = LifeLiteral.CONSTANT_INVALID_VAL;
        int foodUnit = LifeLiteral.CONSTANT_INVALID_VAL;

        // Wrapped in its own try, so a failure while reading the profile does not stop the game
        // statuses below from being shown.
        try {
            foodPreferredType = profile.getFoodType();
            foodUnit = profile.getFoodConversionUnit();
            profileEmail = profile.getEmail();
            mentorEmail = profile.getMentorEmail();

            emailValue.setText(profileEmail);
            mentorEmailValue.setText(mentorEmail);

            continentList = LifeProfile.getAllContinents();
            continentIndex = LifeProfile.getUserContinent();

            // Common.getUserCountry fills the passed list. Its first entry becomes userCountry,
            // which the report click tests with isEmpty.
            ArrayList<String> country = new ArrayList<String>();
            Common.getUserCountry(country);
            userCountry = country.get(0);

            if(country.size()>0) {
                continentValue.setText(userCountry);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try, so a failure in the block above leaves these labels still filled in.
        try {

            int crosswordGameSwitchVal = profile.getCrosswordGameSwitchVal();
            int dissolveGameSwitchVal = profile.getDissolveGameSwitchVal();
            int climberGameSwitchVal = profile.getClimberGameSwitchVal();
            int espressoGameSwitchVal = profile.getEspressoGameSwitchVal();
            int spaceGameSwitchVal = profile.getSpaceGameSwitchVal();
            int pirateGameSwitchVal = profile.getPirateGameSwitchVal();
            int clipboardGameSwitchVal = profile.getClipboardGameSwitchVal();
            int cardsGameSwitchVal = profile.getCardsGameSwitchVal();
            int bicycleGameSwitchVal = profile.getBicycleGameSwitchVal();
            int selectionGameSwitchVal = profile.getSelectionGameSwitchVal();
            int swipeGameSwitchVal = profile.getSwipeGameSwitchVal();
            int factFullGameSwitchVal = profile.getFactFullGameSwitchVal();
            int tableTopGameSwitchVal = profile.getTableTopGameSwitchVal();

            // Only the value 1 counts as enabled. Any other value, including an invalid default,
            // shows "Disabled". The same rule applies to every game below.
            if(crosswordGameSwitchVal == 1) {
                crosswordStatus.setText("Enabled");
            } else {
                crosswordStatus.setText("Disabled");
            }
            if(dissolveGameSwitchVal == 1) {
                dissolveStatus.setText("Enabled");
            } else {
                dissolveStatus.setText("Disabled");
            }
            if(climberGameSwitchVal == 1) {
                climbStatus.setText("Enabled");
            } else {
                climbStatus.setText("Disabled");
            }
            if(espressoGameSwitchVal == 1) {
                espressoStatus.setText("Enabled");
            } else {
                espressoStatus.setText("Disabled");
            }
            if(spaceGameSwitchVal == 1) {
                spaceStatus.setText("Enabled");
            } else {
                spaceStatus.setText("Disabled");
            }
            if(pirateGameSwitchVal == 1) {
                pirateStatus.setText("Enabled");
            } else {
                pirateStatus.setText("Disabled");
            }
            if(clipboardGameSwitchVal == 1) {
                clipboardStatus.setText("Enabled");
            } else {
                clipboardStatus.setText("Disabled");
            }
            if(cardsGameSwitchVal == 1) {
                cardsStatus.setText("Enabled");
            } else {
                cardsStatus.setText("Disabled");
            }
            if(bicycleGameSwitchVal == 1) {
                bicycleStatus.setText("Enabled");
            } else {
                bicycleStatus.setText("Disabled");
            }
            if(selectionGameSwitchVal == 1) {
                selectionStatus.setText("Enabled");
            } else {
                selectionStatus.setText("Disabled");
            }
            if(swipeGameSwitchVal == 1) {
                swipeStatus.setText("Enabled");
            } else {
                swipeStatus.setText("Disabled");
            }
            if(factFullGameSwitchVal == 1) {
                factFullStatus.setText("Enabled");
            } else {
                factFullStatus.setText("Disabled");
            }
            if(tableTopGameSwitchVal == 1) {
                tableTopStatus.setText("Enabled");
            } else {
                tableTopStatus.setText("Disabled");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Toggles only the enabled state. It does not undo the greyed styling that loadScreen applies
     * when a report cannot be generated.
     */
    public void setSubmitEnable(boolean enable) {
        reportButton.setEnabled(enable);
    }

    /**
     * Shows a one-button dialog chosen by type. Type 1 is a mistyped mentor and types 2 and 4 are
     * network errors with the given numbers. Type 3 is success, type 5 is no network and type 6 is
     * empty fields. Any other type shows the layout's default message. errorNo and errorCode
     * appear only in types 2 and 4.
     */
    @SuppressLint({"SetTextI18n", "ApplySharedPref"})
    public void showReportNotFoundAlert(final int type,final int errorNo, int errorCode) {
        final Dialog dialog = new Dialog(SettingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_single);
        dialog.setCancelable(false);
        TextView message, okBtn;
        TextView title;
        View divider;

        message = (TextView) dialog.findViewById(R.id.message);
        okBtn = (TextView) dialog.findViewById(R.id.ok_btn);
        title = (TextView) dialog.findViewById(R.id.title_tv);
        divider = dialog.findViewById(R.id.divider);

        // Title and divider are hidden, so only the message and OK button show.
        title.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        // Re-enabled as soon as the dialog is built, before the user taps OK.
        setSubmitEnable(true);


        switch (type) {
            case 1:
                message.setText(getString(R.string.misTypedMentor));
                break;

            case 2:
                // With errorNo 7 and errorCode 500, the message reads as the network error text,
                // then "Error: 7" and "Code:: 500" on new lines.
                message.setText(getString(R.string.networkError) + "\nError: " + errorNo + "\nCode:: " + errorCode);
                break;

            case 6:
                message.setText(getString(R.string.emptyFields));
                break;
            case 4:
                message.setText(getString(R.string.networkError) + "\nError: " + errorNo + "\nCode:: " + errorCode);
                break;

            case 5:
                message.setText(getString(R.string.noNetwork));
                break;

            // Records this report's date, then moves the subscription expiry to whichever is
            // later: now plus 30 days, or the stored expiry. A stored expiry 45 days away stays as
            // it is. One 10 days away becomes 30 days away.
            case 3:
                message.setText(getString(R.string.emailSuccess));
                LifeProfile.insertInstallOrLastReportDate((new LifeTimestamp()).toString(), 0);
                LifeTimestamp lTs = new LifeTimestamp();
                lTs.add(Calendar.DATE, 30);
                String date = SubsSharedPreferences.getSubscriptionExpiryDate(getApplicationContext());
                // With no stored date, oldstamp stays at the current time. The now-plus-30-days
                // value then wins the comparison.
                LifeTimestamp oldstamp = new LifeTimestamp();
                if(date!=null) {
                    // Takes the text before the first space and splits it on '-'. Part 0 is the
                    // day, part 1 is a month that SUICommon.getMonth converts, and part 2 is the
                    // year. set receives them as year, month, day.
                    String[] split = (date.split(" ")[0]).split("-");
                    int month = SUICommon.getMonth(split[1]);
                    oldstamp.set(Integer.parseInt(split[2]), month, Integer.parseInt(split[0]));
                }
                if(lTs.compareTo(oldstamp)<0) {
                    lTs=oldstamp;
                }

                SubsSharedPreferences.setSubscriptionExpiryDate(getApplicationContext(),SUICommon.getDateString(lTs));

                // Re-reads the expiry just written and stores the same date as the extended
                // expiry, so the two values match after a successful report.
                date = SubsSharedPreferences.getSubscriptionExpiryDate(this);
                LifeTimestamp ltstamp = new LifeTimestamp();
                if(date!=null) {
                    String[] split = (date.split(" ")[0]).split("-");
                    int month = SUICommon.getMonth(split[1]);
                    ltstamp.set(Integer.parseInt(split[2]), month, Integer.parseInt(split[0]));
                }
                SubsSharedPreferences.setSubscriptionExtendedExpiryDate(getApplicationContext(),SUICommon.getDateString(ltstamp));

                // Marks CAN_PROCEED in the FIRST_RUN preferences. commit writes synchronously,
                // which the ApplySharedPref suppression covers.
                SharedPreferences sharedPreferences1 = getSharedPreferences("FIRST_RUN", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                editor1.putBoolean("CAN_PROCEED", true);
                editor1.commit();
                break;
        }
        // On success, OK closes the dialog and goes back from this screen. For every other type it
        // only closes the dialog.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSubmitEnable(true);
                if(type == 3) {
                    dialog.dismiss();
                    SettingActivity.this.onBackPressed();
                } else {
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }
}
