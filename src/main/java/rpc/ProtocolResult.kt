package rpc

/**
 * A successful turnover protocol reply: the decoded [message] and where it came from. resCode,
 * resMsg and resTips are the server's x-ResCode, x-ResMsg and x-ResTips headers (0 or "" when
 * absent); bodySize is the size of the encoded body in bytes.
 */
class ProtocolResult<out T>(
    val serviceName: String,
    val functionName: String,
    val context: String?,
    val traceId: String?,
    val headers: Map<String, String>,
    val resCode: Int,
    val resMsg: String,
    val resTips: String,
    private val message: T,
    val bodySize: Int
) {
    fun message(): T = message

    fun code(): Int = resCode

    /** [resCode], the decoded message and [resMsg] under the names some callers read them by. */
    val code: Int get() = resCode

    val data: T get() = message

    val desc: String get() = resMsg

    override fun toString(): String =
        "ProtocolResult(service=$serviceName, function=$functionName, context=$context, traceId=$traceId, " +
            "resCode=$resCode, resMsg=$resMsg, resTips=$resTips, bodySize=$bodySize)"
}
