package transform

import com.dorvarex.velsanor.dynamic.bean.DynamicTransInfo
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

/**
 * Turns a moment into the short form a chat carries when the user strikes up a conversation from
 * it (id, text, time, first picture or video cover), and remembers which list page it came from.
 */
object DynamicTransformer {

    /** The detail source value of the list page shown last (DynamicDetailSource.source). */
    @Volatile
    var pageSource: Int = 1
        private set

    fun setPageSource(source: Int) {
        pageSource = source
    }

    /** Null when [info] has no moment. */
    fun toTransInfo(info: SpfAsyncdynamic.DynamicShowInfo?): DynamicTransInfo? {
        val dynamic = info?.dynamicInfo ?: return null
        val pic = dynamic.picInfos?.firstOrNull()?.picUrl
            ?: dynamic.pic?.firstOrNull()
            ?: dynamic.videoInfo?.coverUrl
            ?: ""
        return DynamicTransInfo(dynamic.dynamicId, dynamic.content ?: "", dynamic.ctime, pic)
    }
}
