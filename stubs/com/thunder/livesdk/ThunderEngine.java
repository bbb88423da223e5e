// Stand-in for the RTC SDK's com.thunder.livesdk.ThunderEngine. It is a device and a media link: here
// it keeps the state of one client (joined room, what it publishes, whom it subscribes to) and meets
// the other clients in standin.rtc.RtcRooms, the stand-in media server. Callbacks reach the event
// handler on the main thread. No audio or video is captured, sent or rendered.
package com.thunder.livesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.thunder.livesdk.audio.IAudioFrameObserver;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import standin.rtc.RtcRooms;

public class ThunderEngine {

    /** Receives the SDK's log lines. */
    public interface ThunderLogCallback {
        void onThunderLogWithLevel(int level, String tag, String msg);
    }

    public static final int RESULT_OK = 0;
    public static final int RESULT_NOT_JOINED = -1;
    public static final int RESULT_ALREADY_JOINED = -2;

    private static String logFilePath;
    private static ThunderLogCallback logCallback;

    public static void setLogFilePath(String path) {
        logFilePath = path;
    }

    public static String getLogFilePath() {
        return logFilePath;
    }

    public static void setLogCallback(ThunderLogCallback callback) {
        logCallback = callback;
    }

    static void log(String msg) {
        ThunderLogCallback cb = logCallback;
        if (cb != null) cb.onThunderLogWithLevel(2, "ThunderEngine", msg);
    }

    /** Creates an engine for [appId] whose callbacks go to [handler]. */
    public static ThunderEngine createEngine(Context context, String appId, ThunderEventHandler handler) {
        return new ThunderEngine(appId, handler);
    }

    private final String appId;
    private final ThunderEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> subscribed = new HashSet<>();
    private final Set<String> mutedAudio = new HashSet<>();
    private final Set<String> mutedVideo = new HashSet<>();
    private final Map<String, ThunderVideoCanvas> remoteCanvases = new HashMap<>();
    private final Set<String> firstFrameShown = new HashSet<>();
    private final Map<String, String> streamRooms = new HashMap<>();
    private final Map<String, Integer> remoteVolumes = new HashMap<>();
    private final Member member = new Member();
    private String room;
    private String uid;
    private byte[] token;
    private boolean sendingAudio;
    private boolean sendingVideo;
    private boolean previewing;
    private boolean frontCamera = true;
    private boolean allRemoteAudioMuted;
    private int micVolume = 100;
    private int speakerVolume = 100;
    private int roomMode;
    private int remotePlayType;
    private int audioSourceType;
    private int[] audioConfig = new int[3];
    private ThunderVideoCanvas localCanvas;
    private ThunderVideoEncoderConfiguration encoderConfig = new ThunderVideoEncoderConfiguration();
    private ThunderMultiVideoViewParam multiViewLayout;
    private IThunderMediaExtraInfoCallback extraInfoCallback;
    private IAudioFrameObserver audioFrameObserver;
    private long joinTime;

    private ThunderEngine(String appId, ThunderEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public String getAppId() {
        return appId;
    }

    // ---- room ----

    /** Joins media room [roomName] as [uid]; onJoinRoomSuccess follows. */
    public synchronized int joinRoom(byte[] token, String roomName, String uid) {
        if (room != null) return RESULT_ALREADY_JOINED;
        this.room = roomName;
        this.uid = uid;
        this.token = token;
        joinTime = System.currentTimeMillis();
        log("joinRoom " + roomName + " " + uid);
        post(() -> handler.onJoinRoomSuccess(roomName, uid, 0));
        RtcRooms.INSTANCE.join(roomName, uid, member);
        publishState();
        return RESULT_OK;
    }

    public synchronized int leaveRoom() {
        if (room == null) return RESULT_NOT_JOINED;
        String left = room;
        RtcRooms.INSTANCE.leave(left, uid);
        ThunderNotification.RoomStats stats = new ThunderNotification.RoomStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinTime) / 1000);
        for (String watched : streamRooms.values()) {
            if (!watched.equals(left)) RtcRooms.INSTANCE.unwatch(watched, member);
        }
        streamRooms.clear();
        room = null;
        subscribed.clear();
        remoteCanvases.clear();
        firstFrameShown.clear();
        log("leaveRoom " + left);
        post(() -> handler.onLeaveRoom(stats));
        return RESULT_OK;
    }

    public synchronized boolean isInRoom() {
        return room != null;
    }

    public synchronized String getRoom() {
        return room;
    }

    public synchronized String getUid() {
        return uid;
    }

    public synchronized int updateToken(byte[] token) {
        this.token = token;
        return RESULT_OK;
    }

    public synchronized void destroyEngine() {
        leaveRoom();
    }

    // ---- local streams ----

    public synchronized int stopLocalAudioStream(boolean stop) {
        sendingAudio = !stop;
        publishState();
        return RESULT_OK;
    }

    public synchronized int stopLocalVideoStream(boolean stop) {
        sendingVideo = !stop;
        publishState();
        return RESULT_OK;
    }

    public synchronized boolean isSendingAudio() {
        return sendingAudio;
    }

    public synchronized boolean isSendingVideo() {
        return sendingVideo;
    }

    private void publishState() {
        if (room != null) RtcRooms.INSTANCE.publish(room, uid, sendingAudio, sendingVideo);
    }

    public synchronized int setLocalVideoCanvas(ThunderVideoCanvas canvas) {
        localCanvas = canvas;
        return RESULT_OK;
    }

    public synchronized ThunderVideoCanvas getLocalVideoCanvas() {
        return localCanvas;
    }

    public synchronized int startVideoPreview() {
        previewing = true;
        post(() -> handler.onVideoCaptureStatus(0));
        return RESULT_OK;
    }

    public synchronized int stopVideoPreview() {
        previewing = false;
        return RESULT_OK;
    }

    public synchronized boolean isPreviewing() {
        return previewing;
    }

    public synchronized int switchFrontCamera(boolean front) {
        frontCamera = front;
        return RESULT_OK;
    }

    public synchronized boolean isFrontCamera() {
        return frontCamera;
    }

    public synchronized int setMicVolume(int volume) {
        micVolume = Math.max(0, Math.min(volume, 400));
        return RESULT_OK;
    }

    public synchronized int getMicVolume() {
        return micVolume;
    }

    /** Volume of what is played (0..400); negative restores the default 100. */
    public synchronized int setLoudSpeakerVolume(int volume) {
        speakerVolume = volume < 0 ? 100 : Math.min(volume, 400);
        return RESULT_OK;
    }

    public synchronized int getLoudSpeakerVolume() {
        return speakerVolume;
    }

    // ---- remote streams ----

    /**
     * Subscribes to [remoteUid]'s stream in media room [roomId]; a room other than the joined one
     * is followed from outside (cross-room).
     */
    public synchronized int addSubscribe(String roomId, String remoteUid) {
        if (remoteUid == null) return RESULT_NOT_JOINED;
        subscribed.add(remoteUid);
        String where = roomId == null || roomId.isEmpty() || "null".equals(roomId) ? room : roomId;
        if (where != null) {
            streamRooms.put(remoteUid, where);
            if (!where.equals(room)) RtcRooms.INSTANCE.watch(where, member);
            RtcRooms.Stream stream = RtcRooms.INSTANCE.streamOf(where, remoteUid);
            if (stream != null) showFirstFrame(stream);
        }
        return RESULT_OK;
    }

    public synchronized int removeSubscribe(String roomId, String remoteUid) {
        subscribed.remove(remoteUid);
        firstFrameShown.remove(remoteUid);
        String where = streamRooms.remove(remoteUid);
        if (where != null && !where.equals(room) && !streamRooms.containsValue(where)) {
            RtcRooms.INSTANCE.unwatch(where, member);
        }
        return RESULT_OK;
    }

    /** Play-back volume (0..100) of [remoteUid]'s audio. */
    public synchronized int setRemoteAudioStreamsVolume(String remoteUid, int volume) {
        if (remoteUid == null) return RESULT_NOT_JOINED;
        remoteVolumes.put(remoteUid, Math.max(0, Math.min(volume, 100)));
        return RESULT_OK;
    }

    public synchronized int getRemoteAudioStreamsVolume(String remoteUid) {
        Integer v = remoteVolumes.get(remoteUid);
        return v == null ? 100 : v;
    }

    public synchronized boolean isSubscribed(String remoteUid) {
        return subscribed.contains(remoteUid);
    }

    public synchronized int setRemoteVideoCanvas(ThunderVideoCanvas canvas) {
        if (canvas != null && canvas.uid != null) remoteCanvases.put(canvas.uid, canvas);
        return RESULT_OK;
    }

    /** Shows [remoteUid]'s video in [view]. */
    public synchronized int setRemoteVideoView(String remoteUid, View view) {
        return setRemoteVideoCanvas(new ThunderVideoCanvas(view, 2, remoteUid));
    }

    public synchronized ThunderVideoCanvas getRemoteVideoCanvas(String remoteUid) {
        return remoteCanvases.get(remoteUid);
    }

    public synchronized int setRemoteCanvasScaleMode(String remoteUid, int mode) {
        return RESULT_OK;
    }

    public synchronized int stopRemoteAudioStream(String remoteUid, boolean stop) {
        if (stop) mutedAudio.add(remoteUid); else mutedAudio.remove(remoteUid);
        return RESULT_OK;
    }

    public synchronized int stopRemoteVideoStream(String remoteUid, boolean stop) {
        if (stop) mutedVideo.add(remoteUid); else mutedVideo.remove(remoteUid);
        return RESULT_OK;
    }

    public synchronized int stopAllRemoteAudioStreams(boolean stop) {
        allRemoteAudioMuted = stop;
        return RESULT_OK;
    }

    public synchronized boolean isRemoteAudioHeard(String remoteUid) {
        String where = streamRooms.containsKey(remoteUid) ? streamRooms.get(remoteUid) : room;
        RtcRooms.Stream s = where == null ? null : RtcRooms.INSTANCE.streamOf(where, remoteUid);
        return s != null && s.getAudio() && !allRemoteAudioMuted && !mutedAudio.contains(remoteUid);
    }

    public synchronized boolean isRemoteVideoShown(String remoteUid) {
        return firstFrameShown.contains(remoteUid) && !mutedVideo.contains(remoteUid);
    }

    private void showFirstFrame(RtcRooms.Stream stream) {
        String remote = stream.getUid();
        if (stream.getVideo() && subscribed.contains(remote) && firstFrameShown.add(remote)) {
            post(() -> handler.onRemoteVideoPlay(remote, 720, 1280, 0));
        }
    }

    // ---- settings the stand-in keeps ----

    public synchronized int setVideoEncoderConfig(ThunderVideoEncoderConfiguration config) {
        if (config != null) encoderConfig = config;
        return RESULT_OK;
    }

    public synchronized ThunderVideoEncoderConfiguration getVideoEncoderConfig() {
        return encoderConfig;
    }

    public synchronized int setRoomMode(int mode) {
        roomMode = mode;
        return RESULT_OK;
    }

    public synchronized int setRemotePlayType(int type) {
        remotePlayType = type;
        return RESULT_OK;
    }

    public synchronized int setMultiVideoViewLayout(ThunderMultiVideoViewParam param) {
        multiViewLayout = param;
        return RESULT_OK;
    }

    public synchronized int setAudioConfig(int profile, int commutMode, int scenarioMode) {
        audioConfig = new int[] {profile, commutMode, scenarioMode};
        return RESULT_OK;
    }

    public synchronized int setAudioSourceTypeEx(int type) {
        audioSourceType = type;
        return RESULT_OK;
    }

    public synchronized int getAudioSourceType() {
        return audioSourceType;
    }

    public synchronized int enableCaptureVolumeIndication(int interval, int moreThanThd, int lessThanThd, int smooth) {
        return RESULT_OK;
    }

    public synchronized int setAudioVolumeIndication(int interval, int moreThanThd, int lessThanThd, int smooth) {
        return RESULT_OK;
    }

    public synchronized int registerAudioFrameObserver(IAudioFrameObserver observer) {
        audioFrameObserver = observer;
        return RESULT_OK;
    }

    // ---- media extra info ----

    public synchronized int setMediaExtraInfoCallback(IThunderMediaExtraInfoCallback callback) {
        extraInfoCallback = callback;
        return RESULT_OK;
    }

    /** Sends [dataLen] bytes of [data] along the local stream; fails while nothing is published. */
    public synchronized int sendMediaExtraInfo(ByteBuffer data, int dataLen) {
        if (room == null || !(sendingAudio || sendingVideo) || data == null) {
            IThunderMediaExtraInfoCallback cb = extraInfoCallback;
            if (cb != null) post(() -> cb.onSendMediaExtraInfoFailedStatus(RESULT_NOT_JOINED));
            return RESULT_NOT_JOINED;
        }
        byte[] bytes = new byte[Math.max(0, Math.min(dataLen, data.capacity()))];
        for (int i = 0; i < bytes.length; i++) bytes[i] = data.get(i);
        RtcRooms.INSTANCE.sendExtraInfo(room, uid, bytes);
        return RESULT_OK;
    }

    // ---- network (the device's link, set by a test) ----

    /**
     * The engine measures the local network as [txQuality]/[rxQuality] (0 unknown to 6 down) and
     * sends video at [txVideoBitrate]. Each call is one of the engine's periodic reports while in a
     * room: the room's stats, then the local user's ("0") network quality.
     */
    public synchronized void setNetwork(int txQuality, int rxQuality, int txVideoBitrate) {
        if (room == null) return;
        ThunderNotification.RoomStats stats = new ThunderNotification.RoomStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinTime) / 1000);
        stats.txVideoBitrate = sendingVideo ? txVideoBitrate : 0;
        post(() -> {
            handler.onRoomStats(stats);
            handler.onNetworkQuality("0", txQuality, rxQuality);
        });
    }

    // ---- pcm players ----

    public ThunderAudioPcmPlayer createAudioPcmPlayer() {
        return new ThunderAudioPcmPlayer();
    }

    public void destroyAudioPcmPlayer(ThunderAudioPcmPlayer player) {
        if (player != null) player.close();
    }

    private void post(Runnable r) {
        main.post(r);
    }

    /** How this engine hears about the other members of its room. */
    private final class Member implements RtcRooms.Member {
        @Override
        public void onPeerJoined(String r, String peer) {
            post(() -> handler.onUserJoined(peer, 0));
        }

        @Override
        public void onPeerStream(String r, RtcRooms.Stream stream) {
            String peer = stream.getUid();
            post(() -> {
                handler.onRemoteAudioArrived(r, peer, stream.getAudio());
                handler.onRemoteVideoArrived(r, peer, stream.getVideo());
                handler.onRemoteAudioStopped(peer, !stream.getAudio());
                handler.onRemoteVideoStopped(peer, !stream.getVideo());
            });
            synchronized (ThunderEngine.this) {
                if (!stream.getVideo()) firstFrameShown.remove(peer); else showFirstFrame(stream);
            }
        }

        @Override
        public void onPeerLeft(String r, String peer) {
            synchronized (ThunderEngine.this) {
                firstFrameShown.remove(peer);
            }
            post(() -> handler.onUserOffline(peer, 0));
        }

        @Override
        public void onPeerExtraInfo(String r, String from, byte[] data) {
            IThunderMediaExtraInfoCallback cb = extraInfoCallback;
            if (cb != null) post(() -> cb.onRecvMediaExtraInfo(from, ByteBuffer.wrap(data), data.length));
        }
    }
}
