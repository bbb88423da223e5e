/*
 * Holds the state of the single voice room the app is in, as one process-wide object: chat params,
 * room info, the mic list, managers and roles, and link and publish status, mostly exposed as
 * SafeLiveData for observers. Updates arrive through the update methods. They log with a
 * per-session id, push values into the LiveData holders (some by setValue, some by postValue), and
 * pass work on to ZeusStreamManager and LiveSdk's heart repo. Every reassignment of micStreamInfos
 * is re-emitted on micInfoFlow. clear() resets everything on leaving and swaps many var holders
 * for fresh instances, so an observer attached to an old holder stops hearing updates and must
 * fetch the new one through its getter.
 */
package com.duowan.voice.zeus

import app.auth.AccountManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.duowan.voice.commoncomponent.music.MusicComponent
import com.duowan.voice.room.bottom.BottomBtnComponent
import com.duowan.voice.room.exitminimize.ExitMinimizeDataSource
import com.duowan.voice.room.exitminimize.GlobalRoomManager
import com.duowan.voice.room.exitminimize.view.MiniRoomFloatView
import com.duowan.voice.room.roomlink.RoomVolumeManager
import com.duowan.voice.room.roomlink.UserInfoWithLinkStatus
import com.duowan.voice.room.roomuserinfo.RoomUserInfoComponent
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.api.RoomFrom
import com.duowan.voice.zeus.manager.ZeusSeatManager
import com.duowan.voice.zeus.manager.ZeusStreamManager
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.widget.FloatWindowManager
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import app.log2.Log2
import service.ServiceLocator
import signal.quality.WeakSignalDetector
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import tv.athena.live.api.chatroom.ChatRoomApi
import tv.athena.livesdk.LiveSdk

object ZeusRoom {
    /**
     * With no replay and no buffer, emit suspends until every current collector takes the value,
     * and a value emitted with no collector is lost.
     */
    val eventFlow = MutableSharedFlow<Boolean>()
    val eventFlowReadOnly: SharedFlow<Boolean> = eventFlow
    val secondEventFlow = MutableSharedFlow<Boolean>()
    val secondEventFlowReadOnly: SharedFlow<Boolean> = secondEventFlow
    var isPending = false
    var isRoomActive = false
    var activityProvider: (() -> FragmentActivity?)? = null
    var miniRoomFloatView: MiniRoomFloatView? = null
    var businessType = BusinessType.AUDIO_1V1
    /** Every new mic list (stream updates, broadcasts, resets), for the seat views that follow it. */
    val micInfoFlow = MutableSharedFlow<List<Lpfm2ClientLiveroom.MicStreamInfo>>(extraBufferCapacity = 8)
    /**
     * Only reassignment goes through this setter; adding to or removing from the current list in
     * place emits nothing on micInfoFlow.
     */
    var micStreamInfos =  mutableListOf<Lpfm2ClientLiveroom.MicStreamInfo>()
        set(value) {
            field = value
            // tryEmit never suspends: with no collector the list is simply dropped, and if
            // collectors lag more than 8 values behind it returns false and this list is not
            // delivered.
            micInfoFlow.tryEmit(value)
        }
    /** Whether the room has a password, as its channel info last said. */
    private var roomLocked = false
    /**
     * Set by updateChatParams and rebuilt by updateBusinessType, which copies it with a new
     * business type only while it is non-null.
     */
    var chatParams :ChatParams? =  null
    var targetUid: Long = 0
    //分享房间的用户
    var shareFromUid: Long = 0
    var roomFrom = RoomFrom.ROOM_LIST
    var uidLiveData =  SafeLiveData<Long>()
    var linkStatusLiveData = SafeLiveData(LinkStatus.PRE)
    var liveModeLiveData = SafeLiveData<Int>()
    var longLiveData = SafeLiveData<Long>()
    var stringLiveData = SafeLiveData<String>()
    var roomInfoLiveData = SafeLiveData<Lpfm2ClientLiveroom.RoomInfo>()
    val roomDataLiveData = SafeLiveData<VelsanorLiveplay.RoomData>()
    var liveModeInfoLiveData = SafeLiveData<Lpfm2ClientLivepublish.LivePublishInfo>()
    var liveBzTypeLiveData = SafeLiveData<Int>()
    //管理员
    val managersLiveData =  SafeLiveData<List<Lpfm2ClientChannel.ChannelUser>>()
    var microInfoLiveData =  SafeLiveData<VelsanorLiveplay.QueryMicroInfoResp>()
    val roleIdsLiveData =  SafeLiveData<IntArray>()
    var sessionInfoLiveData= SafeLiveData<WeakSignalDetector.TrackerPair>()
    var currentSession = ""
    var flagLiveData= SafeLiveData(false)
    var interconnectLiveData= SafeLiveData<Lpfm2ClientInterconnect.LinkInviteUnicast>()
    var userLinkListLiveData= SafeLiveData<List<UserInfoWithLinkStatus>>()
    var micEnabledLiveData = SafeLiveData(false)
    var livePublishLiveData = SafeLiveData<Lpfm2ClientLivepublish.LivePublishStatus>()
    /**
     * Replaced with a fresh UUID on every updateChatParams call, including clear's, and here used
     * only to tag log lines with the current session.
     */
    val bizSessionId = AtomicReference<String>()
    /**
     * The first entry whose user uid matches decides the answer, even if that uid appears at a
     * later position too; entries with a null user are skipped, and an unknown uid yields false.
     */
    fun isUidOnMic(uid: Long): Boolean {
        for( mic in micStreamInfos){
            if(mic.user != null){
                if(uid == mic.user.uid){
                    return mic.micStatus == 1
                }
            }
        }
        return false
    }

    /**
     * Null params reset every field to its default (AUDIO_1V1, target 0, ROOM_LIST, share uid 0,
     * sid 0), yet a new session id is still generated.
     */
    fun updateChatParams(params: ChatParams?) {
        val sid = UUID.randomUUID().toString()
        // The old id returned by getAndSet is discarded, so this acts as a plain set.
        bizSessionId.getAndSet(sid)
        this@ZeusRoom.chatParams = params
        Log2.info("ZeusRoom", "updateChatParams bizSession:${bizSessionId.get()} sid:${chatParams?.sid}")
        this@ZeusRoom.businessType =
            params?.businessType?: BusinessType.AUDIO_1V1
        this@ZeusRoom.targetUid = params?.targetUid?: 0
        this@ZeusRoom.roomFrom = params?.roomFrom?: RoomFrom.ROOM_LIST
        this@ZeusRoom.shareFromUid = params?.shareFromUid?: 0
        ZeusSid.sid = params?.sid?: 0
    }

    fun updateLiveBzType(i: Int) {
        Log2.info("ZeusRoom", "updateLiveBzType $i ${bizSessionId.get()}")
        // The check reads the value already delivered, and postValue delivers later, so a repeat
        // of the same value sent before delivery passes again and reaches heartRepo twice.
        if (this@ZeusRoom.liveBzTypeLiveData.value == null || this@ZeusRoom.liveBzTypeLiveData.value != i) {
            this@ZeusRoom.liveBzTypeLiveData.postValue(i)
            LiveSdk.heartRepo.updateLiveBzType(i)
        }
    }

    val roomInfo: Lpfm2ClientLiveroom.RoomInfo?
        get() = roomInfoLiveData.value

    /**
     * Writes roomInfoLiveData directly by setValue, while the stream update is moved onto the main
     * thread when the caller is elsewhere; bz type and mode follow only when baseInfo carries a
     * positive value.
     */
    fun updateRoomInfo(info: Lpfm2ClientLiveroom.RoomInfo?, uid: Long = 0) {
        Log2.debug("ZeusRoom", "updateRoomInfo:${bizSessionId.get()} uid:${uid} info:$info")
        if (info != null) {
            roomInfoLiveData.setValue(info)
            if(Looper.myLooper() == Looper.getMainLooper()) {
                ZeusStreamManager.updateStreamInfo(info, uid)
            }
            else {
                // Stream info is applied on the main thread
                MainScope().launch (Dispatchers.Main){
                    ZeusStreamManager.updateStreamInfo(info, uid)
                }
            }
            // A zero or negative liveBzType in baseInfo leaves the previously known type in place,
            // e.g. 0 keeps 2 rather than resetting it.
            if(info.baseInfo != null && info.baseInfo.liveBzType > 0) {
                updateLiveBzType(info.baseInfo.liveBzType)
            }
            if(info.baseInfo != null && info.baseInfo.liveMode > 0) {
                updateLiveMode(info.baseInfo.liveMode)
            }
        }
        else{
            // An empty RoomInfo rather than null is stored, so the roomInfo getter returns an
            // empty object after a reset; reassigning the mic list also emits an empty list on
            // micInfoFlow.
            roomInfoLiveData.setValue(Lpfm2ClientLiveroom.RoomInfo())
            micStreamInfos = mutableListOf()
        }
    }

    fun updateLiveMode(i: Int) {
        Log2.info("ZeusRoom", "updateLiveMode $i ${bizSessionId.get()}")
        if (liveModeLiveData.value == null || liveModeLiveData.value != i) {
            liveModeLiveData.postValue(i)
        }
    }
    /**
     * The roles posted come from the entry matching the current sid and the logged-in user, the
     * last such entry winning; with no match an empty array is posted. Example: known roles [] and
     * a new entry with [150] shows the toast; known roles [200] shows none.
     */
    fun updateManagers(userList: List<Lpfm2ClientChannel.ChannelUser>) {
        Log2.info("ZeusRoom", "${bizSessionId.get()} updateManagers:${userList.size}")
        var roleIds: IntArray = intArrayOf()
        userList.forEach {
            // ZeusSid.sid is numeric, so it is turned into a string to compare with the user's
            // sid.
            if (it.sid == ZeusSid.sid.toString() && it.user.uid == AccountManager.getLoggedInUserId()) {
                // roleIds reads the value last delivered, so the toast depends on the roles
                // known before this update, not on the array about to be posted.
                if (150 !in this@ZeusRoom.roleIds && 200 !in this@ZeusRoom.roleIds && 255 !in this@ZeusRoom.roleIds) {
                    if (150 in it.roleId || 150 in it.roleId) {
                        ToastUtil.showToastRes(R.string.room_manager_as_manager)
                    }
                }
                roleIds = it.roleId
            }
        }
        roleIdsLiveData.postValue(roleIds)
        managersLiveData.postValue(userList)
    }
    val roleIds: IntArray
        get() = roleIdsLiveData.value?: intArrayOf()

    fun isRoomLocked(): Boolean = roomLocked

    fun updateRoomLocked(locked: Boolean) {
        roomLocked = locked
    }

    /**
     * Scans for the logged-in user's seat and returns the first match, or null when that user
     * holds no entry in the mic list.
     */
    val selfMicInfo: Lpfm2ClientLiveroom.MicStreamInfo? get() {
        micStreamInfos.forEach {
            if (it.user != null && it.user.uid == AccountManager.getLoggedInUserId()) {
                return it
            }
        }
        return null
    }
    /**
     * Order matters here: the room-info holder is replaced before updateRoomInfo(null), so the
     * empty RoomInfo lands in the new holder, and the clear log line still carries the old session
     * id while later lines carry the one made by updateChatParams(null).
     */
    fun clear() {
        Log2.info("ZeusRoom", "clear:${bizSessionId.get()}")
        liveModeInfoLiveData = SafeLiveData()
        roomInfoLiveData = SafeLiveData()
        // a join's refusal (its message, its ban time) is the left room's, not the next one's
        stringLiveData = SafeLiveData()
        longLiveData = SafeLiveData()
        updateRoomInfo(null)
        // This second reassignment emits another empty list on micInfoFlow, after the one from
        // updateRoomInfo(null).
        micStreamInfos = mutableListOf()
        managersLiveData.setValue(null)
        roleIdsLiveData.setValue(null)
        linkStatusLiveData = SafeLiveData(LinkStatus.PRE)
        ZeusSid.sid = 0
        liveBzTypeLiveData = SafeLiveData()
        micEnabledLiveData = SafeLiveData(false)
        flagLiveData = SafeLiveData(false)
        updateChatParams(null)
        updateMicroInfo(null)
        // The null-safe call means onClear is skipped when no ChatRoomApi service is registered.
        ServiceLocator.getService(ChatRoomApi::class.java)?.onClear()
        dismissMiniRoom()
        GlobalRoomManager.release()
        roomDataLiveData.setValue(null)
        isRoomActive = false
        isPending = false
        roomLocked = false
        livePublishLiveData = SafeLiveData()
        currentSession = ""
        RoomVolumeManager.release()
    }
    /**
     * Unlike updateRoomInfo, a zero bz type or mode is forwarded too, each still subject to its
     * own change check.
     */
    fun updateLiveModeInfo(info: Lpfm2ClientLivepublish.LivePublishInfo?) {
        if (info == null) return
        Log2.info("ZeusRoom", "updateLiveMode: ${bizSessionId.get()}, $info")
        liveModeInfoLiveData.postValue(info)
        updateLiveBzType(info.liveBzType)
        updateLiveMode(info.liveMode)
    }
    
    /**
     * Counts entries with micStatus 1 against the value from ZeusSeatManager.toSeatType, taken as
     * the seat limit; e.g. 3 such entries against 4 gives true and 4 against 4 gives false. The
     * log line prints the filtered list itself, not its count.
     */
    fun hasEmptySeat(): Boolean {
        val micStreamInfoList = micStreamInfos.filter { bean ->
            bean.micStatus == 1
        }.toList()
        val count = micStreamInfoList.count()
        val maxCount = ZeusSeatManager.toSeatType(businessType)
        Log2.info("ZeusRoom", "hasEmptySeat onMicStreamInfos count $micStreamInfoList max count $maxCount.")
        return count < maxCount
    }
    /**
     * Looks only at top-level fragments of the activity's fragment manager, not nested child
     * fragments, and returns null when no activity is available.
     */
    fun findBottomBtnComponent(): BottomBtnComponent? {
        getActivity()?.supportFragmentManager?.fragments?.forEach {
            if (it is BottomBtnComponent) {
                return it
            }
        }
        return null
    }

    fun findRoomUserInfoComponent(): RoomUserInfoComponent? {
        getActivity()?.supportFragmentManager?.fragments?.forEach {
            if (it is RoomUserInfoComponent) {
                return it
            }
        }
        return null
    }


    fun findMusicComponent(): MusicComponent? {
        getActivity()?.supportFragmentManager?.fragments?.forEach {
            if (it is MusicComponent) {
                return it
            }
        }
        return null
    }
    /**
     * Keeps the current session id, unlike updateChatParams, and sets businessType even when
     * chatParams is null.
     */
    fun updateBusinessType(type: BusinessType) {
        Log2.info("ZeusRoom", "updateBusinessType $type ${bizSessionId.get()}")
        this@ZeusRoom.chatParams = this@ZeusRoom.chatParams?.copy(businessType = type)
        this@ZeusRoom.businessType = type
    }

    /**
     * Works with no mini view shown: the null-safe call skips it, and the minimized flag is
     * cleared either way.
     */
    fun dismissMiniRoom() {
        FloatWindowManager.getInstance().removeFloatWindow()
        miniRoomFloatView?.removeAllViews()
        miniRoomFloatView = null
        ExitMinimizeDataSource.setMinimized(false)
    }
    /**
     * Null when no provider was set or when the provider itself returns null.
     */
    fun getActivity(): FragmentActivity? {
        return activityProvider?.invoke()
    }

    fun setActivityListener(activityListener: () -> FragmentActivity?) {
        activityProvider = activityListener
    }

    /**
     * Returns the first entry at that position, or null when no entry holds it.
     */
    fun findMicInfoByPosition(position: Int): Lpfm2ClientLiveroom.MicStreamInfo? {
        micStreamInfos.forEach { streamInfo ->
            if (streamInfo.micInfo.position == position){
                return streamInfo
            }
        }
        return null
    }

    fun resetRoomVolume() {
        RoomVolumeManager.initialize()
    }

    /**
     * Posted rather than set, so observers see the value later on the main thread; clear passes
     * null to empty it.
     */
    fun updateMicroInfo(resp: VelsanorLiveplay.QueryMicroInfoResp?) {
        microInfoLiveData.postValue(resp)
    }

    fun getMicroInfoLive(): LiveData<VelsanorLiveplay.QueryMicroInfoResp> {
        return microInfoLiveData
    }

    fun getManagersLive(): LiveData<List<Lpfm2ClientChannel.ChannelUser>> {
        return managersLiveData
    }

    fun getRoleIdsLive(): LiveData<IntArray> {
        return roleIdsLiveData
    }

    /**
     * clear swaps in new holders for link status, mic enabled and flag, so a holder fetched from
     * these getters before clear no longer receives updates.
     */
    fun getLinkStatus(): SafeLiveData<LinkStatus> {
        return linkStatusLiveData
    }

    fun getMicEnabled(): SafeLiveData<Boolean> {
        return micEnabledLiveData
    }

    fun getFlag(): SafeLiveData<Boolean> {
        return flagLiveData
    }

    fun getUserLinkList(): SafeLiveData<List<UserInfoWithLinkStatus>>? {
        return userLinkListLiveData
    }

    /**
     * Returns the list currently held; a later reassignment installs a new list, so a kept
     * reference stops reflecting the room.
     */
    fun getMicStreamInfoList(): List<Lpfm2ClientLiveroom.MicStreamInfo>? {
        return micStreamInfos
    }

}
