/*
 * A publish/subscribe registry that maps each notification name to an ordered list of listeners.
 * addNotifier appends to a name's list. postNotification calls each listener in that list
 * synchronously, on the caller's thread, in the order they were added. removeNotifier drops one
 * matching entry. Code shares the instance returned by getDefaultNotificationCenter.
 */
package dharma.dynamic_uix.notification;

import java.util.ArrayList;
import java.util.HashMap;

public class DUINotificationCenter {

    private final HashMap<String,ArrayList<DUINotificationListner>> notificationDictionary;
    private static DUINotificationCenter defaultCenter;
    private DUINotificationCenter(){
        notificationDictionary= new HashMap<>();
    }

    public static DUINotificationCenter getDefaultNotificationCenter(){
        if(defaultCenter==null){
            defaultCenter= new DUINotificationCenter();
        }
        return defaultCenter;
    }

    /**
     * A listener added twice under one name is stored twice and called twice per post.
     */
    public void addNotifier(String notificationName,DUINotificationListner listener) {
        ArrayList<DUINotificationListner> working_list=notificationDictionary.get(notificationName);

        if(working_list==null){
            working_list= new ArrayList<>();
        }

        working_list.add(listener);
        notificationDictionary.put(notificationName,working_list);
    }

    public void postNotification(String notificationName,Object sender,HashMap<String,Object> message) {
        ArrayList<DUINotificationListner> working_list=notificationDictionary.get(notificationName);
        // When a name has no listeners, the post is dropped silently.
        if(working_list==null){
            return;
        }else{
            for(DUINotificationListner listener:working_list){
                listener.onNotificationRecieved(notificationName,sender,message);
            }
        }
    }

    /**
     * Matching is by reference. Only the first occurrence is removed, and the method returns right
     * after removing, so the loop never continues over the changed list.
     */
    public void removeNotifier(String notificationName,DUINotificationListner listener){
        ArrayList<DUINotificationListner> working_list=notificationDictionary.get(notificationName);

        if(working_list==null){
            return;
        }

        for(DUINotificationListner work_ob:working_list){
            if(work_ob==listener){
                working_list.remove(listener);
                return;
            }
        }
    }

}
