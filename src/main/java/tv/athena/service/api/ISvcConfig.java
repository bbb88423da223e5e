package tv.athena.service.api;

import java.util.Map;
import tv.athena.service.api.hide.IService;

/** Settings of the service layer; the setters record, {@link #apply()} starts the service with them. */
public interface ISvcConfig {
    ISvcConfig setAppId(long appId);

    ISvcConfig setAreaCode(String areaCode);

    ISvcConfig setServerIp(String serverIp);

    ISvcConfig setServerPort(int serverPort);

    ISvcConfig setSCode(int sCode);

    ISvcConfig setDefaultHeaders(Map<String, String> headers);

    ISvcConfig setDefaultRouteArgs(Map<String, String> routeArgs);

    ISvcConfig setIService(IService service);

    boolean apply();
}
