/*
 * Draws a document contour as a thick solid quadrilateral with a thin dashed grid inside it on the
 * Canvas passed to draw. The four vertexes are given in image pixels in the order top-left,
 * top-right, bottom-right, bottom-left. They are mapped into canvas space through
 * ImageRectMapping, using the size from setImageSize. Each draw overwrites one shared array of
 * four mapped points and hands it to the optional listener before painting. setContour(null)
 * reports null to that listener instead.
 */
package com.tt.docscanner;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class ContourLayer {

    /**
     * Number of equal parts each edge is split into; the grid draws mNDivisions - 1 interior lines
     * in each direction, so 4 gives three each way.
     */
    private int mNDivisions = 4;
    private Paint mContourPaint = null;
    private ArrayList<PointF> mContour = null;
    private Point mImageSize = null;
    private ContourLayer.ContourPointsListener mContourPointsListener = null;
    private DashPathEffect mDashedLineStroke = null;
    private int mThickStrokeWidth = 10;
    private int mThinStrokeWidth = 5;
    /**
     * Canvas-space vertexes, overwritten in place on every draw; the listener receives this same
     * array, so its contents change on the next draw.
     */
    private PointF[] mContourPoints = null;
    private int mStrokeColor = 0xFFFF8000;

    /**
     * Direction in radians and the length of one subdivision step along one edge.
     */
    private class SegmentParams {

        public SegmentParams(double iAngle, double iIncr) {
            angle = iAngle;
            incr = iIncr;
        }
        public double angle;
        public double incr;

    }

    public ContourLayer() {
        mContourPaint = new Paint();
        mContourPaint.setAntiAlias(true);
        mContourPaint.setStyle(Paint.Style.STROKE);
        mContourPaint.setColor(mStrokeColor);

        // 20 px drawn then 20 px skipped, applied only to the inner grid lines.
        float dashArr[] = {20, 20};
        mDashedLineStroke = new DashPathEffect(dashArr, 0);

        mContourPoints = new PointF[4];
        for (int i = 0; i < 4; ++i) {
            mContourPoints[i] = new PointF();
        }
    }

    /**
     * From (0,0) to (300,400) the length is 500 and the step is 125, so two steps along the angle
     * reach (150,200), the midpoint.
     */
    private SegmentParams computeSegmentParams(PointF iStart, PointF iEnd) {
        PointF diff = new PointF(iEnd.x - iStart.x, iEnd.y - iStart.y);
        double angle = Math.atan2(diff.y, diff.x);
        double l = Math.sqrt(Math.pow(diff.x, 2.0) + Math.pow(diff.y, 2.0));
        double incr = l / mNDivisions;
        return new SegmentParams(angle, incr);
    }

    /**
     * Each vertex becomes the rect offset plus scale times its image coordinate; with rect.left 40
     * and scale 0.5, image x 200 lands at 140. This needs mImageSize set and at least four contour
     * points, or it throws.
     */
    private void mapContourVertexesToLayerPoints(List<PointF> iContour, float iWidth, float iHeight) {

        ImageRectMapping.MappedImageRect mappedRect =
                ImageRectMapping.mapImageRect(mImageSize.x, mImageSize.y, iWidth, iHeight);
        float scale = mappedRect.scale;

        for (int i = 0; i < 4; ++i) {
            PointF contourPt = iContour.get(i);

            PointF layerPt = mContourPoints[i];
            layerPt.x = mappedRect.rect.left + scale * (contourPt.x);
            layerPt.y = mappedRect.rect.top + scale * (contourPt.y);
        }
    }

    private void drawGrid(Canvas iCanvas) {

        if (mContour == null) {
            return;
        }

        // The mapping is redone on every draw so the points follow any change in canvas size.
        mapContourVertexesToLayerPoints(mContour, iCanvas.getWidth(), iCanvas.getHeight());

        if (mContourPointsListener != null) {
            mContourPointsListener.didComputeContourPoints(mContourPoints);
        }

        PointF topLeft = mContourPoints[0];
        PointF topRight = mContourPoints[1];
        PointF bottomRight = mContourPoints[2];
        PointF bottomLeft = mContourPoints[3];

        SegmentParams topSegParams = computeSegmentParams(topLeft, topRight);
        SegmentParams bottomSegParams = computeSegmentParams(bottomLeft, bottomRight);
        SegmentParams leftSegParams = computeSegmentParams(topLeft, bottomLeft);
        SegmentParams rightSegParams = computeSegmentParams(topRight, bottomRight);

        Path outline = new Path();
        outline.moveTo(topLeft.x, topLeft.y);
        outline.lineTo(topRight.x, topRight.y);
        outline.lineTo(bottomRight.x, bottomRight.y);
        outline.lineTo(bottomLeft.x, bottomLeft.y);
        outline.lineTo(topLeft.x, topLeft.y);

        // The path effect is cleared because the previous draw left the dashed effect on this
        // shared Paint.
        mContourPaint.setStrokeWidth(mThickStrokeWidth);
        mContourPaint.setPathEffect(null);

        iCanvas.drawPath(outline, mContourPaint);

        Path gridPath = new Path();

        // Line i joins the point i steps along the top edge to the point i steps along the bottom
        // edge, and the left edge to the right edge likewise, so each line meets opposite edges at
        // matching fractions even on a skewed quadrilateral.
        for (int i = 1; i <= mNDivisions - 1; ++i) {
            double horzStartX = topLeft.x + Math.cos(topSegParams.angle) * topSegParams.incr * i;
            double horzStartY = topLeft.y + Math.sin(topSegParams.angle) * topSegParams.incr * i;

            double horzEndX = bottomLeft.x + Math.cos(bottomSegParams.angle) * bottomSegParams.incr * i;
            double horzEndY = bottomLeft.y + Math.sin(bottomSegParams.angle) * bottomSegParams.incr * i;

            double vertStartX = topLeft.x + Math.cos(leftSegParams.angle) * leftSegParams.incr * i;
            double vertStartY = topLeft.y + Math.sin(leftSegParams.angle) * leftSegParams.incr * i;

            double vertEndX = topRight.x + Math.cos(rightSegParams.angle) * rightSegParams.incr * i;
            double vertEndY = topRight.y + Math.sin(rightSegParams.angle) * rightSegParams.incr * i;

            gridPath.moveTo((float)horzStartX, (float)horzStartY);
            gridPath.lineTo((float)horzEndX, (float)horzEndY);

            gridPath.moveTo((float)vertStartX, (float)vertStartY);
            gridPath.lineTo((float)vertEndX, (float)vertEndY);
        }

        mContourPaint.setStrokeWidth(mThinStrokeWidth);
        mContourPaint.setPathEffect(mDashedLineStroke);
        iCanvas.drawPath(gridPath, mContourPaint);
    }

    public void draw(Canvas iCanvas) {
        drawGrid(iCanvas);
    }

    interface ContourPointsListener {
        void didComputeContourPoints(PointF iContourPoints[]);
    }

    public void setContourPointsListener(ContourPointsListener iListener) {
        mContourPointsListener = iListener;
    }

    /**
     * The list is kept by reference, so later edits to its points show on the next draw; null is
     * reported to the listener here because drawGrid returns without notifying when there is no
     * contour.
     */
    public void setContour(ArrayList<PointF> iContour) {
        mContour = iContour;
        if (iContour == null) {
            if (mContourPointsListener != null) {
                mContourPointsListener.didComputeContourPoints(null);
            }
        }
    }

    public void setImageSize(int iWidth, int iHeight) {
        mImageSize = new Point(iWidth, iHeight);
    }

    public void setStrokeColor(int iColor) {
        mStrokeColor = iColor;
        mContourPaint.setColor(iColor);
    }
}
