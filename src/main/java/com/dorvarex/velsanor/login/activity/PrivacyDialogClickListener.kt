/*
 * Handles the privacy dialog's result. On confirm it records agreement, notifies IPrivacyService,
 * runs the callback and resumes the dialog queue. A decline does nothing.
 */
package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.login.IPrivacyService
import app.privacy.PrivacyManager
import service.ServiceLocator

class PrivacyDialogClickListener(
    private val callback: ()-> Unit,
    private val activity: LoginActivity,
): IPrivacyService.IDialogClickListener {
    override fun onClick(confirm: Boolean) {
        // This order means the callback runs before any queued dialogs resume.
        if(confirm){
            PrivacyManager.setAgreed(true)
            ServiceLocator.getService(IPrivacyService::class.java)?.agreePrivacy()
            callback()
            activity.getDialogManager()?.resumeQueue()
        }
    }
}
