/*
 * Integer codes that select regular or screen-state handling in the user data logger.
 */
package dharma.dynamic_uix.user_data_log;

public class DUIElementLogType {

    public static final int DUI_LIFE_OBJECT_LOG_TYPE_REGULAR = 1;
    public static final int DUI_LIFE_OBJECT_LOG_TYPE_SCREEN_STATE = 2;
}
