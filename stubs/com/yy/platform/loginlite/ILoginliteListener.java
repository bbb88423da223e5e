// Stand-in for the YY log-in SDK (com.yy.platform.loginlite): the hooks the app gives the SDK.
package com.yy.platform.loginlite;

import android.content.Context;
import java.util.Map;

public interface ILoginliteListener {

    /** Log sink of the SDK. */
    interface ILoginliteLogger {
        void log(String tag, String message);
    }

    /** Device ids of the app's statistics SDK. */
    interface IHdidGetter {
        String getHdid(Context context);

        String getHid(Context context);

        void getHdid(Context context, IHdidReceiver receiver);

        void getHid(Context context, IHdidReceiver receiver);
    }

    /** Where the SDK reports its metrics. */
    interface ILoginliteWellatoMetricsStatisApi {
        void reportCount(int type, String uri, String countName, long count);

        void reportReturnCode(int type, String uri, long timeConsumption, String code);

        void reportStatisticContentTemporary(String act, Map<String, Integer> intFields, Map<String, Long> longFields,
                Map<String, String> stringFields);

        void reportCount(int type, String uri, String countName, long count, int times);
    }
}
