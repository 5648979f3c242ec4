/*
 * Wraps a seek bar, its minimum and maximum labels and a current-value label, all taken from an
 * inflated layout, and fills them from a DUISeekBar model. The factory builds the view and
 * attaches the model, and customInit then positions, styles and wires the controls. The bar's
 * progress runs one below the model's currentValue: the bar shows 0..9 and the model holds 1..10.
 * A change listener writes each new position back into the model and the value label.
 */
package dharma.dynamic_uix.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dralera.dharmalife.science.R;

import dharma.common.DUIFont;
import dharma.dynamic_uix.element.DUISeekBar;

/**
 * Class representing a Seek Bar
 */

public class DUISeekBarView extends View  {

    /*
     * The object containing information to create this seek bar view.
     */

    private DUISeekBar seekBarObj = null;

    /**
     * Inflated with no parent, so it holds the visible controls, but this class never attaches it
     * to any hierarchy.
     */
    public RelativeLayout relLayout = null;
    public SeekBar seek_Bar = null;
    public TextView minLabel = null;
    public TextView maxLabel = null;
    public TextView curValLabel = null;
    /**
     * Created lazily on the first customInit that is not a preview, then reused by later calls.
     */
    private SeekBar.OnSeekBarChangeListener seekBarToggleListener;

    /**
     * This function returns a DUISeekBarView object.
     * @param setting A DUISeekBar object
     * @param mContext Context used to create the view
     * @return Object of DUISeekBarView class, or null if setting is null
     */
    public static DUISeekBarView createSeekBarView(DUISeekBar setting, Context mContext) {
        // A null model gives a null view instead of a view that customInit would skip.
        if(setting == null) {
            return null;
        }

        DUISeekBarView seekBarView = new DUISeekBarView(mContext);
        seekBarView.setSeekBarObj(setting);
        return seekBarView;
    }

    public DUISeekBarView(Context context) {
        super(context);

        /*
         * Inflate the view layout
         */
        @SuppressLint({"InflateParams", "SetTextI18n"})
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Layout params are not set here; customInit gives them from the model's frame.
        relLayout = (RelativeLayout) inflater.inflate(R.layout.seek_bar_view, null);
        seek_Bar = (SeekBar) relLayout.findViewById(R.id.seekBar1);
        minLabel = (TextView) relLayout.findViewById(R.id.min_val);
        maxLabel = (TextView) relLayout.findViewById(R.id.max_val);
        curValLabel = (TextView) relLayout.findViewById(R.id.cur_val);

    }

    /**
     * Releases the seek bar object and its change listener
     */

    public void clean() {

        // After this, customInit returns early until setSeekBarObj supplies a new model, and a
        // later customInit builds a new listener.
        seekBarObj = null;
        seekBarToggleListener = null;

    }

    /**
     * This function initializes the seek bar view
     */
    @SuppressLint({"SetTextI18n", "SyntheticAccessor"})
    public void customInit(boolean previewDisplay, Activity activity, int mode) {

        // Without a model there is nothing to read, so the call does nothing.
        if (seekBarObj == null)
            return;
        // The application context is only used for font lookup.
        Context mContext = activity.getApplicationContext();

        /*
         * Set Layout Params for the Seek Bar
         */
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(seekBarObj.frame.getFrameRect().getWidth(),
                seekBarObj.frame.getFrameRect().getHeight());
        // The frame's x and y become margins, so they position the layout only inside a
        // RelativeLayout parent.
        relParams.leftMargin = (seekBarObj.frame.getFrameRect().getX());
        relParams.topMargin = (seekBarObj.frame.getFrameRect().getY());
        relLayout.setLayoutParams(relParams);

        /*
         * Set the initial current value of seek bar
         */
        curValLabel.setText(seekBarObj.currentValue+"");
        // The bar's zero-based progress is one below the stored value: currentValue 5 gives
        // progress 4, and the listener adds the 1 back.
        int progress = seekBarObj.currentValue - 1;
        seek_Bar.setProgress(progress);

        // Mode 2 shows the value but blocks dragging.
        if (mode == 2)
            seek_Bar.setEnabled(false);

        // The preview path stops after size, value and enabled state, with no background, labels,
        // max or listener.
        if (previewDisplay == false) {

            // The background is loaded from a drawable resource.
            Drawable drawable = getResources().getDrawable(R.drawable.layout_bg);
            relLayout.setBackground(drawable);

            /*
             * Set Min Label
             */
            minLabel.setText(seekBarObj.minContent.value + "");

            minLabel.setTextColor(Color.WHITE);
            minLabel.setTextSize(seekBarObj.minContent.textProperties.textFontSize);
            // If the font lookup throws, the trace is printed and the label keeps its default
            // typeface.
            try {
                minLabel.setTypeface(DUIFont.getTextFontType(seekBarObj.minContent.textProperties.textFontType, mContext));
            } catch (Exception e) {
                e.printStackTrace();
            }
            /*
             * Set Max Label
             */
            maxLabel.setText(seekBarObj.maxContent.value + "");

            maxLabel.setTextColor(Color.WHITE);
            maxLabel.setTextSize(seekBarObj.maxContent.textProperties.textFontSize);
            try {
                maxLabel.setTypeface(DUIFont.getTextFontType(seekBarObj.maxContent.textProperties.textFontType, mContext));
            } catch (Exception e) {
                e.printStackTrace();
            }

            /*
             * Set the Max value for the seek bar
             */

            seek_Bar.setMax(9);

            /*
             * Set On Seek Bar Change Listener
             */
            if(seekBarToggleListener == null) {
                // The listener is attached only after setProgress, so the initial position set
                // above is not written back into the model.
                seekBarToggleListener = new SeekBar.OnSeekBarChangeListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Progress 0..9 maps to values 1..10.
                        int newProgress = progress + 1;
                        seekBarObj.currentValue = newProgress;
                        curValLabel.setText("" + newProgress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                };
            }
            seek_Bar.setOnSeekBarChangeListener(seekBarToggleListener);

        }

    }

    public DUISeekBar getSeekBarObj() {
        return seekBarObj;
    }

    public void setSeekBarObj(DUISeekBar seekBarObj) {
        this.seekBarObj = seekBarObj;
    }

}
