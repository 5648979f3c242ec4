/*
 * Sets up an install of database version 3.3 and checks that startApp carries its user data into
 * the file at LifeLiteral.DB_PATH plus DB_NAME. oldInstall copies the bundled asset to
 * LifeSciDB_v3.3.db and adds a trait, two action logs and a note, then sets points to 0 and the
 * preferences recording version 3.3. It has to run before startApp so that the start finds the old
 * file. The test then checks the rows, the version preferences, the removed old file and the
 * written report.
 */
package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.subscriptions.SubsSharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UpgradeTest extends AppTestBase {

    /**
     * Returns the first column of the first row as an int, or -1 when the query yields no row.
     */
    private int count(SQLiteDatabase db, String sql) {
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /** An install that ran database version 3.3: its file holds a trait, two logs and a note. */
    private File oldInstall(Context context) throws Exception {
        // getDatabasePath points into the app's databases directory; mkdirs creates that directory
        // on a fresh device.
        File old = context.getDatabasePath("LifeSciDB_v3.3.db");
        old.getParentFile().mkdirs();
        // Copying the bundled database gives the old file the full schema and catalogue that the
        // inserts below rely on.
        try (InputStream in = context.getAssets().open("LifeSciDB.db"); OutputStream out = new FileOutputStream(old)) {
            in.transferTo(out);
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(old.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // Takes the lowest implemented trait and its lowest synonym and action ids, so the
            // inserted rows refer to catalogue rows that exist.
            int trait = count(db, "SELECT MIN(objective_id) FROM objectives WHERE is_implemented = 1");
            int synonym = count(db, "SELECT MIN(synonym_id) FROM objective_synonyms WHERE objective_id = " + trait);
            int action = count(db, "SELECT MIN(action_id) FROM trait_actions WHERE objective_id = " + trait);
            db.execSQL("INSERT INTO user_objectives (objective_id, synonym_id, position, initial_val, current_val, start_ts)"
                    + " VALUES (?, ?, 1, 40, 45, '2026-01-05 10:00')", new Object[] {trait, synonym});
            db.execSQL("INSERT INTO action_done (action_id, action_time_stamp, action_value) VALUES (?, '2026-01-06 09:00', 2)",
                    new Object[] {action});
            db.execSQL("INSERT INTO action_done (action_id, action_time_stamp, action_value) VALUES (?, '2026-01-07 09:00', 3)",
                    new Object[] {action});
            db.execSQL("INSERT INTO user_notes (ts, note) VALUES ('2026-01-07 20:00', 'kept through the upgrade')");
            // Sets the old points to 0, the value the later check expects to find after migration.
            db.execSQL("UPDATE app_points SET points = 0");
        }
        // commit writes synchronously, so the stored version is in place before startApp reads it.
        context.getSharedPreferences("life_preferences", Context.MODE_PRIVATE).edit()
                .putString("life_new_db_ver_no", "3.3").commit();
        // The app that ran recorded its version at each start.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("oldVersion", "1.0").commit();
        SubsSharedPreferences.setInstallationDate(context, new LifeTimestamp().toString());
        return old;
    }

    @Test
    public void anEarlierVersionsDataIsCarriedIntoTheNewDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File old = oldInstall(context);

        // Starting the app runs the migration from the old file.
        startApp();

        SQLiteDatabase db = LifeLiteral.lifeReadableDB;
        // The open database is the new file, not the old one.
        assertEquals(LifeLiteral.DB_PATH + LifeLiteral.DB_NAME, db.getPath());
        assertEquals(1, count(db, "SELECT COUNT(*) FROM user_objectives"));
        assertEquals(2, count(db, "SELECT COUNT(*) FROM action_done"));
        assertEquals(1, count(db, "SELECT COUNT(*) FROM user_notes WHERE note = 'kept through the upgrade'"));
        // The points read 0, as set in the old file.
        assertEquals(0, count(db, "SELECT points FROM app_points"));
        // The catalogue is the new one, the old file is gone and the new version is recorded.
        assertTrue(count(db, "SELECT COUNT(*) FROM objectives") > 0);
        assertFalse(old.exists());
        // The new version 3.4 is recorded, and 3.3 is kept under the old-version key.
        assertEquals("3.4", context.getSharedPreferences("life_preferences", Context.MODE_PRIVATE)
                .getString("life_new_db_ver_no", null));
        assertEquals("3.3", context.getSharedPreferences("life_preferences", Context.MODE_PRIVATE)
                .getString("life_old_db_ver_no", null));
        // The old database's report was written before the migration.
        String report = context.getSharedPreferences("UpgradeReportFileName", Context.MODE_PRIVATE)
                .getString("upgradeReportFileName", null);
        // The report's file name is stored in preferences, and that file in the files directory is
        // not empty.
        assertTrue(report, new File(context.getFilesDir(), report).length() > 0);
        // After the upgrade, flag 3 in user_flags holds the value 1.
        assertEquals(1, count(db, "SELECT value FROM user_flags WHERE flag_id = 3"));
    }
}
