/*
 * Runs the gift, charge and face-mask balance UI of a one-to-one call inside a fragment. It builds
 * a RevenueView and wires it to gift and pay services looked up through ServiceLocator. initViews
 * does nearly all of the wiring: it installs gift overlays into RevenueView's containers, hooks
 * click and send callbacks, and observes LiveData from revenueSource and from the link, face-mask
 * and revenue data sources. A live timer drives the recurring UI: gift guides, the SVGA replay,
 * the free or face-mask remaining time and the balance tip. The face-mask guide is observed only
 * after the link reaches LIVING. Its quick gift, the balance tip and the quick charge all feed the
 * same tip container and send analytics events through IWellato.
 */
package com.duowan.voice.videochat.revenue

import com.duowan.voice.room.TAG
import com.duowan.voice.chat.base.viewModel
import com.duowan.voice.videochat.link.linkStatusLiveData
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.duowan.voice.chat.base.AVChatBaseFragment
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.event.FaceMaskDropDownEvent
import com.duowan.voice.videochat.facemask.IFaceMaskDS
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.revenue.view.FaceMaskBalanceTipView
import com.duowan.voice.videochat.revenue.view.RevenueView
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.intOrDefault
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.longOrDefault
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log2.Log2
import com.lorranex.turnover.gift.bean.SendGiftAnswer
import service.ServiceLocator
import tv.athena.core.sly.Sly

/**
 * Fragment that owns RevenueView. Its state comes from RevenueViewModel.revenueSource and from the
 * data sources fetched through viewModel.getDataSource.
 */
class RevenueComponent : AVChatBaseFragment<RevenueViewModel>(){

    /**
     * Created in initViews and set back to null in onDestroyView. Every use in this class goes
     * through a null-safe call, so callbacks that arrive after teardown do nothing to the view.
     */
    private var revenueView: RevenueView? = null
    /**
     * Holds the pulsing scale animation of the guide icon so a restart or a teardown can cancel
     * the running set. Its animators repeat forever, so it stops only when cancelled.
     */
    private var clickAnimator: AnimatorSet? = null

    /**
     * Reads the current user's gender on first access and caches it. LazyThreadSafetyMode.NONE
     * skips locking; in this class it is read only from a LiveData observer, which runs on the
     * main thread. The value is null when the user service or the user info is missing.
     */
    private val myGenderLazy = lazy(LazyThreadSafetyMode.NONE) {
        ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender
    }

    /**
     * View model scoped to this fragment through the viewModels delegate. getViewModel hands it to
     * the base class.
     */
    private val viewModelLazy = viewModels<RevenueViewModel>()

    override fun getViewModel(): RevenueViewModel = viewModelLazy.value

    /**
     * Observers in this class use the fragment itself as lifecycle owner, so they can outlive the
     * view. Cancelling the animator and dropping revenueView here turns their later view updates
     * into no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clickAnimator?.cancel()
        clickAnimator = null
        revenueView = null
    }

    override fun initData() {
        Log2.info(TAG, "initData")
        // The emitted value is destructured into needDelayUpdate, leftSeconds and isCostNotify,
        // which are passed unchanged to toggleFaceMaskBalanceTip.
        viewModel.revenueSource?.chargeStatus?.observe(this, Observer {
            it?.let { (needDelayUpdate, leftSeconds, isCostNotify) ->
                toggleFaceMaskBalanceTip(needDelayUpdate, leftSeconds, isCostNotify)
                // Resetting to null consumes the event so a later observer does not apply it
                // again. The null callback this triggers is skipped by the let.
                viewModel.revenueSource?.chargeStatus?.value = null
            }
        })
    }

    /**
     * Adds RevenueView to the fragment's root only when that root is a ViewGroup. Every later
     * findViewById goes through RevenueView, so a missing container gives the gift service an id
     * of 0, or null for the SVGA view.
     */
    override fun initViews() {
        val activity = requireActivity()

        revenueView = RevenueView(
                activity,
                isCall = viewModel.revenueSource?.isCall ?: false,
                isVideo = viewModel.revenueSource?.is1v1Video2.isTrue
        )

        (view as? ViewGroup)?.addView(revenueView)

        // SVGA settings: sid falls back through longOrDefault, and count carries the business
        // type's value, falling back through intOrDefault when no business type is set.
        val svgaGift = IGiftUIService.SVGAData().apply {
            sid = viewModel.revenueSource?.sid.longOrDefault()
            count = viewModel.revenueSource?.businessType?.value.intOrDefault()
            from = IGiftUIService.SVGAData.From.LIVE
        }
        // Registers for revenue broadcasts of this sid, then chains the install calls on the
        // returned object. A null at any step skips the remaining installs.
        ServiceLocator.getService(IGiftUIService::class.java)?.run {
            this.registerRevenueBroadcast(viewModel.revenueSource?.sid.longOrDefault())
                    ?.installStreamLightView(activity, revenueView?.findViewById<FrameLayout>(R.id.fl_revenue_streamlight)?.id ?: 0, 0)
                    ?.installInteractGiftView(activity, revenueView?.findViewById<FrameLayout>(R.id.fl_revenue_interact)?.id ?: 0)
                    ?.installSVGAView(
                            activity,
                            svgaGift,
                            revenueView?.findViewById<FrameLayout>(R.id.fl_revenue_svga_gift)?.id,
                            null,
                            null,
                            null
                    )?.installComboView(
                            context = activity,
                            giftChannelId = viewModel.revenueSource?.pageSize ?: 0,
                            viewId = revenueView?.findViewById<FrameLayout>(R.id.fl_revenue_combo)?.id ?: 0,
                            sid = viewModel.revenueSource?.sid.longOrDefault()
                    ) {
                        // Tapping the combo view reopens the full gift panel.
                        openGiftPanel()
                    }
        }

        // Opens the gift panel unless the link data source reports a robot playing. When
        // revenueSource or its linkDS is null, the panel still opens.
        revenueView?.findViewById<TypeCompatTextView>(R.id.tv_command_gift_more)?.setOnClickListener {
            with(viewModel.revenueSource?.linkDS) {
                // 不可送礼
                if (this != null && this.isRobotPlaying()) {
                    return@setOnClickListener
                }
                openGiftPanel()
            }
        }

        // Quick send from RevenueView. Unlike the button above, a null linkDS blocks sending,
        // because canSendGift needs a non-null source with no robot playing.
        revenueView?.sendGiftCallback = { gift, isGroup ->
            with(viewModel.revenueSource?.linkDS) {
                // 不可送礼
                val canSendGift = this != null && !this.isRobotPlaying()
                if (canSendGift) {
                    // Each send path in this class passes this same playType entry as its extra
                    // map.
                    val extInfo = HashMap<String, Long>().apply {
                        this["playType"] = 4L
                    }
                    ServiceLocator.getService(IGiftUIService::class.java)?.run {
                        // The command list and the mask quick gift use the fixed gift channel 1900.
                        // Panel sends use revenueSource.pageSize. A gift still in the bag is sent
                        // without auto-buy, and the result is ignored.
                        this.sendGift(
                                giftChennelId = 1900,
                                giftInfo = gift,
                                toUser = viewModel.revenueSource?.targetUserInfo2,
                                sendCount = 1,
                                sid = viewModel.revenueSource?.sid,
                                autoBuy = !isGroup,
                                extenndMap = extInfo,
                                sendResultCallback = object : IDataCallback<SendGiftAnswer> {
                                    override fun onDataLoaded(result: SendGiftAnswer?) {
                                    }

                                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                    }
                                }
                        )
                    }
                }
            }
        }

        // Quick charge started from the balance tip. Each pay callback reports analytics, and a
        // successful charge also hides the tip.
        val faceMaskTipView = revenueView?.findViewById<FaceMaskBalanceTipView>(R.id.face_mask_balance_tip_view)
        faceMaskTipView?.setQuickChargeHandler {
            ServiceLocator.getService(IPayUIService::class.java)
                    ?.quickCharge(activity, object : IPayCallback<String> {
                        // Reads the gender fresh here rather than through the cached getGender,
                        // using 0 when it is unknown. It is sent as a string together with the
                        // video or audio in-call pay source.
                        override fun onPayStart() {
                            (ServiceLocator.getService(IUserService::class.java)
                                    ?.getCurrentUserInfo()?.gender ?: 0).run {
                                        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                                                toString(), "21801",
                                                "0003",
                                                if (viewModel.revenueSource?.is1v1Video2.isTrue) IPaySource.VIDEOINCALL.value.toString() else IPaySource.AUDIOINCALL.value.toString()
                                        )
                                    }
                        }

                        // Status is not inspected: each update reports the charge through
                        // reportChargeSucceed, choosing the video or audio source the same way
                        // onPayStart does.
                        override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {
                           ServiceLocator.getService(IPayUIService::class.java)?.run {
                               val source = if (viewModel.revenueSource?.is1v1Video2.isTrue) IPaySource.VIDEOINCALL.value else IPaySource.AUDIOINCALL.value
                               reportChargeSucceed(source)
                           }
                        }

                        // Passing false for needDelayUpdate takes the hide branch of
                        // toggleFaceMaskBalanceTip. The tip's current style is then reported as a
                        // success.
                        override fun onSuccess(t: String?, payCallBackBean: PayCallBackBean?) {
                            toggleFaceMaskBalanceTip(false, 0L, false)

                            reportBalanceTipShow(true, faceMaskTipView.currentStyle)
                        }

                        // Reports the tip's current style as a failure; the tip stays as it is.
                        override fun onFail(errCode: Int, errMsg: String?, payCallBackBean: PayCallBackBean?) {
                            reportBalanceTipShow(false, faceMaskTipView.currentStyle)
                        }
                    })
        }

        // The charge button opens the standard charge dialog tagged VIDEOMASKTIP. Only success and
        // failure give feedback, as short toasts.
        revenueView?.setOnChargeClick {
            ServiceLocator.getService(IPayUIService::class.java)?.let {
                val callback = object: IPayCallback<String> {
                    override fun onPayStart() {}
                    override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {}
                    override fun onSuccess(t: String?, payCallBackBean: PayCallBackBean?) {
                        ToastUtil.showShortToast(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.revenue_charge_ok))
                    }

                    override fun onFail(errCode: Int, errMsg: String?, payCallBackBean: PayCallBackBean?) {
                        ToastUtil.showShortToast(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.revenue_charge_fail))
                    }
                }
                it.showChargeDialog(activity, callback, source = IPaySource.VIDEOMASKTIP)
            }
        }

        // Link state drives the view. Each switch to LIVING calls observeFaceMaskGift, and every
        // status is passed to updateByLinkStatus.
        viewModel.getDataSource(ILinkDS::class.java)?.run {
            this.linkStatusLiveData?.observe(this@RevenueComponent, Observer {
                if (it == LinkStatus.LIVING) {
                    this@RevenueComponent.observeFaceMaskGift()
                }
                revenueView?.updateByLinkStatus(it)
            })
            // Tool-bar expansion toggles the command gift list only while the link is LIVING. A
            // change in any other state is dropped and not replayed later.
            this.isToolsExpand()?.observe(this@RevenueComponent, Observer {
                if (this.linkStatusLiveData.value == LinkStatus.LIVING) {
                    revenueView?.showOrHideCommandGiftList(it)
                }
            })
        }
        // Applies the current status at once, or PRE when none is known, so the view has a state
        // before the observer first fires.
        revenueView?.updateByLinkStatus(viewModel.getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.value
                ?: LinkStatus.PRE)

        // startLiveTime is compared in milliseconds. A value of 30000 shows the send-gift guide.
        // Any non-zero value whose whole-second count is a multiple of 60 replays the gift SVGA;
        // for example, 120000 gives 120 seconds, and 120 % 60 is 0.
        viewModel.revenueSource?.liveTimer?.observe(this, Observer { startLiveTime ->
            if(startLiveTime != null && startLiveTime == 30000L) {
                revenueView?.showSendGiftGuide()
            }
            if(startLiveTime != 0L && (startLiveTime / 1000) % 60 == 0L) {
                revenueView?.showGiftSvga()
            }

            // Remaining time is expireTime minus startLiveTime. For example, expireTime 90000 and
            // startLiveTime 45000 give 45000, which reaches the balance tip as 45 seconds.
            viewModel.revenueSource?.costTypeData?.value?.run {
                Log2.info(TAG, "freeTime: $freeTime curCostType: $curCostType expireTime:$expireTime")
                // When freeTime is 0 or less, the free countdown is reset to 0 and the face-mask
                // progress view is hidden, whatever the cost type.
                if (freeTime > 0) {
                    val leftTime = expireTime - startLiveTime
                    // Cost type 2 takes the face-mask branch. The balance tip is considered only
                    // when gender is 1 and no charge has succeeded. isCostNotify is true only once
                    // balanceNotEnoughUnicast is set.
                    if (curCostType == 2) {
                        val gender = getGender()
                        if (gender != null && gender == 1 && !viewModel.revenueSource?.isChargeSuccess.isTrue) {
                            toggleFaceMaskBalanceTip(true, leftTime / 1000, viewModel.revenueSource?.balanceNotEnoughUnicast != null)
                        }

                        getRevenueView()?.updateFaceMaskRemainTime(leftTime, viewModel.revenueSource?.balanceNotEnoughUnicast != null , curCostType)
                        viewModel.getDataSource(IFaceMaskDS::class.java)?.run {
                            // The progress view is shown only while the drop-down gift flag is
                            // false.
                            if (!this.faceMaskDropDownGiftFlag)
                                faceMaskProgressViewVisibilityLiveData?.value = true
                        }
                    } else {
                        // Any other cost type shows the free countdown with its welfare type and
                        // hides the face-mask progress view.
                        getRevenueView()?.updateFreeRemainTime(time = leftTime, welfareType = curCostType)
                        viewModel.getDataSource(IFaceMaskDS::class.java)?.run {
                            faceMaskProgressViewVisibilityLiveData?.value = false
                        }
                    }
                } else {
                    getRevenueView()?.updateFreeRemainTime(time = 0, welfareType = curCostType)
                    viewModel.getDataSource(IFaceMaskDS::class.java)?.run {
                        faceMaskProgressViewVisibilityLiveData?.value = false
                    }
                }

            }

            Log2.info(TAG, "startLiveTime $startLiveTime costTypeChangeData${viewModel.revenueSource?.costTypeData?.value}")
            // The start-time display is updated unless is1v1Video2 is true; a null value counts as
            // not true.
            if (!viewModel.revenueSource?.is1v1Video2.isTrue) {
                revenueView?.updateStartLiveTime(startLiveTime)
            }
        })

        // Each new list is shown against the current target uid.
        viewModel.revenueSource?.interactGiftList?.observe(this, Observer {
            revenueView?.showInteractGiftList(viewModel.revenueSource?.targetUid, it)
        })

        // The female send-gift guide appears only when both a gift and the returnGiftTips of
        // interactGiftConfig are present.
        viewModel.revenueSource?.giftInfo?.observe(this, Observer {
            it?.let {
                viewModel.revenueSource?.interactGiftConfig?.returnGiftTips?.let { tipList ->
                    getRevenueView()?.showFemaleSendGiftGuide(it, tipList)
                }
            }
        })

        // Leaving cost type 2 hides the tip container, the guide and the balance tip together
        // through hideFaceMaskTip.
        viewModel.getDataSource(IRevenueDS::class.java)?.costType?.observe(this, Observer {
            if (it.curCostType != 2) {
                hideFaceMaskTip()
            }
        })

        Log2.info(TAG, "initViews")
    }

    /**
     * A null gift hides the guide, and a non-null one shows it with its price. The guide text's
     * click handler is set again on every emission, and each click sends the quick gift.
     */
    private fun observeFaceMaskGift() {
        viewModel.revenueSource?.faceMaskGift?.observe(this, Observer {
            Log2.info(TAG, "received faceMaskGift $it.")
            if (it == null) {
                updateFaceMaskGuide(false, null)
            } else {
                updateFaceMaskGuide(true, it)
            }
            revenueView?.findViewById<TypeCompatTextView>(R.id.face_mask_send_gift_guide)?.run {
                setOnClick {
                    sendMaskQuickGift()
                }
            }
        })
    }

    /**
     * Needs an attached activity, otherwise nothing opens. The panel's send callback drops null
     * gifts and defaults comboBase to 1 and isRepeat to true before calling sendGift.
     */
    private fun openGiftPanel() {
        activity?.let {
            ServiceLocator.getService(IGiftUIService::class.java)?.showGift(
                    context = it,
                    toUser = viewModel.revenueSource?.targetUserInfo2,
                    giftChennelId = viewModel.revenueSource?.pageSize ?: 0,
                    sid = viewModel.revenueSource?.sid ?: 0L,
                    showInteractGift = viewModel.revenueSource?.isInWhiteList ?: false,
                    clickSendCallback = { _, gift, comboBase, isRepeat, _, _, _ ->
                        Log2.info(TAG, "send gift id = ${gift?.propsId}, type = ${gift?.type}")
                        if (gift != null) sendGift(gift, comboBase ?: 1, isRepeat ?: true)
                    })
        }
    }

    /**
     * Panel send path. It uses the panel channel revenueSource.pageSize, sends comboBase as the
     * count and maps isRepeat to autoBuy. Nothing is sent when the fragment has no activity.
     */
    fun sendGift(gift: GiftInfo, comboBase: Int, isRepeat: Boolean) {

        activity?.let {
            val extInfo = HashMap<String, Long>().apply {
                this["playType"] = 4L
            }

            // Reported as "2" for AUDIO_1V1 and "1" for any other or missing business type.
            val report = if (viewModel.revenueSource?.businessType == BusinessType.AUDIO_1V1) "2" else "1"

            ServiceLocator.getService(IGiftUIService::class.java)?.run {
                this.sendGift(
                        giftChennelId = viewModel.revenueSource?.pageSize ?: 0,
                        giftInfo = gift,
                        toUser = viewModel.revenueSource?.targetUserInfo2,
                        sendCount = comboBase,
                        sid = viewModel.revenueSource?.sid ?: 0L,
                        autoBuy = isRepeat,
                        extenndMap = extInfo,
                        showGiftDialogCallback = { openGiftPanel() },
                        sendResultCallback = object : IDataCallback<SendGiftAnswer> {
                            // The success event carries "1" and the failure event "0". Both map
                            // gift type 15 to "1" and any other type to "2".
                            override fun onDataLoaded(result: SendGiftAnswer?) {
                                ServiceLocator.getService(IWellato::class.java)
                                        ?.sendEvent(
                                                "10401",
                                                "0002",
                                                "1",
                                                report,
                                                viewModel.revenueSource?.businessType?.value.toString(),
                                                if (gift.type != 15) "2" else "1"
                                        )
                            }

                            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                ServiceLocator.getService(IWellato::class.java)
                                        ?.sendEvent(
                                                "10401",
                                                "0002",
                                                "0",
                                                report,
                                                viewModel.revenueSource?.businessType?.value.toString(),
                                                if (gift.type == 15) "1" else "2",
                                                report
                                        )
                            }
                        }
                )
            }
        }
    }


    /**
     * The show path sets the container, the styled text, the icon and the pulse animation. The
     * hide path hides only the text and icon and stops the pulse; the container is left to
     * hideFaceMaskTip and the balance tip.
     */
    private fun updateFaceMaskGuide(showFaceMaskGuide: Boolean, maskedUnlockGift: VelsanorLiveplay.MaskedUnlockGift?) {
        if (showFaceMaskGuide) {
            revenueView?.findViewById<ConstraintLayout>(R.id.face_mask_tip_container)
                    ?.visibility = View.VISIBLE

            // Formats the gift price into the guide template, using 1 when no gift is given.
            val content = String.format(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.face_mask_send_gift_guide_content), maskedUnlockGift?.giftPrice ?: 1)
            val spannableContent = SpannableString(content)
            // The highlight colour runs from the first space to the end of the text, so the
            // template needs a space before the part to highlight.
            spannableContent.setSpan(ForegroundColorSpan(Color.parseColor("#FFEC86")), spannableContent.indexOf(" "), spannableContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            revenueView?.findViewById<TypeCompatTextView>(R.id.face_mask_send_gift_guide)?.text = spannableContent
            revenueView?.findViewById<TypeCompatTextView>(R.id.face_mask_send_gift_guide)?.visibility = View.VISIBLE
            revenueView?.findViewById<ImageView>(R.id.face_mask_guide_ani_icon)?.visibility = View.VISIBLE
            startClickAnimation()
        } else {
            revenueView?.findViewById<TypeCompatTextView>(R.id.face_mask_send_gift_guide)?.visibility = View.GONE
            revenueView?.findViewById<ImageView>(R.id.face_mask_guide_ani_icon)?.visibility = View.GONE
            clearClickAnimation()
        }
    }

    /**
     * Hides the whole tip container first, then the guide and the balance tip inside it.
     */
    private fun hideFaceMaskTip() {
        revenueView?.findViewById<ConstraintLayout>(R.id.face_mask_tip_container)?.visibility = View.GONE
        updateFaceMaskGuide(false, null)
        toggleFaceMaskBalanceTip(false, 0L, false)
    }

    /**
     * Returns early, only logging, when there is no current face-mask gift. Otherwise the gift
     * lookup runs in revenueSource.scope, and the loading dialog and the send switch to the main
     * thread. A null scope, service or found gift sends nothing and shows no dialog.
     */
    private fun sendMaskQuickGift() {

        val activity = requireActivity()
        val faceMaskGift = viewModel.revenueSource?.faceMaskGift?.value
        if (faceMaskGift == null) {
            Log2.info(TAG, "sendMaskQuickGift faceMaskGift = $faceMaskGift.")
            return
        }
        viewModel.revenueSource?.scope?.launch {
            // Looks the gift up by its id converted to Int, in the same fixed channel the send
            // below uses.
            ServiceLocator.getService(IGiftUIService::class.java)?.findGift(faceMaskGift.giftId.toInt(), 1900)?.let { info ->
                withContext(Dispatchers.Main){
                    LoadingDialogUtils.showLoadingDialog2(activity)

                    val extInfo = HashMap<String, Long>().apply {
                        this["playType"] = 4L
                    }
                    Log2.info(TAG, "findGift info $info.")
                    ServiceLocator.getService(IGiftUIService::class.java)?.run {
                        val sid = viewModel.revenueSource?.sid
                        val targetUserInfo = viewModel.revenueSource?.targetUserInfo2
                        this.sendGift(1900, info,  targetUserInfo, 1, sid, extenndMap = extInfo, sendResultCallback = object : IDataCallback<SendGiftAnswer> {
                            override fun onDataLoaded(result: SendGiftAnswer?) {
                                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.send_gift_suc)
                                // The toast always shows. The dialog, the drop-down and the report
                                // are touched only while the captured activity is neither
                                // destroyed nor finishing.
                                if (!activity.isDestroyed.isTrue && !activity.isFinishing.isTrue) {
                                    LoadingDialogUtils.dismissLoadingDialog2(activity)
                                    dismissFaceMaskDropDown()
                                    reportGuideClick(true)
                                }
                            }

                            // On failure the drop-down stays open. Only the loading dialog is
                            // dismissed and the failure reported, both guarded by the same
                            // activity check.
                            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.send_gift_failed)
                                if (!activity.isDestroyed.isTrue && !activity.isFinishing.isTrue) {
                                    LoadingDialogUtils.dismissLoadingDialog2(activity)
                                    reportGuideClick(false)
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Guide-click result event: "1" on success, "2" on failure.
     */
    private fun reportGuideClick(isSucc: Boolean) {
        val subEvent = if (isSucc) "1" else "2"
        val wellato = ServiceLocator.getService(IWellato::class.java)
        wellato?.sendEvent("55003", "0002", subEvent)
    }

    /**
     * Called only after a successful quick gift.
     */
    private fun dismissFaceMaskDropDown() {
        // Clearing faceMaskGift makes its observer hide the guide before the drop-down event is
        // posted through Sly.post.
        viewModel.revenueSource?.faceMaskGift?.setValue(null)
        Sly.post(FaceMaskDropDownEvent())
    }

    /**
     * Shows the tip only when needDelayUpdate and isCostNotify are both true. leftSeconds up to 30
     * selects the second-tip style, 31 to 60 the first-tip style, and above 60 the container is
     * shown without restyling the tip view. In every other case only the tip view is hidden, not
     * its container. For example, (true, 45, true) performs STYLE_OF_FIRST_TIP, while (true, 45,
     * false) hides the tip view.
     */
    private fun toggleFaceMaskBalanceTip(needDelayUpdate: Boolean, leftSeconds: Long, isCostNotify: Boolean) {
        Log2.info(TAG, "toggleFaceMaskBalanceTip leftSeconds = $leftSeconds.")
        if(needDelayUpdate && isCostNotify) {
            revenueView?.findViewById<ConstraintLayout>(R.id.face_mask_tip_container)
                    ?.visibility = View.VISIBLE

            if(leftSeconds <= 30) {
                revenueView?.findViewById<FaceMaskBalanceTipView>(R.id.face_mask_balance_tip_view)?.performStyle(FaceMaskBalanceTipView.Companion.Style.STYLE_OF_SECOND_TIP)
            }else if(leftSeconds <= 60) {
                revenueView?.findViewById<FaceMaskBalanceTipView>(R.id.face_mask_balance_tip_view)?.performStyle(FaceMaskBalanceTipView.Companion.Style.STYLE_OF_FIRST_TIP)
            }
        } else {
            revenueView?.findViewById<FaceMaskBalanceTipView>(R.id.face_mask_balance_tip_view)?.visibility = View.GONE
        }
    }

    /**
     * Charge outcome event. It carries the target uid, "1" for STYLE_OF_FIRST_TIP or "2" for any
     * other style, and "1" or "2" for success or failure.
     */
    private fun reportBalanceTipShow(isSuccess: Boolean, style: FaceMaskBalanceTipView.Companion.Style) {
        val wellato = ServiceLocator.getService(IWellato::class.java)
        wellato?.sendEvent("55003", "0005", viewModel.revenueSource?.targetUid.toString(), if (style == FaceMaskBalanceTipView.Companion.Style.STYLE_OF_FIRST_TIP) "1" else "2", if(isSuccess) "1" else "2")
    }

    /**
     * Cancels any running set before building a new one, so repeated shows keep a single pulse.
     * Each axis scales 1 to 1.2 and back over 800 ms with linear timing and repeats forever, so
     * the set runs until cancelled. Nothing happens when the icon view is absent.
     */
    private fun startClickAnimation() {
        Log2.info(TAG, "performClickAnimation ${revenueView?.findViewById<ImageView>(R.id.face_mask_guide_ani_icon)}.")
        revenueView?.findViewById<ImageView>(R.id.face_mask_guide_ani_icon)?.run {

            clickAnimator?.cancel()
            clickAnimator = AnimatorSet()
            val xAnimate: ObjectAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1F, 1.2f, 1F).apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
            }
            val yAnimate: ObjectAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1F, 1.2f, 1F).apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
            }
            clickAnimator?.setDuration(800)?.interpolator = LinearInterpolator()
            clickAnimator?.playTogether(xAnimate, yAnimate)
            clickAnimator?.start()
        }
    }

    /**
     * Cancels the pulse only when the icon view is found. clearAnimation affects view animations,
     * while the property animators are stopped by the cancel.
     */
    private fun clearClickAnimation() {
        Log2.info(TAG, "clearClickAnimation")
        revenueView?.findViewById<ImageView>(R.id.face_mask_guide_ani_icon)?.run {
            clickAnimator?.cancel()
            this.clearAnimation()
        }
    }

    /**
     * Null before initViews runs and after onDestroyView.
     */
    fun getRevenueView(): RevenueView? = revenueView

    /**
     * Returns the cached value from myGenderLazy, so a gender change after the first read is not
     * seen here.
     */
    fun getGender() = myGenderLazy.value

}
