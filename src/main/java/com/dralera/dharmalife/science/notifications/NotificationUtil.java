/*
 * Schedules, carries and posts reminder notifications. scheduleNotificationJob queues a
 * JobScheduler job, or a one-shot alarm below Lollipop, whose extras
 * getPersistableBundleFromIntent flattens from an Intent. When the job runs,
 * NotificationJobService turns those extras back into an Intent with buildIntentFromBundle and
 * calls showNotification, which posts the reminder and calls refreshNotificationList to queue the
 * next one. Default shared preferences hold the shared state: a notification id counter, a
 * scheduleId flag that gates the one-time confirmation job, and a flag recording that the
 * auto-start screen was offered.
 */
package com.dralera.dharmalife.science.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.text.Html;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.dralera.database.LifeNotification;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.realworld.LifeCreativityRealWorldScenario;
import com.dralera.database.realworld.LifeRealWorldActivity;
import com.dralera.dharmalife.science.MainActivity;
import com.dralera.dharmalife.science.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class NotificationUtil {

    /**
     * Cancels a pending reminder. From Lollipop the job with the given id is cancelled; below it
     * the id is unused and the alarm is cancelled through a broadcast PendingIntent to
     * NotificationReceiver built with request code 0.
     */
    static void cancelScheduledNotification(Context context, int jobId) {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler  jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.cancel(jobId);
        } else {

            Intent serviceIntent = new Intent(context, NotificationReceiver.class);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Reverses getPersistableBundleFromIntent by reading the flat keys back into an Intent aimed
     * at NotificationJobService. Missing ints fall back to -1 and a missing type to
     * NORMAL_NOTIFICATION; below Lollipop the Intent is returned with no extras.
     */
    static Intent buildIntentFromBundle(Context context, PersistableBundle persistableBundle) {

        Intent intent = new Intent(context, NotificationJobService.class);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int traitId = persistableBundle.getInt("traitId", -1);
            intent.putExtra("traitId", traitId);
            intent.putExtra("actionId", persistableBundle.getInt("actionId", -1));
            intent.putExtra("actionName", persistableBundle.getString("actionName"));

            int notificationType = persistableBundle.getInt("notificationType", NotificationType.NORMAL_NOTIFICATION);
            intent.putExtra("notificationType",notificationType);
            // Only real-world reminders carry a title and a list; every other type,
            // SCHEDULE_NOTIFICATION included, carries a synonymId instead.
            if(notificationType == NotificationType.REAL_WORLD_NOTIFICATION) {
                intent.putExtra("activityType",persistableBundle.getInt("activityType", -1));
                intent.putExtra("actionType",persistableBundle.getInt("actionType", -1));
                intent.putExtra("title",persistableBundle.getString("title"));
                intent.putExtra("activityPostion",persistableBundle.getInt("activityPostion", -1));
                Gson gson = new Gson();

                // A missing count reads as 0 and yields an empty list. Each item was stored as its
                // own JSON string under the list key plus its index, so a count of 2 means keys
                // rwaActivityList0 and rwaActivityList1.
                int size = persistableBundle.getInt("scenarioSize");
                // Trait 73 keeps creativity scenarios under their own key and type, and every
                // other trait uses the real-world activity list; the writer and getIntent make the
                // same split, so all three must stay in step.
                if(traitId == 73) {

                    ArrayList<LifeCreativityRealWorldScenario> lifeCreativityRealWorldScenarioArrayList =
                            new ArrayList<LifeCreativityRealWorldScenario>();
                    for(int index = 0 ; index < size; index++) {
                        String scenarioJson =
                                persistableBundle.getString(
                                        "lifeCreativityRealWorldScenarioList" + index);
                        LifeCreativityRealWorldScenario lifeCreativityRealWorldScenario =
                                gson.fromJson(scenarioJson, LifeCreativityRealWorldScenario.class);
                        lifeCreativityRealWorldScenarioArrayList.add(lifeCreativityRealWorldScenario);
                    }
                    intent.putExtra("lifeCreativityRealWorldScenarioList",
                            lifeCreativityRealWorldScenarioArrayList);
                } else {

                    ArrayList<LifeRealWorldActivity> realWorldActivityArrayList =
                            new ArrayList<LifeRealWorldActivity>();
                    for(int index = 0 ; index < size; index++) {
                        String scenarioJson =
                                persistableBundle.getString(
                                        "rwaActivityList" + index);
                        LifeRealWorldActivity realWorldActivity =
                                gson.fromJson(scenarioJson, LifeRealWorldActivity.class);
                        realWorldActivityArrayList.add(realWorldActivity);
                    }
                    intent.putExtra("rwaActivityList",
                            realWorldActivityArrayList);
                }


            } else {
                intent.putExtra("synonymId",persistableBundle.getInt("synonymId", -1));
            }
        }
        return intent;
    }

    /**
     * Returns the id the next reminder will be posted under: 1 when nothing is stored, and
     * advanced only by updateNotificationId.
     */
    static int getNotificationId(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int notificationId = pref.getInt("notificationId", 1);
        return notificationId;
    }

    public static void createNotificationChannel(Context context) {

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26+ channel importance replaces the per-notification priority set in
            // showNotification, so high importance is what lets reminders show as heads-up alerts
            // there.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel id and name come from string resources; showNotification and the
            // service's foreground placeholder post to this same id.
            NotificationChannel channel = new NotificationChannel(context.getString(R.string.CHANNEL_ID), context.getString(R.string.app_name), importance);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            channel.setSound(soundUri,audioAttributes);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Posts the reminder described by the intent's extras, then queues the next reminder and
     * advances the id counter. Tapping the notification opens MainActivity with a copy of the
     * extras built by getIntent.
     */
    static void showNotification(Context application, Intent intent) {

        // Used only as the PendingIntent request code. A distinct code per call stops an earlier
        // reminder's tap target, whose intent compares equal apart from extras, from being reused
        // or overwritten; the cast keeps the low 32 bits of the time.
        int notificationId = (int)System.currentTimeMillis();

        PendingIntent contentIntent = null;
        // From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is given there;
        // older versions use FLAG_UPDATE_CURRENT, which refreshes the extras of any matching
        // PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Intent newIntent = getIntent(application, intent, MainActivity.class);
            contentIntent = PendingIntent.getActivity(
                    application, notificationId,
                    newIntent,
                    PendingIntent.FLAG_MUTABLE);
        } else {
            Intent newIntent = getIntent(application, intent, MainActivity.class);
            contentIntent = PendingIntent.getActivity(
                    application, notificationId,
                    newIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }



        // Build the notification
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(application, application.getString(R.string.CHANNEL_ID))
                .setSound(alarmSound)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(contentIntent);
        String applicationName = application.getString(R.string.app_name);

        int icon_id;
        // From Lollipop the small icon is white_dls_notification together with the app_bg_color
        // accent; older versions use dls_notification with no color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            icon_id = R.drawable.white_dls_notification;
            notificationBuilder.setColor(ContextCompat.getColor(application, R.color.app_bg_color));
        } else {
            icon_id = R.drawable.dls_notification;
        }

        // The title is the app name in bold inside a font tag whose color attribute is the int
        // read from app_bg_color, parsed by Html.fromHtml.
        notificationBuilder.setContentTitle(Html.fromHtml("<font color="+application.getResources().getColor(R.color.app_bg_color)+"><b>" + applicationName + "</b></font> "));
        notificationBuilder.setSmallIcon(icon_id);
        String actionName = intent.getStringExtra("actionName");

        String description = actionName;
        int notificationType = intent.getIntExtra("notificationType",NotificationType.NORMAL_NOTIFICATION);

        // Real-world reminders show the action name in bold followed by the title: actionName Walk
        // and title Park give "Walk: Park" with Walk bold. Other types show actionName as plain
        // text, which for the confirmation job is its fixed scheduled message.
        if(notificationType == NotificationType.REAL_WORLD_NOTIFICATION) {
            String title = intent.getStringExtra("title");
            description = "<b>"+ actionName + ":</b> " + title;
            notificationBuilder.setContentText(Html.fromHtml(description));
        } else {
            notificationBuilder.setContentText(description);
        }

        Notification notification = notificationBuilder.build();

        // These are OR-ed into the built notification, adding vibration, lights and auto-cancel to
        // whatever the builder already set.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Posted under the stored counter rather than the time-based id above. The counter
        // advances only after refreshNotificationList, so a counter of 4 posts this reminder as 4
        // and leaves 5 for the next one, which then does not replace it.
        int tempNotificationId = getNotificationId(application);
        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(application);

        notificationManager.notify(tempNotificationId, notification);

        // Passing true starts the lookup one minute after now before the next reminder is queued.
        refreshNotificationList(application, true);

        updateNotificationId(application);
    }

    /**
     * Offers the device vendor's auto-start settings screen for five manufacturer names, matched
     * case-insensitively; other manufacturers leave intent null and nothing starts. Any exception
     * is printed and ignored. The shown flag is set afterwards either way, so later calls to
     * scheduleNotificationJob skip this.
     */
    private static void enableAutoStart(Context context) {
        String MANUFACTURER=Build.MANUFACTURER;
        // Opens the vendor's auto-start settings screen, if the device has one
        try {
            Intent intent = null;
            if ("xiaomi".equalsIgnoreCase(MANUFACTURER)) {
                intent = new Intent();
                ComponentName comp = new ComponentName("com.miui.securitycenter","com.miui.permcenter.autostart.AutoStartManagementActivity");
                intent.setComponent(comp);
            }
            else if ("oppo".equalsIgnoreCase(MANUFACTURER)) {
                intent = new Intent();
                ComponentName comp = new ComponentName("com.coloros.safecenter","com.coloros.safecenter.permission.startup.StartupAppListActivity");
                intent.setComponent(comp);
            }
            else if ("vivo".equalsIgnoreCase(MANUFACTURER)) {
                intent = new Intent();
                ComponentName comp = new ComponentName("com.vivo.permissionmanager","com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
                intent.setComponent(comp);
            }
            else if ("Letv".equalsIgnoreCase(MANUFACTURER)) {
                intent = new Intent();
                ComponentName comp = new ComponentName("com.letv.android.letvsafe","com.letv.android.letvsafe.AutobootManageActivity");
                intent.setComponent(comp);
            }
            else if ("Honor".equalsIgnoreCase(MANUFACTURER)) {
                intent = new Intent();
                ComponentName comp = new ComponentName("com.huawei.systemmanager","com.huawei.systemmanager.optimize.process.ProtectActivity");
                intent.setComponent(comp);
            }

            if (intent != null) {
                List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // An empty result means the component is absent on this device; starting it anyway
                // would throw ActivityNotFoundException.
                if  (list.size() > 0) {
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setAutoStartAlertShown(context);

    }

    /**
     * Copies the reminder extras into a new Intent for cls, using the same keys and defaults as
     * the bundle conversion. Real-world lists pass through as parcelable lists, and every other
     * type carries synonymId.
     */
    public static Intent getIntent(Context context,Intent intent, Class<?> cls) {
        Intent notifyIntent = new Intent(context, cls);
        int traitId = intent.getIntExtra("traitId", -1);
        int actionId = intent.getIntExtra("actionId", -1);
        int notificationType = intent.getIntExtra("notificationType", NotificationType.NORMAL_NOTIFICATION);
        String actionName = intent.getStringExtra("actionName");
        notifyIntent.putExtra("traitId", traitId);
        notifyIntent.putExtra("actionId", actionId);
        notifyIntent.putExtra("actionName", actionName);
        notifyIntent.putExtra("notificationType", notificationType);
        if(notificationType == NotificationType.REAL_WORLD_NOTIFICATION) {

            int activityType = intent.getIntExtra("activityType", -1);
            String title = intent.getStringExtra("title");
            int actionType = intent.getIntExtra("actionType", -1);
            int activityPosition = intent.getIntExtra("activityPostion", -1);

            notifyIntent.putExtra("activityType", activityType);
            notifyIntent.putExtra("title", title);
            notifyIntent.putExtra("actionType", actionType);
            notifyIntent.putExtra("activityPostion", activityPosition);

            if(traitId == 73) {
                ArrayList<LifeCreativityRealWorldScenario> lifeCreativityRealWorldScenarioArrayList =
                        intent.getParcelableArrayListExtra("lifeCreativityRealWorldScenarioList");
                notifyIntent.putExtra("lifeCreativityRealWorldScenarioList", lifeCreativityRealWorldScenarioArrayList);
            } else {
                ArrayList<LifeRealWorldActivity> realWorldActivityArrayList =
                        intent.getParcelableArrayListExtra("rwaActivityList");
                notifyIntent.putExtra("rwaActivityList", realWorldActivityArrayList);
            }



        } else {
            int synonymId = intent.getIntExtra("synonymId", -1);
            notifyIntent.putExtra("synonymId", synonymId);
        }

        // CLEAR_TOP makes an existing cls activity in the task receive this intent after the
        // activities above it are closed, rather than a new copy being stacked on top.
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return notifyIntent;
    }

    /**
     * Flattens the reminder extras into a PersistableBundle for the job's extras, which hold only
     * simple values. Each list item is written as a Gson JSON string under the list key plus its
     * index, with the item count in scenarioSize. Returns null below Lollipop.
     */
    private static PersistableBundle getPersistableBundleFromIntent(Intent intent) {
        PersistableBundle persistableBundle = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            persistableBundle = new PersistableBundle();
            int traitId = intent.getIntExtra("traitId", -1);
            persistableBundle.putInt("traitId", traitId);
            persistableBundle.putInt("actionId", intent.getIntExtra("actionId", -1));
            persistableBundle.putString("actionName", intent.getStringExtra("actionName"));

            int notificationType = intent.getIntExtra("notificationType", NotificationType.NORMAL_NOTIFICATION);
            persistableBundle.putInt("notificationType",notificationType);
            if(notificationType == NotificationType.REAL_WORLD_NOTIFICATION) {
                persistableBundle.putInt("activityType",intent.getIntExtra("activityType", -1));
                persistableBundle.putInt("actionType",intent.getIntExtra("actionType", -1));
                persistableBundle.putString("title",intent.getStringExtra("title"));
                persistableBundle.putInt("activityPostion",intent.getIntExtra("activityPostion", -1));

                Gson gson = new Gson();
                if(traitId == 73) {
                    ArrayList<LifeCreativityRealWorldScenario> lifeCreativityRealWorldScenarioArrayList =
                            intent.getParcelableArrayListExtra("lifeCreativityRealWorldScenarioList");
                    // Real-world reminders must carry the matching list extra, because size() is
                    // called on it directly.
                    int size = lifeCreativityRealWorldScenarioArrayList.size();
                    persistableBundle.putInt("scenarioSize",size);
                    for(int index = 0 ; index < size; index++) {
                        String scenarioJson =
                                gson.toJson(lifeCreativityRealWorldScenarioArrayList.get(index));
                        persistableBundle.putString("lifeCreativityRealWorldScenarioList" + index, scenarioJson);
                    }

                } else {
                    ArrayList<LifeRealWorldActivity> realWorldActivityArrayList =
                            intent.getParcelableArrayListExtra("rwaActivityList");
                    int size = realWorldActivityArrayList.size();
                    persistableBundle.putInt("scenarioSize",size);
                    for(int index = 0 ; index < size; index++) {
                        String scenarioJson =
                                gson.toJson(realWorldActivityArrayList.get(index));
                        persistableBundle.putString("rwaActivityList" + index, scenarioJson);
                    }
                }


            } else {
                persistableBundle.putInt("synonymId",intent.getIntExtra("synonymId", -1));
            }

        }
        return persistableBundle;
    }

    /**
     * True once enableAutoStart has run; false when the key is absent.
     */
    private static boolean isAutoStartAlertShown(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isAutoStartAlertShown = pref.getBoolean("isAutoStartAlertShown", false);
        return isAutoStartAlertShown;
    }

    /**
     * Finds the next due reminder for today's weekday through LifeUser and schedules it. With none
     * due, it cancels the pending reminder job and, if no jobs remain, stops the service and
     * clears scheduleId. Any exception is printed and swallowed.
     */
    public static void refreshNotificationList(Context context, boolean isShowNotification) {
        LifeUser lifeUser = new LifeUser();

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // Calendar weekday, 1 for Sunday through 7 for Saturday, which LifeTimestamp.getWeekDay
        // converts before the lookup.
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        LifeTimestamp timestamp = new LifeTimestamp();

        try {

            if(isShowNotification) {
                // When called right after a reminder is shown, the search time moves one minute
                // past now.
                timestamp.add(Calendar.MINUTE, 1);
            }

            ArrayList<LifeNotification> lifeNotificationArrayList = lifeUser.getNotificationList(timestamp.getWeekDay(day), timestamp, 1);
            // Makes sure the channel exists before anything is scheduled to post to it.
            createNotificationChannel(context);
            if (lifeNotificationArrayList.size() > 0) {
                // Only the first entry returned is scheduled.
                LifeNotification lifeNotification = lifeNotificationArrayList.get(0);

                Intent notifyIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The target is the service class from Lollipop and the broadcast receiver
                    // below it; on the older path this intent itself becomes the alarm's
                    // broadcast.
                    notifyIntent = new Intent(context, NotificationJobService.class);
                } else {
                    notifyIntent = new Intent(context, NotificationReceiver.class);
                }
                notifyIntent.putExtra("traitId", lifeNotification.getTraitId());
                notifyIntent.putExtra("actionId", lifeNotification.getActionId());
                // No notificationType extra is set, so the bundle and the posted reminder both
                // treat this as NORMAL_NOTIFICATION and carry synonymId.
                notifyIntent.putExtra("synonymId", lifeNotification.getSynonymId());
                notifyIntent.putExtra("actionName", lifeNotification.getActionName());
                long scheduledTimeInMillis = lifeNotification.getAlertTimestamp().getTimeInMillis();
                // The job id is NORMAL_NOTIFICATION, and scheduling a job with an existing id
                // replaces it, so each refresh swaps out the previously queued reminder instead of
                // adding another.
                scheduleNotificationJob(context, notifyIntent, scheduledTimeInMillis,
                        NotificationType.NORMAL_NOTIFICATION);

            } else {
                // NORMAL_NOTIFICATION is passed as the job id, matching the id used when the
                // reminder was scheduled.
                cancelScheduledNotification(context, NotificationType.NORMAL_NOTIFICATION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                    List<JobInfo> jobs = scheduler.getAllPendingJobs();
                    // With no pending jobs left, the service is stopped and scheduleId is removed,
                    // so the next scheduleNotificationJob queues the confirmation again.
                    if(jobs.size() <= 0) {
                        Intent stopIntent = new Intent(context, NotificationJobService.class);
                        context.stopService(stopIntent);
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                        SharedPreferences.Editor editor = pref.edit();
                        int scheduleId = pref.getInt("scheduleId", 0);
                        if(scheduleId > 0) {
                            editor.remove("scheduleId");
                            editor.apply();
                        }

                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Queues the intent's reminder for scheduledTimeInMillis, using notificationType as the job
     * id. The first call after scheduleId is cleared also queues an immediate job that posts a
     * fixed confirmation message.
     */
    public static void scheduleNotificationJob(Context context,Intent intent, long scheduledTimeInMillis, int notificationType) {

        if(!isAutoStartAlertShown(context)) {
            enableAutoStart(context);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = pref.edit();
            int scheduleId = pref.getInt("scheduleId", 0);
            // scheduleId 0 or absent means the confirmation has not been queued since the last
            // clear; it is set to 1 once the job is scheduled.
            if(scheduleId <= 0) {
                Intent notifyIntent = new Intent(context, NotificationJobService.class);
                notifyIntent.putExtra("traitId", intent.getIntExtra("traitId", -1));
                notifyIntent.putExtra("actionId", intent.getIntExtra("actionId", -1));
                notifyIntent.putExtra("synonymId", intent.getIntExtra("synonymId", -1));
                String description = "Actions/Activity reminders have been scheduled";
                notifyIntent.putExtra("actionName", description);
                notifyIntent.putExtra("notificationType", NotificationType.SCHEDULE_NOTIFICATION);
                ComponentName serviceName = new ComponentName(context, NotificationJobService.class);
                // Job id SCHEDULE_NOTIFICATION (3) differs from the NORMAL_NOTIFICATION id used by
                // refreshNotificationList, so the confirmation and the reminder do not replace
                // each other.
                JobInfo.Builder builder = new JobInfo.Builder(NotificationType.SCHEDULE_NOTIFICATION, serviceName);
                // Persisted jobs survive a reboot, which requires the RECEIVE_BOOT_COMPLETED
                // permission.
                builder.setPersisted(true);
                builder.setRequiresCharging(false);
                builder.setMinimumLatency(0); //set minimum delay interval
                builder.setOverrideDeadline(0); //execute without waiting to fulfill other constraints
                builder.setExtras(getPersistableBundleFromIntent(notifyIntent));

                JobInfo myJobInfo = builder.build();

                JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                scheduler.schedule(myJobInfo);
                editor.remove("scheduleId");
                editor.putInt("scheduleId", 1);
                editor.apply();
            }
            // Time from now until the reminder: a reminder at 10:30:00 requested at 10:00:00 gives
            // 1,800,000 ms. Using this as both the minimum latency and the override deadline makes
            // the job run at that moment rather than within a window.
            long delay = scheduledTimeInMillis - System.currentTimeMillis();

            ComponentName serviceName = new ComponentName(context, NotificationJobService.class);
            JobInfo.Builder builder =  new JobInfo.Builder(notificationType, serviceName);
            builder.setPersisted(true);
            builder.setRequiresCharging(false);
            builder.setMinimumLatency(delay); //set minimum delay interval
            builder.setOverrideDeadline(delay); //execute without waiting to fulfill other constraints
            builder.setExtras(getPersistableBundleFromIntent(intent));

            JobInfo myJobInfo = builder.build();

            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(myJobInfo);
        } else  {
            // Below Lollipop a one-shot wake-up alarm broadcasts the intent, which
            // refreshNotificationList aims at NotificationReceiver. The time-based request code
            // keeps each alarm's PendingIntent separate.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, (int)System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, scheduledTimeInMillis, alarmIntent);
        }
    }

    private static void setAutoStartAlertShown(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("isAutoStartAlertShown", true);
        editor.apply();
    }

    /**
     * Advances the counter read by getNotificationId by one, starting from 1 when absent, so 4
     * becomes 5; apply writes the new value asynchronously.
     */
    private static void updateNotificationId(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        int notificationId = pref.getInt("notificationId", 1);
        notificationId = notificationId + 1;
        editor.remove("notificationId");
        editor.putInt("notificationId", notificationId);
        editor.apply();
    }



}
