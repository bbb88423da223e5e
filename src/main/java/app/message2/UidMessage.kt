/*
 * A SlyMessage whose only payload is one user id.
 */
package app.message2

import tv.athena.core.sly.SlyMessage

class UidMessage(val uid: Long) : SlyMessage
