package rpc

/**
 * A failed turnover protocol call. [code] and [desc] describe the failure on this side (the RPC
 * layer's code, or a local code such as a parse failure); serverCode, serverMsg and serverTips are
 * the server's x-ResCode, x-ResMsg and x-ResTips headers (0 or "" when absent).
 */
class ProtocolError(
    val serviceName: String,
    val functionName: String,
    val context: String?,
    val traceId: String?,
    val headers: Map<String, String>,
    val code: Int,
    val desc: String?,
    private val serverCode: Int,
    val serverMsg: String,
    val serverTips: String
) {
    fun errorCode(): Int = code

    fun errorMessage(): String? = desc

    fun serverCode(): Int = serverCode

    override fun toString(): String =
        "ProtocolError(service=$serviceName, function=$functionName, context=$context, traceId=$traceId, " +
            "code=$code, desc=$desc, serverCode=$serverCode, serverMsg=$serverMsg, serverTips=$serverTips)"
}
