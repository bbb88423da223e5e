/*
 * Receives temporary STS credentials for the storage service and uploads an in-memory byte array
 * with them through UploadUtil.uploadByByte. The object key and the resulting URL both come from
 * the first file object in the config. A null config fails the callback at once. Otherwise the
 * callback gets either the URL or a failure, and then the upload's result code is reported.
 */
package com.dorvarex.velsanor.commonresource.util

import com.dorvarex.velsanor.framework.kt.Tuple2
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.yy.liveplatform.proto.nano.LpfConfig
import log.Logger
import service.ServiceLocator

class UploadByByteCallback(private val uploadData: ByteArray?, private val callBack: UploadUtil.UploadCallBack) : ((LpfConfig.OssStsConfig?) -> Unit) {
    override fun invoke(ossStsConfig: LpfConfig.OssStsConfig?) {
        Logger.info("UploadUtil", "reqStsInfo ByteArray onMessageSuccess ossStsConfig" + (ossStsConfig != null) + " " )
        if (ossStsConfig != null) {
            UploadUtil.getInstance().uploadByByte(
                uploadData,
                ossStsConfig.accessKeyId,
                ossStsConfig.accessKeySecret,
                ossStsConfig.securityToken,
                ossStsConfig.endpoint,
                ossStsConfig.bucket,
                ossStsConfig.fileObjs[0].fileName
            ) { result: Tuple2<Boolean, String>? ->
                if (result != null) {
                    Logger.info("UploadUtil","upload result"+ result + " " )
                    if (result.first) {
                        callBack.onSuccess(ossStsConfig.fileObjs[0].url)
                    } else {
                        callBack.onFail()
                    }
                    // The code comes from uploadByByte: "1000" on success, or "1002", "1003" or
                    // "1004" for a client, service or other exception. It is reported after the
                    // callback for both outcomes.
                    ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.UPLOAD_OSS,result.second)
                }
            }
        } else {
            callBack.onFail()
        }
    }
}
