/*
 * A SlyMessage that carries a user id, an integer code and a description text.
 */
package event2

import tv.athena.core.sly.SlyMessage

class ErrorEvent(val userId: Long, val code: Int, val description: String) : SlyMessage
