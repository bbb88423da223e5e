package com.dorvarex.velsanor.revenue.gift.svgagift

import android.os.Message
import com.dorvarex.velsanor.revenue.api.gift.IMGiftSvgaInfo
import events.BroadcastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

/** Delivers the [SVGAViewModel]'s @MessageBinding messages; holds the view model weakly. */
internal class `SVGAViewModel$$SlyBinder`(model: SVGAViewModel, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target = WeakReference(model)

    override fun handlerMessage(message: Message) {
        val target = this.target.get() ?: return
        when (val obj = message.obj) {
            is IMGiftSvgaInfo -> target.onIMGiftSvga(obj)
            is BroadcastEvent -> target.onBroadcast(obj)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val subscribes = ArrayList<SlyBridge.SubscribeInfo>()
        subscribes.add(SlyBridge.SubscribeInfo(IMGiftSvgaInfo::class.java, true, false, 0L))
        subscribes.add(SlyBridge.SubscribeInfo(BroadcastEvent::class.java, true, false, 0L))
        return subscribes
    }
}
