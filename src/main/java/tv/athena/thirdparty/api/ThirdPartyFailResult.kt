package tv.athena.thirdparty.api

/**
 * Why a third-party sign-in failed: where ([FailType]) and the provider's error code.
 */
class ThirdPartyFailResult(private val failType: FailType, private val errorCode: Int, val description: String = "") {

    enum class FailType {
        /** The provider's SDK failed (not installed, not set up...). */
        SDK,
        /** The provider's server refused. */
        SERVER,
        /** No network. */
        NETWORK,
        UNKNOWN
    }

    fun getFailType(): FailType = failType

    fun getErrorCode(): Int = errorCode

    override fun toString(): String = "ThirdPartyFailResult($failType, $errorCode, $description)"
}
