// Stand-in for the com.yy.simpleui UI library: autosize.AutoSizeConfig, written from the app's callers.
package com.yy.simpleui.autosize;

/**
 * Settings of AutoSize: whether screens adapt to the design width or height (in dp, from the
 * manifest meta-data design_width_in_dp / design_height_in_dp), and whether the system font
 * scale is ignored.
 */
public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean baseOnWidth = true;
    private boolean excludeFontScale = false;
    private OnAdaptListener onAdaptListener;
    int designWidthInDp;
    int designHeightInDp;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    public boolean isBaseOnWidth() {
        return baseOnWidth;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    public boolean isExcludeFontScale() {
        return excludeFontScale;
    }

    public AutoSizeConfig setOnAdaptListener(OnAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
        return this;
    }

    public OnAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }
}
