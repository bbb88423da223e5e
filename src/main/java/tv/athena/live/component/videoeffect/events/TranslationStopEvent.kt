/*
 * A Sly message carrying two flags: fromStop defaults to true and open defaults to false.
 */
package tv.athena.live.component.videoeffect.events

import tv.athena.core.sly.SlyMessage

class TranslationStopEvent (
    var fromStop: Boolean = true,
    var open: Boolean = false
): SlyMessage
