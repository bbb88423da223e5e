package com.duowan.voice.videochat.api

/**
 * 通话结束的原因
 */
enum class ILinkEndReason {
  /**
   * UNKNOWN is first, so ordinal 0 means no known reason.
   */
  UNKNOWN,
  REMOTE_STOP, // 远端停止
  REMOTE_REFUSE, // 远端拒绝
  SELF_STOP, // 自己停止
  SELF_REFUSE, // 自己拒绝
  ROBOT_CHARGE_SUC, // 机器人通话收费成功
}
