/*
 * Hosts the diamond recharge screen: it lays out the wallet, sends entrance trace events and
 * places a DiamondFragment. That fragment's pay callback records the latest result code and a
 * success flag. Back presses go through two retain checks until a payment succeeds, so the user
 * may be kept on the page or shown a WalletUserGuideDialog instead of leaving. On every resume it
 * registers a frozen-account listener, which onPause removes again.
 */
package com.dorvarex.velsanor.revenue.pay.wallet

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import auth.AccountUtil
import logging.Log
import app.revenue.RevenueDialogHelper
import com.dorvarex.velsanor.commonresource.activedialog.AbsActiveActivity
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.revenue.FlavorDiffConfigUtils
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.dialog.retain.manager.IRechargeRetainListener
import com.dorvarex.velsanor.revenue.dialog.retain.manager.RechargeRetainManager
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.WalletUserGuideDialog
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.norvino.queue.scene.IScene
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.util.NetworkUtils
import app.scene.DiamondScene
import trace.TraceInfo

/**
 *  钱包
 */
open class WalletActivity : AbsActiveActivity() {

    companion object {

        /**
         * The click is traced before the network check, so it is reported even when offline; with
         * no connection only a toast appears, otherwise the configured history URL opens in a web
         * view.
         */
        private fun onHistoryClick(activity: WalletActivity, view: View?) {
            ServiceLocator.serviceLookup
                .getService(IPayUIService::class.java)?.let {
                    it.reportRevenueEvent(
                        TraceInfo(
                            "event_act_history_click",
                            AccountUtil.getLoggedInUserId(), it.getRevenueTraceId(), null,
                            System.currentTimeMillis()
                        )
                    )
                }
            if (!NetworkUtils.isNetworkConnected(activity)) {
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                return
            }
            val url = AppConfigV2.getString3(AppConfigKey.DIAMOND_HISTORY_URL)
            val title = activity.resources.getString(com.dorvarex.velsanor.framework.R.string.revenue_zuanshi_lishijilu)
            ServiceLocator.serviceLookup
                .getService(IWebViewService::class.java)
                ?.toJSSupportedWebView(activity, url, title = title)
        }

        private fun onBackClick(activity: WalletActivity, view: View?) {
            Log.i("WalletActivity", "back click")
            // This goes through the overridden onBackPressed, so the back icon runs the same
            // retain checks as the system back.
            activity.onBackPressed()
        }

        /**
         * Lets the fragment and dialog callbacks write the private payResultCode.
         */
        private fun setPayResultCode(activity: WalletActivity,value: Int) {
            activity.payResultCode = value
        }

        private fun tryShowChargeRetainFor(activity: WalletActivity): Boolean {
            return activity.tryShowChargeRetain()
        }
    }

    //用户从其他页面跳到充值页，记录来源，用于统计
    var source = IPaySource.WALLETRECHARGE.value
    /**
     * Set in onResume and reset to 0 in onStop; it is handed to RechargeRetainManager on each back
     * press.
     */
    private var resumeTime = 0L
    /**
     * Starts at -9999 and goes back to it when the guide dialog is confirmed; onFail stores the
     * failure code and onSuccess stores 0, and the value becomes the dialog's sourceType.
     */
    private var payResultCode = -9999
    /**
     * Set only in onSuccess and never cleared here, so after one success every back press leaves
     * at once.
     */
    var paySucceeded = false

    override fun onBackPressed() {
        Log.i("WalletActivity", "onBackPressed")
        // 未支付成功时先尝试弹出挽留弹窗，弹出则拦截返回
        if (paySucceeded || (!shouldShowRetainDialog() && !tryShowChargeRetain())) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_wallet)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setLightStatusBar(this)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Later shouldShowRetainDialog calls pass null rather than a listener bound to this
        // destroyed activity.
        retainListener = null
        hideLoading()
    }

    override fun onPause() {
        super.onPause()
        // The listener is a shared static slot, so clearing it stops a late detection result from
        // showing the frozen dialog over a paused screen; checkFrozen sets it again on resume.
        AccountFrozenDetection.listener = null
    }

    override fun onResume() {
        super.onResume()
        checkFrozen()
        ServiceLocator.serviceLookup.getService(IPayUIService::class.java)?.onWalletActivityResume()
        resumeTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        resumeTime = 0L
    }

    open fun initViews() {
        findViewById<ImageView>(R.id.back).setOnClickListener { onBackClick(this, it) }
        // Replaces the field default with the intent extra, falling back to the same
        // WALLETRECHARGE value.
        source = intent.getIntExtra("source", IPaySource.WALLETRECHARGE.value)
        // The first event calls generateRevenueTraceId, while the later events and the history
        // click use getRevenueTraceId.
        ServiceLocator.serviceLookup.getService(IPayUIService::class.java).let {
            it?.reportRevenueEvent(TraceInfo("event_entrance_request",
                AccountUtil.getLoggedInUserId(), it.generateRevenueTraceId(), source.toString(),
                System.currentTimeMillis()))
            /*上报服务器请求监控*/
            it?.reportRevenueEvent(TraceInfo("event_act_server_request",
                AccountUtil.getLoggedInUserId(), it.getRevenueTraceId(), null, System.currentTimeMillis()))
            // Carries the charge config code and reports "Success" only when that code is 0.
            it?.reportRevenueEvent(TraceInfo("event_act_server_result",
                AccountUtil.getLoggedInUserId(), it.getRevenueTraceId(), null, System.currentTimeMillis(), it.getChargeConfigCode(),
                retMessage = if (it.getChargeConfigCode() == 0) "Success" else "Fail"))
        }

        findViewById<TypeCompatTextView>(R.id.tv_history)?.let {
            // The history entry is hidden when no history URL is configured.
            it.visibility =
                if (AppConfigV2.getString3(AppConfigKey.DIAMOND_HISTORY_URL).isNotEmpty()) View.VISIBLE else View.GONE
        }
        findViewById<TypeCompatTextView>(R.id.tv_history).setOnClickListener { onHistoryClick(this, it) }
        showDiamondFragment()
    }

    /**
     * 充值页
     */
    private fun showDiamondFragment() {
        val diamondFragment = DiamondFragment()
        val fromSourceBundle = Bundle()
        // The fragment gets its own paySourceID here, not the source read from the intent.
        fromSourceBundle.putInt("source", diamondFragment.paySourceID)
        diamondFragment.arguments = fromSourceBundle
        diamondFragment.payCallback = object : IPayCallback<String> {

            override fun onPayStart() {}

            override fun onPayStatus(purchaseStatus: PurchaseStatus, payCallbackBean: PayCallBackBean?) {}

            override fun onFail(
                result: Int,
                msg: String?,
                payCallbackBean: PayCallBackBean?
            ) {
                Log.i("WalletActivity", "paySucCallback onFail $result")
                // Only the code is kept; paySucceeded stays false, so a later back press still
                // runs the retain checks.
                setPayResultCode(this@WalletActivity, result)
            }

            override fun onSuccess(result: String?, payCallbackBean: PayCallBackBean?) {
                Log.i("WalletActivity", "paySucCallback onSuccess")
                // The flag turns off all further retain handling in onBackPressed.
                paySucceeded = true
                setPayResultCode(this@WalletActivity, 0)
            }
        }

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fl_wallet, diamondFragment)
            .commitAllowingStateLoss()
    }


    /**
     * When the manager triggers a back action, the guide dialog gets one more chance; the activity
     * finishes only if it was not shown.
     */
    private var retainListener: IRechargeRetainListener? = object : IRechargeRetainListener {
        override fun onBackAction() {
            lifecycleScope.launch {
                if (tryShowChargeRetainFor(this@WalletActivity)) return@launch
                finish()
            }
        }
    }

    private fun tryShowChargeRetain(): Boolean {
        val payService = ServiceLocator.serviceLookup.getService(IPayUIService::class.java)
        var showed = false
        /*确认充值弹窗*/
        if (payService?.showChargeRetain().isTrueBoolean &&
            FlavorDiffConfigUtils.isShowRetainAtWalletBack()) {
            WalletUserGuideDialog().apply {
                paySource = IPaySource.WALLETRECHARGE
                sourceType = payResultCode
                // Refusing closes the wallet; confirming resets the stored result code and keeps
                // the page open.
                refuseCallback = { finish() }
                ensureCallback = { setPayResultCode(this@WalletActivity, -9999) }
            }.show(this)
            showed = true
        }
        return showed
    }

    private fun checkFrozen() {
        // Replaced on every resume; only onFrozen acts, and it switches to the main dispatcher
        // before showing the frozen dialog.
        AccountFrozenDetection.listener = object : AccountFrozenDetection.OnDetectionListener {
            override fun onFrozen(type: Int) {
                Log.i("WalletActivity", "checkFrozen onFrozen,type:$type")
                lifecycleScope.launch(Dispatchers.Main) {
                    RevenueDialogHelper
                        .showFrozenDialog(this@WalletActivity)
                }
            }

            override fun onNormal() {
                Log.i("WalletActivity", "checkFrozen onNormal")
            }

            override fun onError(reason: String?) {
                Log.i("WalletActivity", "checkFrozen onError,reason:$reason")
            }
        }
        lifecycleScope.launch {
            // Detection starts only after the listener is set, so its result has somewhere to go.
            AccountFrozenDetection.detection()
        }
    }

    override fun currentScene(): Class<out IScene> = DiamondScene::class.java

    override fun getActiveDialogKey() = "diamond_tag"

    /**
     * True means the manager has taken over the back press and the page stays open.
     */
    private fun shouldShowRetainDialog() =
        RechargeRetainManager.handleStayRechargePage(resumeTime, retainListener)

}
