// Stands in for the Tencent HuiYan face SDK (not served by any registry): the device data callback.
package com.tencent.could.huiyansdk.overseas;

public interface HuiYanConfigCallback {
    void onSuccess(String authData);

    void onFail(int code, String msg);
}
