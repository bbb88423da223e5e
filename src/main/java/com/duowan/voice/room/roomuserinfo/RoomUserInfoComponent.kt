/*
 * Runs the room's mic-seat area and the user actions reached from it, inside a fragment that owns
 * one MicSeatView. initViews creates and attaches the seat view, then observeData feeds it from
 * the room's flows and LiveData: link status, user list, user count and live mode. Seat taps, the
 * more-users dialog and the dialog flow all go through showUserCard, which builds a UserCardDialog
 * and then fetches fresh user info for it. Card actions reach userCardListener, which drives
 * linking, gifts, accosting and the permission dialog, whose ban state is shared through
 * bannedStatus. Replies from asynchronous calls are dropped when the dialog they were started for
 * has since been replaced.
 */
package com.duowan.voice.room.roomuserinfo

import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.commoncomponent.music.MusicDataSource
import com.duowan.voice.room.exitminimize.GlobalRoomManager
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.room.entity.RoomAccostConfig
import com.duowan.voice.room.operate.OpInviteToLink
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.roomrevenue.RoomRevenueDataSource
import com.duowan.voice.room.roomuserinfo.ui.MicSeatView
import com.duowan.voice.room.roomuserinfo.ui.MoreUserDialog
import com.duowan.voice.room.roomuserinfo.ui.usercard.PermissionOperateDialog
import com.duowan.voice.room.roomuserinfo.ui.usercard.UserCardDialog
import com.duowan.voice.room.roomuserinfo.ui.usercard.UserCardBuilder
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.utils.toUserInfoList
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log2.Log2
import service.ServiceLocator
import trycatch.TryCatchUtils
import tv.athena.live.ILiveCallback
import tv.athena.live.LiveCallback
import tv.athena.livesdk.LiveSdk
import tv.athena.util.AppContext
import java.util.ArrayList

class RoomUserInfoComponent : LiveBaseFragment() {
    private val TAG = "RoomUserInfoComponent"

    override fun getLogTag(): String = TAG
    private val roomSource: MusicDataSource by activityViewModels()
    private val revenueSource: RoomRevenueDataSource by activityViewModels()
    /**
     * Ban state of the user in the current permission dialog. null means unknown: it is reset to
     * null on each open, stays null if the query fails, and bannerOperate does nothing while it is
     * null.
     */
    private val bannedStatus: SafeLiveData<Boolean> = SafeLiveData()
    /**
     * Replaced on every showUserCard call. getUserInfoAndShow compares against it by identity so
     * that a late reply cannot update a newer card.
     */
    var userCardDialog: UserCardDialog? = null
    /**
     * At most one permission dialog is kept; the previous one is dismissed before a new one is
     * assigned.
     */
    private var permissionOperateDialog: PermissionOperateDialog? = null
    /**
     * Last full list built from userLinkListLiveData. filterList derives the on-mic subset from it
     * without overwriting it.
     */
    private var channelUsers: ArrayList<VelsanorUser.UserInfo>? = null
    // for data update
    private var tempUserList: ArrayList<VelsanorUser.UserInfo>? = null
    private var mMoreUserDialog: MoreUserDialog? = null
    private var mMicSeatView: MicSeatView? = null

    private val micSeatListener = object : MicSeatView.MicSeatViewListener {
        override fun onUserClick(uid: Long) {
            // Seat taps pass a fixed enter type of 7, which the card builder stores as the string
            // "7".
            showUserCard(uid, 7)
        }

        override fun showMoreUserDialog() {
            Log2.info(TAG, "showMoreUserDialog")
            val activity = activity ?: return
            getZeusViewModel().clearRoom()
            // The event carries the role and business type and is skipped silently when no
            // IWellato service is registered.
            with(HashMap<String, String>()) {
                this["key4"] = ZeusHelper.getUserRoleTypeInRoom()
                this["key9"] = ZeusRoom.businessType.value.toString()
                ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                    "20704",
                    "0001",
                    this
                )
            }

            // The dialog instance is reused between opens, and its listener is set again on every
            // open.
            if (mMoreUserDialog == null) {
                mMoreUserDialog = MoreUserDialog()
            }
            mMoreUserDialog?.setListener(moreUserListener)
            mMoreUserDialog?.show(activity)
        }

    }

    /**
     * KTV rooms: height = 0.15277778 × screen width + status bar + 0.60555553 × width. For a 1080
     * px wide screen that is about 165 + 654 px plus the status bar. Other rooms: seat list
     * spacing plus 11 dp.
     */
    private fun updateSeatSpacing() {
        // Does nothing while the fragment has no activity.
        activity ?: return

        if (ZeusRoom.businessType.isKtvRoom()) {
            val width = ScreenUtils.percentWidth(0.15277778f)
            val statusHeight = ScreenUtils.getStatusBarHeight(BasicConfig.getAppContext())
            val height = width + statusHeight + ScreenUtils.percentWidth(0.60555553f)
            RecyclerUtils.setHeight(mMicSeatView, height)
        } else {
            val space = ZeusHelper.getSeatListSpacing() + ScreenUtils.dpToPx(11)
            RecyclerUtils.setHeight(mMicSeatView, space)
        }
    }

    private val moreUserListener = object : MoreUserDialog.MoreUserDialogListener {

        override fun showUserCardDialog(uid: Long, wellatoType: Int) {
            showUserCard(uid, wellatoType)
        }
    }

    private val userCardListener = object : UserCardDialog.UserCardActionListener {


        override fun toUserCard(uid: Long) {
            showUserCard(uid)
        }

        // KTV rooms close the link through the music data source; all other business types go
        // through RoomConsole.
        override fun closeLink(uid: Long) {
            if (ZeusRoom.businessType.isKtvRoom()) {
                roomSource.drivingCloseLink(uid)
            } else {
                RoomConsole.closeLink(uid)
            }
        }

        override fun inviteToLink(uid: Long) {

            // The invite is free only when applyNeedPayData holds exactly false. A null LiveData
            // or a null value counts as paid.
            OpInviteToLink.inviteToLink(
                uid,
                1,
                isFree = revenueSource.applyNeedPayData?.value == false
            )
        }

        override fun showGift(uid: Long, userInfo: VelsanorUser.UserInfo?) {
            Log2.info(TAG, "showGift $uid $userInfo")
            // A uid of 0 is ignored.
            if (uid == 0L) return
            // With info already known, the gift panel opens at once. Otherwise info is loaded off
            // the main thread, and the panel opens only if the list is non-empty and the fragment
            // is still added.
            if (userInfo != null) {
                revenueSource.showGift(requireActivity(), userInfo)
            } else {
                LoadingDialogUtils.showLoadingDialog2(activity)
                val context = activity ?: return
                context.lifecycleScope.launch(Dispatchers.Default) {
                    val userService = ServiceLocator.getService(IUserService::class.java)
                    val userInfoList = userService?.getUserInfosSuspend(longArrayOf(uid))
                    withContext(Dispatchers.Main) {
                        // The loading dialog is dismissed whatever the result, so a failed lookup
                        // does not leave it on screen.
                        LoadingDialogUtils.dismissLoadingDialog2(context)
                        if (!userInfoList.isNullOrEmpty() && isAdded) {
                            revenueSource.showGift(context, userInfoList[0])
                        }
                    }
                }
            }
        }

        override fun showPermissionOperateDialog(uid: Long) {
            val activity = activity ?: return
            // True only when uid is the room owner; see isAnchorUid.
            val isUidOnMicOrAnchor = isAnchorUid(uid)
            // The old dialog is dismissed first so that only one permission dialog is on screen.
            permissionOperateDialog?.dismiss()
            permissionOperateDialog = PermissionOperateDialog().setParams(
                uid,
                ZeusRoom.businessType,
                ZeusSid.sid,
                ZeusHelper.mediaType == 2,
                isUidOnMicOrAnchor
            )
            // Second kick path: the kick is sent with reason "2" only after twiceKickUser reports
            // true, and its outcome is toasted. When it reports false, nothing is sent.
            permissionOperateDialog?.setOperateListener(permissionOperateListener) { uid, seconds ->
                roomSource.twiceKickUser(uid) { result ->
                    if (result) {
                        permissionOperateListener.kickUser(uid, seconds, "2", object : LiveCallback {
                            override fun onSuccess() {
                                ToastUtil.showToast((R.string.kick_user_success))
                            }

                            override fun onFailed() {
                                ToastUtil.showToast((R.string.kick_user_failed))
                            }
                        })
                    }
                }
            }
            permissionOperateDialog?.show(activity)

            // The banned flag is queried after the dialog is shown; the dialog reads it through
            // observerBannedStatus. On failure the value stays unset.
            bannedStatus.value = null
            // Captured so that a reply arriving after another permission dialog has been opened is
            // ignored.
            val queriedDialog = permissionOperateDialog
            LiveSdk.sdkRepo.isUserTextDisabled(ZeusSid.sid.toString(),
                uid,
                object : ILiveCallback<Lpfm2ClientChannel.IsUserTextDisabledResp> {
                    override fun onDataLoaded(result: Lpfm2ClientChannel.IsUserTextDisabledResp) {
                        if (queriedDialog === permissionOperateDialog) {
                            bannedStatus.value = result.disabled
                        }
                    }

                    override fun onDataNotAvailable(
                        code: Int,
                        desc: String
                    ) {
                    }
                })

            ServiceLocator.getService(IFollowService::class.java)?.getBlockStatusData(uid)
        }

        // Forwards to accostUser, passing accostFromScreen as its isFromUserCard flag.
        override fun _accostUser(
            userInfo: VelsanorUser.UserInfo,
            accostFromScreen: Boolean,
            function: ((Boolean) -> Unit)?
        ) {
            accostUser(userInfo, accostFromScreen, function)
        }

        // Sends the status for the current room sid; the callback is passed through unchanged and
        // may be null.
        override fun updateUserAudioControlStatus(uid: Long, status: Int, callback: ILiveCallback<Lpfm2ClientInterconnect.UpdateAudioStatusResp>?) {
            LiveSdk.sdkRepo.updateAudioStatus(ZeusSid.sid, uid, status, callback)
        }
    }

    private val permissionOperateListener = object : PermissionOperateDialog.OperateListener {
        override fun getIsAdminOrOwner(uid: Long) = ZeusHelper.isAdminOrAnchor(uid)

        // True when the room mic is available or full, per ZeusHelper.
        override fun getMeIsAdmin() = ZeusHelper.isRoomMicAvailable() || ZeusHelper.isRoomMicFull()


        override fun observerBannedStatus(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
            bannedStatus.observe(lifecycleOwner, observer)
        }

        // Requests the opposite of the known state. On success the LiveData flips, which updates
        // any observing dialog, and a toast is shown. For example, false → blockUserSpeaker(…,
        // true) → value true plus the ban-success toast. On failure the value is kept and nothing
        // is shown.
        override fun bannerOperate(uid: Long) {
            bannedStatus.value?.let { banStatus ->
                LiveSdk.sdkRepo.blockUserSpeaker(ZeusSid.sid.toString(), uid, !banStatus,
                    object : LiveCallback {
                        override fun onSuccess() {
                            bannedStatus.setValue(!banStatus)
                            val word = if (!banStatus) AppContext.get().getString(R.string.room_ban_success)
                            else AppContext.get().getString(R.string.room_unban_success)
                            ToastUtil.showShortToastNow(word)
                        }

                        override fun onFailed() {
                        }

                    })
            }
        }

        // Success requires baseResp.code == 0. A non-zero code and a transport failure both lead
        // to onFailed, and a null callback makes the result go unreported.
        override fun kickUser(uid: Long, seconds: Int, reason: String, callback: LiveCallback?) {
            LiveSdk.sdkRepo.kickUser(ZeusSid.sid.toString(), longArrayOf(uid), seconds, reason,
                object : ILiveCallback<Lpfm2ClientChannel.KickUserResp> {
                    override fun onDataLoaded(result: Lpfm2ClientChannel.KickUserResp) {
                        if (result.baseResp.code == 0) {
                            callback?.onSuccess()
                        } else {
                            callback?.onFailed()
                        }
                    }

                    override fun onDataNotAvailable(
                        code: Int,
                        desc: String
                    ) {
                        callback?.onFailed()
                    }
                })
        }
    }

    /**
     * Captures the current card first. The reply is applied only if its uid matches the request,
     * an activity is still attached, and the card has not been replaced. Tapping user A and then B
     * quickly drops A's late reply.
     */
    private fun getUserInfoAndShow(uid: Long) {
        Log2.info(TAG, "getUserInfo $uid")
        val cardDialog = userCardDialog
        ServiceLocator.getService(IUserService::class.java)?.getUserInfo(
            uid,
            object : IDataCallback<VelsanorUser.UserInfo> {
                override fun onDataLoaded(userInfo: VelsanorUser.UserInfo) {
                    Log2.info(TAG, "uid = ${userInfo.uid}, olduid = $uid")
                    if (userInfo.uid == uid && activity != null && cardDialog === userCardDialog) {
                        userCardDialog?.onUserInfoChanged(userInfo)
                    }
                }

                override fun onDataNotAvailable(code: Int, desc: String) {
                    Log2.info(TAG, "dataNotAvailable errorcode = $code,desc = $desc")
                }
            }
        )
    }

    /**
     * The card is built only when an activity exists, but the info fetch still runs; without an
     * activity its reply is then discarded by the activity check.
     */
    fun showUserCard(uid: Long, wellatoType: Int = 0) {
        Log2.info(TAG, "showUserCard:$uid wellatoType:$wellatoType $activity")
        UserCardBuilder().apply {
            mTargetUid = uid
            mWellatoEnterType = wellatoType.toString()
            targetUserIsAnchor = isAnchorUid(uid)
            targetUserIsOnMicSeat = ZeusRoom.isUidOnMic(uid)
            // the last matching mic entry wins
            var pos = -1
            // pos stays -1 when no entry belongs to uid or micStreamInfos is null.
            ZeusRoom.micStreamInfos?.filter {
                it?.user?.uid == uid
            }?.forEach { pos = it.micInfo.position }

            seatPos = pos
            liveBizType = ZeusRoom.businessType.value
            isAdmin = ZeusHelper.isRoomMicAvailable()
            isSelfAnchor = ZeusHelper.isSelfAnchor
        }.run {
            activity?.let {
                Log2.info(TAG, "getActivity $it")
                // The old card's listener is detached so that its actions no longer reach this
                // fragment once it is replaced.
                userCardDialog?.setActionListener(null)
                userCardDialog = UserCardDialog.newInstance(this)
                userCardDialog?.setActionListener(userCardListener)
                userCardDialog?.show(it)
            }
        }
        getUserInfoAndShow(uid)
    }


    /**
     * 打招呼
     */
    fun accostUser(
        userInfo: VelsanorUser.UserInfo,
        isFromUserCard: Boolean,
        callback: ((Boolean) -> Unit)?
    ) {
        // Looks up the IM session off the main thread, then acts on the main thread. Any result
        // other than false, including null when no IM service exists, takes the existing-session
        // branch: event "3"/"5", callback true, open chat. When the accost config is missing,
        // nothing is sent and the callback is never invoked.
        activity ?: return
        activity?.lifecycleScope?.launch(Dispatchers.Default) {
            val haveSessionWithUid = ServiceLocator.getService(
                IIMChatService::class.java
            )?.haveSessionWithUid(userInfo.uid)
            withContext(Dispatchers.Main) {
                // Compared with == false so that a null from a missing service is not treated as
                // "no session".
                if (haveSessionWithUid == false) {
                    var content: String = ""
                    AppConfigV2.getObject(
                        AppConfigKey.ROOM_ACOOST_CONIFG,
                        RoomAccostConfig::class.java
                    )?.let { accostConfig ->
                        val accostNeedGift =
                            if (userInfo.gender == 1) accostConfig.accostNeedGiftMale else accostConfig.accostNeedGiftFemale

                        Log2.info(TAG, "accostUser accostNeedGift$accostNeedGift")
                        if (accostNeedGift) {
                            ServiceLocator.getService(
                                IIMChatService::class.java
                            )?.sendImGift(requireActivity(),
                                userInfo.uid,
                                accostConfig.accostGiftId,
                                accostConfig.accostGiftAmout,
                                userInfo
                            ) { result ->
                                Log2.info(TAG, "accostUser sendGiftMsg $result")
                                // The callback receives the gift result, and the chat opens only
                                // when that result is true.
                                callback?.invoke(result)
                                if (result) {
                                    ServiceLocator.getService(
                                        IIMChatService::class.java
                                    )?.toChat(
                                        requireActivity(),
                                        userInfo.uid, from = ChatFrom.ROOM
                                    )
                                }
                            }
                        } else {
                            if (userInfo.gender == 1) {
                                content = accostConfig.accostMaleMessages.random()
                            } else {
                                content = accostConfig.accostFemaleMessages.random()
                            }
                            ServiceLocator.getService(
                                IIMChatService::class.java
                            )?.sendTextMsg(
                                userInfo.uid, content,
                                callback = object : IDataCallback<Boolean> {
                                    // The chat opens whenever a result arrives, even a false one.
                                    // A transport failure only reports false.
                                    override fun onDataLoaded(data: Boolean) {
                                        callback?.invoke(data)
                                        ServiceLocator.getService(
                                            IIMChatService::class.java
                                        )?.toChat(
                                            requireActivity(),
                                            userInfo.uid, from = ChatFrom.ROOM
                                        )
                                    }

                                    override fun onDataNotAvailable(errCode: Int, desc: String) {
                                        callback?.invoke(false)
                                    }
                                }
                            )
                        }
                        // Reported as "2" from the card and "4" otherwise, after either the gift
                        // or the text branch has started.
                        ServiceLocator.getService(IWellato::class.java)
                            ?.sendEvent("54001", "0014", if (isFromUserCard) "2" else "4")
                    }
                } else {
                    Log2.info(TAG, "accostUser haveSessionWithUid$haveSessionWithUid")
                    ServiceLocator.getService(IWellato::class.java)
                        ?.sendEvent("54001", "0014", if (isFromUserCard) "3" else "5")
                    callback?.invoke(true)
                    ServiceLocator.getService(
                        IIMChatService::class.java
                    )?.toChat(
                        requireActivity(),
                        userInfo.uid, from = ChatFrom.ROOM
                    )
                }
            }

        }
    }

    /**
     * Listeners and references are cleared so that dialogs and the seat view cannot call into a
     * destroyed fragment; only the permission dialog is dismissed.
     */
    override fun onDestroy() {
        mMoreUserDialog?.setListener(null)
        mMoreUserDialog = null
        userCardDialog?.setActionListener(null)
        userCardDialog = null
        permissionOperateDialog?.dismiss()
        permissionOperateDialog = null
        mMicSeatView?.setListener(null)
        mMicSeatView = null
        super.onDestroy()
    }

    override fun initViews() {
        Log2.info(TAG, "initViews")
        val activity = activity ?: return
        // The seat view is added only if rootView is a ViewGroup, and the audience count shows "0"
        // until a user count arrives.
        mMicSeatView = MicSeatView(activity)
        mMicSeatView?.switchVisibility(ZeusRoom.businessType.isKtvRoom())
        (rootView as? ViewGroup)?.addView(mMicSeatView)
        mMicSeatView?.setListener(micSeatListener)
        mMicSeatView?.updatePopularity(AppContext.get().getString(R.string.room_audience_count, "0"))
        updateSeatSpacing()
        // Must run after mMicSeatView is assigned, because the observers write into it.
        observeData()
    }

    override fun initData() {}

    private fun observeData() {
        // The flow emits (uid, enter type) pairs; uids of 0 or below are ignored. Collection lasts
        // as long as the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            getZeusViewModel().dialogFlow.collect {
                if (it.first > 0L) {
                    showUserCard(it.first, it.second)
                }
            }
        }
        // A mode change can switch between KTV and other layouts, so both the height and the seat
        // type are recomputed.
        ZeusRoom.liveModeLiveData.observe(viewLifecycleOwner) {
            Log2.info(TAG, "change seat type $it ${ZeusRoom.businessType}")
            updateSeatSpacing()
            mMicSeatView?.updateSeatType(ZeusRoom.businessType)
        }

        ZeusRoom.linkStatusLiveData.observe(viewLifecycleOwner) {
            mMicSeatView?.updateByLinkStatus(it)
            // The user list and user count are observed only once the link status reaches LIVING.
            if (LinkStatus.LIVING == it) {
                ZeusRoom.userLinkListLiveData.observe(viewLifecycleOwner) { data ->
                    channelUsers = toUserInfoList(data)
                    Log2.info(TAG, "observeChannelUsers ${channelUsers?.size}")
                    updateUserList(channelUsers)
                }
                GlobalRoomManager.userCount.observe(viewLifecycleOwner) { userCount ->
                    Log2.info(TAG, "observeUserCount $userCount")
                    // The count arrives as a string parsed with toInt, which throws on non-numeric
                    // text; tryCatch keeps that from propagating.
                    TryCatchUtils.tryCatch({ updatePopularityCount(userCount) })
                }
            }
        }
    }

    /**
     * Audience = total minus seated users, clamped. For example, "12" with 3 seated gives "9",
     * "150" with 2 gives "99+", and "1" with 3 gives "0".
     */
    private fun updatePopularityCount(userCount: String) {
        val count = userCount.toInt()
        // Seats without a user are empty and are not subtracted.
        val onMicUserCount = ZeusRoom.micStreamInfos?.count { it.user != null } ?: 0
        val audience = count - onMicUserCount
        val popularCountStr = when {
            audience < 0 -> 0.toString()
            audience >= 100 -> "99+"
            else -> audience.toString()
        }
        mMicSeatView?.updatePopularity(getString(R.string.room_audience_count, popularCountStr))
    }

    /**
     * A null list still overwrites tempUserList but leaves the views untouched. The more-users
     * dialog is updated only while it is added.
     */
    private fun updateUserList(data: ArrayList<VelsanorUser.UserInfo>?) {
        Log2.info(TAG, "updateUserList: ${data?.size}")
        tempUserList = data
        tempUserList?.let {
            mMicSeatView?.updateChannelUsersData(it)
            if ((mMoreUserDialog?.isAdded).isTrue()) {
                mMoreUserDialog?.updateUserList(it)
            }
        }
    }

    /**
     * Pushes a copy holding only the users currently on mic; channelUsers itself is unchanged, and
     * a null list does nothing.
     */
    private fun filterList() {
        Log2.info(TAG, "filterList ${channelUsers?.size}")
        val data =
            channelUsers?.filter {
                ZeusRoom.isUidOnMic(it.uid)
            }
        data?.let { updateUserList(ArrayList(it)) }
    }

    /**
     * Waits 2 s off the main thread, then filters on the main thread. The work is tied to the
     * activity's lifecycle scope, so it is cancelled with that activity.
     */
    fun onMicLiveStatusChange() {
        Log2.info(TAG, "onMicLiveStatusChange ${channelUsers?.size}")
        activity?.lifecycleScope?.launch(Dispatchers.Default) {
            delay(2000L)
            withContext(Dispatchers.Main) {
                filterList()
            }
        }
    }

    /**
     * Compares only with the owner uid; a null roomInfo or owner gives false.
     */
    private fun isAnchorUid(uid: Long): Boolean {
        return ZeusRoom.roomInfo?.owner?.uid == uid
    }
}
