/*
 * Copies up to two named asset packs into the beauty folder under the cache directory on a
 * background coroutine, then sets up the default sticker. preloadBeautyFile stores the target
 * paths in shared fields. It skips a copy when a complete pack is already there and marks each
 * finished copy so later starts can reuse it. beautyFilePath and lolitaFilterPath read the
 * secondary path set by the latest preload.
 */
package com.dorvarex.velsanor.videobeauty.utils

import android.util.Log
import com.dorvarex.velsanor.videobeauty.repository.StickerDataManager
import tv.athena.util.AppContext
import tv.athena.util.taskexecutor.CoroutinesTask
import trycatch.TryCatchUtils

internal object DefaultBeautyFileHelper {

    private var lastConfig: BeautyConfig? = null

    internal fun preloadBeautyFile(config: BeautyConfig) {
        lastConfig = config
        BeautyLog.log("DefaultBeautyFileHelper", ">>> new preloadBeautyFile task <<<")

        // The work runs as a coroutine task, so the path fields change some time after this call
        // returns.
        CoroutinesTask {
            val baseFileDir = AppContext.getContext()?.cacheDir?.path

            // The primary copy needs both a name and a cache directory; without either,
            // primaryFilePath keeps its earlier value.
            if (!config.primaryFileName.isNullOrEmpty() && !baseFileDir.isNullOrEmpty()) {
                primaryFilePath = "$baseFileDir/beauty/${config.primaryFileName}"
                if (!exists(primaryFilePath)) {
                    // Failures are logged and swallowed, so an error on the primary pack does not
                    // stop the secondary copy or the default sticker setup.
                    TryCatchUtils.tryCatch({
                        BeautyLog.log("DefaultBeautyFileHelper", "preloadDefault file {$primaryFilePath}, do copy")
                        AssetCopier.copy(AppContext.getContext(), config.primaryFileName, primaryFilePath)
                        // The mark is written only when the copy returns without throwing, so an
                        // interrupted copy is made again on the next start.
                        markCopied(primaryFilePath)
                    }, { th ->
                        BeautyLog.log("DefaultBeautyFileHelper", "preloadDefault file task error:\n ${Log.getStackTraceString(th)}")
                    })
                } else {
                    BeautyLog.log("DefaultBeautyFileHelper", "preloadDefault file {$primaryFilePath} is exist, ignore copy")
                }
            }

            if (!config.secondaryFileName.isNullOrEmpty()) {
                secondaryFilePath = "$baseFileDir/beauty/${config.secondaryFileName}"

                if (!exists(secondaryFilePath)) {
                    TryCatchUtils.tryCatch({
                        BeautyLog.log("DefaultBeautyFileHelper", "preloadDefault file $secondaryFilePath, do copy")
                        AssetCopier.copy(AppContext.getContext(), config.secondaryFileName, secondaryFilePath)
                        markCopied(secondaryFilePath)
                    }, { th ->
                        BeautyLog.log("DefaultBeautyFileHelper", "preloadDefault file task error:\n ${Log.getStackTraceString(th)}")
                    })
                } else {
                    BeautyLog.log("DefaultBeautyFileHelper", "preloadDefault file $secondaryFilePath is exist, ignore copy")
                }
            }

            // Runs after both copy attempts, whether they succeeded or not.
            StickerDataManager.initDefaultSticker()
            true
        }.start()
    }

    /** True when path holds a pack copied completely by an earlier start. */
    private fun exists(path: String?): Boolean = path != null && FileUtils2.isValidPack(path)

    /** Marks the copy at path as complete. */
    private fun markCopied(path: String?) {
        if (path != null) FileUtils2.refresh(path)
    }

    internal fun preloadDefault() {
        preloadBeautyFile(createDefaultConfig())
    }

    private var primaryFilePath: String? = null
    private var secondaryFilePath: String? = null
    internal val beautyFilePath: String?
        get() = secondaryFilePath
    internal val lolitaFilterPath: String
        get() = "$beautyFilePath/" + "lolita.filter"

    /**
     * Names only a primary pack, so preloadDefault leaves secondaryFilePath and beautyFilePath as
     * they were.
     */
    internal fun createDefaultConfig(): BeautyConfig {
        return BeautyConfig.Builder()
                .primaryFileName("default_sticker")
                .build()
    }
}
