package com.dorvarex.velsanor.schemalaunch

import android.os.ResultReceiver
import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * @description 跳转上下文
 */
@DontProguardClass
data class UriParam(
        var msgUuid: String,
        var richTextString: String,
        val result: ResultReceiver? = null,
        var systemMsgTipsBean: SystemMsgTipsBean? = null) {
}
