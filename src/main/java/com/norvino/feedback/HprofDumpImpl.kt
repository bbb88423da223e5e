/*
 * Implements the heap-dump service interface. Init stores the page-name provider and starts a
 * coroutine on the default dispatcher that logs Java heap usage at intervals.
 */
package com.norvino.feedback

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger
import tv.athena.annotation.ServiceRegister

/**
 * @ClassName: HprofDumpImpl
 */
@ServiceRegister(serviceInterface = IHprofDump::class)
class HprofDumpImpl : IHprofDump {

    private val logTag = "HprofDumpImpl"

    /**
     * SupervisorJob stops a failing child from cancelling the scope itself.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private var pageNameProvider: () -> String = { "" }

    override fun init(context: Context, crashDumpConfig: () -> String, pageName: () -> String) {
        this.pageNameProvider = pageName
        startMemoryLogging()
    }

    // Logs the Java heap usage every 20 seconds
    private fun startMemoryLogging() {
        scope.launch {
            delay(20000L)
            while (true) {
                val max = Runtime.getRuntime().maxMemory()
                // Used heap is the runtime's allocated total minus its free part. For example, 64
                // MB used of a 256 MB max logs a rate of 25.0.
                val used = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
                Logger.info(logTag, "Java Mem Rate:" + used * 100f / max + " max:" + max)
                delay(20000L)
            }
        }
    }
}
