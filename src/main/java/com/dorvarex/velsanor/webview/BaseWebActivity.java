/*
 * Shows a web page under a reusable title bar, with the title fragment in R.id.web_title and the
 * page fragment in R.id.web_content. onCreate sets the layout and a white, light status bar, then
 * runs the subclass hooks in a fixed order: intent args, title fragment, title bar, view model,
 * listeners. setupTitleFragment and loadWebFragment look up existing fragments by tag before
 * creating new ones, so instances held by the fragment manager are reused instead of duplicated.
 * loadWebFragment picks an X5 or a plain WebView fragment from services found through
 * ServiceLocator.
 */
package com.dorvarex.velsanor.webview;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvarex.velsanor.framework.platform.BaseActivity;
import com.dorvarex.velsanor.framework.util.StatusBarUtil;
import com.dorvarex.velsanor.url.api.IUrlProviderService;
import com.dorvarex.velsanor.webview.api.IWebViewFragment;
import com.dorvarex.velsanor.webview.api.IWebViewService;
import com.dorvarex.velsanor.webview.fragment.WebViewFragment;
import com.dorvarex.velsanor.webview.fragment.WebViewX5Fragment;
import com.dorvarex.velsanor.webview.title.CommonTitleFragment;
import com.norvino.queue.scene.IScene;

import log.Logger;
import app.scene.WebViewScene;
import service.ServiceLocator;

public abstract class BaseWebActivity extends BaseActivity {
    /**
     * Both stay null until setupTitleFragment or loadWebFragment fills them.
     */
    @Nullable
    public CommonTitleFragment titleFragment;
    @Nullable
    public IWebViewFragment webViewFragment;

    public abstract void initViewModel();

    public abstract void initListeners();

    public abstract void initIntentArgs(@Nullable final Bundle savedInstanceState);

    public abstract void initTitleFragment(@Nullable final Bundle savedInstanceState);

    public abstract void initTitleBar();

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout_js_web_act);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setLightStatusBar(this);
        initIntentArgs(savedInstanceState);
        initTitleFragment(savedInstanceState);
        initTitleBar();
        initViewModel();
        initListeners();
    }


    /**
     * 设置标题栏
     *
     * @param overlapped         是否覆盖在栏目上
     * @param fullscreen         全屏页面
     * @param backClickListener
     * @param title
     * @param titleTextColorInt
     * @param backImageResId
     */
    public void setTitleBar(final boolean overlapped, final boolean fullscreen, final View.OnClickListener backClickListener, final String title, final int titleTextColorInt, final int backImageResId) {
        // The title text is set only after setup, once titleFragment has been assigned.
        setupTitleFragment(overlapped, fullscreen, backClickListener, titleTextColorInt, backImageResId);
        if (titleFragment != null) {
            titleFragment.setTitleText(title);
        }
    }

    public final void setupTitleFragment(final boolean overlapped, final boolean fullscreen, final View.OnClickListener
            backClickListener, final int titleTextColor, final int backImageResId) {
        //设置contentView去顶部还是顶着标题栏
        adjustContentLayout(overlapped);
        //增加标题栏到最顶层
        titleFragment = (CommonTitleFragment) getSupportFragmentManager().findFragmentByTag(TITLE_FRAGMENT_TAG);
        // Reuses a fragment the manager already holds under the tag, e.g. after recreation, so the
        // replace below does not stack a second one.
        if (titleFragment == null) {
            titleFragment = CommonTitleFragment.newInstance(fullscreen);
        }
        // commitAllowingStateLoss lets this run after state is saved, at the cost that the change
        // may be lost on restore; the commit is asynchronous, so the setters below act on the
        // fragment object before it is attached.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.web_title, titleFragment, TITLE_FRAGMENT_TAG)
                .commitAllowingStateLoss();
        // The divider shows only when content sits below the bar rather than under it.
        titleFragment.setDividerVisibility(!overlapped);

        titleFragment.setBackListener(backClickListener);
        titleFragment.setTitleBarBackgroundColor(Color.TRANSPARENT);
        titleFragment.setTitleTextColor(titleTextColor);
        // Zero or a negative id keeps the fragment's own back image.
        if (backImageResId > 0) {
            titleFragment.setBackButtonImageRes(backImageResId);
        }
    }

    private static final String TITLE_FRAGMENT_TAG = "web_title";
    private static final String WEB_VIEW_FRAGMENT_TAG = "web_content";

    /**
     * 设置contentView去顶部还是顶着标题栏
     *
     * @param overlapped
     */
    public final void adjustContentLayout(final boolean overlapped) {
        //设置contentView去顶部还是顶着标题栏

        final View contentView = findViewById(R.id.web_content);
        final View titleView = findViewById(R.id.web_title);
        // Quietly does nothing if either view is absent from the layout.
        if (contentView == null || titleView == null) {
            return;
        }

        final ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if (layoutParams != null) {
            // Only RelativeLayout params are changed: overlapped swaps the BELOW anchor from the
            // title's id to -1, and other layouts stay as they are.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                if (overlapped) {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW, -1);
                } else {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW, R.id.web_title);
                }
            }
        }
    }

    public void loadWebFragment(@Nullable final Bundle savedInstanceState, final String url, final String params) {
        IWebViewService iWebViewService = ServiceLocator.serviceLookup.getService(IWebViewService.class);
        IUrlProviderService urlProviderService = ServiceLocator.serviceLookup.getService(IUrlProviderService.class);
        boolean intercept = false;
        // An exact match with the user agreement or privacy policy URL forces the plain WebView
        // fragment even when X5 is ready.
        if (null != urlProviderService && (TextUtils.equals(urlProviderService.getUserAgreement(), url) || TextUtils.equals(urlProviderService.getPrivacyPolicyUrl(), url))) {
            intercept = true;
        }
        boolean x5Ready = (iWebViewService != null && iWebViewService.isX5Ready());
        Logger.info("BaseWebActivity",
                " ready:" + x5Ready + " ,intercept:" + intercept);
        String fragTag = WEB_VIEW_FRAGMENT_TAG;
        // X5 is used only with the service present, X5 ready and no interception; e.g. an ordinary
        // URL with X5 ready lands under tag web_content_x5, the privacy URL under web_content.
        if (iWebViewService != null && !intercept && x5Ready) {
            fragTag = fragTag + "_x5";
            webViewFragment = (WebViewX5Fragment) getSupportFragmentManager().findFragmentByTag(fragTag);
            if (webViewFragment == null) {
                webViewFragment = WebViewX5Fragment.newInstance(url, params);
            }
        } else {
            webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag(WEB_VIEW_FRAGMENT_TAG);
            if (webViewFragment == null) {
                webViewFragment = WebViewFragment.newInstance(url, params);
            }
        }
        // On restore the fragment manager re-adds the saved fragment itself and the tag lookup
        // above already picked it up, so a transaction is needed only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.web_content, (Fragment) webViewFragment, fragTag)
                    .commitAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Class<? extends IScene> currentScene() {
        // Reports WebViewScene as this screen's scene.
        return WebViewScene.class;
    }
}
