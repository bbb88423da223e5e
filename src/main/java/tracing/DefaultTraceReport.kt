package tracing

import com.lorranex.turnover.baseapi.reporter.IReporter
import com.lorranex.turnover.report.trace.TraceReport
import trace.TraceInfo
import java.util.UUID

/**
 * The recharge trace of the turnover SDK: each step goes to the statistics reporter given to
 * [initReporter] as one "revenue_trace" record, with the app's holder data added. Steps reported
 * before [initReporter] are dropped.
 */
object DefaultTraceReport : TraceReport {

    private const val ACT = "revenue_trace"

    @Volatile
    private var reporter: IReporter? = null
    private var base: Map<String, String> = emptyMap()

    fun initReporter(reporter: IReporter, label: String, value: String, index: Long, name: String) {
        base = mapOf("label" to label, "value" to value, "index" to index.toString(), "name" to name)
        this.reporter = reporter
    }

    override fun generateTraceId(): String = UUID.randomUUID().toString().replace("-", "")

    override fun doReport(traceInfo: TraceInfo) {
        val r = reporter ?: return
        val map = HashMap(base)
        map["event"] = traceInfo.event
        map["uid"] = traceInfo.uid.toString()
        map["traceid"] = traceInfo.traceId
        map["entrance"] = traceInfo.entrance ?: ""
        map["time"] = traceInfo.happenTime.toString()
        map["code"] = traceInfo.resultCode.toString()
        map["msg"] = traceInfo.retMessage
        map["errcode"] = traceInfo.errorCode.toString()
        map["page"] = traceInfo.srcPageId
        map["cost"] = traceInfo.costTime.toString()
        map["paychannel"] = traceInfo.payChannel
        map["orderid"] = traceInfo.orderId
        map["apporderid"] = traceInfo.appOrderId
        map["cid"] = traceInfo.cid
        map["ext"] = traceInfo.ext
        map["productid"] = traceInfo.productId
        map["payresult"] = traceInfo.payResult
        r.reportStatisticContent(ACT, map)
    }
}
