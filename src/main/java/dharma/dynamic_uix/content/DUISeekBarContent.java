/*
 * Holds a seek bar's value and label with text styling; new instances start at 0 with no label,
 * and clean drops both.
 */
package dharma.dynamic_uix.content;

public class DUISeekBarContent
{
	public int value;
	public String text;
	public DUITextProperties textProperties;
	
	public DUISeekBarContent() 
	{
		super();
		
		this.value = 0;
		this.text = null;
	}
	
	public void clean()
	{
		this.text = null;
		if(this.textProperties != null)
		{
			this.textProperties.clean();
			this.textProperties = null;
		}
	}
}
