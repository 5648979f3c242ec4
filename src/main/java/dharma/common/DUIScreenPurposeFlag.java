/*
 * Two codes telling whether a screen is shown normally or for a log viewer.
 */
package dharma.common;

public class DUIScreenPurposeFlag {
    public final static int LIFE_SCREEN_FOR_NORMAL  = 1;
    public final static int LIFE_SCREEN_FOR_LOG_VIEWER = 2;
}
