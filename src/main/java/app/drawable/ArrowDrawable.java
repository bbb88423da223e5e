/*
 * Draws a filled, down-pointing arrow as one closed path, using the inherited paint. The tip sits
 * at the bottom centre, and the wings touch the side edges at half height. A shaft scaled to the
 * width runs up to the top edge, and the path is rebuilt only when the bounds size changes.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class ArrowDrawable extends BaseDrawable {
    public int cachedWidth = 0;
    public int cachedHeight = 0;
    public Path path = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        final int baseSize = 225;
        final int baseStroke = 30;
        final float angle45 = 0.70710677f;

        Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();

        // Bounds of 0x0 match the initial cache, so the path stays empty and nothing visible is
        // drawn.
        if (cachedWidth != width || cachedHeight != height) {
            // Integer math scales the shaft to 30/225 of the width: width 225 gives 30, and width
            // 100 gives 3000/225 = 13.
            final int stroke = width * baseStroke / baseSize;

            path.reset();
            path.moveTo(width / 2.f, height);
            path.lineTo(0, height / 2.f);
            path.lineTo(angle45 * stroke, height / 2.f - angle45 * stroke);
            path.lineTo(width / 2.f - stroke / 2.f, height - stroke / angle45 - stroke / 2.f);
            path.lineTo(width / 2.f - stroke / 2.f, 0);
            path.lineTo(width / 2.f + stroke / 2.f, 0);
            path.lineTo(width / 2.f + stroke / 2.f, height - stroke / angle45 - stroke / 2.f);
            path.lineTo(width - angle45 * stroke, height / 2.f - angle45 * stroke);
            path.lineTo(width, height / 2.f);
            path.close();

            cachedWidth = width;
            cachedHeight = height;
        }

        canvas.drawPath(path, paint);
    }
}
