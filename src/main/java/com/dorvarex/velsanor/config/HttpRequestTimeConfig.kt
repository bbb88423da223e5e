package com.dorvarex.velsanor.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * The HTTP timeouts of the app config (AppConfigKey.HTTP_REQUEST_TIME_CONFIG), in seconds; a
 * missing field keeps the app's default.
 */
@DontProguardClass
data class HttpRequestTimeConfig(
    var connectTimeout: Int? = null,
    var readTimeout: Int? = null,
    var writeTimeout: Int? = null,
)
