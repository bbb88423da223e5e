/*
 * One uri's code-reason entries, matched against the "Android_"-prefixed uri when reporting.
 */
package com.dorvarex.velsanor.wellato.impl

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class UriConfig(var uri: String, var codeConfig: List<CodeConfig>?)
