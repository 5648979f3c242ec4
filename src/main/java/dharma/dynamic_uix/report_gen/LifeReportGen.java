/*
 * Builds a JSON report of every logged user run by appending text to one caller-supplied
 * StringBuilder. makeReportJsonForUserLog wraps getTraits, which walks the distinct trait, action,
 * level and sub level combinations and nests traits, actions, levels, dates, screens and elements,
 * each layer calling the next get*LogData method. Each screen is rebuilt from its definition with
 * DUIScreen.fillData, and each supported element type writes its own fields, with text box, number
 * box and seek bar values read back through DUIUserDataLogger. Each layer places commas with its
 * own counter and writes the brackets of the objects it opens, while the per-element helpers
 * append only fields inside braces their caller opens and closes.
 */
package dharma.dynamic_uix.report_gen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.util.Log;

import com.dralera.database.common.Common;
import com.dralera.database.common.DbOps;

import dharma.common.DUIAppCommon;
import dharma.common.DUICommon;
import dharma.dynamic_uix.content.DUINamedFunctionHandler;
import dharma.dynamic_uix.content.DUITextContent;
import dharma.dynamic_uix.element.DUIButton;
import dharma.dynamic_uix.element.DUIElement;
import dharma.dynamic_uix.element.DUIElementIdentity;
import dharma.dynamic_uix.element.DUILabel;
import dharma.dynamic_uix.element.DUINumberBox;
import dharma.dynamic_uix.element.DUISeekBar;
import dharma.dynamic_uix.element.DUITextBox;
import dharma.dynamic_uix.prelog.DUIUserLogScreen;
import dharma.dynamic_uix.prelog.PreviouseLog;
import dharma.dynamic_uix.prelog.UserLogDate;
import dharma.dynamic_uix.screen.DUIScreen;
import dharma.dynamic_uix.user_data_log.DUIUserDataLogger;
import dharma.dynamic_uix.user_log_limit.DUIUserLogLimiter;

import java.util.ArrayList;

public class LifeReportGen {
    /**
     * Writes groupId, is_recorded and text for a recorded button and stores the looked-up group id
     * on the button. is_recorded is 1 when the button's elementInfoId appears among the record
     * flag info ids for button.logId, otherwise 0.
     */
    public static void getButtonData(Activity activity, DUIButton button, UserLogDate userLogDate, StringBuilder strBldr) {
        button.groupId = DUICommon.getRecordFlagGroupId(button.elementIdentity, activity);
        strBldr.append("\"groupId\":" + button.groupId + ",");

        ArrayList<Integer> record_flag_info_ids = DUICommon.getRecordFlagInfoIdList(button.elementIdentity, button.logId, activity.getApplicationContext());
        int is_recorded = 0;
        for (int i = 0; i < record_flag_info_ids.size(); i++) {
            if (record_flag_info_ids.get(i).intValue() == button.elementIdentity.elementInfoId) {
                is_recorded = 1;
                break;
            }
        }
        strBldr.append("\"is_recorded\":" + is_recorded + ",");

        // The regex replacement turns each double quote into backslash-quote, so say "hi" becomes
        // say \"hi\"; no other character is escaped on this path.
        strBldr.append("\"text\":" + "\"" + button.textContentInfo.text.replaceAll("\"", "\\\\\"") + "\"");
    }

    /**
     * Writes one object per run with log_id, log_date and its screens array, separated by commas
     * after the first.
     */
    public static void getDatesLogData(Activity activity, int trait_id, int trait_action_id, int level_id, int sub_level_id, StringBuilder strBldr, ArrayList<UserLogDate> dates) {
        ArrayList<Integer> log_ids = DUICommon.getRecordFlagLogIdList(trait_id, trait_action_id, level_id, sub_level_id, activity);

        int udates_count = 0;
        for (UserLogDate ud : dates) {
            if (udates_count > 0) {
                strBldr.append(",");
            }
            strBldr.append("{");

            strBldr.append("\"log_id\":" + ud.logId);
            strBldr.append(",");
            strBldr.append("\"log_date\":" + "\"" + ud.logTimestamp + "\"");
            strBldr.append(",");
            strBldr.append("\"screens\":[");
            int log_id = -1;
            // Log ids are matched to runs by position only when both lists have the same length:
            // with 3 runs and 3 ids the second run gets log_ids.get(1), but with 3 runs and 2 ids
            // every run gets -1. This value reaches button.logId through DUIUserLogScreen and
            // DUIScreen.
            if (dates.size() == log_ids.size()) {
                log_id = log_ids.get(udates_count);
            }
            getScreensLogData(activity, ud, udates_count, strBldr, log_id);
            strBldr.append("]");

            strBldr.append("}");
            udates_count++;
        }
    }

    /**
     * Rebuilds the screen from its stored definition and writes one object per supported element.
     * Types without a case, and buttons without a record_flag argument, hit continue, which skips
     * both the closing brace and count++, so no empty object or extra comma appears.
     */
    public static void getElementsLogData(Activity activity, DUIUserLogScreen us, int udates_count, UserLogDate ud, StringBuilder strBldr) {
        DUIScreen screen = new DUIScreen();
        screen.logId = us.logId;
        screen.fillData(us.traitId,
                us.traitActionId,
                us.screenId,
                us.levelId,
                us.subLevelId,
                screen,
                activity);

        int count = 0;
        for (DUIElement element : screen.getObjectsList()) {
            // The casts in each case tie type 1 to DUILabel, 2 to DUITextBox, 4 to DUIButton, 7 to
            // DUINumberBox and 8 to DUISeekBar.
            switch (element.elementIdentity.elementTypeId) {
                case 1:
                    if (count > 0) {
                        strBldr.append(",");
                    }
                    strBldr.append("{");

                    strBldr.append("\"type\":" + element.elementIdentity.elementTypeId);
                    strBldr.append(",");

                    DUILabel lbl = (DUILabel) element;
                    // Labels with flag 16 take their text from getDynamicText_2 for this run's log
                    // id and are escaped with Common.escapeJSON; every other label goes through
                    // getLabelData.
                    if (lbl.flag == 16) {
                        String text = DUINamedFunctionHandler.getDynamicText_2(lbl.textContentInfo.textDataConstraintInfo.constantId, activity, ud.logId);
                        strBldr.append("\"text\":" + "\"" + Common.escapeJSON(text) + "\"");
                    } else {
                        getLabelData(activity, element, ud, udates_count, strBldr);
                    }
                    break;

                case 4:
                    DUIButton button = (DUIButton) element;
                    Object r_data = button.eventInfo.arguments.get("record_flag");
                    // A button is reported only when its record_flag argument holds the string
                    // record_flag; the separator and opening brace are written only after this
                    // check, so a skipped button leaves nothing behind.
                    if (r_data != null && r_data.toString().equals("record_flag")) {
                        if (count > 0) {
                            strBldr.append(",");
                        }
                        strBldr.append("{");

                        strBldr.append("\"type\":" + element.elementIdentity.elementTypeId);
                        strBldr.append(",");
                        // Copies the run's log id onto the button so getButtonData checks recorded
                        // flags for this run rather than for the button's own log.
                        button.logId = screen.logId;
                        getButtonData(activity, button, ud, strBldr);
                    } else
                        continue;
                    break;
                case 2:
                    if (count > 0) {
                        strBldr.append(",");
                    }
                    strBldr.append("{");

                    strBldr.append("\"type\":" + element.elementIdentity.elementTypeId);
                    strBldr.append(",");
                    strBldr.append("\"color_id\":" + ((DUITextBox) element).objectGeneralProperties.bgColor);
                    strBldr.append(",");
                    getTextBoxData(activity, element, ud, strBldr);
                    break;

                case 7:
                    if (count > 0) {
                        strBldr.append(",");
                    }
                    strBldr.append("{");
                    strBldr.append("\"type\":" + element.elementIdentity.elementTypeId);
                    strBldr.append(",");
                    getNumberBoxData(activity, element, ud, strBldr);
                    break;

                case 8:
                    if (count > 0) {
                        strBldr.append(",");
                    }
                    strBldr.append("{");

                    strBldr.append("\"type\":" + element.elementIdentity.elementTypeId);
                    strBldr.append(",");
                    getSeekBarData(activity, element, ud, udates_count, strBldr);
                    break;

                default:
                    continue;
            }
            strBldr.append("}");
            count++;
        }
    }

    /**
     * For a label backed by a text constant, picks one of the constant's numbered texts based on
     * the run's position among the level's runs; a label without a constant uses its static text,
     * or an empty string. The constant branch returns before appending anything when udates_count
     * is -1 or the maximum sub id cannot be read.
     */
    public static void getLabelData(@SuppressLint("UnknownNullness") Activity activity, DUIElement element, UserLogDate ud, int udates_count, StringBuilder strBldr) {
        String row = null;
        String query;
        String label_txt = "";
        Cursor c1 = null;
        Cursor c2 = null;
        DUILabel label = (DUILabel) element;
        DUITextContent textContentInfo = label.textContentInfo;
        int constant_id = textContentInfo.textDataConstraintInfo.constantId;
        if (constant_id != -1) {
            query = "SELECT MAX(constant_sub_id) pos FROM life_constant_values_text WHERE constant_id = " + constant_id;
            int maxConstantSubId = -1;
            if (udates_count == -1) {
                return;
            }
            try {
                c1 = DUIAppCommon.getDUIWritableDatabase(activity.getApplicationContext()).rawQuery(query, null);
                if (c1.moveToFirst()) {
                    maxConstantSubId = c1.getInt(c1.getColumnIndex("pos"));
                }
            } catch (Exception e) {
                maxConstantSubId = -1;
            } finally {
                DbOps.curClose(c1);
            }
            if (maxConstantSubId == -1) {
                return;
            }
            DUIElementIdentity elementIdentity = label.elementIdentity;
            int total_user_log_records_of_level = DUIUserLogLimiter.getUserLogCount(elementIdentity.traitId,
                    elementIdentity.traitActionId,
                    elementIdentity.levelId,
                    elementIdentity.subLevelId,
                    1,
                    activity.getApplicationContext());
            // The formula gives the most recent run the last used sub id and each earlier run one
            // less. With 4 runs, last used 7 and maximum 10, index 3 yields (8 - 1) % 10 = 7 and
            // index 0 yields (8 - 4) % 10 = 4.
            int lastUsedConstSubId = DUINamedFunctionHandler.getLastUsedConstSubId(constant_id, activity.getApplicationContext());
            int const_sub_id = (((lastUsedConstSubId + 1) - (total_user_log_records_of_level - udates_count)) % maxConstantSubId);
            // Wrap the sub id into the range 1..maxConstantSubId
            if (const_sub_id == 0) {
                const_sub_id = maxConstantSubId;
            } else if (const_sub_id < 0) {
                // Java's % keeps the sign of the dividend, so with a maximum of 5 a raw value of
                // -3 becomes 5 - 3 = 2; an exact multiple gives 0, which maps to the maximum
                // itself.
                const_sub_id = maxConstantSubId - Math.abs(const_sub_id);
            }
            query = "SELECT text FROM life_constant_values_text" +
                    " WHERE constant_id = " + constant_id +
                    " AND constant_sub_id = " + const_sub_id +
                    " ORDER BY text_order_no";
            try {
                c2 = DUIAppCommon.getDUIWritableDatabase(activity.getApplicationContext()).rawQuery(query, null);
                if (c2.moveToFirst()) {
                    row = c2.getString(c2.getColumnIndex("text"));
                }
            } catch (Exception e2) {
            } finally {
                DbOps.curClose(c2);
            }
            label_txt = row;
        } else {
            if (textContentInfo.text != null) {
                label_txt = textContentInfo.text;
            } else {
                label_txt = "";
            }
        }
        StringBuilder sb = strBldr;
        // Quotes in the label text are escaped the same way as button text.
        sb.append("\"text\":").append("\"").append(label_txt.replaceAll("\"", "\\\\\"")).append("\"");
    }

    /**
     * Reads the stored value for this run's number box through the same text box log lookup, keyed
     * by user constant, screen, element id and element type.
     */
    public static void getNumberBoxData(Activity activity, DUIElement element, UserLogDate userLogDate, StringBuilder strBldr) {
        DUIElement numbox = (DUINumberBox) element;
        StringBuilder value = new StringBuilder();
        DUIUserDataLogger.selectUserLogForTextBox(userLogDate.userConstantId, numbox.elementIdentity.screenId, numbox.elementIdentity.elementId, numbox.elementIdentity.elementTypeId, value, activity.getApplicationContext());
        strBldr.append("\"text\":" + "\"" + value.toString().replaceAll("\"", "\\\\\"") + "\"");
    }

    /**
     * Writes each screen of the run in order_id order as an object holding screen_id and its
     * elements array, passing the run's log id down through each DUIUserLogScreen.
     */
    public static void getScreensLogData(Activity activity, UserLogDate userLogDate, int udates_count, StringBuilder strBldr, int log_id) {
        int count = 0;
        ArrayList<DUIUserLogScreen> user_log_screens = PreviouseLog.getUserLogOrderIdsArray(activity.getApplicationContext(), userLogDate.userConstantId, log_id);
        for (DUIUserLogScreen us : user_log_screens) {
            if (count > 0) {
                strBldr.append(",");
            }
            strBldr.append("{");
            strBldr.append("\"screen_id\":" + us.screenId);
            strBldr.append(",");
            strBldr.append("\"elements\":[");
            getElementsLogData(activity, us, udates_count, userLogDate, strBldr);
            strBldr.append("]");
            strBldr.append("}");
            count++;
        }
    }

    /**
     * min and max come from the seek bar's definition and val from the run's logged value; all
     * three are written as JSON strings, and only val has its quotes escaped.
     */
    private static void getSeekBarData(Activity activity, DUIElement element, UserLogDate userLogDate, int udates_count, StringBuilder strBldr) {
        DUISeekBar seekbar = (DUISeekBar) element;
        StringBuilder value = new StringBuilder();
        DUIUserDataLogger.selectUserLogForTextBox(userLogDate.userConstantId, seekbar.elementIdentity.screenId, seekbar.elementIdentity.elementId, seekbar.elementIdentity.elementTypeId, value, activity.getApplicationContext());

        strBldr.append("\"min\":" + "\"" + seekbar.minContent.value + "\"");
        strBldr.append(",");
        strBldr.append("\"max\":" + "\"" + seekbar.maxContent.value + "\"");
        strBldr.append(",");
        strBldr.append("\"val\":" + "\"" + value.toString().replaceAll("\"", "\\\\\"") + "\"");
    }

    /**
     * Writes the logged text for this run's text box, looked up by user constant, screen, element
     * id and element type.
     */
    public static void getTextBoxData(Activity activity, DUIElement element, UserLogDate userLogDate, @SuppressLint("UnknownNullness") StringBuilder strBldr) {
        DUIElement txtBox = (DUITextBox)element;
        StringBuilder value = new StringBuilder();
        DUIUserDataLogger.selectUserLogForTextBox(userLogDate.userConstantId,
                txtBox.elementIdentity.screenId,
                txtBox.elementIdentity.elementId,
                txtBox.elementIdentity.elementTypeId,
                value,
                activity.getApplicationContext());
        strBldr.append("\"text\":" + "\"" + value.toString().replaceAll("\"", "\\\\\"") + "\"");
    }

    /**
     * Relies on the ORDER BY so rows with the same trait and action arrive together, letting group
     * changes be found by comparing against the previous ids. A level is written only when it has
     * at least one run with log_status = 1; if the query returns no rows, no traits key is
     * written.
     */
    private static void getTraits(Activity activity, StringBuilder strBldr) {
        Cursor cur = null;
        String query = "SELECT " + "distinct trait_id, trait_action_id, level_id, sub_level_id" +
                " FROM life_user_log_status" +
                " ORDER BY trait_id, trait_action_id, level_id, sub_level_id";
        try {
            cur = DUIAppCommon.getDUIWritableDatabase(activity.getApplicationContext()).rawQuery(query, null);
            if (cur.moveToFirst()) {
                strBldr.append("\"traits\":[");
                int previous_trait_id = -1;
                int previous_trait_action_id = -1;
                int trait_count = 0;
                int trait_action_count = 0;
                int level_count = 0;
                do {
                    int trait_id = cur.getInt(0);
                    int action_id = cur.getInt(1);
                    int level_id = cur.getInt(2);
                    int sub_level_id = cur.getInt(3);
                    // On a new trait, the first four appends close the previous trait's last
                    // levels array, its action object, its actions array and the trait object
                    // itself.
                    if (previous_trait_id != trait_id) {
                        if (trait_count > 0) {
                            strBldr.append("]");
                            strBldr.append("}");
                            strBldr.append("]");
                            strBldr.append("}");
                            strBldr.append(",");
                        }
                        trait_count++;
                        strBldr.append("{");
                        strBldr.append("\"trait_id\":" + trait_id);
                        strBldr.append(",");
                        strBldr.append("\"actions\":[");
                        previous_trait_id = trait_id;
                        trait_action_count = 0;
                    }
                    // On a new action, the previous action's levels array and object are closed
                    // first, and level_count restarts so the new action's first level gets no
                    // leading comma.
                    if (action_id != previous_trait_action_id) {
                        if (trait_action_count > 0) {
                            strBldr.append("]");
                            strBldr.append("}");
                            strBldr.append(",");
                        }
                        trait_action_count++;
                        strBldr.append("{");
                        strBldr.append("\"action_id\":" + action_id);
                        strBldr.append(",");
                        strBldr.append("\"levels\":[");
                        previous_trait_action_id = action_id;
                        level_count = 0;
                    }
                    ArrayList<UserLogDate> userDates = PreviouseLog.getLogDatesArray(activity.getApplicationContext(),
                            trait_id,
                            action_id,
                            level_id,
                            sub_level_id);
                    if (userDates.size() > 0) {
                        if (level_count > 0) {
                            strBldr.append(",");
                        }
                        level_count++;
                        strBldr.append("{");
                        strBldr.append("\"level_id\":" + level_id);
                        strBldr.append(",");
                        strBldr.append("\"dates\":[");
                        getDatesLogData(activity, trait_id, action_id, level_id, sub_level_id, strBldr, userDates);
                        strBldr.append("]");
                        strBldr.append("}");
                    }
                } while (cur.moveToNext());
                // After the last row, the still-open levels array, action object, actions array,
                // trait object and traits array are closed in that order.
                strBldr.append("]");
                strBldr.append("}");
                strBldr.append("]");
                strBldr.append("}");
                strBldr.append("]");
            }
            DbOps.curClose(cur);
        } catch (Exception e) {
            DbOps.curClose(cur);
        }
    }

    /**
     * Appends the whole report as one JSON object to whatever the builder already holds and writes
     * the full string to the debug log.
     */
    public static void makeReportJsonForUserLog(Activity activity, StringBuilder strBldr) {
        strBldr.append("{");
        getTraits(activity, strBldr);
        strBldr.append("}");
        Log.d("devlog  strBldr : ", strBldr.toString());
    }
}
