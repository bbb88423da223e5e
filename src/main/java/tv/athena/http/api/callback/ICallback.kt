package tv.athena.http.api.callback

import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse

/** The answer of an enqueued request, on OkHttp's thread. */
interface ICallback<T> {

    /** A 2xx response. */
    fun onResponse(response: IResponse<T>)

    /**
     * The request failed: stopped by a request interceptor, no connection (an IOException) or a
     * status other than 2xx (an HttpException with that status).
     */
    fun onFailure(request: IRequest<T>, t: Throwable?)
}
