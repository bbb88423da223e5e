package com.dorvarex.velsanor.webview.api;

/**
 * An {@link IJsSupportWebApi} that supports nothing but its activity and URL: every request is
 * ignored and every query answers 0, "" or null. Hosts override what they support.
 */
public abstract class JsSupportWebApiAdapter implements IJsSupportWebApi {

    /** The result of an asynchronous request such as {@link #sendGift}. */
    public interface ICallback<T> {
        void onSuccess(T result);

        void onFail(int code, String msg);
    }

    @Override
    public void showProgressDialog(String content, boolean cancelable, int style) {
    }

    @Override
    public void hideProgressDialog() {
    }

    @Override
    public void enablePullRefresh(boolean enable) {
    }

    @Override
    public void hideBackBtn() {
    }

    @Override
    public void showBackBtn() {
    }

    @Override
    public void setNavigationBar(String jsonStr, IJsApiModule.IJSCallback callback) {
    }

    @Override
    public void setNavigationBarAppearance(String jsonStr, IJsApiModule.IJSCallback callback) {
    }

    @Override
    public void setTitleWithBackground(String jsonStr, IJsApiModule.IJSCallback callback) {
    }

    @Override
    public void setNavigationBarTitle(String title) {
    }

    @Override
    public void setNavigationRightButton(String jsonStr, IJsApiModule.IJSCallback callback) {
    }

    @Override
    public void showNobleRightButtonMore() {
    }

    @Override
    public void hideNobleRightButtonMore() {
    }

    @Override
    public void showPKRank(String jsonStr) {
    }

    @Override
    public void onShortCutPayDialog(String url, IJsApiModule.IJSCallback callback) {
    }

    @Override
    public void showPopupWebViewWindow(String windowId, boolean useCoverVideo) {
    }

    @Override
    public void closePopupWebViewWindow() {
    }

    @Override
    public void closeWebViewDialog() {
    }

    @Override
    public void closePKWebView() {
    }

    @Override
    public long getSid() {
        return 0;
    }

    @Override
    public long getChannelId() {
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
    public int getMyRole() {
        return 0;
    }

    @Override
    public String getEntryData() {
        return null;
    }

    @Override
    public String getBroadcastData() {
        return null;
    }

    @Override
    public String getExtendInfo() {
        return null;
    }

    @Override
    public String getPKData() {
        return null;
    }

    @Override
    public String openActDetail(String jsonStr) {
        return "";
    }

    @Override
    public String fetchActEntryData(String jsonStr, IJsApiModule.IJSCallback callback) {
        return "";
    }

    @Override
    public String subscribeActEntryData(String jsonStr, IJsApiModule.IJSCallback callback) {
        return "";
    }

    @Override
    public String closeActWebView(String jsonStr) {
        return "";
    }

    @Override
    public void sendGift(int propsId, int count, long receiveUid, String receiveNickName, ICallback<String> callback) {
    }
}
