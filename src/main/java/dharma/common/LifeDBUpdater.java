/*
 * Upgrades the app's database file when the version saved in shared preferences differs from
 * LIFE_CURRENT_DB_VERSION. checkAndUpdateDB drives the run. compareDBVersions decides whether
 * anything is needed, and copyDataBase installs the bundled asset under the new versioned name.
 * getOldDBName rebuilds the previous file name from the stored version; when there is one, a
 * report is generated on the old file and updateDatabase moves its data into the new file.
 * updatePreferecesForNewDBVerNo then records the version and adjusts subscription dates before the
 * old file is deleted. The instance fields carry names and the stored version between these steps,
 * so the steps must run in this order.
 */
package dharma.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralera.database.LifeDbUpdate;
import com.dralera.database.LifeProfile;
import com.dralera.database.LifeUser;
import com.dralera.database.common.DbOps;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.report.FileAccess;
import com.dralera.dharmalife.science.subscriptions.SubsSharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class LifeDBUpdater
{
	/**
	 * The stored preference value is compared against this, and it also forms the new file name,
	 * e.g. "3.4" gives LifeSciDB_v3.4.db; changing it makes every installed copy look out of date
	 * on the next checkAndUpdateDB.
	 */
	public static final String LIFE_CURRENT_DB_VERSION = "3.4";
	public static final String LIFE_DB_PREFIX = "LifeSciDB_v";
	private static final String LIFE_PREFERENCE_FILE_NAME = "life_preferences";
	private static final String LIFE_PREFERENCE_CURRENT_DB_VER_KEY = "life_new_db_ver_no";
	private static final String LIFE_PREFERENCE_OLD_DB_VER_KEY = "life_old_db_ver_no";

	/**
	 * Per-run state filled by checkAndUpdateDB and getOldDBName and read by updateDatabase;
	 * oldDbName stays null on a fresh install, which is how the later steps tell an install from
	 * an upgrade.
	 */
	String oldDbName = null;
	String newDbName = null;
	String storedDbVersion = null;
	String dbJsonFilePath = null;
	/**
	 * Set only by createOldReportFile, so both stay null unless an old database exists.
	 */
	String upgradeReportFileName = null;
	String reportBaseName = null;

	/**
	 * Copies the asset LifeSciDB.db to LifeLiteral.DB_PATH plus dbName in 1024-byte chunks,
	 * creating the directory and file first; returns true only when every step finished, otherwise
	 * the IOException trace is printed and false returned.
	 */
	private boolean copyDataBase(Context context, String dbName) {
		boolean returnValue = false;
		try {
			InputStream myInput = context.getAssets().open("LifeSciDB.db");
			String outFileName = LifeLiteral.DB_PATH + dbName;
			File f = new File(LifeLiteral.DB_PATH);
			if (!f.exists())
				f.mkdirs();

			f = new File(outFileName);

			if (!f.exists())
				f.createNewFile();

			OutputStream myOutput = new FileOutputStream(outFileName);

			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
			myOutput.close();
			myInput.close();
			returnValue = true;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * The name is the date string plus an unpadded hour and minute, e.g. 9:05 gives a name ending
	 * _9_5.dat; it is kept in fields for generateReport and also saved in the
	 * UpgradeReportFileName preferences.
	 */
	private void createOldReportFile(Context context) {
		LifeTimestamp today = new LifeTimestamp();
		String date = SUICommon.getDateString(today);
		date += "_" + today.get(Calendar.HOUR_OF_DAY) + "_" + today.get(Calendar.MINUTE);

		upgradeReportFileName = SUICommon.OLD_REPORT_FILENAME + date + ".dat";
		reportBaseName = SUICommon.OLD_REPORT_FILENAME;

		SharedPreferences pref = context.getSharedPreferences("UpgradeReportFileName", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = pref.edit();
		prefEditor.putString("upgradeReportFileName", upgradeReportFileName);
		prefEditor.commit();
	}

	/**
	 * Returns true unless an exception is thrown; the result of File.delete is ignored, so a
	 * missing file also counts as success.
	 */
	private boolean deleteDataBase(String dbName, Context context) {
		boolean returnValue = false;
		try {
			String outFileName = LifeLiteral.DB_PATH + dbName;
			File f = new File(outFileName);
			f.delete();
			returnValue = true;
		} catch (Exception e) {
			returnValue = false;
		}

		return returnValue;
	}

	public static String getNewDBName() {
		return LIFE_DB_PREFIX + LIFE_CURRENT_DB_VERSION + ".db";
	}

	/**
	 * Needs oldDbName, newDbName and storedDbVersion already set; updateDbFromFile gets the
	 * scratch JSON file path, both full database paths and both versions, and the scratch file is
	 * removed afterwards. Always returns true.
	 */
	private boolean updateDatabase(Context context) {
		FileAccess.initializeFileInInternalStorage(context, "dbJsonFile.txt");
		dbJsonFilePath = context.getFilesDir() + java.io.File.separator + "dbJsonFile.txt";
		LifeDbUpdate.updateDbFromFile(dbJsonFilePath, LifeLiteral.DB_PATH + oldDbName,
				LifeLiteral.DB_PATH + newDbName, storedDbVersion, LIFE_CURRENT_DB_VERSION);
		context.deleteFile("dbJsonFile.txt");
		return true;
	}

	private boolean updatePreferecesForNewDBVerNo(String newDBVerNo, Context context) {
		boolean returnValue = false;
		if (null == newDBVerNo)
			return false;

		try {
			SharedPreferences preferences = context.getSharedPreferences(LIFE_PREFERENCE_FILE_NAME,
					Context.MODE_PRIVATE);

			String storedDBVerNo = null;
			if (null != preferences && preferences.contains(LIFE_PREFERENCE_CURRENT_DB_VER_KEY)) {
				storedDBVerNo = preferences.getString(LIFE_PREFERENCE_CURRENT_DB_VER_KEY, null);
			}

			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(LIFE_PREFERENCE_CURRENT_DB_VER_KEY, newDBVerNo);
			// When no version was recorded before, the old-version key gets the same value as the
			// current one; otherwise it keeps the value being replaced, e.g. 3.3 stays as old when
			// 3.4 is written.
			if (null == storedDBVerNo)
				editor.putString(LIFE_PREFERENCE_OLD_DB_VER_KEY, newDBVerNo);
			else
				editor.putString(LIFE_PREFERENCE_OLD_DB_VER_KEY, storedDBVerNo);
			editor.commit();
			returnValue = true;

			GregorianCalendar installDate = SUICommon.getInstallationDate(context);
			LifeTimestamp expDate = SUICommon.getExpiryDate(context);

			// Expiry becomes today plus 30 days when it is not after the install date or falls
			// before that point, e.g. an expiry 10 days away moves to 30 days away; both expiry
			// keys get the same value.
			LifeTimestamp todaysDate = new LifeTimestamp();
			todaysDate.add(Calendar.DATE, 30);

			if (installDate.compareTo(expDate) >= 0 || expDate.compareTo(todaysDate) < 0)
				expDate = todaysDate;

			SubsSharedPreferences.setSubscriptionExpiryDate(context, SUICommon.getDateString(expDate));
			SubsSharedPreferences.setSubscriptionExtendedExpiryDate(context, SUICommon.getDateString(expDate));
			returnValue = true;
		} catch (Exception e) {
			System.out.println(e);
		}
		// Populate the LifeTimeStamp for InstallDateString,LastReportDateString
		int size = 1;
		// These two inserts run even if the block above threw, storing the installation date with
		// index 1 and the current timestamp with index 2.
		String tempStr = SubsSharedPreferences.getInstallationDate(context);
		LifeProfile.insertInstallOrLastReportDate(tempStr, size);
		size = size + 1;
		tempStr = new LifeTimestamp().toString();
		LifeProfile.insertInstallOrLastReportDate(tempStr, size);
		return returnValue;
	}

	/**
	 * Returns at once when the stored version matches; all exceptions are caught and their stack
	 * trace printed, so a failed upgrade does not reach the caller.
	 */
	public void checkAndUpdateDB(Context context) {
        try {
            // True means the stored version already matches and nothing else runs; when no version
            // is stored, this call also records the installation date.
            boolean returnValue = compareDBVersions(context);
            LifeUser user = new LifeUser();

            //Path for storing report file for upgrading DB from old version
            String upgradeReportPath = context.getFilesDir().getPath();

            if (returnValue)
                return;
            newDbName = getNewDBName();
            // Clears any leftover file with the new name so the asset copy replaces it whole.
            deleteDataBase(newDbName, context);
            returnValue = copyDataBase(context, newDbName);
            if (returnValue) {
                // Must run before updateDatabase because it also fills storedDbVersion.
                oldDbName = getOldDBName(context);
                returnValue = true;
                int exitStatus = -1;
                SUICommon subscriptionUtility = new SUICommon();
                // We have new db, create report on old db
                if (null != oldDbName) {
                    // Sets upgradeReportFileName and reportBaseName, which generateReport reads,
                    // so it has to come first; exitStatus stays -1 when no report is made.
                    createOldReportFile(context);
                    exitStatus = SUICommon.generateReport(LifeLiteral.DB_PATH + oldDbName, upgradeReportPath,
                            upgradeReportFileName, reportBaseName, context,
                            "",// No tag for upgrade report
                            "",// No email address
                            false);
                }

                // No old db file name means no stored db version, so there is nothing to update
                if (null == oldDbName) {
                } else
                    returnValue = updateDatabase(context);
                if (returnValue) {
                    // The report flag is set only when generateReport returned 0, which cannot
                    // happen on a fresh install.
                    if (exitStatus == 0)
                        user.setOldDBReportFileFlag();

                    DbOps ops = new DbOps();

                    // Load the Default Mind Action List for All The tables into Data Base
                    if (null == oldDbName)
                    {
                        // Default actions are loaded only on a fresh install; an upgrade relies on
                        // updateDatabase instead.
                        user.loadMindActionsPriority();
                        user.loadHormoneActions();
                    }

                    returnValue = updatePreferecesForNewDBVerNo(LIFE_CURRENT_DB_VERSION, context);
                    // The old file is deleted only after the new version is saved, so a failed
                    // preference update leaves it in place.
                    if (returnValue && null != oldDbName)
                        deleteDataBase(oldDbName, context);
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
	}

	/**
	 * Returns true only when the stored current-version value equals LIFE_CURRENT_DB_VERSION, e.g.
	 * stored 3.3 or no value gives false; with no stored value the install date is set to now
	 * through LifeLiteral.CONTEXT, not the context argument.
	 */
	public boolean compareDBVersions(Context context) {
		String newDbVersion;
		newDbVersion = null;
		boolean returnValue = false;

		SharedPreferences shrdPreferences = context.getSharedPreferences(LIFE_PREFERENCE_FILE_NAME,
				Context.MODE_PRIVATE);
		if (null != shrdPreferences) {
			newDbVersion = shrdPreferences.getString(LIFE_PREFERENCE_CURRENT_DB_VER_KEY, null);
		}
		if (null == shrdPreferences || null == newDbVersion) {
			LifeTimestamp currTime = new LifeTimestamp();
			SubsSharedPreferences.setInstallationDate(LifeLiteral.CONTEXT, currTime.toString());
		}

		if (null != newDbVersion && LIFE_CURRENT_DB_VERSION.equals(newDbVersion))
			returnValue = true;

		return returnValue;
	}

	/**
	 * Builds prefix plus stored version plus .db, e.g. 3.3 gives LifeSciDB_v3.3.db, or null when
	 * no version is stored; as a side effect it saves the version in storedDbVersion for
	 * updateDatabase.
	 */
	public String getOldDBName(Context context) {
		String oldDBName = null;
		SharedPreferences shrdPreferences = context.getSharedPreferences(LIFE_PREFERENCE_FILE_NAME,
				Context.MODE_PRIVATE);
		if (null != shrdPreferences) {
			if (shrdPreferences.contains(LIFE_PREFERENCE_CURRENT_DB_VER_KEY))
				storedDbVersion = shrdPreferences.getString(LIFE_PREFERENCE_CURRENT_DB_VER_KEY, null);
		}
		if (null != storedDbVersion) {
			oldDBName = LIFE_DB_PREFIX + storedDbVersion + ".db";
		}
		return oldDBName;
	}

}
