// Stands in for Aliyun's ZIM face verification SDK (not served by any registry): the result callback.
package com.alipay.face.api;

public interface ZIMCallback {
    /** True to let the SDK close its screens. */
    boolean response(ZIMResponse response);
}
