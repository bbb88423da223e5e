/*
 * Data-class message holding one string, so instances compare by value.
 */
package app.message4

import tv.athena.core.sly.SlyMessage

data class ConfigRequestFailureEvent(val content: String) : SlyMessage
