/*
 * Supplies a pass-through adapter for service methods declared to return IRequest or a subtype of
 * it, so the caller gets the request itself and decides when to enqueue or execute it; other
 * return types yield null.
 */
package tv.athena.http

import java.lang.reflect.Type

import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.RequestAdapter
import tv.athena.util.ClazzTypeUtils

class RequestCallAdapterFactory : RequestAdapter.RequestAdapterFactory() {
    override fun createAdapter(
        returnType: Type,
        annotations: Array<Annotation>,
        httpService: IHttpService
    ): RequestAdapter<*, IRequest<*>>? {
        val type: Type = returnType
        if (!IRequest::class.java.isAssignableFrom(ClazzTypeUtils.getRawType(type))) {
            return null
        }
        val responseType: Type = ClazzTypeUtils.getGenericType(type)
        return object : RequestAdapter<Any, IRequest<*>> {
            override fun responseType(): Type {
                return responseType
            }

            // No wrapping takes place: the same request object comes back unchanged.
            override fun adapt(request: IRequest<Any>): IRequest<*> {
                return request
            }
        }
    }
}
