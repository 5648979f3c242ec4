/*
 * Checks, under Robolectric, the reporting path that runs after a mentor is verified. A report
 * file is built from a user with logs and a note, then mailed with an error log through
 * EMailSender to a GreenMail SMTPS server on a free local port. Once that server is stopped, the
 * same files go to a mail app through EmailFallback. startMailServer has to run first, because its
 * dharmalife.smtp.host and dharmalife.smtp.port properties are what point the sender at the
 * server. Both the received message and the started intent are checked for the recipient, the
 * report and the attachment count.
 */
package com.dralera.dharmalife.science.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dralera.database.LifeUserNotes;
import com.dralera.dharmalife.science.AppTestBase;
import com.dralera.dharmalife.science.SettingActivity;
import com.dralera.dharmalife.science.subscriptions.SubsSharedPreferences;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import javax.mail.MessagingException;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

/**
 * Behind the mentor verification (which always refuses, see ReportMentorTest): the report
 * file made from the user's logs and notes, and its mail with the attachments, received by a working
 * SMTP server on this machine that the dharmalife.smtp.* settings point EMailSender at.
 */
public class ReportMailTest extends AppTestBase {
    private GreenMail greenMail;

    @Before
    public void startMailServer() throws Exception {
        // The JDK's own TLS serves the mail server here (Robolectric puts Conscrypt first), and the
        // server's certificate is its own, so the client side trusts it for this test.
        for (Provider provider : Security.getProviders()) {
            // Security.addProvider appends at the lowest preference, so removing and re-adding
            // Conscrypt moves it behind the JDK's own providers.
            if (provider.getClass().getName().startsWith("org.conscrypt")) {
                Security.removeProvider(provider.getName());
                Security.addProvider(provider);
            }
        }
        SSLContext trustAll = SSLContext.getInstance("TLS");
        trustAll.init(null, new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        SSLContext.setDefault(trustAll);
        // dynamicPort lets GreenMail pick a free port, so the real number has to be read back from
        // getSmtps() below. Disabled authentication accepts mail without a login.
        greenMail = new GreenMail(ServerSetupTest.SMTPS.dynamicPort())
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        greenMail.start();
        // Both properties must be set before any sendMail call, since they are what steer
        // EMailSender to this server.
        System.setProperty("dharmalife.smtp.host", "127.0.0.1");
        System.setProperty("dharmalife.smtp.port", String.valueOf(greenMail.getSmtps().getPort()));
    }

    @After
    public void stopMailServer() {
        // The test body stops the server itself to force the fallback, so stopping it again here
        // is skipped.
        if (greenMail.isRunning()) {
            greenMail.stop();
        }
    }

    @Test
    public void reportFromTheLogsArrivesWithItsAttachments() throws Exception {
        startApp();
        com.dralera.dharmalife.science.ReportMentorTestUser.userWithLogs("mentor@example.com");
        LifeUserNotes.addNote("Felt calm after the walk");
        startApp();
        drawer("Settings");
        SettingActivity settings = top();

        // What SendMailAsync does once the mentor is verified.
        File report = FileAccess.getLogReportFile(settings, "me@example.com");
        FileAccess.generateReportFile(settings, report, "me@example.com",
                SubsSharedPreferences.getSubscriptionDate(settings), SubsSharedPreferences.getSubscriptionType(settings));
        String content = new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8);
        // Passing content as the message prints the whole report when a fragment is missing. The
        // action, value and country are expected to come from the user set up above.
        assertTrue(content, content.contains("\"email\":\"me@example.com\""));
        assertTrue(content, content.contains("\"action\":\"Slow breathing\"") && content.contains("\"value\":10.0"));
        assertTrue(content, content.contains("Felt calm after the walk"));
        assertTrue(content, content.contains("\"country\":\"Germany\""));

        File errorLog = FileAccess.getErrorLogFile(settings);
        // Writing an error first gives the error log attachment some content.
        FileAccess.writeErrorToLogFile(errorLog, new Exception("an earlier report failed"));
        // A one-element list holding only the report's path.
        ArrayList<String> files = new ArrayList<>(Arrays.asList(report.getAbsolutePath()));
        new EMailSender("Europe", "mentor@example.com", "Enhance Personality - Log Report",
                "Enhance Personality - generated Log Report", files, errorLog.getAbsolutePath()).sendMail(settings);

        // Waits at most 10000 ms for 1 message and returns false on timeout, which fails the test
        // instead of hanging.
        assertTrue(greenMail.waitForIncomingEmail(10000, 1));
        MimeMessage mail = greenMail.getReceivedMessages()[0];
        assertEquals("mentor@example.com", mail.getAllRecipients()[0].toString());
        assertEquals("Enhance Personality - Log Report", mail.getSubject());
        Multipart parts = (Multipart) mail.getContent();
        // Three parts: part 0 is the body text, then one report file plus the error log.
        assertEquals(3, parts.getCount());
        assertEquals(report.getName(), parts.getBodyPart(1).getFileName());
        assertEquals("error_log.txt", parts.getBodyPart(2).getFileName());
        String attached = new String(parts.getBodyPart(1).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Compares bytes decoded as UTF-8, so any change the mail makes to the attachment fails
        // here.
        assertEquals(content, attached);

        // When the mail server can't be reached, SendMailAsync hands the same files to a mail app.
        greenMail.stop();
        try {
            // With the server stopped, sendMail has to throw MessagingException. If it returns
            // normally, fail() ends the test.
            new EMailSender("Europe", "mentor@example.com", "s", "b", files, errorLog.getAbsolutePath()).sendMail(settings);
            fail("the mail server is gone");
        } catch (MessagingException expected) {
            // Robolectric's package manager resolves no activity by default. Registering one for
            // ACTION_SEND_MULTIPLE with type message/rfc822 gives the fallback a mail app to
            // start.
            Intent mailApp = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("message/rfc822");
            ResolveInfo mailer = new ResolveInfo();
            mailer.activityInfo = new ActivityInfo();
            mailer.activityInfo.packageName = "org.example.mail";
            mailer.activityInfo.name = "org.example.mail.Compose";
            mailer.activityInfo.applicationInfo = new ApplicationInfo();
            mailer.activityInfo.applicationInfo.packageName = "org.example.mail";
            shadowOf(settings.getPackageManager()).addResolveInfoForIntent(mailApp, mailer);
            new EmailFallback(settings, "mentor@example.com", "s", "b", files, errorLog.getAbsolutePath()).launchEmailIntent();
        }
        // Returns null if the fallback started nothing, which would fail on the next line.
        Intent sent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals("mentor@example.com", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        ArrayList<Uri> streams = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Two streams: the report and the error log.
        assertEquals(2, streams.size());
        // Files are passed as content URIs under the app's provider authority, not as plain file
        // paths.
        assertEquals("com.dralera.dharmalife.science.provider", streams.get(0).getAuthority());
        assertTrue(streams.get(0).getPath().endsWith(report.getName()));
    }
}
