/*
 * Carries the result of a robot video call ending: whether to invite again, and the target uid.
 */
package com.duowan.voice.videochat.link

/**
 * 机器人视频结束操作
 */
data class RobotVideoEndAction(
    /** true - 需要重新点击邀约 */
    val isReInvite: Boolean,
    /** 目标用户uid */
    val targetUid: Long,
) {
    override fun toString(): String {
        return "RobotVideoEndAction(isReInvite=$isReInvite, targetUid=$targetUid)"
    }
}
