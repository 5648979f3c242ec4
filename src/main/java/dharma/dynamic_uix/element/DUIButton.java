/*
 * Holds a button element read from the life_button table and fills it from one row. fillData
 * queries by the element's trait, action, screen and info record ids and lets loadFromCursor set
 * the shared frame and general properties. It then builds text content, event info and image
 * content from the same row, each with its own argument map filled by DUICommon.fillMap. clean
 * releases those content objects after the base class releases its own.
 */
package dharma.dynamic_uix.element;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.dralera.database.common.DbOps;

import dharma.common.DUIAppCommon;
import dharma.common.DUICommon;
import dharma.dynamic_uix.content.DUIDataConstraint;
import dharma.dynamic_uix.content.DUIImageContent;
import dharma.dynamic_uix.content.DUIImageProperties;
import dharma.dynamic_uix.content.DUITextContent;
import dharma.dynamic_uix.content.DUITextProperties;
import dharma.dynamic_uix.event.DUIEvent;

import java.util.HashMap;

public class DUIButton extends DUIElement{
	
	public int groupId;
	public DUITextContent textContentInfo;
	public DUIImageContent imageContentInfo;
	public DUIEvent eventInfo;
	public int logId;
	public boolean isRecorded = false;

	/**
	 * Releases the base frame, properties and view first, then the image and text content, nulling
	 * each reference after releasing it.
	 */
	@Override
	public void clean(){
		super.clean();
		if(imageContentInfo!=null){
			imageContentInfo.clean();
			imageContentInfo = null;
		}
		if(textContentInfo!=null){
			textContentInfo.clean();
		 textContentInfo=null;
		}
	}
	
	/**
	 * buttonObject receives the values. context must be an Activity, because each fillMap call
	 * casts it. Only the first matching row is used; with no row the button keeps its previous
	 * fields.
	 */
	public void fillData( DUIElementIdentity elementIdentity, DUIButton buttonObject,Context context){
		
		String query = " SELECT x, y, width, height, corner_radius, text_data_constraint_id," +
				"  text_data_constraint_type_id, text_data_named_function_id, text_data_constraint_arguments_id, " +
				" text, text_data_source_id, text_color_id, font_size,font_type_id, text_alignment_id, " +
				" text_line_break_mode_id, background_color_id," +
				" user_interaction_enables, image_data_process_id," +
		 		" image_data_constraint_arguments_id , image_data_named_function_id, image_data_constraint_type_id," +
				" image_file_name, image_mode_id, event_action_or_result_id, event_named_function_id," +
				" event_action_arguments_id, event_action_type, event_id," +
				" max_width_factor, max_height_factor " +
				" FROM life_button WHERE trait_id = " + elementIdentity.traitId +
				" AND trait_action_id = " + elementIdentity.traitActionId +
				" AND trait_screen_id = "  + elementIdentity.screenId +
				" AND info_record_id =  " + elementIdentity.elementInfoId ;
		
		Cursor cursor = null;
		// Any exception, including a failed cast of context, is caught and only closes the cursor,
		// leaving fields filled up to the failing step.
		try{
			cursor = DUIAppCommon.getDUIWritableDatabase(context).rawQuery(query,null);
			if(cursor != null){
				if(cursor.moveToFirst()){
					// Base fields are loaded first, so identity, frame and general properties are
					// set even if a later step fails.
					loadFromCursor(elementIdentity,buttonObject,cursor,context);
					DUITextContent txtContnt = new DUITextContent();
					txtContnt.text = cursor.getString(cursor.getColumnIndex("text"));
					txtContnt.textDataSourceId = cursor.getInt(cursor.getColumnIndex("text_data_source_id"));
					txtContnt.fieldType = 1 ; // Hard Coded
					txtContnt.setContentInfoType(1);
					DUIDataConstraint dtConstraint = new DUIDataConstraint();
					dtConstraint.constantId = cursor.getInt(cursor.getColumnIndex("text_data_constraint_id"));
					dtConstraint.constantTypeId = cursor.getInt(cursor.getColumnIndex("text_data_constraint_type_id"));
					dtConstraint.namedFunctionId = cursor.getInt(cursor.getColumnIndex("text_data_named_function_id"));
					HashMap<String,Object> mp = new HashMap<String,Object>();
					// The map is filled from the row's arguments id, scoped by the element
					// identity, and becomes the text constraint's functionArguments.
					new DUICommon().fillMap(elementIdentity,cursor.getInt(cursor.getColumnIndex("text_data_constraint_arguments_id")), mp,(Activity) context);
				    dtConstraint.functionArguments = mp;
				    txtContnt.textDataConstraintInfo = dtConstraint;
					DUITextProperties textProperties = new DUITextProperties();
					textProperties.alignmentId = cursor.getInt(cursor.getColumnIndex("text_alignment_id"));
					textProperties.lineBreakeModeId = cursor.getInt(cursor.getColumnIndex("text_line_break_mode_id"));
					textProperties.textColor = cursor.getInt(cursor.getColumnIndex("text_color_id"));
					textProperties.textFontSize = cursor.getInt(cursor.getColumnIndex("font_size"));
					textProperties.textFontType = cursor.getInt(cursor.getColumnIndex("font_type_id"));
					txtContnt.textProperties = textProperties;
					buttonObject.textContentInfo = txtContnt;
				    
				    //Loading Event Info
				    DUIEvent eventObj = new DUIEvent();
				    // The event takes its id, action-or-result id, type and named function id from
				    // the row, plus its own argument map.
				    eventObj.eventId = cursor.getInt(cursor.getColumnIndex("event_id"));
				    eventObj.eventActionId = cursor.getInt(cursor.getColumnIndex("event_action_or_result_id"));
				    eventObj.eventActionType = cursor.getInt(cursor.getColumnIndex("event_action_type")); 
				    eventObj.eventNamedFunctionId = cursor.getInt(cursor.getColumnIndex("event_named_function_id"));
				    HashMap<String,Object> mpt = new HashMap<String,Object>();
				    new DUICommon().fillMap(elementIdentity,cursor.getInt(cursor.getColumnIndex("event_action_arguments_id")), mpt,(Activity) context);
				    eventObj.arguments = mpt;
				    buttonObject.eventInfo = eventObj;

				    // Loading Image Info, from the image columns of the same row
				    DUIImageContent imgContnt = new DUIImageContent();
				    imgContnt.fieldType = DUIFieldType.DUI_FIELD_TYPE_MAIN_IMAGE;
				    imgContnt.imageName = cursor.getString(cursor.getColumnIndex("image_file_name"));
				    // The image data process id is stored as textDataSourceId; the image
				    // constraint takes only its type and named function id from the row.
				    imgContnt.textDataSourceId = cursor.getInt(cursor.getColumnIndex("image_data_process_id"));
				    DUIDataConstraint imgConstraint = new DUIDataConstraint();
				    imgConstraint.constantTypeId = cursor.getInt(cursor.getColumnIndex("image_data_constraint_type_id"));
				    imgConstraint.namedFunctionId = cursor.getInt(cursor.getColumnIndex("image_data_named_function_id"));
				    HashMap<String,Object> imgMap = new HashMap<String,Object>();
				    new DUICommon().fillMap(elementIdentity,cursor.getInt(cursor.getColumnIndex("image_data_constraint_arguments_id")), imgMap,(Activity) context);
				    imgConstraint.functionArguments = imgMap;
				    imgContnt.imageNameDataConstraintInfo = imgConstraint;
				    DUIImageProperties imgProperties = new DUIImageProperties();
				    imgProperties.imageContentModeId = cursor.getInt(cursor.getColumnIndex("image_mode_id"));
				    imgContnt.imageProperties = imgProperties;
				    buttonObject.imageContentInfo = imgContnt;
				    
				}
			}
			// The cursor is closed here on the normal path and in the catch block on the exception
			// path.
			if(cursor!=null)
				DbOps.curClose(cursor);
		}
		catch(Exception ex){
			if(cursor!=null)
				DbOps.curClose(cursor);
		}
	}
}
