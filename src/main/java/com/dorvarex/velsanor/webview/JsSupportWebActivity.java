/*
 * Hosts a web page in an activity and lets the page's JavaScript drive the native title bar, back
 * handling and pull-to-refresh through the IJsSupportWebApi methods. initIntentArgs fills the
 * fields that the other init methods read, so it must run before them; initViewModel then installs
 * a page client that resets the back state on every page start. Navigation-bar JSON from the page
 * sets leftItemConfig, jsCallback, androidBackBtnId and useWebBack. onKeyDown, onBackPressed and
 * the title-bar listeners read these fields to choose between calling back into JavaScript,
 * stepping back in web history and finishing. The activity stays registered with Sly from onCreate
 * to onDestroy and pushes mission notices into the page when it shows the configured task-center
 * URL.
 */
package com.dorvarex.velsanor.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.log2.Log2;
import service.ServiceLocator;
import webclient.WebViewClientAdapter;
import unicast.UnicastEvent;

import com.dorvarex.velsanor.feedback.IFeedbackLogService;
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey;
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2;
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig;
import com.dorvarex.velsanor.framework.util.JsonUtil2;
import com.dorvarex.velsanor.framework.util.ToastUtil;
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter;
import com.dorvarex.velsanor.webview.api.IJsApiModule;
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi;
import com.dorvarex.velsanor.webview.api.IWebProxy;
import com.dorvarex.velsanor.webview.api.JsSupportWebApiAdapter;
import com.dorvarex.velsanor.webview.api.ValueCallback;
import com.dorvarex.velsanor.webview.api.WebViewSkipEvent;
import com.dorvarex.velsanor.webview.title.RightBtnInfo;
import com.yy.spf.proto.nano.SpfMission;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import tv.athena.annotation.MessageBinding;
import tv.athena.core.sly.Sly;
import tv.athena.util.FP;

public class JsSupportWebActivity extends BaseWebActivity implements IJsSupportWebApi {

    /**
     * Used both as the key in the intent and the saved state, and as the value that initViewModel
     * compares against to turn pull-to-refresh off.
     */
    private static final String DISABLE_REFRESH_STATE = "disableRefresh";
    public boolean fullScreen;
    public boolean usePageTitle;
    /**
     * -1 means skip mode is off. With 1, initIntentArgs adds a skip action. Any value other than
     * -1 hides the back button on page start and after navigation-bar updates.
     */
    public int canSkip = -1;
    /**
     * When false, the system back key only shows a toast, showBackBtn keeps the button hidden, and
     * onFinishClick finishes without posting WebViewSkipEvent.
     */
    public boolean canBack = true;
    public boolean isForgetTeenagerPassword;
    public TextView rightTextView;
    public String url;
    public String webData;
    public String disableRefreshState = "";
    public String webTitle = "";
    @Nullable
    public IJsApiModule.IJSCallback jsCallback;
    /**
     * True lets onKeyDown step back in web history. parseNavigationBar clears it for a non-zero
     * androidBackBtn id, and every page start sets it back to true and resets androidBackBtnId to
     * 0.
     */
    public boolean useWebBack = true;
    public int androidBackBtnId = 0;
    /**
     * Back strategy read by handleDefaultBack. It is written to the saved state, so it survives
     * recreation.
     */
    public String pageDefBackStyle;

    /**
     * Main-looper handler that catches and logs any Exception or Error thrown while a message is
     * dispatched, so a failing posted task is logged instead of propagating.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                Log2.errorWithThrowable(JsSupportWebActivity.class.getSimpleName(), e.getMessage(), e);
            } catch (Error e) {
                Log2.errorWithThrowable(JsSupportWebActivity.class.getSimpleName(), e.getMessage(), e);
            }
        }
    };

    public final View.OnClickListener finishClickListener;
    public Runnable showSkipRunnable;

    /**
     * Both are built in the constructor, so they exist before any init method hands them to the
     * title bar.
     */
    public JsSupportWebActivity() {
        finishClickListener = view -> onFinishClick(view);
        showSkipRunnable = () -> showSkipButtonAndHideBack();
    }

    @Override
    public void initIntentArgs(@Nullable Bundle savedInstanceState) {
        // Defaults apply when an extra is missing: the page title is used, back is allowed and
        // skip mode is off.
        Intent intent = getIntent();
        fullScreen = intent.getBooleanExtra("full_screen", false);
        usePageTitle = intent.getBooleanExtra("usepagetitle", true);
        canBack = intent.getBooleanExtra("can_back", true);
        canSkip = intent.getIntExtra("can_skip", -1);
        isForgetTeenagerPassword = intent.getBooleanExtra("is_forget_teenager_password", false);
        url = intent.getStringExtra("yyweburl");
        webData = intent.getStringExtra("yywebdata");
        // The right text view must already be in the content view, because both special modes
        // below configure it directly.
        rightTextView = findViewById(com.dorvarex.velsanor.webview.R.id.tv_right);
        if (isForgetTeenagerPassword) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(getString(com.dorvarex.velsanor.framework.R.string.text_feedback));
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceLocator.serviceLookup.getService(IFeedbackLogService.class).toFeedback(getActivity(), 8);
                }
            });
        }
        // This branch runs after the feedback branch, so when both flags are set the skip text and
        // listener replace the feedback ones. Skipping posts WebViewSkipEvent(true) and then
        // finishes.
        if (canSkip == 1) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(getString(com.dorvarex.velsanor.framework.R.string.text_skip));
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Sly.Companion.post(new WebViewSkipEvent(true));
                    finish();
                }
            });
        }
        // Saved state wins only when it holds a non-empty back style. Otherwise the intent extra
        // is used, and an empty result becomes HISTORY.
        if (savedInstanceState != null && !FP.empty(savedInstanceState.getString(WebPageBack.WEB_PAGE_BACK_STYLE))) {
            pageDefBackStyle = savedInstanceState.getString(WebPageBack.WEB_PAGE_BACK_STYLE);
        } else {
            pageDefBackStyle = intent.getStringExtra(WebPageBack.WEB_PAGE_BACK_STYLE);
        }
        if (FP.empty(pageDefBackStyle)) {
            pageDefBackStyle = WebPageBack.HISTORY;
        }
        webTitle = intent.getStringExtra("yywebtitle");
        // After recreation the refresh flag comes only from the saved state, even if that holds no
        // value.
        disableRefreshState = (savedInstanceState == null) ? intent.getStringExtra(DISABLE_REFRESH_STATE) : savedInstanceState.getString(DISABLE_REFRESH_STATE);
    }

    @Override
    public void initTitleBar() {
        int color = getResources().getColor(com.dorvarex.velsanor.commonresource.R.color.text_8_ffffff);
        // Passes whether skip mode is off (canSkip == -1) and routes the title bar's finish action
        // through onFinishClick.
        setTitleBar(fullScreen, canSkip == -1, finishClickListener, webTitle, color, Color.WHITE);
    }

    @Override
    public void initTitleFragment(@Nullable Bundle savedInstanceState) {
        // Links the freshly loaded fragment back to this activity as its JS API target; onDestroy
        // clears the link again.
        loadWebFragment(savedInstanceState, url, webData);
        webViewFragment.setIJsSupportWebApi(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViewModel() {
        // Without a fragment nothing below can be wired, so the refresh setting and the page
        // callbacks are left untouched.
        if (webViewFragment == null) {
            return;
        }
        if (FP.eq(disableRefreshState, "disableRefresh")) {
            webViewFragment.setEnablePullRefresh(false);
        }
        if (titleFragment != null) {
            // The close button finishes directly, unlike the back path, which tries
            // handleDefaultBack first.
            titleFragment.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefreshFinishClick(view);
                }
            });
        }
        WebViewClientAdapter uiClient = new WebViewClientAdapter() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                if (titleFragment != null) {
                    titleFragment.setBackBtnEnabled(true);
                    titleFragment.setBackListener(finishClickListener);
                }
                if (canSkip != -1) {
                    hideBackBtn();
                } else {
                    showBackBtn();
                }
                useWebBack = true;
                androidBackBtnId = 0;
            }

            @Override
            public boolean shouldOverrideUrlLoading(@org.jetbrains.annotations.Nullable IWebProxy iWebProxy, @NotNull String url) {
                // Only the close button is updated: it is shown when the web view can already go
                // back. Every branch returns false, so the web view loads the URL itself. A
                // failing canGoBack counts as false.
                if (titleFragment == null || iWebProxy == null) {
                    return false;
                }
                boolean canBack;
                try {
                    canBack = iWebProxy.canGoBack();
                } catch (Exception e) {
                    canBack = false;
                }
                titleFragment.setCloseBtnVisibility(canBack ? View.VISIBLE : View.GONE);
                return false;
            }

            @Override
            public void onReceivedTitle(String title) {
                // Titles beginning with "http" are ignored, so a URL-like title never replaces the
                // current one. Titles are also ignored when usePageTitle is false.
                if (title != null && title.startsWith("http")) {
                    return;
                }
                if (titleFragment != null && usePageTitle) {
                    titleFragment.setTitleText(title);
                }
            }

            @Override
            public void onPageFinished(String url) {
                // Ends the loading indicator that onCreate shows.
                hideProgressDialog();
            }
        };
        webViewFragment.setWebViewUIClient(uiClient);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 红包引导弹窗
        ItaskCenter iTaskCenterService = ServiceLocator.serviceLookup.getService(ItaskCenter.class);
        // On every resume, the task-center service, if one is registered, is asked to show its
        // delayed guide.
        if (iTaskCenterService != null) {
            iTaskCenterService.showGuideRedBagDelayNeed(this);
        }
    }

    @Override
    public void closePopupWebViewWindow() {
        finish();
    }

    /**
     * Tries the default back strategy first. Only when that handled nothing does it post
     * WebViewSkipEvent(false), if back is allowed, and finish.
     */
    private void onFinishClick(View view) {
        Log2.info("JsSupportWebActivity", "finishActivityListener clicked");
        // 默认回退方式已处理时不再关闭页面
        if (handleDefaultBack()) {
            return;
        }
        if (canBack) {
            Sly.Companion.post(new WebViewSkipEvent(false));
        }
        finish();
    }

    private void onSkipClick(View view) {
        finish();
    }

    private void onRefreshFinishClick(View view) {
        finish();
    }

    @Override
    public void hideProgressDialog() {
        if (webViewFragment != null) {
            hideLoading();
        }
    }

    @Override
    public void showProgressDialog(String content, boolean cancelable, int style) {
        // The content, cancelable and style arguments are not used; only the shared loading
        // indicator is shown.
        if (webViewFragment != null) {
            showLoading();
        }
    }

    private void enablePullRefreshInternal(boolean enable) {
        if (webViewFragment != null) {
            webViewFragment.enablePullRefresh(enable);
        }
    }

    @Override
    public void enablePullRefresh(boolean enable) {
        // Calls made off the main thread are reposted with runOnUiThread, because they change
        // views. The same thread check guards the title and button setters below.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            runOnUiThread(() -> enablePullRefreshInternal(enable));
            return;
        }
        webViewFragment.enablePullRefresh(enable);
    }

    @Override
    public void hideBackBtn() {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            runOnUiThread(this::hideBackBtnInternal);
        } else {
            hideBackBtnInternal();
        }
    }

    private void hideBackBtnInternal() {
        if (titleFragment != null) {
            titleFragment.setBackBtnVisibility(View.GONE);
        }
    }

    @Override
    public void showBackBtn() {
        if (titleFragment != null) {
            // Showing still depends on canBack: when back is disallowed, the button is hidden
            // instead.
            titleFragment.setBackBtnVisibility(canBack ? View.VISIBLE : View.GONE);
        }
    }

    private void setNavigationBarInternal(String jsonStr, IJsApiModule.IJSCallback callback) {
        parseNavigationBar(jsonStr, callback);
    }

    @Override
    public void setNavigationBar(String jsonStr, IJsApiModule.IJSCallback callback) {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            runOnUiThread(() -> setNavigationBarInternal(jsonStr, callback));
        } else {
            parseNavigationBar(jsonStr, callback);
        }
    }

    @Override
    public void setNavigationBarAppearance(String s, IJsApiModule.IJSCallback iJSCallback) {

    }

    @Override
    public void setTitleWithBackground(String s, IJsApiModule.IJSCallback iJSCallback) {

    }

    /**
     * Left-button settings parsed from the page's navigation-bar JSON. enabled stays a string, and
     * only "false" disables the button. An id of 0 means clicks do not call back into the page.
     */
    public class TitleItemConfig {
        public String enabled = null;
        public boolean hidden = false;
        public int id = 0;
        public boolean alwaysHideClose = false;
        public boolean controlBackPress = false;//是否改变物理/导航栏返回键处理策略，为true时返回交给H5处理
    }

    /**
     * H5左侧按钮配置对象
     */
    public TitleItemConfig leftItemConfig;

    private void setTitleInternal(String s) {
        if (titleFragment != null) {
            titleFragment.setTitleText(s);
        }
    }

    @Override
    public void setNavigationBarTitle(String s) {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            runOnUiThread(() -> setTitleInternal(s));
        } else {
            if (titleFragment != null) {
                titleFragment.setTitleText(s);
            }
        }
    }

    private void setRightButtonInternal(String jsonStr, IJsApiModule.IJSCallback callback) {
        setRightItems(jsonStr, callback);
    }

    @Override
    public void setNavigationRightButton(String jsonStr, IJsApiModule.IJSCallback callback) {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            runOnUiThread(() -> setRightButtonInternal(jsonStr, callback));
        } else {
            setRightItems(jsonStr, callback);
        }
    }

    /**
     * Accepts rightItems either as an array or as a single object, and adds each entry with a 22
     * dp image size. A missing key makes JSONObject.get throw, which is caught and logged. A
     * non-object array element fails inside addRightItem, and the entries after it are skipped.
     */
    public final void setRightItems(String jsonStr, final IJsApiModule.IJSCallback callback) {
        if (titleFragment == null) {
            return;
        }
        try {
            JSONObject rightItemsRoot = new JSONObject(jsonStr);
            if (rightItemsRoot.get("rightItems") == null) {
                return;
            }
            if (rightItemsRoot.get("rightItems") instanceof JSONArray) {
                JSONArray itemsArray = rightItemsRoot.optJSONArray("rightItems");
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject item = itemsArray.optJSONObject(i);
                    addRightItem(item, callback, tv.athena.util.common.SizeUtils.dp2px(22f));
                }
            } else if (rightItemsRoot.get("rightItems") instanceof JSONObject) {
                JSONObject item = rightItemsRoot.optJSONObject("rightItems");
                addRightItem(item, callback, tv.athena.util.common.SizeUtils.dp2px(22f));
            }
        } catch (Throwable e) {
            Log2.errorWithThrowable("JsSupportWebActivity", "", e);
        }
    }

    /**
     * optString turns a missing enabled into "", which keeps the button enabled; only the exact
     * string "false" disables it.
     */
    public final void addRightItem(JSONObject item, final IJsApiModule.IJSCallback callback, int imgSize) {
        RightBtnInfo rightBtnInfo = new RightBtnInfo();
        String enabled = item.optString("enabled");//是否可操作，默认为true
        boolean hidden = item.optBoolean("hidden");//是否隐藏，默认为false
        String title = item.optString("title");
        int color = item.optInt("color");//标题颜色
        int rightBarItemImgStyle = item.optInt("rightBarItemImgStyle", 0);
        String img = item.optString("img");
        String style = item.optString("style");

        rightBtnInfo.style = style;
        rightBtnInfo.title = title;
        rightBtnInfo.hidden = hidden;
        rightBtnInfo.img = img;
        // OR-ing in a full alpha byte forces the colour opaque, e.g. 0x336699 becomes 0xFF336699.
        // A missing colour reads as 0 and becomes opaque black.
        rightBtnInfo.color = (color | 0xFF000000);
        rightBtnInfo.rightBarItemImgStyle = rightBarItemImgStyle;
        if (enabled != null && enabled.equals("false")) {
            rightBtnInfo.enable = false;
        } else {
            rightBtnInfo.enable = true;
        }

        titleFragment.setRightButton(rightBtnInfo, view -> invokeRightItemCallback(callback, item, view));
    }

    public static void invokeRightItemCallback(final IJsApiModule.IJSCallback callback, final JSONObject item, View view) {
        if (callback != null) {
            // The item JSON is escaped for single quotes and wrapped in them, so the page receives
            // it as a JavaScript string literal, e.g. {"id":1} is sent as '{"id":1}'.
            callback.invokeCallback("'" + item.toString().replace("'", "\\'") + "'");
        }
    }

    /**
     * Adds a wrap-content button with a fixed title that only finishes the activity, without
     * posting WebViewSkipEvent.
     */
    public final void addSkipRightButton() {
        if (titleFragment != null) {
            RightBtnInfo rightBtnInfo = new RightBtnInfo();
            rightBtnInfo.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            rightBtnInfo.title = "跳过";
            titleFragment.setRightButton(rightBtnInfo, view -> {
                onSkipClick(view);
            });
        }
    }

    private void showSkipButtonAndHideBack() {
        addSkipRightButton();
        hideBackBtn();
    }

    @Override
    public void showNobleRightButtonMore() {
    }

    @Override
    public void hideNobleRightButtonMore() {
    }

    @Override
    public void showPKRank(String s) {
    }

    @Override
    public void onShortCutPayDialog(String wurl, IJsApiModule.IJSCallback iJSCallback) {
    }

    @Override
    public long getSid() {
        return 0;
    }

    @Override
    public int getGameId() {
        return 0;
    }

    @Override
    public long getOwnerUid() {
        return 0;
    }

    @Override
    public String getOwnerName() {
        return "";
    }

    @Override
    public String getEntryData() {
        return null;
    }

    @Override
    public String openActDetail(String jsonStr) {
        return "";
    }

    @Override
    public String fetchActEntryData(String jsonStr, IJsApiModule.IJSCallback iJSCallback) {
        return "";
    }

    @Override
    public String subscribeActEntryData(String jsonStr, IJsApiModule.IJSCallback iJSCallback) {
        return "";
    }

    @Override
    public String closeActWebView(String jsonStr) {
        return "";
    }

    @Override
    public String getBroadcastData() {
        return null;
    }

    @Override
    public void sendGift(int id, int num, long uid, String channelSid, JsSupportWebApiAdapter.ICallback<String> callback) {

    }

    @Override
    public long getChannelId() {
        return 0;
    }

    @Override
    public int getMyRole() {
        return 0;
    }

    @Override
    public String getExtendInfo() {
        return null;
    }

    @Override
    public String getUrl() {
        // Never returns null; a missing intent URL becomes an empty string.
        if (url == null) {
            return "";
        }
        return url;
    }

    @Override
    public void showPopupWebViewWindow(String windowid, boolean useCoverVideo) {

    }

    @Override
    public void closeWebViewDialog() {

    }

    @Override
    public String getPKData() {
        return null;
    }

    @Override
    public void closePKWebView() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDestroy() {
        // Undoes the Sly registration from onCreate and the fragment link from initTitleFragment,
        // so neither keeps calling into a destroyed activity.
        super.onDestroy();
        hideLoading();
        Sly.Companion.unregister(this);
        if (webViewFragment != null) {
            webViewFragment.setIJsSupportWebApi(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the refresh flag and the back style so that initIntentArgs prefers them after
        // recreation.
        outState.putString(DISABLE_REFRESH_STATE, disableRefreshState);
        outState.putString(WebPageBack.WEB_PAGE_BACK_STYLE, pageDefBackStyle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with Sly is what lets the binder deliver UnicastEvent to handleUnicast. The
        // loading indicator shown here is hidden in onPageFinished.
        Sly.Companion.register(this);
        showLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webViewFragment != null) {
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        // 离开页面时关闭软键盘
        hideInputMethod();
        // The keyboard is hidden before super.onPause, while the focused view is still available.
        super.onPause();
    }

    public final void hideInputMethod() {
        try {
            Log2.info("JsSupportWebActivity", "hideInputMethod ");
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() is null when no view has focus. The resulting exception is caught
            // and logged, as is any other failure.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log2.info("JsSupportWebActivity", "hideInputMethod error!");
        }
    }

    /**
     * 任务中心页面收到任务完成单播时通知H5
     *
     * @param event Sly消息
     */
    @MessageBinding
    public void handleUnicast(UnicastEvent event) {
        // Acts only when the configured task-center jump URL exactly equals this page's URL. A
        // missing config, an empty URL or a mismatch drops the event.
        Log2.info("JsSupportWebActivity", "handleUnicast:" + event + " url:" + url);
        PersonTabConfig personTabConfig = AppConfigV2.INSTANCE.getObject(AppConfigKey.PERSON_TAB_CONFIG, PersonTabConfig.class);
        if (personTabConfig == null || personTabConfig.getTaskCenterItem() == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(personTabConfig.getTaskCenterItem().getJumpUrl())) {
            return;
        }
        if (!personTabConfig.getTaskCenterItem().getJumpUrl().equals(url)) {
            return;
        }
        try {
            // Both notice types are parsed from the event's protobuf bytes, converted to JSON and
            // delivered through the same page function. A parse failure is caught and only
            // printed.
            if ("missionCenter".equals(event.getServerName()) && "missionFinishedNotice".equals(event.getFuncName())) {
                SpfMission.MissionFinishedNotice missionFinishedNotice = SpfMission.MissionFinishedNotice.parseFrom(event.getData());
                if (missionFinishedNotice != null) {
                    String jsonString = JsonUtil2.toJson(missionFinishedNotice);
                    Log2.info("JsSupportWebActivity", "handleUnicast FUN_NAME_MISSION_FINSIH jsonString = " + jsonString);
                    notifyMissionFinished(jsonString);
                }
            }
            if ("missionCenter".equals(event.getServerName()) && "missionNodeFinishedNotice".equals(event.getFuncName())) {
                SpfMission.MissionNodeFinishedNotice missionNodeFinishedNotice = SpfMission.MissionNodeFinishedNotice.parseFrom(event.getData());
                if (missionNodeFinishedNotice != null) {
                    String jsonString = JsonUtil2.toJson(missionNodeFinishedNotice);
                    Log2.info("JsSupportWebActivity", "handleUnicast missionNodeFinishedNotice jsonString = " + jsonString);
                    notifyMissionFinished(jsonString);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void notifyMissionFinished(String jsonString) {
        if (webViewFragment == null) {
            return;
        }
        // The random UUID only ties the log line for sending to the log line for the result.
        final String uuid = UUID.randomUUID().toString();
        // The JSON is spliced directly in as the call argument, e.g. {"a":1} gives
        // javascript:onMissionFinished({"a":1}).
        String script = "javascript:onMissionFinished(" + jsonString + ")";
        Log2.info("JsSupportWebActivity", "handleUnicast notifyMissionFinish " + uuid + "script:" + script);
        webViewFragment.loadJavaScript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                Log2.info("JsSupportWebActivity", "handleUnicast notifyMissionFinish onReceiveValue:" + s + ":" + uuid);
            }
        });
    }

    /**
     * 返回键交给H5处理
     */
    public final void onFullScreenBackClick() {
        Log2.info("JsSupportWebActivity", "FullScreenMode backBtn clicked : call H5 self back");
        // Reads leftItemConfig.id, which parseNavigationBar sets together with jsCallback;
        // onBackPressed checks leftItemConfig before calling this. Without a callback the back
        // press is swallowed.
        if (jsCallback != null) {
            Map<String, Object> result = new HashMap<>();
            result.put("id", leftItemConfig.id);
            jsCallback.invokeCallback("'" + JsonUtil2.toJson(result) + "'");
        }
    }

    /**
     * 处理点击顶部默认左上角返回按钮
     */
    private void onLeftItemClick(View view) {
        // Installed only when the left item has a non-zero id. With a callback, the page receives
        // {"id":n} as a quoted string. Otherwise the default back strategy runs, and the activity
        // finishes if that handled nothing.
        if (jsCallback != null) {
            Map<String, Object> result = new HashMap<>();
            result.put("id", leftItemConfig.id);
            jsCallback.invokeCallback("'" + JsonUtil2.toJson(result) + "'");
        } else {
            if (handleDefaultBack()) {
                return;
            }
            finish();
        }
    }

    /**
     * H5传入的标题/按钮 对象数据转化
     */
    public final void parseNavigationBar(String initJsonStr, IJsApiModule.IJSCallback callback) {
        //解析接口参数
        this.jsCallback = callback;
        // jsCallback has just been replaced with this call's callback. If the JSON is invalid, all
        // four sections stay null and the failure is only logged.
        JSONObject title = null;
        JSONObject left = null;
        JSONObject right = null;
        JSONObject back = null;
        Exception ec = null;
        // A fresh config on every call ensures that left-button settings from an earlier
        // navigation-bar call never carry over.
        leftItemConfig = new TitleItemConfig();
        try {
            JSONObject root = new JSONObject(initJsonStr);
            title = root.optJSONObject("title");
            left = root.optJSONObject("leftItem");
            right = root.optJSONObject("rightItem");
            back = root.optJSONObject("androidBackBtn");
            if (back != null) {
                androidBackBtnId = back.optInt("id");
            }

        } catch (Exception e) {
            ec = e;
        }
        if (ec != null) {
            Log2.errorWithThrowable("JsSupportWebActivity", "", ec);

        }
        if (left != null) {
            try {
                leftItemConfig.enabled = left.optString("enabled");//是否可操作，默认为true
                leftItemConfig.hidden = left.optBoolean("hidden");//是否隐藏，默认为false
                leftItemConfig.id = left.optInt("id");//回调id
                leftItemConfig.alwaysHideClose = left.optBoolean("alwaysHideClose");
                leftItemConfig.controlBackPress = left.optBoolean("controlBackPress");
            } catch (Throwable e) {
                Log2.errorWithThrowable("JsSupportWebActivity", "Left Item parse error : ", e);
            }
        }

        // Views change only while the title fragment is attached. Otherwise the parsed values stay
        // in the fields, nothing is shown, and useWebBack is left unchanged.
        if (titleFragment != null && titleFragment.isAdded()) {
            if (title != null) {
                titleFragment.setTitleText(title.optString("title"));
            }
            if (left != null) {
                if (leftItemConfig.enabled != null && leftItemConfig.enabled.equals("false")) {
                    titleFragment.setBackBtnEnabled(false);
                } else {
                    titleFragment.setBackBtnEnabled(true);
                }

                // A non-zero id sends clicks to the page through onLeftItemClick; id 0 keeps the
                // native finish path.
                if (leftItemConfig.id != 0) {
                    titleFragment.setBackListener(view -> onLeftItemClick(view));
                } else {
                    titleFragment.setBackListener(finishClickListener);
                }
                // Skip mode overrides the page and keeps the back button hidden even when the page
                // asks to show it.
                if (leftItemConfig.hidden || canSkip != -1) {
                    hideBackBtn();
                } else {
                    showBackBtn();
                }
                titleFragment.setHideCloseBtn(leftItemConfig.alwaysHideClose);
            }

            if (right != null) {
                // A single rightItem is added with an image size of 0, unlike the 22 dp used by
                // setRightItems.
                addRightItemFromObject(right, callback);
            }

            if (back != null) {
                // For example, {"androidBackBtn":{"id":3}} clears useWebBack, so the back key
                // reports id 3 to the page; an id of 0 keeps web-history back.
                if (androidBackBtnId != 0) {
                    useWebBack = false;
                } else {
                    useWebBack = true;
                }
            }
        }
    }

    public final void addRightItemFromObject(JSONObject right, IJsApiModule.IJSCallback callback) {
        addRightItem(right, callback, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is intercepted. Repeats and other keys go straight to
        // super. Returning false after acting skips super.onKeyDown for this press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!useWebBack) {
                // With useWebBack false but no callback, the press falls through to super.
                if (jsCallback != null) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("id", androidBackBtnId);
                    jsCallback.invokeCallback("'" + JsonUtil2.toJson(result) + "'");
                    return false;
                }
            } else {
                // When the web view cannot go back, the press also falls through to super.
                if (webViewFragment.canGoBack() && webViewFragment.getWebView() != null) {
                    webViewFragment.getWebView().goBack();
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The order matters: a disallowed back only shows a toast, page-controlled back goes to
        // JavaScript, and the activity closes only when the default strategy handled nothing.
        if (!canBack) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.real_identify_back_tips);
        } else if (leftItemConfig != null && leftItemConfig.controlBackPress) {//当页面的控制策略改变时，移交给H5控制
            onFullScreenBackClick();
        } else if (!handleDefaultBack()) {
            super.onBackPressed();
        }
    }

    public static class WebPageBack {
        public static final String WEB_PAGE_BACK_STYLE = "web_page_back_style"; //默认返回策略

        /**
         * 回退H5的历史记录
         */
        public static final String HISTORY = "history";
    }

    /**
     * 按默认回退方式处理返回，已处理时返回true
     */
    public final boolean handleDefaultBack() {
        // With the HISTORY style and a web view that can go back, one history step is taken and
        // true is returned. In every other case the result of WebBackPressHandle for this
        // activity's intent is returned.
        Log2.info("JsSupportWebActivity", "站点默认回退方式  mPageDefBackStyle:" + pageDefBackStyle);
        boolean handled = false;
        if (pageDefBackStyle != null && pageDefBackStyle.equals(WebPageBack.HISTORY)) {
            IWebProxy webView = webViewFragment == null ? null : webViewFragment.getWebView();
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                handled = true;
            }
        }
        if (!handled) {
            return new WebBackPressHandle().handleBackPress(getIntent());
        }
        return true;
    }
}
