/*
 * Integer constants 1, 2 and 3 naming the kinds of action an event can carry.
 */
package dharma.dynamic_uix.event;

public class DUIEventActionType {
    public static final int DUI_EVENT_ACTION_PREDEFINED_FUCNCTION = 1;
    public static final int DUI_EVENT_ACTION_PREDEFINED_RESULT_ID = 2;
    public static final int DUI_EVENT_ACTION_NAMED_FUCNCTION = 3;

}
