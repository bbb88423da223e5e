package event

import tv.athena.core.sly.SlyMessage

/**
 * Posted when a dynamic (post) was deleted, so lists can drop it.
 */
class DynamicDeleteEvent(val dynamicId: Long) : SlyMessage {
    override fun toString(): String = "DynamicDeleteEvent(dynamicId=$dynamicId)"
}
