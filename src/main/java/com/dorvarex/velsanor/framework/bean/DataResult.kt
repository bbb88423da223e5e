package com.dorvarex.velsanor.framework.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/** The envelope of the app server's JSON answers: [code] 0 is success, [data] the answer. */
@DontProguardClass
data class DataResult<T>(
    var code: Int = 0,
    var message: String? = null,
    var data: T? = null,
)
