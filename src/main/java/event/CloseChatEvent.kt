package event

import tv.athena.core.sly.SlyMessage

/**
 * Asks an open chat page to close.
 */
class CloseChatEvent : SlyMessage
