/*
 * Static file helpers for the report flow. They copy files from internal to external app storage,
 * create the timestamped report file and the fixed-name error log in the external files directory,
 * and delete these files and the directory. They also append exception traces to the error log and
 * have SUICommon write the database report into the report file. Most methods catch their own
 * exceptions and only log or print them, so callers learn of a failure only by checking the files
 * afterwards. generateReportFile is the exception: it rethrows after logging.
 */
package com.dralera.dharmalife.science.report;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;

import dharma.common.SUICommon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

@SuppressWarnings("SameParameterValue")
public class FileAccess {
    /**
     * Copies the file byte for byte in 1 KB chunks from the internal files directory to the
     * external one, overwriting the target. Any failure, such as a missing input, is printed and
     * swallowed, so the output can be absent or partial.
     */
    static void copyInternalToExternal(Context context, String inputFileName, String outputFileName) {
        try {
            File inputFile = new File(context.getFilesDir() + File.separator + inputFileName);
            File outputFile = new File(context.getExternalFilesDir(null) + File.separator + outputFileName);
            InputStream inputStream = new FileInputStream(inputFile);
            OutputStream outputStream = new FileOutputStream(outputFile);

            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the file, which ends the loop.
            while ((length = inputStream.read(buffer)) > 0)
                outputStream.write(buffer, 0, length);

            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open or creates a file based on file name.
     */
    static File getErrorLogFile(Context context) {
        File errorLogFile = new File(context.getExternalFilesDir(null) + File.separator, getErrorLogFileName());

        try {
            // Permissions are set whenever the file did not exist before, whether or not
            // createNewFile reported success.
            if (!errorLogFile.exists()) {
                if (errorLogFile.createNewFile())
                    Log.d("ErrorLogFile", "Created error log file: " + errorLogFile.getName());
                setPermissions(errorLogFile);
            }
        } catch (Exception e) {
            Log.e("ErrorLogFile", e.getMessage(), e);
        }
        return errorLogFile;
    }

    /**
     * Open or creates a file based on file name.
     */
    static File getLogReportFile(Context context, String emailId) {
        File logReportFile = new File(context.getExternalFilesDir(null) + File.separator, getLogReportFileName(emailId));

        try {
            // Unlike getErrorLogFile, permissions are set only when createNewFile actually created
            // the file.
            if (!logReportFile.exists() && logReportFile.createNewFile()) {
                Log.d("ReportFile", "Created file: " + logReportFile.getName());
                setPermissions(logReportFile);
            }
        } catch (Exception e) {
            Log.e("ReportFile", e.getMessage(), e);
        }
        return logReportFile;
    }

    /**
     * Deletes the given file.
     */
    static void deleteFile(File file) {
        // A null file is ignored and a failed delete is silent, so callers can pass a file that
        // was never created.
        if (file != null) {
            String name = file.getName();
            if (file.delete())
                Log.d("Deletion", name + " has deleted.");
        }
    }

    /**
     * Deletes every file in the directory whose name contains fileName as a substring. For
     * example, "report" matches both "report.dat" and "old_report.txt". If path is not a
     * directory, listFiles returns null; the loop then throws, the catch prints it, and nothing is
     * deleted.
     */
    public static void deleteReportFile(String path, String fileName) {
        try {
            File directory = new File(path);
            File[] matchedFiles = directory.listFiles();

            for (File file : matchedFiles) {
                if (file.getName().contains(fileName)) {
                    if (file.delete())
                        Log.d("Deletion", fileName + " has deleted.");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the app's external files directory.
     */
    static void deleteReportDirectory(Context context) {
        // File.delete removes only an empty directory, so this succeeds only after every file in
        // it has been deleted.
        File directory = new File(context.getExternalFilesDir(null) + File.separator);
        try {
            if (directory.exists())
                if (directory.delete())
                    Log.d("Directory", "Deleted");
        } catch (Exception e) {
            Log.e("Directory", e.getMessage(), e);
        }
    }

    /**
     * Appends the exception details to the error log file.
     */
    static void writeErrorToLogFile(File errorLogFile, Exception ex) {
        try {
            // Append mode keeps earlier entries. The length is checked after opening, and
            // appending does not truncate, so the device header is written only before the file's
            // first entry.
            FileOutputStream fileOutputStream = new FileOutputStream(errorLogFile, true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);

            if (errorLogFile.length() == 0)
                outputStreamWriter.write(getDeviceSpecifications());

            outputStreamWriter.write("\n\nError Message: " + ex.getMessage());
            outputStreamWriter.write("\n---------------");
            // ex.getClass() prints as "class " plus the qualified name, giving lines such as
            // "class java.lang.Exception: message".
            outputStreamWriter.write("\n" + ex.getClass() + ": " + ex.getMessage());

            for (StackTraceElement element : ex.getStackTrace())
                outputStreamWriter.write("\n\t at " + element.toString());

            // Closing the writer flushes its buffered text; without it the entry could be lost.
            outputStreamWriter.close();
            fileOutputStream.close();
        } catch (Exception e) {
            Log.e("WriteLogsIntoErrLogFile", e.getMessage(), e);
        }
    }

    /**
     * Reads data from the database and writes it into the report file.
     */
    static void generateReportFile(Context context, File logReportFile, String userMailID, String subscriptionDate, String subscriptionType) {
        try {
            // Only the report's file name and the external files directory are passed, so the
            // report is written into that file there. Exceptions are logged and rethrown so
            // SendMailAsync can record them in the error log.
            SUICommon.generateReport(LifeLiteral.DB_PATH + LifeLiteral.DB_NAME, context.getExternalFilesDir(null) + File.separator, logReportFile.getName(), userMailID, context, subscriptionDate, subscriptionType, true);
        } catch (Exception e) {
            Log.e("WriteLogsIntoReportFile", e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Fetches device details.
     *
     * @return device's brand, device, model, product, version and API level.
     */
    private static String getDeviceSpecifications() {
        return "\nDevice Specifications:" +
                "\n----------------------" +
                "\nBrand    : " + android.os.Build.BRAND +
                "\nDevice   : " + android.os.Build.DEVICE +
                "\nModel    : " + android.os.Build.MODEL +
                "\nProduct  : " + android.os.Build.PRODUCT +
                "\nVersion  : " + Build.VERSION.RELEASE +
                "\nAPI Level: " + android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Fetches error log file name.
     *
     * @return error_log.txt as file name.
     */
    private static String getErrorLogFileName() {
        return "error_log.txt";
    }

    /**
     * Fetches report file name depending on user email ID and the current timestamp.
     *
     * @return enhance&lt;timestamp&gt;.dat or &lt;userMailID&gt;&lt;timestamp&gt;.dat as file name.
     */
    private static String getLogReportFileName(String userMailID) {
        // Colons in the timestamp become hyphens and spaces become underscores, keeping the file
        // name free of those characters.
        String timestamp = new LifeTimestamp().toString().replaceAll(":", "-").replaceAll(" ", "_");
        return userMailID.equals("default") ? "enhance" + timestamp + ".dat" :
                userMailID.replaceAll("@", "_").replaceAll("\\.", "_") + timestamp + ".dat";
    }

    public static void initializeFileInInternalStorage(Context context, String fileName) {
        try {
            // MODE_APPEND opens or creates the file without truncating, and writing an empty
            // string adds nothing, so the only effect is that the file exists in internal storage.
            FileOutputStream fileOutputStream = context.openFileOutput(fileName, Context.MODE_APPEND);
            OutputStreamWriter outputStreamWriter1 = new OutputStreamWriter(fileOutputStream);

            outputStreamWriter1.write("");
            outputStreamWriter1.close();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The one-argument setters apply to the owner only. Each of execute, write and read is set
     * only when it is missing, and each change is logged.
     */
    private static void setPermissions(File file) {
        if (!file.canExecute() && file.setExecutable(true))
            Log.d("Permission", "Granted execute permission to file: " + file.getName());
        if (!file.canWrite() && file.setWritable(true))
            Log.d("Permission", "Granted write permission to file: " + file.getName());
        if (!file.canRead() && file.setReadable(true))
            Log.d("Permission", "Granted read permission to file: " + file.getName());
    }
}
