package com.dorvarex.velsanor.personal.settings

import com.dorvarex.velsanor.framework.util.BasicConfig
import log.Logger

/** Developer-panel helpers that wipe this app's data: a shell command, or the cache folders. */
internal object AppCleaner {
    private const val TAG = "AppCleaner"

    /** Runs [command] in a shell process and waits for it; true when it exits with 0. */
    fun runCommand(command: String): Boolean {
        return try {
            val code = Runtime.getRuntime().exec(command).waitFor()
            Logger.info(TAG, "runCommand $command exit $code")
            code == 0
        } catch (e: Exception) {
            Logger.error(TAG, "runCommand $command failed: $e")
            false
        }
    }

    /** Deletes what the internal and external cache folders hold (the folders stay). */
    fun clearCache() {
        val context = BasicConfig.appContext
        listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { dir ->
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
        Logger.info(TAG, "clearCache done")
    }
}
