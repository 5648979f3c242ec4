package standin;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzg;

import java.util.ArrayList;

/**
 * Stand-in for Google Play's billing service (the store side of the served billing client 5.1.0),
 * which can't be had here. The client binds to it as to the store: it lists the app's two
 * subscriptions, but the user has bought nothing (no purchases, no purchase history) and nothing can
 * be bought here: a purchase is answered "item unavailable" (4). Only a test's own call stores a
 * purchase in the app (BillingManager.storeSubscriptionDetails).
 *
 * The client takes this binder's local interface directly (the store's AIDL interface, which the
 * billing library names zze), so no parcels are involved. A host registers it for the store's bind
 * intent: action com.android.vending.billing.InAppBillingService.BIND, package com.android.vending,
 * component {@link #PACKAGE}/{@link #SERVICE}.
 */
public final class PlayStoreStandIn extends Binder implements zze {
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";
    public static final String SERVICE = "com.android.vending.billing.InAppBillingService";
    private static final int OK = 0, ITEM_UNAVAILABLE = 4, BILLING_UNAVAILABLE = 3;

    public PlayStoreStandIn() {
        attachInterface(this, "com.android.vending.billing.IInAppBillingService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    private static Bundle answer(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    /** No purchases: the lists of a purchases or purchase-history answer are empty. */
    private static Bundle noPurchases() {
        Bundle bundle = answer(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return bundle;
    }

    /** The details of the asked subscriptions, as the store's JSON. */
    private static Bundle details(String type, Bundle skus) {
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> ids = skus.getStringArrayList("ITEM_ID_LIST");
        if (ids != null) {
            for (String id : ids) {
                // Details are invented from whether the ID contains "year", for any ID asked,
                // unlike Google Play, which answers only for the app's set-up products, with their
                // configured details.
                boolean year = id.contains("year");
                list.add("{\"productId\":\"" + id + "\",\"type\":\"" + type + "\","
                        + "\"title\":\"" + (year ? "1 year" : "1 month") + " subscription\","
                        + "\"description\":\"All features for " + (year ? "a year" : "a month") + ".\","
                        + "\"price\":\"" + (year ? "USD 39.99" : "USD 4.99") + "\","
                        + "\"price_amount_micros\":" + (year ? 39990000 : 4990000) + ","
                        + "\"price_currency_code\":\"USD\","
                        + "\"subscriptionPeriod\":\"" + (year ? "P1Y" : "P1M") + "\"}");
            }
        }
        Bundle bundle = answer(OK);
        bundle.putStringArrayList("DETAILS_LIST", list);
        return bundle;
    }

    // isBillingSupported (the client asks from API 17 down)
    @Override
    public int zza(int apiVersion, String packageName, String type) {
        // Every version and type is reported supported here; Google Play returns an error code for
        // those it does not support.
        return OK;
    }

    @Override
    public int zzr(int apiVersion, String packageName, String type) {
        return OK;
    }

    @Override
    public int zzc(int apiVersion, String packageName, String type, Bundle extraParams) {
        return OK;
    }

    // acknowledge and consume: there is never a purchase to act on
    @Override
    public Bundle zzd(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        return answer(ITEM_UNAVAILABLE);
    }

    @Override
    public Bundle zze(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        return answer(ITEM_UNAVAILABLE);
    }

    // buy intents: nothing can be bought here
    @Override
    public Bundle zzf(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return answer(ITEM_UNAVAILABLE);
    }

    @Override
    public Bundle zzg(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return answer(ITEM_UNAVAILABLE);
    }

    // purchase history
    @Override
    public Bundle zzh(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return noPurchases();
    }

    // owned purchases
    @Override
    public Bundle zzi(int apiVersion, String packageName, String type, String continuationToken) {
        return noPurchases();
    }

    @Override
    public Bundle zzj(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return noPurchases();
    }

    // subscription details
    @Override
    public Bundle zzk(int apiVersion, String packageName, String type, Bundle skus) {
        return details(type, skus);
    }

    @Override
    public Bundle zzl(int apiVersion, String packageName, String type, Bundle skus, Bundle extraParams) {
        return details(type, skus);
    }

    // price-change and in-app messages are not offered
    @Override
    public Bundle zzm(int apiVersion, String packageName, String sku, String type, Bundle extraParams) {
        return answer(BILLING_UNAVAILABLE);
    }

    @Override
    public void zzn(int apiVersion, String packageName, Bundle extraParams, zzg callback) {
        try {
            callback.zza(answer(BILLING_UNAVAILABLE));
        } catch (android.os.RemoteException e) {
            // the caller is gone
        }
    }
}
