/*
 * Draws a 270-degree trait gauge and, when showPercent is set, the rounded progress as a
 * percentage. With canDraw set it layers a thin track, a thick arc for the starting value
 * initialVal, and a second thick arc in the progress colour for the gain from initialVal to
 * progressVal. Without canDraw only a thin full circle is drawn. Arc lengths are the values times
 * SUICommon.STEP_INCREMENT, and the arcs are inset by half the stroke width so the thick stroke
 * stays inside the view.
 */
package com.dralera.dharmalife.science.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dralera.dharmalife.science.R;

import dharma.common.SUICommon;

public class CustomTraitView extends View {

    Paint paint;
    RectF bounds;
    /**
     * draw adds the starting-value sweep to this field, so draw resets it before each use.
     */
    int startAngle = 135;
    public boolean canDraw = false;
    boolean showPercent = false;
    public int initialVal;
    public double progressVal;
    /**
     * The constructors that do not take a stroke width leave it at 0. The arcs then fill the whole
     * view, and the thick arcs use Android's hairline width.
     */
    int strokeWidth;

    public CustomTraitView(Context context, double initialVal, double traitSatisfied, boolean canDraw) {
        super(context);
        // The starting value is cut to an int, so 40.9 counts as 40, while progressVal keeps its
        // fraction.
        this.initialVal = (int) initialVal;
        this.progressVal = traitSatisfied;
        this.canDraw = canDraw;
        init();
    }

    public CustomTraitView(Context context, double initialVal, double traitSatisfied, boolean canDraw, int strokeWidth) {
        super(context);
        this.initialVal = (int) initialVal;
        this.progressVal = traitSatisfied;
        this.canDraw = canDraw;
        this.strokeWidth = strokeWidth;
        init();
    }

    public CustomTraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //initializing variables
        init();
    }

    public CustomTraitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //initializing variables
        init();
    }

    public CustomTraitView(Context context, double initialVal, double traitSatisfied, boolean canDraw, boolean showPercent) {
        super(context);
        this.initialVal = (int) initialVal;
        this.progressVal = traitSatisfied;
        this.canDraw = canDraw;
        this.showPercent = showPercent;
        init();
    }

    private void init() {
        paint = new Paint();
        bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int DefaultStartAngle = 135;
        if (canDraw) {
            // Without this reset, the offset added below would pile up on every redraw.
            startAngle = DefaultStartAngle;
            int BackArcSweepAngle = 270;
            int progressSweepAngle = (int) (initialVal * SUICommon.STEP_INCREMENT);
            // Example: initialVal 40 and progressVal 55 give a gain arc of 15 * STEP_INCREMENT
            // degrees.
            float sweepProgress = (float) ((progressVal - (double) initialVal) * SUICommon.STEP_INCREMENT);
            //back arc of custom view
            paint.setColor(getResources().getColor(R.color.app_dark_bg_color));
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
            bounds.set(strokeWidth / 2, strokeWidth / 2, getWidth() - (strokeWidth / 2), getHeight() - (strokeWidth / 2));
            canvas.drawArc(bounds, startAngle, BackArcSweepAngle, false, paint);
            //case-1 angle which is not in progress for custom view
            paint.setColor(getResources().getColor(R.color.app_dark_bg_color));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);//width of stroke
            // The starting value is drawn in the same colour as the track, only thicker.
            canvas.drawArc(bounds, startAngle, progressSweepAngle, false, paint);
            //case-2
            if (sweepProgress > 0) {
                // The gain arc begins where the starting-value arc ends.
                startAngle += progressSweepAngle;
                paint.setColor(getResources().getColor(R.color.app_trait_progress_color));
                canvas.drawArc(bounds, startAngle, sweepProgress, false, paint);
            }
        } else {
            paint.setColor(getResources().getColor(R.color.app_dark_bg_color));
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
            // The full circle ignores strokeWidth and uses a fixed inset of 20.
            bounds.set(20, 20, getWidth() - 20, getHeight() - 20);
            canvas.drawArc(bounds, startAngle, 360, false, paint);
        }
        if (showPercent) {
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            int textHeight = (int) (canvas.getWidth() * 0.20);
            paint.setTextSize(textHeight);
            paint.setTextAlign(Paint.Align.CENTER);

            // Adding 0.5 before cutting to an int rounds to the nearest whole percent, so 54.6
            // gives 55.
            canvas.drawText(String.valueOf((int) (progressVal + 0.5)) + "%", getWidth() / 2, (getHeight() / 2) + (textHeight / 4), paint);
        }
    }
}
