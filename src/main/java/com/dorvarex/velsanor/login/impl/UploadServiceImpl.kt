/*
 * Uploads a local file through UploadUtil and turns its callback into IDataCallback results. On
 * failure the local file is always deleted and the caller gets code -2 with an empty message. On
 * success the file is deleted only when isDeleteLocal is true, with null counting as false. A null
 * result is reported as -2; otherwise the result string is passed on.
 */
package com.dorvarex.velsanor.login.impl

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.login.IUploadService
import log.Logger3
import tv.athena.annotation.ServiceRegister
import com.dorvarex.velsanor.framework.util.FileUtil

@ServiceRegister(serviceInterface = IUploadService::class)
class UploadServiceImpl : IUploadService {

    override fun uploadFile(fileUrl: String, designPath: String?, designFileName: String?, callback: IDataCallback<String>, isDeleteLocal: Boolean?) {
        UploadUtil.getInstance().uploadFileWithNames(fileUrl, designPath, designFileName, object : UploadUtil.UploadCallBack {
            override fun onFail() {
                FileUtil.deleteFile(fileUrl)
                callback.onDataNotAvailable(-2, "")
                Logger3.info("UploadService", "uploadVoiceRoomProfile onError")
            }

            override fun onSuccess(result: String?) {
                // The comparison with true treats a null isDeleteLocal as false.
                if (true == isDeleteLocal) {
                    FileUtil.deleteFile(fileUrl)
                }
                if (result == null) {
                    callback.onDataNotAvailable(-2, "")
                    return
                }
                callback.onDataLoaded(result)
            }
        })
    }
}
