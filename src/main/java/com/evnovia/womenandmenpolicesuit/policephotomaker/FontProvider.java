/*
 * Static accessors that each return one of the platform's built-in typefaces, either a default
 * family or a styled face created from one. None of them reads its context argument, and the
 * numbers in the names are not consecutive.
 */
package com.evnovia.womenandmenpolicesuit.policephotomaker;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The text dialog's fonts: typefaces that Android has built in, each a different family or style.
 */
public class FontProvider {

    public static Typeface f3(Context context) {
        return Typeface.SANS_SERIF;
    }

    public static Typeface f4(Context context) {
        // Typeface.create returns the family in the given style, so f4, f19 and f3 share the
        // sans-serif family and differ only in weight and slant.
        return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    public static Typeface f5(Context context) {
        return Typeface.SERIF;
    }

    public static Typeface f6(Context context) {
        return Typeface.create(Typeface.SERIF, Typeface.ITALIC);
    }

    public static Typeface f16(Context context) {
        return Typeface.MONOSPACE;
    }

    public static Typeface f18(Context context) {
        return Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
    }

    public static Typeface f19(Context context) {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
    }

    public static Typeface f20(Context context) {
        return Typeface.create(Typeface.SERIF, Typeface.BOLD);
    }
}
