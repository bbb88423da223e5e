/*
 * Immutable holder pairing a reply's result code, trace id, names and headers with a message of an
 * IUnPack type.
 */
package app.core

import tv.athena.service.api.IUnPack

class GenericResponse<K: IUnPack>(
        val context: String,
        val resultCode: Int,
        val traceId: String,
        val description: String,
        val serverName: String,
        val funcName: String,
        val message: K,
        val serverHeader: Map<String, String>
)
