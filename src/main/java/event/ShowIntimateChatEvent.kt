package event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * Asks the open chat to show the intimate-chat panel (posted for the im show-intimate-chat link,
 * see VelsanorUriConstant.IM_SHOW_INTIMATE_CHAT).
 */
@DontProguardClass
class ShowIntimateChatEvent : SlyMessage
