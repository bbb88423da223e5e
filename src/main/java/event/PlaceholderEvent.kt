/*
 * A SlyMessage event with no fields; its type alone is the signal.
 */
package event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class PlaceholderEvent() : SlyMessage
