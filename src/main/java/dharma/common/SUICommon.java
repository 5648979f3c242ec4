/*
 * Static helpers shared across the app's screens: subscription-expiry gating, parsing and
 * formatting of date strings, view measuring and height animations, starting activities with
 * intent extras, and small numeric and text formatters. Subscription gating runs from
 * firstRunForDay, which caches one answer per day in the FIRST_RUN preferences, into canIProceed,
 * which compares stored expiry dates and may start a billing history refresh. Shared mutable state
 * sits in public static fields. IS_BILLING_STARTED limits that refresh to one call until
 * firstRunForDay clears it, and progressDialog and the dialog fields hold UI objects between
 * calls. Dates arrive in two string shapes: day-MonthName-year for subscription expiry, and
 * numeric year-month-day for installation and check dates.
 */
package dharma.common;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dralera.database.LifeAction;
import com.dralera.database.LifeGames;
import com.dralera.database.LifeHabit;
import com.dralera.database.LifeReport;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.games.LifeGameFactsGame;
import com.dralera.database.games.LifeGameHoldingHandsGame;
import com.dralera.database.games.LifeGameSelectionGame;
import com.dralera.database.games.LifeGameSelectionGameSelfEsteem;
import com.dralera.dharmalife.science.HelpActivity;
import com.dralera.dharmalife.science.LogActivity;
import com.dralera.dharmalife.science.MainActivity;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.ScheduleActivity;
import com.dralera.dharmalife.science.SettingActivity;
import com.dralera.dharmalife.science.UserNotesActivity;
import com.dralera.dharmalife.science.adapter.TraitPageAdapter;
import com.dralera.dharmalife.science.dialog.HabitCustomDialog;
import com.dralera.dharmalife.science.dialog.SelectedHabitCustomDialog;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;
import com.dralera.dharmalife.science.games.AppDescriptionOfActionsActivity;
import com.dralera.dharmalife.science.games.ProceedScreenActivity;
import com.dralera.dharmalife.science.report.FileAccess;
import com.dralera.dharmalife.science.subscriptions.BillingManager;
import com.dralera.dharmalife.science.subscriptions.SubsSharedPreferences;

import dharma.dynamic_uix.report_gen.LifeReportGen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;

public class SUICommon {

    public static final int DHLIFE_PRODUCT_ID = 1;
    public static boolean RUN_SPLASH = true;
    public static boolean TRAIT_SELECTED = false;

    public static boolean isProceed = false;

    public static final int DHSUCCESS_PRODUCT_ID = 2;
    public static final int DHDISCOVERY_PRODUCT_ID = 0;
    public static final int RC_REQUEST = 10001;
    public static ProgressDialog progressDialog;

    /**
     * Action ids accepted by isActionIdExist; the order has no meaning because the lookup is a
     * linear scan.
     */
    private static final int[] avlActionIDList = {1, 3, 5, 12, 10, 11, 13, 19, 1001, 1004, 1009, 4003, 11003,
            10005, 11004, 8003, 9001, 14003, 16003,
            17003, 4006, 3002, 5002, 6002, 8005, 9004, 18004,
            18006, 22001, 27002, 28003, 30002};

    public static int scrollViewPosiotion = 0;
    public static int scrollViewXPosiotion = 0;
    public static int scrollViewYPosiotion = 0;

    public static ColorDrawable appColor = new ColorDrawable(Color.argb(255, 71, 186, 186));
    public static int appBGColor = Color.parseColor("#47BABA");
    public static int appTextColor = Color.parseColor("#FFFFFF");

    public static String Base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    public static int EXPIRY_DATE = 30;

    /**
     * These static fields keep dialog objects, and through them their Activity context, alive
     * between calls; the lint suppression only silences the warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    public static HabitCustomDialog custonDialog = null;
    @SuppressLint("StaticFieldLeak")
    public static SingleButtonDialog alertDialog = null;
    @SuppressLint("StaticFieldLeak")
    public static SelectedHabitCustomDialog habitCustomDialog = null;

    public static String FILE_PATH = "data/data/com.dralera.dharmalife.science/files/";
    public static String BACKUP_FILE_NAME = "DharmaLife_DbBackup.txt";
    public static String METADATA_FILE_NAME = "DharmaLife_MetaData.txt";
    public static String RESTORE_FILE_NAME = "DharmaLife_DbBackup.txt";

    public static String OLD_REPORT_FILENAME = "DDharmaLife_OR_Report_";

    public static int LOGIN_EXPIRY_DAY = 30;

    public static int REFRESH_TRAIT = 1;
    public static int REFRESH_HABIT = 2;

    public static int WIRING_DAYS_COUNT = 21;
    public static float STEP_INCREMENT = (float) 2.7;

    public static int SITUATION_TXT = 1;
    public static int FAIR_TXT = 3;
    public static int UNFAIR_TXT = 2;
    public static int BEHAVIOUR_TXT = 5;

    public static int EXTREME_FAIR_TXT = 5;
    public static int EXTREME_UNFAIR_TXT = 4;

    public static int FRAGMENT_COUNTER = 0;

    public static boolean IS_BILLING_STARTED = false;

    /**
     * Math.random() lies in [0, 1), so (int)(seed * 100) is 0..99 and the modulo yields 0..3; for
     * example, seed 0.57 gives 57 % 4 = 1.
     */
    public static int getTransparentBackgroundRandomId() {
        double seed = Math.random();
        int result = (int) ((seed) * 100) % 4;
        return result;
    }

    /**
     * Same scheme with modulo 5, giving an index in 0..4; for example, seed 0.57 gives 57 % 5 = 2.
     */
    public static int getScreenBackgroundRandomId() {
        double seed = Math.random();
        int result = (int) ((seed) * 100) % 5;
        return result;
    }

    /**
     * Same scheme with modulo 6, giving 0..5; because 100 is not a multiple of 6, indices 0 to 3
     * come up slightly more often than 4 and 5.
     */
    public static int getScreenBackgroundRandomIdOfSix() {
        double seed = Math.random();
        int result = (int) ((seed) * 100) % 6;
        return result;
    }

    /**
     * Returns the height the view needs when laid out no wider than the usable screen width. The
     * view is measured directly, so it does not need to be attached or already laid out.
     */
    public static int getViewHeight(View view) {
        WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        int deviceWidth;
        // On API 30 and later, the width is the window bounds minus the navigation-bar and
        // display-cutout insets, read regardless of whether those bars are visible. Older releases
        // fall back to the deprecated Display.getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics =  windowManager.getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());
            deviceWidth = windowMetrics.getBounds().width() - (insets.left + insets.right);
        } else {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            deviceWidth = size.x;
        }

        // AT_MOST caps the width at the device width while UNSPECIFIED lets the height grow
        // freely, so getMeasuredHeight gives the full wrapped content height.
        view.measure(View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = view.getMeasuredHeight();
        return height;
    }

    /**
     * Network types 0 and 1 are ConnectivityManager's TYPE_MOBILE and TYPE_WIFI. The method
     * returns true as soon as either reports CONNECTED, and treats a null NetworkInfo as not
     * connected.
     */
    public static boolean isInternetOn(Context context) {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check the mobile network first, then wifi
        NetworkInfo mobileInfo = connec.getNetworkInfo(0);
        if (mobileInfo == null || mobileInfo.getState() != NetworkInfo.State.CONNECTED) {
            NetworkInfo wifiInfo = connec.getNetworkInfo(1);
            if (wifiInfo == null || wifiInfo.getState() != NetworkInfo.State.CONNECTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Decides whether the subscription still allows use, in three stages: the plain expiry date,
     * the extended expiry date as currently stored, and the extended expiry date read again after
     * a billing history refresh. A billing refresh runs at most once while IS_BILLING_STARTED
     * stays true. Offline use past both dates shows an alert and returns false.
     */
    public static boolean canIProceed(Activity activity) {
        GregorianCalendar currentDate = new LifeTimestamp();

        String expiryDate = SubsSharedPreferences.getSubscriptionExpiryDate(activity);
        GregorianCalendar expiryDat = new LifeTimestamp();
        // The stored value is expected as "dd-MMM-yyyy" followed by a space and more text. Only
        // the first token is split on '-', so index 0 is the day, 1 the month abbreviation and 2
        // the year. With no stored value, the freshly constructed LifeTimestamp is compared
        // unchanged.
        if (expiryDate != null) {
            String[] date1 = expiryDate.split(" ");
            String date2 = date1[0];
            String[] dateData = date2.split("-");
            int month = getMonth(dateData[1]);
            // set(year, month, day) replaces only the date fields, so the time of day each
            // LifeTimestamp was built with still takes part in compareTo. An unrecognised month
            // abbreviation passes -1, which the lenient calendar rolls into the previous year's
            // December.
            expiryDat.set(Integer.parseInt(dateData[2]), month, Integer.parseInt(dateData[0]));
        }

        // compareTo returns 0 or a negative value while the current instant is not after the
        // expiry instant, so the expiry moment itself still counts as valid.
        if (currentDate.compareTo(expiryDat) <= 0) {
            return true;
        }

        String extendedExpiryDate = SubsSharedPreferences.getSubscriptionExtendedExpiryDate(activity);
        GregorianCalendar extendedExpiryDat = new LifeTimestamp();
        if (extendedExpiryDate != null) {
            String[] date1 = extendedExpiryDate.split(" ");
            String date2 = date1[0];
            String[] dateData = date2.split("-");
            int month = getMonth(dateData[1]);
            extendedExpiryDat.set(Integer.parseInt(dateData[2]), month, Integer.parseInt(dateData[0]));
        }

        if (currentDate.compareTo(extendedExpiryDat) <= 0) {
            // Still within the extended period: refresh the subscription history once if online.
            if (!SUICommon.IS_BILLING_STARTED) {
                if (isInternetOn(activity)) {
                    BillingManager.fillSubscriptionHistoryDetails(activity);
                    IS_BILLING_STARTED = true;
                }
            }
            return true;
        }

        // Past both dates with no connection, nothing can refresh the stored history, so the user
        // is told and access is denied without a billing call.
        if (!isInternetOn(activity)) {
            BillingManager.showAlertDialog(activity, activity.getString(R.string.noInternetConnection));
            return false;
        }

        // The flag is set right after the call, so any later check in the same run reuses the
        // stored dates and does not start a second refresh.
        if (!SUICommon.IS_BILLING_STARTED) {
            BillingManager.fillSubscriptionHistoryDetails(activity);
            IS_BILLING_STARTED = true;
        }

        // Re-read the extended expiry date after the subscription history refresh.
        extendedExpiryDate = SubsSharedPreferences.getSubscriptionExtendedExpiryDate(activity);
        extendedExpiryDat = new LifeTimestamp();
        if (extendedExpiryDate != null) {
            String[] date1 = extendedExpiryDate.split(" ");
            String date2 = date1[0];
            String[] dateData = date2.split("-");
            int month = getMonth(dateData[1]);
            extendedExpiryDat.set(Integer.parseInt(dateData[2]), month, Integer.parseInt(dateData[0]));
        }

        if (currentDate.compareTo(extendedExpiryDat) <= 0) {
            return true;
        }

        return false;
    }

    /**
     * Maps a three-letter English month abbreviation, in any letter case, to the 0-based Calendar
     * month index; for example, "mar" and "MAR" both give 2. Any other text returns -1, and a null
     * argument throws NullPointerException.
     */
    public static int getMonth(String month) {
        if (month.equalsIgnoreCase("Jan")) {
            return 0;
        }
        if (month.equalsIgnoreCase("Feb")) {
            return 1;
        }
        if (month.equalsIgnoreCase("Mar")) {
            return 2;
        }
        if (month.equalsIgnoreCase("Apr")) {
            return 3;
        }
        if (month.equalsIgnoreCase("May")) {
            return 4;
        }
        if (month.equalsIgnoreCase("Jun")) {
            return 5;
        }
        if (month.equalsIgnoreCase("Jul")) {
            return 6;
        }
        if (month.equalsIgnoreCase("Aug")) {
            return 7;
        }
        if (month.equalsIgnoreCase("Sep")) {
            return 8;
        }
        if (month.equalsIgnoreCase("Oct")) {
            return 9;
        }
        if (month.equalsIgnoreCase("Nov")) {
            return 10;
        }
        if (month.equalsIgnoreCase("Dec")) {
            return 11;
        }
        return -1;
    }

    /**
     * Parses the stored expiry text with the default-locale pattern "dd-MMM-yyyy".
     * DateFormat.parse(String) reads from the start and ignores trailing text such as a time. On
     * any failure, including a null value, the stack trace is printed and the LifeTimestamp is
     * returned unchanged as constructed.
     */
    public static LifeTimestamp getExpiryDate(Context context) {
        String expiryDate = SubsSharedPreferences.getSubscriptionExpiryDate(context);

        LifeTimestamp expiryDat = new LifeTimestamp();
        try {
            Date date = new SimpleDateFormat("dd-MMM-yyyy").parse(expiryDate);
            expiryDat.setTime(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return expiryDat;
    }

    /**
     * Expects the stored installation string as numeric "year-month-day hour:minute…", with a
     * space between date and time. Month 3 becomes Calendar month 2, for example. Seconds and
     * milliseconds are not set, so they keep whatever the new LifeTimestamp held. A missing time
     * part or a non-numeric field throws.
     */
    public static LifeTimestamp getInstallationDate(Context context) {
        String purchaseDate = SubsSharedPreferences.getInstallationDate(context);
        String[] date1 = purchaseDate.split(" ");
        String date = date1[0];
        String time = date1[1];
        String[] dateData = date.split("-");
        String[] timeData = time.split(":");
        LifeTimestamp purchseDate = new LifeTimestamp();
        int month = Integer.parseInt(dateData[1]);
        purchseDate.set(Calendar.YEAR, Integer.parseInt(dateData[0]));
        purchseDate.set(Calendar.MONTH, month - 1);
        purchseDate.set(Calendar.DATE, Integer.parseInt(dateData[2]));
        purchseDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeData[0]));
        purchseDate.set(Calendar.MINUTE, Integer.parseInt(timeData[1]));
        return purchseDate;
    }


    /**
     * selectedDate must start with numeric "year-month-day". Calendar.compareTo returns exactly 1
     * when the installation instant is later, so the result is true only when installation
     * strictly follows the selected date. Because set(y, m, d) keeps the construction time of day,
     * a selection on the installation day itself can also come out true.
     */
    public static boolean isPriorToInstallationDate(String selectedDate, Context context) {
        String[] date1 = selectedDate.split(" ");
        String date2 = date1[0];
        String[] dateData = date2.split("-");

        GregorianCalendar purchaseDat = getInstallationDate(context);

        GregorianCalendar selectDate = new LifeTimestamp();
        selectDate.set(Integer.parseInt(dateData[0]), Integer.parseInt(dateData[1]) - 1, Integer.parseInt(dateData[2]));
        if (purchaseDat.compareTo(selectDate) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when id appears anywhere in avlActionIDList; the list is small, so a plain scan
     * is enough.
     */
    public static boolean isActionIdExist(int id) {

        for (int i = 0; i < avlActionIDList.length; i++) {
            int actionId = avlActionIDList[i];
            if (id == actionId) {
                return true;
            }
        }
        return false;
    }


    /**
     * Maps the seven day food-log view ids to day indices 0 to 6, and any other id to -1. A switch
     * is used even though resource ids may not be compile-time constants in every module, and the
     * annotation suppresses that lint warning.
     */
    @SuppressLint("NonConstantResourceId")
    public static int getFoodTypeIndex(int id) {
        int dayID = -1;

        switch (id) {
            case R.id.day1_food_log: {
                dayID = 0;
                break;
            }

            case R.id.day2_food_log: {
                dayID = 1;
                break;
            }

            case R.id.day3_food_log: {
                dayID = 2;
                break;
            }

            case R.id.day4_food_log: {
                dayID = 3;
                break;
            }

            case R.id.day5_food_log: {
                dayID = 4;
                break;
            }

            case R.id.day6_food_log: {
                dayID = 5;
                break;
            }

            case R.id.day7_food_log: {
                dayID = 6;
                break;
            }
        }
        return dayID;
    }

    /**
     * Same mapping as getFoodTypeIndex, but for the seven day layout ids; any other id gives -1.
     */
    @SuppressLint("NonConstantResourceId")
    public static int getDayLayoutIndex(int id) {
        int dayID = -1;

        switch (id) {
            case R.id.day1_layout: {
                dayID = 0;
                break;
            }

            case R.id.day2_layout: {
                dayID = 1;
                break;
            }

            case R.id.day3_layout: {
                dayID = 2;
                break;
            }

            case R.id.day4_layout: {
                dayID = 3;
                break;
            }

            case R.id.day5_layout: {
                dayID = 4;
                break;
            }

            case R.id.day6_layout: {
                dayID = 5;
                break;
            }

            case R.id.day7_layout: {
                dayID = 6;
                break;
            }
        }
        return dayID;
    }


    /**
     * Maps a meal name to a slot index: "Breakfast" 0, "Morning Snacks" 1, "Lunch" 2, "Evening
     * Snacks" 3. Any other text, or any difference in letter case, falls through to 4, and a null
     * argument throws NullPointerException.
     */
    public static int getFoodCount(String mealType) {
        if (mealType.equals("Breakfast"))
            return 0;
        if (mealType.equals("Morning Snacks"))
            return 1;
        if (mealType.equals("Lunch"))
            return 2;
        if (mealType.equals("Evening Snacks"))
            return 3;
        return 4;
    }


    /**
     * Runs the full subscription check at most once per calendar day and keeps the answer in the
     * FIRST_RUN preferences as CAN_PROCEED. On later calls the same day, the cached answer is
     * returned and IS_BILLING_STARTED is cleared. Before any check has been stored, the
     * installation date stands in for NEXT_CHECK.
     */
    public static boolean firstRunForDay(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("FIRST_RUN", Activity.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        String installDate = SubsSharedPreferences.getInstallationDate(activity);
        String nextCheck = prefs.getString("NEXT_CHECK", installDate);
        boolean isFirstTimeToday = prefs.getBoolean("CAN_PROCEED", false);

        String[] date1 = nextCheck.split(" ");
        String date2 = date1[0];
        String[] dateData = date2.split("-");

        GregorianCalendar nextCheckDate = new LifeTimestamp();
        LifeTimestamp todaysDate = new LifeTimestamp();
        // NEXT_CHECK holds tomorrow's date, so one day is subtracted to get back to the day the
        // check last ran. For example, a stored day 11 yields day 10, which matches a run on day
        // 10. A day of 1 becomes 0, which the lenient calendar rolls back into the previous month.
        nextCheckDate.set(Integer.parseInt(dateData[0]), Integer.parseInt(dateData[1]) - 1, Integer.parseInt(dateData[2]) - 1);
        if (!todaysDate.equals(nextCheckDate)) {
            isFirstTimeToday = SUICommon.canIProceed(activity);
            // The value stored is the current timestamp plus one day, written through toString().
            // LifeTimestamp.toString() must therefore begin with numeric year-month-day followed
            // by a space, so that the split above can read it back.
            todaysDate.add(Calendar.DATE, 1);
            String s = todaysDate.toString();
            editor.putString("NEXT_CHECK", s);
            editor.putBoolean("CAN_PROCEED", isFirstTimeToday);
            // apply() writes in the background, but the in-memory preferences update at once, so a
            // second call in the same process already sees the new NEXT_CHECK.
            editor.apply();
        } else {
            SUICommon.IS_BILLING_STARTED = false;
        }
        return isFirstTimeToday;
    }

    /**
     * Formats a minute count as zero-padded hours and minutes; for example, 125 gives "02:05" and
     * 6000 gives "100:00".
     */
    public static String calculate_time(int minutes) {
        @SuppressLint("DefaultLocale") String time = String.format("%02d:%02d", minutes / 60, minutes % 60);
        return time;
    }

    /**
     * Instance method, so the caller needs a SUICommon object. The closed spinner uses
     * spinner_tetxview and the open list uses spinner_dropdown_textview.
     */
    public void setTriggerDropdown(@SuppressLint("UnknownNullness") Activity objectRef, ArrayList<String>
            dropdown_lables, Spinner spinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(objectRef, R.layout.spinner_tetxview, dropdown_lables);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
        spinner.setAdapter(adapter);
    }


    /**
     * The extra keys are string literals that the receiving activity must read under the same
     * names. logId travels as an int array.
     */
    public static void startAppDescriptionOfActionsActivity(Activity activity, int traitId, int actionId,
                                                            int levelId, int[] logId, int position,
                                                            int actionSubType, int deferredId) {

        Intent appDescriptionOfActGAIntent = new Intent(activity, AppDescriptionOfActionsActivity.class);
        appDescriptionOfActGAIntent.putExtra("traitId", traitId);
        appDescriptionOfActGAIntent.putExtra("actionId", actionId);
        appDescriptionOfActGAIntent.putExtra("position", position);
        appDescriptionOfActGAIntent.putExtra("levelId", levelId);
        appDescriptionOfActGAIntent.putExtra("logId", logId);
        appDescriptionOfActGAIntent.putExtra("actionSubType", actionSubType);
        appDescriptionOfActGAIntent.putExtra("deferredId", deferredId);
        activity.startActivity(appDescriptionOfActGAIntent);
    }

    /**
     * Packs a finished game round for ProceedScreenActivity. putParcelableArrayListExtra requires
     * each of the four game data types to implement Parcelable. Null lists are placed in the
     * intent as null extras.
     */
    public static void startAppComplexityOfActionsActivity(Activity activity, int traitId, int actionId,
                                                           int levelId, int complexity, int complexityScale,
                                                           int correctCount, int stimuliCount, int[] logId,
                                                           long responseDuration, int factId,
                                                           ArrayList<LifeGameFactsGame> factsData,
                                                           ArrayList<LifeGameSelectionGame> selectionGameData,
                                                           ArrayList<LifeGameSelectionGameSelfEsteem> selectionGameSelfEsteemData,
                                                           ArrayList<LifeGameHoldingHandsGame> creativityAchievingPurposeGameData,
                                                           int isTimed, int unmodCorrectResultCount,
                                                           int unmodStimuliCount, ArrayList<Integer> expectedResponseDurationsWindowLimits,
                                                           ArrayList<Integer> expectedResponseDurationsFactor) {
        Intent appComplexOfActGAIntent = new Intent(activity, ProceedScreenActivity.class);
        appComplexOfActGAIntent.putExtra("traitId", traitId);
        appComplexOfActGAIntent.putExtra("actionId", actionId);
        appComplexOfActGAIntent.putExtra("levelId", levelId);
        appComplexOfActGAIntent.putExtra("complexity", complexity);
        appComplexOfActGAIntent.putExtra("complexityScale", complexityScale);
        appComplexOfActGAIntent.putExtra("correctCount", correctCount);
        appComplexOfActGAIntent.putExtra("stimuliCount", stimuliCount);
        appComplexOfActGAIntent.putExtra("logId", logId);
        appComplexOfActGAIntent.putExtra("responseDuration", responseDuration);
        appComplexOfActGAIntent.putExtra("factId", factId);
        appComplexOfActGAIntent.putExtra("isTimed", isTimed);
        appComplexOfActGAIntent.putExtra("unmodCorrectResultCount", unmodCorrectResultCount);
        appComplexOfActGAIntent.putExtra("unmodStimuliCount", unmodStimuliCount);
        appComplexOfActGAIntent.putIntegerArrayListExtra("expectedResponseDurationsWindowLimits", expectedResponseDurationsWindowLimits);
        appComplexOfActGAIntent.putIntegerArrayListExtra("expectedResponseDurationsFactor", expectedResponseDurationsFactor);

        appComplexOfActGAIntent.putParcelableArrayListExtra("factsObjects", factsData);
        appComplexOfActGAIntent.putParcelableArrayListExtra("selectionObjects", selectionGameData);
        appComplexOfActGAIntent.putParcelableArrayListExtra("selfEsteemSelectionObjects", selectionGameSelfEsteemData);
        appComplexOfActGAIntent.putParcelableArrayListExtra("creativityAchievingPurposeObjects", creativityAchievingPurposeGameData);
        activity.startActivity(appComplexOfActGAIntent);
    }

    /**
     * Returns a new ARGB_8888 bitmap of src's size with rounded corners of radius 10 px when flag
     * is true and 60 px otherwise; src itself is left unchanged. ARGB_8888 keeps an alpha channel,
     * so the cut corners stay transparent.
     */
    public static Bitmap roundCornerImage(Bitmap src, boolean flag) {

        float roundPx;
        if (flag)
            roundPx = 10;
        else
            roundPx = 60;

        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff000000;
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        // prepare canvas for transfer
        canvas.drawARGB(0, 0, 0, 0);
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);
        // The opaque black rounded rectangle acts as a mask. With SRC_IN, the following drawBitmap
        // keeps src pixels only where the mask is opaque, which clips the corners away.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // draw bitmap
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, rect, rect, paint);
        return output;
    }

    /**
     * Same adapter setup as setTriggerDropdown, but the closed spinner uses
     * validity_spinner_textview.
     */
    public void setValidityDropdown(Activity activity, ArrayList<String> validity_lables, Spinner spinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.validity_spinner_textview, validity_lables);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_textview);
        spinner.setAdapter(adapter);
    }

    /**
     * Acts on a drawer menu index from 0 to 5; any other index does nothing beyond setting
     * MainActivity.isRefresh. Schedule, Log Actions and Notes act only while TRAIT_SELECTED is
     * true.
     */
    public static void startDrawerMenuActivity(int menuItemId, MainActivity activity, boolean isProceed) {
        Intent settingsIntent;

        // Set before the switch, so the refresh flag is raised even when the chosen item then
        // starts nothing.
        MainActivity.isRefresh = true;

        switch (menuItemId) {

            case 0: { //Trait pages
                ViewPager pager = activity.findViewById(R.id.pager);
                FragmentManager manager = activity.getSupportFragmentManager();
                // A fresh adapter is set each time, which rebuilds the trait pages. The saved
                // page_pos defaults to the trait count when no value is stored.
                TraitPageAdapter adapter = new TraitPageAdapter(manager, activity);
                pager.setAdapter(adapter);

                int traitSize = new LifeUser().getTraitList().size();
                SharedPreferences screenNumberPref = activity.getSharedPreferences("SCREEN_NO", Activity.MODE_PRIVATE);
                int page_pos = screenNumberPref.getInt("page_pos", traitSize);
                boolean is_action_screen = screenNumberPref.getBoolean("is_action_screen", false);
                // With no traits, the pager stays on page 0 and the drawer items are disabled.
                // Otherwise it shows page 1, or page 2 when an action screen was last open and
                // page_pos is not 1.
                if (traitSize > 0) {
                    if (page_pos == 1 || !is_action_screen)
                        pager.setCurrentItem(1);
                    else
                        pager.setCurrentItem(2);
                    activity.enableDrawerMenuItems();
                } else {
                    pager.setCurrentItem(0);
                    activity.disableDrawerMenuItems();
                }

                break;
            }

            case 1: { //Schedule
                if (TRAIT_SELECTED) {
                    settingsIntent = new Intent(activity, ScheduleActivity.class);
                    activity.startActivity(settingsIntent);
                }
                break;
            }

            case 2: { //Log Actions
                if (TRAIT_SELECTED) {
                    final LifeTimestamp installDate = getInstallationDate(activity.getApplicationContext());
                    final LifeTimestamp currentDate = new LifeTimestamp();

                    // compareTo returns 1 only when installation is later than now, for example
                    // after the device clock was set back. The break inside the if leaves the
                    // switch before LogActivity is started.
                    if (installDate.compareTo(currentDate) == 1) {
                        SingleButtonDialog singleButtondialog = new SingleButtonDialog(activity, "You cannot log actions for days before the App installation.", false);
                        singleButtondialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                        singleButtondialog.setCancelable(false);
                        singleButtondialog.show();
                        break;
                    }

                    // The spinner dialog is kept in the static progressDialog field rather than a
                    // local, so the reference outlives this method and can be reached after
                    // LogActivity starts.
                    progressDialog = new ProgressDialog(activity, R.style.MyTheme);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    settingsIntent = new Intent(activity, LogActivity.class);
                    activity.startActivity(settingsIntent);
                }
                break;
            }

            case 3: { //Settings
                settingsIntent = new Intent(activity, SettingActivity.class);
                activity.startActivity(settingsIntent);
                break;
            }

            case 4: { //Notes
                if (TRAIT_SELECTED) {
                    // Notes open only when the daily subscription check passes. A failing first
                    // check of the day may also show the no-internet alert from canIProceed.
                    if (SUICommon.firstRunForDay(activity)) {
                        settingsIntent = new Intent(activity, UserNotesActivity.class);
                        activity.startActivity(settingsIntent);
                    }
                }
                break;
            }

            case 5: { //Help
                settingsIntent = new Intent(activity, HelpActivity.class);
                activity.startActivity(settingsIntent);
                break;
            }
        }
    }

    /**
     * Animates the layout height from targetHeight down to 0 over duration ms with deceleration.
     * The view's visibility is not changed, so at the end it stays visible at height 0. v must
     * already have layout params, or the update listener throws.
     */
    public static void collapse(final View v, int duration, int targetHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(targetHeight, 0);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Writing the height into the layout params and calling requestLayout on every
                // frame is what makes the parent resize the view as the animation runs.
                v.getLayoutParams().height = value;
                v.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Animates the layout height from 0 up to height over d ms. The view is set to height 0 before
     * it becomes VISIBLE, so it never shows at its old size. The final height is the height
     * argument, not the measured one.
     */
    public static void expand(final View v, int d, int height) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        ValueAnimator va = ValueAnimator.ofInt(0, height);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        va.setInterpolator(new DecelerateInterpolator());
        va.setDuration(d);
        va.start();
    }


    /**
     * Both ends are inclusive. For example, min 3 and max 7 call nextInt(5), which returns 0..4,
     * giving 3..7. When max < min the bound is 0 or less, and nextInt throws
     * IllegalArgumentException.
     */
    public static int get_random(int min, int max) {
        Random rand = new Random(); //instance of random class
        int upperBound = max - min + 1;
        int random = rand.nextInt(upperBound);
        return (min + random);
    }


    /**
     * Returns the second space-separated token of LifeTimestamp.toString(), so that text must
     * contain at least one space, or an ArrayIndexOutOfBoundsException follows.
     */
    public static String convertTimeStampToTime(@SuppressLint("UnknownNullness") LifeTimestamp timeStamp) {
        String[] time = timeStamp.toString().split(" ");
        return time[1];
    }


    /**
     * Builds a "dd-MMM-yyyy" string with English month abbreviations whatever the device locale.
     * This is the same shape that getMonth reads back and getExpiryDate parses. For example, the
     * 7th of March in year Y gives "07-Mar-Y".
     */
    public static String getDateString(LifeTimestamp timeStamp) {
        String day = "";
        String month = null;

        switch (timeStamp.get(Calendar.MONTH)) {
            case Calendar.JANUARY:
                month = "Jan";
                break;

            case Calendar.FEBRUARY:
                month = "Feb";
                break;

            case Calendar.MARCH:
                month = "Mar";
                break;

            case Calendar.APRIL:
                month = "Apr";
                break;

            case Calendar.MAY:
                month = "May";
                break;

            case Calendar.JUNE:
                month = "Jun";
                break;

            case Calendar.JULY:
                month = "Jul";
                break;

            case Calendar.AUGUST:
                month = "Aug";
                break;

            case Calendar.SEPTEMBER:
                month = "Sep";
                break;

            case Calendar.OCTOBER:
                month = "Oct";
                break;

            case Calendar.NOVEMBER:
                month = "Nov";
                break;

            case Calendar.DECEMBER:
                month = "Dec";
                break;
        }

        // Days 1 to 9 get a leading zero; days 10 and over are written as is. The day is always
        // two digits.
        switch (timeStamp.get(Calendar.DATE)) {
            case 1:
                day = "01";
                break;
            case 2:
                day = "02";
                break;
            case 3:
                day = "03";
                break;
            case 4:
                day = "04";
                break;
            case 5:
                day = "05";
                break;
            case 6:
                day = "06";
                break;
            case 7:
                day = "07";
                break;
            case 8:
                day = "08";
                break;
            case 9:
                day = "09";
                break;
            default:
                day = "" + timeStamp.get(Calendar.DATE);
                break;
        }

        day += "-" + month + "-" + timeStamp.get(Calendar.YEAR);

        return day;
    }

    /**
     * Returns -1 without writing a report when no previous database version is stored. Otherwise
     * it returns whatever LifeReport.generateReportFile returns. Any file named dbFileNm in the
     * reports folder is deleted first, even when the method then returns -1.
     */
    public static int generateReport(String contextFilePath, String reportsFolderPath, String reportFileName,
                                     String dbFileNm, @SuppressLint("UnknownNullness") Context context,
                                     String logFileNm, String usrNotesFile, boolean isProceed) {
        try {
            FileAccess.deleteReportFile(reportsFolderPath, dbFileNm);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String oldDbVersion = sharedPreferences.getString("oldVersion", "");
            
            SharedPreferences preferences = context.getSharedPreferences("life_preferences", Context.MODE_PRIVATE);
            final String newVersion = preferences.getString("life_new_db_ver_no", null);

            LifeTimestamp curDate = new LifeTimestamp();
            int weekDay = curDate.getWeekDay(curDate.get(Calendar.DAY_OF_WEEK));

            if (oldDbVersion == null || oldDbVersion.isEmpty()) {
                return -1;
            } else {
                String deviceInfo = "Android Version: " + Build.VERSION.RELEASE + "; Model No: " + Build.MODEL;
                final LifeTimestamp instDate = getInstallationDate(context);
                StringBuilder resultStringBuilder = new StringBuilder();
                // When isProceed is true, context is cast to Activity, so callers must pass an
                // Activity then, or a ClassCastException is thrown. Otherwise the log section is
                // the empty JSON object "{}".
                if (isProceed)
                    LifeReportGen.makeReportJsonForUserLog((Activity) context, resultStringBuilder);
                else
                    resultStringBuilder.append("{}");
                return LifeReport.generateReportFile(contextFilePath, reportsFolderPath + "/" + reportFileName, newVersion, oldDbVersion, deviceInfo, instDate, curDate, weekDay, resultStringBuilder.toString(), logFileNm, usrNotesFile);
            }
        } catch (Exception error) {
            // The exception is logged and rethrown. Java's precise rethrow rule means only
            // unchecked exceptions can reach this point, which is why the method needs no throws
            // clause.
            Log.e("Report", error.getMessage());
            throw error;
        }
    }

    /**
     * Adds the subscription bonus points: 40 for the one-month type and 400 for the one-year type,
     * while other types add nothing. A manual restore always adds. Otherwise points are added only
     * while ADD_POINTS is still true. The flag is then cleared in every case, so an automatic call
     * adds points at most once.
     */
    @SuppressLint("ApplySharedPref")
    public static void updatePoints(@SuppressLint("UnknownNullness") Context context, String selectedSubscriptionType, boolean isManualRestore) {
        SharedPreferences prefs = context.getSharedPreferences("SUBSCRIPTION_DETAILS", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        boolean addPoints = prefs.getBoolean("ADD_POINTS", true);

        if ((!isManualRestore) ? addPoints : true) {
            LifeUser user = new LifeUser();
            if (selectedSubscriptionType.equals(context.getString(R.string.oneMonthSubscriptionType))) {
                try {
                    user.addAppPoints(40);
                } catch (Exception error) {
                    error.printStackTrace();
                }
            } else if (selectedSubscriptionType.equals(context.getString(R.string.oneYearSubscriptionType))) {
                try {
                    user.addAppPoints(400);
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        }
        editor.putBoolean("ADD_POINTS", false);
        // commit() writes synchronously, so ADD_POINTS is false on disk before the method returns;
        // the annotation suppresses the lint hint to use apply().
        editor.commit();
    }

    public static int getProductId() {
        return DHLIFE_PRODUCT_ID;
    }

    /**
     * Reads the leading numeric "year-month-day" of inputDateStr and converts the 1-based month to
     * Calendar's 0-based form. The time of day stays as the new LifeTimestamp was built.
     * Non-numeric parts or fewer than three date fields throw.
     */
    public static LifeTimestamp getLifeTimestamp(String inputDateStr) {
        String[] purchaseDt = inputDateStr.split(" ");
        String date = purchaseDt[0];

        String[] dateData = date.split("-");
        LifeTimestamp purchseDate = new LifeTimestamp();
        int month = Integer.parseInt(dateData[1]);
        purchseDate.set(Calendar.YEAR, Integer.parseInt(dateData[0]));
        purchseDate.set(Calendar.MONTH, month - 1);
        purchseDate.set(Calendar.DATE, Integer.parseInt(dateData[2]));

        return purchseDate;
    }

    /**
     * The closed spinner uses spinner_tetxview, while the open list uses profile_spinner_item.
     */
    public static ArrayAdapter<String> getSpinnerAdapter(Context context, String[] objects) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_tetxview, objects);
        adapter.setDropDownViewResource(R.layout.profile_spinner_item);
        return adapter;
    }

    /**
     * Formats seconds as h:mm:ss, leaving out hours when they are zero. For example, 3725 gives 1
     * hour, 2 minutes and 5 seconds, so "1:02:05", while 65 gives "01:05". Hours are not padded.
     */
    public static String getCumulativeLogTime(int seconds) {
        StringBuilder logtime = new StringBuilder();

        int hours = seconds / 3600;
        if (hours > 0)
            logtime.append(hours).append(":");

        int minutes = (seconds % 3600) / 60;
        if (minutes < 10)
            logtime.append("0");
        logtime.append(minutes).append(":");

        int remainingSeconds = (seconds % 3600) % 60;
        if (remainingSeconds < 10)
            logtime.append("0");
        logtime.append(remainingSeconds);

        return logtime.toString();
    }

    /**
     * Splits the tag on '+' or '-' and appends the second and third pieces to the two builders;
     * the first piece is ignored. For example, "a+3-12" appends "3" and "12". The builders are not
     * cleared first, and a tag with fewer than two separators throws.
     */
    public static void getViewNumber(StringBuilder traitId, StringBuilder actionId, String tag) {
        String[] str = tag.split("[+-]");
        traitId.append(str[1]);
        actionId.append(str[2]);
    }

    /**
     * Packs three ids into one number. For example, trait 3, action 12 and level 5 give 30000 +
     * 1200 + 5 = 31205. The packed value is only unambiguous while action and level stay below
     * 100.
     */
    public static int getViewID(int traitId, int actionId, int levelId) {
        return (traitId * 10000) + (actionId * 100) + levelId;
    }

    /**
     * Scales a size by about 1/72 and truncates the result; for example, 720 gives 10 and anything
     * under 72 gives 0.
     */
    public static int strokeWidthMeasure(int size) {
        return (int) (size * 0.013888889f);
    }

    /**
     * Returns every loaded entry whose action type is not FOOD_TYPE, cast to LifeHabit. Any
     * exception, including a failed cast, is printed, and the entries gathered up to that point
     * are returned, so the result may be partial or empty but is never null.
     */
    public static ArrayList<LifeHabit> getHabitList(boolean isLoadAll) {
        ArrayList<LifeHabit> habits = new ArrayList<>();

        @SuppressLint("UnknownNullness") ArrayList<LifeHabit> allHabits = new ArrayList<>();
        LifeUser user = new LifeUser();
        try {
            // 0 loads every habit, 6 leaves out the retired ones
            if (isLoadAll)
                allHabits = user.getAllHabits(0);
            else
                allHabits = user.getAllHabits(6);

            for (LifeAction action : allHabits) {
                if (action.getActionType() != LifeLiteral.FOOD_TYPE) {
                    habits.add((LifeHabit) action);
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        return habits;
    }

    /**
     * Converts Calendar's DAY_OF_WEEK (Sunday 1 through Saturday 7) through
     * LifeTimestamp.getWeekDay, the same conversion generateReport uses.
     */
    public static int getCurrentWeekDay() {
        LifeTimestamp curDate = new LifeTimestamp();
        return curDate.getWeekDay(curDate.get(Calendar.DAY_OF_WEEK));
    }


    /**
     * logId must hold at least two elements, because indices 0 and 1 are passed on. The weekday
     * comes from the current time, not from the logged action.
     */
    public static LifeGames.LogComplexity calculateComplexity(int traitId, int actionId, int levelId,
                                                              int compxty, int[] logId, long responseDur,
                                                              int compxtyScale) {
        LifeGames.LogComplexity logComplexity;
        logComplexity = new LifeGames.LogComplexity(traitId,
                actionId,
                levelId,
                compxty,
                SUICommon.getCurrentWeekDay(),
                logId[0],
                logId[1],
                responseDur,
                0,
                compxtyScale,
                1, null, null);
        return logComplexity;
    }
}
