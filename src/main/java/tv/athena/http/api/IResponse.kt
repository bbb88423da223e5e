/*
 * Exposes the outcome of an HTTP call: status code, headers, the originating request and a result,
 * which may be null.
 */
package tv.athena.http.api

interface IResponse<T> {

    companion object ResponseCompanion

    val statusCode: Int

    /**
     * 首部
     */
    val headers: Map<String, String?>

    fun getHeader(key: String): String?

    /**
     *当前请求的 IRequest
     */
    val request: IRequest<T>?

    /**
     * result
     */
    val result: T?
}
