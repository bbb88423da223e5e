package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo
import com.dorvarex.velsanor.framework.util.JsonUtil2
import java.io.Serializable

/**
 * The JSON a message carries in its appExtra: what the sending client adds (clientExtendJson) and
 * what the server adds on the way (serverExtendJson). The beans that Msg embeds name their columns
 * as the migrations add them.
 */
class AppExtra : Serializable {

    var clientExtendJson: ClientExtendJsonBean? = null

    var serverExtendJson: ServerExtendJsonBean = ServerExtendJsonBean()

    /** Written by the sender; flags the receiver reads are kept as the strings "true"/"false". */
    class ClientExtendJsonBean : Serializable {
        var isOfficialSend: String = "false"
        var isInterceptBySendTimes: String = "false"
        var clientMessageType: Int = 0
        /** the sender is a male whose requests to strangers are frozen */
        var blockSend2StrangerMale: Boolean = false
        var sourceType: Int = 0
        var receiverNotReplyMsgNum: Int = 0
        var fromTopic: Boolean = false
        var systemMsgTriggerType: Int = 0
        var isSpecialFate: Boolean = false
        var chatRecordLastMsgTime: Long = 0L
        var imBizType: Int = 0
        /** send time on the IM server, ms; 0 when not known */
        var hmrTime: Long = 0L
        var userCallbackIcon: String? = null
        var userCallbackTitle: String? = null
        var userCallbackContent: String? = null
        var aiMsgId: String = ""
        var notPopUpForNoChatCard: Boolean = false
        var round: Int = 0
        var pcid: String? = null
        /** for a woman's first message: 1 when the other side's last message showed a toast */
        var preTargetMsgType: Int = 0
        var preTargetMsgHasIncome: Boolean = false
    }

    /** Added by the server. */
    class ServerExtendJsonBean : Serializable {
        var previewHidden: Int = 0
        var imBizType: Int = 0
        var withdrawData: WithdrawData? = null
        var imTextOrderData: ImTextOrderData? = null
        var matchMakerToastData: MatchMakerToastData? = null
        var freeReplyForSales: FreeReplyForSales? = null
        var paidVideoRecordData: PaidVideoRecordData? = null
    }

    /** A withdrawn message (embedded in Msg). */
    class WithdrawData : Serializable {
        /** 1 once withdrawn (a field for Room: the property's setter is named setWithdraw) */
        @JvmField
        var isWithdraw: Int? = null
        var withdrawTips: String? = null
    }

    /**
     * The income a chat message earns its (female) receiver (embedded in Msg). giftStaus: 0 not
     * received yet, 3 received.
     */
    class ImTextOrderData : Serializable {
        @ColumnInfo(name = "textOrderRecordId")
        var recordId: Long = 0L
        @ColumnInfo(name = "textOrderCoinNum")
        var coinNum: Long = 0L
        /** what was paid out after decay; 0 until received */
        @ColumnInfo(name = "textOrderActualNum")
        var actualCoinNum: Long = 0L
        @ColumnInfo(name = "textOrderGiftStaus")
        var giftStaus: Int = 0
        @ColumnInfo(name = "textOrderInsertTime")
        var insertTime: Long = 0L

        /** The request entry that receives this income, sent by sender. */
        fun convertImChatIncomeReceiveInfo(sender: Long): com.yy.spf.proto.nano.SpfImdock.ImChatIncomeReceiveInfo {
            return com.yy.spf.proto.nano.SpfImdock.ImChatIncomeReceiveInfo().also {
                it.recordId = recordId
                it.sender = sender
                it.recordTimestamp = insertTime
                it.awardNum = coinNum
            }
        }
    }

    /** Toasts of a match-maker session, for the case with and without a gift. */
    class MatchMakerToastData : Serializable {
        var hasGiftToast: String? = null
        var noGiftToast: String? = null
    }

    /** Marks a free reply granted for sales. */
    class FreeReplyForSales : Serializable

    /** A paid video message (embedded in Msg). */
    class PaidVideoRecordData : Serializable {
        var videoPaidToast: String? = null
        var needShowVideoPaidFlag: Boolean? = null
        var videoMsgRecordId: Long? = null
    }

    /** What a woman's first message in a session carries about the other side's last message. */
    data class FemaleFirstSendData(
        var preTargetMsgType: Int = 0,
        var preTargetMsgHasIncome: Boolean = false
    ) : Serializable

    companion object {
        fun toJson(appExtra: AppExtra): String = JsonUtil2.toJson(appExtra)

        /** null for an empty or unreadable string */
        fun parse(json: String?): AppExtra? {
            if (json.isNullOrEmpty()) return null
            return try {
                JsonUtil2.parseJsonObject(json, AppExtra::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
