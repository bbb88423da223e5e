package com.dorvarex.velsanor.im.data.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One conversation with another user, keyed by that user's uid. The columns are the ones
 * IMDatabase's migrations add; flags stored as INTEGER use 1 for yes and 0 for no.
 * A data class, so equality and toString (which the session list compares) cover every column.
 */
@Entity
data class Session(
    @PrimaryKey var sessionUid: Long,
    /** msgId of the newest message that can be shown; 0 while the session has none, -1 after it was deleted */
    var lastMsgId: Long = 0L,
    /** time of the last change, ms */
    var updateTime: Long = 0L,
    var unReadNum: Int = 0,
    /** whether I have answered the other side in the current round */
    var hasReply: Boolean = false,
    /** 1 once the other side has answered me */
    var hasRecieveReply: Int = 0,
    var sendMsgNum: Int = 0,
    var recieveMsgNum: Int = 0,
    var isTop: Int = 0,
    var isOfficial: Int = 0,
    var isSpecialFate: Int = 0,
    /** until when (ms) a special-fate session stays marked after it was read */
    var isSpecialFateLast: Long = 0L,
    var guardStatus: Int = 0,
    var round: Int = 0,
    var recieveMsgNumFromRound: Int = 0,
    var noGiftToast: String? = null,
    var hasGiftToast: String? = null,
    var matchMaker: Int = 0,
    /** how the session began: 0 chat, 1 match greeting (imBizType 7), 2 imBizType 8, 3 a 1v1 call */
    var createType: Int = 0,
    var hasMatchMakerMsg: Int = 0,
    var hasSendUserCallback: Int = 0,
    var hasUnReplyUserCallback: Int = 0,
    var guardMsgBoxUrl: String? = null,
    var guardChatBgkUrl: String? = null,
    var isTimeLimitFreeReply: Int = 0,
    var timeLimitFreeReplyText: String? = null,
    var freeReplyMsgToastDescType: Int = 0,
    /** 1 while the chat runs in AI mode */
    var aiSessionTouchType: Int = 0,
    /** intimacy with the other side; -1 until known */
    var intimateValue: Int = -1
) : Serializable {

    /** a flipped chat (not stored) */
    @Ignore
    var isFlipped: Boolean = false

    /** true while the other side guards me (guardStatus 1); read from [guardStatus], not stored */
    val isGuardStatus: Boolean
        get() = guardStatus == 1
}
