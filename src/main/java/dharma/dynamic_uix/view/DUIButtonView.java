/*
 * Shows one DUIButton element as a button and routes taps to screen moves or named functions.
 * createButtonView attaches the model and action type, and customInit must run next: it sizes the
 * view from the element frame, then either applies styling and a click listener, or, for static
 * data, shows whether the button is the recorded choice of its record-flag group. In DUIActivity,
 * static-mode record-flag buttons add themselves to that activity's buttonViews list.
 * handleButtonToggle later uses this list to clear the other buttons of the same group. A tap then
 * either opens a static screen named by xib_name or evaluates the event's named function.
 */
package dharma.dynamic_uix.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dralera.database.LifeAction;
import com.dralera.dharmalife.science.R;

import dharma.common.DUIAlignment;
import dharma.common.DUIColor;
import dharma.common.DUICommon;
import dharma.common.DUIFont;
import dharma.dynamic_uix.content.DUINamedFunctionHandler;
import dharma.dynamic_uix.element.DUIButton;
import dharma.dynamic_uix.event.DUIEvent;
import dharma.dynamic_uix.event.DUIEventActionType;
import dharma.dynamic_uix.prelog.DUIPreLogsActivity;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("AppCompatCustomView")
public class DUIButtonView extends Button
{
	private DUIButton buttonObj;
	private Activity localActivity = null;
	/**
	 * Click gate: the listener sets it to false on the first handled tap, and nothing in this
	 * class sets it back to true.
	 */
	boolean toggleReady = true;
	/**
	 * Passed through to evaluateNamedFunction; this class never changes it from empty.
	 */
	String actionParam = "";
	
	private View.OnClickListener buttonToggleListner = null;
	/**
	 * Sent to the named function as text under the "action type" key.
	 */
	public int actionType;

	
	public DUIButtonView(Context context) 
	{
		super(context);
	}

	/**
	 * Returns null for a null model; the view still needs customInit before it is laid out or
	 * styled.
	 */
	public static DUIButtonView createButtonView(DUIButton buttonObj, Context context, int actionType)
	{
		if(buttonObj == null)
		{
			return null;
		}
		
		DUIButtonView dui_button = new DUIButtonView(context);
		dui_button.setButtonObj(buttonObj);
		dui_button.actionType = actionType;

		return dui_button;
	}

	/**
	 * Drops the model, listener and activity; a later customInit in dynamic mode builds a new
	 * listener.
	 */
	public void clean() 
	{
		buttonObj = null;
		buttonToggleListner = null;
		localActivity = null;
		return;
	}
	
	public void customInit(boolean initForStaticDataOnly, Activity localActivity)
	{
		if(buttonObj == null)
		{
			return;
		}
		Context appContext = localActivity.getApplicationContext();

		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(buttonObj.frame.getFrameRect().getWidth(), buttonObj.frame.getFrameRect().getHeight());
		lParams.leftMargin = buttonObj.frame.getFrameRect().getX();
		lParams.topMargin = buttonObj.frame.getFrameRect().getY();
		setLayoutParams(lParams);
		setPadding(0, 0, 0, 0);

		// Buttons on the pre-logs screen are always disabled.
		if(localActivity.getClass() == DUIPreLogsActivity.class)
		{
			setEnabled(false);
		}
		
		setText(buttonObj.textContentInfo.text);
		// Default colour; in dynamic mode it is replaced by the element's own colour when that
		// lookup succeeds.
		setTextColor(getResources().getColor(R.color.app_text_color));

		if(!initForStaticDataOnly)
		{
            try {
				setTextColor(DUIColor.getLifeColor(buttonObj.textContentInfo.textProperties.textColor, appContext));
			} catch (Exception e) {
				e.printStackTrace();
			}
            
			setTextSize(TypedValue.COMPLEX_UNIT_DIP , buttonObj.textContentInfo.textProperties.textFontSize);

			try {
				setTypeface(DUIFont.getTextFontType(buttonObj.textContentInfo.textProperties.textFontType, appContext));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			setGravity(new DUIAlignment().getTextAlignment(buttonObj.textContentInfo.textProperties.alignmentId));
			setSingleLine(new DUIAlignment().getTextToWrapOrNot(buttonObj.textContentInfo.textProperties.lineBreakeModeId));

			// Stored only in dynamic mode; handleButtonToggle's record_flag branch casts this
			// field to DUIActivity.
			this.localActivity = localActivity;

			// The listener is built once per view and reused on later customInit calls.
			if(null == buttonToggleListner)
			{
				buttonToggleListner  = new View.OnClickListener()
				{
	                @Override
	                public void onClick(View view)
	                {
	                    if(toggleReady)
	                    {
	                        toggleReady = false;
	                        // The clicked view is used to find the activity, so the handler runs
	                        // for the button that was tapped.
	                        DUIButtonView button = (DUIButtonView)view;
	                        button.handleButtonToggle(button.getLocalActivity());
	                    }
	                }
	            };
			}
			setOnClickListener(buttonToggleListner);
		}
		else // (for static data)
		{
			// The record_flag argument only counts when its text equals "record_flag"; any other
			// value is treated as a plain button.
			Object flag = buttonObj.eventInfo.arguments.get("record_flag");

			if(localActivity.getClass() == DUIActivity.class && flag != null && flag.toString().equals("record_flag"))
			{
				// Group id is stored on the model so that handleButtonToggle can find the other
				// buttons of the same group.
				buttonObj.groupId =
						DUICommon.getRecordFlagGroupId(buttonObj.elementIdentity, localActivity);

				int idrecordFlagInfoId =
						DUICommon.getRecordFlagInfoId(buttonObj.elementIdentity, buttonObj.groupId, 0, localActivity);

				// The button shows as recorded when the stored info id for its group matches its
				// own elementInfoId; otherwise it gets the normal background.
				if(idrecordFlagInfoId == buttonObj.elementIdentity.elementInfoId)
				{
					// Mark recorded.
					setBackgroundColor(localActivity.getResources().getColor(R.color.game_correct_color));
				}
				else
				{
					// Mark Normal.
					setBackgroundResource(R.drawable.transperent_rounded_corner_bg);
				}
				((DUIActivity) localActivity).buttonViews.add(this);
			}
			else
			{
				setBackgroundResource(R.drawable.transperent_rounded_corner_bg);
			}

			// On the pre-logs screen the button is marked if its elementInfoId is in the recorded
			// list for buttonObj.logId. It is then disabled, and the method returns early.
			if(localActivity.getClass() == DUIPreLogsActivity.class && flag != null && flag.toString().equals("record_flag"))
			{
				ArrayList<Integer> recordedFlaginfoArray =
						DUICommon.getRecordFlagInfoIdList(buttonObj.elementIdentity, buttonObj.logId, localActivity.getApplicationContext());

				for(int index = 0; index<recordedFlaginfoArray.size(); index++)
				{
					int flagInfoId = recordedFlaginfoArray.get(index);
					if(flagInfoId == buttonObj.elementIdentity.elementInfoId)
					{
						// Mark recorded.
						setBackgroundColor(localActivity.getResources().getColor(R.color.game_correct_color));
						break;
					}
				}

				setEnabled(false);

				return;
			}
        }    
	}

	public DUIButton getButtonObj() {
		return buttonObj;
	}
	
	public Activity getLocalActivity() {
		return localActivity;
	}
	
	/**
	 * The order of these steps is: update the result id, apply the record-flag selection, go to a
	 * static screen if xib_name is set, and otherwise run the named function. The named function
	 * runs only when eventActionType is DUI_EVENT_ACTION_NAMED_FUCNCTION.
	 */
	public void handleButtonToggle(Activity localActivity)
	{
		// Without an event a tap does nothing.
		DUIEvent eventObj = getButtonObj().eventInfo;
		
		if(eventObj == null)
			return;

		// Runs for every tap that has an event, before any argument is checked.
		DUINamedFunctionHandler.updateResultIdForAltenativeScreens(localActivity.getApplicationContext(),
																	getButtonObj().elementIdentity.screenId,
																				getButtonObj().elementIdentity.traitId,
																								getButtonObj().elementIdentity.traitActionId);

		if(eventObj.arguments != null)
		{
			Object flag = buttonObj.eventInfo.arguments.get("record_flag");

			if(flag != null && flag.toString().equals("record_flag"))
			{
				int i;
				// Needs this.localActivity to be a DUIActivity, and buttonViews is filled by
				// static-mode customInit.
				DUIActivity duiActivity = (DUIActivity) this.localActivity;

				for (i=0; i<duiActivity.buttonViews.size(); i++)
				{
					DUIButtonView button = duiActivity.buttonViews.get(i);

					// For example, with buttons A, B and C in group 3, tapping B resets A and C to
					// normal and then marks B as recorded.
					if(this != button && buttonObj.groupId == button.buttonObj.groupId)
					{
						button.buttonObj.isRecorded = false;
						// Mark Normal.
						button.setBackgroundResource(R.drawable.transperent_rounded_corner_bg);
					}
				}

				buttonObj.isRecorded = true;
				// Mark recorded.
				setBackgroundColor(this.localActivity.getResources().getColor(R.color.game_correct_color));
			}

			Object log_flag = buttonObj.eventInfo.arguments.get("log_flag");
			if(log_flag != null)
			{
				int actionId = getButtonObj().elementIdentity.traitActionId;
			}

			// When xib_name is present, the screen move wins and the method returns before any
			// named function runs.
			String xibName = (String) eventObj.arguments.get("xib_name");
			if(xibName != null)
			{
				String actName = null;
				// If getDisplayName throws, actName stays null and is still passed to
				// moveToStaticScreen.
				LifeAction lifeAction = new LifeAction(getButtonObj().elementIdentity.traitActionId, 1);

                try {
					actName = lifeAction.getDisplayName();
				} catch (Exception e) {
					e.printStackTrace();
				}

				DUINamedFunctionHandler.moveToStaticScreen(xibName, getButtonObj().eventInfo.arguments, this, actName, localActivity);
				return;
			}
        }
        
        // Other event action types stop here after the steps above.
        if(eventObj.eventActionType != DUIEventActionType.DUI_EVENT_ACTION_NAMED_FUCNCTION)
        	return;

		// Carries the activity and the action type, as a string, to the named function.
		HashMap<String, Object>actionParamsDic = new HashMap<String, Object>();
		actionParamsDic.put("activity", localActivity);
		actionParamsDic.put("action type", "" + actionType);

		DUINamedFunctionHandler.evaluateNamedFunction(eventObj.eventNamedFunctionId, eventObj.eventActionId, eventObj.arguments, getButtonObj(), actionParamsDic, localActivity, actionParam);

	}

	public void setButtonObj(DUIButton buttonObj) {
		this.buttonObj = buttonObj;
	}

	public void setLocalActivity(Activity localActivity) {
		this.localActivity = localActivity;
	}

}
