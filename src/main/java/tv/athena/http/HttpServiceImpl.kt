/*
 * Turns annotated service interfaces into HTTP calls and holds the shared client settings that
 * those calls read. create wraps an interface in a dynamic proxy. Each proxied call goes to
 * invokeMethod, which feeds the method and parameter annotations into RequestBuilder2, builds the
 * request, sets its result type from the generic return type, and passes it to the first adapter
 * factory that accepts that return type. ConfigBuilder writes settings and interceptors straight
 * onto this same instance, and apply then hands the instance to HttpManager.init.
 */
package tv.athena.http

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.Collections
import java.util.concurrent.TimeUnit

import javax.net.ssl.HostnameVerifier

import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisLifecycle
import tv.athena.http.api.IDns
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IHttpService.IHttpConfig
import tv.athena.http.api.IRequest
import tv.athena.http.api.IRequestInterceptor
import tv.athena.http.api.IResponseInterceptor
import tv.athena.http.api.RequestAdapter
import tv.athena.http.report.MetricsRespInterceptor
import tv.athena.util.ClazzTypeUtils
import app.http.parser.RequestAnnotationParser

@ServiceRegister(serviceInterface = IHttpService::class)
class HttpServiceImpl : IHttpService, AxisLifecycle {
    var dns: IDns? = null
    /**
     * Stays null until the first putBaseUrlMapping call. It is passed to the annotation parser as
     * it stands on every call, so it may be passed as null.
     */
    var baseUrlMapping: MutableMap<String, String>? = null
    var connectTimeout: Long = 10
    var readTimeout: Long = 10000
    var writeTimeout: Long = 10000
    var retryCount = 0
    var useCache = false
    var useLog = false
    var convertToHttps = false
    var cacheMaxAge: Long = 0
    var hostnameVerifier: HostnameVerifier? = null
    /**
     * Each single add or get on these lists is synchronized, but iterating over them is not.
     */
    val requestInterceptors =
        Collections.synchronizedList<IRequestInterceptor>(ArrayList())
    val responseInterceptors =
        Collections.synchronizedList<IResponseInterceptor>(ArrayList())
    /**
     * List order decides which adapter wins, because findNextAdapter returns the first factory
     * that gives a non-null adapter.
     */
    val requestAdapterFactories =
        Collections.synchronizedList<RequestAdapter.RequestAdapterFactory>(ArrayList())


    /**
     * Builds a bare request typed only by the given result class, without parsing any annotations.
     */
    override fun <T> buildRequest(resultType: Class<T>): IRequest<T> {
        val request = RequestImpl<T>()
        request.setOriginResType(resultType)
        return request
    }

    override fun <T> create(service: Class<T>): T {
        // This check runs once, before the proxy is created, and not again on each call.
        ClazzTypeUtils.validateServiceInterface(service)

        return Proxy.newProxyInstance(
            service.classLoader,
            arrayOf<Class<*>>(service),
            object : InvocationHandler {
                override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any {
                    // Methods declared on Any, which on the JVM means Object's equals, hashCode
                    // and toString, skip request building.
                    return if (method.declaringClass == Any::class.java) {
                        method.invoke(this, *(args ?: arrayOf()))
                    } else invokeMethod(
                        method,
                        args
                    )
                }
            }) as T
    }

    fun invokeMethod(method: Method, args: Array<Any?>?): Any {
        val start = System.currentTimeMillis()
        //获取方法上的所有注解
        val annotations = method.annotations
        //获取方法上参数上的所有注解
        val parameterAnnotations = method.parameterAnnotations
        val parameterTypes = method.genericParameterTypes
        val builder = RequestBuilder2<Any?>()
        //解析方法上的注解
        for (annotation in annotations) {
            // The mapping and the HTTPS flag are read on every call, so changes made through
            // config after create still affect later calls.
            RequestAnnotationParser
                .parseMethodAnnotation(builder, annotation, baseUrlMapping, convertToHttps)
        }

        //解析方法参数
        val parameterCount = parameterAnnotations.size
        // There is one annotation array per parameter, so index i lines up with parameterTypes[i]
        // and args[i]. A method with no parameters runs the loop zero times.
        for (i in 0 until parameterCount) {
            args?.let {
                RequestAnnotationParser.parseParameters(
                    builder,
                    parameterAnnotations[i],
                    parameterTypes[i],
                    it[i]
                )
            }
        }

        val returnType = method.genericReturnType

        val request = builder.build()
        // The request's origin result type is derived from the method's generic return type and is
        // set after build.
        val callResponseType = ClazzTypeUtils.getCallResponseType(returnType)
        request.setOriginResType(callResponseType)

        val cost = System.currentTimeMillis() - start

        // The adapter is picked for each call from the return type and the method annotations.
        // adapt turns the request into the value that the interface method returns.
        return getCallAdapter<Any?, Any>(returnType, annotations).adapt(request)
    }

    @Suppress("UNCHECKED_CAST")
    fun <R, T> findNextAdapter(
        skipPast: RequestAdapter.RequestAdapterFactory?,
        returnType: Type,
        annotations: Array<Annotation>
    ): RequestAdapter<R, T> {
        // With skipPast null, indexOf gives -1, so the search starts at 0 and covers the whole
        // list. Passing the factory at index 0 starts the search at 1. A factory that is not in
        // the list also gives -1, so the search starts from the beginning.
        var start = requestAdapterFactories.indexOf(skipPast) + 1
        val count = requestAdapterFactories.size
        for (i in start until count) {
            val adapter = requestAdapterFactories[i].createAdapter(returnType, annotations, this)
            if (adapter != null) {
                return adapter as RequestAdapter<R, T>
            }
        }
        // Reached when every remaining factory returns null for this return type.
        throw IllegalArgumentException("Could not find request adapter ")
    }

    /**
     * Each call returns a new builder over this same instance, so setters take effect at once,
     * even before apply.
     */
    override fun config(): IHttpConfig = ConfigBuilder(this)

    fun <R, T> getCallAdapter(returnType: Type, annotations: Array<Annotation>): RequestAdapter<R, T> {
        return findNextAdapter(null, returnType, annotations)
    }

    override fun init() {
    }

    override fun unInit() {
    }

    class ConfigBuilder(httpService: HttpServiceImpl) : IHttpConfig {
        var service: HttpServiceImpl = httpService

        override fun putBaseUrlMapping(key: String, url: String): ConfigBuilder {
            if (service.baseUrlMapping == null) {
                // Created lazily as a synchronized LinkedHashMap, so entries keep insertion order.
                // Putting the same key again replaces its URL.
                service.baseUrlMapping = Collections.synchronizedMap(LinkedHashMap())
            }
            service.baseUrlMapping?.put(key, url)
            return this
        }

        override fun setConnectTimeout(connTimeOut: Long, unit: TimeUnit): IHttpConfig {
            service.connectTimeout = connTimeOut
            return this
        }

        override fun dns(dns: IDns): ConfigBuilder {
            service.dns = dns
            return this
        }

        override fun useCache(useCache: Boolean): ConfigBuilder {
            service.useCache = useCache
            return this
        }

        override fun setCurrentRetryCount(retryCount: Int): ConfigBuilder {
            service.retryCount = retryCount
            return this
        }

        override fun useLog(useLog: Boolean): ConfigBuilder {
            service.useLog = useLog
            return this
        }

        override fun convertToHttps(convertToHttps: Boolean): ConfigBuilder {
            service.convertToHttps = convertToHttps
            return this
        }

        override fun reportMatrixReturnCode(sCode: Int): ConfigBuilder {
            // Every call adds another interceptor, so calling it twice registers two.
            service.responseInterceptors.add(
                MetricsRespInterceptor(
                    sCode
                )
            )
            return this
        }

        override fun addResponseInterceptor(vararg interceptor: IResponseInterceptor): ConfigBuilder {
            service.responseInterceptors.addAll(interceptor)
            return this
        }

        override fun setCacheMaxAge(maxAge: Long): ConfigBuilder {
            service.cacheMaxAge = maxAge
            return this
        }

        override fun writeTimeout(timeout: Long, unit: TimeUnit): ConfigBuilder {
            // Stored in milliseconds; for example, 5 SECONDS becomes 5000.
            service.writeTimeout = unit.toMillis(timeout)
            return this
        }

        override fun readTimeout(timeout: Long, unit: TimeUnit): ConfigBuilder {
            service.readTimeout = unit.toMillis(timeout)
            return this
        }

        override fun addRequestAdapterFactory(requestAdapterFactory: RequestAdapter.RequestAdapterFactory): ConfigBuilder {
            service.requestAdapterFactories.add(requestAdapterFactory)
            return this
        }

        override fun addRequestInterceptor(vararg requestInterceptor: IRequestInterceptor): ConfigBuilder {
            service.requestInterceptors.addAll(requestInterceptor)
            return this
        }

        override fun hostnameVerifier(hostnameVerifier: HostnameVerifier): ConfigBuilder {
            service.hostnameVerifier = hostnameVerifier
            return this
        }

        override fun apply(): IHttpService {
            // Hands the configured service to HttpManager and then returns that same instance.
            HttpManager.init(service)
            return service
        }
    }

    /**
     * Runs at construction, after the property initializers have created the lists.
     * RequestCallAdapterFactory lands at index 0 and the coroutine factory at index 1, so both are
     * tried before any factory added through config.
     */
    init {
        requestAdapterFactories.add(
            RequestCallAdapterFactory()
        )
        requestAdapterFactories.add(
            CoroutineCallAdapterFactory.create()
        )
    }
}
