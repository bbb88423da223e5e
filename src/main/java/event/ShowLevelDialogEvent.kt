package event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * Asks the open chat to show the intimacy level dialog (posted for the im show-level-dialog link,
 * see VelsanorUriConstant.IM_SHOW_LEVEL_DIALOG).
 */
@DontProguardClass
class ShowLevelDialogEvent : SlyMessage
