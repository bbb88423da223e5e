/*
 * A SlyMessage event carrying a non-null unread count as an Int.
 */
package event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class UnreadCountEvent(val unreadNum: Int) : SlyMessage
