/*
 * Holds the display settings read from one life_screens row: background color id, ios_xib_name,
 * orientation and transition ids, the user interaction flag, the title and an optional map of
 * initial values. DUIScreen.fillData fills it, and fillScreenObjectList may replace the title with
 * the text of a navigation title label. getScreen reads the xib name, title and initial values to
 * build an Intent.
 */
package dharma.dynamic_uix.screen;

import java.util.HashMap;

public class DUIScreenGeneralProperties 
{
	private int screenBgColor;
	/**
	 * A null value sends getScreen down the DUIActivity path.
	 */
	private String iosXibName;
	/**
	 * Null unless xib_initial_values_available was 1; getScreen reads keys such as av_list_id and
	 * next_result_id from it.
	 */
	private HashMap<String, Object> initialValues;
	/**
	 * Kept as the raw int from is_user_interaction_enabled rather than a boolean.
	 */
	private int isUserInteractionEnabled;
	private int screenTransitionStyleId;
	private int initialOrientationId;
	private int supportedOrientationsId;
	private String screenTitleText;
	
	
	/**
	 * Clears the map before dropping it, and nulls the xib name and title; the int settings keep
	 * their values.
	 */
	public void clean()
	{
		iosXibName = null;
		
		if (initialValues != null)
		{
			initialValues.clear();
			initialValues = null;
		}
		
		screenTitleText = null;
	}


	public int getInitialOrientationId() 
	{
		return initialOrientationId;
	}


	public HashMap<String, Object> getInitialValues() 
	{
		return initialValues;
	}


	public String getIosXibName() 
	{
		return iosXibName;
	}


	public int getIsUserInteractionEnabled() 
	{
		return isUserInteractionEnabled;
	}


	public int getScreenBgColor() 
	{
		return screenBgColor;
	}


	public String getScreenTitleText() 
	{
		return screenTitleText;
	}


	public int getScreenTransitionStyleId() 
	{
		return screenTransitionStyleId;
	}


	public int getSupportedOrientationsId() 
	{
		return supportedOrientationsId;
	}


	public void setInitialOrientationId(final int initialOrientationId) 
	{
		this.initialOrientationId = initialOrientationId;
	}


	public void setInitialValues(final HashMap<String, Object> initialValues)
	{
		this.initialValues = initialValues;
	}


	public void setIosXibName(final String iosXibName) 
	{
		this.iosXibName = iosXibName;
	}


	public void setIsUserInteractionEnabled(final int isUserInteractionEnabled) 
	{
		this.isUserInteractionEnabled = isUserInteractionEnabled;
	}


	public void setScreenBgColor(final int screenBgColor) 
	{
		this.screenBgColor = screenBgColor;
	}


	public void setScreenTitleText(final String screenTitleText) 
	{
		this.screenTitleText = screenTitleText;
	}


	public void setScreenTransitionStyleId(final int screenTransitionStyleId) 
	{
		this.screenTransitionStyleId = screenTransitionStyleId;
	}


	public void setSupportedOrientationsId(final int supportedOrientationsId)
	{
		this.supportedOrientationsId = supportedOrientationsId;
	}
}
