/*
 * Queues interaction gifts sent by the logged-in user and shows them one at a time for three
 * seconds each. receivedBroadcast is registered with Sly at construction. It parses PropUsed
 * broadcasts, looks up each gift and passes matching gifts to enqueue. showNext posts the queue
 * head to giftLiveData, which the fragment observes, and startTimer removes that head after 3000
 * ms and shows the next one. onCleared unregisters from Sly and cancels both the timer and the
 * local scope.
 */
package com.dorvarex.velsanor.revenue.gift.interact

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AccountManager
import giftproto.GiftProto
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.lorranex.turnover.gift.bean.GiftInfo
import events.BroadcastEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log2.Log2
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import trycatch.TryCatchUtils
import java.util.concurrent.ConcurrentLinkedQueue

class InteractGiftViewModel : ViewModel() {
    init {
        Sly.register(this)
    }

    /**
     * The head is the gift on screen, and it stays queued until its timer polls it.
     */
    var pendingGifts: ConcurrentLinkedQueue<GiftInfo> = ConcurrentLinkedQueue()
    var giftLiveData: SafeLiveData<GiftInfo> = SafeLiveData()
    private var timerJob: Job? = null

    /**
     * This scope is separate from viewModelScope and runs the broadcast-handling coroutines on
     * Main.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onCleared() {
        super.onCleared()
        timerJob?.cancel()
        timerJob = null
        scope.cancel()
        Sly.unregister(this)
    }

    private fun startTimer() {
        // Cancelling the earlier timer keeps at most one pending removal, so each head is polled
        // only once.
        timerJob?.cancel()
        timerJob = viewModelScope.launch(Dispatchers.Main) {
            delay(3000)
            pendingGifts.poll()
            showNext()
        }
    }

    /**
     * An empty queue posts null, which hides the icon. A head with the same propsId as the gift on
     * screen is not re-posted, but a new timer still starts for it.
     */
    private fun showNext() {
        if (pendingGifts.isEmpty()) {
            giftLiveData.value = null
            timerJob?.cancel()
        } else {
            val peek = pendingGifts.peek()
            Log2.info(TAG, "show next peek:${peek?.propsId} ")
            peek?.let { info ->
                if (info.propsId !=  giftLiveData.value?.propsId) {
                    giftLiveData.value = info
                }
                startTimer()
            }
        }
    }

    @Synchronized
    fun enqueue(info: GiftInfo) {
        // Only an empty queue starts the display; otherwise the running timer chain reaches the
        // new item later.
        if (pendingGifts.isEmpty()) {
            pendingGifts.add(info)
            showNext()
        } else {
            // firstOrNull gives the head, so only a repeat of the gift on screen is rejected: with
            // [A,B], a new A is dropped but a new B gives [A,B,B].
            val last = pendingGifts.firstOrNull()
            if (last != null && info.propsId != last.propsId)
                pendingGifts.add(info)
        }

    }

    @MessageBinding
    fun receivedBroadcast(event: BroadcastEvent) {
        // A parse failure goes to the error callback and is logged instead of being thrown.
        TryCatchUtils.tryCatch({
            // Broadcasts with any other server or function name are ignored.
            if ("TurnoverPbBroadcast" == event.serverName && "PropUsed" == event.funcName) {
                Log2.info(TAG, "TurnoverPbBroadcast ${event.serverName} ${event.funcName}")
                GiftProto.GiftBroadcastMsg.parseFrom(event.data)?.let { msg ->
                    scope.launch {
                        val service = ServiceLocator.lookupService(IGiftUIService::class.java)
                                ?: return@launch
                        val gift = service.findGift(msg.propsId.toInt(), 1900)
                        gift?.let {
                            // Only gifts whose sender matches the logged-in user are queued.
                            val selfSent = msg.senderuid == AccountManager.getLoggedInUserId()
                            if (service.isInteractGift(it.type) && selfSent) {
                                enqueue(it)
                            }
                        }
                    }
                }
            }
        }, {
            Log2.errorWithThrowable(TAG, "parse receivedBroadcast fail", it)
        })
    }

    companion object {
        const val TAG = "InteractGiftViewModel"
    }
}
