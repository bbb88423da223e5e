package com.dorvarex.velsanor.dialog

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import log.Logger3
import service.ServiceLocator

/**
 * The age-verification prompt of the me tab (from 1) and the verification screen (from 2): it asks
 * the user to verify their age and, on confirm, opens the certification page for a result.
 */
object DialogUtil {
    private const val TAG = "DialogUtil"

    /** Shows the prompt without waiting for its answer. */
    fun showDialog(activity: Activity, from: Int) {
        showAgeVerifyDialog(activity, from) {}
    }

    /**
     * Shows the prompt on [activity]. [onResult] gets false when the user declines; on confirm
     * the certification page is opened and the new status arrives with the user's info.
     */
    fun showAgeVerifyDialog(activity: Activity, from: Int, onResult: (Boolean) -> Unit) {
        val host = activity as? FragmentActivity ?: return
        Logger3.info(TAG, "showAgeVerifyDialog from $from")
        CommonDialog.Builder()
            .setContent(AppContextHolder.getString(R.string.age_verify_first_tip))
            .setCancelText(AppContextHolder.getString(R.string.cancel))
            .setConfirmText(AppContextHolder.getString(R.string.enter_authentication))
            .setCancelListener { onResult(false) }
            .setConfirmListener {
                ServiceLocator.getService(ICertificationService::class.java)
                    ?.toCertificationPage(host, ICertificationService.CertificationFrom.DEFAULT, true)
            }
            .build()
            .show(host)
    }
}
