/*
 * Checks the counsellor login on LoginActivity in its refused cases: LicenceServerStandIn turning
 * the counsellor down, a blank name, and no network. The login helper builds the activity, fills
 * both fields and presses done. dialogText reads the message of the latest dialog. The @After hook
 * stops the server after each test, so a server started by one test is gone before the next.
 */
package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralera.dharmalife.science.subscriptions.SubsSharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.LicenceServerStandIn;

/** The counsellor login, whose licence server (its stand-in on this machine) always refuses. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionLoginTest {

    @After
    public void stopServer() {
        LicenceServerStandIn.stop();
    }

    private LoginActivity login(String user, String password) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_id)).setText(user);
        ((EditText) activity.findViewById(R.id.pwd)).setText(password);
        activity.findViewById(R.id.done).performClick();
        return activity;
    }

    private String dialogText() {
        // Reads the message view of the most recently shown dialog; when no dialog was shown,
        // getLatestDialog returns null and the test fails here.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void theLicenceServerRefusesTheCounsellor() throws Exception {
        LicenceServerStandIn.start();
        LoginActivity activity = login("counsellor", "secret");
        View refused = activity.findViewById(R.id.invalid_user);
        // The refusal arrives asynchronously, so the loop polls up to 200 times at 20 ms each,
        // about 4 seconds. Each round drains the main looper so that posted UI updates run.
        for (int i = 0; i < 200 && refused.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, refused.getVisibility());
        // After the refusal the activity stays open, starts no next screen and stores no login
        // expiry date.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(SubsSharedPreferences.getLoginExpiryDate(activity));
        // The user-name field is cleared after the refusal.
        assertEquals("", ((EditText) activity.findViewById(R.id.user_id)).getText().toString());
    }

    @Test
    public void anEmptyNameAndNoConnectionAreRefused() {
        // A name of only spaces counts as empty and is refused with a dialog.
        LoginActivity activity = login("  ", "secret");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Please enter user name", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile and wifi both report DISCONNECTED, so whichever network the activity asks about,
        // it finds no connection.
        NetworkInfo offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, offline);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, offline);
        // This builds a new activity, so the latest dialog is now the connection message.
        login("counsellor", "secret");
        assertEquals("Check your internet connection and try again.", dialogText());
        assertNull(SubsSharedPreferences.getLoginExpiryDate(activity));
    }
}
