/*
 * Connects Sly messages to ProfileAiPhotoPreviewView. messages() subscribes to AiPhotoChangeEvent,
 * and handlerMessage passes matching payloads to onAiPhotoChangeEvent.
 */
package com.dorvarex.velsanor.profile.widget

import android.os.Message
import com.dorvarex.velsanor.edit.widget.AiPhotoChangeEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `ProfileAiPhotoPreviewView$$SlyBinder` constructor(view: ProfileAiPhotoPreviewView, private var messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * Weakly held, so the binder does not keep the view alive; once the view is collected,
     * messages are dropped.
     */
    private var target: WeakReference<ProfileAiPhotoPreviewView> = WeakReference(view)

    override fun handlerMessage(message: Message) {
        val profileAiPhotoPreviewView: ProfileAiPhotoPreviewView = target.get() ?: return
        val payload = message.obj
        // Payloads of any other type are ignored.
        if (payload is AiPhotoChangeEvent) {
            profileAiPhotoPreviewView.onAiPhotoChangeEvent(payload)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> = ArrayList<SlyBridge.SubscribeInfo>().apply {
        add(SlyBridge.SubscribeInfo(AiPhotoChangeEvent::class.java, true, false, 0L))
    }
}
