/*
 * Message type with no fields; only its class carries meaning.
 */
package app.message4

import tv.athena.core.sly.SlyMessage

class EmptyMessage : SlyMessage
