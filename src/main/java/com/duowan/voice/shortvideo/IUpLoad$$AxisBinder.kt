package com.duowan.voice.shortvideo

import com.duowan.voice.shortvideo.upload.CommonUploadVideoService
import tv.athena.core.axis.AxisProvider

/**
 * 视频上传服务
 *
 */
class `IUpLoad$$AxisBinder` : AxisProvider<IUpLoad> {
    override fun buildAxisPoint(c: Class<IUpLoad>): IUpLoad {
        return CommonUploadVideoService
    }
}
