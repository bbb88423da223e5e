package com.dorvarex.velsanor.share.api

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * The share configuration (app config "share data"): the links shared and the share text per
 * language code, [defaultcountry] naming the text used when no better one fits.
 */
@DontProguardClass
class ShareDataBean(
    var sharelinkurl: String = "",
    var shareRoomLinkUrl: String? = null,
    var defaultcountry: String = "",
    var multilaunage: Map<String, String> = emptyMap()
)
