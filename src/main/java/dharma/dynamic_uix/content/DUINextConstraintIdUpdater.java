/*
 * Holds no state and has only a no-argument constructor.
 */
package dharma.dynamic_uix.content;

public class DUINextConstraintIdUpdater
{
	public DUINextConstraintIdUpdater()
	{
		super();
	}
}
