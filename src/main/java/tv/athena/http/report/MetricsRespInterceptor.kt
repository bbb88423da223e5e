/*
 * Reports each finished HTTP call to MetricsReporter with the app code, the URL without its query,
 * the duration and the status code.
 */
package tv.athena.http.report

import app.mivolia.WellatoReporter as MetricsReporter
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.IResponseInterceptor
import tv.athena.util.taskexecutor.CoroutinesTask

class MetricsRespInterceptor(val appScode: Int) : IResponseInterceptor {
    override fun intercept(
        request: IRequest<*>/*把这个参数传递进来，为监控请求路径打点提供参数*/,
        response: IResponse<*>?,
        cost: Long,
        throwable: Throwable?
    ) {
        // The work runs inside a CoroutinesTask so that reporting happens outside intercept
        // itself.
        CoroutinesTask {
            // If there is no response, as when the call failed before any reply, the code "-1" is
            // reported instead.
            val s = response?.statusCode?.toString() ?: "-1"
            var url = request.getUrl() ?: "unKnow"
            // The query string is cut off at the first "?", so "/a/b?x=1" is reported as "/a/b".
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"))
            }

            "sCode : $appScode" + " ," +
                    "url : $url" +
                    "---> statusCode : $s" +
                    "  --->cost : $cost"

            MetricsReporter.reportReturnCode(
                appScode,
                url,//请求接口访问信息
                cost,//接口访问时长
                s//返回码
            )
        }.run()
    }
}
