/*
 * Runs as both a scheduled job and a foreground service to post reminders. When a job fires,
 * onStartJob rebuilds an Intent from the job's extras and starts this same class as a foreground
 * service. onCreate then puts the service in the foreground with a placeholder notification.
 * onStartCommand asks NotificationUtil to post the real reminder, then leaves the foreground and
 * stops.
 */
package com.dralera.dharmalife.science.notifications;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dralera.dharmalife.science.R;

@TargetApi(Build.VERSION_CODES.P)
public class NotificationJobService extends JobService {

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses the current counter value, which showNotification also posts the reminder under
            // before advancing the counter, so the reminder takes the place of this placeholder.
            int notificationId = NotificationUtil.getNotificationId(getApplicationContext());
            NotificationUtil.createNotificationChannel(getApplicationContext());
            Notification notification = new NotificationCompat.Builder(this, getString(R.string.CHANNEL_ID)).build();
            // A service started with startForegroundService must call startForeground soon after,
            // or the system stops it.
            startForeground(notificationId, notification);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            NotificationUtil.showNotification(getApplication(), intent);
        }
        // The reminder is posted, so the service leaves the foreground and stops; the posted
        // reminder stays. START_STICKY would let the system restart it with a null intent, which
        // the check above skips.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_DETACH);
        }
        stopSelf(startId);
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        PersistableBundle persistableBundle = params.getExtras();
        Intent serviceIntent = NotificationUtil.buildIntentFromBundle(getApplicationContext(), persistableBundle);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ContextCompat.startForegroundService(this,serviceIntent);
            NotificationUtil.cancelScheduledNotification(getApplicationContext(), params.getJobId());

        }
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the system to reschedule the job if it is stopped before it
        // finishes.
        return true;
    }
}
