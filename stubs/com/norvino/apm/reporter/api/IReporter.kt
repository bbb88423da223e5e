// Stand-in for the outside APM SDK's reporter interface (com.norvino.apm): only what the feedback
// part calls. The app hands an implementation to IFeedbackService.setApmReporter.
package com.norvino.apm.reporter.api

/** Receives the return codes the feedback upload reports (metric id, name, duration, code, extras). */
interface IReporter {
    fun reportReturnCode(scode: Int, uri: String?, timeConsumption: Long, code: String?, extra: Map<String, String>?)
}
