/*
 * Links a JsSupportWebActivity to the Sly message bus without keeping it alive. messages()
 * subscribes to UnicastEvent only, and handlerMessage passes each matching payload to the
 * activity's handleUnicast.
 */
package com.dorvarex.velsanor.webview;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tv.athena.core.sly.SlyBridge;

import unicast.UnicastEvent;

/**
 * Sly message binder for JsSupportWebActivity
 */
public class JsSupportWebActivity$$SlyBinder implements SlyBridge.IMessageHandler {

    private WeakReference<JsSupportWebActivity> target;
    private SlyBridge messageDispatcher;

    public JsSupportWebActivity$$SlyBinder(JsSupportWebActivity bindTarget, SlyBridge dispatcher) {
        this.target = new WeakReference<>(bindTarget);
        this.messageDispatcher = dispatcher;
    }

    @Override
    public ArrayList<SlyBridge.SubscribeInfo> messages() {
        ArrayList<SlyBridge.SubscribeInfo> list = new ArrayList<>();
        list.add(new SlyBridge.SubscribeInfo(UnicastEvent.class, true, false, 0l));
        return list;
    }

    @Override
    public void handlerMessage(Message message) {
        // The activity is held weakly, so messages that arrive after it has been collected are
        // dropped.
        JsSupportWebActivity bindTarget = target.get();
        if (bindTarget == null) {
            return;
        }

        Object payload = message.obj;
        if (payload instanceof UnicastEvent) {
            bindTarget.handleUnicast((UnicastEvent) payload);
        }
    }
}
