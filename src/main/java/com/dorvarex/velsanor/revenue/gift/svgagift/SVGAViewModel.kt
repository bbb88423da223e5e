package com.dorvarex.velsanor.revenue.gift.svgagift

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.api.gift.IMGiftSvgaInfo
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.dorvarex.velsanor.revenue.svgagift.bean.BigGiftInfo
import com.dorvarex.velsanor.revenue.svgagift.bean.SVGABean
import com.yy.mobile.framework.revenuesdk.gift.util.BroadcastMsgParser
import events.BroadcastEvent
import giftproto.GiftProto
import kotlinx.coroutines.launch
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * Feeds the gift animations of one screen ([owner]) to its [SVGAManager]s. Once [enableSvga] ran,
 * a screen of a room ([IGiftUIService.SVGAData.From.LIVE]) plays the big-gift animation of every
 * gift broadcast it receives whose gift has a large effect for the count sent, and a chat
 * screen ([IGiftUIService.SVGAData.From.IM]) plays the chat gifts posted as [IMGiftSvgaInfo].
 * The managers pause with the screen and are destroyed with it.
 */
class SVGAViewModel(private val owner: LifecycleOwner) {

    private val managers = ArrayList<SVGAManager>()
    private var data: IGiftUIService.SVGAData? = null
    private var registered = false

    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> managers.forEach { it.onPause() }
                Lifecycle.Event.ON_RESUME -> managers.forEach { it.onResume() }
                Lifecycle.Event.ON_DESTROY -> release()
                else -> Unit
            }
        })
    }

    fun addManager(manager: SVGAManager) {
        if (!managers.contains(manager)) managers.add(manager)
    }

    /** Starts feeding animations of the source [data] describes; null keeps the screen silent. */
    fun enableSvga(data: IGiftUIService.SVGAData?) {
        this.data = data ?: return
        if (!registered) {
            registered = true
            Sly.register(this)
        }
    }

    @MessageBinding
    fun onIMGiftSvga(info: IMGiftSvgaInfo) {
        if (data?.from != IGiftUIService.SVGAData.From.IM) return
        put(SVGABean(PRIORITY_IM, info))
    }

    @MessageBinding
    fun onBroadcast(event: BroadcastEvent) {
        val d = data ?: return
        if (d.from != IGiftUIService.SVGAData.From.LIVE) return
        if (event.serverName != "TurnoverPbBroadcast" || event.funcName != "PropUsed") return
        val msg = try {
            GiftProto.GiftBroadcastMsg.parseFrom(event.data)
        } catch (e: Exception) {
            Log2.error(TAG, "bad gift broadcast: $e")
            return
        }
        owner.lifecycleScope.launch {
            val info = BroadcastMsgParser.parseGiftBroInfo(msg)
            // The effect reached by this many gifts decides whether the big animation plays.
            val effect = info.giftInfo?.effectList?.lastOrNull { it.level <= info.count }
            if (effect == null || !effect.large) return@launch
            // The user's own gifts go before the others'.
            val own = info.senderuid == AccountManager.getLoggedInUserId()
            put(SVGABean(if (own) PRIORITY_OWN else PRIORITY_GIFT, BigGiftInfo(info)))
        }
    }

    private fun put(bean: SVGABean) {
        managers.forEach { it.putQueue(bean) }
    }

    private fun release() {
        if (registered) {
            registered = false
            Sly.unregister(this)
        }
        managers.forEach { it.destroy() }
        managers.clear()
    }

    companion object {
        private const val TAG = "SVGAViewModel"
        private const val PRIORITY_GIFT = 1
        private const val PRIORITY_OWN = 2
        private const val PRIORITY_IM = 1
    }
}
