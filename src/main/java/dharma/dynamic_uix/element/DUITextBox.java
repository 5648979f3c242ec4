/*
 * Loads one text box from the life_textbox row that matches an element identity, and frees its
 * text and placeholder contents on clean. fillData queries the row and lets the inherited
 * loadFromCursor read from the cursor on it. It then builds a main DUITextContent, with a
 * DUIDataConstraint filled by DUICommon.fillMap and with DUITextProperties, plus a placeholder
 * DUITextContent. Both are stored, with flag, on the element passed in. The selected columns match
 * the number box query; only the table name differs.
 */
package dharma.dynamic_uix.element;

import android.annotation.SuppressLint;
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

public class DUITextBox extends DUIElement {

    public DUITextContent textContentInfo;

    /**
     * Holds place_holder_text only; fillData gives it no data constraint or text properties.
     */
    @SuppressLint("UnknownNullness")
    public DUITextContent placeHolderTextContentInfo;

    /**
     * Raw flag column; it stays 0 until fillData reads a row.
     */
    public int flag;

    /**
     * The base clean runs first, then each text content that is present is cleaned and nulled, so
     * a repeated call skips fields already cleared.
     */
    @Override
    public void clean() {
        super.clean();
        if(textContentInfo != null)
        {
            textContentInfo.clean();
            textContentInfo = null;
        }
        if(placeHolderTextContentInfo!=null)
        {
            placeHolderTextContentInfo.clean();
            placeHolderTextContentInfo = null;
        }
    }

    /**
     * Fills the element argument. The context must be an Activity, since it is cast before
     * fillMap; otherwise the fill stops there after loadFromCursor has run.
     */
    public void fillData(DUIElementIdentity id,
                         DUITextBox element,
                         Context context) {
        // user_interaction_enables is read from the table. Rows are matched on trait, trait
        // action, screen and info record ids, so levelId and elementId play no part.
        String qry = " SELECT x, y, width, height, corner_radius, text_data_constraint_id, " +
                " text_data_constraint_type_id, text_data_named_function_id, text_data_constraint_arguments_id, " +
                " text, text_data_source_id, text_color_id, font_size,font_type_id, text_alignment_id, " +
                " text_line_break_mode_id, background_color_id, user_interaction_enables, place_holder_text, " +
                " max_width_factor, max_height_factor, flag " +
                " FROM life_textbox WHERE trait_id = " + id.traitId + " AND trait_action_id = " +
                id.traitActionId + " AND trait_screen_id = " + id.screenId + " AND info_record_id = " + " " + id.elementInfoId;

        Cursor curSet = null;
        SQLiteDatabase db = null;

        try
        {
            db = DUIAppCommon.getDUIWritableDatabase(context);
            curSet = db.rawQuery(qry, null);

            if (curSet != null) {
                // Only the first matching row is read. With none, element is unchanged and the
                // cursor is closed below.
                if (curSet.moveToFirst()) {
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

                    // The main text content is attached before the placeholder is built, so a
                    // failure below leaves element with text but no placeholder or flag.
                    element.textContentInfo = textContentElement;

                    DUITextContent phTextContentElement = new DUITextContent();
                    phTextContentElement.text = curSet.getString(curSet.getColumnIndex("place_holder_text"));
                    phTextContentElement.fieldType = DUIFieldType.DUI_FIELD_TYPE_PLACE_HOLDER;
                    phTextContentElement.setContentInfoType(1);

                    element.placeHolderTextContentInfo = phTextContentElement;

                    element.flag = curSet.getInt(curSet.getColumnIndex("flag"));
                }
                if (curSet != null) {
                    DbOps.curClose(curSet);
                }
            }
        }
        catch (Exception ex)
        {
            // Exceptions are swallowed after the cursor is closed, and the caller gets no signal
            // that the fill failed.
            if (curSet != null)
                DbOps.curClose(curSet);

        }
    }
}
