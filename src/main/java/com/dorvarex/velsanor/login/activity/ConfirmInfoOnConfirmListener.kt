package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import service.AxisService

// Reports the confirm click of the dialog.
class ConfirmInfoOnConfirmListener : CommonDialog.Builder.OnConfirmListener {

    override fun onConfirm() {
        val iWellato = AxisService.getService(IWellato::class.java)
        // Without a registered IWellato service, the confirm click is silently not reported.
        if (iWellato != null) {
            iWellato.sendEvent("20204", "0005", "2", "1")
        }
    }
}
