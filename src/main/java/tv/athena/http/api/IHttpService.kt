package tv.athena.http.api

import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier

/**
 * Entry point of the HTTP module: config() returns a chainable settings object, and create() and
 * buildRequest() both take a Class argument.
 */
interface IHttpService {

    fun config(): IHttpConfig

    fun <T> create(service: Class<T>): T

    fun <T> buildRequest(resultType: Class<T>): IRequest<T>

    interface IHttpConfig {

        // Every setter returns the same IHttpConfig, so calls chain; apply() ends the chain and
        // hands back the IHttpService.
        fun apply(): IHttpService

        /**
         * add interceptor to do something before call request and after response back
         */
        fun addRequestInterceptor(vararg requestInterceptor: IRequestInterceptor): IHttpConfig

        /**
         * add interceptor to response
         */
        fun addResponseInterceptor(vararg interceptor: IResponseInterceptor): IHttpConfig

        // add request adapter
        fun addRequestAdapterFactory(requestAdapterFactory: RequestAdapter.RequestAdapterFactory): IHttpConfig

        //convert all url to https use
        fun convertToHttps(convertToHttps: Boolean): IHttpConfig

        // Timeout units default to seconds, so setConnectTimeout(10) means ten seconds.
        fun setConnectTimeout(connTimeOut: Long, unit: TimeUnit = TimeUnit.SECONDS): IHttpConfig

        fun readTimeout(timeout: Long, unit: TimeUnit = TimeUnit.SECONDS): IHttpConfig

        fun writeTimeout(timeout: Long, unit: TimeUnit = TimeUnit.SECONDS): IHttpConfig

        /** The connect timeout in milliseconds. */
        fun setConnectTimeout(timeoutMs: Int): IHttpConfig =
            setConnectTimeout(TimeUnit.MILLISECONDS.toSeconds(timeoutMs.toLong()), TimeUnit.SECONDS)

        /** The read timeout in seconds. */
        fun setReadTimeout(timeout: Int): IHttpConfig = readTimeout(timeout.toLong(), TimeUnit.SECONDS)

        /** The write timeout in seconds. */
        fun setWriteTimeout(timeout: Int): IHttpConfig = writeTimeout(timeout.toLong(), TimeUnit.SECONDS)

        fun setCurrentRetryCount(retryCount: Int): IHttpConfig

        fun dns(dns: IDns): IHttpConfig

        fun setCacheMaxAge(maxAge: Long): IHttpConfig

        fun useCache(useCache: Boolean): IHttpConfig

        fun hostnameVerifier(hostnameVerifier: HostnameVerifier): IHttpConfig

        /**
         * 为 key 对应的 base url 设置映射的 url
         */
        fun putBaseUrlMapping(key: String, url: String): IHttpConfig

        fun useLog(useLog: Boolean): IHttpConfig

        /**
         *打点接口
         *
         */
        fun reportMatrixReturnCode(sCode: Int): IHttpConfig
    }
}
