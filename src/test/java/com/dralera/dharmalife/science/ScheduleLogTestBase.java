package com.dralera.dharmalife.science;


import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dralera.database.common.LifeLiteral;

import java.util.ArrayList;
import java.util.List;

import dharma.common.AppTextView;

/**
 * What the schedule and log tests share: a user with one trait (Anxiety, id 2, whose habits include
 * "Slow breathing" 2801 and "Brisk walk" 2802, in minutes 0..60 by 5), and reading the hour rows.
 */
abstract class ScheduleLogTestBase extends AppTestBase {
    /**
     * The action ids of the two Anxiety habits, used to pick rows of schedule_events by action_id.
     */
    static final int BREATHING = 2801, WALK = 2802;

    /** Home, habit_btn, the habit's tile, its info page read: the selected habit's screen with its buttons on. */
    protected void openSelectedHabit(String habit) {
        click("habit_btn");
        View label = find(habit);
        if (label == null) {
            throw new AssertionError("no habit " + habit + "\n" + screenText());
        }
        ((View) label.getParent()).performClick();
        settle();
        // The info page is opened and left again so the selected habit's screen has its buttons
        // on, as the class comment describes.
        click("info_btn");
        back();
        if (!(top() instanceof SelectedHabitActivity)) {
            throw new AssertionError(screenText());
        }
    }

    /**
     * Reads the first column of the first row; with no row it gives -1, so a missing row fails an
     * equality check instead of throwing.
     */
    protected float value(String sql) {
        try (Cursor c = LifeLiteral.lifeReadableDB.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getFloat(0) : -1;
        }
    }

    /** Turns a picker as the user does (its change listener runs). */
    protected void pick(String pickerId, int index) {
        turn((NumberPicker) find(pickerId), index);
    }

    /** Taps the row of the showing habit list that names this habit (scrolled to, as the user would). */
    protected void tapListRow(String text) {
        ListView list = (ListView) find("action_list");
        // A null list skips the loop and ends in the AssertionError with the screen text. getView
        // with no recycled view builds every row, including rows scrolled off screen.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(((TextView) row.findViewById(R.id.action_name)).getText().toString())) {
                row.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + text + "\n" + screenText());
    }

    /** The row an hour list shows for an hour. */
    protected View row(ListView list, int hour) {
        // The adapter position is the hour, 0 to 23. Each call builds a fresh row view.
        return list.getAdapter().getView(hour, null, list);
    }

    /** The action tiles of a row (or of one day column of a week row). */
    protected List<AppTextView> tiles(View row) {
        List<AppTextView> found = new ArrayList<>();
        collect(row, found);
        return found;
    }

    /**
     * Depth-first in layout order, so get(0) is the first tile; an AppTextView's own children are
     * not searched.
     */
    private void collect(View v, List<AppTextView> found) {
        if (v instanceof AppTextView) {
            found.add((AppTextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    /** The texts of all tiles of an hour list, hour by hour. */
    protected String tileTexts(ListView list) {
        StringBuilder b = new StringBuilder();
        // One row per hour, giving lines like "9:Slow breathing\n".
        for (int hour = 0; hour < 24; hour++) {
            for (TextView t : tiles(row(list, hour))) {
                b.append(hour).append(':').append(t.getText()).append('\n');
            }
        }
        return b.toString();
    }

    /** Taps the first tile showing this text. */
    protected void tapTile(ListView list, String text) {
        for (int hour = 0; hour < 24; hour++) {
            for (TextView t : tiles(row(list, hour))) {
                // Matches on contains, so a tile with more text than the name still counts; the
                // earliest hour wins.
                if (t.getText().toString().contains(text)) {
                    t.performClick();
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("no tile " + text + "\n" + tileTexts(list));
    }
}
