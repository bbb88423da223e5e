package com.dorvarex.velsanor.login.data

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * @className: ThirdLoginConfig
 * @packageName: com.dorvarex.velsanor.login.data
 *
 */
@DontProguardClass
data class ThirdLoginConfig(val defaultLoginWays: List<String>, val allLoginWays: List<String>)
