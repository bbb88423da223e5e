/*
 * Expands a list of packed colors into a smoother gradient by inserting linearly blended RGB
 * colors between neighbours that differ.
 */
package app.sensor;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class ColorGradient {

    public static List<Integer> interpolate(List<Integer> gradient, int interpolateCount) {
        // A zero or negative count returns the input list itself rather than a new list.
        if (interpolateCount <= 0) {
            return gradient;
        }
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < gradient.size(); i++) {
            int startColor = gradient.get(i);
            // The last color, and any color equal to the one after it, is added once without
            // blending.
            if (i == gradient.size() - 1 || startColor == gradient.get(i + 1)) {
                result.add(startColor);
                continue;
            }
            int endColor = gradient.get(i + 1);
            // Each differing pair adds count + 1 colors: the start and count blends; the end color
            // is added later as the next pair's start. Example: count 2 gives fractions 0, 1/3 and
            // 2/3.
            int step = interpolateCount + 1;
            for (int j = 0; j < step; j++) {
                float k = (float) j / step;
                int color = interpolateColor(startColor, endColor, k);
                result.add(color);
            }
        }
        return result;
    }

    /**
     * Blends each channel separately and truncates toward zero; Color.rgb builds an opaque result,
     * so alpha is not kept. Example: red 255 to 0 at fraction 1/3 gives (int) 170.0 = 170.
     */
    private static int interpolateColor(int startColor, int endColor, float fraction) {
        if (startColor == endColor) {
            return startColor;
        }
        float s = 1 - fraction;
        // start color
        int cSr = Color.red(startColor);
        int cSg = Color.green(startColor);
        int cSb = Color.blue(startColor);
        // end color
        int cEr = Color.red(endColor);
        int cEg = Color.green(endColor);
        int cEb = Color.blue(endColor);

        int cr = (int) (cSr * s + cEr * fraction);
        int cg = (int) (cSg * s + cEg * fraction);
        int cb = (int) (cSb * s + cEb * fraction);
        return Color.rgb(cr, cg, cb);
    }

}
