/*
 * Holds the nine integer keys that locate one dynamic UI element, from trait and trait action
 * through screen, level and sub-level down to element, sub-element, type and info record. The
 * element fill methods use traitId, traitActionId, screenId and elementInfoId to pick their
 * database row.
 */
package dharma.dynamic_uix.element;

public class DUIElementIdentity {

    public int traitId;
    public int traitActionId;
    public int screenId;
    public int levelId;
    public int subLevelId;
    public int elementId;
    public int elementSubId;
    public int elementTypeId;
    public int elementInfoId;

    public DUIElementIdentity(int traitId,
                              int traitActionId,
                              int screenId,
                              int levelId,
                              int subLevelId,
                              int elementId,
                              int elementSubId,
                              int typeId,
                              int infoId) {
        this.traitId = traitId;
        this.traitActionId = traitActionId;
        this.screenId = screenId;
        this.levelId = levelId;
        this.subLevelId = subLevelId;
        this.elementId = elementId;
        this.elementSubId = elementSubId;
        // The constructor's typeId and infoId parameters are stored as elementTypeId and
        // elementInfoId.
        this.elementTypeId = typeId;
        this.elementInfoId = infoId;
    }

    public void clean() {
    }
}
