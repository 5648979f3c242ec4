/*
 * Loads one seek bar from the life_scale row that matches an element identity. The row supplies
 * its range endpoints with their labels and text styling, the initial value, the scale, the
 * round-off switch, and the bar and thumb colors. fillData passes the cursor on that row to the
 * inherited loadFromCursor for the element argument, but stores the value, range and color fields
 * on this instance. Those land on the same object only when element is this. clean releases the
 * two endpoint contents.
 */
package dharma.dynamic_uix.element;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralera.database.common.DbOps;

import dharma.common.DUIAppCommon;
import dharma.dynamic_uix.content.DUISeekBarContent;
import dharma.dynamic_uix.content.DUISeekBarProperties;
import dharma.dynamic_uix.content.DUITextProperties;

public class DUISeekBar extends DUIElement {

    /**
     * Lower and upper endpoints, each holding a value, a label text and that label's text
     * properties.
     */
    public DUISeekBarContent minContent,maxContent;

    /**
     * currentValue starts at 0 and fillData resets it to initial_value; initialValue also defaults
     * to 0 until a row is read.
     */
    public int initialValue,currentValue=0;

    public int scaleValue;

    /**
     * True only when is_roundoff_enabled is exactly 1; values such as 0 or 2 give false.
     */
    public boolean isRoundOffEnabled;

    /**
     * Bar and thumb colors; clean leaves this field and the numeric fields in place.
     */
    public DUISeekBarProperties seekBarProperties;

    @Override
    public void clean() {
        super.clean();
        if (minContent != null) {
            minContent.clean();
            minContent = null;
        }
        if (maxContent != null) {
            maxContent.clean();
            maxContent = null;
        }
    }

    public void fillData(DUIElementIdentity id,
                         DUISeekBar element,
                         Context context) {
        // No text or data constraint columns are selected, so no fillMap call or Activity cast is
        // needed. Rows match on trait, trait action, screen and info record ids.
        String qry =" SELECT x, y, width, height, corner_radius, background_color_id, user_interaction_enables, " +
                " min_text, min_value, min_text_color_id, min_font_size, min_font_type_id,"+
                " max_text, max_value, max_text_color_id, max_font_size, max_font_type_id, initial_value, scale,"+
                " is_roundoff_enabled, bar_color_id, thumb_color_id,"+
                " max_width_factor, max_height_factor"+
                " FROM life_scale WHERE trait_id = " + id.traitId + " AND trait_action_id = " +
                id.traitActionId + " AND trait_screen_id = " + id.screenId + " AND info_record_id = " + " " + id.elementInfoId;

        Cursor curSet = null;
        SQLiteDatabase db = null;
        try {
            db = DUIAppCommon.getDUIWritableDatabase(context);
            curSet = db.rawQuery(qry, null);
            if (curSet != null) {
                // Only the first row is read. With none, every field keeps its earlier value and
                // the cursor is closed below.
                if (curSet.moveToFirst()) {
                    loadFromCursor(id,element,curSet,context);

                    initialValue = curSet.getInt(curSet.getColumnIndex("initial_value"));
                    currentValue = initialValue;
                    scaleValue = curSet.getInt(curSet.getColumnIndex("scale"));
                    int roundOff = curSet.getInt(curSet.getColumnIndex("is_roundoff_enabled"));

                    isRoundOffEnabled = roundOff == 1;

                    minContent = new DUISeekBarContent();
                    minContent.value = curSet.getInt(curSet.getColumnIndex("min_value"));
                    minContent.text = curSet.getString(curSet.getColumnIndex("min_text"));

                    DUITextProperties minTextPropertiesInfo = new DUITextProperties();
                    minTextPropertiesInfo.textColor = curSet.getInt(curSet.getColumnIndex("min_text_color_id"));
                    minTextPropertiesInfo.textFontType = curSet.getInt(curSet.getColumnIndex("min_font_type_id"));
                    minTextPropertiesInfo.textFontSize = curSet.getInt(curSet.getColumnIndex("min_font_size"));
                    // life_scale has no alignment or line-break columns for the endpoint labels,
                    // so both are set to -1; the max label below does the same.
                    minTextPropertiesInfo.alignmentId = -1;
                    minTextPropertiesInfo.lineBreakeModeId = -1;

                    minContent.textProperties = minTextPropertiesInfo;

                    maxContent  = new DUISeekBarContent();
                    maxContent.value = curSet.getInt(curSet.getColumnIndex("max_value"));
                    maxContent.text = curSet.getString(curSet.getColumnIndex("max_text"));

                    DUITextProperties maxTextPropertiesInfo = new DUITextProperties();
                    maxTextPropertiesInfo.textColor = curSet.getInt(curSet.getColumnIndex("max_text_color_id"));
                    maxTextPropertiesInfo.textFontType = curSet.getInt(curSet.getColumnIndex("max_font_type_id"));
                    maxTextPropertiesInfo.textFontSize = curSet.getInt(curSet.getColumnIndex("max_font_size"));
                    maxTextPropertiesInfo.alignmentId = -1;
                    maxTextPropertiesInfo.lineBreakeModeId = -1;

                    maxContent.textProperties = maxTextPropertiesInfo;

                    DUISeekBarProperties propertiesInfo  = new DUISeekBarProperties();
                    propertiesInfo.seekBarColor = curSet.getInt(curSet.getColumnIndex("bar_color_id"));
                    propertiesInfo.thumbColor = curSet.getInt(curSet.getColumnIndex("thumb_color_id"));
                    // Assigned last, so an exception while reading any column above leaves the
                    // previous seekBarProperties in place.
                    seekBarProperties = propertiesInfo;

                }
                if (curSet != null) {
                    DbOps.curClose(curSet);
                }
            }
        }catch (Exception ex)
        {
            // Errors are swallowed after closing the cursor, leaving this and element partly
            // updated.
            if (curSet != null) {
                DbOps.curClose(curSet);
            }
        }
    }
}
