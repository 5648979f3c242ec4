/*
 * Plain holder of screen, trait, result and trait-action ids; clean does nothing.
 */
package dharma.dynamic_uix.event;

public class DUIScreenResult {
    public int screenId;
    public int traitId;
    public int resultId;
    public int traitActionId;

    public void clean() {

    }
}
