package tv.athena.thirdparty.api

/**
 * Hears how a third-party sign-in (or unbind) ended.
 */
interface IThirdPartyListener {
    fun onTPLSuccess(product: ThirdPartyProduct, userInfo: ThirdPartyUserInfo)

    fun onTPLFailed(product: ThirdPartyProduct, result: ThirdPartyFailResult, throwable: Throwable)

    fun onCancel(product: ThirdPartyProduct)
}
