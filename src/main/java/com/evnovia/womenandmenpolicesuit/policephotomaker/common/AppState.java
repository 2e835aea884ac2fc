package com.evnovia.womenandmenpolicesuit.policephotomaker.common;

import android.graphics.Bitmap;

/**
 * Values handed from one screen to the next.
 */
public class AppState {
    /**
     * The face photo picked on the start screen, shown by the editor.
     */
    public static Bitmap bitmap;
    /**
     * The folder under external storage that saved pictures go to.
     */
    public static String Picture_Name = "Police Suit Photo Maker";
}
