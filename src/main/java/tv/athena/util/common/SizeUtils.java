package tv.athena.util.common;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * dp to px conversion with the system display density, rounded to the nearest pixel.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(final float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(final int dpValue) {
        return dp2px((float) dpValue);
    }

    /** Width the view wants when measured without constraints. */
    public static int getMeasuredWidth(final View view) {
        return measureView(view)[0];
    }

    /** Height the view wants when measured without constraints. */
    public static int getMeasuredHeight(final View view) {
        return measureView(view)[1];
    }

    private static int[] measureView(final View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int heightSpec = lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /** Called with a view once its size is known. */
    public interface onGetSizeListener {
        void onGetSize(View view);
    }
}
