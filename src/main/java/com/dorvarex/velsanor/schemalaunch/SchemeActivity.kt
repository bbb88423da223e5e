/*
 * Takes a link from its intent extras and, when a saved auto-login account and a logged-in user
 * both exist, hands it to DealJumpUtil and finishes at once; otherwise it opens the login screen
 * through ILoginService. It registers with Sly on create and unregisters on destroy, so the pair
 * stays balanced.
 */
package com.dorvarex.velsanor.schemalaunch

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.login.ILoginService
import service.ServiceLocator
import tv.athena.core.sly.Sly

class SchemeActivity : FragmentActivity() {

    private var uri: Uri? = null
    private var isFirstActivity = false
    companion object {
        const val TAG = "SchemeActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log2.debug(TAG, "SchemeActivity oncreate")
        Sly.register(this)
        checkLogin()
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unregister(this)
    }

    fun checkLogin() {

        // 上次登录的账号可自动登录且当前已有登录用户时直接处理跳转，否则先去登录
        if (!AccountManager.loadSavedAccount().autoLogin
                || AccountManager.loadSavedAccount().userId == 0L
                || AccountManager.getLoggedInUserId() == 0L) {
            Log2.info(TAG, "go to login")
            // The service may be absent from ServiceLocator; then nothing happens and the link is
            // left unhandled.
            val loginService = ServiceLocator.getService(ILoginService::class.java)
            loginService?.toLoginActivity(this)
        } else {
            Log2.warn(TAG, "AuthModel.getLastLoginAccount().autoLogin = ${AccountManager.loadSavedAccount().autoLogin},"
                    + "AuthModel.getLastLoginAccount().userId = ${AccountManager.loadSavedAccount().userId}")
            handleIntent()
        }
    }


    fun handleIntent() {
        // A missing extra_uri parses the empty string, so dealJump gets an empty Uri rather than
        // null.
        uri = Uri.parse(intent?.getStringExtra("extra_uri") ?: "")
        val isJumpHomeWhenNoExit = intent?.getBooleanExtra("extra_jump_home_when_no_exit", false) ?: false
        isFirstActivity = intent?.getBooleanExtra("is_first_activity", false) ?: false
        Log2.info(TAG, "current uri is = $uri, host = ${uri?.host}, path = ${uri?.path}," +
                "isFirstActivity =$isFirstActivity")
        DealJumpUtil.dealJump(this, uri, isFirstActivity, isJumpHomeWhenNoExit)
        // Closes right after dispatch, so this activity shows nothing of its own.
        finish()
    }

}
