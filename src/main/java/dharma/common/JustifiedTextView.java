package dharma.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;

import com.dralera.dharmalife.science.DisplayHtmlActivity;

/**
 * This is a text viewer based on a WebView which shows HTML text content.
 */
public class JustifiedTextView extends WebView {

    /**
     * Format string: %d receives textSize in pixels and %s the raw text, so the text is inserted
     * as HTML.
     */
    private String core = "<html><body style='text-align:left;font-size:%dpx'>%s</body></html>";

    private String text = "";
    private int textSize = 12;

    DisplayHtmlActivity activity;

    /**
     * Largest scroll offset at which the bottom of the content is visible.
     */
    private int getMaxOfVierticalScrollPosition() {
        return computeVerticalScrollRange() - getHeight();
    }

    /** <p>This is a constructor.</P>
     * @param context        - the context which wants to draw this view
     * @param indexLayout    - the format string of the html used to display the content.<br>
     * 				         It holds a place for the font-size and one for the text.
     */
    public JustifiedTextView(Context context, String indexLayout) {
        super(context);
        core = indexLayout;
        setWebChromeClient(new WebChromeClient(){
        });
        setText("");
    }
    /**
     * This constructor loads no content until setText is called, and is the only one that sets
     * activity.
     */
    public JustifiedTextView(DisplayHtmlActivity context) {
        super(context.getApplicationContext());
        activity = context;
        setWebChromeClient(new WebChromeClient() {
        });
    }

    @SuppressLint("NewApi")
    private void reloadData() {
        getSettings().setDefaultTextEncodingName("utf-8");
        loadData(String.format(core,
                textSize, text),
                "text/html", "utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Software layer from Honeycomb on; older versions lack setLayerType.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // activity is null when the view came from the other constructor, so the buttons are
        // skipped there.
        if (activity != null && activity.isIntro) {
            // Buttons appear once scrolled to within 35 px of the bottom, e.g. range 1000, height
            // 400 shows them from t = 565.
            if (t >= getMaxOfVierticalScrollPosition() - 35) {
            activity.proceed.setVisibility(VISIBLE);
            activity.backToGoList.setVisibility(VISIBLE);
            }
            else {
                activity.proceed.setVisibility(INVISIBLE);
                activity.backToGoList.setVisibility(INVISIBLE);
            }
        }
    }

    /** <p>Reloads the content; the given color itself is not applied.
     * @param color - Requested background color.
     */
    @Override
    public void setBackgroundColor(int color) {
        reloadData();
    }

    /** This function sets text to show.
     * @param _text - The text to show
     */
    public void setText(String _text) {
        text = _text;
        reloadData();
    }

    /** This function sets size of text to show.
     * @param _textSize - Size of text to show
     */
    public void setTextSize(int _textSize) {
        textSize = _textSize;
        reloadData();
    }
}
