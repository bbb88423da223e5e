package com.duowan.voice.zeus

import android.view.ViewGroup
import com.duowan.voice.zeus.manager.PcmPlayerManager
import com.duowan.voice.zeus.manager.ZeusVideoAreaManager
import com.duowan.voice.zeus.thunder.LiveSdkManager
import com.thunder.livesdk.ThunderEngine
import com.thunder.livesdk.ThunderEventHandler
import com.thunder.livesdk.ThunderNotification
import com.thunder.livesdk.ThunderVideoCanvas
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import log.DebugLogger
import tv.athena.live.component.videoeffect.render.VideoEffectConfig
import tv.athena.util.AppContext

/**
 * The one RTC engine of the app and what goes with it: the media room it joined, the local
 * preview and what is published, the remote video views ([areaManager]), the PCM players, and the
 * engine's callbacks passed on to every handler added with [addThunderHandler].
 */
object ThunderManager {

    private const val TAG = "ThunderManager"

    /** The engine, null until [ensureEngine]. */
    var engine: ThunderEngine? = null
        private set

    val areaManager = ZeusVideoAreaManager()

    private var pcmPlayerManager: PcmPlayerManager? = null

    private val handlers = CopyOnWriteArrayList<ThunderEventHandler>()

    private var joinedRoom: String? = null

    /** Emits (room, uid) each time a media room is joined. */
    val joinRoomFlow: SharedFlow<Pair<String, String>> get() = joinRoomEvents
    private val joinRoomEvents = MutableSharedFlow<Pair<String, String>>(extraBufferCapacity = 8)

    /** Emits the uid of a remote user whose video arrived. */
    val videoStreamFlow: SharedFlow<String> get() = videoStreams
    private val videoStreams = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /** The container the local camera preview is shown in, null while there is no preview. */
    var previewGroup: ViewGroup? = null
        private set

    private var previewOnTop = false

    /** The interconnect the published stream belongs to. */
    var connectId: Long = 0L
        private set

    private var videoCaptureObserver: Any? = null
    private var textureObserver: Any? = null

    /** Passes every engine callback to the added handlers and keeps the flows up to date. */
    private val dispatcher = object : ThunderEventHandler() {
        override fun onJoinRoomSuccess(room: String, uid: String, elapsed: Int) {
            DebugLogger.info(TAG, "onJoinRoomSuccess $room $uid")
            joinedRoom = room
            joinRoomEvents.tryEmit(room to uid)
            handlers.forEach { it.onJoinRoomSuccess(room, uid, elapsed) }
        }

        override fun onLeaveRoom(stats: ThunderNotification.RoomStats?) {
            handlers.forEach { it.onLeaveRoom(stats) }
        }

        override fun onUserJoined(uid: String, elapsed: Int) {
            handlers.forEach { it.onUserJoined(uid, elapsed) }
        }

        override fun onUserOffline(uid: String, reason: Int) {
            handlers.forEach { it.onUserOffline(uid, reason) }
        }

        override fun onRemoteAudioArrived(roomId: String?, uid: String?, hasAudio: Boolean) {
            handlers.forEach { it.onRemoteAudioArrived(roomId, uid, hasAudio) }
        }

        override fun onRemoteVideoArrived(roomId: String?, uid: String?, hasVideo: Boolean) {
            if (hasVideo && uid != null) videoStreams.tryEmit(uid)
            handlers.forEach { it.onRemoteVideoArrived(roomId, uid, hasVideo) }
        }

        override fun onRemoteAudioStopped(uid: String, stopped: Boolean) {
            handlers.forEach { it.onRemoteAudioStopped(uid, stopped) }
        }

        override fun onRemoteVideoStopped(uid: String, stopped: Boolean) {
            handlers.forEach { it.onRemoteVideoStopped(uid, stopped) }
        }

        override fun onRemoteVideoPlay(uid: String, width: Int, height: Int, elapsed: Int) {
            handlers.forEach { it.onRemoteVideoPlay(uid, width, height, elapsed) }
        }

        override fun onVideoCaptureStatus(status: Int) {
            handlers.forEach { it.onVideoCaptureStatus(status) }
        }

        override fun onRoomStats(stats: ThunderNotification.RoomStats) {
            handlers.forEach { it.onRoomStats(stats) }
        }

        override fun onNetworkQuality(uid: String?, txQuality: Int, rxQuality: Int) {
            handlers.forEach { it.onNetworkQuality(uid, txQuality, rxQuality) }
        }

        override fun onTokenWillExpire(token: ByteArray) {
            handlers.forEach { it.onTokenWillExpire(token) }
        }

        override fun onError(err: Int) {
            handlers.forEach { it.onError(err) }
        }
    }

    /** Creates the engine once; later calls keep the existing one. */
    fun ensureEngine(): ThunderEngine {
        engine?.let { return it }
        return synchronized(this) {
            engine ?: ThunderEngine.createEngine(AppContext.getContext(), LiveSdkManager.getAppId().toString(), dispatcher)
                .also {
                    engine = it
                    areaManager.engine = it
                    pcmPlayerManager = PcmPlayerManager(it)
                    DebugLogger.info(TAG, "engine created")
                }
        }
    }

    fun addThunderHandler(handler: ThunderEventHandler) {
        if (!handlers.contains(handler)) handlers.add(handler)
    }

    fun removeThunderHandler(handler: ThunderEventHandler) {
        handlers.remove(handler)
    }

    fun hasJoinRoom(): Boolean = engine?.isInRoom == true

    /**
     * Joins media room [sid] as [uid] and returns the engine's result (0 when joined). A 1v1 call
     * has no channel (sid 0): then each user publishes in a room of its own, [personalRoom], and
     * subscribes to the other's room as the stream config names it. The join event
     * ([joinRoomFlow], onJoinRoomSuccess) follows on the main thread.
     */
    fun joinRoomBlocking(token: String, sid: Long, uid: Long): Int {
        val room = if (sid != 0L) sid.toString() else personalRoom(uid)
        val ret = ensureEngine().joinRoom(token.toByteArray(), room, uid.toString())
        DebugLogger.info(TAG, "joinRoom sid=$sid uid=$uid ret=$ret")
        return ret
    }

    /** The media room a user publishes in outside any channel. */
    fun personalRoom(uid: Long): String = "u$uid"

    /** Announces a join made elsewhere (the room was already joined when the screen opened). */
    fun emitJoinRoomSuccess(sid: String, uid: String) {
        joinRoomEvents.tryEmit(sid to uid)
    }

    fun leaveRoom(sid: Long) {
        DebugLogger.info(TAG, "leaveRoom sid=$sid")
        engine?.apply {
            stopLocalAudioStream(true)
            stopLocalVideoStream(true)
            leaveRoom()
        }
        joinedRoom = null
        connectId = 0L
    }

    fun updateToken(token: ByteArray?) {
        engine?.updateToken(token ?: ByteArray(0))
    }

    /**
     * Publishes the local stream: audio always, video unless [mediaType] is 1 (audio only); an
     * [audioStatus] of 1 starts with the microphone muted. [rtmpUrl] is where the server relays
     * the stream; the engine only needs the room.
     */
    fun startPublishStream(mediaType: Int, sid: Long, uid: Long, rtmpUrl: String?, audioStatus: Int = 0) {
        val e = ensureEngine()
        DebugLogger.info(TAG, "startPublishStream mediaType=$mediaType sid=$sid uid=$uid url=$rtmpUrl audio=$audioStatus")
        e.stopLocalAudioStream(audioStatus == 1)
        e.stopLocalVideoStream(mediaType == 1)
    }

    fun stopPublishStream() {
        engine?.apply {
            stopLocalAudioStream(true)
            stopLocalVideoStream(true)
        }
    }

    fun setConnectId(connectId: Long) {
        this.connectId = connectId
    }

    /** Play-back volume; a negative value restores the default. */
    fun setLoudspeaker(volume: Int) {
        engine?.setLoudSpeakerVolume(volume)
    }

    /**
     * Shows the camera preview in [viewGroup] (which is emptied first). [onTop] puts it above
     * other video surfaces, as a small window does; [config] is the beauty setting of the preview.
     */
    fun startPreview(viewGroup: ViewGroup, onTop: Boolean = false, config: VideoEffectConfig? = null) {
        val e = ensureEngine()
        DebugLogger.info(TAG, "startPreview onTop=$onTop config=$config")
        previewGroup = viewGroup
        previewOnTop = onTop
        e.setLocalVideoCanvas(ThunderVideoCanvas(viewGroup, 2, e.uid ?: ""))
        e.startVideoPreview()
    }

    /** Stops the camera preview; [isSwitchCamera] keeps the container for the next preview. */
    fun stopPreview(isSwitchCamera: Boolean = false) {
        engine?.stopVideoPreview()
        if (!isSwitchCamera) {
            engine?.setLocalVideoCanvas(null)
            previewGroup = null
        }
    }

    /** Ends the preview and the local video. */
    fun closeCameraPreview() {
        stopPreview()
        engine?.stopLocalVideoStream(true)
    }

    /** Moves the running preview into [viewGroup]. */
    fun changeLocalPreviewContainer(viewGroup: ViewGroup) {
        val e = engine ?: return
        previewGroup = viewGroup
        e.setLocalVideoCanvas(ThunderVideoCanvas(viewGroup, 2, e.uid ?: ""))
    }

    fun setPreviewZOrderOnTop(onTop: Boolean) {
        previewOnTop = onTop
    }

    fun isPreviewOnTop(): Boolean = previewOnTop

    internal fun getAudioPcmPlayer(): PcmPlayerManager? {
        ensureEngine()
        return pcmPlayerManager
    }

    /** The face detector that gets the camera frames (none reach it from the stand-in camera). */
    fun registerVideoCaptureFrameObserver(observer: Any?) {
        videoCaptureObserver = observer
    }

    /** The beauty filter that gets the camera textures (none reach it from the stand-in camera). */
    fun registerTextureObserver(observer: Any?) {
        textureObserver = observer
    }

    /** Leaves the room and drops the views; the engine stays for the next room. */
    fun release() {
        if (joinedRoom != null) leaveRoom(0L)
        stopPreview()
        areaManager.destroy()
    }
}
