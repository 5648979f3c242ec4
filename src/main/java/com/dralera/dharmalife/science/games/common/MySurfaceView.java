/*
 * Provides a SurfaceView that paints a light grey background when its surface is first created and
 * can later redraw itself showing a single path. The holder callback registered at construction
 * does the first paint, and drawCustomPath repaints on demand.
 */
package com.dralera.dharmalife.science.games.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MySurfaceView extends SurfaceView {

    private SurfaceHolder surfaceHolder;

    public MySurfaceView(Context context) {
        super(context);
        init();
    }

    public MySurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public MySurfaceView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        init();
    }

    /**
     * Every constructor calls this, so the callback is in place before the surface can be created.
     */
    private void init() {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Canvas canvas = holder.lockCanvas(null);
                drawBackground(canvas);
                holder.unlockCanvasAndPost(canvas);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /**
     * Protected so a subclass can change the first frame drawn when the surface appears.
     */
    protected void drawBackground(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
    }

    public void drawCustomPath(Path p, Paint paint) {
        final SurfaceHolder holder = getHolder();
        // lockCanvas gives null when the surface does not exist yet or has been destroyed, in
        // which case nothing is drawn.
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.LTGRAY); // Always clear the screen
            canvas.drawPath(p, paint);
            holder.unlockCanvasAndPost(canvas);
        }
    }

}
