/*
 * Tests backing up a user's data to a Drive server run by DriveServerStandIn and restoring it, by
 * driving the app's screens through the AppTestBase helpers. userBacksUp builds a user with a
 * trait, a log and a note, then uploads them from the restore tab. wipeInstall removes the
 * database, files and preferences, so the next startApp runs like a first launch. The restored
 * rows are then checked through rows.
 */
package com.dralera.dharmalife.science;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.dralera.database.LifeActionDone;
import com.dralera.database.LifeUser;
import com.dralera.database.LifeUserNotes;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.subscriptions.SubsSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

import dharma.common.SUICommon;
import standin.DriveServerStandIn;
import standin.GoogleSignInStandIn;

/**
 * Backup to Drive and restore from it, through the sign-in stand-in and the Drive stand-in
 * on this machine (the Drive client's root address setting points at it).
 */
public class BackupDriveTest extends AppTestBase {

    /**
     * Runs before each test, so the Drive client has a server to reach when a test signs in or
     * backs up.
     */
    @Before
    public void startDrive() throws Exception {
        DriveServerStandIn.start();
    }

    @After
    public void stopDrive() {
        DriveServerStandIn.stop();
    }

    /**
     * Reads only the first column of each result row, each value followed by ';'. Rows "2" and "3"
     * give "2;3;", and no rows give "". Try-with-resources closes the cursor even if the query
     * loop throws.
     */
    private String rows(String sql) {
        StringBuilder b = new StringBuilder();
        try (Cursor c = LifeLiteral.lifeReadableDB.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                b.append(c.getString(0)).append(';');
            }
        }
        return b.toString();
    }

    /** A user with a trait (installed 10 days ago), a log and a note, who backs up from the restore tab. */
    private void userBacksUp() throws Exception {
        // startApp runs once so the trait, log and note can be written, and again after sign-in
        // before the settings drawer is opened.
        startApp();
        LifeTimestamp installed = new LifeTimestamp();
        installed.add(Calendar.DATE, -10);
        SubsSharedPreferences.setInstallationDate(RuntimeEnvironment.getApplication(), installed.toString());
        addTrait(2);
        // Action 2801 is logged with value 15f, which the restore test later reads back as "2801
        // 15.0;".
        new LifeUser().addActionDone(new LifeActionDone(2801, -1, 15f, 2, new LifeTimestamp(), 0), 0);
        LifeUserNotes.addNote("Breathing helps before meetings");
        GoogleSignInStandIn.signIn(RuntimeEnvironment.getApplication());
        startApp();
        drawer("Settings");
        click("restoreTablayout");
        assertTrue(screenText(), top() instanceof RestoreActivity);
        click("backUpBtn");
        waitFor("backed up");
        assertTrue(screenText(), screenText().contains("Your data has been backed up to Google Drive."));
        // The upload must leave exactly two files on the server: the backup file, then the
        // metadata file.
        assertEquals(Arrays.asList(SUICommon.BACKUP_FILE_NAME, SUICommon.METADATA_FILE_NAME), DriveServerStandIn.fileNames());
        click("OK");
    }

    /** The app's data goes, as when it is uninstalled: database, files and settings. */
    private void wipeInstall() {
        Context context = RuntimeEnvironment.getApplication();
        // Both database handles are closed and set to null before their files are deleted.
        LifeLiteral.lifeReadableDB.close();
        LifeLiteral.lifeWritableDB.close();
        LifeLiteral.lifeReadableDB = null;
        LifeLiteral.lifeWritableDB = null;
        File data = new File(context.getApplicationInfo().dataDir);
        File prefs = new File(data, "shared_prefs");
        String[] names = prefs.list();
        // File.list returns null when the directory is absent, and the empty array then skips the
        // loop. Each preference name is its file name without ".xml", and commit writes the
        // cleared values synchronously.
        for (String name : names == null ? new String[0] : names) {
            context.getSharedPreferences(name.replace(".xml", ""), 0).edit().clear().commit();
        }
        for (File dir : new File[]{new File(LifeLiteral.DB_PATH), context.getFilesDir()}) {
            File[] files = dir.listFiles();
            // Only direct entries are removed, because File.delete fails on a directory that is
            // not empty.
            for (File f : files == null ? new File[0] : files) {
                f.delete();
            }
        }
        // Static fields outlive the wipe, so this flag is reset by hand.
        SUICommon.TRAIT_SELECTED = false;
    }

    @Test
    public void backupThenAFreshInstallRestoresTraitsLogsAndNotes() throws Exception {
        userBacksUp();
        // The install date is read before the wipe clears the preferences that hold it.
        String installDate = SUICommon.getDateString(SUICommon.getInstallationDate(top()));
        wipeInstall();

        // The sign-in is repeated because the wipe cleared it, and startApp then finds the backup
        // and restores it.
        GoogleSignInStandIn.signIn(RuntimeEnvironment.getApplication());
        startApp();
        waitFor("Your data has been restored.");
        assertTrue(screenText(), screenText().contains("Your data has been restored. You do not have any previous subscription."));
        click("positive_btn");
        assertTrue(screenText(), top() instanceof MainActivity);
        assertEquals("2;", rows("SELECT objective_id FROM user_objectives"));
        assertEquals("2801 15.0;", rows("SELECT action_id || ' ' || action_value FROM action_done"));
        assertEquals("Breathing helps before meetings;", rows("SELECT note FROM user_notes"));
        // The restored data's start is the install date again, and the trial runs from it.
        assertEquals(installDate, SUICommon.getDateString(SUICommon.getInstallationDate(top())));
        assertFalse(SubsSharedPreferences.getFirstRun(top()));
    }

    @Test
    public void restorationScreenShowsTheBackupAndBringsItBack() throws Exception {
        userBacksUp();
        // This note is newer than the backup, so the restore must drop it, as checked after the
        // loop.
        LifeUserNotes.addNote("A note after the backup");
        click("restorationBtn");
        assertTrue(screenText(), top() instanceof DataRestorationActivity);
        waitFor("Backup of the data");
        DataRestorationActivity screen = top();
        assertEquals(3, screen.traitPager.getAdapter().getCount());
        assertTrue(screenText(), screenText().contains("Often anxious"));
        click("restoreDataBtn");
        // The restore finishes in the background, so the loop settles up to 100 times until
        // RestoreActivity is on top. The assert after it shows the screen text if that never
        // happens.
        for (int i = 0; i < 100 && !(top() instanceof RestoreActivity); i++) {
            settle();
        }
        assertTrue(screenText(), top() instanceof RestoreActivity);
        assertEquals("Breathing helps before meetings;", rows("SELECT note FROM user_notes"));
    }

    @Test
    public void aFreshInstallWithNoBackupShowsThereIsNothingToRestore() throws Exception {
        // userBacksUp is not called here, so the server holds no backup files.
        GoogleSignInStandIn.signIn(RuntimeEnvironment.getApplication());
        startApp();
        waitFor("to restore");
        assertTrue(screenText(), screenText().contains("You do not have any previous subscription or data to restore."));
        click("positive_btn");
        assertTrue(screenText(), top() instanceof MainActivity);
        assertEquals("", rows("SELECT objective_id FROM user_objectives"));
    }
}
