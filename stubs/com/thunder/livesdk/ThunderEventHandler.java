// Stand-in for the RTC SDK's com.thunder.livesdk.ThunderEventHandler: the engine's callbacks. Every
// callback does nothing unless a subclass overrides it; the stand-in engine calls them on the main
// thread.
package com.thunder.livesdk;

public abstract class ThunderEventHandler {

    /** The audio of one stream mixed into a published mix (a server-side mix; none is made here). */
    public static class MixAudioInfo {
        public String uid;
        public int volume;
    }

    /** The video of one stream placed in a published mix (a server-side mix; none is made here). */
    public static class MixVideoInfo {
        public String uid;
        public int layoutX;
        public int layoutY;
        public int layoutW;
        public int layoutH;
    }

    public static class AudioVolumeInfo {
        public String uid;
        public int volume;
    }

    /** Statistics of the local video. */
    public static class LocalVideoStats {
        public int configBitRate;
        public int configFrameRate;
        public int configWidth;
        public int configHeight;
        public int encodedBitrate;
        public int encodedFrameWidth;
        public int encodedFrameHeight;
        public int encoderOutputFrameRate;
        public int codecType;
    }

    /** Statistics of one remote user's video. */
    public static class RemoteVideoStats {
        public int width;
        public int height;
        public int delay;
        public int receivedBitrate;
        public int decoderOutputFrameRate;
        public int rendererOutputFrameRate;
        public int packetLossRate;
        public int rxStreamType;
        public int totalFrozenTime;
        public int frozenRate;
        public int codecType;
        public int decodedType;
    }

    public void onAudioCapturePcmData(byte[] data, int dataSize, int sampleRate, int channel) {
    }

    public void onAudioCaptureStatus(int status) {
    }

    public void onAudioPlayData(byte[] data, long cpt, long pts, String uid, long duration) {
    }

    public void onAudioPlaySpectrumData(byte[] data) {
    }

    public void onAudioQuality(String uid, int quality, short delay, short lost) {
    }

    public void onAudioRenderPcmData(byte[] data, int dataSize, long duration, int sampleRate, int channel) {
    }

    public void onAudioRouteChanged(int routing) {
    }

    public void onBizAuthResult(boolean result, int code) {
    }

    public void onCaptureVolumeIndication(int totalVolume, int cpt, int micVolume) {
    }

    public void onConnectionInterrupted() {
    }

    public void onConnectionLost() {
    }

    public void onConnectionStatus(int status) {
    }

    public void onError(int err) {
    }

    public void onFirstLocalAudioFrameSent(int elapsed) {
    }

    public void onFirstLocalVideoFrameSent(int elapsed) {
    }

    public void onJoinRoomSuccess(String room, String uid, int elapsed) {
    }

    public void onLeaveRoom(ThunderNotification.RoomStats stats) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    /** The send (tx) and receive (rx) quality of [uid]'s network, 0 unknown to 6 down; "0" is the local user. */
    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
    }

    public void onNetworkTypeChanged(int type) {
    }

    public void onPlayVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onPublishStreamToCDNStatus(String url, int status) {
    }

    public void onRecvUserAppMsgData(byte[] data, String uid) {
    }

    public void onRemoteAudioArrived(String roomId, String uid, boolean hasAudio) {
    }

    public void onRemoteAudioPlay(String uid, int state) {
    }

    public void onRemoteAudioStopped(String uid, boolean stopped) {
    }

    public void onRemoteVideoArrived(String roomId, String uid, boolean hasVideo) {
    }

    public void onRemoteVideoPlay(String uid, int width, int height, int elapsed) {
    }

    public void onRemoteVideoStatsOfUid(String uid, RemoteVideoStats stats) {
    }

    public void onRemoteVideoStopped(String uid, boolean stopped) {
    }

    public void onRoomStats(ThunderNotification.RoomStats stats) {
    }

    public void onSdkAuthResult(int result) {
    }

    public void onSendAppMsgDataFailedStatus(int status) {
    }

    public void onTokenRequested() {
    }

    public void onTokenWillExpire(byte[] token) {
    }

    public void onUserBanned(boolean isBan) {
    }

    public void onUserJoined(String uid, int elapsed) {
    }

    public void onUserOffline(String uid, int reason) {
    }

    public void onVideoCaptureStatus(int status) {
    }

    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
    }
}
