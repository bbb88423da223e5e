package com.dorvarex.velsanor.service

/**
 * The "rpc_callback_report_metric_config" app config: when [enable] is on, calls that take
 * [threshold] ms or longer are reported, keyed "service-function".
 */
data class RpcCallbackReportConfig(
    val enable: Boolean = false,
    val threshold: Long = Long.MAX_VALUE,
)
