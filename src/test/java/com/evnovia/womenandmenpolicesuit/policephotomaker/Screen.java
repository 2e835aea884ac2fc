/*
 * Builds the editor as the start screen would leave it, by setting the shared statics
 * AppState.bitmap and SelectsuitActivity.selectedsuit before Robolectric creates ImageEdit. It
 * then drives views with synthetic touches and reads back what they draw. Each touch and click
 * idles the main looper, so work posted by the views runs before the test checks anything.
 */
package com.evnovia.womenandmenpolicesuit.policephotomaker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evnovia.womenandmenpolicesuit.policephotomaker.common.AppState;

import org.robolectric.Robolectric;

/**
 * What the tests share: the editor opened as the start screen leaves it, touches, and pixels.
 */
final class Screen {
    static ImageEdit openEditor() {
        // Both statics are set before buildActivity, so they are in place when setup() runs the
        // activity's creation.
        AppState.bitmap = solid(60, 60, Color.rgb(200, 120, 40));
        SelectsuitActivity.selectedsuit = R.drawable.suit_1;
        return Robolectric.buildActivity(ImageEdit.class).setup().get();
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Sends one touch to the view at (x, y) in its own coordinates.
     */
    static boolean touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        boolean taken = view.dispatchTouchEvent(event);
        event.recycle();
        // Runs whatever the touch posted to the main looper before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // One move halfway, then one at the end: a drag from (300, 30) to (0, 30) passes through
        // (150, 30).
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Taps item i of a list in the middle.
     */
    static void tapItem(HorizontalListView list, int i) {
        View item = list.getChildAt(i);
        // getLeft and getRight are in the list's coordinates, so an item spanning 100 to 200 is
        // tapped at x = 150, half the list's height down.
        tap(list, (item.getLeft() + item.getRight()) / 2f, list.getHeight() / 2f);
    }

    static void click(ImageEdit editor, int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What the view draws, as a bitmap of its size.
     */
    static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
