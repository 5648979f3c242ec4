/*
 * Keeps app values in two private (mode 0) preference files: "FIRST_RUN" for the first-run flag,
 * install date and login expiry, and "SUBSCRIPTION_DETAILS" for purchase date, expiry, extended
 * expiry and subscription type. Each value has its own key with one getter and one setter.
 * BillingManager writes the subscription values, and isSubscriptionExpired reads the extended
 * expiry back. Dates are stored as whatever strings the caller passes.
 */
package com.dralera.dharmalife.science.subscriptions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.dralera.dharmalife.science.R;

public class SubsSharedPreferences {
    /**
     * Defaults to true when the key was never written, so the first launch reads true until
     * setFirstRun(false) is called.
     */
    public static Boolean getFirstRun(Context context) {
        return Boolean.valueOf(context.getSharedPreferences("FIRST_RUN", 0).getBoolean("FIRSTRUN", true));
    }

    /**
     * Returns null until setInstallationDate has run.
     */
    public static String getInstallationDate(Context context) {
        return context.getSharedPreferences("FIRST_RUN", 0).getString("INSTALL_DATE", null);
    }

    @SuppressLint("UnknownNullness")
    public static String getLoginExpiryDate(Context context) {
        return context.getSharedPreferences("FIRST_RUN", 0).getString("LOGIN_EXPIRY_DATE", null);
    }

    public static String getSubscriptionDate(@SuppressLint("UnknownNullness") Context context) {
        // Unlike the other date getters, this one returns an empty string, not null, when nothing
        // is stored.
        return context.getSharedPreferences("SUBSCRIPTION_DETAILS", 0).getString("PURCHASE_DATE", "");
    }

    public static String getSubscriptionExpiryDate(Context context) {
        return context.getSharedPreferences("SUBSCRIPTION_DETAILS", 0).getString("EXPIRY_DATE", null);
    }

    @SuppressLint("UnknownNullness")
    public static String getSubscriptionExtendedExpiryDate(Context context) {
        // Null until BillingManager stores a purchase; isSubscriptionExpired checks for null
        // before parsing.
        return context.getSharedPreferences("SUBSCRIPTION_DETAILS", 0).getString("EXTENDED_EXPIRY_DATE", null);
    }

    public static String getSubscriptionType(Context context) {
        // The key "PRODUCT_ID" holds the subscription type string written by BillingManager; the
        // defaultSubscriptionType resource is returned when unset.
        return context.getSharedPreferences("SUBSCRIPTION_DETAILS", 0).getString("PRODUCT_ID", context.getString(R.string.defaultSubscriptionType));
    }

    @SuppressLint("ApplySharedPref")
    public static void setFirstRun(Context context, boolean flag) {
        // apply() updates the in-memory preferences at once, so getters see the new value as soon
        // as it returns; commit() then also writes on the calling thread. The other setters follow
        // the same pattern.
        SharedPreferences.Editor editor = context.getSharedPreferences("FIRST_RUN", 0).edit();
        editor.putBoolean("FIRSTRUN", flag).apply();
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void setInstallationDate(Context context, String str) {
        SharedPreferences.Editor editor = context.getSharedPreferences("FIRST_RUN", 0).edit();
        editor.putString("INSTALL_DATE", str).apply();
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void setLoginExpiryDate(Context context, String str) {
        SharedPreferences.Editor editor = context.getSharedPreferences("FIRST_RUN", 0).edit();
        editor.putString("LOGIN_EXPIRY_DATE", str).apply();
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void setSubscriptionDate(Context context, String str) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SUBSCRIPTION_DETAILS", 0).edit();
        editor.putString("PURCHASE_DATE", str).apply();
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void setSubscriptionExpiryDate(Context context, String str) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SUBSCRIPTION_DETAILS", 0).edit();
        editor.putString("EXPIRY_DATE", str).apply();
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void setSubscriptionExtendedExpiryDate(Context context, String str) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SUBSCRIPTION_DETAILS", 0).edit();
        editor.putString("EXTENDED_EXPIRY_DATE", str).apply();
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void setSubscriptionType(Context context, String str) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SUBSCRIPTION_DETAILS", 0).edit();
        editor.putString("PRODUCT_ID", str).apply();
        editor.commit();
    }
}
