/*
 * Declares the heartbeat contract for three separate loops, connect, channel and stream, each with
 * its own start, stop and force method, plus stopAllHeartbeat. Each start method returns a
 * Boolean. Connect settings such as business type, connect id and video-call parameters have their
 * own setters apart from start. Face detection results go to the callback given to
 * setFaceDetectCallback.
 */
package tv.athena.livesdk.repo

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import tv.athena.live.IFaceDetectCallback

/**
 * do heartbeat
 */
interface IHeartRepo {

    fun setVideoCallInfo(videoCallInfo: (() -> Lpfm2ClientStreammanageSimply.RPCStartStreamSimplyParams)?)

    fun updateLiveBzType(bzType: Int)

    fun updateConnectId(connectId: Long)

    // open connect
    fun startConnectHeartbeat(sid: String, liveBzType: Int, connectId: Long): Boolean

    /**
     * Callers that omit the argument get immediately = true.
     */
    fun stopConnectHeartbeat(immediately: Boolean = true)

    fun changeAppForegroundStatus(fromApp: Boolean, extend: String)

    // open channel
    fun startChannelHeartbeat(sid: String): Boolean
    fun stopChannelHeartbeat()

    // stream manager
    fun startStreamHeartbeat(
        sid: String,
        liveBzType: Int,
        streamAppid: String,
        streamUid: String
    ): Boolean
    fun stopStreamHeartbeat()

    fun setFaceDetectCallback(callback: IFaceDetectCallback?)

    fun forceConnectHeartbeat()
    fun forceChannelHeartbeat()
    fun forceStreamHeartHeartbeat()
    fun stopAllHeartbeat()
}
