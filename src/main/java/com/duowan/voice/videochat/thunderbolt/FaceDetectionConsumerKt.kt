/*
 * Sets up a face-detection wrapper and feeds it camera frames. The wrapper is configured and
 * initialized from model paths in the config, or from a model directory in the app cache that is
 * downloaded, checked by MD5 and unzipped when needed. start registers the wrapper as the
 * ThunderManager video-capture frame observer, and stop clears that registration. release also
 * deinitializes the wrapper and nulls it. After release, start only logs a warning and the
 * observer methods do nothing.
 */
package com.duowan.voice.videochat.thunderbolt

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.duowan.voice.zeus.ThunderManager
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import com.dorvarex.velsanor.videobeauty.common.BeautyItem
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.AxisService
import tv.athena.live.component.videoeffect.render.FaceDetectionResult
import tv.athena.live.component.videoeffect.render.VideoEffectConfig
import tv.athena.live.component.videoeffect.thunderbolt.beauty.FileSnapshotHelper
import tv.athena.live.component.videoeffect.thunderbolt.face.FaceDetectionProducer
import tv.athena.live.component.videoeffect.thunderbolt.face.VenusMobileFaceDetectionWrapper
import tv.athena.live.component.videoeffect.thunderbolt.util.LogWrapper
import tv.athena.live.component.videoeffect.thunderbolt.util.UnzipFileUtil
import tv.athena.util.AppContext
import tv.athena.util.encode.md5

/**
 * The constructor picks one init path. A non-null faceModeArray wins. Otherwise a non-empty
 * faceModelInitFromAssetsPath starts the asynchronous download path, though only its emptiness is
 * checked here. With neither, the wrapper is created but never initialized.
 */
class FaceDetectionConsumerKt(context: Context, private val config: VideoEffectConfig) {

    companion object {

        /**
         * A fixed directory under the cache dir, shared by every instance; it is both the download
         * target and the unzip destination.
         */
        private val faceModelDir: String = "${AppContext.context.cacheDir.path}/venusFaceData_v1.1"

        /**
         * Depth-first: it empties subdirectories before deleting the directory itself. Null or
         * missing input returns at once, and the results of delete are not checked.
         */
        fun deleteRecursively(file: File?) {
            if (file == null || !file.exists()) {
                return
            }
            file.listFiles()?.forEach {
                if (it.isDirectory) {
                    deleteRecursively(it)
                } else {
                    if (it.exists()) {
                        it.delete()
                    }
                }
            }
            file.delete()
        }

        /**
         * The snapshot check comes first, so a directory that passes it is left alone without
         * reading the config. The runCatching lambda is inline, so its early returns leave this
         * function directly and skip the final "end" log. Exceptions thrown inside it are logged,
         * not rethrown.
         */
        suspend fun fetchFaceModeData() {

            val isFileOk = FileSnapshotHelper.checkSnapshot(faceModelDir)
            LogWrapper.i("FaceDetectionConsumerKt", "### fetchFaceModeData begin $isFileOk")

            if (isFileOk) {
                LogWrapper.i(
                    "FaceDetectionConsumerKt",
                    "faceModeData {$faceModelDir} is exist, ignore download"
                )
                LogWrapper.i("FaceDetectionConsumerKt", "### fetchFaceModeData end")
                return
            }
            runCatching {
                val config = AppConfigV2.getObject(
                    AppConfigKey.VIDEO_EFFECT_CONFIG,
                    BeautyItem::class.java
                )
                if (config != null) {
                    val fileName = "facemodel.zip"
                    val zipPath = "$faceModelDir/$fileName"
                    val zipFile = File(zipPath)
                    var md5 = zipFile.md5()
                    // The comparison ignores case, so an upper-case hex digest in the config
                    // matches a lower-case computed one.
                    var checkResult = md5.equals(config.md5, true)
                    var needDownload = false

                    // Example: if facemodel.zip exists and its MD5 matches, the zip is kept and
                    // only its siblings and subdirectories are removed, so the unzip starts from a
                    // clean directory. If the zip is missing or stale, the whole directory is
                    // deleted and a download is scheduled.
                    if (!zipFile.exists() || !checkResult) {
                        LogWrapper.i("FaceDetectionConsumerKt", "deleteAllFiles")
                        deleteRecursively(File(faceModelDir))
                        needDownload = true
                    } else {
                        File(faceModelDir).listFiles()?.forEach {
                            if (it.isDirectory) {
                                deleteRecursively(it)
                            } else {
                                if (it.name != fileName) {
                                    LogWrapper.i(
                                        "FaceDetectionConsumerKt",
                                        "delete file ${it.name}"
                                    )
                                    it.delete()
                                }
                            }
                        }
                    }

                    var tmpZipFile: File? = null
                    LogWrapper.i(
                        "FaceDetectionConsumerKt",
                        "download md5 result=$checkResult needDownload=$needDownload"
                    )
                    if (needDownload) {

                        // 重新下载
                        val videoBeautySvc =
                            AxisService.serviceLookup.getService(IVideoBeautyService::class.java)
                        // If the service or its faceModelApi is absent, this yields null and is
                        // handled below as a download error.
                        tmpZipFile = videoBeautySvc?.faceModelApi?.fetchFaceModelData(
                            config.url,
                            faceModelDir,
                            fileName
                        )
                        if (tmpZipFile == null || !tmpZipFile.exists()) {
                            LogWrapper.e("FaceDetectionConsumerKt", "download error")
                            return
                        }
                        // The freshly downloaded file is checked again. On a mismatch the
                        // directory is wiped, so the next call starts over with a new download.
                        md5 = tmpZipFile.md5()
                        checkResult = md5.equals(config.md5, true)
                        if (!checkResult) {
                            LogWrapper.e("FaceDetectionConsumerKt", "download md5 mismatch: $md5")
                            deleteRecursively(File(faceModelDir))
                            return
                        }
                    }

                    // 解压
                    val zipResult = UnzipFileUtil.unZip(
                        zipPath,
                        faceModelDir
                    )
                    LogWrapper.i(
                        "FaceDetectionConsumerKt",
                        "download md5 result=$checkResult zipResult=$zipResult"
                    )
                    if (!zipResult) {
                        LogWrapper.e("FaceDetectionConsumerKt", "FaceMode unzip failed: $zipPath")
                        return
                    }
                    // The snapshot is created only after a successful unzip, so any earlier
                    // failure leaves nothing that would let checkSnapshot skip the work next time.
                    val snapShot = FileSnapshotHelper.createFileSnapshot(faceModelDir)
                    LogWrapper.i("FaceDetectionConsumerKt", "faceModeData download end\n$snapShot")
                } else {
                    LogWrapper.e("FaceDetectionConsumerKt", "config item is null")
                    return
                }
            }.onFailure {
                LogWrapper.e("FaceDetectionConsumerKt", "fetchFaceModeData failed: $it")
            }
            LogWrapper.i("FaceDetectionConsumerKt", "### fetchFaceModeData end")
        }
    }

    /**
     * This scope is created only when the download path runs. SupervisorJob keeps one failed child
     * from cancelling the scope.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    private val appContext = context.applicationContext

    /**
     * The wrapper is created eagerly. It becomes null only in release, and every public method
     * checks for that.
     */
    private var faceDetection: VenusMobileFaceDetectionWrapper? =
        VenusMobileFaceDetectionWrapper(appContext)

    init {
        val faceModelArray = config.faceModeArray
        if (faceModelArray != null) {
            initFromConfig(config)
        } else if (!TextUtils.isEmpty(config.faceModelInitFromAssetsPath)) {
            initFaceModelFromAssetsIfNeed(config)
        }
    }

    /**
     * This passes null to unregister but leaves the wrapper initialized, so start can register it
     * again.
     */
    fun stop() {
        if (faceDetection != null) {
            ThunderManager.registerVideoCaptureFrameObserver(null)
            LogWrapper.i("FaceDetectionConsumerKt", "*** FaceDetection.stop() ***")
        }
    }

    /**
     * stop runs before deInit, so the capture source drops the wrapper before it is torn down.
     * Nulling it afterwards makes repeated release calls no-ops.
     */
    fun release() {
        if (faceDetection != null) {
            LogWrapper.i("FaceDetectionConsumerKt", "FaceDetection release")
            stop()
            faceDetection?.deInit()
            faceDetection = null
        }
    }

    fun start() {
        if (faceDetection != null) {
            ThunderManager.registerVideoCaptureFrameObserver(faceDetection)
            LogWrapper.i("FaceDetectionConsumerKt", "*** FaceDetection.start() ***")
        } else {
            LogWrapper.w(
                "FaceDetectionConsumerKt",
                "Ignore start, mFaceDetection is released"
            )
        }
    }

    /**
     * Exposes the wrapper as a FaceDetectionProducer; this returns null after release.
     */
    fun getFaceDetectionProducer(): FaceDetectionProducer? = faceDetection

    /**
     * It logs each path, then sets the model paths and the open-mouth value before calling init.
     */
    private fun initFromConfig(config: VideoEffectConfig) {
        val faceModelArray = config.faceModeArray
        faceModelArray.size.let {
            faceModelArray.forEach {
                LogWrapper.i("FaceDetectionConsumerKt", "->$it")
            }
            val openMouthValue = config.openMouthValue
            faceDetection?.setFaceModelPathOption(faceModelArray)
            LogWrapper.i(
                "FaceDetectionConsumerKt",
                "setFaceModelSize: $it" + "setOpenMouthValue:$openMouthValue, FaceDetection.init()"
            )
            faceDetection?.setOpenMouthValue(openMouthValue)
            faceDetection?.init()
        }
    }
    /**
     * fetchFaceModeData runs first, so the listing below sees the directory only after any
     * download and unzip have finished or failed.
     */
    private fun initFaceModelFromAssetsIfNeed(config: VideoEffectConfig) {
        // The download/check and the detector setup both run on IO.
        scope.launch(Dispatchers.IO) {
            // 保证faceModel目录下有数据
            fetchFaceModeData()
            val file = File(faceModelDir)
            // Only files ending in .vnmodel are counted; the zip and any other files are ignored.
            val listFiles = file.listFiles { dir, name -> name != null && name.endsWith(".vnmodel") }
            listFiles?.let {
                LogWrapper.i("FaceDetectionConsumerKt", "listFiles size = ${it.size}")
                withContext(Dispatchers.IO) {
                    // The wrapper may have been released while the download ran; in that case init
                    // is skipped.
                    if (faceDetection != null) {
                        if (it.isNotEmpty()) {
                            // Exactly seven model files are required, and any other non-zero count
                            // skips init. The paths are built from the fixed names model0 to
                            // model6 rather than from the listed files.
                            if (it.size == 7) {
                                val faceModelArray = arrayOf(
                                    "$faceModelDir/model0.vnmodel",
                                    "$faceModelDir/model1.vnmodel",
                                    "$faceModelDir/model2.vnmodel",
                                    "$faceModelDir/model3.vnmodel",
                                    "$faceModelDir/model4.vnmodel",
                                    "$faceModelDir/model5.vnmodel",
                                    "$faceModelDir/model6.vnmodel",
                                )
                                val openMouthValue = config.openMouthValue
                                faceDetection?.setFaceModelPathOption(faceModelArray)
                                LogWrapper.i(
                                    "FaceDetectionConsumerKt",
                                    "setFaceModelSize: ${it.size} " + ",setOpenMouthValue:$openMouthValue, FaceDetection.init()"
                                )
                                faceDetection?.setOpenMouthValue(openMouthValue)
                                faceDetection?.init()
                            } else {
                                LogWrapper.i("FaceDetectionConsumerKt", "Face model count < 7, Ignore initVenus")
                            }
                        } else {
                            LogWrapper.i("FaceDetectionConsumerKt", "Face model copy failed, Ignore initVenus")
                        }
                    } else {
                        LogWrapper.i("FaceDetectionConsumerKt", "Face model copy failed, Ignore initVenus")
                    }
                }
            }
        }
    }

    /**
     * This forwards to the wrapper's face-frame observation. It does nothing once the wrapper is
     * released, and so does removeObserver.
     */
    fun addObserver(observer: Observer<FaceDetectionResult>?) {
        faceDetection?.observeFaceFrameData(observer)
    }

    fun removeObserver(observer: Observer<FaceDetectionResult>?) {
        faceDetection?.removeObserveFaceFrameData(observer)
    }
}
