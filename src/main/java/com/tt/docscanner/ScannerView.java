/*
 * Shows a bitmap with an editable four-point contour whose corners carry circular anchor views
 * that can be dragged. The contour is held in image pixels, and the anchors are placed from the
 * points delivered to the listener registered on the image view, or hidden when those points are
 * null. A drag turns the finger position back into image pixels through mImageRect. It then
 * rewrites that vertex in the shared list, resends the contour and shows a magnifying glass in the
 * quadrant away from the finger. setImageBitmap must run before setContour with a non-null list or
 * any drag, since both read mImageSize.
 */
package com.tt.docscanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ScannerView extends RelativeLayout {


    private static String _LOGTAG = "ScannerView";

    private Point mImageSize;
    private ContourImageView mImageView = null;
    private MagnifyingGlassView mMagGlassView = null;
    private ArrayList<PointF> mContour = null;
    private CircleView mAnchorViews[];
    private int mContourColor = 0xFFFF8000;
    private ImageRectMapping.MappedImageRect mImageRect = null;
    private int mAnchorSize = 0;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mAnchorSize = convertDpToPx(100);

        initView(context);
    }

    /**
     * Scales by the screen's horizontal dpi over the 160 dpi baseline; at 320 xdpi, 100 dp gives
     * 200 px.
     */
    private int convertDpToPx(int iDp) {
        float px = iDp * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * Bounds the vertex to the image in pixels, from 0 to width and 0 to height; (-5, 900) on an
     * 800x600 image becomes (0, 600).
     */
    private void clampContourVertex(PointF iVertex) {
        float x = iVertex.x;
        float y = iVertex.y;
        x = Math.max(x, 0);
        y = Math.max(y, 0);
        x = Math.min(x, mImageSize.x);
        y = Math.min(y, mImageSize.y);
        iVertex.set(x, y);
    }

    private void updateContourVertex(int iVertexId, float iX, float iY) {
        if (mContour == null) {
            return;
        }

        // The point is first bounded to this view, then the layer mapping is inverted: with
        // rect.left 40 and scale 0.5, a view x of 140 gives image x 200. mImageRect must already
        // be set, which onTouch does before calling here.
        float clamped_x = iX;
        float clamped_y = iY;
        clamped_x = Math.max(clamped_x, 0);
        clamped_y = Math.max(clamped_y, 0);
        clamped_x = Math.min(clamped_x, ScannerView.this.getWidth());
        clamped_y = Math.min(clamped_y, ScannerView.this.getHeight());

        // The PointF is changed in place inside the list given to setContour, and the whole list
        // is then resent so the image view redraws.
        PointF vertex = mContour.get(iVertexId);
        vertex.x = (clamped_x - mImageRect.rect.left) / mImageRect.scale;
        vertex.y = (clamped_y - mImageRect.rect.top) / mImageRect.scale;
        mImageView.setContour(mContour);
        mMagGlassView.magnifyPoint(vertex);
    }

    private void positionAnchor(View iView, int iX, int iY){
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) iView.getLayoutParams();
        // The margins place the anchor's center at (iX, iY): with mAnchorSize 200, a center x of
        // 300 gives leftMargin 200.
        layoutParams.leftMargin = iX - (mAnchorSize / 2);
        layoutParams.topMargin = iY - (mAnchorSize / 2);
        iView.setLayoutParams(layoutParams);
    }

    private void layoutAnchors(PointF iPoints[]) {

        // When iPoints is null, x and y stay 0, so the hidden anchors are parked at the top-left
        // corner.
        int x = 0;
        int y = 0;
        for (int i = 0; i < 4; ++i) {
            CircleView anchorView = mAnchorViews[i];
            if (iPoints != null) {
                x = (int)iPoints[i].x;
                y = (int)iPoints[i].y;
                anchorView.setVisibility(VISIBLE);
            } else {
                anchorView.setVisibility(GONE);
            }

            positionAnchor(anchorView, x, y);
        }
    }

    protected void initView(Context context) {
        // Added first so the anchors, added later, are drawn over it.
        mImageView = new ContourImageView(context);
        mImageView.setContourColor(mContourColor);
        addView(mImageView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mImageView.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        mImageView.setLayoutParams(layoutParams);

        mAnchorViews = new CircleView[4];
        for (int i = 0; i < 4; ++i) {
            CircleView anchorView = new CircleView(context);
            anchorView.setOnTouchListener(new AnchorTouchListener());
            anchorView.setVisibility(GONE);
            // The tag holds the vertex index 0 to 3, which onTouch passes to updateContourVertex.
            anchorView.setTag(i);
            anchorView.setRadius(mAnchorSize / 2);
            addView(anchorView);

            RelativeLayout.LayoutParams anchorLayoutParams = (RelativeLayout.LayoutParams)anchorView.getLayoutParams();
            anchorLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            anchorLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            anchorLayoutParams.leftMargin = 0;
            anchorLayoutParams.rightMargin = 0;
            anchorView.setLayoutParams(anchorLayoutParams);
            mAnchorViews[i] = anchorView;
        }

        mImageView.setContourPointsListener(new ContourLayer.ContourPointsListener() {
            @Override
            public void didComputeContourPoints(PointF[] iContourPoints) {
                layoutAnchors(iContourPoints);
            }
        });

        // Created here but attached only while an anchor is touched.
        mMagGlassView = new MagnifyingGlassView(context);
    }

    private void attachMagnifyingGlassForTouchAtPoint(PointF iPoint) {
        int w = getWidth();
        int h = getHeight();
        // The glass is a square one third of the shorter side, centered in the quadrant opposite
        // the touch on both axes. On a 900x1200 view d is 300, and a touch at (100,100) picks the
        // quadrant at (450,600) and places the glass at (525,750).
        int d = (int)(Math.min(w, h) / 3.0);
        int quadWidth = w / 2;
        int quadHeight = h / 2;
        int q1x = 0;
        int q1y = 0;
        if (iPoint.x < quadWidth) {
            q1x = quadWidth;
        }
        if (iPoint.y < quadHeight) {
            q1y = quadHeight;
        }

        positionMagnifyingGlass(new PointF(
                q1x + ((quadWidth - d) / 2),
                q1y + ((quadHeight - d) / 2)
        ), d);
    }

    private void positionMagnifyingGlass(PointF iPt, int d) {
        // The magnifier is added on first use, and ACTION_UP or ACTION_CANCEL removes it again.
        if (mMagGlassView.getParent() == null) {
            this.addView(mMagGlassView);
        }
        // Layout params are read after addView, since the view has none before it is attached.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mMagGlassView.getLayoutParams();
        layoutParams.width = d;
        layoutParams.height = d;
        layoutParams.leftMargin = (int)iPt.x;
        layoutParams.topMargin = (int)iPt.y;
        mMagGlassView.setLayoutParams(layoutParams);
    }

    private class AnchorTouchListener implements View.OnTouchListener {

        /**
         * Offset from the finger to the anchor's center, taken at ACTION_DOWN; each anchor gets
         * its own listener, so each keeps its own offset.
         */
        private int _xDelta;
        private int _yDelta;

        public boolean onTouch(View view, MotionEvent event) {
            // Raw screen coordinates are used because the anchor moves under the finger, which
            // would shift its local coordinates.
            final int X = (int)event.getRawX();
            final int Y = (int)event.getRawY();

            // Recomputed on every event so the drag matches the current view size.
            mImageRect = ImageRectMapping.mapImageRect(
                    mImageSize.x,
                    mImageSize.y,
                    ScannerView.this.getWidth(),
                    ScannerView.this.getHeight());

            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    _xDelta = X - (lParams.leftMargin + (mAnchorSize / 2));
                    _yDelta = Y - (lParams.topMargin + (mAnchorSize / 2));
                    attachMagnifyingGlassForTouchAtPoint(
                            new PointF(view.getLeft() + event.getX(), view.getTop() + event.getY()));
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ScannerView.this.removeView(mMagGlassView);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = X - _xDelta;
                    int y = Y - _yDelta;

                    // The new center is clamped to the displayed image rectangle so a vertex stays
                    // on the picture.
                    x = (int) Math.max(x, mImageRect.rect.left);
                    y = (int) Math.max(y, mImageRect.rect.top);
                    x = (int) Math.min(x, mImageRect.rect.left + mImageRect.rect.width());
                    y = (int) Math.min(y, mImageRect.rect.top + mImageRect.rect.height());

                    positionAnchor(view, x, y);
                    updateContourVertex((Integer) view.getTag(), x, y);

                    break;
            }

            // Returning true claims the whole gesture so MOVE and UP events keep arriving.
            return true;
        }
    }

    public void setImageBitmap(Bitmap iBitmap) {
        mImageSize = new Point(iBitmap.getWidth(), iBitmap.getHeight());
        mImageView.setImageBitmap(iBitmap, mImageSize);
        mMagGlassView.setImage(iBitmap);
        // The old contour belongs to the previous image, so it is dropped.
        setContour(null);
        invalidate();
    }

    public Drawable getImageDrawable() {
        return mImageView.getDrawable();
    }

    public void setContour(ArrayList<PointF> iContour) {
        mContour = iContour;

        // Clamping edits the caller's PointF objects in place.
        if (mContour != null) {
            for (PointF pt: mContour) {
                clampContourVertex(pt);
            }
        }

        mImageView.setContour(mContour);
    }

    public void setContourColor(int iColor) {
        mImageView.setContourColor(iColor);
    }
}
