/*
 * Alignment codes for a link's pos; 1 to 3 are used by performAutolayouting, and other non-zero
 * values make it skip that placement.
 */
package dharma.dynamic_uix.frame;

public class DUIFrameLinkElementAlignmentType {
    public static final int DUI_LIFE_FRAME_LINK_ALIGNMENT_TYPE_NONE = -1;
    public static final int DUI_LIFE_FRAME_LINK_ALIGNMENT_TYPE_LEFT = 1;
    public static final int DUI_LIFE_FRAME_LINK_ALIGNMENT_TYPE_CENTER = 2;
    public static final int DUI_LIFE_FRAME_LINK_ALIGNMENT_TYPE_RIGHT = 3;
}
