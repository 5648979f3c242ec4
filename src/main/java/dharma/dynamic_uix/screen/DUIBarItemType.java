/*
 * Integer codes for where a screen object sits in the navigation bar or toolbar. They are matched
 * against the bar_item_type column when screen objects are loaded.
 */
package dharma.dynamic_uix.screen;

public class DUIBarItemType {
public static int NAV_BACK_BUTTON_ITEM = 4;
public static int NAV_LEFT_ITEM = 1;
public static int NAV_RIGHT_ITEM = 2;
public static int NAV_TITLE_ITEM = 3;
public static int TOOL_BAR_ITEM = 5;
}
