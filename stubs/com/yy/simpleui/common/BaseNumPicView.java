// Stand-in for the com.yy.simpleui UI library: common.BaseNumPicView, written from the app's callers.
package com.yy.simpleui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Shows a number as a row of digit images: one ImageView per digit, each drawn by the
 * subclass's updateImageView; neighbouring digits overlap by getOverLay() pixels.
 */
public abstract class BaseNumPicView extends LinearLayout {

    public BaseNumPicView(Context context) {
        this(context, null);
    }

    public BaseNumPicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNumPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Sets the image of one digit (0..9) on its view. */
    public abstract void updateImageView(int digit, ImageView imageView);

    /** How many pixels each digit overlaps the previous one; 0 by default. */
    public int getOverLay() {
        return 0;
    }

    /** Shows the number (its absolute value), one image per decimal digit. */
    public void setNum(long num) {
        String digits = String.valueOf(Math.abs(num));
        while (getChildCount() > digits.length()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < digits.length()) {
            ImageView view = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (getChildCount() > 0) {
                lp.leftMargin = -getOverLay();
            }
            addView(view, lp);
        }
        for (int i = 0; i < digits.length(); i++) {
            updateImageView(digits.charAt(i) - '0', (ImageView) getChildAt(i));
        }
    }
}
