/*
 * Plain holder of image display settings; clean releases nothing.
 */
package dharma.dynamic_uix.content;

public class DUIImageProperties
{
	public int imageNameTypeId;
	public int imageContentModeId;
	public int isClipsToBounds;
	
	public void clean()
	{
		
	}
}
