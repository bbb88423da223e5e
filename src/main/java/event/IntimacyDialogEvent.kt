package event

import tv.athena.core.sly.SlyMessage

/** Posted on the bus to the open chat screen (ChatFragment), which reacts to it. */
class IntimacyDialogEvent : SlyMessage
