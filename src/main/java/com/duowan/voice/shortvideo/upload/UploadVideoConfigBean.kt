/*
 * Holds the upload-video settings with their defaults: bitrate tiers read by
 * VideoCompressor.calcBitrate, the allowed clip length in seconds, user-facing tip texts and a
 * flag for pre-adjusting width and height.
 */
package com.duowan.voice.shortvideo.upload

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass // 如果修改需要保留字段，请修改此文件为保留混淆
class UploadVideoConfigBean {
    var bitrate544: Int = 3_200 // 码率544p
    var bitrate720: Int = 5_000 // 码率720p

    var bitrateMax: Int = 7_200 // 码率默认最大

    var durationMin: Int = 8 // 最小剪切视频 单位秒
    var durationMax: Int = 11 // 最大剪切视频 单位秒

    var selectTopTip: String = "仅可上传8-11s的视频，暂不支持剪辑哦"
    var selectFailTip: String = "视频时长需要在8秒至11秒内，请重新选择"

    var uploadSucTip: String = "约会视频审核中"

    var preAdjustWidthHeight: Boolean = true // 是否预调整宽高
}
