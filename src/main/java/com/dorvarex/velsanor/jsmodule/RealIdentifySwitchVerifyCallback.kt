/*
 * Turns a Boolean verification outcome into a JS callback reply: true sends a default ResultData,
 * and false sends one with code -1.
 */
package com.dorvarex.velsanor.jsmodule

import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.webview.api.IJsApiModule
import kotlin.jvm.internal.Ref

class RealIdentifySwitchVerifyCallback(
    private val realIdentifySwitchVerify: Ref.ObjectRef<IRealIdentifySwitchVerify?>,
    private val callback: IJsApiModule.IJSCallback?,
    private val module: UiModule
) : (Boolean) -> Unit {
    override fun invoke(isModify: Boolean) {
        // Clears the shared Ref first, so the holder drops the verifier whichever outcome arrives.
        realIdentifySwitchVerify.element = null
        if (isModify) {
            val result = ResultData()
            callback?.invokeCallback(module.toWrappedJson(result))
        } else {
            callback?.invokeCallback(module.toWrappedJson(ResultData(code = -1)))
        }
    }
}
