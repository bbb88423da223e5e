/*
 * Forwards statistics to the shared instance of the imported statistics SDK: reportStatistic
 * copies each entry of args into a new StatisContent and sends it under the event name, and
 * reportReturnCode passes its four arguments straight through.
 */
package app.analytics;

import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.hiidostatis.api.StatisContent;

import java.util.Map;

public class Analytics {
    public static void reportStatistic(String event, Map<String, String> args) {
        StatisContent content = new StatisContent();
        // A null map is accepted, and an empty content object is then sent for the event.
        if (args != null) {
            for (Map.Entry<String, String> entry : args.entrySet()) {
                content.put(entry.getKey(), entry.getValue());
            }
        }
        WellatoSDK.instance().reportStatisticContentTemporary(event, content);
    }

    public static void reportReturnCode(int code, String eventId, long start, String api) {
        WellatoSDK.instance().reportReturnCode(code, eventId, start, api);
    }
}
