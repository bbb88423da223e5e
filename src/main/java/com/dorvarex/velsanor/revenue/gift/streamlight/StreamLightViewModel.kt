/*
 * Turns stream-light events from a StreamLightManager into three observable values for the UI: a
 * started entry, a combo update, and gift-broadcast info for a shaking animation. The manager is
 * created with the ViewModel, initialized with the logged-in user id, and then given this object
 * as its callback, in that order. onCleared unregisters from Sly and releases the manager.
 * Position-based calls from the UI pass straight through to the manager.
 */
package com.dorvarex.velsanor.revenue.gift.streamlight

import androidx.lifecycle.ViewModel
import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.revenue.streamlight.StreamLightManager
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamLightCombo
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamLightEntry
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamLightItem
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext

internal class StreamLightViewModel : ViewModel(), StreamLightManager.StreamLightCallback {

    private val streamLightManager = StreamLightManager()

    val giftBroInfoLiveData = SafeLiveData<GiftBroInfo>()
    val entryLiveData = SafeLiveData<StreamLightEntry>()

    val comboLiveData = SafeLiveData<StreamLightCombo>()

    init {
        Sly.register(this)
        // The user id is read only once, here, so this instance never sees a later change of
        // logged-in account.
        streamLightManager.initialize(AccountManager.getLoggedInUserId())
        streamLightManager.setCallback(this)
    }

    override fun onCleared() {
        super.onCleared()
        Sly.unregister(this)
        streamLightManager.release()
    }

    fun setLightEnabled(position: Int, enabled: Boolean) {
        streamLightManager.setAnimationState(position, enabled)
    }

    fun stopLight(position: Int) {
        streamLightManager.resetItemAt(position)
    }

    override fun onStart(item: StreamLightItem) {
        val entry = object : StreamLightEntry(
            item.pos,
            item.level,
            item.delayTime,
            item.animationTimes,
            item.info,
            item.effectUrl
        ) {
            // This is a getter, so the string resource is formatted on every read; when info or
            // its recvernickname is null, the receiver part is an empty string.
            override val sendGiftText: String get() {
                return AppContext.sAppContext.getString(
                    R.string.revenue_streamlight_send_receiver,
                    item.info?.recvernickname ?: ""
                )
            }
        }
        Log2.info(TAG, "StreamLightEvent.NORMAL,entry:$entry")
        entryLiveData.value = entry
    }

    override fun onCombo(item: StreamLightCombo) {
        comboLiveData.value = item
    }

    override fun setSvgaGiftShakingAnim(giftBroInfo: GiftBroInfo) {
        giftBroInfoLiveData.value = giftBroInfo
    }

    companion object {
        private const val TAG = "StreamLightViewModel"
    }
}
