package com.dorvarex.velsanor.ktv

/**
 * How the KTV module reaches the server: the app sends [reqClazz] (a request message) as
 * [serverName]/[funcName] and answers with a [respClazz] message, or null on failure.
 */
interface IRequestProxy {
    fun <REQ, RESP> request(
        reqClazz: REQ,
        funcName: String,
        serverName: String,
        respClazz: Class<RESP>,
        callback: RequestResponseCallBack<RESP>
    )
}
