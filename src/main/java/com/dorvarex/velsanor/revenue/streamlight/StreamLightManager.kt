/*
 * Takes gift-use broadcasts and assigns them to a small set of display slots for streamed gift
 * effects. Broadcasts arrive through the Sly message binding and are filtered and parsed. On a
 * background coroutine, each gift then either becomes a combo on a slot already showing the same
 * sender, count, gift and level, or joins a queue: the priority queue for the local user's gifts,
 * the normal queue for all others. dispatchNextStreamLight pairs the first idle slot with the head
 * of the priority queue, falling back to the normal queue, and setAnimationState calls it again
 * when a slot's animation ends. initialize must run first, because it creates the slots and
 * registers with Sly; release undoes both.
 */
package com.dorvarex.velsanor.revenue.streamlight

import app.log2.Log2
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamLightCombo
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamLightItem
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamLightQueueItem
import com.lorranex.turnover.gift.bean.GiftInfo
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo
import com.yy.mobile.framework.revenuesdk.gift.util.BroadcastMsgParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import trycatch.TryCatchUtils
import giftproto.GiftBroadcastMsg
import giftproto.GiftProto
import events.BroadcastEvent
import java.util.LinkedList

/**
 * Description: 流光礼物管理器
 */
class StreamLightManager {

    /**
     * Display slots, null until initialize adds two; a slot's idle flag decides whether it can
     * take a queued gift.
     */
    var items: MutableList<StreamLightItem>? = null

    /**
     * Cleared by release; with no callback set, start and combo notifications are dropped.
     */
    private var callback: StreamLightCallback? = null

    interface StreamLightCallback {
        fun onStart(item: StreamLightItem)
        fun onCombo(combo: StreamLightCombo)
        fun setSvgaGiftShakingAnim(propsId: GiftBroInfo)
    }

    companion object {
        private const val TAG = "StreamLightManager"
        /**
         * Only the initial capacity of the two key maps; LinkedHashMap grows past it, so the
         * queues are not capped.
         */
        private const val MAX_Length = 200
        private const val DEFAULT_LEVEL = 1
        /**
         * Combo duration used when no display time is cached for the combo level.
         */
        private const val DEFAULT_DURATION = 1000L
    }

    // 最优先的userid 自己
    private var selfUid: Long = 0

    /**
     * Level-to-display-time cache filled from every broadcast's effect list; entries from
     * different gifts overwrite each other by level.
     */
    private var delayTimes: MutableMap<Int, Long> = mutableMapOf()

    private var effectUrls: MutableMap<Int, String> = mutableMapOf()

    /**
     * The map finds a repeat by key and the list holds the poll order; enqueue and pollFromQueue
     * update both together.
     */
    var priorityMap = LinkedHashMap<String, StreamLightQueueItem>(MAX_Length)

    var priorityList = LinkedList<StreamLightQueueItem>()


    var normalMap = LinkedHashMap<String, StreamLightQueueItem>(MAX_Length)
    var normalList = LinkedList<StreamLightQueueItem>()


    /**
     * SupervisorJob keeps one failed broadcast coroutine from cancelling the others.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }


    fun initialize(selfUid: Long) {
        // Set before Sly.register, so every broadcast is compared against this uid when it is
        // routed to the priority queue.
        this.selfUid = selfUid
        // 初始化两个默认的
        this.items = ArrayList();
        // Both slots start at pos 1; getIdleItem rewrites pos to index+1 when it hands a slot out.
        for (i in 0 until 2) {
            val item = StreamLightItem()
            item.pos = 1
            this.items?.add(item)
        }
        Sly.register(this)

    }

    fun release() {
        // Cleared first, so no start or combo callback reaches the UI while the slots are
        // disposed.
        this.callback = null
        items?.forEachIndexed { index, item ->
            Log2.info(TAG, "$index streamLightItem onDisponse")
            item.onDisponse()
        }
        if (priorityMap.size > 0) {
            priorityMap.clear()
            priorityList.clear()
        }

        if (normalMap.size > 0) {
            normalMap.clear()
            normalList.clear()
        }
        // Stops broadcast delivery; calling initialize again rebuilds the slots and registers
        // again.
        Sly.unregister(this);
    }

    /**
     * 进行下一个流光
     */
    @Synchronized
    fun dispatchNextStreamLight() {
        // With both slots busy nothing is polled, and queued gifts wait until setAnimationState
        // frees a slot.
        val idleStreamlightGroove = getIdleItem() ?: return

        val next = pollNextItem() ?: return

        idleStreamlightGroove.idle = false
        val info = next.giftBroInfo
        // For example, currencyAmount 10 and count 3 give singleworth 30, and 5 combo hits give
        // mulWorth 150; with no combo info mulWorth is 0, which computeLevel maps to level 1.
        val singleworth = (info.giftInfo?.currencyAmount
            ?: 0L) * info.count

        val mulWorth = singleworth * (info.giftComboInfo?.comboHits ?: 0L)

        val louvr = computeLevel(info.giftInfo?.effectList ?: mutableListOf(), singleworth)
        val totalLevel = computeLevel(info.giftInfo?.effectList ?: mutableListOf(), mulWorth)

        // The slot's level follows a single send, while its display time and effect URL follow the
        // level of the combo total.
        idleStreamlightGroove.level = louvr
        idleStreamlightGroove.animationTimes = next.animationTimes
        idleStreamlightGroove.uid = info.senderuid
        idleStreamlightGroove.slKey = next.key

        // These values come from this gift's own effect table.
        idleStreamlightGroove.delayTime = info.giftInfo?.effectList?.lastOrNull { it.level == totalLevel }?.displayTime ?: 1000L
        idleStreamlightGroove.effectUrl = info.giftInfo?.effectList?.lastOrNull { it.level == totalLevel }?.effectUrls ?: ""
        idleStreamlightGroove.info = info

        // Called after every field is set, so the callback sees a complete slot.
        notifyStart(idleStreamlightGroove)

        Log2.debug(TAG, "traveralStreamlight,item:$idleStreamlightGroove")
    }

    /**
     * 设置动画状态
     */
    fun setAnimationState(pos: Int, isEnd: Boolean) {
        Log2.debug(TAG, " animatioin pos:$pos,state:$isEnd is end")
        // The labelled return skips slots that don't match; the plain return exits after the first
        // slot with this pos.
        items?.forEach continuing@{
            if (it.pos != pos)
                return@continuing

            it.runningState(isEnd)
            // A finished animation is what pulls the next queued gift into the freed slot.
            if (isEnd) dispatchNextStreamLight()
            return
        }

    }

    /**
     * 重置流光位置数据
     */
    fun resetItemAt(pos: Int) {
        Log2.debug(TAG, " animatioin pos:$pos")
        // Only the first slot with this pos is reset, and no dispatch follows.
        items?.forEach {
            if (it.pos == pos) {
                it.resetData()
                return
            }
        }
    }

    fun setCallback(callback: StreamLightCallback) {
        this.callback = callback
    }

    /**
     * 获取值为空闲的流光的item
     */
    fun getIdleItem(): StreamLightItem? {
        // Slots are checked in list order, so slot 1 is preferred; pos is rewritten here so it
        // matches what setAnimationState and resetItemAt look up.
        this.items?.forEachIndexed { index, streamlightgroove ->
            if (streamlightgroove.idle) {
                Log2.info(TAG, "$index idleStreamlightGroove")
                streamlightgroove.pos = index + 1
                return streamlightgroove
            }
        }
        return null
    }

    @MessageBinding
    fun receivedRevennueBroadcast(event: BroadcastEvent) {
        // Parse exceptions are logged and swallowed here, so they don't propagate back to the Sly
        // handler.
        TryCatchUtils.tryCatch({
            if ("TurnoverPbBroadcast" == event.serverName && "PropUsed" == event.funcName) {
                Log2.info(TAG, "TurnoverPbBroadcast ${event.serverName} ${event.funcName}")
                val usedPbMessage = GiftProto.GiftBroadcastMsg.parseFrom(event.data)
                if (usedPbMessage != null) {
                    //put priority message in queue
                    handleUsedMessage(usedPbMessage)
                }
            }
        }, {
            Log2.errorWithThrowable(TAG, "parse receivedBroadcast fail", it)
        })
    }

    /**
     * 处理礼物信息
     */
    fun handleUsedMessage(event: GiftBroadcastMsg) {

        val json: String = event.expend
        val jsonObject = JSONObject(json)

        // A missing isAllPackage key counts as 0, so the gift is queued.
        val allpakages = jsonObject.optLong("isAllPackage", 0L) == 1L

        if (allpakages) return
        // 将礼物信息添加到进入流光队列
        putStreamLightQueue(event)
    }

    fun putStreamLightQueue(usedPbMessage: GiftBroadcastMsg) {
        // Parsing runs on Default and the queue work on IO, so several broadcasts can be processed
        // at the same time.
        scope.launch {
            var info = BroadcastMsgParser.parseGiftBroInfo(usedPbMessage)
            withContext(Dispatchers.IO) {
                // 礼物用户id
                val giver = info.senderuid
                // True when the local user sent the gift; enqueue then uses the priority queue.
                val test = selfUid == giver
                val singleworth = (info.giftInfo?.currencyAmount
                    ?: 0L) * info.count

                val louvr = computeLevel(info.giftInfo?.effectList ?: mutableListOf(), singleworth)

                // The shared caches are filled before notifyCombo reads them below.
                loadDelayTimes(info.giftInfo?.effectList ?: mutableListOf())
                loadEffectUrls(info.giftInfo?.effectList ?: mutableListOf())

                val item = createQueueItem(louvr, info)

                // A gift that matches a busy slot is shown as a combo on that slot instead of
                // entering a queue.
                val runnings = findRunningItem(info.senderuid, info.count, info.propsId, louvr)
                Log2.info(TAG, "runnings1:$runnings")

                if (runnings != null) {
                    Log2.debug(TAG, "streamlight is level 1 , to updatelowPriorityTimes")
                    // For example, singleworth 30 with 4 combo hits gives 120; with no combo info
                    // the total is 0, which gives level 1.
                    val totalWoth = singleworth * (info.giftComboInfo?.comboHits ?: 0L)
                    val level = computeLevel(info.giftInfo?.effectList ?: mutableListOf(), totalWoth)
                    notifyCombo(runnings.pos, level, delayTimes.get(level) ?: DEFAULT_DURATION, effectUrls.get(level)
                        ?: "", info)


                } else if (tryEnqueue(test, item)) {
                    Log2.debug(TAG, "streamlight has joinQueue,to traveralStreamlight")
                    // If both slots are busy this returns without polling.
                    dispatchNextStreamLight()
                }
            }
        }

    }

    /**
     * 发出流光正式开始的事件
     */
    private fun notifyStart(item: StreamLightItem) {
        Log2.info(TAG, "streamlight is start,item:$item")
        callback?.let {
            it.onStart(item);
        }
    }

    /**
     * @param pos 流光条目的位置
     * @param level 连击的等级
     * @param delay 连击动画持续时间
     * @param effectUrl 连击等级的地址
     * @param info 礼物信息
     */
    private fun notifyCombo(pos: Int, level: Int, delay: Long, effectUrl: String, info: GiftBroInfo?) {
        // A combo without combo hits is not shown.
        var combo = StreamLightCombo(pos, info?.giftComboInfo?.comboHits ?: return, level, delay, effectUrl)

        Log2.info(TAG, "streamlight is combo,item:$combo")

        callback?.let {
            it.onCombo(combo)
        }
    }

    /**
     * 尝试能否入队
     */
    private fun tryEnqueue(self: Boolean, item: StreamLightQueueItem?): Boolean {
        if (item == null)
            return false

        enqueue(self, item)
        return true
    }

    /**
     * 构建流光队列实体
     */

    private fun createQueueItem(level: Int, info: GiftBroInfo): StreamLightQueueItem {
        return StreamLightQueueItem(level, info)
    }


    /**
     * 轮询出队
     */
    fun pollNextItem(): StreamLightQueueItem? {
        // The normal queue is polled only when the priority queue yields nothing.
        var item: StreamLightQueueItem? = null
        if (priorityMap.size > 0)
            item = pollFromQueue(priorityMap, priorityList)

        if (normalMap.size > 0 && item == null)
            item = pollFromQueue(normalMap, normalList)

        return item

    }

    /**
     * 寻找处于正常运行状态的item中
     */
    private fun findRunningItem(uid: Long, count: Int, propsId: Int, lv: Int): StreamLightItem? {


        // Idle slots are skipped, so only gifts currently on screen can absorb a combo.
        items?.forEach {
            if (it.idle)
                return@forEach

            if (it.uid == uid && it.level == lv) {
                val info = it.info
                if (info != null) {

                    if (info.count == count && info.propsId == propsId)
                        return it
                }
            }
        }

        return null
    }

    /**
     * 入队
     */
    @Synchronized
    private fun enqueue(priority: Boolean, item: StreamLightQueueItem) {
        val key = item.key
        var queue = normalMap
        var list = normalList

        if (priority) {
            queue = priorityMap
            list = priorityList
        }

        val completkey = key
        if (!queue.containsKey(completkey)) {
            queue[completkey] = item
            list.add(item)
            // Sorting uses StreamLightQueueItem's natural order, so the next item polled is the
            // first in that order, not necessarily the oldest.
            list.sort() // 将队列排序
            Log2.info(TAG, "queue:$list")
        } else {
            // 已在队列中的，更新数量
            val exists = queue.get(completkey)!!
            // The newer item takes the old one's place and carries its count forward:
            // animationTimes 1 becomes 2. The list is not re-sorted afterwards.
            item.animationTimes = exists.animationTimes + 1
            queue[completkey] = item
            list[list.indexOf(exists)] = item
        }
    }

    /**
     * Description: 从队列中取最高级别的礼物信息队列
     */
    private fun pollFromQueue(
        map: HashMap<String, StreamLightQueueItem>,
        list: LinkedList<StreamLightQueueItem>
    ): StreamLightQueueItem? {
        if (list.size <= 0) {
            return null
        }

        // The key is removed from the map as well, so a later gift with the same key is queued as
        // new instead of counted as a repeat.
        val item = list.removeAt(0)

        val key = item.key
        map.remove(key)
        return item
    }

    /**
     * 加载延迟时间
     */
    private fun loadDelayTimes(effects: MutableList<GiftInfo.Effect>) {
        // Later entries with the same level overwrite earlier ones.
        effects.forEach {
            delayTimes.put(it.level, it.displayTime)
        }
    }

    /**
     * 加载级别连击svg 地址
     */
    private fun loadEffectUrls(effects: MutableList<GiftInfo.Effect>) {
        effects.forEach {
            effectUrls.put(it.level, it.effectUrls)
        }
    }

    /**
     * 根据价值计算等级
     *
     * @param config 配置表
     * @param prices 价值
     */
    private fun computeLevel(config: MutableList<GiftInfo.Effect>?, prices: Long): Int {

        // A missing table or a value of zero or less gives level 1.
        if (config == null || prices <= 0L)
            return DEFAULT_LEVEL

        var level = DEFAULT_LEVEL

        // Entries are walked in list order, stopping at the first whose successor's value minus 1
        // is above prices; the last entry applies when none stops earlier. With values 0, 100, 500
        // at levels 1, 2, 3, prices 50 gives 1, 99 gives 2 (because 99 is not below 99) and 600
        // gives 3. An empty list gives level 1.
        for (index in 0..(config!!.size)) {
            //大于index+1或小于等于index
            if (index + 1 < config.size) {
                if (prices < config[index + 1].value - 1) {
                    level = config[index].level
                    break
                }
            } else {
                if (index < config.size) {
                    level = config[index].level
                    break
                } else {
                    level = DEFAULT_LEVEL
                }
            }
        }

        return level
    }


}
