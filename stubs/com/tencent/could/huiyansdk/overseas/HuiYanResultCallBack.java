// Stands in for the Tencent HuiYan face SDK (not served by any registry): the live capture callback.
package com.tencent.could.huiyansdk.overseas;

public interface HuiYanResultCallBack {
    void onSuccess(byte[] liveData, String token);

    void onFail(int code, String msg);
}
