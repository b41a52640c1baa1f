/*
 * Draws the bitmap as a plain ImageView does, then hands the canvas to one ContourLayer, which
 * keeps the contour, stroke colour, listener and image size given to it here.
 */
package com.tt.docscanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the image and draws its ContourLayer over it.
 */
public class ContourImageView extends ImageView {

    private ContourLayer mContourLayer = new ContourLayer();

    public ContourImageView(Context context) {
        super(context);
    }

    /**
     * The layer needs the image size to map contour points onto the drawn image.
     */
    public void setImageBitmap(Bitmap iBitmap, Point iImageSize) {
        setImageBitmap(iBitmap);
        // The layer takes the size from iImageSize, not from the bitmap.
        mContourLayer.setImageSize(iImageSize.x, iImageSize.y);
    }

    public void setContour(ArrayList<PointF> iContour) {
        mContourLayer.setContour(iContour);
        invalidate();
    }

    public void setContourColor(int iColor) {
        // There is no invalidate here, so a new colour shows only at the next redraw.
        mContourLayer.setStrokeColor(iColor);
    }

    public void setContourPointsListener(ContourLayer.ContourPointsListener iListener) {
        mContourLayer.setContourPointsListener(iListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order matters: the image is drawn first, then the contour over it.
        super.onDraw(canvas);
        mContourLayer.draw(canvas);
    }
}
