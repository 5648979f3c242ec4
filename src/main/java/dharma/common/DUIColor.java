/*
 * Turns a life_colors color id into an Android ARGB int. getLifeColor reads the row for the id and
 * either maps its predefined color number to a fixed color or builds one from the stored red,
 * green and blue values and an alpha percentage. It returns 0 when no row matches or a read fails.
 * Instances only hold a database color id.
 */
package dharma.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;

public class DUIColor {

    /**
     * Id 15 goes through the same switch as the predefined ids and maps to a fixed opaque color.
     */
    private static final int LIFE_COLOR_APPCOLOR = 15; //Life specific color

    // Pre defined colors
    private static final int LIFE_COLOR_BLACK = 1;
    public static final int LIFE_COLOR_WHITE  = 2;
    private static final int LIFE_COLOR_RED   = 3;
    private static final int LIFE_COLOR_GREEN = 4;
    private static final int LIFE_COLOR_YELLOW  = 5;
    private static final int LIFE_COLOR_BLUE    = 6;
    private static final int LIFE_COLOR_MAGENTA = 7;
    private static final int LIFE_COLOR_CYAN    = 8;
    private static final int LIFE_COLOR_LIGHT_GRAY = 9;
    private static final int LIFE_COLOR_DARK_GRAY  = 10;
    private static final int LIFE_COLOR_GRAY   = 11;
    private static final int LIFE_COLOR_ORANGE = 12;
    private static final int LIFE_COLOR_PURPLE = 13;
    private static final int LIFE_COLOR_CLEAR  = 14;


    /**
     * Static, so no DUIColor instance is needed; the context is used only to get the writable
     * database.
     */
    public static int getLifeColor(int color_id,Context context) {
        int act_color = 0;
        // The id is concatenated into the SQL. Each row overwrites act_color, so if several rows
        // share the id, the last one wins.
        String getLifeColorQuery = "SELECT pre_defined_color_id, is_custom_color, red, green, blue, alpha  FROM life_colors WHERE color_id = " + color_id;
        Cursor getLifeColorCursor=null;
        try
        {
            getLifeColorCursor = DUIAppCommon.getDUIWritableDatabase(context).rawQuery(getLifeColorQuery, null);
            act_color=0;
            // With no matching row the loop is skipped and act_color stays 0.
            if (getLifeColorCursor != null && getLifeColorCursor.moveToFirst())
            {
                do
                {
                    int pre_defined_color_id = getLifeColorCursor.getInt(getLifeColorCursor.getColumnIndex("pre_defined_color_id"));
                    int is_custom = getLifeColorCursor.getInt(getLifeColorCursor.getColumnIndex("is_custom_color"));
                    int red = getLifeColorCursor.getInt(getLifeColorCursor.getColumnIndex("red"));
                    int green = getLifeColorCursor.getInt(getLifeColorCursor.getColumnIndex("green"));
                    int blue = getLifeColorCursor.getInt(getLifeColorCursor.getColumnIndex("blue"));
                    int alpha = getLifeColorCursor.getInt(getLifeColorCursor.getColumnIndex("alpha"));

                    // An is_custom_color of 0 selects a predefined color; any other value uses the
                    // stored channels.
                    if(is_custom == 0)
                    {
                        switch(pre_defined_color_id)
                        {
                            case LIFE_COLOR_BLACK:
                            {
                                act_color = Color.BLACK;
                                break;
                            }

                            case LIFE_COLOR_WHITE:
                            {
                                act_color = Color.WHITE;
                                break;
                            }

                            case LIFE_COLOR_RED:
                            {
                                // Only black, white and blue use the Color constants; the other
                                // named colors use the fixed channel values written here.
                                act_color = Color.argb(255, 255, 0, 1);
                                break;
                            }

                            case LIFE_COLOR_GREEN:
                            {
                                act_color = Color.argb(255, 26, 186, 22);
                                break;
                            }

                            case LIFE_COLOR_YELLOW:
                            {
                                act_color = Color.argb(255, 255, 255, 1);
                                break;
                            }

                            case LIFE_COLOR_BLUE:
                            {
                                act_color = Color.BLUE;
                                break;
                            }

                            case LIFE_COLOR_MAGENTA:
                            {
                                act_color = Color.argb(255, 255, 0, 255);
                                break;
                            }

                            case LIFE_COLOR_CYAN:
                            {
                                act_color = Color.argb(255, 0, 255, 255);
                                break;
                            }

                            case LIFE_COLOR_LIGHT_GRAY:
                            {
                                act_color = Color.argb(255, 169, 169, 169);
                                break;
                            }

                            case LIFE_COLOR_DARK_GRAY:
                            {
                                act_color = Color.argb(255, 85, 85, 85);
                                break;
                            }

                            case LIFE_COLOR_GRAY:
                            {
                                act_color = Color.argb(255, 128, 128, 128);
                                break;
                            }

                            case LIFE_COLOR_ORANGE:
                            {
                                act_color = Color.argb(255, 250, 150, 2);
                                break;
                            }

                            case LIFE_COLOR_PURPLE:
                            {
                                act_color = Color.argb(255, 128, 0, 128);
                                break;
                            }

                            case LIFE_COLOR_CLEAR:
                            {
                                // 0 is fully transparent black in ARGB.
                                act_color = 0;
                                break;
                            }

                            case LIFE_COLOR_APPCOLOR:
                            {
                                act_color = Color.argb(255, 71, 186, 186);
                                break;
                            }

                            // An unknown predefined id leaves act_color unchanged: 0 on the first
                            // row, otherwise the previous row's color.
                            default:
                            {

                            }
                        }
                    }
                    else
                    {
                        // Alpha is stored as a percentage and scaled to 0–255 by integer division:
                        // 50 gives 50*255/100 = 127, and 100 gives 255. The red, green and blue
                        // values are passed as stored.
                        act_color = Color.argb(alpha*255/100, red, green, blue);
                    }
                }while (getLifeColorCursor.moveToNext());
            }

            // The normal path closes the cursor here; the catch block also closes it if a read
            // throws.
            if(getLifeColorCursor!=null) getLifeColorCursor.close();

        }
        catch(Exception e)
        {

            // Any exception ends the loop, for example a missing column that makes getColumnIndex
            // return -1. The method then returns act_color as it stood.
            if(getLifeColorCursor!=null) getLifeColorCursor.close();
        }
        return act_color;
    }

    /**
     * The life_colors id given to the constructor or setter; the static getLifeColor does not read
     * it.
     */
    private int dbColorId;

    public int getDbColorId() {
        return dbColorId;
    }

    public void setDbColorId(int dbColorId) {
        this.dbColorId = dbColorId;
    }

    public DUIColor(int dbColorId) {
        this.dbColorId = dbColorId;
    }
    /**
     * Leaves dbColorId at 0.
     */
    public DUIColor() {
    }
}
