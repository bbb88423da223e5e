// Stands in for the tv.athena share SDK's API (not served by any registry): the share result listener.
package tv.athena.share.api

/** Hears how a share to a product ended. */
interface IShareListener {
    fun onShareSuccess(product: ShareProduct)

    fun onShareFail(product: ShareProduct, fail: ShareFailResult)
}

/** Why a share failed: [getCode] 300001 the app is not installed, 100001 the user cancelled. */
class ShareFailResult(private val code: Int, private val message: String) {
    fun getCode(): Int = code

    fun getMessage(): String = message

    override fun toString(): String = "ShareFailResult($code, $message)"

    companion object {
        const val CODE_CANCEL = 100001
        const val CODE_NOT_INSTALLED = 300001
    }
}
