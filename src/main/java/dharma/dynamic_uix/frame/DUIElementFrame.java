/*
 * Holds an element's layout rectangle together with the limits and link that control its scaling,
 * and rescales a whole screen's elements to the current display in performAutolayouting. That
 * method walks the screen's element list once, in order. For each element with a frame, it scales
 * the rect in place by factors derived from display metrics, limits size changes with
 * getComputedFactor, and regrows labels, text boxes and number boxes to fit text measured by
 * getTextHeight. It then places the element against a linked element found by getElementForId.
 * Because rects change in place during that single pass, a linked element is read in whatever
 * state it has at that moment: already scaled only if it comes earlier in the list.
 */
package dharma.dynamic_uix.frame;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import dharma.dynamic_uix.content.DUITextContent;
import dharma.dynamic_uix.create_activity.DUICustomCreateActivity;
import dharma.dynamic_uix.element.DUIElement;
import dharma.dynamic_uix.element.DUILabel;
import dharma.dynamic_uix.element.DUINumberBox;
import dharma.dynamic_uix.element.DUITextBox;
import dharma.dynamic_uix.screen.DUIScreen;
import dharma.dynamic_uix.view.DUINumberBoxView;
import dharma.dynamic_uix.view.DUITextBoxView;

import java.util.ArrayList;

public class DUIElementFrame {
    public final static int ORG_SCREEN_SIZE_X = 320;
    public final static int ORG_SCREEN_SIZE_Y = 568;
    public final static float DUI_FONT_MARGIN_HEIGHT = 16.5f; //margin for one line

    /**
     * performAutolayouting reads and rewrites only this rect in place; frameRect_original is never
     * touched by it.
     */
    private DUIRect frameRect;
    private DUIRect frameRect_original;
    /**
     * Allowed deviation of the size scale from 1.0, applied by getComputedFactor; for example, 0.2
     * limits width scaling to the range 0.8 to 1.2.
     */
    private float maxWidthFactor;
    private float maxHeightFactor;
    private DUIFrameLinkInfo linkInfo;

    /**
     * Stores the given objects by reference, so later layout changes made through getFrameRect
     * also show up in the caller's rect.
     */
    public DUIElementFrame(DUIRect rect, DUIRect rect_original, float maxWidthFactor, float maxHeightFactor, DUIFrameLinkInfo linkInfo) {
        this.frameRect = rect;
        this.frameRect_original = rect_original;
        this.maxWidthFactor = maxWidthFactor;
        this.maxHeightFactor = maxHeightFactor;
        this.linkInfo = linkInfo;
    }

    /**
     * Drops both rects but keeps linkInfo and the factors.
     */
    public void clean() {
        frameRect = null;
        frameRect_original = null;
    }

    public static int getCurrentScreenWidth(  Context context )
    {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return width;
    }

    public static int getCurrentScreenHeight( Context context )
    {
        // Reports the display's pixel height plus a fixed 72 pixels, so the height factor in
        // performAutolayouting is computed from that larger value.
        int height = context.getResources().getDisplayMetrics().heightPixels + 72;
        return height;
    }

    /**
     * Only size 16 has its own value; every other size, including zero or negative, gets 22.5.
     */
    public static float getHeightForFontSize( int fontSize ){
        switch (fontSize) {
            case 16:
                return 19.0f;
            default:
                return 22.5f;
        }
    }

    /**
     * Clamps a scale factor to the range from 1 - maxWidthFactor to 1 + maxWidthFactor: with a max
     * of 0.2, 1.5 becomes 1.2, 0.7 becomes 0.8, and 1.1 is returned unchanged.
     */
    public static float getComputedFactor( float factor, float maxWidthFactor) {
        if (factor > 1.0) {
            if (factor > 1.0 + maxWidthFactor) {
                factor = (float) (1.0 + maxWidthFactor);
            }
        } else {
            if (factor < 1.0 - maxWidthFactor) {
                factor = (float) (1.0 - maxWidthFactor);
            }
        }
        return factor;
    }

    /**
     * Linear search returning the first element whose elementInfoId and elementTypeId both match,
     * or null if none does or the list is empty.
     */
    private static DUIElement getElementForId(int elementId, int elementTypeId, ArrayList<DUIElement> elementsList) {
        for (int i = 0; i < elementsList.size(); i++) {
            DUIElement elem = elementsList.get(i);
            if (elem.elementIdentity.elementInfoId == elementId && elem.elementIdentity.elementTypeId == elementTypeId) {
                return elem;
            }
        }
        return null;
    }

    /**
     * Measures a throwaway TextView with the text wrapped to at most width pixels and unlimited
     * height, so the result is the wrapped text's height in pixels; heightType is the TypedValue
     * unit for fontSize.
     */
    public static int getTextHeight( Context context, String text, int fontSize, int width, int heightType)
    {
        TextView descriptionTextView = new TextView(context);
        descriptionTextView.setText(text);

        descriptionTextView.setTextSize(heightType, fontSize);
        descriptionTextView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int textHeight = descriptionTextView.getMeasuredHeight();
        return textHeight;
    }

    /**
     * Does nothing for a null screen or list. elemType selects the extra text fitting: 1 grows
     * flagged text boxes outside DUICustomCreateActivity, 2 grows number boxes and text boxes, and
     * any other value does neither.
     */
    public static void performAutolayouting( DUIScreen duiScreen, Activity activity, int elemType ) {

        if (duiScreen != null && duiScreen.getObjectsList() != null) {
            int currScreenWidth = getCurrentScreenWidth(activity);
            int currScreenHeight = getCurrentScreenHeight(activity);

            DisplayMetrics dm = activity.getResources().getDisplayMetrics();

            // Each factor is the pixel size divided by a fixed multiple of the dpi, so factorWidth
            // is 1.0 exactly when widthPixels equals xdpi * 1.963; for example, 1080 px at 420
            // xdpi gives about 1.31.
            float factorWidth = (float) currScreenWidth / (float) (dm.xdpi * 1.963); // if inches here then factor is 1 for same screens
            float factorHeight = (float) currScreenHeight / (float) (dm.ydpi * 3.485);

            DUIElement elem = null;
            ArrayList<DUIElement> duiObjects = duiScreen.getObjectsList();
            DUIElementFrame elemFrame = null;
            DUIRect rect = null;

            for (int i = 0; i<duiObjects.size(); i ++) {
                elem = duiObjects.get(i);
                elemFrame = elem.frame;
                if (elemFrame != null) {

                    rect = elemFrame.getFrameRect();

                    rect.setWidth(rect.getWidth());
                    rect.setHeight(rect.getHeight());
                    rect.setX(rect.getX());
                    rect.setY(rect.getY());

                    // Positions use the raw factors, while sizes below use factors limited by
                    // getComputedFactor.
                    rect.setX((int)(rect.getX()*factorWidth));
                    rect.setY((int)(rect.getY()*factorHeight));

                    int widthDiff = (int)rect.getWidth(); // for text autosize
                    rect.setWidth((int)(rect.getWidth()*getComputedFactor((float)factorWidth, elemFrame.getMaxWidthFactor())));
                    // widthDiff is how far the limited width falls from the unlimited one: width
                    // 100, factorWidth 1.5 and a max of 0.2 give a new width of 120 and widthDiff
                    // = |120 - 150| = 30.
                    widthDiff = (int)Math.abs(rect.getWidth() - widthDiff*factorWidth); //for text autoresize

                    int heightDiff = (int)rect.getHeight(); // for text autosize
                    float resizeVal = getComputedFactor((float)factorHeight, elemFrame.getMaxHeightFactor());

                    // Buttons scale their height by the limited width factor, so both sides of a
                    // button grow by the same amount.
                    if ( elem.elementIdentity.elementTypeId == 3) { // button
                        resizeVal = getComputedFactor((float)factorWidth, elemFrame.getMaxWidthFactor());
                    }

                    float scaledHeight = heightDiff*resizeVal;
                    rect.setHeight((int)scaledHeight);
                    // With height 40, factorHeight 1.5 and a max of 0.2, the height becomes 48 and
                    // heightDiff = |48 - 60| = 12.
                    heightDiff = (int)Math.abs(scaledHeight - heightDiff*factorHeight); //for text autoresize

                    // Labels replace the scaled height with the measured text height at the new
                    // width plus 20, then widen by 20; heightDiff keeps its earlier value.
                    if ( elem.elementIdentity.elementTypeId == 1) { // label
                        DUILabel label = (DUILabel) elem;
                        DUITextContent txtInfo = label.textContentInfo;
                        int heightNew = getTextHeight(activity, txtInfo.text, txtInfo.textProperties.textFontSize, rect.getWidth(), TypedValue.COMPLEX_UNIT_SP);
                        rect.setHeight(heightNew + 20);
                        rect.setWidth(rect.getWidth() + 20);


                    }

                    // for textbox. height here
                    if (elemType == 1 && elem.elementIdentity.elementTypeId == 2 && activity.getClass() != DUICustomCreateActivity.class ) {

                        DUITextBoxView objView = (DUITextBoxView) elem.viewReference;
                        DUITextBox settngTxtBox = objView.getTextBoxObj();

                        // Only text boxes whose flag is 1 are fitted here; the rect is read
                        // through the view's text box object rather than through elem.
                        if (settngTxtBox.flag == 1) {
                            DUIRect frameRect = settngTxtBox.frame.getFrameRect();
                            String text = settngTxtBox.textContentInfo.text;

                            int txtWidth = frameRect.getWidth() - (objView.getPaddingLeft() + objView.getPaddingRight()); // calc txtWidth same way as for label height
                            int heightCalc = getTextHeight(activity, text, settngTxtBox.textContentInfo.textProperties.textFontSize, txtWidth, TypedValue.COMPLEX_UNIT_SP);

                            // Top and bottom padding are counted twice: 8 and 8 add 32 pixels to
                            // the measured text height.
                            int paddingsHeight = ( objView.getPaddingTop() + objView.getPaddingBottom() )*2;
                            int newHeight = heightCalc + paddingsHeight;

                            // Fitting only grows the box; a taller existing frame is kept.
                            if (newHeight > frameRect.getHeight()) {
                                frameRect.setHeight(newHeight);
                            }

                            settngTxtBox.frame.setFrameRect(frameRect);
                        }
                    }

                    // for number boxes and text boxes
                    if (elemType == 2) {
                        // Same fitting as above, applied to number boxes (type 7) and text boxes
                        // (type 2) with no flag or activity check; other types are left alone.
                        switch (elem.elementIdentity.elementTypeId) {
                            case 7: // number box

                                DUINumberBoxView objView = (DUINumberBoxView) elem.viewReference;
                                DUINumberBox numberBoxObj = objView.getNumberBoxObj();

                                DUIRect frameRect = numberBoxObj.frame.getFrameRect();
                                String text = numberBoxObj.textContentInfo.text;

                                int txtWidth = frameRect.getWidth() - (objView.getPaddingLeft() + objView.getPaddingRight()); // calc txtWidth same way as for label height
                                int heightCalc = getTextHeight(activity, text, numberBoxObj.textContentInfo.textProperties.textFontSize, txtWidth, TypedValue.COMPLEX_UNIT_SP);

                                int paddingsHeight = ( objView.getPaddingTop() + objView.getPaddingBottom() )*2;
                                int newHeight = heightCalc + paddingsHeight;

                                if (newHeight > frameRect.getHeight()) {
                                    frameRect.setHeight(newHeight);
                                }

                                numberBoxObj.frame.setFrameRect(frameRect);

                              break;

                            case 2: // text box

                                DUITextBoxView objViewTxtBox = (DUITextBoxView)elem.viewReference;
                                DUITextBox settngTxtBox = objViewTxtBox.getTextBoxObj();

                                DUIRect frameRectTxt = settngTxtBox.frame.getFrameRect();
                                String textTxt = settngTxtBox.textContentInfo.text;

                                int txtWidthTxt = frameRectTxt.getWidth() - (objViewTxtBox.getPaddingLeft() + objViewTxtBox.getPaddingRight()); // calc txtWidth same way as for label height
                                int heightCalcTxt = getTextHeight(activity, textTxt, settngTxtBox.textContentInfo.textProperties.textFontSize, txtWidthTxt, TypedValue.COMPLEX_UNIT_SP);

                                int paddingsHeightTxt = ( objViewTxtBox.getPaddingTop() + objViewTxtBox.getPaddingBottom() )*2;
                                int newHeightTxt = heightCalcTxt + paddingsHeightTxt;

                                if (newHeightTxt > frameRectTxt.getHeight()) {
                                    frameRectTxt.setHeight(newHeightTxt);
                                }

                                settngTxtBox.frame.setFrameRect(frameRectTxt);

                                break;
                        }
                    }


                    //calc self comonents positions
                    DUIFrameLinkInfo linkInfo = elemFrame.getLinkInfo(); // try to link for every elem
                    linkInfo.setDistance(linkInfo.getDistance());
                    if (linkInfo != null) {
                        // The link's elementId is compared against each element's elementInfoId,
                        // together with the type id.
                        DUIElement parentElem = getElementForId(linkInfo.getElementIdentity().elementId, linkInfo.getElementIdentity().elementTypeId, duiScreen.getObjectsList());

                        if (parentElem != null)
                        {
                            DUIElementFrame parentFrame = parentElem.frame;
                            DUIRect frameRectParent = parentFrame.getFrameRect();
                            if (parentFrame != null) {

                                int newX = 0;
                                int newY = 0;
                                int distance = 0;

                                // Link types other than these two leave the scaled position as it
                                // is.
                                switch (linkInfo.getLinkType()) {
                                    case DUIFrameLinkType.LIFE_FRAME_LINK_TYPE_BOTTOM_OF:
                                        resizeVal = getComputedFactor((float)factorHeight, linkInfo.getMaxFactor());
                                        // The gap is scaled by the height factor limited by the
                                        // link's own maxFactor: distance 10, factorHeight 1.5 and
                                        // maxFactor 0.2 give 12 pixels below the parent's bottom
                                        // edge.
                                        distance = (int)( linkInfo.getDistance()*resizeVal );

                                        rect.setY( (int) (frameRectParent.getY()+frameRectParent.getHeight() + distance) );

                                        if (linkInfo.getPos() == 0 ) {
                                            // pos 0 keeps the element's own x and shifts it by
                                            // half of widthDiff; with widthDiff 30 it moves 15
                                            // pixels right.
                                            newX = (int) (rect.getX() + widthDiff/2.0);
                                        } else if (linkInfo.getPos() == DUIFrameLinkElementAlignmentType.DUI_LIFE_FRAME_LINK_ALIGNMENT_TYPE_LEFT ) {
                                            newX = frameRectParent.getX();
                                        } else if (linkInfo.getPos() == DUIFrameLinkElementAlignmentType.DUI_LIFE_FRAME_LINK_ALIGNMENT_TYPE_CENTER) {
                                            // Centers the element under its parent: parent x 10,
                                            // parent width 200 and width 100 give 10 + 100 - 50 =
                                            // 60.
                                            newX = (int) (frameRectParent.getX() + frameRectParent.getWidth()/2.0 - rect.getWidth()/2.0);
                                        } else if (linkInfo.getPos() == DUIFrameLinkElementAlignmentType.DUI_LIFE_FRAME_LINK_ALIGNMENT_TYPE_RIGHT) {
                                            newX = frameRectParent.getX() + frameRectParent.getWidth() - rect.getWidth();
                                        } else {
                                            // An unknown pos skips setX and moves on to the next
                                            // element, leaving the new y with the scaled x.
                                            continue;
                                        }

                                        rect.setX(newX);

                                        break;

                                    case DUIFrameLinkType.LIFE_FRAME_LINK_TYPE_RIGHT_OF:
                                        // Mirrors the bottom-of case on the other axis: x is set
                                        // to the parent's right edge plus a gap scaled by the
                                        // limited width factor.
                                        resizeVal = getComputedFactor((float)factorWidth, linkInfo.getMaxFactor());
                                        distance = (int)( linkInfo.getDistance()*resizeVal );

                                        rect.setX( (int) (frameRectParent.getX()+frameRectParent.getWidth() + distance) );

                                        if (linkInfo.getPos() == 0 ) {
                                            // Here LEFT aligns top edges, CENTER centers
                                            // vertically, and RIGHT aligns bottom edges with the
                                            // parent; pos 0 shifts down by half of heightDiff.
                                            newY = (int) (rect.getY() + heightDiff/2.0);
                                        } else if (linkInfo.getPos() == DUIFrameLinkElementAlignmentType.DUI_LIFE_FRAME_LINK_ALIGNMENT_TYPE_LEFT ) {
                                            newY = frameRectParent.getY();
                                        } else if (linkInfo.getPos() == DUIFrameLinkElementAlignmentType.DUI_LIFE_FRAME_LINK_ALIGNMENT_TYPE_CENTER ) {
                                            newY = (int) (frameRectParent.getY() + frameRectParent.getHeight()/2.0 - rect.getHeight()/2.0);
                                        } else if (linkInfo.getPos() == DUIFrameLinkElementAlignmentType.DUI_LIFE_FRAME_LINK_ALIGNMENT_TYPE_RIGHT) {
                                            newY = (int) (frameRectParent.getY() + frameRectParent.getHeight() - rect.getHeight());
                                        } else {
                                            continue;
                                        }

                                        rect.setY(newY);

                                        break;
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    public DUIRect getFrameRect() {
        return frameRect;
    }

    public DUIRect getFrameRect_original() {
        return frameRect_original;
    }

    public DUIFrameLinkInfo getLinkInfo() {
        return linkInfo;
    }

    public float getMaxHeightFactor() {
        return maxHeightFactor;
    }

    public float getMaxWidthFactor() {
        return maxWidthFactor;
    }

    /**
     * The layout passes back the same rect object it read, so calling this with that object
     * changes nothing.
     */
    public void setFrameRect(DUIRect rect) {
        this.frameRect = rect;
    }

    public void setFrameRect_original(DUIRect rect) {
        this.frameRect_original = rect;
    }

    public void setLinkInfo(DUIFrameLinkInfo linkInfo) {
        this.linkInfo = linkInfo;
    }

    public void setMaxHeightFactor(float maxH) {
        this.maxHeightFactor = maxH;
    }

    public void setMaxWidthFactor(float maxW) {
        this.maxWidthFactor = maxW;
    }

}
