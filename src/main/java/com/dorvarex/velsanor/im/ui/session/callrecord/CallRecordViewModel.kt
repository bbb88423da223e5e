/*
 * Backs the call record screen with three observable streams: recommended callers, a single
 * locally built record, and paged call history. The view model registers with Sly on creation and
 * unregisters when cleared. A login event clears both lists, then re-queries them, and a call-end
 * event turns the remote user's info into one record item. Two timestamps throttle refreshes, and
 * one job handle keeps at most one paging collection running.
 */
package com.dorvarex.velsanor.im.ui.session.callrecord

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.api.VoiceVideoChatEndEvent
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.auth.AccountManager
import event2.UserUnoEvent
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext
import android.content.Context

class CallRecordViewModel : ViewModel() {
    private val TAG = "CallRecordViewModel"
    /**
     * Set only after a successful recommend query, and read by the 60-second throttle in the
     * non-forced path.
     */
    private var lastRecommendRefreshTime = 0L
    /**
     * Updated only by refreshIfExpired, not by other queries; because it starts at 0, the first
     * check always queries.
     */
    private var lastCallRecordQueryTime = 0L
    /**
     * Keeps the running paging collection so that a new query can cancel it.
     */
    private var callRecordJob: Job? = null

    init {
        // Must stay paired with the unregister call in onCleared.
        Sly.register(this)
    }

    val recommendCallList = SafeLiveData<ArrayList<VelsanorLiveplay.RecommendCallItem>>(arrayListOf())
    val callRecordItem = SafeLiveData<VelsanorLiveplay.CallRecordItem>()
    val callRecordPaging = SafeLiveData<PagingData<CallRecordData>>()

    override fun onCleared() {
        super.onCleared()
        Sly.unregister(this)
    }

    @MessageBinding
    fun onLoginEvent(event: UserUnoEvent) {
        // Cleared before the forced query so that earlier items are not shown while it runs.
        recommendCallList.value = arrayListOf()
        updateRecommendCalls(true)
        callRecordPaging.value = null
        queryCallRecordData()
    }

    /**
     * 邀请视频通话
     */
    fun inviteVideoCall(context: Context, uid: Long) {
        val isIn1v1Ing = ServiceLocator.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrue()
        if(isIn1v1Ing) { //通话中不允许立即呼通话
            ToastUtil.showShortToast(getStringById(R.string.in_1v1_feature_unavailable))
            return
        }

        // In a debuggable build with this log tag enabled, the call uses the quick-match type
        // instead of 1v1 video.
        val businessType = if (AppContext.isDebuggable && Log.isLoggable("MATCH_MAKING", Log.DEBUG)) BusinessType.LIVE_QUICK_MATCH_TYPE else BusinessType.VIDEO_1V1
        val isMasked8H = AppContext.isDebuggable && Log.isLoggable("MASKED_1V1_8H", Log.DEBUG)
        ServiceLocator.getService(IVideoChatService::class.java)?.start1v1WithUid(uid, VideoChatFrom.INVITE_FROM_CALL_RECORD, businessType, 0)
    }

    /**
     * 邀请语音通话
     */
    fun inviteAudioCall(context: Context, uid: Long) {
        val isIn1v1Ing = ServiceLocator.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrue()
        if(isIn1v1Ing) { //通话中不允许立即呼通话
            ToastUtil.showShortToast(getStringById(R.string.in_1v1_feature_unavailable))
            return
        }

        ServiceLocator.getService(IVideoChatService::class.java)?.start1v1WithUid(uid, VideoChatFrom.INVITE_FROM_CALL_RECORD, BusinessType.AUDIO_1V1)
    }

    /**
     * 查看用户
     */
    fun showUserProfile(context: Context, uid: Long) {
        ServiceLocator.getService(IUserService::class.java)?.toProfile(uid, from = "14")
    }

    /**
     * 去私聊
     */
    fun openChat(context: Context, uid: Long) {
        ChatActivity.launch(context, uid, ChatFrom.CALL_RECORD)
    }

    /**
     * 判断通话记录数据是否过期
     */
    fun refreshIfExpired() {
        // With a 300000 ms window, a query made at time t blocks further queries until just after
        // t + 300000.
        if(System.currentTimeMillis() - lastCallRecordQueryTime > 5 * 60 * 1000L) {
            lastCallRecordQueryTime = System.currentTimeMillis()
            queryCallRecordData()
        }
    }

    /**
     * 刷新推荐用户
     * 60s内只能进行一次retry
     */
    fun updateRecommendCalls(force: Boolean) {
        // Without a logged-in user id, nothing is queried and no toast appears.
        if (AccountManager.getLoggedInUserId() == 0L) return
        if (force) {
            // The forced path skips the throttle and never shows the success toast; its failure
            // toast appears only if the user is still logged in.
            ChatRepository.queryRecommendCall { success, reComCall, errDesc ->
                if (success) {
                    recommendCallList.value = reComCall
                    lastRecommendRefreshTime = System.currentTimeMillis()
                } else {
                    if (AccountManager.isLoggedIn()) {
                        ToastUtil.showShortToast(AppContextHolder.getString(R.string.network_error))
                    }
                }
            }
        } else {
            // For example, after a refresh at t, a call at t + 30000 falls to the else branch and
            // makes no network query.
            if (System.currentTimeMillis() - lastRecommendRefreshTime > 60 * 1000) {
                ChatRepository.queryRecommendCall { success, reComCall, errDesc ->
                    if (success) {
                        recommendCallList.value = reComCall
                        lastRecommendRefreshTime = System.currentTimeMillis()
                        // A result with fewer than 4 items shows the success toast; a result with
                        // 4 or more does not.
                        if (reComCall.size < 4) {
                            ToastUtil.showShortToast(getStringById(R.string.refresh_suc))
                        }
                    } else {
                        ToastUtil.showShortToast(AppContextHolder.getString(R.string.network_error))
                    }
                }
            } else {
                // Reassigns the current list so observers receive it again without a network
                // query.
                val value = recommendCallList.value
                recommendCallList.value = value
                // A null list counts as 4, so no toast is shown.
                if ((value?.size ?: 4) < 4) {
                    ToastUtil.showShortToast(getStringById(R.string.refresh_suc))
                }
            }
        }
    }

    /**
     * 监听的1v1通话结束事件
     * 增加一条自己本地的通话记录
     */
    @MessageBinding
    fun on1v1ChatEndEvent(event: VoiceVideoChatEndEvent) {
        // Fetches the remote user's base info; if it is unavailable, no record is produced.
        ServiceLocator.getService(IUserService::class.java)?.getUserInfo(
            event.uid,
            object : IDataCallback<VelsanorUser.UserInfo> {
                override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                    callRecordItem.value = VelsanorLiveplay.CallRecordItem().apply {
                        uid = result.uid
                        nickName = result.nickName
                        avatarUrl = result.avatarUrl
                        online = true
                        videoMatch = event.businessType.isNewVQMVideo()
                        // Audio calls are type 0, and every other business type is type 1.
                        type = if (event.businessType == BusinessType.AUDIO_1V1) 0 else 1
                        // The multiplication by 1000 treats duration as seconds, so a duration of
                        // 90 puts the start 90000 ms before now.
                        startTime = System.currentTimeMillis() - 1000 * event.duration
                        endTime = System.currentTimeMillis()
                    }
                }

                override fun onDataNotAvailable(code: Int, desc: String) {}
            },
            dataType = IUserService.DataType.BASE_INFO
        )
    }

    /**
     * 分页查询通话记录
     */
    fun queryCallRecordData(): SafeLiveData<PagingData<CallRecordData>> {
        // Cancelling first ensures that only one flow writes to callRecordPaging.
        callRecordJob?.cancel()
        callRecordJob = viewModelScope.launch {
            // If the repository returns null, the job ends without an update; cachedIn(this) ties
            // the cache to this job, so cancelling the job discards it.
            ChatRepository.queryCallRecordByPaging()?.flowOn(Dispatchers.IO)?.cachedIn(this)
                ?.collect {
                    callRecordPaging.value = it
                }
        }
        // Returns the same field at once; pages arrive later through the collection.
        return callRecordPaging
    }
}
