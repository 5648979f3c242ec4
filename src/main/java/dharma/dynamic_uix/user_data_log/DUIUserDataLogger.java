/*
 * Saves values a user entered on a dynamic screen into SQLite and restores them onto elements
 * later. A status row in life_user_log_status, keyed by trait, trait action, level and sub-level,
 * holds a user_constant_id. That id keys the element values in life_user_constant_values_text,
 * where each value is split into ordered text chunks. customFunctionLogScreenDetails finds or
 * creates the open (log_status 0) row, applies the caller's status, then rewrites each text box,
 * number box and seek bar value and records record-flag buttons. The customFunctionUseUserLogFor
 * methods resolve an id, either given by the caller or read from the open row, and copy the stored
 * text back; each SQL helper catches its own exceptions, so failures surface only as default
 * results.
 */
package dharma.dynamic_uix.user_data_log;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dharma.common.DUIAppCommon;
import dharma.common.DUICommon;
import dharma.dynamic_uix.element.DUIButton;
import dharma.dynamic_uix.element.DUIElement;
import dharma.dynamic_uix.element.DUIElementIdentity;
import dharma.dynamic_uix.element.DUINumberBox;
import dharma.dynamic_uix.element.DUISeekBar;
import dharma.dynamic_uix.element.DUITextBox;
import dharma.dynamic_uix.prelog.PreviouseLog;
import dharma.dynamic_uix.screen.DUIScreen;
import dharma.dynamic_uix.screen.DUIScreenIdentity;

import java.util.ArrayList;

public class DUIUserDataLogger {

    public static final int LIFE_MAX_TEXTBOX_ROW_COUNT = 5;

    /**
     * Longest chunk of text stored per row; insertUserTextBoxText splits longer values into
     * consecutive rows of this size and selectUserLogForTextBox joins them back.
     */
    public static final int LIFE_MAX_TEXTBOX_ROW_SIZE = 998;

    /**
     * Looks up the status row matching the trait, action, level, sub-level and log status,
     * appending its user_constant_id and log_timestamp to the caller's builders. Returns 1 when a
     * row is found, 0 when none matches and -1 if the query throws; with several matches only the
     * first row the cursor yields is used. The builders are appended to and never cleared, so
     * callers pass empty ones for each lookup.
     */
    private static int checkUserLogStatus(int traitId, int traitActionId, int levelId, int subLevelId, int logStatus, StringBuilder strUserConstantId, StringBuilder strLogTimestamp, Context context) {

        int intReturnStatus = 0;

        String strSqlQuery = "SELECT user_constant_id, log_timestamp "
                + "FROM life_user_log_status "
                + "WHERE trait_id = " + traitId
                + " AND trait_action_id = " + traitActionId
                + " AND level_id = " + levelId
                + " AND sub_level_id = " + subLevelId
                + " AND log_status = " + logStatus;

        try {
            SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(context);

            Cursor cursor = db.rawQuery(strSqlQuery, null);

            // The id is appended as decimal digits, e.g. 12 becomes "12", and callers parse it
            // back with Integer.parseInt.
            if (cursor.moveToFirst()) {
                strUserConstantId.append(cursor.getInt(cursor.getColumnIndex("user_constant_id")));
                strLogTimestamp.append(cursor.getString(cursor.getColumnIndex("log_timestamp")));
                intReturnStatus = 1;
            }

        } catch (Exception e) {
            // Callers decide whether an id was read from the builder's length rather than from
            // this status.
            intReturnStatus = -1;
        }

        return intReturnStatus;
    }

    /**
     * Saves the current state of a screen in two phases: it first makes sure an open status row
     * exists for the screen's key and reads its user_constant_id, then writes every qualifying
     * element value under that id. logStatus is applied to the status row; passing 0 leaves the
     * row open, so later saves reuse the same id.
     */
    public static void customFunctionLogScreenDetails(DUIScreen screen, int logStatus, Context context, int intScreenStateUserDataLogId){
        // Stays -1 when the screen has no identity info or no status row is read; the element loop
        // still runs with that value.
        int intUserConstantID = -1;
        // The last button found with the record_flag argument, used after the loop for the
        // placeholder entry.
        DUIElement recordFlagButton = null;
        // Set when any button carries the record_flag argument; with the next flag it decides
        // whether the placeholder entry is written.
        boolean booRecord_flag_cointag_Exist = false;
        // Set once a record_flag button reports isRecorded, which suppresses the placeholder step.
        boolean booRecord_flag_cointag_Recorded = false;
        // A null screen saves nothing; a screen without identity info skips the status row but
        // still has its element values saved.
        if (screen == null) return;
        DUIScreenIdentity screenIdentityInfo = screen.getScreenIdentityInfo();
        if (screenIdentityInfo != null) {
            StringBuilder strUserConstantId = new StringBuilder();
            StringBuilder strLogTimestamp = new StringBuilder();
            String strLogUserConstantIdTimestamp = "";
            int intSearchLogStatusReturn = -1;

            //Search if record for not done status exists in user log status.
            intSearchLogStatusReturn = checkUserLogStatus(screenIdentityInfo.getTraitId(), screenIdentityInfo.getTraitActionId(), screenIdentityInfo.getLevelId(), screenIdentityInfo.getSubLevelId(), 0, strUserConstantId, strLogTimestamp, context);

            // In the update branch this is the only read of the id; the insert branch reads it
            // again after creating the row.
            if (strUserConstantId.length() > 0) {
                intUserConstantID = Integer.parseInt(strUserConstantId.toString());
            }

            strLogUserConstantIdTimestamp = strLogTimestamp.toString();

            // Three outcomes: 1 means an open row exists and only its status is updated; 0 means
            // none exists, so one is inserted; -1 from a failed query skips both branches.
            if (intSearchLogStatusReturn == 1) {

                //Update
                updateUserLogStatus(screenIdentityInfo.getTraitId(), screenIdentityInfo.getTraitActionId(), screenIdentityInfo.getLevelId(), screenIdentityInfo.getSubLevelId(), logStatus, context);

            } else if (intSearchLogStatusReturn == 0) {

                //Insert.
                insertIntoUserLogStatus(screenIdentityInfo.getTraitId(), screenIdentityInfo.getTraitActionId(), screenIdentityInfo.getLevelId(), screenIdentityInfo.getSubLevelId(), 0,  context);


                strUserConstantId = new StringBuilder();
                strLogTimestamp = new StringBuilder();

                //Get the Id of user_constant of above insert, and also timestamp by searching.
                checkUserLogStatus(screenIdentityInfo.getTraitId(), screenIdentityInfo.getTraitActionId(), screenIdentityInfo.getLevelId(), screenIdentityInfo.getSubLevelId(), 0, strUserConstantId, strLogTimestamp, context);

                // This is the id getNextUserConstantId allocated for the row just inserted.
                if (strUserConstantId.length() > 0) {
                    intUserConstantID = Integer.parseInt(strUserConstantId.toString());
                }

                strLogUserConstantIdTimestamp = strLogTimestamp.toString();

                // The row is inserted with status 0 so the lookup above can find it and
                // updateUserLogStatus, which matches only status 0, can change it; the caller's
                // status is applied only when it is non-zero.
                if (logStatus != 0) {
                    updateUserLogStatus(screenIdentityInfo.getTraitId(), screenIdentityInfo.getTraitActionId(), screenIdentityInfo.getLevelId(), screenIdentityInfo.getSubLevelId(), logStatus, context);
                }
            }
            // Runs after either branch, including when the lookup failed and the id is still -1.
            PreviouseLog.updateUserLogOrder(context, intUserConstantID, screenIdentityInfo.getTraitId(), screenIdentityInfo.getTraitActionId(), screenIdentityInfo.getScreenId(), screenIdentityInfo.getLevelId(), screenIdentityInfo.getSubLevelId());

        }

        ArrayList<DUIElement> currentElementsList = screen.getObjectsList();

        if (currentElementsList != null){

            // Element type ids handled: 2 text box, 7 number box, 4 button, 8 seek bar; any other
            // type falls through the switch and is ignored.
            for (int cntlCurrentElementIndex = 0; cntlCurrentElementIndex < currentElementsList.size(); cntlCurrentElementIndex++) {

                DUIElement currentElement = currentElementsList.get(cntlCurrentElementIndex);
                // Skipped because the type id and every database key come from the identity.
                if(currentElement == null || currentElement.elementIdentity == null)
                    continue;

                DUIElementIdentity elementIdentity = currentElement.elementIdentity;
                // Each case casts without checking, so elementTypeId must agree with the element's
                // class.
                switch (elementIdentity.elementTypeId) {
                    case 2: // text box
                        DUITextBox textBox = (DUITextBox) currentElement;

                        if ((textBox == null) || (textBox.textContentInfo == null)) {
                            continue;
                        }
                        // Only content info type 1 is persisted; other content types are left out
                        // of the log.
                        if (textBox.textContentInfo.getContentInfoType() != 1) {
                            continue;
                        }

                        StringBuilder textValueTextBox = new StringBuilder();

                        // Status 1 means chunk rows already exist for this element under the id,
                        // so they are replaced; 0 means a plain insert is enough.
                        int returnStsTextBox = selectUserLogForTextBox(intUserConstantID, elementIdentity.screenId, elementIdentity.elementId, elementIdentity.elementTypeId, textValueTextBox, context);

                        if (returnStsTextBox == 1) { // Value present in DB
                            // Deleting first matters because restore concatenates every matching
                            // row in order; leftover chunks with the same order numbers would
                            // otherwise be joined with the new ones.
                            deleteUserTextBoxText(
                                    intUserConstantID,
                                    elementIdentity.screenId,
                                    elementIdentity.elementId,
                                    elementIdentity.elementTypeId,
                                    context);

                            // Constant sub id and value type are both 1; the sub id must stay 1
                            // because selectUserLogForTextBox reads only constant_sub_id 1.
                            insertUserTextBoxText(intUserConstantID,
                                    elementIdentity.screenId,
                                    elementIdentity.elementId,
                                    elementIdentity.elementTypeId,
                                    1,
                                    1,
                                    textBox.textContentInfo.text,
                                    context);

                        } else if (returnStsTextBox == 0) {
                            insertUserTextBoxText(intUserConstantID,
                                    elementIdentity.screenId,
                                    elementIdentity.elementId,
                                    elementIdentity.elementTypeId,
                                    1,
                                    1,
                                    textBox.textContentInfo.text,
                                    context);
                        }

                        break;

                    // Number boxes are stored exactly like text boxes, in the same table, keyed by
                    // their own element id and type id 7.
                    case 7: // number box
                        DUINumberBox numberBox = (DUINumberBox) currentElement;

                        if ((numberBox == null) || (numberBox.textContentInfo == null)) {
                            continue;
                        }
                        if (numberBox.textContentInfo.getContentInfoType() != 1) {
                            continue;
                        }

                        StringBuilder textValueNumbeBox = new StringBuilder();
                        int returnStsNumberBox = selectUserLogForTextBox(intUserConstantID, elementIdentity.screenId, elementIdentity.elementId, elementIdentity.elementTypeId, textValueNumbeBox, context);

                        if (returnStsNumberBox == 1) { // Value present in DB

                            deleteUserTextBoxText(
                                    intUserConstantID,
                                    elementIdentity.screenId,
                                    elementIdentity.elementId,
                                    elementIdentity.elementTypeId,
                                    context);

                            insertUserTextBoxText(intUserConstantID,
                                    elementIdentity.screenId,
                                    elementIdentity.elementId,
                                    elementIdentity.elementTypeId,
                                    1,
                                    1,
                                    numberBox.textContentInfo.text,
                                    context);

                        } else if (returnStsNumberBox == 0) {
                            insertUserTextBoxText(intUserConstantID,
                                    elementIdentity.screenId,
                                    elementIdentity.elementId,
                                    elementIdentity.elementTypeId,
                                    1,
                                    1,
                                    numberBox.textContentInfo.text,
                                    context);
                        }

                        break;

                    case 4: // button
                        DUIButton button = null;

                        button = (DUIButton) currentElement;
                        // eventInfo and its arguments map are read without null checks, so every
                        // type-4 element must carry them.
                        Object rcrdFlgObj = button.eventInfo.arguments.get("record_flag");

                        // A button counts only when its record_flag argument's string form equals
                        // "record_flag"; others are skipped without touching the flags.
                        if (rcrdFlgObj == null || !rcrdFlgObj.toString().equals("record_flag"))
                            continue;
                        booRecord_flag_cointag_Exist = true;
                        // When several buttons qualify, the last one in list order is kept for the
                        // placeholder step.
                        recordFlagButton = currentElement;

                        // A recorded button gets its record-flag info inserted when
                        // getRecordFlagInfoId reports -1, otherwise updated.
                        if (button.isRecorded) {
                            booRecord_flag_cointag_Recorded = true;
                            SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(context);
                            int intRecordFlagInfoId = -1;

                            // The context is cast to Activity here and in the placeholder step, so
                            // saving a screen with a record_flag button needs an Activity context.
                            intRecordFlagInfoId = DUICommon.getRecordFlagInfoId(elementIdentity, button.groupId, 0, (Activity) context);

                            if (intRecordFlagInfoId == -1) {
                                DUICommon.insertRecordFlagInfoId(elementIdentity, button.groupId, db);
                            } else {
                                DUICommon.updateRecordFlagInfoId(elementIdentity, button.groupId, db);
                            }
                        }
                        break;

                    case 8: // seek bar
                        DUISeekBar seekBar = (DUISeekBar) currentElement;

                        if (seekBar == null) {
                            continue;
                        }

                        // The value is stored as its decimal text, e.g. 42 becomes "42", which
                        // customFunctionUseUserLogForSeekBar parses back.
                        String seekBarValue = seekBar.currentValue + "";

                        if (seekBarValue == null) {
                            continue;
                        }

                        StringBuilder textValueSeekBar = new StringBuilder();
                        // Seek bars share the text table and the same replace-or-insert rule as
                        // text boxes, keyed by type id 8.
                        int returnStsSeekBar = selectUserLogForTextBox(intUserConstantID, elementIdentity.screenId, elementIdentity.elementId, elementIdentity.elementTypeId, textValueSeekBar, context);

                        if (returnStsSeekBar == 1) { // Value present in DB

                            deleteUserTextBoxText(
                                    intUserConstantID,
                                    elementIdentity.screenId,
                                    elementIdentity.elementId,
                                    elementIdentity.elementTypeId,
                                    context);

                            insertUserTextBoxText(intUserConstantID,
                                    elementIdentity.screenId,
                                    elementIdentity.elementId,
                                    elementIdentity.elementTypeId,
                                    1,
                                    1,
                                    seekBarValue,
                                    context);

                        } else if (returnStsSeekBar == 0) {
                            insertUserTextBoxText(intUserConstantID,
                                    elementIdentity.screenId,
                                    elementIdentity.elementId,
                                    elementIdentity.elementTypeId,
                                    1,
                                    1,
                                    seekBarValue,
                                    context);
                        }

                }

            }
            // A record-flag button exists but none was recorded: store a placeholder record flag entry.
            if (booRecord_flag_cointag_Exist == true && booRecord_flag_cointag_Recorded == false) {
                SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(context);

                DUIElementIdentity currentElementId = recordFlagButton.elementIdentity;
                DUIButton button = (DUIButton) recordFlagButton;
                int intRecordFlagInfoId = -1;
                // The real info id is kept so the -999 marker applies only to the insert call.
                int intDummy = currentElementId.elementInfoId;
                // A placeholder is inserted only when no entry exists yet; an existing entry is
                // left as it is.
                intRecordFlagInfoId = DUICommon.getRecordFlagInfoId(currentElementId, button.groupId, 0, (Activity) context);
                if (intRecordFlagInfoId == -1) {
                    currentElementId.elementInfoId = -999;
                    DUICommon.insertRecordFlagInfoId(currentElementId, button.groupId, db);
                }
                // Restored whether or not the insert ran, so the element keeps its real info id.
                currentElementId.elementInfoId = intDummy;
            }


        }
    }

    /**
     * Restores a number box's text from the log. In screen-state mode (2) logStatusDone is used
     * directly as the user_constant_id; in regular mode (1) the id of the open status row is
     * looked up; any other mode leaves the status at -1 and nothing is restored.
     */
    public static void customFunctionUseUserLogForNumberBox(DUIElement element, int intScreenStateUserDataLogId, int logStatusDone, Context context) {

        if (element == null)
            return;

        DUIElementIdentity currentElementIdentityInfo = element.elementIdentity;
        if (currentElementIdentityInfo == null)
            return;

        if (currentElementIdentityInfo.elementTypeId != 7) {
            return;
        }

        DUINumberBox currentElement = (DUINumberBox) element;

        if (currentElement == null)
            return;

        if (currentElement == null || currentElement.textContentInfo == null) {
            return;
        }
        // This filter reads fieldType while setNumberBoxText checks getContentInfoType(); both
        // must equal 1 for the text to change.
        if (currentElement.textContentInfo.fieldType != 1) {
            return;
        }

        StringBuilder strUserConstantId = new StringBuilder();
        StringBuilder strLogTimestamp = new StringBuilder();
        int intUserConstantId = -1;

        int intLogStatus = -1;

        // Screen-state mode skips the status lookup and treats the data as present under the
        // caller's id.
        if (intScreenStateUserDataLogId == DUIElementLogType.DUI_LIFE_OBJECT_LOG_TYPE_SCREEN_STATE) {
            intLogStatus = 1;
            intUserConstantId = logStatusDone;
        } else if (intScreenStateUserDataLogId == DUIElementLogType.DUI_LIFE_OBJECT_LOG_TYPE_REGULAR) {
            intLogStatus = 0;

            // The lookup's return becomes the status, so only 1 (open row found) leads to a
            // restore; 0 and -1 stop here.
            intLogStatus = checkUserLogStatus(currentElementIdentityInfo.traitId, currentElementIdentityInfo.traitActionId, currentElementIdentityInfo.levelId, currentElementIdentityInfo.subLevelId, intLogStatus, strUserConstantId, strLogTimestamp, context);

            if (strUserConstantId.length() > 0) {
                intUserConstantId = Integer.parseInt(strUserConstantId.toString());
            }
        }

        strLogTimestamp.toString();
        String strTextValue = "";


        if (intLogStatus == 1) { // fetch and display log value

            StringBuilder textValueNumberBox = new StringBuilder();

            // Chunks come back joined in text_order_no order, so a value longer than 998
            // characters is restored whole.
            int returnSts = selectUserLogForTextBox(intUserConstantId, currentElementIdentityInfo.screenId, currentElementIdentityInfo.elementId, currentElementIdentityInfo.elementTypeId, textValueNumberBox, context);

            strTextValue = textValueNumberBox.toString();

            if (returnSts == 1) { // Value present in DB
                setNumberBoxText(strTextValue, currentElement);
            }
        }

    }

    /**
     * Same flow as the number box restore, for type 8 seek bars; the stored text is parsed as an
     * int into currentValue, and no content-type filter applies.
     */
    public static void customFunctionUseUserLogForSeekBar(DUIElement element, int intScreenStateUserDataLogId, int logStatusDone, Context context) {

        if (element == null)
            return;

        DUIElementIdentity currentElementIdentityInfo = element.elementIdentity;
        if (currentElementIdentityInfo == null)
            return;

        if (currentElementIdentityInfo.elementTypeId != 8) {
            return;
        }

        DUISeekBar currentElement = (DUISeekBar) element;

        if (currentElement == null)
            return;

        StringBuilder strUserConstantId = new StringBuilder();
        StringBuilder strLogTimestamp = new StringBuilder();
        int intUserConstantId = -1;

        int intLogStatus = -1;

        if (intScreenStateUserDataLogId == DUIElementLogType.DUI_LIFE_OBJECT_LOG_TYPE_SCREEN_STATE) {
            intLogStatus = 1;
            intUserConstantId = logStatusDone;
        } else if (intScreenStateUserDataLogId == DUIElementLogType.DUI_LIFE_OBJECT_LOG_TYPE_REGULAR) {
            intLogStatus = 0;

            intLogStatus = checkUserLogStatus(currentElementIdentityInfo.traitId, currentElementIdentityInfo.traitActionId, currentElementIdentityInfo.levelId, currentElementIdentityInfo.subLevelId, intLogStatus, strUserConstantId, strLogTimestamp, context);

            if (strUserConstantId.length() > 0) {
                intUserConstantId = Integer.parseInt(strUserConstantId.toString());
            }
        }

        strLogTimestamp.toString();
        String strTextValue = "";


        if (intLogStatus == 1) { // fetch and display log value
            StringBuilder textValueSeekBar = new StringBuilder();

            int returnSts = selectUserLogForTextBox(intUserConstantId, currentElementIdentityInfo.screenId, currentElementIdentityInfo.elementId, currentElementIdentityInfo.elementTypeId, textValueSeekBar, context);

            strTextValue = textValueSeekBar.toString();

            if (returnSts == 1) { // Value present in DB
                // Text that is not a valid integer is ignored and the seek bar keeps its current
                // value.
                try {
                    currentElement.currentValue = Integer.parseInt(strTextValue);
                } catch (NumberFormatException e) {
                }
            }
        }

    }

    /**
     * Same flow as the number box restore, for type 2 text boxes, with the same fieldType and
     * content-type checks.
     */
    public static void customFunctionUseUserLogForTextBox(DUIElement element, int intScreenStateUserDataLogId, int logStatusDone, Context context) {

        if (element == null)
            return;

        DUIElementIdentity currentElementIdentityInfo = element.elementIdentity;
        if (currentElementIdentityInfo == null)
            return;

        if (currentElementIdentityInfo.elementTypeId != 2) {
            return;
        }

        DUITextBox currentElement = (DUITextBox) element;

        if (currentElement == null)
            return;

        if (currentElement == null || currentElement.textContentInfo == null) {
            return;
        }
        if (currentElement.textContentInfo.fieldType != 1) {
            return;
        }

        StringBuilder strUserConstantId = new StringBuilder();
        StringBuilder strLogTimestamp = new StringBuilder();
        int intUserConstantId = -1;

        int intLogStatus = -1;

        if (intScreenStateUserDataLogId == DUIElementLogType.DUI_LIFE_OBJECT_LOG_TYPE_SCREEN_STATE) {
            intLogStatus = 1;
            intUserConstantId = logStatusDone;
        } else if (intScreenStateUserDataLogId == DUIElementLogType.DUI_LIFE_OBJECT_LOG_TYPE_REGULAR) {
            intLogStatus = 0;

            intLogStatus = checkUserLogStatus(currentElementIdentityInfo.traitId, currentElementIdentityInfo.traitActionId, currentElementIdentityInfo.levelId, currentElementIdentityInfo.subLevelId, intLogStatus, strUserConstantId, strLogTimestamp, context);

            if (strUserConstantId.length() > 0) {
                intUserConstantId = Integer.parseInt(strUserConstantId.toString());
            }
        }

        strLogTimestamp.toString();
        String strTextValue = "";


        if (intLogStatus == 1) { // fetch and display log value

            StringBuilder textValueTextBox = new StringBuilder();

            int returnSts = selectUserLogForTextBox(intUserConstantId, currentElementIdentityInfo.screenId, currentElementIdentityInfo.elementId, currentElementIdentityInfo.elementTypeId, textValueTextBox, context);

            strTextValue = textValueTextBox.toString();

            // Only an existing stored value replaces the text box content; with no rows the
            // current text stays.
            if (returnSts == 1) { // Value present in DB
                setTextBoxText(strTextValue, currentElement);
            }
        }

    }

    /**
     * Removes every chunk row for one element under a user_constant_id, of any constant_sub_id;
     * errors are ignored.
     */
    private static void deleteUserTextBoxText(int intUserConstantId, int intScreenId, int intLifeObjectId, int intLifeObjectTypeId, Context context) {

        String strSqlQuery = "DELETE FROM life_user_constant_values_text "
                + "WHERE user_constant_id = " + intUserConstantId
                + " AND screen_id = " + intScreenId
                + " AND object_id = " + intLifeObjectId
                + " AND object_type_id = " + intLifeObjectTypeId;
        try {

            SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(context);
            db.execSQL(strSqlQuery);

        } catch (Exception e) {
        }
    }

    /**
     * Returns the text unchanged; insertUserTextBoxText passes every value through it before
     * splitting.
     */
    private static String formateStringForDB(String strInStr) {
        return strInStr;
    }

    /**
     * Returns action_time_stamp from the action_done row with the highest log_id, or null when the
     * table is empty or the query fails.
     */
    public static String getActionDoneTimestamp(Context context) {
        String timeStamp = null;
        try {
            SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(context);
            String sql = "SELECT action_time_stamp FROM action_done ORDER BY log_id DESC LIMIT 1";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                timeStamp = cursor.getString(cursor.getColumnIndex("action_time_stamp"));
            }
        } catch (Exception e) {
        }
        return timeStamp;
    }

    /**
     * Returns the highest log_id in action_done, or -1 when it is empty or the query fails;
     * updateUserLogStatus stores it next to the timestamp from getActionDoneTimestamp.
     */
    public static int getActionLogId(Context context) {
        int intLogId = -1;
        try {
            SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(context);
            String sql = "SELECT log_id FROM action_done ORDER BY log_id DESC LIMIT 1";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                intLogId = cursor.getInt(cursor.getColumnIndex("log_id"));
            }
        } catch (Exception e) {
        }
        return intLogId;
    }

    /**
     * Allocates a user_constant_id as one more than the largest in life_user_log_status, e.g. a
     * maximum of 7 yields 8. Only the regular category is supported; any other category, and a
     * failed query, give -1.
     */
    private static int getNextUserConstantId(int intLogCategory, Context context) {

        if (intLogCategory != DUIElementLogType.DUI_LIFE_OBJECT_LOG_TYPE_REGULAR)
            return -1;

        int intUserConstantId = -1;

        // The maximum is taken over the whole table, not per key, so each new row's id exceeds all
        // earlier ones.
        String sql = "SELECT MAX(user_constant_id) AS user_constant_id FROM life_user_log_status ";

        try {
            SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(context);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                intUserConstantId = cursor.getInt(cursor.getColumnIndex("user_constant_id"));
                intUserConstantId = intUserConstantId + 1;

            } else { // no records available
                intUserConstantId = 1; // start with user_constant as 1.
            }

        } catch (Exception e) {
            intUserConstantId = -1;
        }

        return intUserConstantId;
    }

    /**
     * Inserts a status row with positional VALUES, so their order must match the table's columns:
     * trait, action, level, sub-level, the current local time, status, a new user_constant_id and
     * -1. The id comes from a separate query run while the statement is built, before the insert
     * executes.
     */
    private static void insertIntoUserLogStatus(int intTraitId, int intTraitActionId, int intLevelId, int intSubLevelId, int intStatus, Context context) {

        String strUserTxnTimeStamp = "-1";
        String strSqlQuery = "INSERT INTO life_user_log_status VALUES ( "
                + intTraitId + ", "
                + intTraitActionId + ", "
                + intLevelId + ", "
                + intSubLevelId + ", "
                + "DATETIME('now','localtime')" + ", "
                + intStatus + ", "
                + getNextUserConstantId(DUIElementLogType.DUI_LIFE_OBJECT_LOG_TYPE_REGULAR, context) + ", "
                + strUserTxnTimeStamp
                + " )";

        try {
            SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(context);
            db.execSQL(strSqlQuery);

        } catch (Exception e) {
        }
    }

    /**
     * Writes one chunk row with bound parameters in positional order: user_constant_id, screen,
     * object, object type, sub id, value type, text order, text. A null text is stored as an empty
     * string.
     */
    private static void insertSingleTexBoxText(int intUserConstantId,
                                               int screenId,
                                               int intLifeObjectId,
                                               int intLifeObjectTypeId,
                                               int intConstantSubId,
                                               int intValueType,
                                               int intTextOrder,
                                               String strTextValue,
                                               Context context) {

        String sql = "INSERT INTO life_user_constant_values_text VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

        if (strTextValue == null) {
            strTextValue = "";
        }

        Object[] bindArgs = new Object[] {
                intUserConstantId,
                screenId,
                intLifeObjectId,
                intLifeObjectTypeId,
                intConstantSubId,
                intValueType,
                intTextOrder,
                strTextValue
        };

        try {
            SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(context);
            db.execSQL(sql, bindArgs);

        } catch (Exception e) {
        }
    }

    /**
     * Splits the value into chunks of LIFE_MAX_TEXTBOX_ROW_SIZE characters and writes each with a
     * 1-based text order. For example 2100 characters give 2100 / 998 = 2 full chunks plus a
     * remainder of 104, so three rows covering 0–998, 998–1996 and 1996–2100, ordered 1, 2, 3. An
     * empty value gives zero chunks and writes no row, so a later restore finds nothing and leaves
     * the element unchanged.
     */
    private static void insertUserTextBoxText(int intUserConstantId, int screenId, int intLifeObjectId, int intLifeObjectTypeId, int intConstantSubId, int intValueType, String strInTextValue, Context context) {

        if (strInTextValue == null) {
            strInTextValue = "";
        }

        strInTextValue = formateStringForDB(strInTextValue);

        int intStringLength = strInTextValue.length();
        String strToInsertStr = "";
        int intInsertIndex = 0;

        // Split the text into rows of at most LIFE_MAX_TEXTBOX_ROW_SIZE characters.
        int intNoOfLoops;
        // Ceiling division: a partial final chunk adds one more loop.
        intNoOfLoops = (intStringLength / LIFE_MAX_TEXTBOX_ROW_SIZE);
        if ((intStringLength % LIFE_MAX_TEXTBOX_ROW_SIZE) > 0) {
            intNoOfLoops = intNoOfLoops + 1;
        }

        for (int intLoopIndex = 0; intLoopIndex < intNoOfLoops; intLoopIndex++) {

            // Order numbers start at 1 and are what selectUserLogForTextBox sorts on.
            intInsertIndex += 1;
            int intStart = intLoopIndex * LIFE_MAX_TEXTBOX_ROW_SIZE;
            int intEnd = intStart + LIFE_MAX_TEXTBOX_ROW_SIZE;

            if (intEnd > intStringLength) {
                intEnd = intStringLength;
            }

            strToInsertStr = strInTextValue.substring(intStart, intEnd);
            insertSingleTexBoxText(intUserConstantId, screenId, intLifeObjectId, intLifeObjectTypeId, intConstantSubId, intValueType, intInsertIndex, strToInsertStr, context);
        }

    }

    /**
     * Rebuilds a saved value by appending every chunk row for the element under constant_sub_id 1
     * to the builder, in text_order_no order. Returns 0 when the query finds no rows, otherwise 1.
     * Used both to restore values and, in customFunctionLogScreenDetails, to choose between
     * replacing and inserting.
     */
    public static int selectUserLogForTextBox(int intUserConstantId, int screenId, int intLifeObjectId, int intLifeObjectTypeId, StringBuilder rtnTextBoxValue, Context context) {
        int rtnStatus = 1;

        // The sub id is fixed at 1, matching the value every insert in this class uses.
        String strSqlQuery = "SELECT text "
                + "FROM life_user_constant_values_text "
                + "WHERE user_constant_id = " + intUserConstantId
                + " AND constant_sub_id = 1"
                + " AND screen_id = " + screenId
                + " AND object_id = " + intLifeObjectId
                + " AND object_type_id = " + intLifeObjectTypeId
                + " ORDER BY text_order_no ";
        try {

            SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(context);

            Cursor cursor = db.rawQuery(strSqlQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    rtnTextBoxValue.append(cursor.getString(cursor.getColumnIndex("text")));
                } while (cursor.moveToNext());
            } else {
                rtnStatus = 0; // no rows available
            }

        } catch (Exception e) {

        }

        return rtnStatus;
    }

    /**
     * Applies restored text only to content type 1; null becomes an empty string.
     */
    private static void setNumberBoxText(String strText, DUINumberBox numberBox) {

        if ((numberBox == null) || (numberBox.textContentInfo == null)) {
            return;
        }
        if (numberBox.textContentInfo.getContentInfoType() != 1) {
            return;
        }

        if (strText == null) {
            strText = "";
        }

        numberBox.textContentInfo.text = strText;

    }

    private static void setTextBoxText(String strText, DUITextBox textBox) {

        if ((textBox == null) || (textBox.textContentInfo == null)) {
            return;
        }
        if (textBox.textContentInfo.getContentInfoType() != 1) {
            return;
        }

        if (strText == null) {
            strText = "";
        }

        textBox.textContentInfo.text = strText;

    }

    /**
     * Moves the open (log_status 0) row for the key to the given status and stamps it with the
     * latest action_done timestamp and log_id. Because only status-0 rows match, once a row is set
     * non-zero a later call for that key updates nothing, and the next screen save inserts a fresh
     * row with a new id.
     */
    public static void updateUserLogStatus(int intTraitId, int intTraitActionId,
                                           int intLevelId, int intSubLevelId, int intStatus, Context context) {
        // When action_done is empty this is null, and String.valueOf turns it into the text "null"
        // for the binding.
        String strActionTimeStamp = getActionDoneTimestamp(context);

        String strSqlQuery = "UPDATE life_user_log_status SET log_timestamp = ?, "
                + "log_status = " + intStatus + ", "
                + "log_id = " + getActionLogId(context)

                + " WHERE trait_id = " + intTraitId
                + " AND trait_action_id = " + intTraitActionId
                + " AND level_id = " + intLevelId
                + " AND sub_level_id = " + intSubLevelId
                + " AND log_status = 0";
        try {
            SQLiteDatabase db = DUIAppCommon.getDUIWritableDatabase(context);
            db.execSQL(strSqlQuery, new Object[] { String.valueOf(strActionTimeStamp) });
        } catch (Exception e) {
        }
    }
}
