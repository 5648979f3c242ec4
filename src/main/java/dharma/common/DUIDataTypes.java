/*
 * Integer codes for argument value types; getMapValue resolves only DT_TEXT and DT_NUMBER and
 * returns null for the others.
 */
package dharma.common;

/**
 * Simple static definitions for data types
 */

public class DUIDataTypes {
    public static final int DT_NONE   = 0;
    public static final int DT_TEXT   = 1;
    public static final int DT_IMAGE  = 2;
    public static final int DT_NUMBER = 3;
    public static final int DT_BOOL	  = 4;
    public static final int DT_ARRAY  = 5;
}
