/*
 * Content source codes: 1 uses the stored literal, 2 evaluates a constraint.
 */
package dharma.dynamic_uix.content;

public class DUIDataSourceType
{
	public static final int DUI_DATA_SOURCE_ID_REAL                         =       1;
	public static final int DUI_DATA_SOURCE_ID_CONSTRAINT                   =       2;
}
