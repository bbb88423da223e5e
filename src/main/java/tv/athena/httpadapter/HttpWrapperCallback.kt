/*
 * Routes an ICallback's outcome to the onSuccess or onFail lambdas of a HttpWrapper; wrapper and
 * request are lateinit and must be set before any callback fires.
 */
package tv.athena.httpadapter

import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.callback.ICallback

class HttpWrapperCallback : ICallback<Any> {

    lateinit var wrapper: HttpWrapper<Any>

    lateinit var request: IRequest<Any>

    override fun onResponse(response: IResponse<Any>) {
        // A response with a null result counts as a failure, and its status code is put into the
        // exception message.
        response.result?.let {
            wrapper.apply {
                onSuccess(it)
            }
        } ?: wrapper.apply {
            onFail(request, Exception("statusCode :" + response.statusCode + " result is null"))
        }
    }

    override fun onFailure(request: IRequest<Any>, e: Throwable?) {
        wrapper.apply {
            // A null throwable is replaced with a generic exception, so onFail always gets a
            // non-null value.
            onFail(request, e ?: Exception("http request error "))
        }
    }

}
