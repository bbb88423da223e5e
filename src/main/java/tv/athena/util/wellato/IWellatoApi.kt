package tv.athena.util.wellato

/**
 * Receiver of the monitoring reports (see app.mivolia.WellatoReporter).
 */
interface IWellatoApi {
    /** Result code of one call of [funcName]. */
    fun reportReturnCode(event: Int, funcName: String, returnCode: Long, errorMsg: String)

    /** A counter of [calCount] for [moduleType]. */
    fun reportMatrixCount(event: Int, moduleType: String, extendInfo: String, calCount: Long)
}
