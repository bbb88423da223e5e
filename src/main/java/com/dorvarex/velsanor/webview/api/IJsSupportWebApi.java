package com.dorvarex.velsanor.webview.api;

import android.app.Activity;

/**
 * What a JS module may ask of the screen that hosts the page: its title bar, progress, the page's
 * context (room, owner, activity entry data) and closing it. Hosts that support only part of it
 * extend {@link JsSupportWebApiAdapter}.
 */
public interface IJsSupportWebApi {

    Activity getActivity();

    /** The URL the host opened. */
    String getUrl();

    void showProgressDialog(String content, boolean cancelable, int style);

    void hideProgressDialog();

    void enablePullRefresh(boolean enable);

    void hideBackBtn();

    void showBackBtn();

    /** Title, left, right and hardware-back items as the page describes them in JSON. */
    void setNavigationBar(String jsonStr, IJsApiModule.IJSCallback callback);

    void setNavigationBarAppearance(String jsonStr, IJsApiModule.IJSCallback callback);

    void setTitleWithBackground(String jsonStr, IJsApiModule.IJSCallback callback);

    void setNavigationBarTitle(String title);

    void setNavigationRightButton(String jsonStr, IJsApiModule.IJSCallback callback);

    void showNobleRightButtonMore();

    void hideNobleRightButtonMore();

    void showPKRank(String jsonStr);

    void onShortCutPayDialog(String url, IJsApiModule.IJSCallback callback);

    void showPopupWebViewWindow(String windowId, boolean useCoverVideo);

    void closePopupWebViewWindow();

    void closeWebViewDialog();

    void closePKWebView();

    long getSid();

    long getChannelId();

    int getGameId();

    long getOwnerUid();

    String getOwnerName();

    int getMyRole();

    String getEntryData();

    String getBroadcastData();

    String getExtendInfo();

    String getPKData();

    String openActDetail(String jsonStr);

    String fetchActEntryData(String jsonStr, IJsApiModule.IJSCallback callback);

    String subscribeActEntryData(String jsonStr, IJsApiModule.IJSCallback callback);

    String closeActWebView(String jsonStr);

    /** Sends gift [propsId] x [count] to [receiveUid]; the result goes to [callback]. */
    void sendGift(int propsId, int count, long receiveUid, String receiveNickName,
                  JsSupportWebApiAdapter.ICallback<String> callback);
}
