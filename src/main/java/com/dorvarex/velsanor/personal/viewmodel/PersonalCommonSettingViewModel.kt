/*
 * Handles the toggles on a personal settings screen: onSwitchChanged routes a SwitchItem by its
 * bizType to a per-switch method. Each of those methods first runs rejectIfOffline and then sends
 * the new value to CommonSwitchRepository. The item arrives already holding the user's new choice
 * in isChecked, so every failure path flips isChecked back and posts that same object to
 * switchLiveData for the view to redraw. Successful saves show a toast, and some also update
 * IPersonalityStore; only a successful personality recommend save posts to personalityLiveData.
 * loadGeneralSwitches refetches the switch list and reports only success or failure through
 * generalSwitchLiveData.
 */
package com.dorvarex.velsanor.personal.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.getResString
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.bean.SwitchBizType
import com.dorvarex.velsanor.repository.CommonSwitchRepository
import com.dorvarex.velsanor.store.IPersonalityStore
import log.Logger
import app.mine.SwitchItem
import service.ServiceLocator
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

class PersonalCommonSettingViewModel: ViewModel() {

    /**
     * Carries items whose isChecked was reverted after an offline, failed or refused change;
     * because apply returns its receiver, observers get the very instance that was passed in.
     */
    private val switchLiveData = SafeLiveData<SwitchItem>()
    /**
     * Posted only when a personality recommend save succeeds.
     */
    private val personalityLiveData = SafeLiveData<SwitchItem>()
    /**
     * True when the general switch query succeeded, false when offline or when the request failed.
     */
    private val generalSwitchLiveData = SafeLiveData<Boolean>()

    /**
     * 面具遇见
     */
    fun switchFaceMaskDating(bean: SwitchItem) {
        if (rejectIfOffline(bean)) return
        // Converts the already toggled state into the 1/0 flag the repository takes; the same
        // value is reused below to compute the revert.
        val open = if (bean.isChecked) 1 else 0

        CommonSwitchRepository.updateMaskedPlayPriority(open, object : IDataCallback<VelsanorUser.UpdateMaskedPlayPriorityResp> {
            override fun onDataNotAvailable(code: Int, desc: String) {
                ToastUtil.showShortToast(desc)
                // Reverts the switch: open 1 (the user turned it on) gives isChecked = false, and
                // open 0 gives true, restoring the state shown before the tap.
                switchLiveData.value = bean.apply {
                    isChecked = open == 0
                }
            }

            override fun onDataLoaded(result: VelsanorUser.UpdateMaskedPlayPriorityResp) {
                // A delivered response can still carry a non-zero code; that case is handled like
                // a failure, showing the server message when present and the generic save failed
                // text otherwise.
                if (result.code == 0) {
                    ToastUtil.showShortToast(if (bean.isChecked) R.string.personal_face_mask_date_open.getResString() else R.string.personal_face_mask_date_close.getResString())
                    // The store is updated only when the server reports code 0.
                    ServiceLocator.getService(IPersonalityStore::class.java)?.faceMaskedPrioritySwitch(!bean.isChecked)
                } else {
                    ToastUtil.showShortToast(if (TextUtils.isEmpty(result.message)) R.string.save_failed.getResString() else result.message)
                    switchLiveData.value = bean.apply {
                        isChecked = open == 0
                    }
                }
            }

        })
    }

    /**
     * 开启/关闭个性化推荐
     */
    fun switchPersonalityRecommend(bean: SwitchItem) {
        if (rejectIfOffline(bean)) return
        val open = if (bean.isChecked) 1 else 0

        CommonSwitchRepository.savePersonalizedRecommend(open, object : IDataCallback<VelsanorUser.SavePersonalizedRecommendResp> {
            override fun onDataNotAvailable(code: Int, desc: String) {
                ToastUtil.showShortToast(desc)
                switchLiveData.value = bean.apply {
                    isChecked = open == 0
                }
            }

            override fun onDataLoaded(result: VelsanorUser.SavePersonalizedRecommendResp) {
                if (result.code == 0) {
                    ToastUtil.showShortToast(if (bean.isChecked) R.string.personality_recommend_maker_open_success.getResString() else R.string.personality_recommend_maker_close_success.getResString())
                    // The successful item goes to personalityLiveData, while failures here are
                    // posted to switchLiveData like the other switches.
                    personalityLiveData.value = bean
                    ServiceLocator.getService(IPersonalityStore::class.java)?.personalityRecommendSwitch(!bean.isChecked)
                } else {
                    ToastUtil.showShortToast(if (TextUtils.isEmpty(result.message)) R.string.save_failed.getResString() else result.message)
                    switchLiveData.value = bean.apply {
                        isChecked = open == 0
                    }
                }
            }
        })
    }

    /**
     * 点击Match Maker 自动打招呼 的发送/接收 switch
     */
    fun switchMatchMaker(bean: SwitchItem, isSend: Boolean) {
        if (rejectIfOffline(bean)) return
        val afterOpen = if (bean.isChecked) 1 else 0

        // Match maker can be turned on only while personalized recommend is on in the repository's
        // cached state; turning it off needs no check. Example: with recommend off and afterOpen
        // 1, 1 xor 1 = 0, so isChecked is set false and no request is sent.
        if (!CommonSwitchRepository.personalityRecommend && afterOpen == 1){
            ToastUtil.showToastRes(R.string.personal_match_maker_open_toast)
            switchLiveData.value = bean.apply {
                isChecked = (afterOpen xor 1) == 1
            }
            return
        }

        // isSend picks which direction the repository saves, and the same flag picks the success
        // toast below.
        CommonSwitchRepository.saveAutoSayHiStatus(afterOpen, isSend, object : IDataCallback<VelsanorUser.SaveAutoSayHiResp> {
            override fun onDataNotAvailable(code: Int, desc: String) {
                ToastUtil.showShortToast(desc)
                switchLiveData.value = bean.apply {
                    isChecked = (afterOpen xor 1) == 1
                }
            }

            override fun onDataLoaded(result: VelsanorUser.SaveAutoSayHiResp) {
                if (result.code == 0) {
                    if (isSend) {
                        ToastUtil.showShortToast(if (bean.isChecked) R.string.personal_match_maker_send_open_success.getResString() else R.string.personal_match_maker_send_close_success.getResString())
                    } else {
                        ToastUtil.showShortToast(if (bean.isChecked) R.string.personal_match_maker_receive_open_success.getResString() else R.string.personal_match_maker_receive_close_success.getResString())
                    }
                } else {
                    ToastUtil.showShortToast(if (TextUtils.isEmpty(result.message)) R.string.save_failed.getResString() else result.message)
                    switchLiveData.value = bean.apply {
                        isChecked = (afterOpen xor 1) == 1
                    }
                }
            }
        })

    }

    /**
     * 集中判断网络
     */
    fun rejectIfOffline(bean: SwitchItem): Boolean{
        // Returns true when offline, after flipping isChecked back and posting it, so callers only
        // need to return; any caller must pass an item whose isChecked already holds the new
        // value, or the flip would show the wrong state.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            switchLiveData.value = bean.apply {
                isChecked = !isChecked
            }
            return true
        }
        return false
    }

    fun getSwitchLiveData(): LiveData<SwitchItem> {
        return switchLiveData
    }

    /**
     * 两个开关状态是否同步
     */
    fun isSwitchStateSynced(bean: SwitchItem) : Boolean {
        // Compares the item with the repository's cached value for its bizType, and unknown types
        // count as synced. Example: with autoSayHiSendHello true and an unchecked MATCHMAKER_SEND
        // item, this returns false.
        when (bean.bizType) {
            SwitchBizType.MATCHMAKER_SEND -> {
                return CommonSwitchRepository.autoSayHiSendHello == bean.isChecked
            }
            SwitchBizType.MATCHMAKER_RECEIVE -> {
                return CommonSwitchRepository.autoSayHiReceiveHello == bean.isChecked
            }
            SwitchBizType.PERSONALITY_RECOMMEND -> {
                return CommonSwitchRepository.personalityRecommend == bean.isChecked
            }
            SwitchBizType.FACE_MASK_DATING -> {
                return CommonSwitchRepository.maskedPlayPriorityOpen == bean.isChecked
            }
            else -> {
                return true
            }
        }
    }

    /**
     * 查询通用开关的状态,用于重新从后台拉取数据
     */
    fun loadGeneralSwitches() {
        // When offline, false is posted and no request is made.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            generalSwitchLiveData.value = false
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        CommonSwitchRepository.queryGeneralSwitchList(object : IDataCallback<VelsanorUser.QueryGeneralSwitchListResp> {
            override fun onDataNotAvailable(code: Int, desc: String) {
                generalSwitchLiveData.value = false
                ToastUtil.showToastRes(R.string.request_server_exception)
            }

            override fun onDataLoaded(result: VelsanorUser.QueryGeneralSwitchListResp) {
                // Only success is signalled; the response body is not read here.
                generalSwitchLiveData.value = true
            }

        })
    }

    /**
     * 开关是否开启需集中通过 bean.isChecked 来判断
     */
    fun onSwitchChanged(bean: SwitchItem){
        // Every branch expects isChecked to already hold the user's new choice.
        Logger.info(TAG, "switchBizType: ${bean.bizType} open:${bean.isChecked}")
        when(bean.bizType){
            SwitchBizType.MATCHMAKER_SEND ->{
                // The tracking event's last argument is "2" when checked and "1" otherwise; the
                // third argument tells send apart from receive.
                ServiceLocator.getService(IWellato::class.java)
                    ?.sendEvent("57006", "0004", "1", if (bean.isChecked) "2" else "1")
                switchMatchMaker(bean, true)
            }
            SwitchBizType.MATCHMAKER_RECEIVE ->{
                ServiceLocator.getService(IWellato::class.java)
                    ?.sendEvent("57006", "0004", "2", if (bean.isChecked) "2" else "1")
                switchMatchMaker(bean, false)
            }
            SwitchBizType.PERSONALITY_RECOMMEND ->{
                ServiceLocator.getService(IWellato::class.java)
                    ?.sendEvent(
                        "57006",
                        "0003",
                        if (bean.isChecked) "2" else "1")
                switchPersonalityRecommend(bean)
            }
            // Face mask dating sends no tracking event, and unknown types are ignored.
            SwitchBizType.FACE_MASK_DATING ->{
                switchFaceMaskDating((bean))
            }
            else -> {
            }
        }
    }

    fun getPersonalityLiveData(): LiveData<SwitchItem> {
        return personalityLiveData
    }

    fun getGeneralSwitchLiveData(): LiveData<Boolean> {
        return generalSwitchLiveData
    }

    companion object {
        private const val TAG = "PersonalCommonSettingViewModel"
    }
}
