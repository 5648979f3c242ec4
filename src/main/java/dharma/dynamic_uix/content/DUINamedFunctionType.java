/*
 * Integer codes for named functions, numbered 1 to 11 with no value repeated. By name they cover
 * pushing and popping a view controller, getting the next constraint item, and custom functions
 * for user-log fields, user details and mind save and log buttons.
 */
package dharma.dynamic_uix.content;

public class DUINamedFunctionType
{
	public static final int DUI_PUSH_VIEW_CONTROLLER                   =     1; 
	public static final int DUI_POP_VIEW_CONTROLLER                    =     2; 
	public static final int DUI_GET_NEXT_CONSTRAINT_ITEM               =     3;
	public static final int DUI_CUSTOM_FUNCTION_USE_USER_LOG_FOR_TEXTBOX        =     4;
	public static final int DUI_CUSTOM_FUNCTION_LOG_USER_DETAILS                =     5;
	public static final int DUI_CUSTOM_FUNCTION_MIND_SAVE_BUTTON_PRESSED        =     6;
	public static final int DUI_CUSTOM_FUNCTION_MIND_LOG_BUTTON_PRESSED         =     7;
	public static final int DUI_CUSTOM_FUNCTION_USE_USER_LOG_FOR_NUMBERBOX      =     8;
	public static final int DUI_CUSTOM_FUNCTION_USE_USER_LOG_FOR_SEEKBAR        =     9;
	public static final int DUI_CUSTOM_FUNCTION_USE_USER_LOG_FOR_CREATE_ACTIVITY=     10;
	public static final int DUI_CUSTOM_FUNCTION_USE_USER_LOG_FOR_POSITIVE_SELF_STATEMENT=     11;
}
