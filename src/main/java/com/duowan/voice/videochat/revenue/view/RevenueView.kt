/*
 * Shows the in-call revenue overlay: a free-time countdown, a live timer, a horizontal list of
 * interact gifts, and tips that guide the user to send gifts. The host fills the list through
 * showInteractGiftList, which creates the adapter once and routes item taps to sendGiftCallback.
 * onCombo then lowers gift counts as combo hits from the logged-in user arrive. The view is
 * registered with Sly only while attached to a window, so combo events reach it only during that
 * time. showingReturnGiftTips and hasPackageGift are shared state: the list and tip methods set
 * them, and later updates and show/hide calls read them.
 */
package com.duowan.voice.videochat.revenue.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.auth.AccountManager
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.gift.ComboHitEvent
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.gift.beans.GiftEntrance
import com.lorranex.turnover.gift.bean.GiftInfo
import kotlin.math.max
import kotlinx.android.synthetic.main.layout_chat_revenue.view.*
import app.log2.Log2
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.common.ScreenUtils
import tv.athena.util.common.SizeUtils

/**
 * isCall and isVideo have no defaults, so every caller must pass them. isVideo picks the bottom
 * margins in initLayout and hides the free-time text.
 */
class RevenueView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        private val isCall: Boolean,
        private val isVideo: Boolean
) : FrameLayout(context, attrs, defStyleAttr) {

    private val TAG = "RevenueView"

    /**
     * Stays null until the first showInteractGiftList call; other methods test it to tell whether
     * a gift list has been shown yet.
     */
    var interactGiftAdapter: InteractGiftListAdapter? = null

    /**
     * isCombo receives true when the tapped item's count is above zero.
     */
    var sendGiftCallback: ((gift: GiftInfo, isCombo: Boolean) -> Unit)? = null

    /**
     * Set once the return-gift tip is shown and cleared when its close button is tapped;
     * showOrHideCommandGiftList reads it to hide or restore the tip along with the list.
     */
    private var showingReturnGiftTips = false

    /**
     * True while at least one gift in the list has a positive count; onCombo ignores events while
     * it is false.
     */
    private var hasPackageGift = false

    init {
        // Inflation must come before initLayout, because initLayout reads the synthetic child
        // views.
        LayoutInflater.from(context).inflate(R.layout.layout_chat_revenue, this)
        initLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, so ComboHitEvent is delivered only
        // while the view is attached.
        Sly.register(this)
    }

    @MessageBinding
    fun onCombo(event: ComboHitEvent) {
        try {
            // Only unfinished combos sent by the logged-in user are counted, and only while some
            // gift count is still positive.
            if (!event.isFinish && event.senderuid == AccountManager.getLoggedInUserId() && hasPackageGift) {
                val gift = interactGiftAdapter?.data?.firstOrNull { it.gift.propsId == event.propsId }
                if (gift != null && gift.count > 0) {
                    // Clamped at zero: a count of 2 hit by a combo of 5 becomes 0, not -3.
                    gift.count = max(0, gift.count - event.count)
                    val index = interactGiftAdapter?.data?.indexOf(gift) ?: -1
                    if (index != -1) {
                        // Notifies only that row, with a payload, so the whole list is not
                        // rebound.
                        interactGiftAdapter?.notifyItemChanged(index, 0)
                    }
                }
                // Recomputed after each hit; once every count is zero, later events are ignored. A
                // null adapter or list gives false through isTrue.
                hasPackageGift = (interactGiftAdapter?.data?.any { it.count > 0 }).isTrue()
            }
        } catch (e: Exception) {
            // Errors are logged and dropped, so they do not escape the message handler.
            Log2.info(TAG, "onComboException ${e}")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Sly.unregister(this)
    }

    /**
     * The one-second delay gives the list time to lay out its first item. If the adapter is
     * missing or the list is empty by then, nothing is shown.
     */
    fun showFemaleSendGiftGuide(giftInfo: GiftInfo, tips: String) {
        Log2.info(TAG, "giftInfo:${giftInfo.propsId}")
        rv_interact?.postDelayed({
            if ((interactGiftAdapter?.data?.isNotEmpty()).isTrue()) {
                val view = rv_interact?.layoutManager?.findViewByPosition(0)
                val location = IntArray(2)
                // Caps the tip text at two thirds of the screen width, for example 720 px on a
                // 1080 px screen.
                tv_return_gift_tips?.maxWidth = ScreenUtils.getScreenWidth() * 2 / 3
                if (view != null) {
                    view.getLocationOnScreen(location)
                    val x = location[0]
                    val y = location[1]
                    // 此时的x/y值，是view左上角的坐标值
                    Log2.debug(TAG, "x:$x y:$y width:${view.width}")
                    layout_return_gift_tips?.setVisible()
                    img_triangle?.setVisible()
                    // Sets the triangle's x to the middle of the first item: an item at x 40 with
                    // width 120 puts it at 100.
                    img_triangle?.x = (x + view.width / 2).toFloat()
                } else {
                    // If the first item is not laid out, the tip still shows but without the
                    // pointer.
                    layout_return_gift_tips?.setVisible()
                    img_triangle?.setGone()
                    Log2.debug(TAG, "view not found")
                }
                showingReturnGiftTips = true
                tv_return_gift_tips?.text = tips
            }
        }, 1000L)
    }

    /**
     * Updates the free remain time
     * @param time: free remain time in milliseconds
     * @param welfareType: free type
     */
    fun updateFreeRemainTime(time: Long, welfareType: Int) {
        // Hidden for video calls and whenever no free time remains.
        tv_remain_free_time.visibility = if (time > 0 && !isVideo) View.VISIBLE else View.GONE

        var freeTimeRes = com.dorvarex.velsanor.framework.R.string.free_time
        // Only welfareType 3 switches to a gender-specific string: gender 0 picks the female text,
        // and any other or missing gender picks the male text.
        if (welfareType == 3) {
            val userService = ServiceLocator.getService(IUserService::class.java)
            freeTimeRes = when (userService?.getCurrentUserInfo()?.gender) {
                0 -> com.dorvarex.velsanor.framework.R.string.free_video_match_female_time
                else -> com.dorvarex.velsanor.framework.R.string.free_video_match_male_time
            }
        }
        // time arrives in milliseconds and is divided down to seconds before formatting, so 90500
        // ms is shown as 90 seconds.
        tv_remain_free_time.text = context.getString(
                freeTimeRes,
                TimeUtils.formatClockLong(time / 1000)
        )
    }

    fun updateFaceMaskRemainTime(time: Long, isTalking: Boolean, jackPotIncome: Int) {
    }

    fun updateStartLiveTime(time: Long) {
        tv_start_live_time?.setVisible()
        // Same conversion from milliseconds to seconds as the free-time text.
        tv_start_live_time?.text = TimeUtils.formatClockLong(time / 1000)
    }

    fun updateByLinkStatus(linkStatus: LinkStatus) {
        // LIVING refreshes the gift-more entry and END hides the whole view; every other status
        // leaves the view as it is.
        when (linkStatus) {
            LinkStatus.LIVING -> {
                updateCommandGiftMore()
            }
            LinkStatus.END -> {
                visibility = View.GONE
            }
            else -> {

            }
        }
    }

    /**
     * Called once from init. Video calls use bottom margins of 100 dp for the time row and 146 dp
     * for the guide; other calls use 162 dp and 220 dp.
     */
    fun initLayout() {
        // 底部margin调整间距
        (ll_time?.layoutParams as LayoutParams).bottomMargin = SizeUtils.dp2px(if (isVideo) 100 else 162)
        (tv_send_gift_guide?.layoutParams as LayoutParams).bottomMargin = SizeUtils.dp2px(if (isVideo) 146 else 220)
        // Tags both the gift entry and the guide with the same global module and send-gift
        // function from ShieldConst.
        layout_gift?.setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
        layout_gift?.setViewFunction(ShieldConst.Companion.Global.SEND_GIFT_ENTRY.function)
        tv_send_gift_guide?.setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
        tv_send_gift_guide?.setViewFunction(ShieldConst.Companion.Global.SEND_GIFT_ENTRY.function)
        img_tips_close?.setOnClickListener {
            Log2.info(TAG, "img_tips_close clicked")
            // 点击关闭也当已经展示过了
            MMKVFetcher.defaultProxy().putLong("show1v1FemaleSendGiftGuideTime", System.currentTimeMillis())
            layout_return_gift_tips?.setGone()
            // Cleared so that showOrHideCommandGiftList stops bringing the tip back.
            showingReturnGiftTips = false
        }
    }

    fun updateCommandGiftMore() {
        // Visible only when the gift UI service reports the 1v1 entrance as visible; a missing
        // service counts as not visible.
        tv_command_gift_more.visibility =
            if (ServiceLocator.getService(IGiftUIService::class.java)
                    ?.giftEntranceVisible(GiftEntrance.GIFT_ENTRANCE_1V1) != true
            ) View.GONE else View.VISIBLE
    }

    fun showGiftSvga() {
        Log2.info(TAG, "showGiftSvga")
    }

    fun showInteractGiftList(uid: Long?, giftList: MutableList<InteractGiftListAdapter.InteractGift>) {
        // Set before the adapter receives the new list, so onCombo checks the new counts.
        hasPackageGift = (giftList.any { it.count > 0 }).isTrue()
        rv_interact?.setVisible()
        // A new layout manager is set on every call, while the adapter is created only once.
        rv_interact?.layoutManager = object : LinearLayoutManagerWrapper(context, RecyclerView.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean = true
        }
        if (null == interactGiftAdapter) {
            interactGiftAdapter = InteractGiftListAdapter()
            rv_interact?.adapter = interactGiftAdapter
            interactGiftAdapter?.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.fl_command_gift_root) {
                    val interactGift = adapter.getItem(position) as? InteractGiftListAdapter.InteractGift
                    interactGift?.let {
                        sendGiftCallback?.invoke(it.gift, it.count > 0)
                        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                            "17010",
                            "0002",
                            uid.toString(),
                            it.gift.propsId.toString()
                        )
                    }
                }
            }
        }

        interactGiftAdapter?.setNewData(giftList)
        // Joins every propsId with a trailing comma, so ids 11 and 12 give "11,12," for the event.
        val giftStr = StringBuilder()
        giftList.forEach {
            giftStr.append("${it.gift.propsId},")
        }

        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "17010",
            "0001",
            uid.toString(),
            giftStr.toString()
        )
    }

    /**
     * true hides rv_interact, the tip and the more entry. false restores the list, restores the
     * tip only if it was showing, and lets the gift service decide the more entry. The list and
     * tip are touched only once an adapter exists.
     */
    fun showOrHideCommandGiftList(isShow: Boolean) {
        if (interactGiftAdapter != null) {
            if (isShow) {
                if (showingReturnGiftTips) {
                    layout_return_gift_tips?.setGone()
                }
                rv_interact.setGone()
            } else {
                if (showingReturnGiftTips) {
                    layout_return_gift_tips?.setVisible()
                }
                rv_interact.setVisible()
            }
        }
        if (isShow) {
            tv_command_gift_more.setGone()
        } else {
            updateCommandGiftMore()
        }
    }

    fun showSendGiftGuide() {
        // 展示发送礼物新手引导
        val giftService = ServiceLocator.getService(IGiftUIService::class.java)
        // Returns early when the 1v1 gift entrance is hidden or the service is missing.
        if (giftService?.giftEntranceVisible(GiftEntrance.GIFT_ENTRANCE_1V1) != true) {
            Log2.info(TAG, "not show gift")
            return
        }
        // 如果已经展示过需要该入口，就视为已经展示过
        if (interactGiftAdapter != null && (interactGiftAdapter?.data?.isNotEmpty()).isTrue()) {
            return
        }
        // The guide hides itself three seconds after it appears.
        tv_send_gift_guide.visibility = View.VISIBLE
        tv_send_gift_guide.postDelayed({
            tv_send_gift_guide?.visibility = View.GONE
        }, 3000L)
    }

    fun setOnChargeClick(callback: () -> Unit) {
        // The callback is wrapped by setOnClickWithNetworkCheck rather than attached as a plain
        // click listener.
        tv_remain_free_time_tips?.setOnClickWithNetworkCheck {
            callback()
        }
    }
}
