/*
 * Converts IM message fields to and from the strings Room stores in columns. The two enums are
 * stored as their value string and matched back by a linear search over cached values() arrays.
 * Objects and lists are stored as JSON through JsonUtil2. Each fromX pairs with a toX, so whatever
 * one writes must be readable by the other. The null and empty handling differs from pair to pair.
 */
package com.dorvarex.velsanor.im.data.entity

import android.text.TextUtils
import androidx.room.TypeConverter
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.im.data.entity.info.AISelectorInfo
import com.dorvarex.velsanor.im.data.entity.info.GiftInviteInfo
import com.dorvarex.velsanor.im.data.entity.info.GuardInviteInfo
import com.dorvarex.velsanor.im.data.entity.info.HighLightInfoBody
import com.dorvarex.velsanor.im.data.entity.info.MedalInfo
import com.dorvarex.velsanor.im.data.entity.info.VipLevelInfo
import com.yy.spf.proto.nano.SpfImcustom
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

/**
 * Room 类型转换器，负责 IM 消息字段与字符串（JSON）之间的转换
 */
object MsgTypeConverts {
    /**
     * values() builds a new array on every call, so the array is cached instead. The SYNCHRONIZED
     * lazy creates it once, on first access, even when threads race.
     */
    private val msgTypeValues by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MsgType.values()
    }

    private val msgStatusValues by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MsgStatus.values()
    }

    @JvmStatic
    @TypeConverter
    fun toMsgStatus(msgStatus: String?): MsgStatus? {
        // The match is exact and case sensitive, and takes the first hit. "Text" gives TEXT, while
        // "text", null or a value no longer in the enum gives null, not UNKNOWN.
        return msgStatusValues.firstOrNull { it.value == msgStatus }
    }

    @JvmStatic
    @TypeConverter
    fun toMsgType(msgType: String?): MsgType? {
        return msgTypeValues.firstOrNull { it.value == msgType }
    }

    @TypeConverter
    fun toGuardInviteInfo(value: String?): GuardInviteInfo? {
        // A null or empty column reads back as null. This mirrors fromGuardInviteInfo, which
        // writes null for a null info.
        return if (value.isNullOrEmpty()) {
            null
        } else {
            JsonUtil2.parseJsonObject(value, GuardInviteInfo::class.java)
        }
    }

    @TypeConverter
    fun toIMGiftInfo(value: String?): IMGiftInfo? {
        // An empty string gives a default IMGiftInfo rather than null. For example,
        // fromIMGiftInfo(null) writes "", and that reads back here as IMGiftInfo().
        return if (value?.isEmpty().isTrue()) {
            IMGiftInfo()
        }else {
            JsonUtil2.parseJsonObject(value, IMGiftInfo::class.java)
        }
    }

    @TypeConverter
    fun toIMGiftInfoList(value: String?): List<IMGiftInfo> {
        // A null or empty column gives a one-element list holding a default IMGiftInfo, not an
        // empty list.
        return if (TextUtils.isEmpty(value)) {
            listOf(IMGiftInfo())
        } else {
            JsonUtil2.parseJsonList<IMGiftInfo>(value, IMGiftInfo::class.java)
        }
    }

    @TypeConverter
    fun toVipLevelInfo(value: String?): VipLevelInfo? {
        return if (value.isNullOrEmpty()) {
            null
        } else {
            JsonUtil2.parseJsonObject(value, VipLevelInfo::class.java)
        }
    }

    /**
     * The stored text is the enum's value, not its name. Changing an entry's value string makes
     * rows saved before the change decode to null in toMsgStatus.
     */
    @JvmStatic
    @TypeConverter
    fun fromMsgStatus(msgType: MsgStatus): String {
        return msgType.value
    }

    @JvmStatic
    @TypeConverter
    fun fromMsgType(msgType: MsgType): String {
        return msgType.value
    }

    /**
     * Lists are written as JSON arrays, and toAiSelectorInfo reads them back with
     * JsonUtil2.parseJsonList.
     */
    @TypeConverter
    fun fromAiSelectorInfo(list: List<AISelectorInfo>?): String? {
        return JsonUtil2.toJson(list)
    }

    @TypeConverter
    fun fromChatRecordMsgList(list: List<SpfImcustom.ChatRecordMsg>?): String? {
        return JsonUtil2.toJson(list)
    }

    @TypeConverter
    fun fromGiftInviteInfo(giftInviteInfo: GiftInviteInfo): String {
        return JsonUtil2.toJson(giftInviteInfo)
    }

    @TypeConverter
    fun fromGuardInviteInfo(guardInviteInfo: GuardInviteInfo?): String? {
        return if (guardInviteInfo == null) {
            null
        } else {
            JsonUtil2.toJson(guardInviteInfo)
        }
    }

    @TypeConverter
    fun fromHightLightList(list: List<HighLightInfoBody>): String {
        return JsonUtil2.toJson(list)
    }

    @TypeConverter
    fun fromIMGiftInfo(info: IMGiftInfo?): String {
        // A null info is written as "", and so is a null result from toJson. The column therefore
        // never holds null for a gift.
        return if (info == null) "" else JsonUtil2.toJson(info) ?: ""
    }

    @TypeConverter
    fun fromIMGiftInfoList(list: List<IMGiftInfo>): String {
        return JsonUtil2.toJson(list)
    }

    @TypeConverter
    fun fromMedalList(list: List<MedalInfo>): String {
        return JsonUtil2.toJson(list)
    }

    @TypeConverter
    fun fromOnlineNoticeUserList(list: List<OnlineNoticeUser>): String {
        return JsonUtil2.toJson(list)
    }

    @TypeConverter
    fun fromVipLevelInfo(vipLevelInfo: VipLevelInfo?): String? {
        return if (vipLevelInfo == null) {
            null
        } else {
            JsonUtil2.toJson(vipLevelInfo)
        }
    }

    @TypeConverter
    fun toAiSelectorInfo(value: String?): List<AISelectorInfo>? {
        return JsonUtil2.parseJsonList(value, AISelectorInfo::class.java)
    }

    @TypeConverter
    fun toChatRecordMsgList(value: String?): List<SpfImcustom.ChatRecordMsg>? {
        return JsonUtil2.parseJsonList(value, SpfImcustom.ChatRecordMsg::class.java)
    }

    @TypeConverter
    fun toGiftInviteInfo(value: String): GiftInviteInfo? {
        return JsonUtil2.parseJsonObject(value, GiftInviteInfo::class.java)
    }

    @TypeConverter
    fun toHightLightList(value: String): List<HighLightInfoBody> {
        return JsonUtil2.parseJsonList<HighLightInfoBody>(value, HighLightInfoBody::class.java)
    }

    @TypeConverter
    fun toMedalList(value: String): List<MedalInfo> {
        return JsonUtil2.parseJsonList<MedalInfo>(value, MedalInfo::class.java)
    }

    @TypeConverter
    fun toOnlineNoticeUserList(value: String): List<OnlineNoticeUser> {
        return JsonUtil2.parseJsonList<OnlineNoticeUser>(value, OnlineNoticeUser::class.java)
    }
}
