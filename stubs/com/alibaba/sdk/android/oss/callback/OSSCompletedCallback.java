// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss; no OSS endpoint is reachable):
// the result of an asynchronous request.
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

public interface OSSCompletedCallback<Request, Result> {
    void onSuccess(Request request, Result result);

    void onFailure(Request request, ClientException clientException, ServiceException serviceException);
}
