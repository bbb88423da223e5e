package event

import tv.athena.core.sly.SlyMessage

/**
 * The VIP promotion dialog opened from a chat (scene 2) was closed.
 */
class VipDialogDismissEvent : SlyMessage
