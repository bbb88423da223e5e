/*
 * Handles a double round dialog's cancel button: it sends event 57021/0002 with 1 and the uid,
 * then resets the page to START.
 */
package com.dorvarex.velsanor.im.ui.videomatch

import com.dorvarex.velsanor.commonresource.dialog.CommonDoubleRoundDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ui.videomatch.viewmodel.FreeVideoMatchViewModel
import service.ServiceLocator

class FreeVideoMatchCancelClickListener(private val uid : Long,private val activity: FreeVideoMatchActivity): (CommonDoubleRoundDialog) -> Unit {
    override fun invoke(p1: CommonDoubleRoundDialog) {
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("57021", "0002", "1", uid.toString())
        // with brings the companion extension into scope; a null view model turns the reset into a
        // no-op.
        with(FreeVideoMatchActivity) { activity.getViewModel() }?.setTag(FreeVideoMatchViewModel.FragmentTag.START)
    }

}
