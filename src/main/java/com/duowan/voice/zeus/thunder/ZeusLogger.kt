/*
 * Routes Thunder engine logs into the app log. initLogging points the engine's log files at a
 * thunderLog storage directory and installs dispatchLog as the callback, which prefixes each tag
 * with zeus_.
 */
package com.duowan.voice.zeus.thunder

import android.app.Application
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.thunder.livesdk.ThunderEngine
import app.log2.Log2
import storage.StorageDirs

object ZeusLogger {

    /**
     * Forwards Thunder SDK log lines to the app log by level
     */
    private fun dispatchLog(level: Int, tag: String?, text: String) {
        // Levels 4, 3 and 2 go to error, warn and info, 10 also goes to info, and any other level
        // goes to debug.
        if (level == 4) {
            Log2.error("zeus_$tag", text)
        } else if (level == 3) {
            Log2.warn("zeus_$tag", text)
        } else if (level == 2) {
            Log2.info("zeus_$tag", text)
        } else if (level == 10) {
            Log2.info("zeus_$tag", text)
        } else {
            Log2.debug("zeus_$tag", text)
        }
    }

    fun initLogging() {
        val thunderlogDir = StorageDirs.getDir(BasicConfig.appContext as Application, false, "thunderLog").absolutePath
        ThunderEngine.setLogFilePath(thunderlogDir)
        ThunderEngine.setLogCallback (::dispatchLog)
    }
}
