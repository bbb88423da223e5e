// Stand-in for the transport SDK's com.hydra.RPCStatInfo: timing of one finished call, given to the stat listener.
package com.hydra;

import com.irpcservice.ServiceId;

public class RPCStatInfo {
    private final ServiceId serviceId;
    private final long requestId;
    private final int code;
    private final long elapsedTime;

    public RPCStatInfo(ServiceId serviceId, long requestId, int code, long elapsedTime) {
        this.serviceId = serviceId;
        this.requestId = requestId;
        this.code = code;
        this.elapsedTime = elapsedTime;
    }

    public ServiceId getServiceId() {
        return serviceId;
    }

    public long getRequestId() {
        return requestId;
    }

    /** Transport result code of the call (0 = answered). */
    public int getCode() {
        return code;
    }

    /** Time from sending to the answer, in ms. */
    public long getElapsedTime() {
        return elapsedTime;
    }

    @Override
    public String toString() {
        return "RPCStatInfo{" + serviceId + ", requestId=" + requestId + ", code=" + code + ", elapsed=" + elapsedTime + "ms}";
    }
}
