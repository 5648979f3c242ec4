/*
 * Integer codes that tag a reminder's kind in intent extras; some of them also serve as job ids
 * for scheduled reminders.
 */
package com.dralera.dharmalife.science.notifications;

public class NotificationType {
    public static int SCHEDULE_NOTIFICATION = 3;
    public static int REAL_WORLD_NOTIFICATION = 2;
    public static int NORMAL_NOTIFICATION = 1;
    public static int REAL_WORLD_EASY_NOTIFICATION = 21;
    public static int REAL_WORLD_INTERMEDIATE_NOTIFICATION = 22;
    public static int REAL_WORLD_CHALLENGING_NOTIFICATION = 23;
}
