/*
 * Drives a ScannerView off-screen: setUp gives it a half-grey, half-transparent image and a
 * contour, and each test lays the view out at 600x400, then draws or touches it. Anchor positions,
 * contour points, the magnifier's placement and pixels, and the drawn colours are all checked
 * against the scale-2 mapping.
 */
package com.tt.docscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A 100x200 image in a 600x400 ScannerView: drawn at scale 2 from view x 200 to 400.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerViewTest {

    private static final int WIDTH = 600;
    private static final int HEIGHT = 400;
    private static final int GREY = 0xFF808080;
    private static final int TOOLBAR = 150;  // the scanner's offset from the top of the screen

    private ScannerView scanner;
    private ArrayList<PointF> contour;

    /**
     * Pairs consecutive values into points; an odd count throws on xy[i + 1].
     */
    private static ArrayList<PointF> contour(float... xy) {
        ArrayList<PointF> points = new ArrayList<>();
        for (int i = 0; i < xy.length; i += 2) {
            points.add(new PointF(xy[i], xy[i + 1]));
        }
        return points;
    }

    @Before
    public void setUp() {
        scanner = new ScannerView(RuntimeEnvironment.getApplication());
        Bitmap image = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(GREY);
        image.setPixels(new int[50 * 200], 0, 50, 50, 0, 50, 200);  // right half transparent
        scanner.setImageBitmap(image);
        contour = contour(10, 30, 90, 30, 90, 150, 10, 150);
        scanner.setContour(contour);
    }

    /**
     * Called again before each read of child bounds, so that those bounds reflect the latest
     * contour.
     */
    private void layout() {
        scanner.measure(MeasureSpec.makeMeasureSpec(WIDTH, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(HEIGHT, MeasureSpec.EXACTLY));
        scanner.layout(0, 0, WIDTH, HEIGHT);
    }

    private Bitmap draw() {
        layout();
        Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        scanner.draw(new Canvas(screen));
        return screen;
    }

    /**
     * The children after index 0 are the four anchors, in contour order.
     */
    private View anchor(int vertex) {
        return scanner.getChildAt(1 + vertex);
    }

    private PointF anchorCentre(int vertex) {
        layout();
        View anchor = anchor(vertex);
        return new PointF(anchor.getLeft() + anchor.getWidth() / 2f, anchor.getTop() + anchor.getHeight() / 2f);
    }

    /**
     * Gives null when the last child is not a magnifier, as between drags.
     */
    private MagnifyingGlassView magnifier() {
        View last = scanner.getChildAt(scanner.getChildCount() - 1);
        return last instanceof MagnifyingGlassView ? (MagnifyingGlassView) last : null;
    }

    /** Touches the scanner at (x, y) in its own coordinates; the raw coordinates are the screen's. */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // offsetLocation moves getX and getY back into view coordinates but leaves getRawX and
        // getRawY on the screen, so code that read raw coordinates would be off by TOOLBAR.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y + TOOLBAR, 0);
        event.offsetLocation(0, -TOOLBAR);
        scanner.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragsAnAnchorWithinTheImage() {
        draw();
        // Image (10, 30) maps to view (200 + 2 * 10, 2 * 30) = (220, 60), and image (90, 150) maps
        // to (380, 300).
        assertEquals(List.of(new PointF(220, 60), new PointF(380, 60), new PointF(380, 300), new PointF(220, 300)),
                List.of(anchorCentre(0), anchorCentre(1), anchorCentre(2), anchorCentre(3)));

        touch(MotionEvent.ACTION_DOWN, 380, 60);
        assertSame(scanner, magnifier().getParent());
        // The magnifier is 400 / 3 = 133 pixels wide; 83 and 233 centre it on (150, 300), the
        // middle of the bottom-left quarter.
        layout();
        // A top-right touch puts the magnifier, a third of the height, in the bottom-left quarter.
        assertEquals(List.of(83, 233, 133), List.of(magnifier().getLeft(), magnifier().getTop(), magnifier().getWidth()));
        touch(MotionEvent.ACTION_MOVE, 340, 100);
        // View (340, 100) maps back to image ((340 - 200) / 2, 100 / 2) = (70, 50).
        assertEquals(new PointF(70, 50), contour.get(1));
        assertEquals(new PointF(340, 100), anchorCentre(1));
        // The magnifier shows the image twice enlarged around that vertex, which stands at its centre.
        MagnifyingGlassView glass = magnifier();
        Bitmap shown = Bitmap.createBitmap(glass.getWidth(), glass.getHeight(), Bitmap.Config.ARGB_8888);
        glass.draw(new Canvas(shown));
        // At zoom 2, a view offset of -50 is -25 image pixels from x 70, and an offset of +20 is
        // +10.
        int centre = glass.getWidth() / 2;
        assertEquals(GREY, shown.getPixel(centre - 50, centre + 10));  // image x 45
        assertEquals(Color.BLACK, shown.getPixel(centre + 20, centre + 10));  // image x 80: transparent
        touch(MotionEvent.ACTION_MOVE, 700, -50);
        // View (700, -50) would be image (250, -25), which is clamped to the image bounds.
        assertEquals(new PointF(100, 0), contour.get(1));
        touch(MotionEvent.ACTION_UP, 700, -50);
        // Lifting the finger removes the magnifier from the scanner.
        assertNull(magnifier());
    }

    @Test
    public void newImageDropsTheContour() {
        draw();
        // A new image drops the contour, so after the next layout all four anchors are GONE.
        scanner.setImageBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        draw();
        for (int vertex = 0; vertex < 4; ++vertex) {
            assertEquals(View.GONE, anchor(vertex).getVisibility());
        }
    }

    @Test
    public void clampsContourToTheImage() {
        ArrayList<PointF> outside = contour(-5, -5, 150, 10, 150, 300, 10, 300);
        scanner.setContour(outside);
        // Clamping changes the given list in place: x into 0..100 and y into 0..200.
        assertEquals(contour(0, 0, 100, 10, 100, 200, 10, 200), outside);
    }

    @Test
    public void drawsOutlineAndGridInTheContourColour() {
        int green = 0xFF00C000;
        scanner.setContourColor(green);
        Bitmap screen = draw();

        assertEquals(green, screen.getPixel(300, 60));   // top side of the outline
        // x 300 halves 220..380 and y 180 halves 60..300, which is where the middle grid lines
        // run.
        assertEquals(green, screen.getPixel(300, 70));   // middle grid line from top to bottom
        assertEquals(green, screen.getPixel(230, 180));  // middle grid line from left to right
        // (245, 150) is image point (22.5, 75), inside the grey half.
        assertEquals(GREY, screen.getPixel(245, 150));   // inside a grid cell: the image
        // View x 100 lies left of where the image starts, at 200.
        assertEquals(Color.TRANSPARENT, screen.getPixel(100, 200));  // beside the image
    }
}
