/*
 * Hosts a room's "more options" panel and the dialogs it opens, and drives them from shared room
 * state. Flows and LiveData from activity-scoped view models and ZeusRoom trigger the panel,
 * notice chat messages, notice refreshes and sound-flag updates. Each time the panel opens it is
 * rebuilt from a snapshot of room and mic state. Its click listener then sends each action to a
 * sub-dialog or to RoomConsole, ZeusHelper or the data sources. Dialog references live in fields
 * so later callbacks can update or dismiss them, and onDestroy clears them.
 */
package com.duowan.voice.room.more

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.commoncomponent.music.MusicDataSource
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.room.RoomStatReporter
import com.duowan.voice.room.chat.view.viewholder.ChatExtendKeys
import com.duowan.voice.room.more.settings.RoomManagersDialog
import com.duowan.voice.room.more.view.BannedListDialog
import com.duowan.voice.room.more.view.MoreOptionSettingDialog
import com.duowan.voice.room.more.view.RoomLockToggleDialog
import com.duowan.voice.room.more.view.RoomModeDialog
import com.duowan.voice.room.more.view.RoomSettingDialog
import com.duowan.voice.room.operate.OpInviteToLink
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.roominfo.RoomInfoDataSource
import com.duowan.voice.room.roomlink.RoomVolumeManager
import com.duowan.voice.room.roomrevenue.RoomRevenueDataSource
import com.duowan.voice.room.vm.RoomCommonVm
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.api.isKtvRoom13Value
import com.duowan.voice.videochat.api.isKtvRoom17Value
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.commonresource.dialog.CommonBottomDialog
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ResourceUtil as ResourceUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.live.LiveCallback
import tv.athena.livesdk.LiveSdk
import app.auth.AccountManager
import prefs.CommonPreferences
import log.Logger
import app.room.util.RoomSpUtil
import service.ServiceLocator
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish

class MoreOptionComponent : LiveBaseFragment() {
    override fun getLogTag(): String = "MoreOptionComponent"

    /**
     * All five view models are scoped to the host activity, so their state is shared with other
     * fragments of the same activity and outlives this fragment's view.
     */
    private val moreOptionDataSource by activityViewModels<MoreOptionDataSource>()
    private val roomInfoDataSource by activityViewModels<RoomInfoDataSource>()
    private val musicDataSource by activityViewModels<MusicDataSource>()
    private val roomRevenueDataSource by activityViewModels<RoomRevenueDataSource>()
    private val roomCommonVm by activityViewModels<RoomCommonVm>()

    /**
     * Resolved on first access, which is the observe call in initViews; a true value from it opens
     * the more-options panel through onMusicRoundChanged.
     */
    private val ld by lazy {
        roomCommonVm.muted
    }

    override fun initData() {
        // Collection runs only while the view lifecycle is alive; each true emission opens a fresh
        // panel, and false emissions are ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            moreOptionDataSource.showMoreDialogFlow.collect {
                if (it) showMoreOptionDialog()
            }
        }
    }

    override fun initViews() {
        activity?.run {
            ZeusRoom.livePublishLiveData.observe(viewLifecycleOwner, Observer {
                onRoomNoticeUpdated(it)
            })
            // Observed with the fragment itself as owner rather than viewLifecycleOwner, so this
            // subscription follows the fragment's lifecycle, not the view's.
            ld.observe(this@MoreOptionComponent, Observer {
                onMusicRoundChanged(it)
            })
        }
        Logger.info(logTag, "initViews")
        // distinctUntilChanged drops repeated identical statuses, so getNotice2 runs once per
        // change into LIVING, not once per emission.
        ZeusRoom.linkStatusLiveData.distinctUntilChanged().observe(viewLifecycleOwner, Observer {
            onLinkStatusChanged(it)
        })
    }

    override fun onViewReady() {
        super.onViewReady()
        // Only the two KTV types register the volume observer, and only the business type at
        // view-ready time is checked; for other types hasMuteRoomVolume changes only in
        // switchSound.
        if (ZeusRoom.businessType == BusinessType.LIVE_ROOM_KTV_1_3
            || ZeusRoom.businessType == BusinessType.LIVE_ROOM_KTV_1_7
        ) {
            RoomVolumeManager.observeVolume(viewLifecycleOwner, Observer {
                dispatchVolumeChanged(it)
            })
        }
    }

    /**
     * The listener objects capture this fragment, so they are detached before the references are
     * dropped; otherwise a still-open dialog could call back into a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        moreOptionSettingDialog?.setListener(null)
        roomSettingDialog?.setClickListener(null)
        roomModeDialog?.setOnConfirmListener(null)
        moreOptionSettingDialog = null
        roomSettingDialog = null
        roomModeDialog = null
    }

    private fun dispatchVolumeChanged(volume: Int) {
        onVolumeChanged(volume)
    }

    /**
     * Posts the room notice into the local chat once per distinct content: ZeusRoom.currentSession
     * holds the last posted text and is updated before the send is launched, so a re-emission of
     * the same notice is skipped. Blank or null content posts nothing.
     */
    private fun onRoomNoticeUpdated(livePublish: Lpfm2ClientLivepublish.LivePublishStatus?) {
        if (livePublish != null && livePublish.content.isNotBlank()) {
            if (ZeusRoom.currentSession != livePublish.content) {
                val notice = livePublish.content
                if (notice != null && notice.isNotEmpty()) {
                    ZeusRoom.currentSession = notice
                    lifecycleScope.launch(Dispatchers.IO) {
                        // The message is the localized header, a newline, then the notice text,
                        // shown with the given tip colour.
                        val content =
                            ResourceUtils.getString(R.string.im_room_notice_header_text) + "\n" + notice
                        val bubbleInfo = HashMap<String, String>().apply {
                            put(ChatExtendKeys.bizSysTipTextColor, "#94FFC5")
                        }
                        ZeusHelper.sendRoomMessageToSelf(10, content, bubbleInfo)
                    }
                }
            }
        }
    }


    private fun onMusicRoundChanged(isMyRound: Boolean) {
        if (isMyRound) {
            showMoreOptionDialog()
        }
    }

    /**
     * Only reached through the KTV volume observer. Maps the volume to the flag by threshold:
     * volume 0 gives false, 50 gives true, and 10 is the smallest value that gives true.
     */
    private fun onVolumeChanged(volume: Int) {
        Logger.info(logTag, "handleVolumeChange $volume.")

        moreOptionDataSource.hasMuteRoomVolume = volume >= 10
        moreOptionSettingDialog?.updateSoundIcon(moreOptionDataSource.hasMuteRoomVolume)
    }

    private fun onLinkStatusChanged(linkStatus: LinkStatus?) {
        Logger.info(logTag, "linkStatus=${linkStatus}")
        if (linkStatus == LinkStatus.LIVING) {
            // Launched in the fragment's lifecycleScope, so the refresh is cancelled if the
            // fragment is destroyed first.
            lifecycleScope.launch {
                moreOptionDataSource.getNotice2()
            }
        }
    }

    /**
     * Builds a new panel on every call and overwrites the field, so only the latest panel receives
     * updateSoundIcon and setCameraOpen calls. State is read once here and is not refreshed while
     * the panel stays open.
     */
    private fun showMoreOptionDialog() {
        activity?.let { activity ->
            moreOptionSettingDialog = MoreOptionSettingDialog()

            // Missing room info counts as unlocked, and a null flagLiveData value counts as not
            // joined.
            val isLockRoom = ZeusRoom.roomInfo?.baseInfo?.locked ?: false
            val isRoomMicAvailable = ZeusHelper.isRoomMicAvailable()
            val isRoomMicFull = ZeusHelper.isRoomMicFull()
            val isUserOnMicOrHost = ZeusHelper.isUserOnMicOrHost()
            val isUIdCoHost = ZeusHelper.isUidCoHost(AccountManager.getLoggedInUserId())
            val isUIdSpeaker = ZeusHelper.isUidSpeaker(AccountManager.getLoggedInUserId())
            val isJoinLive = ZeusRoom.flagLiveData.value ?: false
            val currentMediaType = ZeusHelper.resolveMediaType()
            moreOptionSettingDialog?.updateState(
                isLockRoom,
                isRoomMicAvailable,
                isRoomMicFull,
                isUserOnMicOrHost,
                ZeusRoom.businessType,
                isUIdCoHost,
                isUIdSpeaker,
                moreOptionDataSource.hasMuteRoomVolume,
                isJoinLive,
                currentMediaType
            )
            // The listener is attached after updateState and before show, so no click can reach it
            // before the panel holds its state.
            moreOptionSettingDialog?.setListener(moreOptionClickListener)

            moreOptionSettingDialog?.show(activity)
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("21602", "0003")
        }
    }

    /**
     * Returns false only when the target is the 1_3 KTV value, the current type is the 1_7 KTV
     * value, more than four seat entries hold a user, and a seat at list index 4 or beyond is
     * occupied. Example: users at indexes 0, 1, 2, 3 and 5 give a count of 5, and index 5 makes it
     * false. Every other combination returns true.
     */
    private fun isLiveBzTypeValid(targetBzType: Int): Boolean {
        val curBzType = ZeusRoom.roomInfo?.baseInfo?.liveBzType ?: 0
        val micStreamInfo = ZeusRoom.micStreamInfos
        // Counts seat entries whose user is non-null; a null seat list counts as 0.
        val onMicUserCount = micStreamInfo?.count { it.user?.let { true } ?: false } ?: 0
        Logger.info(logTag, "isLiveBzTypeValid onMicUserCount $onMicUserCount targetBzType $targetBzType, currentBzType $curBzType.")

        if (!targetBzType.isKtvRoom13Value()) {
            return true
        }
        if (curBzType.isKtvRoom17Value()) {
            if (onMicUserCount > 4) {
                ZeusRoom.micStreamInfos?.withIndex()?.forEach { entry ->
                    if (entry.index > 3 && entry.value.user != null) {
                        Logger.info(logTag, "position ${entry.index} has user ${entry.value.user?.uid ?: 0L}, can not change ktv room mode directly.")
                        return false
                    }
                }
            }
            return true
        }
        return true
    }

    private var moreOptionSettingDialog: MoreOptionSettingDialog? = null

    /**
     * Stores the chosen type in preferences before asking RoomConsole to change the seat layout.
     */
    private fun switchKtvMode(liveBzType: Int) {
        Logger.info(logTag, "switchKtvMode liveBzType $liveBzType.")
        RoomSpUtil.setKtvRoomType(liveBzType)
        RoomConsole.changeSeatType(liveBzType, true)
    }

    /**
     * Offers the room types from RoomInfoDataSource, copied so that filtering leaves the source
     * list untouched; a null list gives an empty choice.
     */
    private fun showRoomModeDialog() {
        activity?.let { activity ->
            roomModeDialog = RoomModeDialog()
                .apply {
                    setOnConfirmListener(roomModeClickListener)
                }
            val roomTypes = roomInfoDataSource.getRoomTypes().value
            val newRoomTypes = mutableListOf<Int>()
            if (roomTypes != null) {
                newRoomTypes.addAll(roomTypes)
            }
            when (ZeusRoom.businessType) {
                // In LIVE_ROOM_5 and LIVE_ROOM_7 both KTV types are removed from the offer. remove
                // drops only the first matching element, so a duplicated value would stay once.
                BusinessType.LIVE_ROOM_5, BusinessType.LIVE_ROOM_7 -> {
                    newRoomTypes.remove(BusinessType.LIVE_ROOM_KTV_1_3.value)
                    newRoomTypes.remove(BusinessType.LIVE_ROOM_KTV_1_7.value)
                }
                else -> {
                }
            }

            roomModeDialog?.setData(ZeusRoom.businessType.value, newRoomTypes)
            roomModeDialog?.show(activity)
        }

    }

    private var roomModeDialog: RoomModeDialog? = null
    /**
     * Dismisses the dialog before anything else, and choosing the current type does nothing more.
     * Unlike switchKtvMode, this path does not store the type in RoomSpUtil.
     */
    private val roomModeClickListener = object : RoomModeDialog.RoomModeClickListener {
        override fun onConfirmClick(targetLiveBzType: Int) {
            Logger.info(logTag, "roomModeListener onConfirmClick targetLiveBzType $targetLiveBzType current:${ZeusRoom.businessType.value}")
            roomModeDialog?.dismiss()
            if (ZeusRoom.businessType.value == targetLiveBzType) {
                Logger.info(logTag, "liveBzType not change, return")
                return
            }
            RoomConsole.changeSeatType(targetLiveBzType, true)
        }
    }

    private var roomSettingDialog: RoomSettingDialog? = null
    private val roomSettingClickListener =
        object : RoomSettingDialog.RoomSettingClickListener {
            override fun onConfirmClick(
                roomTitle: String,
                roomNotice: String,
                isUpFree: Boolean,
                autoUpMic: Boolean,
                isUseVideo: Boolean,
                liveBzType: Int
            ) {
                Logger.info(
                    logTag,
                    "isUpFree: $isUpFree autoUpMic: $autoUpMic roomTitle: $roomTitle roomNotice: $roomNotice businessType: ${ZeusRoom.businessType.value}"
                )

                // KTV rooms try a seat-type switch guarded by isLiveBzTypeValid and show a toast
                // when it is refused; other rooms request a mic seat, passing 2 when video is
                // chosen and 1 otherwise.
                if (ZeusRoom.businessType.isKtvRoom()) {
                    if (isLiveBzTypeValid(liveBzType)) {
                        switchKtvMode(liveBzType)
                    } else {
                        ToastUtil.showToastRes(R.string.ktv_mode_change_tips)
                    }
                } else {
                    RoomConsole.requestMicSeat(if (isUseVideo) 2 else 1)
                }
                // The steps below run whatever the KTV check returned, so title, notice, auto-mic
                // and pay settings are saved even when the mode switch is refused.
                moreOptionDataSource.setMoreDialogVisible(autoUpMic)
                // The new title is passed together with the current title and the default cover
                // URL from RoomInfoDataSource.
                moreOptionDataSource.setTitle(
                    roomTitle,
                    roomInfoDataSource.getTitle(),
                    roomInfoDataSource.getDefaultCoverUrl()
                )
                moreOptionDataSource.setNotice2(roomNotice)
                roomRevenueDataSource.saveApplyNeedPaySwitch(isUpFree, null)
                roomSettingDialog?.dismiss()
            }
        }

    /**
     * The sticker screen opens only when online. Opening it records a per-user preference key, the
     * user id followed by "sticker_preview_shown", and the !! throws if no preferences instance is
     * returned.
     */
    private fun showStickerFragmentOrError(activity: FragmentActivity) {
        if (isNetworkConnected()) {
            Logger.info(logTag, "showStickerFragment")
            ServiceLocator.getService(IVideoBeautyService::class.java)?.stickerApi?.showStickerFragment(
                activity
            )
            CommonPreferences.getOrCreate()!!
                .putBoolean(AccountManager.getLoggedInUserId().toString() + "sticker_preview_shown", true)
        } else {
            ToastUtil.showToastRes(R.string.network_error)
        }
    }

    private fun showBeautyFragment(activity: FragmentActivity) {
        ServiceLocator.getService(IVideoBeautyService::class.java)?.beautyApi?.showBeautyFragment(
            activity
        )
    }

    private val bannedListClickListener =
        object : BannedListDialog.BannedListOptionClickListener {
            override fun showUserCard(uid: Long, bizId: Int) {
                getZeusViewModel().showUserDialog(uid, bizId)
            }

            // Calls blockUserSpeaker with false to lift the block; the optional callback receives
            // true or false from the SDK result and is skipped when null.
            override fun unBlockUserSpeaker(uid: Long, function: ((success: Boolean) -> Unit)?) {

                LiveSdk.sdkRepo
                    .blockUserSpeaker(ZeusSid.sid.toString(), uid, false, object : LiveCallback {
                        override fun onSuccess() {
                            function?.invoke(true)
                        }

                        override fun onFailed() {
                            function?.invoke(false)
                        }
                    })
            }
        }

    private val moreOptionClickListener =
        object : MoreOptionSettingDialog.MoreOptionClickListener {
            override fun onSoundClick() {
                Logger.info(logTag, "onSoundClick")
                switchSound()
            }

            // true invites the current user to the first seat entry with no user, using that
            // seat's micInfo.position rather than its list index. Example: if the entry at index 2
            // is empty and holds position 3, the invite is for position 3. With no empty entry the
            // default position 1 is used, and with a null seat list no invite is sent.
            override fun oprUserMic(targetLinkStatus: Boolean) {
                Logger.info(logTag, "oprUserMic targetLinkStatus $targetLinkStatus")
                if (targetLinkStatus) {
                    var firstAvailablePos = 1
                    val micInfos = ZeusRoom.micStreamInfos
                    if (micInfos != null) {
                        for (micInfo in micInfos) {
                            if (micInfo.user == null) {
                                firstAvailablePos = micInfo.micInfo.position
                                break
                            }
                        }
                        OpInviteToLink.inviteToLink(AccountManager.getLoggedInUserId(), invitePosition = firstAvailablePos)
                    }
                    Logger.info(logTag, "firstAvailablePos = $firstAvailablePos \n micInfoMap $micInfos.")
                } else {
                    // false ends the current user's link instead.
                    RoomConsole.closeLink(AccountManager.getLoggedInUserId())
                }
            }

            override fun showManagersDialog() {
                activity?.apply {
                    RoomManagersDialog().also {
                        // ZeusSid.sid is handed to the dialog as its currentUid.
                        it.currentUid = ZeusSid.sid
                    }.show(this)
                }
            }

            override fun onCameraClick() {
                Logger.info(logTag, "onCameraClick")
                // The camera state is computed from co-host status before releaseMic is called;
                // the report that follows reads co-host status again after that call.
                moreOptionSettingDialog?.setCameraOpen(!ZeusHelper.isUidCoHost(AccountManager.getLoggedInUserId()))
                RoomConsole.releaseMic()
                RoomStatReporter.reportRoleSelect(
                    ZeusHelper.isUidCoHost(AccountManager.getLoggedInUserId()),
                    ZeusHelper.getUserRoleTypeInRoom()
                )
            }

            override fun onBeautyClick() {
                Logger.info(logTag, "onBeautyClick")
                showBeautyBottomDialog()
            }

            override fun onModeChangeClick() {
                Logger.info(logTag, "onModeChangeClick")
                showRoomModeDialog()
            }

            override fun onBannedListClick() {
                Logger.info(logTag, "onBannedListClick")
                activity?.let {
                    BannedListDialog.newInstance(ZeusSid.sid).apply {
                        setListener(bannedListClickListener)
                    }.show(it)
                }
            }

            override fun onRoomLockToggleClick() {
                Logger.info(logTag, "onRoomLockToggleClick")
                val isLockRoom = ZeusRoom.roomInfo?.baseInfo?.locked ?: false
                // Locked rooms get an unlock confirmation, unlocked rooms get password setup; in
                // both cases the panel is closed.
                if (isLockRoom) {
                    showUnlockRoomDialog()
                    moreOptionSettingDialog?.dismiss()
                } else {
                    showSetupRoomPwdDialog()
                    moreOptionSettingDialog?.dismiss()
                }
            }

            override fun onRoomSettingClick() {
                Logger.info(logTag, "onRoomSettingClick")
                showRoomSettingDialog()
            }

        }

    /**
     * Shows a loading dialog and gathers settings on the IO dispatcher in the activity's
     * lifecycleScope, so the work is tied to the activity, not to this fragment. getNotice2 is
     * awaited before the notice is read from livePublishLiveData, and a missing notice becomes an
     * empty string.
     */
    private fun showRoomSettingDialog() {
        val activity = activity ?: return
        LoadingDialogUtils.showLoadingDialog2(activity)
        activity.lifecycleScope.launch(Dispatchers.IO) {
            moreOptionDataSource.getNotice2()
            val roomTitle = roomInfoDataSource.getTitle()
            val livePublishLiveData = ZeusRoom.livePublishLiveData.value
            val roomNotice = livePublishLiveData?.content ?: ""
            val isQuickJoin = ZeusHelper.isQuickJoinOpen()
            Logger.info(logTag, "roomTitle:$roomTitle roomNotice:$roomNotice isQuickJoin:$isQuickJoin")
            // The dialog is built and shown back on the main thread after the loading dialog is
            // dismissed. The pay switch, the video flag (media type 2) and the role ids are read
            // at this point, and liveBzType defaults to 1 when room info is missing.
            withContext(Dispatchers.Main) {
                LoadingDialogUtils.dismissLoadingDialog2(activity)
                roomSettingDialog = RoomSettingDialog()
                roomSettingDialog?.setClickListener(roomSettingClickListener)
                roomSettingDialog?.setRoomSettings(
                    roomTitle,
                    roomNotice,
                    roomRevenueDataSource.applyNeedPayData.value.isTrue(),
                    isQuickJoin,
                    ZeusHelper.resolveMediaType() == 2,
                    ZeusRoom.businessType,
                    ZeusRoom.roomInfo?.baseInfo?.liveBzType ?: 1,
                    ZeusRoom.roleIds
                )
                roomSettingDialog?.show(activity)
            }
        }
    }

    /**
     * The flag is true while the observed volume is 10 or more. In KTV rooms this method only sets
     * the system volume and relies on the volume observer to update the flag and icon. In other
     * rooms it stops remote audio when the flag is true, resumes it when false, then flips the
     * flag and refreshes the icon itself.
     */
    fun switchSound() {
        Logger.info(logTag, "switchSound hasMuteRoomVolume:${moreOptionDataSource.hasMuteRoomVolume}")
        if (ZeusRoom.businessType == BusinessType.LIVE_ROOM_KTV_1_3
            || ZeusRoom.businessType == BusinessType.LIVE_ROOM_KTV_1_7
        ) {

            // During the user's own music round, turning sound off is refused with a toast and
            // nothing else happens, including the event below.
            if (musicDataSource.isSelfMusicRoundData().value == true && moreOptionDataSource.hasMuteRoomVolume) {
                ToastUtil.showToastRes(R.string.room_ktv_cannot_close_sound)
                return
            }
            if (moreOptionDataSource.hasMuteRoomVolume) {
                // Volume 0 leads the observer to set the flag to false, and volume 50 leads it to
                // set the flag to true.
                RoomVolumeManager.setSystemVolume(3, 0)
                ToastUtil.showToastRes(R.string.room_mute_on_success)
            } else {
                RoomVolumeManager.setSystemVolume(3, 50)
                ToastUtil.showToastRes(R.string.room_mute_off_success)
            }
        } else {
            ThunderManager.engine?.stopAllRemoteAudioStreams(moreOptionDataSource.hasMuteRoomVolume)

            moreOptionDataSource.hasMuteRoomVolume = !moreOptionDataSource.hasMuteRoomVolume
            moreOptionSettingDialog?.updateSoundIcon(moreOptionDataSource.hasMuteRoomVolume)
            if (!moreOptionDataSource.hasMuteRoomVolume) {
                ToastUtil.showToastRes(R.string.room_mute_on_success)
            } else {
                ToastUtil.showToastRes(R.string.room_mute_off_success)
            }
        }
        // The event reports the flag value after this call: "1" when true, "2" when false. Its
        // last field is "1" on mic or as host, else "2" when flagLiveData is true, else "3". In
        // KTV rooms the flag may not have been updated yet at this point.
        ServiceLocator.getService(IWellato::class.java)
            ?.sendEvent(
                "20701",
                "0027",
                if (moreOptionDataSource.hasMuteRoomVolume) "1" else "2",
                if (ZeusHelper.isUserOnMicOrHost()) "1" else if (ZeusRoom.flagLiveData.value == true) "2" else "3"
            )
    }

    private fun showSetupRoomPwdDialog() {
        val activity = activity ?: return
        val unlockRoomDialog = RoomLockToggleDialog().also { dialog ->
            dialog.setMode(RoomLockToggleDialog.MODE_UPDATE)
            dialog.setRoomId(ZeusSid.sid)
            // An empty password keeps the dialog open without a toast; any non-empty value shows
            // the success toast and closes it.
            dialog.setCallback { password ->
                if (!TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(ResourceUtils.getString(R.string.room_password_setup_suc))
                    dialog.dismiss()
                }
            }
        }
        unlockRoomDialog.show(activity)
    }

    private fun showUnlockRoomDialog() {
        val activity = activity ?: return
        CommonDialog.Builder()
            .setContent(ResourceUtils.getString(R.string.unlock_room_dialog_content))
            .setCancelText(ResourceUtils.getString(R.string.cancel))
            .setConfirmText(ResourceUtils.getString(R.string.confirm))
            .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                // Only confirming unlocks the room; cancel just closes the dialog.
                override fun onConfirm() {
                    moreOptionDataSource.unlockRoom()
                }
            })
            .build()
            .show(activity)
    }

    /**
     * 显示美颜底部弹窗
     */
    private fun showBeautyBottomDialog() {
        activity?.let {
            CommonBottomDialog.CommonBottomDialogBuilder(it)
                .addOption(it.getString(R.string.beauty_setting)) {
                    showBeautyFragment(it)
                }
                .addOption(it.getString(R.string.sticker_setting)) {
                    showStickerFragmentOrError(it)
                }.build()
                .show()
        }
        // Both reports are sent even when no activity is attached and the sheet was not shown.
        RoomStatReporter.reportBeautyPreviewFrom("4")
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20701", "0017")
    }

}
