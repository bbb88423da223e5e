/*
 * Keeps the queue of confession gift notices that the scroll bar pulls one at a time, and tells
 * registered lifecycle owners when the queue is rebuilt. Notices come from three sources:
 * broadcasts, a unicast for the logged-in user, and a repository query. Each goes through the data
 * filter and then refreshData. refreshData rebuilds activeData from sourceData plus the remote
 * messages and resets the cursor. The user's own notice lives in sourceData, so it survives later
 * rebuilds until its loop count runs out in getNextData.
 */
package com.dorvarex.velsanor.home.page.home

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorNotice.ConfessionGiftMessage
import com.velsanor.proto.nano.VelsanorNotice.ConfessionGiftMessageUnicast
import com.velsanor.proto.nano.VelsanorNotice.GiftUserInfo
import com.dorvarex.velsanor.commonresource.widget.ConfessionGiftScrollBar
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.home.api.ConfessionGiftDataFilter
import com.dorvarex.velsanor.home.data.source.HomeRepository
import com.dorvarex.velsanor.service.request.ServiceResponse
import app.auth.AccountManager
import app.log2.Log2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import trycatch.TryCatchUtils
import events.BroadcastEvent
import unicast.UnicastEvent
import kotlin.LazyThreadSafetyMode
import kotlin.collections.ArrayList
import kotlin.collections.HashMap
import kotlin.collections.List
import kotlin.collections.MutableList
import kotlin.lazy
import kotlin.math.max

/**
 * Keeps the confession gift notices shown by [ConfessionGiftScrollBar] and notifies
 * the registered observers when they change.
 */
class ConfessionGiftManager : ConfessionGiftScrollBar.Companion.DataSupplier {

    private val tag = "ConfessionGiftManager"
    /**
     * The list served to the scroll bar, indexed by index; it is rebuilt on every refresh and
     * pruned of expired items on each read.
     */
    private val activeData = ArrayList<ConfessionGiftScrollBar.Companion.UIData>()
    /**
     * Holds at most the one self notice built from a unicast; each refresh copies it to the front
     * of activeData.
     */
    private val sourceData = ArrayList<ConfessionGiftScrollBar.Companion.UIData>()

    init {
        // Registers for the Sly message bindings, so the binder can route broadcast and unicast
        // events to the two handlers below.
        Sly.register(this)
    }

    private var index = 0
    override fun dataSize(): Int {
        return activeData.size
    }

    override fun getNextData(): ConfessionGiftScrollBar.Companion.UIData? {
        // An index equal to the size falls through to the clamp branch after expired items are
        // pruned; only an index past the size returns null here.
        if (activeData.isEmpty() || index > activeData.size) {
            Log2.info(tag, "global data size ${activeData.size}")
            return null
        }

        val now = System.currentTimeMillis()
        val iterator = activeData.iterator()
        while (iterator.hasNext()) {
            val ele = iterator.next()
            if (ele.expiredDate < now) {
                Log2.info(tag, "home notice item $ele has expired now = $now.")
                iterator.remove()
            }
        }
        if (activeData.isEmpty())
            return null

        // Pruning can leave index at or past the end. For example, with size 3 and index 3,
        // removeLast is 2, so index becomes 3 % 2 = 1 and the last item is returned. With size 1,
        // index goes back to 0.
        if (activeData.size <= index) {
            val removeLast = activeData.size - 1
            if (removeLast == 0) {
                index = 0
            } else {
                index %= removeLast
            }
            Log2.info(tag, "index out of bounds cause remove expired item.")
            return activeData.last()
        }

        val targetData = activeData[index]

        // A non-negative loopCount keeps the cursor on this item, so it repeats. For a non-self
        // item with loopCount 2, four calls return it in turn: 2→1, 1→0, 0→-1, and then at -1 the
        // cursor advances. A self item is instead dropped from both lists on its third call, which
        // returns null.
        if (targetData.loopCount >= 0) {
            Log2.info(tag, "targetData $targetData loop count ${targetData.loopCount}.")
            targetData.loopCount--
            if (targetData.loopCount < 0 && targetData.selfData) {
                Log2.info(tag, "remove loop data $targetData.")
                sourceData.remove(targetData)
                activeData.remove(targetData)
                return null
            }
            return targetData
        }

        index = (index + 1) % activeData.size
        Log2.debug(tag, "get current index $index loop count ${targetData.loopCount}.")
        return targetData
    }

    @MessageBinding
    fun handleConfessionGiftMessageBroadcast(event: BroadcastEvent) {
        // Only this server and function pair is handled, since the binder passes every
        // BroadcastEvent here.
        if ("notice" == event.serverName && "confessionGiftMessageBroadcast" == event.funcName) {
            TryCatchUtils.tryCatch({
                val unicast = ConfessionGiftMessageUnicast.parseFrom(event.data)
                // Filtering happens before the emptiness check in handleNewConfessionGiftMessages,
                // so a broadcast whose messages are all filtered out leaves the current data
                // untouched.
                val receivedMsg = unicast.giftMessages.toList().filterConfessionGifts(filter).toMutableList()
                Log2.info(tag, "received brocast = ${receivedMsg.size}.")
                handleNewConfessionGiftMessages(receivedMsg.toMutableList(),
                    unicast.femaleRobotList.toList(), unicast.maleRobotList.toList())
            },{
                // parse failures are ignored
            })
        }
    }

    @MessageBinding
    fun handleConfessionGiftMessageUnicast(event: UnicastEvent) {
        if ("notice" == event.serverName && "confessionGiftMessageUnicast" == event.funcName) {
            TryCatchUtils.tryCatch({
                val unicast = ConfessionGiftMessageUnicast.parseFrom(event.data)
                Log2.info(tag, "received unicast, unicast = $unicast.")
                handleSelfConfessionGiftShow(unicast)
            }, {
                // parse failures are ignored
            })
        }
    }

    private fun refreshData(receivedMsg: MutableList<ConfessionGiftMessage>?,
                            femaleRobotList: List<GiftUserInfo>?, maleRobotList: List<GiftUserInfo>?) {
        activeData.clear()
        activeData.addAll(sourceData)

        // When a self notice is already queued, the first remote message is dropped if either of
        // its first two users is the logged-in user, so the same notice does not show twice.
        if (sourceData.isNotEmpty() && !receivedMsg.isNullOrEmpty()) {
            val msg0 = receivedMsg[0]
            if (null != msg0) {
                val couple1 = if (msg0.userInfos.isNotEmpty()) msg0.userInfos[0] else null
                val couple2 = if (msg0.userInfos.size > 1) msg0.userInfos[1] else null
                val uid = AccountManager.getLoggedInUserId()
                if (couple1?.uid == uid || couple2?.uid == uid) {
                    // remove self gift message
                    Log2.info(tag, "isRelativeUser remove 0")
                    receivedMsg[0]?.userInfos = null
                    receivedMsg.removeAt(0)
                }
            }
        }

        // A null message list and null robot lists are replaced with empty ones, so the conversion
        // always receives non-null lists.
        val remotes = ConfessionGiftScrollBar.Companion.UIData.convertMessages(receivedMsg ?: mutableListOf(), 1,
            femaleRobotList ?: emptyList(), maleRobotList ?: emptyList())

        activeData.addAll(remotes)
        // The cursor restarts at the front, which is where the self notice sits.
        index = 0
        notifyObservers(true, false)
    }

    /**
     * Leaves index and the observers untouched; getNextData returns null while both lists are
     * empty.
     */
    fun clearConfessionGiftData() {
        Log2.info(tag, "clearConfessionGiftData")
        sourceData.clear()
        activeData.clear()
    }

    /**
     * Holds one observer per lifecycle owner; a second registration for the same owner replaces
     * the first.
     */
    private val observerMap = HashMap<LifecycleOwner, Observer<Boolean>>()
    fun addNoticeBarObserver(
        attachedOwner: LifecycleOwner, restoreOnResume: Boolean, observer: Observer<Boolean>) {
        // Detaching the shared lifecycle observers before re-adding them keeps each one attached
        // to this owner only once.
        if (observerMap.contains(attachedOwner)) {
            Log2.info(tag, "addNoticeBarObserver dumplicated key $attachedOwner.")
            observerMap.remove(attachedOwner)
            attachedOwner.lifecycle.removeObserver(cleanerObserver)
            attachedOwner.lifecycle.removeObserver(restoreObserver)
        }
        attachedOwner.lifecycle.addObserver(cleanerObserver)
        if ((restoreOnResume).isTrueBoolean()) {
            attachedOwner.lifecycle.addObserver(restoreObserver)
        }
        observerMap[attachedOwner] = observer
    }

    /**
     * A single shared instance serves every owner. On destroy it clears the filter for the whole
     * manager and drops that owner's entry.
     */
    private val cleanerObserver: LifecycleEventObserver by lazy(LazyThreadSafetyMode.NONE) {
        LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                Log2.info(tag, "observer cleaner target owner $source has been clean.")
                filter = null
                observerMap.remove(source)
                source.lifecycle.removeObserver(cleanerObserver)
            }
        }
    }

    /**
     * On resume it notifies every registered observer with isResume true, which skips the STARTED
     * check in notifyObservers.
     */
    private val restoreObserver: LifecycleEventObserver by lazy(LazyThreadSafetyMode.NONE) {
        LifecycleEventObserver {source, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                Log2.info(tag, "observer restore target owner $source.")
                notifyObservers(true, true)
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(restoreObserver)
            }
        }
    }

    private var filter: ConfessionGiftDataFilter? = null

    fun setDataFilter(filter: ConfessionGiftDataFilter) {
        this.filter = filter
    }

    private fun handleSelfConfessionGiftShow(unicast: ConfessionGiftMessageUnicast) {
        val receivedMsg = unicast.giftMessages?.toList()?.filterConfessionGifts(filter)?.toMutableList() ?: mutableListOf()
        if (receivedMsg.isEmpty()) {
            Log2.info(tag, "handleSelfConfessionGiftShow with empty message, ignored.")
            return
        }

        Log2.info(tag, "handleSelfConfessionGiftShow received = ${receivedMsg.size} " +
                "carouselNum = ${unicast.carouselNum}.")
        val first = receivedMsg[0]
        Log2.info(tag, "first.msgType ${first.msgType}")
        // A first message of type 1 replaces the self notice with one that loops at least once,
        // even when carouselNum is 0 or negative.
        if (first.msgType == 1) {
            sourceData.clear()
            ConfessionGiftScrollBar.Companion.UIData.createFromMessage(
                message = first, looperCount = max(unicast.carouselNum, 1),
                selfData = true
            )?.run {
                sourceData.add(this)
            }
        }

        val femaleRobotList = unicast.femaleRobotList.toList()
        val maleRobotList = unicast.maleRobotList.toList()

        refreshData(receivedMsg, femaleRobotList, maleRobotList)
    }

    // 通知UI刷新
    @MainThread
    private fun handleNewConfessionGiftMessages(receivedMsg: MutableList<ConfessionGiftMessage>?,
                                                femaleRobotList: List<GiftUserInfo>,
                                                maleRobotList: List<GiftUserInfo>
    ) {
        // An empty message list returns early, so the existing queue and the observers stay
        // unchanged.
        if (null == receivedMsg || receivedMsg.isEmpty()) {
            Log2.info(tag, "handleNewConfessionGiftMessages with empty message, ignored.")
            return
        }

        Log2.info(tag, "handleNewConfessionGiftMessages received = ${receivedMsg.size}" +
                " femaleRobot size = ${femaleRobotList.size} maleRobotList size = ${maleRobotList.size}.")

        refreshData(receivedMsg, femaleRobotList, maleRobotList)
    }

    /**
     * Without isResume, only owners at STARTED or later are told; the others are skipped and only
     * logged.
     */
    private fun notifyObservers(notifySource: Boolean, isResume: Boolean) {
        observerMap.forEach {
            if (isResume) {
                it.value.onChanged(notifySource)
            } else if (it.key.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                it.value.onChanged(notifySource)
            } else {
                Log2.info(tag, "${it.key.lifecycle} is not activated, shouldn't notify.")
            }
        }
    }

    suspend fun queryConfessionGiftMessages() {
        val response = HomeRepository.queryConfessionGiftMessages()
        // Non-success responses and a null body are ignored. Messages are filtered on the calling
        // dispatcher and handed over on the main dispatcher, and only when some remain.
        if (response is ServiceResponse.Success) {
            val resp = response.data ?: return
            val receivedMsg = resp.giftMessages.toList().filterConfessionGifts(filter).toMutableList()
            Log2.info(tag, "queryConfessionGiftMessages result with ${receivedMsg.size}.")
            if (receivedMsg.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    handleNewConfessionGiftMessages(receivedMsg, resp.femaleRobotList.toList(),
                        resp.maleRobotList.toList())
                }
            }
        }
    }
}
