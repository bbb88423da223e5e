/*
 * Sly message carrying recognized and translated text; by default it marks the result as
 * successful and final, with no nickname.
 */
package tv.athena.live.component.business.chatroom.core.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class ChatTranslateEvent(
    var recognized: String?,
    var translated: String?,
    var nickname: String? = null,
    var success: Boolean = true,
    var failMsg: String = "",
    var isFinalMsg: Boolean = true,
    var msgId: String = ""
) : SlyMessage
