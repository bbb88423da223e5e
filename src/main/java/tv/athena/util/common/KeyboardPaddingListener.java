/*
 * Global layout listener that resets contentView's bottom padding to paddingBottom plus a
 * KeyboardUtils offset whenever the activity's visible height changes.
 */
package tv.athena.util.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public View contentView;

    public int paddingBottom;

    public Activity activity;

    @Override
    public void onGlobalLayout() {
        int currentVisibleHeight = KeyboardUtils.getVisibleHeight(activity);
        // Storing the new height afterwards means repeated layouts at the same height skip the
        // padding update.
        if (KeyboardUtils.getLastVisibleHeight() != currentVisibleHeight) {
            contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), paddingBottom + KeyboardUtils.getPaddingOffset(activity));
            KeyboardUtils.setLastVisibleHeight(currentVisibleHeight);
        }
    }
}
