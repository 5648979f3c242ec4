/*
 * Integer codes that the fill methods assign to a content object's fieldType to mark it as text,
 * placeholder or main image.
 */
package dharma.dynamic_uix.element;

public class DUIFieldType {

    public final static int DUI_FIELD_TYPE_TEXT = 1;
    public final static int DUI_FIELD_TYPE_PLACE_HOLDER = 2;
    public final static int DUI_FIELD_TYPE_MAIN_IMAGE = 3;

}
