/*
 * Walks the trait flow from a fresh install on MainActivity's pager. addTrait opens the picker,
 * chooses a trait and rates it; the tests then read the trait page and check user_objectives, the
 * points and the rotating statements. The pager keeps several pages in its view tree, so view
 * searches the whole decor view by id and class. toAddTraitPage moves back to page 0 before each
 * further add, and tap settles after every click.
 */
package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Adding a trait from the home pager, its page with the wiring statements, deleting it, and
 * the 100-points rule for another trait; as a new user does it, from a fresh install.
 */
public class TraitsTest extends AppTestBase {
    /**
     * The expected statements for Anxiety (strong), in the order the timer cycles through them;
     * the modulo checks below depend on this order.
     */
    static final List<String> WIRING = Arrays.asList("I notice when anxiety shows up, and I pause before I act.",
            "Each small step I take today weakens anxiety.", "I can feel anxiety and still choose what I do.");
    static final List<String> REWIRING = Arrays.asList("I have practised this for weeks; anxiety has less hold on me now.",
            "When anxiety returns, I use the steps that worked before.", "My new habits are part of who I am, whatever anxiety says.");

    /** The view with this id name and class in the top screen (the home pager holds several pages). */
    <T extends View> T view(String idName, Class<T> type) {
        // Resolves the id name in the app's package; getIdentifier returns 0 for an unknown name.
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        // Searches from the decor view rather than with findViewById and filters by class, so a
        // view with the same id but another type is passed over.
        T v = find(top().getWindow().getDecorView(), id, type);
        if (v == null) {
            throw new AssertionError("no " + type.getSimpleName() + " " + idName + "\n" + screenText());
        }
        return v;
    }

    /**
     * Depth-first search that tests the view itself before its children, left to right. It returns
     * the first view matching both id and type, or null when there is none.
     */
    private <T extends View> T find(View v, int id, Class<T> type) {
        if (v.getId() == id && type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), id, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void tap(String idName, Class<? extends View> type) {
        view(idName, type).performClick();
        // Lets posted work and newly started screens settle before the next check.
        settle();
    }

    /** The user swipes the home pager back to its first page, the add-trait page. */
    void toAddTraitPage() {
        ((ViewPager) top().findViewById(R.id.pager)).setCurrentItem(0);
        settle();
    }

    /** From the add-trait page: pick the trait in the picker and rate it (Done). */
    void addTrait(String pickerText) {
        // The first trait needs no points; later adds are gated, as
        // aSecondTraitNeedsPointsAndTheSameTraitIsRefused shows.
        tap("trait_btn", Button.class);
        assertTrue(screenText(), top() instanceof SearchScreenActivity);
        click(pickerText);
        assertTrue(screenText(), top() instanceof RateTraitActivity);
        // Done stores the rating and returns to MainActivity.
        click("done");
    }

    @Test
    public void addsATraitAndShowsItsPageWithItsWiringStatements() {
        startApp();
        addTrait("Anxiety (strong)");

        assertTrue(top() instanceof MainActivity);
        assertEquals("Anxiety (strong)", view("traitTextView", TextView.class).getText().toString());
        assertEquals("Wiring Statement", view("wiring_header", TextView.class).getText().toString());
        // The first statement shown may be any of the three, so its index is the starting point
        // for the cycle.
        int shown = WIRING.indexOf(view("wiring_txt", TextView.class).getText().toString());
        assertTrue(shown >= 0);
        // Exactly one stored row for objective 2, with initial value 50.
        assertEquals(1, count("SELECT COUNT(*) FROM user_objectives WHERE objective_id = 2 AND initial_val = 50"));
        // Adding the first trait leaves 0 app points.
        assertEquals(0, new LifeUser().getAppPoints());

        // The page's timer shows the next statement every 5 seconds, and starts over after the last.
        for (int i = 1; i <= 3; i++) {
            // Each 5-second advance of the main looper's clock moves one statement on. Starting at
            // index 2, for example, the shown indexes are (2+1)%3=0, then 1, then 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(WIRING.get((shown + i) % 3), view("wiring_txt", TextView.class).getText().toString());
        }

        // A tap opens the panel with every wiring and rewiring statement.
        tap("wiring_layout", View.class);
        // The panel joins the statements with blank lines; trim removes leading and trailing
        // whitespace before the comparison.
        String wiring = view("wiring_txt", TextView.class).getText().toString().trim();
        String rewiring = view("rewiring_txt", TextView.class).getText().toString().trim();
        assertEquals(String.join("\n\n", WIRING), wiring);
        assertEquals(String.join("\n\n", REWIRING), rewiring);
    }

    @Test
    public void rewiringStatementsFollowOnceTheWiringDaysHavePassed() {
        startApp();
        addTrait("Anxiety (strong)");
        // Moving start_ts far into the past ends the wiring days, and the restart makes the page
        // read the new start.
        LifeLiteral.lifeWritableDB.execSQL("UPDATE user_objectives SET start_ts = '2020-01-01 08:00'");
        startApp();
        assertEquals("Rewiring Statement", view("wiring_header", TextView.class).getText().toString());
        assertTrue(REWIRING.contains(view("wiring_txt", TextView.class).getText().toString()));
    }

    @Test
    public void aSecondTraitNeedsPointsAndTheSameTraitIsRefused() {
        startApp();
        addTrait("Anxiety (strong)");

        toAddTraitPage();
        tap("trait_btn", Button.class);
        // Without enough points the tap stays on MainActivity and shows the insufficient-points
        // dialog, which positive_btn dismisses.
        assertTrue(top() instanceof MainActivity);
        assertTrue(screenText(), screenText().contains("You do not have sufficient points"));
        click("positive_btn");

        // With a year's subscription points the picker opens again, and refuses the trait already chosen.
        new LifeUser().addAppPoints(400);
        toAddTraitPage();
        tap("trait_btn", Button.class);
        click("Anxiety (strong)");
        // The picker stays open and refuses the duplicate, so there is still only one row.
        assertTrue(top() instanceof SearchScreenActivity);
        assertTrue(screenText(), screenText().contains("This trait has already been selected"));
        assertEquals(1, count("SELECT COUNT(*) FROM user_objectives"));
    }

    @Test
    public void theProgramsTraitsTabAddsAProgramTraitAndRefusesItTwice() {
        startApp();
        // This time the trait is chosen from the success tab instead of the search.
        tap("trait_btn", Button.class);
        click("success_tab");
        assertTrue(screenText(), top() instanceof SuccessTraitList);
        click("Creativity");
        click("done");
        assertEquals("Creativity", view("traitTextView", TextView.class).getText().toString());
        // The stored row for objective 73 has initial value 50.
        assertEquals(1, count("SELECT COUNT(*) FROM user_objectives WHERE objective_id = 73 AND initial_val = 50"));

        new LifeUser().addAppPoints(400);
        toAddTraitPage();
        tap("trait_btn", Button.class);
        click("success_tab");
        click("Creativity");
        assertTrue(screenText(), screenText().contains("This trait has already been selected"));
        assertEquals(1, count("SELECT COUNT(*) FROM user_objectives"));
    }

    @Test
    public void deletesATraitAndGetsItsPointsBack() {
        startApp();
        addTrait("Anger (mild)");
        // delete_btn opens SelectedHabitActivity with a confirmation naming the trait.
        tap("delete_btn", Button.class);
        assertTrue(top() instanceof SelectedHabitActivity);
        assertTrue(screenText(), screenText().contains("Are you sure you want to delete 'Anger (mild)'?"));

        click("yes_btn");
        assertTrue(top() instanceof MainActivity);
        assertEquals(0, count("SELECT COUNT(*) FROM user_objectives"));
        // Deleting the trait also removes its habits for objective 7.
        assertEquals(0, count("SELECT COUNT(*) FROM user_habits WHERE objective_id = 7"));
        // The points come back, so canAddNewTraits is true again.
        assertTrue(new LifeUser().canAddNewTraits());
        assertFalse(screenText(), screenText().contains("Anger (mild)"));
        // The freed points add another trait.
        addTrait("Anxiety (mild)");
        assertEquals("Anxiety (mild)", view("traitTextView", TextView.class).getText().toString());
    }
}
