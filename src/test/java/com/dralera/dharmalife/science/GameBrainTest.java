/*
 * Robolectric tests that play brain-training games from the levels screen to the score. Each test
 * opens a game's levels screen, taps Level 1, and answers items by tapping text, dragging or
 * typing. It waits out the game's timed feedback with waitMs or settle, then checks the outcome
 * with assertScored or with SQL counts on the game tables, keyed by the same action id given to
 * openLevels. Several helpers read the running activity's private fields by reflection to find the
 * right answer of the current item, so that a test does not depend on how items or slots are
 * shuffled. These helpers read top() when called, so each must run after the screen shows the item
 * it is about.
 */
package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dralera.dharmalife.science.games.AppActionsComplexityLevelsActivity;
import com.dralera.dharmalife.science.games.ProceedScreenActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Brain-training games: each game played from its levels screen to the proceed screen. */
public class GameBrainTest extends GameTestBase {

    @Test
    public void factsGameAsksAboutTheStoryAfterShowingIt() {
        openLevels(4, 4101, "Facts game", 14);
        click("Level 1");
        // The story must be on screen before the assertion below, so the first item's timer is let
        // run first.
        waitMs(1000);
        assertTrue(screenText(), screenText().contains("Sam missed the first bus"));
        click("No");
        // Split into two waits so that a delay posted while the first one runs also comes due in
        // the second.
        waitMs(300);
        waitMs(1000);
        click("No");
        click("Next");
        // Two items are played here, and the expected score is one right out of two.
        assertScored(4101, 1, 2);
    }

    @Test
    public void espressoGameGradesEachTap() {
        openLevels(4, 4104, "Espresso game", 504);
        click("Level 1");
        click("Take three slow breaths.");
        // This wait lets the first item's feedback finish so the next taps land on the second
        // item.
        waitMs(1500);
        click("Check your phone for hours.");
        click("Drink strong coffee.");
        click("Next");
        waitMs(200);
        // Skipping the third item leaves one right item of three, the score expected below.
        click("Skip");
        waitMs(200);
        assertScored(4104, 1, 3);
    }

    @Test
    public void clipboardGamePicksTheFairReaction() {
        openLevels(4, 4112, "Clipboard game", 505);
        click("Level 1");
        click("They may have a good reason.");
        waitMs(1500);
        click("I am in trouble for sure.");
        click("Next");
        click("Skip");
        assertScored(4112, 1, 3);
    }

    @Test
    public void learningGameNeedsEveryRightOptionFirstTime() {
        // The test counts what happens on the scoring screen, so the level must open straight on
        // the game.
        openLevels(4, 4106, "Learning game", 507);
        click("Level 1");
        click("Slow breathing");
        click("A warm bath");
        waitMs(1100);
        // The second item starts with this option, so the two that follow do not make it right,
        // and with the skip the score is 1 of 3.
        click("Screens in bed");
        click("A regular bedtime");
        click("A dark room");
        waitMs(1100);
        click("Skip");
        assertScored(4106, 1, 3);
    }

    @Test
    public void attentionBiasGameScoresTheCalmPicture() {
        openLevels(6, 6103, "Bias modification game", 505);
        click("Level 1");
        android.view.View first = find("one_one"), second = find("one_two");
        // Read before the click, because the click moves the game on and shadowItemCalmSlot then
        // reads the next item.
        int calmSlot = shadowItemCalmSlot();
        (calmSlot == 0 ? first : second).performClick();
        settle();
        waitMs(1500);
        (shadowItemCalmSlot() == 0 ? second : first).performClick();
        settle();
        click("Next");
        click("Skip");
        assertScored(6103, 1, 3);
    }

    /** A stimulus skipped after a right answer is logged as not answered right. */
    @Test
    public void attentionBiasGameCountsASkipAfterARightAnswerAsWrong() {
        openLevels(6, 6103, "Bias modification game", 505);
        click("Level 1");
        // The reflection helpers read fields of the bias activity, so the level must have opened
        // that class.
        assertEquals("AnxietyBiasModificationActionActivity", top().getClass().getSimpleName());
        find(shadowItemCalmSlot() == 0 ? "one_one" : "one_two").performClick();
        settle();
        waitMs(600);
        click("Skip");
        click("Skip");
        assertScored(6103, 1, 3);
        // the answers in the user's log: the right one, then two skipped
        assertEquals(1, count("SELECT SUM(correct) FROM user_game_answers WHERE play_id IN"
                + " (SELECT play_id FROM user_game_plays WHERE action_id = 6103)"));
    }

    @Test
    public void socialCognitionGameNamesTheFeelingOfAFace() {
        openLevels(10, 10106, "Social cognition game", 11);
        click("Level 1");
        click("Happy");
        waitMs(600);
        click("Happy");
        click("Next");
        click("Skip");
        assertScored(10106, 1, 3);
    }

    /** The index of the right face of the faces game's current item. */
    int rightFace() {
        java.util.List<?> items = ReflectionHelpers.getField(top(), "imageList");
        int index = ReflectionHelpers.getField(top(), "questionIndex");
        // getAnswer is used as a 0-based index into the four face view names, so it must fall in 0
        // to 3.
        return ((com.dralera.database.games.LifeGameSocialCognition) items.get(index)).getAnswer();
    }

    @Test
    public void facesGamePicksTheFaceOfAFeeling() {
        String[] faces = {"one_one", "one_two", "one_three", "one_four"};
        openLevels(10, 10107, "Faces game", 11);
        click("Level 1");
        assertTrue(screenText(), screenText().contains("Tap the happy face."));
        click(faces[rightFace()]);
        waitMs(600);
        // Adding one modulo four always picks another face, for example answer 3 gives face 0, so
        // this item is answered wrong.
        click(faces[(rightFace() + 1) % 4]);
        click("Next");
        click("Skip");
        assertScored(10107, 1, 3);
    }

    @Test
    public void typingGameAcceptsACleanCopyOnly() {
        openLevels(24, 24105, "Typing errors game", 11);
        click("Level 1");
        type("userTextView", "Good");
        pauseAndResume(); // the field is cleared on return, which is no backspace of the player's
        // Typing back exactly what the screen shows is the clean copy, so this item counts as
        // right.
        type("userTextView", originalText());
        click("Done");
        waitMs(600);
        // "no" differs from the original, so the second item is wrong and the score is 1 of 2.
        type("userTextView", "no");
        click("Done");
        waitMs(600);
        assertScored(24105, 1, 2);
    }

    /** The original text on the typing screen. */
    String originalText() {
        // Read afresh on each call, so after an item changes it returns the new item's text.
        return ((android.widget.TextView) find("originalTextView")).getText().toString();
    }

    /** A word the original has twice ("A task ... a perfect plan.") matches once when the copy types it once. */
    @Test
    public void typingGameCountsARepeatedWordTypedOnceAsOneMatch() {
        openLevels(24, 24105, "Typing errors game", 11);
        click("Level 1");
        for (int item = 0; item < 2; item++) { // two clean copies pass step 1
            type("userTextView", originalText());
            click("Done");
            waitMs(600);
        }
        click("Play next");
        click("Play"); // step 2 shows its instructions first
        assertEquals("A task done is better than a perfect plan.", originalText());
        // two of the nine words match ("a", "task"): 7 of 9 left out, more than the 70 % allowed
        type("userTextView", "a task for the whole week ahead of us");
        click("Done");
        waitMs(600);
        // The exact copy makes the second item of step 2 right: one right, one wrong, 1 of 2.
        type("userTextView", originalText());
        click("Done");
        waitMs(600);
        assertScored(24105, 1, 2);
    }

    /** The name the memory game's current question asks for. */
    String personAsked() {
        java.util.List<?> questions = ReflectionHelpers.getField(top(), "questions");
        // The field named skipCount is what indexes the current question here.
        int index = ReflectionHelpers.getField(top(), "skipCount");
        return ((com.dralera.database.games.LifeGameWordAssociationQuestions) questions.get(index)).getAnswer();
    }

    @Test
    public void newMemoryGameIntroducesPeopleThenAsksTheirNames() {
        openLevels(4, 4103, "New memory game", 11);
        click("Level 1");
        // this game shows its instructions first
        assertTrue(screenText(), screenText().contains("Meet the people one by one"));
        click("Play");
        assertEquals("DepressionNewMemoryActionActivityOne", top().getClass().getSimpleName());
        // Two 5100 ms waits, so an introduction posted during the first is also shown before round
        // 1 starts.
        waitMs(5100);
        waitMs(5100);
        // round 1: the two people met so far
        assertEquals("DepressionNewMemoryActionActivityTwo", top().getClass().getSimpleName());
        click(personAsked());
        waitMs(600);
        // Read after the wait, so this is the second question's answer, which the loop below
        // avoids.
        String asked = personAsked();
        for (String name : new String[] {"Asha", "Ben", "Carla", "Dev", "Elif", "Finn"}) {
            // find returns null for a name not on screen, so the loop taps the first listed name
            // that is shown and is not the answer.
            android.view.View option = find(name);
            if (option != null && !name.equals(asked)) {
                click(name);
                break;
            }
        }
        click("Next");
        // round 2: the last two people
        assertEquals("DepressionNewMemoryActionActivityOne", top().getClass().getSimpleName());
        waitMs(5100);
        waitMs(5100);
        click(personAsked());
        waitMs(600);
        click(personAsked());
        waitMs(600);
        // Round 1 gave one right and one wrong, round 2 two right: 3 right of 4 questions.
        assertScored(4103, 3, 4);
    }

    @Test
    public void passedRoundsMoveToTheNextStepAndOpenTheNextLevel() {
        openLevels(6, 6103, "Bias modification game", 505);
        // level 2 of the game is locked until level 1 is passed: four steps of three right answers
        for (int step = 1; step <= 4; step++) {
            if (step == 1) {
                click("Level 1");
            } else {
                // after the day's recommended rounds the screen offers Continue / Exit instead
                click(find("Play next") != null ? "Play next" : "Continue");
            }
            // The complexity field must equal the loop's step, so each passed round is checked to
            // have moved up exactly one step.
            assertEquals(step, (int) ReflectionHelpers.getField(top(), "complexity"));
            for (int item = 0; item < 3; item++) {
                // Three right answers per step make each round score 3 out of 3.
                find(shadowItemCalmSlot() == 0 ? "one_one" : "one_two").performClick();
                settle();
                waitMs(600);
            }
            assertTrue(screenText(), screenText().contains("Score : 3 out of 3"));
        }
        // Four fully right steps pass level 1, which leaves one passed level row, four finished
        // plays and one action_done row.
        assertEquals(1, count("SELECT is_passed FROM user_game_levels WHERE action_id = 6103 AND level_no = 1"));
        assertEquals(4, count("SELECT COUNT(*) FROM user_game_plays WHERE action_id = 6103 AND status = 1"));
        assertEquals(1, count("SELECT COUNT(*) FROM action_done WHERE action_id = 6103"));
    }

    /** Drags a thought of the weighing scale to its left or right pan. */
    void dragToPan(String thought, boolean left) throws Exception {
        android.view.View option = find(thought);
        long now = android.os.SystemClock.uptimeMillis();
        // The drag starts with a press on the thought's view, before any drag events are sent.
        option.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        android.view.View base = find("base_layout");
        // The drop listener is taken from the View's private listener info, since the drag events
        // are sent straight to it.
        Object listenerInfo = ReflectionHelpers.getField(base, "mListenerInfo");
        android.view.View.OnDragListener drop = ReflectionHelpers.getField(listenerInfo, "mOnDragListener");
        int width = ReflectionHelpers.getField(top(), "screenWidth");
        com.dralera.dharmalife.science.games.common.PointSetGetXY label =
                ReflectionHelpers.getField(top(), left ? "leftLabelPos" : "rightLabelPos");
        // DragEvent.obtain is reached by reflection, and its parameter list must match the
        // platform's twelve-argument method or getMethod throws.
        java.lang.reflect.Method obtain = android.view.DragEvent.class.getMethod("obtain", int.class, float.class, float.class,
                float.class, float.class, int.class, Object.class, android.content.ClipDescription.class,
                android.content.ClipData.class, android.view.SurfaceControl.class,
                com.android.internal.view.IDragAndDropPermissions.class, boolean.class);
        // x is the middle of the left or right quarter of the screen, so with width 1080 it is 270
        // or 810, and y lies one pixel below the pan's label.
        float x = left ? width / 4f : width * 3 / 4f, y = label.getY() + 1;
        // A location event comes before the drop, and the dragged view is passed as the event's
        // local state.
        for (int action : new int[] {android.view.DragEvent.ACTION_DRAG_LOCATION, android.view.DragEvent.ACTION_DROP}) {
            drop.onDrag(base, (android.view.DragEvent) obtain.invoke(null, action, x, y, 0f, 0f, 0, option, null, null, null, null, true));
        }
        settle();
    }

    @Test
    public void weighingScaleGameBalancesThePans() throws Exception {
        openLevels(8, 8116, "Weighing scale game", 506);
        click("Level 1");
        // balanced: a light helpful thought against a light unhelpful one
        dragToPan("Everyone makes mistakes.", true);
        dragToPan("I feel a bit silly.", false);
        waitMs(1200);
        waitMs(900);
        // the scale should go down on the left: a heavy helpful thought was needed
        dragToPan("My real friends still care.", true);
        dragToPan("I feel left out.", false);
        waitMs(1200);
        click("Next");
        // The balanced first question scores and the second does not: 1 of 2.
        assertScored(8116, 1, 2);
    }

    /** The device turns on the first question: the game goes on with the next one. */
    @Test
    public void weighingScaleGameGoesOnToTheNextQuestionWhenTheDeviceTurns() {
        openLevels(8, 8116, "Weighing scale game", 506);
        click("Level 1");
        // rotate recreates the activity, and the text checked is the second question's.
        rotate();
        assertTrue(screenText(), screenText().contains("I was not invited to a party."));
    }

    /** The device turns on the second question: the game goes on to its end with the first answer's points. */
    @Test
    public void weighingScaleGameKeepsItsPointsWhenTheDeviceTurns() throws Exception {
        openLevels(8, 8116, "Weighing scale game", 506);
        click("Level 1");
        dragToPan("Everyone makes mistakes.", true);
        dragToPan("I feel a bit silly.", false);
        waitMs(1200);
        waitMs(900);
        rotate();
        // The first question's point survives the turn, so the game ends at 1.
        assertScored(8116, 1, 1);
    }

    /** Drags across a word of the crossword grid, from its first letter to its last. */
    void selectWord(String word) {
        // The word must be in the crossword list, otherwise found stays null and the coordinates
        // below throw; with duplicates the last match is used.
        java.util.List<?> words = ReflectionHelpers.getField(top(), "crosswords");
        com.dralera.database.games.LifeGameCrossword found = null;
        for (Object w : words) {
            if (((com.dralera.database.games.LifeGameCrossword) w).getWord().equals(word)) {
                found = (com.dralera.database.games.LifeGameCrossword) w;
            }
        }
        Object grid = ReflectionHelpers.getField(top(), "grid");
        int size = ReflectionHelpers.callInstanceMethod(grid, "getCharacterSize");
        int originX = ReflectionHelpers.getField(top(), "gridOriginX");
        int originY = ReflectionHelpers.getField(top(), "gridOriginY");
        // The point is the centre of the word's first cell: with origin 20, size 40 and getRowPos
        // 2, x is 20 + 80 + 20 = 120.
        float x = originX + found.getRowPos() * size + size / 2f, y = originY + found.getColPos() * size + size / 2f;
        // Direction 1 drags sideways, any other value drags downwards, by one cell less than the
        // word's length: CALM moves 3 cells.
        float dx = found.getDir() == 1 ? (word.length() - 1) * size : 0, dy = found.getDir() == 1 ? 0 : (word.length() - 1) * size;
        android.view.ViewGroup container = (android.view.ViewGroup) find("container");
        android.view.View canvas = null;
        // The grid view is picked out by its class's simple name among the container's children.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getClass().getSimpleName().equals("CrosswordCanvasView")) {
                canvas = container.getChildAt(i);
            }
        }
        long now = android.os.SystemClock.uptimeMillis();
        // Down, move and up are sent 50 ms apart at the canvas's own coordinates, so the drag is
        // read as one stroke from the first letter to the last.
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    @Test
    public void crosswordGameCountsTheWordsFound() {
        openLevels(4, 4107, "Crossword", 508);
        click("Level 1");
        selectWord("CALM");
        selectWord("REST");
        // PEACE is left unfound
        click("Done");
        click("Next");
        // Two of the three words are found, so 2 of 3 is expected.
        assertScored(4107, 2, 3);
    }

    /** The slot of the current item's calm picture (the game shuffles the slots). */
    int shadowItemCalmSlot() {
        java.util.List<?> items = ReflectionHelpers.getField(top(), "items");
        int index = ReflectionHelpers.getField(top(), "count");
        com.dralera.database.games.LifeGameSocialModifyingBias item =
                (com.dralera.database.games.LifeGameSocialModifyingBias) items.get(index);
        // The first entry of getResults indexes getPositions, and the value found there is
        // returned as the slot: with results[0] 1 and positions {1, 0}, it returns 0.
        return item.getPositions()[item.getResults()[0]];
    }

    @Test
    public void aGameHabitOfATraitIsPlayedAndLogged() {
        startWithTrait(4);
        click("habit_btn");
        android.view.View habit = find("Selection game");
        ((android.view.View) habit.getParent()).performClick();
        settle();
        click("info_btn");
        back();
        click("start_btn");
        assertTrue(screenText(), top() instanceof AppActionsComplexityLevelsActivity);
        click("Level 1");
        click("Skip");
        click("Skip");
        click("Skip");
        // Three skips leave no right item: 0 of 3.
        assertScored(4102, 0, 3);
    }

    @Test
    public void selectionGameScoresRightWrongAndSkippedItems() {
        openLevels(4, 4102, "Selection game", 15);
        click("Level 1");
        assertEquals("AppSelectionActionActivity", top().getClass().getSimpleName());
        // right: both calm thoughts
        click("Another bus will come soon.");
        click("I can read while I wait.");
        click("Done");
        waitMs(600);
        // wrong: the unhelpful thought, then Next
        click("Everyone ignores me.");
        click("Done");
        click("Next");
        // skipped
        click("Skip");
        assertTrue(screenText(), top() instanceof ProceedScreenActivity);
        assertTrue(screenText(), screenText().contains("Score : 1 out of 3"));
        // Exactly one finished play of 4102 with one right answer was logged.
        assertEquals(1, count("SELECT COUNT(*) FROM user_game_plays WHERE action_id = 4102 AND status = 1 AND correct_count = 1"));
        assertEquals(1, count("SELECT COUNT(*) FROM action_done WHERE action_id = 4102"));
        // One report row is expected for each of the three items, whether right, wrong or skipped.
        assertEquals(3, count("SELECT COUNT(*) FROM user_game_reports WHERE action_id = 4102"));
    }
}
