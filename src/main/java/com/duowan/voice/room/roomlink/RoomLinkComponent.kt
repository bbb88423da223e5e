/*
 * Builds and drives the seat and link area of a live room: it shows who sits on each seat, starts
 * and stops local and remote video previews, and routes the apply-for-a-seat button. initView
 * attaches a RoomLinkView, and onViewReady starts the flow collectors and LiveData observers that
 * read ZeusRoom state and redraw seats and the apply button. The first time the link status
 * reaches LIVING, it also registers the room-info observers and the stream handler;
 * hasInitLiveListener limits this to once per view, and onDestroyView resets it. Stream changes
 * arrive in streamHandler.onChanged, which opens or closes video, refreshes the seat, rank and
 * mic-ban state, and toggles the blur background. A seat-type change runs updateSeatType, then a
 * bitmap callback, then the seat layout callback, and finally layout, seat data and the video area
 * in that order.
 */
package com.duowan.voice.room.roomlink

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.auth.AccountManager
import app.log2.Log2
import com.duowan.voice.commoncomponent.music.MusicDataSource
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.room.RoomHelper
import com.duowan.voice.room.chat.view.viewholder.ChatExtendKeys
import com.duowan.voice.room.more.MoreOptionDataSource
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.operate.RoomOperateManager
import com.duowan.voice.room.roomlink.dialog.RoomDialogHelper
import com.duowan.voice.room.roomlink.seat.SeatListView
import com.duowan.voice.room.roomlink.seat.SeatView
import com.duowan.voice.room.roomlink.seat.VideoSeatView
import com.duowan.voice.room.roomlink.seat.apply.LinkApplyListDialog
import com.duowan.voice.room.roomlink.seat.apply.LinkRecieveInviteDialog
import com.duowan.voice.room.roomrevenue.RoomRevenueDataSource
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.utils.toUserInfo
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.manager.LiveSdkService
import com.duowan.voice.zeus.manager.ZeusMicManager
import com.duowan.voice.zeus.manager.ZeusStreamManager
import com.duowan.voice.videochat.link.LinkRepository
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.kt.switchMapPair
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.widget.dialog.hideLoadingDialog
import com.dorvarex.velsanor.framework.widget.dialog.showLoadingDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import com.velsanor.proto.nano.VelsanorUser
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.live.api.videoarea.LivePublishPlayType
import tv.athena.live.api.videoarea.VideoPositionWrapper
import tv.athena.util.AppContext
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.R as FrameworkR

class RoomLinkComponent : LiveBaseFragment() {

    /**
     * Every seat lookup goes through this view with safe calls, so before initView and after
     * onDestroyView those updates silently do nothing.
     */
    private var roomLinkView: RoomLinkView? = null
    /**
     * The single pending wait-then-preview coroutine; addRemoteVideoAndStartPreview cancels it
     * before launching a new one, so only the latest request ends in startRemoteVideoPreview.
     */
    private var previewJob: Job? = null
    /**
     * Set when the first LIVING status registers the room-info observers and the stream handler;
     * onDestroyView clears it so a recreated view registers them again instead of never.
     */
    private var hasInitLiveListener = false
    private var pendingRunnable: Runnable? = null

    override fun getLogTag(): String = "RoomLinkComponent"

    private val moreOptionDataSource by activityViewModels<MoreOptionDataSource>()
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; it receives
     * live-mode and business-type changes from setRoomInfoListener.
     */
    private val roomLinkViewModel by activityViewModels<RoomLinkViewModel>()
    private val musicDataSource by activityViewModels<MusicDataSource>()
    private val roomRevenueDataSource by activityViewModels<RoomRevenueDataSource>()

    /**
     * Created on the first dialog request and reused for every ban, password, apply, join-error
     * and leave dialog.
     */
    private val roomDialogHelper by lazy {
        RoomDialogHelper()
    }

    /**
     * Registered in setMicInfoListener and removed in onDestroyView. streamType is used as the
     * 1-based seat position, so streamType 3 maps to seatViewList[2].
     */
    private val streamHandler = object : ZeusStreamManager.OnStreamHandler {
        override fun onChanged(position: Int, streamType: Int, isOnline: Boolean, info: Lpfm2ClientLiveroom.MicStreamInfo) {
            Log2.info(
                logTag,
                "ZeusStreamManager.OnStreamHandler onChanged $position $isOnline ${info.micStatus} ${info.mediaType}"
            )
            val seatListSize = roomLinkView?.findViewById<SeatListView>(R.id.seatListView)
                ?.seatViewList?.size ?: 0

            // With no seat views yet, the layout is rebuilt from the current business type; that
            // rebuild is asynchronous, so the seat lookups below may still find nothing on this
            // event.
            if (seatListSize <= 0) {
                ZeusRoom.liveBzTypeLiveData.value?.let {
                    updateSeatType(it)
                }
            }

            // Only online events touch video and ranks. micStatus 1 opens video and, for the
            // logged-in user, syncs the mic manager's media type; any other status closes that
            // user's video and yields -1, so updateSeatRankInfo adds no extra uid.
            if (isOnline) {
                val uid = if (info.micStatus == 1) {
                    openVideo(streamType, info)
                    info.user.uid.also { rUid ->
                        if (rUid == AccountManager.getLoggedInUserId()) {
                            ZeusMicManager.changeMediaType(info.mediaType)
                        }
                    }
                } else {
                    info.user?.let { user ->
                        closeVideo(streamType, user.uid, info.mediaType)
                    }
                    -1L
                }
                // Tells the room user info component, when present, that someone's mic live state
                // changed.
                ZeusRoom.findRoomUserInfoComponent()?.onMicLiveStatusChange()

                updateSeatRankInfo(uid)
            }

            // Refreshes the seat from ZeusRoom's stored mic info for the position, not from the
            // event's own user.
            roomLinkView?.findViewById<SeatListView>(R.id.seatListView)?.seatViewList
                ?.getOrNull(streamType - 1)
                ?.updateData(
                    toUserInfo(ZeusRoom.findMicInfoByPosition(streamType)?.user),
                    musicDataSource.currentSingerUid().value
                )

            // The event's mediaType goes into the micStatus parameter, and micStatus == 1 goes in
            // as openMic, which decides whether the mic-ban handling applies.
            forwardSeatUpdate(streamType, info.audioControlStatus, info.mediaType, info.micStatus == 1)
            roomLinkView?.findViewById<SeatListView>(R.id.seatListView)
                ?.seatViewList?.getOrNull(streamType - 1)?.let { seatView ->
                    val userInfo = toUserInfo(info.user)
                    // mediaType 0 or 2 counts as video here, the same test updateSeatData uses for
                    // the seat's video flag.
                    val isVideo = info.mediaType == 0 || info.mediaType == 2

                    val uid = AccountManager.getLoggedInUserId()
                    if (userInfo?.uid == uid && info.micStatus == 1) {
                        val selfSeat = roomLinkView?.findViewById<SeatListView>(R.id.seatListView)
                            ?.seatViewList?.getOrNull(streamType - 1)
                        if (selfSeat is VideoSeatView && isVideo) {
                            // Preview restarts only when the engine's preview group is not already
                            // this seat's layout, so repeated events for the same seat do not
                            // restart it.
                            if (selfSeat.getVideoLayout() != ThunderManager.previewGroup) {
                                Log2.info(logTag, "startPreview view != ${streamType - 1}")
                                ThunderManager.startPreview(selfSeat.getVideoLayout())
                            }
                        }
                    }

                    // Audio-only media in a 1v1 video room always shows the blurred avatar
                    // background.
                    val showBlur = !isVideo && ZeusRoom.businessType.is1v1Video()
                    // The first matching branch wins. Blur for showBlur or seatState 2; seatState
                    // 0 hides the blur, but only for video; any other seatState refreshes the seat
                    // and, for the logged-in user, the apply button. Example: mediaType 1 in a 1v1
                    // video room blurs whatever the seatState is.
                    when {
                        showBlur || info.micInfo?.seatState == 2 -> {
                            Log2.info(logTag, "visible blur bg SEAT_BACKGROUND, showBlur:$showBlur")
                            seatView.visibleBlurBg(View.VISIBLE, info.user?.avatarUrl)
                        }
                        info.micInfo?.seatState == 0 -> {
                            if (isVideo) {
                                Log2.info(logTag, "gone blur bg SEAT_FOREGROUND")
                                seatView.visibleBlurBg(View.GONE)
                            }
                        }
                        else -> {
                            Log2.info(logTag, "onMicInfoChange updateData:$userInfo")
                            seatView.updateData(userInfo, musicDataSource.currentSingerUid().value)

                            if (userInfo?.uid == AccountManager.getLoggedInUserId()) {
                                refreshApplyUi(false, 0)
                            }
                        }
                    }
                }
        }
    }

    /**
     * Flows and the main observers start before the extra observers below, and RoomOperateManager
     * starts last.
     */
    override fun onViewReady() {
        collectFlow()
        initObserver()

        // Each ranking entry is matched by uid to an occupied seat; a seat whose uid is not in the
        // list keeps its previous rank data.
        roomRevenueDataSource.getUserScoreInfoLiveData().observe(viewLifecycleOwner) { rankList ->
            Log2.info(logTag, "getUserScoreInfoLiveData $rankList")
            roomLinkView?.findViewById<SeatListView>(R.id.seatListView)?.seatViewList
                ?.filter { it.userInfo != null }?.forEach { seatView ->
                    rankList.firstOrNull { rank -> rank.uid == seatView.userInfo?.uid }?.let { rank ->
                        seatView.updateRankData(rank)
                    }
                }
        }
        // A uid of 0 marks an empty seat and is skipped; a null singer uid marks every occupied
        // seat as not singing.
        musicDataSource.currentSingerUid().observe(viewLifecycleOwner) { singerUid ->
            roomLinkView?.findViewById<SeatListView>(R.id.seatListView)?.seatViewList
                ?.forEach {
                    val uid = it.userInfo?.uid ?: 0L
                    if (uid != 0L) {
                        it.updateSingingStatus(singerUid != null && uid == singerUid, uid)
                    }
                }
        }
        // One of several observers on liveBzTypeLiveData; this one only refreshes the apply
        // button, while initObserver rebuilds the seats from the same value.
        ZeusRoom.liveBzTypeLiveData.observe(viewLifecycleOwner) {
            refreshApplyUi(true, 0)
        }

        RoomOperateManager.start()
    }

    /**
     * Runs once per view, from the linkStatusLiveData observer on the first LIVING status.
     */
    private fun setRoomInfoListener() {
        Log2.info(logTag, "setRoomInfoListener")
        ZeusRoom.liveModeLiveData.observe(viewLifecycleOwner) {
            Log2.info(logTag, "handle liveModeLD $it")
            roomLinkViewModel.switchLiveMode(it)
        }

        ZeusRoom.liveBzTypeLiveData.observe(viewLifecycleOwner) {
            Log2.info(logTag, "handle liveBzTypeLD $it")
            roomLinkViewModel.onLiveBzTypeChange(it)
        }

        // The check comes before updateRoomLocked on purpose: the tip is sent only when the
        // channel has a password and the stored lock state still differs, that is, on the change
        // to locked. Updating first would suppress the tip.
        getZeusViewModel().liveInfo.observe(viewLifecycleOwner) { channelInfo ->
            if ((channelInfo?.hasPassword).isTrue()) {
                Log2.info(logTag, "onChannelInfoChange hasPwd")
                if (ZeusRoom.isRoomLocked() != channelInfo!!.hasPassword) {
                    val map = HashMap<String, String>()
                    map[ChatExtendKeys.bizSysTipTextColor] = "#94FFC5"
                    val tips = AppContext.sAppContext.getString(FrameworkR.string.lock_room_public_screen_tips)
                    ZeusHelper.sendRoomMessageToSelf(10, tips, map)
                }
            }
            // The stored lock flag follows the channel on every emission, and a null channel
            // counts as unlocked.
            ZeusRoom.updateRoomLocked((channelInfo?.hasPassword).isTrue())
        }

        getZeusViewModel().inRoomFlag.observe(viewLifecycleOwner) {
            Log2.info(logTag, "onChannelCloseChange $it")
            // When the in-room flag becomes true, the logged-in user's link is closed.
            if (it == true) {
                RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
            }
        }
        getZeusViewModel().liveStatus.observe(viewLifecycleOwner) { status ->
            Log2.info(logTag, "onLiveStatusChange anchorLiveStatus == $status")
            // Anchor status 0 is ignored while the channel's own liveStatus is also 0. With
            // liveStatus 2 the host seat is cleared, and any other combination does nothing.
            if (status == 0 && ZeusRoom.roomInfo?.channelInfo?.liveStatus == 0) {
                Log2.info(logTag, "anchorLiveStatus == $status")
                return@observe
            }
            if (status == 0 && ZeusRoom.roomInfo?.channelInfo?.liveStatus == 2) {
                roomLinkView?.findViewById<SeatListView>(R.id.seatListView)?.getHostSeatView()
                    ?.updateData(null)
            }
        }
    }

    /**
     * Registered once per view from onViewReady. Several of these observers call refreshApplyUi,
     * so the apply button follows mic, flag, room data and mic info changes.
     */
    private fun initObserver() {
        Log2.info(logTag, "observe initObserver")
        ZeusRoom.liveBzTypeLiveData.observe(viewLifecycleOwner) {
            Log2.info(logTag, "observe changeSeatType $it")
            updateSeatType(it)
        }

        // handleRecieveLinkInviteUnicast sets this LiveData back to null, so a later observer does
        // not replay the invite; the null emission is skipped by let.
        ZeusRoom.interconnectLiveData.observe(viewLifecycleOwner) { event ->
            event?.let {
                handleRecieveLinkInviteUnicast(it)
            }
        }

        // Two observers watch micEnabledLiveData: this one redraws the apply button, and the one
        // at the end of this method applies the audio config when it turns true.
        ZeusRoom.micEnabledLiveData.observe(viewLifecycleOwner) { data ->
            Log2.info(logTag, "observe isApplying $data")
            refreshApplyUi(false, 0)
        }

        // The observer reacts only to the pair's second value, the link status, and only LIVING
        // redraws the apply button.
        ZeusRoom.flagLiveData.switchMapPair { ZeusRoom.linkStatusLiveData }.observe(viewLifecycleOwner) { linking ->
            Log2.info(logTag, "observe isLinking ${linking?.second}")
            if (linking?.second == LinkStatus.LIVING) {
                refreshApplyUi(false, 0)
            }
        }

        ZeusRoom.roomDataLiveData.observe(viewLifecycleOwner) {
            Log2.info(logTag, "observe roomDataLiveData $it")
            refreshApplyUi(false, 0)
        }

        // The ban time a join is refused with (OpJoinRoom). A positive one opens the ban dialog.
        // Zero or negative is logged and the logged-in user's link is closed with the room instead.
        ZeusRoom.longLiveData.observe(viewLifecycleOwner) {
            if (it > 0) {
                roomDialogHelper.showBanDialog(it, requireContext()) {
                }
            } else {
                Log2.error(logTag, "timestamp is invalid. ts = $it")
                RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
            }
        }

        // The message a join is refused with (OpJoinRoom).
        ZeusRoom.stringLiveData.observe(viewLifecycleOwner) {
            roomDialogHelper.showJoinRoomError(requireActivity(), it)
        }

        // Every status is forwarded to the view, but only the first LIVING one registers the
        // room-info and stream listeners.
        ZeusRoom.linkStatusLiveData.observe(viewLifecycleOwner) { status ->
            Log2.info(logTag, "observe linkStatusLiveData $status")
            roomLinkView?.updateLinkStatus(status)
            if (status == LinkStatus.LIVING && !hasInitLiveListener) {
                hasInitLiveListener = true
                setRoomInfoListener()
                setMicInfoListener()
            }
        }

        ZeusRoom.microInfoLiveData.observe(viewLifecycleOwner) {
            refreshApplyUi(false, 0)
        }

        ZeusRoom.micEnabledLiveData.observe(viewLifecycleOwner) {
            if (it) {
                onLinkEnabled()
            }
        }
    }

    /**
     * micInfoFlow is collected with launch, and the other two with launchWhenCreated; all three
     * stop with the view lifecycle scope.
     */
    private fun collectFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            ZeusRoom.micInfoFlow.collect {
                updateSeatData()
            }
        }
        // Each video stream event restarts the wait-then-preview job, which replaces any earlier
        // one still waiting.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            ThunderManager.videoStreamFlow.collect {
                addRemoteVideoAndStartPreview()
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            ZeusRoom.eventFlowReadOnly.collect {
                refreshApplyUi(false, 0)
                // A locked room's join asks for its password (OpJoinRoom.handlePasswordProcess).
                if (it) roomDialogHelper.showPasswordInputDialog(requireActivity(), view)
            }
        }
    }

    private fun setMicInfoListener() {
        // hasInitLiveListener keeps this from registering the same handler twice for one view.
        ZeusStreamManager.addHandler(streamHandler)
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // A finished room join reloads every seat from ZeusRoom's mic infos.
            ThunderManager.joinRoomFlow.collect {
                updateSeatData()
            }
        }
    }

    /**
     * Each seat's index is a 1-based position. For an occupied seat the video flag is mediaType 0
     * or 2 and the mic flag is mediaType 0 or 1; for example, mediaType 2 gives video on and mic
     * off. An empty seat is cleared to false, false, 0. The click listener is replaced on every
     * call.
     */
    private fun updateSeatData() {
        roomLinkView?.findViewById<SeatListView>(R.id.seatListView)?.seatViewList?.forEach { seatView ->
            Log2.info(logTag, "updateSeatData index${seatView.index} micInfos ${ZeusRoom.micStreamInfos}")
            val micInfo = ZeusRoom.findMicInfoByPosition(seatView.index)
            if (micInfo != null) {
                seatView.updateData(toUserInfo(micInfo.user), musicDataSource.currentSingerUid().value)
                val mediaType = micInfo.mediaType
                seatView.updateSeatStatus(
                    seatView.index,
                    mediaType == 0 || mediaType == 2,
                    mediaType == 0 || mediaType == 1,
                    micInfo.audioControlStatus
                )
            }
            if (ZeusRoom.findMicInfoByPosition(seatView.index) == null) {
                seatView.updateData(toUserInfo(null), musicDataSource.currentSingerUid().value)
                seatView.updateSeatStatus(seatView.index, false, false, 0)
            }
            seatView.onSeatClickListener = object : SeatView.OnSeatClickListener {
                override fun onAccostClick(info: VelsanorUser.UserInfo?) {
                    if (info != null) {
                        // The loading dialog stays up until accostUser's callback hides it.
                        showLoadingDialog(activity)
                        ZeusRoom.findRoomUserInfoComponent()?.accostUser(info, false) {
                            hideLoadingDialog()
                        }
                    }
                }

                override fun onGiftClick(info: VelsanorUser.UserInfo?) {
                    activity?.let {
                        roomRevenueDataSource.showGift(it, info)
                    }
                }

                // Clicking an occupied seat opens that user's dialog whether it is the logged-in
                // user or not; clicking an empty seat opens the apply dialog for that seat's
                // index, with source "2".
                override fun onSeatClick(info: VelsanorUser.UserInfo?) {
                    if (info != null) {
                        if (info.uid == AccountManager.getLoggedInUserId()) {
                            Log2.info(logTag, "点击麦位，麦位上是自己")
                            getZeusViewModel().showUserDialog(info.uid, 1)
                        } else {
                            Log2.info(logTag, "点击麦位，麦位是别人，显示资料卡")
                            getZeusViewModel().showUserDialog(info.uid, 1)
                        }
                    } else {
                        Log2.info(logTag, "点击空麦位")
                        showApplyLinkDialog("2", seatView.index)
                    }
                }
            }
        }
    }

    /**
     * applyPosition defaults to 0. The apply count falls back to 0 without room data, and the pay
     * flag comes from the revenue data source.
     */
    fun showApplyLinkDialog(from: String, applyPosition: Int? = 0) {
        roomDialogHelper.showApplyDialog(
            requireActivity(),
            from,
            applyPosition,
            ZeusRoom.roomDataLiveData.value?.allApplyCount ?: 0,
            roomRevenueDataSource.applyNeedPayData.value.isTrueBoolean()
        )
    }

    /**
     * The branches are checked in order: a user who is not live is only logged; audioControlStatus
     * 1 stops local audio; a KTV room always sends audio; otherwise micOpen decides. Example:
     * status 0 in a KTV room with micOpen false still sends audio.
     */
    private fun handleSelfMicBanChange(audioControlStatus: Int, micOpen: Boolean, liveStatus: Boolean, mediaType: Int) {
        Log2.info(logTag, "handleSelfMicBanChange mediaType=$mediaType micOpen=$micOpen audioControlStatus = $audioControlStatus. liveStatus：$liveStatus")
        if (!liveStatus) {
            Log2.info(logTag, "handleSelfMicBanChange ${AccountManager.getLoggedInUserId()} is disconnectd, ignored.")
        } else if (audioControlStatus == 1) {//封禁上麦
            ThunderManager.engine?.stopLocalAudioStream(true)
        } else if(ZeusRoom.businessType.isKtvRoom()) {
            ThunderManager.engine?.stopLocalAudioStream(false)
        } else {
            if (micOpen) {//开麦
                ThunderManager.engine?.stopLocalAudioStream(false)
            } else {//闭麦
                ThunderManager.engine?.stopLocalAudioStream(true)
            }
        }
    }

    /**
     * Tip text: administrators get room_supmic; otherwise a set flag gives multiroom_ranknoone;
     * otherwise the mic info title, or room_apply_female when that title is empty. KTV rooms use
     * the KTV apply icon.
     */
    private fun refreshApplyUi(isApply: Boolean, uid : Int) {
        val canApply: Boolean = ZeusHelper.isAdministrator()
        val linking = ZeusHelper.isRoomMicFull()
        val showTips = ZeusHelper.isAdministrator()
        val tips = if (showTips) {
            getString(FrameworkR.string.room_supmic)
        } else {
            if(ZeusRoom.flagLiveData.value.isTrueBoolean()) {
                getString(FrameworkR.string.multiroom_ranknoone)
            } else {
                if (TextUtils.isEmpty(ZeusRoom.microInfoLiveData.value?.title)) {
                    getString(FrameworkR.string.room_apply_female)
                } else {
                    ZeusRoom.microInfoLiveData.value?.title
                        ?: ""
                }
            }
        }
        val drawableId = if(ZeusRoom.businessType.isKtvRoom()){
            R.drawable.ic_ktv_apply
        }else{
            R.drawable.ic_seat
        }

        roomLinkView?.updateApplyLinkBtn(
            canApply,
            linking,
            ZeusRoom.micEnabledLiveData.value,
            ZeusRoom.flagLiveData.value,
            ZeusRoom.roomDataLiveData.value?.allApplyCount, tips,
            ZeusRoom.microInfoLiveData.value?.subTitle
        )

        // The default UI shows the flag, tips and subtitle only when the user is neither an
        // administrator nor facing a full room; otherwise it shows the fixed room_supmic text with
        // no subtitle.
        if (!canApply && !linking) {
            roomLinkView?.updateDefaultUI(
                ZeusRoom.flagLiveData.value.isTrueBoolean(),
                tips,
                ZeusRoom.microInfoLiveData.value?.subTitle ?: "",
                drawableId)
        } else {
            roomLinkView?.updateDefaultUI(false, getString(FrameworkR.string.room_supmic), "", drawableId)
        }
    }

    /**
     * Collects the uids of occupied seats and appends uid unless it is -1. For example, seats [5,
     * 7] with uid 9 request scores for [5, 7, 9].
     */
    private fun updateSeatRankInfo(uid:Long){
        Log2.info(logTag, "updateSeatRankInfo $uid")
        roomLinkView?.findViewById<SeatListView>(R.id.seatListView)?.seatViewList?.let { seatViews ->
            val userList = seatViews.filter {
                it.userInfo != null
            }.map {
                it.userInfo?.uid ?: 0L
            }.toLongArray()
            val list = if (uid != -1L) userList.plus(uid) else userList
            roomRevenueDataSource.updateUserRoomReceiveScoreByUids(list)
        }
    }

    /**
     * Every other user's remote preview is stopped before the video area is laid out again over
     * the full real screen with the background bitmap. The encoder is then set to multi-interact,
     * and the host preview and the remote previews start again against the new positions.
     */
    private fun setVideoArea(bitmap: Bitmap?, positions: ArrayList<VideoPositionWrapper>) {
        ZeusRoom.micStreamInfos?.forEach { micInfo ->
            if (micInfo.micStatus == 1 && micInfo.user.uid != AccountManager.getLoggedInUserId()) {
                ThunderManager.areaManager.stopMultiRemotePreview(
                    ZeusSid.sid.toString(),
                    micInfo.user.uid.toString(),
                    micInfo.seat.index
                )
            }
        }
        ThunderManager.areaManager.updateMultiVideoViewLayoutParam(
            positions,
            VideoPositionWrapper(-1, 0, 0, ScreenUtils.realWidth, ScreenUtils.realHeight),
            bitmap,
            roomLinkView?.findViewById<SeatListView>(R.id.seatListView)?.getVideoLayout()
        )
        ThunderManager.areaManager.updateVideoEncoderConfig(LivePublishPlayType.LIVE_PUBLISH_MULTI_INTERACT)
        showAnchorPreview()
        addRemoteVideoAndStartPreview()
    }

    // Waits until the mic infos arrive, then starts the remote previews
    private fun addRemoteVideoAndStartPreview(){
        // Polls while the mic info list exists but is empty, waiting 20, 30, 40 ms and so on, so
        // the first three waits add up to 90 ms. A null list skips the wait. The job runs in the
        // activity's scope, not the view's.
        previewJob?.cancel()
        previewJob = activity?.lifecycleScope?.launch {
            var delayTime = 20L
            while (ZeusRoom.micStreamInfos?.isEmpty() == true) {
                delay(delayTime)
                delayTime+=10
                Log2.info(logTag, "waitFor micInfos")
            }
            startRemoteVideoPreview()
        }
    }

    /**
     * Returns early without a seat list. Only a user on the mic or the host previews, and only
     * into a VideoSeatView while ZeusHelper.mediaType is 2.
     */
    fun showAnchorPreview() {
        if (roomLinkView?.findViewById<SeatListView>(R.id.seatListView)?.seatViewList == null)
            return
        if (ZeusHelper.isUserOnMicOrHost()) {
            getRoomLinkView()?.findViewById<SeatListView>(R.id.seatListView)?.getHostSeatView()?.let {
                val isVideoSeatView = it is VideoSeatView
                val showVideo = isVideoSeatView &&
                        ZeusHelper.mediaType == 2

                Log2.info(logTag, "anchor start preview $showVideo liveMode:${ZeusHelper.mediaType} $it")
                if (isVideoSeatView && ZeusHelper.mediaType == 2) {
                    val videoSeatView = it as VideoSeatView
                    ThunderManager.startPreview(videoSeatView.getVideoLayout())
                    videoSeatView.updateFirstFrameRenderCallbacked(true)
                }
            } ?: Log2.info(logTag, "getHostSeatView null")
        } else {
            Log2.info(logTag, "you are not Anchor,will not preview getHostSeatView")
        }
    }

    /**
     * Only mic infos with micStatus 1 and a non-empty streamInfo string are used. Other users'
     * streams become remote previews at their seat index, and the logged-in user's own stream
     * previews into seatViewList[index - 1] when index <= size. Example: with 4 seats, index 4
     * uses get(3) and index 5 is only logged.
     */
    private fun startRemoteVideoPreview() {
        roomLinkView?.findViewById<SeatListView>(R.id.seatListView)?.seatViewList?.apply{
            val isAnchor = ZeusHelper.isUserOnMicOrHost()
            Log2.info(logTag, "addRemoteVideoAndStartPreview youAreAnchor:$isAnchor infoSize:${ZeusRoom.micStreamInfos?.size}")
            ZeusRoom.micStreamInfos?.filter {
                !TextUtils.isEmpty(it.streamInfo.toString()) &&
                        it.micStatus == 1
            }?.forEach { micInfo ->
                Log2.info(logTag, "addRemoteVideoAndStartPreview micInfo$micInfo")
                if(micInfo.user.uid != AccountManager.getLoggedInUserId())
                {
                    Log2.info(logTag, "addMultiVideo uid${micInfo.user?.uid}")
                    ThunderManager.areaManager.startMultiRemotePreview(
                        ZeusSid.sid.toString(),
                        micInfo.user?.uid.toString(),
                        micInfo.seat.index
                    )
                } else if(micInfo.seat.index <= size){
                    val view = get(micInfo.seat.index - 1)
                    val netType = arrayOf(0, 2).contains(micInfo.mediaType)
                    Log2.info(logTag, "seatViewList startPreview pos:${micInfo.seat?.index} checkMediaType:$netType $view")
                    if (view is VideoSeatView && netType) {
                        ThunderManager.startPreview(view.getVideoLayout())
                    }
                } else
                    Log2.info(logTag, "seatViewList startPreview error size:$size"+"pos:${micInfo.seat.index}")
            } ?: Log2.info(logTag, "getMicInfos null")
        }
    }

    /**
     * For the logged-in user: preview into the seat at position - 1 when it is video, mark the
     * first frame rendered, take the mic and sync the volume. Position 1 shows the video shade
     * only when no other seat has micStatus 1; any other position clears micEnabledLiveData.
     * Another user's stream is subscribed as a remote preview.
     */
    private fun openVideo(position: Int, info: Lpfm2ClientLiveroom.MicStreamInfo) {
        val remoteUid = info.user.uid
        val mediaType = info.mediaType
        if (AccountManager.getLoggedInUserId() == remoteUid) {
            val view = roomLinkView?.findViewById<SeatListView>(R.id.seatListView)
                ?.seatViewList?.getOrNull(position - 1)
            val netType = arrayOf(0, 2).contains(mediaType)

            Log2.info(logTag, "openVideo position$position rUId$remoteUid mediaType$mediaType $netType $view")
            if (view != null) {
                if (view is VideoSeatView && netType) {
                    Log2.info(logTag, "openVideo startPreview ${position - 1}")
                    ThunderManager.startPreview(view.getVideoLayout())
                }

                view.updateFirstFrameRenderCallbacked(true)
                Log2.info(logTag, "openVideo user take mic.")
                RoomConsole.takeMic(mediaType, info.audioControlStatus)
                ZeusMicManager.synMicVolume()
                if (position == 1) {
                    Log2.info(logTag, "openVideo 开启预览")
                    if (ZeusRoom.micStreamInfos?.filter { it.seat.index != 1 && it.micStatus == 1 }
                            ?.isEmpty() == true) {
                        Log2.info(logTag, "openVideo 位开启预览 且观众席位没人")
                        getRoomLinkView()?.findViewById<SeatListView>(R.id.seatListView)
                            ?.visibleVideoShadeLayout()
                    }
                } else {
                    ZeusRoom.micEnabledLiveData.value = false
                    Log2.info(logTag, "openVideo 观众开启预览")
                }
            }
        } else {
            Log2.info(logTag, "openVideo 订阅观众 sid${ZeusSid.sid} remoteUid$remoteUid position$position")
            ThunderManager.areaManager.startMultiRemotePreview(
                ZeusSid.sid.toString(),
                remoteUid.toString(),
                position
            )
        }
    }

    /**
     * For the logged-in user, live publishing stops, the seat's video layout is emptied and
     * cleared, and the flag is posted false. For another user, the remote preview stops and the
     * video seat drops its follow observer for that uid.
     */
    fun closeVideo(position: Int, remoteUid: Long, mediaType: Int) {
        Log2.info(logTag, "closeVideo position$position remoteUid$remoteUid mediaType$mediaType")
        if (AccountManager.getLoggedInUserId() == remoteUid) {
            LiveSdkService.stopLive()

            roomLinkView?.findViewById<SeatListView>(R.id.seatListView)?.seatViewList
                ?.getOrNull(position - 1)?.let { seat ->
                    if (seat is VideoSeatView) {
                        seat.getVideoLayout().removeAllViews()
                    }
                    seat.updateData(null)
                }
            ZeusRoom.flagLiveData.postValue(false)
            Log2.info(logTag, "closeVideo 停止预览 position$position")
        } else {
            ThunderManager.areaManager.stopMultiRemotePreview(
                ZeusSid.sid.toString(),
                remoteUid.toString(), position
            )
            roomLinkView?.findViewById<SeatListView>(R.id.seatListView)?.apply {
                (seatViewList?.getOrNull(position - 1) as? VideoSeatView)?.run {
                    removeFollowObserve(remoteUid)
                }
            }
            Log2.info(logTag, "closeVideo 取消订阅下麦的观众  position$position")
        }
    }

    /**
     * The background drawable depends on whether the room is KTV, and the bitmap arrives
     * asynchronously. If the activity is gone by then, nothing is laid out; otherwise the seat
     * layout callback applies the apply-button layout, then the seat data, then the video area
     * with the returned positions.
     */
    private fun updateSeatType(seatType: Int) {
        val id = if (ZeusRoom.businessType.isKtvRoom()) {
            R.drawable.bg_ktv
        } else {
            R.drawable.bg_room_type_video
        }

        GlideUtilsKt.drawableToBitmap(activity, id) { bitmap ->
            Log2.info(logTag, "drawableToBitmap $bitmap")
            when {
                activity != null -> {
                    getRoomLinkView()?.updateSeatType(ZeusRoom.businessType) { positions ->
                        forwardApplyLinkLayout(seatType)
                        updateSeatData()
                        setVideoArea(bitmap, positions)
                    }
                }
                else -> {
                    Log2.info(logTag, "getSeatTypeData has Destroy")
                }
            }
        }
    }

    /**
     * A cancel shows the refused toast and clears the event. Otherwise the event is also cleared
     * first; with micEnabledLiveData true the invite is accepted at once, and if not, a dialog
     * asks, passing each callback's auto flag through to accept or refuse.
     */
    private fun handleRecieveLinkInviteUnicast(event: Lpfm2ClientInterconnect.LinkInviteUnicast) {
        if (event.isCancel) {
            Log2.info(logTag, "收到取消邀请的广播")
            ToastUtil.showShortToast(AppContextHolder.getString(FrameworkR.string.link_apply_refused_tip))
            ZeusRoom.interconnectLiveData.value = null
        } else {
            val isVideo = event.mediaType == 0 || event.mediaType == 2
            Log2.info(
                logTag,
                "handleRecieveLinkInviteUnicast isVideo:$isVideo liveMode：${ZeusHelper.mediaType} isApplying:${ZeusRoom.micEnabledLiveData.value}"
            )
            ZeusRoom.interconnectLiveData.value = null
            if (ZeusRoom.micEnabledLiveData.value == true) {
                LinkRepository.acceptInvite(event)
            } else {
                LinkRecieveInviteDialog().bind(
                    event,
                    ZeusRoom.microInfoLiveData.value,
                    ZeusHelper.mediaType,
                    {
                        Log2.info(logTag, "LinkRecieveInviteDialog acceptInvite callback,auto:$it")
                        LinkRepository.acceptInvite(event, it)
                    },
                    {
                        Log2.info(logTag, "LinkRecieveInviteDialog refuseInvite callback,auto:$it")
                        RoomConsole.refuseInvite(event, it)
                    }
                ).show(activity)
            }
        }
    }

    /**
     * Sizes the seat list and its video layout to the full real screen and shows the apply layout.
     * The KTV test here uses the business type passed in, not ZeusRoom.businessType.
     */
    private fun forwardApplyLinkLayout(businessType: Int) {
        roomLinkView?.findViewById<SeatListView>(R.id.seatListView)
            .let { RecyclerUtils.setSize(it, ScreenUtils.realWidth, ScreenUtils.realHeight) }
        roomLinkView?.findViewById<SeatListView>(R.id.seatListView)?.getVideoLayout()
            .let { RecyclerUtils.setSize(it, ScreenUtils.realWidth, ScreenUtils.realHeight) }
        roomLinkView?.findViewById<LinearLayout>(R.id.ll_apply_link)?.visibility = View.VISIBLE
        val isKtvRoom = businessType == BusinessType.LIVE_ROOM_KTV_1_3.value ||
                businessType == BusinessType.LIVE_ROOM_KTV_1_7.value

        // The apply button sits 62 dp below the seat list when the room users row is visible
        // outside KTV, and 11 dp below it otherwise.
        if (!isKtvRoom && AppConfigV2.getBoolean(AppConfigKey.ROOM_USERS_VISIBLE)) {
            // Example: a seat list offset of 300 px on a 3x density screen gives a top margin of
            // 300 + 186 = 486 px.
            RecyclerUtils.setTopMargin(
                roomLinkView?.findViewById<LinearLayout>(R.id.ll_apply_link),
                (getSeatListTopOffset() + ScreenUtils.dpToPx(62)).toInt()
            )
        } else {
            RecyclerUtils.setTopMargin(
                roomLinkView?.findViewById<LinearLayout>(R.id.ll_apply_link),
                (getSeatListTopOffset() + ScreenUtils.dpToPx(11)).toInt()
            )
        }
    }

    /**
     * micStatus here receives a mediaType: 0 or 1 gives isOpenMic, and 0 or 2 gives
     * isInside987Seat, which goes where updateSeatData passes the video flag. Example: 1 means mic
     * open with the flag false.
     */
    private fun forwardSeatUpdate(position: Int, winkData: Int, micStatus:Int,openMic:Boolean) {
        val isOpenMic = arrayOf(0, 1).contains(micStatus)

        roomLinkView?.findViewById<SeatListView>(R.id.seatListView)?.seatViewList?.getOrNull(position - 1)?.let { view->
            val isInside987Seat = arrayOf(0, 2).contains(micStatus)
            val uid = AccountManager.getLoggedInUserId()
            // The bottom mic icon changes only when the seat view's own user is the logged-in
            // user.
            if (uid == view.userInfo?.uid) {
                ZeusRoom.findBottomBtnComponent()?.updateMicIcon(isOpenMic)
            }
            view.updateSeatStatus(position,isInside987Seat,isOpenMic,winkData)
        }

        val uid = AccountManager.getLoggedInUserId()
        // The ban handling checks ZeusRoom's stored mic info for the position, not the seat view,
        // to decide if the seat is the logged-in user's.
        val isSelf = ZeusRoom.findMicInfoByPosition(position)?.user?.let { userInfo ->
            uid == userInfo.uid
        } ?: false

        if(isSelf){
            handleSelfMicBanChange(winkData, isOpenMic, openMic,micStatus)
        }
    }

    private fun showRoomChatLeave() {
        roomDialogHelper.showLeaveRoomDialog(requireContext()) {
        }
    }

    /**
     * Branch order sets the priority. Administrator or full room opens the apply dialog. Applying
     * opens the apply list. Linking leaves the mic. Otherwise the user applies for a seat.
     */
    private fun handleApplyLinkClick() {
        val isAdmin = ZeusHelper.isAdministrator()
        val linking = ZeusHelper.isRoomMicFull()
        if (isAdmin || linking) {
            showApplyLinkDialog("2")
        } else if (ZeusRoom.micEnabledLiveData.value.isTrueBoolean()) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20701", "0033")
            LinkApplyListDialog().show(activity)
        } else if (ZeusRoom.flagLiveData.value.isTrueBoolean()) {
            RoomHelper.reportDownMic()
            when {
                ZeusRoom.businessType.isKtvRoom() -> {
                    // In a KTV room the current song is cancelled first, and the leave dialog
                    // opens only if that reports success.
                    musicDataSource.downMicrophoneCancelSong{
                        if(it){
                            showRoomChatLeave()
                        }
                    }
                }
                else -> {
                    showRoomChatLeave()
                }
            }
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20701", "0035")
        } else {
            RoomConsole.applyLink(applyFrom = "1")
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20701", "0032","2")
        }
    }

    /**
     * The view is added only when the root view is a ViewGroup; the apply button's click goes to
     * handleApplyLinkClick.
     */
    override fun initView() {
        roomLinkView = RoomLinkView(requireActivity())
        (getRootView() as? ViewGroup)?.run {
            addView(roomLinkView)
        }
        roomLinkView?.findViewById<LinearLayout>(R.id.ll_apply_link)?.setOnClickListener {
            handleApplyLinkClick()
        }
        Log2.info(logTag, "initViews")
    }

    /**
     * Removing the handler and clearing hasInitLiveListener let a recreated view register afresh.
     * Nulling roomLinkView makes later seat updates from callbacks still running do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ZeusStreamManager.removeHandler(streamHandler)
        hasInitLiveListener = false
        roomLinkView?.stopAllSvga()
        roomLinkView?.removeAllViews()
        roomLinkView = null
        PermissionDialogUtil.unregisterPermissionCallback()
    }

    private fun onLinkEnabled() {
        ThunderManager.engine?.setAudioConfig(7, 2, 0)
    }

    /**
     * Height of the seat list for the current business type; forwardApplyLinkLayout adds its dp
     * gap to this value.
     */
    fun getSeatListTopOffset(): Float {
        return SeatListView.getSeatListHeight(ZeusRoom.businessType)
    }

    /**
     * Used by updateSeatType, showAnchorPreview and openVideo, and returns null outside the view's
     * lifetime.
     */
    fun getRoomLinkView(): RoomLinkView? = roomLinkView

    companion object
}
