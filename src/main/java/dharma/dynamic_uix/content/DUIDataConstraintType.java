/*
 * Constraint kind codes; getConstraintValue evaluates only kind 5.
 */
package dharma.dynamic_uix.content;

public class DUIDataConstraintType
{
	public static final int DUI_CONSTRAINT_PREDEFINED_FUNCTION              =       4;
	public static final int DUI_CONSTRAINT_NAMED_FUNCTION                   =       5;
}
