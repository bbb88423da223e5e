/*
 * SlyMessage carrying a single mutable tips string as its payload.
 */
package app.sly

import tv.athena.core.sly.SlyMessage

class TipsMessage(var tips: String): SlyMessage {
}
