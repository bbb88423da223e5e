package com.dorvarex.velsanor.login

/**
 * Business switches sent by the server: blocked business codes and the real-identity steps the
 * user may skip.
 */
interface IBizSwitchService {
    /** Loads the blocked business codes from the server. */
    fun init()

    fun hasSkipBindPhone(): Boolean

    fun hasSkipFaceCertify(): Boolean

    fun hasSkipRealNameCertify(): Boolean

    fun setHasSkipBindPhone(hasSkip: Boolean)

    fun setHasSkipFaceCertify(hasSkip: Boolean)

    fun setHasSkipRealNameCertify(hasSkip: Boolean)

    /** False when [bizCode] is blocked. */
    fun isBizAvailable(bizCode: Int): Boolean

    fun toastBizUnavailable()

    fun addBizCode(bizCode: Int)

    fun removeBizCode(bizCode: Int)

    /** A new verifier of the bind-phone / face / real-name steps. */
    fun createRealIdentifySwitchVerify(): IRealIdentifySwitchVerify
}
