/*
 * Runs when verification ends. success only reaches the log, so either result takes the same
 * steps: drop the verifier, stop loading, save the avatar, route home through
 * ConfirmInfoJumpCallback, finish, and end registration.
 */
package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.login.jumpfirstactivity.JumpFirstActivityUtil
import com.dorvarex.velsanor.login.realidentify.RegisterFlagUtil
import com.dorvarex.velsanor.login.util.LastLoginStore
import app.log2.Log2

// Finishes the registration once the identity verification has completed.
internal class ConfirmInfoVerifyCompleteCallback(private val activity: ConfirmInfoActivity) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        activity.realIdentifyVerify = null
        activity.mViewModel.loadingLiveData.value = false
        Log2.info("ConfirmInfoActivity", "setVerifyCompleteCallback " + success)
        // Only logged: the steps below still run on a destroyed or finishing activity.
        if (activity.isDestroyed || activity.isFinishing) {
            Log2.info("ConfirmInfoActivity", "setVerifyCompleteCallback isDestroyed")
        }
        val value = activity.mViewModel.mHeadUrlLiveData.value
        // A missing head URL is saved as an empty string.
        LastLoginStore.saveLastLoginAvatar(value?.headUrl ?: "")
        JumpFirstActivityUtil.handleJumpLink(ConfirmInfoJumpCallback(activity))
        activity.finish()
        RegisterFlagUtil.finishRegisterProcess()
    }
}
