/*
 * Holds one process-wide Google sign-in configuration, which callers fill through saveLoginInfo
 * and read through getLoginInfo, and checks whether Google Play services can be used on the
 * device.
 */
package login.google

import android.content.Context
import log.Logger3
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object GoogleAuthConfig {
    fun saveLoginInfo(
        androidClientId: String,
        serverId: String,
        clientSecret: String
    ) {
        // Mutates the single instance in place, so a LoginInfo reference obtained earlier from
        // getLoginInfo also sees the new values; until the first call all three fields are empty
        // strings.
        loginInfo.run {
            this.clientSecret = clientSecret
            this.serverId = serverId
            this.androidClientId = androidClientId
            logInfo()
        }
    }

    fun isGooglePlayAvailable(
        context: Context
    ): Boolean {
        // Any status other than SUCCESS, such as missing or outdated services, yields false.
        return GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) ==
                ConnectionResult.SUCCESS
    }

    /**
     * Client ids and secret used for Google sign-in
     */
    private val loginInfo: LoginInfo = LoginInfo("", "", "")

    fun getLoginInfo(): LoginInfo {
        return loginInfo
    }

    data class LoginInfo(
        var androidClientId: String,
        var serverId: String,
        var clientSecret: String
    ) {
        val tag = "GoogleLoginInfo"
        fun logInfo() {
            Logger3.info(
                tag,
                "androidClientId $androidClientId, serverId $serverId, clientSecret ${if (clientSecret.isEmpty()) "<empty>" else "***"}."
            )
        }
    }

}
