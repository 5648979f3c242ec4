/*
 * Holds an element's background color id and whether user interaction is enabled; clean has
 * nothing to release.
 */
package dharma.dynamic_uix.element;

public class DUIElementGeneralProperties {

	public int bgColor;
	public boolean isUserInteractionEnabled;
   
	public DUIElementGeneralProperties(int bgColor,boolean isUserInteractionEnabled){
		this.bgColor = bgColor;
		this.isUserInteractionEnabled = isUserInteractionEnabled;
	}
	
	public void clean(){
		
	}
	
}
