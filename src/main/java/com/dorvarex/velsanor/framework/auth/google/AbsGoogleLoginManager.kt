/*
 * Declares the base for Google sign-in managers. Subclasses start sign-in through login(callback)
 * and receive the sign-in screen's result through onActivityResult, while the nested callback
 * interface reports process start, end and a successful BeginSignInResult.
 */
package com.dorvarex.velsanor.framework.auth.google

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.identity.BeginSignInResult
import login.google.GoogleAuthConfig

abstract class AbsGoogleLoginManager(context: Activity) {

    companion object {
        interface LoginProcessCallback {
            fun onProcessStart(): Boolean
            fun onProcessEnd()
            fun onSuccess(beginSignInResult: BeginSignInResult)
        }
    }

    val activity = context

    /** Starts the sign-in; [callback] hears when the process starts and ends. */
    abstract fun login(callback: LoginProcessCallback)

    /** The sign-in screen's answer. */
    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    /**
     * Read once, when the instance is constructed, from GoogleAuthConfig.getLoginInfo(). Later
     * changes to that config do not reach an existing manager.
     */
    val session = GoogleAuthConfig.getLoginInfo()
}
