/*
 * Digit view that fills each BaseNumPicView image slot with one of ten drawables from the _b set.
 * It reports an overlay of DimensionUtil.dpToPx(3.0F).
 */
package com.dorvarex.velsanor.revenue.streamlight.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dorvarex.velsanor.revenue.R;
import com.yy.simpleui.common.BaseNumPicView;

import app.revenue.DimensionUtil;

public class YellowNumPicView extends BaseNumPicView {
    /**
     * The three constructors add nothing to BaseNumPicView. The Context plus AttributeSet form is
     * the one used when the view is inflated from layout XML.
     */
    public YellowNumPicView(Context context) {
        super(context);
    }

    @Override
    public void updateImageView(int i, ImageView imageView) {
        // Digits map one to one, so 4 selects img_4_b. Any value outside 0 to 9 matches no case
        // and leaves the image view's current picture in place.
        switch (i) {
            case 0:
                imageView.setImageResource(R.drawable.img_0_b);
                break;
            case 1:
                imageView.setImageResource(R.drawable.img_1_b);
                break;
            case 2:
                imageView.setImageResource(R.drawable.img_2_b);
                break;
            case 3:
                imageView.setImageResource(R.drawable.img_3_b);
                break;
            case 4:
                imageView.setImageResource(R.drawable.img_4_b);
                break;
            case 5:
                imageView.setImageResource(R.drawable.img_5_b);
                break;
            case 6:
                imageView.setImageResource(R.drawable.img_6_b);
                break;
            case 7:
                imageView.setImageResource(R.drawable.img_7_b);
                break;
            case 8:
                imageView.setImageResource(R.drawable.img_8_b);
                break;
            case 9:
                imageView.setImageResource(R.drawable.img_9_b);
                break;

        }
    }

    public YellowNumPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YellowNumPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getOverLay() {
        // Computed anew on every call rather than stored in a field.
        return DimensionUtil.dpToPx(3.0F);
    }
}
