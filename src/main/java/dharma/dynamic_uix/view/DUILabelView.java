/*
 * Shows one DUILabel element as selectable text. customInit places it by the element frame. In
 * dynamic mode it first resolves the text through DUITextContent and writes it back into the
 * model. In static mode it applies colour, font, alignment and line mode, and adds a click
 * listener that asks the activity to hide the keyboard through the notification center.
 */
package dharma.dynamic_uix.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dharma.common.DUIAlignment;
import dharma.common.DUIColor;
import dharma.common.DUIFont;
import dharma.dynamic_uix.content.DUITextContent;
import dharma.dynamic_uix.element.DUILabel;
import dharma.dynamic_uix.notification.DUINotificationCenter;

import java.util.HashMap;

@SuppressLint("AppCompatCustomView")
public class DUILabelView extends TextView
{
    private DUILabel labelObj = null;

    public DUILabelView(Context context)
    {
        super(context);
    }

    public static DUILabelView createLabelView(DUILabel labelObj, Context context)
    {
        if(labelObj == null)
        {
            return null;
        }

        DUILabelView dui_label = new DUILabelView(context);
        dui_label.setLabelObj(labelObj);

        return dui_label;
    }

    public void clean()
    {
        labelObj = null;
        return;
    }

    public void customInit(boolean initForStaticDataOnly, @SuppressLint("UnknownNullness") final Activity activity)
    {
        if(labelObj == null)
        {
            return;
        }

        Context appContext = activity.getApplicationContext();

        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(labelObj.frame.getFrameRect().getWidth(), labelObj.frame.getFrameRect().getHeight());
        lParams.leftMargin = labelObj.frame.getFrameRect().getX();
        lParams.topMargin = labelObj.frame.getFrameRect().getY();
        setLayoutParams(lParams);

        // Selectable text lets the user copy label content; the padding keeps it off the frame
        // edges.
        setTextIsSelectable(true);
        setPadding(5, 5, 5, 5);

        if(!initForStaticDataOnly)
        {
            StringBuilder builder = new StringBuilder();
            DUITextContent.getContentText(labelObj.textContentInfo, labelObj.elementIdentity, builder, activity);
            // An empty result keeps the model's existing text.
            if(builder.length() > 0)
            {
                // Writing back into the model means later reads of textContentInfo.text see the
                // resolved text.
                labelObj.textContentInfo.text = builder.toString();
            }
        }

        setText(labelObj.textContentInfo.text);

        // Unlike the button and number box views, styling and the click listener are applied only
        // in static mode.
        if(initForStaticDataOnly)
        {
            setBackgroundColor(DUIColor.getLifeColor(labelObj.objectGeneralProperties.bgColor, appContext));

            setTextColor(DUIColor.getLifeColor(labelObj.textContentInfo.textProperties.textColor, appContext));
            // Uses the default unit of setTextSize (scaled pixels), whereas DUIButtonView sets dip
            // explicitly.
            setTextSize(labelObj.textContentInfo.textProperties.textFontSize);

            try {
                setTypeface(DUIFont.getTextFontType(labelObj.textContentInfo.textProperties.textFontType, appContext));
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            setGravity(new DUIAlignment().getTextAlignment(labelObj.textContentInfo.textProperties.alignmentId));
            setSingleLine(new DUIAlignment().getTextToWrapOrNot(labelObj.textContentInfo.textProperties.lineBreakeModeId));

            setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View view)
                {
                    view.setFocusableInTouchMode(true);
                    
                    // Assumes the label sits two levels below a parent that can stop intercepting
                    // touches, so a scrolling container does not take the touch away.
                    ViewParent pView = view.getParent().getParent();
                    pView.requestDisallowInterceptTouchEvent(true);
                    
                    HashMap<String, Object> keyboardInfo = new HashMap<String, Object>();
                    keyboardInfo.put("activity", activity);
                    // The sender passed is the listener object, not the label view.
                    DUINotificationCenter.getDefaultNotificationCenter().postNotification("dui_for_hide_keyboard",
                                                                                            this,
                                                                                                keyboardInfo);
                }
            });
        }
    }

    public DUILabel getLabelObj() {
        return labelObj;
    }

    public void setLabelObj(DUILabel labelObj) {
        this.labelObj = labelObj;
    }
}
