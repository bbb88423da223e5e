/*
 * Holds a product's configuration as one mutable data class: an audit flag, page settings, a tab
 * list and a map from module keys to lists of shield entries.
 */
package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

import java.util.ArrayList
import java.util.HashMap

/**
 * 产品配置数据中心
 */
@DontProguardClass
data class DataConfig(
    var isAuditStatus: Boolean? = false,    // 判断是否在审核
    var pageConfig: PageConfig? = null,     // 页面配置
    var tabConfig: ArrayList<TabConfig>? = null,    // Tab配置
    var shieldMap: HashMap<String, ArrayList<String>> = HashMap()      // 模块对应的屏蔽配置map
) {
    /**
     * Overrides the generated toString so shieldMap is left out, while equals, hashCode and copy
     * still include it.
     */
    override fun toString(): String {
        return "isAuditStatus : $isAuditStatus, pageConfig : $pageConfig, tabConfig : $tabConfig"
    }
}
