/*
 * Turns an EditText into a text box described by a DUITextBox model. customInit sets size,
 * position, limits, styling and touch handling from the model, the mode and the preview flag.
 * After setup the view watches its own text, and every edit is copied back into the model's
 * textContentInfo. Flags 1 and 5 in modes 1 and 2 make a read-only box. In mode 1 inside
 * DUIActivity, that box shows text resolved through DUITextContent.
 */
package dharma.dynamic_uix.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.dharmalife.science.R;

import dharma.common.DUIAlignment;
import dharma.common.DUIColor;
import dharma.common.DUIFont;
import dharma.dynamic_uix.content.DUITextContent;
import dharma.dynamic_uix.element.DUITextBox;

import java.lang.reflect.Field;

/**
 * Class represents a Text Box
 */

@SuppressLint("AppCompatCustomView")
public class DUITextBoxView extends EditText implements TextWatcher {

    /*
     * The object containing information to create this Text Box view.
     */

    private DUITextBox textBoxObj;

    /*
     * A function which returns a view for TextBox object
     */

    public static DUITextBoxView createButtonView(DUITextBox uiButton, Context mContext) {
        // A null model gives a null view.
        if( uiButton == null)
            return null;
        DUITextBoxView duiButtonView = new DUITextBoxView(mContext);
        duiButtonView.setTextBoxObj(uiButton);
        return duiButtonView;
    }

    public DUITextBoxView(Context context) {
        super(context);
    }

    /*
     * A function which clean TextBox View
     */

    public void clean() {
        // After this, customInit returns early, and handleTextEnterFinished would have no model to
        // write into.
        textBoxObj = null;
    }

    /*
     * A function which fill TextBox object with the stored values in custom Init
     */

    @SuppressLint({"ClickableViewAccessibility", "SyntheticAccessor"})
    public void customInit(boolean previewDisplay, Activity activity, int mode) {
        // customInit needs setTextBoxObj to have been called first.
        if (textBoxObj == null)
            return;
        Context mContext = activity.getApplicationContext();

        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(textBoxObj.frame.getFrameRect().getWidth(),
                textBoxObj.frame.getFrameRect().getHeight());
        // The frame's x and y become margins, so they position the box only inside a
        // RelativeLayout parent.
        relParams.leftMargin = (textBoxObj.frame.getFrameRect().getX());
        relParams.topMargin = (textBoxObj.frame.getFrameRect().getY());
        this.setLayoutParams(relParams);

        if (mode == 2)
            this.setEnabled(false);

        // The box starts without focus; the touch listener makes it focusable on the first press.
        this.setFocusable(false);

        // This text is set before the watcher is registered, so it does not trigger a write-back.
        this.setText(textBoxObj.textContentInfo.text);
        this.setHint(textBoxObj.placeHolderTextContentInfo.text);
        this.setHintTextColor(Color.LTGRAY);

        // Flag 0 limits entries to 2500 characters.
        if (textBoxObj.flag == 0)
            this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2500)});

        // Flags 1 and 5 in mode 1 or 2 turn the box into a disabled, padding-free display that
        // still takes clicks.
        if((textBoxObj.flag == 1 || textBoxObj.flag == 5) && (mode == 1 || mode == 2)){
            this.setEnabled(false);
            this.setClickable(true);
            this.setPadding(0,0,0,0);
            if(previewDisplay == false){
                // The class comparison is exact, so a subclass of DUIActivity does not resolve the
                // text.
                if(mode == 1 && activity.getClass() == DUIActivity.class){
                    StringBuilder elementDescription = new StringBuilder();
                    // The resolved text is appended into the StringBuilder.
                    DUITextContent.getContentText(textBoxObj.textContentInfo, textBoxObj.elementIdentity, elementDescription, activity);
                    // The resolved text is written to the model and then shown in the view.
                    textBoxObj.textContentInfo.text = elementDescription.toString();
                    this.setText(textBoxObj.textContentInfo.text);
                }
            }
        }

        if (previewDisplay == false) {
            // Background and text colors come from model color identifiers resolved with the
            // application context.
            this.setBackgroundColor(DUIColor.getLifeColor(textBoxObj.objectGeneralProperties.bgColor, mContext));

            try {
                // A failed color lookup only prints its trace and leaves the default text color.
                this.setTextColor(DUIColor.getLifeColor(textBoxObj.textContentInfo.textProperties.textColor, mContext));
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.setTextSize(textBoxObj.textContentInfo.textProperties.textFontSize);
            try {
                // A failed font lookup prints its trace and keeps the default typeface.
                this.setTypeface(DUIFont.getTextFontType(textBoxObj.textContentInfo.textProperties.textFontType, mContext));
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.setGravity(new DUIAlignment().getTextAlignment(textBoxObj.textContentInfo.textProperties.alignmentId));
            this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            // The model's line-break mode decides single-line or wrapping display.
            this.setSingleLine(new DUIAlignment().getTextToWrapOrNot(textBoxObj.textContentInfo.textProperties.lineBreakeModeId));

            // From here on, each edit runs afterTextChanged and updates the model.
            this.addTextChangedListener(this);
            this.clearFocus();

            // A box with interaction disabled becomes selectable, read-only and multi-line, except
            // with flags 1 and 5, which are handled above.
            if (!textBoxObj.objectGeneralProperties.isUserInteractionEnabled && textBoxObj.flag != 1 && textBoxObj.flag != 5) {
                this.setInputType(InputType.TYPE_NULL);
                this.setEnabled(false);
                this.setTextIsSelectable(true);
                this.setSingleLine(false);
            }
            this.setOnTouchListener(new OnTouchListener() {

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            // Disallow ScrollView to intercept touch events.
                            ViewParent viewParent = v.getParent().getParent();
                            // Focus is allowed only at the first press, matching
                            // setFocusable(false) above.
                            v.setFocusable(true);
                            v.setFocusableInTouchMode(true);
                            viewParent.requestDisallowInterceptTouchEvent(true);
                            break;

                        case MotionEvent.ACTION_UP:
                            // Keep the ScrollView from intercepting touch events.
                            v.getParent().getParent()
                                    .requestDisallowInterceptTouchEvent(true);
                            break;
                    }
                    // Returning false lets the EditText still handle the touch for cursor and
                    // selection.
                    return false;
                }
            });
            this.setScrollContainer(true);

            try {
                // A private TextView field is set by reflection to choose the cursor drawable. If
                // it is missing or inaccessible, the default cursor stays.
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(this, R.drawable.cursor_color);
            } catch (Exception ignored) {

            }
        }

    }

    /*
     * A GETTER function which returns a TextBox object
     */

    public DUITextBox getTextBoxObj() {
        return textBoxObj;
    }

    /*
     * A SETTER function which sets a TextBox object
     */

    public void setTextBoxObj(DUITextBox textBoxObj) {
        this.textBoxObj = textBoxObj;
    }

    /*
     * Handles context menu items; cut and paste are not supported
     */

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Cut and paste (also as plain text) report as not handled. Every other id is passed to
        // the superclass.
        return id != android.R.id.cut && id != android.R.id.paste && id != android.R.id.pasteAsPlainText
                && super.onTextContextMenuItem(id);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {



    }

    /**
     * The model is updated after every change, not only when editing ends.
     */
    @Override
    public void afterTextChanged(Editable s) {
        handleTextEnterFinished();

    }

    /*
     * A function which fill the object with the text entered
     */

    public void handleTextEnterFinished() {
        String r = getText().toString();

        // Empty text is stored as null, not as an empty string.
        if(r != null && r.length() > 0) {
            getTextBoxObj().textContentInfo.text = r;
        }
        else
            getTextBoxObj().textContentInfo.text = null;
    }
}
