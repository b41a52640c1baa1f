package com.tt.docscanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example: an activity shows a ScannerView with a photo and a four-point contour, and the
 * top-left anchor is dragged. Run: mvn -q test -Dtest=ScannerViewExample
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerViewExample {

    @Test
    public void dragTopLeftAnchor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScannerView scanner = new ScannerView(activity);
        activity.setContentView(scanner);

        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFEEEEEE);
        scanner.setImageBitmap(photo);
        ArrayList<PointF> contour = new ArrayList<>(List.of(
                new PointF(40, 30), new PointF(360, 30), new PointF(360, 270), new PointF(40, 270)));
        scanner.setContour(contour);
        drawFrame(scanner);
        System.out.println("Contour before: " + contour);

        View topLeft = scanner.getChildAt(1);
        float x = topLeft.getLeft() + topLeft.getWidth() / 2f;
        float y = topLeft.getTop() + topLeft.getHeight() / 2f;
        touch(scanner, MotionEvent.ACTION_DOWN, x, y);
        touch(scanner, MotionEvent.ACTION_MOVE, x + 30, y + 40);
        touch(scanner, MotionEvent.ACTION_UP, x + 30, y + 40);
        drawFrame(scanner);
        System.out.println("Contour after dragging the top-left anchor by (30, 40) view pixels: " + contour);
    }

    /**
     * Robolectric lays views out but draws no frames: draw one, as a hardware-accelerated screen
     * would, into a canvas of the view's own size, so that the anchors take their places.
     */
    private static void drawFrame(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
