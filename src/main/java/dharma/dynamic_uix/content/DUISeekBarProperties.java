/*
 * Plain holder of seek bar colors; clean releases nothing.
 */
package dharma.dynamic_uix.content;

public class DUISeekBarProperties
{
	public int thumbColor;
	public int seekBarColor;
	
	public void clean()
	{
		
	}
}
