/*
 * Converts chat messages in both directions between the app's Msg entity and the IM SDK's Message,
 * and turns a JSON history payload into a list of Msg. On the sending side, convertMsgToMessage
 * fills the Message content for each MsgType. Text and media use SDK Text, Image, Audio and Video
 * objects. Every other type becomes an AppContent made of a StoreService type id and protobuf
 * bytes. It then calls buildCliendExtendInfo, which stores a client/server extension bean as JSON
 * in appExtra and kvExtra. On the receiving side, convertMessageToMsg and convertHistoryMsg set
 * ids and times and then share convertContent. That method reads the same extension back and
 * dispatches on the content class, and convertCustomContent decodes AppContent by type id. The
 * object holds no state of its own; it reads the logged-in user, the current profile, Auth's pcid
 * and a frozen-request flag at call time, and some custom types post Sly events while being
 * decoded.
 */
package com.dorvarex.velsanor.im.data.remote

import app.auth.AccountManager
import android.text.TextUtils
import app.log2.Log2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.im.data.entity.AppExtra
import com.dorvarex.velsanor.im.data.entity.AudioInfo
import com.dorvarex.velsanor.im.data.entity.ChatRecordInfo
import com.dorvarex.velsanor.im.data.entity.DynamicImgInfo
import com.dorvarex.velsanor.im.data.entity.DynamicInfo
import com.dorvarex.velsanor.im.data.entity.FlippedInviteInfo
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.ImageInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.PhotoTextInfo
import com.dorvarex.velsanor.im.data.entity.ShareInfo
import com.dorvarex.velsanor.im.data.entity.SweetKissInfo
import com.dorvarex.velsanor.im.data.entity.SystemMsgInfo
import com.dorvarex.velsanor.im.data.entity.TextInfo
import com.dorvarex.velsanor.im.data.entity.VideoInfo
import com.dorvarex.velsanor.im.data.entity.info.AISelectorGuideInfo
import com.dorvarex.velsanor.im.data.entity.info.AISelectorInfo
import com.dorvarex.velsanor.im.data.entity.info.FamilyGroupBox
import com.dorvarex.velsanor.im.data.entity.info.GiftGuideInfo
import com.dorvarex.velsanor.im.data.entity.info.GiftInviteInfo
import com.dorvarex.velsanor.im.data.entity.info.GroupChatInviteMsgInfo
import com.dorvarex.velsanor.im.data.entity.info.GuardInviteInfo
import com.dorvarex.velsanor.im.data.entity.info.HighLightInfo
import com.dorvarex.velsanor.im.data.entity.info.HighLightInfoBody
import com.dorvarex.velsanor.im.data.entity.info.IMGameData
import com.dorvarex.velsanor.im.data.entity.info.ImUserCallbackInfo
import com.dorvarex.velsanor.im.data.entity.info.IncomeInfo
import com.dorvarex.velsanor.im.data.entity.info.RichTextInfo
import com.dorvarex.velsanor.im.data.entity.info.UnblockVideoInfo
import com.dorvarex.velsanor.im.data.entity.info.VideoChatInfo
import com.dorvarex.velsanor.im.data.entity.info.VoucherExchange
import com.dorvarex.velsanor.im.data.event.RelationShipEvent
import com.dorvarex.velsanor.im.ui.unresponsechecktimer.UserResponseCheckTimer
import com.dorvarex.velsanor.im.util.IMChatUtils
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.gift.IMGiftSvgaInfo
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano
import com.syroren.im.Error
import com.syroren.im.model.chat.AppContent
import com.syroren.im.model.chat.Content
import com.syroren.im.model.chat.Message
import com.syroren.im.model.chat.PushContent
import com.syroren.im.model.chat.contents.Audio
import com.syroren.im.model.chat.contents.Image
import com.syroren.im.model.chat.contents.Text
import com.syroren.im.model.chat.contents.Video
import com.yy.spf.proto.nano.SpfImcustom
import com.yy.spf.proto.nano.SpfImdock
import imstore.StoreService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.ServiceLocator
import tv.athena.core.sly.Sly

/**
 * <p>消息的转换：Msg 与 Message转换 + Message与message转换
 */
object MsgConvert {

    private const val TAG = "MsgConvert"

    /**
     * Fills the given Message in place and returns that same instance. It runs on Dispatchers.IO
     * because the image, audio and video branches compress and upload first. It returns null only
     * when one of those upload helpers returns null. An exception inside the when is only logged,
     * and the message is still returned with whatever was set before the throw. round is forwarded
     * by some branches only, and isRevoke is nullable; only a true value marks the message
     * withdrawn.
     */
    suspend fun convertMsgToMessage(
        message: Message,
        msg: Msg,
        round: Int,
        isRevoke: Boolean? = false
    ) = withContext(Dispatchers.IO) {
        try {
            // Each branch pairs a payload with its own mix of extension flags. A parameter a
            // branch leaves out takes buildCliendExtendInfo's default, for example imBizType 1,
            // round -1 and isOfficialSend false.
            when (msg.msgType) {
                MsgType.TEXT -> {
                    // A null textInfo passes null text both to Text and to the push content below.
                    message.content = Text(msg.textInfo?.content)
                    // Push content carries the current user's nickname and avatar with an empty
                    // byte payload. When the service or the current user info is missing,
                    // pushContent keeps its previous value and sending still continues.
                    ServiceLocator.getService(IUserService::class.java)
                        ?.let {
                            it.getCurrentUserInfo()?.let { ui ->
                                message.pushContent = PushContent(
                                    ui.nickName,
                                    msg.textInfo?.content,
                                    ByteArray(0),
                                    ui.avatarUrl
                                )
                            }
                        }
                    // Text is the fullest case: every sender-side field of msg is forwarded, and
                    // the message is marked isInterceptBySendTimes.
                    buildCliendExtendInfo(
                        message,
                        isOfficialSend = msg.isOfficialSend,
                        sourceType = msg.sourceType,
                        receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                        isFromTopic = msg.isFromTopic,
                        systemMsgTriggerType = msg.systemMsgTriggerType,
                        isInterceptBySendTimes = true,
                        isSpecialFate = msg.isSpecialFateSend,
                        round = round,
                        imBizType = msg.imBizType,
                        notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                        isRevoke = isRevoke,
                        msg = msg
                    )
                }
                // Sent exactly like TEXT. The card data travels through the userCallback fields
                // that buildCliendExtendInfo copies from msg.imUserCallbackInfo. convertContent
                // rebuilds the card on receipt when imBizType is 10 and both title and content are
                // non-empty.
                MsgType.USER_CALLBACK -> {
                    message.content = Text(msg.textInfo?.content)
                    ServiceLocator.getService(IUserService::class.java)
                        ?.let {
                            it.getCurrentUserInfo()?.let { ui ->
                                message.pushContent = PushContent(
                                    ui.nickName,
                                    msg.textInfo?.content,
                                    ByteArray(0),
                                    ui.avatarUrl
                                )
                            }
                        }
                    buildCliendExtendInfo(
                        message,
                        isOfficialSend = msg.isOfficialSend,
                        sourceType = msg.sourceType,
                        receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                        isFromTopic = msg.isFromTopic,
                        systemMsgTriggerType = msg.systemMsgTriggerType,
                        isInterceptBySendTimes = true,
                        isSpecialFate = msg.isSpecialFateSend,
                        round = round,
                        imBizType = msg.imBizType,
                        notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                        isRevoke = isRevoke,
                        msg = msg
                    )
                }
                MsgType.IMAGE -> {
                    // The !! requires imageInfo to be set; a null throws and ends in the catch
                    // below. A null upload result makes the whole call return null, so the caller
                    // gets no Message back.
                    val uploadImageResultInfo =
                        IMChatUtils.compressAndUploadImage(msg.imageInfo!!) ?: return@withContext null
                    // The URL is read from msg.imageInfo.originUrl, while width and height come
                    // from the upload result, so both must be available at this point.
                    message.content = Image.create(
                        msg.imageInfo?.originUrl ?: "",
                        uploadImageResultInfo.width,
                        uploadImageResultInfo.height
                    )
                    // isOfficialSend is not passed for images, so it is written as "false".
                    buildCliendExtendInfo(
                        message,
                        sourceType = msg.sourceType,
                        receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                        isFromTopic = msg.isFromTopic,
                        systemMsgTriggerType = msg.systemMsgTriggerType,
                        isInterceptBySendTimes = true,
                        isSpecialFate = msg.isSpecialFateSend,
                        round = round,
                        imBizType = msg.imBizType,
                        notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                        isRevoke = isRevoke,
                        msg = msg
                    )
                }

                MsgType.AUDIO -> {
                    // A null upload result ends the call with null. Otherwise the content is built
                    // from the url and duration on msg.audioInfo, with missing values becoming ""
                    // and 0.
                    val uploadAudioResultInfo =
                        IMChatUtils.compressAndUploadAudio(msg.audioInfo!!)
                            ?: return@withContext null
                    message.content = Audio.create(msg.audioInfo?.url ?: "", msg.audioInfo?.duration ?: 0)
                    buildCliendExtendInfo(
                        message, isOfficialSend = msg.isOfficialSend,
                        sourceType = msg.sourceType,
                        receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                        isFromTopic = msg.isFromTopic, systemMsgTriggerType = msg.systemMsgTriggerType,
                        isInterceptBySendTimes = true,
                        isSpecialFate = msg.isSpecialFateSend,
                        round = round,
                        imBizType = msg.imBizType,
                        notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                        isRevoke = isRevoke,
                        msg = msg
                    )
                }
                MsgType.VIDEO -> {
                    // Same null-return rule as images; videoInfo must be non-null because of the
                    // !!.
                    val uploadVideoResultInfo =
                        IMChatUtils.compressAndUploadVideo(msg.videoInfo!!) ?: return@withContext null
                    // Only the video URL and the cover URL, width and height are taken from
                    // msg.videoInfo; the other numeric arguments are passed as 0.
                    message.content = Video.create(
                        msg.videoInfo?.videoUrl ?: "",
                        0,
                        0,
                        0,
                        0,
                        msg.videoInfo?.coverUrl ?: "",
                        msg.videoInfo?.coverWidth ?: 0,
                        msg.videoInfo?.coverHeight ?: 0
                    )
                    buildCliendExtendInfo(
                        message,
                        sourceType = msg.sourceType,
                        receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                        isFromTopic = msg.isFromTopic,
                        systemMsgTriggerType = msg.systemMsgTriggerType,
                        isInterceptBySendTimes = true,
                        isSpecialFate = msg.isSpecialFateSend,
                        round = round,
                        imBizType = msg.imBizType,
                        notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                        isRevoke = isRevoke,
                        msg = msg
                    )
                }
                // From here on, payloads go out as AppContent. Each one is a StoreService type id
                // plus the protobuf bytes of the converted info. convertCustomContent switches on
                // the same ids when reading, so a type sent here is only read back if it has a
                // matching branch there; otherwise it lands in that method's unknown case.
                MsgType.SYSTEM_MSG -> {
                    message.content = AppContent(
                        StoreService.remoteSystemMsgType(),
                        MessageNano.toByteArray(msg.systemMsgInfo?.covertToRemoteSystemMsg())
                    )
                    // Only system messages pass hrmTime and previewHidden. On receipt a positive
                    // hmrTime replaces insertTime, and previewHidden is carried in the server
                    // extension.
                    buildCliendExtendInfo(
                        message,
                        isOfficialSend = true,
                        imBizType = msg.imBizType,
                        hrmTime = msg.hmrTime,
                        previewHidden = msg.previewHidden,
                        isRevoke = isRevoke,
                        msg = msg
                    )
                }
                MsgType.FLIPPED_INVITE -> {
                    message.content = AppContent(
                        StoreService.flippedInviteType(),
                        MessageNano.toByteArray(msg.flippedInviteInfo?.covertToInviteMsg())
                    )
                    buildCliendExtendInfo(
                        message,
                        isOfficialSend = true,
                        receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                        systemMsgTriggerType = msg.systemMsgTriggerType,
                        isInterceptBySendTimes = true,
                        round = round,
                        imBizType = msg.imBizType,
                        notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                        isRevoke = isRevoke,
                        msg = msg
                    )
                }
                MsgType.UNBLOCK_VIDEO -> {
                    message.content = AppContent(
                        StoreService.oneToOneVideoInviteType(),
                        MessageNano.toByteArray(msg.unblockVideoInfo?.convertToOneToOneVideoInviteMsg())
                    )
                    buildCliendExtendInfo(
                        message,
                        isOfficialSend = true,
                        receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                        systemMsgTriggerType = msg.systemMsgTriggerType,
                        isInterceptBySendTimes = true,
                        round = round,
                        imBizType = msg.imBizType,
                        notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                        isRevoke = isRevoke,
                        msg = msg
                    )
                }
                // Only this branch passes chatRecordLastMsgTime; convertContent copies it back
                // into Msg.chatRecordLastMsgTime when the message arrives.
                MsgType.CHAT_RECORD -> {
                    message.content = AppContent(
                        StoreService.chatRecordType(),
                        MessageNano.toByteArray(msg.chatRecordInfo?.covertToChatRecordInfoMsgMsg())
                    )
                    buildCliendExtendInfo(
                        message,
                        isOfficialSend = true,
                        systemMsgTriggerType = msg.systemMsgTriggerType,
                        chatRecordLastMsgTime = msg.chatRecordLastMsgTime,
                        isRevoke = isRevoke,
                        msg = msg
                    )
                }
                // Sent under mediaChatConclusionType, which convertCustomContent maps back to
                // videoChatInfo.
                MsgType.VIDEO_CHAT -> {
                    message.content = AppContent(
                        StoreService.mediaChatConclusionType(),
                        MessageNano.toByteArray(msg.videoChatInfo?.covertToMediaChatConclusionMsg())
                    )
                    buildCliendExtendInfo(
                        message,
                        isOfficialSend = true,
                        systemMsgTriggerType = msg.systemMsgTriggerType,
                        isRevoke = isRevoke,
                        msg = msg
                    )
                }
                MsgType.SHAREROOM -> {
                    message.content = AppContent(
                        StoreService.shareType(),
                        MessageNano.toByteArray(msg.shareInfo?.convertToShareMsg())
                    )
                    buildCliendExtendInfo(
                        message,
                        isOfficialSend = true,
                        receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                        systemMsgTriggerType = msg.systemMsgTriggerType,
                        notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                        isRevoke = isRevoke,
                        msg = msg
                    )
                }
                // FAMILY_INVITE travels as groupChatInviteType and is read back into
                // groupChatMsgInfo.
                MsgType.FAMILY_INVITE -> {
                    message.content = AppContent(
                        StoreService.groupChatInviteType(),
                        MessageNano.toByteArray(msg.groupChatMsgInfo?.covertToGroupChatInviteMsg())
                    )
                    buildCliendExtendInfo(
                        message,
                        isOfficialSend = true,
                        receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                        systemMsgTriggerType = msg.systemMsgTriggerType,
                        notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                        isRevoke = isRevoke,
                        msg = msg
                    )
                }
                MsgType.DYNAMIC_IMG -> {
                    message.content = AppContent(
                        StoreService.dynamicPlayType(),
                        MessageNano.toByteArray(msg.dynamicImgInfo?.convertToDynamicPlayMsg())
                    )
                    buildCliendExtendInfo(
                        message,
                        isOfficialSend = true,
                        systemMsgTriggerType = msg.systemMsgTriggerType,
                        notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                        isRevoke = isRevoke,
                        msg = msg
                    )
                }
                // Like IM_GAME, this branch leaves isOfficialSend false while setting
                // isInterceptBySendTimes.
                MsgType.DYNAMIC_MSG -> {
                    message.content = AppContent(
                        StoreService.dynamicMsgType(),
                        MessageNano.toByteArray(msg.dynamicInfo?.convertToDynamicMsg())
                    )
                    buildCliendExtendInfo(
                        message,
                        receiverNotReplyMsgNum = msg.receiverNotReplyMsgNum,
                        systemMsgTriggerType = msg.systemMsgTriggerType,
                        isInterceptBySendTimes = true,
                        notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                        isRevoke = isRevoke,
                        msg = msg
                    )
                }
                MsgType.SWEET_KISS -> {
                    message.content = AppContent(
                        StoreService.sweetKissType(),
                        MessageNano.toByteArray(msg.sweetKissInfo?.convertToDynamicMsg())
                    )
                    buildCliendExtendInfo(
                        message,
                        isOfficialSend = true,
                        systemMsgTriggerType = msg.systemMsgTriggerType,
                        round = round,
                        notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                        isRevoke = isRevoke,
                        msg = msg
                    )
                }
                MsgType.IM_GAME -> {
                    message.content = AppContent(
                        StoreService.imGameType(),
                        MessageNano.toByteArray(msg.imGameData?.convertToPb())
                    )
                    buildCliendExtendInfo(
                        message,
                        systemMsgTriggerType = msg.systemMsgTriggerType,
                        isInterceptBySendTimes = true,
                        round = round,
                        notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                        isRevoke = isRevoke,
                        msg = msg
                    )
                }
                MsgType.STATUS_CHANGE -> {
                    // The stored StatusChangeMsg proto is serialized as it is, with no conversion
                    // step.
                    message.content = AppContent(
                        StoreService.statusChangeType(),
                        MessageNano.toByteArray(msg.statusChange)
                    )
                    // A changeType of 2 forces the withdrawn marker whatever the caller passed.
                    // Any other value, or a null statusChange, keeps the caller's isRevoke.
                    buildCliendExtendInfo(
                        message,
                        isOfficialSend = true,
                        isRevoke = if (msg.statusChange?.changeType == 2) true else isRevoke,
                        msg = msg
                    )

                }
                MsgType.GIFT_INVITE -> {
                    message.content = AppContent(
                        StoreService.giftInviteType(),
                        MessageNano.toByteArray(msg.giftInviteInfo?.convertToGiftInviteMsg())
                    )
                    buildCliendExtendInfo(
                        message,
                        isOfficialSend = true,
                        systemMsgTriggerType = msg.systemMsgTriggerType,
                        isInterceptBySendTimes = true,
                        round = round,
                        notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                        isRevoke = isRevoke,
                        msg = msg
                    )
                }
                MsgType.GUARD_INVITE -> {
                    message.content = AppContent(
                        StoreService.guardInviteType(),
                        MessageNano.toByteArray(msg.guardInviteInfo?.convertToGiftInviteMsg())
                    )
                    buildCliendExtendInfo(
                        message,
                        isOfficialSend = true,
                        systemMsgTriggerType = msg.systemMsgTriggerType,
                        isInterceptBySendTimes = true,
                        notPopUpForNoChatCard = msg.notPopUpForNoChatCard,
                        isRevoke = isRevoke,
                        msg = msg
                    )
                }
                // Only isOfficialSend is passed, so every other flag takes its default, including
                // imBizType 1 and no round.
                MsgType.FAMILY_BOX -> {
                    message.content = AppContent(
                        StoreService.familyBoxType(),
                        MessageNano.toByteArray(msg.familyBox?.convert2Msg())
                    )
                    buildCliendExtendInfo(
                        message,
                        isOfficialSend = true,
                        msg = msg
                    )
                }
                else -> {

                }
            }
        } catch (ex: Exception) {
            // Logging is the only handling here; execution falls through and returns the partly
            // filled message.
            Log2.info(TAG, "convertMsgToMessage $ex")
        }

        Log2.info(TAG, "convertMsgToMessage ${message.uuid} appExtra${message.appExtra}")
        // The same Message passed in is returned, so the caller's reference and the result are one
        // object.
        return@withContext message
    }

    /**
     * 构建extendInfo
     */
    fun buildCliendExtendInfo(
        message: Message,
        isOfficialSend: Boolean = false,
        clientMessageType: Int = 0,
        sourceType: Int = 0,
        receiverNotReplyMsgNum: Int = 0,
        isFromTopic: Boolean = false,
        systemMsgTriggerType: Int = 0,
        isInterceptBySendTimes: Boolean = false,
        isSpecialFate: Boolean = false,
        chatRecordLastMsgTime: Long = 0,
        round: Int = -1,
        imBizType: Int = 1,
        notPopUpForNoChatCard: Boolean = false,
        hrmTime: Long = 0,
        previewHidden: Int = 0,
        isRevoke: Boolean? = false,
        msg: Msg
    ) {
        // Builds one AppExtra per call and writes it in two places. The client bean alone goes as
        // JSON into kvExtra under "keyword_param", and the whole AppExtra, client plus server
        // bean, goes as JSON into appExtra. Both writes come at the end, so any clientExtend field
        // must be set before them to be sent.
        val appExtra = AppExtra()
        val clientExtend = AppExtra.ClientExtendJsonBean().apply {
            // These two flags are stored as the strings "true" and "false", not as booleans.
            this.isOfficialSend = (if (isOfficialSend) "true" else "false")
            this.isInterceptBySendTimes = if (isInterceptBySendTimes) "true" else "false"
            this.clientMessageType = clientMessageType
            // Read at build time, so each message carries the frozen state that held when it was
            // converted.
            this.blockSend2StrangerMale = UserResponseCheckTimer.getImUserRequestFrozen()// 是否被男性拦截
            this.sourceType = sourceType
            this.receiverNotReplyMsgNum = receiverNotReplyMsgNum
            this.fromTopic = isFromTopic
            this.systemMsgTriggerType = systemMsgTriggerType
            this.isSpecialFate = isSpecialFate
            this.chatRecordLastMsgTime = chatRecordLastMsgTime
            this.imBizType = imBizType
            this.hmrTime = hrmTime
            // The callback fields are copied from msg whatever the message type. They are null
            // whenever imUserCallbackInfo is null.
            userCallbackIcon = msg.imUserCallbackInfo?.userCallbackIcon
            userCallbackTitle = msg.imUserCallbackInfo?.userCallbackTitle
            userCallbackContent = msg.imUserCallbackInfo?.userCallbackContent
            aiMsgId = msg.aiGuideTextMsgId
            this.notPopUpForNoChatCard = notPopUpForNoChatCard
            // -1 means "not given": round 0 or above is written, while -1 leaves the bean's own
            // default in place.
            if(round > -1) this.round = round
            this.pcid = Auth.getPcid()
        }
        appExtra.clientExtendJson = clientExtend
        // A fresh server bean is created for each message, so this method sets only previewHidden
        // on it and, when revoked, withdrawData.
        appExtra.serverExtendJson = AppExtra.ServerExtendJsonBean()
        appExtra.serverExtendJson.previewHidden = previewHidden
        // Marked with isWithdraw 1 and empty tips; convertContent copies
        // serverExtendJson.withdrawData back into Msg.withdrawData on receipt.
        if(isRevoke == true){//撤回状态 标记已撤回
            val withdrawData = AppExtra.WithdrawData()
            withdrawData.isWithdraw = 1
            withdrawData.withdrawTips = ""
            appExtra.serverExtendJson.withdrawData = withdrawData
        }
        // These fields are set after clientExtend is attached to appExtra. Because it is the same
        // object and both serializations happen below, they still appear in kvExtra and appExtra.
        // A missing femaleFirstSendData writes 0 and false.
        clientExtend.preTargetMsgType = msg.femaleFirstSendData?.preTargetMsgType?: 0
        clientExtend.preTargetMsgHasIncome = msg.femaleFirstSendData?.preTargetMsgHasIncome?: false
        IMChatUtils.putKvExtra(message, "keyword_param", JsonUtil2.toJson(clientExtend))
        Log2.info("MsgConvert", "addKvExtra ${message.kvExtra}")
        // Replaces whatever appExtra string the Message held before.
        message.appExtra = AppExtra.toJson(appExtra)
    }

    /**
     * 将Message转为Msg
     */
    fun convertMessageToMsg(message: Message): Msg? {
        Log2.info(TAG, "convertMessageToMsg ${message.uuid}")
        // Builds a Msg from a live SDK message by copying timestamp, sender and uuid, then hands
        // content and appExtra to convertContent. That method's null result, for a relation-change
        // notice, is returned as is, so callers must handle null.
        val msg = Msg(message.receiver.id)
        msg.insertTime = message.timestamp
        msg.senderUid = message.sender.id
        // The session is always the other party. With logged-in user 100, sender 200 and receiver
        // 100 give session 200, while sender 100 and receiver 300 give session 300.
        msg.sessionUid = if (message.receiver.id == AccountManager.getLoggedInUserId()) {
            message.sender.id
        } else {
            message.receiver.id
        }
        msg.uuid = message.uuid

        return convertContent(msg, message.content, message.appExtra)
    }

    /**
     * 将HistoryMessage转为Msg
     */
    fun convertHistoryMsg(
        toUid: Long,
        msgContent: String,
        failCallback: ((Error) -> Unit)?
    ): List<Msg> {
        // Parses a JSON array of HistoryMsgData for the conversation with toUid and walks it in
        // reverse array order. Any exception ends the loop, reports Error(-1, stack trace) through
        // failCallback and still returns the entries already added. A null parse result yields an
        // empty list.
        val histories = arrayListOf<Msg>()
        try {
            val datas = JsonUtil2.fromJsonList(msgContent, HistoryMsgData::class.java)
            datas?.reversed()?.forEach {
                // The constructor gets the logged-in user when toUid sent the entry, and toUid
                // otherwise. With toUid 200 and logged-in user 100, an entry from 200 gets 100 and
                // an entry from 100 gets 200. sessionUid is always toUid.
                val msg = Msg(
                    if (it.from_id == toUid) {
                        AccountManager.getLoggedInUserId()
                    } else {
                        toUid
                    }
                )
                msg.senderUid = it.from_id
                msg.insertTime = it.timestamp
                msg.sessionUid = toUid
                msg.uuid = it.uuid
                // Entries without content are skipped entirely, not added with empty fields.
                if (it.content == null) {
                    return@forEach
                }
                // The entry's extension string is read as appExtra. A null result, from a
                // relation-change entry, drops the entry, although its RelationShipEvent has
                // already been posted during decoding.
                val parseMsg = convertContent(msg, it.content!!.getContent(), it.extension)
                if (parseMsg != null) {
                    // convertContent has just set giftStaus to 0. History then overrides it: the
                    // user's own messages lose imTextOrderData, and others' messages get status 1.
                    if (msg.senderUid == AccountManager.getLoggedInUserId()) {//自己发送的消息 礼物消息状态置空
                        parseMsg.imTextOrderData = null
                    } else {
                        parseMsg.imTextOrderData?.giftStaus = 1 // 默认填充为自己已领取
                    }
                    // Every history gift message gets giftStatus 1, whoever sent it.
                    parseMsg.giftInfo?.giftStatus = 1
                    histories += parseMsg
                }
            }
        } catch (ex: Exception) {
            failCallback?.invoke(Error(-1, ex.stackTraceToString()))
        }

        return histories
    }

    private fun convertContent(
        msg: Msg,
        content: Content?,
        appExtra: String
    ): Msg? {
        // Shared decoder for the live and history paths. It first copies extension fields onto
        // msg, then fills the payload field chosen by the content class. It returns null only when
        // convertCustomContent does. An exception inside the content dispatch is logged and msg is
        // returned with the fields set so far. A null content leaves only the extension-derived
        // fields.
        Log2.info(TAG, "convertContent appExtra:$appExtra")
        // Every read below uses safe calls, so a null parse result leaves those Msg fields at
        // their current values.
        val extra = AppExtra.parse(appExtra)
        extra?.serverExtendJson?.imTextOrderData?.let { data ->
            msg.imTextOrderData = data
            msg.imTextOrderData?.giftStaus = 0 // 默认填充为自己未领取
        }

        // The server bean, when present, always sets imBizType, even to 0, and the client bean
        // fills in only when the result is 0. For example, server 0 and client 3 give 3, while
        // server 5 and client 3 give 5.
        extra?.serverExtendJson?.let {
            msg.imBizType = it.imBizType
        }
        if (msg.imBizType == 0) {
            extra?.clientExtendJson?.let {
                msg.imBizType = it.imBizType
            }
        }

        // 服务端下行字段
        extra?.serverExtendJson?.let {
            msg.previewHidden = it.previewHidden
        }
        extra?.serverExtendJson?.matchMakerToastData?.let {
            msg.matchMakerToastData = it
        }
        extra?.serverExtendJson?.freeReplyForSales?.let {
            msg.freeReplyForSales = it
        }
        extra?.serverExtendJson?.paidVideoRecordData?.let {
            msg.paidVideoRecordData = it
        }
        extra?.serverExtendJson?.withdrawData?.let {
            msg.withdrawData = it
        }

        // The sender's isSpecialFate becomes isSpecialFateReceive on the receiving Msg.
        extra?.clientExtendJson?.let {
            msg.isSpecialFateReceive = it.isSpecialFate
        }
        extra?.clientExtendJson?.let {
            msg.chatRecordLastMsgTime = it.chatRecordLastMsgTime
        }
        // A positive hmrTime replaces insertTime; 0 or a missing value keeps the message
        // timestamp.
        val hmrTime = extra?.clientExtendJson?.hmrTime ?: 0L
        if (hmrTime > 0) {
            msg.insertTime = hmrTime
        }

        if (content != null) {
            try {
                // SDK content classes and history content classes are matched side by side, so
                // both sources land in the same Msg fields.
                when (content) {
                    is Text -> {
                        // Text whose clientMessageType equals systemMsgType is stored as a system
                        // message, otherwise as text; null text becomes "" in either case.
                        if (extra?.clientExtendJson?.clientMessageType ==
                            StoreService.systemMsgType()
                        ) msg.systemMsgInfo = SystemMsgInfo(content = content.text ?: "")
                        else msg.textInfo = TextInfo(content = content.text ?: "")

                        // 针对user_callback 消息型卡片
                        val clientExtendJson = extra?.clientExtendJson
                        // The callback card is rebuilt only when both title and content are
                        // non-empty. The icon defaults to "", and imBizType is set to 10 again on
                        // msg.
                        if (clientExtendJson != null && clientExtendJson.imBizType == 10) {
                            val title = clientExtendJson.userCallbackTitle
                            val content = clientExtendJson.userCallbackContent
                            if (!title.isNullOrEmpty() && !content.isNullOrEmpty()) {
                                msg.imBizType = 10
                                msg.imUserCallbackInfo = ImUserCallbackInfo(
                                    clientExtendJson.userCallbackIcon ?: "",
                                    title,
                                    content,
                                    1
                                )
                            }
                        }

                    }
                    is Audio -> {
                        msg.audioInfo = AudioInfo(
                            content.url ?: "",
                            content.duration,
                            false
                        )
                    }
                    is Image -> {
                        msg.imageInfo = ImageInfo(
                            content.originUrl ?: "",
                            content.thumbUrl ?: "",
                            content.width,
                            content.height
                        )
                    }
                    is HistoryMsgContent.HistoryMsgImage -> {
                        // History image fields map by position: original URL, thumbnail URL,
                        // original width, original height.
                        msg.imageInfo = ImageInfo(
                            content.original_url,
                            content.thumbnail_url,
                            content.original_width,
                            content.original_height
                        )
                    }
                    is Video -> {
                        msg.videoInfo = VideoInfo(
                            videoUrl = content.videoUrl ?: "",
                            coverUrl = content.coverUrl ?: "",
                            coverThumbUrl = content.coverThumbUrl ?: "",
                            coverWidth = content.coverWidth,
                            coverHeight = content.coverHeight
                        )
                    }
                    is HistoryMsgContent.HistoryMsgVideo -> {
                        msg.videoInfo = VideoInfo(
                            content.video_url,
                            content.cover_url,
                            content.cover_thumbnail_url,
                            content.cover_width,
                            content.cover_height
                        )
                    }
                    is HistoryMsgContent.HistoryMsgCustomContent -> {
                        // Custom content is decoded into msg itself; a null result makes
                        // convertContent return null, and the caller drops the message.
                        val info = convertCustomContent(msg, content.type, content.getData())
                        if (info == null) {
                            return null
                        }
                    }
                    is AppContent -> {
                        val info = convertCustomContent(msg, content.type, content.data)
                        if (info == null) {
                            return null
                        }
                    }
                    else -> {
                        // Unrecognised content classes keep the message: only its string form is
                        // recorded and logged.
                        msg.unknownMsgBytes = content.toString()
                        Log2.info(TAG, "UNKNOWN MSG ${msg.unknownMsgBytes}")
                    }
                }
            } catch (ex: Exception) {
                // This also catches protobuf parse failures thrown by convertCustomContent, which
                // leave msg without its payload field but still returned.
                Log2.info(TAG, "convertMessageToMsg error:$ex")
            }
        }

        Log2.info(TAG, "convertMessageToMsg ${msg.uuid}")
        return msg
    }

    @Throws(InvalidProtocolBufferNanoException::class)
    private fun convertCustomContent(
        msg: Msg,
        type: Int,
        data: ByteArray
    ): Msg? {
        // Decodes AppContent bytes by type id into the matching Msg field and returns the same
        // msg. Only the relation-change type returns null. A parse failure throws
        // InvalidProtocolBufferNanoException to the caller instead of being handled here. The ids
        // are StoreService calls compared in order, so the first matching branch wins.
        when (type) {
            StoreService.highlightType() -> {
                val pbMsg = SpfImcustom.HighlightMsg.parseFrom(data)
                pbMsg?.let {
                    msg.highLightInfo = HighLightInfo(it.normalText ?: "", it.highlightReplaceText ?: "")
                    // The list is created before filling, so a null highlightMsgBodys still yields
                    // an empty body list rather than null.
                    msg.highLightInfo?.highLightInfoBodyList = mutableListOf()
                    it.highlightMsgBodys?.forEach { hb ->
                        msg.highLightInfo?.highLightInfoBodyList?.add(
                            HighLightInfoBody.covertFromPb(hb)
                        )
                    }
                }
            }
            StoreService.relationChangeType() -> {
                // Relation-change notices are never stored as messages: the parsed notice is
                // posted as a RelationShipEvent, and null tells callers to drop it.
                val info = SpfImcustom.RelationshipChangeNotice.parseFrom(data)
                Log2.info("MsgConvert", "[TYPE_BIZ_RELATION_CHANGE] $info")
                Sly.post(RelationShipEvent(info))
                return null
            }
            StoreService.imGiftType() -> {
                val giftMsg = SpfImcustom.ImGiftMsg.parseFrom(data)
                giftMsg?.let {
                    msg.giftInfo = IMGiftInfo().convertFromPb(it)
                }
            }
            StoreService.mediaChatConclusionType() -> {
                val giftMsg = SpfImcustom.MediaChatConclusionMsg.parseFrom(data)
                giftMsg?.let {
                    msg.videoChatInfo = VideoChatInfo().convertFromPb(it)
                }
            }
            StoreService.giftReceiveType() -> {
                val info = SpfImdock.ImGiftReceiveResp.parseFrom(data)
                info?.let { resp ->
                    var count = 0
                    // Only entries with receiveStatus 0 count. For example, (0, 5), (1, 3) and (0,
                    // 2) as status and awardNum give an income of 7.
                    resp.receiveResInfos?.forEach {
                        count += if (it.receiveStatus == 0) it.awardNum else 0
                    }
                    msg.incomeInfo = IncomeInfo(count)
                }
            }
            StoreService.dynamicPlayType() -> {
                val dynImgInfo = SpfImcustom.DynamicPlayMsg.parseFrom(data)
                dynImgInfo?.let {
                    // Non-empty content is shown as a system message and also posts an svga-only
                    // IMGiftSvgaInfo. That event fires each time such a message is decoded,
                    // history included. Empty content instead fills dynamicImgInfo, with "" for a
                    // missing icon or svga URL.
                    if (!TextUtils.isEmpty(it.content)) {
                        msg.systemMsgInfo = SystemMsgInfo(
                            it.content
                        )
                        Sly.post(
                            IMGiftSvgaInfo(
                                svgaUrl = it.svgaUrl,
                                isOnlySvga = true
                            )
                        )
                    } else {
                        msg.dynamicImgInfo = DynamicImgInfo(
                            it.icon ?: "",
                            it.svgaUrl ?: ""
                        )
                    }
                }
            }
            StoreService.flippedInviteType() -> {
                val flippedInviteMsg = SpfImcustom.InviteMsg.parseFrom(data)
                flippedInviteMsg?.let {
                    msg.flippedInviteInfo = FlippedInviteInfo().covertFromPb(it)
                }
            }
            StoreService.oneToOneVideoInviteType() -> {
                val unblockVideoInviteMsg = SpfImcustom.OneToOneVideoInviteMsg.parseFrom(data)
                unblockVideoInviteMsg?.let {
                    msg.unblockVideoInfo = UnblockVideoInfo(
                        it.title,
                        it.content,
                        IMGiftInfo().convertFromPb(it.giftInfo)
                    )
                }
            }
            StoreService.sendGiftGuideType() -> {
                val sendGifGuideMsg = SpfImcustom.SendGiftGuideMsg.parseFrom(data)
                sendGifGuideMsg?.let {
                    msg.giftGuideInfo = GiftGuideInfo(it.title)
                    // Same pattern as highlights: the list is set up first, then each gift is
                    // appended, and a null giftList leaves it empty.
                    msg.giftGuideInfo?.guideGiftList = mutableListOf()
                    it.giftList?.forEach { gift ->
                        msg.giftGuideInfo?.guideGiftList?.add(
                            IMGiftInfo().convertFromPb(gift)
                        )
                    }
                }
            }
            StoreService.xmlMsgType() -> {
                val xmlMsg = SpfImcustom.XmlMsg.parseFrom(data)
                xmlMsg?.let {
                    msg.richTextInfo = RichTextInfo(it.toast ?: "", it.tipsText ?: "", it.id)
                }
            }
            StoreService.backendSendPicType() -> {
                val backendSendPicMsg = SpfImcustom.BackendSendPicMsg.parseFrom(data)
                backendSendPicMsg?.let {
                    msg.photoTextInfo = PhotoTextInfo(
                        it.title ?: "",
                        it.picUrl ?: "", it.desc ?: "",
                        it.jumpUrl ?: "",
                        it.id
                    )
                }
            }
            StoreService.shareType() -> {
                val shareMsg = SpfImcustom.ShareMsg.parseFrom(data)
                shareMsg?.let {
                    msg.shareInfo = ShareInfo().convertFromPb(it)
                }
            }
            StoreService.dynamicMsgType() -> {
                val dynamicMsg = SpfImcustom.DynamicMsg.parseFrom(data)
                dynamicMsg?.let {
                    msg.dynamicInfo = DynamicInfo().convertFromPb(it)
                }
            }
            StoreService.sweetKissType() -> {
                val sweetKissMsg = SpfImcustom.SweetKissMsg.parseFrom(data)
                sweetKissMsg?.let {
                    msg.sweetKissInfo = SweetKissInfo().convertFromPb(it)
                }
            }
            StoreService.remoteSystemMsgType() -> {
                val remoteSystemMsg = SpfImcustom.RemoteSystemMsg.parseFrom(data)
                remoteSystemMsg?.let {
                    msg.systemMsgInfo = SystemMsgInfo().convertFromPb(
                        it.content,
                        it.richTextContent,
                        it.msgTipsInfo
                    )
                }
            }
            StoreService.imGameType() -> {
                val imDataPB = SpfImcustom.IMGameData.parseFrom(data)
                imDataPB?.let {
                    msg.imGameData = IMGameData().convertFromPb(it)
                }
            }
            StoreService.statusChangeType() -> {
                val statusChangeMsg = SpfImcustom.StatusChangeMsg.parseFrom(data)
                statusChangeMsg?.let {
                    // The proto object itself is kept, and the STATUS_CHANGE send branch
                    // serializes this same object.
                    msg.statusChange = it
                }
            }
            StoreService.giftInviteType() -> {
                val giftInviteMsg = SpfImcustom.GiftInviteMsg.parseFrom(data)
                giftInviteMsg?.let {
                    // When the first layout has no inviteGiftInfo, the same bytes are re-parsed as
                    // GiftInviteMsg18Bug. giftInviteInfo is set only if that layout carries
                    // inviteGiftInfo; otherwise it stays as it was and msg is still returned.
                    if(it.inviteGiftInfo != null){ // 新发的v1 消息
                        Log2.info(TAG,"GiftInviteMsg v1")
                        msg.giftInviteInfo = GiftInviteInfo().convertFromPb(it)
                    }else{ // 兼容18事故后的消息
                        Log2.info(TAG,"it.inviteGiftInfo is null")
                        val giftInviteMsg18Bug = SpfImcustom.GiftInviteMsg18Bug.parseFrom(data)
                        giftInviteMsg18Bug?.let{ giftInviteMsg18BugData ->
                            if(giftInviteMsg18BugData.inviteGiftInfo != null){
                                Log2.info(TAG,"GiftInviteMsg BUG")
                                msg.giftInviteInfo = GiftInviteInfo().convertFromPb(giftInviteMsg18BugData)
                            }
                        }
                    }
                }
            }
            StoreService.guardInviteType() -> {
                val guardInviteMsg = SpfImcustom.GuardInviteMsg.parseFrom(data)
                guardInviteMsg?.let {
                    // Ten proto fields are passed by position, so their order must match
                    // convertFromPb's parameter order.
                    msg.guardInviteInfo = GuardInviteInfo().convertFromPb(
                        it.inviteDay,
                        it.enableNew,
                        it.type,
                        it.levelName,
                        it.levelDesc,
                        it.leftDay,
                        it.sender,
                        it.privilegeImage,
                        it.lorriTecList,
                        it.inviteGiftInfo
                    )
                }
            }
            StoreService.voucherExchangeType() -> {
                val voucherExchangeMsg = SpfImcustom.VoucherExchangeMsg.parseFrom(data)
                voucherExchangeMsg?.let {
                    msg.voucherExchangeMsg = VoucherExchange(
                        it.voucherContent,
                        it.voucherIcon,
                        it.voucherDesc,
                        it.voucherBtn
                    )
                }
            }
            StoreService.groupChatInviteType() -> {
                val groupChatInviteMsg = SpfImcustom.GroupChatInviteMsg.parseFrom(data)
                groupChatInviteMsg?.let{
                    msg.groupChatMsgInfo = GroupChatInviteMsgInfo().convertFromPb(it)
                }
            }
            StoreService.familyBoxType() -> {
                val familyGroupBox = SpfImcustom.FamilyGroupBox.parseFrom(data)
                familyGroupBox?.let {
                    msg.familyBox = FamilyGroupBox(
                        it.boxShowSend,
                        it.boxShowReceive,
                        it.boxRichTextContentSend,
                        it.boxRichTextContentReceive
                    )
                }
            }
            StoreService.chatRecordType() -> {
                val chatRecordInfoMsg = SpfImcustom.ChatRecordInfoMsg.parseFrom(data)
                chatRecordInfoMsg?.let {
                    msg.chatRecordInfo = ChatRecordInfo(
                        it.chatRecord,
                        it.chatRecordMsgList.toList()
                    )
                }
            }
            StoreService.aiGuideType() ->{
                val sendGiftImAiGuide = SpfImcustom.SendGiftImAiGuide.parseFrom(data)
                sendGiftImAiGuide?.let {
                    msg.aiSelectorGuideInfo = AISelectorGuideInfo(it.topToast)
                    // The list is attached before it is filled. Because it is the same instance,
                    // the guide info sees every added selector.
                    val selectors = mutableListOf<AISelectorInfo>()
                    msg.aiSelectorGuideInfo?.selectorList = selectors
                    it.guideBean?.forEach { bean ->
                        selectors.add(AISelectorInfo().convertFromPb(bean))
                    }
                }
            }
            else -> {
                // An unknown type id is recorded and logged, but msg is still returned non-null,
                // so the message is kept.
                msg.unknownMsgBytes = data.toString()
                Log2.info(TAG, "UNKNOWN MSG unknownMsgBytes${msg.unknownMsgBytes}")
            }
        }
        return msg
    }
}
