/*
 * Verification callback that logs the completion flag and then finishes the register process,
 * whether the flag is true or false.
 */
package com.dorvarex.velsanor.home

import com.dorvarex.velsanor.login.realidentify.RegisterFlagUtil
import log.Logger3

class RealIdentifySwitchVerifyCallback : Function1<Boolean, Unit> {
    override fun invoke(isComplete: Boolean) {
        Logger3.info("MainActivity", "setVerifyCompleteCallback $isComplete")
        RegisterFlagUtil.finishRegisterProcess()
    }
}
