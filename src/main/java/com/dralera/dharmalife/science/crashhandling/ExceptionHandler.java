package com.dralera.dharmalife.science.crashhandling;

import android.app.Activity;

import com.dralera.database.common.Common;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Installed by the restore screens as the default handler: it writes the uncaught exception to the
 * app's activity log (the error log that goes with the mentor report), closes the screen that
 * installed it and then hands the exception on to the handler that was in place before.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public ExceptionHandler(Activity activity) {
        this.activity = activity;
        // The handler in place when this one is built is the one chained to. The check against
        // this in uncaughtException stops it calling itself.
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        // The full trace is written into a string first, so it goes into the single log entry.
        throwable.printStackTrace(new PrintWriter(stackTrace));
        try {
            Common.logActivity("Uncaught exception in " + activity.getClass().getSimpleName()
                    + " on thread " + thread.getName() + " : " + stackTrace);
        } catch (Throwable ignored) {
            // the log itself may be what failed; the exception still goes on below
        }
        // This runs before the previous handler is called, since that handler may not return.
        activity.finish();
        if (previousHandler != null && previousHandler != this) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
