/*
 * Confirm handler for a dialog. It marks the shared BooleanRef as clicked, reports event
 * 30600/0001 with value 1, and opens the bind-phone page from the current top activity.
 */
package com.dorvarex.velsanor.im.data.remote

import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IAccountService
import kotlin.jvm.internal.Ref
import service.ServiceLocator

class ProcessErrorBindPhoneListener(private val hasClick: Ref.BooleanRef) : CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        hasClick.element = true
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("30600", "0001", "1")
        // The top activity must be a FragmentActivity, or be non-null and castable, because a
        // failed cast throws here.
        ServiceLocator.getService(IAccountService::class.java)?.toBindPhonePage(BasicConfig.getTopActivity() as FragmentActivity)
    }
}
