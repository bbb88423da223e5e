/*
 * Passes one "install is about to start" notice to a listener, even if the listener subscribes
 * after the install has begun. beforeInstall sends the notice to the current listener at once;
 * with no listener it sets a pending flag instead. subscribeInstallEvent first tells any previous
 * listener it has been replaced. If a notice is pending, it delivers it to the new listener right
 * away and then drops that listener.
 */
package com.dorvarex.velsanor.login.impl

import android.content.Context
import com.dorvarex.velsanor.login.AppInstallEventListener
import com.dorvarex.velsanor.login.IAppUpgradeService
import com.dorvarex.velsanor.login.view.AppVersionUpgradeProgressDialog
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IAppUpgradeService::class)
class AppUpgradeServiceImpl : IAppUpgradeService {
    private var installEventListener: AppInstallEventListener? = null

    /**
     * True only between a listener-less beforeInstall and the next subscribe; every delivered
     * notice clears it.
     */
    private var installing = false

    override fun beforeInstall() {
        //没有订阅者时保留installing标志，等订阅时再通知
        installing = true
        installEventListener?.apply {
            beforeInstall()
            installing = false
        }
    }

    override fun subscribeInstallEvent(listener: AppInstallEventListener) {
        installEventListener?.onCancelSubscribe()
        installEventListener = listener
        //如果在订阅时，安装已经开始，则通知订阅者。
        if (installing) {
            //通知后清除订阅者
            installEventListener = null
            listener.beforeInstall()
            installing = false
        }
    }

    override fun unSubscribeInstallEvent() {
        installEventListener = null
    }

    /**
     * Each call builds and shows a new dialog; nothing here keeps a reference to it or dismisses
     * it.
     */
    override fun showUpgradeProgressDialog(context: Context, isForce: Boolean) {
        val progressDialog = AppVersionUpgradeProgressDialog(context, isForce)
        progressDialog.show()
    }
}
