package com.dorvarex.velsanor.home.quick.view

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import service.AxisService

/**
 * 对话框确认时上报打点事件
 */
class Event511020ConfirmListener : CommonDialog.Builder.OnConfirmListener {

    override fun onConfirm() {
        // Reporting is skipped silently when no IWellato service is registered.
        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("511020", "0002", "1")
    }

}
