/*
 * Draws one translucent filled circle centred in the view and asks for a square twice the radius
 * wide; setRadius stores the radius and requests both a layout and a redraw, since it changes size
 * and look.
 */
package com.tt.docscanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A drag anchor: a filled circle that measures twice its radius square under WRAP_CONTENT.
 */
public class CircleView extends View {

    private int mRadius = 0;
    private Paint mPaint = null;

    public CircleView(Context context) {
        super(context);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x800080FF);
    }

    public void setRadius(int iRadius) {
        mRadius = iRadius;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 2 * mRadius unless the spec is exact or caps it lower, and then a
        // smaller view clips the circle.
        setMeasuredDimension(resolveSize(2 * mRadius, widthMeasureSpec),
                resolveSize(2 * mRadius, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mRadius, mPaint);
    }
}
