package com.dralera.dharmalife.science.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the reminder alarms of the AlarmManager path (NotificationUtil below API 21,
 * RealWorldRemindScheduleActivity): posts the notification carried by the intent, which also
 * schedules the next reminder.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The channel is created before posting because a notification for a missing channel is
        // not shown; creating it again changes nothing.
        NotificationUtil.createNotificationChannel(context.getApplicationContext());
        // The application context outlives this receiver, which is done once onReceive returns.
        NotificationUtil.showNotification(context.getApplicationContext(), intent);
    }
}
