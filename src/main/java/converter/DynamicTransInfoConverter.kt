package converter

import com.dorvarex.velsanor.dynamic.bean.DynamicTransInfo
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import transform.DynamicTransformer

/** The chat form of a moment shown full screen; see [DynamicTransformer.toTransInfo]. */
object DynamicTransInfoConverter {
    fun convert(info: SpfAsyncdynamic.DynamicShowInfo?): DynamicTransInfo? = DynamicTransformer.toTransInfo(info)
}
