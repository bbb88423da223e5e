/*
 * Account holds one user's sign-in data and can only be built through AccountBuilder, whose fields
 * start from an optional existing account and are then changed by chained withX calls. Build hands
 * the builder to the private constructor, which reads each value once. Most properties are fixed
 * after that; only mobileMask, thirdInfo and uno are vars. Equality and hashing look at six
 * identity and sign-in fields, not at tokens, credit or profile extras.
 */
package app.auth

import android.net.Uri
import com.dorvarex.velsanor.framework.auth.LoginMethod

/**
 * The private constructor means AccountBuilder.build is the only way to make an Account.
 */
class Account private constructor(builder: AccountBuilder) {

    companion object AccountCompanion

    /**
     * Starts empty and is filled by the init block below, which runs after the properties declared
     * above it; as a var it can still change after build.
     */
    var mobileMask: String = ""

    val userId: Long = builder.userId
    val name: String = builder.name
    val newUser: Boolean = builder.newUser
    val headUrl: Uri = builder.headUrl
    /**
     * 从哪种授权方式登录
     */
    val loginMethod: LoginMethod = builder.loginMethod
    val autoLogin: Boolean = builder.autoLogin
    /**
     * accesstoken
     */
    val thirdPartyAccessToken: String = builder.thirdPartyAccessToken
    val gender: Int = builder.gender
    /**
     * A var, so it can change after build; equals and hashCode ignore it.
     */
    var thirdInfo: String = builder.thirdInfo
    val channel: String = builder.channel
    val bizParam: String = builder.bizParam
    val credit: String = builder.credit
    val ext: String = builder.ext

    init {
        mobileMask = builder.mobileMask
    }

    val email: String = builder.email

    /**
     * The builder has no setter for this, so it is 0 unless copied from an original account.
     */
    val accountStatus: Int = builder.accountStatus

    var uno: Long = builder.uno

    /**
     * Only userId is checked: a default AccountBuilder().build() has userId 0 and is invalid, and
     * AccountManager uses this to decide whether to reload or replace accounts.
     */
    val isValid: Boolean
        get() = userId != 0L

    /**
     * True when the account carries a credit, the credential a credit log-in needs.
     */
    fun hasCredit(): Boolean = credit.isNotEmpty()

    /**
     * Compares only userId, name, newUser, headUrl, loginMethod and autoLogin, so two accounts
     * that differ only in credit, uno, tokens or email are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Needs the exact same runtime class, not just a subtype.
        if (javaClass != other?.javaClass) return false

        other as Account

        if (userId != other.userId) return false
        if (name != other.name) return false
        if (newUser != other.newUser) return false
        if (headUrl != other.headUrl) return false
        if (loginMethod != other.loginMethod) return false
        if (autoLogin != other.autoLogin) return false

        return true
    }

    /**
     * Mixes the same six fields as equals, so equal accounts hash alike; change both together.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + newUser.hashCode()
        result = 31 * result + headUrl.hashCode()
        result = 31 * result + loginMethod.hashCode()
        result = 31 * result + autoLogin.hashCode()
        return result
    }

    /**
     * Leaves out credit, uno and accountStatus.
     */
    override fun toString(): String {
        return "Account(userId=$userId, name='$name', isNewUser=$newUser, headUrl=$headUrl, loginMethod=$loginMethod, autoLogin=$autoLogin, thirdInfo='$thirdInfo', channel='$channel', bizParam='$bizParam', ext='$ext', mobileMask='$mobileMask'" +
               "thirdPartyAccessToken='$thirdPartyAccessToken', gender=$gender, email='$email')"
    }

    /**
     * Every field is copied from original, so a withX call changes one field and keeps the rest. A
     * null original gives 0, empty strings, Uri.EMPTY and LoginMethod.NONE. email and
     * accountStatus have no setter, so they only come from original.
     */
    class AccountBuilder constructor(original: Account? = null) {
        /**
         * With no original every field takes the default shown, e.g. userId 0 and headUrl
         * Uri.EMPTY; with an original, withName alone gives a copy that differs only in name.
         */
        var userId: Long = original?.userId ?: 0L
        var name: String = original?.name ?: ""
        var newUser: Boolean = original?.newUser ?: false
        var headUrl: Uri = original?.headUrl ?: Uri.EMPTY
        var loginMethod: LoginMethod = original?.loginMethod ?: LoginMethod.NONE
        var autoLogin: Boolean = original?.autoLogin ?: false
        var thirdPartyAccessToken: String = original?.thirdPartyAccessToken ?: ""
        var gender: Int = original?.gender ?: 0
        var thirdInfo: String = original?.thirdInfo ?: ""
        var credit: String = original?.credit ?: ""
        var channel: String = original?.channel ?: ""
        var bizParam: String = original?.bizParam ?: ""
        var mobileMask: String = original?.mobileMask ?: ""
        var email: String = original?.email ?: ""
        var ext: String = original?.ext ?: ""
        /**
         * No withX method sets this or email, so both only come from the original.
         */
        var accountStatus: Int = original?.accountStatus ?: 0
        var uno: Long = original?.uno ?: 0L

        /**
         * Each withX assigns one field and returns this same builder, so calls chain, as in
         * AccountBuilder().withUserId(5).withName("a").build().
         */
        fun withAutoLogin(autoLogin: Boolean): AccountBuilder {
            this.autoLogin = autoLogin
            return this
        }

        fun withCredit(credit: String): AccountBuilder {
            this.credit = credit
            return this
        }

        fun withThirdPartyAccessToken(thirdPartyAccessToken: String): AccountBuilder {
            this.thirdPartyAccessToken = thirdPartyAccessToken
            return this
        }

        fun withThirdInfo(thirdInfo: String): AccountBuilder {
            this.thirdInfo = thirdInfo
            return this
        }

        fun withNewUser(isNewUser: Boolean): AccountBuilder {
            this.newUser = isNewUser
            return this
        }

        fun withLoginMethod(loginMethod: LoginMethod): AccountBuilder {
            this.loginMethod = loginMethod
            return this
        }

        fun withName(name: String): AccountBuilder {
            this.name = name
            return this
        }

        fun withUserId(userId: Long): AccountBuilder {
            this.userId = userId
            return this
        }

        fun withHeadUrl(headUrl: Uri): AccountBuilder {
            this.headUrl = headUrl
            return this
        }

        fun withGender(gender: Int): AccountBuilder {
            this.gender = gender
            return this
        }

        /**
         * The new Account copies the values at this moment, so later changes to the builder do not
         * reach accounts already built.
         */
        fun build(): Account {
            return Account(this)
        }

        fun withUno(uno: Long): AccountBuilder {
            this.uno = uno
            return this
        }

        fun withExt(ext: String): AccountBuilder {
            this.ext = ext
            return this
        }

        fun withBizParam(bizParam: String): AccountBuilder {
            this.bizParam = bizParam
            return this
        }

        fun withChannel(mChannel: String): AccountBuilder {
            this.channel = mChannel
            return this
        }

        fun withMobileMask(mobileMask: String): AccountBuilder {
            this.mobileMask = mobileMask
            return this
        }
    }
}
