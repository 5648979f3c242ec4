package dharma.dynamic_uix.frame;

/**
 * Values for DUIFrameLinkInfo.linkType, which choose which side of the parent the element goes to.
 */
public class DUIFrameLinkType {
    public static final int LIFE_FRAME_LINK_TYPE_NONE = -1; /**< No link */
    public static final int LIFE_FRAME_LINK_TYPE_BOTTOM_OF = 1; /**< Bottom of element */
    public static final int LIFE_FRAME_LINK_TYPE_RIGHT_OF = 2; /**< Right of the element */
}
