/*
 * Draws a 270-degree rating gauge for traitProgress. It has a thin track in the background colour,
 * a thick arc in the darker colour whose sweep is traitProgress times SUICommon.STEP_INCREMENT,
 * and the value with a percent sign at the centre. The thick stroke width is worked out from the
 * screen width in pixels once, when the view is created.
 */
package com.dralera.dharmalife.science.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.dralera.dharmalife.science.R;

import dharma.common.SUICommon;

public class RateTraitView extends View {

    Paint paint;
    RectF bounds;
    public int traitProgress;
    /**
     * Field initializers run after View's constructor, so getResources is available here; the
     * metrics are read once per view.
     */
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    int screenWidth = displayMetrics.widthPixels;
    int strokeWidth = SUICommon.strokeWidthMeasure(screenWidth);


    public RateTraitView(@SuppressLint("UnknownNullness") Context context) {
        super(context);
        init();
    }

    /**
     * The only constructor that sets traitProgress. The others leave it at 0, which draws no thick
     * arc and the text 0%.
     */
    public RateTraitView(Context context, int traitProgress) {
        super(context);
        this.traitProgress = traitProgress;
        init();
    }


    public RateTraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //initializing variables
        init();
    }

    public RateTraitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //initializing variables
        init();
    }

    private void init() {
        paint = new Paint();
        bounds = new RectF();
    }


    @SuppressLint("CanvasSize")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int startAngle = 135;
        int canvasWidth = canvas.getWidth();
        float progressSweepAngle = traitProgress * SUICommon.STEP_INCREMENT;
        //back arc of custom view
        paint.setColor(getResources().getColor(R.color.app_bg_color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);//width of stroke
        // The arc is inset by 20 on every side within the view's own coordinates.
        bounds.set(20, 20, getWidth() - 20, getHeight() - 20);
        canvas.drawArc(bounds, startAngle, 270, false, paint);
        //case-1
        paint.setColor(getResources().getColor(R.color.app_dark_bg_color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);//width of stroke
        // Starts at 135 degrees like the track, so progress grows clockwise from the lower left.
        canvas.drawArc(bounds, startAngle, progressSweepAngle, false, paint);

        // The text size is a fixed 50 pixels, not scaled to the view. The baseline sits exactly at
        // the centre, so the digits appear slightly above it.
        paint.setTextSize(50);
        paint.setColor(getResources().getColor(R.color.app_bg_color));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(traitProgress) + "%", getWidth() / 2, getHeight() / 2, paint);
    }
}
