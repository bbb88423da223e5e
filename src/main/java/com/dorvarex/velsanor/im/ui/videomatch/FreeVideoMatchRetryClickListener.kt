/*
 * Handles a double round dialog's retry button: it sends event 57021/0002 with 2 and the uid,
 * starts a 1v1 video chat with that uid, then resets the page to START.
 */
package com.dorvarex.velsanor.im.ui.videomatch

import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.commonresource.dialog.CommonDoubleRoundDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ui.videomatch.viewmodel.FreeVideoMatchViewModel
import service.ServiceLocator

class FreeVideoMatchRetryClickListener(private val uid: Long,private val activity: FreeVideoMatchActivity) : (CommonDoubleRoundDialog) -> Unit {
    override fun invoke(p1: CommonDoubleRoundDialog) {
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("57021", "0002", "2",uid.toString())
        // Passes the same source, business type and final argument 2 as startMaskedVideoChat in
        // the activity, so both paths start the chat the same way.
        ServiceLocator.AxisService.getService(IVideoChatService::class.java)?.startVideoChat(uid, VideoChatFrom.INVITE_FROM_MASK, BusinessType.VIDEO_1V1, 2)
        with(FreeVideoMatchActivity) { activity.getViewModel() }?.setTag(FreeVideoMatchViewModel.FragmentTag.START)
    }
}
