package com.duowan.voice.videochat.end

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2

/**
 * The end report's log-trigger settings, from the operator's video report config (the same
 * NEW_VIDEO_REPORT_CONFIG the report dialog takes its options from): whether a report's text must
 * hold one of the keywords to pull the reported user's log, and the comma-separated keywords.
 */
object BackAdapter {

    fun getReportLogUseKeyWord(): Boolean =
        AppConfigV2.getJsonObject(AppConfigKey.NEW_VIDEO_REPORT_CONFIG)?.optBoolean("reportLogUseKeyWord", false) ?: false

    fun getReportLogKeyWord(): String? =
        AppConfigV2.getJsonObject(AppConfigKey.NEW_VIDEO_REPORT_CONFIG)?.optString("reportLogKeyWord")?.takeIf { it.isNotEmpty() }
}
