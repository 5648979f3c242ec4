/*
 * Builds one multipart email and sends it over SMTP with SSL, acting as its own mail
 * Authenticator. The constructor turns the given paths into File objects and sets up a mail
 * Session, with host and port taken from system properties or defaults. sendMail then sets the
 * recipients, sender and subject, adds the body as the first part, and attaches each non-empty log
 * file and the error log. Transport.send makes the session call getPasswordAuthentication for the
 * credentials. sendMail is synchronized, so one instance sends one message at a time.
 */
package com.dralera.dharmalife.science.report;

import android.content.Context;

import java.io.File;
import java.security.Security;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class EMailSender extends Authenticator {
    private final String user;
    private final String password;
    private final String recipients;
    private final String subject;
    private final String body;
    private ArrayList<File> logReportFile = new ArrayList<>();
    private File errorLogFile;
    private final Session session;

    static {
        // Adds a JSSEProvider to the security providers once, when the class loads, so it is
        // present before any session is created.
        Security.addProvider(new JSSEProvider());
    }

    EMailSender(String continentName, String recipients, String subject, String body, ArrayList<String> logFilePathList, String errLogFilePath) {
        this.recipients = recipients;
        this.subject = subject;
        this.body = body;

        if (logFilePathList != null) {
            logReportFile = new ArrayList<>();
            for (String logFilePath : logFilePathList) {
                logReportFile.add(new File(logFilePath));
            }
        }
        if (errLogFilePath != null)
            errorLogFile = new File(errLogFilePath);

        Properties props = new Properties();
        user = "appreports@reports.example";
        password = "<smtp-password>";

        // The dharmalife.smtp.host and dharmalife.smtp.port system properties override the
        // defaults, and the same port is used for the SSL socket factory. With fallback set to
        // false, a failed SSL connection is not retried on a plain socket.
        props.setProperty("mail.host", System.getProperty("dharmalife.smtp.host", "secure.emailsrvr.com"));
        props.setProperty("mail.transport.protocol", "smtp");
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.port", System.getProperty("dharmalife.smtp.port", "465"));
        props.put("mail.smtp.socketFactory.port", System.getProperty("dharmalife.smtp.port", "465"));
        props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        props.put("mail.smtp.socketFactory.fallback", "false");
        // With quitwait false, the transport closes without waiting for the server's reply to
        // QUIT.
        props.setProperty("mail.smtp.quitwait", "false");

        // Passing this as the Authenticator lets the session get the credentials from
        // getPasswordAuthentication when it connects.
        session = Session.getDefaultInstance(props, this);
    }

    synchronized void sendMail(Context context) throws MessagingException {
        MimeMessage message = new MimeMessage(session);

        // Only a comma after the first character counts as a list. For example, "a@x,b@y" is
        // parsed into two recipients, while a single address goes through the InternetAddress
        // constructor.
        if (recipients.indexOf(',') > 0)
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        else
            message.setRecipient(Message.RecipientType.TO, new InternetAddress(recipients));

        message.setSender(new InternetAddress(user));
        message.setSubject(subject);
        message.setText(body);
        message.setSentDate(new Date());
        message.setFrom(new InternetAddress(user));

        // setContent at the end replaces the plain text set above with this multipart, so the body
        // is sent as its first part.
        Multipart multipart = new MimeMultipart();
        MimeBodyPart messageBodyPart = new MimeBodyPart();
        // Each attachment is read from the external files directory joined with the file's bare
        // name. The existence and length checks below use the path given to the constructor, so
        // both must name the same file.
        String path = context.getExternalFilesDir(null) + File.separator;

        messageBodyPart.setText(body);
        multipart.addBodyPart(messageBodyPart);

        // If the constructor got a null path list, the list stays empty and no log files are
        // attached.
        for (File file : logReportFile) {
            // Missing and zero-byte files are skipped, so an empty report is never attached.
            if (file != null && file.exists() && file.length() > 0) {
                FileDataSource source = new FileDataSource(path + file.getName());
                messageBodyPart = new MimeBodyPart();
                messageBodyPart.setDataHandler(new DataHandler(source));
                messageBodyPart.setFileName(file.getName());
                multipart.addBodyPart(messageBodyPart);
            }
        }
        if (errorLogFile != null && errorLogFile.exists() && errorLogFile.length() > 0) {
            FileDataSource source = new FileDataSource(path + errorLogFile.getName());
            messageBodyPart = new MimeBodyPart();
            messageBodyPart.setDataHandler(new DataHandler(source));
            messageBodyPart.setFileName(errorLogFile.getName());
            multipart.addBodyPart(messageBodyPart);
        }
        message.setContent(multipart);
        Transport.send(message);
    }

    /**
     * The mail session calls this when it authenticates to the SMTP server. It returns the user
     * and password fields set in the constructor.
     */
    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }
}
