/*
 * Installs the named module when the AB result arrives, then passes the same result to the wrapped
 * callback.
 */
package com.duowan.mobile.main.kinds

import com.yy.abtest.IGetLayerConfigCallback
import org.json.JSONObject

/**
 * 真正实现ab结果返回时对IGetLayerConfigCallback的包装类
 */
class ModuleLayerCallback : IGetLayerConfigCallback {
    /**
     * Both fields must be set before onCallback runs, or the !! checks throw.
     */
    var moduleName: String? = null
    var callback: IGetLayerConfigCallback? = null
    override fun onCallback(obj: JSONObject?, i: Int) {
        // ab返回之后，再正式安装该模块
        KindModuleInstaller.installModule(moduleName!!)

        // 回调回去，给用户根据当前结果执行逻辑
        callback!!.onCallback(obj, i)
    }
}
