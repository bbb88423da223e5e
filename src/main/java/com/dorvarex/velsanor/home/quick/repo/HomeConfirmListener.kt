package com.dorvarex.velsanor.home.quick.repo

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.home.api.IHomeService
import service.ServiceLocator

class HomeConfirmListener:CommonDialog.Builder.OnConfirmListener {
    /**
     * Does nothing when no IHomeService is registered.
     */
    override fun onConfirm() {
        ServiceLocator.getService(IHomeService::class.java)?.exitToHome()
    }
}
