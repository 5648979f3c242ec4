package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import dharma.dynamic_uix.create_activity.DUICustomCreateActivity;
import dharma.dynamic_uix.prelog.DUIPreLogsActivity;
import dharma.dynamic_uix.report_gen.LifeReportGen;
import dharma.dynamic_uix.view.DUIActivity;
import dharma.dynamic_uix.view.DUIImageView;
import dharma.dynamic_uix.view.DUINumberBoxView;
import dharma.dynamic_uix.view.DUITextBoxView;

/** The DUI screens of a gradual exposure action (type 6), built from the database. */
public class DuiScreensTest extends AppTestBase {

    private <T extends View> List<T> views(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(top().getWindow().getDecorView(), type, found);
        return found;
    }

    private <T extends View> void collect(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) found.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, found);
        }
    }

    /** From the start: add trait 2 and open level 1 of its gradual exposure action 2901. */
    private void openFirstScreen() {
        startApp();
        click("trait_btn");
        click("extreme_trait_name"); // the first row: Anxiety (strong), trait 2
        click("done");
        click("habit_btn");
        tap("Face a small fear");
        click("info_btn"); // the habit's page is read first: Start is off until then
        back();
        click("start_btn");
        assertTrue(screenText(), screenText().contains("Focused Observation"));
        click("Guided Imagery");
        assertTrue(screenText(), top() instanceof DUIActivity);
    }

    @Test
    public void walkTheScreensForwardsAndBackThenSeeTheValuesInThePreviousLogs() {
        openFirstScreen();
        // Screen 1 holds every element kind: labels, an image, a text box, a number box, a seek bar and a button.
        String screen = screenText();
        assertTrue(screen, screen.contains("What is the situation?") && screen.contains("Next"));
        // (The image is looked up as "@drawable/dui_scene", a name Robolectric's resource table does not resolve.)
        assertEquals("dui_scene.png", views(DUIImageView.class).get(0).getImageObj().imageContentInfo.imageName);
        type("Describe it in a few words", "Lift at work"); // the boxes are found by their hints
        type("Minutes", "3");
        set("How uneasy do you feel? (1 to 10)", "7"); // the bar after its label, dragged to value 8
        click("Next");

        // Screen 2, the AV list: a tap on the list only explains the rule, the day's item plays.
        assertTrue(screenText(), top() instanceof AVL_Activity);
        ListView list = (ListView) find("avl_list");
        assertEquals(2, list.getAdapter().getCount());
        View row = find("A calm place");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        row.performClick();
        assertTrue(screenText().contains("You do not have access to this video"));
        ShadowDialog.getLatestDialog().dismiss();
        click("Today: Calm breathing");
        assertTrue(top() instanceof YouTubeActivity);
        assertEquals("android.resource://com.dralera.dharmalife.science/raw/calm_breathing",
                top().getIntent().getStringExtra("imageId"));
        ShadowDialog.getLatestDialog().dismiss(); // the "loading..." dialog goes once the audio is ready
        menu(android.R.id.home);
        menu(R.id.avl_done);

        // Screen 3, then back along the chain to screen 1, which shows what was entered.
        assertTrue(screenText(), screenText().contains("How uneasy do you feel now?"));
        back();
        assertTrue(screenText(), top() instanceof AVL_Activity);
        back();
        assertTrue(screenText(), screenText().contains("What is the situation?"));
        assertEquals("Lift at work", views(DUITextBoxView.class).get(0).getText().toString());
        assertEquals("3", views(DUINumberBoxView.class).get(0).getText().toString());
        assertEquals(7, views(SeekBar.class).get(0).getProgress());

        // Forwards again to screen 3, fill it and log the walk.
        click("Next");
        menu(R.id.avl_done);
        views(DUITextBoxView.class).get(0).setText("Slow breathing");
        click("Log");
        assertTrue(screenText(), top() instanceof PhysicalLogActivity);
        clickAndWaitForClose("logBtn");

        // The level's first screen now offers the previous logs, which show both screens' values.
        assertTrue(screenText(), screenText().contains("Guided Imagery"));
        click("Guided Imagery");
        Menu menu = new RoboMenu(top());
        top().onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.bt_previous_logs).isVisible());
        menu(R.id.bt_previous_logs);
        assertTrue(screenText(), top() instanceof DUIPreLogsActivity);
        List<DUITextBoxView> logged = views(DUITextBoxView.class);
        assertEquals("Lift at work", logged.get(0).getText().toString());
        assertFalse(logged.get(0).isEnabled());
        assertTrue(screenText(), screenText().contains("Today"));

        // The mentor's report carries what was entered on both screens.
        StringBuilder report = new StringBuilder();
        LifeReportGen.makeReportJsonForUserLog(top(), report);
        assertTrue(report.toString(), report.toString().contains("Lift at work") && report.toString().contains("Slow breathing"));
    }

    /** Two logs of the level: the previous logs turned to the first one show its values, also once the screen resumes. */
    @Test
    public void thePreviousLogsShowTheValuesOfTheLogTurnedTo() {
        openFirstScreen();
        for (String situation : new String[] {"Lift at work", "Rain on the road"}) {
            type("Describe it in a few words", situation);
            click("Next");
            menu(R.id.avl_done);
            click("Log");
            clickAndWaitForClose("logBtn");
            click("Guided Imagery");
        }
        menu(R.id.bt_previous_logs);
        assertEquals("Rain on the road", views(DUITextBoxView.class).get(0).getText().toString());
        click("prev_day_log");
        assertEquals("Lift at work", views(DUITextBoxView.class).get(0).getText().toString());
        pauseAndResume(); // each page is rebuilt, once
        assertEquals("Lift at work", views(DUITextBoxView.class).get(0).getText().toString());
        assertEquals(2, views(DUITextBoxView.class).size());
    }

    @Test
    public void theExampleMenuOpensTheActionsExample() {
        openFirstScreen();
        menu(R.id.bt_example);
        assertTrue(top() instanceof DisplayHtmlActivity);
        assertEquals("example_face_it.html", top().getIntent().getStringExtra("fileName"));
    }

    @Test
    public void valuesOutsideTheScreensLimitsAreRefused() {
        openFirstScreen();
        // The text box takes at most 2500 characters; the seek bar goes from 1 to 10.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 2600; i++) longText.append('a');
        DUITextBoxView box = views(DUITextBoxView.class).get(0);
        box.setText(longText);
        assertEquals(2500, box.getText().length());
        SeekBar bar = views(SeekBar.class).get(0);
        bar.setProgress(50);
        assertEquals(9, bar.getProgress());
        assertEquals("10", ((TextView) find("cur_val")).getText().toString());
    }

    @Test
    public void aPositiveStatementIsStoredAndShownWithTheNextOne() {
        startApp();
        click("trait_btn");
        click("Self-doubt (strong)");
        click("done");
        click("habit_btn");
        tap("Speak up once a day");
        click("info_btn");
        back();
        click("start_btn");
        click("Guided Imagery");
        click("Next");
        menu(R.id.avl_done);
        for (String statement : new String[] {"I speak clearly.", "People listen to me."}) {
            click("Add Positive Statement");
            assertTrue(screenText(), top() instanceof DUICustomCreateActivity);
            views(EditText.class).get(0).setText(statement);
            click("done_btn");
        }
        // Screen 3 again, its label reading the statements back, the newest first.
        assertTrue(screenText(), top() instanceof DUIActivity);
        assertTrue(screenText(), screenText().contains("People listen to me. I speak clearly."));
    }
}
