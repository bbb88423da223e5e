/*
 * Message holding a mutable target uid that defaults to 0 when omitted.
 */
package app.lorritec

import tv.athena.core.sly.SlyMessage

data class LorriTecDescClickEvent(var targetUid: Long = 0L) : SlyMessage
