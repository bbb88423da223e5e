/*
 * A SlyMessage that pairs a user id with a second long value, uno.
 */
package event2

import tv.athena.core.sly.SlyMessage

class UserUnoEvent(val userId: Long, val uno: Long) : SlyMessage
