/*
 * Confirm handler for a common dialog that sends the current top activity home; nothing happens
 * when no top activity or home service is available.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.framework.util.BasicConfig
import service.ServiceLocator

class HomeConfirmListener:CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        BasicConfig.getTopActivity()?.let { ServiceLocator.getService(IHomeService::class.java)?.toHome(it) }
    }
}
