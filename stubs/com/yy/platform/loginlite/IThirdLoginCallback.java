// Stand-in for the YY log-in SDK (com.yy.platform.loginlite): the result of AuthCore.thirdLogin.
package com.yy.platform.loginlite;

public interface IThirdLoginCallback {
    void onSuccess(int requestId, ThirdInfo info);

    /** codeType: where it failed (3 the SDK, 4 the server); resCode: the server's code. */
    void onFail(int requestId, int codeType, int resCode, String resDesc, String sToken, String extJson);
}
