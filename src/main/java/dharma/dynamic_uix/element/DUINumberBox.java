/*
 * Loads one number box from the life_number_textbox row that matches an element identity, and
 * frees its two text contents on clean. fillData queries the row and lets the inherited
 * loadFromCursor read from the cursor on it. It then builds the main DUITextContent, with a
 * DUIDataConstraint filled by DUICommon.fillMap and with DUITextProperties, plus a second
 * DUITextContent for the placeholder text. Both are stored, with flag, on the element passed in.
 * Errors are swallowed once the cursor is closed.
 */
package dharma.dynamic_uix.element;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralera.database.common.DbOps;

import dharma.common.DUIAppCommon;
import dharma.common.DUICommon;
import dharma.dynamic_uix.content.DUIDataConstraint;
import dharma.dynamic_uix.content.DUITextContent;
import dharma.dynamic_uix.content.DUITextProperties;

import java.util.HashMap;

public class DUINumberBox extends DUIElement {

    public DUITextContent textContentInfo;

    /**
     * Placeholder content. fillData sets only its text, field type and content info type, with no
     * data constraint or text properties.
     */
    public DUITextContent placeHolderTextContentInfo;

    /**
     * Raw flag column; it stays 0 until a row is read.
     */
    public int flag;

    /**
     * The base clean runs first, then each text content that is present is cleaned and nulled.
     */
    @Override
    public void clean() {
        super.clean();
        if (textContentInfo != null) {
            textContentInfo.clean();
            textContentInfo = null;
        }
        if (placeHolderTextContentInfo != null) {
            placeHolderTextContentInfo.clean();
            placeHolderTextContentInfo = null;
        }
    }

    /**
     * Fills the element argument. The context must be an Activity because it is cast for fillMap;
     * any other context throws there after loadFromCursor has already run.
     */
    public void fillData(DUIElementIdentity id,
                         DUINumberBox element,
                         Context context) {
        // Unlike the label query, user_interaction_enables is read from the table rather than
        // fixed at 1. place_holder_text feeds the placeholder content.
        String qry = " SELECT x, y, width, height, corner_radius, text_data_constraint_id, " +
                " text_data_constraint_type_id, text_data_named_function_id, text_data_constraint_arguments_id, " +
                " text, text_data_source_id, text_color_id, font_size,font_type_id, text_alignment_id, " +
                " text_line_break_mode_id, background_color_id, user_interaction_enables, place_holder_text, " +
                " max_width_factor, max_height_factor, flag " +
                " FROM life_number_textbox WHERE trait_id = " + id.traitId + " AND trait_action_id = " +
                id.traitActionId + " AND trait_screen_id = " + id.screenId + " AND info_record_id = " + " " + id.elementInfoId;

        Cursor curSet = null;
        SQLiteDatabase db = null;
        try {
            db = DUIAppCommon.getDUIWritableDatabase(context);
            curSet = db.rawQuery(qry, null);
            // Only the first matching row is used; with none, element is unchanged.
            if (curSet != null && curSet.moveToFirst()) {
                loadFromCursor(id, element, curSet, context);

                DUITextContent textContentElement = new DUITextContent();
                textContentElement.text = curSet.getString(curSet.getColumnIndex("text"));
                textContentElement.fieldType = DUIFieldType.DUI_FIELD_TYPE_TEXT;
                textContentElement.setContentInfoType(1);
                textContentElement.textDataSourceId = curSet.getInt(curSet.getColumnIndex("text_data_source_id"));

                DUIDataConstraint textDataConstraint = new DUIDataConstraint();
                textDataConstraint.constantId = curSet.getInt(curSet.getColumnIndex("text_data_constraint_id"));
                textDataConstraint.constantTypeId = curSet.getInt(curSet.getColumnIndex("text_data_constraint_type_id"));
                textDataConstraint.namedFunctionId = curSet.getInt(curSet.getColumnIndex("text_data_named_function_id"));

                HashMap<String, Object> map = new HashMap<String, Object>();
                DUICommon dUICommon = new DUICommon();
                // fillMap fills map in place from this row's text arguments id.
                dUICommon.fillMap(null, curSet.getInt(curSet.getColumnIndex("text_data_constraint_arguments_id")), map, (Activity) context);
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

                // The placeholder is built after the main text, so a failure above leaves
                // placeHolderTextContentInfo unset as well.
                DUITextContent phTextContentElement = new DUITextContent();
                phTextContentElement.text = curSet.getString(curSet.getColumnIndex("place_holder_text"));
                phTextContentElement.fieldType = DUIFieldType.DUI_FIELD_TYPE_PLACE_HOLDER;
                phTextContentElement.setContentInfoType(1);

                element.placeHolderTextContentInfo = phTextContentElement;

                element.flag = curSet.getInt(curSet.getColumnIndex("flag"));
            }
            if (curSet != null)
                DbOps.curClose(curSet);
        } catch (Exception ex) {
            // Any exception ends the fill silently after closing the cursor, so element may be
            // only partly filled.
            if (curSet != null)
                DbOps.curClose(curSet);
        }
    }
}
