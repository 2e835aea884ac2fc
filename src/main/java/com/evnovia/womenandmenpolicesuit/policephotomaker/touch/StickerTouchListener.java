/*
 * Touch listener that changes the view's translation, scale and rotation properties directly. It
 * keeps the last finger position, plus the state captured when a second finger lands. Each event's
 * first two pointers are mapped into parent coordinates. One-finger moves add the step to the
 * translation. Two-finger moves set the scale from the ratio of the finger distances and the
 * rotation from the change in the fingers' angle, both against the values captured at the second
 * finger's down.
 */
package com.evnovia.womenandmenpolicesuit.policephotomaker.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view that this is set on; two fingers scale and rotate it. Fingers are
 * followed in the parent's coordinates, which the view's own moves leave in place.
 */
public class StickerTouchListener implements View.OnTouchListener {
    private float lastX, lastY;
    /**
     * Distance between the fingers and their angle in degrees when the second finger went down;
     * later two-finger moves are measured against these.
     */
    private double startDistance, startAngle;
    /**
     * The view's scale and rotation at that moment. Scale is read from X and set on both axes, so
     * the view stays uniformly scaled.
     */
    private float startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float[] points = inParent(view, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(points);
                startAngle = angle(points);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                // With one finger, the view moves by the step since the last event, in parent
                // coordinates, so the view's own movement does not feed back into the step.
                if (event.getPointerCount() == 1) {
                    view.setTranslationX(view.getTranslationX() + points[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + points[1] - lastY);
                } else {
                    // Example: fingers 20 apart at the second down and 40 apart now, with a start
                    // scale of 1, give a scale of 2.
                    float scale = (float) (startScale * distance(points) / startDistance);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // Rotation adds the turn of the line between the fingers, so going from level
                    // to upright adds 90 degrees.
                    view.setRotation((float) (startRotation + angle(points) - startAngle));
                }
                break;
        }
        // After a finger goes up, the one left is pointer 0 and the drag goes on from it.
        int first = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 2 : 0;
        // When pointer 0 lifts, slots 2 and 3 hold the finger that stays down; taking them avoids
        // a jump the size of the gap between the fingers.
        lastX = points[first];
        lastY = points[first + 1];
        // Every event is consumed, so the listener sees the whole gesture.
        return true;
    }

    /**
     * The first two pointers, x and y each, on the parent.
     */
    private static float[] inParent(View view, MotionEvent event) {
        float[] points = new float[4];
        // With one pointer, the second slot stays at 0, 0 and is mapped as well; only the
        // two-finger paths read it.
        for (int i = 0; i < Math.min(2, event.getPointerCount()); i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        // getMatrix holds the view's translation, scale and rotation about its pivot, so this
        // turns view-local points into offsets from the layout position; adding left and top
        // completes the move into the parent.
        view.getMatrix().mapPoints(points);
        for (int i = 0; i < 4; i += 2) {
            points[i] += view.getLeft();
            points[i + 1] += view.getTop();
        }
        return points;
    }

    private static double distance(float[] points) {
        return Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    private static double angle(float[] points) {
        // y grows downwards, so a clockwise turn on screen gives a larger angle, the same
        // direction as positive view rotation.
        return Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
    }
}
