/*
 * Connects a Play Billing client under a 60-second watchdog, and on request runs an action only
 * once the client is ready. startConnection builds a ConnectTimeoutGuard, which starts the timer
 * when it is constructed. It then gives the client a listener whose two callbacks both cancel that
 * timer before passing the outcome to an IBillingClientConnectCallback. startConnectionAction sits
 * on top of this: a ready client runs the action at once, while any other client is connected
 * first, each outcome is mapped to a code for the IResult, and the elapsed connect time is
 * reported.
 */
package com.lorranex.turnover.abroad.pay.torlevel

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.baseapi.utils.ThreadPool
import com.lorranex.turnover.pay.base.IResult

object GpConnectionHelper {
    private const val TAG = "TurnoverTorleVelService"

    fun startConnection(
        client: BillingClient,
        callback: IBillingClientConnectCallback,
    ) {
        val connectTimeoutGuard = ConnectTimeoutGuard(callback)
        client.startConnection(
            object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    "onBillingServiceDisconnected".info(TAG)
                    // The timer is cancelled before forwarding, so a disconnect or setup result
                    // that arrives within 60 s does not also produce onTimeOut.
                    connectTimeoutGuard.cancelTimeout()
                    callback.onDisconnected()
                }

                override fun onBillingSetupFinished(result: BillingResult) {
                    "onBillingSetupFinished ${formatResult(result)}".info(TAG)
                    connectTimeoutGuard.cancelTimeout()
                    callback.onSetupFinished(result.responseCode, result.debugMessage)
                }
            }
        )
    }

    fun startConnectionAction(
        client: BillingClient,
        result: IResult<*>?,
        function: () -> Unit
    ) {
        "GpConnectionHelper startConnectionAction ${client.isReady}".info(TAG)
        // A ready client skips connecting, so the action runs immediately and no connect report is
        // sent.
        if (!client.isReady) {
            val startTime = System.currentTimeMillis()
            startConnection(
                client,
                object : IBillingClientConnectCallback {
                    override fun onDisconnected() {
                        "startConnectionAction onDisconnected".info(TAG)
                        // -1 marks a disconnect and -3 a timeout; both go to onFail with an empty
                        // message and are reported with the same code. If result is null, the
                        // failure is only reported.
                        result?.onFail(-1, "", null)
                        Turnover.payReport.reportBillingConnect(
                            System.currentTimeMillis() - startTime,
                            -1
                        )
                    }

                    override fun onTimeOut() {
                        "startConnectionAction onTimeOut".info(TAG)
                        result?.onFail(-3, "", null)
                        Turnover.payReport.reportBillingConnect(
                            System.currentTimeMillis() - startTime,
                            -3
                        )
                    }

                    override fun onSetupFinished(code: Int, msg: String) {
                        "startConnectionAction onSetupFinished $code".info(TAG)
                        // Any non-OK code goes back to the caller unchanged, along with its debug
                        // message. The report is sent either way: for example, setup finishing OK
                        // after 350 ms runs function() and then reports (350, OK).
                        if (code != BillingClient.BillingResponseCode.OK) {
                            result?.onFail(code, msg, null)
                        } else {
                            function()
                        }
                        Turnover.payReport.reportBillingConnect(
                            System.currentTimeMillis() - startTime,
                            code
                        )
                    }
                }
            )
        } else {
            function()
        }
    }

    /**
     * The delay is posted in init, so constructing the guard is what arms it. The Runnable is kept
     * in a field because removeCallback needs that same instance to cancel it.
     */
    class ConnectTimeoutGuard(val callback: IBillingClientConnectCallback) {
        private val timeoutRunnable = Runnable {
            callback.onTimeOut()
        }

        init {
            ThreadPool.getDefault().mainThread().postDelay(timeoutRunnable, 60 * 1000L)
        }

        fun cancelTimeout() {
            ThreadPool.getDefault().mainThread().removeCallback(timeoutRunnable)
        }
    }
}
