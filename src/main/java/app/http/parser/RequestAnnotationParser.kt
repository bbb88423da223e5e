/*
 * Turns the annotations of an HTTP interface method and its parameters into settings on a
 * RequestBuilder2. parseMethodAnnotation picks the HTTP verb and builds the URL from a named base
 * URL plus the annotation's path, upgrading it to https when asked. parseParameters handles one
 * parameter at a time, using its annotations, declared type and argument value. It checks the
 * type, then forwards the value to the matching builder call. Failed type checks throw
 * IllegalArgumentException.
 */
package app.http.parser

import android.util.Log
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import tv.athena.http.RequestBuilder2
import tv.athena.http.api.IMultipartBody
import tv.athena.http.api.annotations.Body
import tv.athena.http.api.annotations.DELETE
import tv.athena.http.api.annotations.Field
import tv.athena.http.api.annotations.FieldMap
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.GetParam
import tv.athena.http.api.annotations.GetParamMap
import tv.athena.http.api.annotations.Header
import tv.athena.http.api.annotations.HeaderMap
import tv.athena.http.api.annotations.PUT
import tv.athena.http.api.annotations.Part
import tv.athena.http.api.annotations.PartList
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.PostParam
import tv.athena.http.api.annotations.PostParamMap
import tv.athena.http.api.annotations.Query
import tv.athena.http.api.annotations.QueryMap
import tv.athena.http.api.annotations.Url
import tv.athena.util.ClazzTypeUtils

object RequestAnnotationParser {
    /**
     * Both prefixes are compared as plain text and are also used as the regex pattern in
     * ensureHttps.
     */
    private var HTTP_PREFIX: String = "http:"
    private var HTTPS_PREFIX: String = "https:"

    fun <T : Any> parseMethodAnnotation(
            request: RequestBuilder2<T?>,
            annotation: Annotation,
            baseUrlMappings: Map<String, String>?,
            isForceHttps: Boolean
    ) {
        val httpMethod: String
        val baseUrlMapping: String
        val url: String
        // Each verb annotation supplies a mapping key and a path. Any other annotation falls back
        // to GET with both left empty.
        when (annotation) {
            is Post -> {
                httpMethod = "POST"
                baseUrlMapping = annotation.baseUrlMapping
                url = annotation.url
            }
            is PUT -> {
                httpMethod = "PUT"
                baseUrlMapping = annotation.baseUrlMapping
                url = annotation.url
            }
            is DELETE -> {
                httpMethod = "DELETE"
                baseUrlMapping = annotation.baseUrlMapping
                url = annotation.url
            }
            is Get -> {
                httpMethod = "GET"
                baseUrlMapping = annotation.baseUrlMapping
                url = annotation.url
            }
            else -> {
                httpMethod = "GET"
                baseUrlMapping = ""
                url = ""
            }
        }

        val baseUrl = baseUrlMappings?.get(baseUrlMapping) ?: ""
        val correctBaseUrl = ensureHttps(baseUrl, isForceHttps)
        // Only the base part passes through ensureHttps; the path is appended afterwards
        // unchanged.
        request.method(httpMethod).setUrl(correctBaseUrl + url)
    }

    /**
     * Accepts a parameter only if its raw class is a java.util.Map and both resolved Map type
     * arguments are exactly String. A Map<String, Any> or a raw Map is rejected.
     */
    private fun validateMapType(c: Class<out Any>, type: Type){
        if(!MutableMap::class.java.isAssignableFrom(c))
            throw createParameterException("Map parameter type must be Map")

        // Resolves the declared type up to Map, so a subclass with fixed generics is checked
        // against its Map arguments.
        val parameterized = ClazzTypeUtils.getSupertype(type, c, MutableMap::class.java) as? ParameterizedType
                ?: throw createParameterException("Map must include generic types (e.g., Map<String, String>)")

        val keyType = ClazzTypeUtils.getParameterUpperBound(0, parameterized)
        val valueType = ClazzTypeUtils.getParameterUpperBound(1, parameterized)
        if (String::class.java != keyType || String::class.java != valueType)
            throw createParameterException("Map keys or values must be of type String -> keyType:$keyType ,valueType $valueType")


    }

    /**
     * 需要时将URL的http协议替换为https
     */
    private fun ensureHttps(url: String, isForceHttps: Boolean): String {
        if (url.startsWith(HTTPS_PREFIX)) {
            return url
        }
        return if (isForceHttps) {
            url.replaceFirst(Regex(HTTP_PREFIX), HTTPS_PREFIX)
        } else {
            url
        }
    }

    fun <T : Any> parseParameters(
            request: RequestBuilder2<T?>,
            annotations: Array<Annotation>,
            type: Type,
            arg: Any?
    ) {
        // Annotations are applied in array order, so one argument can feed several builder calls.
        annotations.forEach {
            applyParameter(request, it, type, arg)
        }
    }

    private fun <T : Any> applyParameter(
            request: RequestBuilder2<T?>,
            annotation: Annotation,
            type: Type,
            arg: Any?
    ) {
        // Raw class of the declared parameter type, used for the String, Map and List checks
        // below. Only @Part checks the runtime argument instead.
        val c = ClazzTypeUtils.getRawType(type)
        when (annotation) {
            is Url -> {
                if(c != String::class.java)
                    throw createParameterException("@Url  must be of type String: $c")

                // Replaces the URL built from the method annotation. A null argument becomes the
                // text "null".
                request.setFullUrl("$arg")
            }
            is Header -> {
                if (c != String::class.java)
                    throw createParameterException("@Header  must be of type String: $c")
                request.header(annotation.key, arg as String)
            }
            is HeaderMap -> {
                validateMapType(c, type)
                request.headers(arg as Map<String, String>)
            }
            is PostParam -> {
                // The value is sent in its string form, so null is sent as "null". @Field below
                // does the same.
                request.addHttpParam(annotation.key, "$arg")
            }
            is PostParamMap -> {
                validateMapType(c, type)
                request.httpParams(arg as Map<String, String>)
            }
            is GetParam -> {
                // Behaves the same as @Query: the value's string form is added as a query entry.
                request.addQuery(annotation.key, "$arg")
            }
            is GetParamMap -> {
                validateMapType(c, type)
                request.addParams(arg as Map<String, String>)
            }
            is Part -> {
                // The multipart type is set before the argument check, so it stays set on the
                // builder even when the check throws.
                request.setMultiPartType(annotation.multipartType)
                if(arg !is IMultipartBody)
                    throw createParameterException("@Part  must be of type MultipartBody: $c")
                request.addPart(arg)
            }
            is PartList -> {
                request.setMultiPartType(annotation.multipartType)
                if(!List::class.java.isAssignableFrom(c))
                    throw createParameterException("List parameter type must be List")

                // The element type must resolve to IMultipartBody or a subtype. A List<Any> or a
                // raw List is rejected.
                val parameterized = ClazzTypeUtils.getSupertype(type, c, List::class.java) as? ParameterizedType
                        ?: throw createParameterException("List must include generic types (e.g., List<IMultipartBody>)")

                val actualType = ClazzTypeUtils.getParameterUpperBound(0, parameterized)
                if(!IMultipartBody::class.java.isAssignableFrom( ClazzTypeUtils.getRawType(actualType)))
                throw createParameterException("PartList   must be of type IMultipageBody -> Type $actualType")

                request.multiParts(arg as List<IMultipartBody>)
            }
            is Field -> {
                request.addHttpParam(annotation.key, "$arg")
            }
            is FieldMap -> {
                validateMapType(c, type)
                request.httpParams(arg as Map<String, String>)
            }
            is Query -> {
                request.addQuery(annotation.key, "$arg")
            }
            is QueryMap -> {
                validateMapType(c, type)
                request.addParams(arg as Map<String, String>)
            }
            is Body -> {
                // A null body is skipped, leaving the builder's body as it was.
                if (arg != null) {
                    request.body(arg)
                }
            }
            else -> {
                // An unrecognized annotation is only logged. Nothing is thrown and the request is
                // left unchanged.
                Log.e("HttpService:", "else ----------------------->annotation:${annotation::class.java.name}")
            }
        }
    }

    /**
     * 创建参数异常
     */
    private fun createParameterException(messagePattern: String, vararg args: Any): RuntimeException {
        // Appends a fixed suffix, then formats the message with args. The callers here pass no
        // args, so String.format has nothing to substitute.
        return createExceptionWithoutCause("$messagePattern (parameter #)", *args)
    }


    /**
     * 创建通用异常
     */
    private fun createException(cause: Throwable?, messagePattern: String, vararg args: Any): RuntimeException {
        val message = String.format(messagePattern, *args)
        return IllegalArgumentException(message, cause)
    }

    /**
     * 创建无原因的异常
     */
    private fun createExceptionWithoutCause(messagePattern: String, vararg args: Any): RuntimeException {
        return createException(null, messagePattern, *args)
    }
}
