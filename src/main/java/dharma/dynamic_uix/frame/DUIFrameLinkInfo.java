/*
 * Describes how one element is placed relative to another during performAutolayouting: which
 * element it links to, whether it goes below or to the right of that element, the gap to keep, and
 * how it aligns on the other axis. The gap is scaled by a factor that getComputedFactor limits
 * with maxFactor.
 */
package dharma.dynamic_uix.frame;

import dharma.dynamic_uix.element.DUIElementIdentity;

public class DUIFrameLinkInfo {
    private DUIElementIdentity elementIdentity;
    private int linkType; //DUIFrameLinkType
    /**
     * Gap in unscaled pixels, multiplied during layout by the limited scale factor.
     */
    private int distance;
    private float maxFactor;
    /**
     * 0 shifts the element by half its size change; otherwise, DUIFrameLinkElementAlignmentType
     * values apply.
     */
    private int pos;

    public DUIFrameLinkInfo(DUIElementIdentity elemId, int linkType, int dist, float maxFactor, int pos){

        this.elementIdentity = elemId;
        this.linkType = linkType;
        this.distance = dist;
        this.maxFactor = maxFactor;
        this.pos = pos;
    }

    /**
     * Leaves the link with no target, although performAutolayouting still calls getElementIdentity
     * on it.
     */
    public void clean() {
        elementIdentity = null;
    }

    public int getDistance() {
        return distance;
    }

    public DUIElementIdentity getElementIdentity() {
        return elementIdentity;
    }

    public int getLinkType() {
        return linkType;
    }

    public float getMaxFactor() {
        return maxFactor;
    }

    public int getPos() {
        return pos;
    }

    public void setDistance(int dist) {
        this.distance = dist;
    }

    public void setElementIdentity(DUIElementIdentity elem_id) {
        this.elementIdentity = elem_id;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setMaxFactor(float maxF) {
        this.maxFactor = maxF;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
