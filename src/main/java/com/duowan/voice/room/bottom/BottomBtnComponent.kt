/*
 * Runs the bottom button bar of a voice room, with a mic toggle, a gift entrance and a "more"
 * button, and shows the bar only while the room link status is LIVING. initView sets the click
 * handlers and observes ZeusRoom's flag, link status and managers LiveData through
 * viewLifecycleOwner, so updates stop when the view is destroyed. A mic click registers a
 * RoomConsole callback that redraws the icon from ZeusHelper's speaker state. The activity-scoped
 * RoomCommonVm is shared: loading is set true in initView and false in onDestroyView, and enabled
 * and muted are set true to signal gift and more clicks.
 */
package com.duowan.voice.room.bottom

import com.duowan.voice.room.TAG
import app.auth.AccountManager
import android.view.View
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.room.RoomStatReporter
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.vm.RoomCommonVm
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.kt.switchMapPair
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.gift.beans.GiftEntrance
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log2.Log2
import service.ServiceLocator
import trycatch.TryCatchUtils

class BottomBtnComponent : LiveBaseFragment() {
    private val roomViewModel by activityViewModels<RoomCommonVm>()
    override val containerLayoutId: Int? = R.layout.layout_room_bottom_view_container

    /**
     * Clears the loading flag set in initView, since the view model outlives this view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        roomViewModel.setLoading(false)
    }
    /**
     * Any running animation is stopped and the old callback dropped before replaying, and loops of
     * 0 makes SVGAImageView repeat the asset endlessly.
     */
    fun SVGAImageView.loadGiftIcon() {
        if (this.isAnimating) {
            this.stopAnimation(true)
        }
        this.callback = null
        this.visibility = View.VISIBLE
        this.loops = 0
        SvgaUtil.playAsset(this, "room_gift_icon.svga")
    }

    /**
     * A null id falls back to the whole button container, and both paths give null before the root
     * view exists.
     */
    fun findButtonView(@IdRes viewId: Int?): View? {
        return if (viewId == null) {
            rootView?.findViewById<View>(R.id.cl_bottom_btn_container)
        } else {
            rootView?.findViewById<View>(viewId)
        }
    }

    /**
     * Only a flag value of true shows the mic, so both false and null hide it.
     */
    private fun updateMicIconVisibility() {
        Log2.info(TAG, "updateMicIconVisibility ${ZeusRoom.flagLiveData.value}. tv_operate_mic:$view")
        view?.findViewById<ImageView>(R.id.tv_operate_mic)?.visibility = when (ZeusRoom.flagLiveData.value == true) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    private fun showGiftEntrance() {
        // A missing gift service counts as hidden.
        val isShow = ServiceLocator.getService(IGiftUIService::class.java)?.giftEntranceVisible(GiftEntrance.GIFT_ENTRANCE_ROOM) ?: false
        requireView().findViewById<SVGAImageView>(R.id.rpv_gift).visibility =
            if (isShow) View.VISIBLE else View.GONE

        // The click handler is attached even when the entrance is hidden, but the animation only
        // plays when it is shown.
        requireView().findViewById<SVGAImageView>(R.id.rpv_gift).setOnClickWithNetworkCheck {
            roomViewModel.enabled.value = true
        }

        if (isShow) {
            requireView().findViewById<SVGAImageView>(R.id.rpv_gift).loadGiftIcon()
        }
    }

    private fun handleMicClick() {
        Log2.info(TAG, "handleMicClick isCurrentMicOpen:${ZeusHelper.isUidSpeaker(AccountManager.getLoggedInUserId())}")
        //麦克风被封禁
        if (ZeusHelper.isMicBanned()) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.room_user_ban_mic_by_anchor)
        } else {
            TryCatchUtils.tryCatch({
                val isMicOpen = ZeusHelper.isUidSpeaker(AccountManager.getLoggedInUserId())
                // The icon flips to the opposite of the current speaker state before the console
                // reports back, so the press shows at once; the callback sets it to the actual state.
                updateMicIcon(!isMicOpen)
                // The callback moves onto the main thread through lifecycleScope before touching
                // views. It reads the speaker state again instead of relying on operateSuc.
                RoomConsole.setMicCallback { operateSuc ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        val newIsMicOpen = ZeusHelper.isUidSpeaker(AccountManager.getLoggedInUserId())
                        Log2.info(TAG, "handleMicClick callBack isMicOpen=$isMicOpen operateSuc=$operateSuc newIsMicOpen=$newIsMicOpen")
                        updateMicIcon(newIsMicOpen)
                        RoomStatReporter.reportView()
                    }
                }
            }, { e ->
                Log2.info(TAG, "handleMicClick exception:${e.message}")
            })
        }
    }

    /**
     * The drawable is inverted against the state: an open mic gets icon_room_mic_close, and a
     * closed mic gets icon_room_mic_open. A banned mic always gets icon_room_mic_open, so banned
     * with isMicOpen=true still gives icon_room_mic_open.
     */
    fun updateMicIcon(isMicOpen: Boolean) {
        val isMicBanned = ZeusHelper.isMicBanned()
        Log2.info(TAG, "updateMicIcon:$isMicOpen isMicBanned:$isMicBanned")
        if (isMicBanned) {
            view?.findViewById<ImageView>(R.id.tv_operate_mic)?.background =
                resources.getDrawable(R.drawable.icon_room_mic_open)
            return
        }
        view?.findViewById<ImageView>(R.id.tv_operate_mic)?.background =
            resources.getDrawable(if (isMicOpen) R.drawable.icon_room_mic_close else R.drawable.icon_room_mic_open)
    }

    /**
     * Every call sets the click listener again. The button shows when the user is in the channel
     * or the flag is true, and is gone otherwise.
     */
    private fun updateMoreButton() {
        //非管理员、没连麦 ，不显示
        val isAdminOrOwner = ZeusHelper.isUidInChannel(AccountManager.getLoggedInUserId())
        //是否在连麦状态
        val isLinking = ZeusRoom.flagLiveData?.value == true
        val moreButtonView = view?.findViewById<ImageView>(R.id.tv_more_option)
        Log2.info(TAG, "isAdminOrOwner=$isAdminOrOwner isLinking=$isLinking")
        if (isAdminOrOwner || isLinking) {
            moreButtonView?.setOnClick {
                roomViewModel.muted.value = true
            }
            moreButtonView?.setVisible()
        } else {
            moreButtonView?.setGone()
        }
    }
    override fun initView() {
        roomViewModel.setLoading(true)
        requireView().findViewById<ImageView>(R.id.tv_operate_mic).setOnClickWithNetworkCheck {
            handleMicClick()
        }

        // Pairs the flag with the link status, so mic visibility is refreshed only when the paired
        // status is LIVING. Flag changes in any other status leave the icon as it was.
        ZeusRoom.flagLiveData.switchMapPair{
            ZeusRoom.linkStatusLiveData
        }.observe(viewLifecycleOwner) {
            if (it?.second == LinkStatus.LIVING) {
                updateMicIconVisibility()
            }
        }

        // The bar starts hidden until the link status emits LIVING, and any other status hides it
        // again.
        rootView?.visibility = View.GONE

        ZeusRoom.linkStatusLiveData.observe(viewLifecycleOwner) {
            rootView?.visibility = if (it == LinkStatus.LIVING) View.VISIBLE else View.GONE
        }

        showGiftEntrance()
        // A change to either the flag or the managers list re-evaluates the more button.
        ZeusRoom.flagLiveData.observe(viewLifecycleOwner) {
            updateMoreButton()
        }

        ZeusRoom.managersLiveData.observe(viewLifecycleOwner) {
            updateMoreButton()
        }
    }


}
