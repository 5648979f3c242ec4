package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;

import org.junit.Test;

import java.io.File;
import java.util.Calendar;

public class StartTest extends AppTestBase {

    @Test
    public void freshInstallShowsTheAddTraitPageOnTheSeededDatabase() {
        startApp();
        String screen = screenText();
        assertNotNull(screen, find("trait_btn"));
        // Drawer entries show in the screen text with a "[drawer]" prefix.
        assertTrue(screen, screen.contains("[drawer] Schedule") && screen.contains("[drawer] Help"));
        // The asset database was installed where the Java side and the engine both open it.
        assertTrue(new File(LifeLiteral.DB_PATH + LifeLiteral.DB_NAME).exists());
        assertTrue(count("SELECT COUNT(*) FROM objectives") > 0);
        assertTrue(count("SELECT COUNT(*) FROM countries") > 0);
        // The engine wrote the install date and the version record into the same file.
        assertEquals(1, count("SELECT COUNT(*) FROM app_dates WHERE kind = 1"));
        assertEquals(1, count("SELECT COUNT(*) FROM app_versions"));
    }

    @Test
    public void weekDaysAreNumberedFromMonday() {
        LifeTimestamp t = new LifeTimestamp();
        // Calendar.MONDAY (2) maps to 0 and Calendar.SUNDAY (1) maps to 6.
        assertEquals(0, t.getWeekDay(Calendar.MONDAY));
        assertEquals(6, t.getWeekDay(Calendar.SUNDAY));
        // 0 is no Calendar weekday, so the answer is -1.
        assertEquals(-1, t.getWeekDay(0));
    }
}
