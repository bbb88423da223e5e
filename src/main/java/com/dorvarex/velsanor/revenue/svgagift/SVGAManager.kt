/*
 * Queues animation messages by priority and hands them one at a time to callbacks registered for
 * each message's type. A message is accepted only if its type is allowed, which registering a
 * callback ensures, and never while paused. Every insert re-sorts the queue so the highest
 * priority is at the head. popQueue removes the head only while canShowNext is true and the
 * manager is not paused, then calls onPopQueue on every callback with that type.
 */
package com.dorvarex.velsanor.revenue.svgagift

import com.dorvarex.velsanor.commonresource.util.Logger2
import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import com.dorvarex.velsanor.revenue.svgagift.bean.SVGABean
import java.util.Collections
import java.util.LinkedList

class SVGAManager {


    /**
     * 队列
     */
    val giftQueue: MutableList<SVGABean> = Collections.synchronizedList(LinkedList())

    /**
     * 当前animation 是否结束，结束后会回调指看队列
     */
    var canShowNext = true

    /**
     * 是否暂停
     */
    var isPaused = false

    /**
     * 添加回调
     */
    fun registerCallback(c: Callback) {
        addAllowedType(c.dataType)
        if (callbacks.contains(c).not()) {
            callbacks.add(c)
        }
    }


    var callbacks: MutableList<Callback> = mutableListOf()

    val allowedTypes = ArrayList<SVGAType>()

    fun addAllowedType(type: SVGAType) {
        if (allowedTypes.contains(type).not())
            allowedTypes.add(type)
    }

    /**
     * 批量加入队列
     */
    fun putAllToQueue(giftInfoList: MutableList<SVGABean>) {
        if (isPaused) {
            Logger2.info(TAG, "$this,putQueue fail,isPause")
            return
        }
        val list = ArrayList<SVGABean>()
        giftInfoList.forEach {
            if (allowedTypes.contains(it.data.type))
                list.add(it)
        }
        giftQueue.addAll(list)
        // Sorting uses SVGABean.compareTo, highest priority first, and the sort is stable, so
        // items with equal priority keep their arrival order.
        giftQueue.sort()
        if (canShowNext)
            popQueue()
    }

    /**
     * 加入一条动画播放的队列
     */
    fun putQueue(giftInfo: SVGABean) {
        if (isPaused) {
            Logger2.info(TAG, "$this,putQueue fail,isPause")
            return
        }
        if (allowedTypes.contains(giftInfo.data.type).not()) {
            Logger2.info(TAG, "$this,not contain type:${giftInfo.data.type}")
            return
        }
        giftQueue.add(giftInfo)
        giftQueue.sort()
        Logger2.info(TAG, "$this,putQueue,size:${giftQueue.size},currentInfo:$giftInfo,list:$giftQueue")
        if (canShowNext)
            popQueue()
    }

    /**
     * 取出一条动画播放
     */
    fun popQueue() {
        Logger2.info(TAG, "$this,popQueue,size:${giftQueue.size},canShowNext:$canShowNext,isPause:$isPaused")
        if (giftQueue.size > 0 && canShowNext && !isPaused) {
            // An item whose type is allowed but has no matching callback is still removed here and
            // lost.
            val info = giftQueue.removeAt(0)
            Logger2.info(TAG, "$this,popQueue,info:$info,mCallback.size:${callbacks.size}")
            callbacks.forEach {
                if (info.data.type == it.dataType) it.onPopQueue(info)
            }
        }
    }

    /**
     * 暂停处理
     */
    fun onPause() {
        Logger2.info(TAG, "$this,onPause")
        // Queued items are discarded, and items offered while paused are rejected rather than
        // held, so resuming starts with an empty queue.
        giftQueue.clear()
        isPaused = true
    }

    /**
     * 恢复处理
     */
    fun onResume() {
        Logger2.info(TAG, "$this,onResume")
        isPaused = false
    }

    fun destroy() {
        Logger2.info(TAG, "$this,destroy")
        allowedTypes.clear()
        giftQueue.clear()
        callbacks.forEach {
            it.onDestroy()
        }
        callbacks.clear()
        // Nothing in this class sets canShowNext to false; this restores its initial value so the
        // next put can pop right away.
        canShowNext = true
    }

    companion object {
        const val TAG = "SVGAManager"
    }

    interface Callback {
        val dataType: SVGAType
        fun onPopQueue(info: SVGABean)
        fun onDestroy()
    }
}
