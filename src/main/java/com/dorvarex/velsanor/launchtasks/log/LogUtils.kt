package com.dorvarex.velsanor.launchtasks.log

import app.log2.Log2
import kotlin.jvm.JvmStatic

object LogUtils {
    private var tagPrefix = "SAF_L"
    var level = LogLevel.INFO

    // Only printed when the configured level allows debug output
    @JvmStatic
    fun log(tag: String, msg: String) {
        // With the default INFO level (2) this check fails, so nothing prints; blank or empty
        // messages are always dropped.
        if (LogLevel.DEBUG.value <= level.value && !msg.isNullOrBlank()) {
            Log2.debug(tagPrefix + tag, msg)
        }
    }

    enum class LogLevel(val value: Int) {
        NONE(-1), /* 关闭日志打印 */
        ERROR(0), /* 错误 */
        WARN(1), /* 警告 */
        INFO(2), /* 信息 */
        DEBUG(3) /* debug */
    }

    @JvmStatic
    fun setTagPrefix(tag: String) {
        tagPrefix = tag
    }
}
