/*
 * Uploads crash information and handles the HTTP response: onError only logs the code and message,
 * while onSuccess logs and then calls delete with fileName on whatever BaseNdkHandler.a returns
 * for the stored handler, so nothing is deleted after a failed upload.
 */
package com.netease.nis.crashreport;

import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.Logger;

class CrashUploadCallback implements HttpUtil.ResponseCallBack {
    public final BaseNdkHandler ndkHandler;
    public final String fileName;

    public CrashUploadCallback(BaseNdkHandler ndkHandler, String fileName) {
        this.ndkHandler = ndkHandler;
        this.fileName = fileName;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Logger.e("upload crash info failed,error code:" + errorCode + " msg:" + errorMsg);
    }

    @Override
    public void onSuccess(String jsonStr) {
        Logger.d("upload crash info success" + fileName);
        BaseNdkHandler.a(ndkHandler).delete(fileName);
    }
}
