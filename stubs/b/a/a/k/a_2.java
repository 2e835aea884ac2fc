package b.a.a.k;

import android.content.DialogInterface;

/**
 * Stand-in for the colour-picker library's positive-button listener: given the chosen colour.
 */
public interface a_2 {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
