/*
 * Forwards authentication UI callbacks to the views of an AuthingFragment. Each public callback
 * posts its work to the fragment's UI thread through runOnUiThread, and private helpers then
 * update the progress animation, the tip view or the status text view. Tips are dropped when the
 * context is null or the fragment is stopped. Empty tips are throttled by a counter kept on the
 * fragment, and status text is also written to the shared StatusTextCache singleton.
 */
package com.tencent.could.huiyansdk.fragments;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.could.huiyansdk.api.HuiYanSdkApi;
import com.tencent.could.huiyansdk.callback.AuthingUiCallback;
import com.tencent.could.huiyansdk.common.StatusTextCache;
import com.tencent.could.huiyansdk.enums.HuiYanAuthTipsEvent;
import com.tencent.could.huiyansdk.utils.LogSwitch;
import com.tencent.could.huiyansdk.view.LoadingFrontAnimatorView;

/**
 * 文件描述：AuthingUi回调
 */

public class AuthingUiListener implements AuthingUiCallback {
    public final AuthingFragment fragment;

    public AuthingUiListener(AuthingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setProgressColor(final int color) {
        fragment.runOnUiThread(() -> {
            applyProgressColor(color);
        });

    }

    @Override
    public void showTips(final Context context, final int stringId, final HuiYanAuthTipsEvent event) {
        if (context == null) {
            // 日志开关打开时记录错误
            if (LogSwitch.Holder.INSTANCE.enabled) {
                AiLog.error("AuthingFragment", "context is null!");
            }
            return;
        }
        // 如果页面已停止，直接返回，不显示提示语
        if (fragment.isStopped) {
            return;
        }
        // 如果stringId没有提示语，那么用一个空字符串代替提示语，否则从资源中获取提示语
        String tmpTips = "";
        // Trace: starting from emptyTipsCount 0, the first twenty -1 calls only raise it to 20 and
        // return; the twenty-first resets it to 0 and shows an empty tip. A real tip leaves the
        // counter unchanged.
        if (-1 == stringId) {
            // 连续的空提示语只在累计超过20次后才刷新一次
            if (fragment.emptyTipsCount < 20) {
                fragment.emptyTipsCount += 1;
                return;
            } else {
                fragment.emptyTipsCount = 0;
            }
        } else {
            tmpTips = fragment.getContextResources().getString(stringId);

        }
        // The value is copied into a final local so the lambda can capture it.
        final String tipText = tmpTips;
        fragment.runOnUiThread(() -> showAuthTips(event, tipText));
    }

    @Override
    public void showStatusText(String statusText, int color) {
        fragment.runOnUiThread(() -> applyStatusText(color, statusText));
    }

    /**
     * 应用状态提示语颜色，提示语内容
     */
    private void applyStatusText(int color, String statusText) {
        TextView statusTextView = fragment.statusTextView;
        if (statusTextView != null) {
            statusTextView.setTextColor(color);
            // The cache is updated only when the status view exists.
            StatusTextCache.Holder.INSTANCE.statusText = statusText;
            fragment.statusTextView.setText(statusText);
        }
    }

    /**
     * 更新提示语显示内容和样式
     */
    private void showAuthTips(HuiYanAuthTipsEvent event, String val) {
        // With no controller, neither the tips event nor the tip text goes out.
        if (fragment.authingController == null) {
            return;
        }
        HuiYanSdkApi.Holder.INSTANCE.sendTipsEvent(event, true);
        fragment.tipsView.showTips(val);
    }

    /**
     * 应用进度条颜色
     */
    private void applyProgressColor(int progressColor) {
        LoadingFrontAnimatorView loadingView = fragment.loadingView;
        // An unchanged colour returns early, skipping a redundant invalidate.
        if (loadingView == null || progressColor == loadingView.currentColor) {
            return;
        }
        Paint paint = loadingView.paint;
        if (paint != null) {
            // currentColor is stored only when a paint exists, which keeps the equality check
            // above in step with what is actually drawn.
            loadingView.currentColor = progressColor;
            paint.setColor(progressColor);
            loadingView.invalidate();
        }
    }

}
