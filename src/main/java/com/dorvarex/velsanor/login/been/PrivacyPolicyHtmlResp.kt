package com.dorvarex.velsanor.login.been

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * @Description: <隐私策略 html信息>
 */
@DontProguardClass
data class PrivacyPolicyHtmlResp constructor(
    val releaseTime: Long = 0,
    val content: String
)
