/*
 * Integer codes, 1 to 5, for the kind of content shown: text, number, boolean, image or checkbox
 * array.
 */
package dharma.dynamic_uix.content;

public class DUIContentInfoType
{
	public static final int DUI_INFO_TYPE_TEXT                   =     1; 
	public static final int DUI_INFO_TYPE_NUMBER                 =     2; 
	public static final int DUI_INFO_TYPE_BOOL                   =     3;
	public static final int DUI_INFO_TYPE_IMAGE                  =     4;
	public static final int DUI_INFO_CHECKBOX_ARRAY              =     5;
}
