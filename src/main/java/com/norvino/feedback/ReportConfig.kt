package com.norvino.feedback

import com.google.gson.annotations.SerializedName

/**
 * desc   : 配置json实体类
 */
data class ReportConfig(
    /**
     * uri code
     */
    @SerializedName("uri")
    var uri:String,
    /**
     * 耗时
     */
    @SerializedName("timeCost")
    var timeCost:Int,
    /**
     * 采样率
     */
    @SerializedName("rate")
    var rate:Int,
    /**
     * 是否检测进入前台
     */
    @SerializedName("checkForeground")
    var checkForeground:Boolean,
    @SerializedName("code")
    var code:String,
    /**
     * 过滤字段
     */
    @SerializedName("exclude")
    var exclude:String
)
