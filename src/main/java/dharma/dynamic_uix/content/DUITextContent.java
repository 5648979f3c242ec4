/*
 * Holds a text field's source and style and writes its text into a caller's StringBuilder. A
 * literal source appends the stored text, or an empty string for null. A constraint source appends
 * the value from DUIDataConstraint.getConstraintValue. clean drops the text and the nested
 * objects.
 */
package dharma.dynamic_uix.content;

import android.app.Activity;

import dharma.dynamic_uix.element.DUIElementIdentity;

public class DUITextContent
{
	public int contentInfoType;
	public int textDataSourceId;
	public int fieldType;
	public String text;
	public DUITextProperties textProperties;
	public DUIDataConstraint textDataConstraintInfo;
	
	public static void getContentText
		(
			DUITextContent textContentInfo,
			DUIElementIdentity elementIdentity,
			StringBuilder builder, 
			Activity activity
		)
	{
		if(textContentInfo == null)
		{
		}
		else
			switch (textContentInfo.textDataSourceId)
				{
				case DUIDataSourceType.DUI_DATA_SOURCE_ID_REAL:
					String value = textContentInfo.text == null ? "" : textContentInfo.text; 
					builder.append(value);
					break;
				case DUIDataSourceType.DUI_DATA_SOURCE_ID_CONSTRAINT:		
					// The value is cast to String, so a named function that returns another type
					// throws here; any other source id appends nothing.
					String dataValue = (String) DUIDataConstraint.getConstraintValue(textContentInfo.textDataConstraintInfo, activity);
					builder.append(dataValue);
					break;
				}
	}
	
	public void clean()
	{
		this.text = null;

		if(this.textDataConstraintInfo != null)
		{
			this.textDataConstraintInfo.clean();
			this.textDataConstraintInfo = null;
		}
		
		if(this.textProperties != null)
		{
			this.textProperties.clean();
			this.textProperties = null;
		}
	}
	public int getContentInfoType() {
		return contentInfoType;
	}
	public void setContentInfoType(int contentInfoType) {
		this.contentInfoType = contentInfoType;
	}
	
	
}
