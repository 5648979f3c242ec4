/*
 * Static helpers that build and launch dynamic DUI screens and return the shared SQLite databases
 * held in LifeLiteral. Screen history travels as a comma-separated list of screen ids. Going back
 * drops the last id and rebuilds the screen before it, while a forward launch resolves a trait
 * result id into a screen, and both store the built screen in duiScreen_common. initDatabases sets
 * the LifeLiteral context and paths, runs the database updater, then fetches both databases.
 */
package dharma.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralera.database.common.DbOps;
import com.dralera.database.common.LifeLiteral;

import dharma.dynamic_uix.content.DUINamedFunctionHandler;
import dharma.dynamic_uix.event.DUIScreenResult;
import dharma.dynamic_uix.notification.DUIGeneralNotificationHandler;
import dharma.dynamic_uix.screen.DUIScreen;

import java.util.ArrayList;

public class DUIAppCommon{


    public static DUIGeneralNotificationHandler defaultNotificationHandler = DUIGeneralNotificationHandler.getDefaultNotificationHandler();
    /**
     * The last screen built by generatePreviousScreen or startDynamicScreen; null until one of
     * them runs.
     */
    public static DUIScreen duiScreen_common=null;

    public static void generatePreviousScreen(int traitId, int traitActionId, int levelId, int subLevelId, int screenType, String combinedScreen, @SuppressLint("UnknownNullness") Activity activity, int currentActivityMode, ArrayList<String>prevSubIdList) {
        // The id list is trimmed by one and the new last id is rebuilt: "4,7,9" fills screen 7 and
        // passes "4,7" as screenIdList. A single id or an empty string only finishes the activity.
        // split drops trailing empty entries, so "4,7," acts like "4,7".
        String[] screenArr = combinedScreen.split(",");
        if (screenArr.length != 1) {
            String duiScreenId = screenArr[screenArr.length - 2];
            // A non-integer entry throws NumberFormatException here, before any screen is built or
            // the activity is finished.
            int nDuiScreenId=Integer.parseInt(duiScreenId);
            DUIScreen duiScreen = new DUIScreen();
            duiScreen.fillData(traitId, traitActionId, nDuiScreenId, levelId, subLevelId, duiScreen, activity);
            duiScreen_common = duiScreen;
            StringBuilder finalCombinedScreen = new StringBuilder();
            for (int count = 0; count < screenArr.length - 1; count++) {
                if (count == 0) {
                    finalCombinedScreen.append(screenArr[count]);
                } else {
                    finalCombinedScreen.append(",").append(screenArr[count]);
                }
            }
            String finalCombinedScreenStr = finalCombinedScreen.toString();
            if (finalCombinedScreenStr == null) {
                return;
            }
            Intent intent = DUIScreen.getScreen(duiScreen, screenType, currentActivityMode, finalCombinedScreenStr, activity);
            intent.putExtra("levelId", levelId);
            intent.putExtra("subLevelId",subLevelId);
            intent.putExtra("screenIdList", finalCombinedScreenStr);
            intent.putExtra("prevSubIdList", prevSubIdList);
            activity.startActivity(intent);
        }
        // Runs in both branches, so the current activity closes whether or not a previous screen
        // was started.
        activity.finish();
    }


    /**
     * Constructs a DbOps only when the field is null, then returns the field as it stands, so null
     * can still come back.
     */
    public static SQLiteDatabase getDUIReadableDatabase(Context context) {
        if(LifeLiteral.lifeReadableDB == null)
        {
            new DbOps();
        }
        return LifeLiteral.lifeReadableDB;
    }

    public static SQLiteDatabase getDUIWritableDatabase(Context context) {
        if(LifeLiteral.lifeWritableDB == null)
        {
            new DbOps();
        }
        return LifeLiteral.lifeWritableDB;
    }

    /**
     * Sets flags on the screen from the life_button rows that match its trait, trait action and
     * screen ids. Any exception, including a missing text column, is caught and leaves the flags
     * as they were, and the cursor is closed only on the normal path.
     */
    public static void getScreenMenuItem(DUIScreen duiScreen,Context context){
        String getScreenMenuItemStr = " SELECT text FROM life_button WHERE trait_id = "+duiScreen.getScreenIdentityInfo().getTraitId()+ " AND trait_action_id = "+ duiScreen.getScreenIdentityInfo().getTraitActionId()+" AND trait_screen_id = "+duiScreen.getScreenIdentityInfo().getScreenId();
        try {
            Cursor getScreenMenuItemCursor = getDUIWritableDatabase(context).rawQuery(getScreenMenuItemStr, null);
            if (getScreenMenuItemCursor != null && getScreenMenuItemCursor.moveToFirst()) {
                do {
                    String text = getScreenMenuItemCursor.getString(getScreenMenuItemCursor.getColumnIndex("text"));
                    if (text.equalsIgnoreCase("Example")) {
                        duiScreen.hasExample = true;
                    }
                    if (text.equalsIgnoreCase("Example")) {
                        duiScreen.hasMenuTxt = true;
                    }
                } while (getScreenMenuItemCursor.moveToNext());
            }
            if (getScreenMenuItemCursor != null) getScreenMenuItemCursor.close();
        } catch(Exception e){
        }
    }
    public static void initDatabases(Context context) {
        LifeLiteral.CONTEXT = context;
        // The app's own data folders (on a device the same as the fixed /data/data paths).
        LifeLiteral.DB_PATH = context.getDatabasePath(LifeLiteral.DB_NAME).getParent() + "/";
        // Both paths end in a slash so that file names can be appended directly, and
        // SUICommon.FILE_PATH gets the same value.
        LifeLiteral.FILES_PATH = context.getFilesDir().getPath() + "/";
        SUICommon.FILE_PATH = LifeLiteral.FILES_PATH;
        new LifeDBUpdater().checkAndUpdateDB(context);
        getDUIReadableDatabase(context);
        getDUIWritableDatabase(context);
    }

    /**
     * Forward counterpart of generatePreviousScreen. DUINamedFunctionHandler fills a
     * DUIScreenResult with the trait, action and screen ids for traitResultId, and those ids build
     * the screen. The intent is returned, not started, and its levelId comes from the screen, not
     * the argument.
     */
    public static Intent startDynamicScreen(Activity activity,int traitResultId,int screenType,int currentActivityMode,int levelId,int subLevelId, String screenIdList,ArrayList<String>prevSubIdList) {

        DUIScreenResult zDuiScreenResult = new DUIScreenResult();
        DUINamedFunctionHandler.getResultDetailsForResultId(traitResultId, zDuiScreenResult,activity.getApplicationContext());
        DUIScreen duiScreen = new DUIScreen();
        duiScreen.fillData(zDuiScreenResult.traitId, zDuiScreenResult.traitActionId, zDuiScreenResult.screenId, levelId, subLevelId,duiScreen, activity);
        Intent intent = DUIScreen.getScreen(duiScreen, screenType, currentActivityMode, screenIdList, activity);
        intent.putExtra("levelId",duiScreen.getScreenIdentityInfo().getLevelId());
        intent.putExtra("prevSubIdList",prevSubIdList);
        duiScreen_common=duiScreen;
        return intent;
    }

}
