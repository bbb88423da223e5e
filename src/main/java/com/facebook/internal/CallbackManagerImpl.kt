package com.facebook.internal

import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.login.LoginManager

/**
 * The CallbackManager CallbackManager.create() builds: activity results reach the log-in that
 * registered its callback with this manager.
 */
class CallbackManagerImpl : CallbackManager {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        LoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data)
}
