package dharma.dynamic_uix.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import dharma.common.DUIColor;
import dharma.dynamic_uix.element.DUIElement;

/**
 * Class representing a View
 */

public class DUIView extends View {

    public DUIView(Context context) {
        super(context);
    }

    /**
     * - Fills the common view value for DUIElement
     * - e.g. frame, background color
     * @param uiView  Input View in which the common fields have to be filled
     * @param duiElement Input DUIElement from which the common values will be taken
     * @param mContext Context used to resolve the background color
     */
    public static void fillViewWithGenericValues(DUIView uiView, DUIElement duiElement, Context mContext ) {
        // A missing view or element is silently skipped and leaves the view unchanged.
        if(uiView == null || duiElement == null) {
            return;
        }
        // Width and height come from the element frame, and x and y become the left and top
        // margins. This only places the view correctly inside a RelativeLayout parent.
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(duiElement.frame.getFrameRect().getWidth(),
                duiElement.frame.getFrameRect().getHeight());
        relParams.leftMargin = (duiElement.frame.getFrameRect().getX());
        relParams.topMargin = (duiElement.frame.getFrameRect().getY());
        uiView.setLayoutParams(relParams);
        // The background color is resolved through the given context, so it must be non-null.
        uiView.setBackgroundColor(DUIColor.getLifeColor(duiElement.objectGeneralProperties.bgColor, mContext));
    }

    public void clean() {

    }
}
