/*
 * Shows the account management screen as a vertical list built from the user's bind info, and
 * routes each row's click to an IAccountService page while sending IWellato events for some of
 * them. onCreate must run initView before loadBindInfo, because the observer pushes rows through
 * the adapter that initView creates. Registering with Sly in onCreate, and unregistering in
 * onDestroy, lets onBindPhoneSuccessEvent continue a password flow after a phone is bound from
 * this screen.
 */
package com.dorvarex.velsanor.personal.activity

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.auth.LoginMethod
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.adapter.AccountManageAdapter
import com.dorvarex.velsanor.personal.dialog.AnnouncementTipDialog
import com.dorvarex.velsanor.repository.UserRepository
import kotlinx.android.synthetic.main.personal_activity_account_manage.*
import service.ServiceLocator
import com.dorvarex.velsanor.commonresource.util.Logger2
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class AccountManageActivity: BaseActivity() {

    companion object {
        private const val TAG = "AccountManageActivity"
        /**
         * Request code given to toBindPhonePage when a password action finds no bound phone;
         * onBindPhoneSuccessEvent checks for it to continue to the change-password page.
         */
        private const val REQUEST_CODE_SETTING_PWD = 6
    }

    /**
     * Stays null until initView assigns it; loadBindInfo's observer uses a null-safe call, so any
     * data that arrives while it is null is dropped.
     */
    private var adapter: AccountManageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_account_manage)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setFullScreen(this)
        initView()
        loadBindInfo()
        // Without this registration, BindPhoneSuccessEvent is never delivered here; onDestroy
        // removes it before the activity is torn down.
        Sly.register(this)
    }

    override fun onDestroy() {
        Sly.unregister(this)
        super.onDestroy()
    }

    private fun initView() {
        v_title_bar.leftAction { finish() }
        adapter = AccountManageAdapter()
        adapter?.viewClickListener = (object : AccountManageAdapter.OnViewClickListener {
            override fun onAccountCancel() { //点击注销账户
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("30801", "0003")
                // clearAccount runs only inside the dismiss listener, so the account is cleared
                // after the announcement dialog is dismissed, not at the click.
                AnnouncementTipDialog.showIfNeeded(source = "account", dismissListener = {
                    ServiceLocator.getService(IAccountService::class.java)?.clearAccount(this@AccountManageActivity)
                }, context = this@AccountManageActivity)
            }

            override fun onChangePassword() { //点击修改密码
                // The same branch appears in onInitPassword: with a bound phone, go straight to
                // the change-password page; otherwise bind a phone first with
                // REQUEST_CODE_SETTING_PWD, so the success event finishes the flow.
                if (UserRepository.isPhoneBinded()) {
                    ServiceLocator.getService(IAccountService::class.java)?.toChangePasswordPage(this@AccountManageActivity)
                } else {
                    ServiceLocator.getService(IAccountService::class.java)?.toBindPhonePage(this@AccountManageActivity, REQUEST_CODE_SETTING_PWD)
                }
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("30801", "0005", "")
            }

            override fun onInitPassword() {  //点击设置密码
                if (UserRepository.isPhoneBinded()) {
                    ServiceLocator.getService(IAccountService::class.java)?.toChangePasswordPage(this@AccountManageActivity)
                } else {
                    ServiceLocator.getService(IAccountService::class.java)?.toBindPhonePage(this@AccountManageActivity, REQUEST_CODE_SETTING_PWD)
                }
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("30801", "0004", "")
            }

            override fun onThirdPartUnBind(product: LoginMethod) { //解绑第三方账号
                ServiceLocator.getService(IAccountService::class.java)?.toThirdPartUnBindPage(this@AccountManageActivity, product.key)
            }

            override fun onLoginDeviceManager() { //点击登录设备管理
                ServiceLocator.getService(IAccountService::class.java)?.toLoginDeviceManagerWebView(this@AccountManageActivity)
            }

            override fun onPhoneBinding() { //点击绑定手机
                // No request code is passed here, so a bind started from this row does not lead on
                // to the password page.
                ServiceLocator.getService(IAccountService::class.java)?.toBindPhonePage(this@AccountManageActivity)
            }

        })
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recycleView.layoutManager = linearLayoutManager
        recycleView.adapter = adapter
    }

    @MessageBinding
    fun onBindPhoneSuccessEvent(event: BindPhoneSuccessEvent) {
        Logger2.info(TAG, "onBindPhoneSuccessEvent() event: ${event.requestCode}")
        // Bind successes from other request codes are only logged; a successful bind from a
        // password action shows a toast and opens the change-password page.
        if (event.requestCode == REQUEST_CODE_SETTING_PWD) {
            ToastUtil.showShortToast(getString(com.dorvarex.velsanor.framework.R.string.bind_sus_set_pwd))
            ServiceLocator.getService(IAccountService::class.java)?.toChangePasswordPage(this@AccountManageActivity)
        }
    }

    private fun loadBindInfo() {
        // A null emission from the observer is ignored and leaves the current rows unchanged.
        UserRepository.observeUserBindInfos(this) {
            it?.let {
                val list = arrayListOf<VelsanorUser.UserBindInfo>()
                // Keeps only entries whose platform is 0, in their order, then appends a built
                // entry with platform -1 as the last row; for example, platforms [0, 2, 0] become
                // [0, 0, -1].
                list.addAll(it.filter { it.platform == 0 }.toList())
                list.add(VelsanorUser.UserBindInfo().apply { this.platform = -1 })
                adapter?.setData(list)
            }
        }
    }
}
