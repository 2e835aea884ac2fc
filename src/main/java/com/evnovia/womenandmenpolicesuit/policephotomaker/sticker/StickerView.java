/*
 * Custom view that keeps one bitmap and one matrix mapping it onto the view, and drawing, hit
 * tests and gestures all go through that matrix. Corners are recomputed from the matrix whenever
 * they are needed, so the handles follow every move, scale or turn. A down event picks a mode from
 * where it lands; each move then changes the matrix by the step since the last event, and up or
 * cancel resets the mode. A bitmap and a listener must both be set before the view is sized, drawn
 * or touched, since these paths read them directly.
 */
package com.evnovia.womenandmenpolicesuit.policephotomaker.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.evnovia.womenandmenpolicesuit.policephotomaker.R;

/**
 * A picture over the editor's frame, drawn through a matrix, at first in the middle of the view.
 * In edit mode a frame goes round it with three handles: delete at the top left, bring to top at
 * the top right, scale and rotate at the bottom right. Dragging the picture moves it. Touches
 * outside the picture are not taken, so the views below get them.
 */
public class StickerView extends View {
    /**
     * NONE ignores moves, DRAG translates the picture, and SCALE scales and turns it about its
     * centre.
     */
    private static final int NONE = 0, DRAG = 1, SCALE = 2;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Bitmap deleteHandle, topHandle, scaleHandle;
    private final Paint framePaint = new Paint();
    /**
     * When true, the frame and handles are drawn and the handles respond to touch.
     */
    private boolean inEdit;
    private StickerOperationListener operationListener;
    private int mode = NONE;
    /**
     * Position of the previous event, so each move applies only the step since then.
     */
    private float lastX, lastY;

    public interface StickerOperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        // Each view decodes its handles once, and a handle's width also sets its touch radius in
        // onHandle.
        deleteHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        topHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_top);
        scaleHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_scale);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Any earlier move, scale or turn is replaced by a plain centring translation. Before
        // layout the size is 0, so a 200 by 100 picture is placed at -100, -50 until onSizeChanged
        // centres it.
        center(getWidth(), getHeight());
        invalidate();
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first sizing centres the picture, and later size changes keep it where the user
        // put it.
        if (oldw == 0 && oldh == 0) {
            center(w, h);
        }
    }

    private void center(int width, int height) {
        // Example: a 200 by 100 picture in a 600 by 400 view is moved to 200, 150.
        matrix.setTranslate((width - bitmap.getWidth()) / 2f, (height - bitmap.getHeight()) / 2f);
    }

    /**
     * The picture's corners on the view: top left, top right, bottom right, bottom left.
     */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        // mapPoints applies the whole matrix, so after a turn the corners form a rotated
        // quadrilateral, not an axis-aligned box.
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            // Joins each corner to the next one, and the modulo closes the shape from the bottom
            // left back to the top left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            // Each handle is centred on its corner, and the bottom left corner has none.
            drawHandle(canvas, deleteHandle, c[0], c[1]);
            drawHandle(canvas, topHandle, c[2], c[3]);
            drawHandle(canvas, scaleHandle, c[4], c[5]);
        }
    }

    private void drawHandle(Canvas canvas, Bitmap handle, float x, float y) {
        canvas.drawBitmap(handle, x - handle.getWidth() / 2f, y - handle.getHeight() / 2f, null);
    }

    private boolean onHandle(Bitmap handle, float handleX, float handleY, float x, float y) {
        // The hit area is a circle of half the handle's width round the corner, so a 48 pixel
        // handle takes touches within 24 pixels.
        return Math.hypot(x - handleX, y - handleY) <= handle.getWidth() / 2f;
    }

    private boolean onPicture(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into the bitmap's own pixels, so the test still holds after a turn
        // or scale. If the matrix cannot be inverted, inverse stays the identity.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Edges count as inside: for a 200 by 100 picture, mapped points from 0 to 200 and 0 to
        // 100 inclusive are hits.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested before the picture, in this order, so where areas overlap the
                // first match wins.
                float[] c = corners();
                if (inEdit && onHandle(deleteHandle, c[0], c[1], x, y)) {
                    // Removing the picture is left to the listener, and this view does not remove
                    // itself.
                    operationListener.onDeleteClick();
                } else if (inEdit && onHandle(topHandle, c[2], c[3], x, y)) {
                    // bringToFront moves the view to the end of its parent's children, so it draws
                    // over its siblings; the listener is told after that.
                    bringToFront();
                    operationListener.onTop(this);
                } else if (inEdit && onHandle(scaleHandle, c[4], c[5], x, y)) {
                    mode = SCALE;
                } else if (onPicture(x, y)) {
                    // A touch on a picture that is not in edit mode is reported through onEdit,
                    // and the same touch already starts a drag.
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                    mode = DRAG;
                } else {
                    // Returning false for the down event tells the parent this view does not take
                    // the gesture, so its later events go to the views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    // Scales and turns about the picture's centre, following the handle.
                    float[] c2 = corners();
                    // The midpoint of two opposite corners is the picture's centre at any angle.
                    float cx = (c2[0] + c2[4]) / 2, cy = (c2[1] + c2[5]) / 2;
                    // Example: the finger moves from 100 to 110 pixels from the centre, so this
                    // step scales by 1.1; the steps multiply, so the size keeps following the
                    // finger's distance.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    // This step's turn is the change in the finger's direction from the centre.
                    // When the finger crosses the negative x axis the difference can jump by 360,
                    // which gives the same rotation.
                    float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    // Scale and turn share the same pivot, so the centre stays in place.
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate(degrees, cx, cy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Moves that arrive with the mode at NONE leave the matrix as it is.
                mode = NONE;
                break;
        }
        // The position is saved on every event, including down, so the first move is measured from
        // where the finger landed.
        lastX = x;
        lastY = y;
        return true;
    }
}
