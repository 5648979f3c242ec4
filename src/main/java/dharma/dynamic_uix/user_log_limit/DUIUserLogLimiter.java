/*
 * Trims the stored logs for one action key (trait, trait action, level and sub level) down to
 * LIFE_MAX_NUMBER_OF_LOGS. deleteExtraLogs first counts rows with log_status 1 through
 * getUserLogCount. When there are too many, it walks those rows from highest user_constant_id to
 * lowest and, past the tenth, removes each log row and then its text values.
 * deleteExtraLogsForRecordFlagLog does the same kind of trim for record-flag logs through
 * DUICommon helpers. Database errors are caught and dropped, so a failed step leaves the remaining
 * rows in place.
 */
package dharma.dynamic_uix.user_log_limit;

import android.content.Context;
import android.database.Cursor;

import dharma.common.DUIAppCommon;
import dharma.common.DUICommon;

import java.util.ArrayList;

public class DUIUserLogLimiter
{
    /**
     * The cap used by both trim methods: rows beyond this count are deleted.
     */
    public static final int LIFE_MAX_NUMBER_OF_LOGS = 10;

    public static void deleteExtraLogs(int traitId, int traitActionId, int levelId, int subLevelId, Context appContext)
    {
        int maxNumberOfLogs = DUIUserLogLimiter.LIFE_MAX_NUMBER_OF_LOGS;

        // Only rows with log_status 1 are counted; a failed count returns -1, which is never above
        // the cap, so nothing is deleted then.
        int logCount = getUserLogCount(traitId, traitActionId, levelId, subLevelId, 1, appContext);

        if (logCount > maxNumberOfLogs)
        {
            String query;
            Cursor c = null;
            int logCountIndex;

            logCountIndex = 1;

            // Sorting by user_constant_id descending means the ten highest ids are read first and
            // kept, and the lower ids after them are removed.
            query = "SELECT user_constant_id FROM life_user_log_status WHERE trait_id = " + traitId
                    + " AND trait_action_id = " + traitActionId + " AND level_id = " + levelId
                    + " AND sub_level_id = " + subLevelId + " AND log_status = 1 ORDER BY user_constant_id DESC";

            try
            {
                c=DUIAppCommon.getDUIWritableDatabase(appContext).rawQuery(query, null);

                if(c!=null)
                {
                    if(c.moveToFirst())
                    {
                        do
                        {
                            // Post-increment numbers the rows from 1. For example, with 13 rows,
                            // rows 1 to 10 are kept and rows 11, 12 and 13 (the three lowest ids)
                            // are deleted.
                            int currentLogCount = logCountIndex++;
                            if (currentLogCount > maxNumberOfLogs)
                            {
                                int userConstantId = c.getInt(c.getColumnIndex("user_constant_id"));
                                // Removes the log_status row and then its
                                // life_user_constant_values_text rows for the same
                                // user_constant_id.
                                deleteUserLogStatus(traitId, traitActionId, levelId, subLevelId, userConstantId,appContext);
                            }
                        }while(c.moveToNext());
                    }
                    c.close();
                }
            }catch(Exception e)
            {
                // On an error the cursor is closed, and any rows already deleted in the loop stay
                // deleted.
                if(c!=null)
                    c.close();
            }
        }
    }

    public static void deleteExtraLogsForRecordFlagLog(int traitId, int traitActionId, int levelId, int subLevelId, Context appContext)
    {
        int maxNumberOfLogs = DUIUserLogLimiter.LIFE_MAX_NUMBER_OF_LOGS;

        ArrayList<Integer> recordFlagLogIdList = DUICommon.getRecordFlagLogIdList(traitId, traitActionId, levelId, subLevelId, appContext);
        // For example, 12 ids gives 2, so the entries at index 0 and 1 are deleted; 10 or fewer
        // ids gives zero or less, and the loop does not run. Which logs go depends on the order
        // getRecordFlagLogIdList returns.
        int exceedingLogCount = recordFlagLogIdList.size() - maxNumberOfLogs;

        for(int index=0; index<exceedingLogCount; index++)
        {
            int logId =  recordFlagLogIdList.get(index);
            DUICommon.deleteRecordFlagLogId(traitId, traitActionId, levelId, subLevelId, logId, appContext);
        }
    }

    /***************************************************************************************************************************
     * NAME             : deleteUserData(int userConstantId, Context appContext)
     * DESCRIPTION      : To delete the user data in the life_user_constant_values_text table
     * RETURNS          : nothing
     ***************************************************************************************************************************/
    private static void deleteUserData(int userConstantId, Context appContext)
    {
        String query;
        query = "DELETE FROM life_user_constant_values_text WHERE user_constant_id = " + userConstantId;

        try
        {
            DUIAppCommon.getDUIWritableDatabase(appContext).execSQL(query);
        } catch (Exception e)
        {
            // Errors are ignored, so the caller cannot tell whether the text values were removed.
            return;
        }
    }

    /***************************************************************************************************************************
     * NAME             : deleteUserLogStatus(int traitId, int traitActionId, int levelId, int subLevelId, int userConstantId, Context appContext)
     * DESCRIPTION      : To delete the log status entry in the life_user_log_status table and its user data
     * RETURNS          : nothing
     ***************************************************************************************************************************/
    private static void deleteUserLogStatus(int traitId, int traitActionId, int levelId, int subLevelId, int userConstantId, Context appContext)
    {
        String query;
        query = "DELETE FROM life_user_log_status WHERE trait_id = " + traitId + " AND trait_action_id = " + traitActionId
                + " AND level_id = " + levelId + " AND sub_level_id = " + subLevelId + " AND user_constant_id = " + userConstantId;

        try
        {
            DUIAppCommon.getDUIWritableDatabase(appContext).execSQL(query);
        } catch (Exception e)
        {
            // Do nothing.
        }

        // Runs even when the log row delete failed, because that failure is only caught.
        deleteUserData(userConstantId, appContext);
    }

    /***************************************************************************************************************************
     * NAME             : getUserLogCount(int traitId, int traitActionId, int levelId, int subLevelId, int statusFlag, Context appContext)
     * DESCRIPTION      : To check the number of logs of the action with the given log status
     * RETURNS          : count of logs with the given status, or -1 if it could not be read
     ***************************************************************************************************************************/
    public static int getUserLogCount(int traitId, int traitActionId, int levelId, int subLevelId, int statusFlag, Context appContext)
    {
        // Stays -1 when the query throws or returns no row.
        int logCount = -1;
        String query;
        Cursor c = null;

        query = "SELECT count(user_constant_id) AS count ";
        query += " FROM life_user_log_status WHERE trait_id = " + traitId;
        query += " AND trait_action_id = " + traitActionId;
        query += " AND level_id = " + levelId;
        query += " AND sub_level_id = " + subLevelId;
        query += " AND log_status = " + statusFlag;

        try
        {
            c=DUIAppCommon.getDUIWritableDatabase(appContext).rawQuery(query, null);

            if(c!=null)
            {
                if(c.moveToFirst())
                {
                    logCount = c.getInt(c.getColumnIndex("count"));
                    c.close();
                }
            }
        } catch (Exception e)
        {
            if(c!=null)
                c.close();
        }
        return logCount;
    }
}
