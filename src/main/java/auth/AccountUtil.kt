package auth

import app.auth.AccountManager

/**
 * Read-only view of the logged-in account. The log-in code stores the account in
 * [AccountManager]; everything here reads it from there.
 */
object AccountUtil {

    /**
     * 0 while nobody is logged in.
     */
    @JvmStatic
    fun getLoggedInUserId(): Long = AccountManager.getLoggedInUserId()

    @JvmStatic
    fun isLoggedIn(): Boolean = AccountManager.isLoggedIn()

    /**
     * The user id saved by the last log-in, read once at start-up before any new log-in.
     */
    @JvmStatic
    fun getInitialUserId(): Long = AccountManager.initialUserId

    val migrated: Boolean
        get() = AccountManager.migrated
}
