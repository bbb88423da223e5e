// Stand-in for the YY log-in SDK (com.yy.platform.loginlite): the result of AuthCore.getSms.
package com.yy.platform.loginlite;

public interface IGetCodeCallback {
    void onSuccess(int requestId);

    /** The server asks for a further verification step. */
    void onNext(int requestId, int codeType, String message, NextVerify nextVerify);

    /** codeType: where it failed (3 the SDK, 4 the server); resCode: the server's code. */
    void onFail(int requestId, int codeType, int resCode, String resDesc);
}
