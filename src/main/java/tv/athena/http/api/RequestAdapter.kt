/*
 * Adapts an IRequest into another return type, with factories that inspect the return type and
 * annotations and return null when they don't apply.
 */
package tv.athena.http.api

import java.lang.reflect.Type

interface RequestAdapter<R, T> {

    fun responseType(): Type

    fun adapt(request: IRequest<R>): T

    abstract class RequestAdapterFactory {

        abstract fun createAdapter(
            returnType: Type,
            annotations: Array<Annotation>,
            httpService: IHttpService
        ): RequestAdapter<*, *>?
    }
}
