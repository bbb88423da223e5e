/*
 * Turns countdown ticks into text on the fragment's countdown view, updating it on the UI thread.
 */
package com.tencent.could.huiyansdk.fragments;

import com.tencent.could.huiyansdk.R;
import com.tencent.could.huiyansdk.callback.CountDownCallback;

/**
 * 文件描述：倒计时回调
 */

public class CountDownListener implements CountDownCallback {
    public final AuthingFragment fragment;

    public CountDownListener(AuthingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountDown(final int sec) {
        fragment.runOnUiThread(() -> {
            updateCountDownText(sec);
        });
    }

    /*
     * 更新界面的倒计时的秒数
     */
    private void updateCountDownText(int sec) {
        // The seconds are placed before the resource string, so 5 gives "5" followed by that text.
        String str = sec + fragment.getResString(R.string.txy_count_down_txt);
        fragment.countDownTextView.setText(str);
    }
}
