/*
 * Raw reply holder: the message stays as bytes next to a prototype string, plus result code, trace
 * id, names and headers.
 */
package app.core

class ProtoResponse(
        val context: String,
        val resultCode: Int,
        val description: String,
        val serverName: String,
        val funcName: String,
        val message: ByteArray,
        val prototype: String,
        val traceId: String,
        val serverHeader: Map<String, String>
)
