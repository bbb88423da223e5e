/*
 * AccountManager is a process-wide holder for three account slots: loggedInAccount, which drives
 * isLoggedIn; currentAccount; and savedAccount, the in-memory copy of what is stored in
 * SharedPreferences. loadSavedAccount reads the preferences at most once and caches the result.
 * The init block calls it, so initialUserId shows the user stored from the last session.
 * saveAccount and updateProfile write the cache first and then the preferences, and syncAccount
 * copies the saved account into currentAccount.
 */
package app.auth

import android.content.Context
import android.net.Uri
import app.auth.Account.AccountBuilder
import com.dorvarex.velsanor.framework.auth.LoginMethod
import tv.athena.util.AppContext

object AccountManager {

    private const val PREFS_NAME = "auth_AccountInfo"

    /**
     * Starts with userId 0, so the first getCurrentAccount call loads the saved account.
     */
    private var currentAccount: Account = Account.AccountBuilder().build()

    /**
     * Starts with userId 0, so isLoggedIn stays false until something assigns a real account.
     */
    var loggedInAccount: Account = Account.AccountBuilder().build()

    //构造时读取一次上次登录时保存的信息

    val initialUserId: Long

    /**
     * 拼装成对象后缓存起来
     */
    var savedAccount: Account = Account.AccountBuilder().build()

    /**
     * Stops repeat reads when the stored userId is 0 and savedAccount keeps userId 0 after
     * loading.
     */
    var accountLoaded = false

    /**
     * Must stay below savedAccount and accountLoaded, because object properties are set in
     * declaration order and loadSavedAccount reads both.
     */
    init {

        val account = loadSavedAccount()

        initialUserId = account.userId
    }

    var migrated = false

    @JvmStatic
    fun isLoggedIn(): Boolean = getLoggedInUserId() != 0L

    @JvmStatic
    fun getLoggedInUserId(): Long = loggedInAccount.userId

    /**
     * The cache is set before the asynchronous apply, so the next loadSavedAccount returns info at
     * once. new_user is always stored as false, and credit, mobileMask, email and accountStatus
     * are not stored, so a reload gives them their defaults.
     */
    fun saveAccount(info: Account) {
        savedAccount = info
        AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putLong("userId", info.userId)
                .putString("name", info.name)
                .putLong("uno", info.uno)
                .putBoolean("new_user", false)
                .putString("headUrl", info.headUrl.toString())
                .putString("third_party_product", info.loginMethod.name)
                .putBoolean("auto_login", info.autoLogin)
                .putString("third_party_request_token", info.thirdPartyAccessToken)
                .putInt("gender", info.gender)
                .putString("third_info", info.thirdInfo)
                .putString("channel", info.channel)
                .putString("bizparam", info.bizParam)
                .putString("ext", info.ext)
                .apply()
    }

    fun getCurrentAccount(): Account {
        if (!currentAccount.isValid) {
            currentAccount = loadSavedAccount()
        }
        return currentAccount
    }

    /**
     * 同步更新内存中的登录账号和本地保存的账号资料
     */
    fun updateProfile(userId: Long, uno: Long, nickName: String, headerUrl: String) {

        // Does nothing unless someone is logged in and the userId matches that account.
        if (isLoggedIn() && userId == loggedInAccount.userId) {
            // Rebuilds only on a real change, keeping every other field, e.g. a name change from
            // "a" to "b" with the same headUrl and uno.
            if (loggedInAccount.name != nickName || loggedInAccount.headUrl.toString() != headerUrl || loggedInAccount.uno != uno) {
                loggedInAccount = AccountBuilder(loggedInAccount)
                        .withName(nickName)
                        .withUno(uno)
                        .withHeadUrl(Uri.parse(headerUrl))
                        .build()
            }

            // The saved copy is checked separately so preferences are written only when they
            // differ.
            val preAccount = loadSavedAccount()
            if (preAccount.name != nickName || preAccount.headUrl.toString() != headerUrl || preAccount.uno != uno) {
                val account = AccountBuilder(preAccount)
                        .withName(nickName)
                        .withUno(uno)
                        .withHeadUrl(Uri.parse(headerUrl))
                        .build()

                saveAccount(account)
            }
        }



    }

    /**
     * Invalid accounts are ignored, so currentAccount cannot be reset to userId 0 here.
     */
    fun setCurrentAccount(account: Account) {

        if (account.isValid) {
            currentAccount = account
        }
    }


    /**
     * 读取本地sp里面的信息，并拼装成对象
     */
    fun loadSavedAccount(): Account {

        // Reads preferences only while the cache has no user and no earlier load ran; after
        // saveAccount with a real user the cache is returned directly.
        if (savedAccount.userId == 0L && !accountLoaded) {
            val pref = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val userId = pref.getLong("userId", 0)

            val accountBuilder = AccountBuilder()

            // With no stored user the builder stays empty, giving an invalid account.
            if (userId > 0) {
                accountBuilder.withUserId(userId)
                        .withName(pref.getString("name", "") ?: "")
                        .withUno(pref.getLong("uno", 0))
                        .withNewUser(pref.getBoolean("new_user", false))
                        .withHeadUrl(Uri.parse(pref.getString("headUrl", "")))
                        .withLoginMethod(LoginMethod.valueOf(pref.getString("third_party_product", LoginMethod.NONE.name)
                                ?: ""))
                        .withAutoLogin(pref.getBoolean("auto_login", false))
                        .withThirdPartyAccessToken(pref.getString("third_party_request_token", "") ?: "")
                        .withGender(pref.getInt("gender", 0))
                        .withThirdInfo(pref.getString("third_info", "") ?: "")
                        .withChannel(pref.getString("channel", "") ?: "")
                        .withBizParam(pref.getString("bizparam", "") ?: "")
                        .withExt(pref.getString("ext", "") ?: "")
            }
            savedAccount = accountBuilder.build()

            accountLoaded = true
        }

        return savedAccount
    }


    /** True once the login SDK is set up (Auth.init marks it). */
    fun isReady(): Boolean = migrated

    /** Points the current account at the saved one again (after a login or logout changed it). */
    fun syncAccount() {
        // If the saved account is invalid, currentAccount keeps its old value.
        setCurrentAccount(loadSavedAccount())
    }

    fun markMigrated() {
        migrated = true
    }
}
