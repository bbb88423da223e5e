/*
 * Holds one risk error report as string fields that each default to empty, and toMap flattens them
 * into a key-value map whose keys repeat the property names.
 */
package com.platform.riskcontrol.sdk.core.report

/**
 * 风控异常上报信息实体类
 */
class RiskErrorInfo {

    /**
     * 用户id
     */
    var uid: String = ""

    /**
     * 设备id
     */
    var imei: String = ""

    /**
     * 风控系统版本
     */
    var ver: String = ""

    /**
     * 风控SDK版本
     */
    var sdkver: String = ""

    /**
     * 平台
     */
    var sjp: String = ""

    /**
     * 系统版本
     */
    var sjm: String = ""

    /**
     * 品牌
     */
    var mbos: String = ""

    /**
     * 型号
     */
    var mbl: String = ""

    /**
     * 时间戳
     */
    var ntm: String = ""

    /**
     * 网络类型
     */
    var net: String = ""

    /**
     * SDK名称
     */
    var sdkname: String = ""

    /**
     * 应用名称
     */
    var appname: String = ""

    /**
     * 应用id
     */
    var appid: String = ""

    /**
     * 应用版本
     */
    var appver: String = ""

    /**
     * 风控令牌
     */
    var pcid: String = ""

    /**
     * 事件id
     */
    var eventid: String = ""

    /**
     * 返回码
     */
    var code: String = ""

    /**
     * 错误信息描述
     */
    var msg: String = ""

    /**
     * Builds a new map on each call, so changing a field later does not change a map already
     * returned. Every field is always written, so an unset field appears as an empty string
     * instead of being absent.
     */
    fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        try {
            map["uid"] = uid
            map["imei"] = imei
            map["ver"] = ver
            map["sdkver"] = sdkver
            map["sjp"] = sjp
            map["sjm"] = sjm
            map["mbos"] = mbos
            map["mbl"] = mbl
            map["ntm"] = ntm
            map["net"] = net
            map["sdkname"] = sdkname
            map["appname"] = appname
            map["appid"] = appid
            map["appver"] = appver
            map["pcid"] = pcid
            // mutableMapOf keeps insertion order, so code comes before eventid when the entries
            // are iterated.
            map["code"] = code
            map["eventid"] = eventid
            map["msg"] = msg
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If an exception were caught, the map would hold only the entries put before it.
        return map
    }
}
