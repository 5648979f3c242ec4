/*
 * A single listener that, once created, subscribes itself on the default DUINotificationCenter to
 * four notification names. For each matching post it calls
 * DUINamedFunctionHandler.evaluateNamedFunction with a fixed function id, and passes along the
 * message map and the Activity stored in it under "activity". Subscribing happens only in the
 * constructor, so nothing is handled until getDefaultNotificationHandler has been called once.
 */
package dharma.dynamic_uix.notification;

import android.app.Activity;

import dharma.dynamic_uix.content.DUINamedFunctionHandler;

import java.util.HashMap;

public class DUIGeneralNotificationHandler implements DUINotificationListner {

    private final DUINotificationCenter defaultCenter;
    /**
     * Holds the one instance. Because the constructor subscribes, keeping a single instance keeps
     * each post from being delivered to this class more than once.
     */
    private static DUIGeneralNotificationHandler defaultHandler;

    private DUIGeneralNotificationHandler(){
        defaultCenter= DUINotificationCenter.getDefaultNotificationCenter();
        registerNotifications();
    }
    /**
     * The first call builds the handler and subscribes it. Later calls return the same object and
     * do not subscribe again.
     */
    public static DUIGeneralNotificationHandler getDefaultNotificationHandler(){
        if(defaultHandler==null){
            defaultHandler= new DUIGeneralNotificationHandler();
        }
        return defaultHandler;
    }

    /**
     * addNotifier appends without checking for duplicates, so calling this a second time would
     * make every post reach this handler twice.
     */
    private void registerNotifications(){
        defaultCenter.addNotifier(DUINotificationsList.DUI_NOTIFICATION_ON_CREATE_WITH_TYPE,this);
        defaultCenter.addNotifier(DUINotificationsList.DUI_NOTIFICATION_ON_DISAPPEAR_WITH_TYPE,this);
        defaultCenter.addNotifier(DUINotificationsList.DUI_NOTIFICATION_ON_MIND_LOG_BUTTON,this);
        defaultCenter.addNotifier(DUINotificationsList.DUI_NOTIFICATION_ON_MIND_SAVE_BUTTON,this);
    }

    // maps the notifier type to the id of the named function to evaluate
    private void handleOnCreateNotification(HashMap<String, Object> messageObject){
        if(messageObject==null) return;

        Activity   dui_activity= (Activity)messageObject.get("activity");
        // "noti_type" is read through toString, so an Integer or a numeric String both work. A
        // missing key throws NullPointerException, and a non-numeric value throws
        // NumberFormatException.
        int notification_type=Integer.parseInt(messageObject.get("noti_type").toString());
        int function_id=-1;

        // For example, noti_type 3 (TEXTBOX) gives id 4 and 7 (SEEKBAR) gives id 9. Types 1, 2, 4
        // and 5 return without evaluating anything.
        switch(notification_type){
            case DUINotifierType.DUI_NOTIFIER_TYPE_TEXTBOX:
                function_id=4;
                break;
            case DUINotifierType.DUI_NOTIFIER_TYPE_NUMBERBOX:
                function_id=8;
                break;
            case DUINotifierType.DUI_NOTIFIER_TYPE_SEEKBAR:
                function_id=9;
                break;
            default:
                return;
        }

        DUINamedFunctionHandler.evaluateNamedFunction(function_id,-1,null,null,messageObject,dui_activity,null);
    }

    private void handleOnDisappearNotification(HashMap<String, Object> messageObject){
        if(messageObject==null) return;

        Activity   dui_activity= (Activity)messageObject.get("activity");
        int notification_type=Integer.parseInt(messageObject.get("noti_type").toString());;
        int function_id=-1;

        // Only the SCREEN type (5) is handled here, as function id 5. Every other type is ignored.
        switch(notification_type){

            case DUINotifierType.DUI_NOTIFIER_TYPE_SCREEN:
                function_id=5;
                break;

            default:
                return;
        }

        DUINamedFunctionHandler.evaluateNamedFunction(function_id,-1,null,null,messageObject,dui_activity,null);
    }

    private void handleMindLogNotification(HashMap<String, Object> messageObject){
        if(messageObject==null)return;
        // No type check is done here: every log-button post evaluates function 7 with the
        // message's activity.
        DUINamedFunctionHandler.evaluateNamedFunction(7,-1,null,null,messageObject,(Activity)messageObject.get("activity"),null);
    }

    private void handleMindSaveNotification(HashMap<String, Object> messageObject){
        if(messageObject==null)return;
        // Same as the log button, but with function id 6.
        DUINamedFunctionHandler.evaluateNamedFunction(6,-1,null,null,messageObject,(Activity)messageObject.get("activity"),null);
    }

    @Override
    public void onNotificationRecieved(String name, Object sender, HashMap<String, Object> messageObject) {

        // The handler routes on name alone and ignores sender. Names it was not subscribed to fall
        // through with no effect.
        if(DUINotificationsList.DUI_NOTIFICATION_ON_CREATE_WITH_TYPE.equals(name)){
            handleOnCreateNotification(messageObject);
        }else if(DUINotificationsList.DUI_NOTIFICATION_ON_DISAPPEAR_WITH_TYPE.equals(name)) {
            handleOnDisappearNotification(messageObject);
        }else if(DUINotificationsList.DUI_NOTIFICATION_ON_MIND_LOG_BUTTON.equals(name)){
            handleMindLogNotification(messageObject);
        }else if(DUINotificationsList.DUI_NOTIFICATION_ON_MIND_SAVE_BUTTON.equals(name)){
            handleMindSaveNotification(messageObject);
        }

    }
}
