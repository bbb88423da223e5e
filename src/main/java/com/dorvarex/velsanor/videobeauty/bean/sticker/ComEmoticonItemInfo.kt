package com.dorvarex.velsanor.videobeauty.bean.sticker

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * All fields are non-null with no defaults, so every value must be supplied on construction.
 */
@DontProguardClass
data class ComEmoticonItemInfo(
    val id: Int,
    val operationType: String,//被操作的状态
    val name: String,//emoji名称
    val md5: String,//资源的md5
    val tip: String, //提示语
    val thumb: String, //缩略图地址
    val url: String, //素材下载地址
    val recommendPic: String,//推荐图
    val topicName: String,//话题名称
    val resourceType: String, //资源文件类型
    val expandJson: String,//扩展字段
)
