/*
 * Throttles clicks: a click more than 1500 ms after the last accepted one goes to onSafeClick, and
 * any earlier click goes to onRapidClick.
 */
package app.ui;

import android.os.SystemClock;
import android.view.View;

public abstract class SafeClickListener implements android.view.View.OnClickListener {

    public long lastClickTime;
    private static final long CLICK_INTERVAL = 1500L;

    public abstract void onSafeClick(View v);

    public abstract void onRapidClick();

    @Override
    public void onClick(View v) {
        long nowClickTime = SystemClock.elapsedRealtime();
        if (nowClickTime - lastClickTime > CLICK_INTERVAL) {
            onSafeClick(v);
            // Only accepted clicks reset the timer, so rapid taps do not extend the wait.
            lastClickTime = nowClickTime;
        } else {
            onRapidClick();
        }
    }
}
