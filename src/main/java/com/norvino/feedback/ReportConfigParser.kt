/*
 * Parses a JSON array into config objects keyed by their uri. A broken array yields null, while
 * broken entries are dropped.
 */
package com.norvino.feedback

import org.json.JSONArray
import com.dorvarex.velsanor.framework.util.JsonUtil2

/**
 * desc   : 解析json的扩展方法
 */
fun String.toReportConfigs() : HashMap<String,ReportConfig>? {
    return kotlin.runCatching {
        val hashMap : HashMap<String, ReportConfig> = hashMapOf()
        val jsonArray = JSONArray(this)
        var i = 0
        val length = jsonArray.length()
        while (i < length) {
            // A malformed entry is skipped without failing the whole list
            kotlin.runCatching {
                val jsonObject = jsonArray.getJSONObject(i)
                val jsonString = jsonObject.toString()
                val bean = JsonUtil2.fromJson(jsonString, ReportConfig::class.java)
                if(bean!=null){
                    // A later entry with the same uri overwrites an earlier one, so the last one
                    // in the array wins.
                    hashMap[bean.uri] = bean
                }
            }
            i++
        }
        return hashMap
    }.getOrElse {
        return null
    }
}

/**
 * 转化实体列表
 */
fun parseConfigs(json: String): HashMap<String,ReportConfig>? {
    return json.toReportConfigs()
}
