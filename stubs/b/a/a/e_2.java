package b.a.a;

/**
 * Stand-in for the colour-picker library's listener: told of each colour that the user taps.
 */
public interface e_2 {
    void onColorSelected(int selectedColor);
}
