/*
 * Turns a service method whose declared return type is a Deferred into an adapter that runs the
 * request asynchronously and exposes its outcome as a CompletableDeferred. createAdapter inspects
 * the return type. A non-Deferred type yields null so another factory can be asked,
 * Deferred<IResponse<Foo>> gets ResponseCallAdapter, and any other Deferred<Foo> gets
 * BodyCallAdapter. Each adapter enqueues the request, completes the deferred from the callback,
 * and cancels the request when the deferred ends up cancelled.
 */
package tv.athena.http

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.RequestAdapter
import tv.athena.http.api.callback.ICallback
import tv.athena.util.ClazzTypeUtils

class CoroutineCallAdapterFactory : RequestAdapter.RequestAdapterFactory() {
    override fun createAdapter(
        returnType: Type,
        annotations: Array<Annotation>,
        httpService: IHttpService
    ): RequestAdapter<*, *>? {
        if (Deferred::class.java != ClazzTypeUtils.getRawType(returnType)) {
            return null
        }
        // A raw Deferred with no type argument fails here with IllegalStateException rather than
        // being left to another factory.
        kotlin.check(returnType is ParameterizedType) {
            "Deferred return type must be parameterized as Deferred<Foo> or Deferred<out Foo>"
        }
        // The first type argument of Deferred, e.g. IResponse<User> for Deferred<IResponse<User>>,
        // or List<User> for Deferred<List<User>>.
        val responseType = ClazzTypeUtils.getParameterUpperBound(0, returnType)

        val rawDeferredType = ClazzTypeUtils.getRawType(responseType)
        // True only when the raw type is IResponse itself. Deferred<IResponse<Foo>>
        // then yields the whole response, and any other Deferred<Foo> yields just the parsed body.
        return if (rawDeferredType == IResponse::class.java) {
            kotlin.check(responseType is ParameterizedType) {
                "Response must be parameterized" + " as Response<Foo> or Response<out Foo>"
            }
            // Unwraps one level further so the adapter parses the inner type:
            // Deferred<IResponse<User>> gives User.
            val responseTypeD = ClazzTypeUtils.getParameterUpperBound(0, responseType)
            ResponseCallAdapter<Any>(responseTypeD)
        } else {
            BodyCallAdapter<Any>(responseType)
        }
    }

    private class ResponseCallAdapter<T : Any>(val responseType: Type) :
        RequestAdapter<T, Deferred<IResponse<T>>> {

        override fun responseType(): Type {
            return responseType
        }

        override fun adapt(request: IRequest<T>): Deferred<IResponse<T>> {
            val deferred = CompletableDeferred<IResponse<T>>()
            // Runs on every completion, but only a deferred that reports isCancelled reaches
            // request.cancel(), so a caller that cancels the deferred also stops the HTTP call.
            deferred.invokeOnCompletion {
                if (deferred.isCancelled) {
                    request.cancel()
                }
            }
            request.enqueue(object : ICallback<T> {
                override fun onFailure(request: IRequest<T>, throwable: Throwable?) {
                    // A null throwable is replaced so the deferred still completes exceptionally,
                    // with the request's toString in the message.
                    deferred.completeExceptionally(throwable ?: Exception("http request error $request"))
                }

                override fun onResponse(response: IResponse<T>) {
                    // The whole response is delivered whatever its status code, so checking the
                    // code is up to the awaiting caller.
                    deferred.complete(response)
                }
            })
            return deferred
        }
    }

    private class BodyCallAdapter<T : Any>(val responseType: Type) :
        RequestAdapter<T, Deferred<T>> {

        override fun responseType(): Type {
            return responseType
        }

        override fun adapt(request: IRequest<T>): Deferred<T> {
            val deferred = CompletableDeferred<T>()
            deferred.invokeOnCompletion {
                if (deferred.isCancelled) {
                    request.cancel()
                }
            }
            request.enqueue(object : ICallback<T> {
                override fun onFailure(request: IRequest<T>, throwable: Throwable?) {
                    deferred.completeExceptionally(throwable ?: Exception("http request error $request"))
                }

                override fun onResponse(response: IResponse<T>) {
                    // A null result becomes an exception, because the Deferred<T> here carries a
                    // non-null T.
                    response.result?.let {
                        deferred.complete(it)
                    } ?:
                        deferred.completeExceptionally(Exception("http response error $response"))
                }
            })
            return deferred
        }
    }


    companion object {

        /**
         * Lets Java callers write CoroutineCallAdapterFactory.create() without going through
         * Companion.
         */
        @JvmStatic
        @JvmName("create")
        fun create(): CoroutineCallAdapterFactory {
            return CoroutineCallAdapterFactory()
        }
    }

}
