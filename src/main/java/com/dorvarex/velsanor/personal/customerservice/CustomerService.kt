/*
 * Tracks the customer-service red dot for the logged-in user. After register() subscribes this
 * object with Sly, the binder routes events here. A notice unicast is parsed, published through
 * redDotLiveData, and its expire time is stored in preferences under a per-user key. Logout and
 * kick-out zero the dot's count, and clearRedDotIfExpired compares the stored time with the clock.
 */
package com.dorvarex.velsanor.personal.customerservice

import event2.EmptyEvent
import event2.ErrorEvent
import auth.AccountUtil
import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.google.protobuf.nano.MessageNano
import log.Logger
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import com.dorvarex.velsanor.framework.util.CommonPref
import unicast.UnicastEvent

object CustomerService {
    private const val TAG = "CustomerService"

    // Per-user key under which the red dot's expire time is stored
    private const val RED_DOT_KEY_FORMAT = "cs_key_cs_red_dot_%d"

    val redDotLiveData = SafeLiveData<Notice.CustomerServerRedDotTipsUniCast>()

    @MessageBinding
    fun logout(event: EmptyEvent?) {
        Logger.info(TAG, "onLogoutSuccess")
        // Logging happens before the null check, so a null event still logs but clears nothing.
        event ?: return
        clearRedDot()
    }

    @MessageBinding
    fun onCSRedDotTip(unicast: UnicastEvent) {
        if (unicast.serverName == "notice" && unicast.funcName == "csRedDotTipsUniCast") {
            val payload = unicast.data
            // If parsing the payload throws, a fresh instance is used instead, so the value set
            // below is never null.
            val redDot = runCatching { MessageNano.mergeFrom(Notice.CustomerServerRedDotTipsUniCast::class.java.newInstance(), payload) }.getOrNull()
                    ?: Notice.CustomerServerRedDotTipsUniCast::class.java.newInstance()
            Logger.info(TAG, "csRedDotTipsUniCast ${redDot}.")
            redDotLiveData.value = redDot
            recordCsRedDotTime(redDot.expireTime)
        }
    }

    @MessageBinding
    fun onKickOutEvent(event: ErrorEvent) {
        Logger.info(TAG, "KickOutEvent")
        clearRedDot()
    }

    fun register() {
        Logger.info(TAG, "init.")
        Sly.register(this)
    }

    fun clearRedDotIfExpired() {
        val redDotTime = getCsRedDotTime()
        // For example, a stored time of 1000 and a clock of 1500 zero the count; the object is
        // then set again so observers see the change.
        if (System.currentTimeMillis() > redDotTime) {
            val redDot = redDotLiveData.value ?: return
            redDot.redDotNum = 0
            redDotLiveData.value = redDot
        }
    }

    fun getCsRedDotTime(): Long {
        val uid = AccountUtil.getLoggedInUserId()
        Logger.info(TAG, "current time ${System.currentTimeMillis()} getCsRedDotTime for $uid")
        // For uid 42 the key is cs_key_cs_red_dot_42.
        return CommonPref.instance().getLong(String.format(RED_DOT_KEY_FORMAT, uid))
    }

    fun recordCsRedDotTime(time: Long) {
        val uid = AccountUtil.getLoggedInUserId()
        Logger.info(TAG, "recordCsRedDotTime for $uid")
        CommonPref.instance().putLong(String.format(RED_DOT_KEY_FORMAT, uid), time)
    }

    fun clearRedDot() {
        // Changes the current object in place; nothing happens when no value is held.
        redDotLiveData.value?.redDotNum = 0
    }

    fun isRedDotValid(redDot: Notice.CustomerServerRedDotTipsUniCast): Boolean {
        // Both must hold: a count of 3 with an expire time already past gives false.
        return redDot.redDotNum > 0 && redDot.expireTime > System.currentTimeMillis()
    }
}
