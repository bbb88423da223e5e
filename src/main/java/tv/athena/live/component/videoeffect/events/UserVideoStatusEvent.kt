package tv.athena.live.component.videoeffect.events

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * 麦上用户的视频状态变化通知
 */
@DontProguardClass
data class UserVideoStatusEvent(val statusMap: Map<Long/** uid */, Int/**视频状态*/>) : SlyMessage
