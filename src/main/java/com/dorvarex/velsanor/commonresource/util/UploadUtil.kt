/*
 * Uploads local files and byte arrays to Alibaba OSS, using temporary STS credentials fetched
 * through the getOssStsV2 RPC of the lpfConfig server. For a file path, an object name is first
 * derived from a designated or random name plus an extension taken from the path or the file
 * header. Then requestStsInfo hands an OssStsConfig to a callback on the main thread. After that,
 * image files are compressed with Luban on an IO coroutine and put to the bucket under the first
 * file object's name. The last config from the server is cached in stsConfigRef, so an unexpired
 * one can still produce a local object key when the server returns none. Upload results reach
 * UploadCallBack on the main thread, and each one is also reported as a code.
 */
package com.dorvarex.velsanor.commonresource.util

import auth.AccountUtil
import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.dorvarex.velsanor.commonresource.bean.UploadExtensionConfig
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kt.Tuple2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DispatcherProvider
import com.dorvarex.velsanor.framework.util.FileUtil.getFileExtension
import com.dorvarex.velsanor.framework.util.FileUtil.getFileExtensionFromHeader
import com.dorvarex.velsanor.framework.util.FileUtil.isImageFile
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.google.protobuf.nano.MessageNano
import com.yy.liveplatform.proto.nano.LpfConfig
import com.yy.liveplatform.proto.nano.LpfConfig.FileObj
import com.yy.liveplatform.proto.nano.LpfConfig.GetOssStsReqV2
import com.yy.liveplatform.proto.nano.LpfConfig.GetOssStsRespV2
import com.yy.liveplatform.proto.nano.LpfConfig.OssStsConfig
import log.Logger
import app.core.MessageResponse
import service.ServiceLocator
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.FP
import tv.athena.util.taskexecutor.CoroutinesTask
import tv.athena.util.AppContext
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UploadUtil {
    /**
     * This is shared by every OSSClient that uploadByByte and uploadWithSts build, so these limits
     * apply to every upload made through this class.
     */
    private val clientConfig: ClientConfiguration = ClientConfiguration().apply {
        connectionTimeout = 15 * 1000 // 连接超时
        socketTimeout = 15 * 1000
        maxConcurrentRequest = 5 // 最大并发请求数
        maxErrorRetry = 2 // 失败后最大重试次数
    }

    /**
     * The last OSS sts config returned by the server. When the server returns no config and this one has not expired,
     * it is reused to generate a local upload url.
     */
    private val stsConfigRef = AtomicReference<OssStsConfig?>(null)

    companion object {
        // Returns the single instance that SingletonHolder creates lazily on first access;
        // uploadFileWithNames also routes its upload through it.
        fun getInstance(): UploadUtil {
            return SingletonHolder.uploadUtil
        }
    }

    /**
     * 上传任务回调接口
     */
    interface UploadCallBack {
        /**
         * 上传成功回调
         * @param url 上传url地址
         */
        fun onSuccess(url: String?)

        /**
         * 失败回调
         */
        fun onFail()
    }

    /**
     * Passes no designated path or name, so the RPC gets neither field unless the extension config
     * produces a random file name.
     */
    fun uploadFile(filePath: String, callBack: UploadCallBack) {
        uploadFileWithNames(filePath, null, null, callBack)
    }

    private object SingletonHolder {
        val uploadUtil = UploadUtil()
    }

    /**
     * Only builds a file name when the remote UploadExtensionConfig exists; without it, fileName
     * stays designFileName, possibly null.
     */
    fun uploadFileWithNames(filePath: String, designPath: String?, designFileName: String?, callBack: UploadCallBack) {
        Logger.error("UploadUtil", "upload filePath:$filePath designPath:$designPath designFileName:$designFileName")
        var fileName: String? = designFileName
        val uploadExtensionConfig = AppConfigV2.getObject(AppConfigKey.UPLOAD_EXTENSION_CONFIG, UploadExtensionConfig::class.java)
        if (uploadExtensionConfig != null) {
            // With no designated name, a random UUID name is built. For example, "/sd/pic.jpg"
            // becomes "<uuid>.jpg". If no extension can be found, fileName keeps its original null
            // or empty value rather than taking the bare UUID.
            if (uploadExtensionConfig.addExtIfDesignNameEmpty && designFileName.isNullOrEmpty().isTrue()) {
                val randomName = UUID.randomUUID().toString()
                var ext = getFileExtension(filePath)

                //If filePath extension is empty, try to get fileType from header.
                if (ext.isNullOrEmpty() && uploadExtensionConfig.getFileTypeUsingFileHeader) {
                    Logger.info("UploadUtil", "filePath ext is empty")
                    ext = getFileExtensionFromHeader(filePath)
                }
                Logger.info("UploadUtil", "fileName:$randomName, ext:$ext")
                // A literal "null" string is treated like a missing extension, so it is never
                // appended.
                if (!ext.isNullOrEmpty() && ext != "null") {
                    fileName = "$randomName.$ext"
                }
            }
            // A designated name that has no extension of its own borrows one. For example,
            // "avatar" with "/sd/x.png" gives "avatar.png". A name like "a.jpg" is left unchanged.
            if (uploadExtensionConfig.addExtIfDesignNameNotEmpty && designFileName?.length?.let { it > 0 }.isTrue()) {
                var ext = getFileExtension(designFileName)
                if (ext.isNullOrEmpty()) {
                    Logger.info("UploadUtil", "ext is empty $ext")
                    val extFromPath: String = getFileExtension(filePath)
                    if (extFromPath.isNotEmpty()) {
                        ext = extFromPath
                    }
                    // The file header is read only when the path itself has no extension and the
                    // config allows header sniffing.
                    if (extFromPath.isEmpty() && uploadExtensionConfig.getFileTypeUsingFileHeader) {
                        ext = getFileExtensionFromHeader(filePath)
                    }
                    Logger.info("UploadUtil", "designFileName:$designFileName, ext:$ext")
                    if (!ext.isNullOrEmpty() && ext != "null") {
                        fileName += ".$ext"
                    }
                }
            }
        }
        // An empty designPath becomes "upload". A null path or null fileName makes requestStsInfo
        // leave both request fields unset.
        requestStsInfo(
            if (designPath?.isEmpty().isTrue()) "upload" else designPath,
            fileName
        ) { ossStsConfig: LpfConfig.OssStsConfig? ->
            if (ossStsConfig != null) {
                // The STS callback runs on the main thread, so compression and the upload start on
                // the IO scope to keep file work off it.
                GlobalScope.launch(DispatcherProvider.globalIoScope) {
                    // Yields the compressed image path, or the original path for non-images and
                    // for any compression failure.
                    val res = compressImage(filePath)
                    getInstance().uploadWithSts(
                        res,
                        ossStsConfig.accessKeyId,
                        ossStsConfig.accessKeySecret,
                        ossStsConfig.securityToken,
                        ossStsConfig.endpoint,
                        ossStsConfig.bucket,
                        ossStsConfig.fileObjs[0].fileName
                    ){response->
                        response?.let {
                            // A successful upload reports the URL that the server, or the local
                            // fallback in requestStsInfo, assigned to the first file object.
                            if (response.first) {
                                val url: String? = ossStsConfig.fileObjs[0].url
                                Logger.info("UploadUtil","upload() success url = $url")
                                callBack.onSuccess(url)
                            } else {
                                Logger.info("UploadUtil","upload fail ex = {response == null}")
                                callBack.onFail()
                            }
                            ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.UPLOAD_OSS,response.second)
                        }
                    }
                }
            } else {
                callBack.onFail()
            }
        }
    }

    /**
     * Makes a deep copy by serializing and re-parsing the message. This keeps the cached config
     * separate from the instances that callers receive and that the fallback rewrites. It returns
     * null if serialization fails.
     */
    private fun cloneStsConfig(ossStsConfig: OssStsConfig): OssStsConfig? {
        return runCatching {
            MessageNano.mergeFrom(OssStsConfig(), MessageNano.toByteArray(ossStsConfig))
        }.onFailure {
            Logger.errorWithThrowable("UploadUtil", "clone failed:", it)
        }.getOrNull()
    }

    /**
     * Sends path and fileName only when both are non-null. The callback receives the server's
     * first config, a fallback built from the cache, or null.
     */
    private fun requestStsInfo(
        path: String?,
        fileName: String?,
        callback: ((ossStsConfig: OssStsConfig?) -> Unit)?
    ) {
        val ossStsReq =  GetOssStsReqV2()
        if (path != null && fileName != null) {
            ossStsReq.apply {
                this.path = path
                this.fileName = fileName
            }
        }
        val request = RpcRequest().apply {
            functionName = "getOssStsV2"
            serverName = "lpfConfig"
            this.reqParam = ossStsReq
        }

        val callBack = object : VelsaNorRpcService.CallBack<GetOssStsRespV2> {
            override fun onMessageSuccess(response: MessageResponse<GetOssStsRespV2>) {
                val ossStsList: Array<OssStsConfig>? = response.message.ossStsList
                Logger.info("UploadUtil", "getOssStsV2 onMessageSuccess " + ossStsList?.size)
                var ossStsConfig: OssStsConfig? = null
                val oldOssStsConfig = stsConfigRef.get()
                // A non-empty list replaces the cache with a clone of its first entry. If cloning
                // fails, the cache becomes null, and later fallbacks are unavailable.
                if (!FP.empty(ossStsList)) {
                    ossStsConfig = ossStsList!![0]
                    stsConfigRef.getAndSet(cloneStsConfig(ossStsConfig))
                } else {
                    // Reuses the cache only while its expiration is still ahead of the current
                    // time in milliseconds. A missing cache counts as 0 and always fails this
                    // check.
                    if (oldOssStsConfig?.expirationTimestamp ?: 0L > System.currentTimeMillis()) {
                        //has local valid sts config, generate upload url via sts config.
                        ossStsConfig = oldOssStsConfig?.let { cloneStsConfig(it) }
                        ossStsConfig?.let {
                            val localFileObj = FileObj()
                            // Builds "<path or upload>/<user id>/localha_<millis>". For example,
                            // path null, user 42 and time T give "upload/42/localha_T".
                            localFileObj.fileName = (path ?: "upload") + "/" + AccountUtil.getLoggedInUserId()
                                .toString() + "/localha_" + System.currentTimeMillis()
                            // With no cached domain, the URL becomes "/" followed by the file
                            // name, e.g. "/upload/42/localha_T".
                            val publicBucketUrl = it.fileObjs?.getOrNull(0)?.httpDomain ?: ""
                            localFileObj.httpDomain = publicBucketUrl
                            localFileObj.url = localFileObj.httpDomain + "/" + localFileObj.fileName
                            it.fileObjs = arrayOf(localFileObj)
                        }
                    }
                }
                Logger.info("UploadUtil", "getOssStsV2 onMessageSuccess null fileObj:" + (ossStsConfig == null))
                // The callback is posted to the main thread, while the missing-config report below
                // runs right away on the calling thread.
                GlobalScope.launch(Dispatchers.Main) {
                    callback?.invoke(ossStsConfig)
                }
                if (ossStsConfig == null) {
                    ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.UPLOAD_OSS,"1001")
                }
            }

            // An RPC failure always yields a null config, and the service's error code is reported
            // from the main thread.
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                GlobalScope.launch(Dispatchers.Main) {
                    callback?.invoke(null)
                    ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.UPLOAD_OSS, "${errorCode.code}")
                }
            }

            // Supplies a fresh empty response instance of the expected message type to the RPC
            // service.
            override fun get(): GetOssStsRespV2 {
                return GetOssStsRespV2()
            }
        }
        VelsaNorRpcService.sendRequest(request, callBack)
    }

    /**
     * Builds a new OSSClient for each call from the given STS credentials, runs putObject on IO
     * and delivers the result pair on the main thread. The codes are "1000" for success, "1002"
     * for an OSS client-side exception, "1003" for a service-side exception and "1004" for
     * anything else.
     */
    fun uploadByByte(uploadData: ByteArray?, accessKey: String, secretKey: String, securityToken: String, endpoint: String,bucketName: String, objectKey: String,function: (Tuple2<Boolean, String>?) -> Unit) {
        CoroutinesTask {
            // OSS上传
            val credentialProvider = OSSStsTokenCredentialProvider(accessKey, secretKey, securityToken)
            val ossClient = OSSClient(AppContext.getContext(), endpoint, credentialProvider,clientConfig)
            val request = PutObjectRequest(bucketName, objectKey, uploadData)
            return@CoroutinesTask try {
                ossClient.putObject(request)
                Logger.info("UploadUtil", "uploadSuccess")
                Tuple2(true, "1000")// 上传成功
            } catch (e: ClientException) {
                e.printStackTrace()
                Logger.errorWithThrowable("UploadUtil", "uploadfail", e)
                Tuple2(false, "1002")
            } catch (e: ServiceException) {
                e.printStackTrace()
                Logger.errorWithThrowable("UploadUtil", "uploadfail", e)
                Tuple2(false, "1003")
            }catch (e:Exception){
                e.printStackTrace()
                Logger.errorWithThrowable("UploadUtil", "uploadfail", e)
                Tuple2(false, "1004")
            }
        }.responseOn(CoroutinesTask.MAIN)
            .runOn(CoroutinesTask.IO)
            .onResponse(function)
            .start()
    }


    /**
     * Works like uploadByByte, except that the request reads its body from the local file at
     * filePath. The result codes are the same.
     */
    private fun uploadWithSts(filePath: String, accessKey: String, secretKey: String, securityToken: String, endpoint: String,bucketName: String, objectKey: String,function: (Tuple2<Boolean, String>?) -> Unit) {
        CoroutinesTask {
            // OSS上传
            val credentialProvider = OSSStsTokenCredentialProvider(accessKey, secretKey, securityToken)
            val ossClient = OSSClient(AppContext.getContext(), endpoint, credentialProvider,clientConfig)
            val request = PutObjectRequest(bucketName, objectKey, filePath)
            return@CoroutinesTask try {
                ossClient.putObject(request)
                Logger.info("UploadUtil", "uploadSuccess:$filePath")
                Tuple2(true, "1000")// 上传成功
            } catch (e: ClientException) {
                e.printStackTrace()
                Logger.errorWithThrowable("UploadUtil", "uploadFailed:$filePath", e)
                Tuple2(false, "1002")
            } catch (e: ServiceException) {
                e.printStackTrace()
                Logger.errorWithThrowable("UploadUtil", "uploadFailed:$filePath", e)
                Tuple2(false, "1003")
            }catch (e:Exception){
                e.printStackTrace()
                Logger.errorWithThrowable("UploadUtil", "uploadFailed:$filePath", e)
                Tuple2(false, "1004")
            }
        }.responseOn(CoroutinesTask.MAIN)
            .runOn(CoroutinesTask.IO)
            .onResponse(function)
            .start()
    }

    /**
     * Returns the named subdirectory of the external cache directory. It is null when external
     * storage is unavailable or when the directory can neither be created nor found as an existing
     * directory.
     */
    fun getDiskCacheDir(context: Context, cacheName: String?): File? {
        val externalCacheDir = context.externalCacheDir ?: run {
            Logger.error("UploadUtil", "default disk cache dir is null")
            return null
        }
        val file = File(externalCacheDir, cacheName)
        // mkdirs returns false when the directory already exists, so an existing directory is
        // accepted as well.
        return if (file.mkdirs() || (file.exists() && file.isDirectory)) {
            file
        } else {
            null
        }
    }

    /**
     * Suspends until Luban reports a result and resumes exactly once on each path. It returns the
     * compressed file's absolute path on success, and the original path for non-images, an
     * unavailable cache directory, a compression error or a thrown exception.
     */
    private suspend fun compressImage(pic: String) = suspendCoroutine { cont ->
        if (!isImageFile(pic)) {
            Logger.debug("UploadUtil", "not image file")
            cont.resume(pic)
            return@suspendCoroutine
        }
        if (getDiskCacheDir(BasicConfig.appContext, "luban_disk_cache") == null) {
            Logger.error("UploadUtil", "cache dir not enable")
            cont.resume(pic)
        } else {
            // Logs the size in kilobytes through integer division, so 2047 bytes are logged as 1.
            Logger.info("UploadUtil", "before:" + File(pic).length() / 1024)
            try {
                // ignoreBy(10) has Luban skip compression for files under 10 KB.
                Luban.with(BasicConfig.appContext).load(pic).ignoreBy(10).setCompressListener(object :
                    OnCompressListener {
                    override fun onStart() {}
                    override fun onSuccess(file: File) {
                        Logger.info("UploadUtil", "after:" + File(file.absolutePath).length() / 1024)
                        cont.resume(file.absolutePath)
                    }

                    override fun onError(e: Throwable) {
                        cont.resume(pic)
                        Logger.error("UploadUtil", "compressImageFile fail $pic")
                    }
                }).launch()
            } catch (e: Exception) {
                Logger.error("UploadUtil", "compressImageFile exception: ${e.message}")
                cont.resume(pic)
            }
        }
    }
}
