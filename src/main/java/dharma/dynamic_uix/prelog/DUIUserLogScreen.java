/*
 * A plain record of the ids of one logged screen, used to rebuild it through DUIScreen.fillData.
 */
package dharma.dynamic_uix.prelog;

public class DUIUserLogScreen {
    public int logId;
    public int traitId;
    public int levelId;
    public int subLevelId;
    public int traitActionId;
    public int screenId;
}
