package com.tt.docscanner;

import android.graphics.RectF;

/**
 * Maps a whole image into a view the way an ImageView's default FIT_CENTER draws it: scaled with
 * its aspect kept until it touches two sides of the view, and centred.
 */
public class ImageRectMapping {

    public static class MappedImageRect {
        /** Where the image lies in view coordinates. */
        public RectF rect;
        /** View pixels per image pixel. */
        public float scale;
    }

    /**
     * Example: a 100x200 image in a 600x400 view gets scale 2 and rect (200, 0, 400, 400).
     */
    public static MappedImageRect mapImageRect(float iImageWidth, float iImageHeight,
                                               float iViewWidth, float iViewHeight) {
        MappedImageRect mapped = new MappedImageRect();
        mapped.scale = Math.min(iViewWidth / iImageWidth, iViewHeight / iImageHeight);
        float width = iImageWidth * mapped.scale;
        float height = iImageHeight * mapped.scale;
        float left = (iViewWidth - width) / 2;
        float top = (iViewHeight - height) / 2;
        mapped.rect = new RectF(left, top, left + width, top + height);
        return mapped;
    }
}
