package tv.athena.http.api

/** Runs before every request is sent; it may change the request. */
interface IRequestInterceptor {
    /** False stops the request: it is not sent and its caller hears a failure. */
    fun intercept(request: IRequest<*>): Boolean
}
