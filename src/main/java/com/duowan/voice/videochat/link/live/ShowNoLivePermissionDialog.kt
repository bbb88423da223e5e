/*
 * An action that shows a no-live-permission dialog and returns success with an empty string
 * without waiting for the user. It picks a duration by whether the link data source is a 1v1 video
 * and passes that duration to the dialog as JSON. Once the dialog starts, it no longer closes on
 * an outside touch. Both the confirm and close buttons report an event, and confirm also starts
 * certification.
 */
package com.duowan.voice.videochat.link.live

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import log.Logger3
import com.duowan.voice.action.Action
import com.duowan.voice.videochat.link.LinkViewModel
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.dialog.NoLivePermissionDialog
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceLocator

class ShowNoLivePermissionDialog(val activity: FragmentActivity?, val viewModel: LinkViewModel, private val is1v1Flag: Boolean): Action<String?, String?> {

    private val tag = "ShowNoLivePermissionDialog"

    override fun actionResult(param: String?): Result<String?> {
        Logger3.info(tag, "1v1trace showNoLivePermissionDialog $is1v1Flag")
        val dialog = NoLivePermissionDialog()
        var isVideo1v1 = viewModel.linkDataSource?.is1v1Video()
        // A 1v1 video takes 222 and any other case takes 223.
        var duration = NoLivePermissionDialog.LivePermissionDuration(if (isVideo1v1.isTrueBoolean()) {
            222
        } else {
            223
        })
        // The duration goes to the dialog as JSON. The callback switches the link data source to
        // manual accept (the accept button shows again).
        dialog.setData(JsonUtil2.toJson(duration)) {
            viewModel.linkDataSource?.isIntimacyFetched = false
        }
        dialog.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_START) {
                    // The inner dialog is reached through a nullable reference, so the setting is
                    // applied at ON_START and skipped if it is absent then.
                    dialog.dialog?.setCanceledOnTouchOutside(false)
                }
            }
        })
        dialog.confirmListener2 = object: NoLivePermissionDialog.OnConfirmListner {
            override fun onConfirmClick(duration: Int) {
                // Confirm and close send the same event and differ only in the last argument, 1
                // for confirm and 2 for close.
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("30501", "0001", "1")
                // When no activity was given, the dialog's own host activity is used instead.
                ServiceLocator.getService(ICertificationService::class.java)?.startCertification(activity ?: dialog.activity)
            }
        }
        dialog.closeListener = object: NoLivePermissionDialog.OnCloseListner {
            override fun onCloseClick() {
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("30501", "0001", "2")
            }
        }
        dialog.show(activity ?: dialog.activity)
        // The result does not depend on which button is clicked, or on whether one is clicked at
        // all.
        return Result.success("")
    }
}
