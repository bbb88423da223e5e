package com.yy.certify;

import java.util.Map;

/**
 * Where the SDK's metrics go (the app's statistics).
 */
public interface IYYCertifyReport {
    void reportCount(int eventCode, String funcId, String result, long time);

    void reportCount(int eventCode, String funcId, String result, long time, int value);

    void reportReturnCode(int eventCode, String funcId, long time, String result);

    void reportStatisticContent(String type, Map<String, String> content);
}
