/*
 * Loads one image element from the life_image row that matches an element identity, and releases
 * its nested content on clean. fillData queries the row and lets the inherited loadFromCursor read
 * from the cursor positioned on it. It then builds a DUIImageContent carrying the image name, a
 * DUIDataConstraint whose argument map DUICommon.fillMap fills, and DUIImageProperties, and
 * attaches it to the element passed in. Failures are swallowed after the cursor is closed.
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
import dharma.dynamic_uix.content.DUIImageContent;
import dharma.dynamic_uix.content.DUIImageProperties;
import dharma.dynamic_uix.content.DUITextContent;
import dharma.dynamic_uix.event.DUIEvent;

import java.util.HashMap;

public class DUIImage extends DUIElement {

    /**
     * fillData assigns only imageContentInfo; textContentInfo and toggleEventInfo stay null unless
     * other code sets them.
     */
    public DUIImageContent imageContentInfo;
    public DUITextContent textContentInfo;
    public DUIEvent toggleEventInfo;

    /**
     * Runs the base clean first, then cleans and nulls each nested object that is present; the
     * null checks make a second call skip fields already cleared.
     */
    @Override
    public void clean() {
        super.clean();
        if (imageContentInfo != null) {
            imageContentInfo.clean();
            imageContentInfo = null;
        }
        if (textContentInfo != null) {
            textContentInfo.clean();
            textContentInfo = null;
        }
        if (toggleEventInfo != null) {
            toggleEventInfo.clean();
            toggleEventInfo = null;
        }
    }
    /**
     * Fills the element argument, which need not be this. The context must be an Activity, because
     * it is cast before fillMap.
     */
    public void fillData(DUIElementIdentity id,
                         DUIImage element,
                         @SuppressLint("UnknownNullness") Context context) {
        // The row is matched on trait, trait action, screen and info record ids only.
        // user_interaction_enables comes back as the constant 1 for every image row.
        String qry = " SELECT x, y, width, height, corner_radius, image_name_data_constraint_arguments_id, " +
                " image_name_data_constraint_id, image_name_data_named_function_id, image_name_data_constraint_type_id, " +
                " image_name_text, image_name_type_id, image_name_data_source_id,image_content_mode_id, " +
                " is_clips_to_bounds, background_color_id,1 AS user_interaction_enables, " +
                " max_width_factor, max_height_factor " +
                " FROM life_image WHERE trait_id = " + id.traitId + " AND trait_action_id = " +
                id.traitActionId + " AND trait_screen_id = " + id.screenId + " AND info_record_id = " + " " + id.elementInfoId;

        Cursor curSet = null;
        SQLiteDatabase db = null;
        try {
            db = DUIAppCommon.getDUIWritableDatabase(context);
            curSet = db.rawQuery(qry, null);
            // Only the first matching row is read. With no match, element is left as it was and
            // the cursor is still closed below.
            if (curSet != null && curSet.moveToFirst()) {
                loadFromCursor(id, element, curSet, context);

                DUIImageContent imageContentElement = new DUIImageContent();
                imageContentElement.fieldType = DUIFieldType.DUI_FIELD_TYPE_MAIN_IMAGE;
                imageContentElement.imageName = curSet.getString(curSet.getColumnIndex("image_name_text"));
                imageContentElement.textDataSourceId = curSet.getInt(curSet.getColumnIndex("image_name_data_source_id"));

                DUIDataConstraint iDataConstraint = new DUIDataConstraint();
                iDataConstraint.constantId = curSet.getInt(curSet.getColumnIndex("image_name_data_constraint_id"));
                iDataConstraint.constantTypeId = curSet.getInt(curSet.getColumnIndex("image_name_data_constraint_type_id"));
                iDataConstraint.namedFunctionId = curSet.getInt(curSet.getColumnIndex("image_name_data_named_function_id"));

                HashMap<String, Object> map = new HashMap<String, Object>();
                DUICommon dUICommon = new DUICommon();
                // fillMap fills map in place for the row's arguments id. With a context that is
                // not an Activity, the cast throws here, after loadFromCursor has already written
                // to element.
                dUICommon.fillMap(null, curSet.getInt(curSet.getColumnIndex("image_name_data_constraint_arguments_id")), map, (Activity) context);
                iDataConstraint.functionArguments = map;

                imageContentElement.imageNameDataConstraintInfo = iDataConstraint;

                DUIImageProperties propertiesInfo = new DUIImageProperties();
                propertiesInfo.imageContentModeId = curSet.getInt(curSet.getColumnIndex("image_content_mode_id"));
                propertiesInfo.imageNameTypeId = curSet.getInt(curSet.getColumnIndex("image_name_type_id"));
                propertiesInfo.isClipsToBounds = curSet.getInt(curSet.getColumnIndex("is_clips_to_bounds"));

                imageContentElement.imageProperties = propertiesInfo;

                element.imageContentInfo = imageContentElement;
            }
            if (curSet != null)
                DbOps.curClose(curSet);
        } catch (Exception ex) {
            if (curSet != null)
                DbOps.curClose(curSet);
        }
    }
}
