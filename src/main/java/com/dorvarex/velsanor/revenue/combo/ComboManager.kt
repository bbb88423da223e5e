package com.dorvarex.velsanor.revenue.combo

import app.log2.Log2
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.SendGiftParam
import com.lorranex.turnover.gift.bean.SendGiftReq
import com.lorranex.turnover.gift.bean.SendGiftResult
import events.BroadcastEvent
import giftproto.GiftBroadcastMsg
import giftproto.GiftProto
import giftproto.MultiGiftMsg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext

/**
 * Gift combos ("send again"). The room's gift broadcast of a send of the user's starts a combo of
 * that gift unless the [ComboListener] intercepts it; [sendCombo] then sends the same gifts to the
 * same receivers again, one combo hit more each time. The combo's owner hands [setGiftId] the room's
 * sid (GiftUIService.installComboView); the room's broadcasts are the only ones heard.
 * Listener calls come on the main thread.
 */
class ComboManager {

    /** What the combo tells its owner; the intercept checks decide which broadcasts start no combo. */
    interface ComboListener {
        suspend fun interceptGiftInfo(event: GiftBroadcastMsg): Boolean

        suspend fun interceptMultiGiftInfo(event: MultiGiftMsg): Boolean

        /** A combo send failed with the server's [reason] code (-3: not enough balance, ...). */
        fun onComboFail(reason: Int)

        fun onComboSuccess()

        fun onComboStart()
    }

    /** The send a combo repeats. */
    private class LastSend(val receivers: LongArray, val usedChannel: Int, val count: Int, val expend: String)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var userId = 0L
    private var giftId = 0L
    private var listener: ComboListener? = null
    @Volatile
    private var last: LastSend? = null
    private var comboHits = 0L

    init {
        Sly.register(this)
    }

    fun setUserId(uid: Long) {
        userId = uid
    }

    fun setComboListener(l: ComboListener?) {
        listener = l
    }

    /** Forgets any combo of a gift other than [id]. */
    fun setGiftId(id: Long) {
        if (id != giftId) {
            last = null
            comboHits = 0
        }
        giftId = id
    }

    /** The combo's gift, as the gift list of its channel describes it; null when unknown. */
    suspend fun fetchGift(count: Int): GiftInfo? {
        val channel = last?.usedChannel ?: 0
        Log2.info(TAG, "fetchGift $giftId x$count channel $channel")
        return ServiceLocator.getService(IGiftUIService::class.java)?.findGift(giftId.toInt(), channel)
    }

    @MessageBinding
    fun onBroadcast(event: BroadcastEvent) {
        if (event.serverName != "TurnoverPbBroadcast") return
        try {
            when (event.funcName) {
                "PropUsed" -> {
                    val msg = GiftProto.GiftBroadcastMsg.parseFrom(event.data)
                    if (msg.senderuid != userId) return
                    scope.launch {
                        if (listener?.interceptGiftInfo(msg) == true) return@launch
                        val receiver = if (msg.realRecveruid != 0L) msg.realRecveruid else msg.recveruid
                        setGiftId(msg.propsId)
                        start(LastSend(longArrayOf(receiver), msg.usedChannel, msg.count.toInt(), msg.expend))
                    }
                }
                "PropUsedMultiple" -> {
                    val msg = GiftProto.MultiGiftMsg.parseFrom(event.data)
                    if (msg.sender?.uid != userId) return
                    scope.launch {
                        if (listener?.interceptMultiGiftInfo(msg) == true) return@launch
                        val receivers = msg.targets.map { it.uid }.toLongArray()
                        setGiftId(msg.propsId)
                        start(LastSend(receivers, msg.usedChannel, msg.count.toInt(), msg.expend))
                    }
                }
            }
        } catch (e: Exception) {
            Log2.error(TAG, "bad gift broadcast ${event.funcName}: $e")
        }
    }

    private fun start(send: LastSend) {
        val first = last == null
        last = send
        comboHits = comboHitsOf(send.expend).coerceAtLeast(comboHits)
        if (first) listener?.onComboStart()
    }

    /** Sends the last gifts again as the next hit of the combo. */
    fun sendCombo() {
        val send = last ?: return
        comboHits++
        val expend = try {
            JSONObject(send.expend.ifEmpty { "{}" })
        } catch (e: Exception) {
            JSONObject()
        }
        expend.put("comboInfo", JSONObject().put("comboHits", comboHits).put("isFinishCombo", "false"))
        val param = SendGiftParam(giftId.toInt(), 1, send.usedChannel, expend.toString())
        param.propsOpt.numCount = send.count
        Turnover.getGiftService().sendGiftToUser(
            AppContext.getContext(),
            SendGiftReq(uids = send.receivers, sendGiftParam = param, invokeOut = true),
            object : IGiftCallback<SendGiftResult?> {
                override fun onSuccess(result: SendGiftResult?) {
                    scope.launch { listener?.onComboSuccess() }
                }

                override fun onFail(code: Int, failReason: String?) {
                    Log2.info(TAG, "combo send fail $code $failReason")
                    scope.launch { listener?.onComboFail(code) }
                }
            }
        )
    }

    fun release() {
        Sly.unregister(this)
        listener = null
        last = null
        scope.cancel()
    }

    private fun comboHitsOf(expend: String): Long = try {
        JSONObject(expend.ifEmpty { "{}" }).optJSONObject("comboInfo")?.optLong("comboHits", 0L) ?: 0L
    } catch (e: Exception) {
        0L
    }

    companion object {
        private const val TAG = "ComboManager"
    }
}
