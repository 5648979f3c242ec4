/*
 * Wraps one static Google Play BillingClient to show subscription prices, start purchases,
 * acknowledge them and save purchase and expiry dates through SubsSharedPreferences.
 * initializeBillingClient must run first: it stores the Context and registers
 * purchaseUpdateListener. That listener acknowledges and stores each finished purchase, then asks
 * for purchase history. The history listener saves the list in purchaseHistory and starts a
 * background thread running storeSubscriptionDetails. That method queries current purchases, waits
 * on purchasesLoaded, which is set from the main thread, saves the latest purchase and then ends
 * the connection. isSubscriptionExpired later reads the saved extended expiry date back.
 */
package com.dralera.dharmalife.science.subscriptions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.SubscriptionActivity;

import dharma.common.SUICommon;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class BillingManager {
    /**
     * The one client shared by every method; null until initializeBillingClient and again after
     * destroyBillingClient. Only fillSubscriptionHistoryDetails and handlePurchaseAcknowledge
     * check for null, so the other callers need an initialized client.
     */
    private static BillingClient billingClient;
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /**
     * Written by purchaseHistoryResponseListener, even when the answer is null, and read by
     * storeSubscriptionDetails; destroyBillingClient resets it to null.
     */
    @SuppressLint("UnknownNullness")
    public static List<PurchaseHistoryRecord> purchaseHistory = null;
    /**
     * The list from the latest getPurchaseList query, stored from a main-thread post.
     */
    static List<Purchase> purchases = null;
    /**
     * Volatile so that a write made on the main thread is seen by the background thread looping in
     * storeSubscriptionDetails.
     */
    static volatile boolean purchasesLoaded = false;

    /**
     * Ends the connection and clears the client, context and history, so the next billing call
     * needs initializeBillingClient again; purchases and purchasesLoaded keep their values.
     */
    public static void destroyBillingClient() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        context = null;
        purchaseHistory = null;
    }

    /**
     * Connects, asks for details of the two subscription SKUs named by string resources and writes
     * their descriptions and prices into the subscription screen. Nothing here touches the screen
     * when setup returns a code other than 0 or the service disconnects.
     */
    public static void fillSubscriptionDetails(final SubscriptionActivity subscriptionActivity) {
        billingClient.startConnection(new BillingClientStateListener() {

            public void onBillingServiceDisconnected() {
            }

            @SuppressLint("SyntheticAccessor")
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // 0 is BillingResponseCode.OK.
                if (billingResult.getResponseCode() == 0) {
                    List<String> skuIds = new ArrayList<>();
                    skuIds.add(subscriptionActivity.getString(R.string.oneMonthSubscription));
                    skuIds.add(subscriptionActivity.getString(R.string.oneYearSubscription));
                    final SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                    // "subs" is the subscription SkuType, so only subscription products are looked
                    // up.
                    builder.setSkusList(skuIds).setType("subs");
                    billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                        public void onSkuDetailsResponse(@NonNull BillingResult billingResult, final List<SkuDetails> list) {
                            // The billing client answers on its own thread; the screen changes on the main thread.
                            BillingManager.findUiHandler().post(new Runnable() {
                                public void run() {
                            // With no details, both buttons are re-enabled and restyled, and the
                            // alert uses the SubscriptionActivity overload, whose OK button also
                            // finishes the screen.
                            if (list == null || list.size() == 0) {
                                subscriptionActivity.oneMonthBtn.setClickable(true);
                                subscriptionActivity.oneMonthBtn.setBackgroundResource(R.drawable.transperent_rounded_corner_bg);
                                subscriptionActivity.oneMonthBtn.setTextColor(subscriptionActivity.getResources().getColor(R.color.app_text_color));
                                subscriptionActivity.oneYearBtn.setClickable(true);
                                subscriptionActivity.oneYearBtn.setBackgroundResource(R.drawable.transperent_rounded_corner_bg);
                                subscriptionActivity.oneYearBtn.setTextColor(subscriptionActivity.getResources().getColor(R.color.app_text_color));
                                subscriptionActivity.progressDialog.dismiss();
                                BillingManager.showAlertDialog(subscriptionActivity, subscriptionActivity.getString(R.string.noInternetConnection));
                                return;
                            }
                            subscriptionActivity.oneMonthBtn.setTextColor(subscriptionActivity.getResources().getColor(R.color.app_text_color));
                            subscriptionActivity.oneMonthBtn.setBackgroundResource(R.drawable.transperent_rounded_corner_bg);
                            subscriptionActivity.oneYearBtn.setTextColor(subscriptionActivity.getResources().getColor(R.color.app_text_color));
                            subscriptionActivity.oneYearBtn.setBackgroundResource(R.drawable.transperent_rounded_corner_bg);
                            // Placement follows position in the answer list: entry 0 fills
                            // subscription1 and oneMonthTxt, entry 1 fills subscription2 and
                            // oneYearTxt. Each label reads title, " - ", type, a space, then
                            // price, as in "Title - subs Price".
                            final String description = list.get(0).getDescription();
                            final String text = list.get(0).getTitle() + " - " + list.get(0).getType() + " " + list.get(0).getPrice();
                            final String description2 = list.get(1).getDescription();
                            final String text2 = list.get(1).getTitle() + " - " + list.get(1).getType() + " " + list.get(1).getPrice();
                            // This second post runs after the current main-thread task ends and
                            // uses only the strings captured above.
                            BillingManager.findUiHandler().post(new Runnable() {
                                public void run() {
                                    subscriptionActivity.progressDialog.dismiss();
                                    subscriptionActivity.subscription1.setText(description);
                                    subscriptionActivity.oneMonthTxt.setText(text);
                                    subscriptionActivity.subscription2.setText(description2);
                                    subscriptionActivity.oneYearTxt.setText(text2);
                                }
                            });
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Creates the client if needed, connects and, on OK, starts the history query; the rest of the
     * chain runs in purchaseHistoryResponseListener.
     */
    public static void fillSubscriptionHistoryDetails(Context context2) {
        if (billingClient == null) {
            initializeBillingClient(context2);
        }
        billingClient.startConnection(new BillingClientStateListener() {
            public void onBillingServiceDisconnected() {
            }

            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    BillingManager.initializePurchaseHistory();
                }
            }
        });
    }

    /**
     * Returns a fresh Handler on the main looper at each call, so posted work runs on the main
     * thread.
     */
    private static Handler findPurHandler() {
        return new Handler(Looper.getMainLooper());
    }

    private static Handler findUiHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Asks the connected client for owned subscriptions and posts the answer to the main thread,
     * where both the list and the flag that storeSubscriptionDetails waits on are set.
     */
    public static void getPurchaseList() {
        billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
            public void onQueryPurchasesResponse(BillingResult billingResult, final List<Purchase> list) {
                BillingManager.findPurHandler().post(new Runnable() {
                    public void run() {
                        BillingManager.purchasesLoaded = true;
                        BillingManager.purchases = list;
                    }
                });
            }
        });
    }

    /**
     * Connects, checks that subscriptions are supported, looks up the single SKU str and opens the
     * purchase screen for it. The purchase outcome arrives later in purchaseUpdateListener, not
     * here.
     */
    public static void getSubscription(final Activity activity, String str) {
        billingClient.startConnection(new BillingClientStateListener() {
            public void onBillingServiceDisconnected() {
            }

            @SuppressLint("SyntheticAccessor")
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    // "subscriptions" is FeatureType.SUBSCRIPTIONS; code 0 means the device's
                    // store supports it.
                    if (billingClient.isFeatureSupported("subscriptions").getResponseCode() == 0) {
                        List<String> skuIds = new ArrayList<>();
                        skuIds.add(str);
                        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                        builder.setSkusList(skuIds);
                        builder.setType("subs");
                        billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                            @SuppressLint("SyntheticAccessor")
                            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, final List<SkuDetails> skuDetailsList) {
                                // The purchase flow starts, and its answer shows, on the main thread.
                                BillingManager.findUiHandler().post(new Runnable() {
                                    public void run() {
                                // The returned code only tells whether the purchase screen opened;
                                // codes other than 0 go through showErrorAlertDialog, where 1
                                // (user cancelled) shows nothing.
                                BillingResult billingResult2 = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build());
                                if (billingResult2.getResponseCode() != 0) {
                                    BillingManager.showErrorAlertDialog(billingResult2);
                                }
                                    }
                                });
                            }
                        });
                        return;
                    }
                    // Reached when setup succeeded but subscriptions are unsupported; the dialog
                    // uses the stored context, not the activity argument.
                    System.out.println("Not supporting Purchase for subscriptions.");
                    BillingManager.showAlertDialog(BillingManager.context, "Not supporting Purchase for subscriptions.");
                    return;
                }
                // Reached when setup returned a code other than 0.
                System.out.println("Service connection failed.");
                BillingManager.showAlertDialog(BillingManager.context, "Service connection failed.");
            }
        });
    }

    /**
     * State 1 is PurchaseState.PURCHASED, so pending purchases get neither acknowledgement nor
     * stored dates. The acknowledgement answer goes to acknowledgePurchaseResponseListener.
     */
    private static void handlePurchaseAcknowledge(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams build = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                if (billingClient == null) {
                    initializeBillingClient(new Application().getApplicationContext());
                    fillSubscriptionHistoryDetails(context);
                }
                billingClient.acknowledgePurchase(build, acknowledgePurchaseResponseListener);
            }
            // Dates are stored for every purchased item, including those already acknowledged.
            storeSubscriptionDetails(purchase);
        }
    }

    /**
     * Replaces the client and context each time it is called. enablePendingPurchases is needed by
     * the library before build, and purchaseUpdateListener receives every purchase result.
     */
    public static void initializeBillingClient(Context context2) {
        context = context2;
        billingClient = BillingClient.newBuilder(context2).setListener(purchaseUpdateListener).enablePendingPurchases().build();
    }

    /**
     * Needs a connected client; the answer arrives in purchaseHistoryResponseListener.
     */
    public static void initializePurchaseHistory() {
        billingClient.queryPurchaseHistoryAsync("subs", purchaseHistoryResponseListener);
    }

    /**
     * Reads the extended expiry string, takes the part before the first space and splits it on
     * '-'. Part 0 is the day, part 1 goes to SUICommon.getMonth and part 2 is the year.
     * Calendar.set(year, month, day) keeps the time of day captured when expiryDate was created.
     * Returns true when the current time is equal to or later than that moment.
     */
    public static boolean isSubscriptionExpired(Context context2) {
        GregorianCalendar today = new LifeTimestamp();
        GregorianCalendar expiryDate = new LifeTimestamp();
        String subscriptionExtendedExpiryDate = SubsSharedPreferences.getSubscriptionExtendedExpiryDate(context2);
        if (subscriptionExtendedExpiryDate != null) {
            String[] items = subscriptionExtendedExpiryDate.split(" ");
            String[] times = items[0].split("-");
            expiryDate.set(Integer.parseInt(times[2]), SUICommon.getMonth(times[1]), Integer.parseInt(times[0]));
        }
        if (today.compareTo(expiryDate) < 0) {
            return false;
        }
        return true;
    }

    /**
     * Shows a non-cancelable dialog whose only button closes it. Calls passing
     * BillingManager.context, typed as Context, resolve to this overload.
     */
    public static void showAlertDialog(Context context2, String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context2, R.style.AppCompatAlertDialogStyle);
        builder.setMessage(str);
        builder.setCancelable(false);
        builder.setPositiveButton(context2.getString(R.string.ok_msg), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Same dialog, but tapping OK also finishes the subscription screen.
     */
    public static void showAlertDialog(final SubscriptionActivity subscriptionActivity, String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(subscriptionActivity, R.style.AppCompatAlertDialogStyle);
        builder.setMessage(str);
        builder.setCancelable(false);
        builder.setPositiveButton(subscriptionActivity.getString(R.string.ok_msg), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                subscriptionActivity.finish();
            }
        });
        builder.create().show();
    }

    /**
     * Turns a BillingResponseCode into a message shown in the stored context. Code 1
     * (USER_CANCELED) sets z so that no dialog appears. Codes not listed, such as 0, show a dialog
     * with an empty message.
     */
    private static void showErrorAlertDialog(BillingResult billingResult) {
        String str = "";
        boolean z = false;
        switch (billingResult.getResponseCode()) {
            case -3:
                str = "BillingManager: The request has reached the maximum timeout before Google Play responds.";
                break;
            case -2:
                str = "BillingManager: Requested feature is not supported by Play Store on the current device.";
                break;
            case -1:
                str = "BillingManager: Play Store service is not connected now - potentially transient state.";
                break;
            case 1:
                // user cancelled: no dialog
                z = true;
                break;
            case 2:
                str = "BillingManager: Network connection is down.";
                break;
            case 3:
                str = "BillingManager: BillingManager API version is not supported for the type requested.";
                break;
            case 4:
                str = "BillingManager: Requested product is not available for purchase.";
                break;
            case 5:
                str = "BillingManager: Invalid arguments provided to the API.";
                break;
            case 6:
                str = "BillingManager: Fatal error during the API action.";
                break;
            case 7:
                str = "BillingManager: Failure to purchase since item is already owned.";
                break;
            case 8:
                str = "BillingManager: Failure to consume since item is not owned.";
                break;
            default:
                str = "";
                break;
        }
        if (!z) {
            showAlertDialog(context, str);
        }
    }

    /**
     * Offers to open SubscriptionActivity from context2; Cancel only closes the dialog.
     */
    public static void showSubscriptionAlert(final Context context2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context2, R.style.AppCompatAlertDialogStyle);
        builder.setMessage(context2.getString(R.string.accessFeature));
        builder.setCancelable(false);
        builder.setPositiveButton(context2.getString(R.string.subscribe), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(context2, SubscriptionActivity.class);
                context2.startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(context2.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Runs on the thread started by purchaseHistoryResponseListener and starts from the saved
     * type. It scans current purchases, then history records, and keeps the latest purchase time.
     * Because the test is >=, a later record with an equal time wins. The type comes from the
     * record's first SKU: the one-month resource gives the month type, and anything else gives the
     * year type. With no purchases and no history, nothing is written and the client stays
     * connected.
     */
    public static void storeSubscriptionDetails() {
        String subscriptionType = SubsSharedPreferences.getSubscriptionType(context);
        // Cleared before the query so that a true left by an earlier run cannot end the wait
        // early. The wait ends only when a main-thread post sets the flag, so this must not run on
        // the main thread.
        purchasesLoaded = false;
        getPurchaseList();
        // wait until the purchases query has delivered its result
        while (!purchasesLoaded) {
        }
        LifeTimestamp temp = null;
        for (Purchase purchase : purchases) {
            LifeTimestamp date = new LifeTimestamp();
            date.setTimeInMillis(purchase.getPurchaseTime());
            // The first record seeds temp, so it compares equal to itself and sets the type.
            if (temp == null) {
                temp = date;
            }
            if (date.compareTo(temp) >= 0) {
                if (purchase.getSkus().get(0).equals(context.getString(R.string.oneMonthSubscription))) {
                    subscriptionType = context.getString(R.string.oneMonthSubscriptionType);
                } else {
                    subscriptionType = context.getString(R.string.oneYearSubscriptionType);
                }
                temp = date;
            }
        }
        for (PurchaseHistoryRecord purchase2 : purchaseHistory) {
            LifeTimestamp date2 = new LifeTimestamp();
            date2.setTimeInMillis(purchase2.getPurchaseTime());
            if (temp == null) {
                temp = date2;
            }
            if (date2.compareTo(temp) >= 0) {
                if (purchase2.getSkus().get(0).equals(context.getString(R.string.oneMonthSubscription))) {
                    subscriptionType = context.getString(R.string.oneMonthSubscriptionType);
                } else {
                    subscriptionType = context.getString(R.string.oneYearSubscriptionType);
                }
                temp = date2;
            }
        }
        if (temp != null) {
            String date3 = SUICommon.getDateString(temp);
            SubsSharedPreferences.setSubscriptionDate(context, date3);
            SubsSharedPreferences.setSubscriptionType(context, subscriptionType);
            if (subscriptionType.equals(context.getString(R.string.oneMonthSubscriptionType))) {
                // Field 2 is Calendar.MONTH and 1 is Calendar.YEAR; adding a month to the 31st of
                // a month lands on the last day of a shorter following month.
                temp.add(2, 1);
            } else {
                temp.add(1, 1);
            }
            SubsSharedPreferences.setSubscriptionExpiryDate(context, SUICommon.getDateString(temp));
            LifeTimestamp installationDate = SUICommon.getInstallationDate(context);
            // Field 5 is Calendar.DATE, so this is the installation date plus
            // SUICommon.EXPIRY_DATE days. The extended expiry is whichever is later, that date or
            // the purchase-based expiry.
            installationDate.add(5, SUICommon.EXPIRY_DATE);
            if (installationDate.compareTo(temp) > 0) {
                temp = installationDate;
            }
            SubsSharedPreferences.setSubscriptionExtendedExpiryDate(context, SUICommon.getDateString(temp));
            // The connection is ended only after data has been stored; the next billing call needs
            // initializeBillingClient.
            destroyBillingClient();
        }
    }

    /**
     * Stores dates for one purchase from handlePurchaseAcknowledge. A first SKU matching neither
     * resource leaves the type unchanged and makes the expiry equal to the purchase date, since
     * nothing is added.
     */
    public static void storeSubscriptionDetails(Purchase purchase) {
        long value = purchase.getPurchaseTime();
        LifeTimestamp date = new LifeTimestamp();
        date.setTimeInMillis(value);
        SubsSharedPreferences.setSubscriptionDate(context, SUICommon.getDateString(date));
        if (purchase.getSkus().get(0).equals(context.getString(R.string.oneMonthSubscription))) {
            SubsSharedPreferences.setSubscriptionType(context, context.getString(R.string.oneMonthSubscriptionType));
            date.add(2, 1);
        } else if (purchase.getSkus().get(0).equals(context.getString(R.string.oneYearSubscription))) {
            SubsSharedPreferences.setSubscriptionType(context, context.getString(R.string.oneYearSubscriptionType));
            date.add(1, 1);
        }
        SubsSharedPreferences.setSubscriptionExpiryDate(context, SUICommon.getDateString(date));
        LifeTimestamp installationDate = SUICommon.getInstallationDate(context);
        installationDate.add(5, SUICommon.EXPIRY_DATE);
        if (installationDate.compareTo(date) > 0) {
            date = installationDate;
        }
        SubsSharedPreferences.setSubscriptionExtendedExpiryDate(context, SUICommon.getDateString(date));
    }

    /**
     * Shows a success dialog for code 0; other codes go through the error mapping.
     */
    private static final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @SuppressLint("SyntheticAccessor")
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            if (billingResult.getResponseCode() == 0) {
                BillingManager.showAlertDialog(BillingManager.context, "Purchase acknowledged successfully.");
            } else {
                BillingManager.showErrorAlertDialog(billingResult);
            }
        }
    };
    /**
     * Receives the outcome of purchases started by getSubscription. On OK it handles each
     * purchase, then requests history, which leads to storeSubscriptionDetails. OK with a null or
     * empty list only shows a message, and other codes go to showErrorAlertDialog.
     */
    private static final PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() {
        @SuppressLint("SyntheticAccessor")
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
            if (billingResult.getResponseCode() == 0) {
                if (list == null || list.size() == 0) {
                    BillingManager.showAlertDialog(BillingManager.context, "Either null or empty purchases list.");
                    return;
                }
                for (Purchase purchase : list) {
                    BillingManager.handlePurchaseAcknowledge(purchase);
                }
                BillingManager.initializePurchaseHistory();
                return;
            }
            BillingManager.showErrorAlertDialog(billingResult);
        }
    };
    /**
     * Stores the history even when it is null. A null answer ends the connection without storing
     * anything.
     */
    private static final PurchaseHistoryResponseListener purchaseHistoryResponseListener = new PurchaseHistoryResponseListener() {
        public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, List<PurchaseHistoryRecord> list) {
            BillingManager.purchaseHistory = list;
            if (list != null) {
                // The billing client answers on the main thread, and storeSubscriptionDetails waits
                // for the purchases answer that is posted to the main thread, so it runs on its own.
                new Thread(new Runnable() {
                    public void run() {
                        BillingManager.storeSubscriptionDetails();
                    }
                }).start();
            } else {
                BillingManager.destroyBillingClient();
            }
        }
    };
}
