/*
 * Holds a request's URL, method and result handlers, defaulting to GET and no-op callbacks.
 */
package tv.athena.httpadapter

import tv.athena.http.api.IRequest

class HttpWrapper<T> {

    var url = ""

    var method: String = "GET"

    var onSuccess: (T) -> Unit = {}

    var onFail: (IRequest<T>, Throwable) -> Unit = { _, _ -> }

}
