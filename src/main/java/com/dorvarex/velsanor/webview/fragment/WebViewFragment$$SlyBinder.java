/*
 * Connects the fragment to the SlyBridge message bus: messages() subscribes to NetworkConnectEvent
 * alone, and handlerMessage() passes each such event to the fragment's onNetworkChange.
 */
package com.dorvarex.velsanor.webview.fragment;

import android.os.Message;

import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tv.athena.core.sly.SlyBridge;

public class WebViewFragment$$SlyBinder implements SlyBridge.IMessageHandler {
    /**
     * Held weakly, so the binder does not keep a finished fragment alive; once the fragment is
     * collected, incoming messages are dropped.
     */
    private WeakReference<WebViewFragment> target;
    private SlyBridge messageDispatcher;

    public WebViewFragment$$SlyBinder(WebViewFragment target, SlyBridge messageDispatcher) {
        this.target = new WeakReference<>(target);
        this.messageDispatcher = messageDispatcher;
    }

    @Override
    public void handlerMessage(Message msg) {
        WebViewFragment target = this.target.get();
        if (target == null) {
            return;
        }

        Object obj = msg.obj;
        // Messages carrying any other payload are ignored.
        if (obj instanceof NetworkConnectEvent) {
            target.onNetworkChange((NetworkConnectEvent) obj);
        }
    }

    @Override
    public ArrayList<SlyBridge.SubscribeInfo> messages() {
        ArrayList<SlyBridge.SubscribeInfo> ret = new ArrayList<>();
        ret.add(new SlyBridge.SubscribeInfo(NetworkConnectEvent.class, true, false, 0L));
        return ret;
    }
}
