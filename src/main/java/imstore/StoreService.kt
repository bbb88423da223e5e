package imstore

/**
 * The business types of the app's own IM contents (AppContent): MsgConvert writes each custom
 * message entity as protobuf bytes under its type and reads it back by the same type, so every
 * type here is distinct and both sides of a chat use the same numbers.
 */
object StoreService {
    @JvmStatic fun remoteSystemMsgType() = 101
    @JvmStatic fun flippedInviteType() = 102
    @JvmStatic fun oneToOneVideoInviteType() = 103
    @JvmStatic fun chatRecordType() = 104
    @JvmStatic fun mediaChatConclusionType() = 105
    @JvmStatic fun shareType() = 106
    @JvmStatic fun groupChatInviteType() = 107
    @JvmStatic fun dynamicPlayType() = 108
    @JvmStatic fun dynamicMsgType() = 109
    @JvmStatic fun sweetKissType() = 110
    @JvmStatic fun imGameType() = 111
    @JvmStatic fun statusChangeType() = 112
    @JvmStatic fun giftInviteType() = 113
    @JvmStatic fun guardInviteType() = 114
    @JvmStatic fun familyBoxType() = 115
    @JvmStatic fun voucherExchangeType() = 116
    @JvmStatic fun systemMsgType() = 117
    @JvmStatic fun highlightType() = 118
    @JvmStatic fun relationChangeType() = 119
    @JvmStatic fun imGiftType() = 120
    @JvmStatic fun giftReceiveType() = 121
    @JvmStatic fun sendGiftGuideType() = 122
    @JvmStatic fun aiGuideType() = 123
    @JvmStatic fun backendSendPicType() = 124
    @JvmStatic fun xmlMsgType() = 125
}
