package com.duowan.voice.shortvideo

import tv.athena.core.sly.SlyMessage

/**
 * @param uploadSuc 上传结果
 * @param videoData 视频信息（失败为空）
 **/
data class ShortVideoUploadResultEvent(val uploadSuc : Boolean, val videoData: VideoBean?) : SlyMessage
