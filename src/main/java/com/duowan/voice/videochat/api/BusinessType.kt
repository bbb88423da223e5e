/*
 * Lists the call business kinds, each with a numeric value and a category (0 voice, 1 video, 2
 * in-room voice). It offers predicates that classify a kind by those fields. Every predicate
 * compares values or categories rather than constant identity.
 */
package com.duowan.voice.videochat.api

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * @property value 各个类型的取值
 * @property type 0: 语音业务, 1: 视频业务(包括快速匹配、直接视频通话), 2: 在房间内的语音对接
 */
@DontProguardClass
enum class BusinessType(
    val value: Int,
    val type: Int,
) {
  AUDIO_1V1(value = 4, type = 0),
  VIDEO_1V1(value = 7, type = 1),
  LIVE_ROOM_7(value = 20, type = 2),
  LIVE_ROOM_5(value = 21, type = 2),
  LIVE_ROOM_KTV_1_3(value = 23, type = 2),
  LIVE_ROOM_KTV_1_7(value = 24, type = 2),

  LIVE_QUICK_MATCH_TYPE(value = 30, type = 1),

  VIDEO_MATCH_MAKING_TYPE(value = 35, type = 1),
  VIDEO_ROBOT_INVITE(value = 36, type = 1),
  ;

  /**
   * Every value in the array already has type 1, so the category check alone decides the result:
   * VIDEO_1V1, quick match, matchmaking and robot invite give true.
   */
  fun is1v1Video(): Boolean {
    return value in arrayOf(
        VIDEO_1V1.value,
        LIVE_QUICK_MATCH_TYPE.value,
        VIDEO_MATCH_MAKING_TYPE.value,
        VIDEO_ROBOT_INVITE.value,
    ) || type == 1
  }

  fun is1v1Audio(): Boolean {
    return value in arrayOf(AUDIO_1V1.value) || type == 0
  }

  fun isAudio(): Boolean {
    return value == AUDIO_1V1.value
  }

  /**
   * Matches the same two kinds as isCallerDialog, matchmaking (35) and quick match (30).
   */
  fun isDialogCalling(): Boolean {
    return value == VIDEO_MATCH_MAKING_TYPE.value || value == LIVE_QUICK_MATCH_TYPE.value
  }

  // 调用方的接触弹窗
  fun isCallerDialog(): Boolean {
    return value == VIDEO_MATCH_MAKING_TYPE.value || value == LIVE_QUICK_MATCH_TYPE.value
  }

  fun isKtvRoom(): Boolean {
    return value == LIVE_ROOM_KTV_1_3.value || value == LIVE_ROOM_KTV_1_7.value
  }

  fun isMatchMaking(): Boolean {
    return value == VIDEO_MATCH_MAKING_TYPE.value
  }

  fun isNewVQMVideo(): Boolean {
    return value == LIVE_QUICK_MATCH_TYPE.value
  }

  fun isRobotVideo(): Boolean {
    return value == VIDEO_ROBOT_INVITE.value
  }

  /**
   * Turns quick match (30) into VIDEO_1V1 and returns every other kind unchanged.
   */
  fun toNormalVideoType(): BusinessType =
      if (value == LIVE_QUICK_MATCH_TYPE.value) VIDEO_1V1 else this
}
