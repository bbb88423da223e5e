/*
 * Describes a call to a service function through five strings and two string maps. The strings are
 * business context, server name, function name, protocol type and trace id. The maps hold route
 * arguments and client headers. The strings start as empty strings while the maps start null, so
 * readers must expect null maps. Setters keep the given references, so later changes to a passed
 * map show through.
 */
package app.request;

import java.util.Map;

public class ServiceRequest {
    public String mBusinessContext = "";
    public String mServerName = "";
    public String mFuncName = "";
    public String mProtoType = "";
    /**
     * Null until setRouteArgs is called; getRouteArgs returns the stored map itself.
     */
    public Map<String, String> mRouteArgs;
    public Map<String, String> mClientHeaders;
    public String mTraceId = "";

    @Override
    public String toString() {
        // Each string is wrapped in single quotes, and each map prints through its own toString,
        // so a map that was never set shows as null.
        return "ServiceRequest{" +
                "mBusinessContext='" + mBusinessContext + '\'' +
                ", mServerName='" + mServerName + '\'' +
                ", mFuncName='" + mFuncName + '\'' +
                ", mProtoType='" + mProtoType + '\'' +
                ", mRouteArgs=" + mRouteArgs +
                ", mClientHeaders=" + mClientHeaders +
                ", mTraceId='" + mTraceId + '\'' +
                '}';
    }

    public Map<String, String> getRouteArgs() {
        return mRouteArgs;
    }

    public void setRouteArgs(Map<String, String> routeArgs) {
        mRouteArgs = routeArgs;
    }

    public void setProtoType(String protoType) {
        mProtoType = protoType;
    }

    public String getProtoType() {
        return mProtoType;
    }

    public void setClientHeaders(Map<String, String> clientHeaders) {
        mClientHeaders = clientHeaders;
    }

    public String getFuncName() {
        return mFuncName;
    }

    public void setFuncName(String funcName) {
        mFuncName = funcName;
    }

    public void setTraceId(String traceId) {
        mTraceId = traceId;
    }

    public void setServerName(String serverName) {
        mServerName = serverName;
    }

    public void setBusinessContext(String businessContext) {
        mBusinessContext = businessContext;
    }

    public String getBusinessContext() {
        return mBusinessContext;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public Map<String, String> getClientHeaders() {
        return mClientHeaders;
    }

    public String getServerName() {
        return mServerName;
    }
}
