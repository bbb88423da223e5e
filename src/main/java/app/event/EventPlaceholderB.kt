/*
 * An empty SlyMessage subtype with no fields; its type alone distinguishes it.
 */
package app.event

import tv.athena.core.sly.SlyMessage

class EventPlaceholderB : SlyMessage
