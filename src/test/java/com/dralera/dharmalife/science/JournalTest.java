/*
 * Exercises the journal screens of a fresh install through AppTestBase helpers. Every test starts
 * with one trait, then opens a screen directly with a trait id, an action id and a type code. It
 * fills that screen in and checks the rows it writes or the screen it leads to. The weighing and
 * bias tests first journal a scenario, because those screens pick from journaled entries.
 * refused() checks each validation message and dismisses it, so the same screen can then be
 * completed.
 */
package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The journal (202), weighing (204), bias (203) and DH Success bias with diverse concepts
 * journals, each started as SelectedHabitActivity's start button starts it, on a fresh install.
 */
public class JournalTest extends AppTestBase {

    void refused(String message) {
        // Checks the dialog's message and taps its positive button; the user stays on the screen
        // to correct the input.
        assertTrue(screenText(), screenText().contains(message));
        click("positive_btn");
    }

    /** Trait 51's journal: pick the feeling, write the scenario, pick the response and its reward. */
    void journal(String comment) {
        open(JournalShiftingTraitActivity.class, 51, 51001, 202);
        click("option1_btn");
        assertTrue(screenText(), top() instanceof JournalViewControllerActivity);
        type("addCommentEditText", comment);
        click("Focused on information that de-amplifies self-unworthiness.");
        click("Better mood");
        // The entry is saved with the caller's comment, which the weighing and bias lists later
        // show as the row to pick.
        click("button");
    }

    @Test
    public void writesAJournalEntryAndRefusesAnEmptyOne() {
        startWithTrait(51);
        open(JournalShiftingTraitActivity.class, 51, 51001, 202);
        click("option1_btn");
        // With nothing typed or chosen, the textbox message comes first, so the text is checked
        // before the options.
        click("button");
        refused("Please fill in the textbox(s) to proceed.");
        assertTrue(top() instanceof JournalViewControllerActivity);

        type("addCommentEditText", "A friend forgot our plan.");
        rotate(); // the typed scenario stays
        click("Focused on information that de-amplifies self-unworthiness.");
        click("button");
        refused("Please choose options to proceed.");
        click("Better mood");
        click("button");
        assertTrue(screenText(), top() instanceof JournalShiftingTraitActivity);
        // The entry and its reward row share journal_log_id, which the join uses; 1 and 6 are the
        // stored trigger and reward ids.
        assertEquals("A friend forgot our plan.|1|6", one("SELECT d.user_comment || '|' || d.trigger_id || '|' || r.reward_id "
                + "FROM dhlife_user_journaling_details d JOIN dhlife_user_journaling_reward_id_details r USING (journal_log_id) "
                + "WHERE d.action_id = 51001"));
    }

    @Test
    public void weighsAJournaledScenario() {
        startWithTrait(51);
        journal("A colleague took the credit.");
        open(JournalWeighingActivity.class, 51, 51004, 204);
        click("doneButton");
        // Done with no scenario picked is refused before any text is checked.
        refused("Please select a scenario to continue.");

        click("situationLinearLayout");
        assertTrue(screenText(), top() instanceof WeighedTriggeredListActivity);
        // Picking the journaled entry by its comment returns to the weighing screen, which then
        // shows that entry's reward.
        clickRow("A colleague took the credit.");
        assertTrue(screenText(), top() instanceof JournalWeighingActivity);
        assertTrue(screenText(), screenText().contains("Better mood"));
        type("fairAttributesEditText", "I did most of the work.");
        click("doneButton");
        // One attribute is not enough: the remaining text boxes must also be filled.
        refused("Please fill in the textboxes to proceed.");
        type("unfairAttributesEditText", "I did not speak up.");
        type("responseEditText", "I kept the peace.");
        type("responseInfluenceEditText", "I stayed quiet to keep the peace.");
        click("Neutral");
        click("doneButton");
        // Neutral is stored as user_selected_decision 3.
        assertEquals("A colleague took the credit.|I did most of the work.|I did not speak up.|3",
                one("SELECT user_scenario_comment || '|' || user_atrribute_comment1 || '|' || user_atrribute_comment2 || '|' "
                        + "|| user_selected_decision FROM dhlife_user_journal_weigh_it_out_details WHERE action_id = 51004"));
        // Weighing an entry marks the source journal row as done.
        assertEquals("1", one("SELECT is_done FROM dhlife_user_journaling_details WHERE action_id = 51001"));
    }

    @Test
    public void changesTheBiasOfAJournaledScenario() {
        startWithTrait(51);
        journal("My sister did not call back.");
        open(JournalBiasActivity.class, 51, 51003, 203);
        click("scenarioLinearLayout");
        assertTrue(screenText(), top() instanceof TriggeredItemListActivity);
        clickRow("My sister did not call back.");
        assertTrue(screenText(), top() instanceof JournalBiasActivity);
        // The bias screen shows the trigger of the journaled entry.
        assertTrue(screenText(), screenText().contains("Trigger : Criticism"));
        click("doneButton");
        // As in the journal, an empty text box is refused before a missing option; Mind reading is
        // then stored as option 3.
        refused("Please fill in the textboxes to proceed.");
        type("scenarioConceptEditText", "She was busy with her children.");
        click("doneButton");
        refused("Please select an option to proceed.");
        click("Mind reading");
        click("doneButton");
        assertEquals("My sister did not call back.|She was busy with her children.|3", one("SELECT user_comment1 || '|' "
                + "|| user_comment2 || '|' || user_selected_mcq_option FROM dhlife_user_journal_changing_bias_details WHERE action_id = 51003"));
    }

    @Test
    public void changesACreativityBiasWithDiverseConcepts() {
        startWithTrait(73);
        // Trait 73's entry is written on JournalViewControllerActivity, opened directly, so the
        // creativity bias screen has a scenario to list.
        open(JournalViewControllerActivity.class, 73, 73002, 202);
        type("addCommentEditText", "The printer jammed before the deadline.");
        click("I responded calmly");
        click("button");

        open(DHSuccessChangingBiasActivity.class, 73, 73001, 203);
        click("scenarioLinearLayout");
        clickRow("The printer jammed before the deadline.");
        type("creativeSolEditText", "Print at the library.");
        click("doneButton");
        // A creative solution alone is refused until a diverse concept is picked.
        refused("Please pick your diverse concept to proceed.");

        click("diverseConceptButton1");
        assertTrue(screenText(), top() instanceof DHSuccessCreativityDiverseConceptActivity);
        click("doneButton");
        refused("Please add at least one shared property to proceed.");
        type("sharedPropertyEditText", "Finds another way round");
        click("addSharedPropertyButton");
        type("sharedPropertyEditText", "Keeps moving");
        click("addSharedPropertyButton");
        assertTrue("the concept is fixed once it has properties", !find("conceptDropdown").isEnabled());
        // One property is deleted and the other edited, leaving only Keeps flowing. The final join
        // therefore yields a single row.
        click("Delete");
        click("delete_btn");
        click("Edit");
        type("sharedPropertyEditText", "Keeps flowing");
        click("addSharedPropertyButton");
        assertTrue(screenText(), !screenText().contains("Finds another way round") && screenText().contains("Keeps flowing"));
        click("doneButton");

        assertTrue(screenText(), top() instanceof DHSuccessChangingBiasActivity);
        // Back on the bias screen, the picked concept A river and its property are shown before
        // saving.
        assertTrue(screenText(), screenText().contains("A river") && screenText().contains("Keeps flowing"));
        click("doneButton");
        assertEquals("The printer jammed before the deadline.|Print at the library.|A river|Keeps flowing", one(
                "SELECT b.user_comment1 || '|' || b.user_comment2 || '|' || c.diverse_concept || '|' || s.shared_property "
                        + "FROM dhsuccess_user_journal_changing_bias_details b JOIN dhsuccess_user_creativity_diverse_concepts c "
                        + "USING (bias_log_id) JOIN dhsuccess_user_creativity_shared_properties s USING (bias_log_id)"));
    }

    /** Trait 51's recollect (habit 51051) still offers its five feelings after the device is turned. */
    @Test
    public void recollectFeelingsStayAfterTurningTheDevice() {
        startWithTrait(51);
        open(JournalShiftingTraitActivity.class, 51, 51051, 208);
        // The device is turned before any choice, and the feelings must still be offered; tapping
        // one opens RecollectActivity.
        rotate();
        assertTrue(screenText(), top() instanceof JournalShiftingTraitActivity && screenText().contains("Emptiness"));
        click("Superiority");
        assertTrue(screenText(), top() instanceof RecollectActivity);
    }
}
