/*
 * Handles light-reflection callbacks from the YtSDKKitFramework for an AuthingFragment. It passes
 * colour filters on, reports the fragment's stored brightness, and at reflection start resets
 * screen brightness and the loading view on the UI thread.
 */
package com.tencent.could.huiyansdk.fragments;

import com.tencent.could.huiyansdk.api.HuiYanSdkApi;
import com.tencent.could.huiyansdk.view.LoadingFrontAnimatorView;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;

/**
 * 文件描述：光线反射回调
 */

public class BrightnessReflectListener implements YtSDKKitFramework.IYTReflectListener {
    public final AuthingFragment fragment;

    public BrightnessReflectListener(AuthingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReflectEvent(android.graphics.ColorMatrixColorFilter colorFilter, float value) {
        // Both the filter and value come from the framework; only the filter is used here.
        fragment.applyColorFilter(colorFilter);
    }

    @Override
    public float onGetAppBrightness() {
        return fragment.appBrightness;
    }

    @Override
    public void onReflectStart(long timeLimit) {
        fragment.runOnUiThread(()-> resetBrightness());
    }

    /*
     * 光线反射开始时重置屏幕亮度和加载视图
     */
    private void resetBrightness() {
        // 亮度值为-1时不做处理
        if (-1 == fragment.appBrightness) {
            // With a stored brightness of -1, the reset is skipped, including the loading view
            // colour reset.
            return;
        }
        // 开启自动屏幕亮度时将亮度设为最大值
        if (HuiYanSdkApi.Holder.INSTANCE.getConfig().isAutoScreenBrightness()) {
            // 255 is used here as the maximum brightness value.
            fragment.setScreenBrightness(255);
        }
        // 重置加载视图
        LoadingFrontAnimatorView loadingView = fragment.loadingView;
        if (loadingView != null) {
            loadingView.resetColor();
        }
    }
}
