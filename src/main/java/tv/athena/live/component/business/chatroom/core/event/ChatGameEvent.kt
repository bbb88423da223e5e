/*
 * Sly message carrying an avatar URL, an integer game result and a time.
 */
package tv.athena.live.component.business.chatroom.core.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class ChatGameEvent(
    var avatarUrl: String,
    var gameResult: Int,
    var time: Long
) : SlyMessage
