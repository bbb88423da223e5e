/*
 * Runnable that passes targetView to sizeListener's onGetSize, doing nothing while the listener is
 * null.
 */
package tv.athena.util.common;

import android.view.View;

final class OnGetSizeRunnable implements Runnable {

    public View targetView;

    public SizeUtils.onGetSizeListener sizeListener;

    @Override
    public void run() {
        if (sizeListener != null) {
            sizeListener.onGetSize(targetView);
        }
    }
}
