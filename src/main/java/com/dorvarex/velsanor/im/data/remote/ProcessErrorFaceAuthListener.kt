/*
 * Cancel handler for a dialog. It reports event 30600/0001 with value 2 and starts the CaldeTor
 * flow from the top activity with From.ME.
 */
package com.dorvarex.velsanor.im.data.remote

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlin.jvm.internal.Ref
import service.ServiceLocator

class ProcessErrorFaceAuthListener(private val hasClick: Ref.BooleanRef) : CommonDialog.Builder.OnCancelListener {
    override fun onCancel() {
        // Sets the shared flag, so ProcessErrorNoClickReport holding the same ref sends no
        // "3" event.
        hasClick.element = true
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("30600", "0001", "2")
        // Unlike the bind-phone confirm, the top activity is passed without a cast.
        ServiceLocator.getService(ICaldeTorService::class.java)?.startCaldeTor(BasicConfig.getTopActivity(), ICaldeTorService.From.ME)
    }
}
