/*
 * Passes a click on to onSingleClick only when more than intervalMillis has passed since the last
 * accepted click, and otherwise calls onIgnoredClick.
 */
package ui.click;

import android.os.SystemClock;
import android.view.View;

/**
 * 防抖点击监听器：屏蔽短时间重复点击。
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public int intervalMillis = 500;
    public long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // With 500 ms, clicks at 1000, 1400 and 1501 give accept, ignore, accept; ignored clicks
        // leave lastClickTime unchanged.
        if (now - lastClickTime > intervalMillis) {
            onSingleClick(v);
            lastClickTime = now;
        } else {
            onIgnoredClick(v);
        }
    }

    public abstract void onSingleClick(View v);

    public void onIgnoredClick(View v) {
        // 默认忽略重复点击
    }
}
