package com.dorvarex.velsanor.framework.perf

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * The performance-monitor switch of the app config (AppConfigKey.PREF_MONITOR_CONFIG):
 * [monitorSwitch] turns monitoring on, [monitorLoopFreq] is the sampling interval in seconds and
 * [monitorMaxCount] the number of samples per screen visit.
 */
@DontProguardClass
data class PerfMonitorConfig(
    var monitorSwitch: Boolean = false,
    var monitorLoopFreq: Int? = null,
    var monitorMaxCount: Int? = null,
)
