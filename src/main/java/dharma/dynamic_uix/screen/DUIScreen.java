/*
 * Describes one dynamically built screen, loaded from the life_screens and life_screen_objects
 * tables and turned into an Android Intent for the activity that shows it. fillData reads the
 * screen row and builds the identity and general properties. It then calls fillScreenObjectList,
 * which uses that identity to query the screen's elements and leaves navigation bar and toolbar
 * items out of the body list. getScreen picks the target activity by the stored ios_xib_name and
 * copies identity and property values into extras. clean releases the nested objects and the
 * element list.
 */
package dharma.dynamic_uix.screen;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.dralera.dharmalife.science.AVL_Activity;
import com.dralera.dharmalife.science.YouTubeActivity;

import dharma.common.DUIAppCommon;
import dharma.common.DUICommon;
import dharma.dynamic_uix.content.DUINamedFunctionHandler;
import dharma.dynamic_uix.element.DUIButton;
import dharma.dynamic_uix.element.DUIElement;
import dharma.dynamic_uix.element.DUIElementIdentity;
import dharma.dynamic_uix.element.DUIImage;
import dharma.dynamic_uix.element.DUILabel;
import dharma.dynamic_uix.element.DUINumberBox;
import dharma.dynamic_uix.element.DUISeekBar;
import dharma.dynamic_uix.element.DUITextBox;
import dharma.dynamic_uix.view.DUIActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class DUIScreen 
{
	private int screenTypeId;
	private String screenName;
	private DUIScreenIdentity screenIdentityInfo;
	private DUIScreenGeneralProperties screenGeneralProperties;
	/**
	 * fillData resets this to null each time it loads a row.
	 */
	private Object viewReference;
	/**
	 * Elements shown in the screen body, in query order; navigation and toolbar items are not in
	 * it.
	 */
	private ArrayList< DUIElement > objectsList;
	public boolean hasCue;
	public boolean hasExample;
	/**
	 * Read from sub_level_flag by fillData; a value of 1 can force the stored sub-level id to -1.
	 */
	public int   subLevelFlag;
	/**
	 * Copied into each button element when the object list is built.
	 */
	public int logId;
	
	public boolean hasMenuTxt = false;
	/**
	 * Builds the Intent for a screen without starting it. The xib name picks the branch, matched
	 * case-insensitively: null opens DUIActivity, AVListViewController opens AVL_Activity, and
	 * YouTubePlayer opens YouTubeActivity. Returns null for a null screen, for TalkToFriend and
	 * for any other name. The screen's general properties and identity must already be filled by
	 * fillData.
	 */
	public static Intent getScreen(final DUIScreen screen, final int purposeFlag, final int actionType, final String previousScreenIds, final Activity parentActivity)
	{
		if (screen == null)
		{
			return null;
		}
		
		final String xibName = screen.getScreenGeneralProperties().getIosXibName();
		
		//normal Screen
		if (xibName == null)
		{ 
			final Intent intent = new Intent(parentActivity, DUIActivity.class);
			intent.putExtra("screenPurposeFlag", purposeFlag);
			intent.putExtra("action type", actionType);
			// The screen id is appended to the comma-separated trail of earlier ids:
			// previousScreenIds "3,7" with screen id 9 gives "3,7,9", and null gives just "9".
			intent.putExtra("screenIdList", previousScreenIds != null ? ""+ previousScreenIds + "," + 
									screen.getScreenIdentityInfo().getScreenId() : "" + screen.getScreenIdentityInfo().getScreenId());
				
			return intent;
		}
		
		//AV LIST
		else if (xibName.equalsIgnoreCase("AVListViewController"))
		{
			final Intent intent = new Intent(parentActivity, AVL_Activity.class);
			intent.putExtra("screenPurposeFlag", purposeFlag);
			intent.putExtra("action type", actionType);
			intent.putExtra("title", screen.getScreenGeneralProperties().getScreenTitleText());
			intent.putExtra("triat_action_id", screen.getScreenIdentityInfo().getTraitActionId());
			intent.putExtra("traitId", screen.getScreenIdentityInfo().getTraitId());
			// The av_list_id initial value is turned to text and parsed as an int, so it must be
			// present and numeric. The initial values map exists only when
			// xib_initial_values_available was 1 in fillData.
			intent.putExtra("avlId", Integer.parseInt(screen.getScreenGeneralProperties().getInitialValues().get("av_list_id").toString()));
			
			final Object o = screen.getScreenGeneralProperties().getInitialValues().get("next_result_id");
			// When next_result_id is absent the extra is the Integer -1; otherwise it is the
			// value's text.
			intent.putExtra("next_result_id", o == null? Integer.valueOf(-1) : o.toString());
			intent.putExtra("screenIdList", previousScreenIds != null ? ""+ previousScreenIds + "," + 
					screen.getScreenIdentityInfo().getScreenId() : "" + screen.getScreenIdentityInfo().getScreenId());
			
			return intent;
		}
		
		//YOUTUBE PLAYER
		else if (xibName.equalsIgnoreCase("YouTubePlayer"))
		{
			// The map carries the calling activity, and the action type as a string, into the
			// named-function evaluation.
			final HashMap<String, Object> m = new HashMap<String, Object>();
			m.put("activity", parentActivity);
			m.put("action type", "" + actionType);
			// Named function 3 is evaluated over the screen's initial values, and its result, cast
			// to String, is passed on as the imageId extra.
			final String imageId = (String)DUINamedFunctionHandler.evaluateNamedFunction(3, -1, screen.getScreenGeneralProperties().getInitialValues(), null, m, parentActivity, null);
			
			final Intent intent = new Intent(parentActivity, YouTubeActivity.class);
			intent.putExtra("screenPurposeFlag", purposeFlag);
			intent.putExtra("action type", actionType);
			intent.putExtra("imageId", imageId);
			intent.putExtra("triatActionId", screen.getScreenIdentityInfo().getTraitActionId());
			intent.putExtra("traitId", screen.getScreenIdentityInfo().getTraitId());
			intent.putExtra("title", screen.getScreenGeneralProperties().getScreenTitleText());
			intent.putExtra("isYoutubePlayer", true);
			
			final Object o = screen.getScreenGeneralProperties().getInitialValues().get("next_result_id");
			intent.putExtra("next_result_id", o == null? Integer.valueOf(-1) : o.toString());
		
			return intent;
		}
		
		//Not implemented - TalkToFriend
		else if (xibName.equalsIgnoreCase("TalkToFriend"))
		{
		}
		
		// Reached for TalkToFriend and for any xib name not matched above.
		return null;
	}
	
	/**
	 * Cleans and drops the identity and general properties, then cleans each element before
	 * clearing and dropping the list, and nulls the name. Afterwards these getters return null, so
	 * fillData must run again before the screen is used. The int fields and viewReference keep
	 * their values.
	 */
	public void clean()
	{
		if (screenIdentityInfo != null)
		{
			screenIdentityInfo.clean();
			screenIdentityInfo = null;
		}
		
		if (screenGeneralProperties != null)
		{
			screenGeneralProperties.clean();
			screenGeneralProperties = null;
		}
		
		if (objectsList != null)
		{
			for (final DUIElement element : objectsList)
			{
				element.clean();
			}
			
			objectsList.clear();
			objectsList = null;
		}
	
		screenName = null;
	}
	
	/**
	 * Loads the life_screens row matching traitId, traitActionId and screenId into screen, which
	 * need not be this object; only subLevelFlag is written to this. Only the first row is used.
	 * If no row matches, screen is left unfilled; if an exception is thrown, it is caught, the
	 * cursor is closed, and screen may be partly filled. The identity is set first because
	 * fillScreenObjectList, called last, reads it from screen.
	 */
	public void fillData(final int traitId, final int traitActionId, final int screenId, final int levelId, final int subLevelId, final DUIScreen screen, final Activity appActivity)
	{
		final String sqlQueryStr = "SELECT screen_type_id, " +
		"screen_background_color_id," +
		" screen_transition_style_id, " + 
		" is_user_interaction_enabled," +
		" initial_screen_orientation," +
		" spported_screen_orientations_set_id, " +
		" ios_xib_name, " +
		" xib_initial_values_available," + 
		" xib_initial_values_id," +
		" screen_name ," +
		" screen_display_title," +
		" sub_level_flag " +  
	
		" FROM life_screens WHERE trait_id = " + traitId + " AND trait_action_id = " + traitActionId + " AND screen_id = " + screenId;
	
		Cursor curObj = null;
		
		try
	    {
	    	curObj = DUIAppCommon.getDUIWritableDatabase(appActivity.getApplicationContext()).rawQuery(sqlQueryStr, null);
	    	if (curObj != null && curObj.moveToFirst())
		    {
	    		this.subLevelFlag =	 curObj.getInt(curObj.getColumnIndex("sub_level_flag"));
	    		
	    		// The sub-level id becomes -1 only when sub_level_flag is 1 and the activity's
	    		// class is exactly DUIActivity, not a subclass. For example, flag 1 with a
	    		// sub-level id of 4 gives -1 under DUIActivity and 4 under any other activity.
	    		final int finalSubLevelId = subLevelFlag == 1 && (appActivity.getClass() == DUIActivity.class) ? -1 : subLevelId;
		    	final DUIScreenIdentity screenIdentity = new DUIScreenIdentity();
		    	screenIdentity.setScreenId(screenId);
		    	screenIdentity.setTraitActionId(traitActionId);
		    	screenIdentity.setTraitId(traitId);
		    	screenIdentity.setLevelId(levelId);
		    	screenIdentity.setSubLevelId(finalSubLevelId);
		    	   	
		    	screen.setScreenIdentityInfo(screenIdentity);
		    	    	
		    	final DUIScreenGeneralProperties screenGeneralProperties = new DUIScreenGeneralProperties();
		    	screenGeneralProperties.setInitialOrientationId(curObj.getInt(curObj.getColumnIndex("initial_screen_orientation")) );
		    	final int isXibValueAvailable = curObj.getInt(curObj.getColumnIndex("xib_initial_values_available")) ;
		    	// Initial values are loaded only when this column is 1; otherwise getInitialValues
		    	// returns null for this screen.
		    	if (isXibValueAvailable == 1)
		    	{
		    		final HashMap<String, Object> initialValues = new HashMap<String, Object>();
		    		final DUICommon duiCommon = new DUICommon();
		    		
		    		// fillMap fills initialValues from the set whose id is xib_initial_values_id,
		    		// with null as the first argument.
		    		duiCommon.fillMap(null, curObj.getInt(curObj.getColumnIndex("xib_initial_values_id")), initialValues, appActivity);
		    		screenGeneralProperties.setInitialValues(initialValues);
		    	}
		    	
		    	screenGeneralProperties.setIosXibName(curObj.getString(curObj.getColumnIndex("ios_xib_name")));
		    	screenGeneralProperties.setIsUserInteractionEnabled(curObj.getInt(curObj.getColumnIndex("is_user_interaction_enabled")));
		    	screenGeneralProperties.setScreenBgColor(curObj.getInt(curObj.getColumnIndex("screen_background_color_id")));
		    	screenGeneralProperties.setScreenTitleText(curObj.getString(curObj.getColumnIndex("screen_display_title")));
		    	screenGeneralProperties.setScreenTransitionStyleId(curObj.getInt(curObj.getColumnIndex("screen_transition_style_id")));
		    	screenGeneralProperties.setSupportedOrientationsId(curObj.getInt(curObj.getColumnIndex("spported_screen_orientations_set_id")));
		    	
		    	screen.setScreenGeneralProperties(screenGeneralProperties);
		    	screen.setViewReference(null);
		    	screen.setScreenTypeId(curObj.getInt(curObj.getColumnIndex("screen_type_id")));
		    	screen.setScreenName(curObj.getString(curObj.getColumnIndex("screen_name")));
		    	
		    	// Runs after setScreenIdentityInfo because it builds its query from the trait,
		    	// action and screen ids stored on screen.
		    	fillScreenObjectList(screen, appActivity);
		    }
		    
		    // Closed on the normal path; the catch closes it when an exception interrupts the
		    // reads.
		    if(curObj != null) curObj.close();
		}
		
	    catch (Exception e)
	    {
	    	if(curObj != null) curObj.close();
	    }
	}
	
	/**
	 * Loads the element rows of screen, ordered by object id, sub-id, bar item type and display
	 * order. One element is created per known object type, and those that belong in the screen
	 * body become its object list. Any exception is caught, and the cursor is closed if the
	 * failure comes after the query returns. The list is set only when at least one row exists, so
	 * with no rows the earlier object list, possibly null, stays in place.
	 */
	public void fillScreenObjectList(final DUIScreen screen, final Activity parentActivity)
	{
		final String sqlQueryStr = " SELECT object_id, object_sub_id, object_type_id, object_info_id, " +
		" object_avilability_validation_id, display_order_no, bar_item_type" +
		" FROM life_screen_objects " + 
		" WHERE  trait_id = " + screen.getScreenIdentityInfo().getTraitId() +
		" AND trait_action_id = " + screen.getScreenIdentityInfo().getTraitActionId() +
		" AND screen_id = " + screen.getScreenIdentityInfo().getScreenId() +
		" ORDER BY trait_id, trait_action_id, screen_id, object_id, object_sub_id,  bar_item_type, display_order_no";

		try 
		{	
			
			final Cursor curObj = DUIAppCommon.getDUIWritableDatabase(parentActivity.getApplicationContext()).rawQuery(sqlQueryStr, null);
							
			 try 
			   {
				   final ArrayList<DUIElement> list = new ArrayList<DUIElement>();
						DUIAppCommon.getScreenMenuItem( screen, parentActivity.getApplicationContext());
																
						if (curObj != null)
						{
							if (curObj.moveToFirst())
							{
								// Declared outside the loop and reset for each row, so a row with
								// an unknown type id adds nothing.
								DUIElement objectToAdd = null;
								do
								{
									objectToAdd = null;
									final int objectTypeValue = curObj.getInt(curObj.getColumnIndex("object_type_id"));
									// Every element identity carries the screen's five ids plus
									// the row's object id, sub-id, type id and info id.
									final DUIElementIdentity elementIdentityInfo = new DUIElementIdentity(screen.getScreenIdentityInfo().getTraitId(), 
									screen.getScreenIdentityInfo().getTraitActionId(),
							    	screen.getScreenIdentityInfo().getScreenId(),
							    	screen.getScreenIdentityInfo().getLevelId(),
							    	screen.getScreenIdentityInfo().getSubLevelId(),
							    	curObj.getInt(curObj.getColumnIndex("object_id")),
							    	curObj.getInt(curObj.getColumnIndex("object_sub_id")),
							    	objectTypeValue,
							    	curObj.getInt(curObj.getColumnIndex("object_info_id")));
									
									  switch (objectTypeValue)
									  {
									// text label
									case  1:
									{
										final DUILabel label = new DUILabel();
										objectToAdd = label;
										label.fillData(elementIdentityInfo, label, parentActivity);
									}
									
									break;
									
									// button
									case  4:
									{
										final DUIButton button = new DUIButton();
										objectToAdd = button;
										// The screen's log id is copied before the button's
										// fillData runs.
										button.logId = screen.logId;
										button.fillData(elementIdentityInfo, button, parentActivity);
									}								
									break;
									
									// text box
									case  2:
									{
										final DUITextBox textBox = new DUITextBox();
										objectToAdd = textBox;
										textBox.fillData(elementIdentityInfo, textBox, parentActivity);
									}
									
									break;
									
									// image
									case  3:
									{
										final DUIImage image = new DUIImage(); 
										objectToAdd = image;
										image.fillData(elementIdentityInfo, image, parentActivity);
									}
									
									break;
									
									// number box
									case  7:		
									{
										final DUINumberBox numberBox = new DUINumberBox();
										objectToAdd = numberBox;
										numberBox.fillData(elementIdentityInfo, numberBox, parentActivity);
									}
									
									break;
									
									// seek bar
									case  8:		
									{
										final DUISeekBar seekBar = new DUISeekBar();
										objectToAdd = seekBar;
										seekBar.fillData(elementIdentityInfo, seekBar, parentActivity);
									}
									
									break;
									}
									
									// Only a created element reaches this filter. Back, left and
									// right navigation items (4, 1, 2) and toolbar items (5) are
									// built but not listed. A title item (3) only supplies the
									// title. Any other value, such as 0, adds the element to the
									// list.
									if (objectToAdd != null)
									{
										final int barItemTypeValue = curObj.getInt(curObj.getColumnIndex("bar_item_type"));
										if (barItemTypeValue == DUIBarItemType.NAV_BACK_BUTTON_ITEM || barItemTypeValue == DUIBarItemType.NAV_LEFT_ITEM || barItemTypeValue == DUIBarItemType.NAV_RIGHT_ITEM)
										{
											// navigation bar items are not added to the screen objects
										}
										
										else if (barItemTypeValue == DUIBarItemType.NAV_TITLE_ITEM)
										{
											final DUILabel lbl = (DUILabel )objectToAdd;
											// The element is cast to a label, and its text becomes
											// the title in this object's general properties.
											screenGeneralProperties.setScreenTitleText(lbl.textContentInfo.text);												
										}
										
										else if (barItemTypeValue != DUIBarItemType.TOOL_BAR_ITEM)
										{
											list.add(objectToAdd);
										}	
									}									
								}
								while (curObj.moveToNext());
								
								screen.setObjectsList(list);
							}
							curObj.close();
						}
			   	
			   } 
			   catch (Exception e)
			   {
				   if(curObj != null) curObj.close();
			   }
			   
			}
			
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Returns the stored list itself; null before fillScreenObjectList finds rows and after clean.
	 */
	public ArrayList<DUIElement> getObjectsList() 
	{
		return objectsList;
	}

	/**
	 * Null until fillData finds a row, and again after clean.
	 */
	public DUIScreenGeneralProperties getScreenGeneralProperties() 
	{
		return screenGeneralProperties;
	}

	/**
	 * Null until fillData finds a row, and again after clean.
	 */
	public DUIScreenIdentity getScreenIdentityInfo() 
	{
		return screenIdentityInfo;
	}

	public String getScreenName() 
	{
		return screenName;
	}

	public int getScreenTypeId() 
	{
		return screenTypeId;
	}

	public Object getViewReference() 
	{
		return viewReference;
	}

	public void setObjectsList(final ArrayList<DUIElement> objectsList) 
	{
		this.objectsList = objectsList;
	}

	public void setScreenGeneralProperties(
			final DUIScreenGeneralProperties screenGeneralProperties) 
	{
		this.screenGeneralProperties = screenGeneralProperties;
	}

	public void setScreenIdentityInfo(
			final DUIScreenIdentity screenIdentityInfo) 
	{
		this.screenIdentityInfo = screenIdentityInfo;
	}
	
	public void setScreenName(final String screenName) 
	{
		this.screenName = screenName;
	}

	public void setScreenTypeId(final int screenTypeId) 
	{
		this.screenTypeId = screenTypeId;
	}

	public void setViewReference(final Object viewReference) 
	{
		this.viewReference = viewReference;
	}
}
