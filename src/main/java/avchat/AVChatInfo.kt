package avchat

import com.duowan.voice.videochat.api.LinkStatus

/**
 * Snapshot of the current 1v1 video chat, as kept by IAVChatStore: the session and the peer, the
 * business type, the link status and UI state (ordinals of LinkStatus and ChatUiState), the UI
 * code and the ordinal of the end reason. Equal snapshots compare equal, so re-dispatching an
 * unchanged snapshot does not notify collectors again.
 */
data class AVChatInfo(
    val sessionId: String = "",
    val flag: Boolean = false,
    val uid: Long = 0L,
    val businessType: Int = 0,
    val notCall: Boolean = false,
    val targetUid: Long = 0L,
    val uiState: Int = 0,
    val linkStatus: Int = 0,
    val uiCode: Int = 0,
    val endReason: Int = 0
) {

    /** A call is being set up or is live. */
    val isBusy: Boolean
        get() = linkStatus == LinkStatus.PRE.ordinal || linkStatus == LinkStatus.LIVING.ordinal

    /** Names the call this snapshot belongs to: a new call has a new session id. */
    val linkId: Int
        get() = sessionId.hashCode()

    /**
     * Every field starts at its default (0, false or ""); each setter returns the builder.
     */
    class Builder {
        private var sessionId = ""
        private var flag = false
        private var uid = 0L
        private var businessType = 0
        private var notCall = false
        private var targetUid = 0L
        private var uiState = 0
        private var linkStatus = 0
        private var uiCode = 0
        private var endReason = 0

        fun setSessionId(sessionId: String) = apply { this.sessionId = sessionId }

        fun setFlag(flag: Boolean) = apply { this.flag = flag }

        fun setUid(uid: Long) = apply { this.uid = uid }

        fun setBusinessType(businessType: Int) = apply { this.businessType = businessType }

        fun setNotCall(notCall: Boolean) = apply { this.notCall = notCall }

        fun setTargetUid(targetUid: Long) = apply { this.targetUid = targetUid }

        fun setUiState(uiState: Int) = apply { this.uiState = uiState }

        fun setLinkStatus(linkStatus: Int) = apply { this.linkStatus = linkStatus }

        fun setUiCode(uiCode: Int) = apply { this.uiCode = uiCode }

        fun setEndReason(endReason: Int) = apply { this.endReason = endReason }

        fun build() = AVChatInfo(
            sessionId, flag, uid, businessType, notCall, targetUid, uiState, linkStatus, uiCode, endReason
        )
    }
}
