/*
 * Static effects that each build a colour matrix from a few small builders and set it as the
 * view's colour filter. The builders are saturation, per-channel scale, channel swap, and linear
 * scale plus shift. Combined effects chain builders with postConcat, which applies the added
 * matrix after the existing one, so the order of the steps is the order colours pass through them.
 * The filter acts when the view draws, and the image's pixels stay as they were.
 */
package com.evnovia.womenandmenpolicesuit.policephotomaker;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's colour effects. Each sets a colour matrix filter on the view, in place of the
 * filter it had; applyEffectNone takes the filter off.
 */
public class ImageEffects {

    public static void applyEffectNone(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView view) {
        apply(view, saturation(0));
    }

    /** Sepia. */
    public static void applyEffect2(ImageView view) {
        ColorMatrix matrix = saturation(0);
        // Grey first, then green and blue are scaled down more than red: a grey of 200 comes out
        // as 200, 170, 130.
        matrix.postConcat(scale(1f, 0.85f, 0.65f));
        apply(view, matrix);
    }

    /** Negative. */
    public static void applyEffect3(ImageView view) {
        // Each channel becomes 255 minus itself, so 100, 0, 255 turns into 155, 255, 0.
        apply(view, linear(-1, 255));
    }

    /** Vivid: twice the saturation. */
    public static void applyEffect4(ImageView view) {
        // Saturation above 1 pushes each channel further from its grey value; results past 0 or
        // 255 are clamped.
        apply(view, saturation(2));
    }

    /** Faded: half the saturation. */
    public static void applyEffect5(ImageView view) {
        apply(view, saturation(0.5f));
    }

    /** Red tint. */
    public static void applyEffect6(ImageView view) {
        apply(view, scale(1.2f, 0.7f, 0.7f));
    }

    /** Green tint. */
    public static void applyEffect7(ImageView view) {
        apply(view, scale(0.7f, 1.2f, 0.7f));
    }

    /** Blue tint. */
    public static void applyEffect8(ImageView view) {
        apply(view, scale(0.7f, 0.7f, 1.2f));
    }

    /** High contrast. */
    public static void applyEffect9(ImageView view) {
        // With a factor of 1.6, a channel of 200 becomes 243.2 and 50 becomes 3.2.
        apply(view, contrast(1.6f));
    }

    /** Low contrast. */
    public static void applyEffect10(ImageView view) {
        // With a factor of 0.6, a channel of 200 becomes 171.2 and 50 becomes 81.2, both pulled
        // towards 128.
        apply(view, contrast(0.6f));
    }

    /** Brighter. */
    public static void applyEffect11(ImageView view) {
        // Adds 40 to each colour channel and leaves alpha as it is; values above 255 are clamped.
        apply(view, offset(40));
    }

    /** Darker. */
    public static void applyEffect12(ImageView view) {
        apply(view, offset(-40));
    }

    /** Red and blue swapped. */
    public static void applyEffect13(ImageView view) {
        // Red takes blue's value, green keeps its own, and blue takes red's.
        apply(view, channels(2, 1, 0));
    }

    /** Hue turned a third of the way round. */
    public static void applyEffect14(ImageView view) {
        // Red takes blue, green takes red, blue takes green, so a pure red 255, 0, 0 becomes pure
        // green.
        apply(view, channels(2, 0, 1));
    }

    /** Hue turned two thirds of the way round. */
    public static void applyEffect15(ImageView view) {
        apply(view, channels(1, 2, 0));
    }

    /** Cool: blue up, red down, a little paler. */
    public static void applyEffect16(ImageView view) {
        ColorMatrix matrix = saturation(0.8f);
        // Saturation is lowered first, so the cool scale then acts on the paler colour.
        matrix.postConcat(scale(0.85f, 1f, 1.25f));
        apply(view, matrix);
    }

    /** Warm: red and green up, blue down. */
    public static void applyEffect17(ImageView view) {
        apply(view, scale(1.25f, 1.1f, 0.8f));
    }

    /** Grey with high contrast. */
    public static void applyEffect18(ImageView view) {
        ColorMatrix matrix = saturation(0);
        matrix.postConcat(contrast(1.8f));
        apply(view, matrix);
    }

    /** Vintage: faded, warm and lighter. */
    public static void applyEffect19(ImageView view) {
        ColorMatrix matrix = saturation(0.4f);
        matrix.postConcat(scale(1.1f, 1f, 0.8f));
        // The shift is added after the warm scale and is not scaled itself: a grey of 100 becomes
        // 110, 100, 80, then 130, 120, 100.
        matrix.postConcat(offset(20));
        apply(view, matrix);
    }

    /** Only the red channel, shown as grey. */
    public static void applyEffect20(ImageView view) {
        // Every output channel reads the source's red, which gives a grey whose level is that red.
        apply(view, channels(0, 0, 0));
    }

    /** Golden: sepia with high contrast. */
    public static void applyEffect21(ImageView view) {
        ColorMatrix matrix = saturation(0);
        matrix.postConcat(scale(1.2f, 1f, 0.5f));
        // A grey of 100 becomes 120, 100, 50 after the scale, then 116.8, 88.8, 18.8 after the
        // contrast.
        matrix.postConcat(contrast(1.4f));
        apply(view, matrix);
    }

    /** Purple tint. */
    public static void applyEffect22(ImageView view) {
        apply(view, scale(1.1f, 0.6f, 1.2f));
    }

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // An alpha scale of 1 keeps transparency as it is.
        matrix.setScale(red, green, blue, 1);
        return matrix;
    }

    /**
     * Each channel takes the one given for it: 0 red, 1 green, 2 blue.
     */
    private static ColorMatrix channels(int red, int green, int blue) {
        float[] matrix = new float[20];
        // The array is four rows of five, one row each for red, green, blue and alpha output, and
        // a column picks the source channel. For example 2, 1, 0 sets indices 2, 6 and 10, and 18
        // keeps alpha. All other entries stay zero, so there is no shift.
        matrix[red] = matrix[5 + green] = matrix[10 + blue] = matrix[18] = 1;
        return new ColorMatrix(matrix);
    }

    /**
     * Spreads the channels away from (above 1) or towards (below 1) their middle, 128.
     */
    private static ColorMatrix contrast(float contrast) {
        // The shift makes 128 the fixed point, since 128 × c + 128 × (1 − c) is 128 for any c; for
        // 1.6 the shift is −76.8.
        return linear(contrast, 128 * (1 - contrast));
    }

    private static ColorMatrix offset(float amount) {
        return linear(1, amount);
    }

    /**
     * Each channel times scale, plus shift.
     */
    private static ColorMatrix linear(float scale, float shift) {
        // The fifth column is a constant added in 0 to 255 units, and the last row passes alpha
        // through unchanged.
        return new ColorMatrix(new float[]{
                scale, 0, 0, 0, shift,
                0, scale, 0, 0, shift,
                0, 0, scale, 0, shift,
                0, 0, 0, 1, 0});
    }
}
