/*
 * Runs Google sign-in from an Activity and hands the resulting ID token to AuthCore's third-party
 * login. login stores the caller's LoginProcessCallback and launches the sign-in intent. The
 * Activity must forward its onActivityResult here, where request code GOOGLE_SIGN_IN becomes a
 * Task passed to handleSignInResult. That method either starts the third-party login or reports
 * failure through thirdLoginListener, then ends the process callback and clears it, so a later
 * result finds no callback from an earlier login.
 */
package login.google

import android.app.Activity
import android.content.Intent
import log.Logger3
import com.dorvarex.velsanor.framework.auth.LoginMethod
import com.dorvarex.velsanor.framework.auth.google.AbsGoogleLoginManager
import com.dorvarex.velsanor.framework.auth.google.AbsGoogleLoginManager.Companion.LoginProcessCallback
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.yy.platform.loginlite.AuthCore
import com.yy.platform.loginlite.IThirdLoginCallback

class GoogleLoginManager(
    context : Activity, private val thirdLoginListener: IThirdLoginCallback
) : AbsGoogleLoginManager(context) {

    companion object {
        const val GOOGLE_SIGN_IN = 1000
        const val TAG = "GoogleLoginManagerImpl"
    }

    // 获取一个googleSignInClient对象来启动登录活动。
    private val signInClient: GoogleSignInClient
    // 记录已登录的用户的谷歌账户信息
    var signedInAccount: GoogleSignInAccount? = null

    /**
     * Set by login before the sign-in screen opens and read when its result comes back; null
     * outside that window.
     */
    private var processCallback: LoginProcessCallback? = null


    init {
        // Requests both a server auth code and an ID token for session.serverId, plus the account
        // id and email, so the returned account carries the fields handleSignInResult reads.
        val googleOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(session.serverId)
            .requestIdToken(session.serverId)
            .requestId()
            .requestEmail()
            .build()
        signInClient = GoogleSignIn.getClient(context, googleOptions)
    }

    /**
     * 进入谷歌登录流程。
     *
     * @param callback: 登录流程开始与结束的回调
     */
    override fun login(callback: LoginProcessCallback) {
        Logger3.info(TAG, "login callback $callback")
        try {
            session.logInfo()
            // Stored before launching, since the result arrives later through onActivityResult
            // rather than from this call.
            processCallback = callback
            activity.startActivityForResult(signInClient.signInIntent, GOOGLE_SIGN_IN)
        } catch (e: Exception) {
            Logger3.error(TAG, "login success but jump to google service failed. ${e.localizedMessage}")
            // On a launch failure the field is cleared and the parameter itself is ended, after
            // reporting code 900010 to the listener.
            processCallback = null
            thirdLoginListener.onFail(-1, 900010, -1, e.message, "", "")
            callback.onProcessEnd()
        }
    }

    /**
     * 处理登录结果
     * 通过账户对象处理用户登录状态，这里与服务器交互
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which the catch
            // below turns into onFail carrying the API status code.
            val account = completedTask.getResult(ApiException::class.java)
            if (account != null) {
                signedInAccount = account
                val tokenId: String? = account.idToken
                val serverAuthCode: String? = account.serverAuthCode
                val openId: String = account.id ?: ""
                val nickName: String? = account.displayName
                Logger3.info(TAG, "handleSignInResult for account ${nickName ?: ""}")
                Logger3.info(TAG, "idToken === ${tokenId?.length ?: 0}\n")
                Logger3.info(TAG, "serverAuth === \n${serverAuthCode?.length ?: 0}")
                // Third-party login runs only when onProcessStart reports true; onProcessEnd is
                // called afterwards in both cases.
                if (processCallback?.onProcessStart().isTrueBoolean()) {
                    AuthCore.getInstance().thirdLogin(
                        LoginMethod.GOOGLE.key,
                        tokenId,
                        3,
                        openId,
                        "",
                        "",
                        thirdLoginListener
                    )
                }
                processCallback?.onProcessEnd()
            }
        } catch (e: ApiException) {
            //登录失败
            Logger3.error(TAG, "handleSignInResult error ${e.localizedMessage}.")
            thirdLoginListener.onFail(
                -1, 900010, e.statusCode, e.message, "", ""
            )
            processCallback?.onProcessEnd()
        }finally {
            // Cleared on every path, failure included, so a later result finds no callback left
            // from this login.
            processCallback = null
        }
    }

    /**
     * 处理谷歌登录页面返回的结果
     */
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        // Only GOOGLE_SIGN_IN is handled; results for any other request code are ignored.
        when (requestCode) {
            GOOGLE_SIGN_IN -> {
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(task)
            }
        }
    }
}
