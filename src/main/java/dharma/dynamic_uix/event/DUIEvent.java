/*
 * Holds one event's ids, action type and argument map; clean empties the map and nulls it, doing
 * nothing when it is already null.
 */
package dharma.dynamic_uix.event;

import java.util.HashMap;

public class DUIEvent {
    public int eventId;
    public int eventNamedFunctionId;
    public int eventActionId;
    public int eventActionType;
    public HashMap<String, Object> arguments;

    public void clean() {
        if (arguments != null) {
            arguments.clear();
            arguments = null;
        }
    }
}
