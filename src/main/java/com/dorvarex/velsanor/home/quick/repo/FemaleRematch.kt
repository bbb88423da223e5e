/*
 * Watches link updates from the audio/video chat store and starts a new match through the male
 * repo's startMatch after a quick-match link ends. An earlier update arms rematchFlag and records
 * the current closeLink value. The END update clears the flag, waits up to about three seconds for
 * closeLink to change, and then calls the rematch task. Nothing happens until observeAvChatInfo is
 * called with a scope.
 */
package com.dorvarex.velsanor.home.quick.repo

import log.Logger
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.velsanor.proto.liveplay.nano.VideoMatch
import avchat.AVChatInfo
import com.dorvarex.velsanor.avchat.IAVChatStore
import service.ServiceLocator
import com.dorvarex.velsanor.store.IMediaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class FemaleRematch {

    private val TAG = "FemaleRematch"
    /**
     * Looks up the repo each time it is called; the caller ignores the returned response.
     */
    private val rematchTask: suspend () -> VideoMatch.StartMatchResp? = {
        ServiceLocator.getService(IVQuickMatchMaleRepo::class.java)?.startMatch()
    }
    /**
     * 1 means a rematch is armed; getAndSet(0) at END reads and clears it in one step, so one END
     * triggers at most one rematch.
     */
    val rematchFlag = AtomicInteger()

    //CloseLink 的时间戳
    val lastLinkValue = AtomicLong()

    private suspend fun handleFemaleReMatch(avChatInfo: AVChatInfo) {
        //video chat 不关心
        if (avChatInfo.businessType != BusinessType.LIVE_QUICK_MATCH_TYPE.value) {
            return
        }
        // If the user-info service is missing this is null, and the arming branch below never
        // runs.
        val matchingValue = ServiceLocator.getService(IVQMUserInfo::class.java)
            ?.matchingStateFlow()?.value

        Logger.info(TAG, "handleFemaleReMatch:" + rematchFlag.get())
        //女方发起连接或处于匹配中：标记需要重匹配，并记录当前CloseLink的值
        if (avChatInfo.linkStatus == LinkStatus.PRE.ordinal && matchingValue?.femaleInitiate == true
            || matchingValue?.status == 1
        ) {
            // && binds tighter than ||, so status 1 arms the flag for any link status, even END;
            // that update returns here and cannot start the rematch itself.
            rematchFlag.getAndSet(1)
            // Stores 0 when the store or its value is missing.
            lastLinkValue.getAndSet(
                ServiceLocator.getService(IMediaStore::class.java)?.closeLink()
                    ?.value ?: 0L
            )
            return
        }
        //若不是END状态的上报，则不关心
        if (avChatInfo.linkStatus != LinkStatus.END.ordinal) {
            return
        }

        //仅在女性发起匹配的结束后，重连
        if (rematchFlag.getAndSet(0) != 1) {
            return
        }

        //等待CloseLink的值变化，最多等待3次
        delay(1000)
        // One initial second plus up to two more polls; if closeLink never changes, the loop ends
        // with i = 0 after about three seconds and the rematch still runs.
        var i = 2
        while ((ServiceLocator.getService(
                IMediaStore::class.java
            )?.closeLink()?.value ?: 0L) == lastLinkValue.get() && i > 0) {
            //值未变化，再等一次
            delay(1000)
            i--
        }

        //然后调用匹配接口，男女匹配都是调同一个接口
        Logger.info(TAG, "female rematch")

        rematchTask()
    }

    fun observeAvChatInfo(scope: CoroutineScope) {
        scope.launch {
            ensureActive()
            val avChatStore =
                ServiceLocator.getService(IAVChatStore::class.java) ?: return@launch
            val livingStatusFlow = avChatStore.avChatInfo() ?: return@launch
            // Updates are handled one at a time, so the delays above hold back later updates for
            // up to three seconds.
            livingStatusFlow.collect {
                Logger.debug(TAG, "living status:$it")
                handleFemaleReMatch(it)
            }
        }
    }
}
