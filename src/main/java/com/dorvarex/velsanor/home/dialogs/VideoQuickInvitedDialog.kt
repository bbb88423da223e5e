/*
 * Shows a dialog that presents invited match users one at a time, each with a nickname, flag,
 * price and a muted looping video preview, and offers "connect" or "no thanks". onCreate reads the
 * invite response from the arguments, gives its user list to the view model and obtains a player;
 * onViewCreated attaches the player, fills the pop text and calls prepare. prepare asks the view
 * model for the next user, prepareContent fills the views and playVideo starts playback. The
 * player listener calls prepare again after an error or a finished loop, so the dialog moves on to
 * whatever getNextUser returns next. The companion map counting impressions per logged-in user is
 * shared by every instance of the dialog.
 */
package com.dorvarex.velsanor.home.dialogs

import com.dorvarex.velsanor.framework.kt.orElse
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.auth.AccountManager
import app.log2.Log2
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.IVideoPlayer
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.commonresource.util.ResultFetcher
import com.dorvarex.velsanor.commonresource.widget.FlagCompatTextView
import com.dorvarex.velsanor.commonresource.widget.FreeVoucherView
import com.dorvarex.velsanor.commonresource.widget.PriceDisplayView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.kt.*
import com.dorvarex.velsanor.framework.statistic.IStatisticPage
import com.dorvarex.velsanor.framework.statistic.StatisticPage
import com.dorvarex.velsanor.framework.util.*
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.quick.vm.VideoFlipModel
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.richtext.api.IRichTextService
import kotlinx.coroutines.launch
import service.ServiceLocator

class VideoQuickInvitedDialog : BaseDialog(), IStatisticPage {

    /**
     * Holds the invited user list; it is filled in onCreate before onViewCreated first calls
     * prepare.
     */
    private val viewModel: QvmInvitedDialogViewModel by viewModels<QvmInvitedDialogViewModel>()

    /**
     * Comes from the IShortVideo service and stays null if that service is absent, so every use
     * goes through a safe call.
     */
    private var player: IVideoPlayer? = null

    /**
     * Set once in onCreate; it is null when the argument is missing or its result is not an invite
     * response.
     */
    private var invitePopResp: VideoMatch.GetInviteMatchPopResp? = null

    private val videosModel: VideoFlipModel by lazy { VideoFlipModel() }
    /**
     * Always true, so playVideo tries a URL from videosModel before it falls back to the user's
     * own video URL.
     */
    private val useVideoModel = true

    companion object {
        /**
         * Lives in the companion object, so the counts outlive each dialog and are shared by all
         * instances; getImpressionCounts hands out this same mutable map typed as a read-only Map.
         */
        private val impressionCounts = mutableMapOf<Long, Int>()

        fun getImpressionCounts(): Map<Long, Int> {
            return impressionCounts
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)
        // The as? cast yields null instead of throwing when fetchResult returns another type.
        invitePopResp =
            arguments?.getParcelable<ResultFetcher>("resultFetcher")?.fetchResult() as? VideoMatch.GetInviteMatchPopResp
        Log2.info(getDialogTag(), "userInfoList :${invitePopResp?.userList?.size}")
        viewModel.setUserList(invitePopResp?.userList)
        player = ServiceLocator.getService(IShortVideo::class.java)?.getPlayer()
        // Muted before any data source is set, so every preview plays silently.
        player?.setVolume(0)
    }

    override fun onDestroyView() {
        // Runs the dismiss callback each time the view is torn down and ignores its result.
        arguments?.getParcelable<ResultFetcher>("onDismissCallback")?.fetchResult()
        super.onDestroyView()
        // Pairs with attachPlayer in onViewCreated; the player field is not cleared afterwards.
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only a player that has already started, so a pause before the first start does
        // not trigger playback.
        if (player?.isStart().isTrue()) {
            player?.resume()
        }
    }

    override fun onStart() {
        super.onStart()
        // The window is 80% of the screen width, and its height keeps a 126:180 ratio. For
        // example, a 1080 px screen gives 864 × 1234 after truncation.
        val width = (ScreenUtils.getWidthPixels() * 0.8)
        val height = (width / (126f / 180f))
        dialog?.window?.apply {
            setLayout(width.toInt(), height.toInt())
        }
        // Back presses and outside touches are ignored, so only the two buttons dismiss the
        // dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Counted on each view creation, so a recreated view adds another impression.
        recordImpression()
        val videoContainer = requireView().findViewById<FrameLayout>(R.id.fl_video)
        videoContainer?.let {
            player?.attachPlayer(it)
        }

        if (!TextUtils.isEmpty(invitePopResp?.popText)) {
            lifecycleScope.launch {
                requireView().findViewById<FreeVoucherView>(R.id.v_free_voucher).visibility = View.VISIBLE
                val textView = requireView().findViewById<FreeVoucherView>(R.id.v_free_voucher).findViewById<TextView>(
                    com.dorvarex.velsanor.commonresource.R.id.tv_text
                )
                // Rich text markup is rendered by the rich text service, plain text is set directly
                val hasRichText = invitePopResp?.popText?.contains("richtext>") == true
                if (hasRichText) {
                    ServiceLocator.getService(IRichTextService::class.java)
                        ?.applyRichText(
                            requireContext(),
                            textView,
                            invitePopResp?.popText!!
                        )
                } else {
                    textView?.text = invitePopResp?.popText
                }
            }
        }
        // Loads the first user and starts its video.
        prepare()
        requireView().findViewById<TypeCompatTextView>(R.id.btn_no_thanks).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TypeCompatTextView>(R.id.text_connect).setOnClickListener {
            // Starts video matching with the QMV_DIALOG_INVITE pay source index, then dismisses
            // the dialog and sends the event.
            ServiceLocator.getService(IHomeService::class.java)?.tryEnterVideoMatchNew(
                index = IPaySource.QMV_DIALOG_INVITE.value
            )
            dismiss()
            ServiceLocator.getService(IWellato::class.java)?.apply {
                sendEvent("210004", "0001")
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_match_logo).setVisibleOrGone(true)
    }

    // Counts how often the dialog was shown to the logged-in user
    private fun recordImpression() {
        // The first impression for a user id stores 1, and each later one adds 1; a third showing
        // leaves 3.
        if (!impressionCounts.containsKey(AccountManager.getLoggedInUserId())) {
            impressionCounts[AccountManager.getLoggedInUserId()] = 1
        } else {
            impressionCounts[AccountManager.getLoggedInUserId()] =
                impressionCounts[AccountManager.getLoggedInUserId()]!!.plus(1)
        }
    }

    private fun prepareContent(info: VideoMatch.InviteMatchUserInfo) {
        Log2.info(getDialogTag(), "userInfoList :${info}")
        requireView().findViewById<TypeCompatTextView>(R.id.tv_nickname).text =
            info.nickname
        requireView().findViewById<FlagCompatTextView>(R.id.tv_flag).apply {
            displayMode(FlagCompatTextView.Companion.DisplayMode.CODE_AND_FLAG)
            countryCode(info.country)
            appendContent(String.format("· %s", info.age.toString()))
        }
        requireView().findViewById<PriceDisplayView>(R.id.tv_price).apply {
            setVisible()
        }

        // Prefers the first staged price, then the flat price, then 0. For example, an empty
        // staged list makes firstOrNull null, so the flat amount is used.
        val normalAmount =
            info.normalStagedCostStandard?.firstOrNull()?.amount
                ?: info.normalCostStandard?.amount
                ?: 0
        // Uses the same fallback order as the amount, so the period and the amount come from the
        // same source.
        val normalPeriod =
            info.normalStagedCostStandard?.firstOrNull()?.period
                ?: info.normalCostStandard?.period
                ?: 0

        requireView().findViewById<PriceDisplayView>(R.id.tv_price)?.setPrice(
            normalAmount,
            info.vipCostStandard?.amount ?: 0,
            normalPeriod
        )

        // Builds the title, the stage flag, the fee list and the stages shown by the price view
        // from both the normal and the VIP costs.
        val qualeRexData = FreeVideoVoucher.toCostStandardState(
            false,
            info.normalStagedCostStandard,
            info.vipStagedCostStandard,
            info.normalCostStandard,
            info.vipCostStandard,
            isStaged = info.isStaged
        )
        requireView().findViewById<PriceDisplayView>(R.id.tv_price)?.setQualeRexData(
            content = qualeRexData.title,
            showIcon = qualeRexData.isStaged,
            fees = qualeRexData.list ?: emptyList(),
            index = {
                qualeRexData.stages.indexOfFirst {
                    it.amount == (info.normalCostStandard?.amount ?: 0)
                }.coerceAtLeast(0)
            }
        )

        // When coverUrl is null the let block is skipped, url is null and avatar is never
        // consulted.
        val url = info.coverUrl?.let {
            it.orElse(info.avatar)
        }
        requireView().findViewById<ImageView>(R.id.img_cover).apply {
            GlideUtilsKt.loadImageSimple(
                this,
                url,
                dpToPx(width),
                dpToPx(height),
            )
        }
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "510003",
            "0001"
        )
        // play video
        playVideo(info)
    }

    private fun playVideo(video: VideoMatch.InviteMatchUserInfo) {
        // Returns early when the user has no video URL, so the model URL is used only for users
        // who have one.
        if (TextUtils.isEmpty(video.videoUrl)) {
            return
        }

        var url = ""
        if (useVideoModel) {
            // A null prefix becomes "". With both the prefix and the next URL empty, url stays
            // empty and the user's videoUrl is used instead.
            url =
                (videosModel.videoConfig?.urlPrefix ?: "") + videosModel.nextVideo(true).url
        }

        if (TextUtils.isEmpty(url)) {
            url = video.videoUrl
        }

        player?.apply {
            setDataSource(url, 0L)
        }

        // A width equal to the height counts as landscape and gets mode 1.
        if (video.width >= video.height) {
            player?.setDisplayMode(1)
        } else {
            player?.setDisplayMode(2)
        }

        // Plays a single loop, so onPlayerPlayCompletionOneLoop fires and advances to the next
        // user.
        player?.setLoopTimes(1)

        Log2.info(getDialogTag(), "setListener")
        // Set before start so that callbacks from the first frames reach this dialog.
        player?.setPlayerListener(playerListener)
        Log2.info(getDialogTag(), "start play")
        player?.start()
    }

    /**
     * Errors and finished loops both call prepare to show another user, and the first frame hides
     * the cover image.
     */
    private val playerListener = object : IVideoPlayer.VideoPlayerListener {

        override fun onPlayerError(
            playerId: Int?,
            message: String?,
            errorCode: Int,
            extra: Int
        ) {
            Log2.info(
                getDialogTag(),
                "onPlayerError $playerId p1:$message errorCode:$errorCode p3:$extra"
            )
            prepare()
        }

        override fun onPlayerFirstVideoFrameShow(
            playerId: Int?,
            duration: Long?,
            width: Int,
            height: Int,
            time: Int
        ) {
            Log2.info(
                getDialogTag(),
                "onPlayerFirstVideoFrameShow $playerId width:$width height:$height time:$time duration:$duration"
            )
            // UI work is launched on lifecycleScope, and view may already be null, so the lookups
            // use safe calls.
            lifecycleScope.launch {
                view?.findViewById<ImageView>(R.id.img_cover)?.setGone()
            }
        }

        override fun onLoadingUpdate(playerId: Int?, progress: Int) {
        }

        override fun onPlayerPlayCompletionOneLoop(playerId: Int?) {
            Log2.info(getDialogTag(), "onPlayerPlayCompletionOneLoop $playerId")
            prepare()
        }

        override fun onPlayerPlayPositionUpdate(
            playerId: Int?,
            duration: Long?,
            position: Long
        ) {
            // Gives a percentage; position 1500 of duration 3000 gives 50. A null duration divides
            // by 1.
            val progress = position / (duration?.toFloat() ?: 1f) * 100
            Log2.info(
                getDialogTag(),
                "progress:${progress}"
            )
            lifecycleScope.launch {
                // A fallback for a missing first-frame callback: once the position passes 500
                // while the cover is still visible, the cover is hidden anyway.
                if (view?.findViewById<ImageView>(R.id.img_cover)
                        ?.visibility == View.VISIBLE && position > 500
                ) {
                    Log2.error(
                        getDialogTag(),
                        "play more than one second, but no first frame callback $position"
                    )
                    view?.findViewById<ImageView>(R.id.img_cover)?.setGone()
                }
            }
        }

        override fun onPlayerStateUpdate(
            playerId: Int?,
            statusCode: Int,
            desc: Int
        ) {
            Log2.info(
                getDialogTag(),
                "onPlayerStateUpdate $playerId state:$statusCode desc:$desc"
            )
        }


        override fun onNearlyPlayComplete(
            playerId: Int?,
            currentPosition: Long
        ) {

        }
    }

    /**
     * Used as the tag in every log line of this dialog.
     */
    override fun getDialogTag(): String = "VideoQuickInvitedDialog"

    /**
     * Reports this dialog under the video quick match dialog page.
     */
    override val statisticPageId: Int
        get() = StatisticPage.VIDEO_QUICK_MATCH_DIALOG.number

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.home_dialog_video_quick_invited,
            container,
            false
        )
    }

    /**
     * Called from onViewCreated, onPlayerError and onPlayerPlayCompletionOneLoop; when getNextUser
     * returns null the views and the player are left as they are.
     */
    private fun prepare() {
        lifecycleScope.launch {
            viewModel.getNextUser()?.let {
                prepareContent(it)
            }
        }
    }

}
