package model

/**
 * One push of the turnover servers as it arrived: where it came from, its result headers
 * (x-ResCode, x-ResMsg, x-ResTips) and the undecoded body.
 */
class ProtocolMessage(
    val serviceName: String,
    val functionName: String,
    val context: String?,
    val traceId: String?,
    val headers: Map<String, String>,
    val resCode: Int,
    val resMsg: String,
    val resTips: String,
    val data: ByteArray?,
) {
    override fun toString(): String =
        "ProtocolMessage(service=$serviceName, function=$functionName, context=$context, resCode=$resCode, size=${data?.size ?: 0})"
}
