/*
 * Carries the app language that `AppConfigV2.init` sends as extra info.
 */
package com.dorvarex.velsanor.framework.appconfig

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class ExtendInfo(
        val language: String)
