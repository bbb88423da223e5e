/*
 * Fetches configs over HTTP by turning a ConfigRequest into a request through ConfigRequester and
 * enqueueing it. The result comes back asynchronously through the callbacks. A response with a
 * null result is reported as an Exception, and a transport failure passes its Throwable on, which
 * may be null. Since onError is optional, errors are dropped when it is absent.
 */
package tv.athena.config.manager.data

import config.request.ConfigRequester
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.callback.ICallback

/**
 * Http实现的配置数据源
 */
class HttpDataSource : IDataSource{

    override fun getConfigs(request: ConfigRequest, onSuccess: (ConfigResponse) -> Unit, onError: ((Throwable?) -> Unit)?) {
        val configRequest = ConfigRequester.buildRequest(request)
        configRequest.enqueue(object : ICallback<ConfigResponse> {
            override fun onResponse(response: IResponse<ConfigResponse>) {
                val r: ConfigResponse? = response.result
                if (r == null) {
                    onError?.invoke(Exception("ConfigResponse is null"))
                } else {
                    onSuccess(r)
                }
            }

            override fun onFailure(request: IRequest<ConfigResponse>, t: Throwable?) {
                onError?.invoke(t)
            }
        })
    }

    override fun updateConfigs(response: ConfigResponse){
        // This source is read-only, so any call here throws.
        throw RuntimeException("Not Support operation")
    }
}
