package dharma.common;

import android.view.Gravity;

public class DUIAlignment {

    private static final int TEXT_LINE_BREAK_MODE_ID = 1;

    private static final int TEXT_ALIGNMENT_LEFT     = 1;
    private static final int TEXT_ALIGNMENT_CENTER   = 3;
    private static final int TEXT_ALIGNMENT_RIGHT    = 2;
    public static final int TEXT_ALIGNMENT_JUSTIFIED = 4;

    /**
     * Method which gets Android text alignment integer based
     * on corresponding DUI integer value.
     * @param duiAlignVal DUI Alignment value from db.
     * @return Android Alignment integer value
     */
    public int getTextAlignment(int duiAlignVal){
        switch(duiAlignVal){
            case TEXT_ALIGNMENT_LEFT:
                return Gravity.LEFT;
            case TEXT_ALIGNMENT_RIGHT:
                return Gravity.RIGHT;
            case TEXT_ALIGNMENT_CENTER:
                return Gravity.CENTER;
            case TEXT_ALIGNMENT_JUSTIFIED:
                // Android has no justified gravity, so 4 is passed through unchanged for callers
                // to handle themselves.
                return 4;
            default:
                // Unknown values map to 0, which applies no gravity.
                return 0;
        }
    }

    /**
     * Method to get Android text alignment to wrap or not
     * @param duiAlignId Break mode alignment value
     * @return Boolean of true or false based on Align mode
     */
    public boolean getTextToWrapOrNot(int duiAlignId){
        // Only break mode 1 means wrap; every other value disables wrapping.
        return (duiAlignId == TEXT_LINE_BREAK_MODE_ID);
    }
}
