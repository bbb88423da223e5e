/*
 * A SlyMessage carrying a route target, session identifiers, a data string and flags about origin
 * and gift display, with value-based equality over all eight fields.
 */
package app.event

import tv.athena.core.sly.SlyMessage

class IMRouteEvent : SlyMessage {
    /**
     * route, data and referrer are lateinit, so all three must be assigned before equals, hashCode
     * or toString runs, or those calls throw.
     */
    lateinit var route: String // 路由目标
    var sessionId: Long = 0
    var sessionType: Int = 0
    lateinit var data: String

    lateinit var referrer: String//来源
    var showGift: Boolean = false//是否显示礼物栏
    var isFromDialog: Boolean = false
    var isFromDynamic: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IMRouteEvent) return false
        if (route != other.route) return false
        if (sessionId != other.sessionId) return false
        if (sessionType != other.sessionType) return false
        if (data != other.data) return false
        if (referrer != other.referrer) return false
        if (showGift != other.showGift) return false
        if (isFromDialog != other.isFromDialog) return false
        if (isFromDynamic != other.isFromDynamic) return false

        return true
    }

    /**
     * Folds fields in the same order as equals, multiplying by 31 each step and counting each true
     * flag as 1, so equal events hash alike.
     */
    override fun hashCode(): Int {
        var result = route.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + sessionType
        result = 31 * result + data.hashCode()
        result = 31 * result + referrer.hashCode()
        result = 31 * result + (if (showGift) 1 else 0)
        result = 31 * result + (if (isFromDialog) 1 else 0)
        result = 31 * result + (if (isFromDynamic) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "IMRouteEvent(route=$route, sessionId=$sessionId, sessionType=$sessionType, data=$data, referrer=$referrer, showGift=$showGift, isFromDialog=$isFromDialog, isFromDynamic=$isFromDynamic)"
    }
}
