// Part of the in-process stand-in for the app's servers: the account server behind the log-in SDK
// (com.yy.platform.loginlite's stand-in calls it): SMS codes, phone / password / guest / third-party
// / credit log-in, the one-time tokens a connection logs in with, and the account's phone binding.
package standin.server

import com.google.protobuf.nano.MessageNano
import com.velsanor.proto.nano.VelsanorUser
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * The account server. Accounts are created on their first log-in (phone, guest device, or
 * third-party open id) and kept in the server state; each log-in issues a credit (for a later
 * log-in without a code) and a one-time token the connection presents ([StandInServer.login]).
 * An SMS code is random, is "delivered" to the phone's inbox ([lastSms]) and is accepted once,
 * within [SMS_VALID_MS].
 */
object LoginModule : ServerModule {

    /** Results of the account functions (the SDK's resCode; 0 is success). */
    const val OK = 0
    const val RES_WRONG_CODE = 11
    const val RES_CODE_EXPIRED = 13
    const val RES_TOO_FREQUENT = 15
    const val RES_BAD_PHONE = 5
    const val RES_NO_ACCOUNT = 12
    const val RES_WRONG_PASSWORD = 14
    const val RES_BAD_CREDIT = 16
    const val RES_BAD_TOKEN = 17
    const val RES_PHONE_TAKEN = 18

    /** A sent code stays valid this long. */
    const val SMS_VALID_MS = 5 * 60_000L

    /** A phone can get a new code only this long after the last one. */
    const val SMS_INTERVAL_MS = 60_000L

    class AccountRecord(val uid: Long, val uno: Long, val created: Long) {
        @Volatile var phone: String = ""
        @Volatile var passwordHash: String = ""
        @Volatile var credit: String = ""
    }

    class SentCode(val code: String, val sentAt: Long)

    /** What a log-in answers: [code] 0 with the account, or the failure code and its text. */
    class Result(
        @JvmField val code: Int,
        @JvmField val desc: String,
        @JvmField val uid: Long = 0L,
        @JvmField val uno: Long = 0L,
        @JvmField val isNewUser: Boolean = false,
        @JvmField val credit: String = "",
        @JvmField val mobileMask: String = "",
    )

    private val random = SecureRandom()

    private val state get() = StandInServer.state
    private fun accounts() = state.table<Long, AccountRecord>("account.accounts")
    private fun byPhone() = state.table<String, Long>("account.byPhone")
    private fun byGuest() = state.table<String, Long>("account.byGuest")
    private fun byThird() = state.table<String, Long>("account.byThird")
    private fun codes() = state.table<String, SentCode>("account.smsCodes")
    private fun inbox() = state.table<String, String>("account.smsInbox")
    private fun tokens() = state.table<String, Long>("account.otpTokens")
    private fun riskTokens() = state.table<String, String>("account.riskTokens")

    /**
     * The reply code of user/loginSuccess for an account that has no profile yet (a new user),
     * with the random avatars: the app's log-in report (RealLoginSuccessCallback) keeps them and
     * hands the code to the log-in screen, which sends code 1 to the profile page.
     */
    const val CODE_NEW_USER = 1

    /** The failure code of user/loginSuccess for a profile without a nickname. */
    const val CODE_BAD_PROFILE = 2

    override fun install(server: StandInServer) {
        // The app's log-in report: a known user gets its profile; a new one registers with the
        // profile it sends (nickname, gender, birthday, avatar), or is told it is new.
        server.handle<VelsanorUser.LoginSuccessReq>("user", "loginSuccess") { req ->
            val me = requireLogin()
            val profiles = ProfileModule.profiles(state)
            val registering = req.nickName.isNotEmpty() || req.avatarUrl.isNotEmpty() || req.gender != 0 || req.birthday != 0L
            val known = profiles[me]
            // A new user: code 1 with the random avatars the profile page offers (operator config
            // of "user", "randomAvatarInfo").
            if (known == null && !registering) return@handle VelsanorUser.LoginSuccessResp().apply {
                code = CODE_NEW_USER
                message = "new user"
                randomAvatarInfo = OperatorConfig(state, "user").message("randomAvatarInfo")
            }
            if (known == null && req.nickName.isBlank()) fail(CODE_BAD_PROFILE, "nickname empty")
            val info = known ?: VelsanorUser.UserInfo().apply {
                uid = me
                uno = accounts()[me]?.uno ?: me
                nickName = req.nickName.trim()
                avatarUrl = req.avatarUrl
                gender = req.gender
                birthday = req.birthday
                datingGender = req.datingGender
            }.also { profiles[me] = it }
            if (req.country.isNotEmpty()) info.country = req.country
            if (req.province.isNotEmpty()) info.province = req.province
            if (req.city.isNotEmpty()) info.city = req.city
            VelsanorUser.LoginSuccessResp().apply {
                code = 0
                message = ""
                userInfo = MessageNano.mergeFrom(VelsanorUser.UserInfo(), MessageNano.toByteArray(info))
                youthMode = VelsanorUser.YouthMode()
            }
        }

        // The caller's bindings: its phone (platform 0, status 1, the masked number) once it has
        // one; an account without a phone has none.
        server.handle<VelsanorUser.GetUserBindInfosReq>("user", "getUserBindInfos") {
            val phone = accounts()[requireLogin()]?.phone.orEmpty()
            VelsanorUser.GetUserBindInfosResp().apply {
                code = 0
                userBindInfos = if (phone.isEmpty()) arrayOf() else arrayOf(VelsanorUser.UserBindInfo().apply {
                    platform = 0
                    status = 1
                    content = mask(phone)
                })
            }
        }

        val lenient = server.tokenVerifier
        // An account this server created logs in only with a token it issued; other uids keep the
        // previous rule.
        server.tokenVerifier = { uid, token ->
            if (accounts().containsKey(uid)) tokens()[token] == uid else lenient(uid, token)
        }
    }

    /** Sends a fresh code to [phone] (the SDK's "00<calling code><number>" form). */
    @JvmStatic
    fun requestSmsCode(phone: String): Result {
        if (!validPhone(phone)) return Result(RES_BAD_PHONE, "invalid phone number")
        val now = StandInServer.clock()
        val last = codes()[phone]
        if (last != null && now - last.sentAt < SMS_INTERVAL_MS) return Result(RES_TOO_FREQUENT, "request too frequent")
        val code = String.format("%06d", random.nextInt(1_000_000))
        codes()[phone] = SentCode(code, now)
        inbox()[phone] = code
        return Result(OK, "")
    }

    /** The last code [phone] received, null when none was sent. */
    @JvmStatic
    fun lastSms(phone: String): String? = inbox()[phone]

    /** Logs in with the code sent to [phone]; the first log-in of a phone creates its account. */
    @JvmStatic
    fun smsLogin(phone: String, code: String): Result {
        val sent = codes()[phone] ?: return Result(RES_WRONG_CODE, "verification code wrong")
        if (StandInServer.clock() - sent.sentAt > SMS_VALID_MS) {
            codes().remove(phone)
            return Result(RES_CODE_EXPIRED, "verification code expired")
        }
        if (sent.code != code.trim()) return Result(RES_WRONG_CODE, "verification code wrong")
        codes().remove(phone)
        var created = false
        val uid = byPhone().getOrPut(phone) {
            created = true
            newAccount().also { it.phone = phone }.uid
        }
        return success(uid, created)
    }

    /** Logs in with a password set before ([setPassword]); [account] is the phone or the uid. */
    @JvmStatic
    fun passwordLogin(account: String, password: String): Result {
        val uid = byPhone()[account] ?: account.toLongOrNull()?.takeIf { accounts().containsKey(it) }
            ?: return Result(RES_NO_ACCOUNT, "account not registered")
        val record = accounts()[uid] ?: return Result(RES_NO_ACCOUNT, "account not registered")
        if (record.passwordHash.isEmpty() || record.passwordHash != hash(uid, password)) {
            return Result(RES_WRONG_PASSWORD, "account or password wrong")
        }
        return success(uid, false)
    }

    /**
     * Binds [phone] to the account [uid] with the code sent to it (the account server's bind page
     * submits this); refused when the code is wrong or expired, or the phone has another account.
     */
    @JvmStatic
    fun bindPhone(uid: Long, phone: String, code: String): Result {
        val record = accounts()[uid] ?: return Result(RES_NO_ACCOUNT, "account not registered")
        val sent = codes()[phone] ?: return Result(RES_WRONG_CODE, "verification code wrong")
        if (StandInServer.clock() - sent.sentAt > SMS_VALID_MS) {
            codes().remove(phone)
            return Result(RES_CODE_EXPIRED, "verification code expired")
        }
        if (sent.code != code.trim()) return Result(RES_WRONG_CODE, "verification code wrong")
        val owner = byPhone()[phone]
        if (owner != null && owner != uid) return Result(RES_PHONE_TAKEN, "phone bound to another account")
        codes().remove(phone)
        if (record.phone.isNotEmpty()) byPhone().remove(record.phone)
        record.phone = phone
        byPhone()[phone] = uid
        return Result(OK, "", uid, record.uno, false, record.credit, mask(phone))
    }

    /** Sets the password of [uid]; false when there is no such account or the password is empty. */
    @JvmStatic
    fun setPassword(uid: Long, password: String): Boolean {
        val record = accounts()[uid] ?: return false
        if (password.isEmpty()) return false
        record.passwordHash = hash(uid, password)
        return true
    }

    /** Logs in the guest of [deviceId]; the device's first log-in creates its account. */
    @JvmStatic
    fun guestLogin(deviceId: String): Result {
        if (deviceId.isEmpty()) return Result(RES_BAD_TOKEN, "no device id")
        var created = false
        val uid = byGuest().getOrPut(deviceId) {
            created = true
            newAccount().uid
        }
        return success(uid, created)
    }

    /**
     * Logs in with an account of [channel] (google, facebook...). The sign-in stand-ins hand the
     * open id as the token; an empty one is refused.
     */
    @JvmStatic
    fun thirdLogin(channel: String, openId: String, token: String): Result {
        val id = openId.ifEmpty { token }
        if (channel.isEmpty() || id.isEmpty()) return Result(RES_BAD_TOKEN, "third party token invalid")
        var created = false
        val uid = byThird().getOrPut("$channel:$id") {
            created = true
            newAccount().uid
        }
        return success(uid, created)
    }

    /** The risk check a log-in request carries: keeps the device's anti-fraud [token] for [scene]. */
    @JvmStatic
    fun riskCheck(scene: String, token: String): Result {
        if (token.isEmpty()) return Result(RES_BAD_TOKEN, "risk token empty")
        riskTokens()[token] = scene
        return Result(OK, "")
    }

    /** The anti-fraud tokens log-ins of [scene] carried (tests). */
    @JvmStatic
    fun riskTokens(scene: String): List<String> = riskTokens().filterValues { it == scene }.keys.toList()

    /** Logs in again with the credit of an earlier log-in. */
    @JvmStatic
    fun creditLogin(uid: Long, credit: String): Result {
        val record = accounts()[uid] ?: return Result(RES_BAD_CREDIT, "credit invalid")
        if (credit.isEmpty() || record.credit != credit) return Result(RES_BAD_CREDIT, "credit invalid")
        return success(uid, false)
    }

    /** A new one-time token for [uid]'s connection; empty when [credit] is not the account's. */
    @JvmStatic
    fun issueToken(uid: Long, credit: String): String {
        val record = accounts()[uid] ?: return ""
        if (credit.isEmpty() || record.credit != credit) return ""
        val token = newSecret()
        tokens()[token] = uid
        return token
    }

    /** The account of [uid] (tests, other modules), null when the server has none. */
    @JvmStatic
    fun account(uid: Long): AccountRecord? = accounts()[uid]

    private fun newAccount(): AccountRecord {
        val uid = state.nextId("account.uid", 100_001L)
        val record = AccountRecord(uid, uid, StandInServer.clock())
        accounts()[uid] = record
        return record
    }

    private fun success(uid: Long, created: Boolean): Result {
        val record = accounts()[uid]!!
        record.credit = newSecret()
        return Result(OK, "", uid, record.uno, created, record.credit, mask(record.phone))
    }

    private fun validPhone(phone: String) = phone.length in 8..20 && phone.all { it.isDigit() }

    /** "0086138****5678": the digits but the last four of the number hidden. */
    private fun mask(phone: String): String =
        if (phone.length <= 8) phone else phone.substring(0, phone.length - 8) + "****" + phone.takeLast(4)

    private fun newSecret(): String {
        val bytes = ByteArray(16)
        random.nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }

    private fun hash(uid: Long, password: String): String =
        MessageDigest.getInstance("SHA-256").digest("$uid:$password".toByteArray())
            .joinToString("") { "%02x".format(it) }
}
