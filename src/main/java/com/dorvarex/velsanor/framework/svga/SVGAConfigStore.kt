/*
 * Applies a JSON configuration to the SVGA player: it routes parsing onto the app's default
 * coroutine dispatcher, then sets global clean, heap and listener options from the JSON fields.
 * Parse errors are swallowed by runCatching, yet the executor is set first, so it applies even
 * when the JSON is bad.
 */
package com.dorvarex.velsanor.framework.svga

import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.opensource.svgaplayer.GlobalCallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGAOptions
import kotlinx.coroutines.asExecutor
import app.log2.Log2
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

object SVGAConfigStore {

    private val TAG = "SVGAConfigStore"

    val heapSufficient = AtomicBoolean(true)

    val cleanAfterFinish = AtomicBoolean(false)

    fun initSvga(config: String, callback: (msg: String?) -> Unit) {
        initParser()
        runCatching {
            val json = JSONObject(config)
            SVGAOptions.INSTANCE.clean.getAndSet(json.optBoolean("clean", false))
            Log2.info(TAG, "svga config:${json}")
            // Converts the maximum heap to MiB, as shr 20 divides by 1,048,576; a 384 MiB heap
            // under the default previewHeap of 512 leaves heapSufficient false.
            val limit = Runtime.getRuntime().maxMemory() shr 20
            heapSufficient.getAndSet(limit >= json.optInt("previewHeap", 512))
            cleanAfterFinish.getAndSet(json.optBoolean("cleanAfterFinish", false))
            GlobalCallback.setLoadListener { entity: SVGAVideoEntity?, msg: String? ->
                Log2.info(TAG, "loadSvga:${(entity?.imageBytes ?: 0L) / 1024f / 1024f}M $msg")
            }
            // Only when oomCatch is true does each decode failure pass its message to callback.
            if (json.optBoolean("oomCatch")) {
                GlobalCallback.setFailureListener { e: Throwable?, msg: String? ->
                    Log2.info(TAG, "decodeFailed:${msg}")
                    callback(msg)
                }
            }
        }
    }

    private fun initParser() = SVGAParser.setThreadPoolExecutor(DispatchersUtil.getDefaultScopeDispatcher().asExecutor())

}
