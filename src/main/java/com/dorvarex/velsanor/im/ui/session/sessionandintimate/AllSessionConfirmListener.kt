/*
 * Handles a CommonDialog confirm with one IWellato event; its first three arguments match the
 * cancel listener's second event, and only the last argument differs.
 */
package com.dorvarex.velsanor.im.ui.session.sessionandintimate

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceLocator

class AllSessionConfirmListener: CommonDialog.Builder.OnConfirmListener {

    override fun onConfirm() {
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("514027", "0001", "0", "0")
    }
}
