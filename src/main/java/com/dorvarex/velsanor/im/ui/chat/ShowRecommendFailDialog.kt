/*
 * Shows a dialog on the main thread that the user cannot dismiss, reporting that a user
 * recommendation failed. Both buttons send the user to the home tab. When refreshAfterSelect is
 * true, the cancel button is hidden and confirm passes the flag to toHome with the refresh label.
 * Otherwise, both buttons carry the same back-to-home label. Only the cancel path sends an event.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger
import service.AxisService

/**
 [refreshAfterSelect]:
 点击取消或确认按钮都跳转主页，为 true 时确认后跳转主页并刷新
 */
suspend fun ChatFragment.showRecommendFailDialog(
    refreshAfterSelect: Boolean
) {
    // Switching to Main lets callers on any dispatcher build and show the dialog.
    withContext(Dispatchers.Main) {
        CommonDialog.Builder()
            .setContent(ResourceUtil.getString(R.string.msg_fail_recommend_user_content))
            .setHideCancel(refreshAfterSelect)
            .setCancelable(false)
            .setCancelText(ResourceUtil.getString(R.string.msg_fail_back_to_home))
            .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                // requireActivity throws if the fragment is no longer attached when the button is
                // tapped.
                override fun onCancel() {
                    AxisService.serviceLookup.getService(IHomeService::class.java)?.run {
                        toHome(
                            requireActivity(),
                            mainTab = FragmentTab.HOME.value
                        )
                    }
                    // The event is sent even when no home service is found, since this call sits
                    // outside the run block.
                    AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("57012", "0002")
                }
            })
            .setConfirmText(
                ResourceUtil.getString(
                    if (refreshAfterSelect) {
                        // This text is used only when refreshAfterSelect is true, the case where
                        // confirm is the only button.
                        R.string.msg_fail_back_to_home_refresh
                    } else {
                        R.string.msg_fail_back_to_home
                    }
                )
            )
            .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    Logger.info(TAG, "30009 targetRefuseIm $refreshAfterSelect")
                    // If no home service is found, confirm does nothing beyond the log line.
                    AxisService.serviceLookup.getService(IHomeService::class.java)?.run {
                        toHome(
                            requireActivity(),
                            mainTab = FragmentTab.HOME.value,
                            refreshAfterSelect = refreshAfterSelect
                        )
                    }
                }
            })
            .build()
            .show(requireActivity())
    }
}
