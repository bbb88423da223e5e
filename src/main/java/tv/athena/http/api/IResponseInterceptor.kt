package tv.athena.http.api

/** Sees every answer (or transport failure) before the caller does. */
interface IResponseInterceptor {
    /**
     * [response] is null when the request never got one (then [throwable] says why); [cost] is the
     * time since the request was sent, in ms.
     */
    fun intercept(request: IRequest<*>, response: IResponse<*>?, cost: Long, throwable: Throwable?)
}
