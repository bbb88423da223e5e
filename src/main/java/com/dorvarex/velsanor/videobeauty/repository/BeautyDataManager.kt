/*
 * Fetches beauty-effect zip packages, checks them by MD5, unpacks them and reports the outcome to
 * a listener. downloadBeautyFile runs a flow on a GlobalScope coroutine. Its first stage either
 * reuses a local zip whose MD5 matches or clears the target directory and suspends in
 * startDownload until the download manager calls back. The map stage unpacks with unzipFile or
 * unzipFileAndReadParams, and the latter reads filter files through readFilterParam. The same
 * BeautyFileWrapper is mutated at every step, with fileState moving from DOWNLAODING or DOWNLODED
 * to DONE, FAIL or NONE before onEach hands it to the listener.
 */
package com.dorvarex.velsanor.videobeauty.repository

import android.text.TextUtils
import android.util.Log
import app.log2.Log2
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper
import com.dorvarex.velsanor.videobeauty.bean.filter.LutConfig
import com.dorvarex.velsanor.videobeauty.download.DownloadListenerAdapter
import com.dorvarex.velsanor.videobeauty.download.DownloadManager
import com.dorvarex.velsanor.videobeauty.download.DownloadRequest
import com.dorvarex.velsanor.videobeauty.download.DownloadRequestBuilder
import com.dorvarex.velsanor.videobeauty.utils.BeautyLog
import com.dorvarex.velsanor.videobeauty.utils.FileUtils2
import com.dorvarex.velsanor.videobeauty.utils.FileUtils3
import com.dorvarex.velsanor.videobeauty.utils.ZipUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import tv.athena.util.encode.MD5Utils
import java.io.File

open class BeautyDataManager {

    /**
     * Scans only the direct children of the unpacked directory. If several .png files exist, the
     * last one listed becomes beautyFilePath. When listFiles returns null, the item is left
     * untouched.
     */
    open fun readFilterParam(filterPackFile: File, filterEffectItem: BeautyFileWrapper) {
        val files = filterPackFile.listFiles()
        if (files != null) {
            BeautyLog.debug(TAG, "readFilterParam: ${filterPackFile.name}")
            for (file in files) {
                BeautyLog.debug(TAG, "->${file.name}")
                if (file.absolutePath.endsWith(".png")) {
                    filterEffectItem.beautyFilePath = file.absolutePath
                }
                if (file.absolutePath.endsWith(".config")) {
                    val configInfo = parseLutConfig(file.absolutePath)
                    // A null config result is stored as an empty intensity string rather than left
                    // unchanged.
                    filterEffectItem.lutIntensity = configInfo?.lutIntensity ?: ""
                }
            }
        }
    }

    /**
     * Ignores configFilePath and always returns a config with intensity "0.75"; a subclass may
     * override it.
     */
    open fun parseLutConfig(configFilePath :String) :LutConfig? {
        val lutConfig = LutConfig()
        lutConfig.lutIntensity = "0.75"
        return lutConfig
    }

    /**
     * Returns at once, and all work runs on a background coroutine. The MD5 checks read
     * zipFilePath while the download writes to downloadSaveDir plus downloadSaveFileName, so
     * callers must make these name the same file or the post-download check fails.
     */
    fun downloadBeautyFile(
        downloadItem: BeautyFileWrapper,
        zipFilePath: String,
        unzipFileTargetDir: String,
        unzipFileType: Int,
        downloadSaveDir: String,
        downloadSaveFileName: String,
        downloadStatusListener: DownloadStatusListener?
    ) {
        BeautyLog.debug(
            TAG, "downloadBeautyFile ${downloadItem.name} $downloadSaveFileName"
        )
        // Invalid input returns silently, and the listener receives neither callback.
        if (downloadItem.name == null || TextUtils.isEmpty(downloadItem.url)) {
            BeautyLog.debug(TAG, "downloadFilterZipFile, bud null params")
            return
        }
        GlobalScope.launch (DispatchersUtil.getDefaultScopeDispatcher()){
            try {
                flow {
                    //check md5
                    BeautyLog.debug(TAG, "** check local zip file")
                    val destFile = File(zipFilePath)
                    val md5 = MD5Utils.getMD5(destFile)
                    BeautyLog.debug(
                        TAG,
                        "** localMd5:$md5 configMd5:${downloadItem.md5}"
                    )
                    // The comparison ignores case, so a local hash "ab12" matches a configured
                    // "AB12"; the exists check keeps a missing file from counting as cached.
                    if (destFile.exists() && md5.equals(downloadItem.md5, true)) {
                        downloadItem.fileState = BeautyFileWrapper.FileState.DOWNLODED

                        BeautyLog.debug(TAG, "** zip file exist, unzip: ${downloadItem.name} state=${downloadItem.fileState}")
                        emit(downloadItem)
                    } else {

                        // Previously extracted content is deleted before re-downloading, so
                        // nothing from an outdated or corrupt package stays in the target
                        // directory.
                        FileUtils3.clearDir(File(unzipFileTargetDir))

                        BeautyLog.debug(TAG, "** zip file not exit or md5 not match")

                        downloadItem.fileState = BeautyFileWrapper.FileState.DOWNLAODING
                        val result = startDownload(downloadItem, downloadSaveDir, downloadSaveFileName)
                        // Verification runs only when a configured MD5 exists; with an empty md5
                        // any completed download is accepted.
                        if (result.fileState == BeautyFileWrapper.FileState.DOWNLODED && !TextUtils.isEmpty(downloadItem.md5)) {
                            val downloadedMd5 = MD5Utils.getMD5(destFile)
                            if (!downloadedMd5.equals(downloadItem.md5, true)) {
                                BeautyLog.debug(
                                    TAG,
                                    "** downloaded md5 not match, downloadedMd5:$downloadedMd5 configMd5:${downloadItem.md5}"
                                )
                                // A mismatch is marked FAIL here, and the map stage then reports
                                // it to the listener as NONE.
                                result.fileState = BeautyFileWrapper.FileState.FAIL
                            }
                        }
                        emit(result)
                    }
                }.map {
                    //download file done, unzip file
                    if (it.fileState == BeautyFileWrapper.FileState.DOWNLODED) {
                        // When FileUtils2.isSnapshot reports true, unpacking is skipped and the
                        // existing directory is used as the effect path.
                        val isSnapshot = FileUtils2.isSnapshot(unzipFileTargetDir)

                        BeautyLog.debug(TAG, "** unzip start: ${it.name}, file type=$unzipFileType checkSnapshot=$isSnapshot")

                        // Any unzipFileType other than 1 or 2 leaves the item at DOWNLODED with no
                        // path set, and it is still passed on to the listener.
                        if (!isSnapshot){
                            // 1: plain zip, 2: filter zip whose params are read after unzipping
                            when (unzipFileType) {
                                1 -> {
                                    unzipFile(it, zipFilePath, unzipFileTargetDir)
                                }
                                2 -> {
                                    unzipFileAndReadParams(it, zipFilePath, unzipFileTargetDir)
                                }
                            }
                        }
                        else {
                            // A snapshot directory is marked DONE without touching the zip.
                            it.beautyFilePath = unzipFileTargetDir
                            it.fileState = BeautyFileWrapper.FileState.DONE
                        }
                    } else {
                        // Every state except DOWNLODED, including a download or MD5 FAIL, reaches
                        // the listener as NONE. Only an unpack failure arrives as FAIL.
                        it.fileState = BeautyFileWrapper.FileState.NONE
                    }
                    it
                }
                    .flowOn(DispatchersUtil.getDefaultScopeDispatcher())
                    .onEach {
                        // unzip file done, update view.
                        BeautyLog.debug(
                            TAG,
                            "** Process end: ${it.name} ->${it.fileState}"
                        )
                        // The later flowOn(Dispatchers.Main) moves this onEach onto the main
                        // thread, so onProcessEnd can touch views. The download, hashing and
                        // unpacking stay on the default dispatcher.
                        downloadStatusListener?.onProcessEnd(it)
                    }
                    .flowOn(Dispatchers.Main)
                    .collect()
            } catch (e: Exception) {
                BeautyLog.debug(TAG, "**** Process error ****\n${Log.getStackTraceString(e)}")
                // onError runs on the launching dispatcher, not the main thread, and onProcessEnd
                // is not called for this item.
                downloadStatusListener?.onError()
            } finally {
                BeautyLog.debug(TAG, "downloadBeautyFile done.")
            }
        }
    }

    /**
     * On success the whole target directory becomes beautyFilePath and the state becomes DONE. If
     * ZipUtils reports fewer than one extracted entry, the state is FAIL and the path is left
     * unchanged.
     */
    fun unzipFile(downloadItem: BeautyFileWrapper, needUnzipFilePath: String, unzipFileTargetDir: String) {
        val targetDirFile = File(unzipFileTargetDir)
        if (!targetDirFile.exists()) {
            targetDirFile.mkdirs()
        }
        val unzipFileNums = ZipUtils.unzip(needUnzipFilePath, unzipFileTargetDir)
        if (unzipFileNums < 1) {
            BeautyLog.debug(TAG, "** unzipFile error:${downloadItem.name}")
            downloadItem.fileState = BeautyFileWrapper.FileState.FAIL
            return
        }
        BeautyLog.debug(TAG, "** unzipFile success:${downloadItem.name} ->${unzipFileTargetDir}")
        downloadItem.fileState = BeautyFileWrapper.FileState.DONE
        downloadItem.beautyFilePath = unzipFileTargetDir

        FileUtils2.refresh(unzipFileTargetDir)
    }

    /**
     * Unpacks like unzipFile, but beautyFilePath comes from readFilterParam, which picks the .png
     * inside, rather than the directory itself. If no .png is found, the path keeps its previous
     * value.
     */
    open fun unzipFileAndReadParams(downloadItem: BeautyFileWrapper, needUnzipFilePath: String, unzipFileTargetDir: String) {
        val targetDirFile = File(unzipFileTargetDir)
        if (!targetDirFile.exists()) {
            targetDirFile.mkdirs()
        }
        val unzipFileNums = ZipUtils.unzip(needUnzipFilePath, unzipFileTargetDir)
        if (unzipFileNums < 1) {
            BeautyLog.debug(TAG, "** unzipFile error:${downloadItem.name}")
            downloadItem.fileState = BeautyFileWrapper.FileState.FAIL
            return
        }
        readFilterParam(targetDirFile, downloadItem)
        BeautyLog.debug(TAG, "** unzipFile success:${downloadItem.name} ->${unzipFileTargetDir}")
        downloadItem.fileState = BeautyFileWrapper.FileState.DONE

        FileUtils2.refresh(unzipFileTargetDir)
    }

    /**
     * Bridges the callback-based DownloadManager into a suspend call. The coroutine resumes with
     * the same wrapper once either listener method fires, and its fileState is then DOWNLODED or
     * FAIL.
     */
    suspend fun startDownload(
        downloadItem: BeautyFileWrapper,
        saveDirPath: String,
        saveFileName: String
    ): BeautyFileWrapper {
        BeautyLog.debug(
            TAG,
            "startDownLoad on ${Thread.currentThread().name} saveDirPath $saveDirPath, saveFileName $saveFileName"
        )
        return suspendCoroutine { continuation ->
            val request = DownloadRequestBuilder.create(downloadItem.url)
                .setDirectory(saveDirPath)
                .setFileName(saveFileName)
                .setRequestListener(object : DownloadListenerAdapter() {
                    override fun onCompleted(request: DownloadRequest) {
                        downloadItem.fileState = BeautyFileWrapper.FileState.DOWNLODED
                        continuation.resume(downloadItem)
                    }

                    override fun onFailure(request: DownloadRequest, errorMsg: String) {
                        Log2.info(TAG, "download failed. errorMsg " + errorMsg + ".")
                        downloadItem.fileState = BeautyFileWrapper.FileState.FAIL
                        continuation.resume(downloadItem)
                    }
                }).build()
            DownloadManager.instance.enqueue(request)
        }
    }

    companion object {
        /**
         * Resolves to the simple class name "BeautyDataManager" and is shared by all log calls
         * here.
         */
        val TAG = BeautyDataManager::class.java.simpleName

        /**
         * Both callbacks default to no-ops, so a subclass overrides only the one it needs.
         */
        open class DownloadStatusListener {
            open fun onError() {
            }

            open fun onProcessEnd(wrapper: BeautyFileWrapper) {
                // do nothing.
            }
        }

        /**
         * It is kept only in source, so it cannot be read at run time. The values accepted by
         * downloadBeautyFile are 1 (plain unzip) and 2 (unzip and read filter parameters).
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class UnzipFileType
    }
}
