// Stand-in for the com.yy.simpleui UI library: common.CircleTextProgressbar, written from the app's callers.
package com.yy.simpleui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view inside a ring that fills clockwise from the top with the progress (0..100). */
public class CircleTextProgressbar extends AppCompatTextView {

    private static final int OUTLINE_COLOR = Color.parseColor("#33000000");
    private static final int PROGRESS_COLOR = Color.parseColor("#FF24A7F5");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final float mLineWidth;
    private int mProgress = 0;

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLineWidth = 3 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mLineWidth);
        setGravity(Gravity.CENTER);
    }

    public int getProgress() {
        return mProgress;
    }

    /** Sets the progress, clamped to 0..100, and redraws the ring. */
    public void setProgress(int progress) {
        int clamped = Math.max(0, Math.min(progress, 100));
        if (clamped != mProgress) {
            mProgress = clamped;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float inset = mLineWidth / 2;
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        mArcRect.set(left, top, left + size - mLineWidth, top + size - mLineWidth);
        mPaint.setColor(OUTLINE_COLOR);
        canvas.drawArc(mArcRect, 0, 360, false, mPaint);
        if (mProgress > 0) {
            mPaint.setColor(PROGRESS_COLOR);
            canvas.drawArc(mArcRect, -90, 360f * mProgress / 100f, false, mPaint);
        }
        super.onDraw(canvas);
    }
}
