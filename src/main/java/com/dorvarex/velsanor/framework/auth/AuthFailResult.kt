package com.dorvarex.velsanor.framework.auth

import com.dorvarex.velsanor.framework.auth.proxy.LoginFailExtra
import tv.athena.thirdparty.api.ThirdPartyFailResult

class AuthFailResult(
    type: FailType,
    resultCode: Int,
    resultDesc: String,
    private val sToken: String,
    val extraData: LoginFailExtra? = null,
    /** The server's own code as text (third-party logins), reported as is. */
    val biExtInfo: String = "",
    val loginMethod: LoginMethod = LoginMethod.NONE,
    /** Which login path reported the failure, for the reports ("1" udb, "6" third party...). */
    val biReportCode: String = "",
    val loginInfoType: String = "",
    val loginResCode: String = "",
    val sourceType: String = "",
    val appId: String = "",
    val loginTotalInfo: LoginFailExtra? = null,
) {
    private val failType: FailType = type
    private val code: Int = resultCode
    private val description: String = resultDesc
    val loginFailExtra: LoginFailExtra? get() = extraData ?: loginTotalInfo
    val rawResCode: String get() = biExtInfo

    /** The result code (type offset plus code), e.g. 400011; 0 for success. */
    val errorType: Int get() = getResultCode()
    val desc: String get() = description
    /** Why it failed, for the reports: the login path's report code and the result code. */
    val failReason: String get() = "${biReportCode.ifEmpty { sourceType.ifEmpty { loginInfoType } }}_${getResultCode()}"
    val rawCode = code
    val detail = description
    private val token = sToken
    private val codeRange = 100000
    private val negativeBase = 10000

    override fun toString(): String {
        return "AuthFailResult(failType=$failType, code=$code, description='$description', " +
                "stoken='$sToken' resultCode=${getResultCode()}, nagative=$negativeBase)"
    }

    /**
     * 将错误码规整为结果码的低位部分
     * 1.当错误码为负数时，返回 negativeBase 减去错误码；
     * 2.当错误码为1时，返回0；
     * 3.其余情况取错误码对 codeRange 的余数。
     */

    fun normalizedCode(): Int {
        return when {
            // A negative code is moved above the base, e.g. code -3 gives 10000 - (-3) = 10003.
            code < 0 -> negativeBase - code
            // Code 1 maps to 0, so the result code is just the type offset.
            code == 1 -> 0
            else -> code % codeRange
        }
    }


    fun getTypeOffset(): Int {
        return codeRange * failType.type
    }

    /**
     * Result code is type * 100000 plus the normalized code, e.g. AUTH_SERVER (4) with code 123
     * gives 400123. UNKNOWN (-1) gives a negative offset of -100000.
     */
    fun getResultCode(): Int {
        return normalizedCode() + getTypeOffset()
    }

    fun getDescription(): String {
        return description
    }

    enum class FailType(val type: Int) {
        UNKNOWN(-1),
        SUCCESS(0),
        SERVICE_SDK(0x01),
        SERVICE_SERVER(0x02),
        AUTH_SDK(0x03),
        AUTH_SERVER(0x04),
        AUTH_SRV_REGISTER(0x05),        // 注册失败.
        AUTH_ARCH(0x09),                // udb_arch异常
        AUTH_LOCAL(0x0a),               // 本地状态异常
        THIRDPARTY_SDK(0x0b),           // 三方登录异常
        THIRDPARTY_ARCH(0x0c),          // 三方登录异常
        BUSINESS(0x0d),                 // 业务方判断异常
        BIND_SDK(0x12),                 // bindSdk异常
        BIND_ARCH(0x13),
        HTTP_SDK(0x14),                 // http异常
        HTTP_SERVER(0x15),

    }

    companion object {

        /** The fail type of the log-in SDK's codeType. */
        @JvmStatic
        fun fromCodeType(codeType: Int): FailType = failTypeOf(codeType)

        @JvmStatic
        fun getFailType(codeType: Int): FailType = failTypeOf(codeType)

        @JvmStatic
        fun failTypeOf(type: Int): FailType {
            // The raw type is not the enum's type value: 0 maps to SERVICE_SDK (1), 1 maps to
            // SERVICE_SERVER (2). Type 2, and anything above 7, gives UNKNOWN.
            return when (type) {
                0 -> FailType.SERVICE_SDK
                1 -> FailType.SERVICE_SERVER
                3 -> FailType.AUTH_SDK
                4 -> FailType.AUTH_SERVER
                5 -> FailType.AUTH_SRV_REGISTER
                6 -> FailType.HTTP_SDK
                7 -> FailType.HTTP_SERVER
                else -> FailType.UNKNOWN
            }
        }

        @JvmStatic
        fun thirdPartyFailTypeOf(type: ThirdPartyFailResult.FailType): FailType {
            // The provider's SDK maps to THIRDPARTY_SDK and its server to THIRDPARTY_ARCH.
            return when (type) {
                ThirdPartyFailResult.FailType.SDK -> FailType.THIRDPARTY_SDK
                ThirdPartyFailResult.FailType.SERVER -> FailType.THIRDPARTY_ARCH
                else -> FailType.UNKNOWN
            }
        }
    }

    object AuthFailResultHolder
}
