/*
 * Sends event 514012 with arguments "0002" and "2" when the dialog is confirmed.
 */
package com.dorvarex.velsanor.home.quick.view

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import service.AxisService

/**
 * 对话框确认时上报打点事件
 */
class Event514012ConfirmListener : CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        // If the lookup returns null, nothing is sent.
        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("514012", "0002", "2")
    }

}
