/*
 * Starts the early media stage of a one-to-one call. After a permission check it resolves the
 * local stream config, then subscribes to the target user's stream with their audio muted, and may
 * then open local video preview. setStreamConfig must run before startFastStream, because the
 * stored config is force-unwrapped there. The data source is fetched through the linkDs lambda on
 * each use, and startJob records that a start was attempted.
 */
package com.duowan.voice.videochat.link

import com.duowan.voice.videochat.utils.AVChatPermission
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.state.call.ICall
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import kotlinx.coroutines.Job
import app.log2.Log2
import java.util.concurrent.atomic.AtomicReference

class FastStream(private val linkDs: () -> CommonLds) {
    companion object Companion {

    }

    /**
     * Built when the object is constructed, so linkDs() is already called at that point.
     */
    private val logTag = "FastStream-${linkDs().chatParams()?.context}"

    private var streamConfig: Lpfm2ClientStreammanageSimply.StreamConfig? = null
    private var call: ICall? = null

    fun setStreamConfig(
        config: Lpfm2ClientStreammanageSimply.StreamConfig,
        call: ICall?
    ) {
        this.streamConfig = config
        this.call = call
    }

    /**
     * Read from app config on first access and kept for the object's lifetime; a missing config
     * object gives false.
     */
    private val enable by lazy {
        val jsonObject = AppConfigV2.getJsonObject(AppConfigKey.COMMON_1V1)
        val enable = jsonObject != null && jsonObject.optBoolean("preview_on_start")
        enable
    }

    /**
     * Becomes non-null once a start passes the permission check, and nothing in this class clears
     * it, so every later startFastStream call returns -1.
     */
    private val startJob = AtomicReference<Job>()

    /**
     * Returns 0 on success, -1 when permission is missing or a start was already attempted, and -2
     * when the local push or the remote subscription fails.
     */
    fun startFastStream(index: Int): Int {
        val video = linkDs().is1v1Video()
        val r = AVChatPermission.hasPermission(video)
        if (!r) {
            return -1
        }
        val job = startJob.get()
        if (job != null) {
            return -1
        }
        Log2.info(logTag, "start real fastStream:$index")
        // A new Job is stored here and cancelled right after the stream steps, so it marks the
        // attempt rather than running work.
        startJob.getAndSet(Job())?.cancel()
        // -1、 Default
        // 0、SUCCESS
        // -2、FAILED
        val preStreamHandleSuc = preStreamHandle(streamConfig!!, video)
        startJob.get()?.cancel()
        if (!preStreamHandleSuc) {
            return -2
        }
        // Preview starts only for video calls and only after both stream steps succeed.
        if (video && isPreviewEnabled()) {
            linkDs().startLocalPreview() //启动本地预览
        }
        return 0
    }

    private fun preStreamHandle(
        config: Lpfm2ClientStreammanageSimply.StreamConfig,
        video: Boolean
    ): Boolean {
        // 本地推流失败时不再订阅远端流
        val ret = startLocalStream(config) && subscribeRemoteStream(config, video)
        if (!ret) {
            Log2.info(logTag, "preStreamHandle failed")
            return false
        }
        return true
    }

    // 调用 resolveStreamConfig，返回 0 时成功
    private fun startLocalStream(config: Lpfm2ClientStreammanageSimply.StreamConfig): Boolean {
        val ret = linkDs().resolveStreamConfig(config)
        val isOk = ret == 0
        Log2.info(logTag, "startLocalStream:$isOk ${call?.cost("")}")
        return isOk
    }

    // addSubscribe 添加订阅(拉流)，同时将对方的远端音量设为 0
    //success return true; fail return false;
    private fun subscribeRemoteStream(
        config: Lpfm2ClientStreammanageSimply.StreamConfig?,
        video: Boolean
    ): Boolean {
        val targetUserUid = linkDs().getTargetUserUid()

        // Takes the first stream whose uid equals the target; if none matches, uid and roomId stay
        // null and are passed on as null.
        val streamInfo = config?.streams?.firstOrNull { it.uid == targetUserUid }
        val uid = streamInfo?.remoteUid
        val roomId = streamInfo?.roomId

        // With no engine this value is null, which fails the == 0 check in the return.
        val stopRemoteAudioStream = ThunderManager.engine?.stopRemoteAudioStream(uid, false)

        // Audio-only calls count the video step as a success by using 0.
        val stopRemoteVideoStream = if (video) {
            ThunderManager.engine?.stopRemoteVideoStream(uid, false)
        } else {
            0
        }

        val addSubscribe =
            ThunderManager.engine?.addSubscribe(roomId.toString(), uid)

        // Volume 0 mutes the target; restoreRemoteVolume sets it back to 100.
        val setRemoteAudioStreamsVolume = ThunderManager.engine
            ?.setRemoteAudioStreamsVolume(targetUserUid.toString(), 0) == 0

        Log2.info(
            logTag,
            "subscribeRemoteStream ret: $addSubscribe," +
                    "stopRemoteAudioStream:$stopRemoteAudioStream," +
                    "stopRemoteVideoStream:$stopRemoteVideoStream," +
                    "setRemoteAudioStreamsVolume:${setRemoteAudioStreamsVolume} ${call?.cost("")}"
        )
        // The addSubscribe result is only logged and does not change the outcome.
        return stopRemoteAudioStream == 0 && stopRemoteVideoStream == 0 && setRemoteAudioStreamsVolume
    }

    fun restoreRemoteVolume(uid: Long): Boolean {
        return ThunderManager.engine
            ?.setRemoteAudioStreamsVolume(uid.toString(), 100) == 0
    }

    fun isPreviewEnabled(): Boolean {
        return enable
    }

    fun getStartJob(): Job? = startJob.get()
}
