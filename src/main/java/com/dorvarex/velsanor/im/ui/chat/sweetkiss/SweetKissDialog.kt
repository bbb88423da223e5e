/*
 * Runs a full-width bottom-sheet dialog for a two-person kiss game between the logged-in user and
 * targetUid. loadData fetches kiss info through ChatRepository and fills two score bars, avatars,
 * level tips and a horizontal prop list. Server unicasts delivered through Sly update scores,
 * level and lottery animations while the dialog is registered. Tapping a prop runs a real-identity
 * check, then sends it through the gift UI service for male users or through ChatRepository
 * otherwise, and on success posts a chat message and a flying-gift animation. targetUid must be
 * set by configure or the "uid" argument before onViewCreated, because every request and message
 * uses it.
 */
package com.dorvarex.velsanor.im.ui.chat.sweetkiss

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.duowan.voice.videochat.api.IMediaCenter
import com.velsanor.proto.nano.FindYouMission.GetKissInfoV1Resp
import com.velsanor.proto.nano.FindYouMission.KissLevelUpgradeUnicast
import com.velsanor.proto.nano.FindYouMission.KissLotteryUnicast
import com.velsanor.proto.nano.FindYouMission.KissPropInfo
import com.velsanor.proto.nano.FindYouMission.KissScoreUpdateUnicast
import com.velsanor.proto.nano.FindYouMission.KissUserInfo
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.statistic.IStatisticPage
import com.dorvarex.velsanor.framework.statistic.StatisticHelper
import com.dorvarex.velsanor.framework.statistic.StatisticPage
import com.dorvarex.velsanor.framework.util.GiftAnimUtil
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.SweetKissInfo
import com.dorvarex.velsanor.im.data.entity.SystemMsgInfo
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.util.span.SystemRichTextSender
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import auth.AccountUtil
import log.Logger
import service.ServiceLocator
import com.lorranex.turnover.gift.bean.SendGiftAnswer
import unicast.UnicastEvent
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * Implements IStatisticPage so StatisticHelper.recordLastPage can record the dialog under the
 * SWEET_KISS page id.
 */
class SweetKissDialog : BaseDialog(), IStatisticPage{
    private var viewModel: ChatBusinessViewModel? = null
    private var giftAdapter: KissGiftAdapter? = null
    /**
     * True only when the current user's info is available and its gender is 1; it selects the bar
     * that unicasts update, the send path for props and the "1"/"0" flag in statistic events.
     */
    private var isMale: Boolean = false
    /**
     * Last successful kiss info response; updateScore reads its SVGA info, so bar animations are
     * only swapped once a load has succeeded.
     */
    private var kissInfo: GetKissInfoV1Resp? = null
    /**
     * Stays 0 until configure or the "uid" argument sets it.
     */
    private var targetUid:Long = 0
    /**
     * Held only while an identity check is running; the check's callback and onDestroy both clear
     * it.
     */
    private var verify: IRealIdentifySwitchVerify? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the chat service (IMChatService.showSweetKissDialog) opens this dialog by its name, with
        // the other user's uid under "uid" in place of configure()
        arguments?.let { targetUid = it.getLong("uid", targetUid) }
        // Registration lets onServiceUnicastEvent receive events until onDestroy unregisters it.
        // Handlers that call requireView throw when no view exists, and the catch in
        // onServiceUnicastEvent logs that failure.
        Sly.register(this)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unregister(this)
        verify = null
    }

    @MessageBinding
    fun onServiceUnicastEvent(event: UnicastEvent) {
        try {
            if (event.serverName == "activity" && event.funcName == "kissLotteryUnicast") {
                val unicast = KissLotteryUnicast.parseFrom(event.data)
                handleLotteryUnicast(unicast)
            } else if (event.serverName == "activity" && event.funcName == "kissScoreUpdateUnicast") {
                val unicast = KissScoreUpdateUnicast.parseFrom(event.data)
                if (unicast != null) {
                    Logger.info(TAG, "kissScoreUpdateUnicast " + unicast)
                    // The first argument to updateScore picks the male bar when true. Example: a
                    // male user receives an update sent by targetUid, so updateScore(false, …)
                    // moves the female bar, which is the sender's side.
                    if (unicast.sendUid == targetUid) {
                        updateScore(!isMale,unicast.score.toInt())
                    } else {
                        updateScore(isMale,unicast.score.toInt())
                    }
                    // The server's toast text is shown for every score update, whoever sent it.
                    ToastUtil.showShortToast(unicast.toast)
                }
            } else if (event.serverName == "activity" && event.funcName == "kissLevelUpgradeUnicast") {
                val unicast = KissLevelUpgradeUnicast.parseFrom(event.data)
                if (unicast != null) {
                    Logger.info(TAG, "kissLevelUpgradeUnicast " + unicast)
                    GlideUtilsKt.loadImageSimple(requireView().findViewById<ImageView>(R.id.iv_level), unicast.levelIcon)

                    val res = unicast.nextLevelToast

                    showLevelTips(res)
                    // Only the client whose user triggered the upgrade posts the level system
                    // message into the chat with targetUid.
                    if (unicast.sendUid == AccountUtil.getLoggedInUserId()) {
                        val msg = Msg(targetUid)

                        msg.systemMsgInfo = SystemMsgInfo(richTextContent = SystemRichTextSender.buildSweetKissLevelTip(unicast.curLevelContent))
                        IMDataRepository.sendMsg(msg, true)
                    }
                }
            }
        } catch (e:Exception) {
            // Parse errors and missing-view errors are logged and dropped, so a bad unicast never
            // reaches the caller.
            Logger.error(TAG, "onServiceUnicastEvent error " + "${e.message}")

        }
    }

    override fun onStart() {
        super.onStart()
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        dialog?.window?.setLayout(-1,-2)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(ChatBusinessViewModel::class.java)
        // The four idle animations get loops = -1, while svga_kiss is set to one loop before each
        // lottery animation.
        view.findViewById<SVGAImageView>(R.id.svga_male).loops = -1
        view.findViewById<SVGAImageView>(R.id.svga_female).loops= -1
        view.findViewById<SVGAImageView>(R.id.svga_heart).loops= -1
        view.findViewById<SVGAImageView>(R.id.svga_kiss_small).loops= -1
        val userService = ServiceLocator.getService(IUserService::class.java)
        val user = userService?.getCurrentUserInfo()
        // Falls back to false when the user service or the current user info is missing.
        isMale = userService != null && user != null && user.gender == 1

        SvgaUtil.loadSvga(view.findViewById<SVGAImageView>(R.id.svga_heart), OssResources.heart_svga)
        SvgaUtil.loadSvga(view.findViewById<SVGAImageView>(R.id.svga_kiss_small), "http://oss.example/common/admin/file/16729183897491671589344817亲亲.svga")

        giftAdapter = KissGiftAdapter(requireContext())
        giftAdapter?.isHer = isMale
        val rv_gift = view.findViewById<RecyclerView>(R.id.rv_gift)
        rv_gift.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false )
        (rv_gift.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        rv_gift.adapter = giftAdapter


        view.findViewById<TypeCompatTextView>(R.id.tv_rule).setOnClickListener {
            SweetKissRuleDialog().show(this)
        }
        view.findViewById<TypeCompatTextView>(R.id.tv_records).setOnClickListener {
            SweetKissRecordDialog()
                .configure(isMale, targetUid)
                .show(this)
        }
        view.findViewById<LinearLayout>(R.id.ll_awards).setOnClickListener {
            SweetKissAwardDialog().show(this)
        }
        // Taps on the dimmed area around the content dismiss the dialog. rl_content below consumes
        // its own taps.
        view.findViewById<RelativeLayout>(R.id.rl_root).setOnClickListener {
            dismissAllowingStateLoss()
        }
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
        view.findViewById<RelativeLayout>(R.id.rl_content).setOnClickListener {
            // Consume taps on the content so they don't reach rl_root and dismiss the dialog
        }
        // The statistic event 0040 is sent once per view creation, with "1" for male users and "0"
        // otherwise.
        loadData()
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20701","0040", if (isMale) "1" else "0")
        // nextUnlockIntimacy stays -1 until loadData finds a locked prop. The list reloads once
        // intimacy reaches that threshold.
        viewModel?.loadUserIntimacy()?.observe(this ) {
            if (nextUnlockIntimacy > 0) {
                if ((it?.intimacy ?: 0L) >= nextUnlockIntimacy) {
                    loadData()

                }
            }
        }
        StatisticHelper.recordLastPage(this)

    }

    /**
     * Renders the server text into tv_level_tips through the rich text service. Nothing is shown
     * when that service is not registered.
     */
    private fun showLevelTips(res: String) {
        val richTextService = ServiceLocator.getService(IRichTextService::class.java)
        richTextService?.showRichText(requireContext(),requireView().findViewById<TypeCompatTextView>(R.id.tv_level_tips), res)

    }

    /**
     * -1 means no locked prop threshold is known, so intimacy changes trigger no reload.
     */
    private var nextUnlockIntimacy = -1

    /**
     * -1 means that side has shown no score yet, so its first update shows no "+N" badge.
     */
    private var lastMaleScore = -1
    private var lastFemaleScore = -1

    /**
     * Updates one side's bar: true means male views, false female. The bar width is (half the
     * screen width − 81dp) × min(score/max, 1) + 15dp, and rate always uses pb_male.max, which
     * loadData sets equal to pb_female.max. Example at density 3 on a 1080px screen: 540 − 243 =
     * 297, and score 50 of 100 gives 297 × 0.5 + 45 = 193.5px. Afterwards the nicknames are hidden
     * or shown depending on both bars.
     */
    private fun  updateScore(isHer:Boolean, score:Int) {
        val scrW =  (ScreenUtils.getWidthPixels()/2 - ScreenUtils.dpToPx(81))
        val root = requireView()

        val max = root.findViewById<ProgressBar>(R.id.pb_male).max
        var rate = 1f * score / max * 1f
        if (rate > 1) rate = 1f
        if (isHer) {
            // A badge appears only when a known score rises. Example: 30 then 45 shows "+15", and
            // the badge is hidden 2000 ms later.
            if (lastMaleScore > -1 && score > lastMaleScore) {
                root.findViewById<TypeCompatTextView>(R.id.tv_progress_add_male).visibility = View.VISIBLE
                root.findViewById<TypeCompatTextView>(R.id.tv_progress_add_male).text = "+" + (score - lastMaleScore)
                root.findViewById<TypeCompatTextView>(R.id.tv_progress_add_male).postDelayed({
                     hideMaleProgressAdd()
                }, 2000)
            }
            lastMaleScore = score

            root.findViewById<ProgressBar>(R.id.pb_male).progress = lastMaleScore
            root.findViewById<TypeCompatTextView>(R.id.tv_progress_male).text = "$lastMaleScore/${root.findViewById<ProgressBar>(R.id.pb_male).max}"
            // One text color is used at zero or below and another for positive scores.
            root.findViewById<TypeCompatTextView>(R.id.tv_progress_male).setTextColor(Color.parseColor(if (lastMaleScore <= 0) "#C8ADAD" else "#632832"))
            RecyclerUtils.setMaleBarWidth(root.findViewById<RelativeLayout>(R.id.rl_male),scrW * rate + ScreenUtils.dpToPx(15))
            kissInfo?.kissSvgaInfo?.let {
                var resp = root.findViewById<SVGAImageView>(R.id.svga_male)
                // The final animation replaces the normal one once the score reaches the bar's
                // max.
                val url = if (score>= root.findViewById<ProgressBar>(R.id.pb_male).max) it.maleFinalSvga else it.maleNormalSvga
                SvgaUtil.loadSvga( resp,url)

            }
        } else {
            if (lastFemaleScore > -1 && score > lastFemaleScore) {
                root.findViewById<TypeCompatTextView>(R.id.tv_progress_add_female).visibility = View.VISIBLE
                root.findViewById<TypeCompatTextView>(R.id.tv_progress_add_female).text = "+" + (score - lastFemaleScore)
                root.findViewById<TypeCompatTextView>(R.id.tv_progress_add_female).postDelayed({
                    hideFemaleProgressAdd()
                }, 2000)
            }
            lastFemaleScore = score
            root.findViewById<ProgressBar>(R.id.pb_female).progress = lastFemaleScore
            root.findViewById<TypeCompatTextView>(R.id.tv_progress_female).text = "$lastFemaleScore/${root.findViewById<ProgressBar>(R.id.pb_female).max}"
            root.findViewById<TypeCompatTextView>(R.id.tv_progress_female).setTextColor(Color.parseColor(if (lastFemaleScore <= 0) "#C8ADAD" else "#632832"))

            RecyclerUtils.setFemaleBarWidth(root.findViewById<RelativeLayout>(R.id.rl_female),scrW * rate + ScreenUtils.dpToPx(15))
            kissInfo?.kissSvgaInfo?.let {
                var resp = root.findViewById<SVGAImageView>(R.id.svga_female)
                val url = if (score>=root.findViewById<ProgressBar>(R.id.pb_female).max) it.femaleFinalSvga else it.femaleNormalSvga

                SvgaUtil.loadSvga(resp,url)

            }
        }
        // Both bars must be above half of their max before the nicknames can be hidden.
        var isEndImg =  (root.findViewById<ProgressBar>(R.id.pb_male).progress > root.findViewById<ProgressBar>(R.id.pb_male).max / 2)
                && (root.findViewById<ProgressBar>(R.id.pb_female).progress > root.findViewById<ProgressBar>(R.id.pb_female).max / 2)

        if (isEndImg) {

            // Progress is clamped to max before comparing, so an overshooting score counts as
            // full.
            val progM = if (root.findViewById<ProgressBar>(R.id.pb_male).progress > root.findViewById<ProgressBar>(R.id.pb_male).max) root.findViewById<ProgressBar>(R.id.pb_male).max else root.findViewById<ProgressBar>(R.id.pb_male).progress
            val progF = if (root.findViewById<ProgressBar>(R.id.pb_female).progress > root.findViewById<ProgressBar>(R.id.pb_female).max) root.findViewById<ProgressBar>(R.id.pb_female).max else root.findViewById<ProgressBar>(R.id.pb_female).progress
            val differ = progM -  progF
            // Hide the nicknames when both bars are past half and close together, so they don't overlap
            if (differ in -60..60) {
                root.findViewById<TypeCompatTextView>(R.id.tv_nickname_male).visibility = View.GONE
                root.findViewById<TypeCompatTextView>(R.id.tv_nickname_female).visibility = View.GONE
                // Returning here skips the lines below that make both nicknames visible again.
                return
            }
        }
        root.findViewById<TypeCompatTextView>(R.id.tv_nickname_male).visibility = View.VISIBLE
        root.findViewById<TypeCompatTextView>(R.id.tv_nickname_female).visibility = View.VISIBLE
    }

    /**
     * The 2000 ms delayed hide can run after the dialog is removed, so it does nothing unless the
     * fragment is still added.
     */
    private fun hideMaleProgressAdd() {
        if (!isAdded) {
            return
        }
        requireView().findViewById<TypeCompatTextView>(R.id.tv_progress_add_male).visibility = View.GONE
    }
    private fun hideFemaleProgressAdd() {
        if (!isAdded) {
            return
        }
        requireView().findViewById<TypeCompatTextView>(R.id.tv_progress_add_female).visibility = View.GONE
    }

    override val statisticPageId: Int
        get() = StatisticPage.SWEET_KISS.number

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_sweet_kiss, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns null and shows a toast when the target's user info is available and has the same
     * gender as the current user. Otherwise it returns this, including when either user's info
     * cannot be read. Callers should only show the dialog on a non-null result.
     */
    fun configure(targetUid0: Long): SweetKissDialog? {
        targetUid = targetUid0

        val userService = ServiceLocator.getService(IUserService::class.java)
        if (userService != null) {
            val info = userService.getUserInfo(targetUid)
            if (info != null) {
                val user = userService.getCurrentUserInfo()
                if (user != null && info.gender == user.gender) {
                    ToastUtil.showToastRes(
                        com.dorvarex.velsanor.framework.R.string.other_side_needs_to_be_of_the_opposite)
                    return null
                }
            }
        }

        return this
    }

    /**
     * Runs once the lifecycle reaches CREATED. A null response and any non-Success response are
     * ignored without UI feedback. The view updates run on the main dispatcher because they touch
     * views.
     */
    private fun loadData() {
        lifecycleScope.launchWhenCreated {
            ChatRepository.getKissInfo(targetUid)?.let {
                when(it) {
                    is ServiceResponse.Success -> {
                        it.data.also {
                            Logger.info(TAG, "getKissInfo Success value= " + it)
                            withContext(Dispatchers.Main) {
                                it?.let {
                                    kissInfo = it
                                    it.kissSvgaInfo?.let {
                                        SvgaUtil.loadSvga(requireView().findViewById<SVGAImageView>(R.id.svga_male), it.maleNormalSvga)
                                        SvgaUtil.loadSvga(requireView().findViewById<SVGAImageView>(R.id.svga_female), it.femaleNormalSvga)
                                    }

                                    GlideUtilsKt.loadImageSimple(requireView().findViewById<ImageView>(R.id.iv_award), it.topToastInfo?.icon)
                                    requireView().findViewById<TextView>(R.id.tv_award_tips).text = it.topToastInfo?.topToast
                                    GlideUtilsKt.loadImageSimple(requireView().findViewById<ImageView>(R.id.iv_level), it.levelIcon)
                                    showLevelTips(it.nextLevelToast)

                                    // Both maxes are set before updateScore runs below, so the
                                    // rates, labels and final-animation checks use the new
                                    // fullScore.
                                    requireView().findViewById<ProgressBar>(R.id.pb_male).max = it.fullScore.toInt()
                                    requireView().findViewById<ProgressBar>(R.id.pb_female).max = it.fullScore.toInt()
                                    it.maleUserInfo?.let {
                                        GlideUtilsKt.loadHead(requireView().findViewById<CircleImageView>(R.id.civ_male), it.avatarUrl)
                                        requireView().findViewById<TypeCompatTextView>(R.id.tv_nickname_male).text = it.nickName
                                        updateScore(true, it.curScore.toInt())
                                    }
                                    it.femaleUserInfo?.let {
                                        GlideUtilsKt.loadHead(requireView().findViewById<CircleImageView>(R.id.civ_female), it.avatarUrl)
                                        requireView().findViewById<TypeCompatTextView>(R.id.tv_nickname_female).text = it.nickName
                                        updateScore(false, it.curScore.toInt())
                                    }

                                    // Remember the intimacy needed for the next locked prop, so the list reloads once it is reached
                                    it.propList?.let {
                                        // Picks the first locked prop that needs more intimacy
                                        // than the current value in the view model's LiveData, or
                                        // 0 when no value has arrived. Example: locks at 100 and
                                        // 300 with intimacy 150 give 300. When none matches,
                                        // nextUnlockIntimacy keeps its value.
                                        val item = it.find {
                                            it.isLock == 1 && it.unLockIntimacy > (viewModel?.loadUserIntimacy()?.value?.intimacy ?: 0L)
                                        }
                                        item?.let {
                                            nextUnlockIntimacy = item.unLockIntimacy
                                        }
                                    }

                                    // The click listener is set again on every load, so it
                                    // captures the latest response's femaleUserInfo.
                                    giftAdapter?.setData(it.propList.toList())
                                    giftAdapter?.setOnItemClickListener { view, itemData ->
                                        if (!isNetworkConnected()) {
                                            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                                            return@setOnItemClickListener
                                        }
                                        if (itemData is KissPropInfo) {
                                            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20701","0041", if (isMale) "1" else "0")

                                            // A new check is created for each tap. If
                                            // IBizSwitchService is not registered, verify is null
                                            // and nothing is sent.
                                            verify = ServiceLocator.getService(IBizSwitchService::class.java)?.createRealIdentifySwitchVerify()
                                            verify?.setVerifyCompleteCallback { success ->
                                                verify = null
                                                if (!success) {
                                                    Logger.info(TAG, "setVerifyCompleteCallback false")
                                                    return@setVerifyCompleteCallback
                                                }

                                                // Male users send through the gift service to the
                                                // female user from this response, while everyone
                                                // else sends through ChatRepository to targetUid.
                                                if (isMale) {
                                                    maleSendSweetKissGift(view, itemData, it.femaleUserInfo)
                                                } else {
                                                    femaleSendSweetKissGift(view, itemData)
                                                }
                                            }
                                            verify?.registerRealIdentifySwitchVerify(6)
                                        }
                                        Unit

                                    }

                                }
                            }
                        }
                    }
                    else -> Unit
                }

            }

        }
    }

    private fun femaleSendSweetKissGift(
        giftView: View,
        itemData: KissPropInfo,
        ) {
        // Waits for RESUMED before starting. The request and its chat message run in
        // GlobalScope.async, which this lifecycle scope does not cancel, so the message can still
        // be sent after the dialog closes.
        lifecycleScope.launchWhenResumed {
                val uid = targetUid
                val propId = itemData.propId
                GlobalScope.async {
                    ChatRepository.kissFemaleSendPropV1(uid, propId).also {
                        if (it is ServiceResponse.Success) {
                            val msg = Msg(uid)
                            // The chat message carries the prop's name, its icon and a count of 1.
                            msg.sweetKissInfo = SweetKissInfo(itemData.propName, itemData.propIcon, 1L)
                            IMDataRepository.sendMsg(msg, true)
                        }
                    }
                }.await().let {
                    if (it is ServiceResponse.Success) {
                        // view?.post skips the animation when the dialog no longer has a view. The
                        // gift flies from the tapped item to the male side's animation.
                        this@SweetKissDialog.view?.post {
                            val rlRoot = requireView().findViewById<RelativeLayout>(R.id.rl_root)
                            val svgaMale = requireView().findViewById<SVGAImageView>(R.id.svga_male)
                            GiftAnimUtil.showGiftFromView(rlRoot, giftView, svgaMale,itemData.propIcon)

                        }


                    } else if (it is ServiceResponse.Failure) {
                        // Failures show the server's message. Any other response type gets no
                        // feedback.
                        ToastUtil.showShortToast(it.message)
                    }
                }
        }
    }

    private fun maleSendSweetKissGift(
        view: View,
        itemData: KissPropInfo,
        femaleUserInfo: KissUserInfo?
    ) {
        // The identity check can finish later, so the send is skipped when the dialog is no longer
        // attached.
        if (!isAdded) {
            Logger.info(TAG, "maleSendSweetKissGift isAdded false")
            return
        }
        val giftUIService = ServiceLocator.getService(IGiftUIService::class.java)
        // The recipient is femaleUserInfo, turned into the gift service's user type through
        // IMediaCenter. The payment source is tagged as SWEETKISS.
        giftUIService?.sendGiftById(
            ServiceLocator.getService(IMediaCenter::class.java)?.convertUserInfo(femaleUserInfo), //接受礼物的人
            itemData.propId.toInt(),
            null,
            null,
            1977,
            1,
            "",
            object : IDataCallback<SendGiftAnswer> {
                override fun onDataLoaded(result: SendGiftAnswer) {
                        // The chat message goes to targetUid even if the dialog has closed. Only
                        // the animation below needs the dialog to still be attached.
                        val msg = Msg(targetUid)
                        msg.sweetKissInfo = SweetKissInfo(itemData.propName, itemData.propIcon, 1L)
                        IMDataRepository.sendMsg(msg, true)
                    if (isAdded) {
                        val rlRoot = requireView().findViewById<RelativeLayout>(R.id.rl_root)
                        val svgaFemale = requireView().findViewById<SVGAImageView>(R.id.svga_female)
                        GiftAnimUtil.showGiftFromView(rlRoot, view, svgaFemale,itemData.propIcon)
                    }


                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {

                }
            },
            null,
            IPaySource.SWEETKISS
        )
    }

    /**
     * Shows the next-level tips at once and posts a success system message when the logged-in user
     * sent the lottery. It then plays the lottery animation once.
     */
    private fun handleLotteryUnicast(unicast: KissLotteryUnicast) {
        Logger.info(TAG, "kissLotteryUnicast " + unicast)

        val res = unicast.nextLevelToast
        res.apply {
            showLevelTips(this)

        }
        if (unicast.sendUid == AccountUtil.getLoggedInUserId()) {
            val msg = Msg(targetUid)

            msg.systemMsgInfo = SystemMsgInfo(richTextContent = SystemRichTextSender.buildSweetKissSuccessTip(unicast.curLotteryTime))
            IMDataRepository.sendMsg(msg, true)
        }

        requireView().findViewById<SVGAImageView>(R.id.svga_kiss).loops = 1
        // The first callback reacts only to RESULT_FINISHED. It opens the result dialog and then
        // applies both new scores, so the bars move only after the animation ends.
        SvgaUtil.loadSvga(requireView().findViewById<SVGAImageView>(R.id.svga_kiss),unicast.lotterySvga, {
            if (isAdded) {
                if (it==SvgaUtil.RESULT_FINISHED) {
                    SweetKissResultDialog().configure(isMale, unicast.topToast, unicast.giftList.toList())
                        .show(this)
                    updateScore(true, unicast.maleScore.toInt())
                    updateScore(false, unicast.femaleScore.toInt())
                }
            }
        }, {
            if (isAdded) {
                // The second callback sizes svga_kiss from the animation's width-to-height ratio
                // through ScreenUtils.percentWidth, and only while the dialog is attached.
                RecyclerUtils.setSvgaSize(requireView().findViewById<SVGAImageView>(R.id.svga_kiss), ScreenUtils.percentWidth((it.videoSize.width / it.videoSize.height).toFloat()))
            }

        } )
    }
}
