/*
 * Mutable state for one stream light slot: the idle flag, sender uid, level, delay, play count,
 * key and gift info, plus a Handler. reset marks the slot idle and restores the resetData
 * defaults. onDisponse also removes every pending handler message. resetData leaves pos, idle,
 * info and effectUrl unchanged.
 */
package com.dorvarex.velsanor.revenue.streamlight.bean

import android.os.Handler
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo

class StreamLightItem {
    var pos = 1
    var uid: Long = 0
    var level = 1
    var idle = true //是否正在运行,默认空闲
    var delayTime = 0L
    var effectUrl = ""
    var animationTimes = 1
    var slKey = ""
    var info: GiftBroInfo? = null
    /**
     * Handler() binds to the Looper of the constructing thread, so the item must be created on a
     * thread that has one.
     */
    private val handler = Handler()
    private var TAG = "StreamLightItem"

    private fun reset() {
        idle = true
        resetData()
    }

    fun onDisponse(){
        //清除所有延迟消息
        handler.removeCallbacksAndMessages(null)
        reset()
    }

    fun resetData() {
        level = 1
        uid = 0
        delayTime = 0
        animationTimes = 1
        slKey = ""
    }

    /**
     * 动画结束分发消息
     */
    fun runningState(running: Boolean) {
        // Passing true returns the slot to its idle defaults; false changes nothing.
        if (running) {
            reset();//动画结束恢复状态
            return
        }

    }

    override fun toString(): String {
        return "StreamLightItem(pos=$pos, uid=$uid, level=$level, idle=$idle, delayTime=$delayTime, " +
                "animationTimes=$animationTimes, slKey='$slKey', info=$info, handler=$handler"
    }


}
