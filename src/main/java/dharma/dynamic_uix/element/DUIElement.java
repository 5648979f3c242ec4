/*
 * Base for screen elements: it holds identity, frame, corner radius, general properties and the
 * attached view. Subclasses call loadFromCursor with a row already positioned; it reads geometry
 * and styling, loads the element's link to another object through loadLinkInfo, then scales the
 * initial frame and the link distance by the display's dpi. clean releases the frame, properties
 * and view, casting the view by the element type id.
 */
package dharma.dynamic_uix.element;

import android.content.Context;
import android.database.Cursor;
import android.util.DisplayMetrics;

import com.dralera.database.common.DbOps;

import dharma.common.DUIAppCommon;
import dharma.dynamic_uix.frame.DUIElementFrame;
import dharma.dynamic_uix.frame.DUIFrameLinkInfo;
import dharma.dynamic_uix.frame.DUIRect;
import dharma.dynamic_uix.view.DUIButtonView;
import dharma.dynamic_uix.view.DUIImageView;
import dharma.dynamic_uix.view.DUILabelView;
import dharma.dynamic_uix.view.DUINumberBoxView;
import dharma.dynamic_uix.view.DUISeekBarView;
import dharma.dynamic_uix.view.DUITextBoxView;

public class DUIElement {
	
	/**
	 * Null after loadFromCursor. Its runtime class must match the type id, because clean casts it
	 * by that id.
	 */
	public Object viewReference;//View Object
	public DUIElementIdentity elementIdentity;
	public DUIElementFrame frame;
	public int cornerRadius;
	public DUIElementGeneralProperties objectGeneralProperties;
	
	protected void loadFromCursor(DUIElementIdentity eIdntfcn,DUIElement duiElement,Cursor cursor,Context contxt){
		duiElement.elementIdentity =  eIdntfcn;
		
		int x = cursor.getInt(cursor.getColumnIndex("x"));
		int y = cursor.getInt(cursor.getColumnIndex("y"));
		int width = cursor.getInt(cursor.getColumnIndex("width"));
		int height = cursor.getInt(cursor.getColumnIndex("height"));
		
		// Both rects start from the same values; only initalFrame is scaled below, and finalFrame
		// keeps the stored units.
		DUIRect initalFrame = new DUIRect(x, y, width, height);
		DUIRect finalFrame = new DUIRect(x, y, width, height);
		
		// Factors are stored as whole percentages, so 150 becomes 1.5.
		float maxWdFactor = cursor.getInt(cursor.getColumnIndex("max_width_factor"))/100f;
		float maxHtFactor = cursor.getInt(cursor.getColumnIndex("max_height_factor"))/100f;
		DUIElementFrame dF = new DUIElementFrame(initalFrame, finalFrame,maxWdFactor,maxHtFactor, null);
		loadLinkInfo(duiElement.elementIdentity,dF,contxt);
		
		// scale design coordinates by the screen density
		DisplayMetrics displaymetrics = contxt.getResources().getDisplayMetrics();
		double xdpi = displaymetrics.xdpi;
		// Example: with an xdpi of 320, xScale is 320 × 0.006134375 ≈ 1.963, so a stored x of 100
		// becomes 196 after the int cast truncates.
		float xScale = (float) (xdpi * 0.006134375);
		double ydpi = displaymetrics.ydpi;
		float yScale = (float) (ydpi * 0.00613556338028169);
		
		initalFrame.setX((int)(initalFrame.getX() * xScale));
		initalFrame.setWidth((int)(initalFrame.getWidth()*xScale));
		initalFrame.setY((int)(initalFrame.getY()*yScale));
		initalFrame.setHeight((int)(initalFrame.getHeight()*yScale));
		DUIFrameLinkInfo link_info = dF.getLinkInfo();
		int linkType = link_info.getLinkType();
		// Link type 1 distances scale with yScale and type 2 with xScale; other types, such as one
		// left unset when no row matched, keep their distance.
		switch (linkType){
			case 1:{
				float fltDist = link_info.getDistance();
				int v_dist = (int)(fltDist*yScale);
				link_info.setDistance(v_dist);
				break;
			}
			case 2:{
				float fltDist = link_info.getDistance();
				int h_dist = (int)(fltDist*xScale);
				link_info.setDistance(h_dist);
				break;
			}
		}
				
		int bgColor = cursor.getInt(cursor.getColumnIndex("background_color_id"));
		// Any positive value enables interaction; zero or a negative value disables it.
		boolean isUserInteractionEnabled = cursor.getInt(cursor.getColumnIndex("user_interaction_enables"))>0?true:false;
		DUIElementGeneralProperties generalProperties =  new DUIElementGeneralProperties(bgColor,isUserInteractionEnabled);
		
		duiElement.cornerRadius = cursor.getInt(cursor.getColumnIndex("corner_radius"));
		duiElement.objectGeneralProperties = generalProperties;
		duiElement.frame = dF;
		duiElement.viewReference = null;
	}
	
	/**
	 * Reads the first matching row of life_object_relations for this element's identity and type.
	 * If the query succeeds but no row matches, a default link info with an all -1 referring
	 * identity is still attached.
	 */
	protected void loadLinkInfo(DUIElementIdentity eIdntfcn,DUIElementFrame duiElement,Context contxt){
		
		String query = "SELECT  link_type, distance_between_objects, max_factor, refering_object_id,"+
				" refering_object_type_id, object_non_link_alignment "+
				" FROM life_object_relations WHERE trait_id = " + eIdntfcn.traitId +
				" AND trait_action_id = " + eIdntfcn.traitActionId +
				" AND screen_id = "  + eIdntfcn.screenId +
				" AND  object_info_id = " + eIdntfcn.elementInfoId +
				" AND object_type_id = " + eIdntfcn.elementTypeId ;
		
		Cursor cursor = null ; 
		try{
			cursor = DUIAppCommon.getDUIWritableDatabase(contxt).rawQuery(query,null);
			duiElement.setLinkInfo(null);
			DUIElementIdentity  eIdentity = new DUIElementIdentity(-1,-1,-1,-1,-1,-1,-1,-1,-1);
			DUIFrameLinkInfo frmLinkInfo = new DUIFrameLinkInfo(eIdentity, -1, 0, 0, -1);
			if(cursor!=null){
				if(cursor.moveToFirst()){
					frmLinkInfo.setLinkType(cursor.getInt(cursor.getColumnIndex("link_type")));
					frmLinkInfo.setDistance(cursor.getInt(cursor.getColumnIndex("distance_between_objects")));
					// max_factor is a whole percentage, divided by 100 like the frame factors.
					frmLinkInfo.setMaxFactor(cursor.getInt(cursor.getColumnIndex("max_factor")) / 100f);
					eIdentity.elementId = (cursor.getInt(cursor.getColumnIndex("refering_object_id")));
					eIdentity.elementTypeId = (cursor.getInt(cursor.getColumnIndex("refering_object_type_id")));
					frmLinkInfo.setElementIdentity(eIdentity);
					frmLinkInfo.setPos(cursor.getInt(cursor.getColumnIndex("object_non_link_alignment")));
				}
			}
			duiElement.setLinkInfo(frmLinkInfo);
			DbOps.curClose(cursor);
		}
		catch(Exception ex){
			DbOps.curClose(cursor);
		}
	}
	
	public void clean(){
		if(frame!=null){
			frame.clean();
			frame = null;
		}
		if(objectGeneralProperties!=null){
			objectGeneralProperties.clean();
			objectGeneralProperties = null;
		}
		if(viewReference!=null){
			// Type ids map to view classes: 1 label, 2 text box, 3 image, 4 button, 7 number box,
			// 8 seek bar. Any other id leaves the view uncleaned.
			switch(elementIdentity.elementTypeId){
				case 2:{
					DUITextBoxView tView =(DUITextBoxView) viewReference;
					tView.clean();
					break;
				}
				case 4:{
					DUIButtonView tView =(DUIButtonView) viewReference;
					tView.clean();
					break;
				}
				case 1:{
					DUILabelView tView =(DUILabelView) viewReference;
					tView.clean();
					break;
				}
				case 3:{
					DUIImageView tView =(DUIImageView) viewReference;
					tView.clean();
					break;
				}
				case 7:{
					DUINumberBoxView tView =(DUINumberBoxView) viewReference;
					tView.clean();
					break;
				}
				case 8:{
					DUISeekBarView tView =(DUISeekBarView) viewReference;
					tView.clean();
					break;
				}
			}
		}
		// The identity is released last because the switch above reads its type id.
		if(elementIdentity!=null){
			elementIdentity.clean();
			elementIdentity = null;
		}
	}
}
