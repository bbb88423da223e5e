/*
 * Runs when real-identity verification completes: it releases the shared verifier reference,
 * stores the avatar, routes the jump link to home, then closes login and ends registration.
 */
package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.login.jumpfirstactivity.JumpFirstActivityUtil
import com.dorvarex.velsanor.login.realidentify.RegisterFlagUtil
import com.dorvarex.velsanor.login.util.LastLoginStore
import kotlin.jvm.internal.Ref
import log.Logger

internal class LoginActivityDataLoadedCallback(
    private val realIdentifySwitchVerify: Ref.ObjectRef<IRealIdentifySwitchVerify>,
    private val activity: LoginActivity,
    private val loginType: Ref.IntRef
) : Function1<Boolean, Unit> {
    override fun invoke(verify: Boolean) {
        realIdentifySwitchVerify.element = null
        Logger.info("LoginActivity", "setVerifyCompleteCallback $verify")
        if (activity.isDestroyed || activity.isFinishing) {
            Logger.info("LoginActivity", "setVerifyCompleteCallback isDestroyed")
        }
        // An empty string is stored when user info or its avatar URL is null.
        LastLoginStore.saveLastLoginAvatar(activity.getVm().getUserInfo()?.avatarUrl ?: "")

        JumpFirstActivityUtil.handleJumpLink(LoginActivityRegisterObserverLogin(loginType, activity))

        // The login observer does not finish the activity, so it is finished here.
        activity.finish()
        RegisterFlagUtil.finishRegisterProcess()
    }
}
