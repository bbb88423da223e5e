// Stands in for Aliyun's ZIM face verification SDK (not served by any registry): a verification's end.
package com.alipay.face.api;

/** How a verification ended: code 1000 passed, 1001 failed, 1003 cancelled. */
public class ZIMResponse {
    public int code;
    public String reason = "";
    public String msg = "";

    public ZIMResponse(int code, String reason, String msg) {
        this.code = code;
        this.reason = reason;
        this.msg = msg;
    }
}
