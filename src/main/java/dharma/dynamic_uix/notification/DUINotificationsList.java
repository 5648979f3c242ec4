/*
 * Notification names used as keys in DUINotificationCenter. Posters and listeners must use these
 * exact strings. DUIGeneralNotificationHandler subscribes to the create, disappear, mind-log and
 * mind-save names.
 */
package dharma.dynamic_uix.notification;

public class DUINotificationsList {
    public static final String  DUI_NOTIFICATION_FOR_STARTING_ACTIVITY     ="dui_for_starting_activity";
    public static final String  DUI_NOTIFICATION_FOR_HIDE_KEYBOARD         ="dui_for_hide_keyboard";
    public static final String  DUI_NOTIFICATION_ON_CREATE_WITH_TYPE        ="dui_on_create_notification_with_type";
    public static final String  DUI_NOTIFICATION_ON_DISAPPEAR_WITH_TYPE     ="dui_on_disappears_notification_with_type";
    public static final String  DUI_NOTIFICATION_ON_MIND_LOG_BUTTON         ="dui_on_mind_log_button";
    public static final String  DUI_NOTIFICATION_ON_MIND_SAVE_BUTTON        ="dui_on_mind_save_button";
}
