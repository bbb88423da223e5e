/*
 * Entry point of the kind SDK. initialize records the app id and returns a builder for the
 * remaining setup, and installModules hands module names to KindModuleInstaller.
 */
package com.duowan.mobile.main.kinds

import android.content.Context
import kinds.init.KindsInitBuilder

/**
 * SDK使用的总入口，初始化、特性切换数据来源设置、序列化设置、SDK动作开关
 */
object KindSdk {

    /**
     * 序列化服务，由外部设置
     */
    var serializationService: SerializationService? = null

    // sdk内使用的appid
    @JvmField
    var appId: String = ""

    var enabled: Boolean = true

    @JvmStatic
    fun initialize(context: Context, appKey: String, appId: String): KindsInitBuilder {
        // Set before the builder is made, so code reading KindSdk.appId sees the new value.
        this.appId = appId
        return KindsInitBuilder(context, appKey, appId)
    }

    @JvmStatic
    fun installModules(moduleNameArray: Array<String>?) {
        KindModuleInstaller.install(moduleNameArray)
    }


}
