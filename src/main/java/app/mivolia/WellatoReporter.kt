/*
 * Static forwarders to a settable IWellatoApi for return-code and count monitoring; while api is
 * null, every call is silently dropped.
 */
package app.mivolia

import tv.athena.util.wellato.IWellatoApi

@Suppress(
    "UNUSED",
    "unused"
)
object WellatoReporter {
    // [ monitor module ] [ return code monitor ]
    @JvmStatic
    fun reportReturnCode(event: Int, funcName: String, returnCode: Long, errorMsg: String) {
        api?.reportReturnCode(event, funcName, returnCode, errorMsg)
    }

    // [ monitor module ] [ matrix count monitor ]
    @JvmStatic
    fun reportMatrixCount(
        event: Int,
        moduleType: String,
        extendInfo: String,
        calCount: Long
    ) {
        api?.reportMatrixCount(event, moduleType, extendInfo, calCount)
    }

    /**
     * Has to be assigned before reports reach anything, and it can be replaced at any time.
     */
    var api: IWellatoApi? = null
}
