// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): LinePagerIndicator, written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A rounded line at the bottom under the current tab, sliding between tabs while the pager
 * scrolls. mode: MODE_MATCH_EDGE spans the tab, MODE_EXACTLY is lineWidth wide, centred.
 * With several colors the line takes the color of the tab it is on.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mYOffset;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PositionData> mPositionDataList = new ArrayList<>();
    private List<Integer> mColors = new ArrayList<>();
    private final RectF mLineRect = new RectF();
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositionDataList.isEmpty()) {
            return;
        }
        int index = Math.min(mPosition, mPositionDataList.size() - 1);
        int next = Math.min(mPosition + 1, mPositionDataList.size() - 1);
        PositionData current = mPositionDataList.get(index);
        PositionData target = mPositionDataList.get(next);
        float left;
        float right;
        if (mMode == MODE_EXACTLY) {
            float currentLeft = current.mLeft + (current.width() - mLineWidth) / 2;
            float targetLeft = target.mLeft + (target.width() - mLineWidth) / 2;
            left = currentLeft + (targetLeft - currentLeft) * mOffset;
            right = left + mLineWidth;
        } else {
            left = current.mLeft + (target.mLeft - current.mLeft) * mOffset;
            right = current.mRight + (target.mRight - current.mRight) * mOffset;
        }
        if (!mColors.isEmpty()) {
            mPaint.setColor(mColors.get(Math.min(mOffset < 0.5f ? index : next, mColors.size() - 1)));
        }
        mLineRect.set(left, getHeight() - mLineHeight - mYOffset, right, getHeight() - mYOffset);
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (mOffset == 0f) {
            mPosition = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
        invalidate();
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public float getYOffset() {
        return mYOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        mColors = new ArrayList<>();
        for (Integer color : colors) {
            mColors.add(color);
        }
    }
}
