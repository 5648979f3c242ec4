/*
 * Robolectric tests of a trait's habits, each driving the app from a fresh install through
 * AppTestBase's screen helpers and checking both what is shown and what the database holds. Most
 * tests follow the user's own path: trait, habits screen, habit page, info page, and back to
 * Start, which stays off until the info is read. The dispatch test skips that path by building
 * each SelectedHabitActivity from an intent, so only the Start button's choice of screen is
 * tested. Some tests write to the database directly to move time along, such as making a story
 * read look old.
 */
package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dralera.database.LifeAction;
import com.dralera.database.LifeHabit;
import com.dralera.database.LifeTrait;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.games.AppActionsComplexityLevelsActivity;
import com.dralera.dharmalife.science.games.AppDescriptionOfActionsActivity;
import com.dralera.dharmalife.science.games.CreativityRecollectActivity;
import com.dralera.dharmalife.science.notifications.NotificationType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * A trait's habits, the selected habit and its info page, the start button's dispatch, deferring
 * a habit, stories, the trait's info and infographics, and help; from a fresh install.
 */
public class HabitsTest extends AppTestBase {

    /** Taps a habit tile of the habits screen (the tile, not its name, takes the tap). */
    void tapHabit(String name) {
        // The label is found by its visible text; the screen text in the failure message shows
        // what was listed instead.
        View label = find(name);
        assertNotNull(screenText(), label);
        ((View) label.getParent()).performClick();
        // Lets the habit page start, so the caller's top() is the new activity.
        settle();
    }

    /**
     * Robolectric's shadow records each URL a WebView was told to load; this reads the last one in
     * the first WebView of the top activity's window.
     */
    String loadedUrl() {
        return shadowOf(findWebView(top().getWindow().getDecorView())).getLastLoadedUrl();
    }

    /**
     * Depth-first through the view tree, children in order; the first WebView found wins, and null
     * means the subtree holds none.
     */
    WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void opensATraitsHabitsSelectsOneAndReadsItsInfo() {
        startWithTrait(4);
        click("habit_btn");
        assertTrue(screenText(), top() instanceof HabitsActivity);
        String screen = screenText();
        // Trait 4's habits screen has all three kinds of action, each under its own heading.
        assertTrue(screen, screen.contains("Mind Actions") && screen.contains("Physical Actions") && screen.contains("Brain Actions"));

        tapHabit("Stretch for ten minutes");
        assertTrue(screenText(), top() instanceof SelectedHabitActivity);
        // Start stays off on a first visit, while Log is on.
        assertFalse("start waits for the info page", find("start_btn").isEnabled());

        click("info_btn");
        assertTrue(top() instanceof DisplayHtmlActivity);
        assertEquals("file:///android_asset/info_physical.html", loadedUrl());
        back();
        assertTrue(top() instanceof SelectedHabitActivity);
        assertTrue("reading the info enables start", find("start_btn").isEnabled());
        assertTrue(find("log_btn").isEnabled());
    }

    @Test
    public void aHabitNotificationOpensTheTraitsHabits() {
        startWithTrait(4);
        // The intent carries what a habit reminder carries: its kind, the trait, the action and
        // its name.
        Intent notification = new Intent();
        notification.putExtra("notificationType", NotificationType.NORMAL_NOTIFICATION);
        notification.putExtra("traitId", 4);
        notification.putExtra("actionId", 4801);
        notification.putExtra("synonymId", 4);
        notification.putExtra("actionName", "Stretch for ten minutes");
        startApp(notification);
        assertTrue(screenText(), top() instanceof HabitsActivity);
        assertTrue(screenText(), screenText().contains("It is time for 'Stretch for ten minutes'."));
    }

    /** Start of the selected habit, for each kind of action, opens the screen that runs it. */
    @Test
    public void startOpensTheScreenOfEachKindOfAction() {
        startApp();
        for (int trait : new int[]{2, 4, 6, 9, 51, 73}) {
            // Adds every trait the cases below need, so each trait's habit lists can hold its
            // actions.
            addTrait(trait);
        }
        // Each row: the trait, an action of it, and the activity its Start must open.
        Object[][] cases = {
                {73, 73104, CreativityRecollectActivity.class},
                {4, 4102, AppActionsComplexityLevelsActivity.class},
                {4, 4307, AppDescriptionOfActionsActivity.class},
                {51, 51051, JournalShiftingTraitActivity.class},
                {4, 4010, MindActionRecollectActivity.class},
                {6, 6204, RecollectActivity.class},
                {51, 51003, JournalBiasActivity.class},
                {73, 73001, DHSuccessChangingBiasActivity.class},
                {51, 51004, JournalWeighingActivity.class},
                {51, 51001, JournalShiftingTraitActivity.class},
                {73, 73002, JournalViewControllerActivity.class},
                {6, 6201, RealWorldRecordEasyActivity.class},
                {6, 6202, RealWorldRemindEasyActivity.class},
                {6, 6203, RealWorldReflectHomeActivity.class},
                {51, 51008, MindActionEmptinessFirstActivity.class},
                {4, 4002, MindActionStatementActivity.class},
                {2, 2801, PhysicalActionActivity.class},
        };
        for (Object[] c : cases) {
            int trait = (Integer) c[0], actionId = (Integer) c[1];
            LifeAction action = new LifeAction(actionId, 1);
            // Marks the action's info as read, since Start waits for that.
            action.updateInfoReadStatus();
            int type = action.getActionType();
            // The habit page finds its habit by position in one of three lists, chosen by action
            // type: 2 is the mind list, 3 the physical list, and any other type the brain list.
            ArrayList<LifeHabit> habits = type == 2 ? new LifeUser().getMindHabitsList(trait)
                    : type == 3 ? new LifeUser().getPhysicalHabitsList(trait) : new LifeUser().getBrainHabitsList(trait);
            int position = -1;
            // No break: if an id were listed twice, the last index would be kept, and -1 means it
            // is not listed.
            for (int i = 0; i < habits.size(); i++) {
                if (habits.get(i).getId() == actionId) position = i;
            }
            assertTrue("habit " + actionId + " listed", position >= 0);
            Intent intent = new Intent(top(), SelectedHabitActivity.class)
                    .putExtra("traitId", trait).putExtra("synonymId", trait).putExtra("initialValue", 50.0)
                    .putExtra("position", position).putExtra("actionType", type);
            // Built straight from the intent, so only the dispatch of Start is tested, not the way
            // to it.
            SelectedHabitActivity selected = Robolectric.buildActivity(SelectedHabitActivity.class, intent).setup().get();
            selected.findViewById(R.id.start_btn).performClick();
            // The started intent is only recorded by the shadow, so the next screen never runs;
            // only its class is compared.
            Intent started = shadowOf(selected).getNextStartedActivity();
            assertNotNull("start of " + actionId, started);
            assertEquals("start of " + actionId, ((Class<?>) c[2]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void defersAHabitForAWeek() {
        startWithTrait(4);
        click("habit_btn");
        HabitsActivity habits = top();
        shadowOf(habits).clickMenuItem(HabitsActivity.MENU_DEFER);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        int stretch = -1;
        for (int i = 0; i < choose.getListView().getCount(); i++) {
            // The defer dialog lists habit names as plain items; the index of the stretch habit is
            // what gets clicked.
            if ("Stretch for ten minutes".equals(choose.getListView().getItemAtPosition(i))) stretch = i;
        }
        shadowOf(choose).clickOnItem(stretch);
        settle();
        assertTrue(screenText(), screenText().contains("will be left out of your actions for a week"));
        click("delete_btn");

        assertFalse(screenText(), screenText().contains("Stretch for ten minutes"));
        // A week from now lies between six and eight days ahead in local time, compared as
        // 'YYYY-MM-DD HH:MM' text, which leaves a day of slack each way.
        assertEquals(1, count("SELECT COUNT(*) FROM user_habits WHERE action_id = 4801 AND deferred_until"
                + " BETWEEN strftime('%Y-%m-%d %H:%M', 'now', 'localtime', '+6 days') AND strftime('%Y-%m-%d %H:%M', 'now', 'localtime', '+8 days')"));
        // Trait 4's physical list comes back empty, so the deferred habit is gone from the lists
        // the app builds, not only from the screen.
        assertTrue(new LifeUser().getPhysicalHabitsList(4).isEmpty());
    }

    @Test
    public void readsAStoryAndTheNextOpensOnALaterDay() {
        startWithTrait(9);
        click("story_btn");
        assertTrue(screenText(), top() instanceof TraitStoryActivity);
        // Only the first story is open to a new user; a later one shows a refusal instead of its
        // page.
        click("A different ending");
        assertTrue(screenText(), screenText().contains("You do not have access to this story at this time."));
        back();

        click("The first step");
        assertTrue(top() instanceof DisplayHtmlActivity);
        assertEquals("file:///android_asset/story_1.html", loadedUrl());
        back();
        // Read today: the second story still waits for another day.
        assertTrue(new LifeTrait(9, 9, 0).getTraitStoryList(new LifeTimestamp()).get(1).isDisabled());
        // Moves every story read to a past day, so today's read counts as an earlier day's.
        LifeLiteral.lifeWritableDB.execSQL("UPDATE user_story_reads SET ts = '2020-01-01 08:00'");
        assertFalse(new LifeTrait(9, 9, 0).getTraitStoryList(new LifeTimestamp()).get(1).isDisabled());
    }

    @Test
    public void showsATraitsInfographicsOrElseItsInfoPage() {
        startWithTrait(4);
        click("info_btn");
        assertTrue(screenText(), top() instanceof DisplayInfoGraphicsActivity);
        ViewPager pager = top().findViewById(R.id.info_pager);
        // Trait 4 has two infographic pages, and the first page shows infographic_1.
        assertEquals(2, pager.getAdapter().getCount());
        ImageView image = top().findViewById(R.id.info_graphics_image);
        Drawable shown = image.getDrawable();
        assertEquals(R.drawable.infographic_1, shadowOf(shown).getCreatedFromResId());
        back();

        new LifeUser().deleteTrait(4);
        startWithTrait(9);
        click("info_btn");
        assertTrue(screenText(), top() instanceof DisplayHtmlActivity);
        // A trait with no infographics opens its info as an HTML page named by the trait's id.
        assertEquals("file:///android_asset/info_9.html", loadedUrl());
    }

    @Test
    public void opensHelpFromTheDrawer() {
        startWithTrait(9);
        drawer("Help");
        assertTrue(screenText(), top() instanceof HelpActivity);
        assertEquals("file:///android_asset/help.html", loadedUrl());
    }
}
