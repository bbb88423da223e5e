/*
 * Supplies IShortVideo through AxisProvider, building a new ShortVideoImpl on each buildAxisPoint
 * call.
 */
package com.duowan.voice.shortvideo

import tv.athena.core.axis.AxisProvider

/**
 * im短视频模块服务
 *
 */
class `IShortVideo$$AxisBinder` : AxisProvider<IShortVideo> {
    override fun buildAxisPoint(c: Class<IShortVideo>): IShortVideo {
        return ShortVideoImpl()
    }
}
