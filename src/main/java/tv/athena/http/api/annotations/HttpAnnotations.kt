package tv.athena.http.api.annotations

/*
 * The annotations of an HTTP service interface (IHttpService.create): a method annotation gives the
 * HTTP method and the URL ([baseUrlMapping] names a base URL set with putBaseUrlMapping, [url] is
 * appended to it); a parameter annotation says where the argument goes. RequestAnnotationParser
 * reads them at run time.
 */

/** GET [url] (after the base URL named by [baseUrlMapping]). */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Get(val url: String = "", val baseUrlMapping: String = "")

/** POST [url] (after the base URL named by [baseUrlMapping]). */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Post(val url: String = "", val baseUrlMapping: String = "")

/** PUT [url] (after the base URL named by [baseUrlMapping]). */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class PUT(val url: String = "", val baseUrlMapping: String = "")

/** DELETE [url] (after the base URL named by [baseUrlMapping]). */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DELETE(val url: String = "", val baseUrlMapping: String = "")

/** The argument (a String) is the whole request URL. */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Url

/** The argument (a String) is the value of header [key]. */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Header(val key: String)

/** The argument (a Map<String, String>) holds headers. */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class HeaderMap

/** The argument is the value of query parameter [key]. */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Query(val key: String)

/** The argument (a Map<String, String>) holds query parameters. */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryMap

/** The argument is the value of query parameter [key]. */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class GetParam(val key: String)

/** The argument (a Map<String, String>) holds query parameters. */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class GetParamMap

/** The argument is the value of form parameter [key] of the body. */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class PostParam(val key: String)

/** The argument (a Map<String, String>) holds form parameters of the body. */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class PostParamMap

/** The argument is the value of form field [key] of the body. */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field(val key: String)

/** The argument (a Map<String, String>) holds form fields of the body. */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class FieldMap

/** The argument (an IMultipartBody) is one part of a [multipartType] body. */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Part(val multipartType: String = "multipart/form-data")

/** The argument (a List of IMultipartBody) holds the parts of a [multipartType] body. */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class PartList(val multipartType: String = "multipart/form-data")

/** The argument is the request body (String, JSON, bytes, File or RequestBody). */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Body
