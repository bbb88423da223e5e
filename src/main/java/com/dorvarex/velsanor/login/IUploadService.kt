package com.dorvarex.velsanor.login

import com.dorvarex.velsanor.commonresource.callback.IDataCallback

/**
 * designPath, designFileName and isDeleteLocal are nullable with defaults "", "" and true.
 * callback follows them, so it must be named when they are left out.
 */
interface IUploadService {
    /**
     * 上传文件
     * @param photoUrl 要上传的文件路径
     * @param designPath 配置文件路径
     * @param designFileName 配置文件名称
     * @param callback 上传结果回调
     * @param isDeleteLocal 是否删除本地的文件
     */
    fun uploadFile(
        photoUrl: String,
        designPath: String? = "",
        designFileName: String? = "",
        callback:IDataCallback<String>,
        isDeleteLocal:Boolean? = true)
}
