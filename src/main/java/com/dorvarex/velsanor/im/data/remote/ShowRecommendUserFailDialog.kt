/*
 * Shows a dialog on the top non-destroyed activity to say that recommending a user failed,
 * offering a way back to the home tab. REFRESH_AFTER_TO_HOME decides the layout. When it is on,
 * both buttons appear, and confirm is labelled as refresh and passes that flag to toHome. When it
 * is off, cancel is hidden and confirm simply returns home. Event 57012/0001 is sent on display
 * and 57012/0002 from either button.
 */
package com.dorvarex.velsanor.im.data.remote

import app.log2.Log2
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import kotlin.jvm.internal.Ref
import service.ServiceLocator

internal suspend fun IMRemoteDataSource.showRecommendUserFailDialog(hasStrikeUpV3Num: Ref.BooleanRef) {

    // Without a live activity, nothing is shown or reported.
    val activity = BasicConfig.getNotDestroyedTopActivity() ?: return
    Log2.info(TAG,"30009 getNotDestroyedTopActivity:$activity")
    ServiceLocator.getService(IWellato::class.java)?.sendEvent("57012", "0001")
    val refreshAfterSelect = AppConfigV2.getBoolean(AppConfigKey.REFRESH_AFTER_TO_HOME)
    CommonDialog.Builder().setContent(ResourceUtil.getString2(R.string.msg_fail_recommend_user_content))
        .setHideCancel(!refreshAfterSelect)
        .setCancelText(ResourceUtil.getString2(R.string.msg_fail_back_to_home))
        .setCancelListener(object: CommonDialog.Builder.OnCancelListener {
            override fun onCancel() {
                // Cancel goes to the home tab without the refresh argument and reports 57012/0002
                // with no extra value.
                ServiceLocator.getService(IHomeService::class.java)?.toHome(activity, mainTab = FragmentTab.HOME.value)
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("57012", "0002")
            }

        })
        .setConfirmText(ResourceUtil.getString2(
            if (refreshAfterSelect) {
                R.string.msg_fail_back_to_home_refresh
            } else R.string.msg_fail_back_to_home)
        )
        .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
            override fun onConfirm() {
                Log2.info(TAG,"30009 onConfirm $refreshAfterSelect")
                ServiceLocator.getService(IHomeService::class.java)?.toHome(activity, mainTab = FragmentTab.HOME.value,refreshAfterSelect = refreshAfterSelect)
                // The flag is read at click time, not at build time, so it gives 1 when
                // hasStrikeUpV3Num is true by then and 2 otherwise.
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("57012", "0002", if (hasStrikeUpV3Num.element) "1" else "2")
            }
        }).build()
        .show(activity)

}
