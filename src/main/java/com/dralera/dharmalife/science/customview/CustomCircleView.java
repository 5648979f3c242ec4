/*
 * Draws a filled oval in the circle_filled_color resource across the whole view, on top of
 * whatever the base View draws; the oval is a circle when the view is square.
 */
package com.dralera.dharmalife.science.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.dralera.dharmalife.science.R;

public class CustomCircleView extends View {

    Paint paint;
    RectF bounds;
    public boolean canDraw = false;


    public CustomCircleView(Context context) {
        super(context);
        init();
    }

    private void init() {
        paint = new Paint();
        bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int progressStartAngle = 360;
        int progressSweepAngle = 360;
        paint.setStrokeWidth(2f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.circle_filled_color));
        // Uses the view's own coordinates, so the circle lines up with the view wherever it sits
        // in its parent.
        bounds.set(0, 0, getWidth(), getHeight());
        // With FILL style a 360-degree sweep fills the whole oval, so the start angle makes no
        // visible difference.
        canvas.drawArc(bounds, progressStartAngle, progressSweepAngle, false, paint);
    }
}
