/*
 * Receives Thunder SDK callbacks and writes most of them to Logger2 under one shared tag, leaving
 * the rest as empty overrides. Each logging override turns its arguments into a single info line.
 * Only the two remote-arrival callbacks call the base class first. The class is open so subclasses
 * can add behaviour; a subclass that overrides a method here must call super to keep its log line.
 */
package com.duowan.voice.zeus.thunder

import com.dorvarex.velsanor.commonresource.util.Logger2
import com.thunder.livesdk.ThunderEventHandler
import com.thunder.livesdk.ThunderNotification

/**
 * Event handler that logs the Thunder SDK callbacks.
 */
open class ThunderLogEventHandler : ThunderEventHandler() {

    @JvmField
    val tag = "AbsEventHandler"
    /**
     * Calls super before logging. The message puts uid ahead of roomId, which is the reverse of
     * the parameter order.
     */
    override fun onRemoteVideoArrived(roomId: String?, uid: String?, hasVideo: Boolean) {
        super.onRemoteVideoArrived(roomId, uid, hasVideo)
        Logger2.info(tag, "onRemoteVideoArrived($uid,$roomId $hasVideo)")
    }

    override fun onRemoteAudioArrived(roomId: String?, uid: String?, hasAudio: Boolean) {
        super.onRemoteAudioArrived(roomId, uid, hasAudio)
        Logger2.info(tag, "onRemoteAudioArrived($uid,$roomId $hasAudio)")
    }

    /**
     * The safe calls print "null" for every field when stats is null instead of throwing. The
     * labels, in Chinese, name the encoder output, the encoded size and the configured bitrate,
     * frame rate and size.
     */
    override fun onLocalVideoStats(stats: LocalVideoStats?) {
        Logger2.info(tag, "onLocalVideoStats [本地编码器输出帧率:${stats?.encoderOutputFrameRate}][视频编码码率: ${stats?.encodedBitrate}/kbps] [视频编码 w: ${stats?.encodedFrameWidth}, h: ${stats?.encodedFrameHeight}] [视频的编码类型: ${stats?.codecType}][后台配置码率: ${stats?.configBitRate}] [后台配置帧率: ${stats?.configFrameRate}] [后台配置 w: ${stats?.configWidth}, h: ${stats?.configHeight}]")
    }

    /**
     * The "%" sign is written before the packet-loss value, not after it. For a null stats object
     * every field prints as "null".
     */
    override fun onRemoteVideoStatsOfUid(uid: String?, stats: RemoteVideoStats?) {
        Logger2.info(tag, "onRemoteVideoStatsOfUid 远端用户uid:$uid[采集到播放延时:${stats?.delay}][视频流高宽 w: ${stats?.width}, h: ${stats?.height}] [接收码率(Kbps): ${stats?.receivedBitrate}] [解码器的输出帧率: ${stats?.decoderOutputFrameRate}] [渲染器的输出帧率: ${stats?.rendererOutputFrameRate}] [在网络对抗之后的丢包率: %${stats?.packetLossRate}] [视频流类型: ${stats?.rxStreamType}] [发生视频卡顿的累计时长: ${stats?.totalFrozenTime}] [发生视频卡顿的累计时长百分比(%): ${stats?.frozenRate}] [编码类型: ${stats?.codecType}][解码形式（软解/硬解）: ${stats?.decodedType}] ")
    }

    /**
     * This override and the other empty ones below do nothing and do not call super, so their
     * events are neither logged nor passed to the base class.
     */
    override fun onCaptureVolumeIndication(i: Int, i1: Int, i2: Int) {

    }

    override fun onPlayVolumeIndication(speakers: Array<out AudioVolumeInfo>, totalVolume: Int) {

    }

    /**
     * The raw captured PCM buffer is ignored here; a subclass has to override this method to use
     * the audio data.
     */
    override fun onAudioCapturePcmData(data: ByteArray, i: Int, i1: Int, i2: Int) {

    }

    override fun onAudioRenderPcmData(data: ByteArray, i: Int, l: Long, i1: Int, i2: Int) {

    }

    override fun onAudioPlayData(data: ByteArray, l: Long, l1: Long, uid: String, l2: Long) {

    }

    override fun onAudioPlaySpectrumData(data: ByteArray) {

    }

    override fun onAudioCaptureStatus(status: Int) {
        Logger2.info(tag, "onAudioCaptureStatus($status)")
    }

    override fun onVideoCaptureStatus(status: Int) {
        Logger2.info(tag, "onVideoCaptureStatus($status)")
    }

    override fun onFirstLocalAudioFrameSent(elapsed: Int) {
        Logger2.info(tag, "onFirstLocalAudioFrameSent($elapsed)")
    }

    override fun onFirstLocalVideoFrameSent(elapsed: Int) {
        Logger2.info(tag, "onFirstLocalVideoFrameSent($elapsed)")
    }

    override fun onRemoteAudioPlay(uid: String?, state: Int) {
        Logger2.info(tag, "onRemoteAudioPlay($uid,$state)")
    }

    /**
     * The three integer arguments are logged by position with no labels, so their meaning comes
     * only from the SDK signature.
     */
    override fun onRemoteVideoPlay(uid: String, i: Int, i1: Int, i2: Int) {
        Logger2.info(tag, "onRemoteVideoPlay($uid, $i, $i1, $i2)")
    }

    override fun onUserJoined(uid: String, elapsed: Int) {
        Logger2.info(tag, "onUserJoined($uid, $elapsed)")
    }

    override fun onRemoteAudioStopped(uid: String, stopped: Boolean) {
        Logger2.info(tag, "onRemoteAudioStopped($uid, $stopped)")
    }

    override fun onRemoteVideoStopped(uid: String, stopped: Boolean) {
        Logger2.info(tag, "onRemoteVideoStopped($uid, $stopped)")
    }

    override fun onUserOffline(uid: String, reason: Int) {
        Logger2.info(tag, "onUserOffline($uid, $reason)")
    }

    override fun onPublishStreamToCDNStatus(url: String, status: Int) {
        Logger2.info(tag, "onPublishStreamToCDNStatus $url, $status")
    }

    /**
     * Errors are logged at info level, the same as routine events, so a log filter set to error
     * level will not show them.
     */
    override fun onError(err: Int) {
        Logger2.info(tag, "onError($err)")
    }

    override fun onSdkAuthResult(result: Int) {
        Logger2.info(tag, "onSdkAuthResult($result)")
    }

    override fun onBizAuthResult(result: Boolean, code: Int) {
        Logger2.info(tag, "onBizAuthResult($result, $code)")
    }

    override fun onAudioQuality(uid: String, quality: Int, delay: Short, lost: Short) {
        Logger2.info(tag, "onAudioQuality($uid, $quality, $delay, $lost)")
    }

    /**
     * Network-quality reports are dropped without logging.
     */
    override fun onNetworkQuality(roomId: String?, userId: Int, quality: Int) {

    }

    override fun onVideoSizeChanged(uid: String, width: Int, height: Int, rotation: Int) {
        Logger2.info(tag,"onVideoSizeChanged($uid, $width, $height, $rotation)")
    }

    override fun onJoinRoomSuccess(room: String, uid: String, elapsed: Int) {
        Logger2.info(tag,"onJoinRoomSuccess($room, $uid, $elapsed)")
    }

    override fun onConnectionStatus(status: Int) {
        Logger2.info(tag,"onConnectionStatus($status)")
    }

    override fun onAudioRouteChanged(routing: Int) {

    }

    override fun onConnectionLost() {
        Logger2.info(tag,"onConnectionLost()")
    }

    override fun onConnectionInterrupted() {
        Logger2.info(tag,"onConnectionInterrupted()")
    }

    /**
     * A ByteArray in a Kotlin string template prints its default identity string, not its bytes,
     * so the token contents never reach the log.
     */
    override fun onTokenWillExpire(token: ByteArray) {
        Logger2.info(tag,"onTokenWillExpire($token)")
    }

    /**
     * Stats may be null, in which case "null" is logged; otherwise the RoomStats toString output
     * is used.
     */
    override fun onLeaveRoom(stats: ThunderNotification.RoomStats?) {
        Logger2.info(tag,"onLeaveRoom($stats)")
    }

    override fun onRecvUserAppMsgData(data: ByteArray, uid: String) {

    }

    override fun onRoomStats(stats: ThunderNotification.RoomStats) {

    }

    override fun onNetworkTypeChanged(type: Int) {
        Logger2.info(tag,"onNetworkTypeChanged($type)")
    }

    /**
     * Nothing happens when a token is requested. A subclass must override this method if it needs
     * to react.
     */
    override fun onTokenRequested() {

    }

    override fun onUserBanned(isBan: Boolean) {

    }

    override fun onSendAppMsgDataFailedStatus(status: Int) {

    }
}
