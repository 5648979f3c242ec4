/*
 * Draws a 270-degree gauge that is open at the bottom: a thin white track, a thicker progress arc
 * whose length is progressVal as a share of recommendedVal, and the progress as centred text.
 * largeStroke sets the text size and the progress stroke width. displayMode decides how
 * progressVal is turned into the text.
 */
package com.dralera.dharmalife.science.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dralera.dharmalife.science.R;

import dharma.common.SUICommon;

public class CustomHabitView extends View {

    Paint paint;
    RectF arcBounds;
    String centerText;
    public float progressVal = 0;
    public int recommendedVal = 0;
    boolean largeStroke = false;
    int displayMode;

    public CustomHabitView(Context context, float progressVal, boolean largeStroke, int RecommendedVal, int displayMode) {
        super(context);
        this.progressVal = progressVal;
        this.largeStroke = largeStroke;
        this.recommendedVal = RecommendedVal;
        this.displayMode = displayMode;
        init();
    }

    public CustomHabitView(Context context, int RecommendedVal, int displayMode) {
        super(context);
        this.recommendedVal = RecommendedVal;
        this.displayMode = displayMode;
        init();
    }

    public CustomHabitView(Context context, @SuppressLint("UnknownNullness") AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        arcBounds = new RectF();
        paint = new Paint();
    }


    @Override
    protected void onDraw(@SuppressLint("UnknownNullness") Canvas canvas) {
        super.onDraw(canvas);
        float startAngle = 135, sweepAngle = 270;
        // Example: progressVal 15 with recommendedVal 30 gives 15 * 9 = 135 degrees, half the
        // track. Because the division is in float, a recommendedVal of 0 does not throw.
        float progressStartAngle = 135, progressSweepAngle = progressVal * (270f / (float) recommendedVal);
        // Progress beyond the recommended value is drawn as the full track, so 45 of 30 stays at
        // 270.
        progressSweepAngle = (progressSweepAngle > 270) ? 270 : progressSweepAngle;
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The arc is inset by 5 on every side within the view's own bounds.
        arcBounds.set(5, 5, getWidth() - 5, getHeight() - 5);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
        int textHeight;
        // textHeight is set here and used both for the text size and for the vertical offset of
        // the text below.
        if (largeStroke) {
            paint.setStrokeWidth(11);
            // Text height is a share of the view width: 0.13 of 200 pixels is 26.
            textHeight = (int) (getWidth() * 0.13);
        } else {
            paint.setStrokeWidth(8);
            textHeight = (int) (getWidth() * 0.2);
        }
        paint.setTextSize(textHeight);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.app_habit_progress_color));
        canvas.drawArc(arcBounds, progressStartAngle, progressSweepAngle, false, paint);

        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // Display modes: 16 plain count, 1 hours, 2 minutes, otherwise seconds
        if (displayMode == 16) {
            centerText = "" + (int) progressVal;
        } else if (displayMode == 1) {
            // Converts hours to seconds, so 1.5 becomes 5400.
            float secondProgressVal = progressVal * 60 * 60;
            centerText = SUICommon.getCumulativeLogTime((int) secondProgressVal);
        } else if (displayMode == 2) {
            // The minutes are cut to a whole number before converting, so 2.7 becomes 120 seconds.
            centerText = SUICommon.getCumulativeLogTime(((int) progressVal) * 60);
        } else
            centerText = SUICommon.getCumulativeLogTime((int) progressVal);

        // The baseline sits a quarter of the text height below the centre, so the text looks
        // roughly centred vertically.
        canvas.drawText(centerText, getWidth() / 2, (getHeight() / 2) + (textHeight / 4), paint);
    }
}
