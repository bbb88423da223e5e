package com.dorvarex.velsanor.personal.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config4.UrlConfig
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.widget.CommonTitleBar
import com.dorvarex.velsanor.framework.dataconfig.data.SettingFunction
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.personal.adapter.SettingAdapter
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.personal.dialog.TextLanguageDialog
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.wellato.api.IWellato
import log.Logger
import service.ServiceLocator

/**
 * The settings list of the me tab: one row per entry of FlavorDiffConfigUtil.getSettingItems()
 * (the page config's me_settingFunctionList, filtered), each opening its screen, and the log-out
 * button at the bottom.
 */
class SettingActivity : BaseActivity() {

    companion object {
        private const val TAG = "SettingActivity"

        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    private val adapter = SettingAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_setting)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setLightMode(this)
        findViewById<CommonTitleBar>(R.id.v_title_bar).leftAction { finish() }
        findViewById<RecyclerView>(R.id.rv_setting).apply {
            layoutManager = LinearLayoutManager(this@SettingActivity)
            adapter = this@SettingActivity.adapter
        }
        adapter.data = FlavorDiffConfigUtil.getSettingItems()
        adapter.itemClickListener = ::onSettingClick
        adapter.notifyDataSetChanged()
        findViewById<View>(R.id.tv_logout).setOnClickListener { confirmLogout() }
    }

    private fun onSettingClick(id: String) {
        Logger.info(TAG, "onSettingClick $id")
        when (id) {
            SettingFunction.DEVELOPER.value ->
                ServiceLocator.getService(IPersonalService::class.java)?.getShakeSettingFragment()
                    ?.showAllowingStateLoss(this, "ShakeSettingFragment")
            SettingFunction.TEXT_LANGUAGE.value -> TextLanguageDialog().show(this)
            SettingFunction.CHARGE_SETTING.value ->
                ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(this, UrlConfig.chargeSettingUrl)
            SettingFunction.PRIVACY_SETTING.value ->
                ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(this, UrlConfig.privacyPolicyUrl)
            SettingFunction.BEAUTY_PREVIEW.value ->
                ServiceLocator.getService(IVideoBeautyService::class.java)?.toBeautyPreviewActivity(this)
            SettingFunction.COMMON_SETTING.value ->
                ServiceLocator.getService(IPersonalService::class.java)?.gotoPersonalCommonSetting(this)
            SettingFunction.PROTECT_SETTING.value ->
                ServiceLocator.getService(IPersonalService::class.java)?.gotoOneKeyProtectSetting(this)
            SettingFunction.CONNECT_ACCOUNT.value -> startActivity(Intent(this, AccountManageActivity::class.java))
            SettingFunction.MESSAGE_NOTIFY.value -> startActivity(Intent(this, MsgNotificationActivity::class.java))
            SettingFunction.BLOCK_LIST.value -> ServiceLocator.getService(IPersonalService::class.java)?.gotoBlockList(this)
            SettingFunction.TEENAGER_MODE.value ->
                ServiceLocator.getService(ITeenagerService::class.java)?.toControlTeenagerModePage(this)
            SettingFunction.INFO_PERMISSION.value ->
                ServiceLocator.getService(IPersonalService::class.java)?.gotoInfoPermission(this)
            SettingFunction.ABOUT.value -> ServiceLocator.getService(IPersonalService::class.java)?.gotoAboutUs(this)
        }
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20202", "0001", id)
    }

    private fun confirmLogout() {
        CommonDialog.Builder()
            .setContent(getString(R.string.personal_logout_confirm))
            .setConfirmText(getString(R.string.personal_logout))
            .setCancelText(getString(R.string.cancel))
            .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    ServiceLocator.getService(IPersonalService::class.java)?.userLogout(0)
                }
            })
            .build()
            .show(this)
    }
}
