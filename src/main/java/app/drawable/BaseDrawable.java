/*
 * Gives subclasses one shared Paint, set up as an anti-aliased solid grey fill, and routes the
 * alpha, colour-filter and colour setters to that paint.
 */
package app.drawable;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class BaseDrawable extends Drawable {
    public Paint paint = new Paint();

    public BaseDrawable() {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xffaaaaaa);
    }

    @Override
    public int getOpacity() {
        // Translucent is reported even for an opaque colour, so callers never treat the drawable
        // as hiding what lies beneath it.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }
}
