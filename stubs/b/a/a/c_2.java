package b.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the colour-picker library's colour wheel, which no registry serves: a number of
 * colours of full strength round a circle, and the chosen colour in its middle. A tap chooses the
 * colour nearest to it and tells the listener.
 */
public class c_2 extends View {
    /**
     * The wheel's shapes: only the circle here.
     */
    public enum c_3 {
        CIRCLE
    }

    private final int[] colors;
    private final int ringColor;
    private final e_2 listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int chosen;

    public c_2(Context context, int density, int chosen, int ringColor, e_2 listener) {
        super(context);
        colors = new int[density];
        for (int i = 0; i < density; i++) {
            colors[i] = Color.HSVToColor(new float[]{360f * i / density, 1, 1});
        }
        this.chosen = chosen;
        this.ringColor = ringColor;
        this.listener = listener;
        setMinimumHeight((int) (240 * getResources().getDisplayMetrics().density));
    }

    public int chosenColor() {
        return chosen;
    }

    private float angleOf(int i) {
        return (float) (2 * Math.PI * i / colors.length);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.75f, dot = r / 4;
        for (int i = 0; i < colors.length; i++) {
            float x = cx + r * (float) Math.cos(angleOf(i)), y = cy + r * (float) Math.sin(angleOf(i));
            if (colors[i] == chosen) {
                paint.setColor(ringColor);
                canvas.drawCircle(x, y, dot * 1.3f, paint);
            }
            paint.setColor(colors[i]);
            canvas.drawCircle(x, y, dot, paint);
        }
        paint.setColor(chosen);
        canvas.drawCircle(cx, cy, dot * 1.5f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            double angle = Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f);
            int i = (int) Math.round((angle < 0 ? angle + 2 * Math.PI : angle) / (2 * Math.PI) * colors.length) % colors.length;
            chosen = colors[i];
            listener.onColorSelected(chosen);
            invalidate();
        }
        return true;
    }
}
