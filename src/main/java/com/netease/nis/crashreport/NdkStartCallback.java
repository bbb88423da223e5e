/*
 * Response callback for a start request that only logs success or the error message under the
 * BaseNdkHandler tag; the constructor does not keep its handler.
 */
package com.netease.nis.crashreport;

import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.Logger;

class NdkStartCallback implements HttpUtil.ResponseCallBack {
    public NdkStartCallback(BaseNdkHandler ndkHandler) {
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Logger.i("BaseNdkHandler", "start error" + errorMsg);

    }

    @Override
    public void onSuccess(String jsonStr) {
        Logger.i("BaseNdkHandler", "start success");
    }
}
