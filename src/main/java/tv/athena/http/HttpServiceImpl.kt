package tv.athena.http

/**
 * The IHttpService implementation is [StoreService] (it carries the @ServiceRegister of IHttpService);
 * the service binder and [HttpManager] name it HttpServiceImpl.
 */
typealias HttpServiceImpl = StoreService
