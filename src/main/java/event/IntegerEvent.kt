/*
 * A SlyMessage event that carries only a nullable integer count.
 */
package event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class IntegerEvent(val count: Int?) : SlyMessage
