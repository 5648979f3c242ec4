/*
 * Reads and writes the app's SQLite tables through the writable database from DUIAppCommon,
 * building each statement by joining values into the SQL text. Element choices are saved as
 * record-flag rows with log_id 0; updateRecordFlagLogId then stamps all pending rows for a trait,
 * action, level and sub-level with the next log id, and getRecordFlagLogIdList and the info-id
 * queries read them back. Alternate initial results are switched by toggling status_flag, and
 * getInitialResultId falls back to them when the main table stores -1. fillMap and getMapValue
 * turn argument rows into a key-to-value map. Most methods swallow exceptions and return a default
 * value where there is one.
 */
package dharma.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dharma.dynamic_uix.element.DUIElementIdentity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no state; fillMap, getMapValue and getScreenId are instance methods, so those three need
 * an object, while the rest are static.
 */
public class DUICommon {

    /**
     * Removes every record-flag row matching all five keys. execSQL errors are ignored, but the
     * database lookup before the try is outside it, so its failures reach the caller.
     */
    public static void deleteRecordFlagLogId(int traitId, int traitActionId, int curlevelId, int subLevelId, int logId, Context context) {
        String sqlStr = "DELETE from life_user_record_flag "
                +" WHERE trait_id = "+traitId+" AND trait_action_id = "+traitActionId+" AND level_id = "+curlevelId
                +" AND sub_level_id = "+subLevelId+" AND log_id = "+logId;
        SQLiteDatabase exe = DUIAppCommon.getDUIWritableDatabase(context);
        try{
            exe.execSQL(sqlStr);
        }catch(Exception e)
        {
        }
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal, and turns null
     * into an empty string; for example it's becomes it''s.
     */
    public static String escapeQoutes(String str) {
        if (str == null) {
            return "";
        }

        String escaped = "";
        for (int j = 0; j < str.length(); j++) {
            if (str.charAt(j) == '\'') {
                escaped = escaped + "''";
            } else {
                escaped = escaped + str.charAt(j);
            }
        }

        return escaped;
    }

    /**
     * Returns the first result_id stored for the trait and action, or -1 when no row exists or the
     * query throws before a value is read.
     */
    public static int getInitialResultId(int traitId, int traitActionId, Context context, int levelNo)
    {
        int resultId = -1;
        String sqlStrSelect = "SELECT result_id FROM life_initial_results WHERE trait_id = "+traitId+" AND trait_action_id = "+traitActionId;
        SQLiteDatabase exe = null;
        Cursor cursor = null;
        try{
            exe = DUIAppCommon.getDUIWritableDatabase(context);
            cursor = exe.rawQuery(sqlStrSelect, null);
            if (cursor.moveToFirst()) {
                resultId = cursor.getInt(cursor.getColumnIndex("result_id"));

                // A stored -1 redirects to the active alternate row for levelNo; that lookup gives
                // 0 when no such row exists and -1 on error, so callers can receive 0 from here.
                if(resultId == -1)
                    resultId = getInitialResultIdForAlternateScreens(traitId, traitActionId, context, levelNo);
            }
            cursor.close();
        }catch(Exception e)
        {
            cursor.close();
        }

        return resultId;
    }

    /**
     * Collects the inactive (status_flag 0) alternate result ids for the trait and action. The
     * list is created only once a first row is read, so the result is null both when nothing
     * matches and on error, and is never empty.
     */
    private static ArrayList<Integer> getInitialResultIdForAlternateScreenIdList(int traitId, int traitActionId, Context context)
    {
        int resultId = 0;
        ArrayList<Integer> resultIdList = null;

        String sqlStrSelect = "SELECT result_id FROM life_alternate_initial_results  WHERE trait_id = "+traitId+" AND trait_action_id = "+traitActionId+" AND status_flag = 0";
        SQLiteDatabase exe = null;
        Cursor cursor = null;
        try{
            exe = DUIAppCommon.getDUIWritableDatabase(context);
            cursor = exe.rawQuery(sqlStrSelect, null);
            if (cursor != null && cursor.moveToFirst()) {
                resultIdList = new ArrayList <Integer>();
                do {
                    resultId = cursor.getInt(cursor.getColumnIndex("result_id"));
                    resultIdList.add(resultId);
                } while (cursor.moveToNext());

                cursor.close();
            }
        }catch(Exception e)
        {
            if(cursor != null)
                cursor.close();
            return null;
        }

        return resultIdList;
    }

    /**
     * Returns the first active (status_flag 1) alternate result id for the given level, 0 when
     * none matches, or -1 on error.
     */
    private static int getInitialResultIdForAlternateScreens(int traitId, int traitActionId, Context context, int levelNo)
    {
        int resultId = 0;
        String sqlStrSelect = "SELECT result_id FROM life_alternate_initial_results  WHERE trait_id = "+traitId+" AND trait_action_id = "+traitActionId+" AND status_flag = 1" +
                " AND level_no = "+levelNo;
        SQLiteDatabase exe = null;
        Cursor cursor = null;
        try{
            exe = DUIAppCommon.getDUIWritableDatabase(context);
            cursor = exe.rawQuery(sqlStrSelect, null);
            if (cursor != null && cursor.moveToFirst()) {
                resultId = cursor.getInt(cursor.getColumnIndex("result_id"));
                cursor.close();
            }
        }catch(Exception e)
        {
            if(cursor != null)
                cursor.close();
            return -1;
        }

        return resultId;
    }

    /**
     * Looks up group_id in life_group_button for the element's trait, action, screen and info id;
     * -1 when no row matches.
     */
    public static int getRecordFlagGroupId(DUIElementIdentity eIdentity,Activity activity)
    {
        SQLiteDatabase exe = null;
        Cursor cursor = null;
        int groupId = -1;

        String sqlStr = "SELECT group_id "
                +" FROM life_group_button WHERE trait_id = "+eIdentity.traitId+" AND trait_action_id = "+eIdentity.traitActionId +
                " AND trait_screen_id = "+eIdentity.screenId+" AND object_info_id = "+eIdentity.elementInfoId;
        try {
            exe = DUIAppCommon.getDUIWritableDatabase(activity.getApplicationContext());
            cursor = exe.rawQuery(sqlStr, null);
            if (cursor.moveToFirst())
            {
                groupId = cursor.getInt(cursor.getColumnIndex("group_id"));
            }
            cursor.close();
        }catch (Exception e)
        {
            cursor.close();
        }

        return groupId;
    }

    /**
     * Returns the info_rec_id saved for one group of the element's screen in the given log, taking
     * the first row if several match, or -1. Passing logId 0 reads the pending choice that has not
     * been stamped yet.
     */
    public static int getRecordFlagInfoId(DUIElementIdentity eIdentity, int groupId, int logId, Activity activity)
    {
        SQLiteDatabase exe = null;
        Cursor cursor = null;
        int recordInfoId = -1;

        String sqlStr = "SELECT info_rec_id FROM life_user_record_flag "
                +"WHERE trait_id = "+eIdentity.traitId+" AND trait_action_id = "+eIdentity.traitActionId+" " +
                "AND trait_screen_id = "+ eIdentity.screenId +" AND level_id = "+eIdentity.levelId+" " +
                "AND sub_level_id = "+eIdentity.subLevelId+" AND group_id = "+groupId+" AND log_id = "+logId;

        try {
            exe = DUIAppCommon.getDUIWritableDatabase(activity.getApplicationContext());
            cursor = exe.rawQuery(sqlStr, null);
            if (cursor.moveToFirst())
            {
                recordInfoId = cursor.getInt(cursor.getColumnIndex("info_rec_id"));
            }
            cursor.close();
        }catch (Exception e)
        {
            cursor.close();
        }

        return recordInfoId;
    }

    /**
     * Gathers info_rec_id from every group of the element's screen in one log. The list is empty,
     * not null, when nothing matches or the query fails, and its order is whatever SQLite returns.
     */
    public static ArrayList<Integer> getRecordFlagInfoIdList(DUIElementIdentity eIdentity, int logId, Context context)
    {
        SQLiteDatabase exe = null;
        Cursor cursor = null;
        ArrayList<Integer> recordInfoIdList = new ArrayList<>();

        String sqlStr = "SELECT info_rec_id FROM life_user_record_flag "
                +" WHERE trait_id = "+eIdentity.traitId+" AND trait_action_id = "+eIdentity.traitActionId+" " +
                "AND trait_screen_id = "+eIdentity.screenId+" AND level_id = "+eIdentity.levelId+" " +
                "AND sub_level_id = "+eIdentity.subLevelId+" AND log_id = "+logId;
        try {
            exe = DUIAppCommon.getDUIWritableDatabase(context);
            cursor = exe.rawQuery(sqlStr, null);
            if (cursor.moveToFirst())
            {
                do
                {
                    int infoId = cursor.getInt(cursor.getColumnIndex("info_rec_id"));
                    recordInfoIdList.add(infoId);
                }while(cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e)
        {
            cursor.close();
        }

        return recordInfoIdList;
    }

    /**
     * Computes the next log id as the largest stored log_id plus one, for example 8 when the
     * largest is 7; returns -1 on error.
     */
    private static int getRecordFlagLogId(Context context)
    {
        SQLiteDatabase exe = null;
        Cursor cursor = null;
        int newLogId = -1;

        // MAX without GROUP BY yields one row even on an empty table, so the else branch below is
        // reached only if the cursor is null or has no row.
        String sqlMaxLogIdStr = "SELECT MAX(log_id) log_id FROM life_user_record_flag";
        try
        {
            exe = DUIAppCommon.getDUIWritableDatabase(context);
            cursor = exe.rawQuery(sqlMaxLogIdStr, null);
            if (cursor != null && cursor.moveToFirst())
            {
                int currentLogId = cursor.getInt(cursor.getColumnIndex("log_id"));

                newLogId = currentLogId + 1;
                cursor.close();
            }
            else
                newLogId = 1;
        }catch(Exception e)
        {
            if(cursor!=null)
                cursor.close();
            return -1;
        }

        return newLogId;
    }

    /**
     * Lists each distinct stamped log for the trait, action, level and sub-level; log_id 0 marks
     * rows not yet stamped and is excluded.
     */
    public static ArrayList<Integer> getRecordFlagLogIdList(int traitId, int traitActionId, int levelId, int subLevelId, Context context)
    {
        SQLiteDatabase exe = null;
        Cursor cursor = null;
        ArrayList<Integer> logIdList = new ArrayList<>();

        String sqlStr = "SELECT DISTINCT log_id FROM life_user_record_flag WHERE log_id <> 0 AND trait_id = "+traitId+" AND trait_action_id = "+traitActionId +
                " AND level_id = "+levelId+" AND sub_level_id = "+subLevelId;

        try {
            exe = DUIAppCommon.getDUIWritableDatabase(context);
            cursor = exe.rawQuery(sqlStr, null);
            if (cursor.moveToFirst())
            {
                do 
                {
                    int logId = cursor.getInt(cursor.getColumnIndex("log_id"));
                    logIdList.add(logId);
                }while(cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e)
        {
            cursor.close();
        }

        return logIdList;
    }

    /**
     * Adds a pending choice with log_id 0 and the local time, using the caller's database. Values
     * are positional, so they must follow the table's column order; insert errors are ignored.
     */
    public static void insertRecordFlagInfoId(DUIElementIdentity eIdentity, int groupId, SQLiteDatabase exe)
    {
        String sqlStr  = "INSERT INTO life_user_record_flag VALUES ( "+eIdentity.traitId+", "+eIdentity.traitActionId +", "+eIdentity.screenId+", "+eIdentity.levelId+"," +
                " "+eIdentity.subLevelId+", "+groupId+", "+ eIdentity.elementInfoId +", DATETIME('now','localtime'), 0)";

        try {
            exe.execSQL(sqlStr);
        } catch (Exception e) {

        }
    }

    /**
     * Rotates the active alternate results: the ids that were inactive are read first; if any were
     * found, every active row is cleared, then the previously inactive ids are made active.
     */
    public static void updateInitialResultIdForAlternateScreens(int traitId, int traitActionId, Context context)
    {
        // Built here but run only after the inactive ids are read; clearing first would make the
        // inactive query also return the rows just cleared, so every row would end up active.
        String sqlStr = "UPDATE life_alternate_initial_results set status_flag = 0 " +
                " WHERE trait_id = "+ traitId +" AND trait_action_id = "+traitActionId+" AND status_flag = 1";
        SQLiteDatabase exe = DUIAppCommon.getDUIWritableDatabase(context);
        try {
            ArrayList<Integer> resultIdList = getInitialResultIdForAlternateScreenIdList(traitId, traitActionId, context);
            // With no inactive ids to switch to, the currently active rows are left as they are.
            if(resultIdList == null || resultIdList.isEmpty())
                return;
            exe.execSQL(sqlStr);
            updateInitialResultIdForAlternateScreens(resultIdList, context);
        } catch (Exception e)
        {

        }
    }

    /**
     * Sets status_flag 1 on the listed result ids, matching on result_id alone. The list must be
     * non-empty, since the closing parenthesis is added only with the last id; ids 4 and 9 give IN
     * (4,9).
     */
    private static void updateInitialResultIdForAlternateScreens(ArrayList<Integer> resultIdList, Context context)
    {
        String sqlStr = "UPDATE life_alternate_initial_results set status_flag = 1 WHERE result_id IN (";
        for(int i=0; i<resultIdList.size(); i++)
        {
            if(i == (resultIdList.size() - 1))
                sqlStr += resultIdList.get(i)+")";
            else
                sqlStr += resultIdList.get(i)+",";
        }

        SQLiteDatabase exe = DUIAppCommon.getDUIWritableDatabase(context);
        try {
            exe.execSQL(sqlStr);
        } catch (Exception e) {

        }
    }

    /**
     * Overwrites the chosen info id on the pending row of this group, so rows already stamped with
     * a log id keep their value; errors are ignored.
     */
    public static void updateRecordFlagInfoId(DUIElementIdentity eIdentity, int groupId, SQLiteDatabase exe)
    {
        String sqlStr = "UPDATE life_user_record_flag set info_rec_id = "+eIdentity.elementInfoId +"" +
                " WHERE trait_id = "+eIdentity.traitId +
                " AND trait_action_id = "+eIdentity.traitActionId +
                " AND trait_screen_id = "+eIdentity.screenId +
                " AND level_id = "+eIdentity.levelId +
                " AND sub_level_id = "+eIdentity.subLevelId +
                " AND group_id = "+groupId+" AND log_id = 0";
        try {

            exe.execSQL(sqlStr);
        } catch (Exception e)
        {
        }
    }

    /**
     * Commits pending rows: the new log id is read first, then every pending row for the trait,
     * action, level and sub-level receives it along with the current local time.
     */
    public static void updateRecordFlagLogId(int traitId, int traitActionId, int curlevelId, int subLevelId, Context context)
    {
        // A non-negative sub-level is first written onto all pending rows of the level, so the
        // sub_level_id filter below also matches rows saved under another sub-level.
        if(subLevelId > -1)
        {
            updateSubLevelIdForRecordFlag(traitId, traitActionId, curlevelId, subLevelId, context);
        }

        int recordFlagLogId = DUICommon.getRecordFlagLogId(context);

        String sqlStr = "UPDATE life_user_record_flag set log_id = "+ recordFlagLogId +", action_timestamp = DATETIME('now','localtime')" +
                "  WHERE trait_id = "+traitId+" " +
                "AND trait_action_id = "+traitActionId +" AND level_id = "+curlevelId+" " +
                "AND sub_level_id = "+subLevelId+" AND log_id = 0";

        SQLiteDatabase exe = DUIAppCommon.getDUIWritableDatabase(context);
        try {
            exe.execSQL(sqlStr);
        } catch (Exception e) {

        }
    }

    /**
     * Moves every pending row of the trait, action and level to subLevelId, whatever sub-level it
     * had before.
     */
    public static void updateSubLevelIdForRecordFlag(int traitId, int traitActionId, int curlevelId, int subLevelId, Context context)
    {
        String sqlStr = "UPDATE life_user_record_flag set sub_level_id = "+subLevelId+" " +
                "WHERE trait_id = "+traitId+" AND trait_action_id = "+traitActionId +" AND level_id = "+curlevelId +" " +
                "AND log_id = 0";
        SQLiteDatabase exe = DUIAppCommon.getDUIWritableDatabase(context);
        try {
            exe.execSQL(sqlStr);
        } catch (Exception e) {

        }
    }

    /**
     * Fills mapParams from the argument rows of argListId in argument_order_num order; a repeated
     * key overwrites the earlier value. Returns STATUS_ERR_UNKNOWN if the query gives no cursor
     * and STATUS_OK otherwise, and rethrows query errors after closing the cursor.
     */
    public ErrorCodes fillMap(DUIElementIdentity eIdentity, int argListId, HashMap<String, Object> mapParams, @SuppressLint("UnknownNullness") Activity activity)
    {
        SQLiteDatabase exe = null;
        Cursor cursor = null;
        int constantId = 0;
        int argumentDataType = 0;

        String sqlStr = "SELECT argument_key_name, argument_data_type, argument_value_id " +
                " FROM life_argument_values " +
                "WHERE argument_id =  " + argListId +
                " ORDER BY argument_order_num";

        try {
            exe = DUIAppCommon.getDUIWritableDatabase(activity.getApplicationContext());
            cursor = exe.rawQuery(sqlStr, null);
            if (cursor == null) {
                return ErrorCodes.STATUS_ERR_UNKNOWN;
            }
            if (cursor.moveToFirst()) {
                do {
                    String argumentKeyName = cursor.getString(cursor.getColumnIndex("argument_key_name"));
                    argumentDataType = cursor.getInt(cursor.getColumnIndex("argument_data_type"));
                    constantId = cursor.getInt(cursor.getColumnIndex("argument_value_id"));
                    // For value id 500 or the record_flag key, the key's own name is stored as its
                    // value instead of a looked-up constant.
                    if(constantId == 500 || argumentKeyName.equals("record_flag"))
                    {
                        mapParams.put(argumentKeyName, argumentKeyName);
                    }
                    else
                    {
                        Object ongl = getMapValue(constantId, argumentDataType, exe);
                        mapParams.put(argumentKeyName, ongl);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            cursor.close();
            throw e;
        }
        return ErrorCodes.STATUS_OK;
    }

    /**
     * Resolves a constant by type: DT_TEXT gives the first text by text_order_no as a String,
     * DT_NUMBER gives int_value as an Integer, and any other type gives null. If rawQuery returns
     * null, the ErrorCodes.STATUS_ERR_UNKNOWN constant itself is returned as the value, and
     * fillMap stores it like any other. The database belongs to the caller; only the cursor is
     * closed here.
     */
    public Object getMapValue(int constantId, int argumentDataType, SQLiteDatabase sqliteDB)
    {
        String strSql = "";
        Cursor curOngl  = null;
        Object ongl = null;

        switch (argumentDataType)
        {
            case DUIDataTypes.DT_TEXT:
                strSql = "SELECT text FROM life_constant_values_text  WHERE constant_id = " + constantId + "  ORDER BY text_order_no ";
                curOngl = sqliteDB.rawQuery(strSql, null);
                if (curOngl == null) {
                    return ErrorCodes.STATUS_ERR_UNKNOWN;
                }
                if (curOngl.moveToFirst()) {
                    ongl = curOngl.getString(curOngl.getColumnIndex("text"));
                }
                break;

            case DUIDataTypes.DT_NUMBER:
                strSql = "SELECT int_value FROM life_constant_values_integer  WHERE constant_id = " + constantId;
                curOngl = sqliteDB.rawQuery(strSql, null);
                if (curOngl == null) {
                    return ErrorCodes.STATUS_ERR_UNKNOWN;
                }
                if (curOngl.moveToFirst()) {
                    ongl = curOngl.getInt(curOngl.getColumnIndex("int_value"));
                }
                break;
        }

        if(curOngl!=null)
            curOngl.close();
        return ongl;
    }

    /**
     * Maps a result id to its screen_id in life_trait_action_based_screen_results, or -1 when none
     * is found.
     */
    public int getScreenId(int resultId, Context context)
    {
        SQLiteDatabase exe = null;
        Cursor cursor = null;
        int screenId = -1;
        String strSql = "SELECT screen_id " +
                " FROM life_trait_action_based_screen_results " +
                "WHERE result_id = " + resultId;
        try {
            exe = DUIAppCommon.getDUIWritableDatabase(context);
            cursor = exe.rawQuery(strSql, null);

            if (cursor.moveToFirst()) {
                screenId = cursor.getInt(cursor.getColumnIndex("screen_id"));
            }
            cursor.close();
        }catch(Exception e)
        {
            cursor.close();
        }

        return screenId;
    }
}
