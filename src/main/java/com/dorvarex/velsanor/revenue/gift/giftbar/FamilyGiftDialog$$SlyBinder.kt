package com.dorvarex.velsanor.revenue.gift.giftbar

import android.os.Message
import family.FamilyMemberList
import java.lang.ref.WeakReference
import ktv.KtvRoomInfo
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to the @MessageBinding handlers of FamilyGiftDialog. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `FamilyGiftDialog$$SlyBinder`(
    target: FamilyGiftDialog,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is FamilyMemberList) {
            t.onMemberSelectMsg(obj)
        }
        if (obj is KtvRoomInfo) {
            t.openSelectGiftPanel(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(FamilyMemberList::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(KtvRoomInfo::class.java, true, false, 0L)
        )
    }
}
