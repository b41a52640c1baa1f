package com.tt.docscanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

/**
 * Shows the image around one point, enlarged ZOOM times from image pixels, with a cross marking
 * the point at the view's centre.
 */
public class MagnifyingGlassView extends View {

    private static final float ZOOM = 2;

    private Bitmap mImage = null;
    private PointF mPoint = null;
    private Paint mMarkPaint = null;

    public MagnifyingGlassView(Context context) {
        super(context);
        mMarkPaint = new Paint();
        mMarkPaint.setColor(0xFFFF0000);
        mMarkPaint.setStrokeWidth(3);
    }

    public void setImage(Bitmap iImage) {
        mImage = iImage;
        mPoint = null;
        invalidate();
    }

    /**
     * The point is in image pixels and is copied, so later changes to it need another call.
     */
    public void magnifyPoint(PointF iPoint) {
        mPoint = new PointF(iPoint.x, iPoint.y);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mImage == null || mPoint == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        canvas.drawColor(Color.BLACK);
        canvas.save();
        canvas.translate(cx, cy);
        canvas.scale(ZOOM, ZOOM);
        canvas.translate(-mPoint.x, -mPoint.y);
        canvas.drawBitmap(mImage, 0, 0, null);
        canvas.restore();

        float arm = Math.min(cx, cy) / 4;
        canvas.drawLine(cx - arm, cy, cx + arm, cy, mMarkPaint);
        canvas.drawLine(cx, cy - arm, cx, cy + arm, mMarkPaint);
    }
}
