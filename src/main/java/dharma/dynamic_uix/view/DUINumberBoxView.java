/*
 * Shows one DUINumberBox element as a number entry field that copies its text into the model on
 * each edit. customInit places and styles the box and, in dynamic mode, adds touch, focus and
 * editor-action listeners. A touch switches the field to numeric input and makes it focusable only
 * for the allowed activity and flag pairings. When the box loses focus and flag bit 8 is set,
 * updatePermitAmount scales the entered number by level and reports it to
 * DUIActivity.displayPermitAmount. Pressing Done clears focus, which starts that same focus-loss
 * path.
 */
package dharma.dynamic_uix.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.dharmalife.science.R;

import dharma.common.DUIAlignment;
import dharma.common.DUIColor;
import dharma.common.DUIFont;
import dharma.dynamic_uix.create_activity.DUICustomCreateActivity;
import dharma.dynamic_uix.element.DUINumberBox;

import java.lang.reflect.Field;

@SuppressLint("AppCompatCustomView")
public class DUINumberBoxView extends EditText implements TextWatcher
{

	public boolean inFocus = false;
	/**
	 * Last permit amount worked out by updatePermitAmount; it is kept when the text cannot be
	 * parsed.
	 */
	public int finalValue = 0;

	private DUINumberBox numberBoxObj;
	
	public DUINumberBoxView(Context context)
	{
		super(context);
	}

	public static DUINumberBoxView createButtonView(DUINumberBox numberBoxObj, Context context)
	{
		if(numberBoxObj == null)
		{
			return null;
		}
		
		DUINumberBoxView dui_numberBox = new DUINumberBoxView(context);

		dui_numberBox.setNumberBoxObj(numberBoxObj);

		return dui_numberBox;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every edit is copied into the model right away through handleTextEnterFinished.
		handleTextEnterFinished();
	}

	protected void updatePermitAmount(final Activity activity)
	{
		String strValue = getText().toString();

		if(strValue == null)
		{
			return;
		}

		// Scale the entered measure by a factor depending on the level.
		try {
			// Empty text gives 0; text that is not a number, or is too large for an int, returns
			// early and leaves finalValue unchanged.
			finalValue = getText().toString().matches("") ? 0 : Integer.parseInt(getText().toString());
		} catch (NumberFormatException e) {
			return;
		}

		double totalValue = new Double(finalValue);

		// The element's levelId picks the scale factor; levels other than 3, 4 and 5 keep the full
		// value.
		final int measureTypeId = numberBoxObj.elementIdentity.levelId;

		switch (measureTypeId)
		{
			// For example, 7 at level 4 gives 3.5, which the int cast below turns into 3.
			case 3:
			{
				totalValue = totalValue * 0.75;
				break;
			}

			case 4:
			{
				totalValue = totalValue * 0.50;
				break;
			}

			case 5:
			{
				totalValue = totalValue * 0.30;
				break;
			}

			default:
				break;
		}

		// The cast drops the fractional part.
		finalValue = (int)totalValue;

		// The element id is reported as the condition id; the activity must be a DUIActivity for
		// the cast below.
		int condition_id = numberBoxObj.elementIdentity.elementId;

		// Notify the UI by updating current permit value.
		((DUIActivity)activity).displayPermitAmount(finalValue, condition_id);
	}

	protected void clearInputFocus()
	{
		clearFocus();
	}

    public void clean() 
    {
		numberBoxObj = null;
		return;
	}
    
	@SuppressLint("ClickableViewAccessibility")
	public void customInit(final boolean initForStaticDataOnly, final Activity activity, int id)
    {
		if(numberBoxObj == null)
		{
			return;
		}
		
		Context appContext = activity.getApplicationContext();

		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(numberBoxObj.frame.getFrameRect().getWidth(), numberBoxObj.frame.getFrameRect().getHeight());
		lParams.leftMargin = numberBoxObj.frame.getFrameRect().getX();
		lParams.topMargin = numberBoxObj.frame.getFrameRect().getY();
		setLayoutParams(lParams);

		// With id 2 the box is disabled and, further down, loses its padding.
		if(id == 2)
		{
			setEnabled(false);
		}

		// The box starts unfocusable; the touch listener turns focus on only where the activity
		// and flag allow it.
		setFocusable(false);
		setGravity(Gravity.CENTER_VERTICAL);

		setText(numberBoxObj.textContentInfo.text);
        setHint(numberBoxObj.placeHolderTextContentInfo.text);
        setHintTextColor(Color.LTGRAY);

		if(id == 2)
		{
			setPadding(0, 0, 0, 0);
		}

		if(!initForStaticDataOnly)
		{
            setBackgroundColor(DUIColor.getLifeColor(numberBoxObj.objectGeneralProperties.bgColor, appContext));

            try {
				setTextColor(DUIColor.getLifeColor(numberBoxObj.textContentInfo.textProperties.textColor, appContext));
			} catch (Exception e) {
				e.printStackTrace();
			}

			setTextSize(numberBoxObj.textContentInfo.textProperties.textFontSize);

			try {
				setTypeface(DUIFont.getTextFontType(numberBoxObj.textContentInfo.textProperties.textFontType, appContext));
			} catch (Exception e) {
				e.printStackTrace();
			}

			setGravity(new DUIAlignment().getTextAlignment(numberBoxObj.textContentInfo.textProperties.alignmentId));
			setSingleLine(new DUIAlignment().getTextToWrapOrNot(numberBoxObj.textContentInfo.textProperties.lineBreakeModeId));

			//textWatcher for handling after changes in text field.
			addTextChangedListener(this);

            clearFocus();

            setImeOptions(EditorInfo.IME_ACTION_DONE);

			// When user interaction is off, the box becomes read-only, unless its flag is exactly
			// 1.
			if(numberBoxObj.objectGeneralProperties.isUserInteractionEnabled == false && numberBoxObj.flag != 1)
			{
				setInputType(InputType.TYPE_NULL);
				setSingleLine(false);
			}

			setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Numeric input is set again on both down and up, which undoes the
                            // TYPE_NULL set above once the box is touched.
                            setInputType(InputType.TYPE_CLASS_NUMBER);
                            ViewParent pView = view.getParent().getParent();
                            // Focus is allowed only for a flag other than 1 in DUIActivity, or for
                            // flag 1 in DUICustomCreateActivity.
                            if ((numberBoxObj.flag != 1 &&
                                    activity.getClass() == DUIActivity.class) ||
                                    (numberBoxObj.flag == 1 &&
                                            activity.getClass() == DUICustomCreateActivity.class)) {
                                view.setFocusable(true);
                                view.setFocusableInTouchMode(true);
                            }
                            // The grandparent stops intercepting, so a scrolling container does
                            // not take the touch.
                            pView.requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            setInputType(InputType.TYPE_CLASS_NUMBER);
                            pView = view.getParent().getParent();
                            pView.requestDisallowInterceptTouchEvent(true);
                            break;

                        default:
                            break;

                    }


                    // Returning false lets the normal EditText touch handling still run.
                    return false;
                }
            });

			setOnFocusChangeListener(new OnFocusChangeListener()
			{
				@Override
				@SuppressLint("SyntheticAccessor")
				public void onFocusChange(View v, boolean hasFocus) {

					// Bit test on the flag: for example, flag 9 (binary 1001) has bit 8 and
					// triggers the update, while flag 1 does not.
					if(numberBoxObj != null && (numberBoxObj.flag & 8) != 0
                            && hasFocus == false)
					{
						updatePermitAmount(activity);
					}
                }
			});

			setOnEditorActionListener(new TextView.OnEditorActionListener()
			{
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
				{
					if (actionId == EditorInfo.IME_ACTION_DONE)
					{
						// Clearing focus fires the focus listener above, so Done leads to a permit
						// update when bit 8 is set.
						clearInputFocus();
					}
					// Returning false lets the default Done handling run as well.
					return false;
				}
			});

            // Code to set the user specific color for cursor. 
            setScrollContainer(true);
            try
            {
                // Sets the cursor drawable through a private TextView field by reflection; if the
                // field cannot be found or set, the exception is ignored and the default cursor
                // stays.
                Field fCursorDrawableRes =
                		TextView.class.getDeclaredField("mCursorDrawableRes");
                fCursorDrawableRes.setAccessible(true);
                fCursorDrawableRes.set(this, R.drawable.cursor_color);
            } catch (Exception e) {
            }

        }
    }

    @SuppressLint("UnknownNullness")
	public DUINumberBox getNumberBoxObj() {
		return numberBoxObj;
	}

	public void handleTextEnterFinished()
	{
		boolean textEntered = false;
		String text = getText().toString();

		// Empty text is stored in the model as null, not as an empty string.
		if(text != null && text.length() > 0)
		{
			textEntered = true;
		}

		if(textEntered == true)
		{
			numberBoxObj.textContentInfo.text = text;
		}
		else
		{
			numberBoxObj.textContentInfo.text = null;
		}
	}

	public void setNumberBoxObj(DUINumberBox numberBoxObj) {
		this.numberBoxObj = numberBoxObj;
	}

}
