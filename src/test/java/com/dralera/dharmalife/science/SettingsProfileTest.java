/*
 * Drives the settings and notes screens through AppTestBase's helpers and checks both what the
 * screens show and what was stored. The profile test follows one path in order. Two refused
 * e-mails leave the editor open with nothing saved. The continent spinner then narrows the country
 * search, and a save returns to SettingActivity with the new values shown and written to the
 * user_profile row. The notes test adds entries in a loop, then checks that the list runs newest
 * first and that the hint is hidden.
 */
package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dralera.database.common.LifeLiteral;

import org.junit.Test;

/** The settings screen, the profile editor with continent and country, game switches, notes. */
public class SettingsProfileTest extends AppTestBase {

    /**
     * Casts the view found by this id name to TextView, so a view of another type fails the test
     * with a ClassCastException rather than returning text.
     */
    private String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * Reads one column of the user_profile row with id 1 as a string, and returns null when that
     * row is absent. The column name is pasted into the SQL, so only fixed column names from these
     * tests belong here.
     */
    private String profile(String column) {
        // The try-with-resources block closes the cursor even when the query or the read throws.
        try (Cursor c = LifeLiteral.lifeReadableDB.rawQuery("SELECT " + column + " FROM user_profile WHERE id = 1", null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void userEditsProfileWithContinentCountryAndGameSwitch() {
        startApp();
        drawer("Settings");
        assertTrue(top() instanceof SettingActivity);
        // The switch starts out enabled, which is what makes the later "Disabled" check prove that
        // the tap and the save changed it.
        assertEquals("Enabled", text("crossword_value"));
        click("editProfileBtn");
        assertTrue(screenText(), top() instanceof FragmentEditProfile);

        // Empty and mistyped e-mails are refused; the editor stays open and nothing is stored.
        type("emailEdit", "");
        type("mentorEmailEdit", "mentor@example.com");
        // With the e-mail empty, the save shows the emptyFields message, and back() dismisses it
        // before the next attempt.
        click("saveProfileBtn");
        assertTrue(screenText(), screenText().contains(top().getString(R.string.emptyFields)));
        back();
        // Now the e-mail is filled but has no "@" form, so the refusal changes to the invalidEmail
        // message.
        type("emailEdit", "me-at-example");
        click("saveProfileBtn");
        assertTrue(screenText(), screenText().contains(top().getString(R.string.invalidEmail)));
        back();
        assertTrue(top() instanceof FragmentEditProfile);
        // The stored e-mail is still empty after both refusals, so neither attempt saved part of
        // the profile.
        assertEquals("", profile("email"));

        type("emailEdit", "me@example.com");
        ((Spinner) find("continentSpinner")).setSelection(3);   // Europe
        // Lets the spinner's selection be handled before the country picker opens, so the picker
        // lists only Europe's countries.
        settle();
        click("countryValue");
        assertTrue(screenText(), top() instanceof SearchCountyActivity);
        ((SearchView) find("countrySearchView")).setQuery("germ", false);
        settle();
        ListView list = (ListView) find("countryListView");
        assertEquals("Germany", list.getAdapter().getItem(0));
        // Only Europe's countries are offered.
        assertEquals(-1, indexOf(list, "Kenya"));
        // Builds the first row through the adapter and clicks it, as a tap would; the next check
        // expects the saveCountry button to have appeared after the choice.
        list.getAdapter().getView(0, null, list).performClick();
        settle();
        assertEquals(View.VISIBLE, find("saveCountry").getVisibility());
        click("saveCountry");
        assertTrue(top() instanceof FragmentEditProfile);
        assertEquals("Germany", text("countryValue"));

        // Taps the item by its visible label.
        click("Crossword");   // its switch goes off
        click("saveProfileBtn");
        assertTrue(screenText(), top() instanceof SettingActivity);
        assertEquals("me@example.com", text("emailValue"));
        assertEquals("mentor@example.com", text("mentorEmail"));
        // The chosen country appears in the view whose id is continentValue_tv.
        assertEquals("Germany", text("continentValue_tv"));
        assertEquals("Disabled", text("crossword_value"));
        assertEquals("Enabled", text("bicycle_value"));
        // The stored continent_id is 3, matching the spinner position selected above, and the
        // switch is stored as "0" for off; both come back as text through getString.
        assertEquals("3", profile("continent_id"));
        assertEquals("0", profile("crossword_switch"));
    }

    /** A bracket typed by mistake in the country search ("a(" for "au") still offers Austria. */
    @Test
    public void countrySearchWithAMistypedBracketStillOffersCountries() {
        startApp();
        drawer("Settings");
        click("editProfileBtn");
        ((Spinner) find("continentSpinner")).setSelection(3);   // Europe
        settle();
        click("countryValue");
        ((SearchView) find("countrySearchView")).setQuery("a(", false);
        settle();
        // The malformed query does not take the search screen down; it is still on top.
        assertTrue(screenText(), top() instanceof SearchCountyActivity);
        ListView list = (ListView) find("countryListView");
        // The query "a(" leaves exactly one European country, Austria.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Austria", list.getAdapter().getItem(0));
    }

    /**
     * Scans the adapter in order and compares each item with equals. It returns the first matching
     * index, or -1 when the name is absent or the list is empty.
     */
    private int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void userWritesTwoNotesAndAnEmptyOneIsRefused() {
        startWithTrait(2);
        drawer("Notes");
        assertTrue(screenText(), top() instanceof UserNotesActivity);
        // With no notes written yet, the hint is visible.
        assertEquals(View.VISIBLE, find("hint_txt").getVisibility());
        // Each pass opens the editor, types and confirms, so "Slept early" is the last note added.
        for (String note : new String[]{"Walked after lunch", "Slept early"}) {
            click("add_comment");
            type("comment", note);
            click("done_btn");
        }
        click("add_comment");
        // Text made only of spaces counts as empty: done_btn leaves the add_comment_layout
        // visible, and no third row appears.
        type("comment", "   ");
        click("done_btn");
        assertEquals(View.VISIBLE, find("add_comment_layout").getVisibility());

        ListView list = (ListView) find("user_comment_list");
        // Two rows, not three, so the blank note was not stored.
        assertEquals(2, list.getAdapter().getCount());
        // Position 0 holds the last note written, which shows the list runs newest first.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Slept early", ((TextView) newest.findViewById(R.id.body)).getText().toString());
        View oldest = list.getAdapter().getView(1, null, list);
        assertEquals("Walked after lunch", ((TextView) oldest.findViewById(R.id.body)).getText().toString());
        // Only checks that the header has some text; its format is not checked.
        assertFalse(((TextView) oldest.findViewById(R.id.header)).getText().toString().isEmpty());
        assertNotNull(find("hint_txt"));
        // Once notes exist, the hint is gone.
        assertEquals(View.GONE, find("hint_txt").getVisibility());
    }
}
