/*
 * A SlyMessage with no fields, used as a signal that carries no data.
 */
package app.message2

import tv.athena.core.sly.SlyMessage

class EmptyMessage : SlyMessage
