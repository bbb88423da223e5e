/*
 * Works like the plain privacy listener on confirm, except that a decline shows the agree dialog
 * again. The user is therefore asked until they confirm.
 */
package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.login.IPrivacyService
import app.privacy.PrivacyManager
import service.ServiceLocator

class PrivacyDialogRetryClickListener(
    private val callback: ()-> Unit,
    private val activity: LoginActivity,
): IPrivacyService.IDialogClickListener {
    override fun onClick(confirm: Boolean) {
        if(confirm){
            PrivacyManager.setAgreed(true)
            ServiceLocator.getService(IPrivacyService::class.java)?.agreePrivacy()
            callback()
            activity.getDialogManager()?.resumeQueue()
        }else{
            activity.showAgreePrivacyDialog(callback)
        }
    }
}
