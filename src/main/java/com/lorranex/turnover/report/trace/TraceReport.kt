package com.lorranex.turnover.report.trace

import trace.TraceInfo

/** Reports the steps of a recharge, all steps of one recharge under one trace id. */
interface TraceReport {
    /** A new trace id for a recharge that starts now. */
    fun generateTraceId(): String

    fun doReport(traceInfo: TraceInfo)
}
