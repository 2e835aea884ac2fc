/*
 * Builds shaders from three fresh random opaque colours on each call, spread evenly across the
 * area along a line, in a circle, or in a sweep round the centre. The size point is kept as the
 * same object, so a later change to its fields changes every gradient made afterwards.
 */
package com.evnovia.womenandmenpolicesuit.policephotomaker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import java.util.Random;

/**
 * Gradients of random colours that span an area of the given size.
 */
public class GradientHelper {
    private final Point size;
    private final Random random = new Random();

    public GradientHelper(Context context, Point size) {
        this.size = size;
    }

    public Shader getRandomLinearGradient() {
        // Runs from the top left corner to the bottom right one; with null positions the three
        // colours sit at 0, 0.5 and 1 along that line.
        return new LinearGradient(0, 0, size.x, size.y, randomColors(), null, Shader.TileMode.CLAMP);
    }

    public Shader getRandomRadialGradient() {
        // A radius must be above zero, also for an area not laid out yet.
        float radius = Math.max(1, Math.max(size.x, size.y) / 2f);
        // Centred on the area, with a radius of half its longer side: for 400 by 300 the centre is
        // 200, 150 and the circle meets the left and right edges, and the corners get the last
        // colour.
        return new RadialGradient(size.x / 2f, size.y / 2f, radius, randomColors(), null, Shader.TileMode.CLAMP);
    }

    public Shader getRandomSweepGradient() {
        // The sweep goes once round the centre starting at angle zero, so the seam between the
        // last and first random colours lies along that line.
        return new SweepGradient(size.x / 2f, size.y / 2f, randomColors(), null);
    }

    private int[] randomColors() {
        int[] colors = new int[3];
        for (int i = 0; i < colors.length; i++) {
            // nextInt's bound is exclusive, so each channel is 0 to 255 inclusive; Color.rgb sets
            // full alpha.
            colors[i] = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        return colors;
    }
}
