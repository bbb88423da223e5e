package tv.athena.live.api.channel

/**
 * The answer of a chat-room operation (join, leave, send): [onSuccess] with the result code and the
 * room (top sid), or [onFailed] with the SDK's error code and text.
 */
interface ChatRoomCallback {
    fun onSuccess(resCode: Int?, topSid: Long?)

    fun onFailed(sdkErrCode: Int?, error: String?)
}
