/*
 * Integer codes naming kinds of UI element, from LABEL 1 to SEEK_BAR 8, with -1 meaning no kind is
 * specified.
 */
package dharma.common;

public class DUIElementType {
    public static final int UNSPECIFIED_ELEMENT = -1;
    public static final int LABEL = 1;
    public static final int TEXT_BOX = 2;
    public static final int IMAGE = 3;
    public static final int BUTTON = 4;
    public static final int CHECK_BOX = 5;
    public static final int VIDEO_PLAYER = 6;
    public static final int NUMBER_BOX = 7;
    public static final int SEEK_BAR = 8;

}
