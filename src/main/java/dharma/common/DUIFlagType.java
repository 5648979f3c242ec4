/*
 * Bit flags, each a distinct power of two, so several can be combined with bitwise OR and tested
 * with AND.
 */
package dharma.common;

public class  DUIFlagType {
    public static final int EDIT_FLAG        = 0x0001;
    public static final int DISPLAY_FLAG     = 0x0002;
    public static final int AUDIO_FLAG       = 0x0004;
    public static final int PERCENT_FLAG     = 0x0008;
    public static final int ADD_POSITIVE_STATEMENT = 0x000010;
    public static final int HYPERLINK_TEXT = 0x000020;
}
