/*
 * Callback that DUINotificationCenter invokes with each post's name, sender and message.
 */
package dharma.dynamic_uix.notification;

import java.util.HashMap;

public interface DUINotificationListner {

    void onNotificationRecieved(String notications_name,Object  sender,HashMap<String , Object> message);
}
