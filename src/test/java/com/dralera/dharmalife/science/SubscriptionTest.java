/*
 * Exercises the subscription screens against the store put in place by SubscriptionTestStore, and
 * the trial gate through SUICommon.canIProceed. trialEnded rewrites the stored install and expiry
 * dates so the trial has lapsed; both tests that use it call it after startWithTrait. A purchase
 * stored through BillingManager.storeSubscriptionDetails then lifts the gate, and restoring it
 * adds its points a single time.
 */
package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.dralera.database.common.Common;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.subscriptions.BillingManager;
import com.dralera.dharmalife.science.subscriptions.SubsSharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import dharma.common.SUICommon;

/** The subscription screen against the store, a test-stored purchase, the trial's gates. */
public class SubscriptionTest extends AppTestBase {

    /** The test's own call: the install was 40 days ago, so the 30-day trial is over. */
    private void trialEnded() {
        // A new LifeTimestamp holds the current time, so moving it back 40 days gives the install
        // date.
        LifeTimestamp installed = new LifeTimestamp();
        installed.add(Calendar.DATE, -40);
        SubsSharedPreferences.setInstallationDate(RuntimeEnvironment.getApplication(), installed.toString());
        // The subscription expiry is set to the install day itself.
        SubsSharedPreferences.setSubscriptionExpiryDate(RuntimeEnvironment.getApplication(), SUICommon.getDateString(installed));
        installed.add(Calendar.DATE, SUICommon.EXPIRY_DATE);
        // The extended expiry becomes the install day plus SUICommon.EXPIRY_DATE days; both dates
        // stay in the past as long as EXPIRY_DATE is under 40.
        SubsSharedPreferences.setSubscriptionExtendedExpiryDate(RuntimeEnvironment.getApplication(), SUICommon.getDateString(installed));
        // and the day's cached answer of the gate is gone, as on a new day
        RuntimeEnvironment.getApplication().getSharedPreferences("FIRST_RUN", 0).edit().remove("NEXT_CHECK").commit();
    }

    @Test
    public void subscriptionScreenGetsTheUnpaidAnswer() throws Exception {
        // Installing the store before startApp lets the billing client find the store service when
        // it binds.
        SubscriptionTestStore.install();
        startApp();
        drawer("Settings");
        click("subscriptionTabLayout");
        assertTrue(screenText(), top() instanceof SubscriptionActivity);
        // The product details reach the screen asynchronously, so the test waits for their text
        // before reading the fields.
        waitFor("1 month subscription");
        SubscriptionActivity screen = top();
        assertTrue(screenText(), screen.oneMonthTxt.getText().toString().startsWith("1 month subscription"));
        assertEquals("All features for a year.", screen.subscription2.getText().toString());
        // The progress dialog is closed once the details have arrived.
        assertFalse(screen.progressDialog.isShowing());
        click("oneMonthBtn");
        // The purchase attempt fails with the store's not-available message, and the check below
        // confirms no subscription date was stored.
        waitFor("not available for purchase");
        assertTrue(screenText(), screenText().contains("Requested product is not available for purchase."));
        assertEquals("", SubsSharedPreferences.getSubscriptionDate(screen));
    }

    @Test
    public void testStoredPurchaseExtendsTheExpiryAndAddsItsPointsOnce() throws Exception {
        SubscriptionTestStore.install();
        startWithTrait(2);
        trialEnded();
        drawer("Settings");
        click("subscriptionTabLayout");
        SubscriptionActivity screen = top();
        // With the trial over and no purchase stored, the gate refuses.
        assertFalse(SUICommon.canIProceed(screen));

        // Builds a Purchase from its JSON and an empty signature. The product is
        // one_month_subscription and the purchase time is now, so storing it extends the expiry by
        // one month from today.
        BillingManager.storeSubscriptionDetails(new Purchase("{\"orderId\":\"GPA.0001\",\"packageName\":\"com.dralera.dharmalife.science\","
                + "\"productId\":\"one_month_subscription\",\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":true}", ""));
        LifeTimestamp inAMonth = new LifeTimestamp();
        inAMonth.add(Calendar.MONTH, 1);
        // Both sides are SUICommon date strings, so the time of day does not affect the comparison
        // of today plus one calendar month.
        assertEquals(SUICommon.getDateString(inAMonth), SubsSharedPreferences.getSubscriptionExtendedExpiryDate(screen));
        assertTrue(SUICommon.canIProceed(screen));

        click("restoreTablayout");
        assertTrue(screenText(), top() instanceof RestoreActivity);
        // Records the points before the first restore.
        int points = Common.getPoints();
        click("restoreBtn");
        assertTrue(screenText(), screenText().contains("Your 1 month subscription was purchased on " + SUICommon.getDateString(new LifeTimestamp())));
        // The first restore adds 40 points.
        assertEquals(points + 40, Common.getPoints());
        click("OK");
        click("restoreBtn");
        // A second restore of the same purchase leaves the points where they were.
        assertEquals(points + 40, Common.getPoints());
    }

    @Test
    public void expiredTrialIsRefusedOnTheHomePageAndOfferedTheSubscription() {
        startWithTrait(2);
        trialEnded();
        // Starting again makes the home page read the rewritten dates.
        startApp();
        click("habit_btn");
        // The habit button shows the accessFeature message, and its Subscribe choice opens
        // SubscriptionActivity.
        assertTrue(screenText(), screenText().contains(top().getString(R.string.accessFeature)));
        click("Subscribe");
        assertTrue(screenText(), top() instanceof SubscriptionActivity);
    }

    @Test
    public void restoreWithNothingBoughtSaysThereIsNothingToRestore() {
        // No store is installed and no purchase is stored, so restore finds nothing.
        startApp();
        drawer("Settings");
        click("restoreTablayout");
        click("restoreBtn");
        assertTrue(screenText(), screenText().contains("You don't have any subscription to restore."));
    }
}
