/*
 * Declares a phone-binding check, an optional Boolean completion callback, and registration by
 * source.
 */
package com.dorvarex.velsanor.login

/**
 * 实名认证开关校验
 */
interface IRealIdentifySwitchVerify {
    /**
     * 是否需要绑定手机号
     */
    fun needBindPhone(): Boolean

    fun setVerifyCompleteCallback(onVerifyComplete: ((Boolean) -> Unit)?)

    fun registerRealIdentifySwitchVerify(source: Int, sourceIsGlobal: Boolean = false)
}
