/*
 * Msg is the Room table row for one chat message, indexed by session and by client id. Each
 * nullable payload property has a setter that stores the value and, when it is non-null, also sets
 * msgType to the matching MsgType. The last non-null payload assigned therefore decides msgType,
 * and assigning null clears the payload but leaves msgType as it was. @Embedded payloads are
 * stored as extra columns of the same table, while @Ignore fields live only in memory. toString
 * builds a log line that shows the first non-null payload in a fixed order.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dorvarex.velsanor.im.data.entity.info.AISelectorGuideInfo
import com.dorvarex.velsanor.im.data.entity.info.FamilyGroupBox
import com.dorvarex.velsanor.im.data.entity.info.GiftGuideInfo
import com.dorvarex.velsanor.im.data.entity.info.GiftInviteInfo
import com.dorvarex.velsanor.im.data.entity.info.GroupChatInviteMsgInfo
import com.dorvarex.velsanor.im.data.entity.info.GuardInviteInfo
import com.dorvarex.velsanor.im.data.entity.info.HighLightInfo
import com.dorvarex.velsanor.im.data.entity.info.IMGameData
import com.dorvarex.velsanor.im.data.entity.info.ImUserCallbackInfo
import com.dorvarex.velsanor.im.data.entity.info.IncomeInfo
import com.dorvarex.velsanor.im.data.entity.info.OrderPaymentInfo
import com.dorvarex.velsanor.im.data.entity.info.RichTextInfo
import com.dorvarex.velsanor.im.data.entity.info.UnblockVideoInfo
import com.dorvarex.velsanor.im.data.entity.info.VideoChatInfo
import com.dorvarex.velsanor.im.data.entity.info.VoucherExchange
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

/**
 * Both indexes are non-unique, so several rows may share a sessionUid or a uuid, and lookups by
 * either column avoid a full scan.
 */
@Entity(indices = [Index(value = ["sessionUid"]), Index(value = ["uuid"])])
class Msg(recieveUid: Long) : Serializable {
    /**
     * A value of 0 tells Room to let SQLite assign the next id on insert, so a fresh Msg keeps 0
     * until it is stored.
     */
    @PrimaryKey(autoGenerate = true)
    var msgId = 0L // 数据库自增id

    var uuid = "" // 消息的客户端id

    // 消息状态
    var status = MsgStatus.SUCCESS

    // 消息类型
    var msgType = MsgType.TEXT

    // 消息会话id
    var sessionUid: Long = 0L

    // 消息发送者id
    var senderUid: Long = 0L

    // 消息接收者id
    var recieveUid: Long = recieveUid

    // 业务类型
    var imBizType: Int = 1

    @Ignore
    var sourceType = 0

    // -------------------------------------------------消息的类型对应的info数据模型--------------------------------------------
    // 语音
    @Embedded
    var audioInfo: AudioInfo? = null
        set(value) {
            // The field is stored before msgType changes. Setting textInfo and then imageInfo
            // leaves both non-null with msgType IMAGE.
            field = value
            // run only executes for a non-null value, so audioInfo = null keeps msgType as AUDIO
            // or whatever it was before.
            value?.run { msgType = MsgType.AUDIO }
        }

    // 文本
    @Embedded
    var textInfo: TextInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.TEXT }
        }

    // 图片
    @Embedded
    var imageInfo: ImageInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.IMAGE }
        }

    // 视频
    @Embedded
    var videoInfo: VideoInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.VIDEO }
        }

    // 聊天记录
    @Embedded
    var chatRecordInfo: ChatRecordInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.CHAT_RECORD }
        }

    // 动态图片
    @Embedded
    var dynamicImgInfo: DynamicImgInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.DYNAMIC_IMG }
        }

    // 收益消息
    @Embedded
    var incomeInfo: IncomeInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.INCOME }
        }

    // 礼物
    @Embedded
    var giftInfo: IMGiftInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.GIFT }
        }

    // 图文
    @Embedded
    var photoTextInfo: PhotoTextInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.PHOTO_TEXT }
        }

    // 富文本
    @Embedded
    var richTextInfo: RichTextInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.RICH_TEXT }
        }

    // 视频通话
    @Embedded
    var videoChatInfo: VideoChatInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.VIDEO_CHAT }
        }

    // 高亮信息
    @Embedded
    var highLightInfo: HighLightInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.HIGHLIGHT }
        }

    // 动态信息
    @Embedded
    var dynamicInfo: DynamicInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.DYNAMIC_MSG }
        }

    // 礼物引导信息
    @Embedded
    var giftGuideInfo: GiftGuideInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.GIFT_GUIDE }
        }

    /**
     * This follows the same pattern as the payloads above: a non-null value switches msgType to
     * GIFT_INVITE.
     */
    @Embedded
    var giftInviteInfo: GiftInviteInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.GIFT_INVITE }
        }

    @Embedded
    var flippedInviteInfo: FlippedInviteInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.FLIPPED_INVITE }
        }

    // 未知消息
    var unknownMsgBytes: String = ""
        set(value) {
            // Unlike the nullable payloads, any assignment here switches msgType to UNKNOWN,
            // whatever the string holds.
            field = value
            msgType = MsgType.UNKNOWN
        }

    // 系统消息信息
    @Embedded
    var systemMsgInfo: SystemMsgInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.SYSTEM_MSG }
        }

    // 解锁视频
    @Embedded
    var unblockVideoInfo: UnblockVideoInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.UNBLOCK_VIDEO }
        }

    @Embedded
    var shareInfo: ShareInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.SHAREROOM }
        }

    @Embedded
    var sweetKissInfo: SweetKissInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.SWEET_KISS }
        }

    var guardInviteInfo: GuardInviteInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.GUARD_INVITE }
        }

    @Embedded
    var imGameData: IMGameData? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.IM_GAME }
        }

    @Ignore
    var chatRecordLastMsgTime = 0L

    @Ignore
    var hmrTime = 0L

    @Ignore
    var matchMakerToastData: AppExtra.MatchMakerToastData? = null

    @Embedded
    var voucherExchangeMsg: VoucherExchange? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.VOUCHER_EXCHANGE }
        }

    @Ignore
    var freeReplyForSales: AppExtra.FreeReplyForSales? = null

    @Ignore
    var receiverNotReplyMsgNum: Int = 0

    @Ignore
    var aiGuideTextMsgId: String = ""

    @Ignore
    var systemMsgTriggerType: Int = 0

    @Ignore
    var isSpecialFateReceive = false

    @Ignore
    var isSpecialFateSend = false

    /**
     * This has no custom setter, so assigning it never changes msgType. The same is true of
     * paidVideoRecordData and withdrawData.
     */
    @Embedded
    var imTextOrderData: AppExtra.ImTextOrderData? = null

    @Embedded
    var paidVideoRecordData: AppExtra.PaidVideoRecordData? = null

    /**
     * A non-null family box marks the message as FAMILY_BOX. The group chat invite below marks it
     * as FAMILY_INVITE.
     */
    @Embedded
    var familyBox: FamilyGroupBox? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.FAMILY_BOX }
        }

    @Embedded
    var groupChatMsgInfo: GroupChatInviteMsgInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.FAMILY_INVITE }
        }

    @Ignore
    var onlySendToTarget = false

    @Ignore
    var isFromTopic = false


    var insertTime: Long = 0   // 插入的时间戳


    @Ignore
    var femaleFirstSendData: AppExtra.FemaleFirstSendData? = null

    @Ignore
    var notPopUpForNoChatCard = false

    @Embedded
    var withdrawData: AppExtra.WithdrawData? = null

    /**
     * This sets AI_SELECTOR_MSG, and it is the last entry in toString's payload list.
     */
    @Embedded
    var aiSelectorGuideInfo: AISelectorGuideInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.AI_SELECTOR_MSG }
        }

    @Embedded
    var orderPaymentInfo: OrderPaymentInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.ORDER_PAYMENT }
        }

    var isOfficialSend: Boolean = false // 是否为官方发送的消息

    @Ignore
    var statusChange: SpfImcustom.StatusChangeMsg? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.STATUS_CHANGE }
        }

    var previewHidden: Int = 0

    // 翻译后的语种
    var transLang: String = ""

    // 翻译文本
    var transText: String = ""

    /**
     * The output is for logging only. Nothing in this class parses it back.
     */
    override fun toString(): String {
        // The order here decides which payload toString reports, not msgType. With textInfo and
        // imageInfo both set, Info shows textInfo while msgType is IMAGE. dynamicInfo,
        // giftInviteInfo, voucherExchangeMsg, familyBox, groupChatMsgInfo and imUserCallbackInfo
        // are not in this list.
        val setNotNullInfo = mutableListOf(
                audioInfo, textInfo, imageInfo,
                videoInfo, chatRecordInfo, dynamicImgInfo,
                flippedInviteInfo, incomeInfo, giftInfo,
                photoTextInfo, richTextInfo, videoChatInfo,
                highLightInfo, giftGuideInfo, unblockVideoInfo,
                systemMsgInfo, shareInfo, sweetKissInfo,
                imGameData, statusChange, orderPaymentInfo,aiSelectorGuideInfo
        )
        // unknownMsgBytes is a non-null String added last, so when every payload is null, Info
        // shows it instead of null.
        setNotNullInfo.add(unknownMsgBytes)
        // Apart from the selected payload, the other fields are printed unconditionally, nulls
        // included. imUserCallbackInfo appears here even though it is declared further down.
        return "Msg(msgId=$msgId, status=$status, msgType=$msgType, sessionUid=$sessionUid, senderUid=$senderUid, recieveUid=$recieveUid)  Info: ${setNotNullInfo.firstOrNull { it != null }}" +
                ", imTextOrderData=$imTextOrderData, paidVideoRecordData=$paidVideoRecordData, isSpecialFateSend=$isSpecialFateSend,isSpecialFateReceive=$isSpecialFateReceive" +
                ",guardInviteInfo=$guardInviteInfo" +
                ",matchMakerToastData=$matchMakerToastData" +
                ",imBizType=$imBizType" +
                ", isOfficialSend=$isOfficialSend" +
                ",hrmTime=$hmrTime" +
                " previewHidden=$previewHidden" +
                " uuid=$uuid" +
                ",imUserCallbackInfo=$imUserCallbackInfo" +
                ",transLang=$transLang" +
                ",transText=$transText"
    }

    /**
     * This is declared after toString but is still an ordinary stored payload. A non-null value
     * sets USER_CALLBACK, like the setters above.
     */
    @Embedded
    var imUserCallbackInfo: ImUserCallbackInfo? = null
        set(value) {
            field = value
            value?.run { msgType = MsgType.USER_CALLBACK }
        }
}
