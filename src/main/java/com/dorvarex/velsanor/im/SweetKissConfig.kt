package com.dorvarex.velsanor.im

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * All fields are mutable and non-null, so callers may change this config after it is built.
 */
@DontProguardClass
data class SweetKissConfig(
        /** 使用h5房间页*/
        var useH5: Boolean,
        /** 使用sweet kiss升级使用h5房间页需要发送展示升级弹窗*/
        var sendUpgradeTipsForH5: Boolean,
         /**需要发送sweet kiss升级成功公屏*/
        var sendKissSuccessTipsForH5: Boolean,
        /** webview url*/
        var sweetKissUrl: String,
        /** 语聊房进房webview url*/
        var preUrl: String
)
