/*
 * Holds a font's size and type id, and resolves a font_type_id to an Android Typeface by reading
 * its system family code and its bold and italic flags from life_font_types.
 */
package dharma.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;

public class DUIFont{

    public int fontSize;
    public int fontTypeId;
    /**
     * Codes for font_sys_type_id values in life_font_types; each selects the family name passed to
     * Typeface.create.
     */
    private static final int FONT_ARIEL = 1;
    private static final int FONT_SYSTEM_FONT = 2;
    private static final int FONT_GEORGIA = 3;

    /**
     * Leaves fontTypeId and fontSize at 0.
     */
    public DUIFont()
    {

    }
    public DUIFont(int fontTypeId_, int fontSize_)
    {
        fontTypeId = fontTypeId_;
        fontSize = fontSize_;
    }

    //Text unit of this font; currently always 0
    public int getTextUnit()
    {
        return 0;
    }

    /**
     * Queries the font type's rows and builds a Typeface for each one; a later row overwrites the
     * result of an earlier one, so the last row decides. Returns null when no row matches or when
     * the system id is none of the three known codes. Query errors are rethrown after the cursor
     * is closed.
     */
    public static Typeface getTextFontType(int fontTypeId, Context context)
    {
        String fontName = "";
        int sysFontTypeId = 0;
        Cursor curSysFont = null;
        Typeface tFace = null;

        String strSql = " SELECT font_sys_type_id, is_italic, is_bold " +
                " FROM life_font_types " +
                " WHERE font_type_id = " + fontTypeId;
        SQLiteDatabase sqliteDB = null;
        int isBold;
        int isItalic;

        try {
            sqliteDB = DUIAppCommon.getDUIWritableDatabase(context);
            curSysFont = sqliteDB.rawQuery(strSql, null);
            if (curSysFont != null && curSysFont.moveToFirst()) {
                do {
                    sysFontTypeId = curSysFont.getInt(curSysFont.getColumnIndex("font_sys_type_id"));
                    isBold = curSysFont.getInt(curSysFont.getColumnIndex("is_bold"));
                    isItalic = curSysFont.getInt(curSysFont.getColumnIndex("is_italic"));
                    switch (sysFontTypeId) {
                        case FONT_SYSTEM_FONT:
                            fontName = "helvetica";
                            // Here and in the other cases, bold wins over italic: a row with both
                            // flags set gives a bold, non-italic face.
                            if (isBold == 1)
                                tFace = Typeface.create(fontName, Typeface.BOLD);
                            else if (isItalic == 1)
                                tFace = Typeface.create(fontName, Typeface.ITALIC);
                            else
                                tFace = Typeface.create(fontName, Typeface.NORMAL);
                            break;

                        case FONT_ARIEL:
                            fontName = "arial";
                            if (isBold == 1)
                                tFace = Typeface.create(fontName, Typeface.BOLD);
                            else if (isItalic == 1)
                                tFace = Typeface.create(fontName, Typeface.ITALIC);
                            else
                                tFace = Typeface.create(fontName, Typeface.NORMAL);
                            break;
                        case FONT_GEORGIA:
                            fontName = "georgia";
                            if (isBold == 1)
                                tFace = Typeface.create(fontName, Typeface.BOLD);
                            else if (isItalic == 1)
                                tFace = Typeface.create(fontName, Typeface.ITALIC);
                            else
                                tFace = Typeface.create(fontName, Typeface.NORMAL);
                            break;
                    }
                }while (curSysFont.moveToNext());

            }

            // The cursor is closed here on success and in the catch on failure.
            if (curSysFont!= null)
            {
                curSysFont.close();
            }

        } catch (Exception e)
        {
            if (curSysFont!= null)
            {
                curSysFont.close();
            }
            throw e;
        }

        return tFace;
    }
}
