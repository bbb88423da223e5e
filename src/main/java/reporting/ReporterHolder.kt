package reporting

import com.lorranex.turnover.baseapi.reporter.IReporter

/**
 * Where the turnover protocol calls report each call's return code and latency: to [reporter],
 * under the key "[reportPrefix]/function". While no reporter is set nothing is reported.
 */
class ReporterHolder private constructor() {
    @Volatile
    var reporter: IReporter? = null

    @Volatile
    var reportPrefix: String = ""

    companion object {
        @JvmStatic
        val instance = ReporterHolder()
    }
}
