/*
 * Shows a fixed-width, centered, non-cancelable progress dialog while an app upgrade downloads.
 * Progress and upgrade-state messages arrive through Sly, and install callbacks arrive from
 * IAppUpgradeService; both subscriptions start in onCreate and end in onDetachedFromWindow. Every
 * close path in the class goes through closeDialog, which does nothing while forceUpgrade is true
 * and dismisses at most once.
 */
package com.dorvarex.velsanor.login.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.bean.AppVersionDownloadProgressEvent
import com.dorvarex.velsanor.commonresource.bean.AppVersionUpgradeEvent
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.LegacyBaseDialog
import com.dorvarex.velsanor.login.AppInstallEventListener
import com.dorvarex.velsanor.login.IAppUpgradeService
import com.dorvarex.velsanor.login.R
import service.AxisService
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * @Description 应用升级进度条弹框
 */
class AppVersionUpgradeProgressDialog(context: Context, private var forceUpgrade : Boolean = false)
    : LegacyBaseDialog(context, R.style.login_dialog_fullscreen_pop), AppInstallEventListener {

    private var progressBar : ProgressBar? = null
    /**
     * Guards against calling dismiss twice when progress, install and upgrade-state events each
     * try to close the same dialog.
     */
    private var setDismissed : Boolean = false

    init {
        initView()
    }

    /**
     * Fills the bar to 100 before closing, so a non-forced dialog looks complete just before
     * installation starts.
     */
    override fun beforeInstall() {
        Log2.info("appUpgradeEvent", "beforeInstall closeDialog")
        progressBar?.progress = 100
        closeDialog()
    }

    @MessageBinding
    fun onAppVersionUpgradeEvent(event: AppVersionUpgradeEvent) {
        Log2.info("appUpgradeEvent","onAppVersionUpgradeEvent 关闭进度弹窗")
        // Only state 3 closes the dialog; any other state is just logged.
        if (event.state == 3) {
            closeDialog()
        }
    }

    /**
     * forceUpgrade must be cleared first because closeDialog ignores every request while it is
     * true. This is the only method here that lets a forced dialog close.
     */
    override fun onCancelSubscribe() {
        forceUpgrade = false
        closeDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDetachedFromWindow; without this registration the
        // @MessageBinding handlers receive no events.
        Sly.register(this)
        AxisService.serviceLookup.getService(IAppUpgradeService::class.java)?.subscribeInstallEvent(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Sly.unregister(this)
        AxisService.serviceLookup.getService(IAppUpgradeService::class.java)?.unSubscribeInstallEvent()
    }

    @MessageBinding
    fun onProgressEvent(event: AppVersionDownloadProgressEvent) {
        progressBar?.progress = event.progress
        // Any value of 100 or more closes the dialog, for example progress 100, even before
        // beforeInstall arrives.
        if (event.progress >= 100) {
            closeDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        // The width becomes 300 dp converted to pixels and the height wraps the content; this is
        // applied on every start, once the window exists.
        val params = window!!.attributes
        params.width = ScreenUtils.dipToPx(300f.toFloat())
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        window!!.attributes = params
    }

    /**
     * Runs from init, so forceUpgrade still holds its constructor value here. The close button is
     * made visible only for non-forced upgrades, and neither back nor an outside touch cancels the
     * dialog.
     */
    fun initView() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.login_layout_app_download_progress_dialog, null)
        setContentView(rootView)
        progressBar = rootView.findViewById(R.id.app_download_progress)
        if (!forceUpgrade) {
            rootView.findViewById<View>(R.id.iv_close).apply {
                setOnClickListener {
                    closeDialog()
                }
                visibility = View.VISIBLE
            }
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun closeDialog() {
        if (forceUpgrade) {
            return
        }
        if (!setDismissed) {
            setDismissed = true
            dismiss()
        }
    }
}
