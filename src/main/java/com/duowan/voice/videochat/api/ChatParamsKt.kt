/*
 * Top-level helpers that map raw integers to the BusinessType and RoomFrom enums, plus
 * single-value predicates. The fallbacks differ: findBusinessType maps unknown values to
 * LIVE_ROOM_5, while findBusinessTypeOrFallback maps 0 to its fallback and other unknown values to
 * AUDIO_1V1.
 */
package com.duowan.voice.videochat.api

/**
 * Null gives false; 30 and 36 give false; 7 gives true.
 */
fun Int?.isNotQuickMatchOrRobot(): Boolean {
  if (this == null) return false

  return this != BusinessType.LIVE_QUICK_MATCH_TYPE.value && this != BusinessType.VIDEO_ROBOT_INVITE.value
}

fun findRoomFrom(value: Int): RoomFrom {
  return RoomFrom.values().firstOrNull { it.value == value } ?: RoomFrom.ROOM_LIST
}

fun findBusinessType(value: Int): BusinessType {
  return BusinessType.values().firstOrNull { value == it.value }
      ?: BusinessType.LIVE_ROOM_5
}

/**
 * With the default fallback, 0 gives VIDEO_1V1, 35 gives VIDEO_MATCH_MAKING_TYPE and 99 gives
 * AUDIO_1V1.
 */
fun Int.findBusinessTypeOrFallback(fallback: () -> BusinessType = { BusinessType.VIDEO_1V1 }): BusinessType {
  return if (this == 0) fallback()
  else BusinessType.values().firstOrNull { this == it.value }
      ?: BusinessType.AUDIO_1V1
}

fun Int.isMatchmakingValue(): Boolean {
  return this == BusinessType.VIDEO_MATCH_MAKING_TYPE.value
}

fun Int.isKtvRoom17Value(): Boolean {
  return this == BusinessType.LIVE_ROOM_KTV_1_7.value
}

fun Int.isKtvRoom13Value(): Boolean {
  return this == BusinessType.LIVE_ROOM_KTV_1_3.value
}

/**
 * Tests a playType number, with the same 2 that ChatParams.isFaceMaskVideo checks.
 */
fun Int.isFaceMaskValue() : Boolean {
  return this == 2
}

/**
 * 0 falls back to VIDEO_1V1 and an unknown value to AUDIO_1V1, so only 30 gives true.
 */
fun Int.isNewVQMVideoValue(): Boolean {
  return this.findBusinessTypeOrFallback { BusinessType.VIDEO_1V1 }.isNewVQMVideo()
}

fun Int.is1v1VideoValue(): Boolean {
  return this.findBusinessTypeOrFallback { BusinessType.VIDEO_1V1 }.is1v1Video()
}

fun Int.isRobotVideoValue(): Boolean {
  return this.findBusinessTypeOrFallback { BusinessType.VIDEO_1V1 }.isRobotVideo()
}

fun Int.isMatchMakingValue(): Boolean {
  return this == BusinessType.VIDEO_MATCH_MAKING_TYPE.value
}
