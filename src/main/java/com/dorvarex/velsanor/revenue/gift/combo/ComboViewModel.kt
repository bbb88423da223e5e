/*
 * Wraps one ComboManager and forwards its callbacks to LiveData that ComboFragment observes. The
 * init block sets the logged-in user on the manager and installs a listener. That listener decides
 * which gift broadcasts and multi-gift messages the manager intercepts, reports each combo result
 * code, and posts start and failure events. startCombo records the gift id and combo count that
 * sendCombo and fetchGiftInfo then rely on. onCleared releases the manager and undoes the Sly
 * registration made in init.
 */
package com.dorvarex.velsanor.revenue.gift.combo

import app.auth.AccountManager
import androidx.lifecycle.ViewModel
import service.Axis
import giftproto.GiftBroadcastMsg
import giftproto.MultiGiftMsg
import com.dorvarex.velsanor.blinddate.ChatRoomCommonConfig
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.revenue.combo.ComboManager
import com.dorvarex.velsanor.revenue.gift.giftbar.FreeGiftUtil
import com.lorranex.turnover.gift.bean.GiftInfo
import com.yy.mobile.framework.revenuesdk.gift.util.BroadcastMsgParser
import tv.athena.core.sly.Sly
import tv.athena.util.FP
import org.json.JSONObject

class ComboViewModel : ViewModel() {
    val showLiveData = SafeLiveData<Boolean>()
    val errorLiveData = SafeLiveData<Int>()
    private val comboManager = ComboManager()
    /**
     * Set by startCombo and read only by fetchGiftInfo; it stays 0 if startCombo was never called.
     */
    private var comboCount = 0

    init {
        comboManager.apply {
            setUserId(AccountManager.getLoggedInUserId())
            setComboListener(object : ComboManager.ComboListener {
                // Returns true to intercept, and the checks run in order: sendGiftType 15 depends
                // only on isComboEnabled, isAllPackage 1 then always intercepts, and type and
                // effect checks come last. For example, sendGiftType 15 with
                // surpriseGiftComboEnable at 1 returns false even when isAllPackage is 1.
                override suspend fun interceptGiftInfo(event: GiftBroadcastMsg): Boolean {
                    val giftBroInfo = BroadcastMsgParser.parseGiftBroInfo(event)
                    val giftInfo : GiftInfo? = giftBroInfo.giftInfo
                    val type = giftInfo?.type
                    // The JSONObject constructor throws if expend is not valid JSON, while optInt
                    // and optLong give 0 for absent keys.
                    val obj = JSONObject(giftBroInfo.expend)
                    val sendGiftType = obj.optInt("sendGiftType", 0)
                    val isAllPackage = obj.optLong("isAllPackage", 0)
                    if (sendGiftType == 15) {
                        return !this@ComboViewModel.isComboEnabled()
                    }
                    if (isAllPackage == 1L) {
                        return true
                    }
                    val giftSvga = giftBroInfo.giftInfo?.desc?.optString("svga")
                    // Intercept gifts of type 18 or 10, gifts with an svga effect and free gifts
                    return if (
                        ((type != null) && type == 18)
                        || (type != null && type == 10)
                        || !FP.empty(giftSvga)
                        || FreeGiftUtil.isFreeGift(giftBroInfo.giftInfo)
                    ) {
                        true
                    } else {
                        false
                    }
                }

                override suspend fun interceptMultiGiftInfo(event: MultiGiftMsg): Boolean {
                    val multiGiftInfo = BroadcastMsgParser.parseMultiGiftInfo(event)
                    val expendJson = JSONObject(multiGiftInfo.expend)
                    // A missing need_combo defaults to 1, so only an explicit 0 intercepts.
                    val needCombo = expendJson.optLong("need_combo", 1)
                    if (needCombo == 0L) {
                        return true
                    }
                    return false
                }

                override fun onComboFail(reason: Int) {
                    // The raw code goes to the fragment through errorLiveData and is also reported
                    // as a string.
                    errorLiveData.value = reason
                    Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.SEND_GIFT, reason.toString())
                }

                override fun onComboSuccess() {
                    Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.SEND_GIFT, "1000")
                }

                override fun onComboStart() {
                    // This is the only place showLiveData is set, and it always posts true.
                    showLiveData.value = true
                }

            })

        }
        // Paired with the unregister in onCleared.
        Sly.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        comboManager.release()
        Sly.unregister(this)
    }

    fun startCombo(giftId: Long, comboCount: Int) {
        this.comboCount = comboCount
        comboManager.setGiftId(giftId)
    }

    fun isComboEnabled(): Boolean {
        // A missing config yields false, which keeps combo off for sendGiftType 15 and so
        // intercepts those gifts.
        val config = AppConfigV2.getObject(AppConfigKey.CHAT_ROOM_COMMON_CONFIG, ChatRoomCommonConfig::class.java)
        return (config != null && config.surpriseGiftComboEnable == 1)
    }

    /**
     * Passes the comboCount from the latest startCombo call to the manager.
     */
    suspend fun fetchGiftInfo(): GiftInfo? {
        return comboManager.fetchGift(comboCount)
    }

    fun sendCombo() {
        comboManager.sendCombo()
    }
}
