// Stands in for the Tencent HuiYan face SDK (not served by any registry): the face check callback.
package com.tencent.could.huiyansdk.overseas;

import com.tencent.could.huiyansdk.entity.HuiYanOsAuthResult;

public interface HuiYanOsAuthCallBack {
    void onSuccess(HuiYanOsAuthResult authResult);

    void onFail(int code, String msg, String token);
}
