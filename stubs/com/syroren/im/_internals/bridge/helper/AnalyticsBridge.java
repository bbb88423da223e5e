// Stand-in for the IM SDK's native bridge (com.syroren's native library is not served): where the
// engine's statistics and return codes go. No analytics service is reachable; they are kept in
// memory (the last value per name) and logged.
package com.syroren.im._internals.bridge.helper;

import com.syroren.im._internals.log.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsBridge {
    private AnalyticsBridge() {
    }

    public static final class Analytics {
        /** name -> last reported code */
        public static final Map<String, Integer> returnCodes = new ConcurrentHashMap<>();

        private Analytics() {
        }

        public static void reportStatistic(String key, Map<String, String> values) {
            Log.i("AnalyticsBridge", key + " " + values);
        }

        public static void reportReturnCode3(int code, String name, long time, String message) {
            returnCodes.put(name, code);
            Log.i("AnalyticsBridge", name + " code=" + code + " time=" + time + " " + message);
        }
    }
}
