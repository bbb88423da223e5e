/*
 * Turns server notices that an old friend came online into a paced series of floating dialogs.
 * Each notice is filtered, checked by uid against what is showing or waiting, and then either
 * handed to VDialogManager as a global-scene task or parked in a local queue ordered by intimacy.
 * The isIdle flag decides which of the two happens. showNextOldFriendOnline releases the next
 * parked friend after a configured pause. Logout and kick-out drop parked friends, cancel the
 * pause and reset the flag.
 */
package com.dorvarex.velsanor.home.oldfriend

import android.os.Bundle
import auth.AccountUtil
import app.log2.Log2
import app.scene.GlobalScene
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.home.oldfriend.bean.OldOnlineNotificationConfig
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import unicast.UnicastEvent
import event2.EmptyEvent
import event2.ErrorEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import java.util.PriorityQueue

object OldFriendDialogQueue {

    private val TAG = "OldFriendDialogQueue"

    /**
     * Friends waiting while a task is outstanding; because of DialogData ordering, poll returns
     * the highest intimacy first.
     */
    private val pendingQueue = PriorityQueue<DialogData>()
    /**
     * Holds only the latest delayed re-enqueue, so logout and kick-out can cancel it.
     */
    private var currentJob: Job? = null
    /**
     * Set to false by enqueueShow when it builds a task; set back to true only in
     * showNextOldFriendOnline and the logout and kick-out handlers.
     */
    private var isIdle = true

    /**
     * SupervisorJob means cancelling one launched job leaves the scope usable for the next one.
     */
    private val mainScope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    @MessageBinding
    fun onKickOut(event: ErrorEvent?) {
        Log2.info(TAG, "on kick out")
        // Drop parked friends, cancel any pending delayed show and reopen the gate, so the next
        // notice is enqueued directly.
        pendingQueue.clear()
        currentJob?.cancel()
        isIdle = true
    }

    @MessageBinding
    fun onLogout(event: EmptyEvent?) {
        Log2.info(TAG, "on logout")
        pendingQueue.clear()
        currentJob?.cancel()
        isIdle = true
    }

    @MessageBinding
    fun onOldFriendLoginUniCast(event: UnicastEvent) {
        // Only the oldFriendLoginUniCast function from the notice server is handled; every other
        // unicast is ignored.
        if (!"oldFriendLoginUniCast".equals(event.funcName) || !"notice".equals(event.serverName)) {
            return
        }
        Log2.info(TAG, "onOldFriendLoginUniCast: $event")
        val notify = VelsanorNotice.OldFriendLoginUniCast.parseFrom(event.data)
        if (notify == null) {
            return
        }
        // With no foreground activity, the notice is dropped before the online-status update.
        BasicConfig.getTopActivity() ?: return
        // The local status is updated even when the video-chat check below then suppresses the
        // dialog.
        ServiceLocator.AxisService.getService(IIMChatService::class.java)?.updateLocalUserStatusWhenGoOnline(notify.uid)
        val is1v1Minimized = ServiceLocator.AxisService.getService(IVideoChatService::class.java)?.is1v1Minimized().isTrue()
        val isVideoChatActAlive = ServiceLocator.AxisService.getService(IVideoChatService::class.java)?.isVideoChatActAlive().isTrue()
        if (is1v1Minimized || isVideoChatActAlive) {
            Log2.info(TAG, "old friend notify ignored video chat page. is1v1Minimized = $is1v1Minimized, isVideoChatActAlive = $isVideoChatActAlive.")
            return
        }
        val dialogData = DialogData().apply {
            uid = notify.uid
            nickName = notify.nickName
            avatarUrl = notify.avatarUrl
            intimacyValue = notify.intimacy
        }
        enqueueShow(dialogData)
    }

    /**
     * Runs at display time, since state can change while the task waits; teenager mode or being
     * logged out blocks as well as video chat.
     */
    private fun shouldBlockShow(): Boolean {
        val isTeenagerMode = ServiceLocator.AxisService.getService(ITeenagerService::class.java)?.isTeenagerMode().isTrue()
        val is1v1Minimized = ServiceLocator.AxisService.getService(IVideoChatService::class.java)?.is1v1Minimized().isTrue()
        val isVideoChatActAlive = ServiceLocator.AxisService.getService(IVideoChatService::class.java)?.isVideoChatActAlive().isTrue()
        val isLogin = AccountUtil.isLoggedIn()
        Log2.info(TAG, "maybeShowOldFriendOnline isTeenagerMode $isTeenagerMode is1v1Minimized $is1v1Minimized isVideoChatActAlive $isVideoChatActAlive")
        return isTeenagerMode || is1v1Minimized || isVideoChatActAlive || !isLogin
    }

    fun enqueueShow(data: DialogData) {
        // runCatching swallows any failure, such as the cast of the manager's queue, so the notice
        // is dropped silently; the return inside exits enqueueShow.
        runCatching {
            val queueTasks = VDialogManager.getQueues()[GlobalScene::class.java] as PriorityQueue<DialogTask>?
            val currTask = VDialogManager.getCurrentConsumer() as? DialogTask
            // A uid already showing, queued in the global scene or parked is skipped, so the same
            // friend never appears twice.
            val hasSame = if (currTask?.bundle?.getLong("uid") == data.uid) true else {
                queueTasks?.find { it.bundle?.getLong("uid", 0L) == data.uid } != null || pendingQueue.any { it.uid == data.uid }
            }
            if (hasSame) {
                Log2.info("EnableOldFriendQueue", "task in queue ")
                return // 页面展示中或在队列中
            }

            if (isIdle) {
                isIdle = false
                val task = DialogTask.Builder()
                    .setDialogClass(OldFriendFloatDialog::class.java)
                    .setScene(GlobalScene::class.java)
                    .setPriority(Priority.NORMAL)
                    .withShowInterceptor {
                        // A blocked task is skipped, so the next parked friend is scheduled here
                        // to keep the queue moving.
                        val blocked = shouldBlockShow()
                        if (blocked) {
                            showNextOldFriendOnline()
                        }
                        blocked
                    }
                    .setBundle(Bundle().apply {
                        // The uid stored here is what the duplicate check reads back from current
                        // and queued tasks.
                        putLong("uid", data.uid)
                        putString("avatarUrl", data.avatarUrl)
                        putString("nickName", data.nickName)
                        putLong("intimacyValue", data.intimacyValue)
                    })
                    .build()
                VDialogManager.enqueue(task)
            } else {
                // Busy: park the friend until showNextOldFriendOnline releases it in intimacy
                // order.
                pendingQueue.add(data)
            }
        }
    }

    /**
     * 循环播放
     */
    fun showNextOldFriendOnline() {
        if (pendingQueue.isEmpty()) {
            // Nothing parked: reopen the gate so the next notice becomes a task at once.
            isIdle = true
            return
        }

        val nextData = pendingQueue.poll() ?: return
        // The gate stays closed during the pause, so notices arriving meanwhile are parked.
        currentJob = mainScope.launch {
            val config = AppConfigV2.getObject(
                AppConfigKey.OLD_ONLINE_NOTIFICATION_CONFIG,
                OldOnlineNotificationConfig::class.java
            )
            // The interval is in seconds and defaults to 5 when the config or field is missing:
            // that gives 5 * 1000 = 5000 ms, and an interval of 3 gives 3000 ms.
            delay((config?.oldFriendNextShowInterval ?: 5) * 1000L)
            // Reopened just before enqueueShow, so the item becomes a task instead of being parked
            // again.
            isIdle = true
            enqueueShow(nextData)
        }
    }

    fun register() {
        // The handlers receive no events until this registers the object with Sly.
        Sly.register(this)
    }


    class DialogData : Comparable<DialogData> {
        var uid: Long = 0L
        var intimacyValue: Long = 0L
        var nickName: String = ""
        var avatarUrl: String = ""

        override fun toString(): String {
            return "DialogData(uid=$uid, nickName='$nickName', avatarUrl='$avatarUrl', intimacyValue=$intimacyValue)"
        }

        /**
         * Ordered in reverse of intimacy, so the PriorityQueue polls the highest first: with 80
         * against 20, the item with 80 returns -1; equal values tie and their order is not fixed.
         */
        override fun compareTo(other: DialogData): Int {
            return when {
                this.intimacyValue == other.intimacyValue -> 0
                this.intimacyValue > other.intimacyValue -> -1
                else -> 1
            }
        }
    }
}
