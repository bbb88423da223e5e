/*
 * Draws a spinner of twelve rounded spokes whose opacity rises around the circle. One spoke path
 * is built at the right edge and is rebuilt only on a size change. Draw rotates the canvas 30°
 * between stamps of that path. A repeating linear animator drives onAnimationUpdate, which moves
 * the spinner one spoke at a time.
 */
package app.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class SpinnerDrawable extends BaseDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    public int cachedWidth = 0;
    public int cachedHeight = 0;
    public int angle = 0;
    public Path path = new Path();
    /**
     * Runs from 30 to 3600 over ten seconds, a sweep of 3570 degrees per cycle before it restarts.
     */
    public ValueAnimator animator = ValueAnimator.ofInt(30, 3600);

    public SpinnerDrawable() {
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();
        final int count = 12;
        // Spoke radius: width 220 gives 10, and any width under 22 is held at 1.
        final float stroke = Math.max(1.f, width / 22.f);

        if (cachedWidth != width || cachedHeight != height) {
            path.reset();
            path.addCircle(width - stroke, height / 2.f, stroke, Path.Direction.CW);
            path.addRect(width - stroke * 5, height / 2.f - stroke, width - stroke, height / 2.f + stroke, Path.Direction.CW);
            path.addCircle(width - stroke * 5, height / 2.f, stroke, Path.Direction.CW);

            cachedWidth = width;
            cachedHeight = height;
        }

        canvas.save();
        canvas.rotate(angle, width / 2.f, height / 2.f);
        for (int i = 0; i < count; ++i) {
            // Alpha rises by 17 per spoke from 85, reaches 255 at i = 10, and is capped there for
            // i = 11. This replaces any value stored by setAlpha.
            paint.setAlpha(Math.min(255, 17 * (5 + i)));
            // Rotating before drawing puts the first spoke 30° past angle and the most opaque
            // spoke back at angle itself.
            canvas.rotate(360.f / count, width / 2.f, height / 2.f);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps the value down to a multiple of 30: 47 gives 30, and 3599 gives
        // 3570.
        angle = ((int) animation.getAnimatedValue()) / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            // The listener is added only when the animator is not running, so repeated start calls
            // do not register it twice.
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            // Listeners are removed before cancel, so the cancel delivers no callbacks or further
            // updates to this drawable.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
