/*
 * Passes Sly messages on to MusicDataSource. messages() lists the three event classes it
 * subscribes to, and handlerMessage sends each message to the handler that matches the type of its
 * obj. The view model is held through a WeakReference, so messages that arrive after it has been
 * collected are dropped.
 */
package com.duowan.voice.commoncomponent.music

import android.os.Message
import app.ktv.KtvNextSongEvent
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent
import java.lang.ref.WeakReference

internal class `MusicDataSource$$SlyBinder`(
    viewModel: MusicDataSource,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    private val target: WeakReference<MusicDataSource> = WeakReference(viewModel)

    override fun handlerMessage(msg: Message) {
        // The checks are separate ifs, so an obj matching more than one type would reach each
        // matching handler.
        target.get()?.let {
            if (msg.obj is NetworkConnectEvent) {
                val event = msg.obj as NetworkConnectEvent
                it.onNetworkChange(event)
            }
            if (msg.obj is UnicastEvent) {
                val event = msg.obj as UnicastEvent
                it.onInterconnectEndUnicast(event)
            }
            if (msg.obj is KtvNextSongEvent) {
                val event = msg.obj as KtvNextSongEvent
                it.onKtvNextSongEvent(event)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return ArrayList<SlyBridge.SubscribeInfo>().also {
            // All three subscriptions pass the same flags, true, false and 0L, and each class
            // listed here has a matching branch in handlerMessage.
            it.add(SlyBridge.SubscribeInfo(NetworkConnectEvent::class.java, true, false, 0L))
            it.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
            it.add(SlyBridge.SubscribeInfo(KtvNextSongEvent::class.java, true, false, 0L))
        }
    }
}
