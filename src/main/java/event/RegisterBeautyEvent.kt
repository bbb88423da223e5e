package event

import tv.athena.core.sly.SlyMessage

/**
 * 携带场景名的消息
 */
data class RegisterBeautyEvent(val scenesName: String) : SlyMessage
