package event

import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import tv.athena.core.sly.SlyMessage

/**
 * Posted when a dynamic (post) changed, e.g. liked or edited, so every list showing it can
 * update the row in place.
 */
class DynamicUpdateEvent(val dynamicShowInfo: SpfAsyncdynamic.DynamicShowInfo?) : SlyMessage {
    override fun toString(): String = "DynamicUpdateEvent(dynamicId=${dynamicShowInfo?.dynamicInfo?.dynamicId})"
}
