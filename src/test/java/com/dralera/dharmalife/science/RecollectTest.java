/*
 * Checks three recollect paths on a fresh install: bias journal entries of trait 51, statements of
 * trait 4 and the mind-emptiness action of trait 51, plus a creativity bias entry of trait 73.
 * Journal rows are either written straight through DUINamedFunctionHandler or typed through the
 * action screens, and then the recollect screens are opened and searched for the texts. Edits made
 * on a details screen are checked both in the screen text and in the column that stores them.
 * After a click that opens a dialog, settle runs so that the dialog's fields exist before typing.
 */
package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import dharma.dynamic_uix.content.DUINamedFunctionHandler;

import org.junit.Test;

/**
 * Recollecting journaled scenarios (and editing one), the statement actions with their
 * recollect, and the mind-emptiness action with its recollect; on a fresh install.
 */
public class RecollectTest extends AppTestBase {

    @Test
    public void recollectsTwoBiasScenariosAndEditsOne() {
        startWithTrait(51);
        // Two changing-bias journal entries of action 51003, as JournalBiasActivity writes them.
        DUINamedFunctionHandler.updateUserEnteredJournalingBiasDetails(1, 51, 51003, -1, 2, "", "Praised at work.",
                "It was about the team.", 1, top());
        // The second entry is the one edited later; its first comment is what the row is found by,
        // both in the list and in the query.
        DUINamedFunctionHandler.updateUserEnteredJournalingBiasDetails(2, 51, 51003, -1, 3, "", "Left out of a chat.",
                "They had a deadline.", 3, top());

        open(JournalShiftingTraitActivity.class, 51, 51051, 208);
        // On the shifting-trait journal screen, option2_btn leads to the recollect list.
        click("option2_btn");
        assertTrue(screenText(), top() instanceof RecollectActivity);
        assertTrue(screenText(), screenText().contains("Praised at work.") && screenText().contains("Left out of a chat."));

        clickRow("Left out of a chat.");
        assertTrue(screenText(), top() instanceof PreviousScenarioDetailsActivity);
        assertTrue(screenText(), screenText().contains("They had a deadline."));
        // The numeric id reaches the edit control of the second comment; settle lets its dialog
        // appear.
        top().findViewById(500).performClick();
        settle();
        type("editText", "They were busy with a deadline.");
        click("updateBtn");
        assertTrue(screenText(), screenText().contains("They were busy with a deadline."));
        // The row is matched by its unchanged first comment, and its second comment must hold the
        // new text.
        assertEquals("They were busy with a deadline.", one("SELECT user_comment2 FROM dhlife_user_journal_changing_bias_details "
                + "WHERE user_comment1 = 'Left out of a chat.'"));
    }

    @Test
    public void writesTwoStatementsAndRecollectsThem() {
        startWithTrait(4);
        open(MindActionStatementActivity.class, 4, 4002, 201);
        // The whole screen text serves as the prompt's fingerprint, to compare later openings
        // against.
        String prompt = screenText();
        // Done with an empty box is refused; acknowledging the alert closes the statement screen
        // and writes no row.
        click("doneButton");
        assertTrue(screenText(), screenText().contains("Please fill in the textboxes to proceed."));
        click("positive_btn");
        assertTrue("the refused statement screen closes", !(top() instanceof MindActionStatementActivity));
        assertEquals("0", one("SELECT COUNT(*) FROM user_statements"));

        open(MindActionStatementActivity.class, 4, 4002, 201);
        // A refused attempt does not move on: the same prompt comes back.
        assertEquals("the same prompt again", prompt, screenText());
        type("editText", "I learned to ask for help.");
        click("doneButton");

        open(MindActionStatementActivity.class, 4, 4002, 201);
        // A saved statement moves on to a different prompt.
        assertTrue("the next statement is another one", !prompt.equals(screenText()));
        type("editText", "I walked to work today.");
        click("doneButton");

        open(MindActionRecollectActivity.class, 4, 4010, 208);
        click("textView_1");
        assertTrue(screenText(), top() instanceof RecollectStatementActivity);
        String shown = screenText();
        // The newer statement must come before the older one, and this sentence must show with
        // them.
        assertTrue(shown, shown.indexOf("I walked to work today.") < shown.indexOf("I learned to ask for help.")
                && shown.contains("Every setback teaches something."));
    }

    @Test
    public void emptiesTheMindWithTwoAnswersEditsOneAndRecollectsIt() {
        startWithTrait(51);
        open(MindActionEmptinessFirstActivity.class, 51, 51008, 201);
        // With an empty scenario the button stays on the first screen; once text is typed it moves
        // to the second.
        click("achievemnts_btn");
        assertTrue("a scenario is needed first", top() instanceof MindActionEmptinessFirstActivity);
        type("emptiness_et", "Evenings feel empty.");
        click("achievemnts_btn");
        assertTrue(screenText(), top() instanceof MindActionEmptinessSecActivity);

        click("firstquesadd_btn");
        // An empty answer writes no row.
        assertEquals("an empty answer is not added", "0", one("SELECT COUNT(*) FROM user_emptiness_items"));
        type("firstQues_et", "Ran a half marathon");
        click("firstquesadd_btn");
        type("firstQues_et", "Learned to cook");
        click("firstquesadd_btn");
        type("secques_et", "Patience");
        click("secquesadd_btn");
        type("thirdques_et", "Join a running club");
        click("thirdquesadd_btn");
        // Two answers to the first question plus one each to the other two make 4 rows.
        assertEquals("4", one("SELECT COUNT(*) FROM user_emptiness_items"));

        // Edit the newest answer of the first question (shown first).
        MindActionEmptinessSecActivity sec = top();
        // The list is measured and laid out by hand at 1000 by 1000, so its rows exist as children
        // before getChildAt is called.
        androidx.recyclerview.widget.RecyclerView list = sec.findViewById(R.id.firstques_rv);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        // Child 0 is the newest answer to the first question, here "Learned to cook".
        list.getChildAt(0).findViewById(R.id.edit_iv).performClick();
        settle();
        type("update_et", "Learned to bake");
        click("update_delete_tv");
        // In seq_id order, offset 1 is the second answer added, the one just edited.
        assertEquals("Learned to bake", one("SELECT answer FROM user_emptiness_items ORDER BY seq_id LIMIT 1 OFFSET 1"));

        click("no_radiobtn");
        // Answering no must link the scenario to an action log entry; the id is compared as text
        // against "0".
        assertTrue(one("SELECT action_log_id FROM user_emptiness_scenarios").compareTo("0") > 0);

        open(MindActionEmptinessRecollectActivity.class, 51, 51051, 208);
        // The scenario is opened first, then its Achievements category leads to the details
        // screen.
        click("Evenings feel empty.");
        click("Achievements");
        assertTrue(screenText(), top() instanceof MindEmptiScenarioDetailsActivity);
        String shown = screenText();
        assertTrue(shown, shown.contains("Ran a half marathon") && shown.contains("Learned to bake") && shown.contains("Join a running club"));
    }

    /** Editing the influence answer of a creativity bias entry (trait 73) keeps its stored reward. */
    @Test
    public void editsTheInfluenceAnswerOfACreativityBiasAndKeepsTheReward() {
        startWithTrait(73);
        // A changing-bias entry of action 73001 with its reward, as DHSuccessChangingBiasActivity writes it.
        DUINamedFunctionHandler.updateDhsuccessUserEnteredCreativityDiverseConcepts(1, 73, 73001, -1, 1, "",
                "The printer jammed.", "Print at the library.", "Finished on time", new java.util.ArrayList<>(), top());

        // The recollect list of action 73051 shows the entry written above.
        open(RecollectActivity.class, 73, 73051, 208);
        clickRow("The printer jammed.");
        assertTrue(screenText(), top() instanceof PreviousScenarioDetailsActivity && screenText().contains("Finished on time"));
        // The question's label locates its row; the second child of that row is its edit button.
        View question = find("In what way did your response influence the reward(s) you picked?");
        ((ViewGroup) question.getParent()).getChildAt(1).performClick();   // its edit button
        settle();
        type("editText", "Planning ahead left time to spare.");
        click("updateBtn");
        assertTrue(screenText(), screenText().contains("Planning ahead left time to spare."));
        // The stored reward is unchanged after the influence answer is edited.
        assertEquals("Finished on time", one("SELECT user_reward_response FROM dhsuccess_user_journal_changing_bias_details"));
    }
}
