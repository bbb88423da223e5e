package com.duowan.voice.shortvideo

/**
 * 我的视频列表条目状态
 **/
data class MyVideoStatus(
        var status: Int, //视频的状态
        var desc: String,
        var progress : Int?, //上传进度
        var coverUrl : String? = null, //上传中的封面
)
