/*
 * Privacy policy change data: changed text, release time, and an exit-on-disagree flag.
 */
package com.dorvarex.velsanor.login.been

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class PrivacyPolicyChangeResp(
    val changeContent: String,
    val releaseTime: Long,
    val exitIfDisagree: Boolean
)
