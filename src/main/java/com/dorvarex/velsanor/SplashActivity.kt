package com.dorvarex.velsanor

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.log2.Log2
import app.privacy.PrivacyManager
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.IPrivacyService
import service.ServiceLocator

/**
 * The launcher. It draws only its window background (the splash picture), asks for the privacy
 * consent on the first start and then lets [SplashViewModel] decide between the log-in screen
 * (no usable saved account) and the home screen, where a link the app was opened with (push,
 * web page, "extra_uri") is handled.
 */
class SplashActivity : BaseActivity() {

    private lateinit var viewModel: SplashViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        val privacyService = ServiceLocator.getService(IPrivacyService::class.java)
        if (privacyService == null || privacyService.isAgreePrivacyAgreement()) {
            goOn()
            return
        }
        Log2.info(TAG, "privacy agreement not agreed yet, asking")
        privacyService.getPrivacyDialog(this, IPrivacyService.Scenes.FIRST, object : IPrivacyService.IDialogClickListener {
            override fun onClick(clickAgree: Boolean) {
                Log2.info(TAG, "privacy dialog agree:$clickAgree")
                if (!clickAgree) {
                    finish()
                    return
                }
                PrivacyManager.setAgreed(true)
                privacyService.agreePrivacy()
                viewModel.runOnceAfterPrivacy()
                // the launch tasks skipped the saved account's auto log-in without consent
                Auth.autoLoginNow2()
                goOn()
            }
        }).show()
    }

    /** Waits for the view model's answer (log-in or home) and goes there. */
    private fun goOn() {
        viewModel.jumpLogin.observe(this, Observer { jump ->
            if (jump != true || isFinishing) return@Observer
            Log2.info(TAG, "to login")
            ServiceLocator.getService(ILoginService::class.java)?.toLoginActivity(this)
            finish()
        })
        viewModel.loginSuccess.observe(this, Observer { success ->
            if (success != true || isFinishing) return@Observer
            Log2.info(TAG, "to home")
            ServiceLocator.getService(IHomeService::class.java)?.toHome(this, isFirstActivity = true)
            handleOutsideLink(intent)
            finish()
        })
        viewModel.jump()
    }

    /** A link the app was opened with: push payload or "extra_uri", or a web/app-scheme link. */
    private fun handleOutsideLink(intent: Intent?) {
        val data = intent?.data
        when {
            data == null -> if (intent?.hasExtra("payload") == true || intent?.hasExtra("extra_uri") == true) {
                viewModel.handlerPushIntent(intent)
            }
            data.scheme?.startsWith("http") == true -> viewModel.handlerSchemaIntent(intent)
            else -> viewModel.handlerH5Intent(intent)
        }
    }

    companion object {
        private const val TAG = "SplashActivity"
    }
}
