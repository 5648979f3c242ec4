/*
 * Loads one text label from the life_label row that matches an element identity, and releases its
 * text content on clean. fillData opens the database with the activity's application context and
 * lets the inherited loadFromCursor read from the cursor on that row. It then builds a
 * DUITextContent holding the text, a DUIDataConstraint whose arguments DUICommon.fillMap supplies,
 * and DUITextProperties, and stores it and flag on the element passed in.
 */
package dharma.dynamic_uix.element;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralera.database.common.DbOps;

import dharma.common.DUIAppCommon;
import dharma.common.DUICommon;
import dharma.dynamic_uix.content.DUIDataConstraint;
import dharma.dynamic_uix.content.DUITextContent;
import dharma.dynamic_uix.content.DUITextProperties;

import java.util.HashMap;

public class DUILabel extends DUIElement {

    public DUITextContent textContentInfo;
    /**
     * Raw flag value of the row; it keeps its Java default of 0 until fillData reads a row.
     */
    public int flag;
    /**
     * Cleans and nulls textContentInfo after the base clean; flag is left as it is.
     */
    @Override
    public void clean() {
        super.clean();
        if (textContentInfo != null) {
            textContentInfo.clean();
            textContentInfo = null;
        }
    }

    /**
     * Takes an Activity, so fillMap gets it without a cast, while the database helper and
     * loadFromCursor receive its application context.
     */
    public void fillData(DUIElementIdentity id,
                         DUILabel element,
                         Activity activity) {
        // Matched on trait, trait action, screen and info record ids. user_interaction_enables is
        // selected as the constant 1, so every label reads 1 there.
        String qry = " SELECT x, y, width, height, corner_radius, text_data_constraint_id, " +
                " text_data_constraint_type_id, text_data_named_function_id, text_data_constraint_arguments_id, " +
                " text, text_data_source_id, text_color_id, font_size,font_type_id, text_alignment_id, " +
                " text_line_break_mode_id, background_color_id, 1 AS user_interaction_enables, " +
                " max_width_factor, max_height_factor, flag " +
                " FROM life_label WHERE trait_id = " + id.traitId + " AND trait_action_id = " +
                id.traitActionId + " AND trait_screen_id = " + id.screenId + " AND info_record_id = " + " " + id.elementInfoId;

        Cursor curSet = null;
        SQLiteDatabase db = null;
        try {
            db = DUIAppCommon.getDUIWritableDatabase(activity.getApplicationContext());
            curSet = db.rawQuery(qry, null);
            // Only the first row counts; with no match, element keeps its earlier values.
            if (curSet != null && curSet.moveToFirst()) {
                loadFromCursor(id, element, curSet, activity.getApplicationContext());

                DUITextContent textContentElement = new DUITextContent();
                textContentElement.text = curSet.getString(curSet.getColumnIndex("text"));
                textContentElement.textDataSourceId = curSet.getInt(curSet.getColumnIndex("text_data_source_id"));
                textContentElement.fieldType = DUIFieldType.DUI_FIELD_TYPE_TEXT;
                textContentElement.setContentInfoType(1);

                DUIDataConstraint textDataConstraint = new DUIDataConstraint();
                textDataConstraint.constantId = curSet.getInt(curSet.getColumnIndex("text_data_constraint_id"));
                textDataConstraint.constantTypeId = curSet.getInt(curSet.getColumnIndex("text_data_constraint_type_id"));
                textDataConstraint.namedFunctionId = curSet.getInt(curSet.getColumnIndex("text_data_named_function_id"));

                HashMap<String, Object> map = new HashMap<String, Object>();
                DUICommon dUICommon = new DUICommon();
                // fillMap fills map in place from this row's text arguments id.
                dUICommon.fillMap(null, curSet.getInt(curSet.getColumnIndex("text_data_constraint_arguments_id")), map, activity);
                textDataConstraint.functionArguments = map;

                textContentElement.textDataConstraintInfo = textDataConstraint;

                DUITextProperties propertiesInfo = new DUITextProperties();
                propertiesInfo.alignmentId = curSet.getInt(curSet.getColumnIndex("text_alignment_id"));
                propertiesInfo.lineBreakeModeId = curSet.getInt(curSet.getColumnIndex("text_line_break_mode_id"));
                propertiesInfo.textColor = curSet.getInt(curSet.getColumnIndex("text_color_id"));
                propertiesInfo.textFontSize = curSet.getInt(curSet.getColumnIndex("font_size"));
                propertiesInfo.textFontType = curSet.getInt(curSet.getColumnIndex("font_type_id"));

                textContentElement.textProperties = propertiesInfo;

                element.textContentInfo = textContentElement;
                // Read last, so an exception earlier in the block leaves flag unassigned, and
                // textContentInfo too if the exception comes before its assignment.
                element.flag = curSet.getInt(curSet.getColumnIndex("flag"));
            }
            if (curSet != null)
                DbOps.curClose(curSet);
        } catch (Exception ex) {
            if (curSet != null)
                DbOps.curClose(curSet);
        }
    }
}
