package b.a.a.k;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

import b.a.a.c_2;
import b.a.a.e_2;

/**
 * Stand-in for the colour-picker library's dialog builder, which no registry serves, under the
 * short names that the editor calls: a dialog with the colour wheel c_2, the initial colour chosen
 * at first; the positive button hands the chosen colour on, the negative one closes.
 */
public class b_2 {
    private final Context context;
    private int initialColor = Color.WHITE;
    private int density = 12;
    private int ringColor = Color.BLACK;
    private boolean cancelable = true;
    private e_2 selectedListener;
    private String positiveText, negativeText;
    private a_2 positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private b_2(Context context) {
        this.context = context;
    }

    /**
     * A builder for the dialog.
     */
    public static b_2 a(Context context) {
        return new b_2(context);
    }

    /**
     * The colour chosen at first.
     */
    public b_2 b(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    /**
     * The wheel's shape; the circle is the only one here.
     */
    public b_2 a(c_2.c_3 wheelType) {
        return this;
    }

    /**
     * How many colours the wheel offers.
     */
    public b_2 a(int density) {
        this.density = density;
        return this;
    }

    /**
     * Told of each colour that the user taps.
     */
    public b_2 a(e_2 selectedListener) {
        this.selectedListener = selectedListener;
        return this;
    }

    /**
     * The positive button, which hands the chosen colour to the listener.
     */
    public b_2 a(String text, a_2 listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    /**
     * The negative button.
     */
    public b_2 a(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    /**
     * Whether back or a touch outside closes the dialog.
     */
    public b_2 a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * The colour of the ring round the chosen colour.
     */
    public b_2 c(int ringColor) {
        this.ringColor = ringColor;
        return this;
    }

    public Dialog a() {
        final c_2 wheel = new c_2(context, density, initialColor, ringColor, selectedListener);
        return new AlertDialog.Builder(context)
                .setView(wheel)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        positiveListener.onClick(dialog, wheel.chosenColor(), new Integer[]{wheel.chosenColor()});
                    }
                })
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }
}
