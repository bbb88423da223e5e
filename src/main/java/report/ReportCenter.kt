package report

import logger.DbLogger
import java.util.UUID

/**
 * Where the turnover pay reports (pay.report.PayReporter) go: [reporter] takes each event and
 * makes the trace ids. Until another reporter is set, events are written to the log.
 */
object ReportCenter {
    interface Reporter {
        fun doReport(event: ReportEvent)

        fun generateTraceId(): String
    }

    @Volatile
    var reporter: Reporter = object : Reporter {
        override fun doReport(event: ReportEvent) {
            DbLogger.i("PayReport", event.toString())
        }

        override fun generateTraceId(): String = UUID.randomUUID().toString().replace("-", "")
    }
}
