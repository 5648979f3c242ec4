/*
 * Integer codes carried under the "noti_type" key of notification messages.
 * DUIGeneralNotificationHandler acts only on 3, 5, 6 and 7.
 */
package dharma.dynamic_uix.notification;

public class DUINotifierType {
    public static final int DUI_NOTIFIER_TYPE_LABEL             =1;
    public static final int DUI_NOTIFIER_TYPE_BUTTON            =2;
    public static final int DUI_NOTIFIER_TYPE_TEXTBOX           =3;
    public static final int DUI_NOTIFIER_TYPE_IMAGE             =4;
    public static final int DUI_NOTIFIER_TYPE_SCREEN            =5;
    public static final int DUI_NOTIFIER_TYPE_NUMBERBOX         =6;
    public static final int DUI_NOTIFIER_TYPE_SEEKBAR           =7;

}
