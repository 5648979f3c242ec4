package com.dralera.dharmalife.science;

import static org.junit.Assert.assertTrue;

import com.dralera.database.LifeUser;

import org.junit.After;
import org.junit.Test;

import standin.LicenceServerStandIn;

/**
 * The report button's checks and the mentor verification, which the licence server (its
 * stand-in on this machine) always refuses. What lies behind it is ReportMailTest's.
 */
public class ReportMentorTest extends AppTestBase {

    @After
    public void stopServer() {
        LicenceServerStandIn.stop();
    }

    private void waitForAlert(String text) {
        // Up to 200 settle rounds; it does not fail by itself, and the assertion that follows
        // does.
        for (int i = 0; i < 200 && !screenText().contains(text); i++) {
            settle();
        }
    }

    @Test
    public void reportIsRefusedByTheMentorVerification() throws Exception {
        LicenceServerStandIn.start();
        startApp();
        // The user is written between two app starts, so the second start sees it.
        ReportMentorTestUser.userWithLogs("mentor@example.com");
        startApp();
        drawer("Settings");
        click("reportButton");
        String refusal = top().getString(R.string.misTypedMentor);
        waitForAlert(refusal);
        assertTrue(screenText(), screenText().contains(refusal));
        // Nothing was mailed, so the report's log and its date stay as they were.
        assertTrue(new LifeUser().canGenerateReport());
    }

    @Test
    public void missingMentorEmailIsRefused() throws Exception {
        LicenceServerStandIn.start();
        startApp();
        // An empty mentor address is refused by the button's own check.
        ReportMentorTestUser.userWithLogs("");
        startApp();
        drawer("Settings");
        click("reportButton");
        assertTrue(screenText(), screenText().contains(top().getString(R.string.emptyFields)));
    }
}
