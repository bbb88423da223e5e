package com.dorvarex.velsanor.commonresource.dialog;

import android.os.SystemClock;
import android.view.View;

/**
 * Use this listener instead of {@link View.OnClickListener}, it will avoid
 * dealing with fast click events.
 *
 * {@link #mLastClickTime} is used to record last click time,
 * {@link #MIN_CLICK_DELAY_TIME} is used to check fast click.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    /**
     * A click counts only if more than 1500 ms have passed since the last accepted click. Exactly
     * 1500 ms is still treated as fast.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1500;
    public long mLastClickTime = 0L;

    @Override
    public void onClick(View view) {
        long currentTime = SystemClock.elapsedRealtime();
        long delta = currentTime - mLastClickTime;
        // Rejected clicks do not move mLastClickTime, so the window is measured from the last
        // accepted click. With clicks at 0, 1000 and 1600 ms, the second is fast and the third is
        // accepted.
        if (delta > MIN_CLICK_DELAY_TIME) {
            // valid click
            onSafeClick(view);
            mLastClickTime = currentTime;
        } else {
            // invalid click / fast click
            onFastClick();
        }
    }

    /**
     * A valid click event.
     *
     * @param view The view clicked, as {@link android.view.View.OnClickListener#onClick(View)}.
     */
    public abstract void onSafeClick(View view);

    /**
     * A fast click event.
     */
    public abstract void onFastClick();

}
