/*
 * Plain holder of font, size, color, line-break and alignment settings; clean releases nothing.
 */
package dharma.dynamic_uix.content;

public class DUITextProperties
{
	public int textFontType;
	public int textFontSize;
	public int textColor;
	public int lineBreakeModeId;
	public int alignmentId;
	
	public void clean()
	{
		
	}	
}
