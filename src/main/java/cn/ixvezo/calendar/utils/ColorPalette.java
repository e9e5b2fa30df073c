/*
 * Supplies fixed ARGB color sets for drawing, plus a helper that interpolates between two colors.
 */
package cn.ixvezo.calendar.utils;

import android.animation.ArgbEvaluator;

import static android.graphics.Color.argb;

public class ColorPalette {

    /**
     * Four rows of three colors each, all with alpha 255.
     */
    private static final int [][] palette = {
            {argb(255, 124, 184, 175), argb(255, 146, 188, 152), argb(255, 185, 208, 162)},
            {argb(255, 187, 156, 203), argb(255, 217, 172, 201), argb(255, 246, 203, 203)},
            {argb(255, 223, 167, 117), argb(255, 228, 200, 129), argb(255, 226, 228, 145)},
            {argb(255, 126, 174, 204), argb(255, 147, 170, 207), argb(255, 189, 189, 213)},
    };

    /**
     * Each row keeps one RGB color and steps its alpha through 255, 125 and 0, so the row fades
     * from solid to fully transparent.
     */
    private static int [][] fadePalette = {
            {argb(255, 255, 188, 149), argb(125, 255, 188, 149), argb(0, 255, 188, 149)},
            {argb(255, 254, 243, 166), argb(125, 254, 243, 166), argb(0, 254, 243, 166)},
            {argb(255, 126, 201, 126), argb(125, 126, 201, 126), argb(0, 126, 201, 126)},
            {argb(255, 228, 169, 208), argb(125, 228, 169, 208), argb(0, 228, 169, 208)},

    };

    private static final ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    /**
     * Returns the array itself, so any write by a caller changes what every later caller sees.
     */
    public static int[][] getFadePalette() {
        return fadePalette;
    }

    public static int[][] getPalette() {
        return palette;
    }

    /**
     * The fraction current/total picks the point between the two colors. For example, current 1
     * with total 4 gives 0.25, a quarter of the way from startColor to endColor.
     */
    public static int blendColor(int startColor, int endColor, int current, int total) {
        return (int) colorEvaluator.evaluate((float) current / total, startColor, endColor);
    }
}
