package event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/** Posted on the bus to the open chat screen (ChatFragment), which reacts to it. */
@DontProguardClass
class IntimacyLevelDialogEvent : SlyMessage
