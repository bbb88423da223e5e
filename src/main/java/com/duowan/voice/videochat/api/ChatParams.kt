/*
 * Serializable carrier of all call setup options, handed to the caller builder and to watchdog
 * reports. equals and hashCode are written out and cover all twelve properties. context defaults
 * to the creation time in milliseconds as a string. As a result, two instances built from the same
 * arguments differ unless they were made within the same millisecond or were given the same
 * context.
 */
package com.duowan.voice.videochat.api

import com.dorvarex.velsanor.framework.util.DontProguardClass
import java.io.Serializable

@DontProguardClass
data class ChatParams(
  val isCall: Boolean,
  val targetUid: Long,
  val sid: Long,
  val from: VideoChatFrom = VideoChatFrom.INVITE_FROM_IM,
  val businessType: BusinessType = BusinessType.AUDIO_1V1,
  val playType: Int? = 0, // 2: 面具视频
  val roomFrom: RoomFrom = RoomFrom.ROOM_LIST,
  val shareFromUid: Long = 0L,
  val matchId: Long = 0L,
  val isAutoAccept: Boolean = false,
  val extendInfo: Map<String, String?>? = null,
  val context: String = System.currentTimeMillis().toString()
) : Serializable {
  /**
   * True only for playType 2; null and any other number give false.
   */
  fun isFaceMaskVideo() = playType != null && playType == 2

  fun isVideoType(): Boolean {
    return businessType.is1v1Video()
  }

  /**
   * Puts hashCode in the prefix so that log lines can tell instances apart.
   */
  override fun toString(): String {
    return "ChatParams${hashCode()}(isCall=$isCall, targetUid=$targetUid, sid=$sid, from=$from, " +
        "businessType=$businessType, playType=$playType, roomFrom=$roomFrom, shareFromUid=$shareFromUid, matchId=$matchId, isAutoAccept=$isAutoAccept," +
        "context:$context," +
        " extendInfo=$extendInfo)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing runtime classes makes any object that is not a ChatParams unequal, including null.
    if (javaClass != other?.javaClass) return false

    other as ChatParams

    if (isCall != other.isCall) return false
    if (targetUid != other.targetUid) return false
    if (sid != other.sid) return false
    if (from != other.from) return false
    if (businessType != other.businessType) return false
    if (playType != other.playType) return false
    if (roomFrom != other.roomFrom) return false
    if (shareFromUid != other.shareFromUid) return false
    if (matchId != other.matchId) return false
    if (isAutoAccept != other.isAutoAccept) return false
    if (extendInfo != other.extendInfo) return false
    if (context != other.context) return false

    return true
  }

  override fun hashCode(): Int {
    // Uses the usual 31 multiplier, with booleans as 1 or 0 and null fields as 0, which keeps
    // hashCode consistent with equals.
    var result = if (isCall) 1 else 0
    result = 31 * result + targetUid.hashCode()
    result = 31 * result + sid.hashCode()
    result = 31 * result + from.hashCode()
    result = 31 * result + businessType.hashCode()
    result = 31 * result + (playType?.hashCode() ?: 0)
    result = 31 * result + roomFrom.hashCode()
    result = 31 * result + shareFromUid.hashCode()
    result = 31 * result + matchId.hashCode()
    result = 31 * result + (if (isAutoAccept) 1 else 0)
    result = 31 * result + (extendInfo?.hashCode() ?: 0)
    result = 31 * result + context.hashCode()
    return result
  }
}
