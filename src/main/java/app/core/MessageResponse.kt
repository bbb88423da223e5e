/*
 * Immutable holder pairing a reply's result code, trace id, names and headers with a MessageNano
 * message.
 */
package app.core

import com.google.protobuf.nano.MessageNano

class MessageResponse<T: MessageNano>(
        val context: String,
        val resultCode: Int,
        val traceId: String,
        val description: String,
        val serverName: String,
        val funcName: String,
        val message: T,
        val serverHeader: Map<String, String>
)
