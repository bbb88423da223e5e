package com.dorvarex.velsanor.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.login.R
import service.ServiceLocator
import tv.athena.util.AppContext

/**
 * The log-in screen. This is the part the start needs (open it, show the agreement tip); the
 * log-in methods hosted in login_fragment_container belong to the log-in work.
 */
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_single)
        findViewById<TextView>(R.id.login_privacy_text).apply {
            text = ServiceLocator.getService(IPrivacyService::class.java)?.privacyCheckTipsText(this@LoginActivity, null)
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    companion object {
        const val KEY_IS_FROM_LOGOUT = "key_is_from_logout"
        const val KEY_POPUP_MSG = "key_popup_msg"

        /**
         * Opens the log-in screen from [scene] (the application context when null). [clearTask]
         * makes it the only screen of a new task; a [requestCode] above 0 from an activity asks
         * for a result.
         */
        @JvmStatic
        fun start(
            scene: Context?,
            clearTask: Boolean = false,
            requestCode: Int = 0,
            isFromLogout: Boolean = false,
            popupMsg: String? = null
        ) {
            val context = scene ?: AppContext.getContext() ?: return
            val intent = Intent(context, LoginActivity::class.java).apply {
                putExtra(KEY_IS_FROM_LOGOUT, isFromLogout)
                putExtra(KEY_POPUP_MSG, popupMsg)
                if (clearTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (context is Activity && requestCode > 0) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
